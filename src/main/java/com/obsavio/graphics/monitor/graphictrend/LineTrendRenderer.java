/*
 * Paints a trend element as connected line segments, stepping across the visible time range and
 * joining each sample to the one before it. A sample that lacks a neighbour on either side also
 * gets a small dot. Three rolling buffers (previous, current, next) are sized by the element's
 * getGraphYCount and rotated each step, so each time is queried from the element once.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.util.TimeUtil;

import java.awt.Graphics;

public class LineTrendRenderer extends AbstractTrendGraphRenderer {
    private static final int DISCRETE_DOT_DIAMETER = 3;

    public LineTrendRenderer() {
        super();
    }

    public void paint(TrendRendererContext tc, Graphics g, TimeScale sc, GraphicTrendModel trend, int offset,
            TrendDataElementGraphic tdeg) {
        // The step is at least one pixel's duration and at least the base interval; for example,
        // 30 s per pixel with a 10 s interval gives a 30 s step.
        long step = Math.max(sc.widthToDuration(1), sc.getInterval());

        // if not a multiple of the base interval, use the view interval
        if (step % sc.getInterval() != 0) {
            // For example, 25 s per pixel with a 10 s interval gives 25 % 10 = 5, so the view
            // interval is used instead.
            step = sc.getViewInterval();
        }
        // Snapping outward to step boundaries includes partly visible steps at both edges.
        long t1 = TimeUtil.floor(sc.getFirstVisibleTime(g), step);
        long t2 = TimeUtil.ceil(sc.getLastVisibleTime(g), step);
        int graphHeight = tc.getHeight();

        int prevX = -1;
        int gySpan = tdeg.getGraphYCount();
        int[] gyPrev = new int[gySpan];
        int[] gy = new int[gySpan];
        int[] gyNext = new int[gySpan];
        int prevCount = 0;
        int count = 0;
        int nextCount = 0;
        count = tdeg.getGraphY(trend, t1, step, graphHeight, gy);
        // Loads the sample before t1 so that the first visible point can connect to it.
        prevCount = tdeg.getGraphY(trend, t1 - step, step, graphHeight, gyPrev);

        for (long t = t1; t <= t2; t += step) {
            // The next sample is read ahead so the current one can be judged isolated before the
            // buffers rotate.
            final int nextCount_ = nextCount = tdeg.getGraphY(trend, t + step, step, graphHeight, gyNext);
            final int currentX = prevX;
            final int[] currentGy = gy;
            prevX = sc.getPos(t);
            g.setColor(tdeg.getGraphColor(trend, t, step));

            // A segment is drawn only when both ends have data; each value index joins its own
            // previous and current positions.
            if (count > 0 && prevCount > 0) {
                // Pairing segments by index requires both samples to report the same number of
                // values.
                if (count != prevCount) {
                    throw new IllegalArgumentException("count mismatch");
                }

                for (int i = 0; i < count; i++) {
                    g.drawLine(currentX, gyPrev[i], prevX, currentGy[i]);
                }
            }

            // A sample with no data before or after it would show no line, so a dot of diameter 3
            // centred on each value marks it.
            if (prevCount == 0 || nextCount_ == 0) {
                // discrete sample
                for (int i = 0; i < count; i++) {
                    int pos = gy[i];
                    g.fillOval(prevX - DISCRETE_DOT_DIAMETER / 2, pos - DISCRETE_DOT_DIAMETER / 2,
                            DISCRETE_DOT_DIAMETER, DISCRETE_DOT_DIAMETER);
                }
            }

            // swap arrays and counters
            int[] temp = gyPrev;
            prevCount = count;
            gyPrev = gy;
            count = nextCount;
            gy = gyNext;
            gyNext = temp;
        }
    }
}
