/*
 * Two liveness values, published as availability states when they change.
 */
package org.zenritec.core.application.availability;

public enum AppLivenessState implements ApplicationAvailabilityState {
    CORRECT, BROKEN;
}
