/*
 * A loop that also binds a zero-based iteration index under the counter name before each pass
 * through the body.
 */
package de.quavitec.common.el;

import java.util.function.Function;

import javax.el.ELProcessor;

public class LoopCounterToken extends LoopToken {
	private final String counterExpr;
	private int counter = 0;

	public LoopCounterToken(String itemVar, String loopExpression, String counterExpr) {
		super(itemVar, loopExpression);
		this.counterExpr = counterExpr;
	}

	@Override
	public void executeToken(StringBuilder buffer, ELProcessor elProcessor, Function<CharSequence, CharSequence> escapeEvalFunction) {
		// Resetting here makes each rendering start at 0; the counter lives on the token and
		// carries over between the passes of one run.
		this.counter = 0;
		super.executeToken(buffer, elProcessor, escapeEvalFunction);
	}

	@Override
	protected void defineLoopVariables(Object curItem, Iterable<?> list, ELProcessor elProcessor) {
		super.defineLoopVariables(curItem, list, elProcessor);
		if (counterExpr != null) {
			// Post-increment binds the current value, so the first item sees 0 and the second sees
			// 1.
			elProcessor.defineBean(counterExpr, counter++);
		}
	}

}
