/*
 * Collects several single-wave containers that share one start time and one duration, and derives
 * that duration from a common sample rate and count instead of from any one wave. Every
 * constructor ends up calling addWave: an empty recording with a capacity, a copy of another
 * recording, a subset picked by wave type, or a source with each wave cut to a time window.
 * addWave validates the first wave and fixes the start time, rate and monitor id from it, then
 * checks each later wave against them. The backing array grows past its capacity one slot per add
 * and is trimmed before serialization.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.util.MathUtil;

import java.io.IOException;
import java.io.ObjectOutputStream;

public class WaveformRecordingImpl extends AbstractWaveformRecording implements Cloneable {

    private static final long serialVersionUID = 3256720693222715441L;

    /**
     * Greatest common divisor of the sample rates added so far; together with syncCount it gives
     * getDuration. Example: a first wave at 300 Hz with 3000 samples, then a 500 Hz wave, gives
     * gcd 100 and syncCount 3000*100/300 = 1000.
     */
    private int syncRate;
    private int syncCount;

    private long startTime;
    private final boolean reset;

    // these events are always aligned to same start time and have same duration!
    private SingleWaveformContainer[] waveData;

    /**
     * Number of filled slots at the front of waveData; slots past it may be null or unused.
     */
    private int waveCount;

    public WaveformRecordingImpl(boolean reset) {
        // Default capacity of 20 slots; more waves still fit because doAddWave grows the array.
        this(reset, 20);
    }

    public WaveformRecordingImpl(boolean reset, final int capacity) {
        syncRate = 0;
        syncCount = 0;
        this.reset = reset;
        this.waveData = new SingleWaveformContainer[capacity];
    }

    public WaveformRecordingImpl(WaveformRecording clip, final long clipStartTime,
            final long clipEndTime) {
        this(clip, clipStartTime, clipEndTime, clip.isReset());
    }

    public WaveformRecordingImpl(WaveformRecording clip, final long clipStartTime,
            final long clipEndTime, final boolean forcePartialClipToNotBeReset) {
        // The clip counts as reset only when the flag is set and the window starts exactly at the
        // source's start.
        this.reset = forcePartialClipToNotBeReset && (clipStartTime == clip.getStartTime());
        syncRate = 0;
        syncCount = 0;
        final SingleWaveformContainer[] waveData = clip.getWaveData();
        // The array is sized to the source's wave count, so addWave never has to grow it here.
        this.waveData = new SingleWaveformContainer[waveData.length];
        for (int i = 0; i < waveData.length; i++) {
            // Each wave is cut to the window and must cover exactly the window. A mismatch means
            // the waves can't share one start and duration, so it fails instead of being added.
            final SingleWaveformContainer waveDatum = waveData[i].getClipByTime(clipStartTime, clipEndTime);
            if (waveDatum.getStartTime() != clipStartTime) {
                throw new IllegalArgumentException("assert fail: clipStartTime-expectedStartTime="
                        + (waveDatum.getStartTime() - clipStartTime));
            }
            if (waveDatum.getEndTime() != clipEndTime) {
                // The wave is clipped again only to compute the end-time difference shown in the
                // message.
                final SingleWaveformContainer container = waveData[i].getClipByTime(clipStartTime, clipEndTime);
                throw new IllegalArgumentException("assert fail: clipEndTime-expectedEndTime="
                        + (container.getEndTime() - clipEndTime));
            }
            addWave(waveDatum);
        }
    }

    public WaveformRecordingImpl(WaveformRecording src) {
        this(src, src.isReset());
    }

    public WaveformRecordingImpl(WaveformRecording src, final boolean reset) {
        // this(reset) allocates the default array, which is replaced at once by one sized to the
        // source.
        this(reset);
        SingleWaveformContainer waves[] = src.getWaveData();
        this.waveData = new SingleWaveformContainer[waves.length];
        for (int i = 0; i < waves.length; i++) {
            // Containers are stored by reference, so setStartTime or setMonitorId here later
            // changes the source's wave objects too.
            addWave(waves[i]);
        }
    }

    /**
     * Constructs a new WaveformRecordingImpl having the spesified waveType:s
     *
     * @param src
     * @param waveTypes
     */
    public WaveformRecordingImpl(WaveformRecording src, byte waveTypes[]) {
        // Capacity is the number of requested types; types the source lacks are skipped, so
        // waveCount may end up smaller.
        this(src.isReset(), waveTypes.length);
        for (int i = 0; i < waveTypes.length; i++) {
            final SingleWaveformContainer se = src.getWaveData(waveTypes[i]);
            if (se != null) {
                addWave(se);
            }
        }
    }

    /**
     * Fills a slot with an EmptyWaveEvent spanning the recording's current interval. At least one
     * wave must already fix that interval.
     */
    public void addWaveWithInvalidData(final int waveType, final int rate) {
        if (waveCount == 0) {
            throw new IllegalStateException("can't add empty wave to empty recording");
        }
        // Example: a duration of 10000 at rate 250 gives 10000*250/1000 = 2500 samples; the
        // product is computed as a long before the cast.
        final int count = (int) (getDuration() * rate / 1000);
        final long startPos = AbstractWaveEvent.getPositionAtTime(getStartTime(), rate);
        SingleWaveformContainer wave = new EmptyWaveEvent(this.getMonitorId(), rate, waveType, startPos, count);
        // The placeholder's start and end, derived from the rate, must match the recording
        // exactly, or it is rejected instead of breaking the shared-interval rule.
        if (wave.getStartTime() != getStartTime()) {
            throw new IllegalArgumentException("assert fail:wrong start time");
        }
        if (wave.getEndTime() != getEndTime()) {
            throw new IllegalArgumentException("assert fail:wrong end time");
        }
        addWave(wave);
    }

    /**
     * The first wave defines the recording and must have positive count, rate and start. Later
     * waves must match start time and duration, and a different rate lowers the common rate.
     */
    public void addWave(SingleWaveformContainer container) throws WaveformDataIncompatibleException {
        if (waveCount == 0) {
            final int count = container.getSampleCount();
            final int rate = container.getSampleRate();
            if (count <= 0) {
                throw new IllegalArgumentException("Illegal sampleCount " + count);
            }
            if (rate <= 0) {
                throw new IllegalArgumentException("Illegal sampleRate " + rate);
            }
            this.startTime = container.getStartTime();
            if (startTime <= 0) {
                throw new IllegalArgumentException("Illegal startTime " + startTime);
            }
            // set the first event
            syncRate = rate;
            syncCount = count;
            // With waveCount still 0, the overridden setMonitorId only updates the parent's id.
            this.setMonitorId(container.getMonitorId());
        } else {
            if (container.getStartTime() != startTime) {
                throw new WaveformDataIncompatibleException("Wrong start time " + container.getStartTime() + " expected "
                        + startTime + " (diff=" + (container.getStartTime() - startTime) + ") event=" + container);
            }
            // Duration is compared against the value derived from syncCount and syncRate, not
            // against the first wave.
            if (container.getDuration() != getDuration()) {
                throw new WaveformDataIncompatibleException("Wrong duration " + container.getDuration() + " expected "
                        + getDuration() + " event=" + container);
            }
            if (container.getSampleRate() != syncRate) {
                final int gcd = MathUtil.gcd(container.getSampleRate(), syncRate);
                // The long cast keeps syncCount*gcd from overflowing int before the division.
                syncCount = (int) ((long) syncCount * gcd / syncRate);
                syncRate = gcd;
                if (syncRate <= 0) {
                    throw new IllegalStateException("syncRate=" + syncRate);
                }
                if (syncCount <= 0) {
                    throw new IllegalStateException("syncCount=" + syncCount);
                }
            }
        }
        doAddWave(container);
    }

    private void doAddWave(SingleWaveformContainer container) {
        // Pre-increment makes waveCount the new size; ensureCapacity grows to exactly that size,
        // so each add beyond capacity copies the array.
        waveData = ensureCapacity(waveData, ++waveCount);
        waveData[waveCount - 1] = container;
    }

    /**
     * Ensures that <code>array</code> has at least the capacity spesified by
     * <code>minCapacity</code>.
     *
     * @param array
     * @param minCapacity
     * @return the array with minCapicity (a copy of the original if srcarray was too small), or the original array if
     *         the array alreadyt was big enoug
     */
    public static SingleWaveformContainer[] ensureCapacity(SingleWaveformContainer array[], int minCapacity) {
        // A null array or one that is too short is replaced by a new array of exactly minCapacity,
        // holding the old elements at the front.
        if (array == null || array.length < minCapacity) {
            SingleWaveformContainer nw[] = new SingleWaveformContainer[minCapacity];
            if (array != null) {
                System.arraycopy(array, 0, nw, 0, array.length);
            }
            return nw;
        }
        return array;
    }

    /**
     * returns a copy of the internal array that is filled only with the relevant number of elements
     */
    private SingleWaveformContainer[] getCompactArray() {
        // Trailing unused slots are dropped, so callers never see nulls past waveCount.
        SingleWaveformContainer nw[] = new SingleWaveformContainer[waveCount];
        System.arraycopy(waveData, 0, nw, 0, waveCount);
        return nw;
    }

    public SingleWaveformContainer getWaveData(int waveType) {
        // Linear scan; returns the first wave whose type code matches, or null if none does.
        for (int i = 0; i < waveCount; i++) {
            SingleWaveformContainer e = waveData[i];
            if (e.getWaveformType().getWaveType() == waveType) {
                return e;
            }
        }
        return null;
    }

    public WaveformRecording getClip(long clipStartTime, long clipEndTime) {
        // A window equal to the full span returns this same instance instead of a clipped copy.
        if (clipStartTime == getStartTime() && clipEndTime == getEndTime()) {
            return this;
        }
        return new WaveformRecordingImpl(this, clipStartTime, clipEndTime);
    }

    /**
     * @see com.obsavio.monitoring.waveform.WaveformRecording#getDuration()
     */
    public long getDuration() {
        return AbstractWaveEvent.getDuration(syncCount, syncRate);
    }

    /**
     * @see com.obsavio.monitoring.waveform.WaveformRecording#getEndTime()
     */
    public long getEndTime() {
        return getStartTime() + getDuration();
    }

    /**
     * @see com.obsavio.monitoring.waveform.WaveformRecording#getStartTime()
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @see com.obsavio.monitoring.waveform.WaveformRecording#getWaveData()
     */
    public SingleWaveformContainer[] getWaveData() {
        return getCompactArray();
    }

    public boolean hasWaveData(int waveType) {
        return getWaveData(waveType) != null;
    }

    /**
     * @see com.obsavio.monitoring.waveform.WaveformRecording#isEmpty()
     */
    public boolean isEmpty() {
        return waveCount == 0;
    }

    /**
     * Sets the startTime.
     *
     * @param startTime The startTime to set
     */
    public void setStartTime(long startTime) {
        // Moving the start time re-positions every wave at the new time. Each stored container
        // must be an AbstractWaveEvent for the cast to succeed.
        if (startTime <= 0) {
            throw new IllegalArgumentException("Illegal startTime " + startTime);
        }
        this.startTime = startTime;
        for (int i = 0; i < waveCount; i++) {
            AbstractWaveEvent e = (AbstractWaveEvent) waveData[i];
            e.setStartPos(e.getPositionAtTime(startTime));
        }
    }

    public void setMonitorId(int monitorId) {
        super.setMonitorId(monitorId);
        // The id is pushed to every stored wave so they stay consistent with the recording.
        for (int i = 0; i < waveCount; i++) {
            AbstractWaveEvent wave = (AbstractWaveEvent) waveData[i];
            wave.setMonitorId(monitorId);
        }
    }

    public boolean isReset() {
        return reset;
    }

    private void compact() {
        // Only reallocates when there is spare capacity.
        if (waveData.length > waveCount) {
            waveData = getCompactArray();
        }
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        // Trimming first keeps default serialization from writing the empty trailing slots.
        compact();
        s.defaultWriteObject();
    }
}
