/*
 * Listens for view selections and passes the chosen monitors to a
 * MultiviewMonitorSelectionController. It keeps a copy of the last list it sent, so the same list
 * is not sent twice, and a cleared view sends an empty list only once.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.graphics.ViewSelectionListener;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.util.PureVector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ViewSelectionBasedMultiViewPopulator implements ViewSelectionListener {

	private final ViewSelectionManager manager;
	private final MultiviewMonitorSelectionController output;
	private Collection currentMonitors = new ArrayList();
	
	public ViewSelectionBasedMultiViewPopulator(ViewSelectionManager manager, MultiviewMonitorSelectionController output) {
		this.manager = manager;
		this.output = output;
		manager.addListener(this);
	}

	/**
	 * A selected view must be a Collection of monitors; its contents are copied in iteration order
	 * into a PureVector, and empty-slot nulls are kept.
	 */
	public void selectView(Object o, Object subview) {
		if (o != null) {
			Collection c = (Collection)o;
			if (!c.equals(currentMonitors)) {
				PureVector pv = new PureVector(c.size());
				Iterator i = c.iterator();
				while (i.hasNext()) {
					pv.addElement(i.next());
				}
				output.setMonitors(pv);
				// A copy is kept rather than the collection itself, so the next comparison uses
				// what was actually sent.
				currentMonitors.clear();
				currentMonitors.addAll(c);
			}
		} else {
			if (!currentMonitors.isEmpty()) {
				output.setMonitors(new PureVector());
				currentMonitors.clear();
			}
		}
	}

	public void setViewEnabled(Object o, boolean e) {
		// currently not necessary
	}
}
