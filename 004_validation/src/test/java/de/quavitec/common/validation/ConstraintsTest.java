/*
 * Runs the default Bean Validation validator over a bean with one field per custom constraint,
 * setting one field at a time so each check sees only that field. Valid values must give no
 * message and invalid ones exactly one. The last test covers class-level CustomValidation. Only
 * the method returning false is reported, and a private method in the superclass is found as well.
 * A missing method, or one not returning boolean, makes validation throw ValidationException.
 */
package de.quavitec.common.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.ValidationException;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;

class ConstraintsTest {

	/**
	 * One validator is built for the class and shared. The other fields of each fresh Bean stay
	 * null, so every assertValid call also proves that each constraint accepts null.
	 */
	private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

	static class Bean {
		@DurationInterval(min = 1000, max = 5000)
		Duration timeout;
		@URIString
		String uri;
		@URLString
		String url;
		@Phone
		String phone;
		@Phone(multiple = true)
		String phones;
		@Email
		String email;
		@Email(multiple = true)
		String emails;
		@FutureTemporal
		ZonedDateTime due;
		@NotNullElement
		Object elements;
	}

	/** Validates one field of a fresh bean set to value and returns the messages of its violations. */
	private static Set<String> violations(String field, Object value) throws Exception {
		Bean bean = new Bean();
		// Reflection can set the package-private field because the test shares its package.
		Bean.class.getDeclaredField(field).set(bean, value);
		return VALIDATOR.validate(bean).stream().map(ConstraintViolation::getMessage).collect(Collectors.toSet());
	}

	private static void assertValid(String field, Object... values) throws Exception {
		for (Object value : values)
			assertEquals(Collections.emptySet(), violations(field, value), field + "=" + value);
	}

	private static void assertInvalid(String field, Object... values) throws Exception {
		// Requiring exactly one violation also proves that the other null fields add none.
		for (Object value : values)
			assertEquals(1, violations(field, value).size(), field + "=" + value);
	}

	@Test
	void durationIntervalIsInclusiveAndNamesBounds() throws Exception {
		// Both bounds, 1000 ms and 5000 ms, lie inside the interval.
		assertValid("timeout", null, Duration.ofMillis(1000), Duration.ofMillis(5000));
		assertInvalid("timeout", Duration.ofMillis(999));
		// The message names both bounds in milliseconds; 6 seconds is 6000 ms, above the 5000 ms
		// maximum.
		assertEquals(Collections.singleton("Duration must be between 1000ms and 5000ms!"),
				violations("timeout", Duration.ofSeconds(6)));
	}

	@Test
	void uriString() throws Exception {
		assertValid("uri", null, "https://example.org/a?b=c", "foo/bar");
		assertInvalid("uri", "", "a b");
	}

	@Test
	void urlString() throws Exception {
		assertValid("url", null, "https://example.org/a");
		assertInvalid("url", "", "example.org/a");
	}

	@Test
	void phone() throws Exception {
		assertValid("phone", null, "+49 30/123456");
		assertInvalid("phone", "", "12ab45");
		assertValid("phones", "+49 301234,030 98765");
		assertInvalid("phones", "+49 301234,", "030 98765,12");
	}

	@Test
	void email() throws Exception {
		assertValid("email", null, "jane@example.org");
		assertInvalid("email", "jane@example", "jane example@example.org");
		assertValid("emails", "jane@example.org, John <john@example.com>");
		assertInvalid("emails", "jane@example.org, john@example", ",");
	}

	@Test
	void futureTemporal() throws Exception {
		assertValid("due", null, ZonedDateTime.now().plusMinutes(1));
		assertInvalid("due", ZonedDateTime.now().minusMinutes(1));
	}

	@Test
	void notNullElement() throws Exception {
		assertValid("elements", null, new String[] { "a" }, Arrays.asList("a", "b"));
		assertInvalid("elements", new String[] { "a", null }, Arrays.asList("a", null));
		// A Map value makes validation throw ValidationException rather than report a violation.
		assertThrows(ValidationException.class, () -> violations("elements", Collections.emptyMap()));
	}

	static class Base {
		/**
		 * The method is private and unused from Java's point of view, yet it is found by name from
		 * the subclass's CustomValidation.
		 */
		@SuppressWarnings("unused")
		private boolean baseValid() {
			return true;
		}
	}

	@CustomValidations({ @CustomValidation(method = "baseValid", message = "base"),
			@CustomValidation(method = "ownValid", message = "own") })
	static class Checked extends Base {
		boolean ownValid() {
			return false;
		}
	}

	@CustomValidation(method = "missing")
	static class Missing {
	}

	/**
	 * toString exists but returns String rather than boolean.
	 */
	@CustomValidation(method = "toString")
	static class NotBoolean {
	}

	@Test
	void customValidationsReportOnlyFailingMethod() {
		Set<ConstraintViolation<Checked>> violations = VALIDATOR.validate(new Checked());
		assertEquals(1, violations.size());
		assertEquals("own", violations.iterator().next().getMessage());
		assertThrows(ValidationException.class, () -> VALIDATOR.validate(new Missing()));
		assertThrows(ValidationException.class, () -> VALIDATOR.validate(new NotBoolean()));
	}
}
