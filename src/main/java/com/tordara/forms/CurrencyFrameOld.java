/*
 * Builds and drives a singleton internal frame that shows live quotes for one instrument chosen in
 * a BondFinder. Selecting an instrument runs topProcedure. When it has loaded, refresh clones its
 * rows into middleProcedure and bottomProcedure, removes some market rows from each table and
 * splits the columns between the three tables. Clicking a market cell writes that market into the
 * shared params and calls refreshOther, which reloads the graph, the depth table and the trades
 * table. All procedures bind their arguments from the one shared FioParams, so its ID_cenina, trh,
 * dnu_zpet and dnu_celkem must be set before the dependent tables are filled. It also takes part
 * in login handling and in the navigation history.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPercentFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.bond.BondInfoDialog;
import com.tordara.forms.instruction.InstructionBcppAos;
import com.tordara.forms.instruction.InstructionEspad;
import com.tordara.forms.instruction.InstructionRmsAos;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.GraphForm;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FRunnable;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.LoginListener;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Registers itself as a login listener in the constructor, so a new login can drop the singleton.
 * As a HistoryFace it lets the history window step between instrument ids of TYPE_CURRENCY.
 */
public class CurrencyFrameOld extends FioInternalFrame implements LoginListener,HistoryFace {

  /**
   * The single frame returned by both getInstance methods; newLogin sets it back to null so the
   * next call builds a new frame.
   */
  private static CurrencyFrameOld instance = null;

  /**
   * Set on the first removeColumns call so the column split between the three tables is done only
   * once per frame.
   */
  boolean columnsRemoved = false;

  /**
   * Market codes compared with the PEN_typ_kurzu column, both when removing rows and when choosing
   * the instruction type in makeInstruction.
   */
  private static final int TRH_BCPP = 1,
                           TRH_SPAD = 13,
                           TRH_RMS = 2,
                           TRH_AOS = 10;

  /**
   * topProcedure is the only one that is executed directly. middleProcedure and bottomProcedure
   * are overwritten by clones of it in refresh, and addToStreamProcedure runs on a button click
   * with the current ID_cenina.
   */
  private FioProcedure topProcedure= FioProcedureManager.get().newFioProcedure(),
                       middleProcedure= FioProcedureManager.get().newFioProcedure(),
                       bottomProcedure= FioProcedureManager.get().newFioProcedure(),
                       addToStreamProcedure= FioProcedureManager.get().newFioProcedure();
  /**
   * Shared argument set for every procedure and for the market-click handler. ID_cenina comes from
   * the finder, trh from the selected market row, and dnu_celkem and dnu_zpet from the graph.
   */
  private FioParams params= new FioParams();

  FdbTable topTable= new FdbTable("actualCurrencyTop CurrencyFrameOld",res.getString("s1843")),
           middleTable= new FdbTable("actualCurrencyMiddle CurrencyFrameOld",res.getString("s1843")),
           bottomTable= new FdbTable("actualCurrencyBottom CurrencyFrameOld",res.getString("s1843")),
           depthTable= new FdbTable("depthTable CurrencyFrameOld",res.getString("s1270")),
           tradesTable= new FdbTable("tradesTable CurrencyFrameOld",res.getString("s2990"));

  GraphForm graphPanel= new GraphForm("fioowner.aron_cen_krz_graf @seskey=:seskey, @ID_cenina=:ID_cenina"
      +", @PEN_trh=:INT_param,@INT_dnu_zpet=:dni_zpet, @INT_pocet_dnu=:dni_celkem");

  FioForm tablesPanel= new FioForm();

  /**
   * Text shown in the window title by refreshOther. trh is set from the selected market row and
   * cenina from the finder's ticker.
   */
  String cenina= "",
         trh= "";

  /**
   * Re-entrancy guard for refresh. It stays true from the start of a refresh until the deferred
   * after-load code finishes, so calls made while loading are dropped.
   */
  private boolean counting = false;

  /** panel with pieces of information about bond */
  BondFinder bondFinder;

  /**
   * The first two buttons pass the finder's data set to a target frame through setToFrame, which
   * does nothing while no instrument is selected.
   */
  private SmallIconButton newInstrButton= new SmallIconButton("com/tordara/pictures/instruction.png",res.getString("s2132")) {
    public void click(ActionEvent e) {
      setToFrame(InstructionFrame.getInstance());
    }
  },
  instructionsButton= new SmallIconButton("com/tordara/pictures/next.png",res.getString("s2301")) {
    public void click(ActionEvent e) {
      setToFrame(BondInstructionFrame.getInstance());
    }
  },
  infoButton= new SmallIconButton("com/tordara/pictures/info.png",res.getString("s3258")) {
    public void click(ActionEvent e) {
      BondInfoDialog.showDialog(CurrencyFrameOld.this.getFioDataSet());
    }
  },
  browserButton= new SmallIconButton("com/tordara/pictures/browser.png",res.getString("s1314")) {
    public void click(ActionEvent e) {
      Utils.openBrowser(AronProperty.URL_CENINA, bondFinder.getId());
    }
  },
  addToStreamButton= new SmallIconButton("com/tordara/pictures/stream.png",res.getString("s2255")) {
    public void click(ActionEvent e) {
      addToStreamProcedure.execute();
    }
  },
  faveButton= new SmallIconButton("com/tordara/pictures/fave.png",res.getString("s4011")) {
    public void click(ActionEvent e) {
      FavouriteFrame.addFavourite(2, bondFinder.getId());
    }
  };


  /**
   * Private because the frame is reached only through getInstance.
   */
  private CurrencyFrameOld() {
    super(res.getString("s9447"),null);
    isToolbarFrame= true;
    AronFrame.getInstance().addLoginListener(this);
    this.menuForm= 104;
    this.setIcon("com/tordara/pictures/currency.png");
    // A failing jbInit is reported through err.message rather than thrown, so the instance is
    // still created, possibly with a partial layout.
    try {
      jbInit();
    } catch(Exception e) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci",e);
    }
  }

  public static CurrencyFrameOld getInstance() {
    if(instance==null) instance= new CurrencyFrameOld();
    return instance;
  }

  /**
   * Creates the frame if needed and then selects the instrument through the finder, so the same
   * frame is reused for every id.
   */
  public static CurrencyFrameOld getInstance(long id) {
    if(instance==null) instance= new CurrencyFrameOld();
    instance.setId(id);
    return instance;
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(new GridBagLayout());
    // Declares the parameter columns that the procedure argument strings below refer to as
    // :ID_cenina, :trh, :dnu_celkem and :dnu_zpet.
    params.setColumns(new Column[] {
      new FioColumn("ID_cenina",5),
      new FioColumn("trh",4),
      new FioColumn("dnu_celkem",4),
      new FioColumn("dnu_zpet",4)
    });
    addToStreamProcedure.setProcedure("fioowner.aron_streamer_ticker_add @ID_cenina=:ID_cenina",params);
    FioPercentFormatter fpf= new FioPercentFormatter(2);
    FioDateFormatter fPlatTime= new FioDateFormatter(false,6,4);
    Column trhColumn= new FioColumn("trh",16,res.getString("s192")),
           platnostColumn= new FioColumn("DAT_platnost",13,fPlatTime,res.getString("s1290")),
           zmenaColumn= new FioColumn("AMO_change",7,fdf,res.getString("s1276")),
           zmenaPColumn= new FioColumn("PRO_zmena",7,fpf,res.getString("s2612")),
           col1= new FioColumn("PEN_typ_kurzu",4),
           col2= new FioColumn("PEN_cenina_trh",4),
           col3= new FioColumn("PEN_cenina_zeme",4),
           col9= new FioColumn("DAT_od",13),
           col10= new FioColumn("DAT_do",13);

    // nastaveni fbr pro tablulky s kurzem ->graf
    FioButtonRenderer trhFbr= new FioButtonRenderer(null) {
      // The clicked table's own procedure is read, so the click works on top, middle or bottom
      // alike. It takes the current row's market code into params, sets the graph's day window
      // from DAT_od and DAT_do as minutes since midnight, and reloads the dependent views.
      public void click(MouseEvent e) {
        FioProcedure fp= ((FdbTable)e.getSource()).getProcedure();
        params.setInt("trh",fp.getInt("PEN_typ_kurzu"));
        try {
          // A null DAT_od or DAT_do makes toMinutes throw; the error is reported and the rest of
          // the click still runs.
          graphPanel.setStartEndOfDay(toMinutes(fp.getDate("DAT_od")),toMinutes(fp.getDate("DAT_do")));
        } catch(NullPointerException e2) { err.message("datumy pro graf jsou null"); }
        trh= fp.getString("trh");
        refreshOther();
      }
    };
    // barvy pro zmeny i cisel
    Map changeColors= new Hashtable();
    // One key-to-color map is shared by the renderers of the absolute change and the percentage
    // change columns, which differ only in their formatter.
    changeColors.put(new Double(Double.MAX_VALUE),PaletteOptions.getColor("GREEN"));
    changeColors.put(new Double(0),PaletteOptions.getColor("RED"));
    FioColorRenderer changeFcr= new FioColorRenderer(changeColors);
    changeFcr.setFormatter(fdf);
    zmenaColumn.setItemPainter(changeFcr);
    FioColorRenderer zmenaPFcr= new FioColorRenderer(changeColors);
    zmenaPFcr.setFormatter(fpf);
    zmenaPColumn.setItemPainter(zmenaPFcr);
    // datumy a cas
    Calendar cal= Calendar.getInstance();
    // Moves the calendar to the last millisecond of yesterday, 23:59:59.999, which is used as a
    // color key and as the formatter's change point.
    cal.setTime(FDate.addDays(cal.getTime(),-1));
    cal.set(Calendar.HOUR_OF_DAY,23);
    cal.set(Calendar.MINUTE,59);
    cal.set(Calendar.SECOND,59);
    cal.set(Calendar.MILLISECOND,999);
    Map dateColors= new Hashtable();
    // 30*1000*10 = 300,000 ms, which is five minutes before the moment this line runs. The value
    // is computed once, when the frame is built.
    dateColors.put(new Date(System.currentTimeMillis()-30*1000*10), // zelene jsou poslednich 5 minut
      PaletteOptions.getColor("GREEN"));
    dateColors.put(cal.getTime(),Color.white);
    dateColors.put(new Date(0),PaletteOptions.getColor("RED"));

    FioColorRenderer dateFcr= new FioColorRenderer(dateColors,false);
    fPlatTime.setChangeOn(cal.getTime(), true, 3, 1);
    dateFcr.setFormatter(fPlatTime);
    platnostColumn.setItemPainter(dateFcr);

    // Market cells are painted as buttons, and the same renderer is added as a mouse listener on
    // all three quote tables so its click handler fires for each of them.
    trhColumn.setItemPainter(trhFbr);

    topTable.addMouseListener(trhFbr);
    middleTable.addMouseListener(trhFbr);
    bottomTable.addMouseListener(trhFbr);

    // The top procedure is bound only to ID_cenina; it returns one row per market, and the market
    // code in PEN_typ_kurzu drives row selection and removal.
    topProcedure.setProcedure("fioowner.aron_cen_krz_akt @seskey=:seskey, @ID_cenina=:ID_cenina",params);
    topProcedure.setColumns(new Column[] {
      trhColumn,
      zmenaColumn,
      zmenaPColumn,
      col1, col2, col3, col9, col10,
      new FioColumn("AMO_kurz",7,fdf,res.getString("s1275")),
      new FioColumn("AMO_volume",7,fdf0,res.getString("s1277")),
      new FioColumn("AMO_bid",7,fdf,res.getString("s1279")),
      new FioColumn("AMO_ask",7,fdf,res.getString("s1280")),
      new FioColumn("AMO_objem_avg",7,fdf,res.getString("s1281")),
      new FioColumn("AMO_rok_min",7,fdf,res.getString("s1282")),
      new FioColumn("AMO_rok_max",7,fdf,res.getString("s1287")),
      new FioColumn("AMO_dividenda",7,fdf,res.getString("s1283")),
      new FioColumn("AMO_pe",7,fdf,res.getString("s1284")),
      new FioColumn("AMO_kapitalizace",7,fdf,res.getString("s1285")),
      new FioColumn("AMO_ask_size",7,fdf0,res.getString("s1289")),
      new FioColumn("AMO_bid_size",7,fdf0,res.getString("s1288")),
      new FioColumn("AMO_low",7,fdf,res.getString("s1278")),
      new FioColumn("AMO_high",7,fdf,res.getString("s1286")),
      new FioColumn("AMO_pasmo_min",7,fdf,res.getString("s3217")),
      new FioColumn("AMO_pasmo_max",7,fdf,res.getString("s3218")),
      new FioColumn("AMO_open",7,fdf,res.getString("s3216")),
      platnostColumn
    });

    // Sorting is turned off for the depth table, so rows stay in the order the procedure returns
    // them.
    depthTable.setColumnSortEnabled(false);
    // podbarveni podle smeru
    Map color= new Hashtable();
    // Row colors are keyed by the string form of INT_smer: 1, 0 and -1 each get their own color.
    color.put("1", PaletteOptions.getColor("GREEN"));
    color.put("0",PaletteOptions.getColor("BLUE"));
    color.put("-1", PaletteOptions.getColor("RED"));
    FioColorRenderer fcrs= new FioColorRenderer("INT_smer",color);
    FioColorRenderer fcr= new FioColorRenderer("INT_smer",color),
                     fcr0= new FioColorRenderer("INT_smer",color);
    fcr.setFormatter(fdf);
    fcr0.setFormatter(fdf0);
    // A click on a direction cell opens a pre-filled instruction built from the depth table's
    // current row.
    FioButtonRenderer smerFbr= new FioButtonRenderer(depthTable,(FioImageRenderer)FioRenderer.get("SMER")) {
      public void click(MouseEvent me) {
        makeInstruction();
      }
    };

    Column kurzDColumn= new FioColumn("AMO_kurz",7,fdf,res.getString("s1275")),
           ksDColumn= new FioColumn("AMO_objem",7,fdf,res.getString("s1274").replace('\\','\n')),
           smerDColumn= new FioColumn("INT_smer",4,res.getString("s1085")),
           tvurceDColumn= new FioColumn("S255_tvurce",16,res.getString("s1840").replace('\\','\n')),
           col4= new FioColumn("AMO_min_pasmo",7),
           col5= new FioColumn("AMO_max_pasmo",7),
           col6= new FioColumn("PCS_lot_spad",16);

    // The quantity renderer maps the value "0" to an empty string.
    Map zeroMap= new Hashtable();
    zeroMap.put("0","");
    fcr0.setNewValues(zeroMap);

    ksDColumn.setItemPainter(fcr0);
    kurzDColumn.setItemPainter(fcr);
    tvurceDColumn.setItemPainter(fcrs);
    smerDColumn.setItemPainter(smerFbr);

    FioProcedure depthProcedure= FioProcedureManager.get().newFioProcedure();
    // The depth query binds :trh, so it follows the market last written into params by a click or
    // by refresh.
    depthProcedure.setProcedure("fioowner.aron_cen_krz_akt_hl @seskey=:seskey"
    +",@ID_cenina=:ID_cenina"
    +",@PEN_trh=:trh",params);
    depthProcedure.setColumns(new Column[] {
      kurzDColumn,
      ksDColumn,
      smerDColumn,
      tvurceDColumn,
      col4, col5, col6
    });
    depthTable.setProcedure(depthProcedure);

    Column col7= new FioColumn("ID_cenina",5),
           col8= new FioColumn("PEN_trh",4);

    FioProcedure tradesProcedure= FioProcedureManager.get().newFioProcedure();
    // The trades query also binds the day range that refreshOther copies from the graph before
    // filling this table.
    tradesProcedure.setProcedure("fioowner.aron_cen_krz_obchody @seskey=:seskey,"
    +"@ID_cenina=:ID_cenina, @PEN_trh=:trh, @INT_dnu_zpet=:dnu_zpet"
    +", @INT_pocet_dnu=:dnu_celkem",params);
    FioDateFormatter fTime= new FioDateFormatter(false,6,2);
    tradesProcedure.setColumns(new Column[] {
      col7,
      col8,
      new FioColumn("DAT_kdy",13,fTime,res.getString("s1838")),
      new FioColumn("PCS_mnozstvi",4,res.getString("s198")),
      new FioColumn("AMO_cena",7,fdf4,res.getString("s202")),
      new FioColumn("AMO_objem",7,fdf,res.getString("s526"))
    });

    tradesTable.setProcedure(tradesProcedure);

    // These columns stay in the data sets because code reads them, for example PEN_typ_kurzu for
    // row matching and DAT_od and DAT_do for the graph window, but they are not shown.
    FioColumn.hideColumns(new Column[] {
      col1, col2, col3, col4, col5, col6, col7, col8,col9,col10
    });

    topTable.setProcedure(topProcedure);
    topTable.setEditable(false);
    middleTable.setProcedure(middleProcedure);
    middleTable.setEditable(false);
    bottomTable.setProcedure(bottomProcedure);
    bottomTable.setEditable(false);

    // Graph buttons re-run refreshOther, so the graph's new day range reaches dnu_celkem and
    // dnu_zpet and the trades query.
    graphPanel.addButtonActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        refreshOther();
      }
    });



    bondFinder= new BondFinder(0,null) {

      // While true, fillWithValues is ignored. This keeps the events fired during setFioDataSet
      // from starting a second refresh.
      boolean ignoreChange= false;

      // Loads the data set, records it in history and refreshes at once. It clears ignoreChange
      // only through invokeLater, after the events already queued on the Swing thread have been
      // handled.
      public void setFioDataSet(FioDataSet data) {
        ignoreChange= true;
        super.setFioDataSet(data);
        cenina= super.getTicker();
        History.add(TYPE_CURRENCY,getId(),data.get("CENINA_NAME")+" - "+data.get("TICKER"));
        CurrencyFrameOld.this.refresh();
        // az dobehnou eventy, vrati se ignoreChange na false
        SwingUtilities.invokeLater(new FRunnable(CurrencyFrameOld.class,"Cekani na doplynuti eventu") {
          public void run() {
            ignoreChange= false;
          }
        });
      }

      // Delegates, then defers the refresh to the Swing thread. The check is repeated inside run,
      // so a setFioDataSet that starts in between takes precedence. Inside run, cenina is the
      // parameter, not the frame's field.
      public void fillWithValues(long id, String cenina, String ticker, String isin) {
        if(ignoreChange) return;
        super.fillWithValues(id,cenina,ticker,isin);
        SwingUtilities.invokeLater(new FRunnable(CurrencyFrameOld.class,"Cekani na doplynuti eventu") {
          public void run() {
            if(ignoreChange) return;
            CurrencyFrameOld.this.cenina= ticker;
            History.add(TYPE_CURRENCY,getId(),cenina+" - "+ticker);
            CurrencyFrameOld.this.refresh();
          }
        });
      }
    };

    FioForm leftForm= new FioForm();
    leftForm.setLayout(new GridBagLayout());
    FioForm rightForm= new FioForm();
    rightForm.setLayout(new GridBagLayout());
    FioForm topForm= new FioForm();
    topForm.setLayout(new GridBagLayout());

    tablesPanel.setLayout(new GridBagLayout());

    // The three quote tables are stacked in rows 0 to 2, with vertical weights 0.1, 0.14 and 0.1.
    tablesPanel.add(new FdbScrollPane(topTable),new GridBagConstraints(0,0,1,1,0.1,0.1
    ,GridBagConstraints.NORTH,GridBagConstraints.BOTH,new Insets(2,2,2,2),0,0));
    tablesPanel.add(new FdbScrollPane(middleTable),new GridBagConstraints(0,1,1,1,0,0.14
    ,GridBagConstraints.NORTH,GridBagConstraints.BOTH,new Insets(2,2,2,2),0,0));
    tablesPanel.add(new FdbScrollPane(bottomTable),new GridBagConstraints(0,2,1,1,0,0.1
    ,GridBagConstraints.NORTH,GridBagConstraints.BOTH,new Insets(2,2,2,2),0,0));

    // The finder spans three rows in column 0, and the six buttons form a three-row, two-column
    // grid beside it.
    topForm.add(bondFinder,new GridBagConstraints(0,0,1,3,0.1,0,GridBagConstraints.WEST
    ,GridBagConstraints.HORIZONTAL,insets,0,0));
    topForm.add(newInstrButton,new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.WEST
    ,GridBagConstraints.NONE,insets,0,0));
    topForm.add(instructionsButton,new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST
    ,GridBagConstraints.NONE,insets,0,0));
    topForm.add(infoButton,new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST
    ,GridBagConstraints.NONE,insets,0,0));
    topForm.add(browserButton,new GridBagConstraints(2,1,1,1,0,0,GridBagConstraints.WEST
    ,GridBagConstraints.NONE,insets,0,0));
    topForm.add(addToStreamButton,new GridBagConstraints(1,2,1,1,0,0,GridBagConstraints.WEST
    ,GridBagConstraints.NONE,insets,0,0));
    topForm.add(faveButton,new GridBagConstraints(2,2,1,1,0,0,GridBagConstraints.WEST
    ,GridBagConstraints.NONE,insets,0,0));
    // The quote tables sit below the finder and the buttons, spanning all columns.
    topForm.add(tablesPanel,new GridBagConstraints(0,4,6,1,0,0.5
    ,GridBagConstraints.CENTER,GridBagConstraints.BOTH,insets,0,0));

    leftForm.add(new TwoPanels(0,500,topForm,graphPanel,5010),
    new GridBagConstraints(0,2,6,1,0.1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,insets,0,0));

    rightForm.add(new TwoPanels(0,300,new FdbScrollPane(depthTable),new FdbScrollPane(tradesTable)
    ,5008),new GridBagConstraints(6,0,1,2,5,1,GridBagConstraints.CENTER
    ,GridBagConstraints.BOTH,insets,0,0));

    // The left side (finder, tables and graph) and the right side (depth and trades) go into one
    // split container added to pane.
    pane.add(new TwoPanels(1,800,leftForm,rightForm,5006)
    ,new GridBagConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.WEST
    ,GridBagConstraints.BOTH,insets,0,0));

    // tlacitka podle prav uzivatele
    infoButton.setVisible(User.isFlgFio());
    browserButton.setVisible(User.isFlgFio());
  }

  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if(visible)
      bondFinder.requestFocus();
  }

  public void setId(long id) {
    bondFinder.setId(id);
  }

  /**
   * Requires the finder to hold the instrument id. The rest of the work runs in the
   * invokeAfterLoaded callback, and counting is cleared only at its end.
   */
  public void refresh() {
    if(counting) return; // uz se nacita, na konci se counting vrati na false
    counting = true;
    params.setLong("ID_cenina",bondFinder.getId());
    topProcedure.execute();
    topProcedure.invokeAfterLoaded(new FRunnable(CurrencyFrameOld.class,"Cekani na proceduru"+topProcedure.query()) {
      public void run() {
        try {
          // Both lower tables get copies of the top result, so all three start from the same
          // market rows before removeRows trims them.
          middleProcedure= topProcedure.clone(middleProcedure,false);
          bottomProcedure= topProcedure.clone(bottomProcedure,false);
          removeRows();
          // vrati se na drive vybrany trh
          if(!params.isNull("trh"))
            topProcedure.goToRow("PEN_typ_kurzu",params.getInt("trh"),true);
          params.setInt("trh",topProcedure.getInt("PEN_typ_kurzu"));
          trh= topProcedure.getString("trh");
          // As in the click handler, a null date only skips the graph window update.
          try {
            graphPanel.setStartEndOfDay(toMinutes(topProcedure.getDate("DAT_od"))
            ,toMinutes(topProcedure.getDate("DAT_do")));
          } catch(NullPointerException e) { err.message("datumy pro graf jsou null"); }
          refreshOther();
        } catch(Exception e) {
          err.message("nepovedlo se usporadat nactena data",e);  
        }
        removeColumns();
        topTable.preset();
        middleTable.preset();
        bottomTable.preset();

        // The tree lock is held while the layout is revalidated after columns and rows changed.
        synchronized(getTreeLock()) {
          validateTree();
          topTable.validate();
          topTable.repaint();
          validate();
          repaint();
        }
        counting = false;
      }
    },false);
  }

  /** aktualizuje tabluky s grafem, kurzem,.. kromě top procedury **/
  private void refreshOther() {
    // Everything here depends on params trh and ID_cenina already being set by refresh or by a
    // market click.
    setTitle(res.getString("s1268")+" : "+trh+" - "+cenina);
    graphPanel.setIntParam(params.getInt("trh"));
    graphPanel.setCenina(params.getLong("ID_cenina"));
    graphPanel.refresh();
    // The graph's day settings are copied into params before the trades table is filled, because
    // the trades query binds them.
    params.setInt("dnu_celkem",graphPanel.getDays());
    params.setInt("dnu_zpet",graphPanel.getDaysBefore());
    tradesTable.fillFromDb();
    depthTable.fillFromDb();
  }

  /**
   * Returns the minutes since midnight for a date; for example 09:30 gives 9*60+30 = 570. A null
   * date throws NullPointerException, which both callers catch.
   */
  private int toMinutes(Date date) throws NullPointerException {
    Calendar cal= Calendar.getInstance();
    cal.setTime(date);
    return cal.get(Calendar.HOUR_OF_DAY)*60+cal.get(Calendar.MINUTE);
  }

  /**
  *   Jednou rozdeli sloupce mezi horni, prostredni a spodni tabulku,
  *   v kazde zobrazi jen jeji sloupce.
  */
  private synchronized void removeColumns() {
    if(columnsRemoved) return;
    columnsRemoved = true;
    // Shows each table's own columns. The procedures are then closed before hideColumns hides the
    // other tables' copies of those columns.
    topTable.getProcedure().getColumn("DAT_platnost").setHidden(false);
    topTable.getProcedure().getColumn("AMO_kurz").setHidden(false);
    topTable.getProcedure().getColumn("AMO_change").setHidden(false);
    topTable.getProcedure().getColumn("AMO_volume").setHidden(false);
    topTable.getProcedure().getColumn("PRO_zmena").setHidden(false);
    middleTable.getProcedure().getColumn("AMO_low").setHidden(false);
    middleTable.getProcedure().getColumn("AMO_high").setHidden(false);
    middleTable.getProcedure().getColumn("AMO_bid_size").setHidden(false);
    middleTable.getProcedure().getColumn("AMO_bid").setHidden(false);
    middleTable.getProcedure().getColumn("AMO_ask").setHidden(false);
    middleTable.getProcedure().getColumn("AMO_ask_size").setHidden(false);
    bottomTable.getProcedure().getColumn("AMO_rok_min").setHidden(false);
    bottomTable.getProcedure().getColumn("AMO_rok_max").setHidden(false);
    bottomTable.getProcedure().getColumn("AMO_dividenda").setHidden(false);
    bottomTable.getProcedure().getColumn("AMO_pe").setHidden(false);
    bottomTable.getProcedure().getColumn("AMO_kapitalizace").setHidden(false);
    bottomTable.getProcedure().getColumn("AMO_objem_avg").setHidden(false);

    topTable.getProcedure().close();
    middleTable.getProcedure().close();
    bottomTable.getProcedure().close();
    FioColumn.hideColumns(new Column[] {
      middleTable.getProcedure().getColumn("DAT_platnost"),
      bottomTable.getProcedure().getColumn("DAT_platnost"),
      middleTable.getProcedure().getColumn("AMO_kurz"),
      bottomTable.getProcedure().getColumn("AMO_kurz"),
      middleTable.getProcedure().getColumn("AMO_change"),
      bottomTable.getProcedure().getColumn("AMO_change"),
      middleTable.getProcedure().getColumn("AMO_volume"),
      bottomTable.getProcedure().getColumn("AMO_volume"),
      middleTable.getProcedure().getColumn("PRO_zmena"),
      bottomTable.getProcedure().getColumn("PRO_zmena"),
      middleTable.getProcedure().getColumn("PRO_zmena"),
      bottomTable.getProcedure().getColumn("PRO_zmena"),

      topTable.getProcedure().getColumn("AMO_low"),
      bottomTable.getProcedure().getColumn("AMO_low"),
      topTable.getProcedure().getColumn("AMO_high"),
      bottomTable.getProcedure().getColumn("AMO_high"),
      topTable.getProcedure().getColumn("AMO_bid_size"),
      bottomTable.getProcedure().getColumn("AMO_bid_size"),
      topTable.getProcedure().getColumn("AMO_bid"),
      bottomTable.getProcedure().getColumn("AMO_bid"),
      topTable.getProcedure().getColumn("AMO_ask"),
      bottomTable.getProcedure().getColumn("AMO_ask"),
      topTable.getProcedure().getColumn("AMO_ask_size"),
      bottomTable.getProcedure().getColumn("AMO_ask_size"),

      topTable.getProcedure().getColumn("AMO_pasmo_min"),
      bottomTable.getProcedure().getColumn("AMO_pasmo_min"),
      topTable.getProcedure().getColumn("AMO_pasmo_max"),
      bottomTable.getProcedure().getColumn("AMO_pasmo_max"),
      topTable.getProcedure().getColumn("AMO_open"),
      bottomTable.getProcedure().getColumn("AMO_open"),

      topTable.getProcedure().getColumn("AMO_rok_min"),
      middleTable.getProcedure().getColumn("AMO_rok_min"),
      topTable.getProcedure().getColumn("AMO_rok_max"),
      middleTable.getProcedure().getColumn("AMO_rok_max"),
      topTable.getProcedure().getColumn("AMO_dividenda"),
      middleTable.getProcedure().getColumn("AMO_dividenda"),
      topTable.getProcedure().getColumn("AMO_pe"),
      middleTable.getProcedure().getColumn("AMO_pe"),

      topTable.getProcedure().getColumn("AMO_kapitalizace"),
      middleTable.getProcedure().getColumn("AMO_kapitalizace"),
      topTable.getProcedure().getColumn("AMO_objem_avg"),
      middleTable.getProcedure().getColumn("AMO_objem_avg")
    });
  }

  /**
  * Odstrani z tabulek radky trhu, ktere se v nich nemaji zobrazovat:
  * z horni a prostredni BCPP, ze spodni AOS a SPAD.
  */
  private synchronized void removeRows() {
    // The middle and top loops stop after the first BCPP row they delete. The bottom loop keeps
    // going and deletes every AOS and SPAD row.
    FioProcedure fp= middleTable.getProcedure();
    synchronized(fp) {
      fp.first();
      int n= fp.rowCount();
      // The row count is read once, so deletions must also shrink n; otherwise goToRow would run
      // past the new end.
      for(int i=0;i<n;i++) {
        fp.goToRow(i);
        if(fp.getInt("PEN_typ_kurzu")==TRH_BCPP) {
          fp.deleteRow();
          break;
        }
      }
    }
    fp= bottomTable.getProcedure();
    synchronized(fp) {
      fp.first();
      int n= fp.rowCount();
      for(int i=0;i<n;i++) {
        fp.goToRow(i);
        if(fp.getInt("PEN_typ_kurzu")==TRH_AOS) {
          fp.deleteRow();
          // po smazani se dalsi radky posunou o jeden nahoru
          i--; n--;
        } else if(fp.getInt("PEN_typ_kurzu")==TRH_SPAD) {
          fp.deleteRow();
          i--; n--;
        }
      }
    }
    fp= topTable.getProcedure();
    synchronized(fp) {
      fp.first();
      int n= fp.rowCount();
      for(int i=0;i<n;i++) {
        fp.goToRow(i);
        if(fp.getInt("PEN_typ_kurzu")==TRH_BCPP) {
          fp.deleteRow();
          break;
        }
      }
    }
    tablesPanel.validate();
    tablesPanel.repaint();
  }

  /**
   * Only topProcedure is stopped here.
   */
  public void stopAllProcedures() {
    topProcedure.stop();
  }

  /**
   * The current instrument id is passed along, so the toolbar or favourite entry refers to the
   * instrument shown now.
   */
  protected void addToToolbar(int dest) {
    if(dest==DEST_TOOLBAR) {
      AronFrame.addFrame(AddButtonFrame.getInstance(this,bondFinder.getId()));
    } else if(dest==DEST_FAVE) {
      FastSnoopy.addButton(this,bondFinder.getId());
    }
  }

  public void formActivated() {
    // HistoryFrame se nastavi na toto okno
    HistoryFrame.getInstance(this);
  }

  /**
   * With no instrument selected (id -1) the current history entry is used instead of stepping
   * back. Only ids above zero are applied, so an empty history changes nothing.
   */
  public void prev() {
    long idNew;
    if(bondFinder.getId()==-1) idNew= History.actual(TYPE_CURRENCY);
    else idNew= History.prev(TYPE_CURRENCY);
    if(idNew>0) setId(idNew);
  }
  /**
   * Same rule as prev, stepping forward.
   */
  public void next() {
    long idNew;
    if(bondFinder.getId()==-1) idNew= History.actual(TYPE_CURRENCY);
    else idNew= History.next(TYPE_CURRENCY);
    if(idNew>0) setId(idNew);
  }
  public int getHistoryType() {
    return TYPE_CURRENCY;
  }

  public void showHistory() {
    AronFrame.addFrame(HistoryFrame.getInstance(this));
  }
  public void showFrame(long id) {
    AronFrame.addFrame(CurrencyFrameOld.getInstance(id));
  }

  /**
   * Does nothing while the finder id is negative, so target frames never get data for an
   * unselected instrument.
   */
  private void setToFrame(FioInternalFrame iFrame) {
    if(bondFinder.getId()<0) return;
    iFrame.setFioDataSet(getFioDataSet());
    AronFrame.addFrame(iFrame);
  }

  /**
   * Copies the finder's data set, then adds direction, price and quantity from the depth table's
   * current row as strings.
   */
  private void makeInstruction() {
    FioInternalFrame iFrame= InstructionFrame.getInstance();
    FioDataSet data= new FioDataSet();
    FioProcedure fp= depthTable.getProcedure();
    data.put(getFioDataSet());
    // zastupnou hodnotu ceny a mnozstvi
    data.put("smer",String.valueOf(fp.getInt("INT_smer")));
    data.put("AMO_cena",String.valueOf(fp.getDouble("AMO_kurz")));
    data.put("PCS_mnozstvi",String.valueOf(fp.getDouble("AMO_objem")));
    // typ pokynu podle trhu
    int trh= params.getInt("trh");
    if(trh==TRH_BCPP) data.put("trh",InstructionBcppAos.type);
    else if(trh==TRH_RMS) data.put("trh",InstructionRmsAos.type);
    else if(trh==TRH_SPAD) {
      data.put("trh",InstructionEspad.type);
      data.put("MARKET_TYPE","SPAD");
      data.put("typ",String.valueOf(104));
    }
    iFrame.setFioDataSet(data);
    AronFrame.addFrame(iFrame);
  }

  public FioDataSet getFioDataSet() {
    return bondFinder.getFioDataSet();
  }

  /**
   * Closes the frame if it is shown, unregisters the listener and drops the singleton, so the next
   * getInstance builds a fresh frame.
   */
  public void newLogin() {
    if(isVisible()) exit();
    AronFrame.getInstance().removeLoginListener(this);
    instance= null;
  }


}
