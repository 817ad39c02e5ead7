package org.zenritec.core.env;

/**
 * Masks property values by key. setKeysToSanitize returns the instance for chaining.
 */
public interface EnvSanitizer
{
    /**
     * Sanitize the given {@code value} based on the property {@code key}.
     *
     * @param key   the key
     * @param value the value
     * @return the sanitized value
     */
    Object sanitize(String key,
                    Object value);

    /**
     * keys to sanitize.
     *
     * @param keysToSanitize keysToSanitize
     * @return this instance.
     */
    EnvSanitizer setKeysToSanitize(String... keysToSanitize);
}
