/*
 * Fills a given container with a fixed twelve-lead ECG view. The view has an optional top bar from
 * DatexWaveformViewSpec, then a wave area split into left and right vertical columns of six
 * Wave12LeadECG fields each, then a digit panel holding the NumHRECG and NumSTECG number fields.
 * Each child is built through the context's component factory or a field spec's createComponent,
 * and is given a style key.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.monitor.numberfield.NumHRECG;
import com.obsavio.abstractgraphics.monitor.numberfield.NumSTECG;
import com.obsavio.abstractgraphics.monitor.waveformfield.Wave12LeadECG;
import com.obsavio.abstractgraphics.renderablecomponent.ComponentFactory;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;

public class ECGScreenSpec extends ContainerSpec
{

    public void apply(ComponentCreationContext context, ControllableComponent component)
    {
	component.setStyle("waveformview-12lead");
	ComponentFactory cf = context.getGraphicsEnvironment().getComponentFactory();
	// The component passed in must be a container, or this cast fails. The factory containers
	// below are likewise cast to LayoutableContainer.
	final ControllableContainer container = (ControllableContainer) component;
	// A null top container is skipped, and the view then starts with the wave area.
	LayoutableContainer topCpm = DatexWaveformViewSpec.createTopContainer(context);
	if (topCpm != null)
	{
	    container.add(topCpm);
	}
	final ControllableContainer waveformspace = (LayoutableContainer) cf.createContainer();
	waveformspace.setStyle("waveformview-12lead.wavecontainer");

	final ControllableContainer digitpanel = (LayoutableContainer) cf.createContainer();
	digitpanel.setStyle("waveformview-12lead.digitcontainer");

	final LayoutableContainer leftWaveformspace = (LayoutableContainer) cf.createContainer();
	leftWaveformspace.setStyle("waveformview-12lead.leftwavecontainer");
	// Both columns get the same orientation.
	leftWaveformspace.setOrientation(Orientation.VERTICAL);

	final LayoutableContainer rightWaveformspace = (LayoutableContainer) cf.createContainer();
	rightWaveformspace.setOrientation(Orientation.VERTICAL);
	rightWaveformspace.setStyle("waveformview-12lead.rightwavecontainer");

	// add waveformfields
	leftWaveformspace.add(new Wave12LeadECG(80, 0).createComponent(context));
	leftWaveformspace.add(new Wave12LeadECG(81).createComponent(context));
	leftWaveformspace.add(new Wave12LeadECG(82).createComponent(context));
	leftWaveformspace.add(new Wave12LeadECG(84).createComponent(context));
	leftWaveformspace.add(new Wave12LeadECG(86).createComponent(context));
	leftWaveformspace.add(new Wave12LeadECG(85).createComponent(context));
	rightWaveformspace.add(new Wave12LeadECG(83).createComponent(context));
	rightWaveformspace.add(new Wave12LeadECG(87).createComponent(context));
	rightWaveformspace.add(new Wave12LeadECG(88).createComponent(context));
	rightWaveformspace.add(new Wave12LeadECG(89).createComponent(context));
	rightWaveformspace.add(new Wave12LeadECG(90).createComponent(context));
	rightWaveformspace.add(new Wave12LeadECG(91).createComponent(context));
	
	// add numberfields
	digitpanel.add(new NumHRECG().createComponent(context));
	digitpanel.add(new NumSTECG().createComponent(context));
	
	// add containers
	container.add(waveformspace);
	container.add(digitpanel);		

	waveformspace.add(leftWaveformspace);
	waveformspace.add(rightWaveformspace);

    }

}
