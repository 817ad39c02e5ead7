/*
 * Exposes when an object was last used, as a long.
 */
package org.zenritec.core.jdbc.pool2;

public interface TrackedUse {

    long getLastUsed();

}
