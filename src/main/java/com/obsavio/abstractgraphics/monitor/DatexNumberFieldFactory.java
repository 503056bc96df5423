/*
 * Turns a numeric parameter-type string into the number-field specification that displays it. The
 * switch groups related channel constants onto shared spec classes. Some classes receive the type
 * so a single class can serve several channels, while others are built without it. Empty, "no" and
 * unknown types all go through the configurable empty-field rule, so callers must accept a null
 * result.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.monitor.numberfield.NumAA;
import com.obsavio.abstractgraphics.monitor.numberfield.NumBalanceGas;
import com.obsavio.abstractgraphics.monitor.numberfield.NumCO2;
import com.obsavio.abstractgraphics.monitor.numberfield.NumCardiacOutput;
import com.obsavio.abstractgraphics.monitor.numberfield.NumComplRaw;
import com.obsavio.abstractgraphics.monitor.numberfield.NumEEG;
import com.obsavio.abstractgraphics.monitor.numberfield.NumEmpty;
import com.obsavio.abstractgraphics.monitor.numberfield.NumEntropy;
import com.obsavio.abstractgraphics.monitor.numberfield.NumFlow;
import com.obsavio.abstractgraphics.monitor.numberfield.NumGases;
import com.obsavio.abstractgraphics.monitor.numberfield.NumHR;
import com.obsavio.abstractgraphics.monitor.numberfield.NumINVP;
import com.obsavio.abstractgraphics.monitor.numberfield.NumMAC;
import com.obsavio.abstractgraphics.monitor.numberfield.NumNIBP;
import com.obsavio.abstractgraphics.monitor.numberfield.NumNMT;
import com.obsavio.abstractgraphics.monitor.numberfield.NumO2;
import com.obsavio.abstractgraphics.monitor.numberfield.NumPaw;
import com.obsavio.abstractgraphics.monitor.numberfield.NumPawMV;
import com.obsavio.abstractgraphics.monitor.numberfield.NumResp;
import com.obsavio.abstractgraphics.monitor.numberfield.NumST;
import com.obsavio.abstractgraphics.monitor.numberfield.NumSaturation;
import com.obsavio.abstractgraphics.monitor.numberfield.NumSpO2Temp;
import com.obsavio.abstractgraphics.monitor.numberfield.NumStaticSpirometry;
import com.obsavio.abstractgraphics.monitor.numberfield.NumTemp;
import com.obsavio.abstractgraphics.monitor.numberfield.NumTonometry;
import com.obsavio.abstractgraphics.monitor.numberfield.NumVO2;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;

/**
 * A number field spec factory based on Datex parameter indexes.
 *
 */
public class DatexNumberFieldFactory implements NumberFieldSpecFactory, NumberFieldConstants {

    /** Configuration used by number field factory. */
    private final Configuration config;

    /**
     * Creates a new datex number field spec factory with the specified configuration.
     *
     * @param config configuration used to create number fields
     */
    public DatexNumberFieldFactory(Configuration config) {
        // Read on each call rather than cached, so a later change to the PatientView settings
        // affects the next spec created.
        this.config = config;
    }

    /**
     * Showing empty digits if patient view indicates it
     *
     * @return true if an empty digit should be shown
     */
    private boolean showEmptyDigits() {
        return config.getBoolean("PatientView", "showEmptyDigits");
    }

    /**
     * Get an empty numeric field according to configuration settings.
     *
     * @return empty numeric field
     */
    private NumberFieldSpec getEmptyNum() {
        // When showEmptyDigits is false this yields null instead of a placeholder, and the caller
        // then adds no field for that slot.
        if(showEmptyDigits()) {
            return new NumEmpty();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public NumberFieldSpec getNumberFieldSpec(String typeString) {
        // The string must be a decimal integer. Anything else throws NumberFormatException, which
        // is not caught here.
        int type = Integer.parseInt(typeString);

        switch (type) {
            // The empty and "no" types behave identically; both depend on the showEmptyDigits
            // setting.
            case NUM_EMPTY:
                return getEmptyNum();
            case NUM_NO:
                return getEmptyNum();

            // The two ECG types map to different spec classes, heart rate and ST, rather than one
            // class with a type.
            case NUM_ECG1:
                return new NumHR();
            case NUM_ECG2:
                return new NumST();

            case NUM_BP1:
            case NUM_BP2:
            case NUM_BP3:
            case NUM_BP4:
            case NUM_BP5:
            case NUM_BP6:
            case NUM_BP7:
            case NUM_BP8:
                // All eight invasive-pressure channels share one class, and the type tells the
                // instance which channel it shows.
                return new NumINVP(type);

            case NUM_PCWP:
            case NUM_CO_PCWP:
            case NUM_CI_PCWP:
            case NUM_CO_REF:
            case NUM_CI_REF:
                // Every listed cardiac-output or wedge-pressure variant passes its type, so the
                // spec can tell them apart.
                return new NumCardiacOutput(type);
            case NUM_NIBP:
                return new NumNIBP();
            case NUM_SPO2:
            case NUM_SVO2:
            case NUM_SPO2_SVO2:
            case NUM_SPO2_CH2:
                // The saturation variants also share one type-aware class. The combined SpO2 and
                // temperature field below is separate and takes no type.
                return new NumSaturation(type);
            case NUM_SPO2_TEMP:
                return new NumSpO2Temp();
            case NUM_NMT:
                return new NumNMT();

            case NUM_TEMP:
            case NUM_TEMP3_4:
            case NUM_T1:
            case NUM_T2:
            case NUM_T3:
            case NUM_T4:
            case NUM_TBLOOD:
            case NUM_T1TBL:
            case NUM_T1T2:
                // Nine temperature variants share NumTemp, each distinguished by the passed type.
                return new NumTemp(type);
            case NUM_CO2:
            case NUM_CO2_O2:
                return new NumCO2(type);
            case NUM_O2:
                return new NumO2();
            case NUM_AA:
            // The literal 103 selects the same agent spec as NUM_AA, and neither passes a type, so
            // both give an identical field.
            case 103:
                return new NumAA();
            case NUM_GAS:
                return new NumGases();
            // Both MAC variants build the same untyped NumMAC, so they cannot be told apart
            // afterwards.
            case NUM_MAC:
            case NUM_MAC_AGE:
                return new NumMAC();
            case NUM_RESP:
                return new NumResp();
            case NUM_AWP:
                return new NumPaw();
            case NUM_FLOW:
                return new NumFlow();
            case NUM_PAW_MV:
                return new NumPawMV();
            case NUM_COMPL:
                return new NumComplRaw();
            // The three VO2 cases are written separately but each passes its own type to the same
            // class.
            case NUM_VO2:
                return new NumVO2(type);
            case NUM_VO2_M2:
                return new NumVO2(type);
            case NUM_VO2_KG:
                return new NumVO2(type);
            // Both balance-gas constants produce the same untyped spec.
            case NUM_BALANCE_GAS:
            case NUM_BALANCE_GAS2:
                return new NumBalanceGas();
            case NUM_STATIC_SPIRO:
                return new NumStaticSpirometry();
            case NUM_EEGNUM:
                return new NumEEG(type);
            case NUM_PGCO2:
                return new NumTonometry();
            case NUM_ENTROPY:
                return new NumEntropy();

            // An unrecognized integer is logged at debug level only and then treated like an empty
            // field, so it may quietly give null.
            default:
                LogManager.getLogger(this).debug("Unknown type: " + type);
                return getEmptyNum();

        }

    }
}
