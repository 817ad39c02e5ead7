/*
 * Implementers may override getLevel; otherwise it reports slf4j ERROR.
 */
package org.zenritec.core.web.remote.annotation;

import org.slf4j.event.Level;

public interface RemoteApiLogLevelAdapter {


    default Level getLevel(){
        return Level.ERROR;
    }
}
