/*
 * Paints one date centered in the header. The date is taken from the time at the right edge of the
 * visible trend view and formatted as "dd MMM yyyy".
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.abstractgraphics.awt.AWTFontManager;
import com.obsavio.resource.Texts;
import com.obsavio.util.DOUtil;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;

/**
 * Paint a single date in the middle of a trend header area.
 *
 */
public class DateHeaderRenderer implements TrendHeaderRenderer
{
    private final DateFormat dateFormatter;
    private final AWTFontManager fontManager;
    /**
     * A single Date is reused and reset on every paint rather than allocated each time.
     */
    private final Date date = new Date();
    
    /**
     * Create a DateHeaderRenderer which renders the date in the centre.
     *
     * @param fontManager The font manager.
     * @param texts       The texts.
     */
    public DateHeaderRenderer(AWTFontManager fontManager, Texts texts)
    {
        dateFormatter = DOUtil.getDateFormat("dd MMM yyyy", texts);
        this.fontManager = fontManager;
    }


    public void paint(TrendHeaderRendererContext context, Graphics graphics, GraphicTrendModel model, TrendParameter parameter, boolean leftToRight)
    {
        int x = context.getTrendViewX();
        int width = context.getTrendViewWidth();
        // Example: view x 200 and width 400 give position 599, the last visible pixel, so the date
        // shown is the one at the newest visible time.
        long time = context.getTimeScale().getTimeAtPos(x + width - 1);
        
        date.setTime(time);
        String textToPrint = dateFormatter.format(date);

        FontMetrics metrics = fontManager.getFontMetrics(-7);
        int stringWidth = metrics.stringWidth(textToPrint);

        graphics.setFont(fontManager.getFont(-7));
        graphics.setColor(context.getConfiguration().getHeaderTextColor());
        // Centering uses the header component's width, not the trend view width. Example: (300 -
        // 80) / 2 = 110. The baseline sits ascent plus leading below the top.
        graphics.drawString(textToPrint, (context.getWidth() - stringWidth) / 2, metrics.getAscent() + metrics.getLeading());
    }
}
