/*
 * A Serializable type with no state of its own; only its serialVersionUID is fixed.
 */
package org.zenritec.core.application;

import java.io.Serializable;

public class ApplicationHotloadingInfo implements Serializable {

    private static final long serialVersionUID = -3527425398718337626L;
}
