package com.obsavio.abstractgraphics.monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class that contains WaveformFieldSpec objects with the properties as rendered by cascading.
 * The purpose of this class is to do all the necessary set up for cascading waveforms as well
 * as providing the possibility to obtain the WaveformFieldSpecs in the correct order
 */
public class CascadingWaveformSpecContainer {

  private final WaveformFieldSpecFactory waveformFieldFactory;
  private final List waveformFieldSpecs = new ArrayList();
  private final Map cascadeGroups = new HashMap();

  /**
   * Creates a CascadingWaveformSpecContainer based on an array
   * containing the wavetype ids
   *
   * @param waveformFieldFactory the factory of the waveform field specs
   * @param waveTypes an array containing the wave type ids
   */
  public CascadingWaveformSpecContainer(WaveformFieldSpecFactory waveformFieldFactory,
                                        short[] waveTypes) {
    this(waveformFieldFactory, new DefaultCascadingWaveTypeContainer(waveTypes));
  }

  /**
   * Creates a CascadingWaveformSpecContainer based on a CascadingWaveTypeContainer
   * instance.
   *
   * @param waveformFieldFactory the factory of the waveform field specs
   * @param container The container passed must define the waveform structure explicitely
   */
  public CascadingWaveformSpecContainer(WaveformFieldSpecFactory waveformFieldFactory,
                                        CascadingWaveTypeContainer container) {
    this.waveformFieldFactory = waveformFieldFactory;
    fillContainer(container.getWaveTypes(),
                  container.getCascadeGroupNumbers());
  }

  /**
   * Returns an unmodifiable list of waveform field specs that are properly ordered according
   * to the selected cascading structure.
   *
   * @return the waveform fields
   */
  public List getWaveformFieldSpecs() {
    // This is a read-only view of the live list, not a copy.
    return Collections.unmodifiableList(waveformFieldSpecs);
  }

  /**
   * Returns an unmodifiable map of the existing cascade groups
   *
   * @return the cascade groups
   */
  public Map getCascadeGroups() {
    return Collections.unmodifiableMap(cascadeGroups);
  }

  private void fillContainer(final short[] waveTypes,
                             final short[] cascadeGroupNumbers) {

    CascadeGroup previousCascadeGroup = null;
    for (int i = 0; i < waveTypes.length; i++) {

      final short waveType = waveTypes[i];

      final WaveformFieldSpec waveformFieldSpec =
        waveformFieldFactory.getWaveformFieldSpec(String.valueOf(waveType));
      if (waveformFieldSpec == null) {
        continue;
      }

      // cascadeGroupNumbers must be at least as long as waveTypes, or this index fails.
      final short cascadeGroupNumber = cascadeGroupNumbers[i];

      CascadeGroup cascadeGroup =
        (CascadeGroup)cascadeGroups.get(new Short(cascadeGroupNumber));

      boolean skipWaveType = false;

      if (cascadeGroup == null) {
        cascadeGroup = new CascadeGroup();
        cascadeGroups.put(new Short(cascadeGroupNumber), cascadeGroup);
      }
      else if (cascadeGroup != previousCascadeGroup) {
        // members of a group must be adjacent; later ones are skipped. A skipped entry leaves the
        // last kept group open, so groups 1,1,2,1,2 keep all but the fourth entry.
        skipWaveType = true;
      }

      if (!skipWaveType) {
        // Adding the spec also sets its cascade group.
        cascadeGroup.add(waveformFieldSpec);
        // The display index counts only the kept specs, so it matches the list position.
        waveformFieldSpec.setIndexOnDisplay(waveformFieldSpecs.size());
        waveformFieldSpecs.add(waveformFieldSpec);
        previousCascadeGroup = cascadeGroup;
      }

    }
  }


}
