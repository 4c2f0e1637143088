/*
 * Reads each field of DrawableResources by reflection as a static int; each must exceed the one
 * before, so strictly rising values are also all distinct.
 */
package app.resources;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class DrawableResourcesTest {
	@Test
	public void valuesAreDistinctAndRiseInDeclarationOrder() throws Exception {
		int last = Integer.MIN_VALUE;
		for (Field field : DrawableResources.class.getDeclaredFields()) {
			int value = field.getInt(null);
			assertTrue(field.getName() + " = " + value + " does not rise above " + last, value > last);
			last = value;
		}
	}
}
