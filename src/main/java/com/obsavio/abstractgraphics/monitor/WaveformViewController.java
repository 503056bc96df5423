/*
 * Builds and drives the component tree of a waveform screen and the controllers attached to its
 * components. select stores a subject and a screen spec, and restarts the controller if it is
 * running. doStart applies the spec to the main container, during which specs register controllers
 * per component, and then starts them all; doStop empties the container, then stops and drops
 * every controller. Controllers are started and stopped inside a transaction when a
 * TransactionController is given. Freezing either stops the waveform controllers or swaps in a
 * recorded snapshot, and changed controllers queue themselves so that updateComponent can push
 * their changes into the components.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.ImageCachingRenderable;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsEnvironment;
import com.obsavio.abstractgraphics.renderablecomponent.RenderableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.RenderableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.RenderableWaveformComponent;
import com.obsavio.graphics.monitor.MonitorColorMapping;
import com.obsavio.graphics.monitor.MonitorColors;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.monitoring.waveform.WaveformRecording;
import com.obsavio.resource.Texts;
import com.obsavio.util.AbstractManageableObject;
import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;
import com.obsavio.util.Manageable;
import com.obsavio.util.RuntimeExceptionWrapper;
import com.obsavio.util.TransactionController;
import com.obsavio.util.parameter.Subject;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WaveformViewController extends AbstractManageableObject implements WaveformViewContext {

	private Texts texts;
	private volatile Subject subject;
	private volatile ComponentSpec screenSpec;
	private volatile WaveformRecording snapshot;

	private LayoutFactory layoutFactory;
	private final PatientSecurityPolicy patientSecurityPolicy;
	private final ControllerFactory controllerFactory;
	private final GraphicsEnvironment graphicsEnvironment;
	private final WaveformProvider waveformProvider;
	private final Configuration configuration;

	/**
	 * Maps each component to the list of controllers registered for it; the components themselves
	 * are the keys.
	 */
	private final Hashtable controllers = new Hashtable();
	/**
	 * Queue of controllers awaiting updateComponent, without duplicates. It also serves as the
	 * lock when other methods read the controller table or the component tree.
	 */
	private final List changedControllers = new ArrayList();
	private final ControllableContainer mainComponent;
	private final TransactionController transactionController;
	private final MonitorColorMapping colorMapping;
	
	public WaveformViewController(WaveformProvider waveformProvider, LayoutFactory layoutFactory, ControllerFactory controllerFactory,
			GraphicsEnvironment graphicsEnvironment, Configuration configuration, PatientSecurityPolicy patientSecurityPolicy) {
		// A null transaction controller means starting and stopping run without transactions.
		this(waveformProvider, layoutFactory, controllerFactory, graphicsEnvironment, configuration, null, patientSecurityPolicy);
	}
	
	public WaveformViewController(WaveformProvider waveformProvider, LayoutFactory layoutFactory, ControllerFactory controllerFactory,
			GraphicsEnvironment graphicsEnvironment, Configuration configuration, TransactionController transactionController, PatientSecurityPolicy patientSecurityPolicy) {
		this.colorMapping = new MonitorColors();
		this.layoutFactory = layoutFactory;
		this.controllerFactory = controllerFactory;
		this.graphicsEnvironment = graphicsEnvironment;
		this.configuration = configuration;
		this.transactionController = transactionController;
		this.patientSecurityPolicy = patientSecurityPolicy;
		this.mainComponent = (ControllableContainer) graphicsEnvironment.getComponentFactory().createContainer();

		this.waveformProvider = waveformProvider;

	}

	public synchronized void select(Subject subject, ComponentSpec screenSpec) throws Exception {
		// Clears the cached texts so that getTexts loads them again on its next call.
		this.texts = null;

		// Only a running controller is restarted; otherwise the new subject and spec wait for the
		// next start.
		boolean running = isRunning();
		if (running)
			stop();
		this.subject = subject;
		this.screenSpec = screenSpec;
		if (running)
			start();

	}

	private void deactivate() {
		if (transactionController != null)
			transactionController.startTransaction();
		try {
			for (Enumeration e = controllers.elements(); e.hasMoreElements();) {
				List list = (List) e.nextElement();
				stopControllers(list);
			}
			// Clearing the table after stopping means a later activate sees only controllers
			// registered anew by applyScreenConfig.
			controllers.clear();
		} finally {
			if (transactionController != null)
				transactionController.finishTransaction();
		}
	}

	private void stopControllers(List list) {
		if (list == null)
			return;

		for (Iterator i = list.iterator(); i.hasNext();) {
			Object controller = i.next();
			if (controller instanceof Manageable)
				((Manageable) controller).stop();
		}
	}

	private List getControllers(ControllableComponent comp) {
		return (List) controllers.get(comp);
	}

	/**
	 * Any exception from a controller's start propagates after the transaction has been finished.
	 */
	private void activate() throws Throwable {
		if (transactionController != null)
			transactionController.startTransaction();
		try {
			for (Enumeration e = controllers.elements(); e.hasMoreElements();) {
				List list = (List) e.nextElement();
				for (Iterator i = list.iterator(); i.hasNext();) {
					Object controller = i.next();
					if (controller instanceof Manageable) {
						((Manageable) controller).start();
					}
				}
			}

		} finally {
			if (transactionController != null)
				transactionController.finishTransaction();
		}
	}

	/**
	 * Uses the keys of the controller table, so only waveform components that have at least one
	 * registered controller are returned.
	 */
	public Iterator getWaveformComponents() {
		List result = new ArrayList();
		for (Enumeration keys = controllers.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			if (key instanceof RenderableWaveformComponent)
				result.add(key);
		}
		return result.iterator();
	}

	/**
	 * Stops each waveform component's controllers but keeps them registered; unfreezeWaves later
	 * rebuilds everything through select.
	 */
	public void freezeWaves(boolean showFreezeInfo) {
		Iterator comps;
		synchronized (changedControllers) {
			comps = getWaveformComponents();
		}
		while (comps.hasNext()) {
			ControllableWaveformComponent comp = (ControllableWaveformComponent) comps.next();
			comp.freeze();
			stopControllers(getControllers(comp));
		}
		
		if (showFreezeInfo)
			setWaveformsFrozenText();
	}

	public void freezeWaves(boolean showFreezeInfo, WaveformRecording recording) {
		// recording must be non-null. The same recording end time as the current snapshot skips
		// all work, so repeated calls with one recording fire no second update.
		if (snapshot == null || snapshot.getEndTime() != recording.getEndTime()) {
			this.snapshot = recording;

			Hashtable cp;

			synchronized (changedControllers) {
				// Copies the table under the lock so that the controllers are updated outside it.
				cp = new Hashtable(controllers);
			}
			
			for (Enumeration e = cp.elements(); e.hasMoreElements();) {
				List list = (List) e.nextElement();
				for (Iterator i = list.iterator(); i.hasNext();) {
					Object controller = i.next();
					if (controller instanceof WaveformDataController) {
						((WaveformDataController) controller).fireUpdate();
					}
				}
			}

			if (showFreezeInfo)
				setWaveformsFrozenText();
		}
	}

	// Returns the second component of the first container that holds waveform components.
	private ControllableWaveformComponent findSecondWaveformComponent(RenderableContainer container) {
		for (int i = 0, count = container.getComponentCount(); i < count; i++) {
			RenderableComponent component = container.getComponent(i);
			if (component instanceof RenderableWaveformComponent)
				return (ControllableWaveformComponent) container.getComponent(count > 1 ? 1 : 0);
			if (component instanceof RenderableContainer) {
				ControllableWaveformComponent result = findSecondWaveformComponent((RenderableContainer) component);
				if (result != null)
					return result;
			}
		}
		return null;
	}
	private void setWaveformsFrozenText() {
		ControllableWaveformComponent comp = null;
		synchronized (changedControllers) {
			comp = findSecondWaveformComponent(mainComponent);
		}
		if (comp != null) {
			WaveformBackgroundHelper bgHelper = null;
			RenderableContainer cont = (RenderableContainer) comp.getParent();
			// Takes index 1 again from the parent, or 0 when the parent has only one child, so the
			// message goes on the same slot that findSecondWaveformComponent picks.
			int i = cont.getComponentCount() > 1 ? 1 : 0; 
			comp = (ControllableWaveformComponent) cont.getComponent(i);
			GraphicsRenderable wfbg = comp.getBackgroundImage();
			if (wfbg != null) {
				// Unwraps the caching wrapper to reach the renderer that can hold the permanent
				// message.
				if (wfbg instanceof ImageCachingRenderable)
					wfbg = ((ImageCachingRenderable) wfbg).getGenerator();
				if (wfbg instanceof WaveformBackgroundHelper)
					((WaveformBackgroundHelper) wfbg).setPermanentMessage(getTexts().get("WV_WAVEFORMS_FROZEN"));
		
			}
		}
	
	}	

	public void unfreezeWaves() {
		// The snapshot is cleared before select, so the rebuilt components do not see snapshot
		// mode.
		snapshot = null;
		try {
			select(subject, screenSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public WaveformRecording getSnapshot() {
		return snapshot;
	}
	
	public boolean isSnapshotMode() {
		return getSnapshot() != null;
	}	

	private void applyScreenConfig() {
		// Without a spec the container is left as it is.
		if (screenSpec == null)
			return;
		// Empties the container before the spec fills it again.
		mainComponent.reset();
		screenSpec.apply(this, mainComponent);
	}

	/**
	 * Registering while running starts the controller at once. A start error is only logged, and
	 * the controller stays in the list.
	 */
	public void registerController(Object controller, ControllableComponent component) {
		if (controller == null)
			return;

		List list = getControllers(component);
		if (list == null) {
			list = new ArrayList();
			controllers.put(component, list);
		}

		list.add(controller);

		if (isRunning()) {
			if (controller instanceof Manageable) {
				try {
					((Manageable) controller).start();
				} catch (Exception e) {
					LogManager.getLogger(this).error("Error while starting controller " + controller, e);
				}
			}
		}
		
	}

	/**
	 * Walks the container tree depth-first, so controllers of nested components are stopped and
	 * removed as well.
	 */
	public void deregisterControllers(ControllableComponent component) {
		stopControllers(getControllers(component));
		controllers.remove(component);

		if (component instanceof RenderableContainer) {
			RenderableContainer cont = (RenderableContainer) component;
			for (int i = 0, count = cont.getComponentCount(); i < count; i++) {
				deregisterControllers((ControllableComponent) cont.getComponent(i));
			}
		}
	}

	public RenderableComponent getMainComponent() {
		return mainComponent;
	}

	public Subject getSubject() {
		return subject;
	}

	public synchronized LayoutFactory getLayoutFactory() {
		return layoutFactory;
	}

	public WaveformProvider getWaveformProvider() {
		return waveformProvider;
	}

	public ControllerFactory getControllerFactory() {
		return controllerFactory;
	}

	protected void doStop() {
		if (mainComponent != null)
			mainComponent.removeAll();
		deactivate();
	}

	protected void doStart() {
		// Without a subject nothing is built and no controller is started.
		if (subject == null)
			return;
		applyScreenConfig();
		try {
			activate();
		} catch (Throwable e) {
			LogManager.getLogger(this).error(e);
			// On failure, stop tears down whatever was built, and the error is then rethrown
			// wrapped.
			stop();
			throw new RuntimeExceptionWrapper(e);
		}
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public synchronized void setLayoutFactory(LayoutFactory layoutFactory) {
		this.layoutFactory = layoutFactory;
	}

	public GraphicsEnvironment getGraphicsEnvironment() {
		return graphicsEnvironment;
	}
	
	public synchronized Texts getTexts() {
		if (texts == null)
			texts = Texts.getTexts(configuration);
		return texts;
	}

	public void updateComponent() {
		// The second pass handles any controller queued while the first pass ran; anything queued
		// after that waits for the next call.
		updateChangedControllers();
		updateChangedControllers();
	}

	public void controllerChanged(ComponentController controller) {
		synchronized (changedControllers) {
			if (!changedControllers.contains(controller))
				changedControllers.add(controller);
		}
	}

	public MonitorColorMapping getColorMapping() {
		return colorMapping;
	}

	public PatientSecurityPolicy getPatientSecurityPolicy() {
		return patientSecurityPolicy;
	}	

	private void updateChangedControllers() {
		// Copies and clears the queue under the lock, then notifies outside it, so
		// controllerChanged calls made during the updates land in the emptied list.
		List toNotify = new ArrayList();
		synchronized (changedControllers) {
			toNotify.addAll(changedControllers);
			changedControllers.clear();
		}
		for (Iterator i = toNotify.iterator(); i.hasNext();) {
			ComponentController cc = (ComponentController) i.next();
			cc.updateComponent();
		}
	}
	
}
