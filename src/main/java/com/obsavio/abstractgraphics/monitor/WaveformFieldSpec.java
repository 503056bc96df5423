/*
 * Describes one waveform field on a display. createComponent asks the graphics environment's
 * component factory for a waveform component, configures it through apply, and only then adds it
 * to the cascade group if one was set. apply styles the component as "waveform", then installs a
 * background and the controllers, which subclasses supply through getBackgroundRenderer and
 * initControllers. The cascade queries delegate to the shared CascadeGroup and give a fixed answer
 * when none is set.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.ImageCachingRenderable;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.waveform.WaveformConstants;

public abstract class WaveformFieldSpec extends AbstractComponentSpec implements WaveformConstants {

	/**
	 * Value held by indexOnDisplay until setIndexOnDisplay assigns a position.
	 */
	public static final int INDEX_ON_DISPLAY_NOT_DEFINED = -1;
	/**
	 * Any non-null value under this property name makes initBackground skip the background image,
	 * whatever the value is.
	 */
	public static final String TRANSPARENT_PROPERTY = "transparent";
	private CascadeGroup cascadeGroup;
	private final int waveType;
	private int indexOnDisplay = INDEX_ON_DISPLAY_NOT_DEFINED;

	protected WaveformFieldSpec(int waveType) {
		this.waveType = waveType;
	}

	public final ControllableComponent createComponent(ComponentCreationContext ctx) {
		ControllableWaveformComponent comp = (ControllableWaveformComponent) ctx.getGraphicsEnvironment().getComponentFactory().createWaveformComponent();
		apply(ctx, comp);
		if (cascadeGroup != null)
			cascadeGroup.add(comp);
		return comp;
	}

	public void apply(ComponentCreationContext ctx, ControllableComponent comp) {
		super.apply(ctx, comp);
		comp.setStyle("waveform");
		// Both casts require the creation context to be a WaveformViewContext, such as
		// WaveformViewController, and the component to be a waveform component.
		initBackground((WaveformViewContext) ctx, (ControllableWaveformComponent) comp);
		initControllers((WaveformViewContext) ctx, (ControllableWaveformComponent) comp);
	}

	protected void initBackground(WaveformViewContext ctx, ControllableWaveformComponent wfComp) {
		if (getProperty(TRANSPARENT_PROPERTY) == null) {
			boolean imageCaching = ctx.getConfiguration().getBoolean("PatientView", "wfBgImageCaching");
			// The configuration flag is inverted before it is passed, so wfBgImageCaching set to
			// true hands false as the third argument.
			wfComp.setBackgroundImage(new ImageCachingRenderable(ctx.getGraphicsEnvironment().getOffscreenImageFactory(), getBackgroundRenderer(ctx, wfComp),
					!imageCaching));
		}
	}

	protected abstract GraphicsRenderable getBackgroundRenderer(ComponentCreationContext ctx, ControllableWaveformComponent wfComp);

	protected abstract void initControllers(WaveformViewContext context, ControllableWaveformComponent wfComp);

	protected abstract NumberFieldSpec getNumberFieldSpec();

	public boolean isCascadeSlave() {
		return cascadeGroup != null && cascadeGroup.isCascadeSlave(this);
	}

	public boolean isCascadeMaster() {
		return cascadeGroup != null && cascadeGroup.isCascadeMaster(this);
	}
	public boolean isFirstOfKindInCascadeGroup() {
		// Without a cascade group the spec counts as first of its kind, while isCascadeSlave and
		// isCascadeMaster both report false.
		return cascadeGroup == null || cascadeGroup.isFirstOfKind(this);
	}

	public void setCascadeGroup(CascadeGroup cascadeGroup) {
		this.cascadeGroup = cascadeGroup;
	}

	public int getWaveType() {
		return waveType;
	}

	public int getIndexOnDisplay() {
		return indexOnDisplay;
	}

	public void setIndexOnDisplay(int indexOnDisplay) {
		this.indexOnDisplay = indexOnDisplay;
	}

}
