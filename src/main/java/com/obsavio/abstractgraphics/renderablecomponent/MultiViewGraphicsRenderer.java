package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.PropertyReadable;
import com.obsavio.util.PureHashtable;

import java.util.Enumeration;

/**
 *  A variant of GraphicsRenderer for multiple views of <i>disconnected</i>
 *  views of the same RenderableComponents or components (such as ECG waves)
 *  where the waveform data is conceptually the same for all the instances.
 *  A waveform group identifies which waves require being in sync.
 *  Each waveform group contains only one unique renderer for each group.
 */
public class MultiViewGraphicsRenderer extends GraphicsRenderer {

   /**
    * Maps a group name to the one renderer shared by all its views. Entries are never removed
    * here.
    */
   private final PureHashtable waveformRenderersByGroup = new PureHashtable();

   public static final String WAVEFORM_GROUP_PROPERTY = "waveform-group";

   public MultiViewGraphicsRenderer(GraphicsRendererConfiguration config) {
      super(config);
   }

   /**
    * Waveforms in the same group share one renderer, and so share its start time, prebuffering and
    * buffer control.
    */
   protected Renderer getRenderer(RenderableComponent c) {

      // Specially for waveforms we will get one rendering engine per "waveform group".
      //

      if(c instanceof RenderableWaveformComponent) {
         // A waveform that does not implement PropertyReadable fails this cast.
         String waveformGroup = ((PropertyReadable)c).getProperty(WAVEFORM_GROUP_PROPERTY);

         if(waveformGroup != null) {
            GraphicsWaveformRenderer renderer = (GraphicsWaveformRenderer)waveformRenderersByGroup.get(waveformGroup);

            if(renderer == null) {
               renderer = new GraphicsWaveformRenderer(this);
               waveformRenderersByGroup.put(waveformGroup, renderer);
            }
            return renderer;
         }
         else {
            // With no group set, the waveform uses the superclass's renderer.
            return super.getRenderer(c); // the default unique renderer
         }
      }
      else {
         return super.getRenderer(c); // the default unique renderer
      }
   }

   public boolean render(RenderableComponent c, boolean repaintAll) {
      // mark the non-snapshot waveforms of every group as changed.
      Enumeration e = waveformRenderersByGroup.elements();
      while(e.hasMoreElements()) {
         GraphicsWaveformRenderer renderer = (GraphicsWaveformRenderer)e.nextElement();
         renderer.prepare();
      }
      return super.render(c, repaintAll);
   }
}
