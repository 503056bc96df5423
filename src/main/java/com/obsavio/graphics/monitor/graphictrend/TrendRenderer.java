package com.obsavio.graphics.monitor.graphictrend;

import java.awt.Graphics;

/**
 * Renderer interface for trend graphics:
 * handles trends selected bases on position.
 * Performs rendering of each {@link TrendParameter}.
 */
public interface TrendRenderer {
    
    /**
     * Render data.
     * @param context context providing shared data for renderers
     * @param g graphics
     * @param model model containing data
     * @param parameters trend to paint
     */
    void paint(TrendRendererContext context, Graphics g,
               GraphicTrendModel model, TrendParameter[] parameters);
}
