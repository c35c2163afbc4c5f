/*
 * Shows a table of limit holders loaded by dbo.view_limitari and lets the user change or inspect
 * each one's limit. Each row has two button columns: L opens LimitDialog on a copy of the row, and
 * H opens HistoryFrame for the row's RN_registrace. LimitDialog writes the change through
 * dbo.limitar_limit_up and then refreshes this frame, so the table shows the stored result. The
 * main frame, the dialog and the history frame are each built once and reused, and every reuse
 * sets its parameters again before showing. The import button hands a chosen file path to
 * ImportLimits.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.imports.easysys.ImportLimits;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JFileChooser;

/**
 * Prostredi pro prohlizeni limitaroveho systemu
 */

public class LimitariansFrame extends EasySInternalFrame {

  /** Instance tridy */
  private static LimitariansFrame instance = null;

  /** Konstruktor */
  private LimitariansFrame() {
    // If jbInit fails, the error is reported instead of thrown, so getInstance still gets a frame
    // even when set-up stopped partway.
    super( res.getString("s7572"), "limitarians_easysys");
    try {
      jbInit();
    } catch (Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  /**
   * Sets up the listing procedure and its columns, wires the two row-button columns, and adds the
   * import button to the bottom panel.
   */
  private void jbInit() {

    // The listing procedure takes no parameters, so an empty column set is bound.
    params.setColumns( new Column[] {});
    procedure.setProcedure( "dbo.view_limitari", params);

    // Zmena limitu
    FioColumn zColumn = new FioColumn("l");
    // Clicking L passes procedure.cloneRow() for the current row, and the dialog reads
    // RN_registrace from it.
    new FioButtonRenderer( table, "L", FioButtonRenderer.ACT_CHANGE) {
      public void click(MouseEvent me) {
        // LimitariansFrame.this is handed over so the dialog can refresh this table after a change
        // is stored.
        LimitDialog.showDialog(LimitariansFrame.this,  procedure.cloneRow());
      }
    }.setToColumn( zColumn);

    // Historie limitu
    FioColumn hColumn = new FioColumn("h");
    new FioButtonRenderer( table, "H") {
      public void click(MouseEvent me) {
        // RN_registrace is read from the current row at click time, and getInstance binds it as
        // RN_limitar before the frame is added.
        AronFrame.addFrame( HistoryFrame.getInstance( procedure.getLong( "RN_registrace")));
      }
    }.setToColumn( hColumn);


    // The button columns zColumn and hColumn come after the data columns in this array.
    procedure.setColumns( new Column[]{
      new FioColumn( "nazev_osoby", 16, res.getString("s1437")), // Název
      new FioColumn( "RN_registrace", 5, regNumf, res.getString("s7419")), // Registrační číslo účastníka
      new FioColumn( "konto_stav", 7, fdf, res.getString("s5892")), // Stav účtu
      new FioColumn( "limit_stav", 7, fdf, res.getString("s498")), // Limit
      new FioColumn( "nazev_uctu", 16, res.getString("s1508")), // Název účtu
      new FioColumn( "cislo_uctu", 16, res.getString("s1423")), // Číslo účtu
      new FioColumn( "banka_kod", 16, res.getString("s436")), // Kód banky
      new FioColumn( "spec_symbol", 16, res.getString("s1128")), // Specifický symbol
      new FioColumn( "poznamka", 16, res.getString("s222")), // Poznámka
      new FioColumn( "DAT_nastaven", 13, fDate, res.getString("s7600")), // Nastaveno dne
      zColumn,
      hColumn
    });

    // ID_ucastnik is fetched with each row but kept out of the visible columns.
    procedure.setHiddenColumns( new Column[] {
      new FioColumn( "ID_ucastnik")
    });

    // Tlačítko - vyvolá dialog pro import souboru s limity
    FdbButton importButton = new FdbButton( res.getString("s4466"), null, "com/tordara/pictures/import.png");
    importButton.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        startImport();
      }
    });
    // The import button sits in cell (0,0) of the bottom panel, anchored west and not stretched.
    bottomPanel.add( importButton,
                     new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0 ,
                                             GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

  }

  /**
   * Vrati instanci tridy - musi byt jenom jedna - hlavni okno
   * @return instance
   */
  public static LimitariansFrame getInstance() {
    // The first call builds the frame, and every later call returns that same instance.
    if (instance == null) {
      instance = new LimitariansFrame();
    }
    return instance;
  }

  /* (non-Javadoc)
   * @see javax.swing.JInternalFrame#setVisible(boolean)
   */
  public void setVisible(boolean visible) {
    super.setVisible( visible);
    if ( visible) {
      // Each time the frame is shown it reloads the data, so a reopened frame shows current
      // limits. Hiding it triggers no query.
      refresh();
    }
  }

  /**
   * Spusti import vybraneho souboru
   */
  private void startImport() {
    // A new chooser is made on each import, so the chooser's state is not carried from one import
    // to the next.
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setDialogTitle(  res.getString("s4466"));
    fileChooser.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES);
    String file = "";
    // On cancel or close nothing is imported.
    if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      // The absolute path goes to the ImportLimits constructor, and the created object is not
      // kept.
      file = fileChooser.getSelectedFile().getAbsolutePath();
      // zpusobi import prepisu limitu
      new ImportLimits( file);
    }
  }

  /**
   * Okno pro zmenu limitu.
   */
  private static class LimitDialog extends EasySDialogFrame {

    /** Instence tridy */
    private static LimitDialog inst = null;

    /** Okno, ktere vyvolalo tento dialog */
    private LimitariansFrame parent;

    /**
     * These four parameters feed the combo's query. setData fills only PEN_01 and PEN_02.
     */
    private FioParams       penParams  = new FioParams( new Column[] {
      new FioColumn( "PEN_01"), new FioColumn( "PEN_02"), new FioColumn( "PEN_03"), new FioColumn( "PEN_04")
    });

    /** Seznam PEN kodu pro zmenu limitu */
    private FdbComboBox     penCombo = FdbComboBox.createPenEasysysNotCombo( "LMT", penParams);

    /** Editacni pole pro limit */
    private FdbNumberField  limitField = new FdbNumberField();

    /**
     * Konstruktor.
     */
    private LimitDialog(LimitariansFrame parent) {
      // Title comes from resource s7574, with size values 200 and 300 and a flag passed to the
      // base dialog.
      super( res.getString("s7574"), 200, 300, true);  // Zmena limitu

      // Kept so that store can refresh the calling table.
      this.parent = parent;

      isStartupFrame = false;
      isToolbarFrame = false;
      isSignPostFrame = false;

      // RN_konto is bound in setData, while AMO_zmena and PEN_zmena_typ are bound in store just
      // before execution.
      params.setColumns( new Column[] {
        new FioColumn( "RN_konto"),
        new FioColumn( "AMO_zmena"),
        new FioColumn( "PEN_zmena_typ")
      });
      storeProcedure.setProcedure("dbo.limitar_limit_up @RN_konto=:RN_konto,@AMO_zmena=:AMO_zmena,@PEN_zmena_typ=:PEN_zmena_typ", params);

      // The "(+,-)" suffix marks the field as a signed amount, which store passes as AMO_zmena.
      pane.add( new FdbLabel( res.getString("s2597") + " (+,-)"),
                new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0 ,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add( limitField,
                new GridBagConstraints( 1, 0, 2, 1, 0.0, 0.0 ,
                                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

      pane.add( new FdbLabel( res.getString("s6505")), // Osvobození
                new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0 ,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add( penCombo,
                new GridBagConstraints( 1, 1, 2, 1, 0.0, 0.0 ,
                                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

      // OK stores the change, and store then refreshes the parent table.
      okButton.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          store();
        }
      });
    }

    /**
     * Spusti dialog pro vybrany radek.
     * @param parent okno, ktere dialog vyvolalo
     * @param data Radek z tabulky
     */
    public static void showDialog( LimitariansFrame parent, ReadWriteRow data) {
      // The dialog is built only on the first call, so the parent passed then is the one kept for
      // later refreshes.
      if (inst == null) {
        inst = new LimitDialog( parent);
      }
      // Data is set before the dialog is added, so it opens bound to the clicked row and with a
      // freshly filled combo.
      inst.setData( data);
      AronFrame.addFrame( inst);
    }

    /**
     * Nastavi parametry z datasetu.
     * @param data Radek z tabulky
     */
    private void setData( ReadWriteRow data) {
      // The row's RN_registrace becomes RN_konto for the stored procedure.
      params.setLong( "RN_konto", data.getLong( "RN_registrace"));

      penParams.setInt( "PEN_01", 150311);
      penParams.setInt( "PEN_02", 150312);
      // The combo is reloaded from the database on every showing, using the PEN values set just
      // above.
      penCombo.fillFromDb();
    }

    private void store () {
      // Both values are read at OK time, so whatever the user left in the field and combo is what
      // gets stored.
      params.setDouble( "AMO_zmena", limitField.getNumber());
      params.setInt( "PEN_zmena_typ", penCombo.getSelectedPen());

      // Waiting for DATASET_OPENED makes the parent refresh run only after the procedure has
      // returned, so the table does not reload the old limit.
      storeProcedure.execute();
      storeProcedure.waitForData( FioProcedure.WaitType.DATASET_OPENED);

      parent.refresh();
    }

  } // class LimitDialog

  /**
   * Dialog zobrazcijci historii limitu.
   */
  public static class HistoryFrame extends EasySInternalFrame {

    /** Instance tridy */
    private static HistoryFrame instance = null;

    /** Editacni pole pro zadani obdobi od - do */
    private FdbDateField
      fromField = new FdbDateField( -30),
      toField = new FdbDateField();


    /**
     * Konstruktor.
     */
    private HistoryFrame() {
      // Uses its own title resource and identifier string, and init errors are reported rather
      // than thrown, as in the outer frame.
      super( res.getString("s7895"), "history_limitar_zust");
      isToolbarFrame = false;
      isStartupFrame = false;
      isSignPostFrame = false;

      try {
        jbInit();
      } catch (Exception e) {
        err.message("Chyba při počáteční inicializaci", e);
      }
    }

    private void jbInit() throws Exception {
      
      params.setColumns( new Column[] {
        new FioColumn( "RN_limitar"),
        new FioColumn( "DAT_od"),
        new FioColumn( "DAT_do")
      });
      // RN_limitar comes from getInstance, and DAT_od and DAT_do are copied from the date fields
      // in refresh.
      procedure.setProcedure("dbo.limitar_limit_hist @RN_limitar=:RN_limitar,@DAT_od=:DAT_od,@DAT_do=:DAT_do", params);

      procedure.setColumns( new Column[] {
        new FioColumn( "AMO_limit", 7, fdf, res.getString("s498")),
        new FioColumn( "AMO_zmena", 7, fdf, res.getString("s1276"))
      });
      
      // The top panel holds the from and to date fields, then a show button created for this
      // frame.
      topPanel.add( new FdbLabel( res.getString("s126") ), // Od
                    new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0 ,
                                            GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      topPanel.add( fromField,
                    new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0 ,
                                            GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      topPanel.add( new FdbLabel( res.getString("s2631") ), // Do
                    new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0 ,
                                            GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      topPanel.add( toField,
                    new GridBagConstraints( 3, 0, 1, 1, 0.0, 0.0 ,
                                            GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      topPanel.add( FdbButton.createShowButton( this),
                    new GridBagConstraints( 4, 0, 1, 1, 0.0, 0.0 ,
                                            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      
    }

    /**
     * Vrati instanci tridy .
     * @return instance
     */
    public static HistoryFrame getInstance ( long id) {
      // The frame is built once. Each call rebinds RN_limitar, so the reused frame follows the
      // newly clicked row.
      if (instance == null) {
        instance = new HistoryFrame();
      }
      instance.params.setLong( "RN_limitar", id);
      return instance;
    }

    /* (non-Javadoc)
     * @see com.tordara.swing.EasySInternalFrame#refresh()
     */
    public void refresh() {
      try {
        // The dates are copied into the query parameters on every refresh, so edits in the fields
        // take effect the next time the query runs.
        fromField.setParam( params, "DAT_od");
        toField.setParam( params, "DAT_do");
      } catch (FormatException e1) {
        // On a bad date the error is reported and the refresh does not run.
        err.message( ErrHandler.MES_BAD_DATE, e1);
        return;
      }
      // The base refresh runs the query only after both dates were accepted.
      super.refresh();
    }



  }



} // class LimitariansFrame
