/*
 * A Serializable type with no fields; only its serialVersionUID is fixed.
 */
package org.zenritec.core.application.ability;

import java.io.Serializable;

public class AppRemoteAbility implements Serializable {

    private static final long serialVersionUID = 7286493651326702170L;
}
