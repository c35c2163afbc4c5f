/*
 * Wraps a 30-column AWT TextField in a JComponent with a Spacer on each of the four border sides.
 * Key listeners given to the panel are passed on to that field.
 */
package com.borland.jbcl.control;

import com.borland.jbcl.view.Spacer;

import java.awt.BorderLayout;
import java.awt.TextField;
import java.awt.event.KeyListener;
import java.io.Serializable;

import javax.swing.JComponent;

class StringInputPanel extends JComponent implements Serializable {
  TextField tf;

  public StringInputPanel() {
    tf = new TextField(30);
    setLayout(new BorderLayout());
    add(new Spacer(), BorderLayout.NORTH);
    add(new Spacer(), BorderLayout.SOUTH);
    add(new Spacer(), BorderLayout.EAST);
    add(new Spacer(), BorderLayout.WEST);
    add(tf = new TextField(30), BorderLayout.CENTER);
  }

  /**
   * Listeners go to the field held in tf when this is called, so they get the field's key events
   * instead of the panel's.
   */
  public void addKeyListener(KeyListener l) {
    tf.addKeyListener(l);
  }

  public void removeKeyListener(KeyListener l) {
    tf.removeKeyListener(l);
  }
}
