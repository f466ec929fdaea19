package de.quavitec.common.authentication;

import java.security.SecureRandom;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * Provides utility methods to generate random salt.
 */
public class SaltUtil {

    /**
     * All usable chars in a base58 alphabet. These are all digits from
     * <i>1-9</i>, A-Z besides <i>I</i> and <i>O</i> and a-z besides <i>l</i>.
     */
    private static final char[] base58Chars;

    static {
        final char[] chars = new char[58];

        for (int i = 0, c = 0; i < 9; i++)
            chars[c++] = (char) ('1' + i);

        for (int i = 0, c = 9; i < 26; i++) {
            final char capital = (char) ('A' + i);
            final char small = (char) ('a' + i);
            if (capital != 'O' && capital != 'I')
                chars[c++] = capital;
            if (small != 'l')
                chars[c++] = small;
        }

        base58Chars = chars;
    }

    /**
     * Creates a salt to ensure randomness. The salt will be 255 chars long and
     * is not restricted to the base58 alphabet.
     * 
     * @return A string with 255 chars size.
     */
    public static String createSalt() {
        return createRandomString(255, false);
    }

    /**
     * Creates a random String which has the given length and default
     * randomness.<br>
     * The randomnes uses a 58 character long alphabet.
     * 
     * @param length
     *            How long the generated String should be. Must not be negative.
     * @return The generated random string. It can be empty if length is 0
     */
    public static String createRandomString(int length) {
        return createRandomString(length, true);
    }

    /**
     * Creates a random String and optinally uses base58 chars, which has
     * the given length and default randomness.
     * 
     * @param length
     *            How long the generated String should be. Must not be negative.
     * @param base58
     *            If <code>true</code> then all eligible chars are base 58
     *            characters. Otherwise the default letters and digits of
     *            {@link RandomStringUtils} are used.
     * @return The generated random string. It can be empty if length is 0
     */
    public static String createRandomString(int length, boolean base58) {
        final SecureRandom secureRandom = new SecureRandom();

        char[] chars = null;
        if (base58) {
            chars = base58Chars;
        }
        return RandomStringUtils.random(length, 0, 0, true, true,
                chars, secureRandom);
    }
}
