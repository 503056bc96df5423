package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.util.parameter.ParameterValueContainer;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This interface must be implemented by classes which select a color 
 * for a trend item.
 * This is typically needed for headers etc.
 */
public interface ColorSource
{
    /**
     * Get the color to use, with data at the right side of the trend.
     *
     * @param model The model to check.
     * @return The color.
     */
    public Color getColor(ParameterValueContainer model);

    /**
     * Get the color to use, with data at the left side of the trend.
     *
     * @param oldModelLeft    The data at the left.
     * @param oldModelRigth   The data at the right.
     * @return The color.
     */
    public Color getColor(ParameterValueContainer oldModelLeft, ParameterValueContainer oldModelRigth);

    /**
     * Get an enumeration of required parameters which come from the configuration
     * and must be passed to this class.
     *
     * @return        An enumeration of required parameters.
     */
    public Enumeration getRequiredConfigurationParameters();
    
    /**
     * Get an enumeration of required trend parameters.
     *
     * @return        An enumeration of required trend parameters.
     */
    public Enumeration getRequiredTrendParameters();

    /**
     * Check if the colors handed in as a parameter collide with the color of this item,
     * change if appropriate. 
     *
     * @param color The list of colors to check.
     */
    public void checkColor(Vector color);
}
