/*
 * Registers named colors for drawing trends and waves on a white background, and cycles through a
 * fixed palette.
 */
package com.obsavio.graphics.monitor;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Defines the colors for trend & wave components when background color is white.
 */
public class TrendColorsForWhiteBackground extends AbstractColorMapping {
	
	// COLOR CONSTANTS

	private static final Color YELLOW = new Color(226, 223, 10);
	private static final Color ORANGE = new Color(242, 125, 0);
	private static final Color RED = new Color(216, 11, 11);
	private static final Color VIOLET = new Color(234, 0, 237);
	private static final Color BLUE = new Color(0, 174, 246);
	private static final Color GREEN = new Color(0, 110, 0); 
	private static final Color BLACK_ON_WHITE = new Color(0, 0, 0);
	private static final Color GRID = new Color(121, 121, 166);
	private static final Color TREND_CURSOR = new Color(0, 0, 0);
	
	public static final Color[] COLOR_PALETTE =
		new Color[] {RED, GREEN, YELLOW, BLUE, VIOLET, ORANGE, BLACK_ON_WHITE};

	private static final Hashtable colors = new Hashtable();
	
	static {
		colors.put(YELLOW, "YELLOW");
		colors.put(ORANGE, "ORANGE");
		colors.put(RED, "RED");
		colors.put(VIOLET, "VIOLET");
		colors.put(BLUE, "BLUE");
		colors.put(GREEN, "GREEN");
		colors.put(BLACK_ON_WHITE, "WHITE");
	}

	public TrendColorsForWhiteBackground() {
		// The static table is a Hashtable, so the order in which these colors are added is not
		// fixed.
		Enumeration enumeration = colors.keys();
		while (enumeration.hasMoreElements()) {
			Color color = (Color) enumeration.nextElement();
			addColor(color, (String) colors.get(color));
		}			
		// GRID and TREND_CURSOR are not in the static table, so they are added here separately.
		addColor(GRID, "GRID");
		addColor(TREND_CURSOR, "TREND_CURSOR");
	}
	
	/**
	 * Finds the current color's index in the palette and steps forward numberOfColors places,
	 * wrapping at the end. Example: ORANGE is at index 5 and numberOfColors is 3, so (5 + 3) % 7 =
	 * 1, which is GREEN. A color not in the palette starts from -1, so a step of 3 gives YELLOW.
	 */
	public Color getNextColor(Color currentColor, int numberOfColors) {
		int colorIndex = -1; 
		// Find color index
		for (int i = 0; i < COLOR_PALETTE.length && colorIndex == -1; i++) {
			if (currentColor.equals(COLOR_PALETTE[i])) {
				colorIndex = i;	
			}
		}
		int newIndex = (colorIndex + numberOfColors) % COLOR_PALETTE.length; 
		return COLOR_PALETTE[newIndex];
	}

}
