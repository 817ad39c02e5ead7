/*
 * Mutable settings for the application main setup: three boolean switches that all start true,
 * plus a smart-proxy block and a bean-name-generator block. The boolean setters return this so
 * several can be chained in one expression.
 */
package org.zenritec.core.application.main;

import org.zenritec.core.context.config.ComplexBeanNameGeneratorInfo;

public class ApplicationMainInfo {


	private boolean defaultBootConfigurer = true;

	private boolean genericOperator = true;

	private boolean namingPrototypeFactory = true;

	/**
	 * Both nested blocks are final and built here, so they are configured in place through their
	 * getters and are never null.
	 */
	private final ApplicationMainSmartProxyInfo smartProxy = new ApplicationMainSmartProxyInfo();

	private final ComplexBeanNameGeneratorInfo beanNameGenerator = new ComplexBeanNameGeneratorInfo();

	public boolean isDefaultBootConfigurer() {
		return defaultBootConfigurer;
	}

	public ApplicationMainInfo setDefaultBootConfigurer(boolean defaultBootConfigurer) {
		this.defaultBootConfigurer = defaultBootConfigurer;
		return this;
	}

	public boolean isGenericOperator() {
		return genericOperator;
	}

	public ApplicationMainInfo setGenericOperator(boolean genericOperator) {
		this.genericOperator = genericOperator;
		return this;
	}

	public boolean isNamingPrototypeFactory() {
		return namingPrototypeFactory;
	}

	public ApplicationMainInfo setNamingPrototypeFactory(boolean namingPrototypeFactory) {
		this.namingPrototypeFactory = namingPrototypeFactory;
		return this;
	}

	public ApplicationMainSmartProxyInfo getSmartProxy() {
		return smartProxy;
	}

	public ComplexBeanNameGeneratorInfo getBeanNameGenerator() {
		return beanNameGenerator;
	}
}
