// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.loadbalancer.random;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Picks an item at random, each with probability proportional to its weight.
 */
public class MapContentedWeightRandomBalancer<T, N extends Number> {

    private final List<Pair<T, N>> items;

    public MapContentedWeightRandomBalancer(List<Pair<T, N>> items) {
        this.items = items == null ? new ArrayList<Pair<T, N>>() : new ArrayList<>(items);
    }

    /**
     * Weighted pick; null for an empty list, uniform pick when the total weight is not positive.
     */
    public T random() {
        if (items.isEmpty()) {
            return null;
        }
        ThreadLocalRandom rnd = ThreadLocalRandom.current();
        double total = 0;
        for (Pair<T, N> item : items) {
            total += item.getRight().doubleValue();
        }
        if (total <= 0) {
            return items.get(rnd.nextInt(items.size())).getLeft();
        }
        double x = rnd.nextDouble(total);
        for (Pair<T, N> item : items) {
            x -= item.getRight().doubleValue();
            if (x < 0) {
                return item.getLeft();
            }
        }
        // Only reached through rounding: the last item.
        return items.get(items.size() - 1).getLeft();
    }
}
