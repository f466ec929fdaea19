package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotated types or fields will not be copied between dto and pojo
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
    // Accepted on types, fields and methods alike; with no members, only its presence counts.
    ElementType.TYPE,
    ElementType.FIELD,
    ElementType.METHOD
})
public @interface DtoIgnore {

}
