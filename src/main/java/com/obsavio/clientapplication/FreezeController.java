package com.obsavio.clientapplication;

import com.obsavio.abstractgraphics.monitor.AbstractWaveformView;
import com.obsavio.graphics.DisableManager;
import com.obsavio.graphics.ViewSelectionListener;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.monitor.MonitorSelectionListener;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.resource.Texts;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Controller to be used for freezing a waveform panel.
 */
public class FreezeController implements ActionListener,
	ViewSelectionListener, MonitorSelectionListener, ChangeListener
{
    /** Timer that ensures that the waveform panel does not get locked. */
	private final FreezeTimer timer;

	/** Texts */
	private final Texts texts;

	/** Freeze button action command */
	public static final String FREEZE_ACTION_COMMAND = "freeze";

	AbstractWaveformView patientView = null;
	ViewSelectionManager vsManager = null;
	MonitorSelectionManager msManager = null;

	protected Vector modifiableComponents = new Vector();
	protected Vector hideableComponents = new Vector();
	/**
	 * Maps each modifiable button to its text from before the freeze. Unfreeze restores these
	 * texts and empties the map.
	 */
	protected Hashtable tmpButtons = new Hashtable();


	/**
     * Create an instance of this controller.
     */
	public FreezeController(
		AbstractWaveformView patientView,
		MonitorSelectionManager msManager,
		ViewSelectionManager vsManager, Texts texts)
	{
	    // The timeout is in milliseconds, so 60000 means the view unfreezes on its own after 60
	    // seconds unless a later freeze extends it.
	    timer = new FreezeTimer(60000, this);
	    this.texts = texts;
		this.patientView = patientView;
		this.vsManager = vsManager;
		this.msManager = msManager;
	}

	/**
	 * Add a button whose text is changed while the patient view is frozen.
	 */
	public void addModifiableComponent(AbstractButton removeButton)
	{
		modifiableComponents.addElement(removeButton);

		// let the button reflect the current state properly.
		DisableManager.setEnabled(removeButton,this,isGUIEnabled());
	}

	/**
	 * Add a component not visible in non-frozen state to the controller.
	 */
	public void addHideableComponent(Component comp)
	{
		hideableComponents.addElement(comp);
	}

	/**
	 * When the button is pressed.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// Toggles on the view's own frozen state rather than on a local flag, so both stay in
		// step.
		if (patientView.isFrozen()) unfreeze();
		else freeze();
	}

	// interface ViewSelectionListener
	public void setViewEnabled(Object view, boolean enabledFlag)
	{
		// Changing or enabling a view, selecting a monitor, or any observed state change always
		// ends a freeze.
		unfreeze();
	}
	public void selectView(Object view, Object source)
	{
		unfreeze();
	}

	// interface MonitorSelectionListener
	public void selectMonitor(com.obsavio.monitoring.Monitor monitor, boolean scaled, Object source) {
		unfreeze();
	}

	// implements ChangeListener
	// ------------------------------------------------------------------------
	/**
	 *	When the observed state changes.
	 */
	public void stateChanged(ChangeEvent evt)
	{
		unfreeze();
	}

	protected void setGUIEnabled(boolean flag) {
		for (int i=0; i<modifiableComponents.size(); i++)
			DisableManager.setEnabled((AbstractButton)modifiableComponents.elementAt(i),this,flag);
	}

	/**
	 * @return true if the GUI is enabled with the current settings.
	 */
	protected boolean isGUIEnabled() {
		final Object currentView = vsManager.getCurrentView();
		// Buttons are enabled only while a monitor is selected and the current view is
		// "patient-view".
		return msManager.getCurrentMonitor() != null && currentView != null && currentView.equals("patient-view");
	}

	private void refreshGUI() {
		setGUIEnabled(isGUIEnabled());
	}







	/**
	 * Unfreeze the patient view and update the GUI components.
	 */
	public void unfreeze()
	{
		for (int i=0; i<hideableComponents.size(); i++)
			((Component)hideableComponents.elementAt(i)).setVisible(false);

		// Restores the texts saved by freeze. Parents are validated because the new text can
		// change the button's size. When nothing is frozen the map is empty and no text is
		// touched.
		Enumeration keys = tmpButtons.keys();
		while (keys.hasMoreElements())
		{
			AbstractButton b = (AbstractButton)keys.nextElement();
			b.setText(tmpButtons.get(b).toString());
			if (b.getParent() != null) b.getParent().validate();
		}

		// Cleared so that the next freeze records fresh texts.
		tmpButtons.clear();

		for (int i=0; i<modifiableComponents.size(); i++)
		{
			Object o = modifiableComponents.elementAt(i);
			// Toggle buttons are deselected so they no longer show the frozen state.
			if (o instanceof JToggleButton)
				((JToggleButton)o).setSelected(false);
		}

		// Stops any running timeout so a stale timer cannot unfreeze a later freeze.
		timer.interruptTimer();
		patientView.unfreeze();

		// update gui:
		refreshGUI();
	}



	/**
	 * Freeze the patient view and update the GUI components.
	 */
	private void freeze()
	{
		for (int i=0; i < hideableComponents.size(); i++) {
			((Component) hideableComponents.elementAt(i)).setVisible(true);
		}
		patientView.freeze(true);
		for (int i=0; i<modifiableComponents.size(); i++)
		{
			AbstractButton b = (AbstractButton)modifiableComponents.elementAt(i);
			// The original text must be saved before it is replaced, or unfreeze could not restore
			// it.
			tmpButtons.put(b, b.getText());
			b.setText(texts.get("WV_UNFREEZE"));
			if (b.getParent() != null) {
				b.getParent().validate();
			}
		}

		// The first start launches a timer thread. While one is running, start extends its
		// deadline instead.
		timer.start();
	}

}
