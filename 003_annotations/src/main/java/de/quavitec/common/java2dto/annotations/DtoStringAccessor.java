package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * string accessor on any type providing one extra field generated derived from the pojo class.
 * it generates a <name> field as string that calls a specific execute<expression>() method after copyTo() was called.
 * */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DtoStringAccessor {

	/**
	 * Required; the name of the generated string field.
	 */
	String name();
	/**
	 * Required; completes the execute<expression>() method that is called after copyTo().
	 */
	String expression();
}
