/*
 * Shows per-client totals of securities for a branch, from fioowner.aron_suma_cp_pobocky_kl, in
 * one shared window. The constructor builds a 2×2 grid of numeric range fields, a bond finder and
 * a show button, plus a procedure that is bound only to the table. refresh turns the ticker and
 * the four range fields into the params row and calls the inherited refresh only when every value
 * parsed.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class ClientPortfolioFrame extends FioInternalFrame {
  /**
   * Created on the first getInstance call and kept afterwards. No code here resets it.
   */
  private static ClientPortfolioFrame instance = null;
  FdbNumberField minBlokField = new FdbNumberField(true);
  FdbNumberField maxBlockField = new FdbNumberField(true);
  FdbNumberField minPokynField = new FdbNumberField(true);
  FdbNumberField maxPokynField = new FdbNumberField(true);
  BondFinder bondFinder = new BondFinder(0, minBlokField);

  /**
   * Errors from jbInit are reported through err and not rethrown, so getInstance still returns a
   * window.
   */
  private ClientPortfolioFrame() {
    super(res.getString("s633"), "PORTFOLIO ClientPortfolioFrame");
    table.setToolTipText(res.getString("s633"));
    menuForm = 8;
    try {
      jbInit();
    } catch (Exception e) {
      err.message("Nepovedla se inicializace komponent", e);
    }
  }

  public static ClientPortfolioFrame getInstance() {
    if (instance == null) {
      instance = new ClientPortfolioFrame();
    }
    return instance;
  }

  private void jbInit() throws Exception {
    topPanel.setLayout(new GridBagLayout());
    // This local procedure shadows any inherited field with the same name. After setup, only the
    // table holds it, through table.setProcedure.
    FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
    Column idClient = new FioColumn("ID_klient_ucet", 5, res.getString("s1130"));
    Column idCeninaColumn = new FioColumn("ID_cenina", 5);
    // Both ID columns are marked hidden before being placed in the column set. They still arrive
    // in each row but are not shown.
    FioColumn.hideColumns(new Column[]{idClient, idCeninaColumn});
    // The placeholders bind by name to the params columns declared at the end of jbInit. seskey is
    // not among those declarations.
    procedure.setProcedure(
            "fioowner.aron_suma_cp_pobocky_kl @seskey=:seskey,"
            + "@symbol=:symbol,"
            + "@nazev=:nazev,"
            + "@blokovano_od=:blokovano_od,@blokovano_kam=:blokovano_kam,"
            + "@vpokynech_od=:vpokynech_od,@vpokynech_kam=:vpokynech_kam",
            params);
    // Column names such as "V pokynech" must match the procedure's result set exactly, spaces
    // included.
    procedure.setColumns(new Column[]{FioColumn.getKlientColumn(table),
      FioColumn.getCeninaColumn(table, "symbol"),
      idClient,
      idCeninaColumn,
      new FioColumn("nazev", 16, res.getString("s1624")),
      new FioColumn("Blokovano", 7, fdf0, res.getString("s171")),
      new FioColumn("V pokynech", 7, fdf0, res.getString("s175")),});
    table.setProcedure(procedure);
    // Keeps the result grid read-only.
    table.setEditable(false);
    // Column 0 carries row captions in rows 1 and 2, and row 0 carries headers over columns 1 and
    // 2. The fields form a 2×2 grid below them. bondFinder and the show button each span all three
    // rows in columns 3 and 4.
    topPanel.add(new FdbLabel(res.getString("s1109")),
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    topPanel.add(new FdbLabel(res.getString("s196")),
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
    topPanel.add(new FdbLabel(res.getString("s632")),
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
    topPanel.add(new FdbLabel(res.getString("s1110")),
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    topPanel.add(minBlokField,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(maxBlockField,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(minPokynField,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(maxPokynField,
            new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(bondFinder,
            new GridBagConstraints(3, 0, 1, 3, 0.0, 0.0
                    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

    topPanel.add(FdbButton.createShowButton(this),
            new GridBagConstraints(4, 0, 1, 3, 0.0, 0.0
                    , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    // Declares the named values the query binds. The four range columns use the fdf number
    // formatter.
    params.setColumns(new Column[]{
              new FioColumn("nazev", 16),
              new FioColumn("symbol", 16),
              new FioColumn("blokovano_od", 7, fdf),
              new FioColumn("blokovano_kam", 7, fdf),
              new FioColumn("vpokynech_od", 7, fdf),
              new FioColumn("vpokynech_kam", 7, fdf),
      });
  }

  /**
   * The ticker and all four ranges go into params before querying. Any FormatException reports
   * MES_BAD_PARAM and returns, leaving earlier parameters already set.
   */
  @Override
  public void refresh() {
    try {
      String ticker = bondFinder.getTicker();
      // An empty ticker sends a null symbol. Otherwise the ticker is sent upper-cased, so "abc"
      // becomes "ABC". getTicker is expected to return a non-null string.
      if (ticker.length() == 0) {
        params.setAssignedNull("symbol");
      } else {
        params.setString("symbol", ticker.toUpperCase());
      }
      minBlokField.setParam(params, "blokovano_od");
      maxBlockField.setParam(params, "blokovano_kam");
      minPokynField.setParam(params, "vpokynech_od");
      maxPokynField.setParam(params, "vpokynech_kam");
    } catch (FormatException fe) {
      err.message(ErrHandler.MES_BAD_PARAM, fe);
      // Returning here stops a query from running with partly updated ranges.
      return;
    }
    super.refresh();
  }
}
