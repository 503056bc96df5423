/*
 * Shows one component per view in a CardLayout and follows the selection sent by a
 * ViewSelectionManager, which it registers with as a listener. When the selected view has no
 * component yet, it shows a wait cursor. A later addViewComponent for that view reselects it,
 * which shows the card and clears the cursor.
 */
package com.obsavio.graphics;

import com.obsavio.util.PureHashtable;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JPanel;

public class ViewSelectionPanel extends JPanel implements ViewSelectionListener
{
	/**
	 * True while a wait cursor started here is active, so startWait and endWait each run once per
	 * wait.
	 */
	boolean waiting;
	private final ViewSelectionManager viewSelectionManager;
	private Object currentView;
	private final PureHashtable views = new PureHashtable();
	private CardLayout viewsLayout;

	public ViewSelectionPanel(ViewSelectionManager viewSelectionManager)
	{
		this.viewSelectionManager = viewSelectionManager;
		if (viewSelectionManager != null)
			viewSelectionManager.addListener(this);
		viewsLayout = new CardLayout();
		setLayout(viewsLayout);
	}

	public void addViewComponent(String viewName, Component c)
	{
		// Replacing a component removes the old card before adding the new one under the same
		// name.
		Component ret = (Component) views.get(viewName);
		if (c != ret)
		{
			if (ret != null)
			{
				// view already updated; remove old component
				remove(ret);
			}
			views.put(viewName, c);
			add(viewName, c);
			// Reselecting the current view shows its new card and ends any pending wait.
			if (viewName.equals(currentView))
				selectView(viewName, null);
		}
	}

	public void selectView(Object viewName, Object source)
	{
		// Stored even when no component exists yet, so a later addViewComponent can show it.
		currentView = viewName;
		if (viewName != null && views.containsKey(viewName))
		{
			// Card names are the view-name strings given to addViewComponent.
			viewsLayout.show(this, viewName.toString());
			validate();
			if (waiting)
			{
				WaitCursor.endWait(this);
				waiting = false;
			}
		}
		else
		{
			if (!waiting)
				WaitCursor.startWait(this);
			waiting = true;
		}
	}

	public void setViewEnabled(Object viewName, boolean state)
	{
		// no implementation
	}

	public Object getCurrentView()
	{
		return currentView;
	}

	public Enumeration getViewComponents()
	{
		return views.elements();
	}

	public Component getViewComponent(String viewName)
	{
		return (Component) views.get(viewName);
	}

}
