package de.quavitec.common.authentication.session;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an authenticator that keeps the logged in {@link UserSessionId} in the
 * {@link javax.servlet.http.HttpSession}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpSessionAuthenticator {

}
