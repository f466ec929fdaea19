/*
 * Checks the template language rendered with a javax.el ELProcessor. It covers ${} and #{}
 * expressions, IF blocks, LOOP blocks with an optional counter and nesting, and backslash escaping
 * of ${. It also covers output escaping per EscapingType and parsing from a byte stream in a named
 * charset.
 */
package de.quavitec.common.el;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.el.ELProcessor;

import org.junit.jupiter.api.Test;

class TemplateParserTest {

	private final ELProcessor el = new ELProcessor();

	/**
	 * Parses the template and renders it into a fresh buffer; the tests pass null as escaping
	 * where no escaping matters.
	 */
	private String render(CharSequence template, EscapingType escaping) {
		StringBuilder buffer = new StringBuilder();
		TemplateParser.parse(template).executeToken(buffer, el, escaping);
		return buffer.toString();
	}

	@Test
	void rendersExpressionsBlocksLoopsAndEscapes() {
		el.defineBean("name", "World");
		el.defineBean("items", Arrays.asList("a", "b"));
		el.defineBean("rows", new String[][] { { "x", "y" }, { "z" } });
		String template = "Hello ${name} #{1 + 1}[IF=${true}] yes[/IF][IF=${false}] no[/IF]"
				+ " [LOOP=${items} var=${item} counter=${i}]${i}:${item} [/LOOP]"
				+ "[LOOP=${rows} var=${row}]([LOOP=${row} var=${cell}]${cell}[/LOOP])[/LOOP] \\${name}";
		// The counter starts at 0, the inner LOOP walks each row given by the outer one, and the
		// escaped expression is printed literally.
		assertEquals("Hello World 2 yes 0:a 1:b (xy)(z) ${name}", render(template, null));
	}

	@Test
	void escapingTypesEscapeStringValues() {
		el.defineBean("v", "<a & b>");
		assertEquals("<a & b>", render("${v}", EscapingType.NONE));
		assertEquals("&lt;a &amp; b&gt;", render("${v}", EscapingType.XML10));
		assertEquals("&lt;a &amp; b&gt;", render("${v}", EscapingType.HTML3));
	}

	@Test
	void parsesStreamInGivenEncoding() throws Exception {
		el.defineBean("name", "Jürgen");
		byte[] bytes = "Grüße ${name}".getBytes(StandardCharsets.ISO_8859_1);
		StringBuilder buffer = new StringBuilder();
		TemplateParser.parse(new ByteArrayInputStream(bytes), "ISO-8859-1").executeToken(buffer, el);
		// Stream parsing ends the output with a newline that the string form does not add.
		assertEquals("Grüße Jürgen\n", buffer.toString());
	}

	@Test
	void errorPaths() {
		el.defineBean("n", 5);
		// Looping over a number fails at render time with a RuntimeException.
		assertThrows(RuntimeException.class, () -> render("[LOOP=${n} var=${x}]${x}[/LOOP]", null));
		// A stray closing tag is dropped, and a null value renders as nothing between the
		// brackets.
		assertEquals("a b", render("a[/LOOP] b", null));
		assertEquals("[]", render("[${null}]", null));
	}
}
