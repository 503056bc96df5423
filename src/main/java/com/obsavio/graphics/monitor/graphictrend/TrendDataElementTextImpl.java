package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.trend.TrendEvent;

import java.awt.Color;

/**
 * Data element for text data. Optionally this can be used
 * as part of TrendDataElementGraphic interface.
 */
public class TrendDataElementTextImpl extends TrendDataElementImpl implements TrendDataElementText {

    /** Cache array for creating array result. */
    private final String[] text = new String[1];

    /**
     * Create text data element with given formatter.
     *
     * @param colorSource color source
     * @param formatter formatter used for "format(ParameterValueContainer)" implementation
     */
    public TrendDataElementTextImpl(ColorSource colorSource, Formatter formatter) {
        // The formatter must not be null. Its unit parameter also sets this element's unit.
        super(colorSource, formatter.getUnitParameter(),formatter);
    }

    /**
     * Same as: {@code new String[] {getFormatter().format(trendEvent)}}.
     */
    public String[] getTexts(TrendEvent trendEvent) {
        // The one-element array is reused across calls, so callers must copy it before the next
        // call.
        text[0] = getFormatter().format(trendEvent);
        return text;
    }

    public Color getTextColor(TrendEvent dataContext) {
        // The color follows the given event through the color source.
        return getColor(dataContext);
    }
}
