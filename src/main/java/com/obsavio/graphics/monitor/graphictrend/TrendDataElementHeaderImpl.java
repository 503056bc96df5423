package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.Formatter;

import java.awt.Color;

/**
 * Implementation for header data element.
 */
public abstract class TrendDataElementHeaderImpl extends TrendDataElementImpl
                                                 implements TrendDataElementHeader {

    /**
     * Create new header element.
     *
     * @param colorSource color source
     * @param formatter formatter used for "format(ParameterValueContainer)" implementation,
     *                  or {@code null} if (simple) "getTexts" is defined
     */
    public TrendDataElementHeaderImpl(ColorSource colorSource, Formatter formatter) {
        // No unit parameter is used, and the formatter reads configuration data. Its parameters
        // are therefore reported as configuration parameters, not trend parameters.
        super(colorSource, null,formatter,true);
    }


    /**
     * {@inheritDoc} Same as {@link #getColor()}.
     */
    public Color getHeaderColor() {
        return getColor();
    }
}
