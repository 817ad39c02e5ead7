package org.zenritec.core.proxy;

import org.zenritec.commons.proxy.ProxyInvocationConfigurator;

/**
 * Description : SmartProxyConfigurator. <br>
 */
public interface SmartProxyConfigurator extends ProxyInvocationConfigurator {
}
