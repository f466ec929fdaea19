/*
 * Checks that an array or Iterable holds no null element. Null itself and empty containers are
 * valid. Any other type throws instead of returning false.
 */
package de.quavitec.common.validation;

import java.util.Iterator;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class NotNullValidator implements ConstraintValidator<NotNullElement, Object> {

	@Override
	public void initialize(NotNullElement annotation) {
		// intentionally empty : nothing to initialize
	}

	@Override
	public boolean isValid(Object value, ConstraintValidatorContext ctx) {
		if (value == null) {
			return true;
		}
		
		// The check stops at the first null element, so {"a", null, "b"} fails without the rest
		// being read.
		if (value.getClass().isArray()){
			Object[] array = (Object[]) value;
			for (Object o : array){
				if(o == null){
					return false;
				}
			}
		} else if (Iterable.class.isAssignableFrom(value.getClass())){
			Iterable<?> iterable = (Iterable<?>) value;
			Iterator<?> iter = iterable.iterator(); 
			while(iter.hasNext()){
				if (iter.next() == null){
					return false;
				}
			}
		}else{
			// Misuse on an unsupported type throws here, so it surfaces as an error rather than as
			// a validation failure.
			throw new RuntimeException("Illegal usage of NotNullValidator! Only usable for iterable objects or arrays!");
		}

		return true;
	}
}
