package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.ScaleSelection;
import com.obsavio.util.parameter.AbstractParameter;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.WritableParameterValueContainer;

/**
 * ScaleParameter is a {@link com.obsavio.util.parameter.Parameter} used in the monitoring core.
 *
 * @see com.obsavio.util.parameter.Parameter
 */
public class ScaleParameter extends AbstractParameter {
	public ScaleParameter(String name) {
		super(name, ScaleSelection.class, null);
	}

	public ScaleSelection getScaleSelection(ParameterValueContainer parameterValues) {
		// Returns null until a selection is stored, since the default is null.
		return (ScaleSelection) getValue(parameterValues);
	}

	/**
	 * Set the scale selection for this ScaleParameter.
	 * @param parameterValues the parameter values on which to set.
	 * @param scaleSelection the scale selection to set. If null then not set.
	 */
	public void setScaleSelection( WritableParameterValueContainer parameterValues, ScaleSelection scaleSelection ) {
		// A null selection is ignored, so this cannot clear a stored scale. The previous selection
		// stays.
		if ( scaleSelection != null )
			parameterValues.putValue(this, scaleSelection);
	}
}
