/*
 * Three options for whether empty strings and nulls are skipped or kept.
 */
package org.zenritec.core.data.annotation;

public enum Strategy
{
    /**
     * 忽略空字符串
     */
    IGNORE_EMPTY,

    /**
     * 包含空字符串
     */
    INCLUDE_EMPTY,

    /**
     * 包含null
     */
    INCLUDE_NULL;
}
