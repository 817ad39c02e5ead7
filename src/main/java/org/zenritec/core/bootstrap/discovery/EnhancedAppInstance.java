/*
 * Wraps an AppInstance and delegates every accessor and setServerPort to it, except metadata. The
 * metadata is built once in the constructor from the cluster metadata, with the instance's own
 * entries laid over it, and then served from that merged map. Identity, address, scheme, weight
 * and placement values therefore always reflect the wrapped instance, while metadata reflects the
 * moment of wrapping.
 */
package org.zenritec.core.bootstrap.discovery;

import java.net.URI;

import org.zenritec.core.application.AppInstance;
import org.zenritec.core.application.ApplicationInfoMetadata;
import org.zenritec.core.cluster.AppClusterManagement;
import org.zenritec.sdk.toolkit.util.ProtocolScheme;

public class EnhancedAppInstance implements AppInstance {

    private AppInstance appInstance;

    /**
     * Filled in the constructor by copying entries from the instance's map with putAll, so later
     * additions to that map do not appear here.
     */
    private ApplicationInfoMetadata metadata;

    public EnhancedAppInstance(AppInstance appInstance) {
        this.appInstance = appInstance;
        // Cluster metadata is the base, and the instance's own entries overwrite keys they share.
        this.metadata = AppClusterManagement.getClusterMetadata();
        // When no cluster metadata exists, the field stays null, so getAppMetadata returns null
        // rather than the instance's own map.
        if (this.metadata != null) {
            metadata.putAll(appInstance.getAppMetadata());
        }
    }

    @Override
    public String getAppInstanceId() {
        return appInstance.getAppInstanceId();
    }

    @Override
    public String getAppServiceId() {
        return appInstance.getAppServiceId();
    }

    @Override
    public String getAppHost() {
        return appInstance.getAppHost();
    }

    @Override
    public Integer getAppPort() {
        return appInstance.getAppPort();
    }

    @Override
    public boolean isAppSecure() {
        return appInstance.isAppSecure();
    }

    @Override
    public URI getAppUri() {
        return appInstance.getAppUri();
    }

    @Override
    public ApplicationInfoMetadata getAppMetadata() {
        // Returns the merged map, not the wrapped instance's metadata.
        return this.metadata;
    }

    @Override
    public ProtocolScheme getAppScheme() {
        return appInstance.getAppScheme();
    }

    @Override
    public int getWeight() {
        return appInstance.getWeight();
    }

    @Override
    public String getRegion() {
        return appInstance.getRegion();
    }

    @Override
    public String getZone() {
        return appInstance.getZone();
    }

    @Override
    public String getCluster() {
        return appInstance.getCluster();
    }

    @Override
    public String getEnvType() {
        return appInstance.getEnvType();
    }

    @Override
    public String getIpAddress() {
        return appInstance.getIpAddress();
    }

    @Override
    public String getAppGroup() {
        return appInstance.getAppGroup();
    }

    @Override
    public String getModule() {
        return appInstance.getModule();
    }

    @Override
    public String getDescription() {
        return appInstance.getDescription();
    }

    @Override
    public String getRole() {
        return appInstance.getRole();
    }

    @Override
    public String getVersion() {
        return appInstance.getVersion();
    }

    /**
     * Changes the port on the wrapped instance and returns this wrapper, not the inner instance,
     * so chained calls keep the merged metadata.
     */
    @Override
    public EnhancedAppInstance setServerPort(Integer port) {
        appInstance.setServerPort(port);
        return this;
    }
}
