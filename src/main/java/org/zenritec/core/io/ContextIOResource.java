package org.zenritec.core.io;

import org.springframework.core.io.ContextResource;

/**
 * Extended interface for a resources that has a context
 *
 */
public interface ContextIOResource extends ContextResource , IOResource {


}
