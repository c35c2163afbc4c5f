/*
 * A four-row form of number fields, each with a label in column 0 and the field in column 1. The
 * constructor only builds this layout. getParams copies the current numbers into a caller-supplied
 * FioParams under pcp_min, pcp_max, cena and rozpeti, and the caller executes them.
 */
package com.tordara.forms.easysys.emise;

import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class CoursePanel extends FioForm {

   private FdbNumberField minField = new FdbNumberField();
   private FdbNumberField maxField = new FdbNumberField();
   private FdbNumberField kurzField = new FdbNumberField();
   private FdbNumberField percentField = new FdbNumberField();

   CoursePanel() {
      super(new GridBagLayout());
      // r is the grid row: each label and field pair uses row r and then increments it, giving
      // rows 0 to 3.
      int r = 0;

      add(new FdbLabel(res.getString("s8018")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      // Only this field gets ipadx 80. The other three use HORIZONTAL fill, so they stretch to the
      // column width, which is set by the widest cell.
      add(minField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
      r++;

      add(new FdbLabel(res.getString("s8019")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(maxField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      r++;

      add(new FdbLabel(res.getString("s8020")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(kurzField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      r++;

      add(new FdbLabel(res.getString("s8021")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(percentField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      r++;

   }

   void getParams(FioParams params) {
      // Values are copied with setDouble directly, with no FormatException handling here, unlike
      // the panels that use setParam.
      params.setDouble("pcp_min", minField.getNumber());
      params.setDouble("pcp_max", maxField.getNumber());
      params.setDouble("cena", kurzField.getNumber());
      params.setDouble("rozpeti", percentField.getNumber());
   }
}
