package org.zenritec.core.context.platform;

import java.util.function.Function;

import org.springframework.lang.Nullable;

/**
 * 平台服务上下文. <br>
 */
public interface ServiceContext {

    /**
     * 请求ID.
     *
     * @return 请求ID
     */
    @Nullable
    String getRequestId();


    /**
     * 账户ID.
     *
     * @return 账户ID
     */
    @Nullable
    String getAccountId();


    /**
     * 租户ID.
     *
     * @return 租户ID
     */
    @Nullable
    String getTenantId();

    /**
     * 获取上下文信息
     *
     * @param ctxKey 上下文Key
     * @return 上下文值
     */
    @Nullable
    String get(String ctxKey);

    /**
     * 获取上下文信息
     *
     * @param ctxKey   上下文Key
     * @param function 值转换
     * @param <T>      返回类型
     * @return 上下文值
     */
    @Nullable
    <T> T get(String ctxKey, Function<String, T> function);
}
