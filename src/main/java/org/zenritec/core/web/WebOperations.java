package org.zenritec.core.web;

/**
 * Access to the request the current thread serves.
 */
public interface WebOperations {

    String getParameter(String name);

}
