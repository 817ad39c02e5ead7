/*
 * Carries three settings, two strings and a set of strings, as a plain bean with paired getters
 * and setters; nothing is validated or defaulted, so each field stays null until its setter runs.
 */
package org.zenritec.core.resource.config;

import java.util.Set;

public class FileResourceLoaderInfo {

    private String basedir;
    private String configFileBasedir;
    /**
     * The setter stores the caller's set itself, not a copy, so later changes to that set show
     * through the getter.
     */
    private Set<String> searchPaths;

    public String getBasedir() {
        return basedir;
    }

    public void setBasedir(String basedir) {
        this.basedir = basedir;
    }

    public String getConfigFileBasedir() {
        return configFileBasedir;
    }

    public void setConfigFileBasedir(String configFileBasedir) {
        this.configFileBasedir = configFileBasedir;
    }

    public Set<String> getSearchPaths() {
        return searchPaths;
    }

    public void setSearchPaths(Set<String> searchPaths) {
        this.searchPaths = searchPaths;
    }


}
