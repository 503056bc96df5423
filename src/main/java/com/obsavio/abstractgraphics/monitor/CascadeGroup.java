package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.util.PureVector;

/**
 * a cascade group represents a set of waveforms
 * which are to be cascaded onto a graphwindow
 */
public class CascadeGroup {
  private int componentCount=0;
  private ControllableWaveformComponent[] components;
  private PureVector waves= new PureVector();
  /**
   * add a waveformspec to the cascade group.
   * The waveform specs are later prepared with
   * the prepareComponents-method.
   * @param spec the spec to be added to the group
   */
  public void add(WaveformFieldSpec spec) {
    waves.addElement(spec);
    spec.setCascadeGroup(this);
  }

  /**
   * used by {@link WaveformFieldSpec} to add the view components.
   * These are later prepared with the {@link #prepareComponents} method
   * @param waveFormComponent the view component to be added
   */
  void add(ControllableWaveformComponent waveFormComponent) {
    // The array is sized by the specs added so far when the first component arrives. All specs
    // must be added before any component; one component more than there are specs overflows the
    // array.
    if (components==null) {
      components= new ControllableWaveformComponent[waves.size()];
    }
    components[componentCount++]=waveFormComponent;
  }

  /**
   * prepares the view components
   * It should be called when setting the specs  and reconstructing the views
   */
  public void prepareComponents() {
    // A group with one component gets no master and no links.
    if (componentCount>1) {
      components[0].setCascadeMaster(true);
      for (int n=0; n<componentCount; n++) {
        // The links form a ring that wraps to the first component: with 3 components, 0→1, 1→2 and
        // 2→0.
        int nextN=(n+1)%componentCount;
        components[n].setNextCascadedWaveform(components[nextN]);
      }
    }
  }

  /**
   * test if there are more than one waves in the cascade
   */
  public boolean isCascade() {
    return (waves.size()>1);
  }

  /**
   * tests if a cascade group member is not the master
   */
  public boolean isCascadeSlave(WaveformFieldSpec spec) {
    // The master is always the first spec added to the group.
    return isCascade() && (spec!=waves.elementAt(0));
  }
  /**
   * tests if a spec is cascade group master
   */
  public boolean isCascadeMaster(WaveformFieldSpec spec) {
    return isCascade() && (spec==waves.elementAt(0));
  }

  /**
   * Tests if the spec is the first one of its wave type in the group
   */
  public boolean isFirstOfKind(WaveformFieldSpec spec ) {
    int waveType=spec.getWaveType();
    // Only the first spec with a given wave type returns true; later specs of that type return
    // false.
    for (int n=0, k=waves.size(); n<k; n++) {
      WaveformFieldSpec f= (WaveformFieldSpec)waves.elementAt(n);
      if (f.getWaveType()==waveType) {
        return f==spec;
      }
    }
    // Reached only when no spec of this wave type was added.
    throw new IllegalArgumentException(); // waveformspec had not been added
  }
}
