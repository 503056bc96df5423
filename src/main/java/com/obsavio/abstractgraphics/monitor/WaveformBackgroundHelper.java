package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.AbstractGraphics;
import com.obsavio.abstractgraphics.AbstractRenderable;
import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.ReferenceLine;
import com.obsavio.monitoring.Scaler;
import com.obsavio.util.Scale;
import com.obsavio.util.StringUtil;

/**
 * Draws the waveform background for a column of the component: fill, dotted reference lines with
 * labels, scale bar, title, message and annotations.
 */
public class WaveformBackgroundHelper extends AbstractRenderable {

	public static final String BACKGROUND_GRAPHICS_COLOR_PROPERTY = "background-graphics-color";
	
    private static final int TEXT_LINE_COUNT = 4;
    private static final int REFLINE_LEN = 5;   // width of reference lines drawn in the scale box
    private static final int REFBAR_WIDTH = 5;
    private static final int THIN_REFBAR_WIDTH = 2;
    /**
     * One slot per text row for reference line labels; reused between renders and only reallocated
     * when more rows are needed.
     */
    TextItem[] textItems;
    
    protected Bounds bounds = new Bounds();
    protected final ControllableWaveformComponent wave;
    protected final FontManager fontManager;
    protected Scaler scaler = new Scaler();
    private boolean drawReferenceLines = true;
    private boolean drawScaleBar = true;

    private String annotation1, annotation2, annotation3;
    private String title;
    private String [] titleRows;
    private String message;
    private int previousBackground;

    private boolean permanentMessage;
    
	protected int getColor() {
	    String s = wave.getProperty(BACKGROUND_GRAPHICS_COLOR_PROPERTY);
	    if (s != null) {
	    	// The property holds the color as a decimal integer; a non-numeric value makes
	    	// parseInt throw NumberFormatException.
	    	return Integer.parseInt(s);
	    }
		return MonitorRGBColors.LTGRAY;
	}

    public WaveformBackgroundHelper(ControllableWaveformComponent wave, FontManager fontManager) {
        this.wave = wave;
        this.fontManager = fontManager;
    }

    /**
     * Helper method which fills up the background for the waves and draws
     * the reference lines, if enabled.
     * @param x left edge of the area to be drawn.
     * @param width width of the area to be drawn.
     */
    protected void renderFirst(AbstractGraphics g, int x, int width) {
        wave.getBounds(bounds);
        int background = wave.getBackground();
        scaler.setOutputScaleHeight(bounds.height);
        // Fills the full height, but only the part of the column inside the clip.
        fillRectClipped(g, x, 0, width, bounds.height, background, x, width);
        if (drawReferenceLines && scaler.getScale() != null) {
            ReferenceLine[] lines = scaler.getScale().getReferenceLines();
            if (lines != null) {
                drawReferenceLines(g, lines, x, width);
            }
        }
    }

    /**
     * Draw a string with a solid background. Assumes font height = font size.
     */
    public static void drawStringWithBackground(AbstractGraphics g, String str, int x, int y, int fontSize, int foreground, int background, int clipLeft, int clipWidth) {
        g.setFontSize(fontSize);
        int w = g.getStringWidth(str);

        //only paint the strings if it is visible
        if (x < clipLeft+clipWidth && x+w >= clipLeft) {
            g.setColor(background);
            g.fillRect(x, y, w, fontSize);
            g.setColor(foreground);

            // anchor: top left
            g.drawString(str, x, y, 20);
        }
    }

    public static void fillRectClipped(AbstractGraphics g, int x, int y, int w, int h, int color, int clipX, int clipW) {
        int left = Math.max(x, clipX);
        // Width of the overlap with the clip, e.g. x=5, w=20, clipX=10, clipW=30 gives left 10 and
        // width 15.
        int actualW = Math.min(x + w, clipX + clipW) - left;

        if (actualW > 0) {
            g.setColor(color);
            g.fillRect(left, y, actualW, h);
        }
    }

    /**
     * Body of render method, drawing only the area starting at 'x' with the given width.
     */
    public void doRender(AbstractGraphics g, int x, int width) {
        int background = wave.getBackground();
        // Inclusive last column of the area being drawn.
        int clipEnd = x + width - 1;

        // The background goes first so text drawn after it stays on top.
        renderFirst(g, x, width);

        // Draw titles if they apply.
        if (titleRows != null) {
            int left = getTitleXPos();
            if (left <= clipEnd) {
                int fontHeight = fontManager.getAbsoluteFontSize(-7);
                g.setFontSize(fontHeight);
                for (int i = 0; i < titleRows.length; i++) {
                    drawStringWithBackground(g, titleRows[i], left, i * fontHeight + 1, fontHeight, getColor(), background, x, width);
                }
            }
        }

        // Draw message, if it exists.
        if (message != null && message.length() > 0) {
            int xstart = getRefbarXpos();   //We are slightly off to the right of the refbar
            // The message is centred in the area right of the reference bar, e.g. width 300 and
            // bar at 40 give centre x 170.
            int firstx = bounds.width - xstart;
            int xposition = xstart + firstx / 2;
            int yposition = bounds.height / 2;

            // start with large
            // ...use the smaller font if the text does not fit or the box is too low.
            int fontSize = fontManager.getAbsoluteFontSize(-6);
            g.setFontSize(fontSize);
            // Falls back to the smaller font when the text is at least as wide as that area or the
            // large font takes half the height.
            if (g.getStringWidth(message) >= firstx || fontSize >= bounds.height / 2) {
                fontSize = fontManager.getAbsoluteFontSize(-7);
            }
            g.setFontSize(fontSize);

            //Get top left position based on string width/height and center pos
            int w = g.getStringWidth(message);
            int h = fontSize;
            int top = yposition - h / 2 - 1;
            int left = xposition - w / 2 - 1;

            drawStringWithBackground(g, message, left, top, fontSize, getColor(), background, x, width);
        }

        //Channel annotations
        if (notEmpty(annotation1) || notEmpty(annotation2) || notEmpty(annotation3)) {
            int fontHeight = fontManager.getAbsoluteFontSize(-7);
            g.setFontSize(fontHeight);

            int centerPos = bounds.height / 2;
            // With room for four text lines the annotations sit at the title position; otherwise
            // they move right of the reference bar.
            int left = bounds.height > fontHeight * TEXT_LINE_COUNT ? getTitleXPos() : getTightTitleXPos();

            //First annotation above the middle, the second and third below it

            if (notEmpty(annotation1)) {
                drawStringWithBackground(g, annotation1, left, centerPos - 1 - fontHeight, fontHeight, getColor(), background, x, width);
            }
            if (notEmpty(annotation2)) {
                drawStringWithBackground(g, annotation2, left, centerPos + 1, fontHeight, getColor(), background, x, width);
            }
            if (notEmpty(annotation3)) {
                drawStringWithBackground(g, annotation3, left, centerPos + 1 + fontHeight, fontHeight, getColor(), background, x, width);
            }
        }

        // Remembered so that isChanged reports a background color change.
        previousBackground = background;
    }

    public void render(AbstractGraphics g) {
        updateBounds();
        render(g, 0, bounds.width);
    }

    /**
     * Renders the given area, clipped to it.
     */
    public void render(AbstractGraphics g, int x, int y, int w, int h) {
        // The clip is reset even if rendering throws.
        try {
            g.setClip(x, y, w, h);
            doRender(g, x, w);
        } finally {
            g.resetClip();
        }
    }

    /**
     * @param x from left position to be rendered.
     * @param w width to be rendered.
     * Note, will always render from top to bottom within this component.
     */
    public void render(AbstractGraphics g, int x, int w) {
        render(g, x, 0, w, bounds.height);
    }

    public void drawReferenceLines(AbstractGraphics g, ReferenceLine[] lines,  int xpos, int width) {
        int clipEnd = xpos + width - 1;
        String longestLabel = "";

        int textCount = getReferenceLineTextCount();
        // At least 3 rows; e.g. height 120 and 6 rows give 20 px per row. A height under 3 gives
        // 0, and nothing is drawn.
        int heightPerRow = bounds.height / textCount;

        if (heightPerRow == 0) {
            return; //This because we might not be able to draw lines anyway, so why even try?
        }
        g.setColor(getColor());

        // Slots beyond textCount may hold stale text, but every loop below stops at textCount.
        if (textItems == null || textItems.length < textCount) {
            //We should only need to generate it once:
            textItems = new TextItem[textCount];
            for (int i=0; i< textItems.length; i++) {
                textItems[i] = new TextItem();
            }

        } else {
            for (int i=0; i< textCount; i++) {
                textItems[i].reset();
            }
        }

        for (int i = 0; i < lines.length; i++) {
            ReferenceLine line = lines[i];
            int y = scaler.scale(line.getPosition());
            int dotSpacing;
            switch (line.getType()) {
            case 1: // spacing in pixels
                dotSpacing = line.getDotSpacing();
                break;
            case 2: // spacing in milliseconds
                // Converts milliseconds to pixels, e.g. 100 px/s and 250 ms give 25 px; never less
                // than 1.
                dotSpacing = Math.max(wave.getPixelsPerSecond() * line.getDotSpacing() / 1000, 1);
                break;
            default:
                throw new IllegalArgumentException("Unknown ReferenceLine type: " + lines[i].getType());
            }
            // Dots start on a multiple of dotSpacing, so separately drawn columns line up, e.g.
            // xpos 13 and spacing 5 start at 10.
            for (int x = xpos - xpos % dotSpacing; x <= clipEnd; x += dotSpacing) {
                g.drawPixel(x, y);
            }

            // Determine whether to draw label and, if it should be drawn, pick an appropriate position

            String label = line.getLabel();
            if (label == null || "".equals(label)) {
                continue;    //no reason to deal with it further
            }
            if (label.length() > longestLabel.length()) {
                longestLabel = label;
            }
            // Row by y, e.g. y=45 with 20 px rows is row 2; min keeps y at the bottom edge in the
            // last row.
            int idx = Math.min(y / heightPerRow, textCount-1); //we need to take the floor value here

            // On a collision the higher label moves up a row and the lower one down; rows 0 and
            // textCount-1 push the old label inward instead. Needs at least 2 rows, which
            // getReferenceLineTextCount ensures.
            if (textItems[idx].isSet()) {
                if (y < textItems[idx].y) {
                    //slot 0 should be at top, prevent any text being drawn above that.

                    if (idx == 0) {
                        textItems[idx + 1].copyFrom(textItems[idx]);
                        textItems[idx ].set(label, y);
                    } else if (!textItems[idx - 1].isSet()) {
                        textItems[idx - 1].set(label, y);
                    }    //otherwise nothing, as we want nothing drawn
                } else {
                    if (idx == textCount - 1) { //Last position
                        textItems[idx - 1].copyFrom(textItems[idx]);
                        textItems[idx ].set(label, y);
                    } else if (!textItems[idx + 1].isSet()) {
                        textItems[idx + 1].set(label, y);
                    }
                    //nothing more to do, as position already occupied and considered lower on screen
                }

            } else { //Position is free, so fill in
                textItems[idx].set(label, y);
            }
        }

        int fontHeight = fontManager.getAbsoluteFontSize(-7);
        g.setFontSize(fontHeight);

        int left = getRefbarXpos() + THIN_REFBAR_WIDTH + REFLINE_LEN;

        //Get length of text pieces if we are going to need to use that
        if (getReferenceLineTextCount()*fontHeight>bounds.height) {
            left = Math.max(g.getStringWidth(title+longestLabel)+getRefbarXpos(), getRefbarXpos() + THIN_REFBAR_WIDTH + REFLINE_LEN);
        }

        //Draw all the set items, right aligned to 'left'
        for (int i = 0; i < textCount; i++) {
            TextItem item = textItems[i];
            if (item.isSet()) {
                int height = i * heightPerRow;
                int textWidth = g.getStringWidth(item.text);

                drawStringWithBackground(g, item.text, left - textWidth,
                        height, fontHeight, getColor(), wave.getBackground(), xpos, width);
            }
        }
    }

    /**
     * Draws the scale bar covering the given graduations of the graph scale.
     */
    protected void drawReferenceBar(AbstractGraphics g, int graduations[], String label, boolean isPpg, int xpos, int width) {
        // Needs at least two graduations; the first is the lower end and the last the upper end.
        if (graduations.length < 2 || !drawScaleBar) {
            return;
        }
        int lower = graduations[0];
        int upper = graduations[graduations.length - 1];

        int scaledUpper = scaler.scale(upper);
        int scaledLower = scaler.scale(lower);

        int barHeight = (scaledLower - scaledUpper) + 1;
        int actualWidth = isPpg ? THIN_REFBAR_WIDTH : REFBAR_WIDTH;

        //Thin bar with graduation marks for PPG, thick bar otherwise
        int barXPos = getRefbarXpos() + (isPpg ? REFBAR_WIDTH : 0);
        // Also covers a lower end that scales above the upper end.
        if (barHeight < 2) {
            return;
        }

        fillRectClipped(g, barXPos, scaledUpper, actualWidth, barHeight, getColor(), xpos, width);

        //Draw the label next to the bar if one is given
        if (null != label && !label.equals("")) {
            drawStringWithBackground(g, label, barXPos + actualWidth + 2, scaledUpper - 3, fontManager.getAbsoluteFontSize(-7), getColor(), wave.getBackground(), xpos, width);
        }

        //Small marks for every graduation for PPG
        if (isPpg) {
            //We only need to draw if they will be visible at all..
            int start = barXPos - 1;
            int end = barXPos - REFBAR_WIDTH;
            // Marks are skipped when the clipped column cannot show them.
            if (end < xpos + width && start >= xpos) {
                for (int i = 0; i < graduations.length; i++) {
                    int pos = scaler.scale(graduations[i]);
                    g.drawLine(start, pos, end, pos);
                }
            }
        }
    }

    /*
     * X-position of the refbar, depending on the font size.
     */
    private int getRefbarXpos() {
        // E.g. a 10 px font puts the bar at x 40.
        return TEXT_LINE_COUNT * fontManager.getAbsoluteFontSize(-7);
    }

    /**
     * The message is set before the flag, so it is shown; later setMessage calls are then ignored.
     */
    public void setPermanentMessage(String message) {
    	setMessage(message);
    	permanentMessage = true;

    }
    /**
     * The message must not be null, as equals is called on it.
     */
    public void setMessage(String message) {
    	if(message.equals(this.message)){
    		return;
    	}
    	if(!permanentMessage){
	    	this.message = message;
	    	changed();
    	}
    }
    public void setTitle(String title) {
    	// The title must not be null; rows are split at newlines.
    	if(title.equals(this.title)){
    		return;
    	}    	
        this.title = title;
        if(!StringUtil.isEmpty(title)){
        	titleRows = StringUtil.tokenize(this.title , '\n');
        }else{
        	titleRows = null;
        }

        changed();

    }
    public void setAnnotation1(String str) {
    	if(str.equals(annotation1)){
    		return;
    	}    	

        annotation1 = str;
        changed();
    }
    public void setAnnotation2(String str) {
    	if(str.equals(annotation2)){
    		return;
    	}    	

        annotation2 = str;
        changed();
    }
    public void setAnnotation3(String str) {
    	if(str.equals(annotation3)){
    		return;
    	}    	
        annotation3 = str;
        changed();
    }
    public void setScale(Scale scale) {
    	// The scale must not be null; an equal scale causes no redraw.
    	if(scale.equals(scaler.getScale())){
    		return;
    	}
        scaler.setScale(scale);
        changed();

    }

    //------------------------------keep track if waveform changes:
    public boolean isChanged() {
        // Also reports a change when the wave background differs from the one last rendered.
        return super.isChanged() || previousBackground != wave.getBackground();
    }

    /**
     * Also marks the wave, so the whole component is repainted.
     */
    protected void changed() {
        super.changed();
        wave.changed();
    }

    /**
     * Takes effect on the next render; no repaint is requested.
     */
    public void setDrawReferenceLines(boolean drawReferenceLines) {
        this.drawReferenceLines = drawReferenceLines;
    }

    public void setDrawScaleBar(boolean drawScaleBar) {
        this.drawScaleBar = drawScaleBar;
        changed();
    }

    /**
     * Returns the x position of the title.
     */
    protected int getTitleXPos() {
        int xStart = 0;
        // The 10 px inset is applied only when the component is wider than 200 px.
        if (bounds.width > 200) {
            xStart = 10;
        }
        return xStart;
    }

    /**
     * Returns the x position of the annotations when there is little
     * vertical space.
     */
    protected int getTightTitleXPos() {
        return getRefbarXpos() + THIN_REFBAR_WIDTH + REFLINE_LEN;
    }

    /**
     * Returns "large enough number of lines of text" to avoid cutting off
     * text on bottom of screen.
     * 	@return text line count
     */
    private int getReferenceLineTextCount() {
        //If we only have space for three lines of text, 2 numbers will be written in the scale to
        //the left instead of one, but in some cases this is the only possibility to show all numbers

        int lineheight = fontManager.getAbsoluteFontSize(-7);
        // E.g. height 100 with 10 px text gives 10 rows, and height 20 gives the minimum of 3.
        return Math.max(TEXT_LINE_COUNT - 1, bounds.height / lineheight);
    }

    private boolean notEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public int getHeight() {
        updateBounds();
        return bounds.height;
    }

    /**
     * Refreshes the bounds from the waveform component.
     */
    private void updateBounds() {
        wave.getBounds(bounds);
    }

    public int getWidth() {
        updateBounds();
        return bounds.width;
    }

    private static class TextItem {
        String text;
        int y;

        public void copyFrom(TextItem item) {
            this.y = item.y;
            this.text = item.text;
        }

        /**
         * Only the text is cleared; isSet depends on text alone.
         */
        public void reset() {
            text = null;
        }

        public boolean isSet() {
            return text != null;
        }

        public void set(String str, int pos) {
            y = pos;
            text = str;
        }
    }

}
