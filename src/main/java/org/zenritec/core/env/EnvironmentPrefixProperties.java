/*
 * Property lookup that resolves keys against a Spring application context's environment and falls
 * back to a private copy of the Properties passed in. Each key is first combined with the default
 * prefix through keyWithPrefix. It is then looked up in the environment, then in the copy, and the
 * caller's default is returned last. The typed getters all route through getObjectProperty and
 * convert the raw value, either by accepting an existing Number or Boolean or by parsing its
 * string form. A context is required; when none is passed, the one from SpringContextHolder is
 * used.
 */
package org.zenritec.core.env;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;
import org.zenritec.core.support.SpringContextHolder;
import org.zenritec.sdk.toolkit.model.AbstractGetProperties;
import org.zenritec.sdk.toolkit.model.PrefixGetProperties;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.BoolUtil;
import org.zenritec.sdk.toolkit.util.lang.NumUtil;
import org.zenritec.sdk.toolkit.util.lang.ObjUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * properties with spring environment
 */
public class EnvironmentPrefixProperties
    extends AbstractGetProperties
    implements PrefixGetProperties
{
    private static final long serialVersionUID = 9201469249113913203L;

    /**
     * Fixed at construction, this flag lets lookups skip the fallback map when no properties were
     * supplied.
     */
    private final boolean emptyProperties;

    private final String defaultPrefix;

    /**
     * A private copy of the constructor's Properties, so later changes to the caller's object are
     * not seen here.
     */
    private final Map<Object, Object> properties;

    private final GenericApplicationContext applicationContext;

    private final ConfigurableEnvironment environment;

    public EnvironmentPrefixProperties(String defaultPrefix,
                                       Properties properties)
    {
        this(null, defaultPrefix, properties);
    }

    @SuppressWarnings("all")
    public EnvironmentPrefixProperties(final ConfigurableApplicationContext applicationContext,
                                       final String defaultPrefix,
                                       final Properties properties)
    {
        // An explicit context takes priority over the holder's context. obtainContext still runs
        // either way, because Java evaluates arguments first. A context that is not a
        // GenericApplicationContext fails the cast, and a null from both sources fails on
        // requireNonNull.
        final GenericApplicationContext ctx =
            (GenericApplicationContext)ObjUtil.defaultIfNull(applicationContext, obtainContext());
        this.applicationContext = ctx;
        this.environment = Objects.requireNonNull(ctx, "ctx").getEnvironment();
        this.defaultPrefix = defaultPrefix;

        this.properties = new HashMap<>();
        if (CollUtil.isNotEmptyMap(properties))
        {
            this.properties.putAll(properties);
        }
        this.emptyProperties = CollUtil.isEmptyMap(this.properties);
    }

    @Override
    public String getPrefix()
    {
        return this.defaultPrefix;
    }

    public GenericApplicationContext getApplicationContext()
    {
        return applicationContext;
    }

    @Override
    public synchronized Object get(Object key)
    {
        // Entries held by the superclass are checked first. Only a null there falls through to the
        // environment and the copied map.
        Object result = super.get(key);
        if (null == result)
        {
            result = getOrDefault(key, null);
        }
        return result;
    }

    @Override
    public synchronized Object getOrDefault(Object key,
                                            Object defaultValue)
    {
        // Unlike get, this skips the superclass entries and goes straight to the environment and
        // the copied map.
        return getPropertyOrDefault(key, defaultValue);
    }

    @Override
    public String getProperty(String key)
    {
        return getProperty(key, null);
    }

    @Override
    public String getProperty(String key,
                              String defaultValue)
    {
        return getStringProperty(key, defaultValue);
    }

    @Override
    public String getExternalProperty(String property)
    {
        return getExternalProperty(property, null);
    }

    @Override
    public String getExternalProperty(String property,
                                      String defaultValue)
    {
        Object result = getExternalObjectProperty(property, defaultValue);
        // Values from the environment or the copied map need not be strings, so other types are
        // rendered with String.valueOf. A null stays null instead of becoming "null".
        return null == result ? null : (result instanceof String ? (String)result : String.valueOf(result));
    }

    @Override
    public Object getExternalObjectProperty(String property)
    {
        return getExternalObjectProperty(property, null);
    }

    @Override
    public Object getExternalObjectProperty(String property,
                                            Object defaultValue)
    {
        return getPropertyOrDefault(property, defaultValue);
    }

    @Override
    public Map<String, Object> getAllExternalProperties()
    {
        // Bulk listing is not available through this class; any call throws.
        throw new UnsupportedOperationException("Unsupported operation for Spring environment.");
    }

    @Override
    public Object getObjectProperty(String prefix,
                                    String key,
                                    Object defaultValue)
    {
        // A prefix that trims to nothing returns the default without any lookup. For example,
        // getIntProperty(" ", "port", 8080) returns 8080.
        String _prefix = StrUtil.trimToNull(prefix);
        if (null == _prefix)
        {
            return defaultValue;
        }
        String name = keyWithPrefix(_prefix, key);
        // The joined name still passes through getPropertyOrDefault, which applies the default
        // prefix to it again, so both prefixes take effect.
        return getPropertyOrDefault(name, defaultValue);
    }

    @Override
    public String getStringProperty(String prefix,
                                    String key,
                                    String defaultValue)
    {
        Object result = getObjectProperty(prefix, key, defaultValue);
        return null == result ? null : (result instanceof String ? (String)result : String.valueOf(result));
    }

    @Override
    public Boolean getBooleanProperty(String prefix,
                                      String key,
                                      Boolean defaultValue)
    {
        Object result = getObjectProperty(prefix, key, defaultValue);
        // A Boolean value or default is returned as is; anything else is parsed from its string
        // form by BoolUtil.toBool.
        return null == result ? null :
            (result instanceof Boolean ? (Boolean)result : BoolUtil.toBool(String.valueOf(result)));
    }

    @Override
    public Byte getByteProperty(String prefix,
                                String key,
                                Byte defaultValue)
    {
        Object result = getObjectProperty(prefix, key, defaultValue);
        if (null == result)
        {
            return null;
        }
        // Numbers narrow by Java's primitive conversion, so an Integer 300 becomes the byte 44.
        // Other values go to NumUtil.parseByteOrNull, and its result is returned as is without the
        // default being applied again.
        if (result instanceof Number)
        {
            return ((Number)result).byteValue();
        }
        String str = String.valueOf(result);
        return NumUtil.parseByteOrNull(str);
    }

    @Override
    public Short getShortProperty(String prefix,
                                  String key,
                                  Short defaultValue)
    {
        Object result = getObjectProperty(prefix, key, defaultValue);
        if (null == result)
        {
            return null;
        }
        if (result instanceof Number)
        {
            return ((Number)result).shortValue();
        }
        String str = String.valueOf(result);
        return NumUtil.parseShortOrNull(str);
    }

    @Override
    public Integer getIntProperty(String prefix,
                                  String key,
                                  Integer defaultValue)
    {
        Object result = getObjectProperty(prefix, key, defaultValue);
        if (null == result)
        {
            return null;
        }
        if (result instanceof Number)
        {
            // As in the byte getter, a Double 3.9 stored under the key truncates to 3 here.
            return ((Number)result).intValue();
        }
        String str = String.valueOf(result);
        return NumUtil.parseIntOrNull(str);
    }

    @Override
    public Long getLongProperty(String prefix,
                                String key,
                                Long defaultValue)
    {
        Object result = getObjectProperty(prefix, key, defaultValue);
        if (null == result)
        {
            return null;
        }
        if (result instanceof Number)
        {
            return ((Number)result).longValue();
        }
        String str = String.valueOf(result);
        return NumUtil.parseLongOrNull(str);
    }

    @Override
    public Float getFloatProperty(String prefix,
                                  String key,
                                  Float defaultValue)
    {
        Object result = getObjectProperty(prefix, key, defaultValue);
        if (null == result)
        {
            return null;
        }
        if (result instanceof Number)
        {
            return ((Number)result).floatValue();
        }
        String str = String.valueOf(result);
        return NumUtil.parseFloatOrNull(str);
    }

    @Override
    public Double getDoubleProperty(String prefix,
                                    String key,
                                    Double defaultValue)
    {
        Object result = getObjectProperty(prefix, key, defaultValue);
        if (null == result)
        {
            return null;
        }
        if (result instanceof Number)
        {
            return ((Number)result).doubleValue();
        }
        String str = String.valueOf(result);
        return NumUtil.parseDoubleOrNull(str);
    }

    @Override
    public void reset()
    {
        // Clears both the superclass entries and the copied fallback map; the Spring environment
        // itself is not changed.
        super.clear();
        properties.clear();
    }

    // region protected methods
    protected final ConfigurableApplicationContext obtainContext()
    {
        return SpringContextHolder.getApplicationContext();
    }

    protected boolean isEnvironmentSupport(Object key)
    {
        // A hook for subclasses: returning false for a key skips the environment and consults only
        // the copied map.
        return true;
    }

    protected Object getPropertyOrDefault(Object key,
                                          Object defaultValue)
    {
        if (null == key)
        {
            // A null key returns the default before any prefixing or lookup.
            return defaultValue;
        }
        // The prefix is applied before either source is read, so the copied map must hold its keys
        // in their prefixed form to be found.
        String name = keyWithPrefix(defaultPrefix, key.toString());
        Object propertyValue = null;
        if (isEnvironmentSupport(key))
        {
            // The environment takes precedence over the copied map; only a null from it falls
            // through.
            propertyValue = environment.getProperty(name);
            if (propertyValue != null)
            {
                return propertyValue;
            }
        }
        if (!this.emptyProperties)
        {
            propertyValue = properties.get(name);
            if (propertyValue != null)
            {
                return propertyValue;
            }
        }
        return defaultValue;
    }

    protected final Object getPropertyOrNull(String property)
    {
        return getPropertyOrDefault(property, null);
    }
    // endregion
}
