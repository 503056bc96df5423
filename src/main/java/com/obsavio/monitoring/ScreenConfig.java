package com.obsavio.monitoring;

import com.obsavio.util.config.ConversionException;
import com.obsavio.util.config.StringConvertable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Represents the layout of a monitor screen, i.e. the 
 * selected waveforms and number fields.
 * 
 */
public class ScreenConfig implements Serializable, StringConvertable  {
	
	static final long serialVersionUID = -5256144673198728167L;

	private short waveforms[];
	private short numberFields[];
    private boolean userDefined = false;

    
    public ScreenConfig() {
        waveforms = new short[0];
        numberFields = new short[0];
    }
    
    public ScreenConfig(String text) throws ConversionException {
    	this();
    	
    	// Text must start with "Waves:" and contain "Numbers:", else ConversionException.
    	if (!text.startsWith("Waves:")) {
    		// TODO: proper exception
    		throw new ConversionException(ScreenConfig.class, text, "");
    	}
    	
    	int numberPos = text.indexOf("Numbers:");
    	
    	if (numberPos < 0) {
    		// TODO: proper exception
    		throw new ConversionException(ScreenConfig.class, text, "");    		
    	}
    	
    	// Parses toString output, e.g. "Waves:1_2__Numbers:3_"; runs of "_" are skipped, so waves
    	// become {1,2} and numbers {3}.
    	setWaveforms ( toArray(text.substring(6, numberPos))); // "Waves:" is 6 chars long
    	setNumberFields (toArray(text.substring(numberPos + 8))); // "Numbers:" is 8 chars long 
    }
    private static short[] toArray(String initString) {

    	// Holds at most 20 ids per list; a longer list throws ArrayIndexOutOfBoundsException.
    	short[] tmp = new short[20];
    	
    	int count = 0;
    	    	
    	StringTokenizer st = new StringTokenizer(initString, "_");
    	
    	while (st.hasMoreTokens()) {
    		// A non-numeric token throws NumberFormatException; values outside short range are
    		// truncated by the cast.
    		tmp[count++] = (short)Integer.parseInt(st.nextToken());
    	}
    	
    	short[] s = new short[count];
    	System.arraycopy(tmp, 0, s, 0, count);
    	
    	return s;
    }
    /**
     * Identification numbers for number fields in the screen
     * configuration.
     * 
     * @return short[]
     */
    public short[] getNumberFields() {
    	return numberFields;
    }
	/**
	 * Identification numbers for waveforms in the screen
	 * configuration.
	 * 
	 * @return short[]
	 */
    public short[] getWaveforms() {
    	return waveforms;
    }
    /**
     * @return true if the ScreenConfig has any waveforms
     */
    public boolean hasWaveforms() {
    	return !empty(waveforms);
    }
    /**
     * @return true if the ScreenConfig has any number fields
     */
    public boolean hasNumberFields() {
    	return !empty(numberFields);
    }
    
    public boolean isEmpty() {
    	return !hasWaveforms() && !hasNumberFields();
    }
    /**
     * @see #getNumberFields
     */
    public void setNumberFields(short[] numberFields) {
		// Stores the caller's array itself; later changes to it show through this config and its
		// getters.
		this.numberFields = numberFields;
	}	
	/**
     * @see #getWaveforms
	 */
    public void setWaveforms(short[] waveforms) {
		this.waveforms = waveforms;
	}
	/**
     * Two ScreenConfigs are equal if they contain the same
     * waveforms and numbers in the same order.
     */
    public boolean equals(Object o) {
    	// userDefined is not compared; only the ids and their order count.
    	if (o == null || !(o instanceof ScreenConfig))
    		return false;
    	
    	ScreenConfig config = (ScreenConfig)o;
    	if (waveforms.length != config.waveforms.length)
    		return false;
    	for (int i= 0; i < waveforms.length; i++) {
    		if (waveforms[i] != config.waveforms[i])
    			return false;
    	}
    	if (numberFields.length != config.numberFields.length)
    		return false;
    	for (int i= 0; i < numberFields.length; i++) {
    		if (numberFields[i] != config.numberFields[i])
    			return false;
    	}    	
    	return true;
    	
    }
    
    public int hashCode() {
    	return 31 * Arrays.hashCode(waveforms) + Arrays.hashCode(numberFields);
    }
    
    public String toString() {
    	StringBuffer sb = new StringBuffer("Waves:");
    	for (int i=0; i< waveforms.length; i++) {
    		sb.append(waveforms[i]).append("_");
    	}
    	// The last "_" of the waves plus this one gives "__" before "Numbers:", which the parser
    	// skips.
    	sb.append("_Numbers:");
    	for (int i=0; i< numberFields.length; i++) {
    		sb.append(numberFields[i]).append("_");
    	}
    	return sb.toString();
    }
	/**
	 * Return true if this screen configuration was marked as
	 * selected by the user.
	 */
    public boolean isUserDefined() {
        return userDefined;
    }

    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }	
	/**
	 * A null array, or one holding only zeros, counts as empty; id 0 is not counted as content.
	 */
	private boolean empty(short[] a) {
		if (a == null)
			return true;
		
		for (int i = 0; i < a.length; i++) {
			if (a[i] != 0)
				return false;
		}
		
		return true;
	}

}
