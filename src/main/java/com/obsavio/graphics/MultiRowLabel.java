/*
 * Shows text across several rows by keeping one JLabel child per line in a GridBagLayout column.
 * setText splits the text on newlines, sizes the child list with setLineCount, then fills each row
 * through setLine. The font, foreground and alignment setters push a new value to every existing
 * child, and setLineCount copies the current values onto any rows it creates later. The child
 * index equals the line number, so the casts in this class rely on every child being a JLabel
 * added in line order.
 */
package com.obsavio.graphics;

import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.PureVector;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * This label class supports multiple rows of text
 */
public class MultiRowLabel extends ColorlessJPanel
{
	/**
	 * Number of JLabel children currently present, kept in step with the component count by
	 * setLineCount.
	 */
	private int lineCount;
	private String text = "";
	private int verticalAlignment = JLabel.CENTER;
	private int horizontalAlignment = JLabel.LEFT;

	public MultiRowLabel()
	{
		super(new GridBagLayout());
		// Labels created later copy this panel font, so they start with the look-and-feel label
		// font.
		setFont(UIManager.getFont("Label.font"));
	}

	public MultiRowLabel(String text, int horizontalAlignment)
	{
		this();
		setHorizontalAlignment(horizontalAlignment);
		setText(text);
	}

	public void setLineCount(int lines)
	{
		int delta = lines - lineCount;
		if (delta > 0)
		{
			for (int i = 0; i < delta; ++i)
			{
				JLabel lab = new JLabel();
				lab.setForeground(getForeground());
				lab.setFont(getFont());
				lab.setHorizontalAlignment(horizontalAlignment);
				lab.setVerticalAlignment(verticalAlignment);
				GridBagConstraints c = new GridBagConstraints();
				// New rows stack below the existing ones; growing from 2 to 4 lines places the new
				// labels at gridy 3 and 4.
				c.gridy = lineCount + i + 1;
				c.weightx = 1;
				c.anchor = c.CENTER;
				c.fill = c.HORIZONTAL;
				add(lab, c);
			}
			validate();
		}
		else if (delta < 0)
		{
			// Removes from the highest index down, so the rows still to be removed keep their
			// indices; shrinking from 4 to 1 removes children 3, 2 and 1.
			for (int i = lineCount - 1; i >= lines; --i)
				remove(i);
			validate();
		}
		lineCount = lines;
	}

	public int getLineCount()
	{
		return lineCount;
	}

	public void setLine(int line, String txt)
	{
		// Writing past the last row grows the label first, so setLine(5, s) on a 2-line label
		// creates rows up to index 5.
		if (lineCount <= line)
			setLineCount(line + 1);
		((JLabel) getComponent(line)).setText(txt);
	}

	public int getVerticalAlignment()
	{
		return verticalAlignment;
	}

	public void setForeground(Color fg)
	{
		if (fg == null || !fg.equals(getForeground()))
		{
			super.setForeground(fg);
			Enumeration e = getLabels();
			while (e.hasMoreElements())
			{
				JLabel lab = (JLabel) e.nextElement();
				lab.setForeground(fg);
			}
		}
	}

	public void setFont(Font f)
	{
		if (f == null || !f.equals(getFont()))
		{
			super.setFont(f);
			Enumeration e = getLabels();
			while (e.hasMoreElements())
			{
				JLabel lab = (JLabel) e.nextElement();
				lab.setFont(f);
			}
		}
	}

	public void setVerticalAlignment(int va)
	{
		if (va != verticalAlignment)
		{
			verticalAlignment = va;
			Enumeration e = getLabels();
			while (e.hasMoreElements())
			{
				JLabel lab = (JLabel) e.nextElement();
				lab.setVerticalAlignment(va);
			}
		}
	}

	public void setHorizontalAlignment(int ha)
	{
		if (ha != horizontalAlignment)
		{
			horizontalAlignment = ha;
			Enumeration e = getLabels();
			while (e.hasMoreElements())
			{
				JLabel lab = (JLabel) e.nextElement();
				lab.setHorizontalAlignment(ha);
			}
		}
	}

	public int getHorizontalAlignment()
	{
		return horizontalAlignment;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		// Unchanged text returns early, so the initial empty text creates no rows.
		if (!text.equals(this.text))
		{
			this.text = text;
			PureVector lines = new PureVector();
			// StringTokenizer drops empty tokens, so "a\n\nb" yields two rows, not three.
			StringTokenizer st = new StringTokenizer(text, "\n");
			while (st.hasMoreTokens())
			{
				lines.addElement(st.nextToken());
			}
			setLineCount(lines.size());
			for (int i = 0; i < lineCount; ++i)
			{
				setLine(i, (String) lines.elementAt(i));
			}
		}
	}

	public Enumeration getLabels()
	{
		return new ArrayEnumeration(getComponents());
	}

}
