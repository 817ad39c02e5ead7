/*
 * The four running modes an application can be in; ApplicationInfo starts in debugging.
 */
package org.zenritec.core.application;

public enum ApplicationRunningMode {
    debugging, demo, production, training;
}
