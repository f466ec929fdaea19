/*
 * Checks the everlogin authenticator, which stacks a long-lived cookie named sli on an HttpSession
 * based authenticator. A login with everlogin puts the user into the delegate session and sets the
 * cookie with the configured max age. A later request carrying only that cookie is resolved
 * through the token store and written back into the delegate session. Logout expires the cookie
 * and invalidates the session. A plain login sets no sli cookie, and revoking a user's tokens
 * makes an issued cookie resolve to null.
 */
package de.quavitec.common.authentication.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import de.quavitec.common.authentication.session.HttpServletCookieAuthenticatorTest.MapCookieAuthenticator;

class HttpServletEverloginAuthenticatorTest {

	static class MapEverloginAuthenticator extends HttpServletEverloginAuthenticator<UserSessionId> {
		/**
		 * Token storage is delegated to the cookie test's map authenticator, whose protected
		 * methods are reachable because both classes share a package.
		 */
		final MapCookieAuthenticator store = new MapCookieAuthenticator();
		final HttpServletSessionAuthenticator<UserSessionId> sessions;

		MapEverloginAuthenticator(HttpServletSessionAuthenticator<UserSessionId> sessions) {
			// 3600 is the max age in seconds that the test expects on the sli cookie.
			super(sessions, 3600);
			this.sessions = sessions;
		}

		@Override
		protected String getCookieTokenForUserSession(UserSessionId userSessionId, String remoteAddr, String extractedIp) {
			return store.getCookieTokenForUserSession(userSessionId, remoteAddr, extractedIp);
		}

		@Override
		protected UserSessionId getUserSessionForCookieToken(String token, String remoteAddr, String extractedIp) {
			return store.getUserSessionForCookieToken(token, remoteAddr, extractedIp);
		}

		@Override
		protected void invalidateToken(String token) {
			store.invalidateToken(token);
		}

		@Override
		public void invalidateAllEverlogins(UserSessionId userSessionId) {
			// Revoking removes the session's entry through the map's values view, after which the
			// token lookup returns null.
			store.tokens.values().remove(userSessionId);
		}
	}

	@Test
	void everloginCookieRestoresDelegateSession() {
		// The delegate is a plain session authenticator, kept in a field so the test can query it
		// directly.
		MapEverloginAuthenticator authenticator = new MapEverloginAuthenticator(new HttpServletSessionAuthenticator<>());
		UserSessionId user = new UserSessionId() {
		};
		MockHttpServletRequest loginRequest = new MockHttpServletRequest();
		MockHttpServletResponse loginResponse = new MockHttpServletResponse();
		authenticator.createLoggedInSessionWithEverlogin(user, loginRequest, loginResponse);
		assertSame(user, authenticator.sessions.getLoggedInSession(loginRequest, loginResponse));
		Cookie everlogin = loginResponse.getCookie("sli");
		assertEquals(3600, everlogin.getMaxAge());

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(everlogin);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// This request starts without an HttpSession, so the user can only come from the sli
		// cookie.
		assertSame(user, authenticator.getLoggedInSession(request, response));
		assertSame(user, authenticator.sessions.getLoggedInSession(request, response));

		MockHttpServletResponse logoutResponse = new MockHttpServletResponse();
		authenticator.destroyLoggedInSession(request, logoutResponse);
		assertEquals(0, logoutResponse.getCookie("sli").getMaxAge());
		// A null from getSession(false) shows that logout also invalidated the delegate's
		// HttpSession.
		assertNull(request.getSession(false));
		assertNull(authenticator.getLoggedInSession(request, new MockHttpServletResponse()));
	}

	@Test
	void plainLoginIsNotRememberedAndRevokedTokenNoLongerResolves() {
		MapEverloginAuthenticator authenticator = new MapEverloginAuthenticator(new HttpServletSessionAuthenticator<>());
		UserSessionId user = new UserSessionId() {
		};
		MockHttpServletResponse response = new MockHttpServletResponse();
		authenticator.createLoggedInSession(user, new MockHttpServletRequest(), response);
		// createLoggedInSession alone does not remember the login.
		assertNull(response.getCookie("sli"));

		// renewEverloginCookie issues a cookie for an existing login, which the next line revokes.
		authenticator.renewEverloginCookie(user, new MockHttpServletRequest(), response);
		authenticator.invalidateAllEverlogins(user);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(response.getCookie("sli"));
		assertNull(authenticator.getLoggedInSession(request, new MockHttpServletResponse()));
	}
}
