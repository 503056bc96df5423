/*
 * Supplies shared defaults for formatters: no unit parameter, not time dependent, a no-value text
 * switched by showNoValue, and a validity test that formats the container and looks for a digit.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.io.Serializable;

/**
 * Abstract default implementation.
 */
public abstract class FormatterBase implements Formatter, Serializable, LocalizableFormatter
{
    protected final boolean showNoValue;
    /**
     * Not final, so setTexts can swap the localized texts after construction; later format calls
     * then use the new set.
     */
    protected Texts texts;

    public FormatterBase(boolean showNoValue, Texts texts)
    {
        this.showNoValue = showNoValue;
        this.texts = texts;
    }

    public FormatterBase(Texts texts)
    { this(true, texts); }

    public UnitParameter getUnitParameter()
    { return null; }

    public boolean isTimeDependent()
    { return false; }

    protected String noValue()
    { return showNoValue ? FormatUtil.getNoValueString(texts) : ""; }

    public void setTexts(Texts texts)
    { this.texts = texts; }

    public boolean isValid(ParameterValueContainer vc)
    { return FormatUtil.isValid(format(vc)); }
}
