/*
 * Readiness values, each paired with a lowercase text form used for lookup.
 */
package org.zenritec.core.application.availability;

import org.apache.commons.lang3.StringUtils;

public enum ReadinessState implements ApplicationAvailabilityState {
    ACCEPTING_TRAFFIC("accepting_traffic"),
    REFUSING_TRAFFIC("refusing_traffic");

    String desc;

    ReadinessState(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Case-sensitive exact match on the text form: "accepting_traffic" gives ACCEPTING_TRAFFIC,
     * while "ACCEPTING_TRAFFIC", null or any other text throws IllegalArgumentException.
     */
    public static ReadinessState forDesc(String desc) {
        for (ReadinessState state : ReadinessState.values()) {
            if (StringUtils.equals(desc, state.getDesc())) {
                return state;
            }
        }
        throw new IllegalArgumentException("未知的readiness状态:" + desc);
    }

    public boolean isAcceptTraffic() {
        return this == ACCEPTING_TRAFFIC;
    }

    public boolean isRefusingTraffic() {
        return this == REFUSING_TRAFFIC;
    }

}
