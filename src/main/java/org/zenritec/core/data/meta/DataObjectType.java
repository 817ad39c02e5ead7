/*
 * Contract for a data object type that exposes an identifier and a display name.
 */
package org.zenritec.core.data.meta;

public interface DataObjectType
{
    String getId();

    String getName();
}
