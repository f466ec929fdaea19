/*
 * Runs a parameterless boolean method named in CustomValidation on the validated object and uses
 * its result as the constraint outcome. initialize keeps the method name, and isValid looks that
 * name up by reflection on each call. A missing method, a wrong return type or a failing
 * invocation is thrown as a RuntimeException naming the method rather than reported as an invalid
 * value.
 */
package de.quavitec.common.validation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CustomValidator implements ConstraintValidator<CustomValidation, Object> {

	private String methodName;

	@Override
	public void initialize(CustomValidation annotation) {
		methodName = annotation.method();
	}

	@Override
	public boolean isValid(Object obj, ConstraintValidatorContext ctx) {
		try {
			Class<?> clazz = obj.getClass();
			Method method = null;
			// Starts at the runtime class and climbs the superclasses with getDeclaredMethod, so
			// private and inherited methods are both found; the first class declaring the name
			// wins, so a subclass declaration shadows one in a parent.
			while (clazz != null && method == null) {
				try {
					method = clazz.getDeclaredMethod(methodName);
				} catch (NoSuchMethodException e) {
					clazz = clazz.getSuperclass();
				}
			}
			if (method == null) {
				throw new RuntimeException(String.format("Custom validation not possible parameterless method %s not found!", methodName));
			}
			// Only primitive boolean passes this check, so a method returning Boolean is rejected
			// here; this also means the cast on the return value can never meet null.
			if (!boolean.class.equals(method.getReturnType())) {
				throw new RuntimeException(String.format("Return type of validation method %s must be boolean but is %s", methodName, method.getReturnType()));
			}

			// Needed so that private or package-private validation methods can be invoked from
			// this class.
			method.setAccessible(true);
			return (Boolean) method.invoke(obj);
		} catch (SecurityException e) {
			throw new RuntimeException("SecurityManager prevents reflection access for validation!", e);
		} catch (IllegalAccessException e) {
			throw wrapException(e);
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		} catch (InvocationTargetException e) {
			throw wrapException(e);
		}
	}

	private RuntimeException wrapException(Exception e) {
		return new RuntimeException(String.format("Invocation of validation method %s failed!", methodName), e);
	}
}
