/*
 * Builds cluster metadata from the Spring environment, either from one that is passed in or from
 * the context held by SpringContextHolder.
 */
package org.zenritec.core.cluster;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.Environment;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.core.application.ApplicationInfoMetadata;
import org.zenritec.core.application.DefaultApplicationMetadata;
import org.zenritec.core.application.metadata.GenericMetadata;
import org.zenritec.core.support.SpringContextHolder;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * Reads the application's cluster metadata from its environment.
 */
public final class AppClusterManagement {

    private AppClusterManagement() {
    }

    public static Map<String, String> getClusterMetadataFromEnvironment(Environment environment) {
        // A new map on each call, so callers may change it freely.
        Map<String, String> metadata = new HashMap<>();
        String cluster = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_CLUSTER);
        // A missing or empty property leaves the map empty. For example, a cluster value of "gray"
        // gives one entry under GenericMetadata.CLUSTER.
        if (StrUtil.isNotEmpty(cluster)) {
            metadata.put(GenericMetadata.CLUSTER, cluster);
        }
        return metadata;
    }

    /**
     * A new copy on every call, empty while no application context is held.
     */
    public static ApplicationInfoMetadata getClusterMetadata() {
        ConfigurableApplicationContext context = SpringContextHolder.getApplicationContext();
        // With no context held, the metadata is empty; otherwise it carries whatever
        // getClusterMetadataFromEnvironment found.
        return null == context ? DefaultApplicationMetadata.newMetadata()
            : DefaultApplicationMetadata.newMetadata(getClusterMetadataFromEnvironment(context.getEnvironment()));
    }
}
