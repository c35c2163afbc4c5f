/*
 * Holds shared colours, each an RGB value paired with a label read from the application's resource
 * bundle, for marking client states, edit states and status labels. All constants are built once,
 * when the class is first loaded, so every label is looked up at that moment.
 */
package com.tordara.util;

import com.tordara.forms.Main;

import java.util.ResourceBundle;

public class FioColorConstants {

  /**
   * This must stay above the constants: static fields are set in textual order, so a bundle
   * declared later would still be null when the constants below call res.getString. A key missing
   * from the bundle makes getString throw, and the class then fails to load.
   */
  public static ResourceBundle res = Main.getResource();

  /**
   * Each constant passes red, green and blue values (0 to 255) plus a looked-up label, which
   * getLabel returns.
   */
  public static final FioColors COLOR_DZ =
          new FioColors(180, 200, 180, res.getString("s2518"));
  public static final FioColors COLOR_SE =
          new FioColors(194, 194, 47, res.getString("s7724"));
  public static final FioColors COLOR_EASYSYS =
          new FioColors(225, 225, 225, res.getString("s7410"));

  /**
   * The background for a selected item is a mid grey, darker than the 220 grey used for fields
   * that cannot be edited.
   */
  public static final FioColors SELECTED_BACK_COLOR =
          new FioColors(180, 180, 180, res.getString("s8419"));

  public static final FioColors COLOR_NOT_EDIT =
          new FioColors(220, 220, 220, res.getString("s8420"));

  public static final FioColors COLOR_CLIENT_INNOCENT =
          new FioColors(250, 250, 205, res.getString("s5940"));
  public static final FioColors COLOR_CLIENT_NOT_TRADE =
          new FioColors(240, 210, 250, res.getString("s5941"));
  public static final FioColors COLOR_CLIENT_DEATH =
          new FioColors(190, 180, 180, res.getString("s5942"));
  public static final FioColors COLOR_VINKULACE =
          new FioColors(240, 200, 200, res.getString("s5429"));
  public static final FioColors COLOR_CLIENT_PEO =
          new FioColors(255, 153, 0, res.getString("s7810"));
  public static final FioColors COLOR_CLIENT_NEBRAT =
          new FioColors(102, 102, 0, res.getString("s8418"));
  public static final FioColors COLOR_CLIENT_RIZIKO =
          new FioColors(0, 255, 255, res.getString("s8367"));
  public static final FioColors COLOR_NOT_LOAN =
          new FioColors(201, 147, 255, res.getString("s8413"));

  public static final FioColors COLOR_PO_WITH_IB =
      new FioColors(244, 96, 96, res.getString("s8755"));

  /**
   * The pseudo-person colour has the same RGB values as FioColors.yellow but is a separate
   * instance with its own label.
   */
  public static final FioColors COLOR_CLIENT_PSEUDOSOBA =
          new FioColors(255, 255, 0, res.getString("s10171"));
  /**
   * Status label color shown greenish
   */
  public static final FioColors COLOR_STATUS_LABEL_OK =
          new FioColors(135, 223, 135, res.getString("s130"));

  /**
   * Status label color shown orangeish
   */
  public static final FioColors COLOR_STATUS_LABEL_WARNING =
          new FioColors(255, 191, 42, res.getString("s132"));

  /**
   * Status label color shown reddish
   */
  public static final FioColors COLOR_STATUS_LABEL_ERROR =
          new FioColors(255, 101, 77, res.getString("s138"));
}
