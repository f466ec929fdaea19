/*
 * Declares a field or parameter constraint that checks a Duration lies within an inclusive
 * millisecond range.
 */
package de.quavitec.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Constraint(validatedBy = DurationIntervalValidator.class)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DurationInterval {

	// Bean Validation fills {min} and {max} in this message from the annotation's own attribute
	// values.
	String message() default "Duration must be between {min}ms and {max}ms!";

	// The defaults are the extreme long values, so leaving out min or max leaves that side of the
	// range open.
	long min() default Long.MIN_VALUE;

	long max() default Long.MAX_VALUE;

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
