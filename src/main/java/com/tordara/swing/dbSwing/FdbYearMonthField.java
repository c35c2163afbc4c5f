/*
 * Lets the user pick a year and a month from two combo boxes, arranged in one of four layouts
 * chosen by the constructor argument, and returns the choice as numbers, as a text date or as an
 * FDate.
 */
package com.tordara.swing.dbSwing;

import com.tordara.swing.FioForm;
import com.tordara.util.FDate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class FdbYearMonthField
  extends FioForm
{
  /**
   * Layout codes for the constructor; the TEXT variants put a label before each combo.
   */
  public static final int TYPE_YEAR_MONTH_TEXT = 1;
  public static final int TYPE_MONTH_YEAR_TEXT = 2;
  public static final int TYPE_YEAR_MONTH_NOTEXT = 3;
  public static final int TYPE_MONTH_YEAR_NOTEXT = 4;
  private FdbComboBox yearCombo = FdbComboBox.createYearCombo();
  private FdbComboBox monthCombo = FdbComboBox.createMonthCombo();

  public FdbYearMonthField()
  {
    // Defaults to the labelled year-then-month layout.
    this(TYPE_YEAR_MONTH_TEXT);
  }

  public FdbYearMonthField(int typ) {
    super(new GridBagLayout());
    // Text layouts put labels in grid columns 0 and 2 beside the combos in 1 and 3; the no-text
    // layouts keep the combos in columns 1 and 3 and leave 0 and 2 empty. Anchor 17 is WEST. Any
    // unknown type falls back to the labelled year-then-month layout.
    switch (typ) {
    case TYPE_YEAR_MONTH_TEXT:
      add(new FdbLabel(res.getString("s2390")), new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(this.yearCombo, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(new FdbLabel(res.getString("s2948")), new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(this.monthCombo, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      break;
    case TYPE_MONTH_YEAR_TEXT:
      add(new FdbLabel(res.getString("s2948")), new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(this.monthCombo, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(new FdbLabel(res.getString("s2390")), new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(this.yearCombo, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      break;
    case TYPE_YEAR_MONTH_NOTEXT:
      add(this.yearCombo, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(this.monthCombo, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      break;
    case TYPE_MONTH_YEAR_NOTEXT:
      add(this.monthCombo, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(this.yearCombo, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      break;
    default:
      add(new FdbLabel(res.getString("s2390")), new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(this.yearCombo, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(new FdbLabel(res.getString("s2948")), new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));

      add(this.monthCombo, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 17, 0, insets, 0, 0));
    }
  }

  public int getMonth()
  {
    // The month is the combo index plus one, so the first entry gives 1; with no selection the
    // index -1 gives 0.
    return this.monthCombo.getSelectedIndex() + 1;
  }

  public int getYear() {
    // The selected item's text is parsed, so a null selection becomes "null" and throws
    // NumberFormatException.
    return Integer.parseInt("" + this.yearCombo.getSelectedItem());
  }

  public String getStringDate() {
    // The format is year-month-01 with the month not zero-padded, so the third entry is written as
    // -3-01.
    return "" + this.yearCombo.getSelectedItem() + "-" + (this.monthCombo.getSelectedIndex() + 1) + "-01";
  }

  public FDate getDate() {
    // Built from 1, the month number and the parsed year, the same values that getStringDate uses.
    return new FDate(1, this.monthCombo.getSelectedIndex() + 1, Integer.parseInt(new StringBuilder().append(this.yearCombo.getSelectedItem()).toString()));
  }
}
