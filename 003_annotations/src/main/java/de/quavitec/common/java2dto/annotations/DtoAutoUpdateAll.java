package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fields of a pojo annotated with this annotation will have all their fields
 * updated when their content changes, except those listed in exclude.
 * A kind of deep copy.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DtoAutoUpdateAll {

    /**
     * Defaults to empty, so without exclude every field is updated.
     */
    String[] exclude() default {};

    /**
     * Required; there is no default.
     */
    String value();

}
