package com.obsavio.graphics.monitor.graphictrend;

/**
 * Header element for static data.
 */
public class TrendDataElementHeaderStatic extends TrendDataElementHeaderImpl {

    /** Header text as array: only one element. */
    private final String[] text;

    /**
     * Create new static header element.
     *
     * @param colorSource color source
     * @param text header text
     */
    public TrendDataElementHeaderStatic(ColorSource colorSource, String text) {
        // With no formatter, no formatter parameters are required.
        super(colorSource, null);
        this.text = new String[] {text};
    }

    /**
     * Get {@linkplain #text}.
     */
    public String[] getHeaderTexts() {
        // Returns the same array on every call. Changing its content alters the header.
        return text;
    }
}
