/*
 * Formats gas concentrations from end-tidal and inspired parameters as a single reading, their
 * difference or a slash-separated pair, and can replace everything with an off text. The private
 * format converts each value to kPa when the display unit is not percent, converts it to the
 * display unit and clamps extreme results. The etParam, fiParam and offParam fields are not set in
 * this class and must be assigned before format or getRequiredParameters is used.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.monitoring.units.KPa;
import com.obsavio.monitoring.units.Percentage;
import com.obsavio.monitoring.units.PercentageToKPa;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class GasFormatter extends FormatterWithUnit implements GasParameters
{
    /**
     * All four use scale 100; the fixed ones show 1234 as 12, 12.3 and 12.34.
     */
    public final static SampleFormatter GAS_FORMAT_AUTO = new AutomaticDecimalsSampleFormatter(100, 2);
    public final static SampleFormatter GAS_FORMAT_INTEGER = new FixedDecimalsSampleFormatter(100, 0);
    public final static SampleFormatter GAS_FORMAT_SINGLE_DECIMAL = new FixedDecimalsSampleFormatter(100, 1);
    public final static SampleFormatter GAS_FORMAT_DOUBLE_DECIMAL = new FixedDecimalsSampleFormatter(100, 2);

    // Reading types
    public static final int GAS_READING_ET = 0;
    /**
     * Only these five reading codes are accepted; any other value throws IllegalArgumentException
     * in both format and getRequiredParameters.
     */
    public static final int GAS_READING_FI = 1;
    public static final int GAS_READING_FI_MINUS_ET = 3;
    public static final int GAS_READING_ET_FI = 5;
    public static final int GAS_READING_FI_ET = 6;

    private final int reading;
    private final boolean showOffText;

    protected BooleanParameter offParam;
    protected MonitoringParameter etParam;
    protected MonitoringParameter fiParam;

    /**
     * Defaults to an end-tidal reading in whole numbers, with the no-value and off texts shown and
     * no unit parameter, so values stay in percent.
     */
    public GasFormatter(Texts texts)
    { this(GAS_READING_ET, GAS_FORMAT_INTEGER, true, true, null, texts); }

    public GasFormatter(int reading, SampleFormatter sampleFormatter, boolean showNoValue, boolean showOffText, UnitParameter unitParameter, Texts texts)
    {
        super(unitParameter, Percentage.INSTANCE, sampleFormatter, showNoValue, texts);
        this.showOffText = showOffText;
        this.reading = reading;
    }

    public Enumeration getRequiredParameters()
    {
        Parameter[] required;
        // offParam is listed only when showOffText is set, because format reads it only then.
        // AMBIENT_PRESSURE is always listed because it is read whenever the unit is not percent.
        if (showOffText)
        {
            switch (reading)
            {
                case GAS_READING_ET_FI:
                case GAS_READING_FI_ET:
                case GAS_READING_FI_MINUS_ET:
                    required = new Parameter[]{fiParam, etParam, offParam, AMBIENT_PRESSURE};
                    break;
                case GAS_READING_ET:
                    required = new Parameter[]{etParam, offParam, AMBIENT_PRESSURE};
                    break;
                case GAS_READING_FI:
                    required = new Parameter[]{fiParam, offParam, AMBIENT_PRESSURE};
                    break;
                default:
                    throw new IllegalArgumentException("Unknown general gas reading type: " + reading);
            }
        }
        else
        {
            switch (reading)
            {
                case GAS_READING_ET_FI:
                case GAS_READING_FI_ET:
                case GAS_READING_FI_MINUS_ET:
                    required = new Parameter[]{fiParam, etParam, AMBIENT_PRESSURE};
                    break;
                case GAS_READING_ET:
                    required = new Parameter[]{etParam, AMBIENT_PRESSURE};
                    break;
                case GAS_READING_FI:
                    required = new Parameter[]{fiParam, AMBIENT_PRESSURE};
                    break;
                default:
                    throw new IllegalArgumentException("Unknown general gas reading type: " + reading);
            }
        }
        return new ArrayEnumeration(required);
    }

    public String format(ParameterValueContainer vc)
    {
        // The off flag takes precedence over every reading, so no values or pressure are read when
        // it is set.
        if (showOffText && offParam.getBoolean(vc))
        { return texts.get("WV_OFF"); }

        short ambient_pressure = 0;
        Unit unit = getUnit(vc);
        if (!(unit instanceof Percentage))
        { ambient_pressure = AMBIENT_PRESSURE.getShort(vc); }
        int et = etParam.getShort(vc);
        int fi = fiParam.getShort(vc);

        switch (reading)
        {
            case GAS_READING_ET:
                return format(et, unit, ambient_pressure);

            case GAS_READING_FI:
                return format(fi, unit, ambient_pressure);

            case GAS_READING_FI_MINUS_ET:
                // The difference is taken only when both values are valid; a sentinel in either
                // returns the no-value text.
                if (et < DATA_FIRST_VALID || fi < DATA_FIRST_VALID)
                { return noValue(); }
                int ft = fi - et;
                return format(ft, unit, ambient_pressure);

            case GAS_READING_ET_FI:
            case GAS_READING_FI_ET:
                // With the no-value text disabled, two invalid values give a single space rather
                // than a lone slash.
                if (!showNoValue && et < DATA_FIRST_VALID && fi < DATA_FIRST_VALID)
                { return " "; }
                int first;
                int second;
                // FI_ET puts the inspired value first and ET_FI puts end-tidal first, so raw et
                // 500 and fi 200 in the integer format give 2/5 and 5/2.
                if (reading == GAS_READING_FI_ET)
                {
                    first = fi;
                    second = et;
                }
                else
                {
                    first = et;
                    second = fi;
                }
                StringBuffer sb = new StringBuffer();
                sb.append(format(first, unit, ambient_pressure)).append("/");
                sb.append(format(second, unit, ambient_pressure));
                return sb.toString();
        }

        throw new IllegalArgumentException("Unknown general gas reading type: " + reading);
    }

    private String format(int value, Unit unit, int ambient_pressure)
    {
        // baseUnit is rewritten for each value: it is percent for a null or percent unit, and
        // otherwise kPa after the value is converted using ambient pressure, so unitConvert starts
        // from the right unit.
        if (unit == null || unit instanceof Percentage)
        { baseUnit = Percentage.INSTANCE; }
        else
        {
            value = PercentageToKPa.percentageToKPa(value, ambient_pressure);
            baseUnit = KPa.INSTANCE;
        }
        if (value >= DATA_FIRST_VALID)
        {
            value = unitConvert(value, unit);
            // The limits apply to the raw converted value and match the texts at scale 100.
            if (value < -4000)
            {
                return "<-40";
            }
            else if (value > 32000)
            {
                return ">320";
            }
            return getSampleFormatter(value, unit).format(value);
        }
        else if (value == DATA_UNDER_RANGE)
        {
            return "0";
        }
        return noValue();
    }
}
