/*
 * A form for entering one company's details: a name, an ICO/RC field, a town, a street, a postal
 * code, a country combo and two pen combos, each on its own label and field row. getParams copies
 * the inputs into a caller-supplied FioParams. Text fields go through setParam, the ICO field goes
 * in as raw text, the country code comes from the combo's current procedure row, and the two
 * combos go through setPenParam. One catch covers the whole sequence, so the first FormatException
 * skips every key after it.
 */
package com.tordara.forms.easysys.emise;

import com.tordara.dbtools.EasysysPenCache;
import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.FdbIcoRcField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class EmitentPanel extends FioForm {

   private FdbTextField nameField = new FdbTextField();
   private FdbIcoRcField icoField = new FdbIcoRcField(true);
   private FdbTextField uliceField = new FdbTextField();
   private FdbTextField obecField = new FdbTextField();
   private FdbTextField pscField = new FdbTextField();
   /**
    * The combo's underlying procedure row supplies ID_zeme and kod_zeme, which getParams reads.
    */
   private FdbComboField zemeField = EasysysPenCache.getZemeComboField();
   /**
    * Both pen combos come from the ShareIssueFrame helper, one with the code "ODV" and one with
    * "LIK".
    */
   private FdbComboBox sectorCombo = ShareIssueFrame.createPenCombo("ODV");
   private FdbComboBox stavCombo = ShareIssueFrame.createPenCombo("LIK");

   EmitentPanel() {
      super(new GridBagLayout());
      int r = 0;

      add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(nameField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 400, 0));
      r++;

      add(new FdbLabel(res.getString("s1408")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(icoField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
      r++;

      add(new FdbLabel(res.getString("s5449")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      // The town row is placed before the street row even though the fields are declared the other
      // way round. Screen order follows the add calls, not the declarations.
      add(obecField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 300, 0));
      r++;

      add(new FdbLabel(res.getString("s46")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(uliceField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 300, 0));
      r++;

      add(new FdbLabel(res.getString("s48")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(pscField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 80, 0));
      r++;

      add(new FdbLabel(res.getString("s125")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(zemeField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      r++;

      add(new FdbLabel(res.getString("s8013")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      add(sectorCombo, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 20, 0));
      r++;

      add(new FdbLabel(res.getString("s163")), new GridBagConstraints(0, r, 1,
            1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insets, 0, 0));
      // This is the last row, so r is not incremented after it.
      add(stavCombo, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 20, 0));

      nameField.setColumns(255);
      uliceField.setColumns(255);
      obecField.setColumns(255);
      pscField.setColumns(10);

      sectorCombo.addNewRow();
      stavCombo.addNewRow();
   }

   void getParams(FioParams params) {
      try {
         nameField.setParam(params, "obchodni_jmeno");
         // The ICO is written with setString from getText rather than setParam, so this key never
         // reaches the FormatException catch.
         params.setString("ICO_id_cislo", icoField.getText());
         uliceField.setParam(params, "ulice");
         obecField.setParam(params, "obec");
         pscField.setParam(params, "psc");
         // Only an ID_zeme above zero counts as a chosen country. For example, ID_zeme 5 sends
         // that row's kod_zeme, while ID_zeme 0 sends an assigned null.
         if (zemeField.getProcedure().getLong("ID_zeme") > 0)
            params.setString("kod_zeme", zemeField.getProcedure().getString(
                  "kod_zeme"));
         else
            params.setAssignedNull("kod_zeme");
         sectorCombo.setPenParam(params, "PEN_odvetvi");
         stavCombo.setPenParam(params, "PEN_likvid");
      } catch (FormatException e) {
         // Keys written before the failing call stay in params. For example, a failure at ulice
         // leaves obchodni_jmeno and ICO_id_cislo set and skips everything from obec on. The
         // method then returns normally, with no result for the caller to check.
         err.message(ErrHandler.MES_BAD_PARAM, e);
      }
   }
}
