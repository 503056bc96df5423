package com.obsavio.monitoring;

import com.obsavio.resource.Texts;

/**
 * getNameKey is the key ScaleSelection stores scales under, so keep it stable.
 */
public interface Unit {
    public int convert(Unit u, int f) throws IllegalArgumentException;
    /**
     * A string identifying this unit.
     * 
     * @return String
     */
    public String getNameKey();
    
    /**
     * Convert the name of the unit into a string using the given
     * texts.
     * 
     * @param texts
     * @return String
     */
    public String getName(Texts texts);
    
}
