package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.Formatter;

/**
 * Header element for dynamic data.
 */
public class TrendDataElementHeaderDynamic extends TrendDataElementHeaderImpl {

    /** Cache array for creating array result. */
    private final String[] text = new String[1];

    /**
     * @param colorSource color source
     * @param formatter formatter used for "format(ParameterValueContainer)" implementation
     */
    public TrendDataElementHeaderDynamic(ColorSource colorSource, Formatter formatter) {
        super(colorSource, formatter);
    }

    /**
     * Same as: {@code new String[] {getFormatter().format(getConfigData())}}.
     */
    public String[] getHeaderTexts() {
        // Formats configuration data, not trend data. The same array instance is overwritten and
        // returned on each call, so callers must copy it to keep a value.
        text[0] = getFormatter().format(getConfigData());
        return text;
    }

}
