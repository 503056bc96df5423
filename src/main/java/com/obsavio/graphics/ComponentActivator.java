package com.obsavio.graphics;

import com.obsavio.util.LogManager;
import com.obsavio.util.Manageable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Starts Manageable components when they become really visible and stops them when hidden or
 * removed. It does this by listening across the tree under a root container.
 */
public class ComponentActivator
{
  static ComponentListener componentListener = new ComponentAdapter()
  {
    public void componentShown(ComponentEvent e)
    {
      // Make sure that it is fully visible first
      if (isReallyVisible(e.getComponent()))
        setState(e.getComponent(), true);
    }
    
    public void componentHidden(ComponentEvent e)
    {
      // Stopping happens on any hide, with no visibility check.
      setState(e.getComponent(), false);
    }
  };
  
  static ContainerListener containerListener = new ContainerListener()
  {
    public void componentAdded(ContainerEvent e)
    {
      Component comp = e.getChild();

      if (isReallyVisible(comp))
        setState(e.getChild(), true);

      // Listeners follow the child's subtree so later changes inside it are tracked.
      setRecursiveListeners(comp, true);
    }

    public void componentRemoved(ContainerEvent e)
      {
        Component comp = e.getChild();
        
        if (isReallyVisible(e.getContainer()))
          setState(e.getChild(), false);
          
        setRecursiveListeners(comp, false);
      }
  };

  /**
   *  Set listener and components recursively
   */
  static void setRecursiveListeners(Component component, boolean add)
  {
    if (add)
      component.addComponentListener(componentListener);
    else
      component.removeComponentListener(componentListener);
    
    // Descent stops at a Manageable container, and its children get no listeners from here.
    if ((component instanceof Container)
         && (getManageable(component) == null))
    {
      Container container = (Container) component;
      
      if (add)
        container.addContainerListener(containerListener);
      else 
        container.removeContainerListener(containerListener);
        
      Component[] components = container.getComponents();
    
      for (int i = 0; i < components.length; i++)
        setRecursiveListeners(components[i], add);
    }
  }

  /** 
   *  Returns the object as a Manageable, or null if it isn't one
   */
  static Manageable getManageable(Object object)
  {
    if (object instanceof Manageable)
      return (Manageable) object;
      
    return null;
  }
  
  static void setState(Object object, boolean start)
  {
    Manageable manageable = getManageable(object);
    
    if (manageable != null)
    {
      // A Manageable is started or stopped as a unit; its children are not visited.
      setState(manageable, start);
    }
    else if (object instanceof Container)
    {
      Container container = (Container) object;
      Component[] components = container.getComponents();

      for (int i = 0; i < components.length; i++)
      {
        // Starting only reaches children that are showing; stopping reaches all of them.
        if (start == false || components[i].isShowing()) {
          setState(components[i], start);
        }
      }
    }
  }

  static void setState(Manageable manageable, boolean start)
  {
    if (start)
    {
      try
      {
        // Start failures are logged so the caller continues; exceptions from stop() propagate.
        manageable.start();
      }
      catch (Throwable ex)
      {
        LogManager.getLogger(ComponentActivator.class).error("Error while starting component '" + manageable + "'",
            ex);
      }
    }
    else
    {
      manageable.stop();
    }
  }
  
  /**
   * Method that verifies that the given component, and to some extent also
   * its parents, _really_ is visible. Just like comp1.isVisible() and
   * comp2.isVisible() can return true but still comp1 *isn't* visible
   * (in fact it isn't because comp2 isn't, and comp1 is a child of comp2).
   */
  public static boolean isReallyVisible( Component c )
  {
    // The visible chain must end in a Window. A visible component with no Window ancestor counts
    // as not visible.
    if ( c != null && c.isVisible())
    {
      Container container = c.getParent();

      if (container != null)
      {
        return isReallyVisible(container);
      }

      if (c instanceof java.awt.Window)
      {
        return true;
      }

      return false;
    }
    else
      return false;
  }


  static Enumeration getComponentsRecursively(Component comp)
  {
    Vector components = new Vector();

    collectComponents(components, comp);

    return components.elements();
  }

  static void collectComponents(Vector components, Component comp)
  {
    components.addElement(comp);

    if (comp instanceof Container)
    {
      Component comps[] = ((Container) comp).getComponents();

      for (int i = 0; i < comps.length; i++)
      {
        collectComponents(components, comps[i]);
      }
    }
  }

  /** Create a new ComponentActivator - used for recursively adding the relevant listeners
   *  (which really contain *all* the code!).
   */
  public ComponentActivator(Container rootComp)
  {
    // Only listeners are added. Components already showing are not started until a later show or
    // add event.
    setRecursiveListeners(rootComp, true);
  }
}
