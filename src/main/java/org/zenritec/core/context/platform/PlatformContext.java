/*
 * Declares a keyed lookup of string context values, plus account, tenant and request IDs, each
 * possibly null.
 */
package org.zenritec.core.context.platform;

import java.util.function.Function;

import org.springframework.lang.Nullable;

public interface PlatformContext {

    @Nullable
    String get(String key);

    @Nullable
    String getAccountId();

    @Nullable
    String getTenantId();

    @Nullable
    String getRequestId();

    /**
     * Typed variant of the keyed lookup, with the converter turning the string into T.
     */
    @Nullable
    <T> T get(String key, Function<String, T> converter);

}
