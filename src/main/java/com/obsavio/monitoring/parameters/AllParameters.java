/*
 * Gathers the parameter objects declared as static fields of 21 parameter types into one shared
 * ParameterCollector when this class is first initialized, and hands that collector out through
 * getParameters. The static block resolves each type by name through loadClass, caches the
 * resulting Class in a package-private field, and passes it to collectStaticFields in the order
 * listed. The JVM runs the block before any caller can reach getParameters, so the collector is
 * already filled by then. A type that cannot be found aborts initialization of this class.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ParameterCollector;
import com.obsavio.util.parameter.ParameterContainer;

// Collects the static parameter fields of all parameter interfaces into one
// container.
public class AllParameters {

	/**
	 * Created once and filled only by the static block below; every caller of getParameters gets
	 * this same instance.
	 */
	private static ParameterCollector collector = new ParameterCollector();

	public static ParameterContainer getParameters() {
		return collector;
	}

	/**
	 * Each of these fields caches one Class looked up by name; all start null and nothing in this
	 * class assigns them except the static block, though package-private access lets other classes
	 * in the package read or set them.
	 */
	static Class airwayParametersClass;

	static Class bisParametersClass;

	static Class caseParametersClass;

	static Class cardiacOutputParametersClass;

	static Class datexCaseLogicParametersClass;

	static Class datexCentralParametersClass;

	static Class datexDeviceTypeParameterClass;

	static Class datexMonitorInfoParametersClass;

	static Class ecgParametersClass;

	static Class eegParametersClass;

	static Class entropyParametersClass;

	static Class gasExchangeParametersClass;

	static Class gasParametersClass;

	static Class monitorInfoParametersClass;

	static Class nmtParametersClass;

	static Class patientInfoParametersClass;

	static Class pressureParametersClass;

	static Class rrParametersClass;

	static Class saturationParametersClass;

	static Class temperatureParametersClass;

	static Class tonometryParametersClass;

	static {
		// Each line uses the cached Class if its field is already set, otherwise loads the type by
		// name and stores it; during a fresh initialization every field is still null, so all 21
		// lookups happen here, in this order.
		collector.collectStaticFields((airwayParametersClass == null) ? (airwayParametersClass = loadClass("com.obsavio.monitoring.parameters.AirwayParameters")) : airwayParametersClass);
		collector.collectStaticFields((bisParametersClass == null) ? (bisParametersClass = loadClass("com.obsavio.monitoring.parameters.BISParameters")) : bisParametersClass);
		collector.collectStaticFields((caseParametersClass == null) ? (caseParametersClass = loadClass("com.obsavio.monitoring.parameters.CaseParameters")) : caseParametersClass);
		collector.collectStaticFields((cardiacOutputParametersClass == null) ? (cardiacOutputParametersClass = loadClass("com.obsavio.monitoring.parameters.CardiacOutputParameters")) : cardiacOutputParametersClass);
		// This entry and the monitor-info entry below come from the s5specific package; every
		// string must match a real fully qualified name because nothing checks it at compile time.
		collector.collectStaticFields((datexCaseLogicParametersClass == null) ? (datexCaseLogicParametersClass = loadClass("com.obsavio.monitoring.s5specific.DatexCaseLogicParameters")) : datexCaseLogicParametersClass);
		collector.collectStaticFields((datexCentralParametersClass == null) ? (datexCentralParametersClass = loadClass("com.obsavio.monitoring.parameters.DatexCentralParameters")) : datexCentralParametersClass);
		collector.collectStaticFields((datexDeviceTypeParameterClass == null) ? (datexDeviceTypeParameterClass = loadClass("com.obsavio.monitoring.parameters.DatexDeviceTypeParameter")) : datexDeviceTypeParameterClass);
		collector.collectStaticFields((datexMonitorInfoParametersClass == null) ? (datexMonitorInfoParametersClass = loadClass("com.obsavio.monitoring.s5specific.DatexMonitorInfoParameters")) : datexMonitorInfoParametersClass);
		collector.collectStaticFields((ecgParametersClass == null) ? (ecgParametersClass = loadClass("com.obsavio.monitoring.parameters.ECGParameters")) : ecgParametersClass);
		collector.collectStaticFields((eegParametersClass == null) ? (eegParametersClass = loadClass("com.obsavio.monitoring.parameters.EEGParameters")) : eegParametersClass);
		collector.collectStaticFields((entropyParametersClass == null) ? (entropyParametersClass = loadClass("com.obsavio.monitoring.parameters.EntropyParameters")) : entropyParametersClass);
		collector.collectStaticFields((gasExchangeParametersClass == null) ? (gasExchangeParametersClass = loadClass("com.obsavio.monitoring.parameters.GasExchangeParameters")) : gasExchangeParametersClass);
		collector.collectStaticFields((gasParametersClass == null) ? (gasParametersClass = loadClass("com.obsavio.monitoring.parameters.GasParameters")) : gasParametersClass);
		collector.collectStaticFields((monitorInfoParametersClass == null) ? (monitorInfoParametersClass = loadClass("com.obsavio.monitoring.parameters.MonitorInfoParameters")) : monitorInfoParametersClass);
		collector.collectStaticFields((nmtParametersClass == null) ? (nmtParametersClass = loadClass("com.obsavio.monitoring.parameters.NMTParameters")) : nmtParametersClass);
		collector.collectStaticFields((patientInfoParametersClass == null) ? (patientInfoParametersClass = loadClass("com.obsavio.monitoring.parameters.PatientInfoParameters")) : patientInfoParametersClass);
		collector.collectStaticFields((pressureParametersClass == null) ? (pressureParametersClass = loadClass("com.obsavio.monitoring.parameters.PressureParameters")) : pressureParametersClass);
		collector.collectStaticFields((rrParametersClass == null) ? (rrParametersClass = loadClass("com.obsavio.monitoring.parameters.RRParameters")) : rrParametersClass);
		collector.collectStaticFields((saturationParametersClass == null) ? (saturationParametersClass = loadClass("com.obsavio.monitoring.parameters.SaturationParameters")) : saturationParametersClass);
		collector.collectStaticFields((temperatureParametersClass == null) ? (temperatureParametersClass = loadClass("com.obsavio.monitoring.parameters.TemperatureParameters")) : temperatureParametersClass);
		collector.collectStaticFields((tonometryParametersClass == null) ? (tonometryParametersClass = loadClass("com.obsavio.monitoring.parameters.TonometryParameters")) : tonometryParametersClass);
	}

	/**
	 * The one-argument Class.forName also initializes the type, so its static parameter fields
	 * exist before collectStaticFields reads them. A ClassNotFoundException becomes a
	 * NoClassDefFoundError carrying it as cause, and the outer catch passes that error, or any
	 * other throwable, to rethrow unchanged.
	 */
	static Class loadClass(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException exception) {
				throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(exception);
			}
		} catch (Throwable throwable) {
			// rethrow never returns normally; its RuntimeException result type only lets this be
			// written as a throw statement, so no return is needed after it.
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
