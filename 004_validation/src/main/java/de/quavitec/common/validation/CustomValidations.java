/*
 * Bundles several CustomValidation annotations into one value array, so a type can carry more than
 * one method-based check.
 */
package de.quavitec.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CustomValidations {

	CustomValidation[] value();

}
