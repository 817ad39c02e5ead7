// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.info;

public final class Infos {

    private Infos() {
    }

    /**
     * The jar manifest's Implementation-Version; null when not run from a jar.
     */
    public static String buildVersion() {
        Package pkg = Infos.class.getPackage();
        return pkg == null ? null : pkg.getImplementationVersion();
    }

    /**
     * buildVersion() up to its first '-' ("1.2.0-SNAPSHOT" gives "1.2.0"); null if unknown.
     */
    public static String shortReleaseVersion() {
        String version = buildVersion();
        if (version == null) {
            return null;
        }
        int dash = version.indexOf('-');
        return dash < 0 ? version : version.substring(0, dash);
    }
}
