/*
 * A four-row form with two number fields and two date fields, each beside a label. getParams
 * writes zisk, dividenda, DAT_rozhodny and DAT_vyplata into the caller's FioParams. The
 * constructor also keeps the owning ShareIssueFrame passed to it. Both date fields start without a
 * date.
 */
package com.tordara.forms.easysys.emise;

import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class HspvPanel extends FioForm {

   private ShareIssueFrame parent;
   private FdbNumberField ziskField = new FdbNumberField();
   private FdbNumberField dividendaField = new FdbNumberField();
   private FdbDateField judgmentDayField = new FdbDateField(true);
   private FdbDateField paymentDayField = new FdbDateField(true);

   HspvPanel(ShareIssueFrame parent) {
      super(new GridBagLayout());
      this.parent = parent;
      int r = 0;

      // Both date fields are set to null at construction, so they begin empty until the user
      // enters a date.
      paymentDayField.setDate(null);
      judgmentDayField.setDate(null);

      add(new FdbLabel(res.getString("s8025")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      // The two number fields use HORIZONTAL fill to match the column width, while the date fields
      // below use NONE and keep their own width.
      add(ziskField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      r++;

      add(new FdbLabel(res.getString("s3714")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(dividendaField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      r++;

      add(new FdbLabel(res.getString("s8026")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(judgmentDayField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      r++;

      add(new FdbLabel(res.getString("s7727")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(paymentDayField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      r++;
   }

   void getParams(FioParams params) {
      try {
         // If any call in this block throws FormatException, the keys after it stay unset, the
         // error is reported and the method returns normally.
         params.setDouble("zisk", ziskField.getNumber());
         params.setDouble("dividenda", dividendaField.getNumber());
         params.setDate("DAT_rozhodny", judgmentDayField.getDate());
         params.setDate("DAT_vyplata", paymentDayField.getDate());
      } catch (FormatException e) {
         err.message(ErrHandler.MES_BAD_PARAM, e);
      }
   }
}
