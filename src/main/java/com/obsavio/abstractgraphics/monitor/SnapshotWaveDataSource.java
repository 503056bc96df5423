/*
 * Feeds a waveform component from a fixed stored waveform instead of live data. prepare takes the
 * newest stretch of samples that fits the component's width at its pixels-per-second rate,
 * resamples it to that rate and scales it to bytes. The result is cached and rebuilt only when the
 * rate or the width changes. getData and getBufferedBytes both call prepare before returning the
 * cached array.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.AbstractWaveDataSource;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableWaveformComponent;
import com.obsavio.abstractgraphics.renderablecomponent.WaveformUtil;
import com.obsavio.monitoring.waveform.AbstractWaveEvent;
import com.obsavio.monitoring.waveform.OneShotResamplingContext;
import com.obsavio.monitoring.waveform.ResamplingStrategy;
import com.obsavio.monitoring.waveform.SingleWaveformContainer;
import com.obsavio.monitoring.waveform.WaveformDataUtil;
import com.obsavio.monitoring.waveform.WaveformRequest;

public class SnapshotWaveDataSource
    extends AbstractWaveDataSource {
  private final SingleWaveformContainer waveData;
  private final ResamplingStrategy resampler;
  /**
   * Output of the last rebuild. It stays null until prepare has resampled once.
   */
  private byte[] scaledData;
  private int pps;
  private int width;

  public SnapshotWaveDataSource(LayoutableWaveformComponent wave,
                                SingleWaveformContainer waveData,
                                ResamplingStrategy resampler) {
    super(wave);
    this.waveData = waveData;
    this.resampler = resampler;
  }

  protected void prepare() {
    super.prepare();
    final int newPps = wave.getPixelsPerSecond();
    // The component width is multiplied by the cascade group size from WaveformUtil.
    int newWidth = bounds.width * WaveformUtil.getCascadeGroupSize(wave);
    if (newPps == pps && newWidth == width) {
      return;
    }
    pps = newPps;
    width = newWidth;

    // Converts the pixel width to a sample count at the stored sample rate, and one extra sample
    // is added. For example, if the conversion gives 500 and the data ends at position 10000, the
    // clip starts at 9499, or at the data's start position if that is later.
    int newSpace = (int)AbstractWaveEvent.convertPosition(width,
        pps, waveData.getSampleRate());
    newSpace += 1;
    long newStart = Math.max(waveData.getEndPosition() - newSpace,
                             waveData.getStartPosition());

    // clip the newest part of the wavedata that fits the width
    SingleWaveformContainer newData = waveData.getClipByPosition(newStart,
        waveData.getEndPosition());

    final byte waveType = waveData.getWaveformType().getWaveType();

    final int monitorId = waveData.getMonitorId();
    WaveformRequest request = new WaveformRequest(monitorId,
        new byte[] {waveType}, newPps);

    OneShotResamplingContext ctx = new OneShotResamplingContext();
    // A fresh one-shot context and a request for this monitor and wave type at the target pixel
    // rate tell the resampler what output is wanted.
    resampler.setRequest(request, waveType, ctx);

    SingleWaveformContainer resampled = resampler.resample(newData, ctx);
    short[] unscaled = WaveformDataUtil.getReadOnlyDataArray(resampled);

    // and scale the waveform
    scaledData = scale(unscaled);
  }

  public int getBufferedBytes() {
    prepare();
    return scaledData.length;
  }

  public byte[] getData() {
    prepare();
    return scaledData;
  }

  /**
   * Does nothing. The scaled array is replaced only by prepare.
   */
  public void clearBufferedData() {}
}
