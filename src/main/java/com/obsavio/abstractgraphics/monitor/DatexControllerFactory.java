/*
 * Maps string controller ids from a display layout to text formatters for monitored values and
 * patient data, and wraps each formatter in a NumberFieldTextController registered on the shared
 * ControllerContext. The public entry takes a ComponentSpec and adds up to three controllers for
 * one component: the id-based text controller first, then colour controllers driven by the
 * "color-key" and "background-key" properties. createFormatter resolves fixed ids through one long
 * equals chain and hands anything it does not recognise to createIndexedFormatter.
 * createIndexedFormatter reads the last character as a single-digit channel index. Unknown ids and
 * malformed indexed ids yield no formatter, and no text controller is registered for them.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.format.AAFormatter;
import com.obsavio.monitoring.format.AATypeFormatter;
import com.obsavio.monitoring.format.AgeFormatter;
import com.obsavio.monitoring.format.AirwayPressureFormatter;
import com.obsavio.monitoring.format.AirwayResistanceFormatter;
import com.obsavio.monitoring.format.BSAFormatter;
import com.obsavio.monitoring.format.BalanceGasFormatter;
import com.obsavio.monitoring.format.CO2Formatter;
import com.obsavio.monitoring.format.CardiacIndexFormatter;
import com.obsavio.monitoring.format.CardiacIndexTimeFormatter;
import com.obsavio.monitoring.format.CardiacOutputFormatter;
import com.obsavio.monitoring.format.CardiacOutputTimeFormatter;
import com.obsavio.monitoring.format.CombinedFormatter;
import com.obsavio.monitoring.format.ComplianceFormatter;
import com.obsavio.monitoring.format.DateFormatter;
import com.obsavio.monitoring.format.ECGLeadFormatter;
import com.obsavio.monitoring.format.ECGLeadLabelFormatter;
import com.obsavio.monitoring.format.EEGFormatter;
import com.obsavio.monitoring.format.EEGNumericLabelFormatter;
import com.obsavio.monitoring.format.EEGNumericUnitFormatter;
import com.obsavio.monitoring.format.EEGStatusFormatter;
import com.obsavio.monitoring.format.EntropyFormatter;
import com.obsavio.monitoring.format.EntropyMessageFormatter;
import com.obsavio.monitoring.format.ExpiringFormatter;
import com.obsavio.monitoring.format.FlowMVFormatter;
import com.obsavio.monitoring.format.FlowSensorTypeFormatter;
import com.obsavio.monitoring.format.FlowTVFormatter;
import com.obsavio.monitoring.format.FormatUtil;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.format.GasFormatter;
import com.obsavio.monitoring.format.GasMessageFormatter;
import com.obsavio.monitoring.format.GenderFormatter;
import com.obsavio.monitoring.format.HRFormatter;
import com.obsavio.monitoring.format.HRHeaderMultiViewFormatter;
import com.obsavio.monitoring.format.HRSlashSourceFormatter;
import com.obsavio.monitoring.format.HRSourceFormatter;
import com.obsavio.monitoring.format.HeightFormatter;
import com.obsavio.monitoring.format.INVPFormatter;
import com.obsavio.monitoring.format.INVPLabelFormatter;
import com.obsavio.monitoring.format.MACAgeFormatter;
import com.obsavio.monitoring.format.MACFormatter;
import com.obsavio.monitoring.format.MacOrAgeCorrectedMacFormatter;
import com.obsavio.monitoring.format.MonitorInfoFormatter;
import com.obsavio.monitoring.format.N2OFormatter;
import com.obsavio.monitoring.format.NIBPFormatter;
import com.obsavio.monitoring.format.NIBPStatusFormatter;
import com.obsavio.monitoring.format.NMTFormatter;
import com.obsavio.monitoring.format.NMTMessageFormatter;
import com.obsavio.monitoring.format.NMTPTCLabelFormatter;
import com.obsavio.monitoring.format.NMTT1LabelFormatter;
import com.obsavio.monitoring.format.NMTTRatioLabelFormatter;
import com.obsavio.monitoring.format.O2Formatter;
import com.obsavio.monitoring.format.PCWPFormatter;
import com.obsavio.monitoring.format.PVCFormatter;
import com.obsavio.monitoring.format.PgCO2AgeFormatter;
import com.obsavio.monitoring.format.PgCO2Formatter;
import com.obsavio.monitoring.format.REFFormatter;
import com.obsavio.monitoring.format.RQFormatter;
import com.obsavio.monitoring.format.RRFormatter;
import com.obsavio.monitoring.format.RRSourceFormatter;
import com.obsavio.monitoring.format.SO2Formatter;
import com.obsavio.monitoring.format.STFormatter;
import com.obsavio.monitoring.format.SpO2Formatter;
import com.obsavio.monitoring.format.StaticFormatter;
import com.obsavio.monitoring.format.TemperatureFormatter;
import com.obsavio.monitoring.format.TemperatureLabelFormatter;
import com.obsavio.monitoring.format.TimeFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.format.VCO2Formatter;
import com.obsavio.monitoring.format.VO2Formatter;
import com.obsavio.monitoring.format.VO2MessageFormatter;
import com.obsavio.monitoring.format.WeightFormatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.CardiacOutputParameters;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.PatientInfoParameters;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.monitoring.parameters.TemperatureParameters;
import com.obsavio.monitoring.parameters.TonometryParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.DOUtil;

/**
 * Implementing the parameter interfaces is what lets the unqualified constants below, such as
 * CO2_UNIT, PAW_UNIT, PCWP_TIME and STATIC_PEEP_TIME, resolve as inherited interface fields. The
 * factory keeps no per-instance state, so one instance can serve any number of components.
 */
public class DatexControllerFactory implements ControllerFactory,
		CardiacOutputParameters, GasParameters, AirwayParameters,
		PressureParameters, RRParameters, TonometryParameters,
		EEGParameters {

	/**
	 * Passed unchanged to both the cardiac output time formatter and the cardiac index time
	 * formatter, so the two time readouts share the same threshold value.
	 */
	private static final int CO_CI_MIN_AGE = 60000;

	/**
	 * Entry used when a full ComponentSpec is available. The three steps are independent: a spec
	 * with a null id still gets its colour controllers, because the null check lives in the id
	 * overload and not here.
	 */
	public void createControllers(ControllerContext controllerContext,
			ComponentSpec componentSpec, ControllableComponent component) {
		// The text controller is registered first, so for a component with an id and both colour
		// keys the context receives the text, foreground and background controllers in that order.
		createControllers(controllerContext, componentSpec.getId(), component);

		// Foreground and background share the same lookup rule and differ only in the property
		// name and the boolean passed to ConfigurationColorController.
		createForegroundController(controllerContext, componentSpec, component);
		createBackgroundController(controllerContext, componentSpec, component);
	}

	/**
	 * Overload for callers that have only an id and no ComponentSpec. It adds the text controller
	 * and nothing else, so colour keys are not consulted on this path.
	 */
	public void createControllers(ControllerContext controllerContext, 
			String id, ControllableComponent component) {
		
		// Besides skipping components without an id, this guard keeps null away from
		// createFormatter, whose prefix test calls startsWith on the id and would throw
		// NullPointerException.
		if (id == null) {
			return;
		}

		// Texts and the security policy are taken from the context on each call. The policy
		// reaches only the MonitorInfoFormatter branches, and every other formatter receives just
		// the texts.
		Formatter formatter = createFormatter(id, controllerContext.getTexts(), controllerContext.getPatientSecurityPolicy());
		// A null formatter means the id matched neither a fixed id nor a valid indexed id. The
		// component is then left without a text controller and no error is raised.
		if (formatter != null) {
			// The cast requires every component whose id resolves to a formatter to be a
			// ControllableTextComponent; any other component type throws ClassCastException here
			// at registration time.
			controllerContext.registerController(
				new NumberFieldTextController(
						controllerContext,
						(ControllableTextComponent) component,
						formatter),
				component);
		}
	}

	/**
	 * Tests ids one after another with equals, and the first matching branch returns, so the
	 * position of a branch decides which formatter an id gets. Each call builds a new formatter,
	 * so two components with the same id do not share one. An id with no fixed match falls through
	 * to the indexed parser at the end.
	 */
	private Formatter createFormatter(String controllerId, Texts texts, 
			PatientSecurityPolicy policy) {
		// Gas value ids follow one pattern: an id ending in "-et-value" passes 0 as the first
		// argument and one ending in "-fi-value" passes 1. AA, CO2, O2 and N2O all follow it;
		// "o2-fi-et-value" is the one gas value id that passes 3 instead.
		if ("aa-et-value".equals(controllerId)) {
			return new AAFormatter(0, true, true, texts);
		} else if ("aa-fi-value".equals(controllerId)) {
			return new AAFormatter(1, true, true, texts);
		}else if("aa-label".equals(controllerId)){
			return new AATypeFormatter(texts);
		}else if("aa-label-recognized".equals(controllerId)){
			return new AATypeFormatter(texts, true);
		}else if ("mac-value".equals(controllerId)) {
			return new MACFormatter(true, true, texts);
		} else if ("mac-age".equals(controllerId)) {
			return new MACAgeFormatter(texts, 3);
		} else if ("mac-age-mac-value".equals(controllerId)) {
			return new MacOrAgeCorrectedMacFormatter(true, true, false, texts);
		}else if("bal-value".equals(controllerId)){
			return new BalanceGasFormatter(0, true, texts);
		}else if ("bal-message-unit".equals(controllerId)) {
			// Message formatters are assembled with the builder. "-short" ids add useShortFormat,
			// "-unit" ids add either a default text from texts or unitParameter(CO2_UNIT), and the
			// CO2 family also enables the apnea-deactivated message.
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.defaultText(texts.get("WV_ET_PROS"))
					.build();
		}else if (("bal-message-unit-short".equals(controllerId))) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.defaultText(texts.get("WV_ET_PROS"))
					.useShortFormat()
					.build();
		} else if ("pcwp-value".equals(controllerId)) {
			// Time-limited values wrap the real formatter in an ExpiringFormatter together with
			// the parameter holding the measurement time and a limit of 86400000L (24 × 60 × 60 ×
			// 1000). Every ExpiringFormatter in this method uses that same limit. Value ids pass
			// the no-value string as the fallback, and time ids pass TimeFormatter's invalid-time
			// string.
			return new ExpiringFormatter(new PCWPFormatter(true, texts),
					PCWP_TIME, 86400000L,
					FormatUtil.getNoValueString(texts));
		} else if ("pcwp-time".equals(controllerId)) {
			return new ExpiringFormatter(new TimeFormatter(PCWP_TIME, texts),
					PCWP_TIME, 86400000L, TimeFormatter
							.getInvalidTime(texts));
		} else if ("c.o.-value".equals(controllerId)) {
			return new ExpiringFormatter(new CardiacOutputFormatter(true,
					texts), CARDIAC_OUTPUT_TIME, 86400000L,
					FormatUtil.getNoValueString(texts));
		} else if ("c.o.-time".equals(controllerId)) {
			// The time formatters for cardiac output and cardiac index get CO_CI_MIN_AGE in
			// addition to the expiry wrapper. Value and time ids both key on CARDIAC_OUTPUT_TIME,
			// so each pair is checked against the same timestamp parameter.
			return new ExpiringFormatter(new CardiacOutputTimeFormatter(texts, CO_CI_MIN_AGE),
					CARDIAC_OUTPUT_TIME, 86400000L,
					TimeFormatter.getInvalidTime(texts));
		} else if ("ref-value".equals(controllerId)) {
			// The REF value is also keyed to CARDIAC_OUTPUT_TIME rather than a parameter of its
			// own, so it is timed against the same cardiac output measurement.
			return new ExpiringFormatter(new REFFormatter(true, texts),
					CARDIAC_OUTPUT_TIME, 86400000L,
					FormatUtil.getNoValueString(texts));
		} else if ("c.i.-value".equals(controllerId)) {
			return new ExpiringFormatter(new CardiacIndexFormatter(true, texts),
					CARDIAC_OUTPUT_TIME, 86400000L,
					FormatUtil.getNoValueString(texts));
		} else if ("c.i.-time".equals(controllerId)) {
			return new ExpiringFormatter(new CardiacIndexTimeFormatter(texts, CO_CI_MIN_AGE),
					CARDIAC_OUTPUT_TIME, 86400000L,
					TimeFormatter.getInvalidTime(texts));
		} else if ("co2-et-value".equals(controllerId)) {
			return new CO2Formatter(0, true, true, texts);
		} else if ("co2-fi-value".equals(controllerId)) {
			return new CO2Formatter(1, true, true, texts);
		} else if ("o2-fi-value".equals(controllerId)) {
			return new O2Formatter(1, true, true, texts);
		} else if ("co2-rr-value".equals(controllerId)) {
			// The CO2-derived respiration rate is built with explicit rate, apnea and CO2-off
			// parameters. The plain "resp" id further down uses the two-argument RRFormatter
			// constructor instead.
			return new RRFormatter(true, true, true,
					RRParameters.CO2_RR, RRParameters.CO2_APNEA,
					CO2_OFF, texts);
		} else if ("co2-message".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.showApneaDeactivated()
					.showWarmingUpMessage()
					.build();
		} else if ("co2-message-short".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.showApneaDeactivated()
					.showWarmingUpMessage()
					.useShortFormat()
					.build();
		} else if ("co2-message-unit".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).unitParameter(CO2_UNIT)
					.showCalibrating()
					.showApneaDeactivated()
					.showWarmingUpMessage()
					.build();
		} else if ("co2-message-unit-short".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).unitParameter(CO2_UNIT)
					.showCalibrating()
					.showApneaDeactivated()
					.useShortFormat()
					.showWarmingUpMessage()
					.build();
		} else if (controllerId.startsWith("co2-unit")) {
			// This is a prefix test, not an equality test, so any id beginning with "co2-unit",
			// for example "co2-unit-large", resolves here to the CO2 unit formatter.
			return new UnitFormatter(CO2_UNIT, texts);
		} else if ("compl-unit".equals(controllerId)) {
			// CombinedFormatter takes a mix of fixed strings and formatters in display order. For
			// "compl-unit" the result is the millilitre text, then "/", then the current airway
			// pressure unit.
			return new CombinedFormatter(new Object[]{
					new StringBuffer().append(texts.get("WV_ML")).append("/").toString(),
					new UnitFormatter(PAW_UNIT, texts)});
		} else if ("raw-unit".equals(controllerId)) {
			// The same pieces in the reverse order: the pressure unit first, then "/" and the
			// litre-per-second text, giving a resistance unit.
			return new CombinedFormatter(new Object[]{
					new UnitFormatter(PAW_UNIT, texts),
					new StringBuffer().append("/").append(texts.get("WV_L_S")).toString()});
		} else if ("compl".equals(controllerId)) {
			return new ComplianceFormatter(COMPLIANCE, texts);
		} else if ("raw".equals(controllerId)) {
			return new AirwayResistanceFormatter(texts);
		} else if ("o2-et-value".equals(controllerId)) {
			return new O2Formatter(0, true, true, texts);
		} else if ("o2-fi-value".equals(controllerId)) {
			return new O2Formatter(1, true, true, texts);
		} else if ("o2-message".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.showWarmingUpMessage()
					.build();
		} else if ("o2-message-short".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.useShortFormat()
					.showWarmingUpMessage()
					.build();
		} else if ("o2-message-unit".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.defaultText(texts.get("WV_PROS"))
					.showWarmingUpMessage()
					.build();
		} else if ("o2-message-unit-short".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.useShortFormat()
					.defaultText(texts.get("WV_PROS"))
					.showWarmingUpMessage()
					.build();
		} else if ("n2o-et-value".equals(controllerId)) {
			return new N2OFormatter(0, true, true, texts);
		} else if ("n2o-fi-value".equals(controllerId)) {
			return new N2OFormatter(1, true, true, texts);
		} else if ("aa-et-value".equals(controllerId)) {
			return new AAFormatter(0, true, true,
					2, texts);
		} else if ("aa-fi-value".equals(controllerId)) {
			return new AAFormatter(1, true, true,
					2, texts);
		} else if ("aa-label".equals(controllerId)) {
			return new AATypeFormatter(texts);
		} else if ("aa-message".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.showSAMGASMessage()
					.showWarmingUpMessage()
					.build();
		} else if ("aa-message-short".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.showSAMGASMessage()
					.useShortFormat()
					.showWarmingUpMessage()
					.build();
		} else if ("aa-message-unit".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.showSAMGASMessage()
					.defaultText(texts.get("WV_PROS"))
					.showWarmingUpMessage()
					.build();
		} else if ("aa-message-unit-short".equals(controllerId)) {
			return new GasMessageFormatter.Builder(texts).showCalibrating()
					.showSAMGASMessage()
					.useShortFormat()
					.defaultText(texts.get("WV_PROS"))
					.showWarmingUpMessage()
					.build();
		} else if ("hr".equals(controllerId)) {
			return new HRFormatter(true, false, texts);
		} else if ("hr-ecg".equals(controllerId)) {
			// "hr" uses the constructor without a parameter argument, while "hr-ecg" names
			// ECGParameters.HR_ECG explicitly. The source formatters split the same way, with
			// HR_SOURCE_ECG passed for "hr-source-ecg".
			return new HRFormatter(ECGParameters.HR_ECG, true,
					false, texts);
		} else if ("pvc".equals(controllerId)) {
			return new PVCFormatter(texts);
		} else if ("hr-source".equals(controllerId)) {
			return new HRSourceFormatter(texts);
		} else if ("hr-source-ecg".equals(controllerId)) {
			return new HRSourceFormatter(texts,
					ECGParameters.HR_SOURCE_ECG);
		} else if ("hr-slash-source".equals(controllerId)) {
			return new HRSlashSourceFormatter(texts);
		} else if ("hr-header-multiview".equals(controllerId)) {
			return new HRHeaderMultiViewFormatter(texts);
		} else if ("mac-value".equals(controllerId)) {
			return new MACFormatter(true, true,
					texts);
		} else if ("nibp-sys-dia".equals(controllerId)) {
			// The first NIBP argument selects what to show. "nibp-sys-dia" passes 1 and
			// "nibp-mean" passes 2. For the status formatter, "nibp-time" passes 1, "nibp-mode"
			// passes 2 and "nibp-time-mode" passes 3, and "nibp-mode-short" adds a third true
			// argument.
			return new NIBPFormatter(1, texts);
		} else if ("nibp-mean".equals(controllerId)) {
			return new NIBPFormatter(2, texts);
		} else if ("nibp-time-mode".equals(controllerId)) {
			return new NIBPStatusFormatter(3,
					texts);
		} else if ("nibp-time".equals(controllerId)) {
			return new NIBPStatusFormatter(1,
					texts);
		} else if ("nibp-mode".equals(controllerId)) {
			return new NIBPStatusFormatter(2,
					texts);
		} else if ("nibp-mode-short".equals(controllerId)) {
			return new NIBPStatusFormatter(2, 
					texts, true);
		} else if ("o2-et-value".equals(controllerId)) {
			return new O2Formatter(0, true, true,
					texts);
		} else if ("o2-fi-value".equals(controllerId)) {
			return new O2Formatter(1, true, true,
					texts);
		} else if ("o2-fi-et-value".equals(controllerId)) {
			// This id passes 3 as the first argument and adds GAS_FORMAT_SINGLE_DECIMAL, a
			// constant from GasFormatter, making it the one gas formatter here built with an
			// explicit format constant.
			return new O2Formatter(3, GasFormatter.GAS_FORMAT_SINGLE_DECIMAL, 
					true, true, texts);
		} else if ("co2-unit".equals(controllerId)) {
			return new UnitFormatter(CO2_UNIT, texts);
		} else if ("resp-source".equals(controllerId)) {
			return new RRSourceFormatter(texts);
		} else if ("resp".equals(controllerId)) {
			return new RRFormatter(true, texts);
		} else if ("spo2-value".equals(controllerId)) {
			return new SpO2Formatter(SaturationParameters.SPO2, true,
					texts);
		} else if ("spo2-ch2-value".equals(controllerId)) {
			return new SpO2Formatter(SaturationParameters.SPO2_CH2, true,
					texts);
		} else if ("svo2-value".equals(controllerId)) {
			return new SO2Formatter(true, texts);
		} else if ("temp-unit".equals(controllerId)) {
			return new UnitFormatter(TemperatureParameters.TEMP_UNIT, texts);
		} else if ("t1-value".equals(controllerId)) {
			// Temperature channels are numbered 1 to 5, with "tblood" using 5. Each value id and
			// its label id pass the same number, so a label stays paired with its readout; adding
			// a channel needs both branches.
			return new TemperatureFormatter(1, true,
					1, texts);
		} else if ("t1-label".equals(controllerId)) {
			return new TemperatureLabelFormatter(1, texts);
		} else if ("t2-value".equals(controllerId)) {
			return new TemperatureFormatter(2, true,
					1,
					texts);
		} else if ("t2-label".equals(controllerId)) {
			return new TemperatureLabelFormatter(2, texts);
		} else if ("t3-value".equals(controllerId)) {
			return new TemperatureFormatter(3, true,
					1,
					texts);
		} else if ("t3-label".equals(controllerId)) {
			return new TemperatureLabelFormatter(3, texts);
		} else if ("t4-value".equals(controllerId)) {
			return new TemperatureFormatter(4, true,
					1, texts);
		} else if ("t4-label".equals(controllerId)) {
			return new TemperatureLabelFormatter(4, texts);
		} else if ("tblood-value".equals(controllerId)) {
			return new TemperatureFormatter(5, true,
					1, texts);
		} else if ("tblood-label".equals(controllerId)) {
			return new TemperatureLabelFormatter(5, texts);
		} else if ("st-1".equals(controllerId)) {
			// The numbered ST ids pass 1 to 3, and the matching "st-lead-N" ids pass the same
			// number to ECGLeadFormatter, so a value and its lead name refer to the same slot.
			return new STFormatter(1, texts);
		} else if ("st-2".equals(controllerId)) {
			return new STFormatter(2, texts);
		} else if ("st-3".equals(controllerId)) {
			return new STFormatter(3, texts);
		} else if ("st-greatest".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_GREATEST_CHANGE,
					false, texts);
		} else if ("st-lead-1".equals(controllerId)) {
			return new ECGLeadFormatter(1, texts);
		} else if ("st-lead-2".equals(controllerId)) {
			return new ECGLeadFormatter(2, texts);
		} else if ("st-lead-3".equals(controllerId)) {
			return new ECGLeadFormatter(3, texts);
		} else if ("st-greatest-lead".equals(controllerId)) {
			return new ECGLeadFormatter(ECGParameters.ST_GREATEST_CHANGE_LEAD, texts);
		} else if ("pgco2".equals(controllerId)) {
			return new PgCO2Formatter(true, texts);
		} else if ("pgco2-time".equals(controllerId)) {
			return new PgCO2AgeFormatter(texts);
		} else if ("pgco2-unit".equals(controllerId)) {
			return new UnitFormatter(PGCO2_UNIT, texts);
		} else if ("vo2-value".equals(controllerId)) {
			// The third argument picks the variant: 200 for the plain value, 201 for the "-kg" id
			// and 202 for the "-m2" id. The VCO2 branches use the same three numbers, and the unit
			// and message ids use the matching per-minute, per-kg and per-m² texts.
			return new VO2Formatter(true, texts, 200);
		} else if ("vo2-kg-value".equals(controllerId)) {
			return new VO2Formatter(true, texts, 201);
		} else if ("vo2-m2-value".equals(controllerId)) {
			return new VO2Formatter(true, texts, 202);
		} else if ("vo2-unit-message".equals(controllerId)) {
			return new VO2MessageFormatter(texts, texts.get("WV_ML_MIN"));
		} else if ("vo2-kg-unit-message".equals(controllerId)) {
			return new VO2MessageFormatter(texts, texts.get("WV_ML_MIN_KG"));
		} else if ("vo2-m2-unit-message".equals(controllerId)) {
			return new VO2MessageFormatter(texts, texts.get("WV_ML_MIN_M2"));
		} else if ("vo2-unit".equals(controllerId)) {
			// Static formatters receive a string that is looked up from texts at the moment the
			// formatter is built, not each time it formats.
			return new StaticFormatter(texts.get("WV_ML_MIN"));
		} else if ("vo2-kg-unit".equals(controllerId)) {
			return new StaticFormatter(texts.get("WV_ML_MIN_KG"));
		} else if ("vo2-m2-unit".equals(controllerId)) {
			return new StaticFormatter(texts.get("WV_ML_MIN_M2"));
		} else if ("vco2-value".equals(controllerId)) {
			return new VCO2Formatter(true, texts, 200);
		} else if ("vco2-kg-value".equals(controllerId)) {
			return new VCO2Formatter(true, texts, 201);
		} else if ("vco2-m2-value".equals(controllerId)) {
			return new VCO2Formatter(true, texts, 202);
		} else if ("rq-value".equals(controllerId)) {
			return new RQFormatter(true, texts);
		} else if ("invp-cpp".equals(controllerId)) {
			// "invp-cpp" passes -1 as the channel argument. The indexed "invp-sys-dia-N" and
			// "invp-mean-N" ids pass the parsed digit in that position instead.
			return new INVPFormatter(-1, 3, texts);
		} else if ("bp-unit".equals(controllerId)) {
			return new UnitFormatter(BLOOD_PRESSURE_UNIT, texts);
		} else if ("paw-unit".equals(controllerId)) {
			return new UnitFormatter(PAW_UNIT, texts);
		} else if ("peep".equals(controllerId)) {
			return new AirwayPressureFormatter(PEEP, true, texts);
		} else if ("peeptot".equals(controllerId)) {
			return new AirwayPressureFormatter(PEEPTOT, true, texts);
		} else if ("pmean".equals(controllerId)) {
			return new AirwayPressureFormatter(PMEAN, true, texts);
		} else if ("ppeak".equals(controllerId)) {
			return new AirwayPressureFormatter(PPEAK, true, texts);
		} else if ("pplat".equals(controllerId)) {
			return new AirwayPressureFormatter(PPLAT, true, texts);
		} else if ("raw".equals(controllerId)) {
			return new AirwayPressureFormatter(RAW, true, texts);
		} else if ("peepe".equals(controllerId)) {
			return new AirwayPressureFormatter(EPEEP, true, texts);
		} else if ("ppeak-label".equals(controllerId)) {
			return new StaticFormatter(texts.get("WV_PPEAK"));
		} else if ("peep-label".equals(controllerId)) {
			return new StaticFormatter(texts.get("WV_PEEP"));
		} else if ("peeptot-label".equals(controllerId)) {
			return new StaticFormatter(texts.get("WV_PEEPTOT"));
		} else if ("peepe-label".equals(controllerId)) {
			return new StaticFormatter(texts.get("WV_PEEPE"));
		} else if ("pplat-label".equals(controllerId)) {
			return new StaticFormatter(texts.get("WV_PPLAT"));
		} else if ("pmean-label".equals(controllerId)) {
			return new StaticFormatter(texts.get("WV_PMEAN"));
		} else if ("mv-exp-unit".equals(controllerId)) {
			return new UnitFormatter(FLOW_MV_UNIT, texts);
		} else if ("tv-exp-unit".equals(controllerId)) {
			return new StaticFormatter(texts.get("WV_ML"));
		} else if ("mv-exp-label".equals(controllerId)) {
			// Labels built from two texts are joined with no separator between them; any spacing
			// has to come from the texts themselves.
			return new StaticFormatter(new StringBuffer()
					.append(texts.get("WV_MINUTEVOLUME"))
					.append(texts.get("WV_EXP")).toString());
		} else if ("tv-exp-label".equals(controllerId)) {
			return new StaticFormatter(new StringBuffer()
					.append(texts.get("WV_TIDALVOLUME"))
					.append(texts.get("WV_EXP")).toString());
		} else if ("mv-exp".equals(controllerId)) {
			return new FlowMVFormatter(MV_EXP, true,
					texts);
		} else if ("tv-exp".equals(controllerId)) {
			return new FlowTVFormatter(TV_EXP, true,
					texts);
		} else if ("flow-sensor-type".equals(controllerId)) {
			return new FlowSensorTypeFormatter(texts);
		} else if ("nmt-tratio".equals(controllerId)) {
			return new NMTFormatter(1, true, texts);
		} else if ("nmt-ptc".equals(controllerId)) {
			return new NMTFormatter(2, false, texts);
		} else if ("nmt-count".equals(controllerId)) {
			return new NMTFormatter(3, true, texts);
		} else if ("nmt-t1".equals(controllerId)) {
			return new NMTFormatter(4, false, texts);
		} else if ("nmt-tratio-label".equals(controllerId)) {
			return new NMTTRatioLabelFormatter(texts);
		} else if ("nmt-ptc-label".equals(controllerId)) {
			return new NMTPTCLabelFormatter(texts);
		} else if ("nmt-t1-label".equals(controllerId)) {
			return new NMTT1LabelFormatter(texts);
		} else if ("nmt-message".equals(controllerId)) {
			return new NMTMessageFormatter(texts);
		} else if ("compl-unit".equals(controllerId)) {
			return new CombinedFormatter(new Object[]{
					new StringBuffer().append(texts.get("WV_ML")).append("/").toString(),
					new UnitFormatter(PAW_UNIT, texts)});
		} else if ("static-compl".equals(controllerId)) {
			// The four static airway values and their time all key on STATIC_PEEP_TIME, so they
			// are checked against one shared timestamp parameter.
			return new ExpiringFormatter(new ComplianceFormatter(STATIC_COMPL, texts),
					STATIC_PEEP_TIME, 
					86400000L,
					FormatUtil.getNoValueString(texts));
		} else if ("static-pplat".equals(controllerId)) {
			return new ExpiringFormatter(new AirwayPressureFormatter(STATIC_PPLAT, texts),
					STATIC_PEEP_TIME,
					86400000L,
					FormatUtil.getNoValueString(texts));
		} else if ("static-peepi".equals(controllerId)) {
			return new ExpiringFormatter(new AirwayPressureFormatter(STATIC_IPEEP, texts),
					STATIC_PEEP_TIME,
					86400000L,
					FormatUtil.getNoValueString(texts));
		} else if ("static-peepei".equals(controllerId)) {
			// The combined e-PEEP "+ " i-PEEP text sits inside a single ExpiringFormatter, so the
			// whole line is replaced by the no-value string as one unit rather than part by part.
			return new ExpiringFormatter(new CombinedFormatter(
					new Object[]{ 
							new AirwayPressureFormatter(STATIC_EPEEP, texts),
							"+ ", 
							new AirwayPressureFormatter(STATIC_IPEEP, texts)
						}),
					STATIC_PEEP_TIME, 
					86400000L,
					FormatUtil.getNoValueString(texts));
		} else if ("static-peep-time".equals(controllerId)) {
			return new ExpiringFormatter(new TimeFormatter(STATIC_PEEP_TIME, texts),
					STATIC_PEEP_TIME,
					86400000L, 
					TimeFormatter.getInvalidTime(texts));
		} else if ("eeg-femg-label".equals(controllerId)) {
			return new StaticFormatter(texts.get(
					"WV_FEMG"));
		} else if ("eeg-femg-unit".equals(controllerId)) {
			return new StaticFormatter(texts.get(
					"WV_MICROVOLT"));
		} else if ("eeg-num1-label".equals(controllerId)) {
			return new EEGNumericLabelFormatter(texts,
					EEGParameters.EEG_NUMERIC1);
		} else if ("eeg-num2-label".equals(controllerId)) {
			return new EEGNumericLabelFormatter(texts,
					EEGParameters.EEG_NUMERIC2);
		} else if ("eeg-num1-unit".equals(controllerId)) {
			return new EEGNumericUnitFormatter(texts,
					EEGParameters.EEG_NUMERIC1);
		} else if ("eeg-num2-unit".equals(controllerId)) {
			return new EEGNumericUnitFormatter(texts,
					EEGParameters.EEG_NUMERIC2);
		} else if ("entropy-re".equals(controllerId)) {
			// Entropy values select their quantity by the first argument: 1 for "entropy-re", 2
			// for "entropy-se" and 3 for "entropy-bsr".
			return new EntropyFormatter(1, 
					true, texts);
		} else if ("entropy-se".equals(controllerId)) {
			return new EntropyFormatter(2, true, 
					texts);
		} else if ("entropy-bsr".equals(controllerId)) {
			return new EntropyFormatter(3, true, 
					texts);
		} else if ("entropy-message".equals(controllerId)) {
			// The four entropy message ids differ only in which EntropyMessageFormatter overload
			// is called and the boolean flags passed to it.
			return new EntropyMessageFormatter(texts, false);
		} else if ("entropy-label-message".equals(controllerId)) {
			return new EntropyMessageFormatter(texts, true, false);
		} else if ("entropy-message-short".equals(controllerId)) {
			return new EntropyMessageFormatter(texts, true);
		} else if ("entropy-label-message-short".equals(controllerId)) {
			return new EntropyMessageFormatter(texts, true, false, true);
		} else if ("patient-id".equals(controllerId)) {
			// Each MonitorInfoFormatter call sets exactly one of its first seven booleans. By
			// position, central-name is first, monitor-name second, first-name third, middle-name
			// fourth, last-name fifth and patient-id sixth; the seventh is false in every call.
			// These are the only branches that receive the PatientSecurityPolicy.
			return new MonitorInfoFormatter(false, false, false, false, false, true, false, texts, policy);
		} else if ("last-name".equals(controllerId)) {
			return new MonitorInfoFormatter(false, false, false, false, true, false, false, texts, policy);
		} else if ("first-name".equals(controllerId)) {
			return new MonitorInfoFormatter(false, false, true, false, false, false, false, texts, policy);
		} else if ("middle-name".equals(controllerId)) {
			return new MonitorInfoFormatter(false, false, false, true, false, false, false, texts, policy);
		} else if ("date-of-birth".equals(controllerId)) {
			// The birth date is formatted with the pattern "dd MMM yyyy", and the texts are passed
			// to DOUtil when the date format is built.
			return new DateFormatter(
					PatientInfoParameters.DATE_OF_BIRTH, 
					DOUtil.getDateFormat("dd MMM yyyy", 
							texts));
		} else if ("age".equals(controllerId)) {
			return new AgeFormatter(texts);
		} else if ("gender".equals(controllerId)) {
			return new GenderFormatter(texts);
		} else if ("height".equals(controllerId)) {
			return new HeightFormatter(texts);
		} else if ("weight".equals(controllerId)) {
			return new WeightFormatter(texts);
		} else if ("bsa".equals(controllerId)) {
			return new BSAFormatter(texts);
		} else if ("monitor-name".equals(controllerId)) {
			return new MonitorInfoFormatter(false, true, false, false, false, false, false, texts, policy);
		} else if ("central-name".equals(controllerId)) {
			return new MonitorInfoFormatter(true, false, false, false, false, false, false, texts, policy);
		} else if ("st-i".equals(controllerId)) {
			// The twelve lead-specific ST ids pass an ECGParameters constant together with true,
			// unlike the numbered "st-1" to "st-3" ids, which use the two-argument constructor.
			return new STFormatter(ECGParameters.ST_I, true, texts);
		} else if ("st-ii".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_II, true, texts);
		} else if ("st-iii".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_III, true, texts);
		} else if ("st-avl".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_AVL, true, texts);
		} else if ("st-avr".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_AVR, true, texts);
		} else if ("st-avf".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_AVF, true, texts);
		} else if ("st-v1".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_V1, true, texts);
		} else if ("st-v2".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_V2, true, texts);
		} else if ("st-v3".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_V3, true, texts);
		} else if ("st-v4".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_V4, true, texts);
		} else if ("st-v5".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_V5, true, texts);
		} else if ("st-v6".equals(controllerId)) {
			return new STFormatter(ECGParameters.ST_V6, true, texts);
		} else if ("st-v1-label".equals(controllerId)) {
			// Labels for V1 to V6 use the consecutive numbers 8 to 13, so "st-vN-label" maps to 7
			// + N.
			return new ECGLeadLabelFormatter(8, texts);
		} else if ("st-v2-label".equals(controllerId)) {
			return new ECGLeadLabelFormatter(9, texts);
		} else if ("st-v3-label".equals(controllerId)) {
			return new ECGLeadLabelFormatter(10, texts);
		} else if ("st-v4-label".equals(controllerId)) {
			return new ECGLeadLabelFormatter(11, texts);
		} else if ("st-v5-label".equals(controllerId)) {
			return new ECGLeadLabelFormatter(12, texts);
		} else if ("st-v6-label".equals(controllerId)) {
			return new ECGLeadLabelFormatter(13, texts);
		} else {
			// Any id not matched above, including a null-safe miss on every equals test, is passed
			// to the indexed parser, which returns null when it cannot resolve the id.
			return createIndexedFormatter(controllerId, texts);
		}
	}

	/**
	 * Resolves ids of the form label, separator, single digit. The digit becomes the channel
	 * index, and the label, with the last two characters removed, picks the formatter type.
	 */
	private Formatter createIndexedFormatter(String controllerId, Texts texts) {
		Formatter formatter;
		
		try {
			// Ids shorter than three characters cannot hold a label, separator and digit, and
			// returning here also keeps the substring calls below from failing on the short ids.
			if (controllerId.length() < 3) {
				return null;
			}
				
			// the last char of the controller id is the numeric index,
			// the chars before the separator form the label
			int centralIndex = Integer.parseInt(controllerId.substring(controllerId.length() - 1));
				
			// strip index and second last char from the controller id which is expected to be a "-" char
			String label = controllerId.substring(0, 
					controllerId.length() - 2);
				
			// Only the last character is parsed, so only indexes 0 to 9 are representable. For
			// "eeg-sef-12" the index is 2 and the label is "eeg-sef-", which matches no branch.
			// The separator character is not checked, so "eeg-amp_3" yields the same formatter as
			// "eeg-amp-3".
			if ("eeg-sef".equals(label)) {
				formatter = new EEGFormatter(1, 
							centralIndex, texts);
			} else if ("eeg-numeric1".equals(label)) {
				// EEG numeric and FEMG ids pass the negative selectors -2, -3 and -1, while SEF
				// and amplitude pass 1 and 2. The parsed index goes to every EEG formatter as the
				// second argument.
				formatter = new EEGFormatter(-2,
						centralIndex, texts);
			} else if ("eeg-numeric2".equals(label)) {
				formatter = new EEGFormatter(-3,
						centralIndex, texts);
			} else if ("eeg-amp".equals(label)) {	
				formatter = new EEGFormatter(2,
							centralIndex, texts);
			} else if ("eeg-femg".equals(label)) {	
				formatter = new EEGFormatter(-1,
							centralIndex, texts);
			} else if ("eeg-message".equals(label)) {
				// The short status variant differs only in the trailing true argument.
				formatter = new EEGStatusFormatter(centralIndex, 
							texts);
			} else if ("eeg-message-short".equals(label)) {
				formatter = new EEGStatusFormatter(centralIndex, 
							texts, true);
			} else if ("invp-sys-dia".equals(label)) {
				// Trace for "invp-sys-dia-2": the last character gives index 2, and removing "-2"
				// leaves "invp-sys-dia", so the result is INVPFormatter(2, 1, texts).
				formatter = new INVPFormatter(centralIndex, 
							1, texts);
			} else if ("invp-mean".equals(label)) {
				formatter = new INVPFormatter(centralIndex, 
							2, texts);
			} else if ("invp-label".equals(label)) {
				formatter = new INVPLabelFormatter(centralIndex, 
							texts);
			} else {
				// A valid digit with an unknown label returns null directly, without reaching the
				// shared return below.
				return null;
			}
		} catch (NumberFormatException e) {
			// Thrown by parseInt when the last character is not a digit, for example "eeg-sef-x".
			// It is treated the same as an unknown id.
			formatter = null;
		}
			
		// At this point the formatter is either one built by a matched label or null from a failed
		// parse.
		return formatter;
	}

	/**
	 * Registers a colour controller from the configuration when a colour key is present, with the
	 * key read as shown below.
	 */
	private void createForegroundController(ControllerContext controllerContext,
			ComponentSpec componentSpec,  ControllableComponent component) {
		// A key on the spec takes precedence. The component's own property is consulted only when
		// the spec has none.
		String key = componentSpec.getProperty("color-key");
		if (key == null) {
			key = component.getProperty("color-key");
		}
		// With no key from either source, nothing is registered and the component keeps whatever
		// colour it already has.
		if (key != null) {
			// The false argument separates this registration from the background one, which passes
			// true with otherwise identical arguments.
			controllerContext.registerController(
					new ConfigurationColorController(
							controllerContext,
							component,
							controllerContext.getConfiguration(),
							key,
							false), 
					component);
		}
	}

	/**
	 * Mirrors createForegroundController, using the "background-key" property and a true flag.
	 */
	private void createBackgroundController(ControllerContext controllerContext,
			ComponentSpec componentSpec, ControllableComponent component) {
		// The same precedence applies here: a spec property wins and the component property is the
		// fallback.
		String key = componentSpec.getProperty("background-key");
		if (key == null) {
			key = component.getProperty("background-key");
		}
		if (key != null) {
			// Both colour controllers for one component read the same configuration object from
			// the context, and only the key and the boolean differ.
			controllerContext.registerController(
					new ConfigurationColorController(
							controllerContext,
							component,
							controllerContext.getConfiguration(),
							key,
							true), 
					component);
		}
	}

}
