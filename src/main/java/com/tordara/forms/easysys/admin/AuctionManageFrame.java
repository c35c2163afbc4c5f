/*
 * Shows the auction state of bonds and lets the user stop or restart automated auctions, halt or
 * resume trading of an issue, and change its market. Picking a bond in bondFinder calls refresh,
 * which writes the chosen isin, or null, into the shared params row and reloads the auction table
 * and the queue table. Button columns in each auction row open BookingFrame, AuctionChangeDialog
 * or MarketDialog for that row. Those dialogs write through their own store procedure and then
 * call refresh on the parent frame. The frame and every inner frame or dialog is a lazily created
 * singleton, reused on each later request.
 */
package com.tordara.forms.easysys.admin;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.SnoopyIsin;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;

/**
 * Singleton frame. Its inherited params row is bound to the auction view, the stop and restart
 * procedures and the queue view. A column set for one of them is therefore still in place when any
 * of the others runs next.
 */
public class AuctionManageFrame extends EasySDialogFrame {

									// ---------------------- data members --------------------------------

  private static AuctionManageFrame instance = null;

  /**
   * Bond picker at the top of the frame. Each change event calls refresh, and its getId and
   * getIsin decide what is sent as isin.
   */
  private EasysysBondFinder2 bondFinder = new EasysysBondFinder2(1, SnoopyIsin.EFG_TRH) {
  };

  /**
   * Stop and start buttons. stopAuction and startAuction toggle them in their general branch, and
   * getInstance enables both again.
   */
  private FdbButton stopButton = new FdbButton(res.getString("s6798"), null, "com/tordara/pictures/stop2.png");

  private FdbButton startButton = new FdbButton(res.getString("s7643"), null, "com/tordara/pictures/ok.png");

  /**
   * Auction table, loaded through aukceProc. Its rows carry the three button columns built in
   * jbInit.
   */
  private FdbTable aukceTable = new FdbTable("auction_manage");

  /**
   * The click handlers read isin and the rest of their row from this procedure's current row.
   */
  private EasySProcedure aukceProc = new EasySProcedure();

  private FdbTable frontaTable = new FdbTable("fronta_aukce");

  private EasySProcedure frontaProc = new EasySProcedure();

  /**
   * Bound to params when the field is created, which is before jbInit declares the params columns.
   * PEN_trh_stav and ID_emise must be set before execute.
   */
  private EasySProcedure stopProc = new EasySProcedure("dbo.riz_stop_aukce_automat_gui @PEN_trh_stav=:PEN_trh_stav,@ID_emise=:ID_emise", params);

  private EasySProcedure startProc = new EasySProcedure("dbo.riz_restart_aukce_automat_gui @ID_emise=:ID_emise", params);

  /**
   * PEN_trh_stav codes. Both are coloured red, both share one label, and both make
   * AuctionChangeDialog open in restart mode. The codes 190002 and 190003 are written as literals
   * instead.
   */
  private static final int PAS_OTEVRENO = 190001;

  private static final int PAS_ZAVRENO = 190004;

									// ----------------------- constructor --------------------------------
  private AuctionManageFrame() {

    super(res.getString("s2180"));

    try {

      // A failure while building the layout is only logged, so the frame can still be returned
      // with part of its layout missing.
      jbInit();

    } catch (Exception ex) {

      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

									// ----------------------- jbInit -------------------------------------

  private void jbInit() {

									// --------- aukce table ------------------------------------------

    params
	    .setColumns(new Column[] {new FioColumn("isin"), new FioColumn("PEN_trh_stav"), new FioColumn("ID_emise"), });

    // The auction view receives :isin from params. refresh sets it to the chosen bond's ISIN, or
    // to null when no bond is chosen.
    aukceProc.setProcedure("dbo.stav_aukce_view @isin=:isin", params);

    aukceTable.setProcedure(aukceProc);

    // Column "o" shows a "KO" button that opens the order book frame for the row's isin.
    FioColumn oColumn = new FioColumn("o");

    new FioButtonRenderer(aukceTable, "KO") {

      public void click(java.awt.event.MouseEvent e) {

	// getInstance stores this isin in BookingFrame's params before the frame is added. Its
	// setVisible refresh then loads the book for that issue.
	AronFrame.addFrame(BookingFrame.getInstance(aukceProc.getString("isin")));
      }
    }.setToColumn(oColumn);

    oColumn.setToolTip(res.getString("s7698"));

    // Keys are Double values of the state codes: 190001 and 190004 map to RED, 190002 and 190003
    // to YELLOW. A state with no entry gets no colour from this map.
    Map<Double, Color> colors = new Hashtable<>();

    colors.put(new Double(AuctionManageFrame.PAS_OTEVRENO), PaletteOptions.getColor("RED"));

    colors.put(new Double(190002), PaletteOptions.getColor("YELLOW"));

    colors.put(new Double(190003), PaletteOptions.getColor("YELLOW"));

    colors.put(new Double(AuctionManageFrame.PAS_ZAVRENO), PaletteOptions.getColor("RED"));

    // Keys are the codes as decimal strings; for example, "" + 190001 gives "190001". The two red
    // codes share one label and the two yellow codes share another.
    Map<String, String> dictionary = new Hashtable<>();

    dictionary.put("" + AuctionManageFrame.PAS_OTEVRENO, res.getString("s7646"));

    dictionary.put("190002", res.getString("s1966"));

    dictionary.put("190003", res.getString("s1966"));

    dictionary.put("" + AuctionManageFrame.PAS_ZAVRENO, res.getString("s7646"));

    FioColumn sColumn = new FioColumn("PEN_trh_stav", 4, res.getString("s6500"));

    // The state button takes its background from the colour map and its text from the dictionary,
    // both looked up by PEN_trh_stav.
    new FioButtonRenderer(aukceTable, res.getString("s7646"), new FioColorRenderer("PEN_trh_stav", colors), null,
	    new FioStandardRenderer(null, dictionary)) {

      public void click(java.awt.event.MouseEvent e) {

	// Passes the row so that the dialog can choose stop or restart mode from its PEN_trh_stav.
	AuctionChangeDialog.showDialog(AuctionManageFrame.this, aukceProc.cloneRow());
      }
    }.setToColumn(sColumn);

    FioColumn zColumn = new FioColumn("z");

    new FioButtonRenderer(aukceTable, "Z") {

      public void click(java.awt.event.MouseEvent e) {

	// Opens the market change dialog with the finder preset to the row's isin.
	MarketDialog.showDialog(AuctionManageFrame.this, aukceProc.cloneRow());
      }
    }.setToColumn(zColumn);

    // The oColumn, sColumn and zColumn objects listed here are the same ones the renderers were
    // attached to, so the buttons land on displayed columns. Their order here is the order of the
    // table's columns.
    aukceProc.setColumns(new Column[] {new FioColumn("bic", 16, res.getString("s2145")),
	new FioColumn("isin", 16, res.getString("s378")),
	new FioColumn("nazev", 16, res.getString("s1083")),
	new FioColumn("popis", 16, res.getString("s1426")), new FioColumn("ID_emise", 5), oColumn,
	sColumn, zColumn});

    aukceProc.setHiddenColumns(new Column[] {});

    // --------- fronta table ---------------------------------------------------

    frontaProc.setProcedure("dbo.obsah_par_fronta_view", params);

    // The queue view is bound to the same params, so its parameters come from the same row as the
    // auction view's.
    frontaTable.setProcedure(frontaProc);

    frontaTable.setToolTipText(res.getString("s7628"));

    // The formatters fdf0, fTime and fdf are inherited. The message column helper builds the
    // "popis" column for frontaTable.
    frontaProc.setColumns(new Column[] {

    new FioColumn("ID_pokyn", 5), new FioColumn("PCS_parametr", 7, fdf0, res.getString("s7360")),
	new FioColumn("DAT_kdy", 13, fTime, res.getString("s1390")),
	FioColumn.getMessageColumn(frontaTable, "popis", res.getString("s1426")),
	new FioColumn("isin", 16, res.getString("s378")),
	new FioColumn("RN_registrace", 5, new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN), res.getString("s7419")),
	new FioColumn("PCS_mnozstvi", 7, fdf0, res.getString("s198")),
	new FioColumn("AMO_cena_limit", 7, fdf, res.getString("s2179")),
	FioColumn.getYNColumn("INT_vnn", res.getString("s7680")) });

    // These IDs are part of the row but are kept out of view.
    frontaProc.setHiddenColumns(new Column[] {

    new FioColumn("ID_par_automat_fronta"), new FioColumn("PEN_automat_akce"), new FioColumn("ID_parametr"),

    new FioColumn("ID_ucastnik")});

    TwoPanels twoPanel = new TwoPanels(0, 100, new FdbScrollPane(aukceTable),
	new FdbScrollPane(frontaTable), 5146);

    FioForm menuPanel = new FioForm(new GridBagLayout());

    // Grid rows: the finder in row 0, the split pane in row 1 with all the vertical weight, and
    // the centred button bar in row 2.
    pane.add(bondFinder, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.HORIZONTAL, insets, 0, 0));

    pane.add(twoPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.WEST,
	GridBagConstraints.BOTH, insets, 0, 0));

    pane.add(menuPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
	GridBagConstraints.NONE, insets, 0, 0));

    menuPanel.add(stopButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.NONE, insets, 0, 0));

    menuPanel.add(startButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	GridBagConstraints.NONE, insets, 0, 0));

    // ---------------- listeners --------------------------------------------------------

    stopButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(java.awt.event.ActionEvent e) {

	// Passing 0 and null takes the general branch of stopAuction: a general question, with
	// ID_emise sent as null.
	stopAuction(0, null);
      }
    });

    startButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(java.awt.event.ActionEvent e) {

	startAuction(0, null);
      }
    });

    bondFinder.addChangeListener(new javax.swing.event.ChangeListener() {

      public void stateChanged(javax.swing.event.ChangeEvent e) {

	// Every bond change reloads both tables.
	refresh();
      }
    });
  }

									// ----------------------------- methods --------------------------------

  public static AuctionManageFrame getInstance() {

    // Creates the frame on first use only. Every call enables both buttons again, which undoes any
    // state left by an earlier stop or start.
    if (instance == null)
      instance = new AuctionManageFrame();

    instance.stopButton.setEnabled(true);

    instance.startButton.setEnabled(true);

    return instance;
  }

  public void setVisible(boolean b) {

    // Reloads only when the frame is being shown, not when it is hidden.
    super.setVisible(b);

    if (b)
      refresh();

  }

  public void refresh() {

    // An id below 1 means no bond is chosen, so isin is sent as null. Otherwise the picker's ISIN
    // filters the auction view.
    if (bondFinder.getId() < 1)

      params.setAssignedNull("isin");

    else

      params.setString("isin", bondFinder.getIsin());

    // Both tables reload from the current params, the queue view included.
    aukceTable.fillFromDb();

    frontaTable.fillFromDb();

  }

  /**
   * If id is above 0 and isin is non-null, asks to stop that one issue by name and sends its
   * ID_emise. Otherwise asks a general question, sends ID_emise as null and leaves only the start
   * button enabled. Any answer other than YES returns before any database call.
   */
  private void stopAuction(long id, String isin) {

    if (id > 0 && isin != null) {

      if (FioMessage.showQuestionDialog(res.getString("s7771") + " " + isin + " ?") != FioMessage.YES)
	return;

      params.setLong("ID_emise", id);

    } else {

      if (FioMessage.showQuestionDialog(res.getString("s7644")) != FioMessage.YES)
	return;

      params.setAssignedNull("ID_emise");

      stopButton.setEnabled(false);

      startButton.setEnabled(true);

    }

    // Sent as null in both branches.
    params.setAssignedNull("PEN_trh_stav");

    // The stop procedure runs first, and then aukceProc is executed with stopProc passed to it.
    stopProc.execute();

    aukceProc.execute(stopProc);

  }

  /**
   * Mirrors stopAuction, calling the restart procedure. The general branch leaves only the stop
   * button enabled and sends ID_emise as null.
   */
  private void startAuction(long id, String isin) {

    if (id > 0 && isin != null) {

      if (FioMessage.showQuestionDialog(res.getString("s7772") + " " + isin + " ?") != FioMessage.YES)
	return;

      params.setLong("ID_emise", id);

    } else {

      if (FioMessage.showQuestionDialog(res.getString("s7645")) != FioMessage.YES)
	return;

      stopButton.setEnabled(true);

      startButton.setEnabled(false);

      params.setAssignedNull("ID_emise");

    }

    // The restart procedure runs first, and then aukceProc is executed with startProc passed to
    // it.
    startProc.execute();

    aukceProc.execute(startProc);
  }

									// ============================= inner classes ===============================

  private static class BookingFrame extends EasySInternalFrame {

    /**
     * One shared instance, reused for every issue clicked.
     */
    private static BookingFrame instance = null;

    private BookingFrame() {

      super(res.getString("s5804"), "booking_isin");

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

      // The only parameter is isin, which feeds the order book view.
      params.setColumns(new Column[] {new FioColumn("isin"), });

      procedure.setProcedure("dbo.obsah_kniha_objed_view @isin=:isin", params);

      procedure.setColumns(new Column[] { FioColumn.getSmerColumn(16), new FioColumn("ID_pokyn", 5),
	  new FioColumn("RN_registrace", 16, res.getString("s7419")),
	  new FioColumn("isin", 16, res.getString("s378")),
	  new FioColumn("AMO_cena", 7, fdf, res.getString("s202")),
	  new FioColumn("PCS_kusy", 7, fdf0, res.getString("s7320")),
	  FioColumn.getYNColumn("INT_vnn", res.getString("s7680")),
	  FioColumn.getYNColumn("FLG_market", res.getString("s192"))

      });

      procedure.setHiddenColumns(new Column[] { new FioColumn("ID_ucastnik")});

    }

    /**
     * Overwrites isin on every call, so the reused frame loads the most recently clicked issue on
     * its next refresh.
     */
    public static BookingFrame getInstance(String isin) {

      if (instance == null)
	instance = new BookingFrame();

      instance.params.setString("isin", isin);

      return instance;
    }

    /**
     * Reloads the book each time the frame is shown.
     */
    public void setVisible(boolean b) {

      super.setVisible(b);

      if (b)
	refresh();

    }
  }

  /**
   * dialog pro zastaveni/obnoveni obchodovani s emisi
   */
  public static class AuctionChangeDialog extends EasySDialogFrame {

    /**
     * Shared instance. The parent is fixed by the first showDialog call that creates it; a parent
     * passed on later calls is ignored.
     */
    private static AuctionChangeDialog inst = null;

    private AuctionManageFrame parent;

    private FioForm stopPanel = new FioForm(new GridBagLayout());

    private EasysysBondFinder2 isinFinder = new EasysysBondFinder2(1);

    private FdbLabel reasonLabel = new FdbLabel(res.getString("s4113"));

    private EasysysComboBox reasonCombo = new EasysysComboBox("ESP");

    private FdbDateField stopDateField = new FdbDateField(new Date(), 5, true);

    private EasysysComboBox specificationStopCombo = new EasysysComboBox("EUT");

    private FdbDateField startDateField = new FdbDateField(new Date(), 5, true);

    private EasysysComboBox specificationStartCombo = new EasysysComboBox("EUT");

    private FdbTextArea poznamkaField = new FdbTextArea();

    private FioForm valuesPanel = new FioForm(new GridBagLayout());

    private FdbNumberField downField = new FdbNumberField(true);

    private FdbNumberField upField = new FdbNumberField(true);

    private FdbNumberField kurzField = new FdbNumberField(true);

    private AuctionChangeDialog(AuctionManageFrame parent) {

      super(res.getString("s8120"), 600, 400, true);

      this.parent = parent;

      // Holds the parameters of both procedures. Each procedure names only a subset: stop mode
      // does not use dpcp, hpcp or aktualni_kurz, and restart mode does not use PEN_stop_duvod,
      // DAT_zastaveno or PEN_zas_termin_upresneni.
      params.setColumns(new Column[] {new FioColumn("isin"), new FioColumn("PEN_stop_duvod"),
	  new FioColumn("DAT_zastaveno", 15), new FioColumn("PEN_zas_termin_upresneni"),
	  new FioColumn("DAT_obnoveno", 15), new FioColumn("PEN_obn_termin_upresneni"),
	  new FioColumn("dpcp", 7), new FioColumn("hpcp", 7), new FioColumn("aktualni_kurz", 7), new FioColumn("poznamka") });

      // PROC_EDITACE is used in stop mode and PROC_NEW in restart mode; setData(boolean) binds one
      // of them to storeProcedure.
      PROC_EDITACE = "dbo.em_emise_stop @isin=:isin,@PEN_stop_duvod=:PEN_stop_duvod,@DAT_zastaveno=:DAT_zastaveno,@PEN_zas_termin_upresneni=:PEN_zas_termin_upresneni,@DAT_obnoveno=:DAT_obnoveno,@PEN_obn_termin_upresneni=:PEN_obn_termin_upresneni,@poznamka=:poznamka";

      PROC_NEW = "dbo.em_emise_obnov @isin=:isin,@DAT_obnoveno=:DAT_obnoveno,@PEN_obn_termin_upresneni=:PEN_obn_termin_upresneni,@dpcp=:dpcp,@hpcp=:hpcp,@aktualni_kurz=:aktualni_kurz,@poznamka=:poznamka";

      FioForm startPanel = new FioForm(new GridBagLayout());

      startPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s8119")));

      stopPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s8118")));

      valuesPanel.setBorder(AronFrame.BORDER_BLACK);

      stopPanel.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

      stopPanel.add(stopDateField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      stopPanel.add(specificationStopCombo, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      startPanel.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

      startPanel.add(startDateField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      startPanel.add(specificationStartCombo, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      // Row 0 holds the down and up fields. Row 1 holds the kurz field, after a label spanning
      // three cells.
      valuesPanel.add(new FdbLabel(res.getString("s8018")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

      valuesPanel.add(downField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 30), 100, 0));

      valuesPanel.add(new FdbLabel(res.getString("s8019")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
	  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

      valuesPanel.add(upField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	  insets, 100, 0));

      valuesPanel.add(new FdbLabel(res.getString("s8121")), new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
	  GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

      valuesPanel.add(kurzField, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	  insets, 0, 0));

      // The inherited counter r moves each section one grid row down. The order is finder, stop
      // panel, reason, start panel, values panel, note label and note area; only the note area
      // takes vertical weight.
      pane.add(isinFinder, new GridBagConstraints(0, r, 3, 1, 0.1, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      r++;

      pane.add(stopPanel, new GridBagConstraints(0, r, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      r++;

      pane.add(reasonLabel, new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.NONE, insets, 0, 0));

      pane.add(reasonCombo, new GridBagConstraints(1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 50, 0));

      r++;

      pane.add(startPanel, new GridBagConstraints(0, r, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      r++;

      pane.add(valuesPanel, new GridBagConstraints(0, r, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      r++;

      pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, r, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
	  GridBagConstraints.NONE, insets, 0, 0));

      r++;

      pane.add(poznamkaField, new GridBagConstraints(0, r, 3, 1, 0.0, 0.1, GridBagConstraints.WEST,
	  GridBagConstraints.BOTH, insets, 0, 0));

      // OK runs store, which closes the dialog only after a successful write.
      okButton.addActionListener(new java.awt.event.ActionListener() {

	public void actionPerformed(java.awt.event.ActionEvent e) {

	  store();

	}
      });

      poznamkaField.setColumns(1000);
    }

    /**
     * Reuses the instance and lets the row choose the mode and fix the isin.
     */
    public static void showDialog(AuctionManageFrame parent, ReadWriteRow data) {

      if (inst == null)
	inst = new AuctionChangeDialog(parent);

      inst.setData(data);

      AronFrame.addFrame(inst);
    }

    /**
     * For use without a row. The mode is given directly, and the finder stays enabled so the user
     * can pick the issue.
     */
    public static void showDialog(boolean start) {

      if (inst == null)
	inst = new AuctionChangeDialog(null);

      inst.setData(start);

      AronFrame.addFrame(inst);
    }

    /**
     * setAllToNull first clears values left from an earlier use. For example, PEN_trh_stav 190004
     * gives start true and restart mode, while 190002 gives stop mode.
     */
    private void setData(ReadWriteRow data) {

      params.setAllToNull();

      // pro stav uzavreno i otevreno se obchodovani obnovuje

      boolean start = data.getInt("PEN_trh_stav") == AuctionManageFrame.PAS_ZAVRENO
	  || data.getInt("PEN_trh_stav") == AuctionManageFrame.PAS_OTEVRENO;

      setData(start);

      // setData(start) enables the finder, so it must be disabled after that call. With the order
      // swapped, the isin could still be edited.
      isinFinder.setEnabled(false);

      isinFinder.setIsin(data.getString("isin"));

      params.setString("isin", data.getString("isin"));
    }

    /**
     * The mode sets the title and the bound procedure. The reason combo, its label and the stop
     * panel are visible only in stop mode; the values panel is visible only in restart mode. Both
     * date fields are cleared each time.
     */
    private void setData(boolean start) {

      if (start) {

	this.setTitle(res.getString("s8122"));

	storeProcedure.setProcedure(PROC_NEW, params);

      } else {

	this.setTitle(res.getString("s8120"));

	storeProcedure.setProcedure(PROC_EDITACE, params);
      }

      reasonCombo.setVisible(!start);

      reasonLabel.setVisible(!start);

      stopPanel.setVisible(!start);

      valuesPanel.setVisible(start);

      startDateField.setDate(null);

      stopDateField.setDate(null);

      isinFinder.setEnabled(true);
    }

    /**
     * Returns without storing when no bond is chosen. Otherwise copies every widget into params
     * whatever the mode, and the bound procedure uses only the parameters it names.
     */
    private void store() {

      try {

	if (isinFinder.getId() < 1)
	  return;

	startDateField.setParam(params, "DAT_obnoveno");

	stopDateField.setParam(params, "DAT_zastaveno");

	params.setInt("PEN_stop_duvod", reasonCombo.getSelectedPen());

	params.setInt("PEN_zas_termin_upresneni", specificationStopCombo.getSelectedPen());

	params.setInt("PEN_obn_termin_upresneni", specificationStartCombo.getSelectedPen());

	isinFinder.setParam(params, "isin");

	poznamkaField.setParam(params, "poznamka");

	// Each number is written only when its field is not empty. Otherwise params keeps its previous
	// value, which setData(ReadWriteRow) clears to null.
	if (!downField.isEmpty())
	  params.setDouble("dpcp", downField.getNumber());

	if (!upField.isEmpty())
	  params.setDouble("hpcp", upField.getNumber());

	if (!kurzField.isEmpty())
	  params.setDouble("aktualni_kurz", kurzField.getNumber());

	// On success the parent frame reloads and the dialog closes. A FormatException skips both
	// steps, so the dialog stays open.
	storeProcedure.execute(true);

	if (parent != null)
	  parent.refresh();

	this.close();

      } catch (FormatException e) {

	err.message(ErrHandler.MES_BAD_PARAM, e);
      }
    }
  }

  public static class MarketDialog extends EasySDialogFrame {

    /**
     * Shared instance. As in AuctionChangeDialog, the parent is fixed when the instance is first
     * created.
     */
    private static MarketDialog inst = null;

    private AuctionManageFrame parent;

    private EasysysBondFinder2 isinFinder = new EasysysBondFinder2(0);

    private EasysysComboBox marketCombo = new EasysysComboBox("TRH");

    private FdbDateField stopField = new FdbDateField(true);

    private FdbDateField loadField = new FdbDateField(true);

    private MarketDialog(AuctionManageFrame parent) {

      super(res.getString("s8125"), 300, 300, true);

      this.parent = parent;

      // All four parameters go to em_emise_zmen_trh.
      params.setColumns(new Column[] { new FioColumn("isin"), new FioColumn("PEN_new_trh"),
	  new FioColumn("DAT_zr"), new FioColumn("DAT_start") });

      storeProcedure
	  .setProcedure(
	      "dbo.em_emise_zmen_trh @isin=:isin,@PEN_new_trh=:PEN_new_trh,@DAT_zr=:DAT_zr,@DAT_start=:DAT_start",
	      params);

      pane.add(isinFinder, new GridBagConstraints(0, r, 3, 1, 0.1, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      r++;

      pane.add(new FdbLabel(res.getString("s225")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
	  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

      pane.add(marketCombo, new GridBagConstraints(1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 50, 0));

      r++;

      pane.add(new FdbLabel(res.getString("s8123")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
	  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

      pane.add(stopField, new GridBagConstraints(1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 50, 0));

      r++;

      pane.add(new FdbLabel(res.getString("s8124")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
	  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

      pane.add(loadField, new GridBagConstraints(1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
	  GridBagConstraints.HORIZONTAL, insets, 50, 0));

      okButton.addActionListener(new java.awt.event.ActionListener() {

	public void actionPerformed(java.awt.event.ActionEvent e) {

	  store();

	}
      });
    }

    public static void showDialog(AuctionManageFrame parent, ReadWriteRow data) {

      if (inst == null)
	inst = new MarketDialog(parent);

      inst.setData(data);

      AronFrame.addFrame(inst);
    }

    /**
     * Passes a null parent and a null row. If this call creates the instance, store never
     * refreshes a frame.
     */
    public static void showDialog() {

      showDialog(null, null);
    }

    /**
     * A null row leaves the finder showing its previous issue.
     */
    private void setData(ReadWriteRow data) {

      if (data == null)
	return;

      isinFinder.setIsin(data.getString("isin"));
    }

    /**
     * Copies both dates, the selected market code and the finder's isin into params, then runs the
     * procedure. Bad date input is reported and the dialog stays open.
     */
    private void store() {

      try {

	stopField.setParam(params, "DAT_zr");

	loadField.setParam(params, "DAT_start");

	params.setInt("PEN_new_trh", marketCombo.getSelectedPen());

	params.setString("isin", isinFinder.getIsin());

	storeProcedure.execute();

	if (parent != null)
	  parent.refresh();

	this.close();

      } catch (FormatException e) {

	err.message(ErrHandler.MES_BAD_DATE, e);
      }
    }
  }
}
