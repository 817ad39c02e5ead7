package org.zenritec.core.launcher;

/**
 * @see SpringBootApplicationLauncherService
 */
@Deprecated
public interface LauncherService extends SpringBootApplicationLauncherService {

}
