/*
 * Label that keeps its ImageIcon itself instead of passing it to JLabel and draws the icon's image
 * at its top-left corner after normal painting.
 */
package com.tordara.swing;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class IconLabel
  extends JLabel {

  private Image image;
  private ImageIcon icon;

  @Override
  public void setIcon(final Icon icon){
    // Only ImageIcon works here; other Icon types fail the cast.
    this.image = (icon == null) ? null : ((ImageIcon)icon).getImage();
    this.icon = (ImageIcon)icon;
  }

  public Icon getImageIcon() {
    return icon;
  }

  @Override
  public void paint(final Graphics g){
    super.paint(g);
    if (this.icon!=null) g.drawImage(this.image, 0, 0, this);
  }

}
