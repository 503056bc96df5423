/*
 * Component spec for a text component whose text is joined from pieces. Each piece is either a
 * literal or a key looked up in Texts. The text and text-key properties append pieces in the order
 * they are set, so repeating them concatenates text. font-size values are split into absolute and
 * relative sizes, and other properties go to the superclass. apply sets the joined text and
 * creates the component's controllers.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableTextComponent;
import com.obsavio.resource.Texts;

import java.util.Vector;

public class TextSpec extends AbstractComponentSpec {
  private static final String TEXT_PROPERTY = "text";
  private static final String TEXT_KEY_PROPERTY = "text-key";

  /**
   * A key is resolved in toString, against whichever Texts the enclosing spec last received in
   * getText.
   */
  private class TextValue {
    private final boolean localizable;
    private final String text;

    public TextValue(boolean localizable, String text) {
      this.localizable = localizable;
      this.text = text;
    }

    public String toString() {
      return localizable ? texts.get(text) : text;
    }
  }

  private Texts texts;
  private Vector textValues = new Vector();

  public void addTextValue(boolean localizable, String value) {
    textValues.addElement(new TextValue(localizable, value));
  }

  public String getText(Texts texts) {
    // Stored before joining because each piece's toString reads this field. A literal "(" followed
    // by a key piece yields "(" plus that key's text from the given Texts.
    this.texts = texts;
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < textValues.size(); i++) {
      buf.append(textValues.elementAt(i));
    }
    return buf.toString();
  }


  public ControllableComponent createComponent(ComponentCreationContext ctx) {
    ControllableTextComponent textComp = (ControllableTextComponent)ctx.
        getGraphicsEnvironment().getComponentFactory().createTextComponent();
    apply(ctx, textComp);
    return textComp;
  }

  public void apply(ComponentCreationContext ctx, ControllableComponent comp) {
    super.apply(ctx, comp);
    LayoutableTextComponent textComp = (LayoutableTextComponent) comp;
    textComp.setText(getText(ctx.getTexts()));
    createControllers(ctx, this, textComp);
  }

  public boolean setProperty(String property, String value) {
    if (TEXT_PROPERTY.equals(property)) {
      addTextValue(false, value);
    } else if (TEXT_KEY_PROPERTY.equals(property)) {
      addTextValue(true, value);
    } else if ("font-size".equals(property)) {
      // non-numeric font sizes are treated as relative sizes
      try {
        Integer.parseInt(value);
        return super.setProperty(property, value);
      } catch (NumberFormatException ex) {
        return super.setProperty("relative-font-size", value);
      }
    } else {
      return super.setProperty(property, value);
    }
    // Reached only for text and text-key, which are always accepted.
    return true;
  }
}
