package com.obsavio.monitoring;

import com.obsavio.resource.Texts;

import java.io.Serializable;

/**
 * Abstract support class for units
 */
public abstract class AbstractUnit implements Unit, MonitoringConstants, Serializable
{

  /**
   * Must not be null, because equals and hashCode call methods on it.
   */
  private final String nameKey;
  private final String desc;
  
  private static final long serialVersionUID = -5063386094984984963L;

  /**
   * Create a new abstract unit
   * 
   * @param aNameKey the name key for the unit
   * @param aDesc the string representation of the unit
   */
  public AbstractUnit(String aNameKey, String aDesc)
  {
    nameKey = aNameKey;
    desc = aDesc;
  }

  public int convert(Unit aBaseUnit, int aBaseValue) throws IllegalArgumentException
  {
    // Values below -32000 are returned unchanged and never reach doConvert. An unsupported base
    // unit therefore raises no error for them.
    if (aBaseValue >= DATA_FIRST_VALID)
    {
      return doConvert(aBaseUnit, aBaseValue);
    }
    else
    {
      return aBaseValue;
    }
  }
  
  public String getNameKey()
  {
    return nameKey;
  }
  
  public String getName(Texts texts)
  {
    return texts.get(nameKey);
  }

  /**
   * Units are equal by name key alone, even across classes. hashCode uses the same key, so the two
   * stay consistent.
   */
  public boolean equals(Object aObj)
  {
    if (aObj instanceof Unit)
    {
      return ((Unit)aObj).getNameKey().equals(getNameKey());
    }
    else
    {
      return false;
    }
  }
  
  public int hashCode()
  {
    return nameKey.hashCode();
  }

  public String toString()
  {
    return desc;
  }

  /**
   * Do implementation of convert task
   * 
   * @param aBaseUnit the base unit
   * @param aBaseValue the base value
   * 
   * @return the converted value
   */
  protected int doConvert(Unit aBaseUnit, int aBaseValue)
  {
    // By default only a base unit of the same class is accepted, and the value is returned
    // unchanged.
    if (aBaseUnit.getClass().equals(getClass()))
    {
      return aBaseValue;
    }
    else
    {
      throw new IllegalArgumentException("Base unit "+aBaseUnit+" not supported");
    }
  }
}
