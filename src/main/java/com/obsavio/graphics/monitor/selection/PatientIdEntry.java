/*
 * Selection entry that matches a monitor whose patient id parameter equals the given id. It is
 * rematchable, so once its monitor loses that id or stops existing, the entry can move to another
 * monitor.
 */
package com.obsavio.graphics.monitor.selection;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.parameters.PatientIdParameters;

public class PatientIdEntry extends MonitorSelectionEntry {
    private static final long serialVersionUID = -8571617305030659994L;

    private final String patientId;

    public PatientIdEntry(String patientId) {
        this.patientId = patientId;
    }

    protected boolean doMatch(Monitor mon) {
        return patientId.equals(PatientIdParameters.PATIENT_ID.getString(mon));
    }

    public String getMonitorName() {
        return patientId;
    }

    public boolean isRematchable() {
        return true;
    }
}
