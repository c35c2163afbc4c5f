/*
 * A small form for choosing an employee: a combo box filled from a stored procedure, plus a toggle
 * that selects the logged-in user. The boolean constructor argument chooses which procedure fills
 * the combo and which column names hold the id and the login. The id is read back from the combo's
 * procedure and written to FioParams, with 0 meaning no selection, stored as NULL.
 */
package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbToggleButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel pro zadani loginu zamestnance...
 */
public class FioStaffField extends FioForm {


  /**
   * The id and login column names depend on the mode: DZ uses UID_osoba and login_name, otherwise
   * ID_zamestnanec_fio and default_login.
   */
  private String idColumn;
  private String loginColumn;


  private FdbToggleButton myToggle = new FdbToggleButton();

  /**
   * The constructor replaces this first instance with a combo bound to a procedure.
   */
  private FdbComboBox staffCombo = new FdbComboBox();

  public FioStaffField() {
    this(false);
  }

  /**
   * @param dz parametr pro nastaveni, jestli se bude vybirat z DZku, nebo z Arona...
   */
  public FioStaffField(boolean dz) {
    super(new GridBagLayout());
    myToggle.setIcon("com/tordara/pictures/bulb.png");
    myToggle.setToolTipText(res.getString("s8920"));
    // The combo must be built before it is added below, and the column names are set here for use
    // by setId, getId and the toggle.
    if (dz) {
      idColumn = "UID_osoba";
      loginColumn = "login_name";
      staffCombo = getDzStaffCombo();
    }
    else {
      idColumn = "ID_zamestnanec_fio";
      loginColumn = "default_login";
      staffCombo = getStaffCombo();
    }
    // The grid row r and the insets come from FioForm; the combo sits in column 0 and the toggle
    // in column 1 of the same row.
    this.add(staffCombo, new GridBagConstraints(0, r, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    this.add(myToggle, new GridBagConstraints(1, r, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    SwingUtils.setSize(staffCombo, 200, 20);

    // Selecting the toggle picks the row whose login column equals User.getName(); deselecting
    // clears the selection.
    myToggle.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (myToggle.isSelected()) {
          staffCombo.setValue(loginColumn, User.getName());
        }
        else {
          staffCombo.setSelectedItem("");
        }
      }
    });
  }

  /**
   * Metoda pro pridani noveho radku, do comba...
   */
  public void addNewRow() {
    staffCombo.addNewRow();
  }

  @Override
  public void clear() {
    // Clearing also resets the toggle, so it does not stay pressed with no employee chosen.
    staffCombo.setSelectedItem("");
    myToggle.setSelected(false);
  }

  /**
   * Metoda nastavi staffId
   * 
   * @param id
   *          id zamestnance
   */
  public void setId(long id) {
    // An id of 0 means no employee and clears the selection instead of searching for it.
    if (id != 0) staffCombo.setValue(idColumn, id);
    else staffCombo.setSelectedItem("");
  }

  /**
   * Metoda vraci id vybraneho zamestnance
   * 
   * @return id
   */
  public long getId() {
    // Reads the id column of the procedure's current row.
    return staffCombo.getProcedure().getLong(idColumn);
  }

  /**
   * Metoda nastavi FioParam
   * 
   * @param params
   *          parametry
   * @param column
   *          jmeno parametru
   */
  public void setParam(FioParams params, String column) {
    // A 0 id is written as SQL NULL, otherwise as a long. getId is called twice, reading the same
    // current row each time.
    if (getId() == 0) params.setAssignedNull(column);
    else params.setLong(column, getId());
  }

  /**
   * Metoda vrati combo s vyberem (zamestnancu), pro DZ
   * 
   * @return fdbcombo
   */
  private FdbComboBox getDzStaffCombo() {
    FdbComboBox combo = new FdbComboBox();
    FioProcedure procedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.ardz_cl_zamestnanec @seskey=:seskey", new FioParams());

    FioColumn nazevCol = new FioColumn("nazev_osoby");
    // In DZ mode, the combo value and the displayed text are both the person's name, and the id
    // and login are carried as pick-list columns.
    nazevCol.setPickList(procedure, new String[] { "nazev_osoby", "UID_osoba",
        "login_name" }, new String[] { "nazev_osoby" });

    procedure.setColumns(new Column[] { nazevCol });
    combo.setProcedure(procedure, "nazev_osoby");
    combo.fillFromDb();
    return combo;
  }

  /**
   * Metoda vrati combo s vyberem (zamestnancu), pro ARON
   * 
   * @return fdbcombo
   */
  private FdbComboBox getStaffCombo() {
    FdbComboBox combo = new FdbComboBox();
    FioProcedure procedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_zamestnanec_fio_view @seskey=:seskey", new FioParams());

    // In ARON mode, the combo is keyed by default login and shows the name and position.
    FioColumn nazevCol = new FioColumn("default_login");
    nazevCol.setPickList(procedure, new String[] { "default_login",
        "nazev_osoby", "ID_zamestnanec_fio", "pozice" }, new String[] {
        "nazev_osoby", "pozice" });

    procedure.setColumns(new Column[] { nazevCol });
    combo.setProcedure(procedure, "default_login");
    combo.fillFromDb();
    return combo;
  }
}
