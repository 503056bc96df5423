/*
 * Draws a horizontal bar that shows value within the range minValue to maxValue, with an optional
 * border. When minValue is negative the bar grows left or right from the middle; otherwise it
 * grows from the left edge. Every setter that actually changes a value calls changed(), which
 * repaints.
 */
package com.obsavio.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class SimpleGauge extends Component
{
	private Color borderColor = Color.yellow;
	private Color barColor = Color.green;
	private double maxValue = 1.0;
	private double minValue = 0.0;
	private double value = 0.5;
	private Dimension preferredSize = new Dimension(60, 10);

	public SimpleGauge()
	{
		setBackground(Color.black);
	}

	/**
	 * Goes straight to paint, which fills its own background.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		if (g == null)
			return;
		// Out-of-range values are clamped before drawing, so setValue accepts any number.
		double val = getValue();
		if (val > maxValue)
			val = maxValue;
		else if (val < minValue)
			val = minValue;
		Rectangle bnds = getBounds();
		++bnds.x;
		++bnds.y;
		bnds.width -= 2;
		bnds.height -= 2;
		// draw border
		if (borderColor != null)
		{
			g.setColor(borderColor);
			g.drawRect(0, 0, bnds.width, bnds.height);
		}

		g.setColor(getBackground());
		g.drawRect(1, 1, bnds.width - 2, bnds.height - 2);

		// draw bar
		int fillWidth = bnds.width -  3;
		g.fillRect(2, 2, bnds.width - 4, bnds.height - 4);
		g.setColor(barColor);
		// With range 0..1 and width 60 the else branch fills 27 of 55 px from x 2 for value 0.5.
		if (minValue < 0.0)
		{
			// Width 60 gives fillWidth 55 and w2 27; with range -1..1, 0.5 draws 13 px from x 30,
			// and -0.5 draws 13 px from x 17, ending at 30.
			int w2 = fillWidth / 2;
			int barWidth = (int) Math.abs(w2 * val / (val >= 0.0 ? maxValue : -minValue));
			g.fillRect(3 + (val >= 0.0 ? w2 : w2 - barWidth), 2, barWidth, bnds.height - 4);
		}
		else
			g.fillRect(2, 2, (int) (fillWidth * (val - minValue) / (maxValue - minValue)), bnds.height - 4);
	}

	public void setBorderColor(Color c)
	{
		if (borderColor == null ? c != null : !borderColor.equals(c))
		{
			borderColor = c;
			changed();
		}
	}

	public void setBarColor(Color c)
	{
		if (!barColor.equals(c))
		{
			barColor = c;
			changed();
		}
	}

	public synchronized double getValue()
	{
		return value;
	}

	public void setValue(double val)
	{
		boolean ch;
		synchronized (this)
		{
			// The compare and store happen under the lock, but changed() runs after the lock is
			// released.
			ch = val != value;
			if (ch)
				value = val;
		}
		if (ch)
			changed();
	}

	public void setMaxValue(double max)
	{
		if (max != maxValue)
		{
			maxValue = max;
			changed();
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(preferredSize);
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	public void setMinValue(double min)
	{
		if (min != minValue)
		{
			minValue = min;
			changed();
		}
	}

	protected void changed()
	{
		repaint();
	}

}
