package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field-level; both method names are required strings, so neither the name nor the signature is
 * checked at compile time.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DtoListOrderManipulator {

    /** Must have signature (int, int) with returntype int. */
    String reduceIndex();

    /** Must have signature (int, int) with returntype int. */
    String increaseIndex();

}
