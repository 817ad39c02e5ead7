/*
 * Specializes the shared invocation chain so that its filter list must hold SmartProxyFilter
 * instances.
 */
package org.zenritec.core.proxy;

import java.util.List;

import org.zenritec.commons.proxy.InvocationChain;

/**
 * Description : SmartInvocationChain. <br>
 */
public class SmartInvocationChain extends InvocationChain {

    public SmartInvocationChain(List<SmartProxyFilter> filters) {
        // The typed list goes to InvocationChain as given.
        super(filters);
    }

}
