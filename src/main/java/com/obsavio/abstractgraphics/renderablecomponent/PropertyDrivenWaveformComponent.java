package com.obsavio.abstractgraphics.renderablecomponent;

public interface PropertyDrivenWaveformComponent extends PropertyDrivenComponent, RenderableWaveformComponent {
    String PIXELS_PER_SECOND_PROPERTY = "pps";
    // The next waveform of a cascade is referenced by id rather than by object reference
    String CASCADE_NEXT_WAVEFORM_ID_PROPERTY = "casc-next";
    /**
     * Marks the head of a cascade; getCascadeGroupSize counts the chain only from a wave that is
     * not a slave.
     */
    String CASCADE_MASTER_PROPERTY = "casc-master";

    /**
     * Informs the renderer that we have a snapshot wave.
     */
    String SNAPSHOT_PROPERTY = "is-snapshot";

    /**
     * The number of resets (e.g. cleaning of background image) that has been used.
     */
    String RESET_COUNT_PROPERTY = "reset";
}
