package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.resource.Texts;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Holds static helpers only and is never instantiated.
 */
public abstract class FormatUtil implements MonitoringConstants
{
    private static final String NO_VALUE = "---";
    /**
     * A shared default-locale instance; grouping is turned off in the static block below.
     */
    private static final NumberFormat formatter = NumberFormat.getNumberInstance();
    private static final char[] digits;

    static
    {
        formatter.setGroupingUsed(false);
        digits = new char[10];
        for (int i = 0; i < digits.length; i++)
        {
            digits[i] = (char) ('0' + i);
        }
    }

    /**
     * Converts this string to internal <code>short</code> value.
     */
    static final int parse(String value, int scale)
    {
        try
        {
            double fvalue;
            synchronized (formatter)
            {
                fvalue = formatter.parse(value).doubleValue();
            }
            // Scales up and truncates toward zero, then narrows to short: "1.239" with scale 100
            // gives 123. Results outside short range wrap.
            return (short) (fvalue * scale);
        } catch (ParseException e)
        {
            // The checked ParseException is rethrown as an unchecked NumberFormatException that
            // keeps the message.
            throw new NumberFormatException(e.getMessage());
        }
    }

    /**
     * Converts internal short value grouped by hundreds to user readable string
     * representation.
     * 
     * @param scale
     *        The scale.
     * @return the value as string.
     */
    static final String getNumText(int value, int scale)
    { return getNumText(value, scale, 0); }

    /**
     * Converts internal short value grouped by hundreds to user readable string
     * representation with minimum number of decimals.
     * 
     * @param scale
     *        The scale.
     * @return the value as string.
     */
    static final String getNumTextAuto(int value, int scale, int minNumberOfDecimals)
    {
        // Decimals are the minimum minus the digit count of the integer part. With scale 100 and
        // minimum 2, 1234 gives "12", 534 gives "5.3", and -534 gives "-5" because the minus sign
        // counts.
        int integerLength = Integer.toString(value).length();
        int integersLength = Integer.toString(value/scale).length();
        int numberOfDecimals = 0;
        if(integersLength >= minNumberOfDecimals)
        {
            numberOfDecimals = 0;
        }
        else
        {
            if(integerLength > minNumberOfDecimals)
            {
                numberOfDecimals = (minNumberOfDecimals - integersLength);
            }
            else
            {
                numberOfDecimals = (minNumberOfDecimals - integersLength);
            }
            
        }
        return getNumText(value, scale, numberOfDecimals);
    }

    /**
     * Converts internal short value grouped by hundreds to user readable string
     * representation with specified number of decimals.
     * 
     * @param scale
     *        The scale
     * @return the value as string.
     */
    static final String getNumText(int value, int scale, int decimals)
    {
        // These four values format to an empty string and are never divided.
        switch (value)
        {
            case DATA_INVALID:
                return "";
            case DATA_NOT_UPDATED:
                return "";
            case DATA_UNDER_RANGE:
                return "";
            case DATA_OVER_RANGE:
                return "";
        }

        // The shared formatter is changed only under its lock. The value comes from BigDecimal
        // half-even division and is formatted with the locale separator, so 125 with scale 100
        // and 1 decimal gives "1.2" in a dot locale. A scale of zero throws ArithmeticException.
        synchronized (formatter)
        {
            formatter.setMaximumFractionDigits(decimals);
            formatter.setMinimumFractionDigits(decimals);
            return formatter.format(new BigDecimal(value).divide(new BigDecimal(scale), decimals, RoundingMode.HALF_EVEN));
        }
    }

    /**
     * texts is not used; the result is always "---".
     */
    public static String getNoValueString(Texts texts)
    { return NO_VALUE; }

    /**
     * Test if a string is valid in the sense that it contains at least one
     * digit.
     * 
     * @return true if so.
     */
    static boolean isValid(String value)
    {
        // True if any ASCII digit is present, so "---" and "" are invalid while "<-40" is valid. A
        // null value throws NullPointerException.
        for (int i = 0; i < digits.length; i++)
        {
            if (value.indexOf(digits[i]) >= 0)
            {
                return true;
            }
        }
        return false;
    }
}
