package org.zenritec.core.web.remote;

/**
 * Base of the filters a remote API method names in @RemoteApiFilter and @RemoteApiFilterExclude.
 */
public abstract class AbstractRemoteApiFilter {

}
