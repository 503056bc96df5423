/*
 * Builds the units setup screen, with height, weight and EE rows in the "Units" context, each
 * combo box and default value label bound to a String setting. createContentsPane lays out the
 * caption, combo and default value columns. clearCurrentSetup asks for confirmation before the
 * inherited reset. The String class is loaded lazily through loadClass and cached in stringClass.
 */
package com.obsavio.webviewer.setup;

import com.obsavio.graphics.ColorlessJPanel;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.ConfigurationException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;

/**
 * This class handles all unit setup functions.
 */
public class UnitsSetup extends SetupScreen
{

  /**
   * Constructs this instance.
   * @param currentConfig 	current configuration
   * @param defaultConfig 	default configuration
   * @param vsm 			view selection manager
   * @param texts 			texts resource
   */
  public UnitsSetup(Configuration currentConfig, Configuration defaultConfig, ViewSelectionManager vsm, Texts texts)
  {
	// The remaining state is ready once super returns; initLayout() then builds the layout, and
	// the default button is appended to buttonPanel afterwards.
	super(currentConfig, defaultConfig, vsm, null, texts);

	// initialize layout
	initLayout();
	buttonPanel.add(defaultButton);
  }

	/**
	 * Returns the settings contents.
	 * @return 	the settings contents
	 */
  protected Component createContentsPane()
  {
	ColorlessJPanel unitPanel = new ColorlessJPanel(new BorderLayout(20, 0));
	// Rows are placed in add order, and each of the three columns adds four rows with an empty
	// third one, so EE is set apart from height and weight while all columns stay aligned.
	ColorlessJPanel leftColumn = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));

	leftColumn.add(new JLabel(texts.get("WV_SETUP_UNITS_HEIGHT")));

	leftColumn.add(new JLabel(texts.get("WV_SETUP_UNITS_WEIGHT")));
	// Spacer row in the caption column; the middle and right columns add an empty JLabel at the
	// same position to keep four rows each.
	leftColumn.add(new JLabel("               "));
	leftColumn.add(new JLabel(texts.get("WV_EE")));
	unitPanel.add (BorderLayout.WEST, leftColumn);

	ColorlessJPanel middleColumn = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
	// The stringClass check loads String only while the cache is null; every later check reuses
	// the cached class.
	middleColumn.add(getControlledComboBox("Units", "UNIT_HEIGHT", "unit-height", 
		(stringClass == null ? (stringClass=loadClass("java.lang.String")) : stringClass)));

	middleColumn.add(getControlledComboBox("Units", "UNIT_WEIGHT", "unit-weight", 
		(stringClass == null ? (stringClass=loadClass("java.lang.String")) : stringClass)));

	middleColumn.add(new JLabel(""));
	middleColumn.add(getControlledComboBox("Units", "UNIT_EE", "unit-ee", 
		(stringClass == null ? (stringClass=loadClass("java.lang.String")) : stringClass)));

	unitPanel.add(BorderLayout.CENTER, middleColumn);

	ColorlessJPanel rightRow = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));

	// Each default label repeats the context, setting name and suffix of the combo in the same
	// row.
	rightRow.add(getDefaultValueLabel("Units", "UNIT_HEIGHT", "unit-height", 
		(stringClass == null ? (stringClass=loadClass("java.lang.String")) : stringClass)));

	rightRow.add(getDefaultValueLabel("Units", "UNIT_WEIGHT", "unit-weight", 
		(stringClass == null ? (stringClass=loadClass("java.lang.String")) : stringClass)));

	rightRow.add(new JLabel(""));
	rightRow.add(getDefaultValueLabel("Units", "UNIT_EE", "unit-ee", 
		(stringClass == null ? (stringClass=loadClass("java.lang.String")) : stringClass)));
	unitPanel.add (BorderLayout.EAST, rightRow);

	ColorlessJPanel settingsPanel = new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT));
	settingsPanel.add(unitPanel);

	return settingsPanel;
  }

	/**
	 * Clears the current setup.
	 */
  protected void clearCurrentSetup() throws ConfigurationException
  {
	// Declining the prompt leaves the configuration unchanged.
	if (confirm(texts.get("WV_SETUP_UNIT_CONFIRM")))
	{
		super.clearCurrentSetup();
	}
  }

  /**
   * Loads a class by name and rethrows ClassNotFoundException as a NoClassDefFoundError that keeps
   * the original exception as its cause.
   */
  static Class loadClass(String name) {
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException e) {
		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
  }
  /**
   * Shared by all instances and filled by the first lookup in createContentsPane.
   */
  static Class stringClass;
}
