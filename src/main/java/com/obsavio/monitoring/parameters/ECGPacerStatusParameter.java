package com.obsavio.monitoring.parameters;

public class ECGPacerStatusParameter extends LabelParameter {
    
	static final long serialVersionUID = 375486036648L;
    
    /**
     * UNKNOWN is the default, so a value of 0 (HIDDEN) is a real reported status, not missing
     * data.
     */
    public static final byte UNKNOWN = -1;
    /**
     * Pacer visible but status not shown.
     */
    public static final byte HIDDEN = 0;
    /**
     * Pacer visible and status shown.
     */
    public static final byte SHOW = 1;
    /**
     * Pacer sensitivity mode, not currently pacing.
     */
    public static final byte SENSIT = 2;
    /**
     * Pacer active.
     */
    public static final byte ON_R = 3;
    /**
     * Pacer not active and not in sensitivity mode.
     */
    public static final byte OFF = 4;
    
    public ECGPacerStatusParameter(String id) {
        super(id, UNKNOWN);
    }

}
