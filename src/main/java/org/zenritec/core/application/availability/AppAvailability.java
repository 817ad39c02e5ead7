/*
 * Reads and replaces an app's readiness and liveness states, each kept separately.
 */
package org.zenritec.core.application.availability;

public interface AppAvailability {

    ReadinessState getReadinessState();

    AppLivenessState getLivenessState();

    void setReadinessState(ReadinessState status);

    void setLivenessState(AppLivenessState status);

}
