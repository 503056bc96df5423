/*
 * Renders a table header cell as a panel of stacked, centered labels, one per line of the header
 * string, using the look-and-feel's header border and colors. The same panel is returned for every
 * cell, and each call rewrites all of its labels.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.util.StringUtil;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

class MultiRowHeaderRenderer extends JPanel implements TableCellRenderer
{
	/**
	 * Fixed at construction; it sets both the number of labels and the rows of the GridLayout.
	 */
	private final int maxLines;
	
	public MultiRowHeaderRenderer(int maxLines)
	{
		super();
		this.maxLines = maxLines;
		
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setLayout(new GridLayout(maxLines, 1));
		
		setBackground(UIManager.getColor("TableHeader.background"));


		for (int i = 0; i < maxLines; i++)
		{
			JLabel lab = new JLabel("", JLabel.CENTER);
			lab.setForeground(UIManager.getColor("TableHeader.foreground"));
			add(lab); 
		}
	}

	

	/**
	 * The text may have at most maxLines lines, since only that many labels exist. Labels past the
	 * last line are blanked so text from a previously rendered cell does not remain on the shared
	 * panel.
	 */
	private void setText(String text)
	{	
		String[] lines = StringUtil.tokenize(text, '\n');
		int i = 0;

		for (; i < lines.length; i++)
		{
			String text2 = lines[i];
			((JLabel)getComponent(i)).setText(text2);
		}

		while (i < maxLines)
		{
			((JLabel)getComponent(i++)).setText("");
		}
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, 
			int row, int col)
	{
		// The header value must be a String; any other type throws ClassCastException here.
		String text = (String)value;

		setText(text);
		return this;
	}
}
