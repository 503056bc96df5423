package com.obsavio.graphics.monitor;

import com.obsavio.util.PureHashtable;
import com.obsavio.util.config.ConversionException;

import java.awt.Color;

/**
 * Color mappings should extend this
 */
public abstract class AbstractColorMapping extends ColorToStringMapping
    implements MonitorColorMapping {

  // ------------------------------------------------------------------------
  // Private members
  // ------------------------------------------------------------------------

  /** listed available colors */
  private final PureHashtable colorsByName = new PureHashtable();
  /**
   * Reverse of colorsByName, filled together with it by addColor. If two names are added for one
   * color, the later name wins here, but both names still resolve in colorsByName.
   */
  private final PureHashtable namesByColor = new PureHashtable();

  // ------------------------------------------------------------------------
  // Subclassing support
  // ------------------------------------------------------------------------

  /**
   * Inserts a color to <code>name</code> mapping to the hashtable
   */
  protected final void addColor(Color c, String name) {
    colorsByName.put(name, c);
    namesByColor.put(c, name);
  }

  // ------------------------------------------------------------------------
  // Property access and manipulation
  // ------------------------------------------------------------------------

  /**
   * Returns the color listed under <code>name</code>, or <code>null</code>
   * if there is none.
   */
  public Color getColor(String name) {
    return (Color)colorsByName.get(name);
  }

  // ------------------------------------------------------------------------
  // Public methods
  // ------------------------------------------------------------------------

  /**
   * Returns the name of the color given, if one is listed, otherwise passes the
   * color to {@link ColorToStringMapping#toString(Object)}
   * and returns result from that.
   */
  public String toString(Object data) throws ConversionException {
    // The lookup uses Color equality, so any color with the same RGB and alpha values gets the
    // listed name.
    String name = (String)namesByColor.get(data);
    if (name != null) {
      return name;
    }
    return super.toString(data);
  }

  /**
   * Returns the color mapped with <code>text</code> or passes <code>text</code>
   * to
   * {@link ColorToStringMapping#toObject(String, Class)}
   * and returns result from that.
   */
  public Object toObject(String text, Class wanted)
      throws ConversionException {
    // Only Color is supported as a target. Any other class is rejected before the text is read.
    if (wanted != Color.class) {
      throw new ConversionException(Color.class, text, this);
    }
    // Names are matched trimmed and upper-cased, so only names added in upper case can be found
    // here. getColor, by contrast, does no such normalizing.
    String key = text.trim().toUpperCase();
    Color color = (Color)colorsByName.get(key);
    if (color != null) {
      return color;
    }
    // The fallback gets the normalized key, not the raw text.
    return super.toObject(key, wanted);
  }

  /**
   * Returns the color following <code>color</code>, which is supposed to be
   * non-conflicting with <code>color</code>.
   */
  public Color getNonConflictingColor(Color c) {
    return getNextColor(c, 1);
  }

}
