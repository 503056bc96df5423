/*
 * Builds a panel of patient demographics for the monitor the selection manager currently holds. A
 * title sits above two one-column grids, with labels on the left and MonitorTextField values on
 * the right. The grids are filled in matching pairs so each label lines up with its value, and
 * each value is produced by its own formatter.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.graphics.JPanelWithAWTColorBehaviour;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.format.AgeFormatter;
import com.obsavio.monitoring.format.BSAFormatter;
import com.obsavio.monitoring.format.DateFormatter;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.format.GenderFormatter;
import com.obsavio.monitoring.format.HeightFormatter;
import com.obsavio.monitoring.format.MonitorInfoFormatter;
import com.obsavio.monitoring.format.WeightFormatter;
import com.obsavio.monitoring.parameters.PatientInfoParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.DOUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Shows patient information (full details, not like monitor info)
 */
public class DemographicsView extends JPanelWithAWTColorBehaviour {

  private final MonitorSelectionManager monitorSelectionManager;

  /**
   * Constructor
   *
   * @param monitorSelectionManager   monitor model
   * @param catalog                   resources
   */
  public DemographicsView(MonitorSelectionManager monitorSelectionManager, Texts catalog, PatientSecurityPolicy securityPolicy) {
    this.monitorSelectionManager = monitorSelectionManager;
    this.setLayout(new BorderLayout(4,4));

    // Set before any row is built, because createLabel and createField copy this foreground and
    // font onto every child.
    setForeground(UIManager.getColor("Datex.demographics.foreground"));
    setFont(UIManager.getFont("Datex.demographics.font"));

    JPanelWithAWTColorBehaviour southPanel = new JPanelWithAWTColorBehaviour(new BorderLayout(25,0));
    // A null background lets the parent's color show through, and the empty border insets the
    // grids from the panel edges.
    JPanel centerPanel = new JPanel(new BorderLayout());
    centerPanel.setBackground(null);
    centerPanel.setBorder(new EmptyBorder(0, 10, 1, 3));
    // Placing the grid panel NORTH keeps the rows at their preferred height at the top instead of
    // stretching them to fill the center.
    centerPanel.add(southPanel, BorderLayout.NORTH);
    add(centerPanel);

    JLabel title = createLabel(catalog.get("WV_DEMOGRAPHICS_TITLE"));
    title.setBorder(new EmptyBorder(0, 10, 0, 0));
    title.setFont(UIManager.getFont("Datex.demographics.titleFont"));
    this.add(BorderLayout.NORTH, title);
    // Zero rows and one column let each grid grow by one row per added component, so both grids
    // must receive the same number of components to stay aligned.
    JPanelWithAWTColorBehaviour labels = new JPanelWithAWTColorBehaviour(new GridLayout(0,1,0,0));
    JPanelWithAWTColorBehaviour fields = new JPanelWithAWTColorBehaviour(new GridLayout(0,1,0,0));
    southPanel.add(labels, BorderLayout.WEST);
    southPanel.add(fields, BorderLayout.CENTER);


    labels.add(createLabel(catalog.get("WV_DEMOGR_PATIENT_ID")));
    // Each MonitorInfoFormatter below sets exactly one of its seven flags, a different one for
    // each row, paired with the label added just before it.
    fields.add(createField(new MonitorInfoFormatter(false, false, false, false, false, true, false, catalog, securityPolicy)));
    
    labels.add(createLabel(catalog.get("WV_DEMOGR_LAST_NAME")));
    fields.add(createField(new MonitorInfoFormatter(false, false, false, false, true, false, false, catalog, securityPolicy)));
    
    labels.add(createLabel(catalog.get("WV_DEMOGR_FIST_NAME")));
    fields.add(createField(new MonitorInfoFormatter(false, false, true, false, false, false, false, catalog, securityPolicy)));
    
    labels.add(createLabel(catalog.get("WV_MIDDLE_NAME")));
    fields.add(createField(new MonitorInfoFormatter(false, false, false, true, false, false, false, catalog, securityPolicy)));

    // A blank label pair adds a spacer row while keeping both grids the same length.
    labels.add(new JLabel());
    fields.add(new JLabel());

    labels.add(createLabel(catalog.get("WV_DATE_OF_BIRTH")));
    fields.add(createField(new DateFormatter(PatientInfoParameters.DATE_OF_BIRTH,
                                             DOUtil.getDateFormat("dd MMM yyyy", catalog))));
    labels.add(createLabel(catalog.get("WV_AGE")));
    fields.add(createField(new AgeFormatter(catalog)));
    labels.add(createLabel(catalog.get("WV_GENDER")));
    fields.add(createField(new GenderFormatter(catalog)));

    labels.add(new JLabel());
    fields.add(new JLabel());

    labels.add(createLabel(catalog.get("WV_HEIGHT")));
    fields.add(createField(new HeightFormatter(catalog)));
    labels.add(createLabel(catalog.get("WV_WEIGHT")));
    fields.add(createField(new WeightFormatter(catalog)));
    labels.add(createLabel(catalog.get("WV_BSA")));
    fields.add(createField(new BSAFormatter(catalog)));

  }

  private MonitorTextField createField(Formatter formatter) {
    MonitorTextField field = new MonitorTextField(formatter, monitorSelectionManager);
    field.setFont(getFont());
    // Points the new field at whatever monitor is selected at construction time, so it starts
    // bound to that monitor rather than to none.
    field.selectMonitor(monitorSelectionManager.getCurrentMonitor(), false, null);
    return field;
  }

  /**
   * Labels take the panel's current foreground and font, so they match the value fields.
   */
  private JLabel createLabel(String s) {
    JLabel label = new JLabel(s);
    label.setForeground(getForeground());
    label.setFont(getFont());
    return label;
  }

}
