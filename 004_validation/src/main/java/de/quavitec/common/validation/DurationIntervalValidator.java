/*
 * Checks a Duration against the inclusive bounds read once from DurationInterval; a null Duration
 * counts as valid.
 */
package de.quavitec.common.validation;

import java.time.Duration;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class DurationIntervalValidator implements ConstraintValidator<DurationInterval, Duration> {

	private long min;

	private long max;

	@Override
	public void initialize(DurationInterval annotation) {
		min = annotation.min();
		max = annotation.max();
	}

	@Override
	public boolean isValid(Duration value, ConstraintValidatorContext ctx) {
		if (value == null) {
			return true;
		}

		// toMillis truncates, so a Duration of 1,999,999 ns counts as 1 ms; a bound of min 2 then
		// rejects it.
		long millis = value.toMillis();
		return (millis >= min && millis <= max);
	}
}
