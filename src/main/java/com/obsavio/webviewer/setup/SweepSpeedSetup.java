/*
 * Builds the sweep speed setup screen, with eight waveform rows laid out in three columns. Each
 * row has a caption, a combo box bound to a Double setting in the "PatientView" context, and a
 * label showing that setting's default value. createContentsPane returns this panel for the
 * SetupScreen base, getCombo fixes the context and value type for every combo, and
 * clearCurrentSetup asks for confirmation before the inherited reset. The Double class is loaded
 * once through loadClass and cached in a static field.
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

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * The <code>SweepSpeedSetup</code> class handles all sweep speed configurations.
 */
public class SweepSpeedSetup extends SetupScreen
{

	/**
	 * Setting context shared by every combo box and default label on this screen.
	 */
	private String context = "PatientView";
	/**
	 * Value type passed with each setting; Class.forName runs only while the static doubleClass
	 * cache is still null, so later instances reuse the loaded class.
	 */
	private Class settingClassType = (doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass);

/**
 * Creates the sweep speed setup.
 * @param currentConfig 		current configuration
 * @param defaultConfig 		default configuration
 * @param vsm 				view selection manager
 * @param texts 			texts resource
 */
public SweepSpeedSetup(Configuration currentConfig, Configuration defaultConfig, ViewSelectionManager vsm, Texts texts)
{
	// Instance field initializers run only after this super call returns, so context and
	// settingClassType are unset during it and are ready by the time initLayout() is called below.
	super(currentConfig, defaultConfig, vsm, "patient-view", texts);

	// initialize layout
	initLayout();
	// Added after initLayout() has run, so the default button is appended to buttonPanel as it
	// stands at that point.
	buttonPanel.add(defaultButton);
}

/**
 * Creates and returns the contents pane.
 * @return 	the contents pane
 */
protected Component createContentsPane()
{
	// GridLayout(0, 1) stacks one row per add, so this column, curveCombos and current must add
	// their rows in the same order (HEMO, CO2, O2, AGENT, PAW, FLOW, RESP, EEG) or captions,
	// combos and default values stop lining up.
	ColorlessJPanel curvePanel = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
	curvePanel.add(new JLabel(texts.get("WV_SETUP_SWEEP_HEMO_LABEL")));
	curvePanel.add(new JLabel(texts.get("WV_CO2")));    
	curvePanel.add(new JLabel(texts.get("WV_O2")));
	curvePanel.add(new JLabel(texts.get("WV_AA")));    
	curvePanel.add(new JLabel(texts.get("WV_AWP")));
	curvePanel.add(new JLabel(texts.get("WV_AOUT_FLOW")));    
	curvePanel.add(new JLabel(texts.get("WV_RESP")));
	curvePanel.add(new JLabel(texts.get("WV_EEG")));

	ColorlessJPanel curveCombos = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
	// The HEMO and EEG combos use the hemo-sweep-speed value list and sit in a right-aligned
	// FlowLayout wrapper, so they keep their preferred width at the right of their grid cell
	// instead of stretching like the slow-fast-speed combos.
	ColorlessJPanel combo = new ColorlessJPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
	combo.add(getCombo("HEMO_SWEEP_SPEED", "hemo-sweep-speed"));
	curveCombos.add(combo);

	curveCombos.add(getCombo("CO2_SWEEP_SPEED", "slow-fast-speed"));
	curveCombos.add(getCombo("O2_SWEEP_SPEED", "slow-fast-speed"));

	curveCombos.add(getCombo("AGENT_SWEEP_SPEED", "slow-fast-speed"));
	curveCombos.add(getCombo("PAW_SWEEP_SPEED", "slow-fast-speed"));
	curveCombos.add(getCombo("FLOW_SWEEP_SPEED", "slow-fast-speed"));
	curveCombos.add(getCombo("RESP_SWEEP_SPEED", "slow-fast-speed"));

	combo = new ColorlessJPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
	combo.add(getCombo("EEG_SWEEP_SPEED", "hemo-sweep-speed"));
	curveCombos.add(combo);

	// West holds the captions, center the combos and, added further down, east the default values,
	// with a 10-pixel horizontal gap between them.
	ColorlessJPanel contents = new ColorlessJPanel(new BorderLayout(10, 0));
	contents.add (BorderLayout.WEST, curvePanel);
	contents.add (BorderLayout.CENTER, curveCombos);

	// Each default label uses the same context, setting name, suffix and value type as the combo
	// in the same row of curveCombos.
	ColorlessJPanel current = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
	current.add(getDefaultValueLabel(context, "HEMO_SWEEP_SPEED", "hemo-sweep-speed", settingClassType));
	current.add(getDefaultValueLabel(context, "CO2_SWEEP_SPEED", "slow-fast-speed", settingClassType));
	current.add(getDefaultValueLabel(context, "O2_SWEEP_SPEED", "slow-fast-speed", settingClassType));
	current.add(getDefaultValueLabel(context, "AGENT_SWEEP_SPEED", "slow-fast-speed", settingClassType));
	current.add(getDefaultValueLabel(context, "PAW_SWEEP_SPEED", "slow-fast-speed", settingClassType));
	current.add(getDefaultValueLabel(context, "FLOW_SWEEP_SPEED", "slow-fast-speed", settingClassType));
	current.add(getDefaultValueLabel(context, "RESP_SWEEP_SPEED", "slow-fast-speed", settingClassType));
	current.add(getDefaultValueLabel(context, "EEG_SWEEP_SPEED", "hemo-sweep-speed", settingClassType));

	contents.add(BorderLayout.EAST, current);

	// A left-aligned FlowLayout keeps the grid at its preferred size instead of filling the whole
	// pane.
	ColorlessJPanel contentsPanel = new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT));
	contentsPanel.add(contents);

	return contentsPanel;
}

private JComboBox getCombo(String name, String classAndResourceSuffix)
{
	// Binds a combo to the named setting in the shared context with Double values, passing the
	// suffix through as given.
	return getControlledComboBox(context, name, classAndResourceSuffix, settingClassType);
}

/**
 * Clears the current setup after the user has confirmed it.
 */
protected void clearCurrentSetup() throws ConfigurationException
{
	// If the user declines, nothing is cleared and the method returns normally.
	if (confirm(texts.get("WV_SETUP_SWEEP_CONFIRM")))
	{
		super.clearCurrentSetup();
	}
}

	/**
	 * Loads a class by name and rethrows ClassNotFoundException as a NoClassDefFoundError that
	 * keeps the original exception as its cause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	/**
	 * Shared by all instances and null until settingClassType is first initialized.
	 */
	static Class doubleClass;
}
