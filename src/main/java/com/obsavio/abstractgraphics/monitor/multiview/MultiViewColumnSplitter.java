/*
 * Arranges a list of monitors in the grid. It uses as many columns as it takes to keep each
 * column's wave rows within the configured maximum, since each monitor shows multiviewWaveCount
 * waves. It then fills the grid column by column.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.monitoring.Monitor;
import com.obsavio.util.Configuration;
import com.obsavio.util.MathUtil;
import com.obsavio.util.PureVector;

import java.util.Enumeration;

public final class MultiViewColumnSplitter implements MultiviewMonitorSelectionController {
	
	private final Configuration configuration;
	protected final MonitorGrid monitorGrid;

	public MultiViewColumnSplitter(MonitorGrid monitorGrid, Configuration configuration) {
        this.monitorGrid = monitorGrid;
        this.configuration = configuration;
    }

    public void setMonitors(PureVector monitors) {
        int waveCount = configuration.getInteger("MultiView", "multiviewWaveCount");
        int maxWaveRows = configuration.getInteger("MultiView", "multiviewMaxWaveRows");
        int size = monitors.size();
        // Example, taking ceilDivide as rounding up: 5 monitors, 3 waves each and at most 8 wave
        // rows give cols = 15/8 → 2 and rows = 5/2 → 3. Column 0 gets monitors 1 to 3, column 1
        // gets 4 and 5, and cell (2,1) gets no monitor.
        int cols = MathUtil.ceilDivide(size * waveCount, maxWaveRows);
        // An empty list yields zero columns; forcing one keeps the next division valid and gives a
        // grid with zero rows.
        if (cols == 0) {
            cols = 1;
        }
        int rows = MathUtil.ceilDivide(size, cols);
        monitorGrid.setDimensions(rows, cols);
        // Fill column by column
        for (Enumeration e = monitors.elements(); e.hasMoreElements();) {
            for (int col = 0; col < cols; col++) {
                if (e.hasMoreElements()) {
                    for (int row = 0; row < rows && e.hasMoreElements(); row++) {
                        Monitor m = (Monitor) e.nextElement();
                        monitorGrid.setMonitor(row, col, m);
                    }
                }
            }
        }
    }
}
