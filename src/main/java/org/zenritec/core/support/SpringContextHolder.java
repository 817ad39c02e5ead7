package org.zenritec.core.support;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.env.ConfigurableEnvironment;
import org.zenritec.commons.util.BeanInitUtil;
import org.zenritec.commons.util.BeanInitializer;
import org.zenritec.commons.util.lang.Strings;
import org.zenritec.commons.util.spring.Springs;
import org.zenritec.core.convert.EnhancedConversionService;

/**
 * Static holder for the first application context and its environment; methods that read them
 * return null or throw until one is set.
 */
public class SpringContextHolder implements ApplicationContextAware, DisposableBean,
        ApplicationContextInitializer<ConfigurableApplicationContext> {

    public static final String BEAN_NAME = "springContextHolder";

    private static final Logger LOG = LoggerFactory.getLogger(SpringContextHolder.class);

    /**
     * The private static application context value.
     */
    private static volatile AtomicReference<ConfigurableApplicationContext> contextRef = new AtomicReference<>();
    private static volatile AtomicReference<ConfigurableEnvironment> environmentRef = new AtomicReference<>();

    /**
     * Spring Boot instantiates it as an initializer from META-INF/spring.factories.
     */
    public SpringContextHolder() {
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // The cast fails for a context that is not a ConfigurableApplicationContext.
        setApplicationContext((ConfigurableApplicationContext) applicationContext);
    }

    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        setApplicationContext(applicationContext);
    }

    @Override
    public void destroy() throws Exception {
        clearApplicationContext();
    }

    /**
     * To set the application context instance by static manner.
     *
     * @param updatedContext the current application context instance.
     */
    public static void setApplicationContext(ConfigurableApplicationContext updatedContext) {
        // Null is ignored so an existing context is never erased through this path.
        if (null == updatedContext) {
            return;
        }

        // compareAndSet keeps the first context; later contexts, such as child contexts, do not
        // replace it.
        contextRef.compareAndSet(null, updatedContext);
        // The environment is also kept from the first set only, until the context is cleared.
        environmentRef.compareAndSet(null, updatedContext.getEnvironment());
    }

    public static ConfigurableApplicationContext getApplicationContext() {
        return contextRef.get();
    }

    public static ConfigurableEnvironment getEnvironment() {
        return environmentRef.get();
    }

    public static void clearApplicationContext() {
        // After clearing, the next setApplicationContext call stores a new context and its
        // environment again.
        contextRef.getAndSet(null);
        environmentRef.getAndSet(null);
    }

    /**
     * To get the specific instance by given class.
     *
     * @param requiredType the bean class type.
     *
     * @return <tt>Map</tt> map instance collection which it is with <tt>key-bean</tt> relation.
     */
    public static <T> Map<String, T> getBeans(Class<T> requiredType) {
        // Throws NullPointerException if no context has been set yet.
        return getApplicationContext().getBeansOfType(requiredType);
    }

    /**
     * To get the specific instance by given class.
     *
     * @param clazz the bean class type.
     *
     * @return <T> T instance specific bean type.
     */
    public static <T> T getBean(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        return Springs.getBean(getApplicationContext(), clazz);
    }

    /**
     * To get the bean instance by given bean name.
     *
     * @param beanId the bean id.
     *
     * @return T the instance of given bean name.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBean(String beanId) {
        if (beanId == null) {
            return null;
        }
        return (T) Springs.getBean(getApplicationContext(), beanId);
    }

    /**
     * To get the bean instance by given bean name and class type.
     *
     * @param beanName the bean name.
     * @param clazz    the bean class type.
     *
     * @return <T> T instance.
     */
    public static <T> T getBean(String beanName, Class<T> clazz) {
        // Null, empty or blank names return null instead of querying the context.
        if (null == beanName || "".equals(beanName.trim())) {
            return null;
        }
        if (clazz == null) {
            return null;
        }
        return Springs.getBean(getApplicationContext(), clazz, beanName);
    }

    /**
     * To publish an application event to registered listeners.
     *
     * @param event the application event.
     */
    public static void publishEvent(ApplicationEvent event) {
        // Events published before a context is set are dropped silently.
        if (getApplicationContext() == null) {
            return;
        }
        try {
            getApplicationContext().publishEvent(event);
        } catch (Exception ex) {
            // Listener failures are logged with the message only and do not reach the caller.
            LOG.error(ex.getMessage());
        }
    }

    /**
     * To get the value of property defined in specific file with given property key
     * by given key.
     *
     * @param key the property key name.
     *
     * @return <tt>String</tt> value of the specific property with given key name.
     */
    public static String getProperty(String key) {
        // Returns null when no environment is available, rather than throwing.
        return null != getEnvironment() ? getEnvironment().getProperty(key) : null;
    }

    /**
     * To get the value of property defined in specific file with given property key and default value.
     *
     * @param key          the property key name.
     * @param defaultValue the default value assigned to this property.
     *
     * @return <tt>String</tt> value of the specific property with given key name.
     */
    public static String getProperty(String key, String defaultValue) {
        return null != getEnvironment() ? getEnvironment().getProperty(key, defaultValue) : defaultValue;
    }

    /**
     * To get the type specific value of property defined in specific file with given
     * property key.
     *
     * @param key        the property key name.
     * @param targetType the type of the property value.
     *
     * @return <tt><T>T</tt> type specific value of the specific property with
     * given key name.
     */
    public static <T> T getProperty(String key, Class<T> targetType) {
        return null != getEnvironment() ? getEnvironment().getProperty(key, targetType) : null;
    }

    /**
     * To get the type specific value of property defined in specific file with given
     * property key.
     *
     * @param key          the property key name.
     * @param targetType   the type of the property value.
     * @param defaultValue the default value assigned to this property.
     *
     * @return <tt><T>T</tt> type specific value of the specific property with
     * given key name.
     */
    public static <T> T getProperty(String key, Class<T> targetType, T defaultValue) {
        return null != getEnvironment() ? getEnvironment().getProperty(key, targetType, defaultValue) : defaultValue;
    }

    /**
     * To return a bean initializer instance.
     *
     * @param beanClass the bean class type.
     *
     * @return <tt>BeanInitalizer</tt> a new instance of <tt>BeanInitalizer</tt>.
     */
    public static <T> BeanInitializer<T> lazyBeanInit(Class<T> beanClass) {
        // The bean is fetched on first use, so this can be called before the context is ready.
        return new BeanInitUtil.LazyBeanInitializer<T>() {
            @Override
            protected T initialize() {
                // Fails with the bean class name if the lookup returns null.
                return Objects.requireNonNull(
                        SpringContextHolder.getApplicationContext().getBean(beanClass),
                        () -> "找不到class对应的bean: " + beanClass.getName());
            }
        };
    }

    /**
     * To return a new BeanWrapper for the given target object with given argument.
     *
     * @param obj The target object to wrap.
     *
     * @return the BeanWrapper a new BeanWrapper delegating to the
     * given target object.
     */
    public static BeanWrapper getBeanWrapper(Object obj) {
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(obj);

        // Only a wrapper without a conversion service gets the EnhancedConversionService bean; if
        // no such bean exists the service stays null.
        if (wrapper.getConversionService() == null) {
            ConversionService conversionService = getBean(EnhancedConversionService.class);
            wrapper.setConversionService(conversionService);
        }

        return wrapper;
    }

    /**
     * To bind value to given object with specific property key name.
     *
     * @param model   the binded object model.
     * @param propMap the property with keys, keys are the value of property name which belongs to the binded object model.
     */
    public static void bindBeanProperties(Object model, Map<String, Object> propMap) {
        // Nothing is bound when the model or the map is empty.
        if (Strings.isAnyEmpty(model, propMap)) {
            return;
        }

        BeanWrapper beanWrapper = getBeanWrapper(model);
        for (Map.Entry<String, Object> entry : propMap.entrySet()) {
            try {
                // Each property is set on its own; a failing one is logged as a warning and the
                // rest are still applied.
                beanWrapper.setPropertyValue(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                LOG.warn("复制属性{}.{}异常: {}", model.getClass().getSimpleName(), entry.getKey(), e.getMessage());
            }
        }
    }
}
