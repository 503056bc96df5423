/*
 * Supplies the monitor RGB palette. The constructor registers each color under its configuration
 * name, and getNextColor cycles through a fixed seven-color subset. The light shades, gray and
 * black can be looked up by name but are not part of that cycle.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.abstractgraphics.monitor.MonitorRGBColors;

import java.awt.Color;

/**
 * This class defines a RGB color mapping used by monitors.
 */
public class MonitorColors extends AbstractColorMapping
{
    private static final Color RED = new Color( MonitorRGBColors.RED );
    private static final Color GREEN = new Color( MonitorRGBColors.GREEN );
    private static final Color YELLOW = new Color( MonitorRGBColors.YELLOW );
    private static final Color BLUE = new Color( MonitorRGBColors.BLUE );
    private static final Color VIOLET = new Color( MonitorRGBColors.VIOLET );
    private static final Color WHITE = new Color( MonitorRGBColors.WHITE );
    private static final Color ORANGE = new Color( MonitorRGBColors.ORANGE );
    
    private static final Color BLACK = new Color( MonitorRGBColors.BLACK );
    private static final Color GRAY = new Color( MonitorRGBColors.GRAY );
    
    private static final Color LTGREEN = new Color( MonitorRGBColors.LTGREEN );
    private static final Color LTYELLOW = new Color( MonitorRGBColors.LTYELLOW );
    private static final Color LTGRAY = new Color( MonitorRGBColors.LTGRAY );
    private static final Color LTRED  = new Color( MonitorRGBColors.LTRED );
    
    /**
     * Kept separate from YELLOW, so the trend cursor has its own name and an RGB value that does
     * not depend on MonitorRGBColors.
     */
    private static final Color TREND_CURSOR = new Color( 255, 255, 0 );
 
    /**
     * This order sets the cycling sequence of getNextColor, so reordering it changes every result
     * of that method.
     */
    private static final Color[] COLOR_PALETTE = {RED, GREEN, YELLOW, BLUE, VIOLET, ORANGE, WHITE};
            
    public MonitorColors()
    {
    	super();
        addColor( RED, "RED" );
        addColor( GREEN, "GREEN" );
        addColor( YELLOW, "YELLOW" );
        addColor( BLUE, "BLUE" );
        addColor( VIOLET, "VIOLET" );
        addColor( WHITE, "WHITE" );
        addColor( ORANGE, "ORANGE" );
        addColor( LTRED, "LTRED" ); 
        addColor( LTGREEN, "LTGREEN" ); 
        addColor( LTYELLOW, "LTYELLOW" );
        addColor( BLACK, "BLACK" );
        addColor( TREND_CURSOR, "TREND_CURSOR" );
        addColor( GRAY, "GRAY" );
        // LTGRAY is registered twice, so the names GRID and LTGRAY resolve to the same color.
        addColor( LTGRAY, "GRID" );
        addColor( LTGRAY, "LTGRAY" ); 
    }
    
    /**
     * Returns the next color in the color palette relative to given color.
     */
    public Color getNextColor( Color color, int steps )
    {
        int colorIndex = -1;
        
        // Stops at the first match. Color.equals compares RGB values, so an equal color created
        // elsewhere also matches.
        for ( int i=0; i<COLOR_PALETTE.length && colorIndex==-1; ++i )
        {
			if ( color.equals( COLOR_PALETTE[i] ) )
			{
			    colorIndex = i;
			}  
        }
 
		// Wraps around the palette: YELLOW (index 2) with steps 3 gives ORANGE, and WHITE (index
		// 6) with steps 1 gives RED. A color not in the palette starts from -1, so steps 1 returns
		// RED.
		colorIndex = (colorIndex + steps) % COLOR_PALETTE.length;
		
		return COLOR_PALETTE[ colorIndex ];
    }
}
