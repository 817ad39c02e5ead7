/*
 * Reads the RemoteApiVersion values for a handler, where a method-level annotation replaces the
 * class-level one, and returns one shared empty array when no values are set.
 */
package org.zenritec.core.web.remote;

import java.lang.reflect.Method;

import org.springframework.core.annotation.AnnotationUtils;
import org.zenritec.core.remote.annotation.RemoteApiVersion;

public class RemoteApiVersionUtil {


    private static final String[] EMPTY = new String[0];

    public static String[] getApiVersionValues(RemoteApiVersion classApiVersion, RemoteApiVersion methodApiVersion) {
        // The method annotation wins outright and class values are not merged, so class {"v1"}
        // with method {"v2"} yields {"v2"}.
        RemoteApiVersion annotation = methodApiVersion != null ? methodApiVersion: classApiVersion;
        if (annotation == null || annotation.value() == null || annotation.value().length == 0) {
            return EMPTY;
        }
        return annotation.value();
    }

    public static String[] getApiVersionValues(Class classType, Method method) {
        return getApiVersionValues(AnnotationUtils.findAnnotation(classType, RemoteApiVersion.class), AnnotationUtils.findAnnotation(method, RemoteApiVersion.class));
    }

    public static final String getFirstValue(Class classType, Method method) {
        String[] values = getApiVersionValues(classType, method);
        // An identity check is enough because every absent or empty case returns the shared EMPTY
        // instance. Any other array is non-empty, so index zero exists.
        if (values == EMPTY) {
            return "";
        }
        return values[0];
    }

}
