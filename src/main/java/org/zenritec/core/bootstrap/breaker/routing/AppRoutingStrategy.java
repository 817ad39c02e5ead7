/*
 * Strategy constants returned by ApplicationRouting.getStrategy; they carry no behavior
 * themselves.
 */
package org.zenritec.core.bootstrap.breaker.routing;

public enum AppRoutingStrategy {

    ALL, MATCHED, SPECIFIED

}
