/*
 * Turns remote configuration text into registered property sources. build asks the subclass for
 * raw text using the configured timeout and key parts, and parses it by file extension through the
 * shared parser handler. It then wraps the map in a subclass-made source stamped with the current
 * time and hands that source to the source repository. Empty text, a null parse result and any
 * exception all yield the shared empty map, so loading never returns null.
 */
package org.zenritec.core.bootstrap.config.client;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zenritec.sdk.toolkit.util.ExceptionUtil;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public abstract class ConfigMapPropertySourceBuilder<S extends ConfigMapPropertySource> {

    /**
     * The same instance is returned for every empty or failed load and by getEmptyMap.
     */
    private static final Map<String, Object> EMPTY_MAP = CollUtil.linkedHashMap(0);
    protected final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Zero when the no-argument constructor is used; passed unchanged to loadDataInternal.
     */
    private long timeout;

    protected ConfigMapPropertySourceBuilder() {
    }

    protected ConfigMapPropertySourceBuilder(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public final S buildPropertySource(String fileExtension, boolean refreshable, String... keyArgs) {
        return build(fileExtension, refreshable, keyArgs);
    }

    final S build(String fileExtension, boolean refreshable, String... keyArgs) {
        Map<String, Object> properties = loadData(fileExtension, keyArgs);
        S source = newPropertySource(properties, refreshable, keyArgs);
        // The repository keeps the first source per key, but this returns the new source even when
        // another was already stored under the same key.
        return ConfigMapPropertySourceRepository.addConfigPropertySource(source);
    }

    /**
     * Gets the id of the current builder scheme
     *
     * @return the id of the current builder
     */
    public abstract String id();

    protected final Map<String, Object> loadData(String fileExtension, String... keyArgs) {
        String data = null;
        try {
            data = loadDataInternal(this.timeout, keyArgs);
            if (StrUtil.isEmpty(data)) {
                logger.warn("Ignore the empty configuration and get it based on timeout {} and keyArgs {}.", this.timeout, Arrays.toString(keyArgs));
                return EMPTY_MAP;
            }
            if (logger.isDebugEnabled()) {
                logger.debug("Loading data, keyArgs {}.", Arrays.toString(keyArgs));
            }
            Map<String, Object> dataMap = PropertySourceFileParserHandler.getInstance().parseData(data, fileExtension);
            return dataMap == null ? EMPTY_MAP : dataMap;
        } catch (Exception e) {
            logger.error("Parse data error, fileExtension {} and keyArgs {}, caused by {}.", fileExtension, Arrays.toString(keyArgs), ExceptionUtil.stackTrace(e));
            return EMPTY_MAP;
        }
    }

    protected S newPropertySource(Map<String, Object> properties, boolean refreshable, String... keyArgs) {
        return newPropertySource(properties, refreshable, new Date(), keyArgs);
    }

    protected abstract S newPropertySource(Map<String, Object> properties, boolean refreshable, Date date, String... keyArgs);

    protected abstract String loadDataInternal(long timeout, String... keyArgs);


    public static Map<String, Object> getEmptyMap() {
        return EMPTY_MAP;
    }
}
