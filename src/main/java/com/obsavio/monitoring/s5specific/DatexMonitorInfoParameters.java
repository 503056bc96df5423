package com.obsavio.monitoring.s5specific;

import com.obsavio.monitoring.parameters.DatexDeviceTypeParameter;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.ByteParameter;

/**
 * All boolean flags here default to false until the monitor reports otherwise.
 */
public interface DatexMonitorInfoParameters extends MonitorInfoParameters {

    /**
     * The DRI log level implemented by the device
     */
    public static final ByteParameter DRI_LEVEL = new ByteParameter("DRI_LEVEL", DRILevel.DRI_LEVEL_00);
    
    /**
     * Defines the monitor as DRI device
     */
    public static final BooleanParameter DRI_DEVICE = new BooleanParameter("DRI_MONITOR", false);

    /**
     * The current Datex model type
     */
    public static final DatexDeviceTypeParameter DATEX_DEVICE_TYPE = new DatexDeviceTypeParameter("DATEX_DEVICE_TYPE");
	/**
	 * True if an old gas module is in use.
	 */
    public static final BooleanParameter OLD_GAS_MODULE = new BooleanParameter("OLD_GAS_MODULE", false);
	/**
	 * True if Gas module is attached. 
	 */
	public static final BooleanParameter GAS_MODULE_EXISTS = new BooleanParameter("GAS_MODULE_EXISTS", false);
	/**
    * true: ECG leads off is already received in 12-Lead ECG module and shown on screen
    * false: ECG leads off text is received in 5-Lead ECG module and displayed on screen when 12-lead ECG is measured and the leads are disconnected.
    */
   public static final BooleanParameter ECG_LEADS_OFF_12LEAD = new BooleanParameter("ECG_LEADS_OFF_12LEAD", false);
   
   /**
     * When true, the monitor receives ST2 to ST12 values but when false, monitor only supports ST and ST2 values. Default value is "false"  
     */
    public static final BooleanParameter SUPPORTS_12_LEAD_ST_VALUES = new BooleanParameter("SUPPORTS_12_LEAD_ECG", false);


}
