package org.zenritec.core.proxy;

import org.zenritec.commons.proxy.InvocationChainFilter;

/**
 * Description : SmartProxyFilter. <br>
 */
public interface SmartProxyFilter extends InvocationChainFilter {
}
