/*
 * Enumerates comparison kinds: equality, set membership, string matching, ordering, range bounds
 * and their negations.
 */
package org.zenritec.core.data.annotation;

public enum Comparison
{
    EQ,
    IN,
    STARTSWITH,
    ENDSWITH,
    LIKE,
    CONTAINS,
    GT,
    GE,
    LT,
    LE,
    BETWEEN,
    BETWEEN_BEGIN,
    BETWEEN_END,
    NOT_EQ,
    NOT_IN;
}
