package com.obsavio.util.parameter;

/**
 * A parameter for storing a date in a subject.
 * The date in miliseconds since 1970.
 * Uses the Java Long object (converted to/from <tt>long</tt> implicitely)
 * to store the date.
 * The NOT_INITIALIZED constant is the default value and indicates that the
 * date is not set.
 */
public class DateParameter extends LongParameter {

    /**
     * A contant used to indicate that the date has not been initialized.
     */
	public final static long NOT_INITIALIZED = Long.MIN_VALUE;


    public DateParameter(Object key) {
    	// Long.MIN_VALUE marks an unset date, so that instant cannot be stored as a real date.
    	super(key, NOT_INITIALIZED);
    }

}
