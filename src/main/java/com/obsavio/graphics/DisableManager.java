package com.obsavio.graphics;

import com.obsavio.util.PureHashtable;
import com.obsavio.util.PureVector;

import java.awt.Component;
import java.awt.MenuItem;

/**
 *  This class is used to keep track of component disabling to make sure the
 *  correct behaviour when two methods want to disable the same component. The
 *  thing is that as soon as one enables it again, it's enabled,
 *  even if the other method want's to disable it still.
 */
public class DisableManager
{
  /**
   * Maps each component to the caller identifiers currently disabling it. Lists stay in the map
   * once created, even when empty.
   */
  private static PureHashtable lists = new PureHashtable();

  /**
   *  This method sets the enable state onto a component by "registering"
   *  or "unregistering" a object as a disabling presence. When nooone
   *  "wants" the component to be disabled, it will be enabled.
   *
   *  Note that "caller" is a caller identifier and _not_ the caller itself!
   */
  public static synchronized void setEnabled(Object comp, Object caller, boolean enable)
  {
    PureVector list = (PureVector) lists.get(comp);

    if (enable)
    {
      // Remove
      if (list != null)
        list.removeElement(caller);

      // If empty list, enable
      if (list == null || list.isEmpty())
        doSetEnabled(comp, true);
    }
    else
    {
      // Create list, if needed
      if (list == null)
        lists.put(comp, list = new PureVector());

      // Add
      if (list.contains(caller) == false)
        list.addElement(caller);

      // Disable
      doSetEnabled(comp, false);
    }
  }

  private static void doSetEnabled(Object comp, boolean enable)
  {
    if (comp instanceof Component)
    {
      ((Component) comp).setEnabled(enable);
    }
    else if (comp instanceof MenuItem)
    {
      ((MenuItem) comp).setEnabled(enable);
    }
    else
    {
      // The disabling caller has already been recorded by the time this throws.
      throw new ClassCastException("Component or MenuItem expected");
    }
  }
}
