/*
 * A plain HashMap from String to String. Its constructors only forward to HashMap's, so capacity,
 * load factor and copying behave exactly as there, and a null map given to the copying constructor
 * throws NullPointerException.
 */
package org.zenritec.core.application;

import java.util.HashMap;
import java.util.Map;

public class AppRegistryInfo extends HashMap<String, String> {

    private static final long serialVersionUID = 5407932925136430713L;

    public AppRegistryInfo() {
    }

    public AppRegistryInfo(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public AppRegistryInfo(int initialCapacity) {
        super(initialCapacity);
    }

    public AppRegistryInfo(Map<? extends String, ? extends String> m) {
        super(m);
    }
}
