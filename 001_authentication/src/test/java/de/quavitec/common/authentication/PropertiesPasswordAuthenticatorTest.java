/*
 * Checks HTTP Basic authentication against a user and password held in Properties, and provides
 * the two helpers the blacklist wrapper test imports. Matching credentials in a Basic header pass,
 * and the user name is read even with an empty password. A missing header, a Bearer header, or
 * properties lacking either key are refused.
 */
package de.quavitec.common.authentication;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class PropertiesPasswordAuthenticatorTest {

	/**
	 * Builds an authenticator over fresh Properties through an anonymous subclass overriding
	 * getProperties. A null user or password leaves that key unset, which the last test uses for
	 * incomplete configuration.
	 */
	static PropertiesPasswordAuthenticator authenticator(String user, String pass) {
		final Properties properties = new Properties();
		if (user != null)
			properties.setProperty(PropertiesPasswordAuthenticator.PROP_KEY_USER, user);
		if (pass != null)
			properties.setProperty(PropertiesPasswordAuthenticator.PROP_KEY_PASS, pass);
		return new PropertiesPasswordAuthenticator() {
			@Override
			protected Properties getProperties() {
				return properties;
			}
		};
	}

	/**
	 * Builds a request from the given remote address carrying a Basic header, with user and
	 * password joined by a colon and Base64 encoded from UTF-8 bytes, so the accented password
	 * below is matched.
	 */
	static MockHttpServletRequest basicLogin(String remoteAddr, String user, String pass) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setRemoteAddr(remoteAddr);
		request.addHeader("Authorization", "Basic " + Base64.encodeBase64String((user + ":" + pass).getBytes(UTF_8)));
		return request;
	}

	@Test
	void basicHeaderIsCheckedAgainstProperties() {
		PropertiesPasswordAuthenticator authenticator = authenticator("admin", "sécret");
		MockHttpServletRequest request = basicLogin("10.0.0.1", "admin", "sécret");
		assertTrue(authenticator.isValid(request));
		assertEquals("admin", authenticator.getUser(request));

		assertFalse(authenticator.isValid(basicLogin("10.0.0.1", "admin", "wrong")));

		// the password runs to the end, colons and all, and may be empty
		assertTrue(authenticator("admin", "se:cret:").isValid(basicLogin("10.0.0.1", "admin", "se:cret:")));
		assertEquals("admin", authenticator.getUser(basicLogin("10.0.0.1", "admin", "")));
	}

	@Test
	void missingOrForeignHeaderAndIncompletePropertiesAreRejected() {
		PropertiesPasswordAuthenticator authenticator = authenticator("admin", "secret");
		MockHttpServletRequest request = new MockHttpServletRequest();
		assertFalse(authenticator.isValid(request));
		assertNull(authenticator.getUser(request));
		request.addHeader("Authorization", "Bearer YWRtaW46c2VjcmV0");
		assertFalse(authenticator.isValid(request));

		// The two-argument isValid checks credentials directly, without a request.
		assertFalse(authenticator(null, "secret").isValid("admin", "secret"));
		assertFalse(authenticator("admin", null).isValid("admin", "secret"));
	}
}
