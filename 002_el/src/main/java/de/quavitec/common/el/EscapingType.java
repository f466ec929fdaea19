/*
 * Names the escape functions a template can apply to evaluated text: identity, or XML 1.0 or HTML
 * 3 entity escaping from commons-lang3.
 */
package de.quavitec.common.el;

import java.util.function.Function;

import org.apache.commons.lang3.StringEscapeUtils;

public enum EscapingType {
	NONE(Function.identity()),
	/**
	 * Both escaping lambdas pass null through and turn any CharSequence into a String first.
	 */
	XML10(s -> s != null ? StringEscapeUtils.escapeXml10(s.toString()) : null),
	HTML3(s -> s != null ? StringEscapeUtils.escapeHtml3(s.toString()) : null);

	private final Function<CharSequence, CharSequence> escapeFunction;

	private EscapingType(Function<CharSequence, CharSequence> escapeFunction) {
		this.escapeFunction = escapeFunction;
	}

	public Function<CharSequence, CharSequence> getEscapeFunction() {
		return this.escapeFunction;
	}
}
