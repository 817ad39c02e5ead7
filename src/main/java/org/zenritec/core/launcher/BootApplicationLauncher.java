/*
 * Deprecated empty subclass that inherits everything from SpringBootApplicationLauncher unchanged.
 */
package org.zenritec.core.launcher;

@Deprecated
public class BootApplicationLauncher extends SpringBootApplicationLauncher {

}
