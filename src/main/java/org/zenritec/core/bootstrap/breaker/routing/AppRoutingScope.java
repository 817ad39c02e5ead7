/*
 * Names the key scopes; each constant's lowercase string becomes the prefix of condition keys, as
 * in "target.version".
 */
package org.zenritec.core.bootstrap.breaker.routing;

public enum AppRoutingScope {

    PARAMETER("parameter"), HEADER("header"), SOURCE("source"), TARGET("target"), TRACE("trace");

    private String scope;

    AppRoutingScope(String scope) {
        this.scope = scope;
    }

    public final String getScope() {
        return this.scope;
    }

}
