/*
 * Checks the cookie authenticator through a subclass that keeps its tokens in a HashMap. Login
 * stores a random token and sends it in a secure cookie named usi, and a request carrying that
 * cookie resolves to the same session object. Logout expires the cookie and drops the token. A
 * subclass returning an empty token makes login fail with IllegalArgumentException before any
 * cookie is written. The everlogin test reuses the map class as its token store.
 */
package de.quavitec.common.authentication.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import de.quavitec.common.authentication.SaltUtil;

class HttpServletCookieAuthenticatorTest {

	/** Keeps the tokens in memory, as a caller's subclass keeps them in its store. */
	static class MapCookieAuthenticator extends HttpServletCookieAuthenticator<UserSessionId> {
		/**
		 * Token to session lookup shared by the three overrides; invalidateToken removes entries,
		 * which is why logout leaves the map empty.
		 */
		final Map<String, UserSessionId> tokens = new HashMap<>();

		@Override
		protected String getCookieTokenForUserSession(UserSessionId userSessionId, String remoteAddr, String extractedIp) {
			// Each login draws a new 32-character token, so two logins of one session give two
			// entries.
			String token = SaltUtil.createRandomString(32);
			tokens.put(token, userSessionId);
			return token;
		}

		@Override
		protected UserSessionId getUserSessionForCookieToken(String token, String remoteAddr, String extractedIp) {
			return tokens.get(token);
		}

		@Override
		protected void invalidateToken(String token) {
			tokens.remove(token);
		}
	}

	@Test
	void cookieCarriesTokenUntilLogout() {
		MapCookieAuthenticator authenticator = new MapCookieAuthenticator();
		// An empty anonymous UserSessionId is enough, since the checks compare by identity with
		// assertSame.
		UserSessionId user = new UserSessionId() {
		};
		MockHttpServletResponse loginResponse = new MockHttpServletResponse();
		authenticator.createLoggedInSession(user, new MockHttpServletRequest(), loginResponse);
		Cookie cookie = loginResponse.getCookie("usi");
		assertTrue(cookie.getSecure());
		assertTrue(authenticator.tokens.containsKey(cookie.getValue()));

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(cookie);
		assertSame(user, authenticator.getLoggedInSession(request, new MockHttpServletResponse()));

		MockHttpServletResponse logoutResponse = new MockHttpServletResponse();
		authenticator.destroyLoggedInSession(request, logoutResponse);
		// Logout sends the usi cookie again with max age zero, telling the browser to delete it.
		assertEquals(0, logoutResponse.getCookie("usi").getMaxAge());
		assertTrue(authenticator.tokens.isEmpty());
		// With the token gone from the map, the cookie still on the request no longer resolves.
		assertNull(authenticator.getLoggedInSession(request, new MockHttpServletResponse()));
	}

	@Test
	void emptyTokenIsRefused() {
		MapCookieAuthenticator authenticator = new MapCookieAuthenticator() {
			@Override
			protected String getCookieTokenForUserSession(UserSessionId id, String remoteAddr, String extractedIp) {
				return "";
			}
		};
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertThrows(IllegalArgumentException.class, () -> authenticator
				.createLoggedInSession(new UserSessionId() {
				}, new MockHttpServletRequest(), response));
		// No usi cookie is set when the token is refused.
		assertNull(response.getCookie("usi"));
	}
}
