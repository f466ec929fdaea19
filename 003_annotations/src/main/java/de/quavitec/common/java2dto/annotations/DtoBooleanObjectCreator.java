package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fields annotated by this annotation will have the boolean expression defined
 * by "value" applied to read field values out of the source object. A method
 * will be generated on <code>Class</code> <code>field</code>, which might be
 * <em>copyFrom(pojo)</em> or <em>copyTo(pojo)</em> depending on method signature of
 * the created method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DtoBooleanObjectCreator {

    /**
     * Required; holds the boolean expression as a string, and runtime retention keeps it readable
     * by reflection.
     */
    String value();

}
