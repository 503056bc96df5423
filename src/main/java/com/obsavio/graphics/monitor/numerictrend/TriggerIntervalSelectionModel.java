/*
 * Combo-box model that lists the enum values of a configuration setting and pushes the numeric
 * value of each selection into the trend table model as the trigger interval in minutes. The
 * constructor adds every enum value in order and selects the one equal to the setting's default.
 * The two public listeners step the selection one place forward or back and stop at either end.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.util.config.ConfigurationDefinition;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;

public class TriggerIntervalSelectionModel extends DefaultComboBoxModel {
    private final TrendTableModel model;
    public final ActionListener nextTimeScaleAction = new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            moveSelection(+1);
        }
    };
    public final ActionListener previousTimeScaleAction = new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            moveSelection(-1);
        }
    };

    public TriggerIntervalSelectionModel(final TrendTableModel model, final ConfigurationDefinition.SettingClass setting) {
        this.model = model;

        final Object defaultValue = setting.getDefaultValue();
        for ( final Enumeration values = setting.getEnumValues(); values.hasMoreElements(); ) {
            final ConfigurationDefinition.EnumValue value = (ConfigurationDefinition.EnumValue)values.nextElement();
            addElement(value);
            // DefaultComboBoxModel.addElement selects the first element when nothing is selected
            // yet, through the overridden setSelectedItem, so the table model gets an interval
            // even if no value equals the default.
            if ( defaultValue.equals(value.getValue()) )
                setSelectedItem(value);
        }
    }

    private void moveSelection(final int dir) {
        // If the selected item is not in the list, getIndexOf gives -1, so +1 picks the first
        // element and -1 is ignored.
        final int newIdx = getIndexOf(getSelectedItem()) + dir;
        if ( newIdx >= 0 && newIdx < getSize() )
            setSelectedItem(getElementAt(newIdx));
    }

    public void setSelectedItem(final Object obj) {
        super.setSelectedItem(obj);
        final ConfigurationDefinition.EnumValue item = (ConfigurationDefinition.EnumValue)obj;
        model.setTriggerIntervalMinutes(((Number)item.getValue()).intValue());
    }
}
