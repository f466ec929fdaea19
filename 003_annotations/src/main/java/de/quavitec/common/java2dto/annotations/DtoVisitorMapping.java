package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Classes extending <em>D2JVisitor</em> or <em>J2DVisitor</em> annotated by
 * this annotations will be registered for the defined mappings within the dto
 * project.
 * <p>
 * The field <em>clazz</em> is typically the <em>tImpl</em> pendant to the
 * visitors <em>T</em> generic of the provided visitor.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DtoVisitorMapping {

    /**
     * Several mappings may be given, so one visitor class can be registered for many types.
     */
    Mapping[] value();

    public @interface Mapping {

        Class clazz();

        /**
         * The visitor implementation is named by string, so the compiler does not check that it
         * exists.
         */
        String visitorImpl();
    }
}
