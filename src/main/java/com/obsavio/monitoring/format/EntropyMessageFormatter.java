/*
 * Chooses one display text for the entropy status from boolean flags in a parameter container,
 * falling back to a display-format label or an empty string. The flags are tested in a fixed
 * priority order, so when several are set only the first one in that order is shown. The
 * constructor flags pick the short text variants, hide the automatic-check message in waveform
 * format and enable the fallback label. getRequiredParameters adds the display-format parameter
 * only when that label can be shown.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.EntropyParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formats the entropy message.
 * 
 */
public class EntropyMessageFormatter extends FormatterBase implements EntropyParameters
{
    /**
     * When true and no flag is set, format returns the label for display format 0 or 1 instead of
     * an empty string.
     */
    private final boolean showLabelIfNoMessage;
    private final boolean shortFormat;
    private final boolean waveformMessageFormat;

    public EntropyMessageFormatter(Texts texts, boolean shortFormat)
    {
        this(texts, false, false, shortFormat);
    }

    public EntropyMessageFormatter(Texts texts, boolean showLabelIfNoMessage, boolean waveformMessageFormat)
    {
        this(texts, showLabelIfNoMessage, waveformMessageFormat, false);
    }

    public EntropyMessageFormatter(Texts texts, boolean showLabelIfNoMessage, boolean waveformMessageFormat, boolean shortFormat)
    {
        // showNoValue is false for every instance, so noValue from the base would yield an empty
        // string.
        super(false, texts);

        this.showLabelIfNoMessage = showLabelIfNoMessage;
        this.waveformMessageFormat = waveformMessageFormat;
        this.shortFormat = shortFormat;
    }

    public String format(ParameterValueContainer vc)
    {
        // Isoelectric EEG outranks all sensor and cable states: a container with both it and
        // CABLE_OFF set gives only the isoelectric text.
        if (ISOELECTRIC_EEG.getBoolean(vc))
        {
            return texts.get("WV_ENT_ISOELECTRIC_EEG");
        } else if (CABLE_OFF.getBoolean(vc))
        {
            return texts.get("WV_ENT_CABLE_OFF");
        } 
        else if (NO_SENSOR.getBoolean(vc))
        {
            return texts.get("WV_ENT_NO_SENSOR");
        } else if (SENSOR_OFF.getBoolean(vc))
        {
            return texts.get("WV_ENT_SENSOR_OFF");
        }
        else if(CHECKING_SENSOR.getBoolean(vc))
        {
            if(!shortFormat)
            {
                return texts.get("WV_ENT_CHECKING_SENSOR");
            }
            else
            {
                return texts.get("WV_ENT_CHECKING_SENSOR_SHORT");
            }
        }
        else if(SENSOR_CHECK_FAILED.getBoolean(vc))
        {
            if(!shortFormat)
            {
                return texts.get("WV_ENT_SENSOR_CHECK_FAILED");
            }
            else
            {
                return texts.get("WV_ENT_SENSOR_CHECK_FAILED_SHORT");
            }
        }
        else if (!waveformMessageFormat && AUTOMATIC_CHECK_OFF.getBoolean(vc))
        {
            // Reached only when the automatic check is off and waveformMessageFormat is false; in
            // waveform format this flag is ignored and control falls through to the label or the
            // empty string.
            if(!shortFormat)
            {
                return texts.get("WV_ENT_AUTOMATIC_CHECK_OFF");
            }
            else
            {
                return texts.get("WV_ENT_AUTOMATIC_CHECK_OFF_SHORT");
            }
        } else if (showLabelIfNoMessage)
        {
            if (DISPLAY_FORMAT.getDisplayFormat(vc) == 0)
            {
                return texts.get("WV_ENT_RE");
            } else if (DISPLAY_FORMAT.getDisplayFormat(vc) == 1)
            {
                return texts.get("WV_ENT_SE");
            }
            // Any display format other than 0 or 1 yields no label.
            return "";
        } else
        {
            return "";
        }
    }

    /**
     * Tests the same seven flags as format, but counts AUTOMATIC_CHECK_OFF even in waveform
     * format, where format does not show it.
     */
    public boolean isMessage(ParameterValueContainer c)
    {
        return ISOELECTRIC_EEG.getBoolean(c) || AUTOMATIC_CHECK_OFF.getBoolean(c) || CABLE_OFF.getBoolean(c) || NO_SENSOR.getBoolean(c) || SENSOR_OFF.getBoolean(c) || CHECKING_SENSOR.getBoolean(c) || SENSOR_CHECK_FAILED.getBoolean(c);
    }

    public Enumeration getRequiredParameters()
    {
        if(showLabelIfNoMessage)
        {
            return new ArrayEnumeration(new Parameter[]{ISOELECTRIC_EEG, AUTOMATIC_CHECK_OFF, CABLE_OFF, NO_SENSOR, SENSOR_OFF, CHECKING_SENSOR, SENSOR_CHECK_FAILED, DISPLAY_FORMAT});
        }
       
       return new ArrayEnumeration(new Parameter[]{ISOELECTRIC_EEG, AUTOMATIC_CHECK_OFF, CABLE_OFF, NO_SENSOR, SENSOR_OFF, CHECKING_SENSOR, SENSOR_CHECK_FAILED});
    }
}
