/*
 * Byte codes for DRI levels, numbered in sequence from 0 to 10. DatexMonitorInfoParameters uses
 * DRI_LEVEL_00 (6) as the default of DRI_LEVEL.
 */
package com.obsavio.monitoring.s5specific;

public interface DRILevel {
    public final static byte DRI_LEVEL_93 = 0;
    public final static byte DRI_LEVEL_94 = 1;
    public final static byte DRI_LEVEL_95 = 2;
    public final static byte DRI_LEVEL_97 = 3;
    public final static byte DRI_LEVEL_98 = 4;
    public final static byte DRI_LEVEL_99 = 5;
    public final static byte DRI_LEVEL_00 = 6;
    public final static byte DRI_LEVEL_01 = 7;
    public final static byte DRI_LEVEL_02 = 8;
    public final static byte DRI_LEVEL_03 = 9;
    public final static byte DRI_LEVEL_04 = 10;
}
