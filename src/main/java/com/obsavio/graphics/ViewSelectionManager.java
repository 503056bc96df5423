package com.obsavio.graphics;

import com.obsavio.util.ListenerList;
import com.obsavio.util.PureHashSet;
import com.obsavio.util.PureHashtable;

import java.util.Enumeration;

/**
 * Centralized manager for view changes.
 *
 * This class notifies {@link com.obsavio.graphics.ViewSelectionListener}s when a view selection/deselection changes or when a view
 * is enabled/disabled.
 */
public class ViewSelectionManager
{
	/**
	 * When true, the meaning of disabledOrEnabledViews flips from "disabled" to "enabled".
	 */
	private boolean defaultDisabled;
	private Object defaultView;
	private volatile Object currentView;
	private final ListenerList viewSelectionListeners = new ListenerList();
	/**
	 * Views whose state differs from the default state.
	 */
	private final PureHashSet disabledOrEnabledViews = new PureHashSet();
	private final PureHashtable allViews;
	private PureHashtable viewNames;

	/**
	 * Without a view list, any name is accepted and hasView throws.
	 */
	public ViewSelectionManager()
	{
		allViews = null;
	}

	public ViewSelectionManager(Object[] allViews)
	{
		this.allViews = new PureHashtable();
		for (int i = 0; i < allViews.length; ++i)
		{
			this.allViews.put(allViews[i], allViews[i]);
		}
	}

	public void addListener(ViewSelectionListener l)
	{
		viewSelectionListeners.add(l);
	}

	public void removeListener(ViewSelectionListener l)
	{
		viewSelectionListeners.remove(l);
	}

	public boolean isViewEnabled(Object viewName)
	{
		// the set holds the views whose state differs from the default state
		return !disabledOrEnabledViews.containsKey(viewName) ^ defaultDisabled;
	}

	public void setDefaultView(Object defaultView)
	{
		if (allViews != null && !allViews.containsKey(defaultView))
			throw new IllegalArgumentException("Unknown view '" + defaultView + "'");
		this.defaultView = defaultView;
		// Only selects the default view when nothing is current yet.
		if (currentView == null)
		{
			// just select default view
			selectView(defaultView, null);
		}
	}

	public void setViewEnabled(Object viewName, boolean state, ViewSelectionListener l)
	{
		if (allViews != null && !allViews.containsKey(viewName))
			throw new IllegalArgumentException("Unknown view '" + viewName + "'");
		if (isViewEnabled(viewName) != state)
		{
			if (state)
				doEnable(viewName, true);
			else
			{
				doEnable(viewName, false);
				// Disabling the current view falls back to the default view before listeners hear
				// of the disable. If the default is also disabled, selectView ignores it and the
				// current view stays.
				if (viewName.equals(currentView) && defaultView != null)
					selectView(defaultView, null);
			}
			dispatchViewEnabled(viewName, state, l);
		}
	}

	private void doEnable(Object viewName, boolean state)
	{
		// Remove when the state equals the default. For example, enabling (true) with
		// defaultDisabled false gives true, so the view leaves the set.
		if (state ^ defaultDisabled)
			disabledOrEnabledViews.remove(viewName);
		else
			disabledOrEnabledViews.put(viewName);
	}

	public void selectView(final Object current, Object source)
	{
		if (current != null && allViews != null && !allViews.containsKey(current))
			throw new IllegalArgumentException("Unknown view '" + current + "'");
		// Selecting a disabled view is ignored without error. Null (deselect) is always accepted.
		if (current == null || isViewEnabled(current))
		{
			// Stored before any listener is called, so listeners that ask getCurrentView see the
			// new value.
			currentView = current;
			{
				for (Enumeration e = viewSelectionListeners.elements(); e.hasMoreElements();)
				{
					ViewSelectionListener l = (ViewSelectionListener) e.nextElement();
					if (l != source)
						l.selectView(current, source);
				}
			}
		}
	}

	public boolean hasView(Object viewName) throws IllegalArgumentException
	{
		if (allViews == null)
			throw new IllegalArgumentException();
		return allViews.containsKey(viewName);
	}

	public Object getCurrentView()
	{
		return currentView;
	}

	public Object getDefaultView()
	{
		return defaultView;
	}

	/**
	 * Set the displayed name of a view.
	 * If the view is enabled and the name is different from the previous registered
	 * name (or it was the first added name for this view), then an event (enable then)
	 * is dispatched.
	 *
	 * @param viewName the name of the view
	 * @param name the displayed name of the view
	 * @param source the object that should be skipped during notification
	 */
	public void setViewName(Object viewName, String name, Object source)
	{
		if (viewNames == null)
			viewNames = new PureHashtable();
		if (name == null)
			viewNames.remove(viewName);
		else
		{
			String curr = (String) viewNames.get(viewName);
			boolean enabled = isViewEnabled(viewName);
			// A renamed view is sent as disable then enable, so listeners drop the old name and
			// pick up the new one. Removing a name sends no event.
			if (curr != null)
			{
				if (curr.equals(name))
					return;
				else
				{
					// remove previous name
					if (enabled)
						dispatchViewEnabled(viewName, false, source);
				}
			}
			viewNames.put(viewName, name);
			if (enabled)
				dispatchViewEnabled(viewName, true, source);
		}
	}

	private void dispatchViewEnabled(Object viewName, boolean state, Object source)
	{
		for (Enumeration e = viewSelectionListeners.elements(); e.hasMoreElements();)
		{
			ViewSelectionListener l = (ViewSelectionListener) e.nextElement();
			if (l != source)
				l.setViewEnabled(viewName, state);
		}
	}

	public String getViewName(Object viewName)
	{
		if (viewNames != null)
		{
			String ret = (String) viewNames.get(viewName);
			if (ret != null)
				return ret;
		}
		// Falls back to toString. A null viewName throws NullPointerException here.
		return viewName.toString();
	}

	public void setDefaultDisabled(boolean val)
	{
		// Flips the state of every view at once and sends no events.
		this.defaultDisabled = val;
	}

	public boolean isDefaultDisabled()
	{
		return defaultDisabled;
	}

}
