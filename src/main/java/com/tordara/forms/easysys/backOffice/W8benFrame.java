/*
 * Lists W8ben form records filtered by osid and PEN_stav_formular, and lets the user add or edit
 * one record in a dialog. The singleton frame copies its filter inputs into params on refresh, and
 * the base refresh runs dbo.gui_fw8ben_view and fills the table, where each row has a Z button.
 * That button, or showNewDialog for a new record, opens the shared ParamsDialog. The dialog writes
 * osid, DAT_podpis and PEN_stav_formular through dbo.gui_add_fw8ben and then refreshes the frame
 * that first opened it.
 */
package com.tordara.forms.easysys.backOffice;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Frame s formularom W8ben
 *
 */
public class W8benFrame extends EasySInternalFrame {
  /**
   * The single frame, created on the first getInstance call.
   */
  private static W8benFrame instance = null;
  private FdbTextField osidField = new FdbTextField();
  private EasysysComboBox       penCombo = new EasysysComboBox("WBS", true);

  /**
   * Private so the frame is only reached through getInstance; an exception from jbInit is reported
   * through err and the partly built frame is still kept.
   */
  private W8benFrame()
  {
    super(res.getString("s8053"), "easysys_w8ben");
    try {
      jbInit();
    }
    catch(Exception ex) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
    }
  }

  private void jbInit()
  {
    // These names must match the :osid and :PEN_stav_formular placeholders below, because refresh
    // fills the parameters by name.
    params.setColumns(new Column[]{
        new FioColumn("osid"),
        new FioColumn("PEN_stav_formular")
    });
    procedure.setProcedure("dbo.gui_fw8ben_view @osid=:osid,@PEN_stav_formular=:PEN_stav_formular", params);
    // Held in a final local so the same column object can go to the renderer and also sit in the
    // procedure's column list.
    final FioColumn zColumn = new FioColumn("z");
    FioButtonRenderer zRenderer = new FioButtonRenderer(table, "Z")
    {
      // Opens the dialog in edit mode: osid comes from the procedure's current row, and the row
      // from cloneRow() prefills DAT_podpis and PEN_stav_formular.
      public void click(MouseEvent me)
      {
        ParamsDialog.showDialog(W8benFrame.this, procedure.getString("osid"),
            procedure.cloneRow());
      }
    };
    zRenderer.setToColumn(zColumn);
    // Visible columns in display order; the Z button column is last.
    procedure.setColumns(new Column[]{
        FioColumn.getESysClientColumn(table, "nazev_osoby", "osid",
        res.getString("s1437")),
        new FioColumn("osid", 16, res.getString("s1207")),
        new FioColumn("RN_registrace", 5, regNumf, res.getString("s7351")),
        new FioColumn("obchodnik", 16, res.getString("s3711")),
        new FioColumn("DAT_podpis", 13, fDate, res.getString("s2023")),
        new FioColumn("DAT_platnost", 13, fDate, res.getString("s1290")),
        new FioColumn("stav", 16, res.getString("s532")),
        zColumn
    });
    // PEN_stav_formular is returned but kept out of view, and the row handed to the dialog still
    // carries it for the combo.
    procedure.setHiddenColumns(new Column[]{
        new FioColumn("PEN_stav_formular")
    });
    // One filter row in grid columns 0 to 4: label and osid field, label and combo, then the show
    // button; osidField gets 100 extra pixels of width.
    topPanel.add(new FdbLabel(res.getString("s3")),
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(osidField,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
    , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
    topPanel.add(new FdbLabel(res.getString("s163")),
                 new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
    , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(penCombo,
                 new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
    , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(FdbButton.createShowButton(this),
                 new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
    , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
  }

  // singleton
  static public W8benFrame getInstance()
  {
    // The first call builds the frame and later calls return the same object, so filter values
    // persist between openings.
    if (instance == null) instance = new W8benFrame();
    return instance;
  }

  /**
   * A FormatException is reported, but super.refresh() still runs with whatever params held; if
   * osid fails to copy, the combo value is not copied either.
   */
  public void refresh()
  {
    try {
      osidField.setParam(params, "osid");
      penCombo.setPenParam(params, "PEN_stav_formular");
    }
    catch(FormatException e) {
      err.message(ErrHandler.MES_BAD_PARAM, e);
    }
    super.refresh();
  }

  /**
   * Add mode: a null row means no prefill and the title gets the s23 suffix.
   */
  public static void showNewDialog(FioInternalFrame parent, String osid)
  {
    ParamsDialog.showDialog(parent, osid, null);
  }

  /**
   * Dialog for adding or editing one W8ben record, kept as a single shared instance like the outer
   * frame.
   */
  private static class ParamsDialog extends EasySDialogFrame {
    /**
     * Built on the first showDialog call; the parent given then is the one refreshed after every
     * later store, and later parent arguments are not used.
     */
    private static ParamsDialog inst = null;
    private FioInternalFrame parent;
    private FdbTextField osidField = new FdbTextField(false);
    private EasysysComboBox       penCombo = new EasysysComboBox("WBS");
    private FdbDateField   dateField = new FdbDateField();

    private ParamsDialog(FioInternalFrame parent)
    {
      super(res.getString("s8054"), 300, 300, true);
      this.parent = parent;
      isStartupFrame = false;
      isToolbarFrame = false;
      isSignPostFrame = false;
      // These names match the placeholders of dbo.gui_add_fw8ben, and store fills them.
      params.setColumns(new Column[]{
          new FioColumn("osid"),
          new FioColumn("DAT_podpis"),
          new FioColumn("PEN_stav_formular")
      });
      storeProcedure.setProcedure(
          "dbo.gui_add_fw8ben @osid=:osid,@DAT_podpis=:DAT_podpis,@PEN_stav_formular=:PEN_stav_formular", params);
        // Three label and field rows, with r advanced between them; each field spans two grid
        // columns.
        pane.add(new FdbLabel(res.getString("s3")),
            new GridBagConstraints(0, r, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(osidField,
            new GridBagConstraints(1, r, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
        r++;
        pane.add(new FdbLabel(res.getString("s163")),
            new GridBagConstraints(0, r, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(penCombo,
            new GridBagConstraints(1, r, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
        r++;
        pane.add(new FdbLabel(res.getString("s1100")),
            new GridBagConstraints(0, r, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(dateField,
            new GridBagConstraints(1, r, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

      // OK calls store, which closes the dialog only after a successful execute.
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {store();}
      });
    }

    /**
     * Reuses the single instance, refills it from data and osid, then passes it to
     * AronFrame.addFrame for display.
     */
    public static void showDialog(FioInternalFrame parent, String osid, ReadWriteRow data)
    {
      if (inst == null) inst = new ParamsDialog(parent);
      inst.setData(data, osid);
      AronFrame.addFrame(inst);
    }

    /**
     * osid is always set. With null data the method stops after setting the title, so the date and
     * combo keep values from the previous showing; with a row, DAT_podpis and PEN_stav_formular
     * are copied into them.
     */
    private void setData(ReadWriteRow data, String osid)
    {
      osidField.setText(osid);
      if (data == null) {
        setTitle(res.getString("s8054") + ": " + res.getString("s23"));
        return;
      }
      else
        setTitle(res.getString("s8054") + ": " + res.getString("s2902"));
      dateField.setDate(data.getDate("DAT_podpis"));
      penCombo.setSelectedPen(data.getInt("PEN_stav_formular"));
    }
  
    /**
     * Copies the date, combo and osid into params, runs the procedure, refreshes the parent so its
     * table shows the change, then closes. A FormatException skips every later step and leaves the
     * dialog open.
     */
    private void store()
    {
      try {
        dateField.setParam(params, "DAT_podpis");
        penCombo.setPenParam(params, "PEN_stav_formular");
        osidField.setParam(params, "osid");
        storeProcedure.execute(true);
        parent.refresh();
        close();
      }
      catch(FormatException e) {
        err.message(ErrHandler.MES_BAD_PARAM, e);
      }
    }
  }
}
