/*
 * Reads HTTP Basic credentials from a servlet request's Authorization header and hands the decoded
 * user and password to the subclass's isValid(String, String). Request-level checks and getUser
 * share extractPrincipal, which yields null whenever no usable credentials are present.
 */
package de.quavitec.common.authentication;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;

/**
 * This helper class will extraxt user & password login data from http request.
 */
public abstract class AbstractPasswordAuthenticator implements
        PasswordAuthenticator {

    @Override
    public boolean isValid(HttpServletRequest request) {
        final Principal userPass = extractPrincipal(request);
        return isValid(userPass);
    }

    private Principal extractPrincipal(HttpServletRequest request) {
        final String auth = request.getHeader("Authorization");
        return decodeBasicAuth(auth);
    }

    /**
     * Validates the give princial against credentials. For this
     * {@link #isValid(String, String)} will be invoked.
     * 
     * @param princial
     * @return <code>true</code> if user and password match the configured
     *         credential, <code>false</code> if its wrong or princial is
     *         <code>null</code>.
     */
    protected final boolean isValid(Principal princial) {
        // A missing, non-Basic or malformed header produces a null principal, so such requests are
        // rejected here without consulting the subclass.
        if (princial == null) {
            return false;
        }
        return isValid(princial.getUser(), princial.getPassword());
    }

    @Override
    public abstract boolean isValid(String user, String password);

    /**
     * Returns the claimed user name without checking the password, so callers must validate
     * separately.
     */
    public String getUser(HttpServletRequest request) {
        final Principal userPass = extractPrincipal(request);
        if (userPass == null) {
            return null;
        }
        return userPass.getUser();
    }

    protected final Principal decodeBasicAuth(String authString) {
        // The prefix check is case-sensitive, so "basic " is treated as absent.
        if ((authString == null) || (!authString.startsWith("Basic "))) {
            return null;
        }

        try {
            authString = authString.substring("Basic ".length());
            // The limit of 2 splits only at the first colon, so "alice:pa:ss" yields user "alice"
            // and password "pa:ss".
            final String[] userpass = new String(Base64.decodeBase64(authString
                    .getBytes("ascii")), "utf8").split(":", 2);
            // Decoded text without any colon gives a single element and is rejected.
            if (userpass.length != 2) {
                return null;
            }
            return new Principal(userpass[0], userpass[1]);
        } catch (UnsupportedEncodingException e) {
            // The checked encoding exception is rethrown unchecked so callers need not declare it.
            throw new RuntimeException("No ascii encoding available!");
        }
    }

    /**
     * Immutable pair of decoded user and password.
     */
    protected static class Principal {
        private final String user;
        private final String password;

        public Principal(String user, String password) {
            super();
            this.user = user;
            this.password = password;
        }

        public String getUser() {
            return user;
        }

        public String getPassword() {
            return password;
        }
    }
}
