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
        this.config = config;
    }

    /**
     * Showing empty digits if patient view indicates it
     *
     * @return true if an empty digit should be shown
     */
    private boolean showEmptyDigits() {
        // The PatientView setting showEmptyDigits decides whether empty slots show a placeholder
        // or nothing.
        return config.getBoolean("PatientView", "showEmptyDigits");
    }

    /**
     * Get an empty numeric field according to configuration settings.
     *
     * @return empty numeric field
     */
    private NumberFieldSpec getEmptyNum() {
        // Returns null when placeholders are off. Callers must handle null; the digit container
        // skips such fields.
        if(showEmptyDigits()) {
            return new NumEmpty();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public NumberFieldSpec getNumberFieldSpec(String typeString) {
        // A non-numeric type string throws NumberFormatException, which is not caught here.
        int type = Integer.parseInt(typeString);

        switch (type) {
            // -1, 0 and unknown types are all empty. In the screen layout, a 0 after a field also
            // doubles that field's size.
            case -1:
                return getEmptyNum();
            case 0:
                return getEmptyNum();

            case 1:
                return new NumHR();
            case 2:
                return new NumST();

            case 6:
            case 7:
            case 8:
            case 9:
            case 46:
            case 47:
            case 108:
            case 109:
                // Types sharing one class pass the type through so the instance can tell them
                // apart. Classes built without a type, e.g. NumAA for 34 and 103, give the same
                // spec for each of their types.
                return new NumINVP(type);

            case 10:
            case 18:
            case 19:
            case 20:
            case 21:
                return new NumCardiacOutput(type);
            case 12:
                return new NumNIBP();
            case 14:
            case 17:
            case 65:
            case 110:
                return new NumSaturation(type);
            case 16:
                return new NumSpO2Temp();
            case 22:
                return new NumNMT();

            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 63:
            case 64:
                return new NumTemp(type);
            case 31:
            case 58:
                return new NumCO2(type);
            case 32:
                return new NumO2();
            case 34:
            case 103:
                return new NumAA();
            case 35:
                return new NumGases();
            case 36:
            case 102:
                return new NumMAC();
            case 38:
                return new NumResp();
            case 39:
                return new NumPaw();
            case 41:
                return new NumFlow();
            case 42:
                return new NumPawMV();
            case 52:
                return new NumComplRaw();
            case 54:
                return new NumVO2(type);
            case 59:
                return new NumVO2(type);
            case 60:
                return new NumVO2(type);
            case 68:
            case 104:
                return new NumBalanceGas();
            case 81:
                return new NumStaticSpirometry();
            case 86:
                return new NumEEG(type);
            case 87:
                return new NumTonometry();
            case 101:
                return new NumEntropy();

            default:
                // An unknown type is only logged at debug level and is then treated like an empty
                // slot.
                LogManager.getLogger(this).debug("Unknown type: " + type);
                return getEmptyNum();

        }

    }
}
