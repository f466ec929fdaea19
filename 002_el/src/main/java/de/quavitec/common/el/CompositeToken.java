/*
 * Holds an ordered list of child tokens and renders them by running each child in insertion order
 * into one shared buffer, with the same processor and escape function; subclasses decide when and
 * how often that happens.
 */
package de.quavitec.common.el;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.el.ELProcessor;

public abstract class CompositeToken implements TemplateToken {
	private final List<TemplateToken> subTokens = new ArrayList<TemplateToken>();

	public final void addToken(TemplateToken token) {
		if (token == null) {
			throw new IllegalArgumentException("Token must not be null!");
		}
		subTokens.add(token);
	}

	@Override
	public void executeToken(StringBuilder buffer, ELProcessor elProcessor, Function<CharSequence, CharSequence> escapeEvalFunction) {
		for (TemplateToken token : subTokens) {
			token.executeToken(buffer, elProcessor, escapeEvalFunction);
		}
	}

}
