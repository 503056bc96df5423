/*
 * Builds one string from a fixed sequence of parts. Each part that is a Formatter formats the
 * shared ParameterValueContainer, and any other object contributes its toString(). The constructor
 * walks the parts once to collect their required parameters and to settle on one common unit
 * parameter, which is then reported as this formatter's own. Time dependence, validity and
 * localization texts are forwarded to the Formatter parts.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;
import java.util.Vector;

public class CombinedFormatter implements Formatter,LocalizableFormatter {
	
	/**
	 * Kept as the caller's array, not copied; format reads it in order on every call.
	 */
	private final Object[] components;
	private final Vector parameters = new Vector();
	private UnitParameter unitParameter;

	public CombinedFormatter(final Object[] components) {
		this.components = components;
		
		for (int i = 0;i<components.length; i++) {
			if (components[i] instanceof Formatter) {
				final Formatter f = (Formatter)components[i];
				
				final UnitParameter p = f.getUnitParameter(); 
				if (p != null) {
					// The first non-null unit parameter wins. Later ones must be the same object
					// (compared by reference), so mixing unit parameters fails construction.
					if (unitParameter == null) {
						unitParameter = p;	
					}else if (unitParameter != p) {
						throw new IllegalArgumentException("Can't build CombinedFormatter: formatters that have different unit parameters");
					}
				}

				
				
				// Parameters are appended in component order, and duplicates are kept.
				Enumeration elements = f.getRequiredParameters();
				while (elements.hasMoreElements()) {
					parameters.addElement(elements.nextElement());
				}
			}			
		}
		
	}
	

	public String format(ParameterValueContainer container) {
		
		final StringBuffer buffer = new StringBuffer();
		for (int i = 0;i<components.length; i++) {
			if (components[i] instanceof Formatter) {
				buffer.append(((Formatter)components[i]).format(container));
			}else{
				buffer.append(components[i].toString());
			}
		}
		
		return buffer.toString();			
	}
	
	public boolean isTimeDependent() {
		
		for (int i = 0;i<components.length; i++) {
			if (components[i] instanceof Formatter) {
				if (((Formatter)components[i]).isTimeDependent()) {
					return true;
				}
			}
		}		
		return false;
	}


	public Enumeration getRequiredParameters() {
		return parameters.elements();
	}

	public UnitParameter getUnitParameter() {
		return unitParameter;
	}
	




	/* (non-Javadoc)
	 * @see com.obsavio.monitoring.format.LocalizableFormatter#setTexts(com.obsavio.resource.Texts)
	 */
	public void setTexts(Texts texts) {
		for (int i = 0;i<components.length; i++) {
			if (components[i] instanceof LocalizableFormatter) {
				((LocalizableFormatter)components[i]).setTexts(texts);
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.obsavio.monitoring.format.Formatter#isValid(com.obsavio.util.parameter.ParameterValueContainer)
	 */
	public boolean isValid(ParameterValueContainer container) {
		// Returns true as soon as any Formatter part is valid; with no Formatter parts it returns
		// false.
		for (int i = 0;i<components.length; i++) {
			if (components[i] instanceof Formatter) {
				if (((Formatter)components[i]).isValid(container)) {
					return true;
				}
			}
		}		
		return false;
	}
	
	





}
