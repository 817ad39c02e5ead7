package org.zenritec.core.resource.config;

/**
 * Settings of the parent resource loader, nested in {@link ResourceLoadingInfo}.
 */
public class SuperResourceLoaderInfo {
}
