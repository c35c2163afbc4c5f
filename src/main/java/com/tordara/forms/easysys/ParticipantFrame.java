/*
 * Shows a table of records from dbo.view_ucastnik, filtered by a registration number and an active
 * toggle, with button columns on each row that open nested editors or delete the row. The outer
 * frame and each nested frame or dialog are created lazily on first use and then reused. Each
 * showDialog or getInstance call writes the chosen row's ID_ucastnik, or hands over a copy of the
 * row, before the window is added through AronFrame.addFrame. Each window's params row feeds every
 * EasySProcedure built over it through ":name" placeholders. After an add or delete, the list
 * procedure is executed again with the procedure that just ran, and frames re-query whenever
 * setVisible(true) is called.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.easysys.BankForm;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

public class ParticipantFrame extends EasySInternalFrame
{

  /**
   * Set by the first getInstance call and reused from then on, so the filter field and toggle
   * state carry over between openings.
   */
  private static ParticipantFrame instance = null;
  /**
   * A value of 0 in this field means "no registration filter"; see refresh.
   */
  private RegNumField regNumberField = new RegNumField();
  /**
   * Starts selected. Its state is copied into the FLG_aktivni parameter on every refresh.
   */
  private FdbToggleButton aktivToggle = new FdbToggleButton(res.getString("s1892"), true);

  /**
   * Private so that only getInstance can build the frame. An exception from jbInit is only
   * reported, so the constructor still returns and the instance is still stored.
   */
  private ParticipantFrame()
    {
      super(res.getString("s7427"), "easysys_participant");
      try
        {
          jbInit();
        }
      catch (Exception ex)
        {
          err.message("Chyba při počáteční inicializaci", ex);
        }
    }

  /**
   * Order matters here: params gets its columns before any procedure binds it, and the button
   * columns are created before procedure.setColumns, which lists them.
   */
  private void jbInit()
    {

      // This row holds the three filter values for the list query. The delete procedure below also
      // binds it.
      params.setColumns(new Column[] {
                        new FioColumn("ID_ucastnik"),
                        new FioColumn("RN_registrace"),
                        new FioColumn("FLG_aktivni")
      });
      // Each ":name" placeholder is bound to the params column of the same name, so the three
      // column names here must match the placeholders.
      procedure.setProcedure("dbo.view_ucastnik @ID_ucastnik=:ID_ucastnik,@RN_registrace=:RN_registrace,@FLG_aktivni=:FLG_aktivni", params);

      FioColumn zColumn = new FioColumn("z");
      // Opens ParticipantDialog for the clicked row, handing it procedure.cloneRow() of the
      // current list row rather than the live row.
      new FioButtonRenderer(table, "Z")
      {
        public void click(java.awt.event.MouseEvent me)
        {
          ParticipantDialog.showDialog(ParticipantFrame.this, procedure.cloneRow());
        }
      }.setToColumn(zColumn);

      FioColumn xColumn = new FioColumn("x");
      // Declared final so that the anonymous renderer below can use it. It shares params with the
      // list procedure.
      final EasySProcedure delProc = new EasySProcedure("dbo.zrus_ucastnik @ID_ucastnik=:ID_ucastnik", params);
      new FioButtonRenderer(table, "X")
      {

        public void click(java.awt.event.MouseEvent me)
        {
          // Any answer other than YES leaves the row untouched.
          if (FioMessage.showQuestionDialog(res.getString("s8628")) != FioMessage.YES)
              return;
          // params is shared by the list procedure and delProc. The ID comes from the list's
          // current row and is cleared again once the delete has run, before the list is re-queried.
          params.setLong("ID_ucastnik", procedure.getLong("ID_ucastnik"));
          delProc.execute(true);
          params.setAssignedNull("ID_ucastnik");
          procedure.execute(delProc);
        }

      }.setToColumn(xColumn);

      FioColumn ipColumn = new FioColumn("ip");
      ipColumn.setToolTip(res.getString("s2420"));
      // Opens the address list for the current row's ID. IpAdressFrame.getInstance also clears its
      // four entry fields.
      new FioButtonRenderer(table, "IP", FioButtonRenderer.ACT_DETAIL)
      {
        public void click(java.awt.event.MouseEvent me)
        {
          AronFrame.addFrame(IpAdressFrame.getInstance(procedure.getLong("ID_ucastnik")));
        }
      }.setToColumn(ipColumn);

      FioColumn oColumn = new FioColumn("o");
      oColumn.setToolTip(res.getString("s7429"));
      new FioButtonRenderer(table, "O")
      {
        public void click(java.awt.event.MouseEvent me)
        {
          // Passes only the ID. CompetenceFrame loads its own list when it becomes visible.
          CompetenceFrame.showDialog(ParticipantFrame.this,  procedure.getLong("ID_ucastnik"));
        }
      }.setToColumn(oColumn);

      FioColumn uColumn = new FioColumn("lu");
      uColumn.setToolTip(res.getString("s7456"));
      new FioButtonRenderer(table, "LU", FioButtonRenderer.ACT_CHANGE)
      {
        public void click(java.awt.event.MouseEvent me)
        {
          // BankDialog needs a whole row, because setData reads RN_registrace, RN_konto_klient and
          // ID_ucastnik from it.
          BankDialog.showDialog(ParticipantFrame.this, procedure.cloneRow());
        }
      }.setToColumn(uColumn);

      FioColumn kColumn = new FioColumn("k");
      kColumn.setToolTip(res.getString("s7432"));
      new FioButtonRenderer(table, "K", FioButtonRenderer.ACT_CHANGE)
      {
        public void click(java.awt.event.MouseEvent me)
        {
          // After a successful save, CoefDialog calls refresh on this frame, so the coefficient
          // columns show the new values.
          CoefDialog.showDialog(ParticipantFrame.this,  procedure.getLong("ID_ucastnik"));
        }
      }.setToColumn(kColumn);

      FioColumn loginColumn = new FioColumn("l");
      loginColumn.setToolTip(res.getString("s7563"));
      new FioButtonRenderer(table, "L")
      {
        public void click(java.awt.event.MouseEvent me)
        {
          // Opens the login list for the current row's ID.
          AronFrame.addFrame(LoginFrame.getInstance(procedure.getLong("ID_ucastnik")));
        }
      }.setToColumn(loginColumn);

      // The data columns come first, and the renderer columns built above are listed last.
      // Registration columns use the regNumf format and the two coefficient columns use fdf.
      procedure.setColumns(new Column[] {
                           new FioColumn("bic", 16, res.getString("s2145")),
                           new FioColumn("RN_registrace", 5, regNumf, res.getString("s7419")),
                           new FioColumn("RN_konto_klient", 5, regNumf, res.getString("s7428")),
                           new FioColumn("scp7", 4, res.getString("s7684")),
                           new FioColumn("ID_ucastnik", 5, res.getString("s1119")),
                           new FioColumn("AMO_koef_aukce", 7, fdf, res.getString("s7430")),
                           new FioColumn("AMO_koef_eclick", 7, fdf, res.getString("s7431")),
                           new FioColumn("nazev_osoby", 16, res.getString("s1437")),
                           new FioColumn("typ", 16, res.getString("s486")),
                           FioColumn.getYNColumn("FLG_sml_obch_hlasit", res.getString("s7562")),
                           FioColumn.getYNColumn("FLG_aktivni", res.getString("s2345")),
                           new FioColumn("MIFID_ID", 16, res.getString("s11755")),
                           new FioColumn("MIFID_ID_typ", 16, res.getString("s11754")),
                           zColumn,
                           xColumn,
                           ipColumn,
                           oColumn,
                           uColumn,
                           kColumn,
                           loginColumn
      });
      // PEN_ucastnik_typ is declared for the result set but kept out of the visible columns.
      procedure.setHiddenColumns(new Column[] {
                                 new FioColumn("PEN_ucastnik_typ")
      });


      // Top row layout: label at x 0, the number field at x 1 (ipadx 100 widens it), the show
      // button at x 4 and the toggle at x 5. Grid cells 2 and 3 hold nothing.
      topPanel.add(new FdbLabel(res.getString("s7039")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      topPanel.add(regNumberField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
      topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      topPanel.add(aktivToggle, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));


      // Opens ParticipantDialog with no row, unlike the Z column, which passes the current row.
      FdbButton newButton = new FdbButton(res.getString("s6147"), null, "com/tordara/pictures/plus.png");
      newButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ParticipantDialog.showDialog(ParticipantFrame.this);
        }
      });


      // Every toggle click re-runs refresh, so the list follows the active filter straight away.
      aktivToggle.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ParticipantFrame.this.refresh();
        }
      });
      aktivToggle.setSelected(true);

      bottomPanel.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    }

  /**
   * Lazy creation with no locking. Every caller gets the same frame, so its fields and params are
   * shared by all callers.
   */
  public static ParticipantFrame getInstance()
    {
      if (instance == null)
          instance = new ParticipantFrame();
      return instance;
    }

  /**
   * Builds the three filter parameters and then calls the inherited refresh. Example: an empty or
   * 0 field sets RN_registrace to null, which leaves the registration unfiltered. Entering 123
   * binds RN_registrace=123. ID_ucastnik is always nulled, so a value left over from a delete
   * never narrows the list.
   */
  public void refresh()
    {
      // The zero test uses getNumber, while the bound value comes from getLongNumber.
      if (regNumberField.getNumber() == 0)
          params.setAssignedNull("RN_registrace");
      else
          params.setLong("RN_registrace", regNumberField.getLongNumber());
      params.setAssignedNull("ID_ucastnik");
      // The toggle writes its own state into FLG_aktivni through setParam.
      aktivToggle.setParam(params, "FLG_aktivni");
      super.refresh();
    }

  /**
   * Calls super first so the frame is shown, then re-queries. Hiding the frame does not query.
   */
  public void setVisible(boolean visible)
    {
      super.setVisible(visible);
      if (visible)
          refresh();
    }

  /**
   * Edits the one account record held for a given ID. setData loads any existing record through
   * dataProc, and the OK button saves through bnkProc and closes the dialog.
   */
  static private class BankDialog extends EasySDialogFrame
  {

    /**
     * One shared dialog. setData resets the bank form and the combo each time it is shown.
     */
    private static BankDialog inst = null;

    /**
     * Field initializers run after the superclass constructor, so params already exists here. Its
     * columns are set only in the constructor body below. The save binds RN_registrace, not
     * ID_ucastnik.
     */
    private EasySProcedure bnkProc = new EasySProcedure("dbo.ucastnik_limit_ucet_add @RN_registrace=:RN_registrace,@nazev_uctu=:nazev_uctu,@cislo_uctu=:cislo_uctu,@spec_symbol=:spec_symbol,@poznamka=:poznamka,@banka_kod=:banka_kod", params);
    /**
     * Loads the stored account for the ID that setData places in params.
     */
    private EasySProcedure dataProc = new EasySProcedure("dbo.ucastnik_limit_ucet_view @ID_ucastnik=:ID_ucastnik", params);

    private FdbTextField nazevField = new FdbTextField();
    private FdbComboBox ucetCombo = new FdbComboBox();
    private FdbTextArea poznamkaField = new FdbTextArea();
    private BankForm bankField = new BankForm(1, false);


    private BankDialog(ParticipantFrame parent)
      {
        super(res.getString("s7456"), 300, 300, true);
        isStartupFrame = false;
        isToolbarFrame = false;
        isSignPostFrame = false;

        // One row serves both procedures: the six save inputs plus ID_ucastnik for the view query.
        params.setColumns(new Column[] {new FioColumn("RN_registrace", 5),
                          new FioColumn("nazev_uctu"),
                          new FioColumn("cislo_uctu"),
                          new FioColumn("spec_symbol"),
                          new FioColumn("poznamka"),
                          new FioColumn("banka_kod"),
                          new FioColumn("ID_ucastnik")});

        // RN_registrace and ID_ban_ucet are read without a title. setData uses RN_registrace to
        // preselect the combo.
        dataProc.setColumns(new Column[] {
                            new FioColumn("RN_registrace"),
                            new FioColumn("nazev_uctu", 16, res.getString("s1508")),
                            new FioColumn("cislo_uctu", 16, res.getString("s1423")),
                            new FioColumn("banka_kod", 16, res.getString("s436")),
                            new FioColumn("spec_symbol", 16, res.getString("s1128")),
                            new FioColumn("poznamka", 16, res.getString("s222")),
                            new FioColumn("ID_ban_ucet")});

        // The bank form spans all three grid columns on row 0. Rows 1 to 3 each pair a label with
        // a field spanning two columns. The note area gets ipady 40 and BOTH fill.
        pane.add(bankField, new GridBagConstraints(0, 0, 3, 1, .1, 0.0,
                                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        pane.add(new FdbLabel(res.getString("s2770")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(nazevField, new GridBagConstraints(1, 1, 2, 1, .1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        pane.add(new FdbLabel(res.getString("s109")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(ucetCombo, new GridBagConstraints(1, 2, 2, 1, .1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(poznamkaField, new GridBagConstraints(1, 3, 2, 1, .1, .0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 40));


        // OK only calls store. Closing happens inside store after the procedure runs.
        okButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            store();
          }
        });
      }


    /**
     * Builds the dialog once with the first parent. Later calls only reload its data from the
     * given row before adding it as a frame.
     */
    static public void showDialog(ParticipantFrame parent, ReadWriteRow data)
      {
        if (inst == null)
            inst = new BankDialog(parent);
        inst.setData(data);
        AronFrame.addFrame(inst);
      }

    /**
     * Resets the form, offers the row's two numbers as combo choices, and then queries any stored
     * account. With no stored row, only the bank form and combo are reset, and the combo keeps its
     * first entry, RN_registrace, selected by DefaultComboBoxModel.
     */
    private void setData(ReadWriteRow data)
      {
        bankField.clear();
        // Empties the old model before a fresh two-item model replaces it.
        ucetCombo.removeAllItems();
        // The items are Long objects, so the equality check in setSelectedItem below matches them
        // by value.
        ucetCombo.setModel(new DefaultComboBoxModel(new Long[] {new Long(data.getLong("RN_registrace")), new Long(data.getLong("RN_konto_klient"))}));
        params.setLong("ID_ucastnik", data.getLong("ID_ucastnik"));
        dataProc.execute();
        // Blocks until the dataset is open, so that rowCount and the getString reads below see the
        // query result and not an empty or earlier one.
        dataProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        if (dataProc.rowCount() > 0)
          {
            String ucet = dataProc.getString("cislo_uctu");
            nazevField.setText(dataProc.getString("nazev_uctu"));
            poznamkaField.setText(dataProc.getString("poznamka"));
            ucetCombo.setSelectedItem(new Long(dataProc.getLong("RN_registrace")));
            // The stored number is split at its first dash. Example: "12-3456" fills the prefix
            // "12" and the number "3456". "3456" alone fills an empty prefix and "3456".
            if (ucet.indexOf("-") == -1)
                bankField.fillWithValues("", dataProc.getString("cislo_uctu"), dataProc.getString("banka_kod"), dataProc.getString("spec_symbol"));
            else
                bankField.fillWithValues(ucet.substring(0, ucet.indexOf("-")), ucet.substring(ucet.indexOf("-") + 1), dataProc.getString("banka_kod"), dataProc.getString("spec_symbol"));
          }
      }

    /**
     * Copies the combo choice and the form fields into params, runs the save and closes the
     * dialog. The main list is not re-queried here.
     */
    private void store()
      {
        // The combo holds Longs, so the string round trip returns the same number. With no
        // selection the text is "null", and parseLong throws NumberFormatException.
        params.setLong("RN_registrace", Long.parseLong("" + ucetCombo.getSelectedItem()));
        params.setString("nazev_uctu", nazevField.getText());
        params.setString("poznamka", poznamkaField.getText());
        params.setString("cislo_uctu", bankField.getAccount());
        params.setString("banka_kod", bankField.getBank());
        params.setString("spec_symbol", bankField.getSpec());
        bnkProc.execute();
        close();
      }

  }

  /**
   * Lists the rights held by one ID, each with a validity range. A new right is added from the
   * combo and the two date fields, and a right is removed from its row's X button. The list
   * re-queries after each change.
   */
  static private class CompetenceFrame extends EasySInternalFrame
  {

    /**
     * Reused across openings. showDialog changes only ID_ucastnik, and the date fields and combo
     * keep their previous values.
     */
    private static CompetenceFrame inst = null;

    private FdbDateField fromField = new FdbDateField();
    private FdbDateField toField = new FdbDateField(true);
    /**
     * Supplies the PEN_opravneni code that store writes as an int.
     */
    private FdbComboBox penCombo = FdbComboBox.createPenEasySCombo("UCO");
    private EasySProcedure storeProcedure = new EasySProcedure();

    private CompetenceFrame(ParticipantFrame parent)
      {
        super(res.getString("s7429"), "participant_competence");
        isStartupFrame = false;
        isToolbarFrame = false;
        isSignPostFrame = false;

        // ID_ucastnik drives the view query and the add. ID_ucastnik_opravneni carries the key of
        // the row to delete.
        params.setColumns(new Column[] {new FioColumn("ID_ucastnik"),
                          new FioColumn("PEN_opravneni"),
                          new FioColumn("DAT_platny_od"),
                          new FioColumn("DAT_platny_do"),
                          new FioColumn("ID_ucastnik_opravneni")});
        procedure.setProcedure("dbo.ucastnik_opravneni_view @ID_ucastnik=:ID_ucastnik", params);


        FioColumn xColumn = new FioColumn("x");
        final EasySProcedure delProc = new EasySProcedure("dbo.ucastnik_opravneni_del @ID_ucastnik_opravneni=:ID_ucastnik_opravneni", params);
        new FioButtonRenderer(table, "X")
        {

          public void click(java.awt.event.MouseEvent me)
          {
            // Copies the hidden key from the clicked row, deletes that row, then re-queries the
            // list. No confirmation question is asked here.
            params.setLong("ID_ucastnik_opravneni", procedure.getLong("ID_ucastnik_opravneni"));
            delProc.execute();
            procedure.execute(delProc);
          }

        }.setToColumn(xColumn);


        // The two validity dates are shown with the fDate format. ID_ucastnik_opravneni is hidden
        // below but still read by the delete.
        procedure.setColumns(new Column[] {
                             new FioColumn("opravneni", 16, res.getString("s5130")),
                             new FioColumn("popis", 16, res.getString("s1426")),
                             new FioColumn("DAT_platny_od", 13, fDate, res.getString("s540")),
                             new FioColumn("DAT_platny_do", 13, fDate, res.getString("s549")),
                             xColumn
        });
        procedure.setHiddenColumns(new Column[] {
                                   new FioColumn("ID_ucastnik_opravneni")
        });

        // Binds all four values, which store fills just before executing.
        storeProcedure.setProcedure("dbo.ucastnik_opravneni_add @ID_ucastnik=:ID_ucastnik,@PEN_opravneni=:PEN_opravneni,@DAT_platny_od=:DAT_platny_od,@DAT_platny_do=:DAT_platny_do", params);

        FdbButton plusButton = new FdbButton(res.getString("s6147"), null, "com/tordara/pictures/plus.png");
        // Row 0 holds the from date, the to date and the plus button. Row 1 holds the combo,
        // spanning four cells.
        bottomPanel.add(new FdbLabel(res.getString("s1731")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        bottomPanel.add(fromField, new GridBagConstraints(1, 0, 1, 1, 0.0, .0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
        bottomPanel.add(new FdbLabel(res.getString("s104")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        bottomPanel.add(toField, new GridBagConstraints(3, 0, 1, 1, 0.0, .0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
        bottomPanel.add(plusButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        bottomPanel.add(new FdbLabel(res.getString("s1482")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        bottomPanel.add(penCombo, new GridBagConstraints(1, 1, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        plusButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            store();
          }
        });

      }


    /**
     * ID_ucastnik is written before addFrame, so the refresh that setVisible(true) triggers
     * queries the new ID.
     */
    static public void showDialog(ParticipantFrame parent, long id)
      {
        if (inst == null)
            inst = new CompetenceFrame(parent);
        inst.params.setLong("ID_ucastnik", id);
        AronFrame.addFrame(inst);
      }

    /**
     * Re-queries each time the frame is shown, using whichever ID the last showDialog set.
     */
    public void setVisible(boolean visible)
      {
        super.setVisible(visible);
        if (visible)
            refresh();
      }


    /**
     * Asks first and then fills params. If either date field throws FormatException, execution
     * stops before storeProcedure runs, and the error is only reported.
     */
    private void store()
      {
        try
          {
            if (FioMessage.showQuestionDialog(res.getString("s7569")) != FioMessage.YES)
                return;
            // The combo's code is bound as an int, unlike the other parameters, which are dates
            // and longs.
            params.setInt("PEN_opravneni", penCombo.getSelectedPen());
            fromField.setParam(params, "DAT_platny_od");
            toField.setParam(params, "DAT_platny_do");

            storeProcedure.execute();
            procedure.execute(storeProcedure);
          }
        catch (FormatException e)
          {
            err.message(ErrHandler.MES_BAD_DATE, e);
          }
      }
  }

  /**
   * Saves a new pair of coefficients with a start date for one ID. It waits for the save's
   * dataset, re-queries the main list and then closes.
   */
  static private class CoefDialog extends EasySDialogFrame
  {

    private static CoefDialog inst = null;
    /**
     * The main frame, kept so that store can refresh it. Since the main frame has a single
     * instance, the parent passed on the first showDialog is the one in use.
     */
    private ParticipantFrame parent;
    private FdbDateField fromField = new FdbDateField();
    private FdbNumberField aukceField = new FdbNumberField();
    private FdbNumberField easysysField = new FdbNumberField();


    /**
     * storeProcedure is not declared in this class. Only its statement and bindings are set here.
     */
    private CoefDialog(ParticipantFrame parent)
      {
        super(res.getString("s7432"), 300, 300, true);
        this.parent = parent;
        isStartupFrame = false;
        isToolbarFrame = false;
        isSignPostFrame = false;

        // All four columns are inputs to storeProcedure. ID_ucastnik is filled by showDialog.
        params.setColumns(new Column[] {new FioColumn("ID_ucastnik"),
                          new FioColumn("DAT_platny_od"),
                          new FioColumn("AMO_koef_aukce"),
                          new FioColumn("AMO_koef_eclick")});

        storeProcedure.setProcedure("dbo.ucastnik_sleva_add @ID_ucastnik=:ID_ucastnik,@DAT_platny_od=:DAT_platny_od,@AMO_koef_aukce=:AMO_koef_aukce,@AMO_koef_eclick=:AMO_koef_eclick", params);

        pane.add(new FdbLabel(res.getString("s1731")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(fromField, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

        pane.add(new FdbLabel(res.getString("s2180")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(aukceField, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

        pane.add(new FdbLabel(res.getString("s7410")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(easysysField, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

        okButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            store();
          }
        });
      }


    /**
     * Reuses the dialog and changes only the bound ID. The date and number fields keep their last
     * values.
     */
    static public void showDialog(ParticipantFrame parent, long id)
      {
        if (inst == null)
            inst = new CoefDialog(parent);
        inst.params.setLong("ID_ucastnik", id);
        AronFrame.addFrame(inst );
      }

    /**
     * A bad date throws from setParam before anything is executed. The dialog then stays open, and
     * only the error is reported.
     */
    private void store()
      {
        try
          {
            fromField.setParam(params, "DAT_platny_od");
            // Both coefficients are bound as doubles from the number fields.
            params.setDouble("AMO_koef_aukce", aukceField.getNumber());
            params.setDouble("AMO_koef_eclick", easysysField.getNumber());

            storeProcedure.execute();
            // Waits until the save's dataset is open, so that parent.refresh runs only after the
            // store call has returned its result.
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            parent.refresh();
            close();
          }
        catch (FormatException e)
          {
            err.message(ErrHandler.MES_BAD_DATE, e);
          }
      }

  }


  /**
   * Lists the addresses recorded for one ID. A new address is entered in four number fields joined
   * with dots, and an address is deleted from its row's X button after a confirmation question.
   */
  static private class IpAdressFrame extends EasySInternalFrame
  {

    /**
     * Shared instance. getInstance resets the entry fields and the bound ID on each call.
     */
    private static IpAdressFrame instance = null;

    /**
     * One field per dotted part. Each is sized to three columns later in jbInit.
     */
    private FdbNumberField maskField_1 = new FdbNumberField(1, true);
    private FdbNumberField maskField_2 = new FdbNumberField(1, true);
    private FdbNumberField maskField_3 = new FdbNumberField(1, true);
    private FdbNumberField maskField_4 = new FdbNumberField(1, true);
    /**
     * Binds ip_address, which the plus button builds from the four fields.
     */
    private EasySProcedure ipProc = new EasySProcedure("dbo.ucastnik_ip_add @ID_ucastnik=:ID_ucastnik,@ip_address=:ip_address", params);

    private IpAdressFrame()
      {
        super(res.getString("s7553"), "participant_ip_adress");
        isToolbarFrame = false;
        isStartupFrame = false;
        isSignPostFrame = false;
        try
          {
            jbInit();
          }
        catch (Exception e)
          {
            err.message("Chyba při počáteční inicializaci", e);
          }
      }

    private void jbInit() throws Exception
      {
        // ID_ucastnik drives the view and the add. ID_ucastnik_ip carries the key of the row to
        // delete.
        params.setColumns(new Column[] {new FioColumn("ID_ucastnik"),
                          new FioColumn("ip_address"),
                          new FioColumn("ID_ucastnik_ip")});
        procedure.setProcedure("dbo.ucastnik_ip_view @ID_ucastnik=:ID_ucastnik", params);

        // Declared final for use in the renderer below. It binds only the hidden row key.
        final EasySProcedure delProc = new EasySProcedure("dbo.ucastnik_ip_del @ID_ucastnik_ip=:ID_ucastnik_ip", params);
        FioColumn xColumn = new FioColumn("x");
        new FioButtonRenderer(table, "X")
        {

          public void click(java.awt.event.MouseEvent me)
          {
            if (FioMessage.showQuestionDialog(res.getString("s7777")) != FioMessage.YES)
                return;
            // Takes the key from the clicked row, deletes that row, then re-queries the list with
            // delProc.
            params.setLong("ID_ucastnik_ip", procedure.getLong("ID_ucastnik_ip"));
            delProc.execute();
            procedure.execute(delProc);
          }

        }.setToColumn(xColumn);

        // DAT_vlozeno uses the fTime format. The row key is hidden but remains readable for the
        // delete.
        procedure.setColumns(new Column[] {
                             new FioColumn("ip_address", 16, res.getString("s4727")),
                             new FioColumn("DAT_vlozeno", 13, fTime, res.getString("s1125")),
                             xColumn
        });
        procedure.setHiddenColumns(new Column[] {
                                   new FioColumn("ID_ucastnik_ip")
        });

        FdbButton plusButton = new FdbButton(res.getString("s6147"), null, "com/tordara/pictures/plus.png");
        // Grid x 0 holds the label, the odd cells 1, 3, 5 and 7 hold the four fields, the even
        // cells 2, 4 and 6 hold dot labels, and cell 8 holds the plus button.
        bottomPanel.add(new FdbLabel(res.getString("s2420")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        bottomPanel.add(maskField_1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
        bottomPanel.add(new FdbLabel("."), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
        bottomPanel.add(maskField_2, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
        bottomPanel.add(new FdbLabel("."), new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
        bottomPanel.add(maskField_3, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
        bottomPanel.add(new FdbLabel("."), new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
        bottomPanel.add(maskField_4, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
        bottomPanel.add(plusButton, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        maskField_1.setColumns(3);
        maskField_2.setColumns(3);
        maskField_3.setColumns(3);
        maskField_4.setColumns(3);

        plusButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // Nothing happens when the first field holds a number below 1. The other three fields
            // are not checked here.
            if (maskField_1.getNumber() < 1)
                return;
            if (FioMessage.showQuestionDialog(res.getString("s7554")) != FioMessage.YES)
                return;
            params.setString("ip_address", maskField_1.getText() + "." + maskField_2.getText() + "." + maskField_3.getText() + "." + maskField_4.getText());
            ipProc.execute();
            procedure.execute(ipProc);
          }
        });
      }

    /**
     * Binds the new ID and clears the entry fields before returning. The list itself loads when
     * setVisible(true) calls refresh.
     */
    static public IpAdressFrame getInstance(long id)
      {
        if (instance == null)
            instance = new IpAdressFrame();
        instance.params.setLong("ID_ucastnik", id);
        instance.clear();
        return instance;
      }

    /**
     * Empties all four parts and puts the focus on the first one.
     */
    public void clear()
      {
        maskField_1.setText("");
        maskField_2.setText("");
        maskField_3.setText("");
        maskField_4.setText("");
        maskField_1.requestFocus();
      }

    public void setVisible(boolean visible)
      {
        super.setVisible(visible);
        if (visible)
            refresh();
      }
  }

  /**
   * Lists the logins tied to one ID. A new login is created from the text field, and a login is
   * locked or unlocked by clicking its FLG_aktivni image. The list re-queries after each action.
   */
  static private class LoginFrame extends EasySInternalFrame
  {

    private static LoginFrame instance = null;

    private EasySProcedure storeProcedure = new EasySProcedure();
    private FdbTextField loginField = new FdbTextField();
    /**
     * The FLG_aktivni value treated as locked: a click on a row holding 0 unlocks it, and a click
     * on any other value locks it.
     */
    private static final int PEN_ZAMKNUTO = 0;


    private LoginFrame()
      {
        super(res.getString("s7563"), "easysys_login");
        isToolbarFrame = false;
        isStartupFrame = false;
        isSignPostFrame = false;
        try
          {
            jbInit();
          }
        catch (Exception e)
          {
            err.message("Chyba při počáteční inicializaci", e);
          }
      }

    private void jbInit() throws Exception
      {
        // ID_ucastnik drives the view and the create. The login column is filled per action.
        params.setColumns(new Column[] {new FioColumn("ID_ucastnik"),
                          new FioColumn("login")});
        procedure.setProcedure("dbo.ucastnik_uzivatel_view @ID_ucastnik=:ID_ucastnik", params);

        // Final so the renderer can use it. The column shows FLG_aktivni through the image
        // renderer.
        final FioColumn keyColumn = new FioColumn("FLG_aktivni", 4, res.getString("s2345"));

        // Maps the column's string values "0" and "1" to the no and yes icons for the image
        // renderer.
        Map imgs = new Hashtable();
        imgs.put("0", "com/tordara/pictures/no.png");
        imgs.put("1", "com/tordara/pictures/yes.png");
        FioButtonRenderer keyFbr = new FioButtonRenderer(table, new FioImageRenderer(imgs, "com/tordara/pictures/unlock.png"))
        {
          public void click(MouseEvent me)
          {
            // A new procedure is built on each click, so the lock or unlock statement chosen below
            // is the only one bound for this action.
            EasySProcedure lockProc = new EasySProcedure();
            // The login is copied from the clicked row before either branch. A NO answer returns
            // with only this parameter changed.
            params.setString("login", procedure.getString("login"));
            if (procedure.getInt("FLG_aktivni") == PEN_ZAMKNUTO)
              {
                if (FioMessage.showQuestionDialog(res.getString("s7774")) != FioMessage.YES)
                    return;
                lockProc.setProcedure("dbo.unlock_uzivatel @login=:login", params);
              }
            else
              {
                if (FioMessage.showQuestionDialog(res.getString("s7765")) != FioMessage.YES)
                    return;
                lockProc.setProcedure("dbo.lock_uzivatel @login=:login", params);
              }
            lockProc.execute();
            procedure.execute(lockProc);

          }
        };
        keyFbr.setToColumn(keyColumn);
        keyFbr.setColorAction(FioButtonRenderer.ACT_EDIT);

        // status_popis has no title. The popis column is built by getMessageColumn rather than as
        // a plain column.
        procedure.setColumns(new Column[] {
                             new FioColumn("nazev_osoby", 16, res.getString("s1437")),
                             new FioColumn("login", 16, res.getString("s5758")),
                             new FioColumn("start_password", 16, res.getString("s7564")),
                             FioColumn.getMessageColumn(table, "popis", res.getString("s1426")),
                             new FioColumn("status_popis", 16),
                             new FioColumn("DAT_lockdate", 13, fTime, res.getString("s1390")),
                             keyColumn
        });


        // Binds the login typed in loginField together with the ID set by getInstance.
        storeProcedure.setProcedure("dbo.zaloz_uzivatel_ucastnik @login=:login,@ID_ucastnik=:ID_ucastnik", params);

        FdbButton plusButton = new FdbButton(res.getString("s6147"), null, "com/tordara/pictures/plus.png");
        bottomPanel.add(new FdbLabel(res.getString("s5762")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        bottomPanel.add(loginField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));
        // Grid cells 2 to 7 are empty, so the plus button follows the login field.
        bottomPanel.add(plusButton, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        plusButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // An empty field ends the action before the confirmation question is asked.
            if (loginField.isEmpty())
                return;
            if (FioMessage.showQuestionDialog(res.getString("s7596")) != FioMessage.YES)
                return;
            params.setString("login", loginField.getText());
            storeProcedure.execute();
            procedure.execute(storeProcedure);
          }
        });


      }

    /**
     * Binds the new ID on the shared instance. The list loads when setVisible(true) calls refresh.
     */
    static public LoginFrame getInstance(long id)
      {
        if (instance == null)
            instance = new LoginFrame();
        instance.params.setLong("ID_ucastnik", id);
        return instance;
      }

    /**
     * Re-queries each time the frame is shown, using the ID last set by getInstance.
     */
    public void setVisible(boolean visible)
      {
        super.setVisible(visible);
        if (visible)
            refresh();
      }
  }

}
