package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation will create getter and setter build upon moment(source).format(value) and
 * moment(value, "<current date format>").toDate()
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DtoMomentStringAdapter {
    /**
     * Required format pattern used by the getter; the setter parses with the current date format
     * instead.
     */
    String value();
}
