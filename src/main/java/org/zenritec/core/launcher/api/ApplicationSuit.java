package org.zenritec.core.launcher.api;

/**
 * @description ApplicationSuit
 */
public interface ApplicationSuit<T extends ApplicationService> {

    /**
     * 获取套装标识
     *
     * @return 套装标识
     */
    String getId();

    /**
     * 获取服务列表
     *
     * @return 服务列表
     */
    ApplicationServiceList<T> getServiceList();

    /**
     * 添加服务
     * @param service 待添加的服务
     * @return 当前对象
     */
    ApplicationSuit<T> addService(final T service);
}
