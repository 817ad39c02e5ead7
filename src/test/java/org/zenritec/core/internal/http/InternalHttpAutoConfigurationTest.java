/*
 * Runs the internal HTTP auto-configuration against a small local HTTP server, registered through
 * simple discovery as service "peer". It runs once as a servlet app and once as a reactive app,
 * and each web type must get only its own client. The server echoes method, path and any POST body
 * as JSON. It also records the last request line, so calls that return nothing, such as DELETE,
 * can still be checked. Unknown services and URL builders passed in directly are covered too.
 */
package org.zenritec.core.internal.http;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatIllegalArgumentException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ReactiveWebApplicationContextRunner;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.util.StreamUtils;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.ApplicationAutoConfiguration;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryAutoConfiguration;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryClient;

import com.sun.net.httpserver.HttpServer;

class InternalHttpAutoConfigurationTest {

    /**
     * These three supply the discovery client and application context the clients are built from,
     * as the hand-built older client below shows.
     */
    private static final AutoConfigurations CONFIGURATIONS = AutoConfigurations.of(ApplicationAutoConfiguration.class,
        AppDiscoveryAutoConfiguration.class, InternalHttpAutoConfiguration.class);

    private static HttpServer server;
    private static int port;
    /**
     * volatile because the server's handler thread writes it while the test thread reads it.
     */
    private static volatile String last;

    @BeforeAll
    static void startServer() throws IOException {
        // Binding to port 0 lets the system pick a free loopback port, which is read back after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String body = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            last = method + " " + path;
            // A length of -1 sends headers with no body, so the client's handling of an empty 200
            // response can be checked.
            if ("/empty".equals(path)) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                // The POST body is spliced in raw, so a JSON request body comes back nested. For
                // example, {"k":"v"} sent to /echo/p returns
                // {"method":"POST","path":"/echo/p","body":{"k":"v"}}.
                byte[] json = ("{\"method\":\"" + method + "\",\"path\":\"" + path + "\""
                    + ("POST".equals(method) ? ",\"body\":" + body : "") + "}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, json.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(json);
                }
            }
            // Closing completes the exchange in both branches, including the empty one that never
            // opens the response stream.
            exchange.close();
        });
        server.start();
        // The port is known only after binding; properties() reads it to point discovery at this
        // server.
        port = server.getAddress().getPort();
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    private static String[] properties() {
        // Names this app "local" and registers one instance of service "peer" at the server's
        // loopback address and port.
        return new String[] {"spring.application.name=local",
            "spring.bootstrap.discovery.simple.remote.peer[0].ip-address=127.0.0.1",
            "spring.bootstrap.discovery.simple.remote.peer[0].app-port=" + port};
    }

    private static Map<String, String> id(String value) {
        return Collections.singletonMap("id", value);
    }

    /**
     * Builds the decoded response expected for a call without a body; POST expectations add a
     * "body" entry on top.
     */
    private static Map<String, Object> echo(String method, String path) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("method", method);
        map.put("path", path);
        return map;
    }

    @Test
    void callsPeerThroughDiscoveryOnServlet() {
        new WebApplicationContextRunner().withConfiguration(CONFIGURATIONS).withPropertyValues(properties())
            .run(context -> {
                // A servlet context must expose only the blocking client.
                assertThat(context).hasSingleBean(AppInternalHttpClient.class)
                    .doesNotHaveBean(ReactiveAppInternalHttpClient.class);
                AppInternalHttpClient client = context.getBean(AppInternalHttpClient.class);

                // The {id} template is filled from the map, so /echo/{id} with id 7 reaches the
                // server as /echo/7.
                assertThat(client.doGet("peer", "/echo/{id}", id("7"), Map.class)).isEqualTo(echo("GET", "/echo/7"));
                Map<String, Object> posted = echo("POST", "/echo/p");
                posted.put("body", Collections.singletonMap("k", "v"));
                assertThat(client.doPost("peer", "/echo/p", Collections.singletonMap("k", "v"), Map.class)).isEqualTo(posted);
                // DELETE returns nothing here, so the server's recorded request line is the check.
                client.doDelete("peer", "/del/{id}", id("7"));
                assertThat(last).isEqualTo("DELETE /del/7");

                // The blocking client throws for a service discovery does not know, naming the
                // service id in the message. The reactive client below returns an empty result
                // instead.
                assertThatIllegalArgumentException().isThrownBy(() -> client.doGet("nosvc", "/echo/1", null, Map.class))
                    .withMessage("未发现注册的服务，serviceId:nosvc");
                // Built directly with a URL function, the call for the unknown service yields null
                // instead of throwing.
                assertThat(client.doGet(new AppInstanceUrlBuilder("nosvc", i -> i == null ? "" : "http://x"), null, Map.class))
                    .isNull();

                // Built by hand from the context's discovery client and app context, the older
                // client must reach the peer the same way.
                InternalHttpClient older = new InternalHttpClient(context.getBean(AppDiscoveryClient.class),
                    context.getBean(AppContext.class));
                assertThat(older.doGet("peer", "/echo/{id}", id("7"), Map.class)).isEqualTo(echo("GET", "/echo/7"));
            });
    }

    @Test
    void callsPeerThroughDiscoveryOnReactive() {
        new ReactiveWebApplicationContextRunner().withConfiguration(CONFIGURATIONS).withPropertyValues(properties())
            .run(context -> {
                // A reactive context must expose only the reactive client.
                assertThat(context).hasSingleBean(ReactiveAppInternalHttpClient.class)
                    .doesNotHaveBean(AppInternalHttpClient.class);
                ReactiveAppInternalHttpClient client = context.getBean(ReactiveAppInternalHttpClient.class);

                assertThat(client.doGet("peer", "/echo/{id}", id("7"), Map.class).block()).isEqualTo(echo("GET", "/echo/7"));
                // An unknown service completes without a value here, so block gives null rather
                // than an exception.
                assertThat(client.doGet("nosvc", "/echo/1", null, Map.class).block()).isNull();
                // An empty 200 response also completes without a value.
                assertThat(client.doGet("peer", "/empty", null, Map.class).block()).isNull();
                Map<String, Object> posted = echo("POST", "/echo/p");
                posted.put("body", Collections.singletonMap("k", "v"));
                assertThat(client.doPost("peer", "/echo/p", Collections.singletonMap("k", "v"), Map.class).block())
                    .isEqualTo(posted);

                // DELETE completes without a value, so the recorded request line is checked next.
                assertThat(client.doDelete("peer", "/del/{id}", id("7")).block()).isNull();
                assertThat(last).isEqualTo("DELETE /del/7");
                // The URL function can build the full URL by itself; the server then records
                // /del/8.
                assertThat(client.doDelete(new ReactiveAppInstanceUrlBuilder("peer", m -> "http://127.0.0.1:" + port + "/del/8"),
                    null).block()).isNull();
                assertThat(last).isEqualTo("DELETE /del/8");
            });
    }
}
