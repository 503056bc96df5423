/*
 * Resolves one configuration color key to a Color and caches it, and both getColor overloads
 * return that cached color whatever data they receive. Resolution tries the key as a color name in
 * MonitorColorMapping first. Failing that, it reads a color name from the "Colors" configuration
 * section and maps that. A missing entry is logged and falls back to white. checkColor can swap
 * the cached color for a non-conflicting one when setChangeOnConflict(true) was called.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColorMapping;
import com.obsavio.util.EmptyEnumeration;
import com.obsavio.util.LogManager;
import com.obsavio.util.RuntimeExceptionWrapper;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.awt.Color;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * This ColorSource implements a single color which is looked up using the
 * Colors/someName configuration key.
 */
public class ConfigurationColorSource implements ColorSource
{
    private final GraphicTrendConfiguration configuration;
    /**
     * False by default, so checkColor does nothing until enabled.
     */
    private boolean changeOnConflict;
    private final MonitorColorMapping colorMapping;

    private String colorKey;

    private Color cachedColor;

    private static final String colorContext = "Colors";

    /**
     * Create a color source which looks up a single color.
     *
     * @param configuration The trend configuration.
     * @param colorKey      The configuration color key.
     */
    public ConfigurationColorSource(GraphicTrendConfiguration configuration, String colorKey)
    {
        this.configuration = configuration;
        this.colorMapping = configuration.getColorMapping();
        setColorKey(colorKey);
        initColor();
    }
    
    public void setColorKey(String colorKey)
    {
        // A null key throws NullPointerException here. An unchanged key keeps the cached color,
        // including one replaced by checkColor.
        if(!colorKey.equals(this.colorKey))
        {
            this.colorKey = colorKey;
            initColor();
        }
    }

    /**
     * Find the color for the current color key.
     */
    private void initColor()
    {
        Color color = colorMapping.getColor(colorKey);
        if(color != null)
        {
            cachedColor = color;
            return;
        }
        
        try
        {
            String colorName = configuration.getConfiguration().getString
                (colorContext, colorKey);

            // The mapping can return null (as checked above), in which case cachedColor becomes
            // null.
            color = colorMapping.getColor(colorName);
        }
        catch(MissingResourceException e)
        {
            LogManager.getLogger(this).error(e.getMessage());
            color = Color.white;
        }
        catch(RuntimeException e)
        {
            // Runtime exceptions pass through unchanged, so only checked exceptions are wrapped.
            throw e;
        }
        catch(Exception e)
        {
            throw new RuntimeExceptionWrapper(e);
        }
        cachedColor = color;
    }

    public Color getColor(ParameterValueContainer model)
    {
        return cachedColor;
    }

    public Color getColor(ParameterValueContainer oldModelLeft, ParameterValueContainer oldModelRigth)
    {
        // The color does not depend on data, so the left-side call just reuses the right model.
        return getColor(oldModelRigth);
    }

    public Enumeration getRequiredTrendParameters()
    {
        return new EmptyEnumeration();
    }
    
    public Enumeration getRequiredConfigurationParameters()
    {
        return new EmptyEnumeration();
    }

    public void checkColor(Vector colors)
    {
        if(!changeOnConflict)
            return;

        Color selected = cachedColor;
        boolean conflict;

        // Repeats until the color is absent from the list or the mapping cycles back to the
        // starting color. Example: list [red], cached red, mapping gives green, so it stops at
        // green. If the mapping cycles back to red, red is kept despite the conflict.
        do
        {
            conflict = false;

			for(int i = 0; !conflict && i < colors.size(); ++i)
			{
				Color cd = (Color) colors.elementAt(i);
			    if(cd.equals(cachedColor))
			    	conflict = true;
			}
        
            if(conflict)
            {
                cachedColor = configuration.getColorMapping().getNonConflictingColor(cachedColor);
            }                
                    
        }
        while(conflict && !cachedColor.equals(selected));
    }

    public void setChangeOnConflict(boolean b)
    {
        changeOnConflict = b;
    }
}
