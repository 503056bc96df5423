/*
 * Holds one memento for a single monitor id and wave type pair, bound by the first setMemento
 * call. Later sets for another pair throw IllegalStateException, and gets for another pair return
 * null.
 */
package com.obsavio.monitoring.waveform;

public class OneShotResamplingContext implements ResamplingContext {
    private int monitorId;
    private int waveType;
    private Object memento;

    public Object getMemento(int monitorId, int waveType) {
        if (monitorId == this.monitorId && waveType == this.waveType) {
            return memento;
        } else {
            return null;
        }
    }

    public void setMemento(int monitorId, int waveType, Object memento) {
        // A monitor id of 0 counts as unbound, so a first call with monitor 0 leaves the context
        // open to any later pair.
        if (this.monitorId != 0) {
            if (monitorId != this.monitorId || waveType != this.waveType) {
                throw new IllegalStateException("Already used");
            }
        } else {
            this.monitorId = monitorId;
            this.waveType = waveType;
        }
        this.memento = memento;
    }
}
