/*
 * Static number and currency formatters that ELProcessorBuilder registers as EL functions. Each
 * returns null for a null number, resolves locales through LocalUtil, and falls back to the JVM
 * default locale when language is null.
 */
package de.quavitec.common.el.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class NumberFunctions {

	private NumberFunctions() {
		// utility class without instances
	}

	public static String formatNumber(Number number) {
		return formatNumberLocalized(number, null);
	}

	public static String formatNumberLocalizedDigits(Number number, String language, Integer fractionalDigits) {
		if (number == null) {
			return null;
		}
		NumberFormat format;
		if (language != null) {
			Locale locale = LocalUtil.getLocale(language);
			format = NumberFormat.getInstance(locale);
		}
		else {
			format = NumberFormat.getInstance();
		}
		if (fractionalDigits != null) {
			// Only a minimum is set; the NumberFormat default maximum of three fraction digits
			// still applies, so 1.23456 prints as 1.235 in English.
			format.setMinimumFractionDigits(fractionalDigits);
		}
		return format.format(number);
	}

	public static String formatNumberLocalized(Number number, String language) {
		if (number == null) {
			return null;
		}
		if (BigDecimal.class.isAssignableFrom(number.getClass())) {
			// use the scale of the number
			int scale = ((BigDecimal) number).scale();
			return formatNumberLocalizedDigits(number, language, scale);
		}

		return formatNumberLocalizedDigits(number, language, null);
	}

	public static String formatCurrency(Number number, String currency) {
		return formatCurrencyLocalized(number, currency, null, null);
	}

	public static String formatCurrencyLocalized(Number number, String currencyCode, String language, String country) {
		if (number == null) {
			return null;
		}
		// A null or unknown currency code throws here, before any formatting.
		Currency currency = Currency.getInstance(currencyCode);
		NumberFormat format;
		String currencySymbol;
		if (language != null) {
			// Country refines the locale only when language is set; otherwise it is ignored.
			Locale locale = LocalUtil.getLocale(language, country);
			format = NumberFormat.getInstance(locale);
			currencySymbol = currency.getSymbol(locale);
		}
		else {
			format = NumberFormat.getInstance();
			currencySymbol = currency.getSymbol();
		}
		// The currency's default fraction digits, 2 for EUR, make 1234.5 with language de and
		// country DE come out as '1.234,50 €', with the symbol after the number and a space.
		format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
		return String.format("%s %s", format.format(number), currencySymbol);
	}
}
