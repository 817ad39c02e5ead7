/*
 * Extends XmlUtil with a selector for elements in the Spring beans XML namespace.
 */
package org.zenritec.core.context.ext.util;

import org.zenritec.commons.util.serialize.XmlUtil;

public class DomUtil extends XmlUtil {

    public static ElementSelector beansNs() {
        return ns("http://www.springframework.org/schema/beans");
    }
}
