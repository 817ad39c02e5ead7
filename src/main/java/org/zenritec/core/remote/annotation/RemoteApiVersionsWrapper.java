/*
 * Turns a RemoteApiVersions annotation into plain objects, with Spring property placeholders
 * resolved. The static wrap method walks each RemoteApiVersion, resolves its non-blank groups
 * once, and builds one RemoteApiVersionWrapper for each non-blank version value. It then pairs
 * that list with the given version config. The outer holder and its nested wrapper both keep final
 * fields that are set only in their constructors.
 */
package org.zenritec.core.remote.annotation;

import java.util.List;
import java.util.Objects;

import javax.validation.constraints.NotNull;

import org.springframework.core.env.Environment;
import org.zenritec.core.web.remote.annotation.RemoteApiVersionManagementWrapper;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.ArrayUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * remote Api version.
 */
public class RemoteApiVersionsWrapper {
    @NotNull
    private final RemoteApiVersionManagementWrapper versionConfig;
    @NotNull
    private final List<RemoteApiVersionWrapper> apiVersions;

    public RemoteApiVersionsWrapper(@NotNull final RemoteApiVersionManagementWrapper versionConfig,
            @NotNull final List<RemoteApiVersionWrapper> apiVersions) {
        this.versionConfig = versionConfig;
        this.apiVersions = apiVersions;
    }

    public RemoteApiVersionManagementWrapper getVersionConfig() {
        return versionConfig;
    }

    public List<RemoteApiVersionWrapper> getApiVersions() {
        return apiVersions;
    }

    public static class RemoteApiVersionWrapper {

        private final String[] groups;

        private final String value;

        public RemoteApiVersionWrapper(String[] groups, String value) {
            this.groups = groups;
            this.value = value;
        }

        public String[] getGroups() {
            return groups;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Example: an entry with group {"${g}", " "} and value {"1", ""} gives one wrapper whose
     * groups are the resolved value of ${g} and whose value is "1". resolveRequiredPlaceholders
     * throws IllegalArgumentException when a placeholder cannot be resolved.
     */
    public static RemoteApiVersionsWrapper wrap(Environment environment, RemoteApiVersionManagementWrapper versionConfig,
            RemoteApiVersions remoteApiVersions) {
        // The list starts empty, so an annotation with no usable versions still gives a wrapper
        // with an empty list.
        final List<RemoteApiVersionWrapper> apiVersionList = CollUtil.list();
        for (RemoteApiVersion apiVersion : CollUtil.safeList(remoteApiVersions.value())) {
            // Skips null entries and entries whose value array fails the non-empty check, so they
            // add nothing.
            if (Objects.nonNull(apiVersion) && ArrayUtil.isNotEmptyArray(apiVersion.value())) {
                /*Non-blank groups with property placeholders resolved.*/
                String[] apiVersionGroups = CollUtil.safeList(apiVersion.group())
                        .stream()
                        .filter(g -> StrUtil.isNotBlank(g))
                        .map(g -> environment.resolveRequiredPlaceholders(g))
                        .toArray(String[]::new);

                for (String ver : apiVersion.value()) {
                    if (StrUtil.isNotBlank(ver)) {
                        // All versions from the same annotation share one groups array instance.
                        apiVersionList.add(new RemoteApiVersionWrapper(apiVersionGroups,environment.resolveRequiredPlaceholders(ver)));
                    }
                }
            }
        }
        return new RemoteApiVersionsWrapper(versionConfig, apiVersionList);
    }
}
