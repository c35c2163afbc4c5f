/*
 * Lists SWIFT error codes per field for one of two sources chosen in a combo box, and lets the
 * user add, edit or delete entries through stored procedures. The combo's selected item decides
 * which procedure family is used: "aron_" names and ARON title colours for SOURCE_BURZA, "ardz_"
 * names and DZ colours for SOURCE_DZ. This choice drives the list view in refresh, the delete run
 * by the X button and, through NewDialog.setData, the add procedure the dialog stores with. The
 * frame and its dialog are each kept as one lazily created instance. The frame reloads whenever it
 * is shown or the source changes.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

/**
 * Ruzne kody chybovych hlaseni a ke kterym polozkam odpovidaji.
 */

public class SwiftErrorCodesFrame extends FioInternalFrame {

  /**
   * Single shared frame, created on the first getInstance call and returned by every later call.
   */
  private static SwiftErrorCodesFrame instance = null;
  /**
   * Compared with equals against SOURCE_BURZA and SOURCE_DZ wherever a procedure is chosen. An
   * item matching neither leaves the previously set view or add procedure in place and runs no
   * delete.
   */
  private FdbComboBox sourceComboBox = new FdbComboBox();

  /**
   * These resource strings are both the combo items and the keys that select the procedure family,
   * so they must match exactly.
   */
  private static final String SOURCE_BURZA = res.getString("s1140");
  private static final String SOURCE_DZ = res.getString("s1141");

  /**
   * Private so that getInstance is the only way in. Errors from jbInit are reported instead of
   * thrown, so the frame can still be returned partly built.
   */
  private SwiftErrorCodesFrame() {
    super(res.getString("s7687"), "swift_error_codes");
    try {
      jbInit();
    }
    catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  /**
   * params carries only the two key columns that both delete procedures bind, next to seskey.
   */
  private void jbInit() {
    params.setColumns(new Column[] {
      new FioColumn("PEN_swe_err_field"),
      new FioColumn("error_code"),
    });

    // Matches SOURCE_BURZA, the first item put into the combo below. refresh sets the view again
    // before every reload.
    procedure.setProcedure("fioowner.aron_swift_error_codes_view @seskey=:seskey", params);
    // Both delete procedures share params with the view. The key values the X click writes into it
    // are therefore seen by whichever delete runs.
    final FioProcedure delProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_swift_error_codes_del @seskey=:seskey,@PEN_swe_err_field=:PEN_swe_err_field,@error_code=:error_code", params);
    final FioProcedure delProcDz = FioProcedureManager.get().newFioProcedure("fioowner.ardz_swift_error_codes_del @seskey=:seskey,@PEN_swe_err_field=:PEN_swe_err_field,@error_code=:error_code", params);

    FioColumn xColumn = new FioColumn("x");
    // X column: deletes the current row after confirmation. Any answer other than YES returns
    // without touching params.
    new FioButtonRenderer(table, "X") {
      public void click(MouseEvent me) {
        if (FioMessage.showQuestionDialog(res.getString("s6068"))
          != FioMessage.YES) return;
        // The key pair is read from the current row of procedure, so it identifies the row to
        // delete.
        params.setString("error_code", procedure.getString("error_code"));
        params.setInt("PEN_swe_err_field", procedure.getInt("PEN_swe_err_field"));

        // Only the delete matching the selected source runs. That same delete procedure is then
        // passed to procedure.execute.
        if (sourceComboBox.getSelectedItem().equals(SOURCE_BURZA)) {
          delProc.execute();
          procedure.execute(delProc);
        }
        else if (sourceComboBox.getSelectedItem().equals(SOURCE_DZ)) {
          delProcDz.execute();
          procedure.execute(delProcDz);
        }
      }
    }.setToColumn(xColumn);

    FioColumn zColumn = new FioColumn("z");
    new FioButtonRenderer(table, "Z") {
      public void click(MouseEvent me) {
        // Passing a cloned row opens the dialog in edit mode, where setData makes the code field
        // read-only.
        NewDialog.showDialog(SwiftErrorCodesFrame.this, procedure.cloneRow());
      }
    }.setToColumn(zColumn);

    // zColumn and xColumn are listed here so their button renderers appear as grid columns.
    procedure.setColumns(new Column[] {
      new FioColumn("USR_kdo", 16, res.getString("s188")),
      new FioColumn("DAT_verze", 13, fTime, res.getString("s1413")),
      new FioColumn("error_code", 16, res.getString("s3876")),
      FioColumn.getMessageColumn(table, "popis", res.getString("s1426")),
      zColumn,
      xColumn
    });

    // PEN_swe_err_field is hidden but still read by the X click and by the edit dialog, so it must
    // stay in the result set.
    procedure.setHiddenColumns(new Column[] {
      new FioColumn("PEN_stav"),
      new FioColumn("PEN_swe_err_field"),
    });

    sourceComboBox.setItems(new Object[] { SOURCE_BURZA, SOURCE_DZ });
    // Only SELECTED events trigger a reload. A switch also fires a DESELECTED event for the old
    // item, so each change refreshes once.
    sourceComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          refresh();
        }
      }
    });

    FdbButton newButton = new FdbButton(res.getString("s23"), null,
      "com/tordara/pictures/new.png");
    newButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A null row opens the dialog in add mode with empty fields and an editable code.
        NewDialog.showDialog(SwiftErrorCodesFrame.this, null);
      }
    });

    topPanel.add(sourceComboBox,
      new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                             GridBagConstraints.NONE, insets, 0, 0));
    bottomPanel.add(newButton,
      new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                             GridBagConstraints.NONE, insets, 0, 0));

  }

  public static SwiftErrorCodesFrame getInstance() {
    if (instance == null) {
      instance = new SwiftErrorCodesFrame();
    }
    return instance;
  }

  /**
   * Points procedure at the selected source's view before super.refresh, so the reload reads from
   * that source.
   */
  public void refresh() {
    if (sourceComboBox.getSelectedItem().equals(SOURCE_BURZA)) {
      procedure.setProcedure("fioowner.aron_swift_error_codes_view @seskey=:seskey", params);
      setTitleColors(FInternalFrame.FrameType.ARON);
    }
    else if (sourceComboBox.getSelectedItem().equals(SOURCE_DZ)) {
      procedure.setProcedure("fioowner.ardz_swift_error_codes_view @seskey=:seskey", params);
      setTitleColors(FInternalFrame.FrameType.DZ);
    }
    super.refresh();
  }

  /**
   * Every time the frame becomes visible, it reloads.
   */
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible)
      refresh();
  }

  /**
   * One dialog instance serves both add and edit. It is built with the parent from the first
   * showDialog call and keeps that parent afterwards.
   */
  private static class NewDialog extends FioDialogFrame {
    private static NewDialog inst = null;
    private SwiftErrorCodesFrame parent;
    private FdbComboBox penCombo = new FdbComboBox();
    private FdbTextField codeField = new FdbTextField();
    private FdbTextArea popisField = new FdbTextArea();

    private NewDialog(SwiftErrorCodesFrame parent) {
      super(res.getString("s7571") + " " + res.getString("s7687"), 200, 400, true);
      this.parent = parent;
      isStartupFrame = false;
      isToolbarFrame = false;
      isSignPostFrame = false;
      // The three columns bound by both add procedures.
      params.setColumns(new Column[] {
        new FioColumn("PEN_swe_err_field"),
        new FioColumn("error_code"),
        new FioColumn("popis")
      });
      // Procedura pro ulozeni vyplnenych dat.
      storeProcedure.setProcedure(
        "fioowner.aron_swift_error_codes_add @seskey=:seskey,@PEN_swe_err_field=:PEN_swe_err_field,@error_code=:error_code,@popis=:popis", params);

      // Lists the PEN entries with prefix SWE into the shared params. penCombo offers them as the
      // error field choices.
      final FioProcedure penProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_pen @seskey=:seskey,@prefix=SWE", params);
      // Colonky slouzi jen k nastaveni picklistu.
      FioColumn Col = new FioColumn("popis");
      Col.setPickList(penProc, new String[] {"nazev", "popis", "PEN_pen"},
                    new String[] {"nazev", "popis"});
      penProc.setColumns(new Column[] {Col});
      // Combo.
      penCombo.setProcedure(penProc, "popis");
      // The combo is filled once, when the dialog is constructed, not on each showDialog.
      penCombo.fillFromDb();

      pane.add(new FdbLabel(res.getString("s3876")),
               new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, insets, 0, 0));
      pane.add(codeField, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s103")),
               new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, insets, 0, 0));
      pane.add(penCombo, new GridBagConstraints(1, 1, 2, 1, 0, 0, GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s1265")),
               new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, insets, 0, 0));
      pane.add(popisField, new GridBagConstraints(1, 2, 2, 1, 0.1, 0, GridBagConstraints.WEST,
                                                  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
    }

    public static void showDialog(SwiftErrorCodesFrame parent, ReadWriteRow data) {
      if (inst == null)
        inst = new NewDialog(parent);
      inst.setData(data);
      AronFrame.addFrame(inst);
    }

    /**
     * A null data means add mode, anything else means edit mode.
     */
    private void setData(ReadWriteRow data) {
      // When editing, error_code cannot be changed because it is part of the key.
      codeField.setEditable(data == null);

      // The add procedure is chosen from the parent's current source on every show. This overrides
      // the one set in the constructor.
      if (parent.sourceComboBox.getSelectedItem().equals(SOURCE_BURZA)) {
        storeProcedure.setProcedure("fioowner.aron_swift_error_codes_add @seskey=:seskey,@PEN_swe_err_field=:PEN_swe_err_field,@error_code=:error_code,@popis=:popis", params);
        setTitleColors(FInternalFrame.FrameType.ARON);
      }
      else if (parent.sourceComboBox.getSelectedItem().equals(SOURCE_DZ)) {
        storeProcedure.setProcedure("fioowner.ardz_swift_error_codes_add @seskey=:seskey,@PEN_swe_err_field=:PEN_swe_err_field,@error_code=:error_code,@popis=:popis", params);
        setTitleColors(FInternalFrame.FrameType.DZ);
      }

      // Add mode clears both text fields but leaves penCombo on whatever it last showed.
      if (data == null) {
        codeField.setText("");
        popisField.setText("");
        return;
      }
      codeField.setText(data.getString("error_code"));
      popisField.setText(data.getString("popis"));
      penCombo.setSelectedPen(data.getInt("PEN_swe_err_field"));
    }

    /**
     * Copies the form into params and runs the add procedure, then waits for DATASET_OPENED before
     * refreshing the parent, so the list is reloaded after the write. A FormatException from the
     * field conversions is reported before anything runs, and the dialog stays open for
     * correction.
     */
    private void store() {
      try {
        popisField.setParam(params, "popis");
        codeField.setParam(params, "error_code");
        params.setInt("PEN_swe_err_field", penCombo.getSelectedPen());
        storeProcedure.execute();
        storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        parent.refresh();
        close();
      }
      catch (FormatException e) {
        err.message(ErrHandler.MES_BAD_FORMAT, e);
      }
    }
    
  } // class NewDialog
  
} // class SwiftErrorCodesFrame
