package de.quavitec.common.authentication;

/**
 * Indicates that a password was entered which does not match some security routines.
 * @see PasswordUtil#isWeakPassword(String, int, boolean, boolean, boolean)
 */
public class WeakPasswordException extends Exception {
	private static final long serialVersionUID = -2203759776060091539L;

	private final int minLength;
    
    private final boolean mustContainDigits;
    
    private final boolean mustContainSpecialChar;

    private final boolean mustContainUppercase;
    
    public WeakPasswordException(int minLength, boolean mustContainDigits, boolean mustContainSpecialChar, boolean mustContainUppercase) {
		super();
		this.minLength = minLength;
		this.mustContainDigits = mustContainDigits;
		this.mustContainSpecialChar = mustContainSpecialChar;
		this.mustContainUppercase = mustContainUppercase;
	}

	/**
	 * The minimum length the password must have at least
	 * @return the minimum length
	 */
    public int getMinLength() {
		return minLength;
	}

	/**
	 * If a digit is necessary within the password
	 * @return <code>true</code> if a digit must be contained (e.g. 1,2,&hellip;)
	 */
	public boolean isMustContainDigits() {
		return mustContainDigits;
	}

    /**
     * If any special char is necessary within the password
     * 
     * @return <code>true</code> if a special char must be contained (e.g. -,=,&hellip;)
     */
	public boolean isMustContainSpecialChar() {
		return mustContainSpecialChar;
	}

    /**
     * If a capitalized letter is necessary within the password
     * 
     * @return <code>true</code> if a capitalized letter must be contained (e.g. A,B,&hellip;)
     */
	public boolean isMustContainUppercase() {
		return mustContainUppercase;
	}
}
