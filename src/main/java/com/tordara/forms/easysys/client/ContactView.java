/*
 * Read-only contact panel for one client, filled from dbo.view_osoba_kuk. The owner calls setId
 * with an RN or an ICO, which marks the panel stale, and canRefresh runs the query only when it is
 * stale. refresh executes the procedure and waits for the dataset to open. The text fields are
 * bound to procedure columns, while refresh copies the country and bank account values into the
 * combo and BankForm by hand.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.EasysysPenCache;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FSeparator;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.BankForm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.SwingConstants;

public class ContactView extends FioForm {
  /**
   * True when setId has given keys that are not loaded yet; it starts true, so the first
   * canRefresh loads.
   */
  private boolean canRefresh = true;
  private FioParams params = new FioParams();
  private EasySProcedure procedure = new EasySProcedure();
  /**
   * Bound to procedure columns, so these fields show the loaded row without being set here.
   */
  private FdbTextField uliceField = new FdbTextField(procedure, "ulice");
  private FdbTextField mestoField = new FdbTextField(procedure, "obec");
  private FdbTextField pscField = new FdbTextField(procedure, "psc");
  /**
   * Not bound to the procedure; refresh sets its value from ID_zeme.
   */
  private FdbComboBox countryCombo = EasysysPenCache.getZemeCombo();
  private FdbTextField telField = new FdbTextField(procedure, "tel_cislo");
  private FdbTextField mailField = new FdbTextField(procedure, "email");
  private BankForm bankForm = new BankForm(0, false);
  
  ContactView(ClientEasysFrame parent)
  {
    super(new GridBagLayout());
  
    // Fills the :ICO and :RN placeholders; @nazev is always passed as null.
    params.setColumns(new Column[]{
        new FioColumn("RN", 5),
        new FioColumn("ICO"),
    });
    procedure.setProcedure("dbo.view_osoba_kuk @ICO=:ICO,@RN=:RN,@nazev=null", params);
    // Labels and fields fill grid rows 3 to 8, the separator is on row 9 across four columns, and
    // the bank form is on row 10.
    add(new FdbLabel(res.getString("s46")),
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(uliceField,
        new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));
    add(new FdbLabel(res.getString("s47")),
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(mestoField,
        new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FdbLabel(res.getString("s48")),
        new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(pscField,
        new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FdbLabel(res.getString("s125")),
        new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(countryCombo,
        new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FdbLabel(res.getString("s1718")),
        new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(telField,
        new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FdbLabel(res.getString("s211")),
        new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(mailField,
        new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FSeparator(SwingConstants.HORIZONTAL),
        new GridBagConstraints(0, 9, 4, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(bankForm,
        new GridBagConstraints(0, 10, 2, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    // The country combo and bank form are display only here.
    bankForm.setEnabled(false);
    countryCombo.setEnabled(false);
  }
  
  /**
   * Sets exactly one key: RN when id is positive, otherwise ICO. setAllToNull leaves the other key
   * null, so setId(0, "12345678") queries by ICO with RN null. No query runs here; the panel is
   * only marked stale.
   */
  void setId(long id, String ico)
  {
    params.setAllToNull();
    if (id > 0) params.setLong("RN", id);
    else params.setString("ICO", ico);
    canRefresh = true;
  }

  /**
   * After the base clear, the procedure is closed as well.
   */
  public void clear()
  {
    super.clear();
    procedure.close();
  }

  /**
   * Runs refresh only if setId changed the keys since the last load, so activating the panel again
   * does not re-query.
   */
  public void canRefresh()
  {
    if (canRefresh) refresh();
  }
  
  /**
   * The flag is cleared first. The wait for DATASET_OPENED ensures the getters below read the
   * loaded row.
   */
  public void refresh() {
    canRefresh = false;
    super.refresh();
    procedure.execute();
    procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    /* nastaveni hodnoty pro combo zeme */
    countryCombo.setValue("ID_zeme", procedure.getLong("ID_zeme"));
    // cislo_uctu is split at its first dash into prefix and number for BankForm: "19-2000145399"
    // gives "19" and "2000145399", and a value with no dash gives an empty prefix and the whole
    // string as the number.
    if (procedure.getString("cislo_uctu").indexOf("-") == -1)
      bankForm.fillWithValues("", procedure.getString("cislo_uctu"),
          procedure.getString("banka_kod"), procedure.getString("spec_symbol"));
    else bankForm.fillWithValues(
          procedure.getString("cislo_uctu").substring(0, procedure.getString("cislo_uctu").indexOf("-")),
          procedure.getString("cislo_uctu").substring(
          procedure.getString("cislo_uctu").indexOf("-") + 1),
          procedure.getString("banka_kod"), procedure.getString("spec_symbol"));
  }
}
