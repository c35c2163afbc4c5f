/*
 * Displays, in a single reused dialog, a transposed table of data-status rows that a stored
 * procedure returns for a source id and source type. showDialog checks the pair, creates the
 * dialog on first use and calls setId. setId writes the pair into the two number fields and calls
 * refresh, which copies the fields into params and fills the table. The SOS button takes the
 * ID_zdroj and PEN_zdroj_typ of the table's current row and loads that source the same way.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.FioTransposedProcedure;
import com.tordara.swing.FioDialog;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Informacni dialog o stavu dat.
 */

public class DataInfoDialog extends FioDialog {
  private static DataInfoDialog		instance				= null;

  /**
   * The :ID_zdroj and :PEN_zdroj placeholders are bound from the params columns that jbInit
   * declares.
   */
  private FioProcedure				procedure				= new FioTransposedProcedure(
																	FioProcedureManager.get().aron(),
																	"fioowner.aron_dynamic_zdroj_typ @seskey=:seskey,@PEN_zdroj_typ=:PEN_zdroj,@ID_zdroj=:ID_zdroj",
																	params);
  private FdbTable					table					= new FdbTable("Metadata");
  private FdbNumberField			penField				= new FdbNumberField(2, false);
  private FdbNumberField			idField					= new FdbNumberField(2, false);
  private FdbButton					sosButton				= new FdbButton(res
																	.getString("s4382"));

  /**
   * Informacni dialog o stavu dat.
   */
  private DataInfoDialog() {
    super(res.getString("s4369"), 300, 200, false);
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    params.setColumns(new Column[] {
        new FioColumn("ID_zdroj"),
        new FioColumn("PEN_zdroj")});
    procedure.setLoaded();
    pane.add(
        new FdbLabel(res.getString("s4381")),
        new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, insets, 0, 0));
    pane.add(
        new FdbLabel(res.getString("s4380")),
        new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, insets, 0, 0));
    pane.add(
        penField,
        new GridBagConstraints(1, 0, 1, 1, .1, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, insets, 0, 0));
    pane.add(
        idField,
        new GridBagConstraints(1, 1, 1, 1, .1, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    pane.add(FdbButton.createShowButton(this), new GridBagConstraints(1, 2, 1, 1, 0,
        0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(sosButton, new GridBagConstraints(0, 2, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    
    pane.add(new FdbScrollPane(table), new GridBagConstraints(0,
        3, 2, 1, .1, .1, GridBagConstraints.EAST,
        GridBagConstraints.BOTH, insets, 0, 0));
    // Stays disabled until a refresh with both fields filled has bound the procedure to the table.
    sosButton.setEnabled(false);
    sosButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FioProcedure fp = table.getProcedure();
        // Does nothing if no procedure is bound or the result lacks either column, because both
        // are needed to load the next source.
        if (fp == null || fp.hasColumn("PEN_zdroj_typ") == null || fp.hasColumn("ID_zdroj") == null) {
          return;
        }
        setId(fp.getLong("ID_zdroj"), fp.getInt("PEN_zdroj_typ"));
      }
    });
  }

  /**
   * Zobraz dialog zobrazující o stavu daných dat.
   * @param id Id dat (0 - nezadáno).
   * @param type Typ zdroje dat (0 - nezadáno).
   */
  public static void showDialog(long id, int type) {
    // An id below 1 or a type of 0 means not given, so nothing is shown and no dialog is created.
    if (id < 1 || type == 0) {
      return;
    }
    if (instance == null) {
      instance = new DataInfoDialog();
    }
    instance.setId(id, type);
    instance.setVisible(true);
  }

  /**
   * Zobraz dialog zobrazující o stavu daných dat s výchozími hodnotami.
   */
  public static void showDialog() {
    // These defaults pass the check in showDialog(long, int), since 1 is at least 1 and 1220 is
    // not 0.
    showDialog(1, 1220);
  }

  /* (non Javadoc)
   * @see com.tordara.swing.FioDialog#clear()
   */
  public void clear() {
    super.clear();
    try {
      // Any exception is ignored, including the case where the table has no procedure before the
      // first refresh.
      table.getProcedure().deleteAllRows();
    } catch (Exception e) {}
  }

  private void setId(long id, int type) {
    idField.setNumber(id);
    penField.setNumber(type);
    refresh();
  }

  /* (non Javadoc)
   * @see com.tordara.swing.FioPanel#refresh()
   */
  public void refresh() {
    // If either field is empty, the refresh stops and leaves params and the table unchanged.
    if (idField.isEmpty() || penField.isEmpty()) {
      return;
    }
    params.setLong("ID_zdroj", (long) idField.getNumber());
    params.setInt("PEN_zdroj", (int) penField.getNumber());
    // The procedure is bound before the button is enabled and before fillFromDb runs it with the
    // new params.
    table.setProcedure(procedure);
    sosButton.setEnabled(true);
    table.fillFromDb();
    table.revalidate();
    table.repaint();
  }
}
