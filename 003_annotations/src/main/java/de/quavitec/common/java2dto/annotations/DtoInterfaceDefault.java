/*
 * Type-level annotation kept at runtime, carrying one required string.
 */
package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DtoInterfaceDefault {

    /**
     * Has no default, so every use must supply it.
     */
    String value();

}
