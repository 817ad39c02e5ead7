/*
 * Declares three string constants, implicitly public static final as interface fields.
 */
package org.zenritec.core.resource.constants;

public interface ResourceNamespaceConstants {

    String RESOURCE_LOADING_NAMESPACE = "resource-loading";

    String FILTERS_NAMESPACE = "filters";

    String LOADERS_NAMESPACE = "loaders";

}
