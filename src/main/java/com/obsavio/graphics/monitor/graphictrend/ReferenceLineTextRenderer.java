package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.abstractgraphics.awt.AWTFontManager;
import com.obsavio.monitoring.ReferenceLine;
import com.obsavio.monitoring.Scaler;
import com.obsavio.util.Scale;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Draws the reference line captions into the trend header.
 */ 
public class ReferenceLineTextRenderer implements TrendHeaderRenderer {

/** the font manager */
private AWTFontManager fontManager;

/** a temporary scaler object */
private Scaler scaler = new Scaler();

////////////////////////////////////////////////////////////////////////
// public
////////////////////////////////////////////////////////////////////////

public ReferenceLineTextRenderer(AWTFontManager fontManager) {
    this.fontManager = fontManager;
}

public void paint(TrendHeaderRendererContext context, Graphics g, 
    GraphicTrendModel model,TrendParameter trendParameter, boolean right) {

    // With no parameter or no scale, the header stays empty.
    if (trendParameter==null) return;
    
    Font font = fontManager.getFont(-7);

    final int width = context.getWidth();
    final int height = context.getHeight();


    final Scale scale=trendParameter.getScale();
    if (scale==null) return;

    scaler.setScale(scale);
    scaler.setOutputScale(0, context.getHeight()-1);
    

    final ReferenceLine[] referenceLines = scale.getReferenceLines();
    final Color color=context.getConfiguration().getHeaderTextColor();
    if (referenceLines==null) return;

    for (int referenceLineIndex=0; referenceLineIndex<referenceLines.length; referenceLineIndex++){
        final ReferenceLine referenceLine = referenceLines[referenceLineIndex];
        final String label = referenceLine.getLabel();
        // Reference lines without a label are skipped.
        if ((label == null) || (label.length()<=0)){ continue;}
        FontMetrics metrics = g.getFontMetrics(font);
        int stringWidth = metrics.stringWidth(label);
        // shrink the font until the label fits
        while (stringWidth > width - 2){

            font = new Font(font.getName(), font.getStyle(), font.getSize() - 1);
                
            metrics = g.getFontMetrics(font);
            stringWidth = metrics.stringWidth(label);
        }
        final int ascent = metrics.getAscent();

        // the logic is as follows:
        // - as preferred position, take the scaled value of the reference line
        // - make sure that the label is not cut at the top or the bottom;
        //   if This is the case, snap it to that edge
        final int y=Math.min(height-metrics.getDescent(), Math.max(ascent, scaler.scale(referenceLine.getPosition())));

        g.setColor(color);
        g.setFont(font);
        // Right-side headers align the label to the right edge less 2 px; left-side headers start
        // at x=2.
        g.drawString(label, right ?width - 2 - stringWidth : 2, y);
    }
}
}
