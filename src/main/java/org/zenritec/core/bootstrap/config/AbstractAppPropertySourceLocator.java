/*
 * Builds one composite property source per call from a fixed sequence of subclass hooks. The
 * builder from the first call is stored, and subclasses read it through getPropertySourceBuilder
 * while their loading hooks run. Each call casts the environment to ConfigurableEnvironment and
 * runs prepareEnvironment, then loadRemotePropertySource, then loadPropertySourceIfPresent, all
 * filling a new composite that is returned.
 */
package org.zenritec.core.bootstrap.config;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.CompositePropertySource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;
import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySource;
import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySourceBuilder;

public abstract class AbstractAppPropertySourceLocator<S extends ConfigMapPropertySource> implements AppPropertySourceLocator {

    /**
     * Formatting a Class with %s gives "class " plus its full name, so each concrete subclass gets
     * its own source name, e.g. "class a.B.AppPropertySource".
     */
    private final String propertySourceName = String.format("%s.AppPropertySource", getClass());
    protected final Logger log = LoggerFactory.getLogger(getClass());
    private AtomicReference<ConfigMapPropertySourceBuilder<S>> propertySourceBuilderRef = new AtomicReference<>();

    @Override
    public final PropertySource<?> locatePropertySource(Environment environment) {
        // obtainPropertySourceBuilder runs on every call, but compareAndSet stores its result only
        // while the reference is still null.
        propertySourceBuilderRef.compareAndSet(null, obtainPropertySourceBuilder(environment));
        // An Environment that is not configurable fails here with ClassCastException.
        ConfigurableEnvironment env = (ConfigurableEnvironment) environment;
        prepareEnvironment(env);
        CompositePropertySource composite = new CompositePropertySource(propertySourceName);
        loadRemotePropertySource(env, composite);
        loadPropertySourceIfPresent(env, composite);
        return composite;
    }

    protected final ConfigMapPropertySourceBuilder<S> getPropertySourceBuilder() {
        return propertySourceBuilderRef.get();
    }

    /**
     * Does nothing for a null composite or source, or for an empty map when ignoreEmpty is set;
     * otherwise the source goes to the front, so it wins lookups over sources added earlier.
     */
    protected final void addFirstPropertySource(final CompositePropertySource composite,
                                                ConfigMapPropertySource configMapPropertySource, boolean ignoreEmpty) {
        if (Objects.isNull(configMapPropertySource) || Objects.isNull(composite)) {
            return;
        }
        if (ignoreEmpty && configMapPropertySource.getSource().isEmpty()) {
            return;
        }
        composite.addFirstPropertySource(configMapPropertySource);
    }

    protected abstract void prepareEnvironment(ConfigurableEnvironment environment);

    protected abstract void loadRemotePropertySource(ConfigurableEnvironment environment, final CompositePropertySource composite);

    protected abstract void loadPropertySourceIfPresent(ConfigurableEnvironment environment, final CompositePropertySource composite);

    protected abstract ConfigMapPropertySourceBuilder<S> obtainPropertySourceBuilder(Environment environment);
}
