/*
 * Base for startup classes, providing a logging ApplicationRunner and a helper that puts default
 * launch arguments ahead of caller arguments.
 */
package org.zenritec.core.launcher.boot;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationRunner;
import org.zenritec.commons.util.ArrayUtil;
import org.zenritec.commons.util.Colls;

/**
 * @description AbstractStartup
 */
public abstract class AbstractStartup {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractStartup.class);

    protected ApplicationRunner applicationRunner() {
        // Logs the name of the runtime subclass, not AbstractStartup.
        return args -> {
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("{} is  running...", this.getClass().getCanonicalName());
            }
        };
    }

    /**
     * 合并启动参数，默认参数在前
     */
    public static String[] populateArgs(final String[] args, final String[] defaultArgs) {
        if (ArrayUtil.emptyArray(args)) {
            // Returns the defaults array itself when args is empty; otherwise defaults ["--a"] and
            // args ["--b"] give ["--a", "--b"].
            return defaultArgs;
        }
        List<String> resultArgs = Colls.list(defaultArgs);
        resultArgs.addAll(Arrays.asList(args));
        return resultArgs.toArray(ArrayUtil.EMPTY_STRING_ARRAY);
    }

}
