package org.zenritec.core.env;

import org.springframework.core.env.PropertySource;

/**
 * Property source that resolves nothing: getProperty always returns null.
 */
public class EmptyPropertySource
    extends PropertySource<Object>
{
    /**
     * Create a new {@code PropertySource} with the given name and source object.
     *
     * @param name   the associated property source name (never {@code null} or empty)
     * @param source the underlying source object (never {@code null})
     */
    private EmptyPropertySource(String name,
                                Object source)
    {
        super(name, source);
    }

    /**
     * Create a new {@code PropertySource} with the given name and with a new {@code Object} instance as the underlying
     * source.
     * <p>
     * Often useful in testing scenarios when creating anonymous implementations that never query an actual source but
     * rather return hard-coded values.
     */
    private EmptyPropertySource(String name)
    {
        super(name);
    }

    @Override
    public Object getProperty(String name)
    {
        return null;
    }

    /**
     * The holder class delays creating the singleton until getInstance first runs, and class
     * initialization makes that thread-safe.
     */
    private static class EmptyPropertySourceHolder
    {
        private final static EmptyPropertySource INSTANCE = new EmptyPropertySource("emptyPropertySource");
    }

    /**
     * Both constructors are private, so this shared instance is the only one.
     */
    public static EmptyPropertySource getInstance()
    {
        return EmptyPropertySourceHolder.INSTANCE;
    }
}
