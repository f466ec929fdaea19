/*
 * Contract for rendering one parsed template node into a buffer; the two default overloads turn a
 * missing or named EscapingType into the escape function that implementations receive.
 */
package de.quavitec.common.el;

import java.util.function.Function;

import javax.el.ELProcessor;

public interface TemplateToken {
	public default void executeToken(StringBuilder buffer, ELProcessor elProcessor) {
		executeToken(buffer, elProcessor, EscapingType.NONE);
	}

	public void executeToken(StringBuilder buffer, ELProcessor elProcessor, Function<CharSequence, CharSequence> escapeEvalFunction);

	public default void executeToken(StringBuilder buffer, ELProcessor elProcessor, EscapingType escapingType) {
		// Null means no escaping.
		if (escapingType == null) {
			escapingType = EscapingType.NONE;
		}
		executeToken(buffer, elProcessor, escapingType.getEscapeFunction());
	}
}
