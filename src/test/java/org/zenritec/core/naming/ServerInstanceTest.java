/*
 * Covers ServerInstance.of parsing of ip[:port[:weight]] strings. It also checks that
 * SingletonNamingClient delegates to the NamingUrlHandler registered in the static
 * NamingUrlHandlerFactory.
 */
package org.zenritec.core.naming;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zenritec.core.naming.provider.NamingUrlHandlerFactory;

class ServerInstanceTest {

    /**
     * The handler is held statically; clearing it after each test keeps the stub from reaching
     * other tests.
     */
    @AfterEach
    void dropHandler() {
        NamingUrlHandlerFactory.set(null);
    }

    @Test
    void parsesIpPortAndWeight() {
        // Without a port, 80 is expected.
        assertThat(ServerInstance.of("10.0.0.1")).hasToString("10.0.0.1:80");
        assertThat(ServerInstance.of("10.0.0.1:81:5").getWeight()).isEqualTo(5);
        // Equality ignores weight: the same host and port with weights 2 and 3 compare equal.
        assertThat(ServerInstance.of("a:1:2")).isEqualTo(ServerInstance.of("a:1:3"));
        // Four colon-separated parts are rejected with null rather than an exception.
        assertThat(ServerInstance.of("a:1:2:3")).isNull();
    }

    @Test
    void singletonClientAsksTheHandlerSet() {
        NamingUrlHandlerFactory.set(new NamingUrlHandler() {
            @Override
            public String getRealIpUrl(String serviceName) {
                return null;
            }

            @Override
            public List<String> getRealIpUrlList(String serviceName) {
                return null;
            }

            @Override
            public ServerInstance getServerInstance(String serviceName) {
                return ServerInstance.of("10.1.1.1:8080");
            }
        });
        // getServer is expected to return whatever the registered handler's getServerInstance
        // gives.
        assertThat(new SingletonNamingClient().getServer("x")).hasToString("10.1.1.1:8080");
    }
}
