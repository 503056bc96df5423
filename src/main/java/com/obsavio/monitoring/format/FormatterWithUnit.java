/*
 * Adds an optional unit parameter to the sample formatting of its base class. The display unit is
 * read from the container and handed to the base format(int, Unit). With the three-argument
 * constructor, both the unit parameter and the base unit are null, so getUnit always returns null.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.ParameterValueContainer;

public abstract class FormatterWithUnit extends AbstractFormatter implements Formatter
{
    private final UnitParameter unitParameter;

    public FormatterWithUnit(SampleFormatter sampleFormatter, boolean showNoValue, Texts texts)
    { this(null, null, sampleFormatter, showNoValue, texts); }

    public FormatterWithUnit(UnitParameter unitParameter, Unit baseUnit, SampleFormatter sampleFormatter, boolean showNoValue, Texts texts)
    {
        super(sampleFormatter, showNoValue, baseUnit, texts);
        this.unitParameter = unitParameter;
    }

    protected Unit getUnit(ParameterValueContainer vc)
    { return unitParameter != null ? unitParameter.getUnit(vc) : null; }

    public String format(int value, ParameterValueContainer vc)
    { return format(value, getUnit(vc)); }

    public UnitParameter getUnitParameter()
    { return unitParameter; }
}
