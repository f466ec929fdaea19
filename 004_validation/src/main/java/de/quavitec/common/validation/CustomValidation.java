package de.quavitec.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Constraint(validatedBy = CustomValidator.class)
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CustomValidation {

	String message() default "Custom validation failed!";

	// Name of a parameterless method returning boolean, searched in the validated type and its superclasses.
	String method();

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
