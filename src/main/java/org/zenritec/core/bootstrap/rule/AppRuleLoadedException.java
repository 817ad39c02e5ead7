/*
 * Unchecked exception that the rule locator throws when loading rule property sources fails. Each
 * constructor passes its arguments unchanged to ParameterizeMessageRuntimeException, so callers
 * need no throws clause.
 */
package org.zenritec.core.bootstrap.rule;

import org.zenritec.sdk.toolkit.exception.ParameterizeMessageRuntimeException;

/**
 * App规则异常
 *
 */
public class AppRuleLoadedException extends ParameterizeMessageRuntimeException {

    private static final long serialVersionUID = 4858374659120764079L;

    public AppRuleLoadedException() {
    }

    /**
     * The template and params are handed to the parent as they are. This class does no formatting
     * itself.
     */
    public AppRuleLoadedException(String messageTemplate, Object... params) {
        super(messageTemplate, params);
    }

    public AppRuleLoadedException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppRuleLoadedException(String message) {
        super(message);
    }

    public AppRuleLoadedException(Throwable throwable, String messageTemplate, Object... params) {
        super(throwable, messageTemplate, params);
    }

    public AppRuleLoadedException(Throwable cause) {
        super(cause);
    }
}
