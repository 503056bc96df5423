package com.obsavio.graphics.monitor.graphictrend;

import java.awt.Graphics;

/**
 * Renderer interface for trend headers.
 */
public interface TrendHeaderRenderer {

    /**
     * Render header.
     * @param context context providing shared data for renderers
     * @param g graphics
     * @param model model containing data
     * @param parameter trend to paint
     * @param even odd trend index
     */
    void paint(TrendHeaderRendererContext context, Graphics g,
               GraphicTrendModel model, TrendParameter parameter, boolean even);
}
