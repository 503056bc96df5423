package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.monitor.numberfield.NumEmpty;
import com.obsavio.abstractgraphics.renderablecomponent.ComponentFactory;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsEnvironment;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableTextComponent;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.ScreenConfig;
import com.obsavio.util.Configuration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A waveform view specification for monitors. This specification combines the
 * patient view configuration with the monitor screen configuration object.
 *
 */
public class DatexWaveformViewSpec extends AbstractComponentSpec implements MonitorScreenSpec {

	/** Factories used for creating component spec objects. */
	private final NumberFieldSpecFactory numberFieldFactory;
	private final WaveformFieldSpecFactory waveformFieldFactory;
	private final ScreenConfig screenConfig;
	private final Monitor monitor;
	private final CascadingWaveTypeContainer waveTypeContainer;

	/**
	 * Creates a new waveform-view specification and puts together a cascading waveform type container based on supplied monitor screen config. The container is used in
	 * order to fit cascading waveforms into the monitor screen config.
	 *
	 * @param screenLayout         screen layout specification
	 * @param monitor              monitor the waveform view spec belongs to
	 * @param paramValueContainer  parameter value container containing the list of supported parameters for monitor
	 * @param numberFieldFactory   generic number field factory
	 * @param waveformFieldFactory generic waveform field factory
	 */
	public DatexWaveformViewSpec(ScreenConfig screenLayout, Monitor monitor, ParameterValueContainer paramValueContainer,
								 NumberFieldSpecFactory numberFieldFactory, WaveformFieldSpecFactory waveformFieldFactory) {
		this.screenConfig = screenLayout;
		this.numberFieldFactory = numberFieldFactory;
		this.waveformFieldFactory = waveformFieldFactory;
		this.monitor = monitor;

		// The ECG-congruent container is always used. It takes part in equals, so two specs with
		// the same screen config can still differ here.
		this.waveTypeContainer = new ECGCongruentCascadingWaveTypeContainer(screenLayout.getWaveforms(), paramValueContainer);
	}

	/**
	 * {@inheritDoc}
	 */
	public ControllableComponent createComponent(ComponentCreationContext context) {
		ControllableComponent controllableComponent = (ControllableContainer) context.getGraphicsEnvironment().getComponentFactory().createContainer();
		apply(context, controllableComponent);
		return controllableComponent;
	}

	public Monitor getMonitor() {
		return monitor;
	}

	/**
	 * {@inheritDoc}
	 */
	public void apply(ComponentCreationContext context, ControllableComponent component) {
		super.apply(context, component);
		component.setStyle("waveformview");

		LayoutableContainer parent = (LayoutableContainer) component;
		ComponentFactory factory = context.getGraphicsEnvironment().getComponentFactory();

		// Children are added in a fixed order: top bar, then waves, then digits. A part that
		// returns null is left out.
		LayoutableContainer topContainer = createTopContainer(context);

		if (topContainer != null) {
			parent.add(topContainer);
		}

		if (screenConfig != null) {
			LayoutableContainer mainContainer = createWaveMainContainer(context);

			if (mainContainer != null) {
				parent.add(mainContainer);
			}

			LayoutableContainer digits = createDigitContainer(context);

			if (digits != null) {
				parent.add(digits);
			}
		} else {
			// Without a screen config only this placeholder follows the top bar. No waves or
			// digits are built.
			LayoutableTextComponent noWaveforms = (LayoutableTextComponent) factory.createTextComponent();
			noWaveforms.setText("No screen config");
			parent.add(noWaveforms);
		}
	}

	public static LayoutableContainer createTopContainer(ComponentCreationContext context) {

		Configuration configuration = context.getConfiguration();

		// An alarmCount of zero or less means no alarm fields. With no alarms and no clock, the
		// top bar is left out entirely.
		int alarmCount = configuration.getInteger("PatientView", "alarmCount");
		boolean hasAlarmFields = alarmCount > 0;

		boolean showClock = configuration.getBoolean("PatientView", "showClock");

		if (!hasAlarmFields && !showClock) {
			return null;
		}

		ComponentFactory factory = context.getGraphicsEnvironment().getComponentFactory();

		LayoutableContainer container = (LayoutableContainer) factory.createContainer();
		container.setStyle("waveformview.topcontainer");

		if (hasAlarmFields) {
			LayoutableContainer alarmContainer = (LayoutableContainer) factory.createContainer();
			alarmContainer.setStyle("waveformview.alarmcontainer");

			LayoutableContainer alarmTexts = (LayoutableContainer) factory.createContainer();
			alarmTexts.setStyle("waveformview.leftinfocontainer");

			// alarmRows is independent of alarmCount. E.g. 3 alarms with 2 rows gives 2 text lines
			// and 3 alarm fields.
			int alarmRows = configuration.getInteger(
				"PatientView", "alarmRows");

			for (int i = 0; i < alarmRows; ++i) {
				LayoutableTextComponent line = (LayoutableTextComponent) factory.createTextComponent();
				line.setStyle("alarmfield.text");
				alarmTexts.add(line);
			}
			// The text column is added before the alarm fields, and both come before the right
			// info container and the clock.
			container.add(alarmTexts);
			container.add(alarmContainer);

			// One spec is reused, and setIndex runs before each createComponent, giving indexes 0
			// to alarmCount-1.
			AlarmFieldSpec alarmFieldSpec = new AlarmFieldSpec();
			for (int i = 0; i < alarmCount; ++i) {
				alarmFieldSpec.setIndex(i);
				alarmContainer.add(alarmFieldSpec.createComponent(context));
			}
		}


		// The right info container is added even if it is empty
		LayoutableContainer rightContainer = (LayoutableContainer) factory.createContainer();
		rightContainer.setStyle("waveformview.rightinfocontainer");
		container.add(rightContainer);

		// Add the clock
		if (showClock) {
			ClockFieldSpec clockFieldSpec = new ClockFieldSpec();
			container.add(clockFieldSpec.createComponent(context));
		}

		return container;
	}

	/**
	 * Create a digit-field container based on the screen configuration of this waveform view.
	 *
	 * @param context creation context to create temporary components from
	 * @return a digit-field container or null if no number fields displayed
	 */
	private LayoutableContainer createDigitContainer(ComponentCreationContext context) {

		// Cropping out block if parameter specified
		Configuration configuration = context.getConfiguration();
		// With auto-hide off, the container is still built and returns null only if no field is
		// created.
		if (!screenConfig.hasNumberFields()) {
			if (configuration.getBoolean("PatientView", "enableNumAutoHide")) {
				return null;
			}
		}

		GraphicsEnvironment graphicsEnv = context.getGraphicsEnvironment();
		ComponentFactory factory = graphicsEnv.getComponentFactory();

		LayoutableContainer digitContainer = (LayoutableContainer) factory.createContainer();
		digitContainer.setStyle("waveformview.digitcontainer");

		short[] digitFields = screenConfig.getNumberFields();

		boolean skip = false;

		// A null field array is treated as empty.
		int numFields = digitFields == null ? 0 : digitFields.length;
		for (int i = 0; i < numFields; ++i) {
			if (skip) {
				skip = false;
				continue;
			}

			NumberFieldSpec digitField = null;

			if (digitFields != null) {
				digitField = numberFieldFactory.getNumberFieldSpec(String.valueOf(digitFields[i]));
			} else {
				break;
			}

			int relativeSize = 1;

			// A 0 after a field doubles that field and is consumed. E.g. [1, 0, 12] gives HR at
			// size 2, then NIBP at size 1.
			if (digitFields.length > i + 1 && digitFields[i + 1] == 0) {
				// Let the next field be 0 to indicate this field being twice as big...
				relativeSize = 2;
			}
			if (digitField != null) {
				digitField.setRelativeSize(relativeSize);
				digitField.setOrientation(getDigitFieldOrientation());
				digitContainer.add(digitField.createComponent(context));
				// skip is set only for a created field. If the factory returns null, the following
				// 0 is read as an empty slot.
				skip = relativeSize == 2;
			}
		}

		// This happens when every slot resolved to null, e.g. all empty with showEmptyDigits off.
		if (digitContainer.getComponentCount() == 0) {
			return null;
		}

		return digitContainer;
	}

	protected byte getDigitFieldOrientation() {
		// Subclasses override this to change the orientation of the bottom digit fields. Wave-side
		// digits always use VERTICAL.
		return Orientation.HORIZONTAL;
	}

	/**
	 * Create a waveform container based on the screen configuration of this waveform view.
	 *
	 * @param context creation context to create temporary components from
	 * @return a waveform container or null if no waves are displayed
	 */
	private LayoutableContainer createWaveMainContainer(ComponentCreationContext context) {

		// Cropping out block if parameter specified
		Configuration configuration = context.getConfiguration();
		if (!screenConfig.hasWaveforms()) {
			if (configuration.getBoolean("PatientView", "enableWaveAutoHide")) {
				return null;
			}
		}

		GraphicsEnvironment graphicsEnv = context.getGraphicsEnvironment();
		ComponentFactory factory = graphicsEnv.getComponentFactory();

		boolean showWaveDigits = configuration.getBoolean("PatientView", "showWaveDigits");

		LayoutableContainer mainContainer = (LayoutableContainer) factory.createContainer();
		mainContainer.setStyle("waveformview.wavemaincontainer");

		LayoutableContainer container = (LayoutableContainer) factory.createContainer();
		container.setStyle("waveformview.wavecontainer");

		LayoutableContainer digitContainer = null;
		if (showWaveDigits) {
			digitContainer = (LayoutableContainer) factory.createContainer();
			digitContainer.setStyle("waveformview.wavedigitcontainer");
		}

		mainContainer.add(container);

		if (showWaveDigits) {
			mainContainer.add(digitContainer);
		}

		CascadingWaveformSpecContainer cascadingWaveformSpecContainer = new CascadingWaveformSpecContainer(
			waveformFieldFactory, waveTypeContainer);

		List waveformFieldSpecs = cascadingWaveformSpecContainer.getWaveformFieldSpecs();
		int maxWaves = configuration.getInteger("PatientView", "maxWaves");
		// Integer division: with maxWaves 5 the limit is 2, so 2 waves get double-height digits
		// and 3 do not. All waves share one size.
		boolean lessThanHalfWaves = waveformFieldSpecs.size() <= maxWaves / 2;

		for (Iterator iterator = cascadingWaveformSpecContainer.getWaveformFieldSpecs().iterator(); iterator.hasNext();) {

			WaveformFieldSpec waveSpec = (WaveformFieldSpec) iterator.next();
			container.add((ControllableWaveformComponent) waveSpec.createComponent(context));

			// Skip creating wave-digits if not specified
			if (!showWaveDigits) {
				continue;
			}

			NumberFieldSpec numField = waveSpec.getNumberFieldSpec();

			if (numField == null) {
				// The placeholder keeps exactly one digit field per wave in the digit column.
				numField = new NumEmpty();
			}

			numField.setOrientation(Orientation.VERTICAL);
			// Make the number field twice as high if #waves <= maxWaves/2
			if (lessThanHalfWaves) {
				numField.setRelativeSize(2);
			}
			else {
				numField.setRelativeSize(1);
			}

			digitContainer.add(numField.createComponent(context));
		}

		Map cascadeGroups = cascadingWaveformSpecContainer.getCascadeGroups();

		for (Iterator iterator = cascadeGroups.values().iterator(); iterator.hasNext();) {
			CascadeGroup group = (CascadeGroup) iterator.next();
			// Groups are prepared only after all wave components of the view exist.
			group.prepareComponents();
		}

		return mainContainer;
	}

	/**
	 * @see java.lang.Object
	 */
	public boolean equals(Object obj) {

		// Only screen config and wave type container are compared. Monitor and factories are
		// ignored.
		if (obj == null || !(obj instanceof DatexWaveformViewSpec)) {
			return false;
		}

		DatexWaveformViewSpec spec = (DatexWaveformViewSpec) obj;

		return this.screenConfig.equals(spec.screenConfig) && this.waveTypeContainer.equals(spec.waveTypeContainer);
	}
}
