// Stand-in for com.borland.jbcl.layout.XYConstraints (JBCL): position and size of a component.
package com.borland.jbcl.layout;

import java.io.Serializable;

/**
 * Unlike JBCL's class, this stub has no getters or setters.
 */
public class XYConstraints implements Cloneable, Serializable {

  private int x;
  private int y;
  private int width;
  private int height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public Object clone() {
    return new XYConstraints(x, y, width, height);
  }

  public String toString() {
    return "XYConstraints[" + x + "," + y + "," + width + "," + height + "]";
  }
}
