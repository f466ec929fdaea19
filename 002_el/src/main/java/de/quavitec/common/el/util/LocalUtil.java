/*
 * Turns language strings into Locale objects, returning null for a null language.
 */
package de.quavitec.common.el.util;

import java.util.Locale;

public final class LocalUtil {

	private LocalUtil() {
		// prevent instances
	}

	public static Locale getLocale(String language) {
		if (language == null) {
			return null;
		}
		// Takes a BCP 47 tag such as 'de' or 'de-CH'.
		return Locale.forLanguageTag(language);
	}

	public static Locale getLocale(String language, String country) {
		if (language == null) {
			return null;
		}
		if (country == null) {
			return getLocale(language);
		}
		// With a country, the language is used as a bare language code, not as a tag.
		return new Locale(language, country);
	}

}
