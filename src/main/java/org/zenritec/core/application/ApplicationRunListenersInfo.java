/*
 * Carries the list of run-listener names to exclude; it starts with an empty list from
 * CollUtil.list(), and the setter swaps in the caller's list reference, null included.
 */
package org.zenritec.core.application;

import java.io.Serializable;
import java.util.List;

import org.zenritec.sdk.toolkit.util.collection.CollUtil;

public class ApplicationRunListenersInfo implements Serializable {

    private static final long serialVersionUID = -8327208053917671260L;

    private List<String> exclude = CollUtil.list();

    public List<String> getExclude() {
        return exclude;
    }

    /**
     * Stores the list as given, so later changes to it by the caller are seen here.
     */
    public ApplicationRunListenersInfo setExclude(List<String> exclude) {
        this.exclude = exclude;
        return this;
    }

}
