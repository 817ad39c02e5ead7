/*
 * Pins the default batch and page sizes, 1000 and 20, through the config's string form.
 */
package org.zenritec.core.data.config;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class PlatformDataConfigTest {

    @Test
    void printsItsDefaults() {
        assertThat(new PlatformDataConfig()).hasToString("PlatformDataConfig [batchSize=1000, pageSize=20]");
    }
}
