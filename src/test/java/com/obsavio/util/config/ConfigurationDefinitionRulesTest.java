/*
 * Checks the validation rules that a ConfigurationDefinitionXMLParser reads from class attributes.
 * A definition is parsed from a small inline XML string, and each test runs values through
 * getSettingClass(id).validate, looking at the exception type or message that comes back. The last
 * test parses the real client-config.xml resource to check the value-count limits of the tab
 * classes.
 */
package com.obsavio.util.config;

import com.obsavio.resource.Resources;
import com.obsavio.resource.TextsImpl;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The rules a setting class puts on a value, as the setup tabs' classes are read from
 * client-config.xml: bounds, required values, repeated selections and the maximum number of values
 * (which also sets how many slots a tab shows).
 */
public class ConfigurationDefinitionRulesTest extends TestCase {

    private ConfigurationDefinition definition;

    protected void setUp() throws Exception {
        // Three classes are defined: count is an Integer limited to 1 to 3; name is a required
        // String; slots is a multi-valued Integer with no repeats, whose allowed values are only
        // the enum values 0, 1 and 4.
        String xml = "<configuration-definition>"
            + "<class id=\"count\" value-type=\"Integer\" min-value=\"1\" max-value=\"3\"/>"
            + "<class id=\"name\" value-type=\"String\" required=\"true\"/>"
            + "<class id=\"slots\" value-type=\"Integer\" multiple-values=\"true\" allow-repeated-selections=\"false\">"
            + "<enum-value value=\"0\" display-name=\"None\"/><enum-value value=\"1\" display-name=\"ECG1\"/>"
            + "<enum-value value=\"4\" display-name=\"P1\"/></class>"
            + "</configuration-definition>";
        definition = new ConfigurationDefinition();
        definition.setTexts(new TextsImpl("en"));
        // Parsing fills the definition object passed in; the mapping turns attribute text such as
        // min-value="1" into values of the class's value type.
        new ConfigurationDefinitionXMLParser(new BasicStringToObjectMapping(), definition)
            .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    private static Vector values(int[] ints) {
        Vector v = new Vector();
        for (int i = 0; i < ints.length; i++)
            v.addElement(new Integer(ints[i]));
        return v;
    }

    /** Validates and returns the refusal, or null if the value passes. */
    private ValidationException refusal(ConfigurationDefinition def, String classId, Object value) {
        try {
            // The second argument is passed as null; the checks here rely on the value alone.
            def.getSettingClass(classId).validate(value, null);
            return null;
        } catch (ValidationException e) {
            return e;
        }
    }

    public void testBounds() {
        assertNull(refusal(definition, "count", new Integer(3)));
        // Zero lies below min-value 1, so it fails with the bounds exception; the next check pins
        // the exact message for the value over the maximum.
        assertTrue(refusal(definition, "count", new Integer(0)) instanceof ValueOutOfBoundsException);
        assertEquals("Value 4 is too big for setting class count, maximum value is 3.",
            refusal(definition, "count", new Integer(4)).getMessage());
    }

    public void testRequired() {
        assertNull(refusal(definition, "name", "Hemo"));
        assertTrue(refusal(definition, "name", null) instanceof RequiredValueMissingException);
    }

    public void testRepeatedSelections() {
        // Each value in the list is checked: {1, 4, 0} passes because all three are enum values
        // and none repeats, {1, 4, 1} fails on the second 1, and {1, 2} fails because 2 is not
        // among 0, 1 and 4.
        assertNull(refusal(definition, "slots", values(new int[] { 1, 4, 0 })));
        assertTrue(refusal(definition, "slots", values(new int[] { 1, 4, 1 })) instanceof RepeatedSelectionsNotAllowedException);
        assertTrue(refusal(definition, "slots", values(new int[] { 1, 2 })) instanceof NotEnumValueException);
    }

    public void testMaxValuesOfTheTabClasses() throws Exception {
        ConfigurationDefinition client = new ConfigurationDefinition();
        client.setTexts(new TextsImpl("en"));
        new ConfigurationDefinitionXMLParser(new BasicStringToObjectMapping(), client)
            .parse(Resources.getResourceAsStream("client-config.xml"));
        // patient-view-waveforms accepts six values even when 0 appears twice; a seventh value
        // exceeds its maximum of 6 and is refused with the message checked below.
        assertNull(refusal(client, "patient-view-waveforms", values(new int[] { 1, 4, 8, 9, 0, 0 })));
        ValidationException tooMany = refusal(client, "patient-view-waveforms", values(new int[] { 1, 4, 8, 9, 0, 0, 0 }));
        assertEquals("Too many values for setting class patient-view-waveforms, maximum number of values is 6.", tooMany.getMessage());
        // The multiview class takes its values from the waveform page class, with three slots.
        assertNull(refusal(client, "multiview-waveforms", values(new int[] { 1, 8, 0 })));
        // With a limit of three, a fourth value is refused as TooManyValuesException.
        assertTrue(refusal(client, "multiview-waveforms", values(new int[] { 1, 8, 0, 0 })) instanceof TooManyValuesException);
    }
}
