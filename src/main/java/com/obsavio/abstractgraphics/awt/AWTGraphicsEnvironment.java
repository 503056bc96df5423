package com.obsavio.abstractgraphics.awt;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.action.ActionFactory;
import com.obsavio.abstractgraphics.renderablecomponent.BasicComponentFactory;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsEnvironmentImpl;
import com.obsavio.util.Configuration;

import java.awt.Component;

/**
 * GraphicsEnvironment implementation for java awt. Must be initialized with the correct the correct <code>java.awt.Component</code> i.e. your applet, frame jsut some dummy component
 */
public class AWTGraphicsEnvironment extends GraphicsEnvironmentImpl {
	/**
	 * Default constructor for use in applications where no real graphics are needed.
	 */
	public AWTGraphicsEnvironment() {
		// No component, font manager or action factory, and -1f as pixels per millimeter.
		this(null, null);
	}

	/**
	 * Create a new AWT Graphics environment
	 * @param source A component from whom the fonts are derived
	 * @param fontManager font manager to use
	 */
	public AWTGraphicsEnvironment(Component source, FontManager fontManager) {
		this(source, fontManager, -1f);
	}

	public AWTGraphicsEnvironment(Component source, FontManager fontManager, Configuration conf) {
		this(source, fontManager, null, getPixelsPerMillimeter(conf));
	}

	public AWTGraphicsEnvironment(Component source, FontManager fontManager, float pixelsPerMillimeter) {
		this(source, fontManager, null, pixelsPerMillimeter);
	}

	public AWTGraphicsEnvironment(Component source, FontManager fontManager, ActionFactory af, float pixelsPerMillimeter) {
		super(pixelsPerMillimeter);
		setFontManager(fontManager);
		// One AWTImageFactory serves as the offscreen factory, the image factory and the component
		// factory's image source.
		final AWTImageFactory imageFactory = new AWTImageFactory(source);
		final BasicComponentFactory componentFactory = new BasicComponentFactory(fontManager, imageFactory, af);
		setComponentFactory(componentFactory);
		setOffscreenImageFactory(imageFactory);
		setImageFactory(imageFactory);
	}
}
