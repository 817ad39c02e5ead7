/*
 * Gives each resolver a logger named after its runtime class, and a helper that logs a throwable's
 * full stack trace at error level.
 */
package org.zenritec.core.web.servlet.support;

import org.slf4j.Logger;
import org.zenritec.commons.logging.SmartSlf4jLoggerFactory;
import org.zenritec.sdk.toolkit.util.ExceptionUtil;

public abstract class AbstractMethodArgumentResolver<P> implements MethodArgumentResolver<P> {

    protected final Logger log = SmartSlf4jLoggerFactory.getLogger(getClass());

    protected void traceError(Throwable t) {
        log.error("{}", ExceptionUtil.stackTrace(t));
    }
}
