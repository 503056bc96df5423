package com.obsavio.monitoring.alarm;

import com.obsavio.util.parameter.ObjectParameter;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.WritableParameterValueContainer;

/**
 * This class provides additional functionality for writing values to
 * <code>ParameterValueContainer</code> of type <code>AlarmSilenceFilter</code>.
 */
public class AlarmSilenceFilterParameter extends ObjectParameter {

    private static final long serialVersionUID = 1L;

    /**
     * Class object looked up once by name and cached. Access is unsynchronized, so concurrent
     * first constructions may each look it up and get the same class.
     */
    static Class alarmSilenceFilterClass;
    
    /**
     * Constructor for creating new alarm parameter.
     * 
     * @param name name of this parameter.
     */
    public AlarmSilenceFilterParameter(final String name, AlarmSilenceFilter filter) {
        super(name, (alarmSilenceFilterClass == null ? (alarmSilenceFilterClass = loadClass("com.obsavio.monitoring.alarm.AlarmSilenceFilter")) : alarmSilenceFilterClass), filter);
    }
    

    /**
     * Puts a value into the given <code>ParameterValueContainer</code>.
     * 
     * @param frame container where value is saved.
     * @param value value to save.
     */
    public void putValue(final WritableParameterValueContainer frame, final AlarmSilenceFilter value) {
        // Typed overload: only AlarmSilenceFilter values can be written through this method.
        super.putValue(frame, value);
    }

    /**
     * Gets the value from the given <code>ParameterValueContainer</code>.
     * 
     * @param frame container where value is obtained.
     * @return value of parameter.
     */
    public AlarmSilenceFilter getFilter(final ParameterValueContainer frame) {
        return (AlarmSilenceFilter)super.getValue(frame);
    }
    
    static Class loadClass(String className)
    {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) {
          // ClassNotFoundException is checked, so it is rethrown as NoClassDefFoundError with the
          // cause attached. This lets the constructor call the method without declaring it.
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
       }
    }
    
}
