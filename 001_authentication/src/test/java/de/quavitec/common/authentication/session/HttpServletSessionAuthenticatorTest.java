/*
 * Checks the HttpSession based authenticator. Login stores the user under its session attribute
 * key and changes the session id. Logout removes the user, so the throwing getter raises
 * UnauthorizedSessionException. A missing attribute, or one holding a value of another type,
 * yields null.
 */
package de.quavitec.common.authentication.session;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class HttpServletSessionAuthenticatorTest {

	private final HttpServletSessionAuthenticator<UserSessionId> authenticator = new HttpServletSessionAuthenticator<>();
	private final MockHttpServletRequest request = new MockHttpServletRequest();
	private final MockHttpServletResponse response = new MockHttpServletResponse();

	@Test
	void loginRenewsSessionIdAndLogoutClearsIt() {
		UserSessionId user = new UserSessionId() {
		};
		// Creating an anonymous session first lets the test see that login switches to a new
		// session id.
		String anonymousId = request.getSession().getId();
		authenticator.createLoggedInSession(user, request, response);
		assertNotEquals(anonymousId, request.getSession().getId());
		assertSame(user, authenticator.getLoggedInSession(request, response));

		authenticator.destroyLoggedInSession(request, response);
		assertThrows(UnauthorizedSessionException.class,
				() -> authenticator.getLoggedInSessionOrThrow(request, response));
	}

	@Test
	void anonymousOrForeignSessionIsNotLoggedIn() {
		assertNull(authenticator.getLoggedInSession(request, response));
		// Looking up a login must not create a session as a side effect.
		assertNull(request.getSession(false));

		// A value of another type under the same key counts as not logged in.
		request.getSession().setAttribute(authenticator.getSessionAttributeKey(), "not a user");
		assertNull(authenticator.getLoggedInSession(request, response));
	}
}
