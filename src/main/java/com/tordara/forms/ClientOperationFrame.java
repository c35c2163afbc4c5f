/*
 * Shows a filterable grid of operations from the stored procedure
 * fioowner.aron_pobocka_view_operace, in one shared window. The constructor builds the filter bar,
 * the procedures and the column sets once. Before each query, refresh copies every filter control
 * into the shared params row, then hands control to the inherited refresh. The window registers as
 * a login listener. On a new login it closes, unregisters and drops the shared instance, so the
 * next getInstance builds a fresh window that reads the new user's flags again.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.LoginListener;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Date;

public class ClientOperationFrame extends FioInternalFrame implements LoginListener {

  /**
   * Holds the one shared window. It is created lazily by getInstance and reset to null only by
   * newLogin.
   */
  private static ClientOperationFrame instance = null;
  /**
   * Feeds the rows of pobockaCombo. refresh reads the ID_pobocka_fio of its current row, so the
   * combo's selection and this procedure's cursor must stay in step.
   */
  FioProcedure pobockaProcedure = FioProcedureManager.get().newFioProcedure();
  FdbLabel pobockaLabel = new FdbLabel(res.getString("s68"));
  TwoComboBox menaCombo = FioPenCache.getMenaCombo();
  FdbComboBox pobockaCombo = new FdbComboBox();
  /**
   * Starts one day before the current date, through FDate.addDays with -1. toField is built
   * without an initial date.
   */
  FdbDateField fromField = new FdbDateField(FDate.addDays(new Date(), -1), true);
  FdbDateField toField = new FdbDateField(true);
  BondFinder bondFinder = new BondFinder(1, fromField);
  FdbPenComboBox trhCombo = new FdbPenComboBox("TRH");

  /**
   * Registers with AronFrame before jbInit runs, so the window is still registered if jbInit
   * fails. Any exception from jbInit is only reported through err, which can leave the window
   * partly built.
   */
  private ClientOperationFrame() {
    super(res.getString("s1782"), "OPERACE ClientOperationFrame");
    AronFrame.getInstance().addLoginListener(this);
    table.setToolTipText(res.getString("s1782"));
    menuForm = 8;
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  /**
   * Returns the same window on every call until newLogin clears the field. The next call after
   * that builds and registers a new window.
   */
  public static ClientOperationFrame getInstance() {
    if (instance == null) {
      instance = new ClientOperationFrame();
    }
    return instance;
  }

  private void jbInit() throws Exception {
    pobockaCombo.setProcedure(pobockaProcedure, "nazev");
    // Appends a row to the currency combo's procedure and moves the cursor onto it, so that
    // appended row is the current one when the window opens.
    menaCombo.getProcedure().addNextRow();
    menaCombo.getProcedure().goToEnd();
    // Grid row 0 holds captions in columns 0, 2 and 4 with the two date fields and the trh combo
    // beside them in columns 1, 3 and 5. The currency combo and the show button sit in columns 19
    // and 20. Row 1 holds bondFinder across ten columns and the branch caption and combo in
    // columns 19 and 20.
    topPanel.add(new FdbLabel(res.getString("s126")),
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
    topPanel.add(new FdbLabel(res.getString("s127")),
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
    topPanel.add(new FdbLabel(res.getString("s1353")),
            new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 5, 3, 0), 0, 0));
    topPanel.add(pobockaLabel,
            new GridBagConstraints(19, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

    topPanel.add(fromField,
            new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(toField,
            new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(trhCombo,
            new GridBagConstraints(5, 0, 1, 1, 0.1, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(bondFinder,
            new GridBagConstraints(0, 1, 10, 1, 0.5, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(menaCombo,
            new GridBagConstraints(19, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(pobockaCombo,
            new GridBagConstraints(20, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

    topPanel.add(FdbButton.createShowButton(this),
            new GridBagConstraints(20, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

    // Each :name placeholder is filled from the same-named column of params. Every one except
    // seskey is declared in params.setColumns below, and a renamed placeholder needs the matching
    // params column renamed too.
    procedure.setProcedure("fioowner.aron_pobocka_view_operace @seskey=:seskey,"
            + "@ID_pobocka_fio=:ID_pobocka_fio,"
            + "@ID_mena=:ID_mena,"
            + "@DAT_od=:DAT_od,@DAT_do=:DAT_do,"
            + "@ID_cenina=:ID_cenina,"
            + "@PEN_trh=:PEN_trh",
            params);
    // Shares the params row with the main query but binds only seskey.
    pobockaProcedure.setProcedure("fioowner.aron_get_pobocka_fio @seskey=:seskey", params);
    // One formatter instance serves all three timestamp columns.
    FioDateFormatter fTime = new FioDateFormatter(false, 5);
    procedure.setColumns(new Column[]{
              FioColumn.getPokynColumn(table),
              FioColumn.getSmerColumn(4),
              FioColumn.getKlientColumn(table, "nazev_osoby", "ID_klient_cp"),
              FioColumn.getCeninaColumn(table, "symbol"),
              new FioColumn("ID_klient_cp", 5, res.getString("s1130")),
              new FioColumn("ID_operace", 5, res.getString("s1641")),
              new FioColumn("isin", 16, res.getString("s378")),
              new FioColumn("nazev_cp", 16, res.getString("s1624")),
              new FioColumn("AMO_mnozstvi", 7, fdf, res.getString("s198")),
              new FioColumn("AMO_cena", 7, fdf4, res.getString("s202")),
              new FioColumn("AMO_objem", 7, fdf, res.getString("s526")),
              new FioColumn("AMO_poplatek", 7, fdf, res.getString("s1784")),
              new FioColumn("AMO_objem_celkem", 7, fdf, res.getString("s147")),
              new FioColumn("mena", 16, res.getString("s136")),
              new FioColumn("DAT_obchod", 13, fTime, res.getString("s214")),
              new FioColumn("DAT_trh", 13, fTime, res.getString("s1785")),
              new FioColumn("DAT_vyporadani", 13, fTime, res.getString("s218")),
              new FioColumn("trh", 16, res.getString("s192")),
              new FioColumn("PEN_stav", 4, res.getString("s532")),
              new FioColumn("stav", 16, res.getString("s532")),
              new FioColumn("poznamka", 16, res.getString("s222")),
              new FioColumn("dalsi_info", 16, res.getString("s1642")),
            });
    // These columns come back from the procedure but are not shown in the grid.
    procedure.setHiddenColumns(new Column[]{
              new FioColumn("smer_text"),
              new FioColumn("ID_cenina"),
              new FioColumn("ID_mena"),
            });
    table.setProcedure(procedure);
    // Same append-and-move-to-end step as for the currency combo, applied to the trh combo's
    // procedure.
    trhCombo.getProcedure().addNextRow();
    trhCombo.getProcedure().goToEnd();
    params.setColumns(new Column[]{
              new FioColumn("ID_mena", 5),
              new FioColumn("ID_pobocka_fio", 5),
              new FioColumn("DAT_do", 13),
              new FioColumn("DAT_od", 13),
              new FioColumn("i_isin"),
              new FioColumn("ID_cenina", 5),
              new FioColumn("PEN_trh"),
            });
    // The picklist links the displayed nazev to ID_pobocka_fio in pobockaProcedure.
    FioColumn pobockaPopisColumn = new FioColumn("nazev");
    pobockaPopisColumn.setPickList(pobockaProcedure, new String[]{"nazev", "ID_pobocka_fio"});
    pobockaProcedure.setColumns(new Column[]{new FioColumn("ID_pobocka_fio", 5),
              pobockaPopisColumn,});
    // Runs only at construction, using the user flags of that moment. A changed login is handled
    // by newLogin throwing the window away, not by calling this again.
    showPobockaCombo();
  }

  /**
   * Users with either flag get a visible branch selector filled from the database. Everyone else
   * sees neither the combo nor its caption.
   */
  private void showPobockaCombo() {
    if (User.isFlgVse() || User.isFlgRmsCentrum()) {
      pobockaCombo.setVisible(true);
      pobockaCombo.fillFromDb();
      pobockaLabel.setVisible(true);
      // Only isFlgVse users get an extra appended row. In refresh, a row whose ID_pobocka_fio is
      // null sends a null branch parameter.
      if (User.isFlgVse()) {
        pobockaCombo.getProcedure().addNextRow();
      }
    } else {
      pobockaCombo.setVisible(false);
      pobockaLabel.setVisible(false);
    }
  }

  /**
   * Each filter maps to a value or to an assigned null. Dates and the bond are handled inside try,
   * so a bad date shows MES_BAD_DATE and skips the inherited refresh.
   */
  @Override
  public void refresh() {

    if (menaCombo.getSelectedItem() != null) {
      // The currency ID is read from the ID_cenina column of the currency combo's procedure and
      // sent as ID_mena.
      params.setLong("ID_mena", menaCombo.getProcedure().getLong("ID_cenina"));
    } else {
      params.setAssignedNull("ID_mena");
    }
    // Flagged users filter by whichever branch row is current, where a null ID sends null. Other
    // users are always limited to User.getPobocka(), whatever the hidden combo holds.
    if (User.isFlgVse() || User.isFlgRmsCentrum()) {
      if (pobockaProcedure.isNull("ID_pobocka_fio")) {
        params.setAssignedNull("ID_pobocka_fio");
      } else {
        params.setLong("ID_pobocka_fio", pobockaProcedure.getLong("ID_pobocka_fio"));
      }
    } else {
      params.setLong("ID_pobocka_fio", User.getPobocka());
    }
    // A null PEN_pen on the trh row sends a null PEN_trh. Otherwise the combo's selected code is
    // sent.
    if (trhCombo.getProcedure().isNull("PEN_pen")) {
      params.setAssignedNull("PEN_trh");
    } else {
      params.setInt("PEN_trh", trhCombo.getSelectedPen());
    }
    try {
      // setParam can throw FormatException. In that case the later parameters keep their values
      // from the previous run, and no query runs.
      toField.setParam(params, "DAT_do");
      fromField.setParam(params, "DAT_od");
      long id = bondFinder.getId();
      // Only a positive ID filters by bond. For example, getId() returning 0 or -1 sends a null
      // ID_cenina.
      if (bondFinder.getId() > 0) {
        log.debug("id = " + id);
        params.setLong("ID_cenina", id);
      } else {
        params.setAssignedNull("ID_cenina");
      }
      log.debug("procedure = " + table.getProcedure().queryWithParams());
      super.refresh();
    } catch (FormatException fe) {
      err.showMessage(ErrHandler.MES_BAD_DATE, fe);
    }
  }

  /**
   * Closes the window if it is open, unregisters it and clears the shared reference, so stale
   * branch rights are not kept after a user change.
   */
  public void newLogin() {
    if (isVisible()) {
      exit();
    }
    AronFrame.getInstance().removeLoginListener(this);
    instance = null;
  }
}
