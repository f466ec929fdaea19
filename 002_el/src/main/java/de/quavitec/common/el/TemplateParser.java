/*
 * Turns template text into a token tree in a single regex scan. Text between matches becomes
 * PlainText, a ${...} or #{...} becomes ElReplace, and [IF=...] or [LOOP=...] opens an IfToken or
 * LoopToken container that stays on a stack until its closing tag. Each new token goes into the
 * container on top of that stack. The returned root is rendered later through executeToken, and
 * unbalanced tags only log warnings.
 */
package de.quavitec.common.el;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TemplateParser {
	private static Logger log = LoggerFactory.getLogger(TemplateParser.class);

	private TemplateParser() {
		// prevent instances
	}

	public static TemplateToken parse(CharSequence input) {

		// Groups: 1 optional backslash, 2 whole token, 3 expression of ${...}, 4 opening tag name,
		// 5 its expression, 6 var name, 7 counter name, 8 closing tag name. The non-greedy bodies
		// stop at the first closing brace, so an expression cannot contain '}'; DOTALL lets a
		// token span lines.
		Pattern pattern = Pattern.compile("(\\\\)?([$#]\\{(.*?)\\}|\\[(IF|LOOP)=[$#]\\{(.*?)\\}(?: var=[$#]\\{(.*?)\\})?(?: counter=[$#]\\{(.*?)\\})?\\]|\\[/(IF|LOOP)\\])", Pattern.DOTALL);

		Matcher matcher = pattern.matcher(input);

		RootToken rootToken = new RootToken();
		// Stack of open containers whose top receives new tokens; the root is never popped,
		// because closing tags pop only IfToken or LoopToken instances.
		Deque<CompositeToken> curCompositeToken = new ArrayDeque<>();
		curCompositeToken.push(rootToken);

		int lastAppendPosition = 0;
		while (matcher.find()) {
			StringBuilder builder = new StringBuilder();
			// Copies the text between the previous match and this one.
			builder.append(input, lastAppendPosition, matcher.start());
			// A backslash before a token makes the preceding text plus the token, minus the
			// backslash, one literal PlainText; for example 'a \${x}' yields the text 'a ${x}'.
			if (matcher.group(1) != null && matcher.group(1).equals("\\")) {
				// escaped token
				// append the token literally to the output
				builder.append(matcher.group(2));
				PlainText token = new PlainText(builder);
				curCompositeToken.peek().addToken(token);
			} else {
				if (builder.length() > 0) {
					PlainText token = new PlainText(builder);
					curCompositeToken.peek().addToken(token);
				}
				// A closing tag pops only when the top container has the matching type, with
				// LoopCounterToken counting as LoopToken; otherwise it is dropped with a warning
				// and the stack stays unchanged.
				if (matcher.group(8) != null) {
					// block closing tag
					String tag = matcher.group(8);
					if ("IF".equals(tag)) {
						if (IfToken.class
								.isAssignableFrom(curCompositeToken.peek().getClass())) {
							curCompositeToken.pop();
						} else {
							log.warn("unexpected/unbalanced closing tag: " + tag + " at char: " + matcher.start(8));
						}
					} else if ("LOOP".equals(tag)) {
						if (LoopToken.class
								.isAssignableFrom(curCompositeToken.peek().getClass())) {
							curCompositeToken.pop();
						} else {
							log.warn("unexpected/unbalanced closing tag: " + tag + " at char: " + matcher.start(8));
						}
					}
				} else if (matcher.group(3) != null) {
					// element token
					ElReplace token = new ElReplace(matcher.group(3));
					curCompositeToken.peek().addToken(token);
				} else if (matcher.group(4) != null) {
					// block opening tags
					String tag = matcher.group(4);
					if ("IF".equals(tag)) {
						String conditionEl = matcher.group(5);
						IfToken token = new IfToken(conditionEl);
						curCompositeToken.peek().addToken(token);
						curCompositeToken.push(token);
					} else if ("LOOP".equals(tag)) {
						String loopEL = matcher.group(5);
						String var = matcher.group(6);
						String counter = matcher.group(7);
						// A LOOP without a non-empty var adds no token, so its body lands in the
						// enclosing container.
						if (var != null && !var.isEmpty()) { // only create the loop node if var is set
							LoopToken token;
							// Any counter attribute, even an empty one, selects LoopCounterToken.
							if (counter != null) {
								token = new LoopCounterToken(var, loopEL, counter);
							}
							else {
								token = new LoopToken(var, loopEL);
							}
							curCompositeToken.peek().addToken(token);
							curCompositeToken.push(token);
						}
					}
				}
			}
			// Advancing past the match keeps the next text slice from repeating the token.
			lastAppendPosition = matcher.end();
		}

		// final plain text token
		StringBuilder builder = new StringBuilder();
		// The tail is added even when empty, and goes into whatever container is on top, so an
		// unclosed block receives it.
		builder.append(input, lastAppendPosition, input.length());
		PlainText tail = new PlainText(builder);
		curCompositeToken.peek().addToken(tail);

		if (curCompositeToken.peek() != rootToken) {
			log.warn("Unbalanced tokens!");
		}

		return rootToken;
	}

	public static TemplateToken parse(InputStream in) throws IOException {
		// 'utf8' is a charset alias for UTF-8.
		return parse(in, "utf8");
	}

	public static TemplateToken parse(InputStream in, String encoding) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, encoding));

		String line;
		StringBuilder builder = new StringBuilder();
		// readLine strips line endings, so appending '\n' to every line, the last one included,
		// turns CRLF input into LF and always ends the text with a newline.
		while ((line = reader.readLine()) != null) {
			builder.append(line).append("\n");
		}

		return parse(builder);
	}

}
