/*
 * Keeps a text component showing the formatted value of the context's subject. addListeners
 * subscribes to every parameter the formatter requires, plus the formatter's unit parameter when
 * it has one. When the format is time dependent, it also registers with the shared clock. Every
 * parameter change or clock tick calls fireUpdate. removeListeners walks the same parameter list
 * and undoes the same registrations.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.Clock;
import com.obsavio.util.ClockListener;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.util.Enumeration;

public class NumberFieldTextController
	extends AbstractComponentController
	implements Subscriber, ClockListener {

	protected final Formatter format;
	/**
	 * Read from the formatter once, at construction. It may be null, and then nothing beyond the
	 * formatter's own parameters is subscribed.
	 */
	protected final UnitParameter unitParameter;

	public NumberFieldTextController(ControllerContext context, ControllableTextComponent component, Formatter format) {
		super(context, component);
		this.format = format;
		this.unitParameter = format.getUnitParameter();
	}

	public void updateComponent() {
		Subject sub = context.getSubject();
		// With no subject the text is cleared instead of formatted.
		if (sub != null) {
			((ControllableTextComponent) component).setText(format.format(sub));
		} else {
			((ControllableTextComponent) component).setText("");
		}
	}

	protected Enumeration getRequiredParameters() {
		final Enumeration requiredParameters = format.getRequiredParameters();
		if (unitParameter == null) {
			return requiredParameters;
		}
		// A change of unit changes the displayed text, so the unit parameter is appended after the
		// formatter's own parameters.
		return new ChainedEnumeration(requiredParameters, new UnaryEnumeration(unitParameter));
	}

	protected void removeListeners() {
		Subject sub = context.getSubject();
		if (sub != null) {
			for (final Enumeration params = getRequiredParameters();
				params.hasMoreElements(); ) {
				sub.unsubscribe((Parameter) params.nextElement(), this);
			}
		}
		// Relies on isTimeDependent answering the same way as when addListeners ran. Otherwise the
		// clock registration is not undone.
		if (format.isTimeDependent()) {
			Clock.getClock().removeClockListener(this);
		}
	}

	protected void addListeners() {
		Subject sub = context.getSubject();
		if (sub != null) {
			for (final Enumeration params = getRequiredParameters();
				params.hasMoreElements(); ) {
				sub.subscribe((Parameter) params.nextElement(), this);
			}
		}
		if (format.isTimeDependent()) {
			Clock.getClock().addClockListener(this);
		}
		// Refreshes once right away, so the text shows current values without waiting for the
		// first notification.
		fireUpdate();
	}

	public void parameterValueChanged(Subject subject, Parameter parameter) {
		fireUpdate();
	}

	public void clockOccurred() {
		fireUpdate();
	}
}
