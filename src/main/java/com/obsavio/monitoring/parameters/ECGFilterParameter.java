/*
 * Label parameter whose value is a byte code for the ECG filter in use, starting at
 * UNKNOWN_FILTER; it also defines a separate set of codes for the ECG data source.
 */
package com.obsavio.monitoring.parameters;

public class ECGFilterParameter extends LabelParameter {
    
	static final long serialVersionUID = 542352634743L;
    
    public static final byte UNKNOWN_FILTER = 0;
    public static final byte DIAGNOSTIC_FILTER = 1;
    public static final byte LEGACY_ST_FILTER = 2;
    public static final byte LEGACY_MONITOR_FILTER = 3;
    
    /**
     * Monitor filter based on ESP data source.
     */
    public static final byte ESP_MONITOR_FILTER = 4;
    
    /**
     * Moderate ESP filter.
     */
    public static final byte ESP_MODERATE_FILTER = 5;
    
    /**
     * Maximum rejection ESP filter.
     */
    public static final byte ESP_MAXIMUM_FILTER = 6;
    
    /**
     * Equals the number of filter codes, 0 to 6, so it can size arrays indexed by filter code; a
     * new filter needs the next code and this count raised.
     */
    public static final byte ECG_FILTER_COUNT = 7;
    
    
    /*
     * ECG data source types.
     */
    public static final byte UNKNOWN_DATA = 0;
    public static final byte LEGACY_DIAGN_DATA = 1;
    public static final byte LEGACY_MONITOR_DATA = 2;
    public static final byte ESP_DIAGN_DATA = 3;
    /**
     * Counts data source codes 0 to 3 in the same way; source and filter codes overlap in value
     * and are not interchangeable.
     */
    public static final byte ECG_DATA_SOURCE_COUNT = 4;
    
    public ECGFilterParameter(String id) {
        super(id, UNKNOWN_FILTER);
    }
    
}
