// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.model.network;

public interface WeightedInstance {

    int getWeight();
}
