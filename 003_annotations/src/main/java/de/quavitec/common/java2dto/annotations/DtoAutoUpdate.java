package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fields of a pojo annotated with this annotation will have their value updated
 * by copying the value of the annotated field into the fields specified by
 * onFields of the annotation. The value of the annotated field is copied via
 * pojo2json into a json projection by name.
 * <p>
 * As soon as the json value of the field annotated as "value" changes, the
 * value of the field is copied via json2pojo in the json representation of the
 * pojo into the fields "onFields". The json representation before the change in
 * the "value" field is the source content for copying into the "onFields"
 * fields.
 * */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DtoAutoUpdate {

    /**
     * No default, so every use must list the target fields by name; these are strings the compiler
     * does not check.
     */
    String[] onFields();

    /**
     * Required; names the json projection that the annotated field's value is copied into before
     * it is copied on to onFields.
     */
    String value();

}
