/*
 * Implements WebOperations by passing each parameter lookup by name straight to
 * ServletRequests.getParameter.
 */
package org.zenritec.core.web.servlet;

import org.zenritec.commons.util.web.ServletRequests;
import org.zenritec.core.web.WebOperations;

public class ServletWebTemplate implements WebOperations {

    @Override
    public String getParameter(String name) {
        return ServletRequests.getParameter(name);
    }
}
