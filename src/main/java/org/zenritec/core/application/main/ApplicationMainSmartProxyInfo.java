/*
 * A class with no fields or methods of its own.
 */
package org.zenritec.core.application.main;

public class ApplicationMainSmartProxyInfo {
}
