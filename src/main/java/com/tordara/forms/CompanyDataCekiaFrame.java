/*
 * A single internal frame lists quarterly balance-sheet and income figures for one bond, loaded by
 * a database procedure keyed on the bond id chosen in a finder. Each table row has a Z button,
 * which opens a shared edit dialog filled from that row, and an X button, which asks for
 * confirmation, deletes that year and quarter for the bond, and reloads. refresh stores the
 * finder's id in shownId before loading. The delete and the dialog read shownId rather than the
 * finder, so they act on the bond whose rows are actually shown. The dialog writes its fields
 * through an update procedure into its own parameter set, then refreshes the parent frame and
 * closes.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FSeparator;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

public class CompanyDataCekiaFrame extends FioInternalFrame
{
  /**
   * Created lazily by getInstance. The constructor is private and nothing else in the class calls
   * it, so every caller shares this frame's table, params and shownId.
   */
  private static CompanyDataCekiaFrame instance=null;

  private final static ErrHandler err = new ErrHandler(CompanyDataCekiaFrame.class);


  /**
   * refresh reads this finder's id when it loads. The X button and the dialog read shownId
   * instead, because the finder may have been changed since the last load.
   */
  private BondFinder finder = new BondFinder(1,table); 

  /**
   * The bond whose rows the table was last loaded for.
   */
  private long shownId;

  
  /**
   * A failure inside jbInit is reported through err and not rethrown, so getInstance still returns
   * a frame, which may then be only partly built.
   */
  private CompanyDataCekiaFrame()
  {
    super(res.getString("s6371"), "company_data_cekia");
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  
  /**
   * Sets up the shared params, the select procedure, the two button columns, the table columns and
   * the top bar. The renderers must exist before procedure.setColumns, which lists the same
   * zColumn and xColumn objects.
   */
  private void jbInit()
  {
    // The select binds only ID_cenina from these. INT_rok and INT_kvartal are filled by the X
    // button for the delete procedure, which is built on this same params object.
    params.setColumns(new Column[]
    {
      new FioColumn("ID_cenina"), new FioColumn("INT_rok_min"), new FioColumn("INT_kvartal_min"),
      new FioColumn("INT_kvartal"), new FioColumn("INT_rok")
    });
    // The minimum year and quarter are written into the call as the literal 0, so ID_cenina is the
    // only value the select takes from params, and refresh sets it.
    procedure.setProcedure("fioowner.aron_cen_cekia_report_sel @seskey=:seskey,@ID_cenina=:ID_cenina,@INT_rok_min=0,@INT_kvartal_min=0", params);
    FioColumn zColumn = new FioColumn("z");
    // The Z button passes procedure.cloneRow() for the row the procedure is on when clicked.
    // setData reads the year, the quarter and every AMO_ value from it.
    new FioButtonRenderer(table, "Z")
    {
      public void click(MouseEvent me)
      {
        ParamsDialog.showDialog(CompanyDataCekiaFrame.this, procedure.cloneRow());
      }
    }
    .setToColumn(zColumn);
    
    FioColumn xColumn = new FioColumn("x");
    new FioButtonRenderer(table, "X")
    {
      public void click(MouseEvent me)
      {
        // Any answer other than YES returns here, before params is touched, so nothing is deleted
        // and the table keeps its rows.
        if(FioMessage.showQuestionDialog(CompanyDataCekiaFrame.this,res.getString("s3729")+"?")!=FioMessage.YES)
          return;
        // The bond is the one the table was loaded for, while the year and quarter come from the
        // current table row. The row deleted is the one matching that combination.
        params.setLong("ID_cenina", shownId);
        params.setInt("INT_rok", procedure.getInt("INT_rok"));
        params.setInt("INT_kvartal", procedure.getInt("INT_kvartal"));
        // A new procedure is built on every click over the shared params, so it binds whatever
        // ID_cenina, INT_rok and INT_kvartal hold at this moment, which are the values just set.
        FioProcedure delProc = FioProcedureManager.get().newFioProcedure(
          "fioowner.aron_cen_cekia_report_del @seskey=:seskey,@ID_cenina=:ID_cenina,@INT_rok=:INT_rok,@INT_kvartal=:INT_kvartal", params);
        // Waits for the delete, because refresh rewrites ID_cenina in the shared params.
        delProc.execute(true);
        // refresh takes its id from the finder again, so if the finder was changed after the last
        // load, the table switches to that bond after the delete.
        refresh();
      }
    }
    .setToColumn(xColumn);
    // The order here sets the column order of the table. Year and quarter get width 4, and the
    // amounts get width 7 with the fdf0 format. The last three amounts have no caption text. The
    // two button columns come last.
    procedure.setColumns(new Column[]
    {
      new FioColumn("INT_rok", 4,res.getString("s1118")),
      new FioColumn("INT_kvartal", 4,res.getString("s6372")),
      new FioColumn("AMO_aktiva", 7, fdf0,res.getString("s6373")+" "+res.getString("s147")),
      new FioColumn("AMO_stala_aktiva", 7, fdf0,res.getString("s6374")),
      new FioColumn("AMO_obezna_aktiva", 7, fdf0,res.getString("s6375")),
      new FioColumn("AMO_ostatni_aktiva", 7, fdf0,res.getString("s6376")),
      new FioColumn("AMO_pasiva_celkem", 7, fdf0,res.getString("s6377")+" "+res.getString("s147")),
      new FioColumn("AMO_vlastni_jmeni", 7, fdf0,res.getString("s6378")),
      new FioColumn("AMO_cizi_zdroje", 7, fdf0,res.getString("s6379")),
      new FioColumn("AMO_ostatni_pasiva", 7, fdf0,res.getString("s6380")),
      new FioColumn("AMO_vyroba", 7, fdf0,res.getString("s6381")),
      new FioColumn("AMO_vynosy", 7, fdf0,res.getString("s6382")),
      new FioColumn("AMO_naklady", 7, fdf0,res.getString("s3361")),
      new FioColumn("AMO_prov_hosp_vysl", 7, fdf0),
      new FioColumn("AMO_hv_pred_zd", 7, fdf0),
      new FioColumn("AMO_hv_ud_obd", 7, fdf0),
      zColumn,
      xColumn
    });
    // The finder sits in grid column 0 and the show button in column 1 of the top panel's single
    // row.
    topPanel.add(finder,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(1, 1, 1, 1), 0, 0));
    topPanel.add(FdbButton.createShowButton(this),
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(1, 1, 1, 1), 0, 0));
  }

  /**
   * The first call builds the frame. Later calls return the same object with its table, finder
   * selection and shownId as they were left.
   */
  public static CompanyDataCekiaFrame getInstance()
  {
    if (instance == null)
      instance = new CompanyDataCekiaFrame();
    return instance;
  }

  /**
   * The order matters. shownId is captured before super.refresh loads rows, so that the X button
   * and the dialog act on the bond of those rows. Setting ID_cenina here also overwrites any value
   * a delete left in the shared params.
   */
  public void refresh()
  {
    shownId = finder.getId();
    params.setLong("ID_cenina", shownId);
    super.refresh();
  }


  /** dialog pro zadani a ulozeni ctvrtletnich udaju o rozvaze a vysledovce emitenta
   */
  private static class ParamsDialog extends FioDialogFrame
  {
    /**
     * One dialog is reused for every open. It is built with the parent passed on the first call,
     * and later calls keep that parent. That parent is the singleton frame, since getInstance is
     * the only way to obtain it.
     */
    private static ParamsDialog inst=null;
    /**
     * Read in two places: shownId, when setData fills the finder, and refresh, after a save.
     */
    private CompanyDataCekiaFrame parent;

    /**
     * The year is entered as free text, and store parses it with Integer.parseInt. Text that is
     * empty or not a whole number throws before anything is saved.
     */
    private FdbTextField rokField = new FdbTextField();
    /**
     * Although this is a number field, store reads the quarter through getText and parses it as an
     * int, just like the year.
     */
    private FdbNumberField kvartalField = new FdbNumberField(1,false);

    /**
     * Each amount field maps to exactly one AMO_ column. Adding a figure means adding it to
     * saveParams, the update call string, setData, store and the layout, in step.
     */
    private FdbNumberField aktivaField = new FdbNumberField(1,false);
    private FdbNumberField stalaField = new FdbNumberField(1,false);
    private FdbNumberField obeznaField = new FdbNumberField(1,false);
    private FdbNumberField ostatniaField = new FdbNumberField(1,false);
    private FdbNumberField pasivaField = new FdbNumberField(1,false);
    private FdbNumberField vjmeniField = new FdbNumberField(1,false);
    private FdbNumberField czdrojeField = new FdbNumberField(1,false);
    private FdbNumberField ostatnipField = new FdbNumberField(1,false);
    private FdbNumberField vyrobaField = new FdbNumberField(1,false);
    private FdbNumberField vynosyField = new FdbNumberField(1,false);
    private FdbNumberField nakladyField = new FdbNumberField(1,false);
    private FdbNumberField provozniField = new FdbNumberField(1,false);
    private FdbNumberField predzdanField = new FdbNumberField(1,false);
    private FdbNumberField hvobdobiField = new FdbNumberField(1,false);



    /**
     * Holds the bond the dialog saves to. setData fills it from parent.shownId, and store reads it
     * back as ID_cenina.
     */
    private BondFinder finder = new BondFinder(0, rokField);
    /**
     * This set is separate from the parent's params, so a save never changes the ID_cenina,
     * INT_rok or INT_kvartal that the parent's select and delete use.
     */
    FioParams saveParams = new FioParams();

    /**
     * Builds the update procedure and the form. The three sub-panels are stacked below the finder
     * row and the year/quarter row of the dialog pane.
     */
    private ParamsDialog(CompanyDataCekiaFrame parent)
    {
      super(res.getString("s3799"), 200, 300, true);
      this.parent = parent;
      isToolbarFrame = false;
      // All of these except ICO_emitenta and USR_kdo come from the form in store. USR_kdo is taken
      // from User.getName, and ICO_emitenta is set to null.
      saveParams.setColumns(new Column[]
      {
        new FioColumn("ID_cenina"),
        new FioColumn("ICO_emitenta"),
        new FioColumn("INT_rok"),
        new FioColumn("INT_kvartal"),
        new FioColumn("AMO_aktiva"),
        new FioColumn("AMO_stala_aktiva"),
        new FioColumn("AMO_obezna_aktiva"),
        new FioColumn("AMO_ostatni_aktiva"),
        new FioColumn("AMO_pasiva_celkem"),
        new FioColumn("AMO_vlastni_jmeni"),
        new FioColumn("AMO_cizi_zdroje"),
        new FioColumn("AMO_ostatni_pasiva"),
        new FioColumn("AMO_vyroba"),
        new FioColumn("AMO_vynosy"),
        new FioColumn("AMO_naklady"),
        new FioColumn("AMO_prov_hosp_vysl"),
        new FioColumn("AMO_hv_pred_zd"),
        new FioColumn("AMO_hv_ud_obd"),
        new FioColumn("USR_kdo")
      });
      // Each :name in the call has to match a column declared in saveParams above. The call is
      // bound to saveParams and not to the parent's params.
      storeProcedure.setProcedure("fioowner.aron_cen_cekia_report_upd @seskey=:seskey,@ID_cenina=:ID_cenina,@ICO_emitenta=:ICO_emitenta,"+
                                  "@INT_rok=:INT_rok,@INT_kvartal=:INT_kvartal,@AMO_aktiva=:AMO_aktiva,@AMO_stala_aktiva=:AMO_stala_aktiva,"+
                                  "@AMO_obezna_aktiva=:AMO_obezna_aktiva,@AMO_ostatni_aktiva=:AMO_ostatni_aktiva,@AMO_pasiva_celkem=:AMO_pasiva_celkem,"+
                                  "@AMO_vlastni_jmeni=:AMO_vlastni_jmeni,@AMO_cizi_zdroje=:AMO_cizi_zdroje,@AMO_ostatni_pasiva=:AMO_ostatni_pasiva,"+
                                  "@AMO_vyroba=:AMO_vyroba,@AMO_vynosy=:AMO_vynosy,@AMO_naklady=:AMO_naklady,@AMO_prov_hosp_vysl=:AMO_prov_hosp_vysl,"+
                                  "@AMO_hv_pred_zd=:AMO_hv_pred_zd,@AMO_hv_ud_obd=:AMO_hv_ud_obd,@USR_kdo=:USR_kdo", saveParams);
      // rozvahaPanel holds assets on the left and liabilities on the right. vysledovkaPanel holds
      // production, costs and revenues, and vysledekPanel holds the three results under a titled
      // border.
      FioForm rozvahaPanel = new FioForm(new GridBagLayout());
      FioForm vysledekPanel = new FioForm(new GridBagLayout());
      FioForm vysledovkaPanel = new FioForm(new GridBagLayout());
      Insets insets5 = new Insets(5,5,5,5);
      pane.add(finder, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL, insets5, 0, 0));
      pane.add(new FdbLabel(res.getString("s2390")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(rokField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 20, 0));
      pane.add(new FdbLabel(res.getString("s6383")), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(kvartalField, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 20, 0));
      pane.add(rozvahaPanel, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL, insets5, 0, 0));
      pane.add(vysledovkaPanel, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL, insets5, 0, 0));
      pane.add(vysledekPanel, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL, insets5, 0, 0));
      FdbLabel aktivaLabel = new FdbLabel(res.getString("s6384"));
      FdbLabel pasivaLabel = new FdbLabel(res.getString("s6385"));
      rozvahaPanel.add(aktivaLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.NONE, ins0, 0, 0));
      // The separator sits in column 2 and spans rows 0 to 4 (gridheight 5), dividing the asset
      // label and field columns 0 and 1 from the liability columns 3 and 4.
      rozvahaPanel.add(new FSeparator(SwingConstants.VERTICAL), new GridBagConstraints(2, 0, 1, 5, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.BOTH, ins0, 5, 0));
      rozvahaPanel.add(pasivaLabel, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.NONE, ins0, 0, 0));
      // Aktiva:
      rozvahaPanel.add(new FdbLabel(res.getString("s6386")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 0, 0));
      // Only the first field of each column gets ipadx 40. The fields below it fill horizontally,
      // so they stretch to the width of the cell that this padded field sets.
      rozvahaPanel.add(stalaField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 40, 0));
      rozvahaPanel.add(new FdbLabel(res.getString("s6387")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.NONE, ins0, 0, 0));
      rozvahaPanel.add(obeznaField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.HORIZONTAL, ins0, 0, 0));
      rozvahaPanel.add(new FdbLabel(res.getString("s2263")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.NONE, ins0, 0, 0));
      rozvahaPanel.add(ostatniaField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.HORIZONTAL, ins0, 0, 0));
      rozvahaPanel.add(new FdbLabel(res.getString("s626")), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.NONE, ins0, 0, 0));
      // The total goes in the last row, under the three asset parts, with a 1-pixel inset instead
      // of ins0.
      rozvahaPanel.add(aktivaField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.HORIZONTAL, new Insets(1,1,1,1), 0, 0));
            // Pasiva:
      rozvahaPanel.add(new FdbLabel(res.getString("s6388")), new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 0, 0));
      // This gets the same 40-pixel padding as stalaField, so it sets the width of the liability
      // field column below it.
      rozvahaPanel.add(vjmeniField, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 40, 0));
      rozvahaPanel.add(new FdbLabel(res.getString("s6389")), new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 0, 0));
      rozvahaPanel.add(czdrojeField, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL, ins0, 0, 0));
      rozvahaPanel.add(new FdbLabel(res.getString("s2263")), new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 0, 0));
      rozvahaPanel.add(ostatnipField, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL, ins0, 0, 0));
      rozvahaPanel.add(new FdbLabel(res.getString("s626")), new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 0, 0));
      rozvahaPanel.add(pasivaField, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL, new Insets(1,1,1,1), 0, 0));

      vysledovkaPanel.add(new FdbLabel(res.getString("s6390")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 0, 0));
      // Without fill, each field in this panel relies on its own 40-pixel padding for its width.
      vysledovkaPanel.add(vyrobaField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 40, 0));
      vysledovkaPanel.add(new FdbLabel(res.getString("s3371")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.NONE, ins0, 0, 0));
      vysledovkaPanel.add(nakladyField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.NONE, ins0, 40, 0));
      vysledovkaPanel.add(new FdbLabel(res.getString("s6391")), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.NONE, ins0, 0, 0));
      vysledovkaPanel.add(vynosyField, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.NONE, ins0, 40, 0));

      vysledekPanel.add(new FdbLabel(res.getString("s6393")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 0, 0));
      vysledekPanel.add(provozniField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, ins0, 40, 0));
      vysledekPanel.add(new FdbLabel(res.getString("s6394")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.NONE, ins0, 0, 0));
      vysledekPanel.add(predzdanField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.HORIZONTAL, ins0, 0, 0));
      vysledekPanel.add(new FdbLabel(res.getString("s6395")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.NONE, new Insets(1,1,1,1), 0, 0));
      vysledekPanel.add(hvobdobiField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
              GridBagConstraints.HORIZONTAL, ins0, 0, 0));

      // OK only saves. Closing the dialog is left to store, which does it after the save and the
      // parent refresh.
      okButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          store();
        }
      });
      finder.onlyForShow();
      aktivaLabel.setBold(true);
      pasivaLabel.setBold(true);
      rozvahaPanel.setBorder(AronFrame.BORDER_BLACK);
      vysledekPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s6392")));
    }

    
    /**
     * The dialog is refilled from data on every call, even when it already exists, so the fields
     * always show the row whose Z button was clicked before it is passed to AronFrame.addFrame.
     */
    public static void showDialog(CompanyDataCekiaFrame parent, ReadRow data)
    {
      if (inst == null)
        inst = new ParamsDialog(parent);
      inst.setData(data);
      AronFrame.addFrame(inst);
    }


    private void setData(ReadRow data)
    {
      // The bond is the one the parent's table was loaded for, not from the row. The save goes
      // to that bond.
      finder.setId(parent.shownId);
      // The year int is turned into text for the text field. store turns it back with
      // Integer.parseInt.
      rokField.setText(""+data.getInt("INT_rok"));
      kvartalField.setNumber(data.getInt("INT_kvartal"));

      // Each getDouble value goes into the field paired with the same AMO_ column that store later
      // writes back.
      aktivaField.setNumber(data.getDouble("AMO_aktiva"));
      stalaField.setNumber(data.getDouble("AMO_stala_aktiva"));
      obeznaField.setNumber(data.getDouble("AMO_obezna_aktiva"));
      ostatniaField.setNumber(data.getDouble("AMO_ostatni_aktiva"));
      pasivaField.setNumber(data.getDouble("AMO_pasiva_celkem"));
      vjmeniField.setNumber(data.getDouble("AMO_vlastni_jmeni"));
      czdrojeField.setNumber(data.getDouble("AMO_cizi_zdroje"));
      ostatnipField.setNumber(data.getDouble("AMO_ostatni_pasiva"));
      vyrobaField.setNumber(data.getDouble("AMO_vyroba"));
      vynosyField.setNumber(data.getDouble("AMO_vynosy"));
      nakladyField.setNumber(data.getDouble("AMO_naklady"));
      provozniField.setNumber(data.getDouble("AMO_prov_hosp_vysl"));
      predzdanField.setNumber(data.getDouble("AMO_hv_pred_zd"));
      hvobdobiField.setNumber(data.getDouble("AMO_hv_ud_obd"));
    }


    /**
     * Fills saveParams from the form, runs the update, reloads the parent and closes, in that
     * order. A parse failure on the year or quarter throws before the update runs, so nothing is
     * saved, the parent is not reloaded and the dialog stays open.
     */
    private void store()
    {
      // The bond comes from the dialog's finder, which setData filled from parent.shownId, and not
      // from the parent's current finder.
      saveParams.setLong("ID_cenina", finder.getId());
      saveParams.setInt("INT_rok", Integer.parseInt(rokField.getText()));
      saveParams.setInt("INT_kvartal", Integer.parseInt(kvartalField.getText()));

      saveParams.setDouble("AMO_aktiva", aktivaField.getNumber());
      saveParams.setDouble("AMO_stala_aktiva", stalaField.getNumber());
      saveParams.setDouble("AMO_obezna_aktiva", obeznaField.getNumber());
      saveParams.setDouble("AMO_ostatni_aktiva", ostatniaField.getNumber());
      saveParams.setDouble("AMO_pasiva_celkem", pasivaField.getNumber());
      saveParams.setDouble("AMO_vlastni_jmeni", vjmeniField.getNumber());
      saveParams.setDouble("AMO_cizi_zdroje", czdrojeField.getNumber());
      saveParams.setDouble("AMO_ostatni_pasiva", ostatnipField.getNumber());
      saveParams.setDouble("AMO_vyroba", vyrobaField.getNumber());
      saveParams.setDouble("AMO_vynosy", vynosyField.getNumber());
      saveParams.setDouble("AMO_naklady", nakladyField.getNumber());
      saveParams.setDouble("AMO_prov_hosp_vysl", provozniField.getNumber());
      saveParams.setDouble("AMO_hv_pred_zd", predzdanField.getNumber());
      saveParams.setDouble("AMO_hv_ud_obd", hvobdobiField.getNumber());

      // The saving user's name is recorded with every update.
      saveParams.setString("USR_kdo", User.getName());
      // The issuer number is always sent as NULL, since the form has no field for it.
      saveParams.setAssignedNull("ICO_emitenta");
      // Runs with true, as the parent's delete does, so the update has finished before
      // parent.refresh reloads the table.
      storeProcedure.execute(true);
      // parent.refresh takes the parent finder's id, so the table reloads whichever bond that
      // finder holds now.
      parent.refresh();
      close();
    }
  }

}
