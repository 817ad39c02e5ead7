// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util.file;

import org.springframework.util.StringUtils;

public final class FileToolUtil {

    private FileToolUtil() {
    }

    /**
     * ("check/data.txt", "other.txt") gives "check/other.txt".
     */
    public static String applyRelativePath(String path, String relativePath) {
        return StringUtils.applyRelativePath(path, relativePath);
    }
}
