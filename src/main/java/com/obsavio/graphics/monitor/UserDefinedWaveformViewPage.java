/*
 * A user-editable waveform view page whose waveform and number-field lists live in the
 * configuration under the page key plus _WAVEFORMS and _NUMBERFIELDS. Each read turns the stored
 * Integer vectors into short arrays on a new ScreenConfig. The owning selection model then turns
 * that ScreenConfig into a component spec together with its selected monitor.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.ScreenConfig;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.RuntimeExceptionWrapper;
import com.obsavio.util.ShortArrayUtil;
import com.obsavio.util.config.ConfigurationException;

import java.util.MissingResourceException;
import java.util.Vector;

public class UserDefinedWaveformViewPage extends AbstractConfigurablePage implements WaveformViewPage  {


	private final WaveformViewPageSelectionModel selectionModel;
	private final String waveformsKey;
	private final String numberFieldsKey;


	public UserDefinedWaveformViewPage(
		Configuration configuration, 
		Configuration defaults, 
		String context, 
		String absoluteKey,
		int pageNumber, 
		Texts texts,
		WaveformViewPageSelectionModel selectionModel) {
		super(configuration,defaults,context,absoluteKey, pageNumber,texts);
		waveformsKey = new StringBuffer().append(absoluteKey).append("_WAVEFORMS").toString();
		numberFieldsKey = new StringBuffer().append(absoluteKey).append("_NUMBERFIELDS").toString();
		this.selectionModel = selectionModel;
	}

	public ScreenConfig getScreenConfig() {
		return getScreenConfig(configuration);
	}

	public ScreenConfig getDefaultScreenConfig() {
		return getScreenConfig(defaults);
	}
	
	public ComponentSpec getScreenSpec() {
		return selectionModel.createComponentSpec(this,getScreenConfig());
	}

	private ScreenConfig getScreenConfig(Configuration configuration) {
		try {
				ScreenConfig sc = new ScreenConfig();
				// Each list is optional: a missing key leaves that part of the ScreenConfig unset
				// instead of failing the whole read.
				try {
					sc.setWaveforms(
						ShortArrayUtil.toShortArray(
							configuration.getVector(context,waveformsKey,Integer.class)));
				}
				catch (MissingResourceException ex) {
				}
				try {
					sc.setNumberFields(
						ShortArrayUtil.toShortArray(
							configuration.getVector(context,numberFieldsKey,Integer.class)));
				}
				catch (MissingResourceException ex) {
				}
				// Marked user-defined whichever lists were found.
				sc.setUserDefined(true);
				return sc;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (Exception ex) {
			throw new RuntimeExceptionWrapper(ex);
		}
	}
	
	/**
	 * Reads the live configuration on each call. The page is empty only when the screen config
	 * reports neither number fields nor waveforms.
	 */
	public boolean isEmpty() {
		ScreenConfig sc = getScreenConfig();
		return !sc.hasNumberFields() && !sc.hasWaveforms();
	}

	public void setNumberFields(Vector v) throws ConfigurationException {
		configuration.setObject(context, numberFieldsKey, v);
	}

	public void setWaveforms(Vector v) throws ConfigurationException {
		configuration.setObject(context, waveformsKey, v);
	}

	
	/**
	 * Deletes this page's three entries from the live configuration.
	 */
	public void applyDefaults() throws ConfigurationException {
		configuration.remove(context, nameKey);
		configuration.remove(context, waveformsKey);
		configuration.remove(context, numberFieldsKey);
	}

	public boolean hasKey(String k) {
		return 
			nameKey.equals(k) || 
			waveformsKey.equals(k) ||
			numberFieldsKey.equals(k);
	}

	public Monitor getMonitor() {
		return null; //user defined never refer to specific monitor
	}

}
