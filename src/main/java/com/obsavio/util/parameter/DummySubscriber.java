package com.obsavio.util.parameter;

/**
 * A subscriber implementation that does not react on parameter value changes.
 * By attaching a DummySubscriber instance to a parameter, you will in affect
 * keep that parameter subscribed even after all the real subscribers
 * are removed from it.
 */
public class DummySubscriber implements Subscriber {
	/** 
	 * Constructor for the DummySubscriber class
	 */
	public DummySubscriber() {
		// Because unsubscribe forwards only when the last subscriber leaves, holding one of these
		// keeps the channel subscription alive.
		super();
	}
	/** The implementation does nothing.
	 * @param sub A reference to the subject that caused this call.
	 * @param  what The parameter.
	 */
	public void parameterValueChanged(Subject sub, Parameter what) {
	}
}
