package com.obsavio.monitoring.waveform;

import java.util.Arrays;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The live waves pass the resampling provider: a wave sent at a lower rate than a view asks for
 * is interpolated, and the outputs of consecutive recordings join.
 */
public class ResamplingTest extends TestCase {

    public void testUpsampledRecordingsJoin() {
        final Vector sent = new Vector();
        WaveformListener view = new WaveformListener() {
            public void handleWaveformData(WaveformRecording waveforms) {
                sent.addElement(waveforms.getWaveData()[0]);
            }
        };
        WaveformRequest request = new WaveformRequest(7, new byte[] { WaveformConstants.WAVE_PLETH }, 300);
        request.setSampleRateRequirementType(WaveformRequest.EXACT_SAMPLERATE_REQUIREMENT);
        ResamplingWaveformProvider.ClientEntry entry =
                new ResamplingWaveformProvider(null).new ClientEntry(view, request);
        entry.handleWaveformData(recording(100, (short) 0));
        entry.handleWaveformData(recording(200, (short) 30));

        SingleWaveformContainer first = (SingleWaveformContainer) sent.elementAt(0);
        SingleWaveformContainer second = (SingleWaveformContainer) sent.elementAt(1);
        assertEquals(300, second.getSampleCount());
        assertEquals(first.getEndPosition(), second.getStartPosition());
        short[] samples = WaveformDataUtil.getReadOnlyDataArray(second);
        // the ramp from the last sample before, 0, up to 30
        assertEquals(10, samples[0]);
        assertEquals(20, samples[1]);
        assertEquals(30, samples[2]);
    }

    private static WaveformRecording recording(long startPos, short value) {
        short[] samples = new short[100];
        Arrays.fill(samples, value);
        WaveformRecordingImpl recording = new WaveformRecordingImpl(false, 1);
        recording.addWave(new WaveEvent(7, WaveformConstants.WAVE_PLETH, 100, samples, startPos));
        return recording;
    }
}
