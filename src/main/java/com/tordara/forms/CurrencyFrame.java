/*
 * Shows, for one instrument picked in a BondFinder, its current rates, its market depth and a
 * chart, and starts new instructions from them. When an instrument is chosen, the finder's
 * overrides update the window title and History and call refresh. refresh runs the main rates
 * procedure and waits for it, stops with a warning if it returns no rows, and then refreshes the
 * secondary rates, the depth and the graph in that order. The shared params (ID_cenina, trh) feed
 * the depth procedure and the graph. trh is read from the current row of the main rates procedure,
 * so the main rates must be loaded before depth or graph are refreshed. A new login drops the
 * singleton.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.bond.BondInfoDialog;
import com.tordara.forms.dealing.PseInstructionAdapter;
import com.tordara.forms.flexInstr.FlexInstructionForm;
import com.tordara.forms.kusto.AktualniKurzyProcedure;
import com.tordara.forms.kusto.HloubkaTrhuProcedure;
import com.tordara.forms.kusto.KustoTypKurzu;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbLabel;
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
import com.tordara.util.LoggerUtils;
import com.tordara.util.LoginListener;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * A singleton internal frame. As a LoginListener it discards itself on a new login, and as a
 * HistoryFace it steps back and forth through instruments recorded in History under TYPE_CURRENCY.
 */
public class CurrencyFrame extends FioInternalFrame implements LoginListener, HistoryFace{
    private static final boolean DEBUG = false;
    /**
     * The logger comes from LoggerUtils and gets DEBUG, which is false here, so the fine and
     * warning calls below depend on that switch.
     */
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);
    
    /**
     * Created lazily by getInstance and reset to null in newLogin, so the next getInstance after a
     * login builds a fresh frame.
     */
    private static CurrencyFrame instance = null;
    
    /**
     * Formatter built with 7, used for the price columns of both rate tables and the depth table.
     */
    protected final static FioDoubleFormatter fdf7 = new FioDoubleFormatter(7);
    
    // aktualni kurzy hlavni
            // AktualniKurzyProcedure
    private AktualniKurzyProcedure aktKurzyMainProcedure = new AktualniKurzyProcedure();
            // FdbTable
    private FdbTable aktKurzyMainTable = new FdbTable("actualCurrencyTop CurrencyFrame", res.getString("s1843")); 
    
    // aktualni kurzy vedlejsi
             // AktualniKurzyProcedure
    private AktualniKurzyProcedure aktKurzySecondaryProcedure = new AktualniKurzyProcedure();
             // FdbTable
    private FdbTable aktKurzySecondaryTable = new FdbTable("actualCurrencyMiddle CurrencyFrame", res.getString("s1843")); 
    
    // parametry aktualnich kurzu
    private FioParams paramsAktKurzy = new FioParams(
            new Column[]{
                            new FioColumn("ID_cenina", 5), 
                        }
            );
    
    // hloubka
            // HloubkaTrhuProcedure  
    private HloubkaTrhuProcedure hloubkaTrhuProcedure = new HloubkaTrhuProcedure();
            // FdbTable
    private FdbTable hloubkaTrhuTable = new FdbTable("depthTable CurrencyFrame", res.getString("s1270")); 
    
    // containers
    private FioForm paramsPanel = new FioForm(new GridBagLayout());
    private FioForm buttonsPanel = new FioForm(new GridBagLayout());
    private FioForm aktKurzyTablesPanel = new FioForm(new GridBagLayout());
    private FioForm hloubkaTrhuPanel = new FioForm(new GridBagLayout());
    /**
     * Receives trh and ID_cenina from refreshGraphPanel and is hidden by clearTablesAndGraph.
     */
    private CurrencyKustoGraphForm graphPanel = new CurrencyKustoGraphForm();
    
    // title
    private String titlePartCenina = "";
    /**
     * Both title parts start empty, so setTitle shows only the base title until a ticker or market
     * is known.
     */
    private String titlePartTrh = "";
    /**
     * Made visible only by refresh, when the main rates procedure fails or returns no rows, and
     * hidden again on any other refresh or clear.
     */
    private FdbLabel notInKustoWarnLabel = new FdbLabel(res.getString("s10548"));
    
    // components
    BondFinder bondFinder;
    
    // tlacitka
    private SmallIconButton 
    newInstrButton = new SmallIconButton("com/tordara/pictures/flek.png", res.getString("s2132")){
        // novy pokyn
        public void click(ActionEvent e) {
            // openFlexInstruction does nothing while no instrument with a positive id is selected.
            openFlexInstruction();
        }
    },
    newBondInstrButton = new SmallIconButton("com/tordara/pictures/next.png", res.getString("s2301")){
        // na zadost o novy dluhopis
        public void click(ActionEvent e) {
            // setToFrame hands the finder's current dataset to the bond instruction frame before
            // adding it.
            setToFrame(BondInstructionFrame.getInstance());
        }
    }
    ,bondInfoButton = new SmallIconButton("com/tordara/pictures/magnifier.png", res.getString("s3258")) {
        // info o dluhopisu
        public void click(ActionEvent e) {
            // The dialog gets the same dataset that getFioDataSet returns from the bond finder.
            BondInfoDialog.showDialog(CurrencyFrame.this.getFioDataSet());
        }
    }
    ,openInBrowserButton = new SmallIconButton("com/tordara/pictures/chrome.png", res.getString("s1314")) {
        // otevreni v prohlizeci
        public void click(ActionEvent e){
            // Passes the selected id to the browser helper together with the instrument URL
            // property.
            Utils.openBrowser(AronProperty.URL_CENINA, bondFinder.getId());
        }
    }
    ,addToFavouritesButton = new SmallIconButton("com/tordara/pictures/fave.png", res.getString("s4011")) {
        // pridat do oblibenych
        public void click(ActionEvent e) {
            // Adds the current finder id with category 2.
            FavouriteFrame.addFavourite(2, bondFinder.getId());
        }
    }
    ;
    
    // formatovac pro platny kurz
    private FioDateFormatter fTimePlatnyKurz = new FioDateFormatter(
                            false, 
                            6, 
                            4);
    // meze barev pro platny kurz
    private Map<Date,Color> platnostColors = new Hashtable<Date,Color>();

    /**
     * Private so that getInstance is the only way to build the frame.
     */
    private CurrencyFrame() {
        super(res.getString("s1268"), null);
        procedure = null; // vypinani buttonu
        isToolbarFrame=true;
        setIcon("com/tordara/pictures/currency.png");
        menuForm = 104; 
        // Registration is undone in newLogin, which also clears the singleton.
        AronFrame.getInstance().addLoginListener(this);
        // A failing jbInit is reported through err.message and does not stop construction, so the
        // frame may exist with a partial layout.
        try {
            jbInit();
        }
        catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }
    
    /** vraci singleton */
    public static CurrencyFrame getInstance() {
        
        // The first call builds the frame; later calls return the cached one until newLogin sets
        // it to null.
        if (instance == null)
            instance = new CurrencyFrame();
        
        return instance;
    }
    
    /** instance s danym ID */
    public static CurrencyFrame getInstance(long id) {
        
        // Reuses or builds the singleton and moves it to the given instrument through the bond
        // finder.
        instance = getInstance();
        instance.setId(id);
        return instance;
    }

    /** vytvoreni layoutu komponent */
    private void jbInit() throws Exception {
        
        // gridbag
        getContentPane().setLayout(new GridBagLayout());
        
        // params
        params.setColumns(new Column[]{
                new FioColumn("ID_cenina", 5), 
                new FioColumn("trh", 4),
                new FioColumn("DAT_od"),
                new FioColumn("DAT_do")
        });
        // params gets four columns (ID_cenina, trh, DAT_od, DAT_do), all null until refresh and
        // setUpTrhParams fill ID_cenina and trh. jbInit must call initBondFinder before
        // initLayout, because initLayout adds bondFinder to paramsPanel.
        params.setAllToNull();
        // These two buttons are shown only when User.isFlgFio() is true.
        bondInfoButton.setVisible(User.isFlgFio());
        openInBrowserButton.setVisible(User.isFlgFio());
        notInKustoWarnLabel.setBold(true);
        notInKustoWarnLabel.setForeground(new Color(200,0,0));
        // Starts hidden; refresh decides visibility after each load.
        notInKustoWarnLabel.setVisible(false);
        
        // inicializace columnu a procedur
        initHiddenColumns();
        
        // akt kurzy main table
        initAktKurzyMainTable();
        
        // akt kurzy secondary table
        initAktKurzySecondaryProcedure();
        
        // hloubka
        initHloubkaTrhuTable();
        
        // bond finder
        initBondFinder();
        
        // nastaveni layoutu tabulek
        initLayout();
    }
    
    /** sestaveni layoutu */
    private void initLayout() {

        // paramsPanel
        paramsPanel.add(bondFinder, new GridBagConstraints(0, 0, 9, 3, 1.0D, 0.0D
                 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        
        // buttons panel a tlacitka
        buttonsPanel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
        // The buttons share row 4 at columns 4 to 9, with column 8 empty. Only bondInfoButton has
        // weightx 1.0, so it takes all spare width and the cells to its right stay packed at the
        // east edge.
        buttonsPanel.add(bondInfoButton, new GridBagConstraints(4, 4, 1, 1, 1.0D, 0.0D
                 ,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        buttonsPanel.add(openInBrowserButton, new GridBagConstraints(5, 4, 1, 1, 0.0D, 0.0D
                 ,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        buttonsPanel.add(newInstrButton, new GridBagConstraints(6, 4, 1, 1, 0.0D, 0.0D
             ,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        buttonsPanel.add(newBondInstrButton, new GridBagConstraints(7, 4, 1, 1, 0.0D, 0.0D
                 ,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        buttonsPanel.add(addToFavouritesButton, new GridBagConstraints(9, 4, 1, 1, 0.0D, 0.0D
                 ,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        // buttonsPanel sits at column 10, right of the bond finder, which spans columns 0 to 8 and
        // takes the spare width.
        paramsPanel.add(buttonsPanel, new GridBagConstraints(10, 0, 1, 1, 0.0D, 0.0D
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        
        // warn label
        paramsPanel.add(notInKustoWarnLabel, new GridBagConstraints(0, 4, 11, 1, 1.0D, 0.0D
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
        
        // aktKurzyTablesPanel - akt kurzy tabulky
        aktKurzyTablesPanel.add(new FdbScrollPane(aktKurzyMainTable), new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D
                 ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2,2,2,2), 0, 0));
        // Spare height is split by weighty between the main table (0.1) and the secondary table
        // (0.14). For example, 48 spare pixels go about 20 to the main table and 28 to the
        // secondary one.
        aktKurzyTablesPanel.add(new FdbScrollPane(aktKurzySecondaryTable), new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.14D
                 ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2,2,2,2), 0, 0));
        
        // hloubkaTrhuPanel
        hloubkaTrhuPanel.add(new FdbScrollPane(hloubkaTrhuTable), new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D
                 ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2,2,2,2), 0, 0));
        
        // pridani panelu do panes
        pane.add(paramsPanel, new GridBagConstraints(0, 0, 10, 1, 1.0D, 0.0D
                 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        
        // The rate tables and the depth panel share one split pane, and that pane is split again
        // against the graph in mainTp.
        TwoPanels kurzySepHloubkaTp = new TwoPanels(1, 300, aktKurzyTablesPanel, hloubkaTrhuPanel ,5510);
        TwoPanels mainTp = new TwoPanels(0, 300,kurzySepHloubkaTp, graphPanel ,5508);
        
        // mainTp fills the rest of the frame below the params panel with weight 1.0 in both
        // directions.
        pane.add(mainTp, new GridBagConstraints(0, 1, 10, 10, 1.0D, 1.0D
                 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

    }
    
    /**
     * The finder subclass connects instrument selection to the frame: title, History, refresh and
     * clearing all start here.
     */
    private void initBondFinder(){
        bondFinder = new BondFinder(1,null) {
            
        	// Set while setFioDataSet runs and cleared one event-queue pass later, so a
        	// fillWithValues call in between does not refresh the frame a second time.
        	boolean ignoreChange=false;
        	
        /** zmena nad datasetem */
            public void setFioDataSet(FioDataSet data) {
                
                // Raised before super.setFioDataSet so that any fillWithValues call that reaches
                // this object during the update returns early.
                ignoreChange=true;
                super.setFioDataSet(data);
                // The title uses the finder's ticker after the new dataset has been applied.
                titlePartCenina = super.getTicker();
                CurrencyFrame.this.setTitle();
                // Records the instrument in History with a label of the form CENINA_NAME - TICKER
                // read from the new dataset.
                History.add(
                        TYPE_CURRENCY, 
                        getId(), 
                        data.get("CENINA_NAME")+" - "+data.get("TICKER")
                    );
                // Runs synchronously, so the rate, depth and graph procedures have finished before
                // the flag is queued for clearing.
                CurrencyFrame.this.refresh();
                // Clearing through invokeLater lets events that are already queued still see
                // ignoreChange as true.
                SwingUtilities.invokeLater(
    					new FRunnable(CurrencyFrame.class, "Cekani na doplynuti eventu") {
    		public void run() {
    			ignoreChange=false;
    		}
    	});
            }
            
            // Called when the finder is filled from values instead of a whole dataset; the frame
            // is updated later on the event thread.
            public void fillWithValues(long id, String cenina, String ticker, String isin) {
                
            	// Skipped completely while setFioDataSet is in progress, including the super call.
            	if (ignoreChange) return;
            	
                super.fillWithValues(id, cenina, ticker, isin);
                
                // The frame update is deferred so the finder can finish processing its own events
                // first.
                SwingUtilities.invokeLater(
                		new FRunnable(CurrencyFrame.class, "Cekani na doplynuti eventu") {
                	public void run() {
                        
                        // Checked again because setFioDataSet may have started between scheduling
                        // and running this task.
                        if (ignoreChange) return;
                		
                        // Uses the ticker parameter captured from the call, not the finder's
                        // current ticker.
                        titlePartCenina = ticker;
                		CurrencyFrame.this.setTitle();
                		// Same History label format as in setFioDataSet, but built from the passed
                		// values.
                		History.add(TYPE_CURRENCY, getId(), cenina+" - "+ticker);
                		CurrencyFrame.this.refresh();
                	}
                });
            }
            
            // The finder is cleared first, then all three tables are emptied, the graph is hidden
            // and the warning label is hidden.
            public void clear() {
            	super.clear();
            	// clearTablesAndGraph also hides the not-found warning.
            	clearTablesAndGraph();
            }
        };
    }
    
    /**
     * Builds the main rates table with renderers on the market, validity and change columns.
     */
    private void initAktKurzyMainTable() {
        
        // trh
        Column trhColumn = new FioColumn("trh", 16, res.getString("s192"));
        // Clicking a market cell refreshes depth and graph. Both take trh from PEN_typ_kurzu in
        // the main procedure's current row, so the result follows that row.
        FioButtonRenderer trhFbr = new FioButtonRenderer(aktKurzyMainTable){
            public void click(MouseEvent e) {
                refreshHloubkaTrhu();
                refreshGraphPanel();
            }
        };
        // Registered as item painter here and as mouse listener on the table further down, so it
        // both draws and receives clicks.
        trhColumn.setItemPainter(trhFbr);
                
        // platny kurz DAT_platnost           
        Column platnostColumn = new FioColumn("DAT_platnost", 13, fTimePlatnyKurz, res.getString("s1290"));
                        
        // nastavovani barev 
        setPlatnostLimits();
        // The renderer is given the platnostColors map itself, so setPlatnostLimits can replace
        // the limits on each refresh without building a new renderer.
        FioColorRenderer platnostFcr = new FioColorRenderer(platnostColors, false);
        platnostFcr.setFormatter(fTimePlatnyKurz);
        platnostColumn.setItemPainter(platnostFcr);
        
        // zmena
        Column zmenaColumn = new FioColumn("AMO_change", 10, fdf7, res.getString("s1276"));
        Map<Double,Color> amoMap = new Hashtable<Double,Color>();
        // Colours for AMO_change are keyed by two limits, Double.MAX_VALUE for GREEN and 0 for
        // RED; the renderer chooses between them by the cell value.
        amoMap.put(new Double(Double.MAX_VALUE), PaletteOptions.getColor("GREEN"));
        amoMap.put(new Double(0), PaletteOptions.getColor("RED"));
        FioColorRenderer changeFcr = new FioColorRenderer(amoMap);
        changeFcr.setFormatter(fdf7);
        zmenaColumn.setItemPainter(changeFcr);
        
        // tabulka
        aktKurzyMainTable.addMouseListener(trhFbr);
        
        // procedura
        aktKurzyMainProcedure.setColumns(new Column[]{
                    trhColumn,
                    platnostColumn,
                    zmenaColumn,
                    new FioColumn("AMO_low", 10, fdf7, res.getString("s1278")),
                    new FioColumn("AMO_high", 10, fdf7, res.getString("s1286")),
                    new FioColumn("AMO_bid", 10, fdf7, res.getString("s1279")),
                    new FioColumn("AMO_bid_size", 10, fdf0, res.getString("s1288")),
                    new FioColumn("AMO_ask", 10, fdf7, res.getString("s1280")),
                    new FioColumn("AMO_ask_size", 10, fdf0, res.getString("s1289")),
                    new FioColumn("AMO_open", 10, fdf7, res.getString("s3216")),
                    new FioColumn("AMO_close", 10, fdf7, res.getString("s3423")),
                    new FioColumn("AMO_volume", 10, fdf0, res.getString("s1277")),
                    new FioColumn("AMO_kurz", 10, fdf7, res.getString("s1275")),
                    new FioColumn("AMO_pasmo_min", 10, fdf7, res.getString("s3217")),
                    new FioColumn("AMO_pasmo_max", 10, fdf7, res.getString("s3218"))
                    
        });
        
        // PEN_typ_kurzu is fetched but not shown. setUpTrhParams, the depth click and
        // openFlexInstruction read it from the current row.
        aktKurzyMainProcedure.setHiddenColumns(new Column[]{
                    new FioColumn("PEN_typ_kurzu", 4) 
        });
                    
        // The same FioParams object is shared with the secondary procedure; each refresh method
        // sets ID_cenina again before executing.
        aktKurzyMainProcedure.setParams(paramsAktKurzy);
        
        // tabulka
        aktKurzyMainTable.setProcedure(aktKurzyMainProcedure);
        // Reset once at build time. Data only arrives through refreshAktKurzyMain, and editing
        // stays off.
        aktKurzyMainTable.reset();
        aktKurzyMainTable.setEditable(false);
        
    }
    
    /** nastaveni mezi barev a formatu platnosti podle aktualniho casu */
    private void setPlatnostLimits() {
        // Limits are taken from the clock at the time of the call. For example, at 10:30,
        // beforeFiveMin is 10:25 today and the day limit is 23:59:59.999 of the previous day.
        Calendar calYesterday = Calendar.getInstance();
        // Moves one day back with FDate.addDays and then pins the time to the last millisecond of
        // that day.
        calYesterday.setTime(FDate.addDays(calYesterday.getTime(), -1));
        calYesterday.set(Calendar.HOUR_OF_DAY, 23);
        calYesterday.set(Calendar.MINUTE, 59);
        calYesterday.set(Calendar.SECOND, 59);
        calYesterday.set(Calendar.MILLISECOND, 999);
        
        // 300000 ms is five minutes. This limit and the end of yesterday are computed again each
        // time the main rates are refreshed.
        Date beforeFiveMin = new Date(System.currentTimeMillis() - 300000);
        
        // Three date limits, from newest to oldest: five minutes ago gets GREEN, the end of
        // yesterday gets white, and the epoch (new Date(0)) gets RED. The renderer keeps this
        // same map, so it sees the new limits.
        platnostColors.clear();
        platnostColors.put(beforeFiveMin, PaletteOptions.getColor("GREEN"));
        platnostColors.put(calYesterday.getTime(), Color.white);
        platnostColors.put(new Date(0), PaletteOptions.getColor("RED"));
        // The validity formatter switches its output at the end of yesterday; the other arguments
        // pass through unchanged.
        fTimePlatnyKurz.setChangeOn(calYesterday.getTime(), true, 3, 1);
    }
    
    /**
     * Same columns and formatters as the main table but without colour or button renderers; the
     * same formatter for validity is shared.
     */
    private void initAktKurzySecondaryProcedure() {
     
        // procedura
        aktKurzySecondaryProcedure.setColumns(new Column[]{
                    
                    new FioColumn("trh", 16, res.getString("s192")),
                    new FioColumn("DAT_platnost", 13, fTimePlatnyKurz, res.getString("s1290")),
                    new FioColumn("AMO_change", 10, fdf7, res.getString("s1276")),
                    new FioColumn("AMO_low", 10, fdf7, res.getString("s1278")),
                    new FioColumn("AMO_high", 10, fdf7, res.getString("s1286")),
                    new FioColumn("AMO_bid", 10, fdf7, res.getString("s1279")),
                    new FioColumn("AMO_bid_size", 10, fdf0, res.getString("s1288")),
                    new FioColumn("AMO_ask", 10, fdf7, res.getString("s1280")),
                    new FioColumn("AMO_ask_size", 10, fdf0, res.getString("s1289")),
                    new FioColumn("AMO_open", 10, fdf7, res.getString("s3216")),
                    new FioColumn("AMO_close", 10, fdf7, res.getString("s3423")),
                    new FioColumn("AMO_volume", 10, fdf0, res.getString("s1277")),
                    new FioColumn("AMO_kurz", 10, fdf7, res.getString("s1275")),
                    new FioColumn("AMO_pasmo_min", 10, fdf7, res.getString("s3217")),
                    new FioColumn("AMO_pasmo_max", 10, fdf7, res.getString("s3218"))
                    
        });
        
        // Keeps PEN_typ_kurzu in the dataset but out of view, as in the main procedure.
        aktKurzySecondaryProcedure.setHiddenColumns(new Column[]{
                    new FioColumn("PEN_typ_kurzu", 4) 
        });
                    
        // Same shared params object as the main procedure.
        aktKurzySecondaryProcedure.setParams(paramsAktKurzy);
        
        // tabulka
        aktKurzySecondaryTable.setProcedure(aktKurzySecondaryProcedure);
        // Reset once and read-only, like the main table.
        aktKurzySecondaryTable.reset();
        aktKurzySecondaryTable.setEditable(false);
        
    }
    
    /**
     * Builds the depth table. Rows are coloured by direction INT_smer, and a click on the
     * direction cell starts an instruction for that row.
     */
    private void initHloubkaTrhuTable() {
    // smer
                
        Column smerDColumn = new FioColumn("INT_smer", 4, res.getString("s1085"));
        // Keys are the string forms "1", "0" and "-1" of INT_smer, giving GREEN, BLUE and RED.
        Map<String,Color> color = new Hashtable<String,Color>();
        color.put(String.valueOf(1), PaletteOptions.getColor("GREEN"));
        color.put(String.valueOf(0), PaletteOptions.getColor("BLUE"));
        color.put(String.valueOf(-1), PaletteOptions.getColor("RED"));
        
        // The button uses the image renderer registered as "SMER" to draw the direction.
        FioButtonRenderer smerFbr = new FioButtonRenderer(
                hloubkaTrhuTable, 
                (FioImageRenderer)FioRenderer.get("SMER")) 
        {
            public void click(MouseEvent me) {
                int trh = aktKurzyMainProcedure.getInt("PEN_typ_kurzu");
                // The route depends on the market type of the main table's current row. BCPP or
                // TRH_PSE opens a PSE instruction and RMS opens a flex dialog, both prefilled from
                // the depth row; any other value opens the generic flex instruction.
                if ((trh == KustoTypKurzu.BCPP.getValue()) || (trh == PseInstructionAdapter.TRH_PSE))
                    openFlexPseInstructionFromHloubka();
                else if (trh == KustoTypKurzu.RMS.getValue()) {
                    openFlexRmsInstructionFromHloubka();
                }
                else {
                    openFlexInstruction();
                }
            }
        };
        smerDColumn.setItemPainter(smerFbr);
        
    // kurz
        Column kurzDColumn = new FioColumn("AMO_kurz", 10, fdf7,res.getString("s1275"));
        // The renderer takes its colour from the row's INT_smer value and prints the price with
        // fdf.
        FioColorRenderer fcr = new FioColorRenderer("INT_smer",color);
        fcr.setFormatter(fdf);
        kurzDColumn.setItemPainter(fcr);
        
    // ks
        Column ksDColumn = new FioColumn("AMO_objem", 10, fdf, res.getString("s1274").replace('\\', '\n'));
        // Quantity is coloured by INT_smer as well. The value "0" is mapped to an empty string, so
        // zero quantities are not printed as numbers.
        FioColorRenderer fcr0 = new FioColorRenderer("INT_smer",color);
        Map<String,String> zeroMap = new Hashtable<String,String>();
        zeroMap.put("0", "");
        fcr0.setNewValues(zeroMap);
        fcr0.setFormatter(fdf0);
        ksDColumn.setItemPainter(fcr0);
        
    // sestaveni tabulky
        hloubkaTrhuProcedure.setParams(params);
        // The depth procedure uses the frame-wide params, so its query depends on ID_cenina set in
        // refresh and trh set in setUpTrhParams.
        hloubkaTrhuProcedure.setColumns(new Column[]{
                kurzDColumn,
                ksDColumn,
                smerDColumn,  
        });
        
        hloubkaTrhuTable.setProcedure(hloubkaTrhuProcedure);
        // Column sorting is turned off, so the rows keep the order in which the procedure returns
        // them.
        hloubkaTrhuTable.setColumnSortEnabled(false);
    }
    
    /**
     * Builds ten column definitions for fields that are not displayed and hands all of them to
     * FioColumn.hideColumns.
     */
    private void initHiddenColumns() {
        // PEN_typ_kurzu
        Column penTypKurzuCol = new FioColumn("PEN_typ_kurzu", 4);
        // PEN_cenina_trh
        Column penCeninaTrhCol = new FioColumn("PEN_cenina_trh", 4);
        // PEN_cenina_zeme
        Column penCeninaZemeCol = new FioColumn("PEN_cenina_zeme", 4);
        // DAT_od
        Column datOdCol = new FioColumn("DAT_od", 13); 
        // DAT_do
        Column detDoCol = new FioColumn("DAT_do", 13);
        // AMO_min_pasmo
        Column amoMinPasmoCol = new FioColumn("AMO_min_pasmo", 7);
        // AMO_max_pasmo
        Column amoMaxPasmoCol = new FioColumn("AMO_max_pasmo", 7);
        // PCS_lot_spad
        Column pcsLotSpadCol = new FioColumn("PCS_lot_spad", 16);
        // ID_cenina
        Column idCenina = new FioColumn("ID_cenina", 5);
        // Like the others it is only built here so that it can be passed to hideColumns.
        Column penTrh = new FioColumn("PEN_trh", 4);
        
        FioColumn.hideColumns(new Column[]{
            penTypKurzuCol, 
            penCeninaTrhCol, 
            penCeninaZemeCol, 
            amoMinPasmoCol, 
            amoMaxPasmoCol, 
            pcsLotSpadCol, 
            idCenina,
            penTrh,
            datOdCol,
            detDoCol
        });
    }
    
    /** pri zobrazeni preda fokus oknu a bond finderu */
    public void setVisible(boolean visible) {
        
        // Focus is requested only when the frame is shown, first for the frame and then for the
        // finder, so the finder ends up with the focus.
        super.setVisible(visible);
        
        if (visible){
            instance.requestFocusInWindow();
            bondFinder.requestFocusInWindow();
        }
    }
    
    /** nastaveni zvolene ceniny */
    public void setId(long id) {
        // The frame stores no id of its own; everything reads bondFinder.getId().
        bondFinder.setId(id);
    }
    
    /** refresh akt kurzu hlavni */
    private void refreshAktKurzyMain() {
        
    // nastaveni parametru
        debugLogger.fine("");
        debugLogger.fine("bondFinder.getId() = "+bondFinder.getId());
        // The id comes from the finder on each call, so both rate tables always query the
        // currently selected instrument.
        paramsAktKurzy.setLong("ID_cenina", bondFinder.getId());
        err.info("paramsAktKurzy = "+paramsAktKurzy);
        aktKurzyMainProcedure.setParams(paramsAktKurzy);
            
    // refresh akt kurzu
        aktKurzyMainProcedure.execute();
        // Blocks until the dataset is open, so the column, row-count and PEN_typ_kurzu reads that
        // follow see the new data.
        aktKurzyMainProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        
    // skryti sloupcu
        hideColumnsInAktKurzyMain();
        // Recomputes the colour limits against the current time after each load, so the
        // five-minute limit stays current.
        setPlatnostLimits();
        
        // preset, validate and repaint run after the column visibility has been changed, so the
        // table picks up the new layout.
        aktKurzyMainTable.preset();
        aktKurzyMainTable.validate();
        aktKurzyMainTable.repaint();
    }
    
    /** refresh akt kurzu vedlejsi */
    private void refreshAktKurzySecondary() {
        
    // nastaveni parametru
        debugLogger.fine("");
        debugLogger.fine("bondFinder.getId() = "+bondFinder.getId());
        paramsAktKurzy.setLong("ID_cenina", bondFinder.getId());
        err.info("paramsAktKurzy = "+paramsAktKurzy);
        aktKurzySecondaryProcedure.setParams(paramsAktKurzy);
            
    // refresh akt kurzu
        aktKurzySecondaryProcedure.execute();
        // Waits for the data like the main refresh before adjusting columns.
        aktKurzySecondaryProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        
    // skryti sloupcu
        hideColumnsInAktKurzySecondary();
        
        aktKurzySecondaryTable.preset();
        aktKurzySecondaryTable.validate();
        aktKurzySecondaryTable.repaint();
    }
    
    /** refresh hloubka trhu */
    private void refreshHloubkaTrhu() {
        
        // Must run after refreshAktKurzyMain: it copies PEN_typ_kurzu of the current main row into
        // params trh and updates the title.
        setUpTrhParams();
        // nastaveni parametru
        debugLogger.fine(" trh = "+params.getInt("trh") + " = " + KustoTypKurzu.getTypKurzu(params.getInt("trh")));
        err.info("params = "+params);
        
        // refresh hloubky
        hloubkaTrhuProcedure.execute(); // parameters allready set up
        // Blocks until the depth data is open before the table is redrawn.
        hloubkaTrhuProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        hloubkaTrhuTable.preset();
        hloubkaTrhuTable.validate();
        hloubkaTrhuTable.repaint();
    }
    
    /** refresh panelu grafu */
    private void refreshGraphPanel() {
    // cenina nebyla zadana
        if (bondFinder.getId() <= 0) {
            debugLogger.fine("neni zadana cenina");
            return;
        }
        // ID_cenina in params was set by refresh; from a market click it keeps the last refreshed
        // instrument, while trh follows the clicked row.
        err.info("params = "+params);
        graphPanel.setParams(params.getInt("trh"), params.getLong("ID_cenina"));
        graphPanel.refresh();
        
    }
    
    /** refresh formulare */
    public void refresh() {
        // Order matters: the main rates must load first because the not-found check and trh come
        // from them.
        try{
            err.info("params = "+params);
            debugLogger.fine("params = "+params);
    // cenina nebyla zadana
            if (bondFinder.getId() <= 0) {
                debugLogger.fine("neni zadana cenina");
                return;
            }
            // Only ID_cenina is set here; trh is filled later in setUpTrhParams.
            params.setLong("ID_cenina", bondFinder.getId());
            
            
    // refresh akt kurzu hlavni
            refreshAktKurzyMain();
            
    // cenina nebyla nalezena
            if (!checkAktKurzy()){
                debugLogger.warning("Cenina nebyla na Kustu nalezena");
                                         
                // clearTablesAndGraph hides the warning label, so the label is shown after it and
                // not before.
                clearTablesAndGraph();
                notInKustoWarnLabel.setVisible(true);
                return; 
            }
            // A found instrument hides any warning left from an earlier refresh.
            notInKustoWarnLabel.setVisible(false);
            
    // refresh akt kurzu vedlejsi
            refreshAktKurzySecondary();
            
    // refresh hloubky
            refreshHloubkaTrhu();
            
    // refresh grafu
            refreshGraphPanel();
            
        }catch(Exception ex){
            // Any exception in the chain ends the refresh, is logged to System.err and is shown
            // through err.message; the tables keep whatever was loaded before the failure.
            debugLogger.warning(""+ex.toString());
            ex.printStackTrace(System.err);
            err.message("selhani v refresh: ",ex);
        }
    }
    
    /** smaze data v tabulkach a ve vizualnim grafu */
    private void clearTablesAndGraph() {
        // Emptying rows does not change the procedures' parameters; only the graph is hidden.
        notInKustoWarnLabel.setVisible(false);
        aktKurzyMainTable.deleteAllRows();
        aktKurzySecondaryTable.deleteAllRows();
        hloubkaTrhuTable.deleteAllRows();
        graphPanel.hideComponents();
    }
    
    /** metoda vraci true, pokud cenina je na Kustu nalezena */
    private boolean checkAktKurzy() {
        debugLogger.fine("    aktKurzyMainProcedure.rowCount() = "+aktKurzyMainProcedure.rowCount());
        // Both are needed: a failed execution and an empty result each count as not found.
        return (aktKurzyMainProcedure.wasExecutedCorrectly()
                && (aktKurzyMainProcedure.rowCount() > 0));
    }
    
    /** nastaveni parametru trhu podle typu kurzu v aktualnich kurzech */
    private void setUpTrhParams() { 

        debugLogger.fine("PEN_typ_kurzu = "+aktKurzyMainProcedure.getInt("PEN_typ_kurzu"));
        // trh takes the market type of the main procedure's current row; a refresh leaves it at
        // whichever row is current after the load.
        params.setInt("trh", aktKurzyMainProcedure.getInt("PEN_typ_kurzu"));
        KustoTypKurzu typKurzu = KustoTypKurzu.getTypKurzu(aktKurzyMainProcedure.getInt("PEN_typ_kurzu"));
        // A code that KustoTypKurzu does not know is shown in the title as its number; a known
        // code is shown by its enum name.
        if (typKurzu == null) titlePartTrh = String.valueOf(aktKurzyMainProcedure.getInt("PEN_typ_kurzu"));
        else titlePartTrh = typKurzu.name();
        setTitle();
        // A zero market type clears the depth rows; the early return only ends this method.
        if (params.getInt("trh") == 0) { // nedefinovany typ kurzu
            hloubkaTrhuTable.deleteAllRows();
            return;
        }
    }
    
    /** nastavi titulek okna*/
    private void setTitle() {
        
        // With trh RMS and ticker "ABC" the title is the base text followed by " : RMS - ABC". If
        // exactly one part is empty, its slot stays blank but the separators remain.
        if ((titlePartTrh.length() == 0) && (titlePartCenina.length() == 0)) setTitle(res.getString("s9482"));
        else setTitle(res.getString("s9482")+" : "+titlePartTrh+" - "+titlePartCenina);
    }
    
    /** skryti nedulezitych columnu v tabulce aktKurzyMainTable */
    private void hideColumnsInAktKurzyMain() {
        // The main table shows five columns (trh, validity, price, change, volume) and hides the
        // ten others.
        aktKurzyMainProcedure.getColumn("DAT_platnost").setHidden(false);
        aktKurzyMainProcedure.getColumn("AMO_kurz").setHidden(false);
        aktKurzyMainProcedure.getColumn("AMO_change").setHidden(false);
        aktKurzyMainProcedure.getColumn("AMO_volume").setHidden(false);
        aktKurzyMainProcedure.getColumn("trh").setHidden(false);
        
        FioColumn.hideColumns(new Column[]{ 
                aktKurzyMainProcedure.getColumn("AMO_low"),
                aktKurzyMainProcedure.getColumn("AMO_high"),
                aktKurzyMainProcedure.getColumn("AMO_bid_size"),
                aktKurzyMainProcedure.getColumn("AMO_bid"),
                aktKurzyMainProcedure.getColumn("AMO_ask"),
                aktKurzyMainProcedure.getColumn("AMO_ask_size"),
                aktKurzyMainProcedure.getColumn("AMO_pasmo_min"),
                aktKurzyMainProcedure.getColumn("AMO_pasmo_max"),
                aktKurzyMainProcedure.getColumn("AMO_open"),
                aktKurzyMainProcedure.getColumn("AMO_close")
        });

    }
    
    /** skryti nedulezitych columnu v tabulce aktKurzySecondaryTable */
    private void hideColumnsInAktKurzySecondary() {
        // The secondary table shows market, low, high and bid/ask with sizes, and hides validity,
        // price, change and volume; open, close and the band columns are not changed here.
        aktKurzySecondaryProcedure.getColumn("trh").setHidden(false);
        aktKurzySecondaryProcedure.getColumn("AMO_low").setHidden(false);
        aktKurzySecondaryProcedure.getColumn("AMO_high").setHidden(false);
        aktKurzySecondaryProcedure.getColumn("AMO_bid_size").setHidden(false);
        aktKurzySecondaryProcedure.getColumn("AMO_bid").setHidden(false);
        aktKurzySecondaryProcedure.getColumn("AMO_ask").setHidden(false);
        aktKurzySecondaryProcedure.getColumn("AMO_ask_size").setHidden(false);
        
        FioColumn.hideColumns(new Column[]{ 
                aktKurzySecondaryProcedure.getColumn("DAT_platnost"),
                aktKurzySecondaryProcedure.getColumn("AMO_kurz"),
                aktKurzySecondaryProcedure.getColumn("AMO_change"),
                aktKurzySecondaryProcedure.getColumn("AMO_volume")
        });

    }

    /** prida do toolbaru */
    protected void addToToolbar(int dest) {
        // The toolbar destination adds a button frame for this instrument; the favourites
        // destination adds a quick button. Other values do nothing.
        if (dest == DEST_TOOLBAR)
            AronFrame.addFrame(AddButtonFrame.getInstance(this, bondFinder.getId()));
        else if (dest == DEST_FAVE)
            FastSnoopy.addButton(this, bondFinder.getId());
    }
    
    /** nastavi aktualni data do framu a zobrazi ho - jinak nelze */
    private void setToFrame(FioInternalFrame iFrame){
        
        // Only a negative id stops the transfer; id 0 still passes the dataset on.
        if (bondFinder.getId() < 0) return;
        
        // nastaveni dat
        iFrame.setFioDataSet(getFioDataSet());
        
        // pridani framu
        AronFrame.addFrame(iFrame);
    }
    
    /** metoda otevre PSE instruction pro aktualni radek hloubky trhu */
    private void openFlexPseInstructionFromHloubka() {
        debugLogger.fine("");
        // The adapter is created and given the CEESEG limit order type before the direction check.
        PseInstructionAdapter pseInstr = new PseInstructionAdapter();
        pseInstr.setTypPokynu(PseInstructionAdapter.TYP_POK_CEESEG_LIMIT);
        // A zero direction (BLUE rows) opens no instruction.
        if (hloubkaTrhuProcedure.getInt("INT_smer") == 0) return;
        // The submission mode follows the user's menus: front office without dealing gets
        // PZP_ARON_NAS_OSO, dealing gets PZP_MAKLER, and everyone else gets PZP_NULL.
        if (User.hasMenu("m_frontoffice") && (!User.hasMenu("m_dealing"))) pseInstr.setZpusobPodani(PseInstructionAdapter.PZP_ARON_NAS_OSO);
        else if (User.hasMenu("m_dealing")) pseInstr.setZpusobPodani(PseInstructionAdapter.PZP_MAKLER);
        else pseInstr.setZpusobPodani(PseInstructionAdapter.PZP_NULL);
        pseInstr.setSmer(hloubkaTrhuProcedure.getInt("INT_smer"));
        pseInstr.setIdCenina(bondFinder.getId());
        // Quantity and price are taken from the depth procedure's current row, which is the row
        // whose direction cell was clicked.
        pseInstr.setMnozstvi(hloubkaTrhuProcedure.getDouble("AMO_objem"));
        pseInstr.setCena(hloubkaTrhuProcedure.getDouble("AMO_kurz"));
        pseInstr.openFlex();
    }
    
    
    /** metoda otevre RMS instruction pro aktualni radek hloubky trhu */
    private void openFlexRmsInstructionFromHloubka() {
        // Builds newline-separated KEY=value lines, for example PTV_TRH=<type>, then
        // PTV_ID_CENINA=<id>, mode, direction, quantity and price, for
        // FlexInstructionForm.showDialog to parse.
        String dataS = "PTV_TRH=" + aktKurzyMainProcedure.getInt("PEN_typ_kurzu");
        dataS += "\nPTV_ID_CENINA=" + bondFinder.getId();
        if (User.hasMenu("m_frontoffice") && (!User.hasMenu("m_dealing"))) dataS += "\nPTV_PEN_ZPUSOB_PODANI="+PseInstructionAdapter.PZP_ARON_NAS_OSO;
        else if (User.hasMenu("m_dealing")) dataS += "\nPTV_PEN_ZPUSOB_PODANI="+PseInstructionAdapter.PZP_MAKLER;
        else dataS += "\nPTV_PEN_ZPUSOB_PODANI="+PseInstructionAdapter.PZP_NULL;
        // Unlike the PSE path, a zero direction is not filtered out here and is passed as
        // PTV_SMER=0.
        dataS += "\nPTV_SMER=" + hloubkaTrhuProcedure.getInt("INT_smer");
        dataS += "\nPTV_MNOZSTVI=" + hloubkaTrhuProcedure.getDouble("AMO_objem");
        dataS += "\nPTV_CENA="+ hloubkaTrhuProcedure.getDouble("AMO_kurz");
        debugLogger.fine("dataS = \n"+dataS);
        err.info("dataS = \n"+dataS);
        FlexInstructionForm.showDialog(dataS);
    }
    
    /** metoda, ktera otevre Flex instruction forma */
    private void openFlexInstruction() {
        debugLogger.fine("");
        // Without a selected instrument no dialog opens.
        if (bondFinder.getId() <= 0 ) {
            debugLogger.info("neni vyplnena cenina");
            return;
        }
        int trh = aktKurzyMainProcedure.getInt("PEN_typ_kurzu");
        String dataS = "";
        // BCPP is sent as the PSE market code, and only then is the CEESEG limit order type added.
        if (trh == KustoTypKurzu.BCPP.getValue()) trh = PseInstructionAdapter.TRH_PSE;
        dataS = "PTV_TRH=" + trh;
        if (trh == PseInstructionAdapter.TRH_PSE) {
            dataS += "\nPTV_TYP_POKYNU=" + PseInstructionAdapter.TYP_POK_CEESEG_LIMIT;
        }
        dataS += "\nPTV_ID_CENINA=" + bondFinder.getId();
        // Same mode rule as the depth-based instructions, keyed on the m_frontoffice and m_dealing
        // menus.
        if (User.hasMenu("m_frontoffice") && (!User.hasMenu("m_dealing"))) dataS += "\nPTV_PEN_ZPUSOB_PODANI="+PseInstructionAdapter.PZP_ARON_NAS_OSO;
        else if (User.hasMenu("m_dealing")) dataS += "\nPTV_PEN_ZPUSOB_PODANI="+PseInstructionAdapter.PZP_MAKLER;
        else dataS += "\nPTV_PEN_ZPUSOB_PODANI="+PseInstructionAdapter.PZP_NULL;
        debugLogger.fine("dataS = \n"+dataS);
        err.info("dataS = \n"+dataS);
        FlexInstructionForm.showDialog(dataS);
    }
    
    /** vraci data z bond finderu */
    public FioDataSet getFioDataSet() {
        // The buttons, setToFrame and the bond info dialog all use this dataset.
        return bondFinder.getFioDataSet();
    }
    
    /**
     * Calls HistoryFrame.getInstance with this frame when the frame is activated; the returned
     * frame is not used.
     */
    public void formActivated() {
        // set menu
        HistoryFrame.getInstance(this);
    }
    
    /** implementace predchozi polozky */
    public void prev(){
        // An id of -1 means nothing is selected, so the current History entry is taken instead of
        // stepping back.
        long idNew;
        if (bondFinder.getId() == -1) 
            idNew = History.actual(TYPE_CURRENCY);
        else 
            idNew = History.prev(TYPE_CURRENCY);

        // Only a positive id from History changes the instrument; otherwise the selection stays.
        if (idNew > 0) 
            setId(idNew);
        instance.requestFocusInWindow();
    }

    /** implementace nasledujici polozky */
    public void next(){
        // Mirrors prev, stepping forward in History when an instrument is already selected.
        long idNew;
        if (bondFinder.getId() == -1)
            idNew = History.actual(TYPE_CURRENCY);
        else 
            idNew = History.next(TYPE_CURRENCY);

        if (idNew > 0) 
            setId(idNew);
        instance.requestFocusInWindow();
    }
    
    /**
     * The History category under which this frame records and reads instruments.
     */
    public int getHistoryType() {
        return TYPE_CURRENCY;
    }
    
    /** zobrazi historii */
    public void showHistory() {
        AronFrame.addFrame(HistoryFrame.getInstance(this));
    }

    /**
     * Goes through getInstance(id), so the singleton is reused and moved to that instrument.
     */
    public void showFrame(long id) {
        AronFrame.addFrame(CurrencyFrame.getInstance(id));
    }

    /**
     * Closes the frame if it is visible, unregisters the listener and drops the singleton, so the
     * next getInstance builds and registers a new frame.
     */
    public void newLogin() {
        if (isVisible())
            exit();
        AronFrame.getInstance().removeLoginListener(this);
        instance = null;
    }

}
