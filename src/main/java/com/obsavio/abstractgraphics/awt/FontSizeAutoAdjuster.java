/*
 * Derives a base font height from a component's bounds, as the smaller of the padded height and
 * the ratio-scaled padded width, each divided by the row count, and pushes it into a
 * DefaultFontManager. The layout is refreshed only when that value is positive and differs from
 * the last one applied.
 */
package com.obsavio.abstractgraphics.awt;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.RenderableComponent;
import com.obsavio.util.LogManager;

import org.apache.log4j.Logger;

/**
 * Automatically adjust the fontsize of a form based on a configured number of rows and columns.
 * If the size of the componenent changes the font size is adjusted as well.
 */
public class FontSizeAutoAdjuster {
    private final DefaultFontManager fm;
    private final Logger logger = LogManager.getLogger(this);
    private final int rows;
    private final int pad;
    private final double ratio;
    private final Bounds size = new Bounds();
    private double currentBaseSize;

    public FontSizeAutoAdjuster(DefaultFontManager fm,int rows, int pad, double racioHeight) {
        this.fm = fm;
        this.rows = rows;
        this.pad = pad;
        this.ratio = racioHeight;
    }

    /**
     * The current base size starts at zero, so the first update always applies.
     */
    public FontSizeAutoAdjuster(FontSizeAutoAdjuster fc, DefaultFontManager fm) {
        this.fm = fm;
        rows = fc.rows;
        pad = fc.pad;
        ratio = fc.ratio;
    }


    public void updateFontSize(RenderableComponent c) {
        c.getBounds(size);
        double h = (double)(size.height - pad) / (double)rows;
        // E.g. 800x600 bounds, pad 20, 30 rows, ratio 2: h is 580/30 = 19.3, w is (400-20)/30 =
        // 12.7, so 12.7 is used.
        double w = ((size.width / ratio) - pad) / (double)rows;
        double minDimension = Math.min(w, h);
        if (minDimension > 0  && minDimension != currentBaseSize) {
            if (logger.isDebugEnabled()) {
                logger.debug("Auto adjust component size changed" +
                    ", size " + size +
                    ", heightY " + h +
                    " heightX " + w);
            }
            currentBaseSize = minDimension;
            fm.setBaseHeight(minDimension);
            ((LayoutableComponent)c).refreshLayout();
        }
    }
}
