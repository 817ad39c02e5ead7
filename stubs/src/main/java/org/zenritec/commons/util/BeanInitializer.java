// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util;

public interface BeanInitializer<T> {

    T get();
}
