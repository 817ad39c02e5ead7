/*
 * Published before an instance registers. It hands listeners the registration that is about to be
 * used.
 */
package org.zenritec.core.event.discovery;

import org.springframework.context.ApplicationEvent;
import org.zenritec.core.bootstrap.registry.AppRegistration;

/**
 * 应用实例预注册事件.
 * 
 */
public class AppInstancePreRegisteredEvent extends ApplicationEvent {

    private static final long serialVersionUID = -1907195070360674892L;
    
    /**
     * Assigned only in the constructor and exposed by reference, so a listener sees the same
     * registration object the publisher passed in.
     */
    private AppRegistration appRegistration;
    
    public AppInstancePreRegisteredEvent(Object source, AppRegistration appRegistration) {
        super(source);
        this. appRegistration =  appRegistration;
    }
    
    public AppRegistration getAppRegistration() {
        return appRegistration;
    }

}
