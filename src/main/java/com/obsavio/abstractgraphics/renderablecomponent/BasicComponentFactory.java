/*
 * Creates the basic component kinds from a type string or a direct call. Each new component gets
 * the shared action factory. Text components receive the font manager held at creation time, and
 * image components receive the image factory.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.ImageFactory;
import com.obsavio.abstractgraphics.action.ActionFactory;

public class BasicComponentFactory implements ComponentFactory {

    private final ImageFactory imageFactory;
    private final ActionFactory actionFactory;

    /**
     * Not final, because setFontManager may replace it. Only text components created afterwards
     * get the new manager.
     */
    private FontManager fontManager;

    /**
     * The shorter constructors pass null for the image factory and action factory. Components then
     * get no action factory, and image components get a null image factory.
     */
    public BasicComponentFactory(FontManager fontFactory) {
        this(fontFactory, null, null);
    }

    public BasicComponentFactory(FontManager fontFactory,
                                 ActionFactory actionFactory) {
        this(fontFactory, null, actionFactory);
    }

    public BasicComponentFactory(FontManager fontFactory,
                                 ImageFactory imageFactory,
                                 ActionFactory actionFactory) {
        fontManager = fontFactory;
        this.imageFactory = imageFactory;
        this.actionFactory = actionFactory;
    }

    /**
     * Only "text", "container", "wave" and "img" are accepted. Any other string, including null,
     * throws IllegalArgumentException carrying the given type.
     */
    public RenderableComponent createComponent(String componentType) {

        if ("text".equals(componentType)) {
            return createTextComponent();
        } else if ("container".equals(componentType)) {
            return createContainer();
        } else if ("wave".equals(componentType)) {
            return createWaveformComponent();
        } else if ("img".equals(componentType)) {
            return createImageComponent();
        } else {
            throw new IllegalArgumentException(componentType);
        }
    }

    public RenderableContainer createContainer() {
        BasicContainer container = new BasicContainer();
        // The action factory is set after construction through a package-level setter. getAction
        // can create an action only once a factory is present.
        container.setActionFactory(actionFactory);
        return container;
    }

    public RenderableImageComponent createImageComponent() {
        BasicImageComponent imageComponent = new BasicImageComponent(
                imageFactory);
        imageComponent.setActionFactory(actionFactory);
        return imageComponent;
    }

    public RenderableTextComponent createTextComponent() {
        BasicTextComponent textComponent = new BasicTextComponent(
                fontManager);
        textComponent.setActionFactory(actionFactory);
        return textComponent;
    }

    public RenderableWaveformComponent createWaveformComponent() {
        BasicWaveformComponent waveformComponent = new BasicWaveformComponent();
        waveformComponent.setActionFactory(actionFactory);
        return waveformComponent;
    }

    public void setFontManager(FontManager fm) {
        this.fontManager = fm;
    }

}
