/*
 * Checks the password strength rule with a minimum length of 8 and three boolean requirements.
 * Lacking the length, a digit, an uppercase letter or a special character each makes a password
 * weak. With all three flags off, a lowercase word passes.
 */
package de.quavitec.common.authentication;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PasswordUtilTest {

	@Test
	void passwordFailingAnyRuleIsWeak() {
		assertFalse(PasswordUtil.isWeakPassword("Secret-123", 8, true, true, true));
		assertTrue(PasswordUtil.isWeakPassword("Sec-123", 8, true, true, true));
		assertTrue(PasswordUtil.isWeakPassword("Secret-abc", 8, true, true, true));
		assertTrue(PasswordUtil.isWeakPassword("secret-123", 8, true, true, true));
		assertTrue(PasswordUtil.isWeakPassword("Secret1234", 8, true, true, true));
		assertFalse(PasswordUtil.isWeakPassword("secretabc", 8, false, false, false));
	}
}
