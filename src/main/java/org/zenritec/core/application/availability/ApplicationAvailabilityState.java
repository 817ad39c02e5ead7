/*
 * Marker type shared by both state enums, so one event can carry either.
 */
package org.zenritec.core.application.availability;

public interface ApplicationAvailabilityState {
}
