/*
 * Concrete contributor that uses the plain AppContext and ApplicationMetadataCustomizer types and
 * adds no behaviour beyond the base class.
 */
package org.zenritec.core.application.metadata;

import java.util.List;

import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.ApplicationInfo;

public class DefaultApplicationMetadataContributor extends ApplicationMetadataContributor<AppContext, ApplicationMetadataCustomizer> {

    public DefaultApplicationMetadataContributor(ApplicationInfo applicationInfo, AppContext appContext,
                                                 List<ApplicationMetadataCustomizer> customizers) {
        super(applicationInfo, appContext, customizers);
    }
}
