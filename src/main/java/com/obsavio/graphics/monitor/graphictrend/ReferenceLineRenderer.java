package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.DottedLine;
import com.obsavio.monitoring.ReferenceLine;
import com.obsavio.monitoring.Scaler;
import com.obsavio.util.Scale;
import com.obsavio.util.TimeUtil;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws the reference lines into the trend background. The positions
 * of the reference lines are being determined by the scale object associated
 * with the specified parameters.
 */
public class ReferenceLineRenderer implements TrendRenderer {


/** the number of view intervals between two dots */
private static final int SPACING_VIEWINTERVALS=3;

/** the color to be used */
private final Color color;

/** the dot line that is being used for rendering the reference lines */
private final DottedLine dotLine = new DottedLine(0, 0, 0, 0, null, null);

/** a temporary scaler object */
private Scaler scaler = new Scaler();

/** the number of milliseconds between two dots */
private long dotSpacingMs;

/** the number of pixels between two dots */
private int dotSpacingPixels;


////////////////////////////////////////////////////////////////////////
// public
////////////////////////////////////////////////////////////////////////

/** constructs the reference line renderer. */
public ReferenceLineRenderer(GraphicTrendConfiguration config) {

    color = config.getColorMapping().getColor("GRID");
}

////////////////////////////////////////////////////////////////////////
// com.obsavio.graphics.monitor.graphictrend.TrendRenderer
////////////////////////////////////////////////////////////////////////

public void paint(TrendRendererContext context, Graphics g, GraphicTrendModel model,TrendParameter[] trendParameters) {

    final TimeScale timeScale = context.getTimeScale();
    
    final int height = context.getHeight();

    // With a view interval of 60000 ms, dots fall every 180000 ms.
    dotSpacingMs=SPACING_VIEWINTERVALS*timeScale.getViewInterval();

    dotSpacingPixels=timeScale.durationToWidth(dotSpacingMs);

    dotLine.setDotSpacing(dotSpacingPixels);
    dotLine.setColor(color);

    // Parameters without a scale, or whose scale has no reference lines, are skipped.
    for (int trendParameterIndex=0; trendParameterIndex<trendParameters.length; trendParameterIndex++){

        final Scale scale = trendParameters[trendParameterIndex].getScale();
        if (scale==null) continue;

        scaler.setScale(scale);
        // Maps scale values onto pixel rows 0 to height-1 of this area.
        scaler.setOutputScale(0, height-1);
        
        final ReferenceLine[] referenceLines = scale.getReferenceLines();
        if (referenceLines==null) continue;

        // Start and end are snapped to the dot spacing so dots stay at the same times as the view
        // scrolls.
        final int xStart = timeScale.getPos(TimeUtil.floor(timeScale.getFirstVisibleTime(g), dotSpacingMs));
        // Lines stop at the model end time, never at the full visible width.
        final int xEnd   = timeScale.getPos(Math.min(TimeUtil.ceil(timeScale.getLastVisibleTime(g), dotSpacingMs), 
                TimeUtil.floor(model.getEndTime(), dotSpacingMs)));

        for (int referenceLineIndex=0; referenceLineIndex<referenceLines.length; referenceLineIndex++){

            final ReferenceLine referenceLine = referenceLines[referenceLineIndex];
            final int y = scaler.scale(referenceLine.getPosition());

            dotLine.setCoordinates(xStart, y, xEnd, y);
            dotLine.paint(g);
        }
    }
}



}
