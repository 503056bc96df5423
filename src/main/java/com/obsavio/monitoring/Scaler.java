package com.obsavio.monitoring;

import com.obsavio.util.Scale;

public class Scaler implements MonitoringConstants{
	
    /**
     * Both limits start at 0, so until an output scale is set every valid input maps to 0.
     */
    private int m_outputScaleMax = 0;
    private int m_outputScaleMin = 0;

	private Scale scale;

	/**
	 * Create a scaler with an empty scale and an
	 * empty output scale. Will only return 
	 * invalid values.
	 */
	public Scaler() {

	}
	/**
	 * Create a scaler for a particular scale.
	 * 
	 * @param scale
	 */
	public Scaler(Scale scale) {
		this.scale = scale;
	}
	/**
	 * Do the scaling
	 * 
	 * @param value to scale
	 * 
	 * @return the scaled value, or -32767 if the input scale is invalid
	 */
	private int calculateScaledValue(int value) {
		int minValue = scale.getInputScaleMin();
		int maxValue = scale.getInputScaleMax();		

		// Only a scale with max > min is usable; equal or inverted limits yield the -32767 invalid
		// marker.
		if (maxValue > minValue) {
		
			// Linear map that flips direction: input min gives output max, input max gives output
			// min. Multiplying before dividing keeps integer precision; e.g. input 0..100, output
			// 0..199, value 25 gives 199 - 4975/100 = 150.
			return m_outputScaleMax - 
				((value - minValue) *  (m_outputScaleMax - m_outputScaleMin) / 
				(maxValue - minValue));
		
		} else { // input scale is empty or inverted
			return DATA_INVALID;
		} 
		
	}
	/**
	 * Scale a value, clamped to the input scale. Returns -32767 for
	 * values below -32000 or when no scale is set.
	 * 
	 * @param value to scale
	 * @return the scaled value
	 */
	final public synchronized int scale(int value) {
	
        // Inputs below -32000 are treated as invalid readings and passed on as the -32767 marker.
        if (value < DATA_FIRST_VALID) {
			return DATA_INVALID;
        }
		
		if (scale != null) {
	
			int minValue = scale.getInputScaleMin();
			int maxValue = scale.getInputScaleMax();
	
			// Out-of-range values are clamped to the input limits, so a valid result stays within
			// the output limits.
			if (value < minValue)
				return calculateScaledValue(minValue);
			else if ( value > maxValue )
				return calculateScaledValue(maxValue);
			else 
				return calculateScaledValue(value);
		}

		return DATA_INVALID;
	}


    /**
     * Get the lower limit of the output scale.
     * 
     * @return lower limit of the output scale
     * TODO: why not just use plain min max values??
     */
    public synchronized int getOutputScaleMin() { 
       return m_outputScaleMin; 
    }
    /**
     * Get the upper limit of the output scale.
     * 
     * @return upper limit of the output scale
     * TODO: why not just use plain min max values??
     */
    public synchronized int getOutputScaleMax() {
       return m_outputScaleMax; 
    }
    /**
     * Set the output scale
     *
     * @param min lower limit of the output scale
     * @param max upper limit of the output scale
     * 
     * @return true if values where altered
     * 
     * TODO: why not just use plain min max values??
     */
    public synchronized boolean  setOutputScale(int min, int max) {

		// Returns false when nothing changed, so callers can tell whether the output scale moved.
		if (  m_outputScaleMin != min ||  m_outputScaleMax != max) {

	        m_outputScaleMin = min;
			m_outputScaleMax = max;

			return true;
        }

		return false;
    }
    /**
     * Set the output scale height. 
     * The values are calculated as:
     * <code>
     * max = min + (height - 1);
     * </code>
     * 
     * @param height
     * @return true if values where altered
     * TODO: why not just use plain min max values??
     */
    
    public synchronized boolean setOutputScaleHeight(int height) {
    	// Keeps min and derives max; e.g. min 10 with height 200 gives max 209.
    	return setOutputScale(m_outputScaleMin, m_outputScaleMin + height - 1);
    }
    /**
     * Set the output scale min/lower limit. 
     * Calls <code>setOutputScale(min, (min + outputScaleHeight - 1))</code>
     * 
     * @param min
     * @return true if values where altered
     * @see #setOutputScale
     * TODO: why not just use plain min max values??
     */
    public synchronized boolean setOutputScaleMin(int min) {

    	// Shifts both limits by the same amount to keep the height; e.g. 0..199 with min 50
    	// becomes 50..249.
    	return setOutputScale(min, m_outputScaleMax + min - m_outputScaleMin);
    }
	/**
	 * Get the scale that will be converted
	 * 
	 * @return scale to convert
	 */
	public synchronized Scale getScale() {
		return scale;
	}
	/**
	 * Set the scale to be converted
	 * 
	 * @param scale to convert
	 * 
	 */
	public synchronized void setScale(Scale scale) {
		this.scale = scale;
	}
}
