package com.obsavio.abstractgraphics.monitor;

public class AAColorHelper {
    
    
    /**
     * returns the color rgb value for the given aa type
     * @param aaType the aa type
     * @return rgb value of the associated color
     */
    public static int getAAColor(int aaType) {
        // WHITE is the result for every type not listed below, including unknown or unset values.
        int color = MonitorRGBColors.WHITE;
        
        // Each listed type maps to a fixed color constant. To add a type, add a case.
        switch(aaType) {
            case 5:
                color = MonitorRGBColors.BLUE;
                break;
            case 2:
                color = MonitorRGBColors.RED;
                break;
            case 6:
                color = MonitorRGBColors.YELLOW;
                break;
            case 3:
                color = MonitorRGBColors.ORANGE;
                break;
            case 4:
                color = MonitorRGBColors.VIOLET;
                break;
            default:
        }
        
        return color;
    }
}
