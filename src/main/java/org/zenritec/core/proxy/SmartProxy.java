package org.zenritec.core.proxy;

/**
 * Description : SmartProxy. <br>
 */
public interface SmartProxy {
}
