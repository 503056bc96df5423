package com.obsavio.graphics.monitor;

import com.obsavio.graphics.EventQueueTool;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.ListenerList;
import com.obsavio.util.Manageable;
import com.obsavio.util.PureHashSet;
import com.obsavio.util.config.ConfigurationListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.ListModel;
import javax.swing.MutableComboBoxModel;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base class for page selection models.
 */
public abstract class PageSelectionModel extends AbstractListModel 
	implements ComboBoxModel, MutableComboBoxModel, SingleSelectionModel, 
		ListModel, Manageable, ConfigurationListener {

	/**
	 * Moves one page. At either end the move is ignored; there is no wrap-around.
	 */
	public final ActionListener nextPageAction =
		new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveSelection(+1);
			}
		};

	public final ActionListener previousPageAction =
		new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveSelection(-1);
			}
		};
	
	protected final Configuration configuration;
	protected final Configuration defaults;

	// INSTANCE FIELDS
	private Vector contents = new Vector();
	private ListenerList changeListeners = new ListenerList();
	/**
	 * -1 means nothing is selected.
	 */
	private int selectedIndex = -1;
	/**
	 * True from init's fallback to index 0 until the following dispatch has notified its
	 * listeners. This lets listeners tell an automatic selection apart from a chosen one.
	 */
	private boolean justInitialized = false;
	private boolean running;
	protected final String context;
	private final String completePrefix;
	private boolean showEmptyPages = true;
	private Page suggestedPage; // Page to select once it is present in the list.
	
	protected final Texts texts;
    
	// CONSTRUCTORS
	
	/**
	 * Creates a page selection model.
	 * @param	configuration	Application configuration
	 * @param	defaults		Application default configuration
	 * @param	context			Configuration context where page settings are kept
	 * @param	prefix			Prefix before page parameter [prefix]_PAGE[pageNumber]
	 * @param	texts			Texts instance
	 */
	public PageSelectionModel (Configuration configuration,
							   Configuration defaults, 
							   String context,
							   String prefix,
							   Texts texts) {
		this.texts = texts;
	
		this.context = context;
		// Keys are built as prefix + "_PAGE" + number; for example, prefix "X" and page 3 give
		// "X_PAGE3".
		this.completePrefix = prefix + "_PAGE";
		this.configuration = configuration;
		this.defaults = defaults;
	}

	// CONFIGURATION CHANGE

	public void configurationChanged(final String context,
									 final Hashtable newValues) {
		// newValues is not inspected; the whole page list is rebuilt on the event queue.
		EventQueueTool.invokeLater(
			new Runnable() {
				public void run() {
					checkConfigChanges(context, newValues);
				}
			});
   	}

	public void configurationSettingsRemoved(final String context,
											 final Vector keys) {
		// not supported
	}

	// PAGE HANDLING
	
	/**
	 * After page list initialization, add static pages.
	 * Default implementation does nothing.
	 */
	protected void addStaticPages() {
		// to be implemented in subtypes
	}
	
	/**
	 * Create a configurable page.
	 * @param	context			Context where configuration setting is stored
	 * @param	key				Configuration setting key
	 * @param	pageNumber		Page number (1...20)
	 * @return					Configurable page instance
	 */
	protected abstract ConfigurablePage createPage(String context, String key,
												   int pageNumber);

	/**
	 * Rebuilds the page list on configuration changes.
	 */
	private void checkConfigChanges(String context, Hashtable newValues) {
		init();
	}
	
	private boolean changedPageFound(String context, PureHashSet changedPages, 
			String key, ConfigurablePage page) {
		return !changedPages.containsKey(page) &&
        			page.getContext().equals(context) &&
					page.hasKey(key);
	}

	/**
	 * Initiates selection model, and fills it with components configured
	 * for this controller.
	 */
	public final void init() {
		// The selection is restored by index, not by page. If pages are inserted or removed before
		// it, a different page ends up selected.
		synchronized (this) {
			
			// Clear and add all static elements
			int selectedIndex = getSelectedIndex();
			removeAllElements();
			addStaticPages();

			try {
				Properties properties = configuration.getProperties(context);
			
				// Add new pages.
				for (int pageNbr = getSize() + 1;
						pageNbr <= 20; pageNbr++) {
					String key = completePrefix + pageNbr;
					if (properties.containsKey(key)) {
						ConfigurablePage page = 
							createPage(context, key, pageNbr);
						if (showEmptyPages || !page.isEmpty()) {
							addElement(page);
							if (suggestedPage != null &&
									suggestedPage.equals(page)) {
								// The page just appended is the last element. A suggested page
								// overrides the restored index.
								selectedIndex = getSize() - 1;
							}	
						}
					}
				}
				// Reset selection to previously selected index.
				if (selectedIndex >= 0 && selectedIndex < getSize()) {
					setSelectedIndex(selectedIndex, false);
				} else {
					justInitialized	= true;
					// Index 0 is set even for an empty list; getSelectedItem then returns null.
					setSelectedIndex(0, false);
				}

			} catch (MissingResourceException mre) {
				// No configuration settings found.
			}
		}

		// Dispatched outside the lock, and always, even when the selection did not change.
		dispatchSelection();
	}
	
	// MANAGEABLE IMPLEMENTATION
	
	/**
	 * Removes change listener from configuration component
	 */
	public synchronized void stop() {
		if (running) {
			configuration.removeConfigurationListener(this);
			running = false;
		}
	}

	/**
	 * Adds change listener to configuration component.
	 * Initialize class when started.
	 */
	public synchronized void start() {
		if (!running) {
			configuration.addConfigurationListener(this, context);
		    init();
			running = true;
		}
	}
	
	public synchronized boolean isRunning() {
		return running;
	}
	
	// COMBO BOX MODEL METHODS
	
	public synchronized Object getSelectedItem() {
		// The index can be 0 on an empty list, or stale, so it is bounds-checked.
		if (selectedIndex >= 0 && selectedIndex < getSize()) {
			return getElementAt(selectedIndex);
		} else {
		 	return null;
		}
	}
	
	/**
	 * Set the page in the model.
	 * @param object page to select; a page not present in the model is
	 *               remembered and selected after the next init
	 */
	public void setSelectedItem(Object object) {
		// Matching uses equals. An unknown Page is kept as the suggestion and is not dispatched
		// now; an unknown non-Page is ignored.
		boolean selectionDone = false;
		boolean found = false;
		synchronized (this) {
			for (int i = 0; i < getSize(); i++) {
				if (getElementAt(i).equals(object)) {
					selectionDone = setSelectedIndex(i, false);
					found = true;
					break;
				}	
			}
			if (!found && object instanceof Page) {
				// The object was not present in page model,
				// make selection after init 
				suggestedPage = (Page) object;
			}
		}
		if (selectionDone) {
			dispatchSelection();
		}
	}
	
	// SINGLE SELECTION MODEL METHODS
	
	public void setSelectedIndex(int index) {
		boolean indexChanged;
		synchronized (this) {
			indexChanged = setSelectedIndex(index, false);
		}
		if (indexChanged) {
			dispatchSelection();
		}
	}

	private boolean setSelectedIndex(int index, boolean redispatch) {
		// Any explicit selection discards a pending suggested page.
		suggestedPage = null;

		// redispatch true reports a change even when the index is the same.
		if (index == selectedIndex && !redispatch) {
			return false;
		} else {
			selectedIndex = index;
			return true;
		}
	}

	public void dispatchSelection() {
		// Dispatch change event to listeners
		Enumeration enumeration = changeListeners.elements();
		while (enumeration.hasMoreElements()) {
			((ChangeListener) enumeration.nextElement()).stateChanged(
				new ChangeEvent(this));
		}
		// Index range -1..-1 is the combo box convention for "selection changed".
		fireContentsChanged(this, -1 , -1);
		synchronized (this) {
			// Cleared only after the listeners have run, so they still see the init flag during
			// this dispatch.
			justInitialized = false;
		}		
	}
		
	public synchronized int getSelectedIndex() {
		return selectedIndex;
	}

	public void addChangeListener(ChangeListener changeListener) {
		changeListeners.add(changeListener);
	}

	public void removeChangeListener(ChangeListener changeListener) {
		changeListeners.remove(changeListener);
	}
	
	public synchronized boolean isSelected() {
		return selectedIndex >= 0; 
	}

	public synchronized void clearSelection() {
		setSelectedIndex(-1);
	}

	// LIST MODEL METHODS

	public synchronized int getSize() {
		return contents.size();
	}

	public synchronized Object getElementAt(int index) {
		return contents.elementAt(index);
	}
	
	// MUTABLE LIST MODEL METHODS

	public synchronized void addElement(Object obj) {
		contents.addElement(obj);
		int index = getSize() - 1;
		fireIntervalAdded(this, index, index);
	}
	
	public synchronized void removeElement(Object obj) {
		int index = contents.indexOf(obj);
		if (index >= 0) {
			contents.removeElement(obj);
			fireIntervalRemoved(this, index, index);
		}
	}
	
	public synchronized void insertElementAt(Object obj, int index) {
		contents.insertElementAt(obj, index);
		fireIntervalAdded(this, index, index);
	}
	
	public synchronized void removeElementAt(int index) {
		contents.removeElementAt(index);
		fireIntervalRemoved(this, index, index);
	}
	
	public synchronized void removeAllElements() {
		int size = getSize();
		// An empty list fires no event.
		if (size > 0) {
			contents.removeAllElements();
			fireIntervalRemoved(this, 0, size - 1);
		}
	}
	
	// ACTIONS
	
	private synchronized void moveSelection(int delta) {
		int newIndex = getSelectedIndex() + delta;
		if (newIndex >= 0 && newIndex < getSize()) {
			setSelectedIndex(newIndex);
		}
	}

	// SETTINGS HANDLING
	
	public synchronized void setShowEmptyPages(boolean showEmptyPages) {
		this.showEmptyPages = showEmptyPages;
	}
	
	protected synchronized boolean isJustInitialized() {
		return justInitialized;
	}
	
}
