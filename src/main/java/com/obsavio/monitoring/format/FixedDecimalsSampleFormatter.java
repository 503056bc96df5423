package com.obsavio.monitoring.format;

import java.io.Serializable;

/**
 * Sample Formatter with fixed number of decimals.
 */
public class FixedDecimalsSampleFormatter implements SampleFormatter, Serializable
{
    private final int scale;
    private final int decimals;

    /**
     * Constructs a sample formatter with fixed number of decimals.
     * 
     * @param scale
     *        the scale of the sample values.
     * @param decimals
     *        the number of decimals to show.
     */
    public FixedDecimalsSampleFormatter(int scale, int decimals)
    {
        this.scale = scale;
        this.decimals = decimals;
    }

    /**
     * For example, value 1234 with scale 100 and 1 decimal gives 12.34, which rounds half-even to
     * "12.3".
     */
    public String format(int value)
    { return FormatUtil.getNumText(value, scale, decimals); }

    public int parse(String value)
    { return FormatUtil.parse(value, scale); }
}
