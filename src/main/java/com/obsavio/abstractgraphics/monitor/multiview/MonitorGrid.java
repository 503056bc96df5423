package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.monitoring.Monitor;

/**
 * A grid of monitor cells. setMonitor indices must lie inside the last setDimensions.
 */
public interface MonitorGrid {

    /**
     * Set the dimension of the grid.
     *
     * @param rows
     * @param cols
     */
    public abstract void setDimensions(int rows, int cols);

    /**
     * row and col must be below the counts from setDimensions.
     */
    public abstract void setMonitor(int row, int col, Monitor monitor);
}
