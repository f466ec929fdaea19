package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fields annotated by this annotation will generate a method provided by a
 * <em>Enum2Text</em> implementation for enums on the copy methods of the
 * <em>DtoCopier</em> enriching the content of the field by identifier and text.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DtoEnumStringAccessor {
	/**
	 * The only member here with a default, so the annotation may be used bare, and then the value
	 * is "Text".
	 */
	String value() default "Text";
}
