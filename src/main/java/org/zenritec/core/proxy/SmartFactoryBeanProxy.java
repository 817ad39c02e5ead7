package org.zenritec.core.proxy;

import org.springframework.beans.factory.FactoryBean;

/**
 * Description : SmartFactoryBeanProxy. <br>
 */
public interface SmartFactoryBeanProxy extends SmartProxy, FactoryBean {
}
