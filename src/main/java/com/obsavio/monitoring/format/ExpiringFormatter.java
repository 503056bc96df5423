package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.LongParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Uses an inner formatter to format a parameter, unless too old.
 */
public class ExpiringFormatter implements Formatter
{
    private Formatter innerFormatter;
    private LongParameter timeParameter;
    private long maxAge;
    private String expiredText;

    /**
     * 
     * @param innerFormatter
     *        Formatter used when not expired
     * @param timeParameter
     *        The parameter containing measurement time, in Java time format
     * @param maxAge
     *        The maximum parameter age to which the normal text is returned (exclusive)
     * @param expiredText
     *        The text to display when the parameter is older than the "maxAge"
     */
    public ExpiringFormatter(Formatter innerFormatter, LongParameter timeParameter, long maxAge, String expiredText)
    {
        this.innerFormatter = innerFormatter;
        this.timeParameter = timeParameter;
        this.maxAge = maxAge;
        this.expiredText = expiredText;
    }

    public String format(ParameterValueContainer vc)
    {
        long timeStamp = timeParameter.getLong(vc);
        // The container must be a Monitor; any other container throws ClassCastException.
        long currentTime = ((Monitor) vc).getMonitorTime();
        // A timestamp of Long.MIN_VALUE counts as expired. An age equal to maxAge is already
        // expired: with maxAge 5000 and an age of 5000, expiredText is returned.
        if ((timeStamp == Long.MIN_VALUE) || (currentTime - timeStamp >= maxAge))
        {
            return expiredText;
        }

        return innerFormatter.format(vc); // get value from inner formatter
    }

    /**
     * The time parameter comes first, then the inner formatter's parameters.
     */
    public Enumeration getRequiredParameters()
    { return new ChainedEnumeration(new UnaryEnumeration(timeParameter), innerFormatter.getRequiredParameters()); }

    public UnitParameter getUnitParameter()
    { return innerFormatter.getUnitParameter(); }

    /**
     * Always true, because the result can change as monitor time passes even when no parameter
     * changes.
     */
    public boolean isTimeDependent()
    { return true; }

    public void setMaxAge(long maxAge)
    { this.maxAge = maxAge; }

    public boolean isValid(ParameterValueContainer vc)
    { return FormatUtil.isValid(format(vc)); }
}
