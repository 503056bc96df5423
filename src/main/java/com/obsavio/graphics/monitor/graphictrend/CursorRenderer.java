package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.abstractgraphics.awt.AWTFontManager;
import com.obsavio.graphics.monitor.TimeSelectionManager;
import com.obsavio.monitoring.trend.TrendEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JViewport;

/**
 * Renders a set of texts at every trend cursor position.
 */
public class CursorRenderer implements TrendRenderer
{
    /**
     * Per-paint state set by paint and read by the paintCursorText helpers. Paints on one instance
     * must not interleave.
     */
    protected Color background;
    protected int height;
    protected boolean toTheRight;
    protected int cursorX;
    protected Graphics graphics;
    protected FontMetrics metrics;
    protected int y;
    protected int spacing;
    protected int ascent;
    protected int descent;
    protected int leading;
    /**
     * Subclasses clear this to paint only the texts, without the vertical line.
     */
    protected boolean drawLine = true;
    
    protected final TimeSelectionManager timeSelectionManager;
    private AWTFontManager fontManager;

    /**
     * Create a cursor renderer.
     *
     * @param fontManager          The font manager.
     * @param timeSelectionManager The source of the selected time.
     */
    public CursorRenderer(AWTFontManager fontManager, TimeSelectionManager timeSelectionManager)
    {
        this.fontManager = fontManager;
        this.timeSelectionManager = timeSelectionManager;
    }

    private static JViewport findViewport(Component parent)
    {
        Container p = parent.getParent();
        
        if(p == null)
            return null;
            
        if(p instanceof JViewport)
            return (JViewport)p;
            
        return findViewport(p);
    }
    
    /**
     * Check if the cursor text is on the left or right
     * side of the cursor.
     *
     * @param context The rendering context.
     * @param cursorX The position which the cursor is at.
     *
     * @return boolean True if the cursor text comes to the right side of the line, false otherwise.
     */
    public static boolean isCursorTextToTheRight(TrendRendererContext context, int cursorX)
    {
        int width = context.getViewWidth();
        int x = cursorX - context.getViewX();
        
        // The text goes right in the left half of the visible area, or within 40 pixels of its
        // left edge. With width 60 and x 35, half is 30, but 35 < 40, so the text goes right.
        return (x < width / 2 || x < 40);
    }
    
    /**
     * Paint the cursor line and texts if the selected time is within the model's time range.
     */
    public void paint(TrendRendererContext context, Graphics graphics, GraphicTrendModel model, TrendParameter[] parameters)
    {
    	long selTime = timeSelectionManager.getSelectedTime();
    	TimeScale timeScale = context.getTimeScale();
    	Color cursorLineColor = context.getConfiguration().getCursorLineColor();
    	// Outside the model's time range nothing is painted, not even the line.
    	if(selTime > model.getEndTime() || selTime < model.getStartTime())
    		return;
    	height = context.getHeight();
    	
        // The context must have a time scale set by now.
        cursorX = timeScale.getPos(selTime);
        if(drawLine)
        {
        	graphics.setColor(cursorLineColor);
            graphics.drawLine(cursorX, 0, cursorX, height);
        }

        toTheRight = isCursorTextToTheRight(context, cursorX);

        background = context.getConfiguration().getBackgroundColor();
        graphics.setFont(fontManager.getFont(-7));
        metrics = fontManager.getFontMetrics(-7);
        ascent = metrics.getAscent();
        // Spacing is one full line height. y starts one line down, so the first baseline is below
        // the top edge.
        spacing = ascent + metrics.getLeading() + metrics.getDescent();
        y = spacing;

        this.graphics = graphics;
        paintCursorTexts(context, timeScale, model, parameters);
    }

    /**
     * Paint a set of strings. Useful for solutions which aren't dependent on
     * a TrendParameter and TrendEvent.
     */
    protected void paintCursorTexts(String[] texts, Color color)
    {
        if(texts == null)
            return;

        for(int t = 0; t < texts.length; ++t)
        {
            paintCursorText(texts[t], color);
        }
    }

    /**
     * Paint out texts represented by the parameters at the cursor position.
     * The default implementation uses parameters and paints out values
     * for every TrendDataElementText found, laid out from top to bottom.
     * Subclasses may define their own paintCursorTexts solutions.
     */
    protected void paintCursorTexts(TrendRendererContext context, TimeScale timeScale, GraphicTrendModel model, TrendParameter[] parameters)
    {
        // With no event at the selected time only the line is painted.
        TrendEvent trendEvent = model.getTrendEvent(timeSelectionManager.getSelectedTime());
        if(parameters == null || trendEvent == null)
            return;

    	for(int p = 0; p < parameters.length; ++p)
        {
            TrendDataElement[] elements = parameters[p].getDataElements();
    
            for(int e = 0; e < elements.length; ++e)
            {
                if(!(elements[e] instanceof TrendDataElementText))
                    continue;

                paintCursorText((TrendDataElementText)elements[e], trendEvent);
            }
        }
    }
    
    /**
     * Paint a TrendDataElementText at the cursor position.
     */
    protected void paintCursorText(TrendDataElementText element, TrendEvent trendEvent)
    {
        paintCursorTexts(element.getTexts(trendEvent), element.getTextColor(trendEvent));
    }
    
    /**
     * Paint a single value at the cursor position.
     */
    protected void paintCursorText(String text, Color color, int y)
    {
        // Text must not be null. Empty and single-space values are skipped and leave no background
        // box.
        if(text.length() == 0 || " ".equals(text))
            return;
        
        if(color == null)
            color = Color.white;

        int width = metrics.stringWidth(text);

        int x;
        if(toTheRight)
        {
            x = cursorX + 2;
        }
        else
        {
            // Left of the cursor, the text ends two pixels before the line.
            x = cursorX - 2 - width;
        }

        graphics.setColor(background);
        // The background box covers the ascent behind the text, starting one pixel below the
        // ascent's top.
        graphics.fillRect(x, y - ascent + 1, width, ascent);

        graphics.setColor(color);
        graphics.drawString(text, x, y);
    }
    
    /** 
     * Alternate paintCursorText.  Paint at the latest spacing and move next in one step.
     */
    protected void paintCursorText(String text, Color color)
    {
    	// Paints at the current y, then advances one line, so successive calls stack downward.
    	paintCursorText(text, color, y);
    	y+=spacing;
    }
}
