/*
 * Base for post-processors that put shared metadata into selected beans before they are
 * initialised. Subclasses choose the beans and expose each bean's own metadata map; this class
 * then fills that map with cluster metadata from the Environment and then with the current
 * AppInstance's metadata.
 */
package org.zenritec.core.application.metadata;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.core.env.Environment;
import org.springframework.lang.NonNull;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.cluster.AppClusterManagement;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;

public abstract class ApplicationMetadataBeanPostProcessor implements BeanPostProcessor {

	private final Environment environment;

	public ApplicationMetadataBeanPostProcessor(ApplicationContext applicationContext) {
		// The Environment is captured once at construction and reused for every bean.
		environment = applicationContext.getEnvironment();
	}

	protected final Environment getEnvironment() {
		return environment;
	}

	@Override
	public Object postProcessBeforeInitialization(@NonNull Object bean, @NonNull String beanName) throws BeansException {
		if (isSupportedBean(bean, beanName)) {
			Map<String, String> beanMetadata = obtainBeanMetadata(bean);
			// Null means the bean offers no map to fill, so nothing is added; the map returned
			// must be mutable.
			if (null != beanMetadata) {
				// Cluster entries go in first, so any instance entry with the same key overwrites
				// them.
				beanMetadata.putAll(AppClusterManagement.getClusterMetadataFromEnvironment(getEnvironment()));
				Map<String, String> appInstanceMetadata = obtainAppInstanceMetadata(bean, beanName);
				if (CollUtil.isNotEmptyMap(appInstanceMetadata)) {
					beanMetadata.putAll(appInstanceMetadata);
				}
			}
		}
		// The same bean object is always returned; only its metadata map is changed.
		return bean;
	}

	protected Map<String, String> obtainAppInstanceMetadata(Object bean, String beanName) {
		AppInstance appInstance = obtainAppInstance();
		if (null == appInstance) {
			return null;
		}
		return appInstance.getAppMetadata();
	}

	/**
	 * Hook for subclasses; a null result makes obtainAppInstanceMetadata return null, which skips
	 * the instance step.
	 */
	protected AppInstance obtainAppInstance() {
		return AppContext.getInstance();
	}

	protected abstract boolean isSupportedBean(Object bean, String beanName);

	protected abstract Map<String, String> obtainBeanMetadata(Object bean);
}
