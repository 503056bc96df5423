/*
 * Checks that BasicStringToObjectMapping turns values into settings text and back without loss.
 * The checks cover plain scalars, a type that converts itself from a string (Scale), a type
 * handled by a registered dedicated mapping (Color), and a Vector written as one separated string.
 * It also checks that text that cannot be parsed raises ConversionException instead of yielding a
 * value.
 */
package com.obsavio.util.config;

import java.awt.Color;
import java.util.Vector;

import com.obsavio.graphics.monitor.MonitorColors;
import com.obsavio.util.Scale;

import junit.framework.TestCase;

/**
 * Round trips between settings text and the value types the configuration holds.
 */
public class BasicStringToObjectMappingTest extends TestCase {

    private BasicStringToObjectMapping mapping;

    /**
     * Each test gets a fresh mapping, so a dedicated mapping registered here cannot leak between
     * tests. Color text is handled only because MonitorColors is registered for Color.class.
     */
    protected void setUp() {
        mapping = new BasicStringToObjectMapping();
        mapping.addDedicatedMapping(Color.class, new MonitorColors());
    }

    /**
     * Parses the text back with the value's own runtime class as the target type, so equality
     * holds only if toString and toObject agree for that class.
     */
    private Object roundTrip(Object value) throws ConversionException {
        return mapping.toObject(mapping.toString(value), value.getClass());
    }

    public void testScalarsRoundTrip() throws ConversionException {
        assertEquals(new Integer(42), roundTrip(new Integer(42)));
        assertEquals(Boolean.TRUE, roundTrip(Boolean.TRUE));
        assertEquals(new Double(2.5), roundTrip(new Double(2.5)));
        assertEquals(new Short((short) 7), mapping.toObject("7", Short.class));
    }

    public void testStringConvertableAndDedicatedMapping() throws ConversionException {
        Scale scale = new Scale("min:0;max:160");
        assertEquals(scale, roundTrip(scale));
        // The colour is compared with itself after a round trip, so the test needs no knowledge of
        // which RGB value MonitorColors gives to "RED".
        assertEquals(mapping.toObject("RED", Color.class), roundTrip(mapping.toObject("RED", Color.class)));
    }

    public void testListRoundTrip() throws ConversionException {
        Vector monitors = new Vector();
        monitors.addElement(new Integer(1001));
        monitors.addElement(new Integer(1002));
        String text = mapping.toString(monitors);
        // The expected text is built from getListSeparator() instead of a literal, so it holds
        // whatever separator the mapping uses: each element is written and the separator is put
        // between them.
        assertEquals("1001" + mapping.getListSeparator() + "1002", text);
        assertEquals(monitors, mapping.toVector(text, Integer.class));
    }

    public void testInvalidValueRefused() {
        try {
            mapping.toObject("abc", Integer.class);
            fail("abc taken as an Integer");
        } catch (ConversionException expected) {
        }
        try {
            // A single bad item, x, makes the whole list conversion fail; no partial Vector is
            // returned.
            mapping.toVector("1,x", Integer.class);
            fail("1,x taken as a list of Integers");
        } catch (ConversionException expected) {
        }
    }
}
