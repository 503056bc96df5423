/*
 * Paints cursor text as several lines in one colour when the trend text element implements
 * DatexTrendText; any other text element falls back to the inherited single-text painting.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.abstractgraphics.awt.AWTFontManager;
import com.obsavio.graphics.monitor.TimeSelectionManager;
import com.obsavio.monitoring.trend.TrendEvent;

public class DatexCursorRenderer extends CursorRenderer {
	public DatexCursorRenderer(AWTFontManager fontManager, TimeSelectionManager timeSelectionManager) {
		super (fontManager, timeSelectionManager);
	}

	protected void paintCursorText(TrendDataElementText text, TrendEvent event) {
		if(text instanceof DatexTrendText) {
			DatexTrendText datexText = (DatexTrendText)text;
			paintCursorTexts(datexText.getDatexTexts(event), datexText.getDatexTextColor(event));
		}
		else {
			super.paintCursorText(text, event);
		}
	}
}
