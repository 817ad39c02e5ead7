package org.zenritec.core.bootstrap.config.constants;

/**
 * 配置中心系统变量常量
 */
public interface ConfigSystemPropertiesConstants {

    /**
     * 客户端ID
     */
    String CONFIG_CLIENT_ID = "config.client.id";

    /**
     * 客户端版本号
     */
    String CONFIG_CLIENT_VERSION = "config.client.version";

    /**
     * 客户端当前流水号
     */
    String CONFIG_CLIENT_STATE = "config.client.state";

}
