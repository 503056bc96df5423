/*
 * Feeds a waveform component with samples, scale and sweep speed. addListeners subscribes to the
 * scale and unit parameters, applies the configured sweep speed, listens for configuration changes
 * and requests live data; removeListeners undoes each of these. Recordings arriving through
 * handleWaveformData are queued and drained by updateComponent, which also applies any scale
 * stored by parameterValueChanged. In snapshot mode the component gets a data source built from
 * the stored snapshot instead. A changed sweep speed resets the component and sends a new request
 * at the new rate.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableWaveformComponent;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.ScaleSelection;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.monitoring.waveform.PeakPreservingDownsamplingStrategy;
import com.obsavio.monitoring.waveform.SingleWaveformContainer;
import com.obsavio.monitoring.waveform.WaveformListener;
import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.monitoring.waveform.WaveformRecording;
import com.obsavio.monitoring.waveform.WaveformRequest;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.ArrayQueue;
import com.obsavio.util.Configuration;
import com.obsavio.util.Queue;
import com.obsavio.util.QueueFullException;
import com.obsavio.util.Scale;
import com.obsavio.util.ShortArrayUtil;
import com.obsavio.util.ShortArrayWrapper;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.config.ConfigurationListener;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Controller for waveform components. Takes care of listening to waveform, parameter
 * and configuration updates and delivering the related data to the component.
 */
public class WaveformDataController extends AbstractComponentController implements WaveformListener, ConfigurationListener, Subscriber {

	/**
	 * Read once at construction from the "PatientView" configuration section and attached to every
	 * live request.
	 */
	private final int acceptPreBufferMs;
    protected final int waveType;
    protected final ScaleParameter scaleParam;
    protected final UnitParameter unitParam;
    /**
     * Filled by handleWaveformData and drained in deliverWaveData. If put throws
     * QueueFullException, the recording is dropped after its stack trace is printed.
     */
    protected final Queue queue = new ArrayQueue();
    private final String sweepSpeedKey;
    private final Configuration configuration;
    protected final WaveformViewContext context;

    /**
     * Sweep speed in pixels per second; unknown (0) until first set.
     */
    private int pixelsPerSecond;
    /**
     * Written from parameterValueChanged while holding this object's lock, and consumed in
     * updateComponent.
     */
    private volatile Scale newScale;
    
    /**
     * True while a live request is outstanding; setSweepSpeed uses it to decide whether to
     * re-request at a new rate.
     */
    private boolean dataRequested;
    /**
     * Set once any recording has been delivered; after that, reset recordings and sweep speed
     * changes trigger setResetNeeded.
     */
    private boolean dataDelivered;
    /**
     * The recording polled last. It is delivered at the start of the next loop pass, or of the
     * next updateComponent call when a reset stopped the loop.
     */
    private WaveformRecording currentInput;
	
	public WaveformDataController(WaveformViewContext context, int wavetype, ScaleParameter scaleParam, ControllableWaveformComponent component, String sweepSpeedKey) {
		this(context, wavetype, scaleParam, null, component, sweepSpeedKey);
	}

	public WaveformDataController(WaveformViewContext context, int wavetype, ScaleParameter scaleParam, UnitParameter unitParam, ControllableWaveformComponent component, String sweepSpeedKey) {
		super(context, component);

		this.context = context;
		acceptPreBufferMs = context.getConfiguration().getInteger("PatientView", "acceptPreBufferMs");
		this.waveType = wavetype;

		this.scaleParam = scaleParam;
        this.unitParam = unitParam;
        this.sweepSpeedKey = sweepSpeedKey;
        this.configuration = context.getConfiguration();

	}

	protected void addListeners() {
        Subject subject = context.getSubject();
        Enumeration e = getRequiredParameters();
        while (e.hasMoreElements()) {
            subject.subscribe((Parameter) e.nextElement(), this);
        }

        // The sweep speed is applied before requesting, so the first request already carries the
        // configured pixels per second. Because dataRequested is still false at this point,
        // setSweepSpeed does not send a request of its own.
        setSweepSpeed();
        configuration.addConfigurationListener(this, "PatientView", sweepSpeedKey);
        requestWaveData();
	}

	protected void requestWaveData() {
		if (waveType == 0) {
			// wave type 0 is not requested
			return;
		}
		if (!context.isSnapshotMode()) {
			WaveformProvider wfp = context.getWaveformProvider();
			
			dataRequested = true;
			// The subject is cast to Monitor to get its id. The request covers this single wave
			// type at the current pixels per second.
			int monitorId = ((Monitor)context.getSubject()).getMonitorId();
			WaveformRequest request = new WaveformRequest(monitorId,
					new byte[]{(byte)waveType},
					pixelsPerSecond);
			
			request.setAcceptPreBufferMilliseconds(acceptPreBufferMs);
			request.setSampleRateRequirementType(1);
			wfp.setWaveListener(this, request);
			dataRequested = true;
			dataDelivered = false;
		}
		else{
			// No live data is requested in snapshot mode. fireUpdate lets updateComponent install
			// the snapshot data source.
			dataRequested = false;
			fireUpdate();
		}
	}

	protected void unrequestWaveData() {
        dataRequested = false;
        WaveformProvider wfp = context.getWaveformProvider();
		if (wfp != null){           
			wfp.removeWaveListener(this);
		}
	}

	protected void removeListeners() {
	    unrequestWaveData();

	    context.getSubject().unsubscribe(this);

	    configuration.removeConfigurationListener(this);
	}

	public void handleWaveformData(WaveformRecording wfs) {
		// do nothing in snapshot mode. We dont want to draw new samples.
		if(!context.isSnapshotMode()){			
			try {
				// fireUpdate runs only after the put succeeds, so a dropped recording triggers no
				// update.
				queue.put(wfs);
				fireUpdate();
				
			} catch (QueueFullException e) {
			    e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Applies snapshot mode and a changed scale to the component, then either
	 * sets the snapshot data source or delivers the queued waveform data. */
    public synchronized void updateComponent() {
        boolean snapshotMode = context.isSnapshotMode();
        ((ControllableWaveformComponent)component).setSnapshot(snapshotMode);
        // The pending scale is applied once and then cleared, so later updates do not reapply it.
        if (newScale != null) {
        	((LayoutableWaveformComponent)component).setScale(newScale);
            newScale = null;
        }

        if (snapshotMode) {
        	SingleWaveformContainer snapshotWave = context.getSnapshot().
        	getWaveData(waveType);
            if (snapshotWave != null) {
                PeakPreservingDownsamplingStrategy strategy = new PeakPreservingDownsamplingStrategy();
                LayoutableWaveformComponent layout = (LayoutableWaveformComponent)component;
                layout.setDataSource(new SnapshotWaveDataSource(layout, snapshotWave, strategy));
            }
        } else {
        	deliverWaveData();
        }
	}

	
    private void deliverWaveData() {
        // Example: with the queue holding A and then reset recording B, the first pass polls A,
        // the next pass delivers A and polls B, and because data was delivered the component is
        // flagged for reset and the method returns with B held. The next call delivers B. A reset
        // recording that arrives before any delivery is not held back.
        do {
            if (currentInput != null) {
            	dataDelivered = true;
            	//if waveform contains this wave, deliver data
            	SingleWaveformContainer waveData = currentInput.getWaveData(waveType);
                if (waveData != null) {
                    deliverWaveData(waveData);
                }
            }
            currentInput = (WaveformRecording) queue.poll();
            //On a reset recording, stop here and let the component reset first.
            if (dataDelivered && currentInput != null && currentInput.isReset()) {
               ( (ControllableWaveformComponent) component).setResetNeeded();
                return;
            }
        } while (currentInput != null);

    }
	
    /**
     * Delivers all data chunks of the given container to the component.
     */
    protected void deliverWaveData(SingleWaveformContainer data) {
		// Every wrapped chunk is pushed in array order.
		ShortArrayWrapper[] swab = data.getData();

		for (int i = 0; i < swab.length; i++) {
			deliverWaveData(swab[i].getData(), swab[i].getOffset(), swab[i]
					.getCount());
		}

	}

	/**
	 * Makes sure all data deliveries here to lower level components with a
	 * correct index and number of data elements.
	 */
	protected void deliverWaveData(short[] data, int offset, int samples) {
		short[] theData;
		// A chunk that fills its whole array is passed as is. Any other chunk is copied through
		// ShortArrayUtil.subArray using its offset and count.
		if( samples == data.length ){
			theData = data;
		}
		else{
			theData = ShortArrayUtil.subArray(data, offset, samples);
		}

		((LayoutableWaveformComponent)component).pushUnscaledData(theData);
		
	}

    protected Enumeration getRequiredParameters() {
        if (unitParam == null) {
            return new UnaryEnumeration(scaleParam);
        } else {
            return new ArrayEnumeration(scaleParam, unitParam);
        }
    }
    
    
	private float getPixelsPerMillimeter() {
		return context.getGraphicsEnvironment().getPixelsPerMillimeter();
	}

    /**
     * A positive "fixedPPS" setting overrides the computed value. Otherwise millimetres per second
     * from sweepSpeedKey are multiplied by pixels per millimetre and rounded; for example, 25 ×
     * 4.0 gives 100. Nothing happens unless the value differs from the current one.
     */
    private void setSweepSpeed() {
    	int newPps = configuration.getInteger("PatientView", "fixedPPS");
    	if( newPps <= 0 ){
    		newPps = (int)Math.round(configuration.getDouble("PatientView", sweepSpeedKey) * getPixelsPerMillimeter());
    	}
    	if( newPps != pixelsPerSecond ){    		
    		pixelsPerSecond = newPps;
    		((ControllableWaveformComponent) component).setPixelsPerSecond(pixelsPerSecond);
    		if (dataDelivered) {
				//notify parser that the sweepspeed has changed.
    			((ControllableWaveformComponent) component).setResetNeeded();
            }
    		if (dataRequested) {
    			//resend a request with new sample rate
    			requestWaveData();
    		}
    	}

    }
    

    /**
     * Synchronized, as the sweep speed is also used while updating the component.
     */
    public synchronized void configurationChanged(String section, Hashtable changedSettings) {
    	//only acts on sweep speed change
    	setSweepSpeed();
    }

	/**
	 * Removed settings are ignored; the sweep speed keeps its last value.
	 */
	public void configurationSettingsRemoved(String section, Vector removedSettings) {
	}

	/**
	 * Whichever parameter changed, the scale is recomputed from both parameters. When the subject
	 * has no selection, no scale is stored and no update is fired.
	 */
	public void parameterValueChanged(Subject s, Parameter param) {
        Subject subject = context.getSubject();
        ScaleSelection sel = scaleParam.getScaleSelection(subject);
        if (sel != null) {
            // Locks on the same monitor as updateComponent, which reads and clears newScale.
            synchronized (this) {
                if (unitParam != null) {
                    newScale = sel.getScale(unitParam.getUnit(subject));
                } else {
                    newScale = sel.getDefaultScale();
                }
            }
            fireUpdate();
        }
    }

	
	
}
