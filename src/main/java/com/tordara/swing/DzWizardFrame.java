/*
 * Abstract wizard frame of frame type DZ whose subclasses must implement storeAll.
 */
package com.tordara.swing;

import com.tordara.util.FioImages;

import java.awt.Image;

import javax.swing.ImageIcon;

public abstract class DzWizardFrame extends FioWizardFrame {

  public DzWizardFrame(String title, int theWidth, int theHeight) {
    super(title, theWidth, theHeight, FioInternalFrame.FrameType.DZ);
  }

  public DzWizardFrame(String title, int theWidth, int theHeight,
      boolean withPane) {
    super(title, theWidth, theHeight, FioInternalFrame.FrameType.DZ);
    // Only this constructor adds the buttons, and only when withPane is true; the three-argument
    // constructor also skips the green icon.
    if (withPane)
      addButtons();
    setFrameIcon(new ImageIcon(FioImages.getImage(
        "com/tordara/pictures/aron_16_green.png").getScaledInstance(16, 16,
        Image.SCALE_SMOOTH)));
  }

  public abstract void storeAll();
}
