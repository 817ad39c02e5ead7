/*
 * A Spring Boot servlet application context whose no-argument constructor installs a bean name
 * generator configured from JVM system properties. init reads whether namespacing is on. When it
 * is, init also reads the namespace and its separator. It then reads the naming strategy and
 * passes all of these to a DefaultComplexAnnotationBeanNameGenerator.
 */
package org.zenritec.core.web.servlet.context;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.boot.web.servlet.context.AnnotationConfigServletWebServerApplicationContext;
import org.zenritec.core.beans.factory.support.BeanNameGeneratorStrategyEnum;
import org.zenritec.core.context.annotation.DefaultComplexAnnotationBeanNameGenerator;
import org.zenritec.core.context.config.ComplexAnnotationBeanNameGeneratorInfo;
import org.zenritec.sdk.toolkit.util.SystemPropertiesUtil;

public class ComplexAnnotationConfigServletWebServerApplicationContext extends AnnotationConfigServletWebServerApplicationContext {

    public ComplexAnnotationConfigServletWebServerApplicationContext() {
        // Only this constructor calls init; contexts built from classes, a bean factory or
        // packages keep the inherited bean name generator.
        init();
    }

    public ComplexAnnotationConfigServletWebServerApplicationContext(Class<?>... annotatedClasses) {
        super(annotatedClasses);
    }

    public ComplexAnnotationConfigServletWebServerApplicationContext(DefaultListableBeanFactory beanFactory) {
        super(beanFactory);
    }

    public ComplexAnnotationConfigServletWebServerApplicationContext(String... basePackages) {
        super(basePackages);
    }

    private void init() {
        ComplexAnnotationBeanNameGeneratorInfo beanNameGeneratorInfo = null;
        // Boolean.getBoolean is true only when the system property exists and equals "true"
        // ignoring case, so an unset property means no namespace.
        boolean useNamespace = Boolean.getBoolean("spring.main.bean-name-generator.annotation-bean.use-namespace");
        String namespace = null;
        String namespaceSeparator = null;
        // When namespacing is off, namespace and namespaceSeparator stay null in the info object.
        if (useNamespace) {
            namespace = SystemPropertiesUtil.get("spring.main.bean-name-generator.annotation-bean.namespace");
            namespaceSeparator = SystemPropertiesUtil.get("spring.main.bean-name-generator.annotation-bean.namespace-separator");
        }
        String strategy = SystemPropertiesUtil.get("spring.main.bean-name-generator.annotation-bean.strategy",
                BeanNameGeneratorStrategyEnum.SHORT_NAME.name());
        // valueOf needs an exact, case-sensitive constant name, so an unknown value throws
        // IllegalArgumentException and construction fails; an unset property falls back to
        // SHORT_NAME.
        BeanNameGeneratorStrategyEnum beanNameGeneratorStrategy = BeanNameGeneratorStrategyEnum.valueOf(strategy);
        beanNameGeneratorInfo = new ComplexAnnotationBeanNameGeneratorInfo(namespace, namespaceSeparator, useNamespace, beanNameGeneratorStrategy);

        this.setBeanNameGenerator(new DefaultComplexAnnotationBeanNameGenerator(beanNameGeneratorInfo));
    }
}
