/*
 * Lists SWIFT statements without a balance, loaded by one DZ procedure, and gives each row three
 * button columns. The account name opens the shared ReportsFrame for that account number and bank
 * code. D opens DetailDialog, which lists rows from a check-errors procedure for the statement's
 * ID_bnk_vypis. ZU opens SetBalanceDialog, which runs a procedure with that ID and an MT950 import
 * check flag, then reloads this frame. Both dialogs are single reused instances that copy
 * ID_bnk_vypis from a cloned row into their own parameter set.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.switcher.bank.ReportsFrame;
import com.tordara.swing.DzDialogFrame;
import com.tordara.swing.DzInternalFrame;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.LoggerUtils;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

/**
 * Prehled vypisu SWIFT bez zustatku.
 */

public class SwiftNoBalanceFrame extends DzInternalFrame {

  /**
   * False is passed to the logger factory. The fine calls below log the fully bound procedure
   * queries.
   */
  private static final boolean DEBUG = false;
  private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

  /**
   * Set only by getInstance. The constructor is public, so code that calls it directly gets a
   * separate frame.
   */
  private static SwiftNoBalanceFrame instance = null;

  public SwiftNoBalanceFrame() {
    super(res.getString("s9672"), "swift_no_balance_view_2_");
    try {
      jbInit();
    }
    catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    // seskey is the only parameter, and it starts as null.
    params.setColumns(new Column[] {new FioColumn("seskey")});
    params.setAllToNull();

    procedure.setProcedure("fioowner.ardz_uz_vypis_bez_zustatku_tt @seskey=:seskey", params);

    // Tlacitko otevirajici prehled vypisu uctu.
    Column ucetColumn = new FioColumn("nazev_konta", 16, res.getString("s168"));
    // Renders the account name as a button. A click adds the shared ReportsFrame and then sets its
    // account from the current row's cislo_uctu and BEN_kod_banky, with null as the third
    // argument.
    FioButtonRenderer ucetFbr = new FioButtonRenderer(table) {
      public void click(MouseEvent me) {
        ReportsFrame reports = ReportsFrame.getInstance();
        AronFrame.addFrame(reports);
        reports.setAccount(procedure.getString("cislo_uctu"), procedure.getString("BEN_kod_banky"), null);
      }
    };
    ucetColumn.setItemPainter(ucetFbr);

    FioColumn detailColumn = new FioColumn("D");
    // D opens the detail dialog on a cloned row, so later cursor moves in this grid do not change
    // it.
    FioButtonRenderer detailFbr = new FioButtonRenderer(table, "D") {
      public void click(MouseEvent me) {
        DetailDialog.showDialog(SwiftNoBalanceFrame.this, procedure.cloneRow());
      }
    };
    detailFbr.setToColumn(detailColumn);

    FioColumn zuColumn = new FioColumn("ZU");
    // ZU opens the balance dialog on a cloned row, with change colouring and a tooltip.
    FioButtonRenderer zuFbr = new FioButtonRenderer(table, "ZU") {
      public void click(MouseEvent me) {
        SetBalanceDialog.showDialog(SwiftNoBalanceFrame.this, procedure.cloneRow());
      }
    };
    zuFbr.setToColumn(zuColumn);
    zuFbr.setColorAction(FioButtonRenderer.ACT_CHANGE);
    zuFbr.setToolTipText(res.getString("s9674"));

    // Array order is display order, so the three button columns sit between the bank fields and
    // the statement fields.
    procedure.setColumns(new Column[] {
      new FioColumn("VID_konto", 5),
      new FioColumn("cislo_uctu", 16, res.getString("s1721")),
      new FioColumn("sidlo", 16, res.getString("s2046")),
      new FioColumn("BEN_kod_banky", 16, res.getString("s2072")),
      new FioColumn("BEN_ks", 16, res.getString("s1753")),
      ucetColumn, detailColumn, zuColumn,
      new FioColumn("ID_bnk_vypis", 5),
      new FioColumn("cislo", 16, res.getString("s2391")),
      new FioColumn("DAT_datum", 13, fDate, res.getString("s1100")),
      new FioColumn("DAT_datum_prev", 13, fDate, res.getString("s9675")),
      new FioColumn("AMO_objem", 10, fdf, res.getString("s526")),
      new FioColumn("AMO_kredit", 10, fdf, res.getString("s3377")),
      new FioColumn("AMO_debet", 10, fdf, res.getString("s3378")),
      new FioColumn("AMO_zustatek", 10, fdf, res.getString("s1740")),
      new FioColumn("AMO_zustatek_prev", 10, fdf, res.getString("s9676")),
      FioColumn.getMessageColumn(table, "info", res.getString("s6717")),
    });
    procedure.setHiddenColumns(new Column[] {
      new FioColumn("PEN_utaj", 4),
      new FioColumn("ID_bnk_ucet", 5),
    });
  }

  public static SwiftNoBalanceFrame getInstance() {
    if (instance == null) {
      instance = new SwiftNoBalanceFrame();
    }
    return instance;
  }

  public void refresh() {
    debugLogger.fine("procedure = " + procedure.queryWithParams());
    super.refresh();
  }

  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible)
      refresh();
  }

  /**
   * One reused instance. Its parent is replaced on every showDialog call.
   */
  private static class DetailDialog extends DzDialogFrame {
    private static DetailDialog inst = null;
    private SwiftNoBalanceFrame parent;
    private FdbTable tab = new FdbTable("swift_no_balance_detail_");
    private FioParams par = new FioParams();
    /**
     * Bound to the dialog's own par, not the frame's params, so its ID_bnk_vypis does not touch
     * the main list.
     */
    private FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_view_chyby_kontr_swift @seskey=:seskey,@ID_bnk_vypis=:ID_bnk_vypis", par);

    private DetailDialog() {
      super(res.getString("s9673"), 500, 300, false);
      isStartupFrame = false;
      isToolbarFrame = false;
      isSignPostFrame = false;
      isCloneFrame = false;

      par.setColumns(new Column[] {new FioColumn("seskey"), new FioColumn("ID_bnk_vypis")});
      par.setAllToNull();

      proc.setColumns(new Column[] {
        new FioColumn("nazev", 16, res.getString("s1083")),
        new FioColumn("hodnota", 16, res.getString("s1139")),
      });
      tab.setProcedure(proc);

      pane.add(new FdbScrollPane(tab),
               new GridBagConstraints(0, 1, 10, 1, 1, 1, GridBagConstraints.WEST,
                                      GridBagConstraints.BOTH, ins0, 0, 0));
    }

    /**
     * Only ID_bnk_vypis is taken from the row. It is the statement the detail query filters on.
     */
    private void setData(ReadRow data) {
      par.setLong("ID_bnk_vypis", data.getLong("ID_bnk_vypis"));
    }

    protected void close() {
      super.close();
    }

    /**
     * Logs the bound query and refills the table from proc with the current par.
     */
    public void refresh() {
      SwiftNoBalanceFrame.debugLogger.fine("proc = " + proc.queryWithParams());
      tab.fillFromDb();
    }

    /**
     * setData runs before refresh, so the query uses the newly clicked statement's ID.
     */
    public static void showDialog(SwiftNoBalanceFrame parent, ReadRow data) {
      if (inst == null)
        inst = new DetailDialog();
      inst.parent = parent;
      inst.setData(data);
      AronFrame.addFrame(inst);
      inst.refresh();
    }

  } // class DetailDialog

  private static class SetBalanceDialog extends DzDialogFrame {
    private static SetBalanceDialog inst = null;
    private SwiftNoBalanceFrame parent;

    /**
     * Separate parameter set for the balance procedure, so it does not interfere with the frame's
     * query.
     */
    private FioParams par = new FioParams();

    /**
     * Display only, showing which statement the balance will be set for.
     */
    private FdbNumberField idBnkVypisField = new FdbNumberField(2, false);
    private FdbToggleButton checkMt950ImportToggle = new FdbToggleButton(res.getString("s9677"));

    private SetBalanceDialog() {
      super(res.getString("s9674"), 350, 250, true);
      isStartupFrame = false;
      isToolbarFrame = false;
      isSignPostFrame = false;
      isCloneFrame = false;

      idBnkVypisField.setEditable(false);
      checkMt950ImportToggle.setSelected(false);

      par.setColumns(new Column[] {
        new FioColumn("seskey"),
        new FioColumn("ID_bnk_vypis"),
        new FioColumn("FLG_check_mt950_import", 4),
      });
      par.setAllToNull();
      // Seeds FLG_check_mt950_import from the toggle, which was just unselected.
      setParams();

      storeProcedure.setProcedure("fioowner.ardz_nastav_zust_swift_kon @seskey=:seskey,@ID_bnk_vypis=:ID_bnk_vypis,@FLG_check_mt950_import=:FLG_check_mt950_import", par);

      pane.add(new FdbLabel("ID_bnk_vypis"),
               new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, insets, 0, 0));
      pane.add(idBnkVypisField,
               new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(checkMt950ImportToggle,
               new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, insets, 0, 0));

      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
    }

    private void setData(ReadRow data) {
      par.setLong("ID_bnk_vypis", data.getLong("ID_bnk_vypis"));
    }

    /**
     * Shows the ID already stored in par, so it must run after setData, as showDialog does.
     */
    private void fillForm() {
      idBnkVypisField.setNumber(par.getLong("ID_bnk_vypis"));
    }

    private void setParams() {
      // The flag parameter takes the toggle's current selected state.
      par.setInt("FLG_check_mt950_import", checkMt950ImportToggle.isSelected());
    }

    protected void close() {
      super.close();
    }

    /**
     * Reads the toggle again so the flag matches what the user chose. It then runs the procedure,
     * waits until its dataset is open, closes the dialog and reloads the parent list.
     */
    private void store() {
      setParams();

      debugLogger.fine("storeProcedure = " + storeProcedure.queryWithParams());
      storeProcedure.execute();
      storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

      close();

      parent.refresh();
    }

    /**
     * The toggle is not reset here, so it keeps its state from the previous use of the dialog.
     */
    public static void showDialog(SwiftNoBalanceFrame parent, ReadRow data) {
      if (inst == null)
        inst = new SetBalanceDialog();
      inst.parent = parent;
      inst.setData(data);
      inst.fillForm();
      AronFrame.addFrame(inst);
    }

  } // class SetBalanceDialog

} // class SwiftNoBalanceFrame
