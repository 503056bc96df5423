package com.obsavio.graphics.monitor.graphictrend;

import java.awt.Graphics;

/**
 * Renderer interface for trend graphics:
 * draw measurement data to graphical area in renderer context.
 */
public interface TrendGraphicRenderer {
    
    /**
     * Render data.
     * @param context context providing shared data for renderers
     * @param g graphics
     * @param timeScale time scale used
     * @param model model containing data
     * @param elementIndex index of data element to render inside given {@code TrendParameter}
     * @param graphic data element
     */
    void paint(TrendRendererContext context, Graphics g, TimeScale timeScale, GraphicTrendModel model,
               int elementIndex, TrendDataElementGraphic graphic);
}
