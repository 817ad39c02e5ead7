/*
 * A mutable, serializable description of one running application: its identity (name, group,
 * module, role, platform), where it runs (cluster, env type, IP, host, zone, region, port), and
 * how it is weighted and run. It also holds nested profile, hotloading, metadata, free-form props
 * and run-listener objects. Setters return the same instance, so values can be chained onto a
 * fresh object, while the nested objects are final and changed in place through their getters. The
 * typed getters read strings from the props map and parse them on every call. equals and hashCode
 * take in every field, nested objects included.
 */
package org.zenritec.core.application;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import org.springframework.lang.Nullable;
import org.zenritec.commons.constants.Constants;
import org.zenritec.commons.info.Infos;
import org.zenritec.sdk.toolkit.util.NetworkUtil;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;

public class ApplicationInfo implements Serializable {

    private static final long serialVersionUID = 9034827989210198782L;

    /* Primary Information */
    private String name;
    /**
     * Set once per instance from Infos.shortReleaseVersion() and has no setter, so callers can
     * only read it.
     */
    private final String version = Infos.shortReleaseVersion();
    /**
     * Group and cluster start as fixed placeholder strings, not null, so they always have a value
     * even when never set.
     */
    private String group = "default";
    private String module;
    /**
     * Starts as the platform string of AppPlatform.DEFAULT.
     */
    private String platform = AppPlatform.DEFAULT.platform();
    private String role;


    /* Appliance Information */
    private String cluster = "unknown";
    private String envType;

    /* Instance Information */
    private String ipAddress = NetworkUtil.LOCAL_ADDRESS_IP;
    /**
     * Host and IP are taken from NetworkUtil when the object is built, so an unset instance still
     * reports the local machine.
     */
    private String host = NetworkUtil.LOCAL_HOSTNAME;
    private String instanceId;
    private String zone;
    private String region;
    private String id;

    /**
     * Boxed and null until set, unlike weight, which always has the default weight constant.
     */
    private Integer port;

    /* Optional Information */
    private int weight = Constants.Zodiac.DEFAULT_APP_WEIGHT;
    /**
     * New instances run in debugging mode unless setMode changes it.
     */
    private ApplicationRunningMode mode = ApplicationRunningMode.debugging;

    /* Complex Information */
    private final ApplicationProfile profiles = new ApplicationProfile();
    /**
     * Nested objects are created once with the owner and never replaced; their getters return the
     * live objects, so changes made through them show up in equals, hashCode and toString.
     */
    private final ApplicationHotloadingInfo hotloading = new ApplicationHotloadingInfo();
    /**
     * Starts as an empty metadata object from the default factory.
     */
    private final ApplicationInfoMetadata metadata = DefaultApplicationMetadata.newMetadata();
    /**
     * Backing store for get, getInt, getLong, getBoolean, getDouble and containsProp; the map is
     * final, but its entries change through getProps().
     */
    private final Map<String, String> props = CollUtil.map();

    private final ApplicationRunListenersInfo runListeners = new ApplicationRunListenersInfo();

    public String getName() {
        return name;
    }

    public ApplicationInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public String getGroup() {
        return group;
    }

    public ApplicationInfo setGroup(String appGroup) {
        this.group = appGroup;
        return this;
    }

    public String getModule() {
        return module;
    }

    public ApplicationInfo setModule(String module) {
        this.module = module;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public ApplicationInfo setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getRole() {
        return role;
    }

    public ApplicationInfo setRole(String role) {
        this.role = role;
        return this;
    }

    public String getCluster() {
        return cluster;
    }

    public ApplicationInfo setCluster(String cluster) {
        this.cluster = cluster;
        return this;
    }

    public String getEnvType() {
        return envType;
    }

    /**
     * Resolves the stored string through AppEnvType.valueOf on each call, so the set value must
     * exactly match a name that valueOf accepts.
     */
    public AppEnvType envType() {
        return AppEnvType.valueOf(getEnvType());
    }

    public ApplicationInfo setEnvType(String envType) {
        this.envType = envType;
        return this;
    }

    public String getHost() {
        return host;
    }

    public ApplicationInfo setHost(String host) {
        this.host = host;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public ApplicationInfo setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public ApplicationInfo setInstanceId(String instanceId) {
        this.instanceId = instanceId;
        return this;
    }

    public String getZone() {
        return zone;
    }

    public ApplicationInfo setZone(String zone) {
        this.zone = zone;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public ApplicationInfo setRegion(String region) {
        this.region = region;
        return this;
    }

    public String getId() {
        return id;
    }

    public ApplicationInfo setId(String id) {
        this.id = id;
        return this;
    }

    public Integer getPort() {
        return port;
    }

    public ApplicationInfo setPort(Integer port) {
        this.port = port;
        return this;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Weight must not be null: the Integer is unboxed into the primitive int field.
     */
    public ApplicationInfo setWeight(Integer weight) {
        this.weight = weight;
        return this;
    }

    public ApplicationRunningMode getMode() {
        return mode;
    }

    public ApplicationInfo setMode(ApplicationRunningMode mode) {
        this.mode = mode;
        return this;
    }

    public ApplicationProfile getProfiles() {
        return profiles;
    }

    public ApplicationHotloadingInfo getHotloading() {
        return hotloading;
    }

    public final ApplicationInfoMetadata getMetadata() {
        return this.metadata;
    }

    public Map<String, String> getProps() {
        return props;
    }

    public ApplicationRunListenersInfo getRunListeners() {
        return runListeners;
    }


    @Nullable
    public String get(String key, @Nullable String defaultValue) {
        // The default is returned only when the key has no entry; an entry that is present wins.
        return getProps().getOrDefault(key, defaultValue);
    }

    @Nullable
    public String get(String key) {
        return get(key, null);
    }

    @Nullable
    public Integer getInt(String key, @Nullable Integer defaultValue) {
        String value = getProps().get(key);
        // The value is trimmed and then parsed, so " 42 " gives 42; text that is not an integer
        // throws NumberFormatException instead of falling back to the default.
        return value != null ? Integer.valueOf(value.trim()) : defaultValue;
    }

    @Nullable
    public Integer getInt(String key) {
        return getInt(key, null);
    }

    @Nullable
    public Long getLong(String key) {
        return getLong(key, null);
    }

    @Nullable
    public Long getLong(String key, @Nullable Long defaultValue) {
        String value = getProps().get(key);
        // Same rules as getInt, with long parsing: a missing key gives the default, and a bad
        // number throws.
        return value != null ? Long.valueOf(value.trim()) : defaultValue;
    }

    @Nullable
    public Boolean getBoolean(String key) {
        return getBoolean(key, null);
    }

    @Nullable
    public Boolean getBoolean(String key, @Nullable Boolean defaultValue) {
        String value = getProps().get(key);
        // Never throws on a present value: only "true", in any case and with surrounding spaces,
        // gives TRUE; "yes" or "1" give FALSE.
        return value != null ? Boolean.valueOf(value.toLowerCase().trim()) : defaultValue;
    }

    @Nullable
    public Double getDouble(String key) {
        return getDouble(key, null);
    }

    @Nullable
    public Double getDouble(String key, @Nullable Double defaultValue) {
        String value = getProps().get(key);
        // A missing key gives the default; " 1.5 " parses to 1.5, and text that is not a number
        // throws NumberFormatException.
        return value != null ? Double.valueOf(value.trim()) : defaultValue;
    }

    public boolean containsProp(String key) {
        // Lets callers tell an absent key from one whose value is used, since the typed getters
        // return their default in both of the cases they cannot parse apart.
        return getProps().containsKey(key);
    }

    @Override
    public int hashCode() {
        // Hashes all 22 fields, including the mutable nested objects and props, so the hash
        // changes whenever any of them is changed after the object has been put into a hash-based
        // collection.
        return Objects.hash(cluster, envType, group, host, hotloading, id, instanceId, ipAddress, metadata, mode,
                module, name, platform, port, profiles, props, region, role, runListeners, version, weight, zone);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a plain ApplicationInfo even with
        // equal fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ApplicationInfo other = (ApplicationInfo) obj;
        // Compares the same field set that hashCode uses; mode is an enum and weight a primitive,
        // so both use ==.
        return Objects.equals(cluster, other.cluster) && Objects.equals(envType, other.envType)
                && Objects.equals(group, other.group) && Objects.equals(host, other.host)
                && Objects.equals(hotloading, other.hotloading) && Objects.equals(id, other.id)
                && Objects.equals(instanceId, other.instanceId) && Objects.equals(ipAddress, other.ipAddress)
                && Objects.equals(metadata, other.metadata) && mode == other.mode && Objects.equals(module, other.module)
                && Objects.equals(name, other.name) && Objects.equals(platform, other.platform)
                && Objects.equals(port, other.port) && Objects.equals(profiles, other.profiles)
                && Objects.equals(props, other.props) && Objects.equals(region, other.region)
                && Objects.equals(role, other.role) && Objects.equals(runListeners, other.runListeners)
                && Objects.equals(version, other.version) && weight == other.weight && Objects.equals(zone, other.zone);
    }

    @Override
    public String toString() {
        // Prints every field, including the full props and metadata contents.
        return "[name=" + name + ", version=" + version + ", group=" + group + ", module=" + module + ", platform="
                + platform + ", role=" + role + ", cluster=" + cluster + ", envType=" + envType + ", ipAddress="
                + ipAddress + ", host=" + host + ", instanceId=" + instanceId + ", zone=" + zone + ", region=" + region
                + ", id=" + id + ", port=" + port + ", weight=" + weight + ", mode=" + mode + ", profiles=" + profiles
                + ", hotloading=" + hotloading + ", metadata=" + metadata + ", props=" + props + ", runListeners="
                + runListeners + "]";
    }

}
