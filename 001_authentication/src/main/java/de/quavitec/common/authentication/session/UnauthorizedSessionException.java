package de.quavitec.common.authentication.session;

/**
 * Indicates that a request has no logged in {@link UserSessionId}.
 * @see HttpServletAuthenticator#getLoggedInSessionOrThrow(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
 */
public class UnauthorizedSessionException extends Exception {
	private static final long serialVersionUID = 4310851961235407925L;
}
