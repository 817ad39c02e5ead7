/*
 * Application instance defined by configuration, built either field by field through the inherited
 * constructors or from a URI via setAppUri. setAppUri derives host, port and the secure flag from
 * the URI and keeps the URI for getAppUri.
 */
package org.zenritec.core.bootstrap.discovery.simple;

import java.net.URI;
import java.util.Map;

import org.zenritec.core.application.InternalAppInstance;
import org.zenritec.core.bootstrap.discovery.DiscoveryAppInstance;
import org.zenritec.sdk.toolkit.util.ProtocolScheme;

/**
 * <p>
 * 配置的服务发现所使用的应用实例
 * </p>
 */

public class SimpleAppInstance
        extends InternalAppInstance
        implements DiscoveryAppInstance {

    /**
     * Null until setAppUri is called; the constructors do not set it, so instances built with them
     * report a null URI.
     */
    private URI appUri;

    public SimpleAppInstance() {
    }

    public SimpleAppInstance(String appServiceId,
                             int appPort,
                             String appHost,
                             String appInstanceId,
                             boolean secure,
                             Map<String, String> appMetadata) {
        super(appServiceId, appPort, appHost, appInstanceId, secure, appMetadata);
    }

    public SimpleAppInstance(String appServiceId,
                             int appPort,
                             String appHost,
                             String appInstanceId,
                             boolean secure) {
        super(appServiceId, appPort, appHost, appInstanceId, secure);
    }

    @Override
    public URI getAppUri() {
        return appUri;
    }

    /**
     * The URI must be non-null, since its host is read at once. Port example: an HTTPS URI with no
     * port gets 443, any other scheme with no port gets 80, and an explicit port such as 8080 is
     * kept.
     */
    public void setAppUri(URI appUri) {
        this.appUri = appUri;
        setAppHost(this.appUri.getHost());
        // A URI without a port gets its scheme's default port.
        setAppPort(-1 != this.appUri.getPort() ? this.appUri.getPort()
            : ProtocolScheme.HTTPS.scheme().equals(this.appUri.getScheme()) ? 443 : 80);
        String scheme = this.appUri.getScheme();
        // Only the HTTPS scheme changes the secure flag, setting it to true; other schemes leave
        // whatever value was there before.
        if (ProtocolScheme.HTTPS.scheme().equals(scheme)) {
            setAppSecure(true);
        }

        this.appUri = appUri;
    }

    @Override
    public String toString() {
        return "SimpleAppInstance [appUri=" + appUri + ", getRegion()=" + getRegion() + ", getZone()=" + getZone()
               + ", getCluster()=" + getCluster() + ", getEnvType()=" + getEnvType() + ", getWeight()=" + getWeight()
               + ", getAppServiceId()=" + getAppServiceId() + ", getAppPort()=" + getAppPort() + ", getAppHost()="
               + getAppHost() + ", getIpAddress()=" + getIpAddress() + ", getAppInstanceId()=" + getAppInstanceId()
               + ", getVersion()=" + getVersion() + ", getDescription()=" + getDescription() + ", getAppMetadata()="
               + getAppMetadata() + ", isAppSecure()=" + isAppSecure() + ", toString()=" + super.toString()
               + ", hashCode()=" + hashCode() + ", getClass()=" + getClass() + "]";
    }
}
