/*
 * Each test feeds a formatter a ParameterValueContainerImpl that plays the monitor and compares
 * the formatted text. The gas test sets the formatter's parameter fields directly before
 * formatting. The ECG lead test copies into a second container only the parameters
 * getRequiredParameters lists and expects the same text from both, showing that the label depends
 * on no parameter outside that list.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.ECGLeadParameter;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.resource.Texts;
import com.obsavio.resource.TextsImpl;
import com.obsavio.util.parameter.ParameterValueContainerImpl;
import com.obsavio.util.parameter.Parameter;

import java.util.Enumeration;

import junit.framework.TestCase;

/**
 * Rules that the number and wave field formatters rest on: a field is told only of the
 * parameters its formatter lists, and reads them to build its text.
 */
public class FormatterRulesTest extends TestCase {

    private final Texts texts = new TextsImpl("en");

    public void testGasFormatterWithDefaultReading() {
        GasFormatter formatter = new GasFormatter(texts);
        // The three parameter fields are assigned directly; O2_OFF is then left without a value in
        // the container.
        formatter.etParam = GasParameters.O2_ET;
        formatter.fiParam = GasParameters.O2_FI;
        formatter.offParam = GasParameters.O2_OFF;
        ParameterValueContainerImpl monitor = new ParameterValueContainerImpl();
        monitor.putValue(GasParameters.O2_ET, new Short((short) 2100));
        monitor.putValue(GasParameters.O2_FI, new Short((short) 5000));
        assertTrue(formatter.getRequiredParameters().hasMoreElements());
        // The text "21" matches ET 2100 divided by 100, not FI 5000.
        assertEquals("21", formatter.format(monitor));
    }

    public void testEcgLeadLabelFromItsRequiredParameters() {
        ParameterValueContainerImpl monitor = new ParameterValueContainerImpl();
        // Lead index 1 set to V1 with UNKNOWN_V_LEAD true; the label reads "V".
        monitor.putValue(ECGParameters.ECG_LEAD[1], new Byte(ECGLeadParameter.V1));
        monitor.putValue(ECGParameters.UNKNOWN_V_LEAD, Boolean.TRUE);
        ECGLeadFormatter formatter = new ECGLeadFormatter(1, texts);
        ParameterValueContainerImpl subscribed = new ParameterValueContainerImpl();
        // Copies only those required parameters that have a value in the full container.
        for (Enumeration e = formatter.getRequiredParameters(); e.hasMoreElements();) {
            Parameter parameter = (Parameter) e.nextElement();
            if (monitor.getValue(parameter) != null)
                subscribed.putValue(parameter, monitor.getValue(parameter));
        }
        assertEquals("V", formatter.format(monitor));
        assertEquals("V", formatter.format(subscribed));
    }
}
