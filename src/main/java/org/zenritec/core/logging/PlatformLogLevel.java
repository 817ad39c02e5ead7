/*
 * Platform log level constants; NONE is the only one defined.
 */
package org.zenritec.core.logging;

public enum PlatformLogLevel {

    NONE
}
