/*
 * Holds a host filter setting: a filter type, a list of host values and a map from string keys to
 * string lists that starts out as an empty LinkedHashMap. Setters return the same instance so
 * calls can be chained, and equals, hashCode and toString all cover the three fields, treating a
 * null field as distinct from a non-null one.
 */
package org.zenritec.core.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 主机过滤
 *
 */
public class HostFilterInfo implements Serializable {

    private static final long serialVersionUID = -3951044772704446135L;

    /**
     * 过滤方式 默认的
     */
    private FilterType filterType;

    /**
     * 过滤的主机列表
     */
    private List<String> filterValueList;

    /**
     * 缓冲 map
     */
    private Map<String, List<String>> filterMap = new LinkedHashMap<>();

    public HostFilterInfo() {
        super();
    }

    public FilterType getFilterType() {
        return filterType;
    }

    /**
     * Returns this rather than void so setters can be chained in one expression, as in new
     * HostFilterInfo().setFilterType(t).setFilterValueList(list).
     */
    public HostFilterInfo setFilterType(FilterType filterType) {
        this.filterType = filterType;
        return this;
    }

    public List<String> getFilterValueList() {
        return filterValueList;
    }

    public HostFilterInfo setFilterValueList(List<String> filterValueList) {
        this.filterValueList = filterValueList;
        return this;
    }

    /**
     * Returns the stored map itself, so entries put into the result change this object and its
     * equals and hashCode.
     */
    public Map<String, List<String>> getFilterMap() {
        return filterMap;
    }

    /**
     * Replaces the default empty map; null is accepted and both equals and hashCode handle it.
     */
    public HostFilterInfo setFilterMap(Map<String, List<String>> filterMap) {
        this.filterMap = filterMap;
        return this;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each null field contributes 0, so objects whose fields are null in the same places still
        // agree with equals.
        result = prime * result + ((this.filterMap == null) ? 0 : this.filterMap.hashCode());
        result = prime * result + ((this.filterType == null) ? 0 : this.filterType.hashCode());
        result = prime * result + ((this.filterValueList == null) ? 0 : this.filterValueList.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HostFilterInfo other = (HostFilterInfo) obj;
        if (this.filterMap == null) {
            if (other.filterMap != null) {
                return false;
            }
        } else if (!this.filterMap.equals(other.filterMap)) {
            return false;
        }
        // The type is compared by reference here, not with equals.
        if (this.filterType != other.filterType) {
            return false;
        }
        if (this.filterValueList == null) {
            if (other.filterValueList != null) {
                return false;
            }
        } else if (!this.filterValueList.equals(other.filterValueList)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HostFilterInfo [filterType=" + this.filterType + ", filterValueList=" + this.filterValueList
          + ", filterMap=" + this.filterMap + "]";
    }

}
