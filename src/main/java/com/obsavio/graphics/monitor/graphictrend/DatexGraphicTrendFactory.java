/*
 * Maps a trend display name to the trend parameters that make up that graphic trend, each built
 * new from the given configuration. getTrendParameter tests the name against a fixed list of
 * exact, case-sensitive strings in order and returns the array of the first match; a null or
 * unknown name gives null. Most names give a pair of parameters and a few give just one. The three
 * static lead arrays are each passed to both the left and right ST 12-lead parameters of the
 * matching ST trend.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;

public class DatexGraphicTrendFactory implements GraphicTrendFactory { 
    /**
     * Leads shown by the "ST-lat" trend; the same array instance goes to both its left and right
     * parameters, and to every pair built by later calls.
     */
    static MonitoringParameter[] ST_LAT_PARAMS = new MonitoringParameter[] {
			ECGParameters.ST_I, ECGParameters.ST_AVL, ECGParameters.ST_V5, ECGParameters.ST_V6
    };

    /**
     * Leads shown by the "ST-ant" trend, shared in the same way as ST_LAT_PARAMS.
     */
    static MonitoringParameter[] ST_ANT_PARAMS = new MonitoringParameter[] {
			ECGParameters.ST_V1, ECGParameters.ST_V2, ECGParameters.ST_V3, ECGParameters.ST_V4
    };

    /**
     * Leads shown by the "ST-inf" trend; this list has three leads where the other two have four.
     */
    static MonitoringParameter[] ST_INF_PARAMS = new MonitoringParameter[] {
			ECGParameters.ST_II, ECGParameters.ST_III, ECGParameters.ST_AVF
    };
	

	/**
	 * Every call creates new parameter objects, so callers never share TrendParameter instances,
	 * only the static lead arrays. The returned array keeps the element order written in each
	 * branch.
	 */
	public TrendParameter[] getTrendParameter(String trendName, GraphicTrendConfiguration graphicTrendConfiguration) {
		// The null check comes before any equals call on trendName, so a null name returns null
		// instead of throwing NullPointerException.
		if (trendName == null) {
			return null;
		}
		// Names are matched with String.equals, so "hr+sp" or a name with a trailing space reaches
		// the final return null.
		if (trendName.equals("HR+Sp")) {
			return new TrendParameter[] {
				new HRParam(graphicTrendConfiguration),
				new SpO2Param(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("HR+PVC")) {
			return new TrendParameter[] {
				new HRParam(graphicTrendConfiguration),
				new PVCParam(graphicTrendConfiguration)
			};
		}
		// INVPParam receives numbers 1 to 8 here, two consecutive numbers per name; "P1+HR" reuses
		// number 1 next to HRParam.
		if (trendName.equals("P1+P2")) {
			return new TrendParameter[] {
                new INVPParam(1, graphicTrendConfiguration),
                new INVPParam(2, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("P3+P4")) {
			return new TrendParameter[] {
				new INVPParam(3, graphicTrendConfiguration),
				new INVPParam(4, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("P5+P6")) {
			return new TrendParameter[] {
				new INVPParam(5, graphicTrendConfiguration),
				new INVPParam(6, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("P7+P8")) {
			return new TrendParameter[] {
				new INVPParam(7, graphicTrendConfiguration),
				new INVPParam(8, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("P1+HR")) {
			return new TrendParameter[] {
				new INVPParam(1, graphicTrendConfiguration),
				new HRParam(graphicTrendConfiguration)
			};
		}
		// NIBP, SpO2(2), SvO2, PgCO2 and EMG each return an array with a single parameter.
		if (trendName.equals("NIBP")) {
			return new TrendParameter[] {	new NIBPParam(graphicTrendConfiguration) };
		}
        // Plain "ST" uses the user-lead parameters, which take no lead list, while ST-lat, ST-inf
        // and ST-ant below each pass one static lead array to both sides.
        if (trendName.equals("ST")) {
            return new TrendParameter[] {
            new STUserLeadLeftParam(graphicTrendConfiguration),
            new STUserLeadRightParam(graphicTrendConfiguration)
            };
        }
		if (trendName.equals("ST-lat")) {
			return new TrendParameter[] {
				new ST12LeadLeftParam(graphicTrendConfiguration, DatexGraphicTrendFactory.ST_LAT_PARAMS),
				new ST12LeadRightParam(graphicTrendConfiguration, DatexGraphicTrendFactory.ST_LAT_PARAMS)
			};
		}
		if (trendName.equals("ST-inf")) {
			return new TrendParameter[] {
				new ST12LeadLeftParam(graphicTrendConfiguration, DatexGraphicTrendFactory.ST_INF_PARAMS),
				new ST12LeadRightParam(graphicTrendConfiguration, DatexGraphicTrendFactory.ST_INF_PARAMS)
			};
		}
		if (trendName.equals("ST-ant")) {
			return new TrendParameter[] {
				new ST12LeadLeftParam(graphicTrendConfiguration, DatexGraphicTrendFactory.ST_ANT_PARAMS),
				new ST12LeadRightParam(graphicTrendConfiguration, DatexGraphicTrendFactory.ST_ANT_PARAMS)
			};
		}
		if (trendName.equals("CPP")) {
			return new TrendParameter[] {
				new CPPParam(graphicTrendConfiguration),
				new ArtIcpParam(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("Sp+Ple")) {
			return new TrendParameter[] {
				new SpO2Param(graphicTrendConfiguration),
				new PlethParam(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("SpO2(2)")) {
			return new TrendParameter[] {
				new SpO2Ch2Param(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("SvO2")) {
			return new TrendParameter[] {	new SvO2Param(graphicTrendConfiguration) };
		}
		if (trendName.equals("C.O.")) {
			return new TrendParameter[] {
				new COParam(graphicTrendConfiguration),
				new PCWPParam(graphicTrendConfiguration)
			};
		}
		// CO2Param, O2Param, SpO2Param and RRParam appear under several names, and each match
		// builds new instances of them.
		if (trendName.equals("CO2+AA")) {
			return new TrendParameter[] {
				new CO2Param(graphicTrendConfiguration),
				new AAParam(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("CO2+O2")) {
			return new TrendParameter[] {
				new CO2Param(graphicTrendConfiguration),
				new O2Param(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("CO2+Sp")) {
			return new TrendParameter[] {
				new CO2Param(graphicTrendConfiguration),
				new SpO2Param(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("O2+N2O")) {
			return new TrendParameter[] {
				new O2Param(graphicTrendConfiguration),
				new N2OParam(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("Bal+O2")) {
			return new TrendParameter[] {
				new BalanceGasParam(graphicTrendConfiguration),
				new O2Param(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("RR+CO2")) {
			return new TrendParameter[] {
				new RRParam(graphicTrendConfiguration),
				new CO2Param(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("RR+Sp")) {
			return new TrendParameter[] {
				new RRParam(graphicTrendConfiguration),
				new SpO2Param(graphicTrendConfiguration)
			};
		}
		// TemperatureParam gets numbers 1 to 4 here; "Tbl+T1" reuses number 1 next to TblParam.
		if (trendName.equals("T1+T2")) {
			return new TrendParameter[] {
				new TemperatureParam(1, graphicTrendConfiguration),
				new TemperatureParam(2, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("T3+T4")) {
			return new TrendParameter[] {
				new TemperatureParam(3, graphicTrendConfiguration),
				new TemperatureParam(4, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("Tbl+T1")) {
			return new TrendParameter[] {
				new TblParam(graphicTrendConfiguration),
				new TemperatureParam(1, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("PgCO2")) {
			return new TrendParameter[] { new PgCO2Param(graphicTrendConfiguration) };
		}
		if (trendName.equals("Airway")) {
			return new TrendParameter[] {
				new PawLeftParam(graphicTrendConfiguration),
				new PawRightParam(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("MVexp")) {
			return new TrendParameter[] {
				new MvParam(graphicTrendConfiguration),
				new RRParam(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("Compl")) {
			return new TrendParameter[] {
				new ComplianceParam(graphicTrendConfiguration),
				new RawParam(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("StatSp")) {
			return new TrendParameter[] {
				new StaticComplianceParam(graphicTrendConfiguration),
				new StaticPawParam(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("VO2")) {
			return new TrendParameter[] {
				new VO2Param(graphicTrendConfiguration),
				new VCO2Param(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("EE+RQ")) {
			return new TrendParameter[] {
				new EEParam(graphicTrendConfiguration),
				new RQParam(graphicTrendConfiguration)
			};
		}
		// EEG1 to EEG4 build the same two numeric parameters with the index equal to the digit in
		// the name, e.g. "EEG3" builds both with index 3.
		if (trendName.equals("EEG1")) {
			return new TrendParameter[] {
				new EEGNumeric1Param(1, graphicTrendConfiguration),
				new EEGNumeric2Param(1, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("EEG2")) {
			return new TrendParameter[] {
				new EEGNumeric1Param(2, graphicTrendConfiguration),
				new EEGNumeric2Param(2, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("EEG3")) {
			return new TrendParameter[] {
				new EEGNumeric1Param(3, graphicTrendConfiguration),
				new EEGNumeric2Param(3, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("EEG4")) {
			return new TrendParameter[] {
				new EEGNumeric1Param(4, graphicTrendConfiguration),
				new EEGNumeric2Param(4, graphicTrendConfiguration)
			};
		}
		if (trendName.equals("EMG")) {
			return new TrendParameter[] { new FEMGParam(graphicTrendConfiguration) };
		}
		if (trendName.equals("NMT")) {
			return new TrendParameter[] {
				new NMTLeftParam(graphicTrendConfiguration),
				new NMTRightParam(graphicTrendConfiguration)
			};
		}
		if (trendName.equals("Entropy")) {
			return new TrendParameter[] {
				new EntropyLeftParam(graphicTrendConfiguration),
				new EntropyRightParam(graphicTrendConfiguration)
			};
		}
		// A name that matches none of the strings above ends here with null, so callers must check
		// for null just as they would for a null name.
		return null;
	}
}
