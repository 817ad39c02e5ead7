package org.zenritec.core.bootstrap.discovery;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

/**
 * The discovery beans come from the auto-configuration, so nothing more is imported.
 */
public class EnableAppDiscoveryClientImportSelector implements ImportSelector {

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        return new String[0];
    }
}
