package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;

/** The measurement unit for cm H2O */
public class CmH2O extends AbstractUnit {
    /** Singleton instance */
    public static final CmH2O INSTANCE = new CmH2O();
    
    /** The serial version UID */
    private static final long serialVersionUID = 8384733196911040749L;

    /**
     * No doConvert override; other units convert from cmH2O in their own doConvert.
     */
    private CmH2O() {
        super("WV_CMH2O", "cmH2O");
    }
}
