package org.zenritec.core.bootstrap.discovery.constants;

/**
 * <p>
 * discovery 常量接口
 * 包括:
 * 默认 role 的 tag key 和 value
 * trace 的 tag key
 * 发现客户端的 BeanName 和 discovery 实例的 BeanName
 * </p>
 */

public interface DiscoveryConstants {
    /**
     * default tag 的值表示角色
     */
    String DEFAULT_TAG_VALUE = "default";
    /**
     * default tag 的key
     */
    String DEFAULT_TAG_KEY = "__role";
    /**
     * trace tag 的 key
     */
    String TRACE_TAG_KEY = "__trace-role";

    /**
     * Spring bean names for the discovery instance and client; anything that resolves these beans
     * by name depends on these exact strings.
     */
    String DISCOVERY_APP_INSTANCE_BEAN_NAME = "discoveryAppInstance";

    String DISCOVERY_CLIENT_BEAN_NAME = "discoveryClient";

}
