// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.model;

/**
 * A mutable, thread-visible holder of one value.
 */
public class Holder<T> {

    private volatile T value;

    public Holder() {
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    /**
     * True if a non-null value is held.
     */
    public boolean isHolded() {
        return value != null;
    }
}
