package de.quavitec.common.java2dto.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Types annotated by this annotation will need methods to copy the content
 * between a pojo and a dto. But the pojo given via type parameter will be
 * distributed into two dto types: <em>d</em> and <em>impl</em>. The
 * <em>Dto2JSON</em> and <em>JSON2Dto</em> visitors for the pojo type
 * <em>pojopojo</em> will copy it's content into either the
 * <em>d</em> projection or the <em>impl</em> projection of the pojo dto type.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DtoReplaces {

    /**
     * The pojo type whose content is split between the d and impl projections; a raw Class, so any
     * type is accepted.
     */
    Class value();

}
