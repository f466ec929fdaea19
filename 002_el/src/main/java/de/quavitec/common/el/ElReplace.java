/*
 * Evaluates one EL expression against the processor and appends the result to the buffer, passing
 * it through the escape function when it is text.
 */
package de.quavitec.common.el;

import java.util.function.Function;

import javax.el.ELProcessor;

public class ElReplace implements TemplateToken {
	private final String elExpression;

	public ElReplace(String elExpression) {
		this.elExpression = elExpression;
	}

	@Override
	public void executeToken(StringBuilder buffer, ELProcessor elProcessor, Function<CharSequence, CharSequence> escapeEvalFunction) {
		// Only character results go through the escape function; numbers, dates and other objects
		// are appended through their toString without escaping, and a null result adds nothing.
		Object replacement = applyEscaping(elProcessor.eval(elExpression), escapeEvalFunction);
		if (replacement != null) {
			buffer.append(replacement);	
		}
	}

	protected Object applyEscaping(Object value, Function<CharSequence, CharSequence> escapeEvalFunction) {
		if (value != null && CharSequence.class.isAssignableFrom(value.getClass())) {
			return escapeEvalFunction.apply((CharSequence) value);
		}
		return value;
	};
}
