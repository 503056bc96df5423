package com.obsavio.graphics.monitor;

import com.obsavio.util.config.ConversionException;
import com.obsavio.util.config.StringToObjectMapping;

import java.awt.Color;

/**
 * Maps colors to decimal RGB text and back, e.g. "16711680" is pure red. Subclasses add named
 * colors in front of this.
 */
public class ColorToStringMapping implements StringToObjectMapping
{
    public ColorToStringMapping()
    {
    }

    /**
     * Returns the RGB value of the color as a decimal integer; the alpha value is dropped.
     */
    public String toString(Object data) throws ConversionException
    {
        if (data instanceof Color)
        {
            return String.valueOf(((Color) data).getRGB() & 0xFFFFFF);
        }
        // A null data fails here with a NullPointerException from getClass().
        throw new ConversionException(data.getClass(), this, "ColorToStringMapping can only convert Colors");
    }

    /**
     * Reads the text as a decimal RGB integer; bits above the low 24 are ignored.
     */
    public Object toObject(String text, Class wanted) throws ConversionException
    {
        try
        {
            return new Color(Integer.parseInt(text.trim()));
        }
        catch (NumberFormatException e)
        {
            throw new ConversionException(Color.class, text, "Color not recognized");
        }
    }
}
