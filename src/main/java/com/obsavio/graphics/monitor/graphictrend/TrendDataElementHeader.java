package com.obsavio.graphics.monitor.graphictrend;

import java.awt.Color;

/**
 * Header elements expose a color that may be null while configuration loads, plus short texts laid
 * out in small table cells.
 */
public interface TrendDataElementHeader extends TrendDataElement {


    /**
     * Color to present this element.
     * Null if not known yet (when loading configuration).
     *
     * @return color
     */
    Color getHeaderColor();


    /**
     * Get a (most preferably one word) string presentations for this parameter.
     * In some modes more than one representation may be used. Headers are used
     * especially in the wave views and invasive pressure trend view and they
     * are showned in tabular form the same time in two rows (a big and small
     * font), one word typically per cell, cells in the table being small.
     * @return array of representations
     */
    String[] getHeaderTexts();

}
