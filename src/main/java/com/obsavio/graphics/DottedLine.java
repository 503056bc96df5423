package com.obsavio.graphics;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A straight line drawn pixel by pixel from (x1,y1) to (x2,y2), both ends included. The pattern
 * is a per-pixel on/off cycle counted from (x1,y1); without a pattern a single dot is drawn every
 * dotSpacing pixels, starting at (x1,y1). A null color keeps the color already set on the
 * Graphics.
 */
public class DottedLine
{
	private int x1, y1, x2, y2;
	private Color color;
	private final boolean[] pattern;
	private int dotSpacing = 2;

	public DottedLine(int x1, int y1, int x2, int y2, Color color, boolean[] pattern)
	{
		setCoordinates(x1, y1, x2, y2);
		this.color = color;
		this.pattern = pattern;
	}

	public void setCoordinates(int x1, int y1, int x2, int y2)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public void setX1(int x1)
	{
		this.x1 = x1;
	}

	public void setX2(int x2)
	{
		this.x2 = x2;
	}

	public void setY2(int y2)
	{
		this.y2 = y2;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	/**
	 * Used only when there is no pattern. Must be at least 1.
	 */
	public void setDotSpacing(int dotSpacing)
	{
		this.dotSpacing = dotSpacing;
	}

	public void paint(Graphics g)
	{
		if (color != null)
		{
			g.setColor(color);
		}
		int dx = x2 - x1;
		int dy = y2 - y1;
		// One step per pixel along the longer axis, e.g. (0,0)-(10,3) gives 11 pixels.
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		for (int i = 0; i <= steps; i++)
		{
			boolean on = pattern != null ? pattern[i % pattern.length] : i % dotSpacing == 0;
			if (on)
			{
				// Rounded position on the line; steps is 0 only for a single point.
				int x = steps == 0 ? x1 : x1 + (dx * i * 2 + steps * sign(dx)) / (steps * 2);
				int y = steps == 0 ? y1 : y1 + (dy * i * 2 + steps * sign(dy)) / (steps * 2);
				g.drawLine(x, y, x, y);
			}
		}
	}

	private static int sign(int v)
	{
		return v < 0 ? -1 : 1;
	}
}
