/*
 * Checks AbstractStartup in two ways. populateArgs puts the default arguments ahead of the given
 * ones and, for null input, returns the defaults array itself. The runner from applicationRunner()
 * logs the startup class's canonical name.
 */
package org.zenritec.core.launcher.boot;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.DefaultApplicationArguments;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class AbstractStartupTest {

    /**
     * Empty subclass, so the logged name is this nested class's canonical name.
     */
    static class Startup extends AbstractStartup {
    }

    @Test
    void defaultArgsComeFirst() {
        String[] defaults = {"--a"};
        assertThat(AbstractStartup.populateArgs(new String[]{"--b"}, defaults)).containsExactly("--a", "--b");
        assertThat(AbstractStartup.populateArgs(null, defaults)).isSameAs(defaults);
    }

    @Test
    void runnerLogsTheStartupClass(CapturedOutput output) throws Exception {
        new Startup().applicationRunner().run(new DefaultApplicationArguments());
        // The double space in " is  running..." is part of the expected log text.
        assertThat(output).contains(Startup.class.getCanonicalName() + " is  running...");
    }
}
