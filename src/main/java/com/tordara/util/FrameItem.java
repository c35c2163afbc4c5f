package com.tordara.util;

import com.tordara.forms.Main;

import java.util.ResourceBundle;

import javax.swing.JInternalFrame;

public class FrameItem {
  protected static ResourceBundle res = Main.getResource();

  private String className;
  private String title;

  /**
   * Konstruktor.
   * @param frame - upravovane okno
   */
  public FrameItem(JInternalFrame frame) {
    // Stores the runtime class name of the frame.
    this(frame.getTitle(), frame.getClass().getName());
  }
  /**
   * Konstruktor.
   * @param title - nazev okna
   * @param className - tridni nazev okna.
   */
  public FrameItem(String title, String className) {
    // The title is trimmed before it is stored, so equality uses only the text before the first
    // colon.
    this.title = trimTitle(title);
    this.className = className;
  }

  /**
   * Textova reprezentace Frame. Vraci jenom nazev.
   * @return String
   */
  public String toString() {
    return title;
  }

  /**
   * Getter className.
   * @return String
   */
  public String getClassName() {
    return className;
  }

  /**
   * Getter title.
   * @return String
   */
  public String getTitle() {
    return title;
  }

  /**
   * Prekryta metoda equals. Jsou stejne kdyz je stejny title.
   * @param item Object
   * @return boolean
   */
  public boolean equals(Object item) {
    // Only the trimmed title is compared. Frames of different classes with the same title are
    // equal, and hashCode agrees.
    if (this == item) {
      return true;
    }
    if (! (item instanceof FrameItem)) {
      return false;
    }
    FrameItem frameItem = (FrameItem) item;
    return frameItem.title.equals(title);
  }

  /**
   * Prekryta metoda hashCode.
   * @return int
   */
  public int hashCode() {
    return title.hashCode();
  }

  /**
   * Metoda osekne nazev titulkovaci listy pred prvni dvojteckou.
   * @param title String, titulkovaci lista
   * @return String, opet titulkovaci lista, ale osekana...
   */
  public static String trimTitle(String title) {
    // A null title becomes a localized placeholder, so title is never null for equals and
    // hashCode.
    if (title == null) {
      return res.getString("s3164");
    }
    // Cuts at the first colon and trims, e.g. "Orders : 42" becomes "Orders". A title without a
    // colon is returned untrimmed.
    if (title.indexOf(":") != -1) {
      int idx = title.indexOf(":");
      return title.substring(0, idx).trim();
    }
    else return title;
  }

}
