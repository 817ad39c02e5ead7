package org.zenritec.core.io;

import java.io.IOException;

import org.springframework.core.io.InputStreamSource;
import org.springframework.core.io.Resource;

/**
 * Extended interface for a resource abstraction whose content is accessible through a
 * stream.
 *
 */
public interface IOResource extends Resource , InputStreamSource {


	@Override
	boolean isReadable();

	@Override
	boolean isOpen();


	/**
	 * Narrows the return type so relative resources stay IOResource.
	 */
	@Override
	IOResource createRelative(String relativePath)
			throws IOException;

	/**
	 * Release resource
	 */
	void release();
}
