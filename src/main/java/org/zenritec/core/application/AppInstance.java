/*
 * Describes an instance by its address, placement and metadata. The default methods derive the
 * scheme from isAppSecure. createAppUri joins the scheme text, "://", the host, ":" and the port
 * into one URI. getVersion returns null unless an implementation overrides it.
 */
package org.zenritec.core.application;

import java.net.URI;

import org.zenritec.sdk.toolkit.util.ProtocolScheme;

/**
 * One running instance of an application: the local one or one found through discovery.
 */
public interface AppInstance {

    String getAppInstanceId();

    String getAppServiceId();

    String getAppHost();

    Integer getAppPort();

    boolean isAppSecure();

    URI getAppUri();

    ApplicationInfoMetadata getAppMetadata();

    int getWeight();

    String getRegion();

    String getZone();

    String getCluster();

    String getEnvType();

    String getIpAddress();

    String getAppGroup();

    String getModule();

    String getDescription();

    String getRole();

    AppInstance setServerPort(Integer port);

    default String getVersion() {
        return null;
    }

    default ProtocolScheme getAppScheme() {
        return isAppSecure() ? ProtocolScheme.HTTPS : ProtocolScheme.HTTP;
    }

    static URI createAppUri(AppInstance instance) {
        return URI.create(instance.getAppScheme().scheme() + "://" + instance.getAppHost() + ":" + instance.getAppPort());
    }
}
