package de.quavitec.common.authentication;

public final class PasswordUtil {
	private PasswordUtil() {
		super();
	}
	
    /**
     * Checks if a given password is usable in terms of strong enough
     * 
     * @param password
     *            The password to check
     * @param minLength
     *            The minimum length the password must have at least
     * @param requiresDigits
     *            If a digit is necessary within the password
     * @param requiresUppercase
     *            If a capitalized letter is necessary within the password
     * @param requiresSpecial
     *            If a special character is necessary within the password
     * @return <code>true</code> if this password is not good enough,
     *         <code>false</code> otherwise
     */
    public static boolean isWeakPassword(String password, int minLength,
            boolean requiresDigits, boolean requiresUppercase,
            boolean requiresSpecial) {
        return password.length() < minLength ||
                (requiresDigits && !password.matches(".*[0-9]+.*")) ||
                (requiresUppercase && !password.matches(".*[A-Z]+.*") ||
                (requiresSpecial && !password.matches(".*[^a-zA-Z0-9]+.*")));
    }
}
