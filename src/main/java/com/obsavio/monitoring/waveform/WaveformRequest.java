/*
 * Describes a request for wave data from one monitor. It holds parallel arrays of wave type codes
 * and sample rates, a rule for judging a delivered rate against the requested one, and a
 * pre-buffer setting. Lookups find a type's index in waveTypes and read the same index in
 * sampleRates, so both arrays must keep matching length and order. Each instance takes the next
 * number from a shared static counter. An empty type list marks a stop request.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitorRelatedObject;
import com.obsavio.monitoring.MonitoringUtil;
import com.obsavio.util.ByteArrayUtil;
import com.obsavio.util.ShortArrayUtil;

import java.io.Serializable;

public class WaveformRequest implements Serializable, MonitorRelatedObject, Cloneable {

    public static final byte PREFERRED_SAMPLERATE_REQUIREMENT = 0x00;
    public static final byte EXACT_SAMPLERATE_REQUIREMENT = 0x01;
    public static final byte MINIMUM_SAMPLERATE_REQUIREMENT = 0x02;
    public static final byte MAXIMUM_SAMPLERATE_REQUIREMENT = 0x03;

    static final long serialVersionUID = 7879437167203856718L;

    private int monitorId;

    /**
     * Shared by all instances and read and incremented only inside getNewRequestId.
     */
    private static int REQUEST_ID_COUNTER = 0;

    /**
     * Index-matched with sampleRates: entry i of one belongs to entry i of the other.
     */
    private byte waveTypes[];

    private short sampleRates[];

    private final int requestId;
    /**
     * Defaults to 0, the preferred rule, so a new request accepts any rate until this is set.
     */
    private byte sampleRateRequirementType;
    private int acceptPreBufferMilliseconds;

    /**
     * @param monitorId
     * @param waveTypes
     * @param sampleRate
     */
    public WaveformRequest(int monitorId, byte[] waveTypes, int sampleRate) {
        // The same rate is repeated for every type; the cast to short changes rates above 32767.
        this.sampleRates = new short[waveTypes.length];
        for (int i = 0; i < this.sampleRates.length; i++) {
            this.sampleRates[i] = (short) sampleRate;
        }
        // The caller's array is kept, not copied.
        this.waveTypes = waveTypes;
        this.monitorId = monitorId;
        requestId = getNewRequestId();
    }

    public WaveformRequest(int monitorId, WaveformType[] waveTypes, int sampleRate) {
        this(monitorId, convertToByteArray(waveTypes), sampleRate);
    }

    private static byte[] convertToByteArray(WaveformType[] types) {
        byte result[] = new byte[types.length];
        for (int i = 0; i < types.length; i++) {
            result[i] = types[i].getWaveType();
        }
        return result;
    }

    /**
     * Both arrays are kept as given; their lengths are not checked against each other.
     */
    public WaveformRequest(int monitorId, byte[] waveTypes, short[] sampleRates) {
        this.monitorId = monitorId;
        this.waveTypes = waveTypes;
        this.sampleRates = sampleRates;
        requestId = getNewRequestId();
    }

    /**
     * Synchronized on the class so concurrent constructors get distinct ids.
     */
    private synchronized static int getNewRequestId() {
        return REQUEST_ID_COUNTER++;
    }

    /**
     * @return Returns the monitorId.
     */
    public int getMonitorId() {
        return monitorId;
    }

    /**
     * @return Returns the waveTypes.
     */
    public byte[] getWaveTypes() {
        return waveTypes;
    }

    /**
     * Adds the type and its rate only if the type is absent; a duplicate keeps its original rate.
     */
    public void addWaveType(final int waveType, final int samplerate) {
        if (ByteArrayUtil.find(waveTypes, (byte) waveType) < 0) {
            waveTypes = ByteArrayUtil.add(waveTypes, (byte) waveType);
            sampleRates = ShortArrayUtil.add(sampleRates, (short) samplerate);
        }
    }

    /**
     * @return Returns the sampleRates.
     */
    public short[] getSampleRates() {
        return sampleRates;
    }

    /**
     * @return a unique requestId
     */
    public int getRequestId() {
        return requestId;
    }

    /**
     * @return Returns the sampleRateRequirement.
     */
    public byte getSampleRateRequirementType() {
        return sampleRateRequirementType;
    }

    /**
     * @param sampleRateRequirementType The sampleRateRequirement to set.
     */
    public void setSampleRateRequirementType(int sampleRateRequirementType) {
        // The int is narrowed to a byte; values other than the four constants make
        // acceptsSampleRate throw.
        this.sampleRateRequirementType = (byte) sampleRateRequirementType;
    }

    /**
     * Example with a requested rate of 250: the minimum rule accepts 500 and rejects 100, the
     * maximum rule does the reverse, and the exact rule accepts only 250.
     */
    public boolean acceptsSampleRate(int waveType, int sampleRate) {
        int index = getIndex(waveType);
        if (index < 0) {
            throw new IllegalArgumentException("Wave type " + waveType + " not requested");
        }
        switch (sampleRateRequirementType) {
        case PREFERRED_SAMPLERATE_REQUIREMENT:
            return true; // accepts anything
        case EXACT_SAMPLERATE_REQUIREMENT:
            return sampleRate == sampleRates[index];
        case MINIMUM_SAMPLERATE_REQUIREMENT:
            return sampleRate >= sampleRates[index];
        case MAXIMUM_SAMPLERATE_REQUIREMENT:
            return sampleRate <= sampleRates[index];
        default:
            throw new IllegalArgumentException();
        }
    }

    private int getIndex(int waveType) {
        // The type is narrowed to a byte before the search, so 264 finds the entry for 8.
        return ByteArrayUtil.find(waveTypes, (byte) waveType);
    }

    public int getRequestedSampleRate(int waveType) {
        int index = getIndex(waveType);
        if (index < 0) {
            throw new IllegalArgumentException("Wave type " + waveType + " not requested");
        }
        return this.sampleRates[index];
    }

    public int getAcceptPreBufferMilliseconds() {
        return acceptPreBufferMilliseconds;
    }

    public boolean isRequested(int waveType) {
        return getIndex(waveType) >= 0;
    }

    public void setAcceptPreBufferMilliseconds(int acceptPreBufferMilliseconds) {
        this.acceptPreBufferMilliseconds = acceptPreBufferMilliseconds;
    }

    public boolean isStopRequest() {
        return waveTypes.length == 0;
    }

    public Object clone() {
        try {
            // Object.clone is shallow, so the clone shares the type and rate arrays and keeps the
            // same requestId.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toString() {
        // Gives text such as "Wave request #5 monitor ... wavetypes 8(100 Hz), 9(25 Hz)".
        StringBuffer s = new StringBuffer("Wave request #");
        s.append(this.getRequestId());
        s.append(" monitor " + MonitoringUtil.describeMonitor(getMonitorId()));
        if (isStopRequest()) {
            s.append(" (stop)");
        } else {
            s.append(" wavetypes ");
            for (int i = 0; i < waveTypes.length; i++) {
                if (i > 0) {
                    s.append(", ");
                }
                s.append(waveTypes[i]);
                s.append("(");
                s.append(getRequestedSampleRate(waveTypes[i]));
                s.append(" Hz)");
            }
        }
        return s.toString();
    }
}
