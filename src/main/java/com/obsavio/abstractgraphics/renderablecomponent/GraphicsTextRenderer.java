/*
 * Draws text components: after the base background and border, it draws the text using the
 * component's font size, colour and alignment codes, optionally truncated to fit the width.
 * Horizontal text is drawn as one string; any other orientation draws a column of single
 * characters, one font size apart. render fills the shared bounds field before drawString reads it
 * for alignment, so drawString must run after that fill. In debug mode a second string with the
 * width and font size is drawn over the text.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.AbstractGraphics;
import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.Orientation;

/**
 * The RenderableComponent implementations that should be painted using this
 * class are <code>RenderableTextComponent</code>s or subtype.
 *
 * @see RenderableTextComponent
 */
class GraphicsTextRenderer extends GraphicsComponentRenderer
{
    /**
     * Scratch bounds that render writes and drawString reads for the width and height used in
     * alignment.
     */
    Bounds bounds = new Bounds();

    public GraphicsTextRenderer(GraphicsRenderer mainRenderer)
    {
        super(mainRenderer);
    }

    public boolean render(RenderableComponent component, AbstractGraphics graphics, boolean parentChanged)
    {
        RenderableTextComponent textComponent = (RenderableTextComponent) component;

        if (textComponent.isVisible())
        {
            super.render(textComponent, graphics, parentChanged);

            // The base render fills only when a background is set, so in this case the area is
            // filled here unless the parent has just redrawn.
            if (!parentChanged && !textComponent.hasBackground())
            {
                renderBackground(textComponent, graphics);
            }

            textComponent.getBounds(bounds);

            drawString(textComponent, graphics, textComponent.getText(), textComponent.getForeground());

            // some handy debug info
            if (GraphicsRenderer.DEBUG_MODE)
            {
                drawString(textComponent, graphics, bounds.width + "f" + ((ControllableTextComponent) component).getFontSize(), 0xFF00FFFF);
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    public void drawString(RenderableTextComponent component, AbstractGraphics graphics, String string,
                           int color)
    {
        // Null or empty text draws nothing.
        int stringlen = string != null ? string.length() : 0;

        if (stringlen > 0)
        {
            if (component.isClipped())
            {
                string = getClippedText(component, graphics);
                // Clipping can shorten the string, so the length used for vertical layout is
                // recomputed.
                stringlen = string != null ? string.length() : 0;
            }

            int fontSize = component.getFontSize();
            graphics.setFontSize(fontSize);
            graphics.setColor(color);

            int x, y, valign, align;

            // horizontal alignment: 4 = left, 1 = centre, 8 = right
            switch (component.getAlign())
            {
                case 4:

                    x = 1;
                    align = 4;
                    break;

                case 1:

                    // Anchors at the centre, so a width of 100 gives x=50.
                    x = bounds.width / 2;
                    align = 1;
                    break;

                case 8:

                    // The right anchor sits two pixels inside the right edge.
                    x = bounds.width - 2;
                    align = 8;
                    break;

                default:
                    // Alignment codes other than 4, 1 and 8 are rejected.
                    throw new IllegalArgumentException();
            }

            // unrotated text
            if (component.getOrientation() == Orientation.HORIZONTAL)
            {

                // vertical alignment: 16 = top, 2 = centre, 32 = bottom
                switch (component.getValign())
                {
                    case 16:

                        y = 1;
                        valign = 16;
                        break;

                    case 2:

                        // Centring is computed by hand and then drawn top-anchored: a height of 30
                        // and a font size of 12 give y=9.
                        y = (bounds.height - fontSize) / 2;
                        valign = 16;
                        break;

                    case 32:

                        y = bounds.height - 2;
                        valign = 32;
                        break;

                    default:
                        throw new IllegalArgumentException();
                }

                graphics.drawString(string, x, y, valign | align);
            }
            else
            {
                // rotated text is drawn one character below the other
                int height = bounds.height;
                // Each character takes fontSize pixels vertically, so 5 characters at size 10 take
                // 50 pixels.
                int textsize = stringlen * fontSize;
                // Characters are always top-anchored (0x10) and keep the horizontal anchor.
                valign = 0x10 | align;

                switch (component.getValign())
                {
                    case 2:

                        // A height of 80 and a 50-pixel column give y=15.
                        y = (height - textsize) / 2;
                        break;
                    case 32:

                        y = height - textsize;
                        break;
                    case 16:

                        y = 0;
                        break;
                    default:
                        throw new IllegalArgumentException();
                }

                for (int i = 0; i < stringlen; i++)
                {
                    graphics.drawString(string.substring(i, i + 1), x, y, valign);
                    // Moves down one font size for each character.
                    y += fontSize;
                }
            }
        }
    }

    /**
     * Measures the full text at the component's font size and, if it is too wide, drops the last
     * character repeatedly until it fits or is empty. Null text is returned as null. It reads its
     * own Bounds, so it does not depend on the field.
     */
    private String getClippedText(RenderableTextComponent component, AbstractGraphics graphics)
    {
        String actualText = component.getText();

        if (actualText != null)
        {
            graphics.setFontSize(component.getFontSize());

            int ourWidth = graphics.getStringWidth(actualText);

            Bounds bounds = new Bounds();
            component.getBounds(bounds);
            int maxWidth = bounds.width;

            if (ourWidth > maxWidth)
            {
                int tillchars = actualText.length();

                // The tillchars check stops the loop at the empty string.
                while (ourWidth > maxWidth && tillchars > 0)
                {
                    actualText = actualText.substring(0, tillchars - 1);
                    tillchars = actualText.length();
                    ourWidth = graphics.getStringWidth(actualText);
                }
            }
        }

        return actualText;
    }
}
