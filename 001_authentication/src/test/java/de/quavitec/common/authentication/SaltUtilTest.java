/*
 * Checks that SaltUtil.createSalt yields 255 characters from A-Z, a-z and 0-9, and that
 * createRandomString yields the asked length, an empty string for zero, and, without a flag, only
 * Base58 characters.
 */
package de.quavitec.common.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SaltUtilTest {

	@Test
	void randomStringsHaveTheAskedLengthAndAlphabet() {
		String salt = SaltUtil.createSalt();
		assertEquals(255, salt.length());
		assertTrue(salt.matches("[A-Za-z0-9]+"), salt);
		assertEquals(20, SaltUtil.createRandomString(20, false).length());
		assertEquals("", SaltUtil.createRandomString(0));

		String base58 = SaltUtil.createRandomString(500);
		assertEquals(500, base58.length());
		assertTrue(base58.matches("[1-9A-HJ-NP-Za-km-z]+"), base58);
	}
}
