/*
 * Declares an empty class with no fields or methods.
 */
package org.zenritec.core.context.config;

public class ComplexBeanNameGeneratorInfo {
}
