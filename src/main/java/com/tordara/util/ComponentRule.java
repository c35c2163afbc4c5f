package com.tordara.util;

import com.tordara.swing.dbSwing.FdbComboBox;

/** Jedno pravidlo
 * V instanci tehle tridy se nejak globalneji nastavi komponenta (napr. pro vlozeni
 * constraintu na nesmyslne koruny, kdyz je check box aktivni)
 */
public abstract class ComponentRule {

  /**
   * Only one of the two is compared. A non-null value takes precedence; otherwise the selected PEN
   * code is compared with penValue, where -1 means unset.
   */
  private Object value = null;
  private int penValue = -1;

  /** Pripravi pravidlo na kontrolu metodou {@link #equalsValue(FdbComboBox)}
   * @param value Hodnota z ciselniku, pro kterou pravidlo aktivovat
   */
  public ComponentRule(Object value) {
    this.value = value;
  }

  /** Pripravi pravidlo na kontrolu metodou {@link #equalsValue(FdbComboBox)}
   * @param penValue Hodnota z ciselniku, pro kterou pravidlo aktivovat
   */
  public ComponentRule(int penValue) {
    this.penValue = penValue;
  }

  /** Metoda kontroluje, jestli vybrana hodnota komponenty odpovida hodnote
   * tohoto pravidla
   */
  public boolean equalsValue(FdbComboBox manager) {
    if (value != null) {
      return value.equals(manager.getSelectedItem());
    }
    else {
      return manager.getSelectedPen() == penValue;
    }
  }

  public abstract void isSelected();

  /**
   * Empty by default, so rules that need nothing undone only implement isSelected.
   */
  public void isNotSelected() {}
}
