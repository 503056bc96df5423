/*
 * Maps the byte FLOW_SENSOR value to a localized sensor-type text, and needs only that one
 * parameter.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formats the flow sensor type.
 */
public class FlowSensorTypeFormatter extends FormatterBase implements Formatter, AirwayParameters
{

    public FlowSensorTypeFormatter(Texts texts)
    { super(texts); }

    public String format(ParameterValueContainer vc)
    {
        byte sensorType = FLOW_SENSOR.getByte(vc);
        // Codes 0, 1 and 2 select the WV_ADULT, WV_PEDI and WV_NEO texts, and -1 gives an empty
        // string. Any other code throws IllegalArgumentException rather than showing a blank, so
        // callers must pass only these four codes.
        switch (sensorType)
        {
            case 0:
                return texts.get("WV_ADULT");
            case 1:
                return texts.get("WV_PEDI");
            case 2:
                return texts.get("WV_NEO");
            case -1:
                return "";
            default:
                throw new IllegalArgumentException(
                        "Unknown flow sensor type:" + sensorType);
        }
    }

    public Enumeration getRequiredParameters()
    { return new UnaryEnumeration(FLOW_SENSOR); }
}
