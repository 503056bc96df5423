/*
 * Sets a component's foreground or background color from configuration each time updateComponent
 * runs. The color is taken from the configuration key itself when that key is a known color name
 * or a decimal RGB integer. Otherwise the key is looked up in the configuration, and the name
 * found there goes through the monitor color mapping. The two shorter constructors default to
 * foreground mode, and the shortest one passes a null key.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.graphics.monitor.MonitorColorMapping;
import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;

import java.awt.Color;

/**
 * Controller which sets the foreground or background color of a component from the
 * "Colors" configuration section.
 */
public class ConfigurationColorController extends AbstractConfigurationBasedController {

	/**
	 * Chosen once at construction: true writes the background, false writes the foreground.
	 */
	private final boolean backgroundController;
	protected final MonitorColorMapping colorMapping;

	public ConfigurationColorController(ControllerContext controllerContext, ControllableComponent component, Configuration configuration) {
		this(controllerContext, component, configuration, null, false);
	}

	public ConfigurationColorController(ControllerContext controllerContext, ControllableComponent component, Configuration configuration, String configKey) {
		this(controllerContext, component, configuration, configKey, false);
	}

	public ConfigurationColorController(ControllerContext controllerContext, ControllableComponent component, Configuration configuration, String configKey, boolean backgroundController) {
		super(controllerContext, component, configuration, "Colors", configKey);
		this.backgroundController = backgroundController;
		this.colorMapping = controllerContext.getColorMapping();
	}

	public void updateComponent() {
		try {
			String configKey = getConfigKey();
			String configContext = getConfigContext();
			// A resolvable key skips the configuration lookup entirely, so the configured value is
			// used only when the key is neither a mapped name nor a number.
			Color fixedColor = getFixedColor(configKey);
			int rgb;
			if (fixedColor == null) {
				String colorName = configuration.getString(configContext, configKey);
				fixedColor = colorMapping.getColor(colorName);
			}
			// If the mapping does not know the configured name, this throws, the catch below logs
			// it, and the component keeps its previous color.
			rgb = fixedColor.getRGB();

			if (backgroundController) {
				component.setBackground(rgb);
			}
			else {
				component.setForeground(rgb);
			}
		}
		catch (Exception e) {
			LogManager.getLogger(this).error("Error while updating color", e);
		}
	}

	/**
	 * Tries the color mapping first, then integer parsing: "16711680" is not a mapped name, parses
	 * to 0xFF0000 and yields opaque red. A null or unparseable name returns null.
	 */
	private Color getFixedColor(String colorName) {
		Color returnColor = null;

		if (colorName != null) {
			returnColor = colorMapping.getColor(colorName);

			if (returnColor != null) {
				// No need to convert
				return returnColor;
			}

			try {
				// Decimal only, so a value like "#FF0000" throws here and falls through to a null
				// result.
				int rgb = Integer.parseInt(colorName);
				returnColor = new Color(rgb);
			} catch (NumberFormatException nfe) {
				// No need to do anything, just go on...
			}
		}
		return returnColor;
	}

}
