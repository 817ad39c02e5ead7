package org.zenritec.core.launcher.api;

import java.io.Serializable;

/**
 * @description ApplicationService
 */
public interface ApplicationService extends Serializable {

    /**
     * 获取服务标识
     *
     * @return 服务标识
     */
    String getId();

    /**
     * 获取服务别名
     *
     * @return 服务别名
     */
    String getAlias();

    /**
     * 获取服务命名空间
     *
     * @return 服务命名空间
     */
    default String getNamespace() {
        // By default the namespace equals the id. The Spring Boot base class uses it as the
        // default server path, so overriding it changes that value too.
        return getId();
    }

    /**
     * 获取服务版本
     *
     * @return 服务版本
     */
    String getVersion();

    /**
     * 获取服务描述
     *
     * @return 服务描述
     */
    String getDescription();

    /**
     * 获取服务详细描述
     *
     * @return 服务详细描述
     */
    String getDetail();

    /**
     * 获取hashCode
     *
     * @return hashCode
     */
    @Override
    int hashCode();

    /**
     * 重构equals方法
     *
     * @param obj 比较对象
     * @return 比较结果
     */
    @Override
    boolean equals(Object obj);

    /**
     * 重构toString方法
     *
     * @return 字符串描述
     */
    @Override
    String toString();

    /**
     * 启动服务
     *
     * @return 当前对象
     * @throws Exception 启动异常
     */
    ApplicationService run() throws Exception;

}
