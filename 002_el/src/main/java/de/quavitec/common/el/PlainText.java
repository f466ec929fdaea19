/*
 * Holds literal template text and appends it unchanged, with no evaluation or escaping.
 */
package de.quavitec.common.el;

import java.util.function.Function;

import javax.el.ELProcessor;

public class PlainText implements TemplateToken {
	private final String text;

	public PlainText(CharSequence text) {
		// toString copies the builder's text, so later changes to that builder do not reach the
		// token.
		this(text.toString());
	}

	public PlainText(String text) {
		this.text = text;
	}

	@Override
	public void executeToken(StringBuilder buffer, ELProcessor elProcessor, Function<CharSequence, CharSequence> escapeEvalFunction) {
		buffer.append(text);
	}

}
