/*
 * Declares how a logged-in user session id is stored on, read from and removed from a servlet
 * request and response. The default method turns a missing session into an
 * UnauthorizedSessionException.
 */
package de.quavitec.common.authentication.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet API authenticator supporting UserSessionIds
 *
 */
public interface HttpServletAuthenticator<T extends UserSessionId> {

	public void createLoggedInSession(T userSessionId, HttpServletRequest req, HttpServletResponse resp);

	public T getLoggedInSession(HttpServletRequest req, HttpServletResponse resp);

	public default T getLoggedInSessionOrThrow(HttpServletRequest req, HttpServletResponse resp)
			throws UnauthorizedSessionException {
		T ret = getLoggedInSession(req, resp);
		// Null is the only value treated as not logged in here.
		if (ret == null)
			throw new UnauthorizedSessionException();
		return ret;
	}

	public void destroyLoggedInSession(HttpServletRequest req, HttpServletResponse resp);

}
