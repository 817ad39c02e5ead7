/*
 * A Spring property source that wraps a Utils object under a name. It resolves no property and
 * returns null for every name, whatever the source holds.
 */
package org.zenritec.core.env;

import org.springframework.core.env.PropertySource;
import org.zenritec.commons.util.Utils;

public class UtilsPropertySource
    extends PropertySource<Utils>
{

    public UtilsPropertySource(String name)
    {
        super(name);
    }

    public UtilsPropertySource(String name,
                               Utils source)
    {
        super(name, source);
    }

    @Override
    public Object getProperty(String name)
    {
        return null;
    }
}
