/*
 * Validates one email address, or a list of them when multiple is set. A null value is valid. Both
 * modes combine strict InternetAddress parsing with a simple pattern that requires text, an @,
 * more text, a dot and more text.
 */
package de.quavitec.common.validation;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class EmailValidator implements ConstraintValidator<Email, String> {

	private boolean multiple;

	@Override
	public void initialize(Email annotation) {
		multiple = annotation.multiple();
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext ctx) {
		if (value == null) {
			return true;
		}

		// Single mode first applies the pattern to the whole string, then requires strict parsing
		// to succeed.
		if (!multiple) {
			if (!isParseable(value)){
				return false;
			}
			
			try {
				InternetAddress address = new InternetAddress(value, true);
				return address != null;
			} catch (AddressException e) {
				return false;
			}
		} else {
			// parse the value as an address list and check every single address
			try {
				// Strict parsing of the whole list; an empty result is rejected on the next line,
				// so a blank list never passes.
				InternetAddress[] addresses = InternetAddress.parse(value, true);
				if (addresses == null || addresses.length == 0){
					return false;
				}
				for (InternetAddress address : addresses) {
					String addressValue = address.getAddress();
					if (!isParseable(addressValue)){
						return false;
					}
				}
				return true;
			} catch (AddressException e) {
				return false;
			}
		}
		
	}
	
	private boolean isParseable(String value){
		return !value.isEmpty() && value.matches(".+@.+\\..+");
	}
}
