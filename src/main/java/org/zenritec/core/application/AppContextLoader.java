/*
 * Builds an AppContext from a Spring context and reports whether the loader is active, its
 * priority and the context it built.
 */
package org.zenritec.core.application;

import org.springframework.context.ApplicationContext;

public interface AppContextLoader {

    AppContext load(ApplicationContext applicationContext);

    boolean isActive(ApplicationContext applicationContext);

    int priority();

    AppContext appContext();
}
