package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.resource.Texts;

/**
 * An unknown unit. Will not have an entry in Texts, and will hence be unknown, both to translation and to UnitToStringMapping.
 *
 */
public class UnknownUnit extends AbstractUnit
{
    /**
     * It is never added to UnitToStringMapping, so its name does not convert back to a unit.
     */
    public static final UnknownUnit INSTANCE = new UnknownUnit();

    private UnknownUnit()
    {
        super("UNKNOWN_UNIT", "");
    }

    /**
     * Always returns an empty string.
     * 
     * @param texts The Texts in which to look up the name to use
     * @return An empty string
     */
    public String getName(Texts texts)
    {
        // The texts argument is not used.
        return "";
    }
}
