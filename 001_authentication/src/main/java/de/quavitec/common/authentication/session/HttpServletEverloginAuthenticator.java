package de.quavitec.common.authentication.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Adapter for UserSessionId Servlet API supporting arbitrary stores. Supports
 * features like "auto-Login". A "everlogin" cookie/token can be set so the
 * user doesn't need to authenticate again in the future. As a fallback the
 * everlogin-token is checked if no login session is provided by the delegate.
 *
 * Revoking of everlogin entries happens explicitly through the
 * {@link #invalidateAllEverlogins(UserSessionId)} method or implicitly if
 * the everlogin token no longer resolves in
 * {@link #getUserSessionForCookieToken(String, HttpServletRequest)}.
 *
 *
 * @param <T>
 *            the {@link UserSessionId} type
 */
public abstract class HttpServletEverloginAuthenticator<T extends UserSessionId>
		extends HttpServletCookieAuthenticator<T> {

	private static final String EVERLOGIN_COOKIE_NAME = "sli";

	private final HttpServletAuthenticator<T> delegate;

	public HttpServletEverloginAuthenticator(HttpServletAuthenticator<T> delegate, int everloginCookieMaxAge) {
		this(EVERLOGIN_COOKIE_NAME, delegate, everloginCookieMaxAge);
	}

	public HttpServletEverloginAuthenticator(String everloginCookieName, HttpServletAuthenticator<T> delegate,
			int everloginCookieMaxAge) {
		// The inherited cookie logic runs under the everlogin name and max age. The regular
		// session belongs entirely to the delegate.
		super(everloginCookieName, everloginCookieMaxAge);
		this.delegate = delegate;

	}

	/**
	 * Creates the regular session and the everlogin cookie for the
	 * {@link de.quavitec.common.authentication.session.UserSessionId}
	 * @param userSession
	 * @param req
	 * @param resp
	 */
	public final void createLoggedInSessionWithEverlogin(T userSession, HttpServletRequest req,
			HttpServletResponse resp) {
		createLoggedInSession(userSession, req, resp);
		renewEverloginCookie(userSession, req, resp);
	}

	public final void renewEverloginCookie(T userSession, HttpServletRequest req, HttpServletResponse resp) {
		// This must call super: the override of createLoggedInSession only reaches the delegate
		// and would write no everlogin cookie.
		super.createLoggedInSession(userSession, req, resp);
	}

	@Override
	public final void createLoggedInSession(T userSessionId, HttpServletRequest req, HttpServletResponse resp) {
		// This creates only the delegate session. No everlogin cookie is written, so a plain login
		// is not remembered.
		delegate.createLoggedInSession(userSessionId, req, resp);
	}

	@Override
	public final T getLoggedInSession(HttpServletRequest req, HttpServletResponse resp) {
		// Try regular session First
		T userSessionId = delegate.getLoggedInSession(req, resp);

		if (userSessionId != null)
			return userSessionId;

		// Try Everlogin
		userSessionId = super.getLoggedInSession(req, resp);

		// A resolved everlogin recreates the delegate session, so later requests succeed on the
		// delegate first. The superclass has already refreshed the everlogin cookie.
		if (userSessionId != null) {
			// Also re-create regular session
			createLoggedInSession(userSessionId, req, resp);
		}
		return userSessionId;
	}

	@Override
	public final void destroyLoggedInSession(HttpServletRequest req, HttpServletResponse resp) {
		// Logout clears both the delegate session and the everlogin cookie. It also invalidates
		// the everlogin token.
		delegate.destroyLoggedInSession(req, resp);
		super.destroyLoggedInSession(req, resp);
	}

	/**
	 * Explicitly removes all everlogin cookie tokens of the given
	 * UserSessionId. (Revokes permission on re-login).
	 */
	public abstract void invalidateAllEverlogins(UserSessionId userSessionId);
}
