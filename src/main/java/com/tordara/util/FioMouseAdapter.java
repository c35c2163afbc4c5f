package com.tordara.util;

import com.tordara.forms.AronFrame;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Trida zmeni u buttonu ramecek pri prejeti pres button a vypise tooltiptext
 * do stavoveho radku...
*/
public class FioMouseAdapter extends MouseAdapter {
  /**
   * Keeps no per-component state, so this one instance can be added to any number of components.
   */
  private static FioMouseAdapter instance = new FioMouseAdapter();

  public static FioMouseAdapter getInstance() {
      return instance;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // The source must be a JComponent, otherwise the cast throws ClassCastException.
    JComponent comp = (JComponent)e.getSource();
    AronFrame.setStatusText(comp.getName());
    /* Tady predpokladam, ze protoze klik se neuskutecni na vypnutem tlacitku,
     * tak uz to tu mohu jenom nastavit na true*/
    if (comp instanceof SmallIconButton) ((JButton) comp).setBorderPainted(true);
    else if (!(comp instanceof FdbButton) && (comp instanceof JButton)) ((JButton) comp).setBorderPainted(true);
  }

  @Override
  public void mouseEntered(MouseEvent e) {
    JComponent comp = (JComponent)e.getSource();
    // Hovering shows the tooltip in the status line, while a click shows the component name
    // instead.
    AronFrame.setStatusText(comp.getToolTipText());

    // pri najeti mysi se ramecek tlacitka vykresli
    if (comp instanceof SmallIconButton) ((JButton) comp).setBorderPainted(true);
    else if (!(comp instanceof FdbButton) && (comp instanceof JButton)) ((JButton) comp).setBorderPainted(true);
  }

  @Override
  public void mouseExited(MouseEvent e) {
    JComponent comp = (JComponent)e.getSource();
    // Leaving always clears the status line and hides the border painted on entry.
    AronFrame.setStatusText("");
    if (comp instanceof SmallIconButton) ((JButton) comp).setBorderPainted(false);
    else if (!(comp instanceof FdbButton) && (comp instanceof JButton)) ((JButton) comp).setBorderPainted(false);
  }
}
