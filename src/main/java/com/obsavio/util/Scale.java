package com.obsavio.util;

import com.obsavio.monitoring.ReferenceLine;
import com.obsavio.util.config.ConversionException;
import com.obsavio.util.config.StringConvertable;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Input and output scale as well as horizontal reference lines, together with horizontal reference line
 * labels, provide the means for generating the displayed waveform. This is reflected in the variables
 * of the <code>Scale</code> class.
 * @see ReferenceLine
 */
public class Scale
    implements Serializable, StringConvertable
{
    /**
     * Serialization ID.
     */
    static final long serialVersionUID = 5650055821797116344L;
        
    /**
     * The minimum data value imputed from the front end (datex port) device.
     */
    private int m_inputScaleMin = 0;
    
    /**
     * The maximum data value imputed from the front end (datex port) device.
     */
    private int m_inputScaleMax = 0;
    
    /**
     * A <code>ReferenceLine</code> is a horizontal line drawn across
     * waveform to indicate the levels of body fluctuations.
     * @see <code>ReferenceLine</code>
     */
    private ReferenceLine[] m_referenceLines = new ReferenceLine[0];
    
    public Scale()
    {
        super();
    }
    
    /**
     * Creates <code>Scale</code> object representing value of the <code>str</code> parameter
     * @param str string representation of the <code>Scale</code> object 
     * @see #toString()
     */
    public Scale(String str)
    	throws ConversionException
    {
    	// Tokens are separated by ";" and must come in a fixed order: the first is "min", the
    	// second "max", and every later one "ref". Any other order throws ConversionException.
    	int step = 0;
    	int p1 = 0;
    	Vector refs = new Vector();
    	StringTokenizer st = new StringTokenizer(str, ";");
    	while (st.hasMoreTokens())
    	{
    		String pairStr = st.nextToken();
    		int p = pairStr.indexOf(":");
    		// A token with no colon, or with an empty name before it, is rejected.
    		if (p <= 0 || p == pairStr.length())
    			throw new ConversionException(Scale.class, str, "");
    		String name = pairStr.substring(0, p);
    		String value = pairStr.substring(p+1);

    		switch (step)
    		{
                case 0:
                    if ("min".equalsIgnoreCase(name))
                        p1 = Integer.parseInt(value);
                    else
                        throw new ConversionException(Scale.class, str, "");
                    break;
                    
                case 1:
                    if ("max".equalsIgnoreCase(name))
                        setInputScale(p1, Integer.parseInt(value));
                    else
                        throw new ConversionException(Scale.class, str, "");
                    break;

                default:
                	if ("ref".equalsIgnoreCase(name))
                	{
                		// Position is the text before the first "/". For example, "128/ST/25ms"
                		// has position 128, label "ST", spacing 25 and unit "ms". The form
                		// "128/ST", with a single slash, carries only position and label.
                		int p2 = value.indexOf("/");
                		int p3 = value.lastIndexOf("/");
                		// The position must be non-empty, and at least one character must follow
                		// the last slash.
                		if (p2 <= 0 || p3 > value.length()-2)
                            throw new ConversionException(Scale.class, str, "");
                		ReferenceLine referenceLine;
                		// A non-numeric number throws NumberFormatException rather than
                		// ConversionException.
                		int position = Integer.parseInt(value.substring(0, p2));
                		if (p3 > p2)    // new format
                		{
	                		String label = value.substring(p2+1, p3);
	                		// The last two characters are always taken as the unit, and the digits
	                		// before them as the spacing.
	                		int dotSpacing = Integer.parseInt(value.substring(p3+1, value.length()-2));
	                		int type = ("ms".equalsIgnoreCase(value.substring(value.length()-2))) ? 
	                				ReferenceLine.TYPE_DOT_SPACING_MILLISECONDS : ReferenceLine.TYPE_DOT_SPACING_PIXELS;
	                		referenceLine = new ReferenceLine(type, position, dotSpacing, label);
                		}
                		else    // old format
                		{
                			String label = value.substring(p2+1);
                			referenceLine = new ReferenceLine(position, label);
                		}
                		refs.addElement(referenceLine);
                	}
                	else
                		throw new ConversionException(Scale.class, str, "");
    		}
    		step++;
    	}
    	// An empty string yields bounds 0..0 and no reference lines.
    	setReferenceLines(refs);
    }
	
    /**
     * Creates an <code>Scale</code> object representing input range with specified bounds.
     * Equivalent to calling {@link #setInputScale(int, int)} on a default constructed instance of the object.
     * @param min the lower bound of the input range
     * @param max the upper bound of the input range
     */
    public Scale(int min, int max)
    {
        this();
        setInputScale(min, max);
    }
    
    /**
     * Creates an <code>Scale</code> object representing input range with bounds taken from
     * the first and the last element of the specified input data.
     * @see #setInputScale(int, int)
     */
    public Scale(int[] data)
    {
        // The first and last elements are used, not the smallest and largest, so the data must
        // already be ordered for this to be a real range. An empty array throws
        // ArrayIndexOutOfBoundsException.
        setInputScale(data[0], data[ data.length - 1]);
    }
    
    /**
     * Returns the upper bound of the data imputed from the front end (datex port) simulator.
     * @return the upper bound of the data provided by the front end (datex port) simulator.
     * @see #setInputScale(int, int)
     * @see #getInputScaleMin()
     * @see #getInputScaleHeight()
     */
    public int getInputScaleMax()
    {
        return m_inputScaleMax;
    }
    
    /**
     * Returns the lower bound of the data imputed from the front end (datex port) simulator.
     * @return the lower bound of the data provided by the front end (datex port) simulator.
     * @see #setInputScale(int, int)
     * @see #getInputScaleMax()
     * @see #getInputScaleHeight()
     */
    public int getInputScaleMin()
    {
        return m_inputScaleMin;
    }
    
    /**
     * Returns the distance between upper and lower bound of the data imputed 
     * from the front end (datex port) simulator.
     * @return the distance between upper and lower data bounds.
     * @see #setInputScale(int, int)
     * @see #getInputScaleMax()
     * @see #getInputScaleMin()
     */
    public int getInputScaleHeight()
    {
        // Both bounds are counted, so min 0 and max 255 give a height of 256.
        return getInputScaleMax()-getInputScaleMin() + 1;
    }
    
    /**
     * Sets the upper bound of the data imputed from the front end (datex port) simulator.
     * @return <code>true</code> if the scale has changed, <code>false</code> otherwise
     */
    public synchronized boolean setInputScale(int max)
    {
        return setInputScale(getInputScaleMin(), max);
    }
    
    /**Sets the range of the input data. This method has different use than the {@link #setInputScale(int)},
     * although the same result can be achieved by using both methods.
     * Unlike {@link #setInputScale(int)}, in which the lower bound
     * of the waveform remains unchanged, this method sets the new range of the data.
     * When the range changes, the reference lines are cleared.
     * @param min new lower bound of the input data
     * @param max new upper bound of the input data
     * @return <code>true</code> if the scale has changed, <code>false</code> otherwise.
     * @see #setInputScale(int)
     */
    public synchronized boolean setInputScale(int min, int max)
    {
        // Setting the same bounds keeps the reference lines. Any change discards them, so
        // reference lines must be set after the bounds.
        if ((min != m_inputScaleMin) || (max != m_inputScaleMax))
        {
            m_inputScaleMin = min;
            m_inputScaleMax = max;
            m_referenceLines = new ReferenceLine[0];
            return true;
        }
        else
            return false;
    }
    
    /**
     * Sets new <code>ReferenceLine</code>s for the <code>Scale</code>
     * @param refs array with the ensamle of horizontal reference lines
     */
    public synchronized void setReferenceLines(ReferenceLine[] refs)
    {
        // The array is stored without copying, and getReferenceLines returns this same array.
        // Changes made by callers to its elements are therefore visible in this scale.
        m_referenceLines = refs;   
    }
    
    /**
     * Sets new <code>ReferenceLine</code>s for the <code>Scale</code>
     * @param refs vector with the ensamle of horizontal reference lines
     */    
    public void setReferenceLines(Vector refs)
    {
        ReferenceLine[] aRefs = new ReferenceLine[refs.size()];
        for (int i = 0; i < aRefs.length; i++)
            aRefs[i] = (ReferenceLine)refs.elementAt(i);
        setReferenceLines(aRefs);
    }
    
    /**
     * Returns horizontal <code>ReferenceLine</code>s
     */
    public ReferenceLine[] getReferenceLines()
    {
        return m_referenceLines;
    }
    
    /* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
    public boolean equals(Object aScale)
    {
        if (aScale == null || !(aScale instanceof Scale))
            return false;
        Scale s = (Scale)aScale;
        if (m_inputScaleMax != s.m_inputScaleMax)
            return false;
        if (m_inputScaleMin != s.m_inputScaleMin)
            return false;
        // Reference lines are compared position by position, so the same lines in a different
        // order are not equal.
        if (m_referenceLines.length != s.m_referenceLines.length)
            return false;
        for (int i = 0; i < m_referenceLines.length; i++)
            if (!m_referenceLines[i].equals(s.m_referenceLines[i]))
                return false;
        return true;
    }
    
    /* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
    public int hashCode()
    {
        int h = 17;
        h = 31 * h + m_inputScaleMin;
        h = 31 * h + m_inputScaleMax;
        h = 31 * h + m_referenceLines.length;
        return h;
    }
    
    /**
     * Returns string representation of the object: "min:min;max:max;ref:pos_1/label_1/spacing_1unit;ref:pos_2/label_2/spacing_2unit;..."
     * where unit is either "ms" or "px".
     * @return string representation of the object
     */
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	// This output is the format parsed by Scale(String). It always uses the three-part
    	// reference form, for example "min:0;max:255;ref:128/ST/25ms".
    	sb.append("min:").append(getInputScaleMin());
    	sb.append(";").append("max:").append(getInputScaleMax());
    	ReferenceLine[] l = getReferenceLines();
    	for (int i = 0; i < l.length; i++)
    	{
    		ReferenceLine rl = l[i];
    		// A null label is written as an empty string, and parsing reads it back as an empty
    		// label rather than null.
    		String label = (rl.getLabel() == null) ? "" : rl.getLabel();
    		// Every type other than TYPE_DOT_SPACING_MILLISECONDS is written as "px".
    		String type = (rl.getType() == ReferenceLine.TYPE_DOT_SPACING_MILLISECONDS) ? "ms" : "px";
    		sb.append(";").append("ref:").append(rl.getPosition()).append("/").append(label).append("/").append(rl.getDotSpacing()).append(type);
    	}
    	return sb.toString();
    }
}
