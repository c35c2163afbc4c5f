/*
 * Couples a check box with a toggle button: the button can be used only while the box is checked,
 * and its state becomes an integer parameter or null.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.ReadWriteRow;

/**
 * Panel s prepinacim tlacitkem, CheckBoxem ovladajicim jeho enabled a odeslanim 
 * null parametru, pokud neni checknuto.
 */
public class FdbCheckToggleField extends FdbCheckValueField {
  public FdbCheckToggleField(String label) {
    super(new FdbToggleButton(label, true));
    ((FdbToggleButton)component).setEnabled(false);
  }

  public void setParam(ReadWriteRow params, String paramName) {
    // Checked writes 1 or 0 from the toggle state; unchecked stores an assigned null instead of
    // leaving an old value.
    if(checkBox.isSelected())
      params.setInt(paramName, ((FdbToggleButton)component).isSelected() ? 1 : 0);
    else params.setAssignedNull(paramName);
  }

  protected void checkBoxListener() {
    ((FdbToggleButton)component).setEnabled(isChecked());
    if(!isChecked())
      ((FdbToggleButton)component).setSelected(false);
  }

  public void setSelected(int select) {
    ((FdbToggleButton)component).setSelectedHard(select == 1);
  }
  
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    ((FdbToggleButton) component).setEnabled(enabled);
  }

}
