package com.obsavio.graphics.monitor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Just a VERY hasty key listener doing some debugging. Calls
 * {@link #doTheDebug()} once the magic word has been typed.
 */
public abstract class DebugKeyListener extends KeyAdapter {
  private static final String MAGIC_WORD = "do the debug";
  /**
   * Index into MAGIC_WORD of the next character expected. It is reset to 0 on any mismatch and
   * after a full match.
   */
  private       int       char_counter = 0;


  /**
   * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
   */
  public void keyPressed(KeyEvent keyEvent) {
    System.out.print("" + keyEvent.getKeyChar());

    // Case and spaces must match exactly. For example, "Do the debug" never triggers.
    if (keyEvent.getKeyChar() == MAGIC_WORD.charAt(char_counter)) {
       char_counter++;
       if (char_counter == MAGIC_WORD.length()) {
         char_counter = 0;
         // The counter is reset before the callback, so the word can be typed again at once.
         doTheDebug();
       }
    } else {
      char_counter = 0;
    } 
  }

  protected abstract void doTheDebug();
}
