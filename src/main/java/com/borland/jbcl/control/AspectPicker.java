/*
 * Builds a labelled picker from nested border layouts: the label sits on top, then a text field,
 * then a bevelled area with a horizontal scrollbar above a sample shape.
 */
package com.borland.jbcl.control;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

class AspectPicker extends JComponent implements Serializable {

  public AspectPicker() {
    sample.setDrawEdge(false);
    bevel.setBevelInner(2);
    bevel.setBevelOuter(2);
    bevel.setLayout(new BorderLayout());
    pan1.setLayout(new BorderLayout());

    pan1.add(text, BorderLayout.NORTH);
    pan1.add(bevel, BorderLayout.CENTER);
    bevel.add(sample, BorderLayout.CENTER);
    bevel.add(scrollbar, BorderLayout.NORTH);
    setLayout(new BorderLayout());
    add(label, BorderLayout.NORTH);
    add(pan1, BorderLayout.CENTER);
  }

  /**
   * Shrinks the layout's preferred size by 80 in each direction, so a computed 200 by 150 is
   * reported as 120 by 70.
   */
  public Dimension getPreferredSize() {
    Dimension s = super.getPreferredSize();
    s.width -= 80;
    s.height -= 80;
    return s;
  }

  ShapeControl sample = new ShapeControl();
  JScrollBar scrollbar = new JScrollBar(JScrollBar.HORIZONTAL);
  JTextField text = new JTextField("", 3);
  JLabel label = new JLabel();
  BevelPanel bevel = new BevelPanel();
  JPanel pan1 = new JPanel();
}
