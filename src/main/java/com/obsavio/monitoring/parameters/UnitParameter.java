package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.Unit;
import com.obsavio.util.parameter.AbstractParameter;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.WritableParameterValueContainer;

/**
 * This class is used by parameters for which there are several alternative units of which all look and
 * behave similarly, but vary for example by their multiplier. The value of such a parameter is a Unit which
 * can be converted to a double (can be outside the local units range) and a String for displaying it to the user.
 */
public class UnitParameter extends AbstractParameter {
	 /**
	  * Cached Class of Unit, resolved on first construction and reused afterwards.
	  */
	 static Class class$com$datex$monitoring$Unit;
    public UnitParameter(String name, Unit defaultValue) {
        // Every UnitParameter declares Unit as its value class, so stored values can be cast to
        // Unit in getUnit and getDefaultUnit.
        super(name, class$com$datex$monitoring$Unit == null ? (class$com$datex$monitoring$Unit = class$("com.obsavio.monitoring.Unit")) : class$com$datex$monitoring$Unit, defaultValue);
    }
    /**
     * Returns the unit this parameter has from the given container
     */
    public Unit getUnit(ParameterValueContainer container) {
        return (Unit) getValue(container);
    }

    /**
     * Returns the default unit of the parameter
     */
    public Unit getDefaultUnit() {
        return (Unit) getDefaultValue();
    }

    /**
     * Sets the parameter value in the given parameters container
     */
    public void setUnit(WritableParameterValueContainer container, Unit newValue ) {

        // A null unit is ignored, so the container keeps its previous value instead of being
        // cleared.
        if( newValue != null )
            container.putValue(this, newValue);
    }
    /**
	 * Implements the functionality of Class.forName().
	 * It is used to resolve the value class of this parameter.
	 */
	static Class class$(String className) {
		// A missing Unit class becomes NoClassDefFoundError carrying the original
		// ClassNotFoundException as its cause.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// This should never appear in runtime because all classes are statically known.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
