/*
 * Represents an HTTP or HTTPS URL as a resource that also reports the request headers and method
 * to use. Each constructor checks that the URL's protocol is in ProtocolScheme.HTTP_SCHEMES. It
 * stores the headers as given, possibly null, and requires a non-null method, with GET used when
 * none is passed. The constructors come in two sets of four, with and without a logger; the
 * shorter ones fill in null headers or GET and chain to the full form. Reading goes through
 * URLResource, with getConnectionInputStream overridden to pass the connection on.
 */
package org.zenritec.core.resource.support;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.zenritec.core.resource.HttpClientResource;
import org.zenritec.sdk.toolkit.http.SimpleHttpMethod;
import org.zenritec.sdk.toolkit.util.AssertUtil;
import org.zenritec.sdk.toolkit.util.ProtocolScheme;

/**
 * {@link HttpURLResource}用于从URL获取类型为HTTP/HTTPS的URL的{@link InputStream}
 */
public class HttpURLResource extends URLResource implements HttpClientResource {

    private final Map<String, String> headers;
    private final SimpleHttpMethod httpMethod;

    public HttpURLResource(final Logger logger, final URL url, final Map<String, String> headers, final SimpleHttpMethod httpMethod) {
        super(logger, url);

        // The protocol check follows super(...) because Java requires the superclass constructor
        // call to come first.
        AssertUtil.assertTrue(ProtocolScheme.HTTP_SCHEMES.contains(url.getProtocol()), "URL[{}] is not for HTTP(S) .", url);
        // Headers are kept by reference, not copied, and may be null; getRequestHeaders returns
        // this same map.
        this.headers = headers;
        this.httpMethod = Objects.requireNonNull(httpMethod, "httpMethod");
    }

    public HttpURLResource(final Logger logger, final URL url, final SimpleHttpMethod httpMethod) {
        this(logger, url, null, httpMethod);
    }

    public HttpURLResource(final Logger logger, final URL url, final Map<String, String> headers) {
        this(logger, url, headers, SimpleHttpMethod.GET);
    }

    public HttpURLResource(final Logger logger, final URL url) {
        this(logger, url, null, SimpleHttpMethod.GET);
    }

    public HttpURLResource(final URL url, final Map<String, String> headers, final SimpleHttpMethod httpMethod) {
        super(url);
        // Same checks and storage as the logger-taking constructor; only the superclass
        // constructor called differs.
        AssertUtil.assertTrue(ProtocolScheme.HTTP_SCHEMES.contains(url.getProtocol()), "URL[{}] is not for HTTP(S) .", url);
        this.headers = headers;
        this.httpMethod = Objects.requireNonNull(httpMethod, "httpMethod");
    }

    public HttpURLResource(final URL url, final SimpleHttpMethod httpMethod) {
        this(url, null, httpMethod);
    }

    public HttpURLResource(final URL url, final Map<String, String> headers) {
        this(url, headers, SimpleHttpMethod.GET);
    }

    public HttpURLResource(final URL url) {
        this(url, null, SimpleHttpMethod.GET);
    }

    @Override
    public URL getHttpResourceURL() {
        // Returns the URL held by URLResource, the same one whose protocol was checked at
        // construction.
        return getResourceURL();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return this.headers;
    }

    @Override
    public SimpleHttpMethod getRequestMethod() {
        return this.httpMethod;
    }

    /**
     * 重写URLResource类的方法，获取数据流。
     *
     * @param connection 连接对象，{@link URLConnection}
     * @return 返回字节流，{@link InputStream}
     */
    @Override
    protected InputStream getConnectionInputStream(URLConnection connection) throws IOException {
        // The stream comes from getHttpClientResourceInputStream instead of URLResource's version
        // of this method, so every read of this resource goes through that path.
        return getHttpClientResourceInputStream(connection);
    }
}
