package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorRelatedObject;
import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.LogManager;
import com.obsavio.util.ShortArrayWrapper;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Class containing waveform data for a single waveform. Implementations of this class are supposed to be cheap to
 * serialize. Clipping out subwaves therefore should not result in cloning of the data arrays.
 */
public class WaveEvent extends AbstractWaveEvent implements DatexEvent, MonitorRelatedObject,
    Serializable {
    private static final long serialVersionUID = 3257567321538246966L;

    /**
     * May be shared with other WaveEvents and ShortArrayWrappers; only the range offset to offset
     * + sampleCount belongs to this event.
     */
    private short[] samples;

    private long startPos;

    private int sampleRate;

    private byte waveType;

    private int sampleCount = 0;

    /**
     * Not serialized: writeObject first trims samples so that the serialized array always starts
     * at index 0.
     */
    private transient int offset;
    
    /**
     * Not serialized: a deserialized event owns its newly read array, so it starts writable.
     */
    private transient boolean readOnly;

    /**
     * Constructs a new <code>WaveEvent</code> for the given monitor.
     * 
     * @param monitor A <code>Monitor</code> object for the wave.
     */
    public WaveEvent(Monitor monitor) {
        this(monitor.getMonitorId());
    }
    
    public WaveEvent(int monitorId) {
        super(monitorId);
    }


    /**
     * Constructs a new <code>WaveEvent</code> instance.
     * 
     * @param monitorId The id of the monitor.
     * @param waveType A wave type value (use constants like <code>WAVE_ECG1</code> etc.)
     * @param sampleRate The sample rate of the wave.
     * @param samples A <code>short</code> array containing the waveform data.
     * @param startPos The start position of the wave.
     */
    public WaveEvent(int monitorId, byte waveType, int sampleRate, short[] samples, long startPos) {
        super(monitorId);
        this.sampleRate = sampleRate;
        this.waveType = waveType;
        this.samples = samples;
        this.startPos = startPos;
        this.offset = 0;
        // A null samples array throws NullPointerException here.
        this.sampleCount = samples.length;
    }


    /**
     * Constructs a new wave event with the given content (copy).
     * 
     * @param sc A description/content of a wave.
     */
    public WaveEvent(SingleWaveformContainer sc) {
        // Shares the source's data array rather than cloning it, and leaves both events read-only.
        copy(sc);
    }

    public SingleWaveformContainer getClipByPosition(long startPosition, long endPosition) {
        // The whole range returns this same object, not a new view.
        if ((startPosition == getStartPosition() && endPosition == getEndPosition())) {
            return this;
        }
        final WaveEvent clip = new WaveEvent(getMonitorId());
        clip.copyContent(this, startPosition, endPosition);
        return clip;
    }

    public void copy(SingleWaveformContainer sample) {
        copyContent(sample, sample.getStartPosition(), sample.getEndPosition());
    }

    /**
     * Copies the content (waveform data, samplerate, wavetype, startPos & total position) of the source wave but the
     * waveform data does not get cloned, but refers to the original
     * 
     * @param wave
     */
    public void copyContent(SingleWaveformContainer wave, long startPos, long endPos) {
        final long rStartPos = wave.getStartPosition();
        final int srcSampleCount = wave.getSampleCount();

        // Example: source starts at 1000 with wrapper offset 5; clipping 1010 to 1060 gives
        // sampleCount 50 and offset 1010 - 1000 + 5 = 15.
        final int sampleCount = (int) (endPos - startPos);

        if (startPos < rStartPos) {
            throw new IllegalArgumentException("negative startpos");
        }
        // Only rejects a start before the source start or an end past the source end.
        if (endPos - rStartPos > srcSampleCount) {
            throw new IllegalArgumentException("excessive samplecount");
        }

        ShortArrayWrapper sourceData = WaveformDataUtil.getSingleDataArray(wave);

        
        // calculate the position distance from the start position of the
        // source container
        final int off2 = (int) (startPos - rStartPos + sourceData.getOffset());


        setMonitorId(wave.getMonitorId());
        // The sample rate must be set before setStartPosition, which throws on a rate of zero or
        // less.
        this.sampleRate = wave.getSampleRate();
        this.waveType = wave.getWaveformType().getWaveType();
        // Must run before readOnly is set below, or setStartPosition would throw.
        setStartPosition(startPos);

        this.sampleCount = sampleCount;
        this.samples = sourceData.getData();
        this.offset = off2;

        // in case the source wave is a wave event set its readonly flag, to
        // avoid changes on the original array. otherwise, this changes would
        // affect the snapshot
        if (wave instanceof WaveEvent) {
            ((WaveEvent) wave).readOnly = true;
        }
        
        // Both events now share one array, so every setter that checks readOnly throws
        // IllegalStateException on either of them.
        this.readOnly = true;
        
    }

    /**
     * Fills the waveform with out of range values (0x8001). The array is not reallocated, just the values are set.
     * 
     * @throws IllegalStateException if the waveform data is read-only.
     * 
     */
    public void fillWithInvalidData() {
        if (readOnly) {
            throw new IllegalStateException();
        }
        // Writes the entire backing array, including entries outside offset and sampleCount.
        for (int i = 0; i < samples.length; i++) {
            // -32767 is 0x8001 as a 16-bit short.
            samples[i] = MonitoringConstants.DATA_INVALID;
        }
    }

    /**
     * Sets the number of samples. Creates a new waveform array if the existing one is missing or too small; the old
     * contents are not copied.
     * 
     * @param sampleCount
     * @throws IllegalArgumentException if <b>sampleCount</b> is negative.
     */
    public void setSampleCount(int sampleCount) {
        // Zero is accepted with a warning; only negative counts are rejected.
        if (sampleCount == 0) {
            LogManager.getLogger(this).warn("Setting zero samplecount:" + sampleCount);
        } else if (sampleCount < 0) {
            throw new IllegalArgumentException("Negative sampleCount: " + sampleCount);
        }
        if (readOnly) {
            throw new IllegalStateException();
        }
        
        // A larger count allocates a new array; the old samples are not copied.
        ensureCapacity(sampleCount);
        this.sampleCount = sampleCount;

    }

    private void ensureCapacity(int newCapacity) {
        if ((samples == null) || (newCapacity > samples.length)) {
            samples = new short[newCapacity];
        }
    }

    public int getSampleCount() {
        return sampleCount;
    }



    /**
     * @see com.obsavio.monitoring.waveform.SingleWaveformContainer#getSampleRate()
     */
    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * @see java.lang.Object
     */
    public String toString() {
        return getClass().getName() + ": monitorId=" + getMonitorId() + " waveType=" + waveType + " sampleCount="
            + getSampleCount() + " startTime=" + getStartTime();
    }

    /**
     * @return the samples
     */
    public short[] getSamples() {
        return samples;
    }


    /**
     * @see com.obsavio.monitoring.waveform.SingleWaveformContainer#getData()
     */
    public ShortArrayWrapper[] getData() {
        // The wrapper refers to the shared array and is not a copy.
        ShortArrayWrapper wrapper =  new ShortArrayWrapper(samples, offset, sampleCount);
        return new ShortArrayWrapper[]{wrapper};
    }

    /**
     * @param sampleRate the sampleRate to set
     */
    public void setSampleRate(int sampleRate) {
        if (readOnly) {
            throw new IllegalStateException();
        }
        this.sampleRate = sampleRate;
    }

    /*
     * @see com.obsavio.monitoring.waveform.SingleWaveformContainer#getStartPosition()
     */
    public long getStartPosition() {
        return startPos;
    }

    public WaveformType getWaveformType() {
        return WaveformTypes.getWaveformType(waveType);
    }

    public void setWaveType(int waveform) {
        // The int is narrowed to a byte, so values above 127 wrap around.
        this.waveType = (byte) waveform;
    }

    /**
     * @param startPos the startPos to set
     */
    public void setStartPosition(long startPos) {
        // Requires a sample rate above zero to be set first.
        if (this.sampleRate <= 0) {
            throw new IllegalStateException("Samplerate not set");
        }
        if (readOnly) {
			throw new IllegalStateException();
		}
        this.startPos = startPos;
    }


    private void writeObject(ObjectOutputStream out) throws IOException {
        // Example: offset 15 and count 50 on a 200-element array store a new 50-element array.
        // This replaces the samples and offset fields of the live object as well.
        if (offset != 0 || sampleCount != this.samples.length) {
            short[] oldSamples = this.samples;
            this.samples = new short[sampleCount];
            System.arraycopy(oldSamples, offset, this.samples, 0, this.sampleCount);
            this.offset = 0;
        }
        out.defaultWriteObject();
    }

    /**
     * @param startPos the startPos to set
     */
    public void setStartPos(long startPos) {
        // Unlike setStartPosition, this checks neither the sample rate nor the read-only flag.
        this.startPos = startPos;
    }

    public Object clone() {
        // The clone gets its own copy of this event's sample range.
        short[] copied = new short[sampleCount];
        System.arraycopy(samples, offset, copied, 0, sampleCount);
        return new WaveEvent(getMonitorId(), getWaveformType().getWaveType(), getSampleRate(), copied, startPos);
    }
}
