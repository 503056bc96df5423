package com.obsavio.monitoring;

import com.obsavio.monitoring.units.UnitToStringMapping;
import com.obsavio.util.RuntimeExceptionWrapper;
import com.obsavio.util.Scale;
import com.obsavio.util.config.ConversionException;
import com.obsavio.util.config.StringConvertable;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Stores scale informations for any number of units, plus an
 * optional default scale used for units without an own scale.
 * 
 * @see Scale
 */
public class ScaleSelection implements Serializable, StringConvertable {

	private static final long serialVersionUID = 6095577137291010276L;

	private Scale defaultScale;
	
	private Hashtable scales = new Hashtable();
	
	/**
	 * Create an empty ScaleSelection.
	 */
	public ScaleSelection() {
		
	
	}
	
	/**
	 * Parses the format that toString writes, one "|"-separated group per scale, e.g.
	 * "|mmHg,kPa:<scale>|any:<scale>".
	 */
	public ScaleSelection(String initString)  {
		// Format: |unit,unit:scale|unit:scale|any:scale
		// where "any" sets the default scale.

		try {
			StringTokenizer group = new StringTokenizer(initString, "|");
			
			while (group.hasMoreTokens()) {
				String scaleGroup = group.nextToken();
				
				int pos = scaleGroup.indexOf(":");
				
				// Groups with no ":" or starting with ":" are skipped without error.
				if (pos >0 && pos != scaleGroup.length() ) {
					String units = scaleGroup.substring(0, pos);
					String scaleString = scaleGroup.substring(pos + 1);
					
					// TODO: get rid of RuntimeExceptions
					Scale scale = new Scale(scaleString);
					
					// "any" is matched ignoring case; a second "any" group is rejected rather than
					// overwriting the first.
					if ("any".equalsIgnoreCase(units) ) {
						// add default
						if (getDefaultScale() != null)
							throw new ConversionException(ScaleSelection.class, initString, "Cannot have more than one default scale");
						
						setDefaultScale(scale);
					} else {
						// Every unit listed before the colon gets the same Scale instance.
						StringTokenizer scaleTokens = new StringTokenizer(units, ",");
						while ( scaleTokens .hasMoreTokens()) {
							String unit = scaleTokens.nextToken();
							
							// Called only to reject unknown unit names; the returned Unit is
							// discarded and the raw token is stored as key.
							UnitToStringMapping.INSTANCE.toObject(unit, Unit.class); // throws ConversionException
							
							// A unit may appear only once across all groups, including twice
							// within one list.
							if (scales.get(unit) != null)
								throw new ConversionException(ScaleSelection.class, initString, "Cannot have more than scale for unit '" + unit + "'");
								
							addScale(unit, scale);
						}
					}
				}
			}			
		} catch (ConversionException ce) {
			// Wrapped so callers of this constructor need not handle a checked exception.
			throw new RuntimeExceptionWrapper(ce);
		}
	}
	/**
	 * Create a ScaleSelection with a default scale.
	 * 
	 * @param defaultScale
	 */
	public ScaleSelection(Scale defaultScale) {
		this();
		setDefaultScale(defaultScale);
	}
	/**
	 * Create a ScaleSelection for a single unit.
	 * @param unit
	 * @param scale
	 */
	public ScaleSelection(Unit unit, Scale scale) {
		this();
		addScale(unit, scale);
	}


	
	/**
	 * Add a scale for a unit.
	 * 
	 * @param unit
	 * @param scale
	 * @see Scale
	 */
	public void addScale(Unit unit, Scale scale) {
		// Stored under getNameKey, so the Unit and String overloads share one entry; a later call
		// replaces the earlier scale.
		scales.put(unit.getNameKey(), scale);
	}
	/**
	 * Add a scale for a (unit) name key, e.g. mmHg.
	 * 
	 * @param unitName
	 * @param scale
	 * @see Scale
	 */
	public void addScale(String unitName, Scale scale) {
		scales.put(unitName, scale);
	}
	/**
	 * Set the default scale for the case that no scale is found
	 * for a particular unit.
	 * 
	 * @param scale
	 */
	public void setDefaultScale(Scale scale) {
		this.defaultScale = scale;
	}
	/**
	 * Return the default scale.
	 * 
	 * @return Scale
	 * @see #setDefaultScale
	 */
	public Scale getDefaultScale() {
		return defaultScale ;
	}
	/**
	 * Return the scale for a particular unit. If no scale for this
	 * unit exists, return the default scale.
	 * 
	 * @param unit
	 * @return Scale
	 * @see #getDefaultScale
	 * @see #getScale(String)
	 */
	public Scale getScale(Unit unit) {
		return getScale(unit.getNameKey());
	}
	/**
	 * Return the scale for a particular unit. If no scale for this
	 * (unit) name key, e.g. mmHg, exists, return the default scale.
	 * 
	 * @param unitName
	 * @return Scale
	 * @see #getScale(Unit)
	 */
	public Scale getScale(String unitName) {
		// Falls back to the default, which is null when none was set.
		Scale scale = (Scale)scales.get(unitName);
		
		if (scale == null) {
			return defaultScale;
		}
		
		return scale;
	}	
	
	/**
	 * @return An enumerations of (unit) name keys for which scale information
	 * was supplied.
	 */
	public Enumeration getSupportedUnitNames() {
		return scales.keys();
	}

	
	public boolean equals(Object o) {
		if ( o != null && o instanceof ScaleSelection) {
			ScaleSelection ss = (ScaleSelection)o;
			
			// A null default equals only another null default.
			if (defaultScale == null && ss.defaultScale != null)
				return false;
				
			if (defaultScale != null && 
				!defaultScale.equals(ss.defaultScale))
				 return false;
				 
			if (scales.size() != ss.scales.size())
				return false;
				
			Enumeration e = scales.keys();
			
			while (e.hasMoreElements()) {
				String unitName = (String)e.nextElement();
				
				if (!getScale(unitName).equals(ss.getScale(unitName)))
					return false;
			}
			
			return true;
		}
		
		return false;
	}	

	public int hashCode() {
		// Uses only properties that equals requires to match.
		return scales.size() * 2 + (defaultScale == null ? 0 : 1);
	}
	/**
	 * Writes one group per unit plus "any" last, in the format the String constructor reads; unit
	 * order follows Hashtable iteration and is not fixed.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Enumeration e = getSupportedUnitNames();
		while (e.hasMoreElements()) {
			String key = (String)e.nextElement();
			sb.append("|").append(key).append(":");
			sb.append(getScale(key));
		}
		if (getDefaultScale() != null) {
			sb.append("|any:");
			sb.append(getDefaultScale());
		}
		
		return sb.toString();
	}
}
