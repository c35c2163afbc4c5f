/*
 * Dialog set up for the EASYSYS options type, with its own EasySProcedure and connection type 3,
 * that reapplies the stored bounds each time it is shown.
 */
package com.tordara.swing;

import com.tordara.dbtools.EasySProcedure;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class EasySDialog extends FioDialog {

  protected EasySProcedure storeProc;


  public EasySDialog(String name, int width, int height, boolean withPane) {
    super(name, width, height, withPane);
    
    this.storeProc = new EasySProcedure();
    
    this.frameOptManager = FrameOptionsManager.
                                            getInstance(OptionsType.EASYSYS);
    this.connectionType = 3;
    
    ((JPanel) pane).unregisterKeyboardAction(
        KeyStroke.getKeyStroke(KeyEvent.VK_T,KeyEvent.CTRL_MASK));
}

  /**
   * event is a bit mask: the COLOR bit reloads the background from the palette, the FRAME bit
   * reapplies stored bounds, and with both bits set both happen.
   */
  public void optionsChanged(int event) {
    if ( (event & PersonalOptionsListener.COLOR) != 0)
        setBackground(PaletteOptions.getColor("ARON"));

    if ( (event & PersonalOptionsListener.FRAME) != 0)
        this.frameOptManager.getSelectedOptions().applyStroredBounds(this);
  }

  public void setVisible(boolean b) {
    super.setVisible(b);
    if (b) {
      this.frameOptManager.getSelectedOptions().applyStroredBounds(this);
    }
  }

}
