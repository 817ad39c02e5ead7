/*
 * Builds and holds a Spring MediaType of the form application/vnd.app.version.param+json from an
 * application name, a version and an optional parameter. The constructors chain down to the
 * three-argument one, which passes each part through StrUtil.trimToNull, skips null parts and,
 * when all three are null, falls back to plain application/json. The parts and the resulting type
 * are final, and toString prints the type.
 */
package org.zenritec.core.model;

import org.springframework.http.MediaType;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * 平台媒体类型
 */
public class PlatformMediaType {
    private static final String DEFAULT_APP_NAME = "platform";
    /**
     * Five slots: the vnd prefix, then the app, version and param segments each with a leading
     * dot, then the + before json.
     */
    private static final String MEDIA_TYPE_TEMP = "application/%s%s%s%s%sjson";
    private final String appName;
    private final String version;
    private final String param;
    private final MediaType mediaType;

    /**
     * The application name is fixed to platform here, so the result always carries a vnd prefix; a
     * null version gives application/vnd.platform+json.
     */
    public PlatformMediaType(String version) {
        this(DEFAULT_APP_NAME, version);
    }

    protected PlatformMediaType(String appName, String version) {
        this(appName, version, "");
    }

    protected PlatformMediaType(String appName, String version, String param) {
        this.appName = StrUtil.trimToNull(appName);
        this.version = StrUtil.trimToNull(version);
        this.param = StrUtil.trimToNull(param);
        //是否存在 vnd 媒体类型
        final boolean noVndMedia = null == this.appName && null == this.version && null == this.param;

        // Worked example: (admin, v2, html) fills the slots with vnd, .admin, .v2, .html and +,
        // giving application/vnd.admin.v2.html+json; with all three parts null every slot is empty
        // and the string is application/json. MediaType.valueOf then parses the text and throws if
        // it cannot.
        this.mediaType = MediaType.valueOf(String.format(MEDIA_TYPE_TEMP,
            noVndMedia ? "" : "vnd",
            (null != this.appName) ? "." + this.appName : "",
            (null != this.version) ? "." + this.version : "",
            (null != this.param) ? "." + this.param : "",
            noVndMedia ? "" : "+"));
    }

    public String getAppName() {
        return this.appName;
    }

    public String getVersion() {
        return this.version;
    }

    public String getParam() {
        return this.param;
    }

    public MediaType getMediaType() {
        return this.mediaType;
    }

    @Override
    public String toString() {
        return this.mediaType.toString();
    }

    /**
     * Prints the media type built for a range of names, versions and parameters, including null
     * and blank ones.
     */
    public static void main(String[] args) {
        final PlatformMediaType type1 = new PlatformMediaType("3.5.6");
        final PlatformMediaType type2 = new PlatformMediaType("v7");
        final PlatformMediaType type3 = new PlatformMediaType("panku", "1.0");
        final PlatformMediaType type4 = new PlatformMediaType("panku", "v3");
        final PlatformMediaType type5 = new PlatformMediaType("admin", "v2", null);
        final PlatformMediaType type6 = new PlatformMediaType("admin", "v3", "");
        final PlatformMediaType type7 = new PlatformMediaType("admin", "v2", "html");
        final PlatformMediaType type8 = new PlatformMediaType("admin", "v2", "raw");

        final PlatformMediaType type9 = new PlatformMediaType(null);
        final PlatformMediaType type10 = new PlatformMediaType(null, "");
        final PlatformMediaType type11 = new PlatformMediaType("", "", "");

        System.out.println(type1);
        System.out.println(type2);
        System.out.println(type3);
        System.out.println(type4);
        System.out.println(type5);
        System.out.println(type6);
        System.out.println(type7);
        System.out.println(type8);
        System.out.println(type9);
        System.out.println(type10);
        System.out.println(type11);
    }
}
