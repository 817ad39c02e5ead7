package org.zenritec.core.naming;

import java.util.List;

/**
 * 命名服务句柄
 *
 */
public interface NamingUrlHandler extends NamingHandler {

    /**
     * 获取真实的地址串串
     *
     * @param serviceName 服务名称
     * @return 地址
     */
    String getRealIpUrl(String serviceName);

    /**
     * 获取真实的地址串串
     *
     * @param serviceName 服务名称
     * @return 地址
     */
    List<String> getRealIpUrlList(String serviceName);

}
