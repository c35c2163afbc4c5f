/*
 * Builds a batch of rows in portfolioTable and then submits the whole batch through
 * storeProcedure, one row at a time. Each row pairs the bond from bondFinder with the accounts
 * from finderProdej and finderNakup, plus a quantity, volume, charges, date and currency. Rows
 * come either one at a time from the lower input fields via storeCurrentPortfolio, or in bulk from
 * loadPortfolio, which copies each result row of a portfolio query. The shared editTable flag
 * decides whether storing appends a new row or overwrites the row that tableAction put into the
 * fields. store, bound to okButton, deletes each row as it submits it.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.BondFinder;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;

public class InternalTransfersFrame extends FioDialogFrame {

	/**
	 * Created lazily by showDialog and then reused, so rows left in portfolioProcedure remain
	 * between calls to showDialog unless something clears them.
	 */
	private static InternalTransfersFrame instance = null;
	
	private FdbDateField dateField = new FdbDateField();
	private FdbNumberField amountField = new FdbNumberField(1, false);
	private FdbNumberField objemField = new FdbNumberField();
	private FdbNumberField chargeSellField = new FdbNumberField();
	private FdbNumberField chargeBuyField = new FdbNumberField();
	private FdbToggleButton transferToggle = new FdbToggleButton(res.getString("s6059"));
	private TwoComboBox menaCombo = FioPenCache.getMenaCombo();
	
	private FdbComboBox typCombo = new FdbComboBox("INP");
	
	private FdbTable portfolioTable = new FdbTable("portfolio_table");
	/**
	 * Working list of pending rows behind portfolioTable. loadPortfolio, storeCurrentPortfolio,
	 * tableAction and store all read or write it through its current-row cursor.
	 */
	private FioProcedure portfolioProcedure = FioProcedureManager.get().newFioProcedure();
	
	private FdbButton loadButton = new FdbButton(res.getString("s6077"), null, "com/tordara/pictures/show.png");
	private FdbButton addButton = new FdbButton(res.getString("s1236"), res.getString("s6071"), "com/tordara/pictures/plus.png");
	private FdbButton storeButton = new FdbButton(res.getString("s635"), res.getString("s6072"), "com/tordara/pictures/save.png");
	private FdbButton newButton = new FdbButton(res.getString("s23"), res.getString("s6073"), "com/tordara/pictures/new.png");
	
	private FioForm clientPanel = new FioForm(new GridBagLayout());
	private FioForm chargesPanel = new FioForm(new GridBagLayout());
	private FioForm downPanel = new FioForm(new GridBagLayout());
	
	private FdbLabel prodejLabel = new FdbLabel(res.getString("s6057"));
	private FdbLabel nakupLabel = new FdbLabel(res.getString("s6058"));
	private FdbLabel smerLabel = new FdbLabel();
	private FdbLabel chargesLabel = new FdbLabel(res.getString("s1660"));
	
	ClientFinder finderNakup = new ClientFinder(0, typCombo);
	ClientFinder finderProdej = new ClientFinder(0, finderNakup);
	BondFinder bondFinder = new BondFinder(1, amountField);
	
	/**
	 * True in append mode, where storeCurrentPortfolio adds a new row. tableAction sets it false
	 * so the same call overwrites the current row instead, and clearCurrentPortfolio sets it back
	 * to true.
	 */
	private boolean editTable = true;
	
	/**
	 * Private, so instances come only from showDialog.
	 */
	private InternalTransfersFrame() {
		
		// Title comes from the resource key, with a 750 by 600 size.
		super(res.getString("s1387"), 750, 600, true);
			
		try
	    {
	      jbInit();
	    }
	    catch(Exception ex)
	    {
	      // A failure inside jbInit is only reported, so the frame is still created, possibly with
	      // part of its layout or wiring missing.
	      err.message("Chyba při počáteční inicializaci", ex);
	    }
		
	}
	
	/**
	 * Runs once from the constructor. It sets up the store call, the pending-row table, the layout
	 * and the listeners, and it leaves the form in append mode.
	 */
	private void jbInit() {
		
		// Parameter set for storeProcedure, which store refills from each table row before every
		// execute. The placeholders in the call text below use these same column names.
		params.setColumns(new Column[] {new FioColumn("PEN_typ_prevod"), new FioColumn("DAT_datum"), new FioColumn("ID_konto_kup_cp"),
				new FioColumn("ID_konto_prod_cp"), new FioColumn("ID_cen_cp"), new FioColumn("AMO_mnozstvi_cp"), new FioColumn("ID_cen_penize"),
				new FioColumn("AMO_objem_dekl"), new FioColumn("FLG_prevod_penez"), new FioColumn("AMO_poplatky_kup"), new FioColumn("AMO_poplatky_prod"), new FioColumn("isin"),
				new FioColumn("PEN_zdroj_typ"), new FioColumn("ID_zdroj"), new FioColumn("ID_konto_kup_penize"), new FioColumn("ID_konto_prod_penize") });
		
		// Each :name placeholder takes the params column of the same name when the call runs.
		// seskey is not among the params columns.
		storeProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_cus_interni_prevod @seskey=:seskey,@PEN_typ_prevod=:PEN_typ_prevod,@DAT_datum=:DAT_datum,@ID_konto_kup_cp=:ID_konto_kup_cp,@ID_konto_prod_cp=:ID_konto_prod_cp,"
	      		+ "@ID_cen_cp=:ID_cen_cp,@AMO_mnozstvi_cp=:AMO_mnozstvi_cp,@ID_cen_penize=:ID_cen_penize,@AMO_objem_dekl=:AMO_objem_dekl,@FLG_prevod_penez=:FLG_prevod_penez,@AMO_poplatky_kup=:AMO_poplatky_kup,@AMO_poplatky_prod=:AMO_poplatky_prod,@isin=:isin", params);

		
		// The X column renders a button in every row. A click calls deleteRow without an argument,
		// so it removes whichever row the procedure's cursor is on.
		final Column x = new FioColumn("x");
		new FioButtonRenderer(portfolioTable, "X", FioButtonRenderer.ACT_WARNING) {
			@Override
			public void click(java.awt.event.MouseEvent me) {
				portfolioProcedure.deleteRow();
			}
		}.setToColumn(x);
		
		// Visible columns of a pending row, in display order. store, tableAction and the two
		// row-filling methods address values by these names, so renaming a column means changing
		// every matching setter and getter.
		portfolioProcedure.setColumns(new Column[] {
			new FioColumn("ID_cen_cp", 5, res.getString("s1631")), // bond id
			new FioColumn("isin", 16, res.getString("s378")),
    		new FioColumn("ticker", 16, res.getString("s1501")), 
	    	new FioColumn("PEN_typ_prevod", 4, fdf0, res.getString("s486")+" 2"), // forma prevodu
	    	new FioColumn("PEN_zdroj_typ", 4, fdf0, res.getString("s486")+" 1"),
	    	new FioColumn("AMO_mnozstvi_cp", 7, fdf0, res.getString("s3437")), // amount
	    	new FioColumn("AMO_objem_dekl", 7, fdf, res.getString("s526")), // trade volume
	    	new FioColumn("ID_konto_kup_cp", 5, res.getString("s2722")), // buy account id
    		new FioColumn("ID_konto_prod_cp", 5, res.getString("s2726")), // sell account id
    		new FioColumn("AMO_poplatky_kup", 7, fdf, res.getString("s6066")), // buy charges
    		new FioColumn("AMO_poplatky_prod", 7, fdf, res.getString("s6067")), // sell charges
    		new FioColumn("DAT_datum", 13, fDate, res.getString("s1133")), // trade date
    		new FioColumn("mena", 16, res.getString("s136")), // currency name
    		FioColumn.getYNColumn("FLG_prevod_penez"),
    		x
		});
			
			// ID_cen_penize travels with each row without being shown. store passes it to the
			// store call, and tableAction uses it to reselect menaCombo.
			portfolioProcedure.setHiddenColumns(new Column[] {
					new FioColumn("ID_cen_penize", 5)
		    });
			
			// The call text is empty and the procedure is marked loaded before open. In this
			// class, rows are added to it only through addNewRow.
			portfolioProcedure.setProcedure("");
			
			portfolioProcedure.setLoaded();
			
			portfolioTable.setProcedure(portfolioProcedure);
			portfolioTable.preset();
			
			portfolioProcedure.open();
		    
		    portfolioTable.validate();
		    portfolioTable.repaint();
			
		    // A double click (click count above one) or Enter on the table opens the procedure's
		    // current row for editing through tableAction.
		    portfolioTable.addMouseListener(
			      new MouseAdapter() {

			        public void mouseClicked(MouseEvent e) {
			          if(e.getClickCount() > 1)
			            tableAction();
			        }
		      });

		      portfolioTable.addKeyListener(
			      new KeyAdapter() {

			        public void keyPressed(KeyEvent ke) {
			          if(ke.getKeyCode() == KeyEvent.VK_ENTER)
			            tableAction();
			        }
		      });
		      
		      prodejLabel.setBold(true); prodejLabel.setHorizontalAlignment(SwingConstants.CENTER);
			  nakupLabel.setBold(true); nakupLabel.setHorizontalAlignment(SwingConstants.CENTER);
			  smerLabel.setIcon("com/tordara/pictures/pos_11.gif"); smerLabel.setHorizontalAlignment(SwingConstants.CENTER);
			  chargesLabel.setBold(true); chargesLabel.setHorizontalAlignment(SwingConstants.CENTER);
			  
			  // Row 0 holds the two heading labels and row 1 the two finders, with smerLabel
			  // spanning both rows between them. typCombo sits under finderNakup in row 2.
			  clientPanel.add(prodejLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
			    		  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 280, 0));
			  clientPanel.add(finderProdej, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			    		  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			  clientPanel.add(smerLabel, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0,
			    		  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 20, 0));
			  
			  clientPanel.add(nakupLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
			    		  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 280, 0));
			  clientPanel.add(finderNakup, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
			    		  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			
			  clientPanel.add(new FdbLabel(res.getString("s6052")), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
			    		  GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
			  clientPanel.add(typCombo, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
			    		  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			  
			  
			  chargesPanel.add(chargesLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 
		    	              GridBagConstraints.HORIZONTAL, insets, 0, 0));
			  
			  chargesPanel.add(new FdbLabel(res.getString("s6057")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
		    	              GridBagConstraints.HORIZONTAL, insets, 0, 0));
			  chargesPanel.add(chargeSellField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
		    	              GridBagConstraints.NONE, insets, 100, 0));
		    	    
		     chargesPanel.add(new FdbLabel(res.getString("s6058")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
		    	              GridBagConstraints.NONE, insets, 0, 0));
		     chargesPanel.add(chargeBuyField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
		    	              GridBagConstraints.NONE, insets, 100, 0));
		     
		     // Input fields go in columns 0 and 1 and the buttons in column 5. The blank labels in
		     // columns 2 and 4, widened by 50 and 200 pixels, space out chargesPanel in column 3,
		     // and the blank label in row 3 adds 20 pixels of height.
		     downPanel.add(new FdbLabel(res.getString("s1729")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		    		  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		     downPanel.add(amountField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
		    		  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
			 downPanel.add(new FdbLabel(" "), 
						new GridBagConstraints(2, 0, 1, 3, 0.0, 0.0, GridBagConstraints.WEST, 
								GridBagConstraints.NONE, insets, 50, 0));
			
			downPanel.add(chargesPanel, new GridBagConstraints(3, 0, 1, 3, 0.0, 0.0, GridBagConstraints.WEST, 
		    	              GridBagConstraints.HORIZONTAL, insets, 0, 0));
			
			downPanel.add(new FdbLabel(" "), 
					new GridBagConstraints(4, 0, 1, 3, 0.0, 0.0, GridBagConstraints.WEST, 
							GridBagConstraints.NONE, insets, 200, 0));

			downPanel.add(newButton, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
		    		  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		     
		     downPanel.add(new FdbLabel(res.getString("s2305")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			    		  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		     downPanel.add(objemField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			    		  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
		     downPanel.add(addButton, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
		    		  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		     
		     downPanel.add(new FdbLabel(res.getString("s111")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			    		  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		     downPanel.add(menaCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 
		    		  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		     
		     downPanel.add(storeButton, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0,
		    		  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		    	
		     downPanel.add(new FdbLabel(" "), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
			    		  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 20));
	       
	       // The table in row 3 is the only cell with nonzero weights, so it alone takes extra
	       // space when the frame grows.
	       pane.add(clientPanel, new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0,
				    		  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	    
	      pane.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
		    		  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	      pane.add(dateField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
		    		  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));  
	     
	     pane.add(transferToggle, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
		    		  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	     pane.add(loadButton, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
		    		  GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
	     

	     pane.add(new FdbScrollPane(portfolioTable), new GridBagConstraints(0, 3, 5, 1, 0.1, 0.1, 
	    		  GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
	     
	     pane.add(bondFinder, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0,
		    		  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	   
	     pane.add(downPanel, new GridBagConstraints(0, 5, 5, 1, 0.0, 0.0,
		    		  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	     
	     // okButton submits every pending row. The cancel listener only calls frameClosing, which
	     // asks before discarding rows and otherwise leaves them in place.
	     okButton.addActionListener(
	    	      new ActionListener() {

	    	        public void actionPerformed(ActionEvent e) {
	    	          store();
	    	        }
	    	   });

	    	    cancelButton.addActionListener(
	    	      new ActionListener() {

	    	        public void actionPerformed(ActionEvent e) {
	    	          frameClosing();
	    	        }
	    	   });
	    	    
	    	    // Both buttons pass the current editTable value to storeCurrentPortfolio. Only one
	    	    // of them is visible at a time: addButton in append mode, and storeButton after
	    	    // tableAction opens a row.
	    	    storeButton.addActionListener(
	    	    	      new ActionListener() {

	    	    	        public void actionPerformed(ActionEvent e) {
	    	    	          storeCurrentPortfolio(editTable);
	    	    	        }
	    	    	   });
	    	    
	    	    addButton.addActionListener(
	    	    	      new ActionListener() {

	    	    	        public void actionPerformed(ActionEvent e) {
	    	    	          storeCurrentPortfolio(editTable);
	    	    	        }
	    	    	   });

	    	    newButton.addActionListener(
	    	    	      new ActionListener() {

	    	    	        public void actionPerformed(ActionEvent e) {
	    	    	          clearCurrentPortfolio();
	    	    	        }
	    	    	   });
	    	    
	    	    loadButton.addActionListener(
		    	      new ActionListener() {

		    	        public void actionPerformed(ActionEvent e) {
		    	          loadPortfolio();
		    	        }
		    	   });
	    	    
	    chargesPanel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
	    
	    // The starting button state matches the initial append mode held in editTable.
	    storeButton.setVisible(false);
	    addButton.setVisible(true);
	}
	
	/**
	 * Builds the frame on the first call and hands the same instance to AronFrame.addFrame on
	 * every call.
	 */
	public static void showDialog() {
		
		  if(instance == null)
			  instance = new InternalTransfersFrame();
		
		  AronFrame.addFrame(instance);
		  
	}
	
	/** Procedure loads actual portfolio according to cliends account */
	public void loadPortfolio() {
		
		try {
			
	     	// Both ids are checked before anything is cleared. An id below 1, such as 0, shows the
	     	// error beside that finder and leaves the current rows untouched.
	     	if(finderProdej.getId() < 1) {
	     		FioMessage.showErrorDialog(finderProdej, res.getString("s6102"));
	     	  	return;
	     	}
	     	if(finderNakup.getId() < 1) {
	     		FioMessage.showErrorDialog(finderNakup, res.getString("s6101"));
	     	  	return;
	     	}

	     	// Any rows already pending are discarded before the load, including rows entered by
	     	// hand.
	     	portfolioTable.deleteAllRows();
	     	
	     	// Only the finderProdej account and the date are bound here. The call text passes a
	     	// fixed value for the portfolio type instead of the declared column.
	     	FioParams loadParams = new FioParams();
	     	loadParams.setColumns(new Column[] {
    				new FioColumn("ID_klient_ucet"), new FioColumn("PEN_portfolio_typ"), new FioColumn("DAT_platnost")
    		});
    		loadParams.setLong("ID_klient_ucet", finderProdej.getId());
    		loadParams.setDate("DAT_platnost", dateField.getDate());
	     	
	     	FioProcedure loadProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_klient_portfolio2 @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@PEN_portfolio_typ=2,@DAT_platnost=:DAT_platnost",
    				loadParams);
    		
    		// The reads below come only after waitForData returns for the opened dataset.
    		loadProcedure.execute();
    		loadProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    		
    		// Only the row the cursor starts on is tested. A zero there shows the error and
    		// returns, leaving the table empty because it was cleared above.
    		if(loadProcedure.getLong("ID_cenina") == 0) {
				FioMessage.showErrorDialog(res.getString("s6103"));
				return;
    		}
    			
    		// Each result row yields one pending row; a 3-row result gives 3 passes, with
    		// loadProcedure advanced once per pass. ID_konto_prod_cp comes from the row's ID_konto
    		// and ID_konto_kup_cp from finderNakup. Charges, toggle and type come from the form
    		// fields, so every loaded row gets the same values for these.
    		for(int i=0; i<loadProcedure.rowCount(); i++) {

    			// next() is issued only once more than one row exists, and the setters that follow
    			// write to whichever row the cursor then stands on.
    			portfolioProcedure.addNewRow();
    			if(portfolioProcedure.rowCount() > 1)
    				portfolioProcedure.next();
    			
    			portfolioProcedure.setLong("ID_cen_cp", loadProcedure.getLong("ID_cenina"));
    			portfolioProcedure.setLong("ID_konto_prod_cp", loadProcedure.getLong("ID_konto"));
    			portfolioProcedure.setDate("DAT_datum", dateField.getDate());
    			// Setting bondFinder is what supplies the ISIN through getIsin. It also leaves
    			// bondFinder showing the bond of the last result row.
    			bondFinder.setId(loadProcedure.getLong("ID_cenina"));
    			portfolioProcedure.setString("isin", bondFinder.getIsin());
    			portfolioProcedure.setString("ticker", loadProcedure.getString("bic"));
    			portfolioProcedure.setDouble("AMO_mnozstvi_cp", loadProcedure.getDouble("AMO_saldo"));
    			portfolioProcedure.setLong("ID_cen_penize", loadProcedure.getLong("ID_mena"));
    			portfolioProcedure.setDouble("AMO_objem_dekl", loadProcedure.getDouble("AMO_objem"));
    			portfolioProcedure.setString("mena", loadProcedure.getString("mena"));
    			portfolioProcedure.setLong("ID_konto_kup_cp", finderNakup.getId());
    			portfolioProcedure.setDouble("AMO_poplatky_kup", chargeBuyField.getNumber());
    			portfolioProcedure.setDouble("AMO_poplatky_prod", chargeSellField.getNumber());
    			portfolioProcedure.setInt("FLG_prevod_penez", transferToggle.isSelected() ? 1 : 0);
    			portfolioProcedure.setInt("PEN_typ_prevod", typCombo.getSelectedPen());
    			
    			loadProcedure.next();
    		}
    		
	     	portfolioTable.repaint();
			
		} catch (FormatException e) {
			FioMessage.showErrorDialog(this, ErrHandler.MES_BAD_PARAM);
		}
	}
	
	/** Stores current portlolio into the table.
	 * @param toTable - false says that there are some editing from table -> necessary not to add new portfolio into database,
	 * but replaces edited one. New row is then not added in this case.
	 * */
	public void storeCurrentPortfolio(boolean toTable) {

		// In append mode a row is added and the cursor is positioned as in loadPortfolio. In edit
		// mode no row is added, and the setters overwrite the current row that tableAction loaded
		// into the fields.
		if(toTable) {
			portfolioProcedure.addNewRow();
			if(portfolioProcedure.rowCount() > 1)
				portfolioProcedure.next();
		}
		
	    try {
	    	
	    	
	    	// Ids not above zero are written as 0; for example, an id of -1 is stored as 0. The
	    	// two account checks below follow the same rule.
	    	if(bondFinder.getId() > 0)
	    		portfolioProcedure.setLong("ID_cen_cp", bondFinder.getId());
	    	else 
	    		portfolioProcedure.setLong("ID_cen_cp", 0);
	    	
	    	if(finderNakup.getId() > 0)
	    		portfolioProcedure.setLong("ID_konto_kup_cp", finderNakup.getId());
	    	else 
	    		portfolioProcedure.setLong("ID_konto_kup_cp", 0);
	    	
	    	if(finderProdej.getId() > 0)
	    		portfolioProcedure.setLong("ID_konto_prod_cp", finderProdej.getId());
	    	else 
	    		portfolioProcedure.setLong("ID_konto_prod_cp", 0);
	
		   portfolioProcedure.setDouble("AMO_mnozstvi_cp", amountField.getNumber());
 		   portfolioProcedure.setDouble("AMO_objem_dekl", objemField.getNumber());
		   portfolioProcedure.setDouble("AMO_poplatky_kup", chargeBuyField.getNumber());
		   portfolioProcedure.setDouble("AMO_poplatky_prod", chargeSellField.getNumber());
		   
		   portfolioProcedure.setString("isin", bondFinder.getIsin());
		   portfolioProcedure.setDate("DAT_datum", dateField.getDate());
		   portfolioProcedure.setInt("FLG_prevod_penez", transferToggle.isSelected() ? 1 : 0);
		   portfolioProcedure.setInt("PEN_typ_prevod", typCombo.getSelectedPen());
		   
		   // Currency id and name are read from the current row of menaCombo's own procedure.
		   portfolioProcedure.setLong("ID_cen_penize", menaCombo.getProcedure().getLong("ID_cenina"));
		   portfolioProcedure.setString("mena", menaCombo.getProcedure().getString("nazev"));
    	
		} catch (FormatException e) {
			// Only a row added by this same call is removed. In edit mode the existing row stays
			// in the table.
			if(toTable)
				portfolioProcedure.deleteRow();
			FioMessage.showErrorDialog(this, ErrHandler.MES_BAD_PARAM);
			return;
		}
		
		// This runs only after every value was written, so a failed entry keeps its fields.
		clearCurrentPortfolio();
		portfolioTable.repaint();
		
	}

	/** Clear components for insert another future portfolio */
	public void clearCurrentPortfolio() {
		// Only the per-row inputs are reset. The finders, date, typCombo and menaCombo keep their
		// values, so the next entry reuses them. The mode and button visibility return to append.
		amountField.setNumber(0.0);
		objemField.setNumber(0.0);
		chargeBuyField.setNumber(0.0); chargeSellField.setNumber(0.0);
		transferToggle.setSelected(false);
		bondFinder.clear();
		editTable = true;
		
		storeButton.setVisible(false);
		addButton.setVisible(true);
	}
	
	/** Deletes data from procedure (used on frame closing for example)*/
	public void clearAll() {
		// Removes every pending row but leaves the input fields as they are.
		portfolioProcedure.deleteAllRows();
	}
	
	/** Tells if there is anything in the portfolio-table left stored */
	public boolean hasUnsendPortfolio() {
		// True whenever at least one row is waiting for store.
		if(portfolioProcedure.rowCount() > 0)
			return true;
		
		return false;
	}
	
	public void frameClosing() {
		// The question is asked only when rows are pending. On YES both the rows and the input
		// fields are cleared; any other answer leaves everything as it was.
		if(hasUnsendPortfolio() && FioMessage.showQuestionDialog(res.getString("s6070")) == FioMessage.YES) {
			clearAll();
			clearCurrentPortfolio();
		}
	}
	
	/**
	 * Same check and clearing as frameClosing, run from Swing's internal-frame closing event.
	 */
	public void internalFrameClosing(InternalFrameEvent e) {
		if(hasUnsendPortfolio() && FioMessage.showQuestionDialog(res.getString("s6070")) == FioMessage.YES) {
			clearAll();
			clearCurrentPortfolio();
		}
	}
	
	/**
	 * Loads the selected table row into the edit fields
	 */
	private void tableAction() {
		
		  // clearCurrentPortfolio resets the fields and the mode first. The lines after it switch
		  // to edit mode, so the visible store button writes back into this row instead of adding
		  // one.
		  clearCurrentPortfolio();
		  editTable = false;
		  
		  storeButton.setVisible(true);
		  addButton.setVisible(false);
		  
		  // With an empty table the form returns to append mode, and the input fields
		  // stay cleared.
		  if(portfolioProcedure.rowCount() < 1) {
			clearCurrentPortfolio();
			return;
		  }
		  
		  // Reads the cursor's row number and moves to it, so the getters below read the current
		  // row.
		  int r = portfolioProcedure.getRow();
		  portfolioProcedure.goToRow(r);
		  
		  amountField.setNumber(portfolioProcedure.getDouble("AMO_mnozstvi_cp"));
		  objemField.setNumber(portfolioProcedure.getDouble("AMO_objem_dekl"));
		  chargeBuyField.setNumber(portfolioProcedure.getDouble("AMO_poplatky_kup"));
		  chargeSellField.setNumber(portfolioProcedure.getDouble("AMO_poplatky_prod"));
		  
		  // A flag of 0 turns the toggle off; any other value, such as 1, turns it on.
		  if(portfolioProcedure.getInt("FLG_prevod_penez") == 0)
			  transferToggle.setSelected(false);
		  else
			  transferToggle.setSelected(true);
		  
		  // The combos are reselected by key value: typCombo through its PEN_pen column and
		  // menaCombo through ID_cenina.
		  typCombo.setValue("PEN_pen", portfolioProcedure.getInt("PEN_typ_prevod"));
		  menaCombo.setValue("ID_cenina", portfolioProcedure.getLong("ID_cen_penize"));
		  
		  dateField.setDate(portfolioProcedure.getDate("DAT_datum"));
		  
		  bondFinder.setId(portfolioProcedure.getLong("ID_cen_cp"));
		  
		  // The finders take the row's account ids, replacing whatever accounts were chosen
		  // before.
		  finderNakup.setId(portfolioProcedure.getLong("ID_konto_kup_cp"));
		  finderProdej.setId(portfolioProcedure.getLong("ID_konto_prod_cp"));
		  
	}
	
	/** Sends every table row to the store procedure and removes it from the table */
	public void store() {
		
		// Each pass reads the current row, runs the store call and deletes that row, so the loop
		// depends on the cursor landing on the next row after deleteRow. n is fixed before the
		// loop because rowCount drops by one per deletion. With 3 rows, the loop makes 3 passes,
		// whereas testing i against the shrinking count would stop after 2.
		portfolioProcedure.first();
		// The loop holds the monitor of portfolioProcedure, so other code that synchronizes on it
		// waits until every row has been sent.
		synchronized(portfolioProcedure) {
			
			int n = portfolioProcedure.rowCount();
			
			for(int i=0; i<n; i++) {
				
				params.setLong("ID_cen_cp", portfolioProcedure.getLong("ID_cen_cp"));
				params.setLong("ID_konto_kup_cp", portfolioProcedure.getLong("ID_konto_kup_cp"));
				params.setLong("ID_konto_prod_cp", portfolioProcedure.getLong("ID_konto_prod_cp"));
				// The row's two account ids go both into the *_cp parameters and into
				// ID_konto_kup_penize and ID_konto_prod_penize.
				params.setLong("ID_konto_kup_penize", portfolioProcedure.getLong("ID_konto_kup_cp"));
				params.setLong("ID_konto_prod_penize", portfolioProcedure.getLong("ID_konto_prod_cp"));
				params.setLong("ID_cen_penize", portfolioProcedure.getLong("ID_cen_penize"));
				params.setInt("FLG_prevod_penez", portfolioProcedure.getInt("FLG_prevod_penez"));
				params.setInt("PEN_typ_prevod", portfolioProcedure.getInt("PEN_typ_prevod"));
				params.setInt("PEN_zdroj_typ", portfolioProcedure.getInt("PEN_zdroj_typ"));
				params.setDate("DAT_datum", portfolioProcedure.getDate("DAT_datum"));
				params.setString("isin", portfolioProcedure.getString("isin"));
				params.setDouble("AMO_mnozstvi_cp", portfolioProcedure.getDouble("AMO_mnozstvi_cp"));
				params.setDouble("AMO_objem_dekl", portfolioProcedure.getDouble("AMO_objem_dekl"));
				params.setDouble("AMO_poplatky_kup", portfolioProcedure.getDouble("AMO_poplatky_kup"));
				params.setDouble("AMO_poplatky_prod", portfolioProcedure.getDouble("AMO_poplatky_prod"));
	    		// ID_zdroj is sent as null for every row.
	    		params.setAssignedNull("ID_zdroj");
				
				storeProcedure.execute(true);
				portfolioProcedure.deleteRow();
			}
		}
		
	}
	
}
