/*
 * Keeps three static tables keyed by INVP label code, holding the _SYS, _DIA and _MEAN
 * MonitoringParameter for each registered label. addRecognizedLabel fills all three tables in one
 * call, building each key from the label's non-localized text. The static block registers ART,
 * CVP, ICP and PA when the class initializes. Lookups, the recognition check and the enumerations
 * all read these tables.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.format.INVPLabelFormatter;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.PureHashtable;

import java.util.Enumeration;

public class INVPParametersByLabel implements MonitoringConstants
{
	private static final INVPLabelFormatter labelFormat =
		new INVPLabelFormatter(1,null); 
	
	private static final PureHashtable INVP_SYS_BY_LABEL 
		= new PureHashtable();

	private static final PureHashtable INVP_DIA_BY_LABEL 
		= new PureHashtable();
	
	private static final PureHashtable INVP_MEAN_BY_LABEL 
		= new PureHashtable();

	/**
	 * Static initializers run in textual order, so the formatter and tables above are already set
	 * when this block calls addRecognizedLabel. Placing the block before them would leave those
	 * fields null during registration.
	 */
	static
	{
		addRecognizedLabel(INVPLabelParameter.ART);
		addRecognizedLabel(INVPLabelParameter.CVP);
		addRecognizedLabel(INVPLabelParameter.ICP);
    	addRecognizedLabel(INVPLabelParameter.PA);
	}
	
    public synchronized static MonitoringParameter getSysParameterByLabel(int label)
    {
    	return (MonitoringParameter)INVP_SYS_BY_LABEL
    					.get(label);
    }

    public synchronized static MonitoringParameter getDiaParameterByLabel(int label)
    {
    	return (MonitoringParameter)INVP_DIA_BY_LABEL
    					.get(label);
    }

    public synchronized static MonitoringParameter getMeanParameterByLabel(int label)
    {
    	return (MonitoringParameter)INVP_MEAN_BY_LABEL
    					.get(label);
    }
    
	/**
	 * Checking only the _SYS table is enough, because addRecognizedLabel fills all three tables
	 * together.
	 */
	public static boolean isRecognizedLabel(int label)
	{
		return INVP_SYS_BY_LABEL.containsKey(label);
	}
	
	/**
	 * Yields every _SYS parameter first, then every _DIA one, then every _MEAN one.
	 */
	public static Enumeration getParameters()
	{
		return new ChainedEnumeration(
			new Enumeration[]
			{
					INVP_SYS_BY_LABEL.elements(),
					INVP_DIA_BY_LABEL.elements(),
					INVP_MEAN_BY_LABEL.elements()
			});
	}
	
	public static Enumeration getSysParameters()
	{
		return INVP_SYS_BY_LABEL.elements();
	}

	public static Enumeration getDiaParameters()
	{
		return INVP_DIA_BY_LABEL.elements();
	}
	
	public static Enumeration getMeanParameters()
	{
		return INVP_MEAN_BY_LABEL.elements();
	}
	
    /**
     * Each key is the formatted label followed by a suffix. For ART, that gives the formatted name
     * plus _SYS, _DIA and _MEAN.
     */
    public synchronized static void addRecognizedLabel(int label)
    {
    	INVP_SYS_BY_LABEL
    		.put(label,new MonitoringParameter(
    			labelFormat.formatNonLocalized(label)+"_SYS"));

    	INVP_DIA_BY_LABEL
			.put(label,new MonitoringParameter(
				labelFormat.formatNonLocalized(label)+"_DIA"));

    	INVP_MEAN_BY_LABEL
			.put(label,new MonitoringParameter(
				labelFormat.formatNonLocalized(label)+"_MEAN"));
    }
}
