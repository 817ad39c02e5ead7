// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util;

import org.springframework.util.function.SingletonSupplier;

public final class BeanInitUtil {

    private BeanInitUtil() {
    }

    /**
     * Computes the bean once, on the first get().
     */
    public abstract static class LazyBeanInitializer<T> implements BeanInitializer<T> {

        private final SingletonSupplier<T> supplier = SingletonSupplier.of(this::initialize);

        public LazyBeanInitializer() {
        }

        @Override
        public T get() {
            return supplier.get();
        }

        protected abstract T initialize();
    }
}
