/*
 * Byte INVP label codes 0 to 22, stored through LabelParameter with a label chosen by the caller.
 * A static method maps a channel number to its generic P label.
 */
package com.obsavio.monitoring.parameters;

public class INVPLabelParameter extends LabelParameter
{
    static final long serialVersionUID = 355263471136648l;
    
    public static final byte NOT_DEFINED = 0;
    public static final byte ART = 1;
    public static final byte CVP = 2;
    public static final byte PA = 3;
    public static final byte RAP = 4;
    public static final byte RVP = 5;
    public static final byte LAP = 6;
    public static final byte ICP = 7;
    public static final byte ABP = 8;
    public static final byte P1 = 9;
    public static final byte P2 = 10;
    public static final byte P3 = 11;
    public static final byte P4 = 12;
    public static final byte P5 = 13;
    public static final byte P6 = 14;
    public static final byte SP = 15;
    public static final byte FEM = 16;
    public static final byte UAC = 17;
    public static final byte UVC = 18;
    public static final byte ICP2 = 19;
    public static final byte P7 = 20;
    public static final byte P8 = 21;
    public static final byte FEMV = 22;
    
    public INVPLabelParameter(String key, byte defaultLabel)
    {
        super(key,defaultLabel);
    }
    
	/**
	 * Maps channels 1 to 8 to P1 to P8, whose codes are not contiguous. Channel 6 gives P6 (14),
	 * but channel 7 gives P7 (20), because codes 15 to 19 belong to SP, FEM, UAC, UVC and ICP2.
	 * Any other channel, such as 0 or 9, throws IllegalArgumentException.
	 */
	public static final byte getDefaultINVPLabel(int chn)
	{
		switch(chn)
		{
		case 1:
			return P1;
		case 2:
			return P2;
		case 3:
			return P3;
		case 4:
			return P4;
		case 5:
			return P5;
		case 6:
			return P6;
		case 7:
			return P7;
		case 8:
			return P8;
		default:
			throw new IllegalArgumentException("Unknown INVP channel "
					+ chn);
		}
	}
}
