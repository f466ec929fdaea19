package de.quavitec.common.authentication.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Implementation of UserSessionId Servlet API based on Session.
 *
 *
 */
@HttpSessionAuthenticator
public class HttpServletSessionAuthenticator<T extends UserSessionId> implements HttpServletAuthenticator<T> {

	private static final String SESSION_ATTRIBUTE_KEY = "userSessionId";

	private final String sessionAttributeKey;

	public HttpServletSessionAuthenticator() {
		this(SESSION_ATTRIBUTE_KEY);
	}

	public HttpServletSessionAuthenticator(String sessionAttributeKey) {
		// The key is checked here, at construction, instead of on every request.
		if (sessionAttributeKey == null || sessionAttributeKey.isEmpty())
			throw new IllegalArgumentException("sessionAttributeKey must not be null or empty!");
		this.sessionAttributeKey = sessionAttributeKey;
	}

	@Override
	public void createLoggedInSession(T userSessionId, HttpServletRequest req, HttpServletResponse resp) {

		if (userSessionId == null) {
			destroyLoggedInSession(req, resp);
			return;
		}

		// getSession() creates a session when none exists. changeSessionId needs an existing
		// session.
		HttpSession session = req.getSession();

		/**
		 * Renew session-id to prevent session fixation, see
		 * https://en.wikipedia.org/wiki/Session_fixation Only supported in
		 * servlet api 3.1 and above
		 */
		req.changeSessionId();

		// changeSessionId keeps the same session object and only renews its id. The attribute set
		// here lands in the renewed session.
		session.setAttribute(sessionAttributeKey, userSessionId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T getLoggedInSession(HttpServletRequest req, HttpServletResponse resp) {
		// Passing false means an anonymous request never creates a session.
		HttpSession session = req.getSession(false);

		if (session == null)
			return null;

		// An attribute of another type counts as logged out instead of failing on the cast. The
		// cast to T itself is unchecked.
		Object obj = session.getAttribute(sessionAttributeKey);
		// Account out of Session doesn't exist-> null-> non-logged-in
		return obj == null || !UserSessionId.class.isAssignableFrom(obj.getClass()) ? null : (T) obj;
	}

	@Override
	public void destroyLoggedInSession(HttpServletRequest req, HttpServletResponse resp) {
		HttpSession session = req.getSession(false);

		// Without a session there is nothing to clear, and none is created.
		if (session != null) {
			session.removeAttribute(sessionAttributeKey);
			/*
			 * Renew session-id to prevent session fixation, see
			 * https://en.wikipedia.org/wiki/Session_fixation Only supported in
			 * servlet api 3.1 and above
			 */
			req.changeSessionId();
			session.invalidate();
		}
	}

	public String getSessionAttributeKey() {
		return sessionAttributeKey;
	}
}
