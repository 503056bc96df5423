/*
 * Scale parameter for pleth waves that also turns its four scale values into zoom labels.
 */
package com.obsavio.monitoring.parameters;

public class SpO2ScaleParameter extends ScaleParameter {

	public static final int MULTIPLIED_SCALE_1X = 840;
	public static final int MULTIPLIED_SCALE_2X = 420;
	public static final int MULTIPLIED_SCALE_4X = 210;
	public static final int MULTIPLIED_SCALE_8X = 105;
	
	public SpO2ScaleParameter(String name) {
		super(name);
	}
	
	/**
	 * Halving the value doubles the factor, so 840 gives "1x", 420 "2x" and 105 "8x"; any other
	 * value returns null.
	 */
	public static String getMultipliedLabel(int SpO2IRScale)
	{
		switch (SpO2IRScale)
		{
		case MULTIPLIED_SCALE_1X:	
			return "1x";
		case MULTIPLIED_SCALE_2X:	
			return "2x";
		case MULTIPLIED_SCALE_4X:	
			return "4x";
		case MULTIPLIED_SCALE_8X:	
			return "8x";									
		default: return null;
		}	
	}

}
