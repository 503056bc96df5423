/*
 * Builds a setup screen for trend graphic scales as two side-by-side columns, where each row pairs
 * a text label, a combo box bound to a setting under the "Trend" context, and a label showing that
 * setting's default. The constructor hands config, defaults and the view manager to SetupScreen,
 * calls initLayout, then adds defaultButton to buttonPanel. createContentsPane assembles the rows,
 * and getCombo routes every combo through getControlledComboBox with the same context and value
 * class. clearCurrentSetup asks for confirmation before the inherited reset runs.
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

public class GraphicTrendScaleSetup extends SetupScreen {

    /**
     * Context passed with every setting name, both for the combos and for the default labels, so
     * all rows use one section.
     */
    private String context = "Trend";

    /**
     * Resolved through the static cache below: the first instance loads the class via
     * classForName, and later instances reuse the cached Class.
     */
    private Class settingClassType = scaleSelectionClass == null ? (scaleSelectionClass = classForName("com.obsavio.monitoring.ScaleSelection")) : scaleSelectionClass;
    static Class scaleSelectionClass;

    public GraphicTrendScaleSetup(Configuration config, Configuration defaults, ViewSelectionManager manager, Texts texts) {
        super(config, defaults, manager, "graphic-trends", texts);
        // Field initializers run only once super(...) has returned, so context and
        // settingClassType are already assigned when initLayout runs here.
        initLayout();
        buttonPanel.add(defaultButton);
    }

    /**
     * Each column is three single-column GridLayout panels (labels, combos, defaults) placed West,
     * Center and East. GridLayout gives every row equal height, so row i of each panel lines up
     * only while all three panels get the same items in the same order. Empty ColorlessJPanel
     * spacers sit at matching positions to split rows into groups. Column 1 has 13 rows (ten
     * settings plus three spacers), and column 2 has 9 (eight settings plus one spacer). A new
     * setting must go in at the same index in all three panels of its column.
     */
    protected Component createContentsPane() {
        // all labels for column 1
        ColorlessJPanel labels1Panel = new ColorlessJPanel(new GridLayout(0, 1, 0, 1));
        labels1Panel.add(new JLabel(texts.get("WV_HR")));
        labels1Panel.add(new JLabel(texts.get("WV_PVC")));
        labels1Panel.add(new JLabel(texts.get("WV_ST")));
        labels1Panel.add(new ColorlessJPanel());
        labels1Panel.add(new JLabel(texts.get("WV_CPP")));
        labels1Panel.add(new JLabel(texts.get("WV_PCWP")));
        labels1Panel.add(new JLabel(texts.get("WV_CO")));
        labels1Panel.add(new ColorlessJPanel());
        labels1Panel.add(new JLabel(texts.get("WV_SPO2")));
        labels1Panel.add(new JLabel(texts.get("WV_VO2")));
        labels1Panel.add(new JLabel(texts.get("WV_EE")));
        labels1Panel.add(new JLabel(texts.get("WV_PGCO2")));
        labels1Panel.add(new ColorlessJPanel());

        // all labels for column 2
        ColorlessJPanel labels2Panel = new ColorlessJPanel(new GridLayout(0, 1, 0, 1));
        labels2Panel.add(new JLabel(texts.get("WV_T1")));
        labels2Panel.add(new JLabel(texts.get("WV_T2")));
        labels2Panel.add(new JLabel(texts.get("WV_T3")));
        labels2Panel.add(new JLabel(texts.get("WV_T4")));
        labels2Panel.add(new JLabel(texts.get("WV_TBLOOD")));
        labels2Panel.add(new ColorlessJPanel());

        labels2Panel.add(new JLabel(texts.get("WV_EEG_AMPLITUDE")));
        labels2Panel.add(new JLabel(texts.get("WV_SEF")));
        labels2Panel.add(new JLabel(texts.get("WV_EEG_MF")));


        // all combo box for column 1
        ColorlessJPanel cb1Panel = new ColorlessJPanel(new GridLayout(0, 1, 0, 1));
        cb1Panel.add(getCombo("SCALE_HR", "scale-hr"));
        cb1Panel.add(getCombo("SCALE_PVC", "scale-pvc"));
        cb1Panel.add(getCombo("SCALE_ST", "scale-st"));
        cb1Panel.add(new ColorlessJPanel());
        cb1Panel.add(getCombo("SCALE_CPP", "scale-cpp"));
        cb1Panel.add(getCombo("SCALE_PCWP", "scale-pcwp"));
        cb1Panel.add(getCombo("SCALE_CARDIAC_OUTPUT", "scale-cardiac-output"));
        cb1Panel.add(new ColorlessJPanel());
        cb1Panel.add(getCombo("SCALE_SPO2", "scale-spo2"));
        cb1Panel.add(getCombo("SCALE_VO2", "scale-vo2"));
        cb1Panel.add(getCombo("SCALE_EE", "scale-ee"));
        cb1Panel.add(getCombo("SCALE_PGCO2", "scale-pgco2"));
        cb1Panel.add(new ColorlessJPanel());

        // all combo box for column 2
        ColorlessJPanel cb2Panel = new ColorlessJPanel(new GridLayout(0, 1, 0, 1));
        // The five temperature rows share the type argument "scale-temp" while each keeps its own
        // setting name.
        cb2Panel.add(getCombo("SCALE_T1", "scale-temp"));
        cb2Panel.add(getCombo("SCALE_T2", "scale-temp"));
        cb2Panel.add(getCombo("SCALE_T3", "scale-temp"));
        cb2Panel.add(getCombo("SCALE_T4", "scale-temp"));
        cb2Panel.add(getCombo("SCALE_TBLOOD", "scale-temp"));
        cb2Panel.add(new ColorlessJPanel());

        cb2Panel.add(getCombo("SCALE_AMPL", "scale-ampl"));
        cb2Panel.add(getCombo("SCALE_SEF", "scale-sef"));
        cb2Panel.add(getCombo("SCALE_MF", "scale-mf"));


        // all default labels for column 1
        ColorlessJPanel default1Panel = new ColorlessJPanel(new GridLayout(0, 1, 0, 1));
        // Each default label gets the same context, name, type and value class as the combo in the
        // same row of cb1Panel, which keeps the pair consistent.
        default1Panel.add(getDefaultValueLabel(context, "SCALE_HR", "scale-hr", settingClassType));
        default1Panel.add(getDefaultValueLabel(context, "SCALE_PVC", "scale-pvc", settingClassType));
        default1Panel.add(getDefaultValueLabel(context, "SCALE_ST", "scale-st", settingClassType));
        default1Panel.add(new ColorlessJPanel());
        default1Panel.add(getDefaultValueLabel(context, "SCALE_CPP", "scale-cpp", settingClassType));
        default1Panel.add(getDefaultValueLabel(context, "SCALE_PCWP", "scale-pcwp", settingClassType));
        default1Panel.add(getDefaultValueLabel(context, "SCALE_CARDIAC_OUTPUT", "scale-cardiac-output", settingClassType));
        default1Panel.add(new ColorlessJPanel());
        default1Panel.add(getDefaultValueLabel(context, "SCALE_SPO2", "scale-spo2", settingClassType));
        default1Panel.add(getDefaultValueLabel(context, "SCALE_VO2", "scale-vo2", settingClassType));
        default1Panel.add(getDefaultValueLabel(context, "SCALE_EE", "scale-ee", settingClassType));
        default1Panel.add(getDefaultValueLabel(context, "SCALE_PGCO2", "scale-pgco2", settingClassType));
        default1Panel.add(new ColorlessJPanel());

        // all default labels for column 2
        ColorlessJPanel default2Panel = new ColorlessJPanel(new GridLayout(0, 1, 0, 1));
        default2Panel.add(getDefaultValueLabel(context, "SCALE_T1", "scale-temp", settingClassType));
        default2Panel.add(getDefaultValueLabel(context, "SCALE_T2", "scale-temp", settingClassType));
        default2Panel.add(getDefaultValueLabel(context, "SCALE_T3", "scale-temp", settingClassType));
        default2Panel.add(getDefaultValueLabel(context, "SCALE_T4", "scale-temp", settingClassType));
        default2Panel.add(getDefaultValueLabel(context, "SCALE_TBLOOD", "scale-temp", settingClassType));
        default2Panel.add(new ColorlessJPanel());

        default2Panel.add(getDefaultValueLabel(context, "SCALE_AMPL", "scale-ampl", settingClassType));
        default2Panel.add(getDefaultValueLabel(context, "SCALE_SEF", "scale-sef", settingClassType));
        default2Panel.add(getDefaultValueLabel(context, "SCALE_MF", "scale-mf", settingClassType));

        // create column panels that contain sub panels
        ColorlessJPanel column1 = new ColorlessJPanel(new BorderLayout(20, 0));
        column1.add("West", labels1Panel);
        column1.add("Center", cb1Panel);
        column1.add("East", default1Panel);

        ColorlessJPanel column2 = new ColorlessJPanel(new BorderLayout(20, 0));
        column2.add("West", labels2Panel);
        column2.add("Center", cb2Panel);
        column2.add("East", default2Panel);

        // Wrapping each column in a left-aligned FlowLayout keeps it at its preferred size instead
        // of stretching it across the grid cell.
        ColorlessJPanel column1Panel = new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        column1Panel.add(column1);
        ColorlessJPanel column2Panel = new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        column2Panel.add(column2);

        // One row with any number of columns: the two wrapped columns get equal-width cells 30
        // pixels apart.
        ColorlessJPanel mainPanel = new ColorlessJPanel(new GridLayout(1, 0, 30, 0));
        mainPanel.add(column1Panel);
        mainPanel.add(column2Panel);

        return mainPanel;
    }

    /**
     * Every combo on this screen is bound under context with ScaleSelection as its value class;
     * only the setting name and type vary per row.
     */
    private JComboBox getCombo(String name, String type) {
        return getControlledComboBox(context, name, type, settingClassType);
    }

    /**
     * The inherited reset runs only if confirm returns true for the confirmation text; otherwise
     * it is skipped.
     */
    protected void clearCurrentSetup() throws ConfigurationException {
        if (confirm(texts.get("WV_SETUP_GRTRENDSCALE_DEFAULT_CONFIRM"))) {
            super.clearCurrentSetup();
        }
    }

    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError carrying it as
     * cause, so the lookup can run inside a field initializer without a throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        } 
    } 
}
