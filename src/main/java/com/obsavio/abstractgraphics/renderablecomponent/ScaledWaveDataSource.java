/*
 * Supplies scaled wave data as byte chunks, with a buffered count and clearing.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

public interface ScaledWaveDataSource {
    byte[] getData();

    int getBufferedBytes();

    void clearBufferedData();
}
