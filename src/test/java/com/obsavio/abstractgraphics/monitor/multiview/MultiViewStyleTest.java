package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.renderablecomponent.BasicContainer;
import com.obsavio.abstractgraphics.renderablecomponent.layout.GroupedFlowLayout;
import com.obsavio.abstractgraphics.stylesheet.ComponentStyleUtil;

import junit.framework.TestCase;

/**
 * The rule a multiview tile rests on: with the multiview's stylesheets its waveform view flows
 * the same way as the patient id bar above it, so the two lay out as one group (text over the
 * waves, alarm bell over the numbers); the patient view's stylesheets stack the view instead.
 */
public class MultiViewStyleTest extends TestCase {

    private BasicContainer container(String style) {
        BasicContainer c = new BasicContainer();
        c.setStyle(style);
        return c;
    }

    public void testTileGroupsViewWithIdBar() {
        BasicContainer cell = container("multiview.cell");
        BasicContainer bar = container("patient-id-area-bar");
        BasicContainer names = container("patient-id-area-bar");
        BasicContainer view = container("waveformview");
        BasicContainer waves = container("waveformview.wavemaincontainer");
        bar.add(names);
        view.add(waves);
        view.add(container("waveformview.digitcontainer"));
        cell.add(bar);
        cell.add(view);
        ComponentStyleUtil.getStyleSheet("datex-waveformview-colors.xml,multiview-style.xml").apply(cell);
        GroupedFlowLayout group = new GroupedFlowLayout();
        group.add(view);
        group.add(bar);
        cell.setBounds(new Bounds(0, 0, 400, 100));
        cell.layout();
        assertEquals(waves.getBounds(new Bounds()).width, names.getBounds(new Bounds()).width);

        ComponentStyleUtil.getStyleSheet("datex-waveformview-colors.xml,waveformview-style.xml").apply(view);
        assertEquals(Orientation.VERTICAL, view.getOrientation());
    }
}
