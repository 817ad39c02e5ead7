// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.model;

public interface WrappedResult<T> {

    String getError();
}
