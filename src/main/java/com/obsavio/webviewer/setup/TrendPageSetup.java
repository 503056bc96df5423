package com.obsavio.webviewer.setup;

import com.obsavio.graphics.ColorlessJPanel;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.WhiteJComboBox;
import com.obsavio.graphics.monitor.MonitorViewNames;
import com.obsavio.graphics.monitor.TrendPage;
import com.obsavio.graphics.monitor.TrendPageSelectionModel;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.ConfigurationException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Page setup for trend pages.
 */
public class TrendPageSetup extends PageSetup implements MonitorViewNames
{

	private final WhiteJComboBox[] contentComboBoxes;
	private final JLabel[] defaultValues;
	private final String contentsClassString;

	private boolean isGraphical;

/**
 * Creates a <code>TrendPageSetup</code>.
 * @param graphicTrend 			<code>true</code> if graphical trend page
 * @param pageSelectionModel  	page selection model
 * @param currentConfig  		current configuration
 * @param defaultConfig 		default configuration
 * @param vsm 					view selection manager
 * @param texts 				texts resource
 */
public TrendPageSetup(boolean graphicTrend, TrendPageSelectionModel pageSelectionModel, 
	Configuration currentConfig, Configuration defaultConfig, ViewSelectionManager vsm, Texts texts)
{
	// The setup name follows the page kind, either "graphic-trends" or "numeric-trends".
	super(pageSelectionModel, currentConfig, defaultConfig, vsm, graphicTrend ? "graphic-trends" : "numeric-trends", texts);

	this.isGraphical = graphicTrend;
	String configType = isGraphical ? "graphic" : "numeric"; 

	// Gives "graphic-trend-contents" or "numeric-trend-contents". The maximum value count of this
	// class sets how many content combos exist.
	contentsClassString = configType+"-trend-contents";

	// create combo boxes and default labels
	contentComboBoxes= new WhiteJComboBox[getMaxValues(contentsClassString)];
	// defaultValues runs parallel to contentComboBoxes, and index i of each belongs to the same
	// content slot.
	defaultValues = new JLabel[contentComboBoxes.length];
	for (int i=0;i<contentComboBoxes.length;i++)
	{
		contentComboBoxes[i]=getComboBox(contentsClassString);
		defaultValues[i]=getDefaultValueLabel();
	}

	// initialize layout
	initLayout();

	pageSelected();
}

/**
 * Trend pages have no non-editable view, so calling this always throws.
 */
protected Component getNonEditablePageSettingContents() {throw new IllegalArgumentException();}

/**
 * Returns trend page specific settings contents.
 * @return trend page specific settings contents
 * @see PageSetup#getPageSettingContents
 */
protected Component getPageSettingContents()
{
	ColorlessJPanel contents=new ColorlessJPanel(new BorderLayout(getSpacing(),0));
	ColorlessJPanel labelPanel=new ColorlessJPanel(new GridLayout(0,1,1,1));
	ColorlessJPanel comboPanel=new ColorlessJPanel(new GridLayout(0,1,1,1));
	ColorlessJPanel valuePanel=new ColorlessJPanel(new GridLayout(0,1,1,1));
	for (int i=0;i<contentComboBoxes.length;i++)
	{
		String labelkey=isGraphical ? "WV_SETUP_GRTRENDPAGES_FIELDLABEL" : "WV_SETUP_NUMTRENDPAGES_FIELDLABEL";
		// Field labels are numbered from 1, so index 0 is shown as "1".
		JLabel fieldLabel=new JLabel(texts.getFormatted(labelkey,new String[] {Integer.toString(i+1)}));
		// This ties the label to its combo, so focus and accessibility treat them as a pair.
		fieldLabel.setLabelFor(contentComboBoxes[i]);

		labelPanel.add(fieldLabel);
		comboPanel.add(contentComboBoxes[i]);
		valuePanel.add(defaultValues[i]);
	}

	contents.add(BorderLayout.WEST,labelPanel);
	contents.add(BorderLayout.CENTER,comboPanel);
	contents.add(BorderLayout.EAST,valuePanel);

	ColorlessJPanel contentsPanel=new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT));
	contentsPanel.add (contents);

	return contentsPanel;
}

/**
 * Updates the selected contents from the current trend page.
 */
public void updateCurrentView()
{
	super.updateCurrentView();

	TrendPage page=((TrendPageSelectionModel)pageSelectionModel).getPage();
	// With no page selected, every combo is reset to its first entry.
	if (page!=null)
		setContents(page.getContents(), page.getDefaultContents());
	else
		setContents(null,null);
}

/**
 * Updates the selected contents and their default value labels.
 */
private void setContents(Enumeration contents, Enumeration defaultContents)
{
	if (contents!=null)
	{
		for (int i=0;i<contentComboBoxes.length;i++)
		{
			// If the page has fewer contents than combos, the remaining combos get their first
			// entry. Contents beyond the combo count are ignored.
			if (contents.hasMoreElements())
			{
				// set non-default selected contents
				Object param=contents.nextElement();
				select(contentComboBoxes[i],param);
			}
			else selectFirst(contentComboBoxes[i]);

			// get default contents
			Object defaultParam=null;
			// defaultContents must be non-null whenever contents is. Running out of defaults
			// passes null, so the label shows the name for null.
			if (defaultContents.hasMoreElements()) defaultParam=defaultContents.nextElement();

			// The default name is shown in parentheses, for example "(X)".
			defaultValues[i].setText("("+getValueName(contentComboBoxes[i],defaultParam)+")");
		}
	}
	else
	{
		// set empty and clear default labels (e.g. no trend page selected)
		for (int i=0;i<contentComboBoxes.length;i++)
		{
			selectFirst(contentComboBoxes[i]);
			defaultValues[i].setText("("+getValueName(contentComboBoxes[i],null)+")");
		}
	}
}

/**
 * Applies changes.
 */
public void applyChanges() throws ConfigurationException
{
	// apply page specific changes
	super.applyChanges();

	// apply changes to the page contents
	Vector newContents=new Vector();
	// Exactly one value is written per combo, in slot order, whether it changed or not. The stored
	// list therefore always has as many entries as there are combos.
	for(int i=0;i<contentComboBoxes.length;i++) {
		newContents.addElement(getEnumValue(contentComboBoxes[i]));
	}
	((TrendPage)currentPage).setContents(newContents);
}}
