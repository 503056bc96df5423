package com.obsavio.graphics.monitor;

import com.obsavio.util.config.StringToObjectMapping;

import java.awt.Color;

/**
 * This class defines additional operations needed to define the RGB color
 * mapping of monitors.
 */
public interface MonitorColorMapping extends StringToObjectMapping
{
    Color getColor( String colorName );
    
    /**
     * Returns the next color in the color palette relative to given color.
     */
    Color getNextColor( Color color, int steps );
    
	Color getNonConflictingColor( Color color );
}
