/*
 * Keeps a user session as an opaque token in a secure cookie; subclasses turn a session id into a
 * token, resolve a token back to a session id using the client addresses, and invalidate tokens.
 * Every successful read re-sends the cookie with the configured max age. Creating with a null id
 * acts as logout. Destroying always sends a zero-age cookie and then, if the client sent a token,
 * invalidates it in the backend.
 */
package de.quavitec.common.authentication.session;

import de.quavitec.common.authentication.HttpServletExtractIp;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementation of UserSessionId Servlet API based on Cookie.
 * Always sets SECURE cookies.
 *
 */
public abstract class HttpServletCookieAuthenticator<T extends UserSessionId> implements HttpServletAuthenticator<T> {

	private static final String SESSION_COOKIE_KEY = "usi";

	/**
	 * A negative max age makes the cookie last only until the browser closes.
	 */
	private static final int MAX_AGE_SESSION = -1;

	private final String sessionCookieKey;

	private final int maxAge;

	public HttpServletCookieAuthenticator() {
		this(SESSION_COOKIE_KEY, MAX_AGE_SESSION);
	}

	/**
	 * cookieMaxAge follows Cookie.setMaxAge: negative for a browser-session cookie, zero to
	 * delete, positive for seconds until expiry.
	 */
	public HttpServletCookieAuthenticator(String sessionCookieKey, int cookieMaxAge) {
		this.sessionCookieKey = sessionCookieKey;
		this.maxAge = cookieMaxAge;
	}

	@Override
	public void createLoggedInSession(T userSessionId, HttpServletRequest req, HttpServletResponse resp) {
		// A null session id is handled as a logout rather than an error.
		if (userSessionId == null) {
			destroyLoggedInSession(req, resp);
			return;
		}

		String token = getCookieTokenForUserSession(userSessionId, req);

		// Empty tokens are rejected because getLoggedInSession treats an empty cookie value as no
		// session, so such a login would never be recognised.
		if (token == null || token.isEmpty())
			throw new IllegalArgumentException("Generated token for UserSessionId must not be null or empty!");

		renewCookie(token, req, resp);

	}

	@Override
	public T getLoggedInSession(HttpServletRequest req, HttpServletResponse resp) {
		String token = extractValueFromCookie(sessionCookieKey, req);

		if (token == null || token.isEmpty())
			return null;
		// The cookie is renewed before the token is resolved, so it is re-sent even when the
		// subclass returns null for it.
		renewCookie(token, req, resp);

		return getUserSessionForCookieToken(token, req);
	}

	protected void renewCookie(String token, HttpServletRequest req, HttpServletResponse resp) {
		// Reusing the same cookie name replaces the client's cookie. With a max age of 3600,
		// expiry moves to one hour after this response.
		Cookie cookie = new Cookie(sessionCookieKey, token);
		cookie.setMaxAge(maxAge);

		setCommonCookieAttributes(cookie);

		resp.addCookie(cookie);
	}

	/**
	 * Returns the value of the first cookie with a matching name, or null if there are no cookies
	 * or none match. cookieKey must not be null.
	 */
	public static String extractValueFromCookie(String cookieKey, HttpServletRequest req) {
		Cookie[] cookies = req.getCookies();
		String token = null;
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (cookieKey.equals(cookie.getName())) {
					token = cookie.getValue();
					break;
				}
			}
		}
		return token;
	}

	@Override
	public void destroyLoggedInSession(HttpServletRequest req, HttpServletResponse resp) {

		final String token = extractValueFromCookie(sessionCookieKey, req);

		Cookie deleteCookie = new Cookie(sessionCookieKey, null);
		setCommonCookieAttributes(deleteCookie);

		// A max age of 0 tells the browser to delete the cookie. It gets the same common
		// attributes as a renewed cookie.
		deleteCookie.setMaxAge(0);
		resp.addCookie(deleteCookie);

		// When no token was sent, only the deletion cookie goes out and the backend is not called.
		if (token != null && !token.isEmpty())
			invalidateToken(token);
	}

	protected void setCommonCookieAttributes(Cookie cookie) {
		// Subclasses can override this to add attributes. Both renewal and deletion cookies pass
		// through it.
		cookie.setSecure(true);
	}

	protected String getCookieTokenForUserSession(UserSessionId userSessionId, HttpServletRequest req) {
		// Passes both the container's remote address and the address from HttpServletExtractIp,
		// leaving the choice to the subclass.
		return getCookieTokenForUserSession(userSessionId, req.getRemoteAddr(), HttpServletExtractIp.getRemoteAddr(req));
	}

	protected T getUserSessionForCookieToken(String token, HttpServletRequest req) {
		return getUserSessionForCookieToken(token, req.getRemoteAddr(), HttpServletExtractIp.getRemoteAddr(req));
	}

	/**
	 * Create cookie token out of UserSessionId and the client addresses.
	 * E.g. this could be stored with the UserSession
	 *
	 * @param userSessionId
	 * @param remoteAddr
	 * @param extractedIp
	 */
	protected abstract String getCookieTokenForUserSession(UserSessionId userSessionId, String remoteAddr,
			String extractedIp);

	/**
	 *
	 * Rebuild / resolve UserSessionId
	 *
	 * @param token
	 * @param remoteAddr
	 * @param extractedIp
	 */
	@SuppressWarnings("squid:S1172")
	protected abstract T getUserSessionForCookieToken(String token, String remoteAddr, String extractedIp);

	/**
	 * Called on destroy session for backend implementation to invalidate the
	 * cookie token
	 */
	protected abstract void invalidateToken(String token);

	public final String getCookieName() {
		return sessionCookieKey;
	}

}
