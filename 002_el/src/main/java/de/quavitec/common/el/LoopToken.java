/*
 * Repeats its children once per element of an evaluated collection, binding each element as a bean
 * under the item variable name before the body renders.
 */
package de.quavitec.common.el;

import java.util.Arrays;
import java.util.function.Function;

import javax.el.ELProcessor;

public class LoopToken extends CompositeToken {
	private final String itemVar;
	private final String loopExpression;

	public LoopToken(String itemVar, String loopExpression) {
		super();
		this.itemVar = itemVar;
		this.loopExpression = loopExpression;
	}

	@Override
	public void executeToken(StringBuilder buffer, ELProcessor elProcessor, Function<CharSequence, CharSequence> escapeEvalFunction) {
		// A null result renders nothing; an object array or any Iterable is accepted, and anything
		// else throws RuntimeException.
		Object loopData = elProcessor.eval(loopExpression);
		if (loopData != null) {
			Iterable<?> list;
			if (loopData.getClass().isArray()) {
				// Primitive arrays such as int[] fail this cast with ClassCastException.
				list = Arrays.asList((Object[]) loopData);
			}
			else if (Iterable.class.isAssignableFrom(loopData.getClass())) {
				list = (Iterable<?>) loopData;
			}
			else {
				throw new RuntimeException("Can not loop over instance of class " + loopData.getClass().getCanonicalName());
			}
			for (Object object : list) {
				defineLoopVariables(object, list, elProcessor);
				super.executeToken(buffer, elProcessor, escapeEvalFunction);
			}
			// do not pollute outer scope:
			elProcessor.defineBean(itemVar, null);
		}
	}

	/**
	 * Hook called once per item before the body runs; subclasses override it to bind extra
	 * variables.
	 */
	protected void defineLoopVariables(Object curItem, Iterable<?> list, ELProcessor elProcessor) {
		elProcessor.defineBean(itemVar, curItem);
	}

}
