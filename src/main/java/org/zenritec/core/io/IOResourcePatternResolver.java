package org.zenritec.core.io;

import java.io.IOException;

import org.springframework.core.io.ResourceLoader;
import org.springframework.core.io.support.ResourcePatternResolver;

/**
 * Strategy interface to ResourcePatterResovler,Allows IOResourceLoader and ResourcePatternResolver
 * resolving IOResource through at their API.
 *
 */
public interface IOResourcePatternResolver extends ResourceLoader, ResourcePatternResolver {


	/**
	 * Narrows the result to IOResource[] so matched resources support release.
	 */
	@Override
	IOResource[] getResources(String locationPattern)
			throws IOException;

}
