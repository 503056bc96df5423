package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.GraphicsRenderable;

/**
 * Writable extension of WaveformComponent interface for use by controllers only
 * (i.e. application code should be written against the basic interface.
 * NOTE: The extension to the layoutable version is an implementation artifact
 * (for now)
 * @see WaveformComponent
 */
public interface ControllableWaveformComponent extends RenderableWaveformComponent, 
	ControllableComponent, ModifiableWaveformComponent, PropertyDrivenWaveformComponent{
	
	/**
	 * @param pixelsPerSecond the pixelsPerSecond to set
	 */
	public abstract void setPixelsPerSecond(int pixelsPerSecond);

	/**
	 * @param backgroundImage the backgroundImage to set
	 */
	public abstract void setBackgroundImage(GraphicsRenderable backgroundImage);

	/**
	 * @param snapshot
	 */
	public abstract void setSnapshot(boolean snapshot);
	
	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableWaveformComponent#getNextCascadedWaveform()
	 */
	public abstract  void setNextCascadedWaveform(RenderableWaveformComponent next);

	/**
	 * In BasicWaveformComponent, a waveform with a next link that is not master counts as a
	 * cascade slave.
	 */
	public abstract  void setCascadeMaster(boolean master);
	
	/**
	 * triggers code that detects/resets initial starting status of the WF
	 */
	public abstract  void setResetNeeded();	
	

	/**
	 * In BasicWaveformComponent freezing is one-way; no method clears the flag.
	 */
	public void freeze();
	
}
