/*
 * Mirrors page selection from one model to another. The constructor registers this object as a
 * change listener on the source, and each change copies the source's selected page to the target.
 */
package com.obsavio.graphics.monitor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Synchronizes selection between two page selection models.
 */
public class PageSelectionModelSync implements ChangeListener {
	
	private final PageSelectionModel from;
	private final PageSelectionModel to;
	
	public PageSelectionModelSync(PageSelectionModel from, 
							   	  PageSelectionModel to) {
		this.from = from;
		this.to = to;
		from.addChangeListener(this);
	}
	
	public void stateChanged(ChangeEvent changeEvent) {
		// This skips the dispatch that follows initialization, so the source's default first-page
		// selection does not overwrite the target.
		if (!from.isJustInitialized()) {
			Object page = from.getSelectedItem();
			to.setSelectedItem(page);
		}
	}
}
