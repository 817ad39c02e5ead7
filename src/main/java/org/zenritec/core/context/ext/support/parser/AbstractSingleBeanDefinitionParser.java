/*
 * Base for Spring XML parsers that build one bean per element, where the bean class comes from the
 * type argument each concrete subclass supplies rather than from the element.
 */
package org.zenritec.core.context.ext.support.parser;

import org.w3c.dom.Element;
import org.zenritec.sdk.toolkit.util.generictype.TypeInfoUtil;

public abstract class AbstractSingleBeanDefinitionParser<T> extends
                                                            org.springframework.beans.factory.xml.AbstractSingleBeanDefinitionParser {

    protected AbstractSingleBeanDefinitionParser() {
    }

    /*The bean class is the type argument T of the concrete subclass.*/
    @Override
    protected final Class<?> getBeanClass(Element element) {
        // The element argument is ignored, so every element one subclass parses maps to the same
        // class.
        return TypeInfoUtil.resolveParameter(getClass(), AbstractSingleBeanDefinitionParser.class, 0).getRawType();
    }

}
