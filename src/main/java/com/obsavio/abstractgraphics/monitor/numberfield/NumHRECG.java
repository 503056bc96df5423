/*
 * Heart-rate field tied to the ECG HR source, with ECG layouts. A shown PVC uses the same hr-ecg
 * layout as the normal case, and only asystole selects a different one.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.monitoring.parameters.ECGParameters;

public class NumHRECG extends NumHR {

    public NumHRECG() {
        super(ECGParameters.HR_SOURCE_ECG);
    }

    protected String getAsyLayout() {
        return "hr-ecg-asy";
    }

    protected String getNormalLayout() {
        return "hr-ecg";
    }

    protected String getPvcLayout() {
        return "hr-ecg";
    }
}
