/*
 * Renders its children only when its condition expression evaluates to Boolean true.
 */
package de.quavitec.common.el;

import java.util.function.Function;

import javax.el.ELProcessor;

public class IfToken extends CompositeToken {
	private final String conditionExpression;

	public IfToken(String conditionExpression) {
		super();
		this.conditionExpression = conditionExpression;
	}

	@Override
	public void executeToken(StringBuilder buffer, ELProcessor elProcessor, Function<CharSequence, CharSequence> escapeEvalFunction) {
		Object condition = elProcessor.eval(conditionExpression);
		// A null result counts as false; any other result must be a Boolean, or the cast throws
		// ClassCastException.
		if (condition != null && (Boolean) condition) {
			super.executeToken(buffer, elProcessor, escapeEvalFunction);
		}
	}

}
