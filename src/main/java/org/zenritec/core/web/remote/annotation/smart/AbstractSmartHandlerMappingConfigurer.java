package org.zenritec.core.web.remote.annotation.smart;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.springframework.util.AntPathMatcher;
import org.zenritec.commons.logging.SmartSlf4jLoggerFactory;

/**
 * Holds the package patterns, class filters and ambiguity setting for a handler mapping;
 * subclasses read them only through the final getters.
 */
public abstract class AbstractSmartHandlerMappingConfigurer {

    /**
     * Fixed package names to bypass scanning
     */
    protected static final String[] EXCLUDE_BASE_PACKAGES = new String[]{"org.springframework", "java.", "javax."};

    /**
     * Default matching rules for packages in the specified format
     */
    protected static final AntPathMatcher DEFAULT_PACKAGE_PATTERN_MATCHER = new AntPathMatcher(".");

    /**
     * Defining Log Components
     */
    protected final Logger log = SmartSlf4jLoggerFactory.getLogger(getClass());

    /**
     * Null means no pattern was configured, which is the state the no-argument constructor leaves
     * it in; readers of the getter must handle null.
     */
    @Nullable
    private String[] packagePatterns;

    /**
     * This option only applies to the mode of custom filter write, ignoring the default annotation inheritance filter, filtering the target match directly using packagePatterns:
     * False (default): The packagePatterns pattern is an exclusion pattern, and classes that do not match this pattern are imported;
     * true: packagePatterns pattern is contained pattern, classes that do not match this pattern are not imported;
     * <p>
     * In addition, specific annotations can be used to enhance the ability to manage the exclusion of specific classes.
     */
    private boolean packagePatternsUseForInclude;

    /**
     * Class Filter Rules
     */
    @Nullable
    private Predicate<Class<?>>[] filters;

    /**
     * Mapping the order in which it is allowed to rewrite mapping as an overlay
     */
    private boolean overrideAmbiguousByOrder;

    /**
     * Leaves every option at its default: patterns and filters null, both flags false.
     */
    protected AbstractSmartHandlerMappingConfigurer() {
    }

    /**
     * The arrays are stored as given, not copied, so later changes made by the caller to them are
     * seen here.
     */
    protected AbstractSmartHandlerMappingConfigurer(String[] packagePatterns, boolean packagePatternsUseForInclude, Predicate<Class<?>>[] filters, boolean overrideAmbiguousByOrder) {
        this.packagePatterns = packagePatterns;
        this.packagePatternsUseForInclude = packagePatternsUseForInclude;
        this.filters = filters;
        this.overrideAmbiguousByOrder = overrideAmbiguousByOrder;
    }

    /**
     * Setters return this so calls can be chained; the declared return type is this base class, so
     * setters declared only in a subclass must be called before these in a chain.
     */
    public AbstractSmartHandlerMappingConfigurer setPackagePatterns(String[] packagePatterns) {
        this.packagePatterns = packagePatterns;
        return this;
    }

    public AbstractSmartHandlerMappingConfigurer setPackagePatternsUseForInclude(boolean packagePatternsUseForInclude) {
        this.packagePatternsUseForInclude = packagePatternsUseForInclude;
        return this;
    }

    public AbstractSmartHandlerMappingConfigurer setFilters(Predicate<Class<?>>[] filters) {
        this.filters = filters;
        return this;
    }

    public AbstractSmartHandlerMappingConfigurer setOverrideAmbiguousByOrder(boolean overrideAmbiguousByOrder) {
        this.overrideAmbiguousByOrder = overrideAmbiguousByOrder;
        return this;
    }

    protected final String[] getPackagePatterns() {
        return this.packagePatterns;
    }

    protected final boolean isPackagePatternsUseForInclude() {
        return this.packagePatternsUseForInclude;
    }

    protected final Predicate<Class<?>>[] getFilters() {
        return this.filters;
    }

    protected final boolean isOverrideAmbiguousByOrder() {
        return this.overrideAmbiguousByOrder;
    }
}
