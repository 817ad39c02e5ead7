/*
 * The unprefixed form of EnvironmentPrefixProperties: it passes an empty default prefix and leaves
 * context resolution, lookup order and type conversion to the parent class.
 */
package org.zenritec.core.env;

import java.util.Properties;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * 以Spring Environment为基础的属性文件支持
 *
 */
public class EnvironmentProperties
    extends EnvironmentPrefixProperties
{
    private static final long serialVersionUID = 3922358730247045689L;

    public EnvironmentProperties(Properties properties)
    {
        super("", properties);
    }

    public EnvironmentProperties(ConfigurableApplicationContext applicationContext,
                                 Properties properties)
    {
        super(applicationContext, "", properties);
    }
}
