package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fields annotated with this annotation will have a default value as soon as they
 * are created via json deserialization. Will set the defined default value if the
 * json deserialization resulted in a null value.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DtoDefault {

    /**
     * Held as a string whatever the field type; it is applied only when deserialization left the
     * field null.
     */
    String value();

}
