/*
 * Selection entry for names in "unit|name" form: it matches by monitor name and also requires the
 * monitor's network name to equal the unit name.
 */
package com.obsavio.graphics.monitor.selection;

import com.obsavio.monitoring.Monitor;

public class MonitorAndUnitNameEntry extends MonitorNameEntry {
    private static final long serialVersionUID = 3877314785690870806L;

    private final String unitName;

    public MonitorAndUnitNameEntry(String unitName, String monitorName) {
        super(monitorName);
        this.unitName = unitName;
    }

    protected boolean doMatch(Monitor mon) {
        return super.doMatch(mon) && unitName.equals(mon.getNetwork().getName());
    }

    public String getUnitName() {
        return unitName;
    }

}
