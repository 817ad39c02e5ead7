/*
 * A String-to-String map that names well-known metadata keys, each prefixed with "__", and offers
 * typed getters for them. All getters go through the two getMetadata methods, which by default
 * return null or the given default, so implementers must override them for any getter to return
 * stored values.
 */
package org.zenritec.core.application.metadata;

import java.util.Map;

import org.zenritec.commons.constants.Constants;

public interface GenericMetadata extends Map<String, String> {

    String CLUSTER       = "__cluster";
    String ROLE          = "__role";
    String SERVICE_ID    = "__service_id";
    String WEIGHT        = "__weight";
    String ZONE          = "__zone";
    String REGION        = "__region";
    String ENV_TYPE      = "__env_type";
    String INSTANCE_ID   = "__instance_id";
    String VERSION       = "__version";
    String GROUP         = "__group";
    String HOST          = "__host";
    String PORT          = "__port";
    String IP_ADDRESS    = "__ip_address";
    String PLATFORM      = "__platform";

    /**
     * The default ignores the map contents, so every single-key getter returns null unless this is
     * overridden.
     */
    default String getMetadata(String name) {
        return null;
    }

    default String getMetadata(String name, String defaultValue) {
        return defaultValue;
    }

    default String getCluster() {
        return getMetadata(CLUSTER);
    }

    default String getServiceId() {
        return getMetadata(SERVICE_ID);
    }

    default String getRole() {
        return getMetadata(ROLE);
    }

    default String getWeight() {
        return getMetadata(WEIGHT);
    }

    /**
     * With no weight, the default app weight is used; a non-numeric value makes Integer.valueOf
     * throw NumberFormatException.
     */
    default int getWeightNumber() {
        String _weight = getWeight();
        return null != _weight ? Integer.valueOf(_weight) : Constants.Zodiac.DEFAULT_APP_WEIGHT;
    }

    default String getZone() {
        return getMetadata(ZONE);
    }

    default String getRegion() {
        return getMetadata(REGION);
    }

    default String getEnvType() {
        return getMetadata(ENV_TYPE);
    }

    default String getInstanceId() {
        return getMetadata(INSTANCE_ID);
    }

    default String getHost() {
        return getMetadata(HOST);
    }

    default String getVersion() {
        return getMetadata(VERSION);
    }

    default String getPort() {
        return getMetadata(PORT);
    }

    /**
     * Null when no port is set; a non-numeric value throws as for the weight.
     */
    default Integer getPortNumber() {
        String _port = getPort();
        return null != _port ? Integer.valueOf(_port) : null;
    }

    default String getIpAddress() {
        return getMetadata(IP_ADDRESS);
    }

    /**
     * Falls back to "default", which the two-argument getMetadata returns unless an implementer
     * overrides it.
     */
    default String getGroup() {
        return getGroup("default");
    }

    default String getGroup(String defaultValue) {
        return getMetadata(GROUP, defaultValue);
    }

    @Override
    int hashCode();

    @Override
    boolean equals(Object obj);
}
