/*
 * Static date and time formatters that ELProcessorBuilder registers as EL functions. Each returns
 * null for a null date value, so a template prints nothing instead of failing. When a language tag
 * is given, it is resolved through LocalUtil.getLocale; null keeps the JVM default locale. The
 * unlocalized variants delegate with a null language.
 */
package de.quavitec.common.el.util;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.Locale;
import java.util.function.Function;

public final class DateFunctions {

	private DateFunctions() {
		// utility class without instances
	}

	public static String formatSimpleDate(String pattern, Date date) {
		return formatSimpleDateLocalized(pattern, date, null);
	}

	public static String formatSimpleDateLocalized(String pattern, Date date, String language) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat sdf;
		if (language != null) {
			Locale locale = LocalUtil.getLocale(language);
			// A fresh formatter per call means no SimpleDateFormat is shared between threads;
			// pattern letters follow SimpleDateFormat, for example 'dd.MM.yyyy'.
			sdf = new SimpleDateFormat(pattern, locale);
		}
		else {
			sdf = new SimpleDateFormat(pattern);
		}
		return sdf.format(date);
	}

	public static String formatDate(String pattern, TemporalAccessor accessor) {
		return formatDateLocalized(pattern, accessor, null);
	}

	public static String formatDateLocalized(String pattern, TemporalAccessor accessor, String language) {
		if (accessor == null) {
			return null;
		}
		DateTimeFormatter dtf;
		if (language != null) {
			Locale locale = LocalUtil.getLocale(language);
			// Patterns follow DateTimeFormatter rules; the accessor must hold every field the
			// pattern uses, so 'HH:mm' applied to a LocalDate throws.
			dtf = DateTimeFormatter.ofPattern(pattern, locale);
		}
		else {
			dtf = DateTimeFormatter.ofPattern(pattern);
		}
		return dtf.format(accessor);
	}

	public static String formatLocalizedDate(TemporalAccessor accessor, String language) {
		if (accessor == null) {
			return null;
		}
		// The layout is the ISO local date form yyyy-MM-dd.
		DateTimeFormatter dtf = DateTimeFormatter.ISO_LOCAL_DATE;
		if (language != null) {
			Locale locale = LocalUtil.getLocale(language);
			dtf = dtf.withLocale(locale);
		}
		return dtf.format(accessor);
	}

	public static String formatLocalizedTime(TemporalAccessor accessor, String language) {
		if (accessor == null) {
			return null;
		}
		// The layout is the ISO local time form HH:mm:ss, with a fraction only when nanoseconds
		// are non-zero.
		DateTimeFormatter dtf = DateTimeFormatter.ISO_LOCAL_TIME;
		if (language != null) {
			Locale locale = LocalUtil.getLocale(language);
			dtf = dtf.withLocale(locale);
		}
		return dtf.format(accessor);
	}

	private static FormatStyle formatStyleOf(String formatStyle) {
		// Requires the exact constant name SHORT, MEDIUM, LONG or FULL; other text or null throws.
		return FormatStyle.valueOf(formatStyle);
	}

	private static String formatLocalizedStyled(TemporalAccessor accessor, String language, String formatStyle, Function<FormatStyle, DateTimeFormatter> dateTimeFormatterLocalizedFunction) {
		if (accessor == null) {
			return null;
		}
		// The factory is one of the ofLocalized methods; LONG and FULL time styles need a zone, so
		// a LocalDateTime fails there while a ZonedDateTime from toZonedDateTime works.
		DateTimeFormatter dtf = dateTimeFormatterLocalizedFunction.apply(formatStyleOf(formatStyle));
		if (language != null) {
			Locale locale = LocalUtil.getLocale(language);
			dtf = dtf.withLocale(locale);
		}
		return dtf.format(accessor);
	}

	public static String formatLocalizedDateStyled(TemporalAccessor accessor, String language, String formatStyle) {
		return formatLocalizedStyled(accessor, language, formatStyle, DateTimeFormatter::ofLocalizedDate);
	}

	public static String formatLocalizedTimeStyled(TemporalAccessor accessor, String language, String formatStyle) {
		return formatLocalizedStyled(accessor, language, formatStyle, DateTimeFormatter::ofLocalizedTime);
	}

	public static String formatLocalizedDateTimeStyled(TemporalAccessor accessor, String language, String formatStyle) {
		return formatLocalizedStyled(accessor, language, formatStyle, DateTimeFormatter::ofLocalizedDateTime);
	}

	public static ZonedDateTime toZonedDateTime(Instant instant, String zoneId) {
		if (instant == null) {
			return null;
		}
		ZoneId zone;
		if (zoneId != null) {
			// Ids such as 'UTC' or '+02:00' follow ZoneId.of, and unknown ids throw; null falls
			// back to the system default zone.
			zone = ZoneId.of(zoneId);
		}
		else {
			zone = ZoneId.systemDefault();
		}
		return instant.atZone(zone);
	}

}
