/*
 * A single shared internal frame listing persons from a stored procedure. Each row has an X button
 * that, after a yes/no question showing the person's name, runs a second procedure for that row's
 * UID_osoba, waits for it and reloads the list. Each time the frame is shown, the list reloads.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.event.MouseEvent;

public class PersonsFioFrame extends FioInternalFrame {
  private static PersonsFioFrame instance = null;
  private static final boolean DEBUG = false;

  public static PersonsFioFrame getInstance() {
    if (instance == null) {
      instance = new PersonsFioFrame();
    }
    return instance;
  }

  private PersonsFioFrame() {
    super(res.getString("s7067"), "persons_fio");
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  /**
   * The list procedure uses only :seskey. The UID_osoba column in params exists for the row-action
   * procedure, which shares the same params object.
   */
  private void jbInit() {
    procedure.setProcedure("fioowner.ardz_show_osoba_fio @seskey=:seskey", params);
    params.setColumns(new Column[]{
          new FioColumn("UID_osoba", 5)
        });

    FioColumn xColumn = new FioColumn("x");
    new FioButtonRenderer(table, "X") {

      @Override
      public void click(MouseEvent me) {
        ReadRow data = procedure.cloneRow();
        // UID_osoba is set before the question; the list query does not use it, so a declined
        // action leaves the list unaffected.
        params.setLong("UID_osoba", data.getLong("UID_osoba"));
        if (FioMessage.showQuestionDialog(res.getString("s7068") + System.getProperty("line.separator") + data.getString("nazev_osoby") + "?") != FioMessage.YES) {
          return;
        }
        FioProcedure xProc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_czX_osoba_fio @seskey=:seskey,@UID_osoba=:UID_osoba",
            params);
        xProc.execute();
        // Waiting until the dataset opens makes the refresh below show the state after the
        // procedure has run.
        xProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        PersonsFioFrame.this.refresh();
      }
    }.setToColumn(xColumn);

    procedure.setColumns(new Column[]{
          xColumn,
          new FioColumn("nazev_osoby", 16, res.getString("s1437")),
          new FioColumn("UID_osoba")
        });
  }

  public void refresh() {
    super.refresh();
  }

  /**
   * Each time the frame is made visible, the list is reloaded.
   */
  public void setVisible(boolean b) {
    super.setVisible(b);
    if (b) {
      refresh();

    }
  }
}
