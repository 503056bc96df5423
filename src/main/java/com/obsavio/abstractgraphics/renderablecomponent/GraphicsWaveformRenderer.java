/*
 * Draws waveforms as a sweep display. Each waveform component gets a WaveformEntry holding one
 * sample byte per pixel column. New samples overwrite the trace from left to right behind a
 * cleared gap of sweepWidth columns, and drawing wraps at the right edge. A shared startTime paces
 * drawing by the wall clock once prebufferMs of data is buffered, and doBufferControl shifts that
 * clock so the source buffer neither runs dry nor overfills. Entries live in a linked list looked
 * up by component id, and they can form a cascade ring through which a master passes on samples
 * that overflow its width. render is the per-component entry point.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.AbstractGraphics;
import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.OffscreenImage;

/**
 *  Renders a set of waveforms using a pre-buffer mechanism.
 */
class GraphicsWaveformRenderer extends GraphicsComponentRenderer {

   // Render height as defined by bounds are normalized to 0-255 from byte.
   //

   private final int prebufferMs;
   private final int sweepWidth;

   private WaveformEntry firstWaveEntry;
   /**
    * Wall-clock origin for pacing; zero means prebuffering has not finished, and doBufferControl
    * moves it by bufferControlStep to slow down or speed up consumption.
    */
   private volatile long startTime;
   private OffscreenImage bufferImage;
   /**
    * Scratch bounds filled on every getCachedWaveformInfo lookup and compared with the entry's
    * stored bounds.
    */
   private Bounds temp = new Bounds();

   private static final int NOT_INITIALIZED = -1;

   /**
    * Lowest and highest fill, in bytes, seen just before new data arrived during the current
    * control interval.
    */
   private int minimumBufferMarginalSamples = NOT_INITIALIZED;
   private int maximumBufferMarginalSamples = NOT_INITIALIZED;
   /**
    * Only this entry's buffer is measured; it is the first entry to reach doBufferControl after a
    * reset, and removing it resets control.
    */
   private WaveformEntry bufferControlMaster;
   /**
    * Fill at the previous control call; stays NOT_INITIALIZED until the master has buffered
    * something.
    */
   private int previousBufferedBytes = NOT_INITIALIZED;
   private long previousBufferControl;
   private long bufferControlInterval;
   private long bufferControlStep;
   /**
    * Set when an empty buffer is seen or a read comes up short, and cleared by checkUnderrun.
    */
   private boolean underrunMarker;


   public GraphicsWaveformRenderer(GraphicsRendererWithoutTextSupport base) {
      super(base);
      GraphicsRendererConfiguration config = getConfiguration();

      prebufferMs = config.getPrebufferTimeMs();
      sweepWidth = config.getSweepWidth();
      bufferControlInterval = config.getBufferControlInterval();
      bufferControlStep = config.getBufferControlStep();
   }


   /**
    * Reuses the offscreen image unless a requested dimension exceeds it, so it never shrinks: an
    * existing 200x100 image serves a 150x80 request, but a 150x120 request replaces it with a new
    * 150x120 image.
    */
   private OffscreenImage getBufferImage(AbstractGraphics g, int width, int height) {
      if(
         bufferImage == null
         || width > bufferImage.getWidth()
         || height > bufferImage.getHeight()
      ) {
         bufferImage = g.createImage(width, height);
      }
      return bufferImage;
   }

   /**
    * Drops each entry whose component was replaced by another object with the same id, together
    * with that entry's cascade ring, and each entry whose id can no longer be found through c.
    */
   private void cleanup(RenderableComponent c) {
      // Iteration continues past a removed entry because removeEntry leaves that entry's own next
      // link intact.
      for(WaveformEntry we = firstWaveEntry; we != null; we = we.next) {
         if(we.wave.getId().equals(c.getId()) && we.wave != c) {
            removeEntry(we);

            // Walks the ring from the entry's successor back to the entry itself; an entry that is
            // its own successor removes nothing here.
            for(WaveformEntry cascadedEntry = we.nextCascadedEntry;
                cascadedEntry != we;
                cascadedEntry = cascadedEntry.nextCascadedEntry
            ) {
               removeEntry(cascadedEntry);
            }
         }
         else if(!we.checkExists(c)) {
            removeEntry(we);
         }
      }
   }

   /**
    * Unlinks from the doubly linked list, moving the head when needed; the removed entry keeps its
    * own next and previous links.
    */
   private void removeEntry(WaveformEntry we) {
      if(we.next != null) {
         we.next.previous = we.previous;
      }
      if(we != firstWaveEntry) {
         we.previous.next = we.next;
      }
      else {
         firstWaveEntry = we.next;
      }
      // Losing the measured entry discards the gathered statistics, so the next entry to render
      // becomes master.
      if(bufferControlMaster == we) {
         resetBufferControl();
      }
   }

   /**
    * Marks every non-snapshot waveform as changed; MultiViewGraphicsRenderer.render calls this on
    * each group renderer before rendering.
    */
   public void prepare() {
      WaveformEntry we = firstWaveEntry;
      while(we != null) {
         if(!we.wave.isSnapshot()) {
            we.wave.changed();
         }
         we = we.next;
      }
   }

   /**
    * Cleanup runs only on repaint passes but before the visibility check, so hidden components
    * still prune stale entries. Invisible components return false, and any exception is printed
    * and reported as false.
    */
   public synchronized boolean render(
      RenderableComponent c,
      AbstractGraphics g,
      boolean repaintNeeded
   ) {
      // Remove waveform objects which have lost their container.
      // (We must do this even if invisible.)
      //

      try {
         if(repaintNeeded) {
            cleanup(c);
         }
         if(!c.isVisible()) {
            return false;
         }
         // The cast requires c to be a RenderableWaveformComponent; otherwise the
         // ClassCastException lands in the catch below.
         WaveformEntry we = getCachedWaveformInfo((RenderableWaveformComponent)c);
         return we.render(g, repaintNeeded);
      }
      catch(Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Matches on the id, using its hash code to skip mismatches quickly. The first hit from the
    * head wins.
    */
   private WaveformEntry findWaveformEntry(
      RenderableWaveformComponent c
   ) {
      int h = c.getId().hashCode();
      WaveformEntry we = firstWaveEntry;

      while(we != null) {
         // equals confirms the match because distinct ids can share a hash code.
         if(we.hash == h && we.wave.getId().equals(c.getId())) {
            return we;
         }
         we = we.next;
      }
      return null;
   }

   /**
    * Returns the cached entry for c or creates one. A bounds change or a requested reset on the
    * found entry discards every entry and clears every waveform's buffered data, so all waves
    * restart together and rebuild their entries on their next render.
    */
   private WaveformEntry getCachedWaveformInfo(
      RenderableWaveformComponent c
   ) {
      WaveformEntry we = findWaveformEntry(c);

      if(we != null) {
         // Changed bounds or a requested reset invalidate the whole cache.
         //

         c.getBounds(temp);
         if(!temp.equals(we.bounds) || we.wave.checkResetNeeded()) {
            we = null;

            WaveformEntry w = firstWaveEntry;

            while(w != null) {
               w.wave.clearBufferedData();
               w = w.next;
            }

            // Dropping the head releases the whole list; the entry for c is rebuilt below.
            firstWaveEntry = null;
            resetStartTime();
         }
      }

      if(we == null) {
         // A new entry restarts pacing, so the remaining entries' consumed counts restart from
         // zero along with startTime.
         for(WaveformEntry w = firstWaveEntry; w != null; w = w.next) {
            w.totalDrawPosition = 0;
         }
         // The constructor links the entry at the head and may recursively create entries for its
         // cascade ring.
         we = new WaveformEntry(c);
         resetStartTime();
      }
      return we;
   }

   /**
    * Zero sends every entry back to prebuffering in checkPreBuffering.
    */
   private void resetStartTime() {
      startTime = 0;
      resetBufferControl();
   }

   private void resetBufferControl() {
      minimumBufferMarginalSamples = NOT_INITIALIZED;
      maximumBufferMarginalSamples = NOT_INITIALIZED;
      previousBufferControl = NOT_INITIALIZED;
      previousBufferedBytes = NOT_INITIALIZED;
      bufferControlMaster = null;
   }

   /**
    * Measures the master's fill just before each arrival of new data, seen as a rise in
    * getBufferSize, and keeps the minimum and maximum for the interval. After
    * bufferControlInterval ms it converts both to ms at one byte per pixel. A minimum of zero
    * without overfill moves startTime later, which slows consumption. A maximum above prebufferMs
    * + 500 with minimumMs * 2 > maximumMs moves startTime earlier, which drains the buffer.
    */
   private void doBufferControl(WaveformEntry w) {
      long now = System.currentTimeMillis();
      int bufferedBytes = w.getBufferSize();

      if(bufferControlMaster == null) {
         previousBufferControl = now;
         bufferControlMaster = w;
      }
      else if(
         w == bufferControlMaster
         && previousBufferedBytes != NOT_INITIALIZED
         && bufferedBytes > previousBufferedBytes
      ) {
         // The previous reading is the low point just before the new chunk arrived.
         int bytesInBuffer = previousBufferedBytes;

         if(
            minimumBufferMarginalSamples == NOT_INITIALIZED
            || bytesInBuffer < minimumBufferMarginalSamples
         ) {
            minimumBufferMarginalSamples = bytesInBuffer;
            if(bytesInBuffer == 0) {
               underrunMarker = true;
            }
         }

         if(
            maximumBufferMarginalSamples == NOT_INITIALIZED
            || bytesInBuffer > maximumBufferMarginalSamples
         ) {
            maximumBufferMarginalSamples = bytesInBuffer;
         }

         if(now - previousBufferControl > bufferControlInterval) {
            // Example: at 250 pixels per second, 300 and 400 bytes give 1200 and 1600 ms; with
            // prebufferMs 1000, 1600 exceeds 1500 and 2400 > 1600, so startTime moves back one
            // step.
            int minimumMs =
               minimumBufferMarginalSamples * 1000 /
               bufferControlMaster.wave.getPixelsPerSecond();
            int maximumMs =
               maximumBufferMarginalSamples * 1000 /
               bufferControlMaster.wave.getPixelsPerSecond();

            boolean tooSmallBuffer = (minimumBufferMarginalSamples == 0);
            boolean tooBigBuffer = (maximumMs > prebufferMs + 500);

            if(tooSmallBuffer && !tooBigBuffer) {
               startTime += bufferControlStep;
            }
            else if(tooBigBuffer && minimumMs * 2 > maximumMs) {
               startTime -= bufferControlStep;
            }

            previousBufferControl = now;
            minimumBufferMarginalSamples = NOT_INITIALIZED;
            maximumBufferMarginalSamples = NOT_INITIALIZED;
         }
      }

      // The first reading waits for a nonzero fill, so the empty buffer at startup is never
      // recorded as an underrun.
      if(
         w == bufferControlMaster
         && (previousBufferedBytes != NOT_INITIALIZED || bufferedBytes > 0)
      ) {
         previousBufferedBytes = bufferedBytes;
      }
   }

   /**
    * Returns true at most once each time the flag is set, clearing it.
    */
   public boolean checkUnderrun() {
      if(underrunMarker) {
         underrunMarker = false;
         return true;
      }
      return false;
   }

   /**
    *  The purpose of this inner class is to keep track of
    *  the waveform data extraction and printing mechanics
    *  for a particular waveform.  One instance for each
    *  registered RenderableWaveformComponent.
    */
   private class WaveformEntry {
      /**
       * Bounds at creation; a later difference makes getCachedWaveformInfo rebuild all entries.
       */
      private final Bounds bounds = new Bounds();
      private final int pixelsPerSecond;
      private final RenderableWaveformComponent wave;
      /**
       * Vertical scale for samples, bounds.height / 256 + 1: 1 for height 100, 2 for height 300.
       */
      private final int multiplier;
      private boolean needsRepaint = true;
      /**
       * Set once the sweep has filled the width, so repaints must also redraw the older trace to
       * the right of the gap.
       */
      private boolean fullCycle = false;
      /**
       * Samples consumed since pacing began, subtracted from the clock-derived count in
       * countPixelsToPrint.
       */
      private int totalDrawPosition = 0;
      /**
       * Column where the next new samples go; wraps to zero at bounds.width.
       */
      private int drawPosition = 0;

      /**
       * One sample per pixel column; byte -1 marks a column with no sample.
       */
      private byte[] sampleBuffer;

      /**
       * Current chunk from wave.getData(); its last newDataCount bytes are still unconsumed.
       */
      private byte[] newData;
      private int newDataCount;
      /**
       * Samples copied into sampleBuffer from drawPosition onward but not drawn yet.
       */
      private int newSamplesToBeDrawn;

      private final boolean cascadeSlave;
      /**
       * Ring member currently receiving data; starts at this entry and advances each time a member
       * fills its width.
       */
      private WaveformEntry currentCascadedEntry = this;
      /**
       * Next entry in the cascade ring, or this entry when the wave cascades to itself.
       */
      private final WaveformEntry nextCascadedEntry;

      private final int hash;

      private WaveformEntry next;
      private WaveformEntry previous;

      public WaveformEntry(RenderableWaveformComponent wave) {
         this.wave = wave;
         hash = wave.getId().hashCode();

         // Linking at the head before the cascade is resolved lets the recursive lookup find this
         // entry when the ring comes back to it.
         if(firstWaveEntry != null) {
            firstWaveEntry.previous = this;
            next = firstWaveEntry;
         }
         firstWaveEntry = this;

         this.wave.getBounds(bounds);
         multiplier = (bounds.height / 256) + 1;

         // Sized to the bounds at creation; a bounds change rebuilds the entry instead of resizing
         // this array.
         sampleBuffer = new byte[bounds.width];
         pixelsPerSecond = this.wave.getPixelsPerSecond();

         cascadeSlave = wave.isCascadeSlave();
         if(wave.getNextCascadedWaveform() == this.wave) {
            nextCascadedEntry = this;
         }
         else {
            nextCascadedEntry = getCachedWaveformInfo(this.wave.getNextCascadedWaveform());
         }
      }

      /**
       * The first render of an entry is forced to be a full repaint, and empty bounds draw
       * nothing.
       */
      private boolean render(AbstractGraphics g, boolean repaintNeeded) {
         if(needsRepaint) {
            needsRepaint = false;
            repaintNeeded = true;
         }

         if(bounds.width == 0 || bounds.height == 0) {
            return false;
         }

         if(wave.isSnapshot()) {
            return renderSnapshot(g);
         }

         return renderNormal(g, repaintNeeded);
      }

      private boolean checkChanged() {
         return wave.isBackgroundChanged();
      }

      /**
       * A repaint redraws from the buffer without consuming new data; otherwise buffer control
       * runs and pending samples are drawn incrementally.
       */
      private boolean renderNormal(AbstractGraphics g, boolean repaintNeeded) {
         if(repaintNeeded || checkChanged()) {
            clearBackground(g);
            drawBufferedSamples(g, 0, drawPosition);

            if(fullCycle) {
               // Skips the cleared gap: with width 500, drawPosition 100 and sweepWidth 20,
               // columns 121 to 499 are redrawn.
               int x = drawPosition + sweepWidth + 1;
               if(x < bounds.width) {
                  drawBufferedSamples(g, x, bounds.width);
               }
            }
            return true;
         }
         doBufferControl(this);
         return drawNewSamples(g);
      }

      /**
       * Redraws the whole buffered history from column 0 on each call. On pixel devices it draws
       * into the reused offscreen image and copies it out with one drawRegion.
       */
      private boolean renderSnapshot(AbstractGraphics g) {
         AbstractGraphics outputGraphics = g;
         boolean offscreen = g.isPixelDevice();

         if(offscreen) {
            OffscreenImage offi = getBufferImage(g, bounds.width, bounds.height);
            g = offi.getGraphics();
         }

         drawPosition = 0;

         // A ring master zeroes pending counts across its ring and marks the other members changed
         // before the ring is refilled from scratch.
         if(!wave.isCascadeSlave()) {
            WaveformEntry curEntry = this;

            do {
               if(curEntry != this) {
                  curEntry.wave.changed();
               }
               curEntry.newSamplesToBeDrawn = 0;
               curEntry = curEntry.nextCascadedEntry;
            } while(curEntry != this);
         }

         totalDrawPosition = 0;
         newDataCount = 0;
         currentCascadedEntry = this;

         processSnapshotSamples();
         clearBackground(g);
         drawBufferedSamples(g, 0, newSamplesToBeDrawn);

         if(offscreen) {
            outputGraphics.drawRegion(bufferImage, 0, 0, 0, 0, bounds.width, bounds.height);
         }

         return true;
      }

      /**
       * Fills the ring from the source after discarding the excess at the front. Example: width
       * 200 and a group size of 2 give 400; with 1000 bytes buffered, 600 are dropped and 399
       * processed.
       */
      private void processSnapshotSamples() {
         int bufferedSize = wave.getBufferedBytes();
         int groupSize =
            bounds.width * WaveformUtil.getCascadeGroupSize(wave);
         int skip = bufferedSize - groupSize;

         int skipCount = 0;

         if(skip > 0) {
            skipCount = skip;
            bufferedSize = groupSize - 1;
         }

         processNewData(skipCount, 0);  // drop the samples that do not fit.

         // Each call fills at most the current member's free width and returns the remainder for
         // the next member.
         while(bufferedSize > 0) {
            bufferedSize = processNewData(bufferedSize);
         }
      }

      /**
       * Once enough is buffered, backdates startTime by the surplus so that the surplus counts as
       * already due. Example: at 250 pixels per second, 375 bytes is 1500 ms; with prebufferMs
       * 1000, startTime = now - 500 and countPixelsToPrint yields 125 at once.
       */
      private boolean checkPreBuffering() {
         if(startTime == 0) {
            int bufferedBytes = wave.getBufferedBytes();
            int bufferedMs = bufferedBytes * 1000 / pixelsPerSecond;
            if(bufferedMs >= prebufferMs) {
               startTime = System.currentTimeMillis() - (bufferedMs - prebufferMs);
            }
         }
         return startTime != 0;
      }

      /**
       * Returns -1 for the gap byte, otherwise the unsigned value times multiplier: byte -56 is
       * 200, which gives 400 with multiplier 2.
       */
      private final int byteToInt(byte buf) {
         if(buf == -1) {
            return -1;
         }

         return (buf < 0 ? buf+256 : buf) * multiplier;
      }

      /**
       * Joins each column to the previous one with a line, and column 0 serves as its own
       * predecessor. Next to a gap only a single point is drawn, and two gaps draw nothing.
       */
      private void drawBufferedSamples(AbstractGraphics g, int fromX, int toX) {
         if(pixelsPerSecond == 0) {
            return;
         }

         g.setColor(wave.getForeground());

         for(int pos = fromX; pos < toX; pos++) {
            // draw the current point in addition to the previous point.
            int x = pos;
            int x0 = x; x0 = x0 > 0 ? x0-1 : 0;
            int y0 = byteToInt(sampleBuffer[x0]); // Y coordinates
            int y = byteToInt(sampleBuffer[x]);

            if(y0 < 0) { // draw just what we got now.
               if(y <0) {
                  continue; // no line to be drawn at all
               }
               x0 = x;
               y0 = y;
            }
            else {
               if(y < 0) { // no line to be drawn, just what we got.
                  x = x0;
                  y = y0;
               }
            }
            g.drawLine(x0, y0, x, y);
         }
      }


      /**
       * Loops because processNewData stops at the right edge; drawing between rounds wraps
       * drawPosition so the remainder fits. Returns true if anything was drawn.
       */
      private boolean drawNewSamples(AbstractGraphics g) {
         boolean more = true;
         boolean rc = false;

         while(more) {
            more = processNewData();
            if(newSamplesToBeDrawn > 0) {
               drawCurrentNewSamples(g);
               rc = true;
            }
         }
         return rc;
      }

      /**
       * Clears ahead of the gap before drawing. At drawPosition 0 it clears the new samples plus
       * sweepWidth from the left edge. Otherwise it clears as many columns as there are new
       * samples, starting sweepWidth beyond drawPosition and clipped to the width; with width 500,
       * drawPosition 480 and sweepWidth 20 it clears nothing.
       */
      private void drawCurrentNewSamples(AbstractGraphics g) {
         int toDraw = newSamplesToBeDrawn;
         int canDrawUntil = drawPosition + toDraw;

         if(drawPosition == 0) {
            int width = Math.min(
               newSamplesToBeDrawn + sweepWidth, bounds.width
            );
            clearBackground(g, 0, width);
         }
         else {
            int clearPos = drawPosition + sweepWidth;
            if(clearPos < bounds.width) {
               clearBackground(g, clearPos, Math.min(newSamplesToBeDrawn, bounds.width - clearPos));
            }
         }

         drawBufferedSamples(g, drawPosition, canDrawUntil);
         drawPosition = canDrawUntil;

         if(drawPosition == bounds.width) {
            drawPosition = 0;
         }

         newSamplesToBeDrawn = 0;
      }

      /**
       * Slaves never pull data; their master fills them through the ring. Returns true when due
       * samples remain beyond the current member's right edge.
       */
      private boolean processNewData() {
         if(cascadeSlave || pixelsPerSecond == 0) {
            return false;
         }

         if(!checkPreBuffering()) {
            return false;
         }

         int n = countPixelsToPrint();
         return processNewData(n) > 0;
      }

      /**
       * Copies up to n samples into the current member, capped at its free columns, and returns
       * the part that did not fit. Example: width 500, drawPosition 480, none pending and n 50
       * copy 20, the member is full and the ring advances, and 30 is returned.
       */
      private int processNewData(int n) {
         int canFitWithoutSweeping =
            currentCascadedEntry.bounds.width -
            currentCascadedEntry.drawPosition -
            currentCascadedEntry.newSamplesToBeDrawn;

         int sweepSize = n - canFitWithoutSweeping;
         if(sweepSize > 0) {
            n = canFitWithoutSweeping;
         }

         if(n > 0) {
            int r = processNewData(0, n);
            // Only consumed samples count, so the shortfall is due again on a later frame.
            totalDrawPosition += n - r;
            // Data ran out before n was reached: this is an underrun, and nothing is left over to
            // sweep.
            if(r > 0) {
               sweepSize = 0;
               underrunMarker = true;
            }
         }

         if(
            (currentCascadedEntry.drawPosition +
             currentCascadedEntry.newSamplesToBeDrawn) ==
            currentCascadedEntry.bounds.width
         ) {
            currentCascadedEntry.fullCycle = true;
            currentCascadedEntry = currentCascadedEntry.nextCascadedEntry;
         }

         return sweepSize;
      }

      /**
       * Discards dropSize bytes, then copies hereSize bytes, pulling chunks as needed. Returns the
       * count still outstanding when the source is empty, or 0 when everything was done.
       */
      private int processNewData(int dropSize, int hereSize) {
         int dataEnd =
            currentCascadedEntry.drawPosition +
            currentCascadedEntry.newSamplesToBeDrawn
         ;

         // the dropped samples are counted in the total as well
         hereSize += dropSize;

         SKIP_MORE:
         while(true) {
            if(dropSize <= 0 && hereSize <= 0) {
               break;
            }

            getNewData(); // takes from the active one only (next time)

            if(newDataCount == 0) { // drained data exhausted
               return hereSize;   // wait for more data
            }

            if(dropSize > 0) {
               int s = Math.min(newDataCount, dropSize);
               skipNewData(s);
               dropSize -= s;
               hereSize -= s;
            }

            if(dropSize == 0) {
               int s = Math.min(newDataCount, hereSize);
               useNewData(s, dataEnd); // handles cascaded colleagues.
               dataEnd += s;  // set this after useNewData() is used...
               hereSize -= s;
            }
         }
         return 0;
      }

      /**
       * Bytes waiting at the source plus the unconsumed tail of the current chunk; buffer control
       * reads this.
       */
      private int getBufferSize() {
         return wave.getBufferedBytes() + newDataCount;
      }

      /** Takes data from the active buffer only */
      private void getNewData() {
         // A new chunk is fetched only once the current one is used up; a null result leaves the
         // count at zero, which callers read as no data.
         if(newDataCount == 0) {
            byte[] newData = wave.getData();

            if(newData != null) {
               this.newData = newData;
               newDataCount = newData.length;
            }
         }
      }

      private void useNewData(int n, int toPos) {
         if(n == 0) {
            return;
         }

         // Unconsumed bytes start here: a chunk of length 100 with 30 left starts at 70.
         int start = newData.length - newDataCount;

         if(toPos+n > currentCascadedEntry.bounds.width) {
            throw new IllegalArgumentException("err2");
         }

         System.arraycopy(newData, start, currentCascadedEntry.sampleBuffer, toPos, n);
         newDataCount -= n;
         currentCascadedEntry.newSamplesToBeDrawn += n;
      }

      /**
       * Advances the consumed offset, which is derived from length minus count.
       */
      private void skipNewData(int n) {
         newDataCount -= n;
      }

      /**
       * Samples due by the clock minus those consumed: 2000 ms elapsed at 250 pixels per second
       * gives 500, so with 480 consumed, 20 are due. A clock shifted backward yields 0 rather than
       * a negative count.
       */
      private int countPixelsToPrint() {
         if(startTime == 0 || wave.isFrozen()) {
            return 0;
         }
         long elapsed = System.currentTimeMillis() - startTime;
         int n = (int)(elapsed * pixelsPerSecond / 1000);
         return n >= totalDrawPosition ? n - totalDrawPosition : 0;
      }

      /**
       * A background image replaces the whole fill.
       */
      private void clearBackground(AbstractGraphics g) {
         GraphicsRenderable gr = wave.getBackgroundImage();
         if(gr != null) {
            gr.render(g);
            return;
         }
         clearBackground(g, 0, bounds.width);
      }

      /**
       * Without a background image or background colour, nothing is cleared.
       */
      private void clearBackground(AbstractGraphics g, int clearX, int width) {
         GraphicsRenderable gr = wave.getBackgroundImage();
         if(gr != null) {
            gr.render(g, clearX, 0, width, bounds.height);
            return;
         }
         if(wave.hasBackground()) {
            g.setColor(wave.getBackground());
            g.fillRect(clearX, 0, width, bounds.height);
         }
      }

      /**
       * True if looking up this entry's id through c finds a component.
       */
      public boolean checkExists(RenderableComponent c) {
         return c.findComponent(wave.getId()) != null;
      }
   }
}
