package com.obsavio.webviewer.setup;

import com.obsavio.graphics.ColorlessJPanel;
import com.obsavio.graphics.SimpleDialog;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.WhiteJComboBox;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;
import com.obsavio.util.config.ConfigurationDefinition;
import com.obsavio.util.config.ConfigurationDefinition.EnumValue;
import com.obsavio.util.config.ConfigurationException;
import com.obsavio.util.config.ConfigurationListener;
import com.obsavio.util.config.ConversionException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Base class for the different pages in the setup wizard.
 */
public abstract class SetupScreen
	extends ColorlessJPanel
	implements ConfigurationListener {
	
	/**
	 * Static, so it is shared by all screens. It is incremented on every OK press, so only the
	 * very first OK press in the process can trigger the test error.
	 */
	private static int DEBUG_ERROR_COUNTER = 0;
	// Command constants:
	public static final String OK_COMMAND = "OK";
	public static final String CANCEL_COMMAND = "Cancel";
	protected final Texts	texts;
	private Vector			controlledComboBoxes = new Vector();
	protected final ViewSelectionManager viewSelectionManager;
	protected final String	nextViewName;
	protected final Configuration config, defaults;
	protected final ColorlessJPanel	buttonPanel;
	protected final JButton okButton, cancelButton, defaultButton;

	/**
	 * SetupScreen constructor.
	 */
	public SetupScreen(Configuration config, Configuration defaults, ViewSelectionManager viewSelectionManager, String nextViewName, Texts texts) {
		super();
		this.texts = texts;
		this.config = config;
		this.defaults = defaults;
		this.viewSelectionManager = viewSelectionManager;
		this.nextViewName = nextViewName;
		okButton = new JButton(texts.get("WV_SETUP_BUTTON_OK"));
		cancelButton = new JButton(texts.get("WV_SETUP_BUTTON_CANCEL"));
		defaultButton = new JButton(texts.get("WV_SETUP_DEFAULTBUTTON"));
		buttonPanel = new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT));
	}

	/**
	 * Must be called by the sub classes after successful creation.
	 */
	protected void initLayout() {
		// Must be called after construction because createContentsPane() is abstract and may use
		// subclass fields. Those are not yet set while the superclass constructor runs.
		setLayout(new BorderLayout(2,2));
		ColorlessJPanel northPanel = new ColorlessJPanel();
		// Empty spacer 10 pixels high at the top. The width of 0 lets the layout decide.
		northPanel.setPreferredSize(new Dimension(0, 10));
		add(BorderLayout.NORTH, northPanel);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					applyChanges();
					try {
						// Debug hook: the first save fails when TEST_CONFIG_ERROR is set to true
						// in the "application" context.
						if (DEBUG_ERROR_COUNTER++ == 0 && config.getBoolean("application", "TEST_CONFIG_ERROR")) {
							throw new ConfigurationException("Just testing..");
						}
					} catch (MissingResourceException ignore) {} // Normal case..
					// Commit and navigation happen only if every apply step succeeded.
					config.commit();
					showNextView();
				} catch (ConfigurationException ex) {
					LogManager.getLogger(this).error("Error saving setup", ex);
					error(texts.get("WV_SETUP_SAVE_ERROR_MSG"));
					// Also drops the values that applyChanges() already wrote, so nothing
					// half-applied is kept.
					config.cancel(); // Clear out partial commit.
					updateCurrentView(); // Update view (some values may have changed).
				}
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		defaultButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					clearCurrentSetup();
				} catch (ConfigurationException ex) {
					LogManager.getLogger(this).error("Error clearing setup", ex);
					error(texts.get("WV_SETUP_SAVE_ERROR_MSG"));
				}
			}
		});

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		okButton.setActionCommand(OK_COMMAND);
		cancelButton.setActionCommand(CANCEL_COMMAND);
		add(BorderLayout.SOUTH, buttonPanel);
		// Contents are created last, after the buttons are wired.
		add(BorderLayout.CENTER, createContentsPane());
	}

	protected int getSpacing() {
		return UIManager.getInt("Datex.setupScreen.spacing");
	}

	/**
	 * Changes the view to the defined next view.
	 */
	protected void showNextView() {
		// Without a manager or next view name, the screen stays where it is.
		if ((viewSelectionManager != null) && (nextViewName != null)) {
			viewSelectionManager.selectView(nextViewName, this);
		}
	}

	/**
	 * Sets the ok button label.
	 */
	public void setOkbuttonLabel(String label) {
		okButton.setText(label);
	}

	/**
	 * Discards the changes made and refreshes the view.
	 */
	public void cancel() {
		config.cancel();
		updateCurrentView();
	}

	/**
	 * Clears the current setup.
	 * @throws ConfigurationException thrown when the changes could not be applied.
	 */
	protected void clearCurrentSetup() throws ConfigurationException {
		// Each controlled setting is removed and committed at once. Subclasses ask for
		// confirmation before calling this.
		Enumeration en = controlledComboBoxes.elements();
		while (en.hasMoreElements()) {
			((ControlledComboBox) en.nextElement()).clearSetting();
		}
		config.commit();
		updateCurrentView();
	}

	/**
	 * Called from initLayout() to get the contents of the settings panel.
	 */
	protected abstract Component createContentsPane();

	/**
	 * Applies the changes made.
	 * @throws com.obsavio.util.config.ConfigurationException thrown when the changes could not be applied.
	 */
	public void applyChanges() throws ConfigurationException {
		Enumeration en = controlledComboBoxes.elements();
		while (en.hasMoreElements()) {
			((ControlledComboBox) en.nextElement()).commitSetting();
		}
	}

	/**
	 * Refreshes this component.
	 */
	public void updateCurrentView() {
		Enumeration en = controlledComboBoxes.elements();
		while (en.hasMoreElements()) {
			((ControlledComboBox) en.nextElement()).updateState();
		}
	}

	/**
	 * Returns a JComboBox with options from a specific configuration item.
	 * The box is refreshed, committed and cleared together with this screen,
	 * and this screen listens for changes of the setting.
	 */
	public JComboBox getControlledComboBox(String context, String key, String settingKey, Class enumClass) {
		// Shows the current value before it is returned. The screen then listens on that context
		// and key so the box refreshes on external changes.
		ControlledComboBox box = new ControlledComboBox(context, key, settingKey, enumClass);
		box.updateState();
		controlledComboBoxes.addElement(box);
		config.addConfigurationListener(this, context, key);
		return box;
	}
	
	/**
	 * Returns an enumeration of all the enumeration values in the 
	 * specific settings class (interface).
	 */
	public Enumeration getClassEnumValues(String setting) {
		return getConfigDef().getSettingClass(setting).getEnumValues();
	}

	/**
	 * Returns the maximum number of values in the specific settings class (interface).
	 */
	public int getMaxValues(String setting) {
		return getConfigDef().getSettingClass(setting).getMaxValues();
	}

	protected ConfigurationDefinition getConfigDef() {
		return config.getDefinition();
	}

	/**
	 * Returns a label that can show the default value of an enumeration.
	 */
	protected JLabel getDefaultValueLabel() {
		JLabel label = new JLabel();
		label.setFont(UIManager.getFont("Datex.setupScreen.defaultValueFont"));
		return label;
	}

	/**
	 * Returns the default JLabel for the specified setting to be placed next to the combo box.
	 */
	protected JLabel getDefaultValueLabel(String context, String key, String settingKey, Class enumClass) {
		JLabel box = getDefaultValueLabel();
		String text = getDefaultValueText(context, key, settingKey, enumClass); 
		box.setText(text);
		return box;
	}

	/**
	 * Returns the String with the default value text for the specified setting.
	 */
	protected String getDefaultValueText(String context, String key, String settingKey, Class enumClass) {
		try {
			Object value = defaults.getObject(context, key, enumClass);
			// The default enum value's text is wrapped in parentheses, e.g. "Auto" becomes
			// "(Auto)". Returns null if the default cannot be converted.
			String text = getConfigDef().getSettingClass(settingKey).getEnumValue(value).toString();
			return "("+text+")";
		} catch (ConversionException e) {
			LogManager.getLogger(this).error("Conversion exception in contolled combo box", e);
			return null;
		}
	}

	/**
	 * Adds the listener to the ok and cancel buttons.
	 */
	public void addActionListener(ActionListener listener) {
		okButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
	}
	
	/**
	 * Selects the first item in the list.
	 */
	protected void selectFirst(WhiteJComboBox box) {
		((DefaultComboBoxModel)box.getModel()).setSelectedItem(box.getModel().getElementAt(0));
	}

	/**
	 * @return the node value of the selected item.
	 */
	protected Object getEnumValue(WhiteJComboBox box) {
		// Items must be EnumValue objects, as added by getComboBox().
		return ((EnumValue)box.getModel().getSelectedItem()).getValue();
	}

	/**
	 * Selects the item with specified node value.
	 */
	protected void select(WhiteJComboBox box, Object value) {
		// A null value selects the first item. A value with no match leaves the selection
		// unchanged.
		if (value != null) {
			for (int j = 0; j < box.getItemCount(); j++) {
				EnumValue enumValue = (EnumValue)box.getModel().getElementAt(j);
				if (value.equals(enumValue.getValue())) {
					((DefaultComboBoxModel)box.getModel()).setSelectedItem(enumValue);
					return;
				}
			}
		} else {
			selectFirst(box);
		}
	}

	/**
	 * @return the name of the item with specified node value.
	 */
	protected String getValueName(WhiteJComboBox box, Object value) {
		if (value != null) {
			for (int j = 0; j < box.getItemCount(); j++) {
				EnumValue enumValue = (EnumValue)box.getModel().getElementAt(j);
				if (value.equals(enumValue.getValue())) {
					return enumValue.toString();
				}
			}
		}
		// Falls back to the first item's name when the value is null or not found.
		return box.getModel().getElementAt(0).toString();
	}

	/**
	 * The argument is shown as the message as given. Callers pass already formatted text, not a
	 * key.
	 */
	protected boolean confirm(String textKey) {
		return SimpleDialog.confirm(getOwnerFrame(this), texts.get("WV_CONFIRM_DIALOG_TITLE"), textKey, texts.get("WV_SETUP_CONFIRM_YES"), texts.get("WV_SETUP_CONFIRM_NO"));
	}

	protected void error(String msg) {
		Object[] options = { texts.get("WV_SETUP_ERROR_OK") };
		JOptionPane.showOptionDialog(this, msg, texts.get("WV_ERROR_DIALOG_TITLE"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
	}

	/**
	 * Any change in a listened context refreshes every controlled box, not just the changed keys.
	 */
	public void configurationChanged(String context, Hashtable changes) {
		updateCurrentView(); // Update with the current values.
	}

	public void configurationSettingsRemoved(String context, Vector keys) {
		updateCurrentView();
	}

	/**
	 * A convenience method for retrieving a combo box with a limited minimum width.
	 */
	public WhiteJComboBox getComboBox(String setting) {
		// Minimum width is capped at 90, e.g. 140 becomes 90 while 60 stays 60, so long option
		// texts do not force a wide layout.
		WhiteJComboBox box = new WhiteJComboBox(new DefaultComboBoxModel()) {
			public Dimension getMinimumSize() {
				Dimension size = super.getMinimumSize();
				size.width = Math.min(size.width, 90);
				return size;
			}
		};
		Enumeration en = getClassEnumValues(setting);
		while (en.hasMoreElements()) {
			((DefaultComboBoxModel)box.getModel()).addElement(en.nextElement());
		}
		return box;
	}

	private JFrame getOwnerFrame(Component c) {
		// Walks up the parents to the enclosing JFrame. Returns null if the screen is not inside
		// one.
		while (c != null && !(c instanceof JFrame)) {
			c = c.getParent();
		}
		return (JFrame) c;
	}

	/**
	 * A combo box suited for configuration.
	 */
	protected class ControlledComboBox extends WhiteJComboBox {
		private String context, key;
		private Class	enumClass;

		public ControlledComboBox(String context, String key, String settingKey, Class enumClass) {
			super(new DefaultComboBoxModel());
			this.context		= context;
			this.key			= key;
			this.enumClass		= enumClass;
			Enumeration en = getClassEnumValues(settingKey);
			while (en.hasMoreElements()) {
				((DefaultComboBoxModel)getModel()).addElement(en.nextElement());
			}
		}

		/**
		 * Sets the state of this component.
		 */
		public void updateState() {
			try {
				// If no item matches the stored value, the previous selection is kept. A missing
				// key is ignored the same way.
				Object v = config.getObject(context, key, enumClass);
				for (int j = 0; j < getItemCount(); j++) {
					EnumValue enumValue = (EnumValue)((DefaultComboBoxModel)getModel()).getElementAt(j);
					if (enumValue.getValue().equals(v)) {
						((DefaultComboBoxModel)getModel()).setSelectedItem(enumValue);
						return;
					}
				}
			} catch (ConversionException e) {
				LogManager.getLogger(this).error("Conversion exception in contolled combo box", e);
			} catch (MissingResourceException ignore) {
			}
		}

		/**
		 * Sets the changes based on the state of this component.
		 */
		public void commitSetting() throws ConfigurationException {
			// The selected item must be an EnumValue. Only its underlying value is stored.
			EnumValue enumValue = (EnumValue)((DefaultComboBoxModel)getModel()).getSelectedItem();
			config.setObject(context, key, enumValue.getValue());
		}

		/**
		 * Clears the setting back to default.
		 */
		public void clearSetting() throws ConfigurationException {
			// The key is only removed here. Committing is left to clearCurrentSetup().
			config.remove(context, key);
		}
	}
}
