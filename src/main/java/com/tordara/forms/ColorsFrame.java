/*
 * Shows each static FioColors value declared on FioColorConstants as a centered label in that
 * color, with the color's own label text and the field name as tooltip, four to a row inside a
 * scroll pane. The swatches are built once, when the dialog is first created.
 */
package com.tordara.forms;

import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.FioColorConstants;
import com.tordara.util.FioColors;
import com.tordara.util.SwingUtils;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.lang.reflect.Field;

import javax.swing.SwingConstants;

public class ColorsFrame extends FioDialogFrame{
  private static ColorsFrame inst = null;
  FioForm colorsPanel = new FioForm(new GridLayout(0,4));

  private ColorsFrame() {
    super(res.getString("s8415"), 600, 150, false);

    pane.add(new FdbScrollPane(colorsPanel), new GridBagConstraints(0, 0, 1, 1, .1, .1
                     , GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0));
    setData();
  }

  public static void showDialog(){
    if(inst == null){
      inst = new ColorsFrame();
    }
    AronFrame.addFrame(inst);
  }

  private void setData(){
    // getDeclaredFields also returns non-public and instance fields; reading those with get(null)
    // throws, and the second catch reports it.
    Field[] fields = FioColorConstants.class.getDeclaredFields();

    for (int i = 0; i < fields.length; i++) {
      try {
        // A value that is not a FioColors fails the cast and is skipped without a message.
        setPanel((FioColors)fields[i].get(null), fields[i].getName());
      }
      catch(java.lang.ClassCastException classCastException){
        // fields that are not FioColors are skipped
      }
      catch (Exception ex) {
        err.message("nenalezen prislusny FIELD", ex);
      }
    }
  }

  private void setPanel(FioColors color, String name){
    // A null constant shows no swatch.
    if(color == null){
      return;
    }
    FdbLabel label = new FdbLabel();
    SwingUtils.removeFromPersonalListeners(label, false);
    label.setBackground(color);
    label.setText(color.getLabel());
    label.setToolTipText(name);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    colorsPanel.add(label);
  }


}
