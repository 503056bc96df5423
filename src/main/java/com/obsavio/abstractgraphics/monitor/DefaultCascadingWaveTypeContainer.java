package com.obsavio.abstractgraphics.monitor;

/**
 * Cascading waveform-type container built from a single set of wave types.
 */
public class DefaultCascadingWaveTypeContainer extends CascadingWaveTypeContainerBase {

	/**
	 * Creates a new cascading wave type container with the specified wave types.
	 *
	 * @param waveforms wave type constants, passed as both wave type sets of the base container
	 */
	public DefaultCascadingWaveTypeContainer(short [] waveforms) {
		// Both wave type sets are the same array, so they always hold identical types.
		super(waveforms, waveforms);
	}
}
