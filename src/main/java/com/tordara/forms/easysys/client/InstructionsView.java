/*
 * Lists the trading instructions of one client registration, filtered by a date range, an optional
 * bond and an active flag. setId stores the registration, flags a reload and resets the filters to
 * their defaults. refresh copies the current filter widgets into the shared inherited params and
 * then fills the table from the stored procedure. The filter row also carries a show button built
 * on this view.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Date;

public class InstructionsView extends View {
  private FdbDateField fromField = new FdbDateField();
  private FdbDateField toField = new FdbDateField();
  private FdbComboBox aktivCombo = new FdbComboBox();
  /**
   * getId() below 1 means no bond is chosen. In that case refresh sends isin as null.
   */
  private EasysysBondFinder2 bondFinder = new EasysysBondFinder2(1);
  private EasySProcedure pokynyProc = new EasySProcedure();
  private FdbTable pokynyTable = new FdbTable("easysys_client_instructions_view", res.getString("s24"), 3);

  public InstructionsView(ClientEasysFrame parent) {
    super(new GridBagLayout());
    // Each of the five columns is bound by name in the procedure string below, so renaming one
    // means changing both places.
    params.setColumns(new Column[]{
        new FioColumn("RN_registrace"),
        new FioColumn("DAT_od"),
        new FioColumn("DAT_do"),
        new FioColumn("isin"),
        new FioColumn("FLG_aktivni"),
    });
    pokynyProc.setProcedure("dbo.pkn_gui_view_pokyny_reg @RN_registrace=:RN_registrace,@DAT_od=:DAT_od,@DAT_do=:DAT_do"
        + ",@isin=:isin,@FLG_aktivni=:FLG_aktivni", params);
    pokynyTable.setProcedure(pokynyProc);
    pokynyProc.setColumns(new Column[]{
        new FioColumn("bic", 16, res.getString("s2145")),
        FioColumn.getSmerColumn(16),
        FioColumn.getEasysysPokynColumn(pokynyTable),
        new FioColumn("trh", 16, res.getString("s192")),
        new FioColumn("typ_pokynu", 16, res.getString("s1645")),
        new FioColumn("AMO_objem", 7, fdf, res.getString("s526")),
        new FioColumn("nazev", 16, res.getString("s168")),
        new FioColumn("PCS_mnozstvi", 7, fdf0, res.getString("s198")),
        new FioColumn("AMO_cena_limit", 7, fdf, res.getString("s2179")),
        new FioColumn("AMO_cena_stop", 7, fdf, res.getString("s264")),
        new FioColumn("DAT_kdy", 13, fTime, res.getString("s1390")),
        new FioColumn("ucinnost_popis", 16, res.getString("s7247")),
        FioColumn.getEasysysPokynColumn(pokynyTable, "ciocli_ruseneho", res.getString("s2117")),
        FioColumn.getYNColumn("FLG_aktivni", res.getString("s2345")),
        FioColumn.getRmStavPokynuColumn(pokynyTable, "PEN_status"),
        new FioColumn("status_popis", 16),
    });
    pokynyProc.setHiddenColumns(new Column[]{
        new FioColumn("trh", 16, res.getString("s192")),
        new FioColumn("ID_pokyn", 5),
        new FioColumn("INT_ucinnost"),
    });
    // Item order matters because refresh sends the selected index itself as FLG_aktivni. Picking
    // the first item sends 0 and the second sends 1.
    aktivCombo.setItems(new Object[] {res.getString("s8065"), res.getString("s8064")});

    // Filter row 0 holds the from label and field, the to label and field, the active combo and
    // the show button in grid columns 0 through 5.
    FioForm menuPanel = new FioForm(new GridBagLayout());
    menuPanel.add(new FdbLabel(res.getString("s126")),
        new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL, insets, 0, 0));
    menuPanel.add(fromField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    menuPanel.add(new FdbLabel(res.getString("s2631")),
        new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL, insets, 0, 0));
    menuPanel.add(toField, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL, insets, 0, 0));
    menuPanel.add(aktivCombo, new GridBagConstraints(4, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, insets, 0, 0));
    menuPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    // gridwidth 6 spans every column of row 0, so the bond finder gets the full width.
    menuPanel.add(bondFinder, new GridBagConstraints(0, 1, 6, 1, 0.1, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(menuPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
                                     GridBagConstraints.HORIZONTAL, insets, 0, 0));
    // weighty 0.1 against 0.0 for the menu means the table takes all extra height.
    add(new FdbScrollPane(pokynyTable), new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1,
                                          GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
  }

  /**
   * Resets the filters on each new registration: the second combo item is selected, and the from
   * date is today shifted by ClientEasysFrame.daysBefore days.
   */
  void setId(long id) {
    params.setLong("RN_registrace", id);
    canRefresh = true;
    aktivCombo.setSelectedIndex(1);
    fromField.setDate(FDate.addDays(new Date(), ClientEasysFrame.daysBefore));
    toField.setDate();
  }

  @Override
  public void clear() {
    super.clear();
    pokynyProc.close();
  }

  @Override
  public void refresh() {
    // All filter values are copied here rather than in setId, so edits made after setId still
    // reach the query.
    try {
      fromField.setParam(params, "DAT_od");
      toField.setParam(params, "DAT_do");
      // A chosen bond is sent by its ISIN; with none chosen the parameter is explicitly null.
      if (bondFinder.getId() < 1L) {
        params.setAssignedNull("isin");
      }
      else {
        params.setString("isin", bondFinder.getIsin());
      }
      params.setInt("FLG_aktivni", aktivCombo.getSelectedIndex());
    }
    catch (FormatException e) {
      // The error is only reported and execution carries on. Params set before the failing field
      // keep their new values, the rest keep their earlier ones, and the table is still filled
      // below.
      err.message(ErrHandler.MES_BAD_DATE, e);
    }
    // Cleared before filling so the pending flag from setId is consumed.
    canRefresh = false;
    pokynyTable.fillFromDb();
    super.refresh();
  }
}
