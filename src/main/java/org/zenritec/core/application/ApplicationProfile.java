/*
 * Holds the active and included profile settings, both as the raw comma-separated string and as a
 * set of the individual names. Each setter stores the raw string and, only when it is not blank,
 * clears its set and refills it from the split string. A blank or null value updates the string
 * but leaves the set from the earlier call as it was.
 */
package org.zenritec.core.application;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class ApplicationProfile implements Serializable {

    private static final long serialVersionUID = -766390151803358618L;

    /**
     * Starts as "default", but activeProfiles starts empty, because the field initializer does not
     * go through setActive.
     */
    private String active = "default";
    private String include;
    /**
     * The sets are final and only ever refilled in place, so references handed out by the getters
     * stay current.
     */
    private final Set<String> activeProfiles = new HashSet<>();
    private final Set<String> includeProfiles = new HashSet<>();

    public String getActive() {
        return active;
    }

    public ApplicationProfile setActive(String active) {
        this.active = active;
        if (StrUtil.isNotBlank(this.active)) {
            activeProfiles.clear();
            // Splitting does not trim, and duplicates collapse: "dev,test,dev" gives {dev, test},
            // while "dev, test" gives {dev, " test"}, and a leading comma adds "".
            Arrays.stream(this.active.split(","))
                    .forEach(activeProfiles::add);
        }

        return this;
    }

    public String getInclude() {
        return include;
    }

    public ApplicationProfile setInclude(String include) {
        this.include = include;
        if (StrUtil.isNotBlank(this.include)) {
            // Same refill rules as for active: the previous names are cleared only when the new
            // value is not blank.
            includeProfiles.clear();
            Arrays.stream(this.include.split(","))
                    .forEach(includeProfiles::add);
        }
        return this;
    }

    /**
     * Returns the live set, so changes made by callers persist until the next non-blank setActive.
     */
    public Set<String> getActiveProfiles() {
        return activeProfiles;
    }

    public Set<String> getIncludeProfiles() {
        return includeProfiles;
    }

    @Override
    public int hashCode() {
        // Includes both the raw strings and the derived sets, so two profiles with the same names
        // in a different string order are still unequal.
        return Objects.hash(active, activeProfiles, include, includeProfiles);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ApplicationProfile other = (ApplicationProfile) obj;
        return Objects.equals(active, other.active) && Objects.equals(activeProfiles, other.activeProfiles)
                && Objects.equals(include, other.include) && Objects.equals(includeProfiles, other.includeProfiles);
    }

    @Override
    public String toString() {
        return "[active=" + active + ", include=" + include + ", activeProfiles=" + activeProfiles
                + ", includeProfiles=" + includeProfiles + "]";
    }


}
