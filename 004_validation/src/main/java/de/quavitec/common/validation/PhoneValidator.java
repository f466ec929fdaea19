/*
 * Validates phone numbers as an optional plus and one to three digits, then at least five digits,
 * slashes or spaces. Null is valid; an empty string is not.
 */
package de.quavitec.common.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class PhoneValidator implements ConstraintValidator<Phone, String> {

	private boolean multiple;

	@Override
	public void initialize(Phone annotation) {
		multiple = annotation.multiple();
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext ctx) {
		if (value == null) {
			return true;
		}
		if(value.isEmpty()){
			return false;
		}
		
		if(multiple){
			// comma separated list of numbers, no trailing comma
			return value.matches("((\\+[0-9]{1,3})?[0-9/ ]{5,}(,|$))+(?<!,)");
		}
		
		return value.matches("(\\+[0-9]{1,3})?[0-9/ ]{5,}");
	}

}
