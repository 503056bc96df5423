/*
 * Maps an integer temperature label code to a text key and passes TEMP_LABEL[temperatureIndex] to
 * LabelFormatter. When ignoreDefaultLabel is set, the code equal to the reading's own default
 * label gives an empty key instead of its usual key.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.TemperatureParameters;
import com.obsavio.resource.Texts;

/**
   Formats temperature labels.
*/

public class TemperatureLabelFormatter
    extends LabelFormatter
    implements TemperatureParameters {

    private final boolean ignoreDefaultLabel;
    private final int temperatureIndex;


    public TemperatureLabelFormatter( int temperatureIndex, Texts texts ) {

        this( temperatureIndex, texts, false );

    }


    public TemperatureLabelFormatter( int temperatureIndex,
                                      Texts texts,
                                      boolean ignoreDefaultLabel ) {

        // temperatureIndex indexes TEMP_LABEL directly, so an index outside that array throws
        // ArrayIndexOutOfBoundsException here.
        super( TEMP_LABEL[ temperatureIndex ], texts );
        this.temperatureIndex = temperatureIndex;
        this.ignoreDefaultLabel = ignoreDefaultLabel;

    }


    public String formatNonLocalized( int label ) {

        // Default label of this reading is T1..T4 (11..14)
        if( ignoreDefaultLabel && label == ( 11 + temperatureIndex - 1 ) ) {

            return "";

        }

        // Code 0 gives an empty key, and each code from 1 to 16 maps to one key. Any other code,
        // negative ones included, throws IllegalArgumentException.
        switch( label ) {

        case 0:
            return "";

        case 1:
            return "WV_ESO";

        case 6:
            return "WV_AXIL";

        case 5:
            return "WV_BLAD";

        case 2:
            return "WV_NASO";

        case 4:
            return "WV_RECT";

        case 7:
            return "WV_SKIN";

        case 3:
            return "WV_TYMP";

        case 8:
            return "WV_AIRW";

        case 9:
            return "WV_ROOM";

        case 10:
            return "WV_MYO";

        case 11:
            return "WV_T1";

        case 12:
            return "WV_T2";

        case 13:
            return "WV_T3";

        case 14:
            return "WV_T4";

        case 15:
            return "WV_CORE";

        case 16:
            return "WV_SURF";

        default:
            throw new IllegalArgumentException( "Unknown temperature label: " + label );
            
        }

    }

}
