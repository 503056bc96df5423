package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.util.Configuration;

import java.util.MissingResourceException;

/**
 * Implementation of the configuration interface which uses a {@link Configuration} instance
 * as backend.
 * <br/>
 * Following configuration properties are used to resolve the
 * {@link GraphicsRendererConfiguration} values.
 * <br/>
 * [ PatientView ]<br/>
 * <ul>
 * <li>
 * prebufferTime: An important delay value in
 * milliseconds which separates the queued waveform data being
 * drawn from being recorded - this is used to assure that the waveform
 * being drawn is as complete as possible (not ending with improperly
 * erased waveform pieces) but close enough to the normal line to produce
 * a viable experience.
 * </li>
 * <li>
 * bufferControlInterval: The number of milliseconds in real-time
 * which represents the time between testing of the backbuffer sweep status
 * (if the sweep extends too far over to the right or too far to the left,
 * the sweeper and backbuffer will be offset to balance the interval).
 * </li>
 * <li>
 * bufferControlStep: The number of milliseconds to offset the backbuffer by
 * (in relation to the sweeper) when the buffer control inspection
 * detects that the backbuffer refill is out of bounds.
 * </li>
 * <li>
 * sweepWidth: The sweep width of the sweeper, expressed in number of pixels (corresponding
 * to the width of the actual waveform display).
 * </li>
 * </ul>
 *
 * @see GraphicsWaveformRenderer
 */
public class GraphicsRendererConfigurationImpl implements GraphicsRendererConfiguration
{
    private Configuration configuration;

    public GraphicsRendererConfigurationImpl(Configuration configuration)
    {
        try
        {
            // Construction sets a static flag shared by every GraphicsRenderer, so the last
            // constructed configuration wins. If the key is missing, the flag keeps its current
            // value.
            GraphicsRenderer.DEBUG_MODE = configuration.getBoolean("Graphics", "graphicsRendererDebug");
        }
        catch (MissingResourceException e)
        {
            // no such property
        }

        // Nothing is cached. Every getter reads the configuration on each call, so a missing key
        // only surfaces when that value is requested.
        this.configuration = configuration;
    }

    public int getPrebufferTimeMs()
    {
        // Read from section PatientView, in milliseconds.
        return configuration.getInteger("PatientView", "prebufferTime");
    }

    public int getSweepWidth()
    {
        // In pixels, matching the width of the waveform display.
        return configuration.getInteger("PatientView", "sweepWidth");
    }

    public int getBufferControlInterval()
    {
        return configuration.getInteger("PatientView", "bufferControlInterval");
    }

    public int getBufferControlStep()
    {
        return configuration.getInteger("PatientView", "bufferControlStep");
    }
}
