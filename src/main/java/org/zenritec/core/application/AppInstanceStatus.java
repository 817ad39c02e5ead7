/*
 * Instance states UP, DOWN and UNKNOWN, each with the lowercase text that getText returns.
 */
package org.zenritec.core.application;

public enum AppInstanceStatus {

    UP("up"),
    DOWN("down"),
    UNKNOWN("unknown");

    private final String text;

    AppInstanceStatus(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
