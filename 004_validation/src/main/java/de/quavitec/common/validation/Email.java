/*
 * Bean Validation constraint for e-mail addresses on fields and parameters, checked by
 * EmailValidator. In ConstraintsTest null passes, and a list entry may carry a display name with
 * the address in angle brackets.
 */
package de.quavitec.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Constraint(validatedBy = EmailValidator.class)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Email {

	String message() default "Invalid email address!";

	// With multiple a comma separated list of addresses is accepted.
	boolean multiple() default false;

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
