/*
 * Checks that createElProcessor registers the funcDate and funcNumber EL functions. The template
 * exercises localized date patterns and styles and localized number and currency formats, and a
 * null number renders as empty output.
 */
package de.quavitec.common.el.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.el.ELProcessor;

import org.junit.jupiter.api.Test;

import de.quavitec.common.el.TemplateParser;

class ELProcessorBuilderTest {

	@Test
	void templateCallsDateAndNumberFunctions() {
		ELProcessor el = ELProcessorBuilder.createElProcessor();
		el.defineBean("day", LocalDate.of(2024, 3, 5));
		// The German locale groups thousands with a dot and uses a decimal comma, so 1234.50
		// renders as 1.234,50.
		el.defineBean("price", new BigDecimal("1234.50"));
		el.defineBean("nothing", null);
		String template = "${funcDate:formatDateLocalized('EEEE d. MMMM yyyy', day, 'de-DE')}"
				+ "|${funcDate:formatLocalizedDateStyled(day, 'en-US', 'MEDIUM')}"
				+ "|${funcNumber:formatNumberLocalized(price, 'de-DE')}"
				+ "|${funcNumber:formatCurrencyLocalized(5, 'EUR', 'de', 'DE')}"
				+ "|${funcNumber:formatNumberLocalized(nothing, 'en-US')}|";
		StringBuilder buffer = new StringBuilder();
		TemplateParser.parse(template).executeToken(buffer, el);
		assertEquals("Dienstag 5. März 2024|Mar 5, 2024|1.234,50|5,00 €||", buffer.toString());
	}
}
