package de.quavitec.common.authentication;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Validates an user & password combination against a credential store. This
 * abstract implementation uses a property file which is not implemented here.<br>
 * Sub classes should know how to load a Properties file due this class does not
 * offer this functionality.
 * </p>
 * <p>
 * The property file has to be provided by {@link #getProperties()}. This
 * implemetation will read property keys
 * {@value #PROP_KEY_USER}/{@value #PROP_KEY_PASS} in order to extract a valid
 * credentials of an user. Evaluating usernames and password will be done by
 * simpe {@link String#equals(Object)}.
 * </p>
 *
 */
public abstract class PropertiesPasswordAuthenticator extends
        AbstractPasswordAuthenticator {

    public static final String PROP_KEY_USER = "user";
    public static final String PROP_KEY_PASS = "pass";

    private final Logger log = LoggerFactory.getLogger(PropertiesPasswordAuthenticator.class);

    @Override
    public boolean isValid(String user, String password) {
        final Properties properties = getProperties();
        if (properties == null) {
            log.error("No Credentials available therefore rejecting authentication.");
            return false;
        }
        final String credUser = properties.getProperty(PROP_KEY_USER);
        final String credPass = properties.getProperty(PROP_KEY_PASS);
        if ((credUser == null || credUser.isEmpty())
                || (credPass == null || credPass.isEmpty())) {
            log.warn("Credentials does not define user or password. Login will be rejected!");
            return false;
        }
        return credUser.equals(user) && credPass.equals(password);
    }

    /**
     * Gets a property file to validate an user & password combination against
     * it.
     * 
     * @return The property file or <code>null</code> if not available.
     */
    protected abstract Properties getProperties();

}
