/*
 * Checks how AbstractSpringBootApplicationService seeds JVM system properties. Svc fills every
 * hook with fixed values and records what doInit saw and whether doRun ran. Init has already
 * happened by the time the constructor returns, and run() then writes the launch properties. The
 * second test covers ApplicationServiceList lookups by index and by id. The base class puts back
 * the system properties written here after each test.
 */
package org.zenritec.core.launcher.boot;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.zenritec.core.launcher.SystemPropertiesRestoring;
import org.zenritec.core.launcher.api.ApplicationServiceList;

class AbstractSpringBootApplicationServiceTest extends SystemPropertiesRestoring {

    /**
     * Subclass whose hooks return fixed values; initSeen and loggingSeen capture the properties
     * visible at doInit time.
     */
    static class Svc extends AbstractSpringBootApplicationService {

        private final String id;
        String initSeen;
        String loggingSeen;
        boolean ran;

        Svc() {
            this("svc");
        }

        Svc(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getAlias() {
            return "a";
        }

        @Override
        public String getVersion() {
            return "1.0";
        }

        @Override
        protected Map<String, String> initSystemProperties() {
            Map<String, String> properties = new HashMap<>();
            // Key and value are padded with spaces. doInit later reads my.init as "v1", so both
            // sides are expected to be trimmed before being set.
            properties.put(" my.init ", " v1 ");
            // doInit sees no logging.config, so this entry of the init map is expected not to
            // reach the system properties during init. After run() the property holds a fixed
            // classpath value instead.
            properties.put("logging.config", "ignored");
            return properties;
        }

        @Override
        protected Map<String, String> runSystemProperties() {
            Map<String, String> properties = new HashMap<>();
            properties.put("my.run", "v2");
            // This run value is expected to lose to configLocation(): after run() the property is
            // "classpath:/custom/", not "classpath:/x/".
            properties.put("spring.config.location", "classpath:/x/");
            return properties;
        }

        @Override
        protected String configLocation() {
            return "classpath:/custom/";
        }

        @Override
        protected String profilesInclude() {
            return "inc1";
        }

        @Override
        protected String autoconfigureExclude() {
            return "a.B";
        }

        @Override
        protected AbstractSpringBootApplicationService doInit() {
            initSeen = System.getProperty("my.init");
            loggingSeen = System.getProperty("logging.config");
            return this;
        }

        @Override
        protected AbstractSpringBootApplicationService doRun() {
            ran = true;
            return this;
        }
    }

    @Test
    void initAndRunSeedSystemProperties() throws Exception {
        // Preset exclude so the test can show that autoconfigureExclude() is appended with a comma
        // rather than replacing it: "x.Y" becomes "x.Y,a.B".
        System.setProperty("spring.autoconfigure.exclude", "x.Y");
        Svc svc = new Svc();
        // Checked straight after construction, with no explicit init call.
        assertThat(svc.initSeen).isEqualTo("v1");
        assertThat(svc.loggingSeen).isNull();

        svc.run();
        assertThat(svc.ran).isTrue();
        assertThat(System.getProperty("logging.config")).isEqualTo("classpath:log4j2-spring.xml");
        assertThat(System.getProperty("spring.autoconfigure.exclude")).isEqualTo("x.Y,a.B");
        assertThat(System.getProperty("spring.profiles.include")).isEqualTo("inc1");
        assertThat(System.getProperty("spring.main.allow-bean-definition-overriding")).isEqualTo("true");
        // The services property carries the service id, here "svc".
        assertThat(System.getProperty("spring.application.services")).isEqualTo("svc");
        assertThat(System.getProperty("my.run")).isEqualTo("v2");
        assertThat(System.getProperty("spring.config.location")).isEqualTo("classpath:/custom/");
        // Description and detail are both id(alias version): "svc", "a" and "1.0" give "svc(a
        // 1.0)".
        assertThat(svc.getDescription()).isEqualTo("svc(a 1.0)").isEqualTo(svc.getDetail());
    }

    @Test
    void serviceListKeepsInsertionOrderAndLaterId() {
        Svc svcA = new Svc("a");
        Svc svcB = new Svc("b");
        ApplicationServiceList<Svc> list = new ApplicationServiceList<>(Arrays.asList(svcA, svcB));
        // getService(int) is positional, with index 1 being the second element.
        assertThat(list.getService(1)).isSameAs(svcB);
        assertThat(list.getService("a")).isSameAs(svcA);

        Svc laterA = new Svc("a");
        // When two services share an id, lookup by id returns the one later in the list.
        assertThat(new ApplicationServiceList<>(Arrays.asList(svcA, laterA)).getService("a")).isSameAs(laterA);
    }
}
