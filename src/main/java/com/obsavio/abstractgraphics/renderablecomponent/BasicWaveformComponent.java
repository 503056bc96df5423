/*
 * Holds the state a renderer needs for a waveform display: the wave data source, pixels per
 * second, scale and background image. It also holds reset, snapshot and cascade settings. Most
 * setters go through setProperty, so the string properties and the typed setters update the same
 * fields. The data source is created on the first push, and its type depends on whether scaled or
 * unscaled samples arrive first. Cascading links this waveform to another one, either directly or
 * by an id that is looked up lazily. A counter pair lets the renderer detect requested resets once
 * each.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.util.Scale;

/**
 * Basic implementation of LayoutableWaveformComponent
 */
public class BasicWaveformComponent extends BasicComponent 
implements 
	RenderableWaveformComponent,
	ControllableWaveformComponent,
	PropertyDrivenWaveformComponent,
	LayoutableWaveformComponent
{
	FontManager fontManager;
	private String title;
	private String message;
	private boolean frozen;
	private ScaledWaveDataSource dataSource;
	private int pixelsPerSecond;
	private GraphicsRenderable backgroundImage;
	/**
	 * Set when the background image is replaced and cleared by resetChanged; isBackgroundChanged
	 * also checks the image's own change flag.
	 */
	private boolean backgroundChanged;
	/**
	 * resetCount is raised by each reset request and resetCheckCount records the last count
	 * checkResetNeeded has seen; they differ only while a reset is pending.
	 */
	private int resetCount;
	private int resetCheckCount;
	private boolean snapshot;
	private String nextCascadedWaveformId;
	/**
	 * Pointing at itself means no cascade partner has been resolved yet; getNextCascadedWaveform
	 * replaces it on first use when an id is set.
	 */
	private RenderableWaveformComponent nextCascadedWaveform = this;
	private boolean cascadeMaster;
	private Scale scale;
	
	
	
	public BasicWaveformComponent() {
		// Waveform components are integral by default.
		integral = true;
	}
	
	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.WaveformComponent#getData()
	 */
	public byte[] getData() {
		// Returns null until a data source exists, either created by a push or set with
		// setDataSource.
		if(dataSource == null){
			return null;
		}
		return dataSource.getData();
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.WaveformComponent#getTitle()
	 */
	public String getTitle() {
		return title;
	}
	
	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.WaveformComponent#getPixelsPerSecond()
	 */
	public int getPixelsPerSecond() {
		return pixelsPerSecond;
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.WaveformComponent#getMessage()
	 */
	public String getMessage() {
		return message;
	}
	
	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.RenderableWaveformComponent#getBufferedBytes()
	 */
	public int getBufferedBytes(){
		return dataSource == null ? 0 : dataSource.getBufferedBytes();
	}
	
	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent#pushUnscaledData(short[])
	 */
	public void pushUnscaledData(short[] data) {
		// The first unscaled push installs a DefaultWaveDataSource, and the cast below requires
		// that type. If setDataSource or pushScaledData installed another type, the cast throws
		// ClassCastException.
		if(dataSource == null){
			dataSource = new DefaultWaveDataSource(this);
		}
		((DefaultWaveDataSource)dataSource).pushUnscaledData(data);
	}

	
	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent#pushScaledData(byte[])
	 */
	public void pushScaledData(byte[] data) {
		// The same rule holds for scaled data: the source must be a SimpleWaveDataSource or the
		// cast fails.
		if(dataSource == null){
			dataSource = new SimpleWaveDataSource(this);
		}
		((SimpleWaveDataSource)dataSource).pushScaledData(data);
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.RenderableWaveformComponent#setDataSource(com.obsavio.abstractgraphics.renderablecomponent.ScaledWaveDataSource)
	 */
	public void setDataSource(ScaledWaveDataSource dataSource) {
		this.dataSource = dataSource;
		changed();
	}
	
	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.RenderableWaveformComponent#clearBufferedData()
	 */
	public void clearBufferedData(){
		if(dataSource != null){
			dataSource.clearBufferedData();
		}
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.PropertyDrivenComponent#setProperty(java.lang.String, java.lang.String)
	 */
	public boolean setProperty(String key, String value) {
		// Numeric values are parsed with Integer.parseInt; boolean values go through
		// Boolean.valueOf, so anything other than "true" in any letter case counts as false.
		if(super.setProperty(key, value)){
			if("pps".equals(key)){
				this.pixelsPerSecond = Integer.parseInt(value);
			}else if("reset".equals(key)){
				this.resetCount = Integer.parseInt(value);
			}else if("casc-master".equals(key)){
				this.cascadeMaster = Boolean.valueOf(value).booleanValue();
			}else if("casc-next".equals(key)){
				this.nextCascadedWaveformId = value;
			}else if("is-snapshot".equals(key)){
				this.snapshot = Boolean.valueOf(value).booleanValue();
			}
			return true;
		}
		return false;
	}
	
	/** (non-Javadoc)
	 * @param pixelsPerSecond the pixelsPerSecond to set
	 */
	public void setPixelsPerSecond(int pixelsPerSecond) {
		setProperty("pps", String.valueOf(pixelsPerSecond));
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.RenderableWaveformComponent#getBackgroundImage()
	 */
	public GraphicsRenderable getBackgroundImage() {
		return backgroundImage;
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.RenderableWaveformComponent#setBackgroundImage(com.obsavio.abstractgraphics.GraphicsRenderable)
	 */
	public void setBackgroundImage(GraphicsRenderable backgroundImage) {
		// Setting the same image again does nothing; only a different reference raises the change
		// flags.
		if(backgroundImage != this.backgroundImage){
			this.backgroundImage = backgroundImage;
			backgroundChanged = true;
			changed();
		}
	}

	/**
	 * @return true if the background image was replaced or has changed itself
	 */
	public boolean isBackgroundChanged() {
		return backgroundChanged || backgroundImage != null && backgroundImage.isChanged();
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#resetChanged()
	 */
	public void resetChanged() {
		super.resetChanged();
		// The image's own change flag is cleared too, so isBackgroundChanged stays false until the
		// next replacement or image change.
		if(backgroundImage != null){
			backgroundImage.resetChanged();
		}
		this.backgroundChanged = false;
	}
	
	/**
	 * @param scale
	 */
	public void setScale(Scale scale) {
		// A null scale is rejected, but getScale still returns null until a scale has been set.
		if(scale == null){
			throw new IllegalArgumentException("NULL SCALE");
		}
		this.scale = scale;
	}
	
	/**
	 * @return scale
	 */
	public Scale getScale() {
		return this.scale;
	}
	
	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#layout()
	 */
	public void layout(){
		super.layout();
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableWaveformComponent#isSnapshot()
	 */
	public boolean isSnapshot() {
		return snapshot;
	}

	/** (non-Javadoc)
	 * @param snapshot
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent#setSnapshot(boolean)
	 */
	public void setSnapshot(boolean snapshot) {
		this.setProperty("is-snapshot", String.valueOf(snapshot));
	}

	public void freeze() {
		// Once set, the frozen flag is never cleared by any method here.
		this.frozen = true;
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableWaveformComponent#isFrozen()
	 */
	public boolean isFrozen() {
		return frozen;
	}

	/**
	 * @param next
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent#setNextCascadedWaveform(com.obsavio.abstractgraphics.renderablecomponent.RenderableWaveformComponent)
	 */
	public void setNextCascadedWaveform(RenderableWaveformComponent next) {
		// The id is stored through the property path and the object is stored directly, so no
		// later lookup by id is needed; a null argument fails on getId().
		setProperty("casc-next", next.getId());
		this.nextCascadedWaveform = next;
	}

	/**
	 * @param master
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent#setCascadeMaster(boolean)
	 */
	public void setCascadeMaster(boolean master) {
		setProperty("casc-master", String.valueOf(master));
	}
	
	public  RenderableWaveformComponent getNextCascadedWaveform(){
		if(nextCascadedWaveform == this && nextCascadedWaveformId != null){
			// The id is resolved with findComponent on first use; if nothing is found,
			// IllegalArgumentException is thrown instead of keeping the unresolved link.
			this.nextCascadedWaveform = (RenderableWaveformComponent)
				findComponent(nextCascadedWaveformId);
			if(nextCascadedWaveform == null){
				throw new IllegalArgumentException("Casc. wave not found:" + nextCascadedWaveformId);
			}
		}
		return nextCascadedWaveform;
	}
	
	public boolean isCascadeMaster(){
		return cascadeMaster;
	}
	
	public boolean isCascadeSlave(){
		// A waveform counts as a slave when it links to another waveform and is not marked master;
		// this call may trigger the lazy id lookup.
		return getNextCascadedWaveform() != this && !cascadeMaster;
	}

	/** (non-Javadoc)
	 * Detects resetting of wave
	 * @return wasReset
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableWaveformComponent#checkResetNeeded()
	 */
	public boolean checkResetNeeded() {
		// Reports each pending reset once: with resetCount 2 and resetCheckCount 1 it returns true
		// and raises the check count to 2, then returns false until setResetNeeded raises
		// resetCount to 3.
		if(resetCheckCount < resetCount){
			resetCheckCount = resetCount;
			return true;
		}
		return false;
	}

	/**
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent#setResetNeeded
	 */
	public void setResetNeeded() {
		setProperty("reset", String.valueOf(this.resetCount+1));
	}

}
