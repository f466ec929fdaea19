/*
 * Checks which client address is taken from a servlet request: the remote address by default, the
 * first X-Forwarded-For entry when that header is present, and null for a null request.
 */
package de.quavitec.common.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class HttpServletExtractIpTest {

	@Test
	void firstForwardedEntryWinsOverRemoteAddress() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setRemoteAddr("10.0.0.9");
		assertEquals("10.0.0.9", HttpServletExtractIp.getRemoteAddr(request));

		request.addHeader("X-Forwarded-For", "203.0.113.7,10.0.0.1");
		assertEquals("203.0.113.7", HttpServletExtractIp.getRemoteAddr(request));
		assertNull(HttpServletExtractIp.getRemoteAddr(null));
	}
}
