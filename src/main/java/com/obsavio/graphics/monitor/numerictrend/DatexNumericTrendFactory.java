/*
 * Builds, once at construction, a fixed table from short parameter identifiers to trend-table
 * column objects, and a fixed list of parameter triggers. Each column pairs a value formatter with
 * an array of header entries: static localized text fetched from Texts, unit headers bound to a
 * unit parameter, or dynamic headers driven by their own formatter. Callers fetch one column by
 * identifier through getTrendColumn and walk the triggers through getTriggers. Both methods only
 * read what the constructor stored, and neither structure is changed anywhere else in this class.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.monitoring.format.AAFormatter;
import com.obsavio.monitoring.format.AATypeFormatter;
import com.obsavio.monitoring.format.AirwayPressureFormatter;
import com.obsavio.monitoring.format.AirwayResistanceFormatter;
import com.obsavio.monitoring.format.BalanceGasFormatter;
import com.obsavio.monitoring.format.CO2Formatter;
import com.obsavio.monitoring.format.CardiacIndexFormatter;
import com.obsavio.monitoring.format.CardiacOutputFormatter;
import com.obsavio.monitoring.format.ComplianceFormatter;
import com.obsavio.monitoring.format.EEFormatter;
import com.obsavio.monitoring.format.EntropyFormatter;
import com.obsavio.monitoring.format.FlowMVFormatter;
import com.obsavio.monitoring.format.FlowTVFormatter;
import com.obsavio.monitoring.format.HRFormatter;
import com.obsavio.monitoring.format.INVPFormatter;
import com.obsavio.monitoring.format.MACAgeFormatter;
import com.obsavio.monitoring.format.MacOrAgeCorrectedMacFormatter;
import com.obsavio.monitoring.format.N2OFormatter;
import com.obsavio.monitoring.format.NIBPFormatter;
import com.obsavio.monitoring.format.NMTFormatter;
import com.obsavio.monitoring.format.NMTRatioTrendLabelFormatter;
import com.obsavio.monitoring.format.O2Formatter;
import com.obsavio.monitoring.format.PCWPFormatter;
import com.obsavio.monitoring.format.PgCO2Formatter;
import com.obsavio.monitoring.format.REFFormatter;
import com.obsavio.monitoring.format.RQDependentFormatter;
import com.obsavio.monitoring.format.RQFormatter;
import com.obsavio.monitoring.format.RRFormatter;
import com.obsavio.monitoring.format.SO2Formatter;
import com.obsavio.monitoring.format.SO2TypeFormatter;
import com.obsavio.monitoring.format.SpO2Formatter;
import com.obsavio.monitoring.format.TemperatureFormatter;
import com.obsavio.monitoring.format.TemperatureLabelFormatter;
import com.obsavio.monitoring.format.VCO2Formatter;
import com.obsavio.monitoring.format.VO2Formatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.CardiacOutputParameters;
import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.monitoring.parameters.TemperatureParameters;
import com.obsavio.monitoring.parameters.TonometryParameters;
import com.obsavio.monitoring.trend.ParameterTrigger;
import com.obsavio.resource.Texts;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Answers NumericTrendFactory queries from the two tables filled in the constructor. Adding a
 * trend column means adding another columns.put call there; every key used now is distinct, so a
 * new key should be too.
 */
public class DatexNumericTrendFactory implements NumericTrendFactory
{
	/**
	 * Holds the Texts object passed to the constructor, which is the same object used for every
	 * header lookup and handed to every formatter below.
	 */
	private final Texts texts;
	/**
	 * Maps identifier strings such as "HR" or "P3" to column objects. The initializer runs after
	 * super() and before the rest of the constructor body, so the table already exists when the
	 * first put is reached.
	 */
	private PureHashtable columns = new PureHashtable();
	/**
	 * Holds the ParameterTrigger objects in insertion order; it is filled only at the end of the
	 * constructor.
	 */
	private Vector triggers;

	public DatexNumericTrendFactory(Texts texts)
	{
		// Calls the Object constructor; the columns field initializer runs right after this call.
		super();
		// The vector is created here but stays empty until the trigger block at the end of this
		// constructor.
		triggers = new Vector();
		this.texts = texts;

		// ECG Values
		columns.put(
			"HR",
			new TrendTableParameterColumn(
				new HRFormatter(false, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_HR")),
					null,
					new TrendHeaderStatic(texts.get("WV_MIN_1"))}));

		// SpO2 values
		columns.put(
			"SpO2",
			new TrendTableParameterColumn(
				new SpO2Formatter(false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_SPO2")),
					null,
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// Same layout as the "SpO2" column, except the formatter also receives
		// SaturationParameters.SPO2_CH2 and the first header uses the second-channel text key.
		columns.put(
			"SpO2(2)",
			new TrendTableParameterColumn(
				new SpO2Formatter(SaturationParameters.SPO2_CH2, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_SPO2_CH2")),
					null,
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// Blood-pressure columns pass a fourth string to the column constructor. In this table,
		// columns whose middle header is the systolic/diastolic text pass "288/288", and most
		// mean-header columns pass "(288)".
		columns.put(
			"NIBP",
			new TrendTableParameterColumn(
				new NIBPFormatter(1, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_NIBP")),
					new TrendHeaderStatic(texts.get("WV_SYS_DIA_TREND")),
					new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)},
				"288/288"));
				
		// Same formatter class as "NIBP" but with 2 in place of 1; throughout this table that
		// change goes with switching the middle header from the systolic/diastolic text to the
		// mean text.
		columns.put(
			"NIBP-Mean",
			new TrendTableParameterColumn(
				new NIBPFormatter(2, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_NIBP")),
					new TrendHeaderStatic(texts.get("WV_MEAN_TREND")),
					new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)},
				"(288)"));

		// For INVPFormatter the first number follows the channel and the second follows the
		// header: Art, Cvp and PA use 1, 2 and 3 respectively, and the second number is 1 beside
		// the systolic/diastolic header and 2 beside the mean header.
		columns.put(
			"Art",
			new TrendTableParameterColumn(
				new INVPFormatter(true, 1, 1, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_ART")),
					new TrendHeaderStatic(texts.get("WV_SYS_DIA_TREND")),
					new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)},
				"288/288"));

		// Cvp defaults to the mean view here (2, 2), while "Cvp-Sys-Dia" below gives the same
		// channel a systolic/diastolic view (2, 1).
		columns.put(
			"Cvp",
			new TrendTableParameterColumn(
				new INVPFormatter(true, 2, 2, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_CVP")),
					new TrendHeaderStatic(texts.get("WV_MEAN_TREND")),
					new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)},
				"(288)"));

		// PA channel 3 in the systolic/diastolic view; "PA-Mean" further down is the matching mean
		// view.
		columns.put(
			"PA",
			new TrendTableParameterColumn(
				new INVPFormatter(true, 3, 1, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_PA")),
					new TrendHeaderStatic(texts.get("WV_SYS_DIA_TREND")),
					new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)},
				"288/288"));

		// Art channel 1 in the mean view, pairing with the "Art" column above, which uses the
		// systolic/diastolic view of the same channel.
		columns.put(
			"Art-Mean",
			new TrendTableParameterColumn(
				new INVPFormatter(true, 1, 2, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_ART")),
					new TrendHeaderStatic(texts.get("WV_MEAN_TREND")),
					new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)},
				"(288)"));
				
		// Channel 2 with view 1, so its middle header and fourth string match the other
		// systolic/diastolic columns.
		columns.put(
			"Cvp-Sys-Dia",
			new TrendTableParameterColumn(
				new INVPFormatter(true, 2, 1, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_CVP")),
					new TrendHeaderStatic(texts.get("WV_SYS_DIA_TREND")),
					new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)},
				"288/288"));

		// Channel 3 with view 2, with the mean header and the "(288)" string like the other mean
		// columns.
		columns.put(
			"PA-Mean",
			new TrendTableParameterColumn(
				new INVPFormatter(true, 3, 2, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_PA")),
					new TrendHeaderStatic(texts.get("WV_MEAN_TREND")),
					new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)},
				"(288)"));

		// Respiration values
		columns.put(
			"RR",
			new TrendTableParameterColumn(
				new RRFormatter(false, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_RESP")),
					null,
					new TrendHeaderStatic(texts.get("WV_MIN_1"))}));

		// INVP values
		columns.put("P1", new INVPTrendColumn(1, texts));
		// P1 to P8 use their own column type, built from just the channel number and Texts, rather
		// than a formatter plus a header array.
		columns.put("P2", new INVPTrendColumn(2, texts));

		columns.put("P3", new INVPTrendColumn(3, texts));

		columns.put("P4", new INVPTrendColumn(4, texts));

		columns.put("P5", new INVPTrendColumn(5, texts));

		columns.put("P6", new INVPTrendColumn(6, texts));

		columns.put("P7", new INVPTrendColumn(7, texts));

		columns.put("P8", new INVPTrendColumn(8, texts));
		
		// The first formatter argument is false and the channel is -1, the only such pair here,
		// with view 3. It takes the mean header yet passes "288/288" as its fourth string.
		columns.put("CPP", 
			new TrendTableParameterColumn(
				new INVPFormatter(false, -1, 3, false, texts), 
				new TrendHeader[]{
					new TrendHeaderStatic(texts.get("WV_CPP")),
					new TrendHeaderStatic(texts.get("WV_MEAN_TREND")),
					new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)},
				"288/288"));

		// TEMP Values
		columns.put(
			"T1",
			new TrendTableParameterColumn(
				new TemperatureFormatter(1, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_T1")),
					new TrendHeaderDynamic(new TemperatureLabelFormatter(1, texts, true)),
					new TrendHeaderUnit(TemperatureParameters.TEMP_UNIT, texts)},
				"128.8"));

		// Temperature columns pass the same channel number to both the value formatter and the
		// dynamic label formatter, so the label in the middle header follows the channel whose
		// value is shown.
		columns.put(
			"T2",
			new TrendTableParameterColumn(
				new TemperatureFormatter(2, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_T2")),
					new TrendHeaderDynamic(new TemperatureLabelFormatter(2, texts, true)),
					new TrendHeaderUnit(TemperatureParameters.TEMP_UNIT, texts)},
				"128.8"));

		columns.put(
			"T3",
			new TrendTableParameterColumn(
				new TemperatureFormatter(3, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_T3")),
					new TrendHeaderDynamic(new TemperatureLabelFormatter(3, texts, true)),
					new TrendHeaderUnit(TemperatureParameters.TEMP_UNIT, texts)},
				"128.8"));

		columns.put(
			"T4",
			new TrendTableParameterColumn(
				new TemperatureFormatter(4, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_T4")),
					new TrendHeaderDynamic(new TemperatureLabelFormatter(4, texts, true)),
					new TrendHeaderUnit(TemperatureParameters.TEMP_UNIT, texts)},
				"128.8"));

		// Channel 5 gets no dynamic label (its middle slot is null) and no fourth string, unlike
		// T1 to T4.
		columns.put(
			"Tblood",
			new TrendTableParameterColumn(
				new TemperatureFormatter(5, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_TBLOOD")),
					null,
					new TrendHeaderUnit(TemperatureParameters.TEMP_UNIT, texts)}));

		// Gas values
		columns.put(
			"O2-Fi",
			new TrendTableParameterColumn(
				new O2Formatter(1, false, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_O2")),
					new TrendHeaderStatic(texts.get("WV_FI")),
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// Gas formatters here take a mode number that lines up with the middle header: 1 beside
		// the Fi text and 6 beside the Fi/Et text, as in the "O2-Fi" and "O2" pair.
		columns.put(
			"O2",
			new TrendTableParameterColumn(
				new O2Formatter(6, false, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_O2")),
					new TrendHeaderStatic(texts.get("WV_FI_ET")),
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// Same pattern as "O2-Fi": N2OFormatter with mode 1 under the Fi header.
		columns.put(
			"N2O-Fi",
			new TrendTableParameterColumn(
				new N2OFormatter(1, false, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_N2O")),
					new TrendHeaderStatic(texts.get("WV_FI")),
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// N2OFormatter with mode 6 under the Fi/Et header, mirroring "O2".
		columns.put(
			"N2O",
			new TrendTableParameterColumn(
				new N2OFormatter(6, false, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_N2O")),
					new TrendHeaderStatic(texts.get("WV_FI_ET")),
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// The balance-gas formatter takes 0 and sits under the Et header.
		columns.put(
			"Bal",
			new TrendTableParameterColumn(
				new BalanceGasFormatter(0, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_BAL")),
					new TrendHeaderStatic(texts.get("WV_ET")),
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// CO2 uses 0 beside the Et header. Unlike the O2 and N2O columns, its last slot is a unit
		// header bound to GasParameters.CO2_UNIT rather than static text.
		columns.put(
			"CO2-Et",
			new TrendTableParameterColumn(
				new CO2Formatter(0, false, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_CO2")),
					new TrendHeaderStatic(texts.get("WV_ET")),
					new TrendHeaderUnit(GasParameters.CO2_UNIT, texts)}));

		// Mode 6 under the Fi/Et header with the CO2 unit. It is the only gas column here that
		// passes a fourth string.
		columns.put(
			"CO2",
			new TrendTableParameterColumn(
				new CO2Formatter(6, false, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_CO2")),
					new TrendHeaderStatic(texts.get("WV_FI_ET")),
					new TrendHeaderUnit(GasParameters.CO2_UNIT, texts)},
				"8.8/8.8"));

		// The first header is dynamic: AATypeFormatter supplies the title text instead of a fixed
		// text key.
		columns.put(
			"AA",
			new TrendTableParameterColumn(
				new AAFormatter(
					6,
					false,
					false,
					1,
					texts),
				new TrendHeader[] {
					new TrendHeaderDynamic(new AATypeFormatter(texts, false)),
					new TrendHeaderStatic(texts.get("WV_FI_ET")),
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// Mode 1 under the Fi header, so this is the Fi-only counterpart of the "AA" column above.
		columns.put(
			"AA-Fi",
			new TrendTableParameterColumn(
				new AAFormatter(1, false, false, 1, texts),
				new TrendHeader[] {
					new TrendHeaderDynamic(new AATypeFormatter(texts, false)),
					new TrendHeaderStatic(texts.get("WV_FI")),
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// Both the middle and last header slots are dynamic, each driven by its own
		// MACAgeFormatter, one built with 2 and the other with 1.
		columns.put(
			"MAC",
			new TrendTableParameterColumn(
				new MacOrAgeCorrectedMacFormatter(false, false, true, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_MAC")),
					new TrendHeaderDynamic(new MACAgeFormatter(texts, 2)),
					new TrendHeaderDynamic(new MACAgeFormatter(texts, 1))}));

		// CO Values
		columns.put(
			"C.O.",
			new TrendTableParameterColumn(
				new CardiacOutputFormatter(false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_CO")),
					null,
					new TrendHeaderStatic(texts.get("WV_L_MIN"))}));

		// Same layout as "C.O.": a static title, a null middle slot and a static unit text.
		columns.put(
			"C.I.",
			new TrendTableParameterColumn(
				new CardiacIndexFormatter(false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_CI")),
					null,
					new TrendHeaderStatic(texts.get("WV_L_MIN_M2"))}));

		// Formatted by REFFormatter, with the same percent-text header key used by the saturation
		// and gas columns.
		columns.put(
			"REF",
			new TrendTableParameterColumn(
				new REFFormatter(false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_REF")),
					null,
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// Uses the blood-pressure unit header, like the invasive pressure columns.
		columns.put(
			"PCWP",
			new TrendTableParameterColumn(
				new PCWPFormatter(false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_PCWP")),
					null,
					new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)}));

		// Mixed venous saturation
		columns.put(
			"SO2",
			new TrendTableParameterColumn(
				new SO2Formatter(false, texts),
				new TrendHeader[] {
					new TrendHeaderDynamic(new SO2TypeFormatter(texts)),
					null,
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// Airway values
		columns.put(
			"Ppeak",
			new TrendTableParameterColumn(
				new AirwayPressureFormatter(AirwayParameters.PPEAK, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_PPEAK")),
					null,
					new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts)}));

		// Airway pressure columns differ only in the AirwayParameters constant given to
		// AirwayPressureFormatter and in their title key; all of them share PAW_UNIT for the last
		// header.
		columns.put(
			"Pmean",
			new TrendTableParameterColumn(
				new AirwayPressureFormatter(AirwayParameters.PMEAN, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_PMEAN")),
					null,
					new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts)}));

		// The "PEEPe" column uses its own column type built from Texts alone.
		columns.put("PEEPe", new EPEEPTrendTableColumn(texts));

		// A plain PEEP column. The same formatter and headers are also built again inside
		// "PEEPtot" below.
		columns.put(
			"PEEP",
			new TrendTableParameterColumn(
				new AirwayPressureFormatter(AirwayParameters.PEEP, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_PEEP")),
					null,
					new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts)}));

		// GasModuleDependentColumn is given two complete columns, a PEEPtot one first and a PEEP
		// one second. Which one is used at run time is decided inside that wrapper.
		columns.put(
			"PEEPtot",
			new GasModuleDependentColumn(
				new TrendTableParameterColumn(
					new AirwayPressureFormatter(AirwayParameters.PEEPTOT, false, texts),
					new TrendHeader[] {
						new TrendHeaderStatic(texts.get("WV_PEEPTOT")),
						null,
						new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts)}),
				new TrendTableParameterColumn(
					new AirwayPressureFormatter(AirwayParameters.PEEP, false, texts),
					new TrendHeader[] {
						new TrendHeaderStatic(texts.get("WV_PEEP")),
						null,
						new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts)})));

		// Intrinsic PEEP, built from AirwayParameters.IPEEP with the shared PAW_UNIT header.
		columns.put(
			"PEEPi",
			new TrendTableParameterColumn(
				new AirwayPressureFormatter(AirwayParameters.IPEEP, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_PEEPI")),
					null,
					new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts)}));

		// Plateau pressure, built from AirwayParameters.PPLAT with the shared PAW_UNIT header.
		columns.put(
			"Pplat",
			new TrendTableParameterColumn(
				new AirwayPressureFormatter(AirwayParameters.PPLAT, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_PPLAT")),
					null,
					new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts)}));

		// The unit is split across two slots: the middle slot is the ml text with "/" appended,
		// and the last slot is the airway pressure unit header, so together they read ml /
		// pressure unit.
		columns.put(
			"Compl",
			new TrendTableParameterColumn(
				new ComplianceFormatter(AirwayParameters.COMPLIANCE, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_COMPL")),
					new TrendHeaderStatic(texts.get("WV_ML") + "/"),
					new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts)}));

		// Minute-volume columns use the flow unit header, and the middle slot names the breathing
		// phase.
		columns.put(
			"MVexp",
			new TrendTableParameterColumn(
				new FlowMVFormatter(AirwayParameters.MV_EXP, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_MINUTEVOLUME")),
					new TrendHeaderStatic(texts.get("WV_EXP")),
					new TrendHeaderUnit(AirwayParameters.FLOW_MV_UNIT, texts)}));

		// Tidal volume uses a static ml text instead of a unit header, and it passes "1888" as its
		// fourth string.
		columns.put(
			"TVexp",
			new TrendTableParameterColumn(
				new FlowTVFormatter(AirwayParameters.TV_EXP, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_TIDALVOLUME")),
					new TrendHeaderStatic(texts.get("WV_EXP")),
					new TrendHeaderStatic(texts.get("WV_ML"))},
				"1888"));

		// Same as "MVexp" but built from AirwayParameters.MV_SPONT and the spontaneous-breathing
		// text key.
		columns.put(
			"MVspont",
			new TrendTableParameterColumn(
				new FlowMVFormatter(AirwayParameters.MV_SPONT, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_MINUTEVOLUME")),
					new TrendHeaderStatic(texts.get("WV_SPONT")),
					new TrendHeaderUnit(AirwayParameters.FLOW_MV_UNIT, texts)}));

		// Gas exchange values
		columns.put(
			"VO2",
			new TrendTableParameterColumn(
				new VO2Formatter(false, texts,200),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_VO2")),
					null,
					new TrendHeaderStatic(texts.get("WV_ML_MIN"))}));

		// Built like "VO2": both pass the same trailing number 200 to their formatter and use the
		// same ml/min header key.
		columns.put(
			"VCO2",
			new TrendTableParameterColumn(
				new VCO2Formatter(false, texts,200),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_VCO2")),
					null,
					new TrendHeaderStatic(texts.get("WV_ML_MIN"))}));

		// The EE formatter is wrapped in RQDependentFormatter rather than passed to the column
		// directly.
		columns.put(
			"EE",
			new TrendTableParameterColumn(
				new RQDependentFormatter(new EEFormatter(false, texts)),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_EE")),
					null,
					new TrendHeaderUnit(GasExchangeParameters.EE_UNIT, texts)}));

		// The header array has a single entry, and the column passes ">1.3" as its fourth string.
		columns.put(
			"RQ",
			new TrendTableParameterColumn(
				new RQFormatter(false, texts),
				new TrendHeader[] { new TrendHeaderStatic(texts.get("WV_RQ")) },
				">1.3"));

		// Tonometry values
		columns.put(
			"PgCO2",
			new TrendTableParameterColumn(
				new PgCO2Formatter(false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_PGCO2")),
					null,
					new TrendHeaderUnit(TonometryParameters.PGCO2_UNIT, texts)}));

		// Airway resistance
		columns.put(
			"Raw",
			new TrendTableParameterColumn(
				new AirwayResistanceFormatter(false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_RAW")),
					new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts) {
						// An anonymous subclass of TrendHeaderUnit that reuses the unit text from
						// its superclass and appends " /". The next slot then shows the L/s text,
						// so the two slots read pressure unit / L/s.
						public String getHeaderText(ParameterValueContainer mp)
						{
							// If the pressure unit text were "X", this returns "X /".
							return super.getHeaderText(mp) + " /";
						}
					},
					new TrendHeaderStatic(texts.get("WV_L_S"))}));

		// NMT (Neuro Muscular Transmission) value 
		columns.put(
			"NMT",
			new TrendTableParameterColumn(
				new NMTFormatter(1, false, texts),
				new TrendHeader[] { new TrendHeaderDynamic(new NMTRatioTrendLabelFormatter(texts))}));

		// RE (Response Entropy) 
		columns.put(
			"RE",
			new TrendTableParameterColumn(
				new EntropyFormatter(1, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_ENT_RE")),
					null,
					null}));

		// SE (State Entropy) 
		columns.put(
			"SE",
			new TrendTableParameterColumn(
				new EntropyFormatter(2, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_ENT_SE")),
					null,
					null}));

		// BSR (Burst Suppression Ratio) 
		columns.put(
			"BSR",
			new TrendTableParameterColumn(
				new EntropyFormatter(3, false, texts),
				new TrendHeader[] {
					new TrendHeaderStatic(texts.get("WV_ENT_BSR")),
					null,
					new TrendHeaderStatic(texts.get("WV_PROS"))}));

		// Adds the first trigger, which covers all three NIBP values. Together with the three
		// single-parameter triggers below, getTriggers returns four triggers in the order they are
		// added here.
		triggers.addElement(
			new ParameterTrigger(
				new MonitoringParameter[] { PressureParameters.NIBP_DIA, PressureParameters.NIBP_MEAN, PressureParameters.NIBP_SYS }));

		// Make a request for CO key value
		triggers.addElement(new ParameterTrigger(new MonitoringParameter[] { CardiacOutputParameters.CARDIAC_OUTPUT }));

		// Make a request for PCWP key value
		triggers.addElement(new ParameterTrigger(new MonitoringParameter[] { CardiacOutputParameters.PCWP }));

		// Make a request for PGCO2 key value
		triggers.addElement(new ParameterTrigger(new MonitoringParameter[] { TonometryParameters.PGCO2 }));

	}

	/**
	 * Looks up the column stored under the given identifier in the table built by the constructor.
	 */
	public TrendTableColumn getTrendColumn(String identifier)
	{
		// Returns early so that a null key never reaches the table lookup.
		if (identifier == null)
			return null;

		// The cast depends on every value put in the constructor being a TrendTableColumn; any
		// other value stored under a key would make this line throw ClassCastException.
		TrendTableColumn trendColumn =
			(TrendTableColumn)columns.get(identifier);
			
		// Gives back the stored instance itself. Every caller asking for the same identifier
		// therefore gets the same column object.
		return trendColumn;
	}

	/**
	 * Exposes the triggers collected in the constructor.
	 */
	public Enumeration getTriggers()
	{
		// Vector.elements() enumerates the vector's current contents in insertion order; the
		// vector is not modified after the constructor, so each call walks the same four triggers.
		return triggers.elements();
	}

}
