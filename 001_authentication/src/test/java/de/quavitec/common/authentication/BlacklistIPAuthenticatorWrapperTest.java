/*
 * Checks the IP blacklist wrapper around a properties password authenticator. Failed logins are
 * counted per remote address, and enough failures ban that address. A banned address is refused
 * even with correct credentials while other addresses still log in. A ban ends on unban or after
 * the ban time. Both tests share one wrapper, and the second relies on sleeps, so it takes a few
 * seconds.
 */
package de.quavitec.common.authentication;

import static de.quavitec.common.authentication.PropertiesPasswordAuthenticatorTest.authenticator;
import static de.quavitec.common.authentication.PropertiesPasswordAuthenticatorTest.basicLogin;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class BlacklistIPAuthenticatorWrapperTest {

	/**
	 * With these arguments the tests expect a ban after the second failed login from one address
	 * and its lapse within 1.1 seconds.
	 */
	private final BlacklistIPAuthenticatorWrapper wrapper = new BlacklistIPAuthenticatorWrapper(
			authenticator("admin", "secret"), 1, 2);

	@Test
	void ipIsBannedAfterRetriesUntilUnbanned() throws Exception {
		InetAddress ip = InetAddress.getByName("10.0.0.1");
		// A single failure lists the address as blacklisted but does not ban it yet.
		assertFalse(wrapper.isValid(basicLogin("10.0.0.1", "admin", "wrong")));
		assertTrue(wrapper.isBlacklisted(ip));
		assertFalse(wrapper.isBanned(ip));
		assertFalse(wrapper.isValid(basicLogin("10.0.0.1", "admin", "wrong")));
		assertTrue(wrapper.isBanned(ip));

		// While banned, the right password still fails from this address, but another address is
		// unaffected.
		assertFalse(wrapper.isValid(basicLogin("10.0.0.1", "admin", "secret")));
		assertTrue(wrapper.isValid(basicLogin("10.0.0.2", "admin", "secret")));

		assertTrue(wrapper.unban(ip));
		assertTrue(wrapper.isValid(basicLogin("10.0.0.1", "admin", "secret")));
	}

	@Test
	void banLapsesAfterBantimeAndGcTidiesOldEntries() throws Exception {
		InetAddress first = InetAddress.getByName("10.0.0.1");
		InetAddress second = InetAddress.getByName("10.0.0.2");
		for (int i = 0; i < 2; i++) {
			wrapper.isValid(basicLogin("10.0.0.1", "admin", "wrong"));
			wrapper.isValid(basicLogin("10.0.0.2", "admin", "wrong"));
		}
		assertTrue(wrapper.isBanned(first));
		// Sleeping past the ban time ends the ban without any unban call.
		Thread.sleep(1100);
		assertFalse(wrapper.isBanned(first));
		assertTrue(wrapper.isValid(basicLogin("10.0.0.1", "admin", "secret")));

		// an old entry counts its failures anew
		wrapper.isValid(basicLogin("10.0.0.1", "admin", "wrong"));
		assertFalse(wrapper.isBanned(first));

		// the GC thread runs every second bantime
		for (int i = 0; i < 30 && wrapper.isBlacklisted(second); i++)
			Thread.sleep(100);
		// The loop polls at most 30 times at 100 ms, so the second address, untouched since its
		// failures, must be cleared within about three seconds.
		assertFalse(wrapper.isBlacklisted(second));
	}

	@Test
	void invalidSettingsAreRefused() {
		// A negative ban time and zero retries are both rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> wrapper.setBantimeSeconds(-1));
		assertThrows(IllegalArgumentException.class, () -> wrapper.setRetries(0));
	}
}
