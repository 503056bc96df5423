/*
 * Assigns a cascade group number to each waveform type and passes both arrays to the cascading
 * base. ECG traces that continue a first ECG trace with a matching lead share group 1. All other
 * traces keep their own type as their group. Lead settings come from the parameter container, and
 * without one no trace is grouped.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.util.parameter.ParameterValueContainer;

public class ECGCongruentCascadingWaveTypeContainer extends CascadingWaveTypeContainerBase
{
    public ECGCongruentCascadingWaveTypeContainer(short[] unsortedWaveTypes, ParameterValueContainer pvc)
    {
		super(unsortedWaveTypes, getCascadeGroupNumbers(unsortedWaveTypes, pvc));
    }


    /**
     * Returns the cascade group number of every waveform in
     * <code>unsortedWaveTypes</code>.
     */
    private static short[] getCascadeGroupNumbers(short[] unsortedWaveTypes, ParameterValueContainer pvc)
    {
    	short[] used = new short[unsortedWaveTypes.length];

	for (int i = 0; i < unsortedWaveTypes.length; i++)
	{
	    used[i] = getCascadeGroupNumber(unsortedWaveTypes, i, pvc);
	}
    	return used;
    }

    /**
     * Returns the cascade group number of the waveform <code>
     * unsortedWaveTypes[waveIndex]</code>
     */
    private static short getCascadeGroupNumber(short[] unsortedWaveTypes, int waveIndex, ParameterValueContainer pvc)
    {
	if ((pvc != null) && isECGCascaded(unsortedWaveTypes, waveIndex, pvc))
	{
	    return 1; // all cascaded ECG traces get group number 1
	}
	return unsortedWaveTypes[waveIndex];
    }

    private static boolean isECGCascaded(short[] unsortedWaveTypes, int waveIndex, ParameterValueContainer pvc)
    {
    	int lead1 = getECGLeadSelection(1, pvc);
    	int lead2 = getECGLeadSelection(2, pvc);
    	int lead3 = getECGLeadSelection(3, pvc);
    
    	// Example: types {1,2,3} with lead1=5, lead2=0 and lead3=5 give groups {1,1,1}. With
    	// lead2=7 the second trace is not cascaded, the third then fails its predecessor check,
    	// and the groups stay {1,2,3}.
    	switch (unsortedWaveTypes[waveIndex])
    	{
    	case 2:
    	    return ((waveIndex >= 1) // Ecg2 (cascade) traces
    		    && (unsortedWaveTypes[waveIndex - 1] == 1) // if after an ECG trace
    		    && (lead1 != 0) // lead settings available
    		    && ((lead2 == 0) || (lead2 == lead1)));
    	case 3:
    		// The recursion stops at a type-1 predecessor, which the default branch reports as not
    		// cascaded. So a type-3 trace joins only when a cascaded trace sits right before it.
    		return ((waveIndex >= 2) // Ecg3 traces
    		    && isECGCascaded(unsortedWaveTypes, waveIndex - 1, pvc) // if after a cascaded ECG trace
    		    && ((lead3 == 0) || (lead3 == lead1)));
    	default:
    	    return false;
    	}
    }

    private static int getECGLeadSelection(int ecgNum, ParameterValueContainer pvc)
    {
    	return ECGParameters.ECG_LEAD[ecgNum - 1 + 1].getLead(pvc);
    }


    
    private static int[] convertToIntArray(short[] unsortedWaveTypes)
    {
	int[] intArray = new int[unsortedWaveTypes.length];
	for (int i = 0; i < unsortedWaveTypes.length; i++)
	{
	    intArray[i] = unsortedWaveTypes[i];
	}
	return intArray;
    }
}
