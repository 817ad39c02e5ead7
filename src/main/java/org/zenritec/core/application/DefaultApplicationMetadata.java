/*
 * A metadata type that can only be created through its static factories, either empty or seeded
 * from a map through the superclass constructor.
 */
package org.zenritec.core.application;

import java.util.Map;

public class DefaultApplicationMetadata extends AbstractApplicationMetadata {

    private static final long serialVersionUID = -4635998618087909723L;

    private DefaultApplicationMetadata() {
    }

    private DefaultApplicationMetadata(final Map<? extends String, ? extends String> m) {
        super(m);
    }

    public static DefaultApplicationMetadata newMetadata() {
        return new DefaultApplicationMetadata();
    }

    /**
     * Compiles because ApplicationInfoMetadata is assignable to a Map of string keys and values,
     * so the same seeding path as the map overload is used.
     */
    public static DefaultApplicationMetadata newMetadata(ApplicationInfoMetadata metadata) {
        return new DefaultApplicationMetadata(metadata);
    }

    public static DefaultApplicationMetadata newMetadata(final Map<String, String> metadata) {
        return new DefaultApplicationMetadata(metadata);
    }

}
