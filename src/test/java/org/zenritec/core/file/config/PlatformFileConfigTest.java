/*
 * Checks that file config equality is by value and includes the nested local storage directory.
 * Two defaults are equal until their directories differ.
 */
package org.zenritec.core.file.config;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class PlatformFileConfigTest {

    @Test
    void localStorageDirectoryTakesPartInEquality() {
        PlatformFileConfig a = new PlatformFileConfig();
        PlatformFileConfig b = new PlatformFileConfig();
        assertThat(a).isEqualTo(b);
        a.getLocal().setStorageDirectory("/a");
        b.getLocal().setStorageDirectory("/b");
        assertThat(a).isNotEqualTo(b);
    }
}
