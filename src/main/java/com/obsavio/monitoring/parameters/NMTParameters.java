package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.util.parameter.BooleanParameter;

/**
 * NMTParameters is a collection of {@link com.obsavio.monitoring.parameters.MonitoringParameterValueContainer} keys used in the monitoring core.
 */
public interface NMTParameters extends MonitoringConstants {
	
	/** Posttetanic count as integer value */ 
	MonitoringParameter PTC = new MonitoringParameter("NMT_PTC");
	
	/** Train of four ratio as percentage */ 
	MonitoringParameter TRATIO = new MonitoringParameter("NMT_TRATIO");
	
	/** First twitch height in percentage */
	MonitoringParameter T1 = new MonitoringParameter("NMT_T1");
	
	/** Twitch count as integer */
	MonitoringParameter COUNT = new MonitoringParameter("NMT_COUNT");
	
	/** One of the constants: TOF, DBS, ST_STIM, PTC_STIM, TETANIC_STIM or NERVELOC_STIM */
	NMTStimulusModeParameter STIMULUS_MODE = new NMTStimulusModeParameter("NMT_STIMULUS_MODE");
	
	/** Scale of T1 trend (ScaleSelection) */
	ScaleParameter T1_TREND_SCALE = new ScaleParameter("NMT_T1_TREND_SCALE");
	
	/** Scale of train of four ratio trend (ScaleSelection) */
	ScaleParameter RATIO_TREND_SCALE = new ScaleParameter("NMT_RATIO_TREND_SCALE");

	/** Scale of PTC trend (ScaleSelection) */ 
	ScaleParameter PTC_TREND_SCALE = new ScaleParameter("NMT_PTC_TREND_SCALE");
	
	/** Scale of Count trend (ScaleSelection) */ 
	ScaleParameter COUNT_TREND_SCALE = new ScaleParameter("NMT_COUNT_TREND_SCALE");
	
	/** Flag to indicate whether device should be operated, or be in standby */
	BooleanParameter NMT_OFF = new BooleanParameter("NMT_OFF", true);
}
