// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

import org.springframework.core.annotation.AnnotatedElementUtils;

public final class Annotations {

    private Annotations() {
    }

    /**
     * True if the element carries the annotation directly or as a meta-annotation; false for null.
     */
    public static boolean isAnnotated(AnnotatedElement element, Class<? extends Annotation> type) {
        return element != null && AnnotatedElementUtils.isAnnotated(element, type);
    }
}
