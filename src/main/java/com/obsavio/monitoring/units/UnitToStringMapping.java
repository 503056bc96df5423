/*
 * A single shared instance converts between Unit objects and their name keys, acting as the
 * StringToObjectMapping for units. The private constructor fills a table keyed by each registered
 * unit's getNameKey(). toString returns that same key, so any registered unit round-trips through
 * toString and toObject.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.Unit;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.RuntimeExceptionWrapper;
import com.obsavio.util.config.ConversionException;
import com.obsavio.util.config.StringToObjectMapping;

/**
 * Maps units to names, and vice versa.
 * 
 */
public class UnitToStringMapping implements StringToObjectMapping
{
    /**
     * Built eagerly at class load, so the table is already filled when any caller reaches
     * toObject.
     */
    public static final UnitToStringMapping INSTANCE = new UnitToStringMapping();

    private final PureHashtable units = new PureHashtable();

    private UnitToStringMapping()
    {
        // Only units added here can be parsed back; toObject rejects the name key of any unit left
        // out of this list.
        addUnit(Celsius.INSTANCE);
        addUnit(CmH2O.INSTANCE);

        addUnit(Fahrenheit.INSTANCE);
        addUnit(HPa.INSTANCE);
        addUnit(KCalPerDay.INSTANCE);
        addUnit(Kelvin.INSTANCE);
        addUnit(KJPerDay.INSTANCE);
        addUnit(KPa.INSTANCE);
        addUnit(LitresPerMinute.INSTANCE);
        addUnit(LitresPerSecond.INSTANCE);

        addUnit(MBar.INSTANCE);
        addUnit(MmHg.INSTANCE);
        addUnit(Percentage.INSTANCE);
        addUnit(Kg.INSTANCE);
        addUnit(Pound.INSTANCE);

        addUnit(Cm.INSTANCE);
        addUnit(Inch.INSTANCE);
    }

    private void addUnit(Unit unit)
    {
        try
        {
            units.put(unit.getNameKey(), unit);
        }
        catch (Exception e)
        {
            // The checked exception from put is rethrown unchecked, so the constructor and the
            // static initializer need not declare it.
            throw new RuntimeExceptionWrapper(e); // Should never happen
        }
    }

    /**
     * {@inheritDoc}
     */
    public String toString(Object val) throws ConversionException
    {
        // Any value that is not a Unit is rejected with a ConversionException naming its class.
        if (val instanceof Unit)
        {
            return ((Unit) val).getNameKey();
        }
        else
        {
            throw new ConversionException(val.getClass(), this,
                    "UnitToStringMapping can only convert Units");
        }
    }

    /**
     * {@inheritDoc}
     */
    public Object toObject(final String str, Class cl) throws ConversionException
    {
        // The target class is compared by identity, so only Unit.class itself is accepted; any
        // other class takes the generic error below.
        if (Unit.class == cl)
        {
            Unit unit = (Unit) units.get(str);
            if (unit != null)
            {
                return unit;
            }
            else
            {
                // A name key that no registered unit uses ends here.
                throw new ConversionException(Unit.class, str, "Unit not recognized");
            }
        }
        else
        {
            throw new ConversionException(Unit.class, str, this);
        }
    }
}
