/*
 * Draws a graphic trend as vertical bars, one per view interval across the visible time range. For
 * each bar, the element supplies a color and up to three Y points, and the point count picks a
 * dot, one bar or a split bar.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.util.LogManager;
import com.obsavio.util.TimeUtil;

import java.awt.Color;
import java.awt.Graphics;

public class BarRenderer extends AbstractTrendGraphRenderer
{
    /**
     * A dot is dotHeight+1 pixels tall and centred on its Y; with the value 2 it covers rows y-1
     * to y+1.
     */
    protected int dotHeight = 2;
    /**
     * Scratch buffer reused for every bar: getGraphY fills it and returns how many entries are
     * valid.
     */
    private int[] yPoints = new int[10];

    public void paint(TrendRendererContext c, Graphics g, TimeScale ts, GraphicTrendModel model, int graphIndex, TrendDataElementGraphic t) {
        long interval = ts.getViewInterval();
        // Flooring the start and ceiling the end to the interval keeps bars on interval boundaries
        // and includes bars that are only partly visible; the loop end is inclusive.
        long time = TimeUtil.floor(ts.getFirstVisibleTime(g), interval);
        long end = TimeUtil.ceil(ts.getLastVisibleTime(g), interval);
        int stepSize = ts.getViewIntervalPixels();
        int height = c.getHeight();
        // Each graph gets half a step. For example, 12 pixels per interval gives 6-pixel bars,
        // with graph 0 at the start of the step and graph 1 right beside it.
        int width = stepSize/2;
        // each graph is shifted right by one bar width per graph index
        int offset = width*graphIndex;

        for (; time<=end; time+=interval) {
            drawBar(g, model, offset + ts.getPos(time), width, time, interval, height, t);
        }
    }

    public void drawBar(Graphics g, TrendContainer model, int x, int width, long time, long interval, int height, TrendDataElementGraphic t) {
        Color c = t.getGraphColor(model, time, interval);
        int yCount = t.getGraphY(model, time, interval, height, yPoints);
        draw(g, x, yPoints, yCount, width, c);
    }

    public void draw(Graphics g, int x, int[] y, int yCount, int width, Color c) {
        if (y != null) {
            switch (yCount) {
            case 0:
                break;
            case 1:
                drawDot(g, x, y[0], width, c);
                break;
            case 2:
                drawBar(g, x, y[0], y[1], width, c);
                break;
            case 3:
                // Equal outer points mean a flat reading, which is drawn as a dot.
                if (y[0] == y[2]) {
                    drawDot(g, x, y[0], width, c);
                }
                else if (y[0] == y[1] || y[1] == y[2]) {
                    drawBar(g, x, y[0], y[2], width, c);
                }
                else {
                    // Three distinct points, for example 10, 20 and 30, give bars over rows 10 to
                    // 19 and 21 to 30, so row 20 stays empty and marks the middle value.
                    drawBar(g, x, y[0], y[1]-1, width, c);
                    drawBar(g, x, y[1]+1, y[2], width, c);
                }
                break;
            default:
                LogManager.getLogger(this).error(y.length+" Y points per graphic trend is not supported. Supported range is 0..3");
                break;
            }
        }
    }

    public void drawBar(Graphics g, int x, int y0, int y1, int width, Color c) {
        g.setColor(c);
        // The height adds one so both ends are painted; for example, y0 10 and y1 19 fill 10 rows.
        // Using min makes the order of y0 and y1 irrelevant.
        g.fillRect(x, Math.min(y0, y1), width, Math.abs(y0-y1)+1);
    }

    public void drawDot(Graphics g, int x, int y, int width, Color c) {
        g.setColor(c);
        g.fillRect(x, y-dotHeight/2, width, dotHeight+1);
    }
}
