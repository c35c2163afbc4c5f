/*
 * Extends java.awt.Color with an optional text label, so a colour can carry a description. The
 * constructors set the RGB channels and, optionally, the label. The static constants repeat the
 * standard AWT colour palette, typed as FioColors.
 */
package com.tordara.util;

import java.awt.Color;

public class FioColors extends Color {

  /**
   * The no-argument form gives black with a null label.
   */
  public FioColors() {
    super(0, 0, 0);
  }

  /**
   * Without a label argument, getLabel returns null.
   */
  public FioColors(int r, int g, int b) {
    super(r, g, b);
  }

  public FioColors(int r, int g, int b, String label) {
    super(r, g, b);
    this.label = label;
  }

  /**
   * This is set only by the four-argument constructor and has no setter.
   */
  private String label;
  public String getLabel() {
    return label;
  }

  /**
   * These fields hide the Color constants of the same name, so FioColors.white is typed as
   * FioColors. Each lower-case and upper-case pair refers to one shared instance.
   */
  public static final FioColors white = new FioColors(255,255,255);
  public static final FioColors WHITE = white;
  public static final FioColors lightGray = new FioColors(192,192,192);
  public static final FioColors LIGHT_GRAY = lightGray;
  public static final FioColors gray = new FioColors(128,128,128);
  public static final FioColors GRAY = gray;
  public static final FioColors darkGray = new FioColors(64,64,64);
  public static final FioColors DARK_GRAY = darkGray;
  public static final FioColors black = new FioColors(0,0,0);
  public static final FioColors BLACK = black;
  public static final FioColors red = new FioColors(255,0,0);
  public static final FioColors RED = red;
  public static final FioColors pink = new FioColors(255,175,175);
  public static final FioColors PINK = pink;
  public static final FioColors orange = new FioColors(255,200,0);
  public static final FioColors ORANGE = orange;
  public static final FioColors yellow = new FioColors(255,255,0);
  public static final FioColors YELLOW = yellow;
  public static final FioColors green = new FioColors(0,255,0);
  public static final FioColors GREEN = green;
  public static final FioColors magenta = new FioColors(255,0,255);
  public static final FioColors MAGENTA = magenta;
  public static final FioColors cyan = new FioColors(0,255,255);
  public static final FioColors CYAN = cyan;
  public static final FioColors blue = new FioColors(0,0,255);
  public static final FioColors BLUE = blue;

}
