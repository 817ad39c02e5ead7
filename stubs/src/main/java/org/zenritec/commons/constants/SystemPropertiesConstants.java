// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.constants;

public final class SystemPropertiesConstants {

    private SystemPropertiesConstants() {
    }

    public static final class Spring {

        public static final String LOGGING_CONFIG = "logging.config";
        public static final String MANAGEMENT_ENDPOINTS_WEB_EXPOSURE_INCLUDE = "management.endpoints.web.exposure.include";
        public static final String SERVER_PORT = "server.port";
        public static final String SPRING_APP_NAME = "spring.application.name";
        public static final String SPRING_AUTOCONFIGURE_EXCLUDE = "spring.autoconfigure.exclude";
        public static final String SPRING_MAIN_ALLOW_BEAN_DEFINITION_OVERRIDING = "spring.main.allow-bean-definition-overriding";

        private Spring() {
        }
    }

    public static final class Zodiac {

        public static final String FRAMEWORK_VERSION = "zenritec.version";
        public static final String FRAMEWORK_FORMATTED_VERSION = "zenritec.formatted-version";
        public static final String MANAGEMENT_ENDPOINT_HEALTH_GROUP_LIVENESS_INCLUDE = "management.endpoint.health.group.liveness.include";
        public static final String SPRING_APP_ID = "spring.application.id";
        public static final String SPRING_APP_INSTANCE_ID = "spring.application.instance-id";
        public static final String SPRING_APP_REGION = "spring.application.region";
        public static final String SPRING_APP_ZONE = "spring.application.zone";
        public static final String SPRING_APP_IP_ADDRESS = "spring.application.ip-address";
        public static final String SPRING_APP_HOST = "spring.application.host";
        public static final String SPRING_APP_PORT = "spring.application.port";
        public static final String SPRING_APP_ENV_TYPE = "spring.application.env-type";
        public static final String SPRING_APP_WEIGHT = "spring.application.weight";
        public static final String SPRING_APP_MODULE = "spring.application.module";
        public static final String SPRING_APP_CLUSTER = "spring.application.cluster";
        public static final String SPRING_APP_PLATFORM = "spring.application.platform";
        public static final String SPRING_APP_IS_LOCAL = "spring.application.is-local";
        public static final String SPRING_APP_DEV_MODE = "spring.application.dev-mode";
        public static final String SPRING_APP_SERVICES = "spring.application.services";
        public static final String SPRING_APP_SERVICES_DETAILS = "spring.application.services-details";
        public static final String SPRING_APP_RUNLISTENERS_EXCLUDE = "spring.application.run-listeners.exclude";
        public static final String SPRING_ENV_PREREAD = "spring.env.preread";

        private Zodiac() {
        }
    }
}
