package de.quavitec.common.authentication.session;

import java.io.Serializable;

/**
 * Interface representing UserSessionId. This is usually the logged in
 * user-session in case of backend authentication.
 *
 */
public interface UserSessionId extends Serializable {

}
