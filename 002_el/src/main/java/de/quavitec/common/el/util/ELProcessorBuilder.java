/*
 * Collects public static helper methods into one ELProcessor under a prefix, so templates can call
 * funcDate:formatDate(...) or funcNumber:formatNumber(...). Each builder owns one processor, and
 * build returns that same instance rather than a copy.
 */
package de.quavitec.common.el.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.el.ELProcessor;

public class ELProcessorBuilder {
	private ELProcessor elProcessor = new ELProcessor();

	public ELProcessorBuilder addDateFunctions() {
		reflectDefineFunction(DateFunctions.class, "funcDate");
		return this;
	}

	public ELProcessorBuilder addNumberFunctions() {
		reflectDefineFunction(NumberFunctions.class, "funcNumber");
		return this;
	}

	private void reflectDefineFunction(Class<?> clazz, String prefix) {
		// getMethods lists public methods, inherited ones included; the filter keeps the static
		// ones, and the empty function name makes each keep its Java method name.
		Method[] methods = clazz.getMethods();
		try {
			for (Method method : methods) {
				int modifiers = method.getModifiers();
				if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)) {
					elProcessor.defineFunction(prefix, "", method);
				}
			}
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("Could not add static methods of class " + clazz);
		}
	}

	public ELProcessor build() {
		return this.elProcessor;
	}

	public static ELProcessor createElProcessor() {
		return new ELProcessorBuilder()
				.addDateFunctions()
				.addNumberFunctions()
				.build();
	}

}
