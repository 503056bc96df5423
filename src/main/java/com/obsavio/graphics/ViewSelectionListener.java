package com.obsavio.graphics;

/**
 * Receives view selection and enable events from a ViewSelectionManager. The manager never
 * notifies the listener passed as source.
 */
public interface ViewSelectionListener
{
	/**
	 * Callback to select a view.
	 * <code>current</code> may be <code>null</code> to deselect a view (but generally the
	 * default view will be selected after this).
	 *
	 * @param current the name of the new current view; may be <code>null</code>
	 * to deselect a view.
	 */
	void selectView(Object current, Object source);

	/**
	 * Callback to enable the given view.
	 * When there is no global availability status for a view (i.e. if another listener
	 * still prevents a view from becoming available even after a call to this method
	 * with <code>state</code> being <tt>true</tt>), the call to this method only
	 * has meaning for this specific listener. The global status of a view, i.e.
	 * whether is considered valid and available, is defined by the return value of
	 * {@link ViewSelectionManager#isViewEnabled(Object)}.
	 * @param viewName the name of the affected view
	 * @param state whether the view is enabled (true) or disabled (false) with respect
	 * to the calling listener
	 */
	void setViewEnabled(Object viewName, boolean state);

}
