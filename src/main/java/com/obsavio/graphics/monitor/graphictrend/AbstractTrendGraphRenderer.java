/*
 * Walks every trend parameter and hands each graphic data element to the subclass paint method.
 * The parameter's position is passed as the graph index, so subclasses can offset graphs from one
 * another.
 */
package com.obsavio.graphics.monitor.graphictrend;

import java.awt.Graphics;

public abstract class AbstractTrendGraphRenderer
       implements TrendRenderer, TrendGraphicRenderer
{

    public AbstractTrendGraphRenderer() {
        super();
    }

    /*
     * @see TrendRenderer#paint(TrendRendererContext, Graphics, GraphicTrendModel, TrendParameter[])
     */
    public void paint(TrendRendererContext c, Graphics g, GraphicTrendModel model, TrendParameter[] data) {
        TimeScale ts = c.getTimeScale();
        // Nothing is painted without data or without a monitor on the model.
        if (data != null && model.getMonitor() != null) {
            for (int i=0; i<data.length; i++) {
                TrendDataElement[] elem = data[i].getDataElements();
                for (int j=0; j<elem.length; j++) {
                    if (elem[j] instanceof TrendDataElementGraphic) {
                        // The index belongs to the parameter, not the element, so two graphics
                        // inside one parameter share the same index.
                        paint(c, g, ts, model, i, (TrendDataElementGraphic) elem[j]);
                    }
                }
            }
        }
    }

    abstract public void paint(TrendRendererContext c, Graphics g, TimeScale ts, GraphicTrendModel model, int graphIndex, TrendDataElementGraphic t);

}
