/*
 * Expects PlatformMediaType to build application/vnd.<parts joined by dots>+json. The one-argument
 * form uses "platform" as the first part, and plain application/json results when every part is
 * empty.
 */
package org.zenritec.core.model;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class PlatformMediaTypeTest {

    @Test
    void blankPartsAreDropped() {
        assertThat(new PlatformMediaType("v7")).hasToString("application/vnd.platform.v7+json");
        assertThat(new PlatformMediaType("admin", "v2", "html")).hasToString("application/vnd.admin.v2.html+json");
        assertThat(new PlatformMediaType("", "", "")).hasToString("application/json");
    }
}
