package de.quavitec.common.authentication;

import javax.servlet.http.HttpServletRequest;

/**
 * Checks a HTTP request if it contains a valid usename and password
 * authentication.
 */
public interface PasswordAuthenticator {

    /**
     * Will check the {@link HttpServletRequest} if it contains a valid
     * Authentication.
     * 
     * @param request
     *            The {@link HttpServletRequest} to check for an authentication
     * @return <code>true</code> if this request contains a valid
     *         Authentication, <code>false</code> otherwise.
     */
    public boolean isValid(HttpServletRequest request);

    /**
     * Validates an username and password.
     * @param user The <code>username</code> to check 
     * @param password The <code>password</code> to check
     * @return <code>true</code> if this <code>user</code> and <code>password</code> combination is considered valid.
     */
    public boolean isValid(String user, String password);
}
