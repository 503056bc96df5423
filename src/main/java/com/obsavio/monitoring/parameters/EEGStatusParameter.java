/*
 * Byte status codes 0 to 5, stored through LabelParameter. Every instance is constructed with NONE
 * (0) as its label.
 */
package com.obsavio.monitoring.parameters;

public class EEGStatusParameter extends LabelParameter
{
    static final long serialVersionUID = 37459607628l;
    
    public static final byte NONE = 0;
    public static final byte HEADBOX_OFF = 1;
    public static final byte MEASUREMENT_OFF = 2;
    public static final byte LEADS_OFF = 3;
    public static final byte ARTEFACT = 4;
    public static final byte HIGH_EMG = 5;
    
    
    public EEGStatusParameter(String key)
    {
        super(key,NONE);
    }
}
