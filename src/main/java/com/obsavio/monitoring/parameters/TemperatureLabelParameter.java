package com.obsavio.monitoring.parameters;

/**
 * This is a specialized LabelParameter for temperature labels.
 * It contains predefined labelcodes for temperatures. the use of these values should be enforced by the applications where they are used.
 * 
 */
public class TemperatureLabelParameter extends LabelParameter {

	/**
	 * Serialized form ID; changing it makes previously serialized instances unreadable.
	 */
	static final long serialVersionUID = 347598636648L;

	/**
	 * Label codes 0 to 16. The constructor does not check that a value falls in this set; users
	 * must keep to it.
	 */
	public static final byte NOT_DEFINED= 0;   
    public static final byte ESO      = 1; 	// Esophagus
    public static final byte NASO     = 2; 	// Nasopharyngeal
    public static final byte TYMP     = 3; 	// Tympani
    public static final byte RECT     = 4; 	// Rectum
    public static final byte BLAD     = 5; 	// Bladder
    public static final byte AXIL     = 6; 	// Axilla
    public static final byte SKIN     = 7; 	// Skin
    public static final byte AIRW     = 8; 	// Airway
    public static final byte ROOM     = 9; 	// Room
	public static final byte MYO      = 10; // Myocardium 
    public static final byte T_1      = 11;	// Temperature 1
    public static final byte T_2      = 12;	// Temperature 2
    public static final byte T_3      = 13;	// Temperature 3
    public static final byte T_4      = 14;	// Temperature 4
    public static final byte CORE	  = 15; // Core, Temperature
    public static final byte SURF	  = 16; // Surface, Temperature

    /**
     * This is a constructor for the class TemperatureLabelParameter
     *  
     * @param name the name of the parameter
     * @param defaultValue the default value of the temperature label
     */
    public TemperatureLabelParameter(String name, byte defaultValue) {
        super(name, defaultValue);
    }
    
    /**
	 * Convenience method for returning the default ValueLabel for a Temperature channel
	 */
	public static final byte getDefaultTemperatureLabel(int channel){
		// Channels 1 to 4 map to T_1..T_4, which is channel + 10 (channel 3 gives 13). Channel 0,
		// negative or above 4 throws.
		switch(channel){
		case 1:
			return T_1;
		case 2:
			return T_2;
		case 3:
			return T_3;
		case 4:
			return T_4;
		default:
			throw new IllegalArgumentException("Unknown temperature channel " + channel);
		}
	}
}
