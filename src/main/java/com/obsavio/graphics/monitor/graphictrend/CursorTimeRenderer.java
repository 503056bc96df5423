package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.abstractgraphics.awt.AWTFontManager;
import com.obsavio.graphics.monitor.TimeSelectionManager;
import com.obsavio.resource.Texts;
import com.obsavio.util.DOUtil;
import com.obsavio.util.TimeFormatter;

import java.awt.Color;

/**
 * Paints the time (of the current day) at the top or bottom of the
 * selected trend cursor. A date can also be painted to the left of
 * the time.
 */
public class CursorTimeRenderer extends CursorRenderer
{
    private final TimeFormatter dateFormatter;
    private final TimeFormatter timeFormatter;
    private final boolean showDate;
    private Color bgcolor;
    private Color foreground;
    private final boolean textToTop;
    
    /**
     * Create a cursor time renderer.
     *
     * @param fontManager          The font manager.
     * @param timeSelectionManager The source of the selected time.
     * @param texts                The texts.
     * @param config               The graphic trend configuration.
     */
    public CursorTimeRenderer(AWTFontManager fontManager, TimeSelectionManager timeSelectionManager, Texts texts, GraphicTrendConfiguration config)
    {
        // By default the time goes at the top, with the date.
        this(fontManager, timeSelectionManager, texts, true, true, config);
    }

    /**
     * Create a cursor time renderer.
     *
     * @param fontManager          The font manager.
     * @param timeSelectionManager The source of the selected time.
     * @param texts                The texts.
     * @param textToTop            Whether the text is painted at the top instead of the bottom.
     * @param showDate             Whether the date is painted before the time.
     * @param config               The graphic trend configuration.
     */
    public CursorTimeRenderer(AWTFontManager fontManager, TimeSelectionManager timeSelectionManager, Texts texts, boolean textToTop, boolean showDate, GraphicTrendConfiguration config)
    {
        super(fontManager, timeSelectionManager);
        this.dateFormatter = new TimeFormatter(DOUtil.getDateFormat("dd MMM", texts));
        this.timeFormatter = new TimeFormatter(DOUtil.getDateFormat("H:mm", texts));
        this.bgcolor = config.getCursorTimeBackground();
        this.foreground = config.getCursorTimeColor();
        // Only the time label is painted, with no cursor line.
        this.drawLine = false;
        this.showDate = showDate;
        this.textToTop = textToTop;
    }
    
    /**
     * Paints the time, and optionally the date, at the top or bottom of the cursor.
     */
    protected void paintCursorTexts(TrendRendererContext context, TimeScale timeScale, GraphicTrendModel model, TrendParameter[] parameters)
    {
        long time = timeSelectionManager.getSelectedTime();
        // paint resets the background on every call, so the configured label background has to be
        // applied again here each time.
        if(bgcolor != null)
            this.background = bgcolor;
		
        // The leading and trailing spaces pad the label inside its background box. The text is
        // never a bare " ", so paintCursorText never skips it.
        String text = " ";
        if (showDate) {
        	text += dateFormatter.format(time) + " ";
        }
        text += timeFormatter.format(time) + " ";
        int y;
        // At the top, the baseline sits ascent plus leading below the edge. At the bottom, it sits
        // one descent above the lower edge.
        if(textToTop)
        	y = metrics.getAscent() + metrics.getLeading();
        else
        	y = context.getHeight() - metrics.getDescent();
        paintCursorText(text, foreground, y);
    }    
}
