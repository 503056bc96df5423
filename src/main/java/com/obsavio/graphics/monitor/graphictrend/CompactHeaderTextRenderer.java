/*
 * Draws one parameter's header on a single row. It walks the parameter's data elements, keeps only
 * the header elements, and places each non-empty header line side by side. A small outlined square
 * in the header's color marks the start of each run of lines that share a color. Left to right,
 * layout starts at x = 0. Right to left, it starts at the right edge and visits elements and lines
 * in reverse, so the visual order stays the same. Spacing sizes come from the Trend configuration
 * on the first paint and are kept in fields.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.abstractgraphics.awt.AWTFontManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.util.Configuration;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Draw header in a smaller width.
 * Supports multiple lines in header.
 */
public class CompactHeaderTextRenderer implements TrendHeaderRenderer
{
    private int spacingAfterSquare;
    private int squareSize;
    private int spacing;

    /**
     * Until the first paint these spacing fields are zero.
     */
    private boolean first = true;

    private Color headerColors[] = new Color[3];
    private AWTFontManager fontManager;

    public CompactHeaderTextRenderer(AWTFontManager fontManager)
    {
        this.fontManager = fontManager;
    }

    public void paint(TrendHeaderRendererContext context, Graphics graphics, GraphicTrendModel model, 
        TrendParameter param, boolean leftToRight)
    {
        // The configuration is only reachable through the paint context, so it is read here, once,
        // instead of in the constructor.
        if(first)
        {
            Configuration config = context.getConfiguration().getConfiguration();
            spacing = config.getInteger("Trend", "graphicTrendHeader.spacing");
            squareSize = config.getInteger("Trend", "graphicTrendHeader.squareSize");
            spacingAfterSquare = config.getInteger("Trend", "graphicTrendHeader.spacingAfterSquare");
            
            first = false;
        }
        
        Monitor monitor = model.getMonitor();
        if(param == null || monitor == null)
            return;

        int fontIndex = -7;
        Font font = fontManager.getFont(fontIndex);
        FontMetrics metrics = fontManager.getFontMetrics(fontIndex);
        // Text and squares share this baseline; drawSquare places a square so that its bottom row
        // is baseline - 1.
        int baseline = metrics.getAscent();

        TrendDataElement[] elements = param.getDataElements();
        
        Color lastColor = null;
        boolean lastHeaderEmpty = true;

        // Right to left, x tracks the right end of the space still free and shrinks as each line
        // is placed.
        int x = leftToRight ? 0 : context.getWidth() - 1;

        Color textColor = context.getConfiguration().getHeaderTextColor();

        for(int i = 0; i < elements.length; ++i)
        {
            // Reversed order lets right-to-left layout place the last element rightmost, keeping
            // element 0 visually first.
            int elementIndex = leftToRight ? i : elements.length - i - 1;
            
            if(!(elements[elementIndex] instanceof TrendDataElementHeader))
                continue;

            TrendDataElementHeader header = (TrendDataElementHeader)elements[elementIndex];

            String headerText[] = getHeaderTexts(header);
            Color headerColor = header.getHeaderColor();

            // A header whose text array is null contributes nothing and leaves lastColor
            // untouched.
            if(headerText == null)
                continue;
                
            for(int j = 0; j < headerText.length; ++j)
            {
                int headerIdx = leftToRight ? j : headerText.length - j - 1;
                
                String line = headerText[headerIdx];
                // Empty lines are skipped without touching lastColor or lastHeaderEmpty, so they
                // neither add spacing nor start a new color run.
                if(line == null || line.length() <= 0)
                    continue;
                    
                // Left to right, the new color's square goes before its text. Right to left, the
                // square drawn here belongs to the run just finished (lastColor) and sits left of
                // that run's text. The first run has none yet, and the final run's square is drawn
                // after the loop.
                if(!headerColor.equals(lastColor))
                {
                    if(leftToRight)
                    {
                        drawSquare(graphics, headerColor, textColor, x, baseline, squareSize);
                        x += squareSize + spacingAfterSquare;
                    }
                    else
                    {
                        if(!lastHeaderEmpty)
                        {
                            x -= squareSize + spacingAfterSquare;
                            drawSquare(graphics, lastColor, textColor, x,  baseline, squareSize);
                        }
                    }
                }
            
                graphics.setColor(textColor);
                graphics.setFont(font);

                int width = metrics.stringWidth(line);

                if(!leftToRight)
                {
                    // Example: width 600 puts x at 599. A 30-pixel line draws at 569. The next
                    // 20-pixel line with spacing 4 draws at 569 - 20 - 4 = 545.
                    x -= width;
                
                    if(!lastHeaderEmpty)
                    {
                        x -= spacing;
                    }
                }
                
                graphics.drawString(line, x, baseline);
      
                if(leftToRight)
                    x += width + spacing;
      
                lastColor = headerColor;
                lastHeaderEmpty = false;
            }
        }
        
        // The leftmost run's square is placed spacingAfterSquare to the left of the last text
        // drawn.
        if(!leftToRight && !lastHeaderEmpty)
        {
            drawSquare(graphics, lastColor, textColor, x - spacingAfterSquare -  squareSize,  baseline, squareSize);
        }
    }
    
    /**
     * Header is made up of multiple lines.
     */
    protected String[] getHeaderTexts(TrendDataElementHeader header)
    {
        // Subclasses can override this to change which lines a header shows.
        return header.getHeaderTexts();
    }

    private void drawSquare(Graphics graphics, Color color, Color outlineColor, int x, int y, int size)
    {
        graphics.setColor(color);
        // Example: size 10 at x 0, y 20 gives an outline covering pixels 0..9 by 10..19 and a fill
        // covering 1..8 by 11..18, inside the outline.
        graphics.fillRect(x + 1, y - size + 1, size - 2, size - 2);
        graphics.setColor(outlineColor);
        graphics.drawRect(x, y - size, size - 1 , size - 1);
    }
}
