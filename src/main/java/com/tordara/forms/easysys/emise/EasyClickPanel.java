/*
 * A two-row form of number fields whose getParams writes ec_lot and mxpona into the caller's
 * FioParams. It returns a boolean so the caller can stop when a value cannot be formatted.
 */
package com.tordara.forms.easysys.emise;

import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class EasyClickPanel extends FioForm {

   private FdbNumberField amountField = new FdbNumberField(1, true);
   private FdbNumberField maxField = new FdbNumberField(1, true);

   EasyClickPanel() {
      super(new GridBagLayout());
      int r = 0;

      add(new FdbLabel(res.getString("s8016")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      // Fill is NONE with ipadx 100, so each field is 100 pixels wider than its preferred width
      // instead of stretching to the column.
      add(amountField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
      r++;

      add(new FdbLabel(res.getString("s8017")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(maxField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
      r++;
   }

   /**
    * Keys are set in order. If ec_lot throws FormatException, the error is reported, mxpona is
    * not set and false is returned.
    */
   boolean getParams(FioParams params) {
      try {
         amountField.setParam(params, "ec_lot");
         maxField.setParam(params, "mxpona");
      } catch (FormatException e) {
         // If the mxpona call is the one that fails, ec_lot has already been written, so params
         // still hold it even though false is returned.
         err.message(ErrHandler.MES_BAD_PARAM, e);
         return false;
      }
      return true;
   }
}
