/*
 * Builds the multi-view setup screen, with a wave-count selector above two columns of combos
 * (waveforms and digit fields), each combo paired with a label showing its default. The
 * constructor sizes both combo arrays from getMaxValues and creates the wave-count combo, whose
 * item listener enables only as many rows as the selected count. It then calls initLayout and
 * registers for changes to the two list keys. updateCurrentView copies the stored lists from
 * config and defaults into the combos and labels. applyChanges writes the selections back as two
 * Vectors, and clearCurrentSetup removes both lists after confirmation.
 */
package com.obsavio.webviewer.setup;

import com.obsavio.graphics.ColorlessJPanel;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.WhiteJComboBox;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.ShortArrayUtil;
import com.obsavio.util.config.ConfigurationDefinition;
import com.obsavio.util.config.ConfigurationException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class MultiViewSetup extends SetupScreen {

    /**
     * Configuration section for every setting on this screen; WAVES_KEY and DIGITS_KEY name the
     * two lists this class reads and writes itself by index.
     */
    private static final String CONTEXT = "MultiView";
    private static final String WAVES_KEY = "multiviewWaves";
    private static final String DIGITS_KEY = "multiviewDigits";

    private final JComboBox waveCountCombo;

    /**
     * Parallel arrays: waveformDefaultLabels[i] shows the default for waveforms[i], and
     * digitDefaultLabels[i] does the same for digitFields[i].
     */
    private final WhiteJComboBox[] waveforms;
    private final JLabel[] waveformDefaultLabels;

    private final WhiteJComboBox[] digitFields;
    private final JLabel[] digitDefaultLabels;

    private final String waveformsClassString = "multiview-waveforms";
    private final String digitFieldsClassString = "multiview-numberfields";
    /**
     * Lazily filled cache of Integer's Class, shared by every use below through the same null
     * check.
     */
    static Class integerClass;

    public MultiViewSetup(Configuration config, Configuration defaults, ViewSelectionManager manager, Texts texts) {
        super(config, defaults, manager, "patient-view", texts);

        // Both final arrays are assigned once here, before initLayout, because createContentsPane,
        // updateCurrentView and updateShownItemCount all index them.
        waveforms = new WhiteJComboBox[getMaxValues(waveformsClassString)];
        waveformDefaultLabels = new JLabel[waveforms.length];

        for (int i = 0; i < waveforms.length; i++) {
            waveforms[i] = getComboBox(waveformsClassString);
            waveformDefaultLabels[i] = getDefaultValueLabel();
        }

        digitFields = new WhiteJComboBox[getMaxValues(digitFieldsClassString)];
        digitDefaultLabels = new JLabel[digitFields.length];

        for (int i = 0; i < digitFields.length; i++) {
            digitFields[i] = getComboBox(digitFieldsClassString);
            digitDefaultLabels[i] = getDefaultValueLabel();
        }

        buttonPanel.add(defaultButton);
        // The wave count is the one setting here bound through getControlledComboBox, with Integer
        // as value class; the listener re-applies the enabled state on every selection change.
        waveCountCombo = getControlledComboBox(CONTEXT, "multiviewWaveCount", "multiview-wave-count", integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass);
        waveCountCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                updateShownItemCount();
            }
        });

        // Called only after waveCountCombo and all combo and label arrays are assigned.
        initLayout();

        // Registers this screen for changes to the two list settings, which this class stores and
        // loads itself.
        config.addConfigurationListener(this, CONTEXT, DIGITS_KEY);
        config.addConfigurationListener(this, CONTEXT, WAVES_KEY);
    } 

    /**
     * Reads the count from the wave-count combo's selected EnumValue and enables row i of both
     * columns only when i < count. With count 3, rows 0 to 2 stay enabled and every later row is
     * disabled.
     */
    private void updateShownItemCount() {
        Number value = (Number) ((ConfigurationDefinition.EnumValue) waveCountCombo.getModel().getSelectedItem()).getValue();
        int count = value.intValue();

        for (int i = 0; i < digitFields.length; i++) {
            boolean enabled = i < count;

            digitFields[i].setEnabled(enabled);
            waveforms[i].setEnabled(enabled);
        }
    } 

    /**
     * Stacks the count selector on top, a 20-pixel-high pad in the middle and the two columns
     * below; row labels are numbered i + 1, so they start at 1 while the arrays start at 0.
     */
    protected Component createContentsPane() {
        ColorlessJPanel mainPanel = new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT));

        ColorlessJPanel contentsPanel = new ColorlessJPanel(new BorderLayout());

        ColorlessJPanel select1Label = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
        select1Label.add(new JLabel(texts.get("WV_SETUP_MULTIVIEW_WAVECOUNT")));

        ColorlessJPanel select1Fields = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
        select1Fields.add(waveCountCombo);

        ColorlessJPanel select1Default = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
        select1Default.add(getDefaultValueLabel(CONTEXT, "multiviewWaveCount", "multiview-wave-count", integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass));

        ColorlessJPanel select1Panel = new ColorlessJPanel(new BorderLayout(10, 0));
        select1Panel.add("West", select1Label);
        select1Panel.add("Center", select1Fields);
        select1Panel.add("East", select1Default);

        ColorlessJPanel fieldsLabel1 = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
        ColorlessJPanel fieldsContents1 = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
        ColorlessJPanel fieldsDefault1 = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));

        ColorlessJPanel fieldsLabel2 = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
        ColorlessJPanel fieldsContents2 = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));
        ColorlessJPanel fieldsDefault2 = new ColorlessJPanel(new GridLayout(0, 1, 0, 2));

        for (int i = 0; i < waveforms.length; i++) {
            fieldsLabel1.add(new JLabel(texts.getFormatted("WV_SETUP_WFPAGES_WFLABEL", new String[]{Integer.toString(i + 1)})));
            fieldsContents1.add(waveforms[i]);
            fieldsDefault1.add(waveformDefaultLabels[i]);

            waveformDefaultLabels[i].setText("default " + i);
        }

        for (int i = 0; i < digitFields.length; i++) {
            fieldsLabel2.add(new JLabel(texts.getFormatted("WV_SETUP_WFPAGES_DIGITLABEL", new String[]{Integer.toString(i + 1)})));
            fieldsContents2.add(digitFields[i]);
            fieldsDefault2.add(digitDefaultLabels[i]);

            digitDefaultLabels[i].setText("default " + i);
        }

        ColorlessJPanel fieldsPanel1 = new ColorlessJPanel(new BorderLayout(10, 0));
        fieldsPanel1.add("West", fieldsLabel1);
        fieldsPanel1.add("Center", fieldsContents1);
        fieldsPanel1.add("East", fieldsDefault1);

        ColorlessJPanel fieldsPanel2 = new ColorlessJPanel(new BorderLayout(10, 0));
        fieldsPanel2.add("West", fieldsLabel2);
        fieldsPanel2.add("Center", fieldsContents2);
        fieldsPanel2.add("East", fieldsDefault2);

        ColorlessJPanel fieldPanel = new ColorlessJPanel(new GridLayout(1, 0, 30, 0));
        fieldPanel.add(fieldsPanel1);
        fieldPanel.add(fieldsPanel2);

        ColorlessJPanel pad = new ColorlessJPanel();
        pad.setPreferredSize(new Dimension(0, 20));

        contentsPanel.add(BorderLayout.NORTH, select1Panel);
        contentsPanel.add(BorderLayout.CENTER, pad);
        contentsPanel.add(BorderLayout.SOUTH, fieldPanel);

        mainPanel.add(contentsPanel);
        // Fills the combos from the stored lists and replaces the default-label texts set in the
        // loops above with parenthesized default names.
        updateCurrentView();

        return mainPanel;
    }

    /**
     * Both list keys are removed only when the user confirms, and before the inherited reset runs.
     */
    protected void clearCurrentSetup() throws ConfigurationException {
        if (confirm(texts.get("WV_SETUP_MULTI_CONFIRM"))) {
            config.remove(CONTEXT, WAVES_KEY);
            config.remove(CONTEXT, DIGITS_KEY);
            super.clearCurrentSetup();
        }
    }

    /**
     * Wraps the id in an Integer before handing it to select; id 0 is used for rows that have no
     * stored entry.
     */
    private void setSelectedParam(WhiteJComboBox comboBox, int paramId) {
        select(comboBox, new Integer(paramId));
    }

    public void updateCurrentView() {
        super.updateCurrentView();

        try {
            // Both lists are read with Integer elements and narrowed to shorts. A null result, or
            // a list shorter than the combo array, leaves the extra combos at 0. For example, a
            // stored list of two ids with four waveform combos gives combos 0 and 1 their ids and
            // combos 2 and 3 the id 0.
            short[] waves = ShortArrayUtil.toShortArray(config.getVector(CONTEXT, WAVES_KEY, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass));
            short[] defaultWaves = ShortArrayUtil.toShortArray(defaults.getVector(CONTEXT, WAVES_KEY, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass));

            for (int i = 0; i < waveforms.length; i++) {
                if (waves == null || waves.length <= i) {
                    setSelectedParam(waveforms[i], 0);
                } else {
                    setSelectedParam(waveforms[i], waves[i]);
                }

                Integer defaultValue;

                if (defaultWaves == null || defaultWaves.length <= i) {
                    defaultValue = new Integer(0);
                } else {
                    defaultValue = new Integer(defaultWaves[i]);
                }

                // Label text is the name getValueName returns for the default id against this
                // row's combo, wrapped in parentheses.
                waveformDefaultLabels[i].setText('(' + getValueName(waveforms[i], defaultValue) + ')');
            }

            short[] digits = ShortArrayUtil.toShortArray(config.getVector(CONTEXT, DIGITS_KEY, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass));
            short[] defaultDigits = ShortArrayUtil.toShortArray(defaults.getVector(CONTEXT, DIGITS_KEY, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass));

            for (int i = 0; i < digitFields.length; i++) {
                if (digits == null || digits.length <= i) {
                    setSelectedParam(digitFields[i], 0);
                } else {
                    setSelectedParam(digitFields[i], digits[i]);
                }

                Integer defaultValue;

                if (defaultDigits == null || defaultDigits.length <= i) {
                    defaultValue = new Integer(0);
                } else {
                    defaultValue = new Integer(defaultDigits[i]);
                }

                digitDefaultLabels[i].setText('(' + getValueName(digitFields[i], defaultValue) + ')');
            }

            // Runs after the selections are set so the enabled state matches the wave count; a
            // MissingResourceException thrown earlier skips this call and any rows not yet
            // updated.
            updateShownItemCount();
        } catch (MissingResourceException mre) {
            // we don't care about these
        }
    } 

    /**
     * super.applyChanges runs first. Then each combo's selected EnumValue value is collected in
     * array order, so element i of each stored Vector belongs to row i, matching how
     * updateCurrentView reads it back. Each Vector gets one element per combo, disabled rows
     * included.
     */
    public void applyChanges() throws ConfigurationException {
        super.applyChanges();

        Vector waves = new Vector();
        Vector digits = new Vector();

        for (int i = 0; i < waveforms.length; i++) {
            ConfigurationDefinition.EnumValue value = (ConfigurationDefinition.EnumValue) ((DefaultComboBoxModel) waveforms[i].getModel()).getSelectedItem();

            waves.addElement(value.getValue());
        }

        for (int i = 0; i < digitFields.length; i++) {
            ConfigurationDefinition.EnumValue value = (ConfigurationDefinition.EnumValue) ((DefaultComboBoxModel) digitFields[i].getModel()).getSelectedItem();

            digits.addElement(value.getValue());
        }

        config.setObject(CONTEXT, WAVES_KEY, waves);
        config.setObject(CONTEXT, DIGITS_KEY, digits);
    }

    /**
     * Turns ClassNotFoundException into an unchecked NoClassDefFoundError with the original as
     * cause, so the inline lazy lookups need no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        } 
    } 
}
