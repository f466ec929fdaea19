/*
 * Checks that the DTO annotations keep their values at runtime and can be read by reflection on a
 * nested sample class. It covers DtoCopyable and DtoVisitorMapping on the class, and
 * DtoEnumStringAccessor, DtoAutoUpdate, DtoIgnore and DtoListOrderManipulator on fields.
 */
package de.quavitec.common.java2dto.annotations;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class DtoAnnotationsTest {

	@DtoCopyable
	@DtoVisitorMapping({ @DtoVisitorMapping.Mapping(clazz = String.class, visitorImpl = "StringVisitor"),
			@DtoVisitorMapping.Mapping(clazz = Integer.class, visitorImpl = "IntegerVisitor") })
	static class Sample {
		@DtoEnumStringAccessor
		@DtoAutoUpdate(onFields = { "a", "b" }, value = "json")
		String status;

		@DtoIgnore
		@DtoListOrderManipulator(reduceIndex = "down", increaseIndex = "up")
		List<String> items;
	}

	@Test
	void annotationValuesAreReadableAtRuntime() throws Exception {
		assertTrue(Sample.class.isAnnotationPresent(DtoCopyable.class));
		// Mappings come back in declaration order, which the index checks below rely on.
		DtoVisitorMapping.Mapping[] mappings = Sample.class.getAnnotation(DtoVisitorMapping.class).value();
		assertEquals(2, mappings.length);
		assertEquals(String.class, mappings[0].clazz());
		assertEquals("IntegerVisitor", mappings[1].visitorImpl());

		DtoAutoUpdate autoUpdate = Sample.class.getDeclaredField("status").getAnnotation(DtoAutoUpdate.class);
		assertArrayEquals(new String[] { "a", "b" }, autoUpdate.onFields());
		assertEquals("json", autoUpdate.value());
		// DtoEnumStringAccessor is used without arguments, so this reads its default value Text.
		assertEquals("Text", Sample.class.getDeclaredField("status").getAnnotation(DtoEnumStringAccessor.class).value());

		DtoListOrderManipulator order = Sample.class.getDeclaredField("items").getAnnotation(DtoListOrderManipulator.class);
		assertEquals("down", order.reduceIndex());
		assertEquals("up", order.increaseIndex());
		assertTrue(Sample.class.getDeclaredField("items").isAnnotationPresent(DtoIgnore.class));
	}
}
