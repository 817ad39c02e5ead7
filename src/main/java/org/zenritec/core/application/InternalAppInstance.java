/*
 * Holds one application instance's registration data (location, service identity, host, port,
 * weight, security flag and a metadata object) and exposes it through the AppInstance getters.
 * Every setter returns this, so calls can be chained. The constructors fill only the service id,
 * port, host, instance id, secure flag and metadata, leaving the other fields null or at their
 * defaults. Identity is the instance id alone: equals and hashCode ignore every other field.
 * getAppUri hands the whole object to AppInstance.createAppUri.
 */
package org.zenritec.core.application;

import java.net.URI;
import java.util.Map;
import java.util.Objects;

import org.zenritec.commons.constants.Constants;

public class InternalAppInstance implements AppInstance {

    private String region;
    private String zone;
    private String cluster;
    private String envType;
    /**
     * Weight and port start from constants in Constants.Zodiac, so an object built with the
     * no-argument constructor still reports a weight and port until the setters overwrite them.
     */
    private int weight = Constants.Zodiac.DEFAULT_APP_WEIGHT;
    private String appServiceId;
    private Integer appPort = Constants.Zodiac.DEFAULT_APP_PORT;
    private String appHost;
    private String ipAddress;
    private String appInstanceId;
    private String version;
    private String appGroup;
    private String module;
    private String role;
    private boolean appSecure;
    private String description;
    /**
     * Each instance gets its own metadata object from the factory, so instances share metadata
     * only if setAppMetadata is given a shared object.
     */
    private ApplicationInfoMetadata appMetadata = DefaultApplicationMetadata.newMetadata();


    public InternalAppInstance() {
    }

    /**
     * The supplied map is passed to DefaultApplicationMetadata.newMetadata rather than stored, so
     * the field holds whatever that factory returns. Region, zone, cluster and the other unlisted
     * fields stay null.
     */
    public InternalAppInstance(String appServiceId, int appPort, String appHost, String appInstanceId, boolean isAppSecure, Map<String,String> appMetadata) {
        this.appServiceId = appServiceId;
        this.appPort = appPort;
        this.appHost = appHost;
        this.appInstanceId = appInstanceId;
        this.appSecure = isAppSecure;
        this.appMetadata = DefaultApplicationMetadata.newMetadata(appMetadata);
    }

    public InternalAppInstance(String appServiceId, int appPort, String appHost, String instanceId, boolean isAppSecure) {
        // Delegates to the map constructor with a freshly made metadata object, which is accepted
        // there as the Map argument and passed through newMetadata once more.
        this(appServiceId, appPort, appHost, instanceId,isAppSecure, DefaultApplicationMetadata.newMetadata());
    }

    @Override
    public String getRegion() {
        return region;
    }

    public InternalAppInstance setRegion(String region) {
        this.region = region;
        return this;
    }

    @Override
    public String getZone() {
        return zone;
    }

    public InternalAppInstance setZone(String zone) {
        this.zone = zone;
        return this;
    }

    @Override
    public String getCluster() {
        return cluster;
    }

    public InternalAppInstance setCluster(String cluster) {
        this.cluster = cluster;
        return this;
    }

    @Override
    public String getEnvType() {
        return envType;
    }

    public InternalAppInstance setEnvType(String envType) {
        this.envType = envType;
        return this;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    /**
     * Takes a boxed Integer but stores into an int field, so passing null throws
     * NullPointerException on unboxing.
     */
    public InternalAppInstance setWeight(Integer weight) {
        this.weight = weight;
        return this;
    }

    @Override
    public String getAppServiceId() {
        return appServiceId;
    }

    public InternalAppInstance setAppServiceId(String appServiceId) {
        this.appServiceId = appServiceId;
        return this;
    }

    @Override
    public Integer getAppPort() {
        return appPort;
    }

    public InternalAppInstance setAppPort(int port) {
        this.appPort = port;
        return this;
    }

    @Override
    public String getAppHost() {
        return appHost;
    }

    public InternalAppInstance setAppHost(String host) {
        this.appHost = host;
        return this;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    public InternalAppInstance setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }

    @Override
    public String getAppInstanceId() {
        return appInstanceId;
    }

    public InternalAppInstance setAppInstanceId(String appInstanceId) {
        this.appInstanceId = appInstanceId;
        return this;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public InternalAppInstance setVersion(String version) {
        this.version = version;
        return this;
    }

    @Override
    public String getAppGroup() {
        return appGroup;
    }

    public InternalAppInstance setAppGroup(String appGroup) {
        this.appGroup = appGroup;
        return this;
    }

    @Override
    public String getModule() {
        return module;
    }

    public InternalAppInstance setModule(String module) {
        this.module = module;
        return this;
    }

    @Override
    public String getRole() {
        return role;
    }

    public InternalAppInstance setRole(String role) {
        this.role = role;
        return this;
    }

    public InternalAppInstance setAppSecure(boolean isAppSecure) {
        this.appSecure = isAppSecure;
        return this;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public InternalAppInstance setDescription(String description) {
        this.description = description;
        return this;
    }


    @Override
    public ApplicationInfoMetadata getAppMetadata() {
        return appMetadata;
    }

    /**
     * A previous metadata object other than the given one is cleared before it is replaced. Any
     * reference taken earlier from getAppMetadata therefore ends up empty.
     */
    public InternalAppInstance setAppMetadata(ApplicationInfoMetadata metadata) {
        // The identity check stops a call that passes the current object from clearing the very
        // metadata it is about to keep.
        if (null != appMetadata && appMetadata != metadata) {
            appMetadata.clear();
        }
        this.appMetadata = metadata;
        return this;
    }

    @Override
    public boolean isAppSecure() {
        return appSecure;
    }

    @Override
    public URI getAppUri() {
        return AppInstance.createAppUri(this);
    }

    @Override
    public InternalAppInstance setServerPort(Integer port) {
        // The Integer is unboxed for setAppPort(int), so a null port throws NullPointerException;
        // otherwise this behaves like setAppPort.
        this.setAppPort(port);
        return this;
    }

    @Override
    public String toString() {
        return "DefaultAppInstance [region=" + region + ", zone=" + zone + ", cluster=" + cluster + ", envType="
                + envType + ", weight=" + weight + ", appServiceId=" + appServiceId + ", appPort=" + appPort
                + ", appHost=" + appHost + ", ipAddress=" + ipAddress + ", instanceId=" + appInstanceId + ", version="
                + version + ", appSecure=" + appSecure + ", description=" + description + ", appMetadata=" + appMetadata
                + "]";
    }

    /**
     * Hashes the instance id only, matching equals. Changing the id while the object sits in a
     * hash-based set or map leaves it under the old hash, where lookups no longer find it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(appInstanceId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so a subclass instance never equals an InternalAppInstance, even
        // with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        InternalAppInstance other = (InternalAppInstance) obj;
        // Two instances whose ids are both null count as equal, and an instance with a null id
        // never equals one that has an id.
        if (appInstanceId == null) {
            if (other.appInstanceId != null) {
                return false;
            }
        } else if (!appInstanceId.equals(other.appInstanceId)) {
            return false;
        }
        return true;
    }
}
