/*
 * Serializable wrapper around an app's remote ability, compared, hashed and printed by that single
 * field.
 */
package org.zenritec.core.application.ability;

import java.io.Serializable;
import java.util.Objects;

public class AppAbilities implements Serializable {

    private static final long serialVersionUID = -289672311657873256L;

    /**
     * Starts as a new AppRemoteAbility, so the getter returns non-null until a caller sets null.
     * Because equals and hashCode go through Objects, a null value is still compared and hashed
     * without error.
     */
    private AppRemoteAbility remoteAbility = new AppRemoteAbility();


    public AppRemoteAbility getRemoteAbility() {
        return remoteAbility;
    }

    public AppAbilities setRemoteAbility(AppRemoteAbility remoteAbility) {
        this.remoteAbility = remoteAbility;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppAbilities that = (AppAbilities) o;
        return Objects.equals(remoteAbility, that.remoteAbility);
    }

    @Override
    public int hashCode() {
        return Objects.hash(remoteAbility);
    }

    @Override
    public String toString() {
        return "AppAbilities [remoteAbility=" + remoteAbility +"]";
    }

}
