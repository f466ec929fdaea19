/*
 * Accepts a ZonedDateTime only when it lies strictly after the current moment; null is valid.
 */
package de.quavitec.common.validation;

import java.time.Instant;
import java.time.ZonedDateTime;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class FutureValidator implements ConstraintValidator<FutureTemporal, ZonedDateTime> {

	@Override
	public void initialize(FutureTemporal annotation) {
		// intentionally empty : nothing to initialize
	}
	
	@Override
	public boolean isValid(ZonedDateTime value, ConstraintValidatorContext ctx) {
		if (value == null) {
			return true;
		}
		// Converting to an Instant compares absolute points in time, so the zone of the value has
		// no effect; a value equal to now fails.
		Instant valueInstant = Instant.from(value);
		Instant now = Instant.now();
		return valueInstant.isAfter(now);
	}
}
