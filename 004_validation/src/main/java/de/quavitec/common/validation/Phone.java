/*
 * Phone number constraint for fields and parameters, checked by PhoneValidator. In ConstraintsTest
 * a leading plus, spaces and a slash pass, while empty values and letters fail. In multiple mode,
 * a trailing empty entry or an entry of just 12 fails.
 */
package de.quavitec.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Constraint(validatedBy = PhoneValidator.class)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Phone {

	String message() default "Invalid phone number!";

	// With multiple a comma separated list of numbers is accepted.
	boolean multiple() default false;

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
