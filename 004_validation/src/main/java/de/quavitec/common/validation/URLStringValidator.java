/*
 * Accepts non-empty strings that java.net.URL can parse; null is valid.
 */
package de.quavitec.common.validation;

import java.net.URL;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class URLStringValidator implements ConstraintValidator<URLString, String> {

	@Override
	public void initialize(URLString annotation) {
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext ctx) {
		if (value == null) {
			return true;
		}
		if (value.isEmpty()){
			return false;
		}
		
		try {
			new URL(value);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

}
