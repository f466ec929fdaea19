package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fields of type {@link java.util.List} can be ordered by connecting the elments by an
 * order index. Using method manipulations defined by {@link DtoListOrderManipulator}
 * the index number of this elements might be manipulated to change position
 * within the list. Here we define a concrete implemented method, which will
 * be called later with the index to manipulate. This index is returnd from the
 * called method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DtoListNumberManipulator {

    /**
     * Names a method as a string, so a wrong name or signature is not caught by the compiler; it
     * receives the index and returns the new one.
     */
    String value();

}
