/*
 * Builds one internal window that lists instruments from a stored procedure, filtered by the group
 * chosen in a combo box, and shows order-book depth, trades and a graph for the selected
 * instrument. The params, depth and trades procedures all read their placeholders from the shared
 * params dataset. refresh writes the group into params and reloads the instrument list; once it
 * has loaded, it restores the previous row and calls refreshOther. refreshOther copies the
 * selected ID and a date range into params, then reloads the detail tables and the graph. Button
 * columns in the list and depth tables open the instruction frame with a prefilled dataset.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioPercentFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.instruction.InstructionEspad;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.GraphForm;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.swing.renderer.FioDoubleRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.util.FDate;
import com.tordara.util.FRunnable;
import com.tordara.util.FioImages;
import com.tordara.util.WindowMarketRefresher;
import com.tordara.util.personal.PaletteOptions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Single internal frame reached only through getInstance; the constructor is private.
 */
public class SpadFrame extends FioInternalFrame
{
    /**
     * Created on the first getInstance call and reused afterwards, so every caller gets the same
     * window and its loaded state.
     */
    private static SpadFrame instance=null;
    /**
     * Instrument list; its current row decides what the depth table, trades table and graph show.
     */
    private FdbTable paramsTable=new FdbTable("Spad params spad_parametry", res.getString("s2988"));
    private FdbTable depthTable=new FdbTable("Spad hloubka spad_hloubka", res.getString("s2989"));
    private FdbTable tradesTable=new FdbTable("Spad obchody spad_obchody", res.getString("s2990"));
    /**
     * Group selector; refresh reads popis_pen and the selected group from it.
     */
    private FdbComboBox switchCombo=new FdbComboBox("'BOS', 0, 3, 8, 9");
    /**
     * The graph query binds seskey, ID_cenina and day counts; refreshOther sets the instrument
     * through setCenina before each graph.refresh.
     */
    private GraphForm graph=new GraphForm("fioowner.aron_spad_graf @seskey=:seskey, @ID_cenina=:ID_cenina,@dni_zpet=:dni_zpet,@dni_celkem=:dni_celkem");
    /**
     * Moving to another instrument row reloads the detail panels; refresh detaches this listener
     * while the list reloads and reattaches it afterwards.
     */
    private NavigationListener navigateListener=new NavigationListener()
    {
        public void navigated(NavigationEvent event)
        {
            refreshOther();
        }
    };
    /**
     * Kvuli javovskemu dispatcheru, abychom vedeli, kdy uz je refresh hotovej.
     */
    private boolean counting=false;
    /**
     * Any exception from jbInit is passed to err.message instead of thrown, so the frame is still
     * created even if its layout is incomplete.
     */
    private SpadFrame()
    {
        super(res.getString("s1788"), null);
        menuForm=8;
        isToolbarFrame=true;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", e);
        }
    }

    public static SpadFrame getInstance()
    {
    	if(instance==null)
    		instance=new SpadFrame();
    	return instance;
    }

    /**
     * Defines the columns and renderers, binds the three procedures to params and nests the
     * tables, combo and graph in split panels.
     */
    private void jbInit()
    {
        pane.setLayout(new BorderLayout());
        // These column objects are hidden. col1, col5 and col6 are cloned for the depth and trades
        // procedures, so those procedures get copies rather than the instances already given to
        // the params procedure.
        Column col1 = new FioColumn("ID_cenina", 5);
        Column col3 = new FioColumn("razeni");
        Column col2 = new FioColumn("nazev", 16);
        Column col4 = new FioColumn("PCS_mnozstvi_total");
        Column col5 = new FioColumn("isin");
        Column col6 = new FioColumn("bic");
        Column col7 = new FioColumn("PCS_lot", 7);
        Column col8 = new FioColumn("faze");
        Column col9 = new FioColumn("pocet_aktivnich_kotaci");
        Column col11 = new FioColumn("obchody_spad_pocet");
        Column col12 = new FioColumn("AMO_stred");
        Column col13 = new FioColumn("AMO_stred_predchozi");
        Column col14 = new FioColumn("AMO_stred_zmena");
        Column col15 = new FioColumn("AMO_posledni_obchod_den");
        Column col16 = new FioColumn("AMO_posledni_obchod");
        Column col17 = new FioColumn("AMO_change");
        Column col18 = new FioColumn("DAT_now");
        Column col20 = new FioColumn("DAT_zmena_bid");
        Column col21 = new FioColumn("DAT_zmena_offer");
        FioColumn.hideColumns(new Column[] {col1, col2, col3, col4, col5, col6, col7, col8, col9, col11, col12, col13, col14,
                col15, col16, col17, col18, col20, col21});
        // Parameter slots that fill the :ID_cenina, :from_date, :to_date and :PEN_obchodni_skupina
        // placeholders in the procedure calls below.
        params.setColumns(new Column[] {
                          new FioColumn("ID_cenina", 5),
                          new FioColumn("from_date", 13),
                          new FioColumn("to_date", 13),
                          new FioColumn("PEN_obchodni_skupina")});
        FioProcedure paramsProcedure = FioProcedureManager.get().newFioProcedure();
        paramsProcedure.setProcedure("fioowner.aron_spad_parametry @seskey=:seskey,@PEN_obchodni_skupina=:PEN_obchodni_skupina",
                                     params);
        // Signed change shown in colour by the PLUS_MINUS renderer, formatted as a percentage with
        // two decimals.
        Column changeColumn = new FioColumn("PRO_change", 7, res.getString("s1276"));
        FioColorRenderer fcr = (FioColorRenderer) FioRenderer.get("PLUS_MINUS");
        fcr.setFormatter(new FioPercentFormatter(2, true, false));
        changeColumn.setItemPainter(fcr);
        // Column bound to zmena_bid_seconds but painted as a button; a click starts a two-button
        // instruction with direction -1.
        FioColumn pColumn = new FioColumn("zmena_bid_seconds", 5, "p");
        FioButtonRenderer pFbr=new FioButtonRenderer(paramsTable, "")
        {
            public void click(MouseEvent me)
            {
            	makeInstruction(-1);
            }
        };
        pColumn.setItemPainter(pFbr);
        pFbr.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/prodej.png")));
        // Same as the p column, but direction 1 and bound to zmena_offer_seconds.
        FioColumn nColumn=new FioColumn("zmena_offer_seconds", 5, "n");
        FioButtonRenderer nFbr=new FioButtonRenderer(paramsTable, "")
        {
        	public void click(MouseEvent me)
        	{
        		makeInstruction(1);
        	}
        };
        nColumn.setItemPainter(nFbr);
        nFbr.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/nakup.png")));
        // Colours keyed by threshold values (60, 600 and Double.MAX_VALUE); the renderers below
        // pick from this map using the seconds column they are given, not the price they display.
        Map<Double, Color> nejColors=new Hashtable<Double, Color>();
        nejColors.put(new Double(Double.MAX_VALUE), Color.white);
        nejColors.put(new Double(600), PaletteOptions.getColor("ORANGE"));
        nejColors.put(new Double(60), PaletteOptions.getColor("RED"));
        FioColorRenderer bestBidFcr=new FioColorRenderer("zmena_bid_seconds", nejColors);
        bestBidFcr.setFormatter(fdf);
        Column nejBidColumn=new FioColumn("AMO_best_bid", 7, fdf, res.getString("s1881"));
        nejBidColumn.setItemPainter(bestBidFcr);
        FioColorRenderer bestOfferFcr=new FioColorRenderer("zmena_offer_seconds", nejColors);
        bestOfferFcr.setFormatter(fdf);
        Column nejOfferColumn=new FioColumn("AMO_best_offer", 7, fdf, res.getString("s1882"));
        nejOfferColumn.setItemPainter(bestOfferFcr);
        // Keeps the two instruction buttons from being hidden by the user.
        paramsTable.setForbidHideColumns(new Column[] {pColumn, nColumn});
        // Attached here for the initial load; refresh later removes and re-adds it on the
        // procedure's dataset.
        paramsProcedure.addNavigationListener(this.navigateListener);
        paramsProcedure.setColumns(new Column[] {
                                   col1,
                                   col5,
                                   col7,
                                   col8,
                                   col9,
                                   col11,
                                   col12,
                                   col13,
                                   col14,
                                   col15,
                                   col16,
                                   col17,
                                   col18,
                                   col20,
                                   col21,
                                   pColumn,
                                   nColumn,
                                   FioColumn.getCeninaColumn(paramsTable, "ticker"),
                                   changeColumn,
                                   nejOfferColumn,
                                   nejBidColumn,
                                   new FioColumn("bic", 16, res.getString("s2145")),
                                   new FioColumn("nazev", 16, res.getString("s1624")),
                                   new FioColumn("AMO_pasmo_min", 7, fdf, res.getString("s1879")),
                                   new FioColumn("AMO_pasmo_max", 7, fdf, res.getString("s1880")),
                                   new FioColumn("obchody_spad_objem", 7, fdf0, res.getString("s526")),
                                   new FioColumn("obchody_spad_mnozstvi_cp", 7, fdf0, res.getString("s198")),
                                   new FioColumn("AMO_zaver_vcera", 7, fdf, res.getString("s1885")),
                                   new FioColumn("obchody_spad_loty", 7, fdf0, res.getString("s1933")),
                                   new FioColumn("obchody_spad_loty_povinnost", 4, res.getString("s1934")),
                                   new FioColumn("DAT_zmena", 13, new FioDateFormatter(false, 6, 4), res.getString("s3017")),
                                   new FioColumn("DAT_posledni_obchod", 13, new FioDateFormatter(false, 6), res.getString("s3016"))});
        paramsTable.setProcedure(paramsProcedure);
        FioProcedure depthProcedure = FioProcedureManager.get().newFioProcedure();
        depthProcedure.setProcedure("fioowner.aron_spad_hloubka @seskey=:seskey,@ID_cenina=:ID_cenina", params);
        Column smerColumn = new FioColumn("smer_kot", 4, res.getString("s1085"));
        // The SMER image renderer drawn as a button; a click builds an instruction from the
        // clicked depth row's price, quantity and side.
        FioButtonRenderer smerFbr = new FioButtonRenderer(depthTable, (FioImageRenderer)FioRenderer.get("SMER"))
        {
            public void click(MouseEvent e)
            {
            	makeInstruction();
            }
        };
        smerColumn.setItemPainter(smerFbr);
        // Quantity cells whose value is "0" are shown as empty text.
        Map<String, String> zeroMap = new Hashtable<String, String>();
        zeroMap.put("0", "");
        FioColumn mnozstviColumn=new FioColumn("PCS_mnozstvi", 7, fdf0, res.getString("s198"));
        ((FioDoubleRenderer)mnozstviColumn.getItemPainter()).setNewValues(zeroMap);

        depthProcedure.setColumns(new Column[] {
                                  (Column) col1.clone(),
                                  col3,
                col4,
                                  smerColumn,
                                  new FioColumn("tvurce", 16, res.getString("s1840")),
                                  new FioColumn("nazev", 16, res.getString("s1083")),
                                  new FioColumn("zkratka", 16, res.getString("s1840")),
                                  new FioColumn("AMO_hloubka", 7, fdf, res.getString("s1832")),
                                  mnozstviColumn,
                                  new FioColumn("DAT_zmena", 13, new FioDateFormatter(false, 6, 4), res.getString("s1276"))});
        depthTable.setProcedure(depthProcedure);
        // Rows stay in the order the procedure returns them, which the hidden razeni column
        // accompanies.
        depthTable.setColumnSortEnabled(false);


        FioProcedure tradesProcedure = FioProcedureManager.get().newFioProcedure();
        tradesProcedure.setProcedure("fioowner.aron_spad_obchody @seskey=:seskey,@ID_cenina=:ID_cenina,@DAT_od=:from_date,@DAT_do=:to_date",params);
        // Obligation value "1" shows an up arrow and "2" a down arrow; any other value falls back
        // to the blank image.
        Map<String, String> povinnImages=new Hashtable<String, String>();
        povinnImages.put("1", "com/tordara/pictures/greenUp.png");
        povinnImages.put("2", "com/tordara/pictures/redDown.png");
        Column povinnColumn=new FioColumn("povinnost", 16, res.getString("s1841"));
        povinnColumn.setItemPainter(new FioImageRenderer(povinnImages, "com/tordara/pictures/blank.gif"));
        tradesProcedure.setColumns(new Column[] {
                                   (Column) col1.clone(),
                col2,
                                   (Column) col5.clone(),
                                   (Column) col6.clone(),
                                   povinnColumn,
                                   new FioColumn("DAT_cas", 13, new FioDateFormatter(false, 6, 4), res.getString("s1838")),
                                   new FioColumn("PCS_mnozstvi", 7, fdf0, res.getString("s198")),
                                   new FioColumn("AMO_cena", 7, fdf4, res.getString("s202")),
                                   new FioColumn("druh", 16, res.getString("s1839")),
                                   new FioColumn("AMO_objem", 7, fdf, res.getString("s526")),
                                   new FioColumn("zkratka", 16, res.getString("s1840")),
                                   new FioColumn("tvurce", 16, res.getString("s1840")),
                                   new FioColumn("DAT_vyporadani", 13, fDate, res.getString("s1842"))});
        tradesTable.setProcedure(tradesProcedure);
        // Zero days back and one day in total; refreshOther derives the trades date range from
        // these two values.
        graph.setDaysBefore(0);
        graph.setDays(1);
        graph.addButtonActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
            	refresh();
            }
        });
        // The refresh is deferred with invokeLater so the combo finishes handling its event before
        // the selection is read. One change can fire both a deselect and a select event; while
        // counting is set, later calls return at once.
        switchCombo.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ie)
            {
            	SwingUtilities.invokeLater(new FRunnable(SpadFrame.class, "Cekani na doplynuti eventu")
            	{
            		public void run()
            		{
            	        refresh();
            		}
            	});
            }
        });
        // refresh reads popis_pen from this procedure's current row, so a row must exist before
        // the first refresh.
        switchCombo.getProcedure().addNewRow();
        // The list spans two grid columns with the combo below it.
        FioForm paramsPanel = new FioForm(new GridBagLayout());
        paramsPanel.add(new FdbScrollPane(paramsTable), new GridBagConstraints(0, 0, 2, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        paramsPanel.add(switchCombo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 30, 0));
        // Trades sit above the graph, depth sits to the left of that pair, and the whole block
        // sits above the list panel.
        TwoPanels ogPanels=new TwoPanels(JSplitPane.VERTICAL_SPLIT, 180, new FdbScrollPane(tradesTable), graph, 5012);
        TwoPanels hogPanels=new TwoPanels(JSplitPane.HORIZONTAL_SPLIT, 200, new FdbScrollPane(depthTable), ogPanels, 5014);
        TwoPanels phogPanels=new TwoPanels(JSplitPane.VERTICAL_SPLIT, 400, hogPanels, paramsPanel, 5016);
        pane.add(phogPanels);
    }

    /**
     * Reloads the instrument list for the chosen group and then the detail panels. The counting
     * flag blocks re-entry until refreshOther clears it.
     */
    public void refresh()
    {
    	if(counting)
    		return;
    	counting=true;
        // An empty description means no group is chosen, so the group parameter is sent as null
        // instead of a number.
        if (switchCombo.getProcedure().getString("popis_pen").equals("")){
            params.setAssignedNull("PEN_obchodni_skupina");
        }else{
            params.setInt("PEN_obchodni_skupina", switchCombo.getSelectedPen());
        }
        // Remembers the current row so the same position can be reselected after reloading, e.g.
        // row 3 stays row 3; before the table is first set up it falls back to row 0.
        final int rr=(paramsTable.isSetted()) ? paramsTable.getProcedure().getRow():0;
        // Without this, each navigation during the reload would run refreshOther for intermediate
        // rows and clear counting before the reload ends.
        paramsTable.getProcedure().getDataSet().removeNavigationListener(navigateListener);
        paramsTable.fillFromDb();
        paramsTable.getProcedure().invokeAfterLoaded(new FRunnable(SpadFrame.class, "Cekani na proceduru"+paramsTable.getProcedure().query())
        {
        	public void run()
        	{
        		// The listener is re-added only after goToRow, so the jump itself does not trigger
        		// a second detail reload; refreshOther is then called explicitly once.
        		paramsTable.getProcedure().goToRow(rr);
        		paramsTable.getProcedure().getDataSet().addNavigationListener(navigateListener);
        	    refreshOther();
        	}
        }, false);
    }

    /**
     * Loads details for the current list row. If the list has not been executed yet, it only
     * clears counting so that a later refresh is not blocked.
     */
    private void refreshOther()
    {
        FioProcedure fp = paramsTable.getProcedure();
        if(!fp.wasExecuted())
        {
        	counting=false;
            return;
        }
        long id = fp.getLong("ID_cenina");
        params.setLong("ID_cenina", id);
        // from_date lies getDaysBefore days before the date addDays uses for a null base, and
        // to_date lies getDays after from_date; with the values set in jbInit (0 and 1), the range
        // spans one day.
        params.setDate("from_date", FDate.addDays(null, 0-graph.getDaysBefore()));
        params.setDate("to_date",FDate.addDays(params.getDate("from_date"),graph.getDays()));
        setTitle(res.getString("s1788")+" : "+fp.getString("nazev") + " - " + fp.getString("bic") + " - " + fp.getString("isin"));
        depthTable.fillFromDb();
        tradesTable.fillFromDb();
        graph.setCenina(id);
        graph.refresh();
        // Clears the flag set by refresh. When refreshOther is reached through the navigation
        // listener, the flag was not set and simply stays false.
        counting=false;
    }

	/**
	 * Showing the frame reloads it and registers it with WindowMarketRefresher; hiding it
	 * unregisters it, so a hidden window is no longer listed there.
	 */
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if(b) {
	     	refresh();
	        WindowMarketRefresher.addListener(this, 13);
		} else {
	        WindowMarketRefresher.removeListener(this);			
		}
	}
	
    /**
     * Symetrini tlacitko.
     */
    private void makeInstruction()
    {
    	// Opens the instruction frame and passes it string values. The instrument ID comes from
    	// params, as set by the last refreshOther, while side, price and quantity come from the
    	// current depth row; typ is 104.
    	FioInternalFrame iFrame=InstructionFrame.getInstance();
    	AronFrame.addFrame(iFrame);
        FioDataSet data = new FioDataSet();
        data.put("CENINA_ID", String.valueOf(params.getLong("ID_cenina")));
        FioProcedure fp = depthTable.getProcedure();
        data.put("smer", String.valueOf(fp.getInt("smer_kot")));
        data.put("AMO_cena", String.valueOf(fp.getDouble("AMO_hloubka")));
        data.put("PCS_mnozstvi", String.valueOf(fp.getDouble("PCS_mnozstvi")));
        data.put("trh", InstructionEspad.type);
        data.put("MARKET_TYPE", "SPAD");
        data.put("typ", String.valueOf(104));
        iFrame.setFioDataSet(data);
    }

    /**
     * Instrukce dvema tlacitky.
     */
    private void makeInstruction(int smer)
    {
    	// The direction is the one the p (-1) or n (1) button passes in, and the quantity is the
    	// lot size PCS_lot from the current list row. No price is set, and typ is 106.
    	FioInternalFrame iFrame=InstructionFrame.getInstance();
    	AronFrame.addFrame(iFrame);
        FioDataSet data = new FioDataSet();
        data.put("CENINA_ID", String.valueOf(params.getLong("ID_cenina")));
        FioProcedure fp = paramsTable.getProcedure();
        data.put("smer", String.valueOf(smer));
        data.put("PCS_mnozstvi", String.valueOf(fp.getDouble("PCS_lot")));
        data.put("trh", InstructionEspad.type);
        data.put("MARKET_TYPE", "SPAD");
        data.put("typ", String.valueOf(106));
        iFrame.setFioDataSet(data);
    }

}
