/*
 * Edits a user defined waveform view page, with one row per waveform slot and one column per
 * numeric field slot. Each slot is a combo box plus a label holding its default value. The
 * constructor sizes both slot arrays from getMaxValues, builds the layout and then calls
 * pageSelected(). updateCurrentView loads the page's current and default screen configs into the
 * combos through setScreenConfig, and applyChanges writes the selected values back to the page and
 * dispatches the selection. For pages that are not UserDefinedWaveformViewPage instances, only the
 * inherited handling runs.
 */
package com.obsavio.webviewer.setup;

import com.obsavio.graphics.ColorlessJPanel;
import com.obsavio.graphics.MultiRowLabel;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.WhiteJComboBox;
import com.obsavio.graphics.monitor.UserDefinedWaveformViewPage;
import com.obsavio.graphics.monitor.WaveformViewPageSelectionModel;
import com.obsavio.monitoring.ScreenConfig;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.ConfigurationDefinition;
import com.obsavio.util.config.ConfigurationException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

/**
 * Waveform page setup for user defined waveform view pages.
 */
public class WaveformViewSetup extends PageSetup {
    /**
     * Waveform slot combos; index i matches waveformDefaultLabels[i] and position i in the list
     * handed to setWaveforms.
     */
    private final WhiteJComboBox[] waveforms;
    private final JLabel[] waveformDefaultLabels;

    /**
     * Numeric field combos; index i matches digitDefaultLabels[i] and position i in the list
     * handed to setNumberFields.
     */
    private final WhiteJComboBox[] digitFields;
    private final JLabel[] digitDefaultLabels;

    private final String waveformsClassString;
    private final String digitFieldsClassString;

    /**
     * Both panels are built on first request and reused after that.
     */
    private ColorlessJPanel normalPanel;
    private MultiRowLabel nonEditablePanel;


    /**
     * Creates a <code>WaveformViewSetup</code>.
     * @param pageSelectionModel  	page selection model
     * @param currentConfig	current configuration
     * @param defaultConfig	default configuration
     * @param vsm				view selection manager
     * @param texts				texts resource
     */
    public WaveformViewSetup(WaveformViewPageSelectionModel pageSelectionModel, 
       Configuration currentConfig, Configuration defaultConfig, ViewSelectionManager vsm, Texts texts) 
	{

		super(pageSelectionModel, currentConfig, defaultConfig, vsm, "patient-view", texts);

		waveformsClassString = "patient-view-waveforms";
		digitFieldsClassString = "patient-view-numberfields";

		// create combo boxes and default labels
		waveforms = new WhiteJComboBox[getMaxValues(waveformsClassString)];
		// One default label per waveform combo; for example, if getMaxValues returns 4, the loop
		// creates four combos and four labels.
		waveformDefaultLabels = new JLabel[waveforms.length];
		for (int i = 0; i < waveforms.length; i++) {
			waveforms[i] = getComboBox(waveformsClassString);
			waveformDefaultLabels[i] = getDefaultValueLabel();
		}

		// Sized the same way from the number field class string.
		digitFields = new WhiteJComboBox[getMaxValues(digitFieldsClassString)];
		digitDefaultLabels = new JLabel[digitFields.length];
		for (int i = 0; i < digitFields.length; i++) {
			digitFields[i] = getComboBox(digitFieldsClassString);
			digitDefaultLabels[i] = getDefaultValueLabel();
		}

		// initialize layout
		initLayout();

		// Called last, once every combo, label and the layout exist.
		pageSelected();
    }

    /**
     * Returns the contents shown for pages that cannot be edited.
     * @return contents for non-editable pages
     */
    protected Component getNonEditablePageSettingContents() {
    	// Created on the first call and returned unchanged on every later call.
    	if (nonEditablePanel == null) {
    		nonEditablePanel = new MultiRowLabel(texts.get("WV_SETUP_WFPAGE_NONEDITABLE"),2);
    	}
    	return nonEditablePanel;
    }

    /**
     * Returns waveform page specific settings contents.
     * @return waveform page specific settings contents
     * @see PageSetup#getPageSettingContents
     */
    protected Component getPageSettingContents() {
    	// Built only once: a Swing component has a single parent, and reusing this panel keeps the
    	// same combos in place on every call.
    	if (normalPanel == null) {
    		normalPanel = new ColorlessJPanel(new BorderLayout(0, getSpacing()/3));
    		ColorlessJPanel contents = new ColorlessJPanel(new BorderLayout(getSpacing(), 0));

    		ColorlessJPanel centerPanel = new ColorlessJPanel(new BorderLayout());
    		centerPanel.add(BorderLayout.CENTER, contents);

    		ColorlessJPanel settingsPanel = new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    		settingsPanel.add(centerPanel);

    		normalPanel.add(BorderLayout.CENTER, settingsPanel);

    		// Three parallel single-column grids; each loop pass adds one caption, combo and
    		// default label, so row i in each column belongs to waveform slot i.
    		ColorlessJPanel labelPanel = new ColorlessJPanel(new GridLayout(0, 1));
    		ColorlessJPanel comboPanel = new ColorlessJPanel(new GridLayout(0, 1));
    		ColorlessJPanel valuePanel = new ColorlessJPanel(new GridLayout(0, 1));

    		contents.add(BorderLayout.WEST, labelPanel);
    		contents.add(BorderLayout.CENTER, comboPanel);
    		contents.add(BorderLayout.EAST, valuePanel);

    		for (int i = 0; i < waveforms.length; i++) {
    			// Captions count from 1 while slot indexes start at 0.
    			labelPanel.add(new JLabel(texts.getFormatted("WV_SETUP_WFPAGES_WFLABEL", new String[] {Integer.toString(i + 1)})));

    			comboPanel.add(waveforms[i]);

    			valuePanel.add(waveformDefaultLabels[i]);
    			// This text stays until setScreenConfig replaces it with the default value name in
    			// parentheses.
    			waveformDefaultLabels[i].setText("default "+(i));
    		}

    		// Numeric fields run left to right, each a vertical stack of caption, combo and
    		// default label, with 2-pixel struts between stacks; the trailing glue absorbs spare
    		// width so the stacks stay packed to the left.
    		Box digits = Box.createHorizontalBox();

    		for (int i = 0; i < digitFields.length; i++) {
    			if (i > 0)
    				digits.add(Box.createHorizontalStrut(2));

    			JLabel digitsLabel = new JLabel(texts.getFormatted("WV_SETUP_WFPAGES_DIGITLABEL", new String[] {Integer.toString(i + 1)}));
    			ColorlessJPanel vBox = new ColorlessJPanel(new BorderLayout(0, getSpacing()/5));

    			vBox.add(BorderLayout.NORTH, digitsLabel);
    			vBox.add(BorderLayout.CENTER, digitFields[i]);
    			vBox.add(BorderLayout.SOUTH, digitDefaultLabels[i]);
    			digits.add(vBox);
    		}
    		digits.add(Box.createGlue());

    		normalPanel.add(BorderLayout.SOUTH, digits);
    	}
    	return normalPanel;
    }

    /**
     * Sets the config values.
     * @param currentScreenConfig 	current screen config
     * @param defaultScreenConfig 	default screen config
     */
    protected void setScreenConfig(ScreenConfig currentScreenConfig, ScreenConfig defaultScreenConfig) 
	{
		// A null config yields a null array, which the loop below handles like an empty one.
		short[] waveformsValues = (currentScreenConfig != null ? currentScreenConfig.getWaveforms() : null);
		short[] defaultWaveformsValues = (defaultScreenConfig != null ? defaultScreenConfig.getWaveforms() : null);

		for (int i = 0; i < waveforms.length; i++) {
			Integer defaultParam;

			// Slots past the end of the array, or every slot when it is null, select 0; for
			// example, with two stored waveforms and four slots, slots 2 and 3 select 0.
			if ((waveformsValues != null) && (waveformsValues.length > i))
				setSelectedParam(waveforms[i], waveformsValues[i]);
			else
				setSelectedParam(waveforms[i], 0);

			// The default label falls back to the name for 0 in the same way.
			if ((defaultWaveformsValues != null) && (defaultWaveformsValues.length > i)) {
				defaultParam = new Integer(defaultWaveformsValues[i]);
			} else {
				defaultParam = new Integer(0);
			}
			waveformDefaultLabels[i].setText("("+getValueName(waveforms[i],defaultParam)+")");

		}

		short[] digitValues = (currentScreenConfig != null ? currentScreenConfig.getNumberFields() : null);
		short[] defaultDigitValues = (defaultScreenConfig != null ? defaultScreenConfig.getNumberFields() : null);

		// Same rules as the waveform loop, applied to the number field arrays.
		for (int i = 0; i < digitFields.length; i++) {
			Integer defaultParam;

			if ((digitValues != null) && (digitValues.length > i))
				setSelectedParam(digitFields[i], digitValues[i]);
			else
				setSelectedParam(digitFields[i], 0);

			if ((defaultDigitValues != null) && (defaultDigitValues.length > i)) {
				defaultParam = new Integer(defaultDigitValues[i]);
			} else {
				defaultParam = new Integer(0);
			}
			digitDefaultLabels[i].setText("("+getValueName(digitFields[i],defaultParam)+")");
		}
    }

    /**
     * Updates selected waveform and numeric fields.
     */
    public void updateCurrentView() 
	{
		super.updateCurrentView();

		// For other page types the combos and labels keep whatever they showed before.
		if ((currentPage != null) && (currentPage instanceof UserDefinedWaveformViewPage)) {
			UserDefinedWaveformViewPage page = (UserDefinedWaveformViewPage)currentPage;
			setScreenConfig(page.getScreenConfig(), page.getDefaultScreenConfig());
		}
    }

    /**
     * Applies changes.
     */
    public void applyChanges() throws ConfigurationException {
		// apply page specific changes
		super.applyChanges();

		// For other page types only the inherited changes are applied.
		if (currentPage instanceof UserDefinedWaveformViewPage) {
			UserDefinedWaveformViewPage page = (UserDefinedWaveformViewPage)currentPage;

			// apply changes to screen config
			Vector newWaveforms = new Vector();
			// Values are collected in slot order; each combo must use a DefaultComboBoxModel with
			// a ConfigurationDefinition.EnumValue selected, or the casts throw ClassCastException.
			for (int i = 0; i < waveforms.length; i++) {
				newWaveforms.addElement(((ConfigurationDefinition.EnumValue)
					((DefaultComboBoxModel)waveforms[i].getModel()).getSelectedItem()).getValue());
			}

			Vector newNumberFields = new Vector();
			for (int i = 0; i < digitFields.length; i++) {
				newNumberFields.addElement(((ConfigurationDefinition.EnumValue)
					((DefaultComboBoxModel)digitFields[i].getModel()).getSelectedItem()).getValue());
			}	
			// Both lists are set before dispatchSelection(), so the dispatch happens with the page
			// already holding its new waveforms and number fields.
			page.setWaveforms(newWaveforms);
			page.setNumberFields(newNumberFields);
			pageSelectionModel.dispatchSelection();
		}
    }

    /**
     * Boxes the int as an Integer, so select always receives an Integer; short config values are
     * widened to int by the caller.
     */
    private void setSelectedParam(WhiteJComboBox box, int value) {
    	select(box, new Integer(value));
    }

}
