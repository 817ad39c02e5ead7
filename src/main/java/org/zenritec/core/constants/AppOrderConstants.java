/*
 * Order values for context loaders.
 */
package org.zenritec.core.constants;

import org.springframework.core.Ordered;

public interface AppOrderConstants {

    interface AppContextLoaderOrder {

        int DEFAULT_ORDER = Ordered.LOWEST_PRECEDENCE;

        /**
         * Precedes DEFAULT_ORDER by 100, so it sorts first.
         */
        int LOCAL_ORDER = Ordered.LOWEST_PRECEDENCE - 100;
    }
}
