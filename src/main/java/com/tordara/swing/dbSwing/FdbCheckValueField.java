/*
 * Lays out a check box to the left of one arbitrary component and passes each check box action to
 * an overridable hook. The other members are empty defaults that subclasses replace to read or
 * clear the component and to write it into query parameters.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.forms.Main;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel s CheckBoxem ovladajicim ostatni components.
 */
public class FdbCheckValueField extends JPanel {
  protected Insets ins0 = new Insets(0,1,0,1);
  protected static ResourceBundle res = Main.getResource();
  protected FdbCheckBox checkBox = new FdbCheckBox();
  protected JComponent component;

  public FdbCheckValueField(JComponent component) {
    super(new GridBagLayout());
    // Subclasses reach the wrapped control only through this field, casting it to its real type.
    this.component = component;
    add(checkBox,
        new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    add(component,
        new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    checkBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        checkBoxListener();
      }
    });
  }

  protected void checkBoxListener() {}

  public boolean isChecked() { return checkBox.isSelected(); }
  public void clear() {}
  public String getValue() { return null; }
  public void setParam(ReadWriteRow params, String paramName) {}

  public void setEnabled(boolean enabled) {
    // Whatever the argument, this only unchecks the box; subclasses extend it to enable or disable
    // their own control.
    checkBox.setSelected(false);
  }

}
