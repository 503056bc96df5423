/*
 * Splits the selected monitors into tabs of at most maxItemsPerTab each and registers every tab as
 * a view with the ViewSelectionManager. Whenever the selection or the tab size changes, the old
 * tabs are disabled and a fresh set is built and enabled. Each tab is a list of monitors whose
 * string form is a range label. Empty slots can pad the last tab so it matches the others in size.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.resource.Texts;
import com.obsavio.util.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MultiViewTabSplitter implements MultiMonitorSelectable {

	private final ViewSelectionManager viewSelectionManager;
	private final Texts texts;
	/**
	 * The tabs now enabled on the view manager, kept so setMonitors can disable them before
	 * building new ones.
	 */
	private final List currentTabs = new ArrayList();
	private boolean addEmptySlots = true;
	private int maxItemsPerTab = 16;
	private MultiMonitorSelection selection;
	
	public MultiViewTabSplitter(ViewSelectionManager viewSelectionManager, Texts texts) {
		// The manager must report its views disabled by default, or construction fails with
		// IllegalArgumentException.
		if (!viewSelectionManager.isDefaultDisabled())
			throw new IllegalArgumentException();
		this.viewSelectionManager = viewSelectionManager;
		this.texts = texts;
		// Starts with an empty list selection, so setMaxItemsPerTab works before setSelection is
		// called.
		this.selection = new ListSelection(new ArrayList());
	}

	private final MultiMonitorChangeListener selectionChangeListener = new MultiMonitorChangeListener() {
		public void multiMonitorSelectionChanged(MultiMonitorSelection newSelection) {
			setMonitors(newSelection.getSelectedMonitors());
		}
	};
	
	/**
	 * Moves the change listener from the old selection to the new one and rebuilds the tabs right
	 * away from the new selection's monitors.
	 */
	public void setSelection(MultiMonitorSelection selection) {
		if (this.selection != null) {
			this.selection.removeChangeListener(selectionChangeListener);
		}
		this.selection = selection;
		if (this.selection != null) {
			this.setMonitors(this.selection.getSelectedMonitors());
			selection.addChangeListener(selectionChangeListener);
		}
	}
	
	public int getMaxItemsPerTab() {
		return maxItemsPerTab;
	}

	public void setMaxItemsPerTab(int maxItemsPerTab) {
		if (maxItemsPerTab != this.maxItemsPerTab) {
			this.maxItemsPerTab = maxItemsPerTab;
			setMonitors(selection.getSelectedMonitors());
		}
	}
	
	/**
	 * Hands out monitors in iterator order to consecutive tabs. For example, 20 monitors with 16
	 * per tab give two tabs: the first holds monitors 1 to 16, the second holds monitors 17 to 20
	 * and, with addEmptySlots, 12 nulls that fill it to 16.
	 */
	private void setMonitors(Collection monitors) {
		Iterator it;
		for (it = currentTabs.iterator(); it.hasNext();) {
			SplitTabEntry e = (SplitTabEntry) it.next();
			viewSelectionManager.setViewEnabled(e, false, null);
		}
		currentTabs.clear();
		int monsize = monitors.size();
		int tabcount = MathUtil.ceilDivide(monsize, maxItemsPerTab);
		it = monitors.iterator();
		for (int tab = 0; tab < tabcount; tab++) {
			SplitTabEntry e = new SplitTabEntry(tab);
			// lim is the index of this tab's first monitor in the whole list.
			int lim = tab * maxItemsPerTab;
			for (int i = lim; i < monsize && i < lim + maxItemsPerTab; i++) {
				e.addMonitor((Monitor)it.next());
			}
			if (tab == tabcount - 1 && addEmptySlots) {
				for (int i = monsize; i < tabcount * maxItemsPerTab; i++) {
					e.addMonitor(null);
				}
			}
			currentTabs.add(e);
			viewSelectionManager.setViewEnabled(e, true, null);
		}
	}

	/**
	 * A tab's content is its list of monitors, with null for an empty slot; toString supplies the
	 * tab label.
	 */
	private class SplitTabEntry extends ArrayList {
		private final String desc;

		public SplitTabEntry(int i) {
			super();
			// Labels the tab with its full slot range, such as 17 and 32 for the second tab of 16,
			// even when the last tab holds fewer monitors.
			this.desc = texts.getFormatted("WV_MULTIVIEW_TAB_LABEL",
					new Object[]{new Integer(i * maxItemsPerTab + 1),
								 new Integer((i + 1) * maxItemsPerTab)});
		}
		
		public void addMonitor(Monitor m) {
			add(m);
		}

		public String toString() {
			return desc;
		}
	}
}
