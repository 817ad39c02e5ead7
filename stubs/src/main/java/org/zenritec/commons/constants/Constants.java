// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class Constants {

    private Constants() {
    }

    public static final class Spring {

        public static final int DEFAULT_SERVER_PORT_NUMBER = 8080;

        private Spring() {
        }
    }

    public static final class Zodiac {

        public static final int DEFAULT_APP_PORT = 8080;

        public static final int DEFAULT_APP_WEIGHT = 1;

        public static final String DEFAULT_APP_WEIGHT_STR = "1";

        public static final Locale DEFAULT_LOCALE = Locale.SIMPLIFIED_CHINESE;

        public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

        public static final List<Locale> DEFAULT_SUPPORTED_LOCALES =
                Collections.unmodifiableList(Arrays.asList(Locale.SIMPLIFIED_CHINESE, Locale.US));

        private Zodiac() {
        }
    }
}
