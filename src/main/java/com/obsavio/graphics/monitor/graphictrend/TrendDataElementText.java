package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.trend.TrendEvent;

import java.awt.Color;

/**
 * Data element for text data.
 * This can be used as part of {@link TrendDataElementGraphic},
 * or {@link TrendDataElementHeader} using this interface with headers
 * can provide dynamic headers while implementing
 * {@code #getHeaderTexts} with {@code #getTexts(null)} call
 * would provide static header texts.
 * Text array values may not be null.
 */
public interface TrendDataElementText {

    /**
     * Get string presentations for this parameter.
     * In some modes more than one representation may be used: header strings
     * if used wave views and invasive pressure trend view and they
     * are shown in tabular form the same time in two rows (a big and small
     * font), one word typically per cell, cells in the table being small.
     * Multiple strings are also needed for dynamic connection texts in column X.
     * @param trendEvent trend data to format
     * @return array of representations
     */
    String[] getTexts(TrendEvent trendEvent);


    /**
     * Get background color of text.
     * @param dataContext data context used for color selection
     * @return color for background
     */
    Color getTextColor(TrendEvent dataContext);


}
