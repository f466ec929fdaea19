/*
 * Accepts any non-empty string that java.net.URI can parse, relative references included; null is
 * valid.
 */
package de.quavitec.common.validation;

import java.net.URI;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class URIStringValidator implements ConstraintValidator<URIString, String> {

	@Override
	public void initialize(URIString annotation) {
		// intentionally empty : nothing to initialize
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
			new URI(value);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

}
