/*
 * Shows a single, reusable internal frame that lists, for a chosen validity date and an optional
 * broker, the stock-procedure rows of securities checked by fioowner.aron_om_check_ceniny. The
 * constructor first binds the shared params object to that procedure, then fills the broker combo
 * from an operator list that reuses the same params, and finally lays out the filter row. refresh
 * copies the date and the selected broker into params and reloads the table. setParamsAndShowFrame
 * lets other code preset those filters from a string map before the frame is shown and refreshed.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FormatException;

import java.awt.GridBagConstraints;
import java.util.HashMap;

/**
 * Jednoduchý formulář Kontrola cenin s rizikem výplaty kusových dluhopisů
 * vola se z osobnich maklera
 */

public class PBrokerBondsCheckFrame
		extends FioInternalFrame {
    
    /**
     * Created on the first getInstance call and reused afterwards, so the date and broker chosen
     * in the fields stay in place when the frame is opened again.
     */
    private static PBrokerBondsCheckFrame instance = null;
    
    private FdbLabel platnostLabel = new FdbLabel(res.getString("s1459"));
    private FdbDateField platnostField = new FdbDateField(true);
	
    private FdbLabel maklerLabel = new FdbLabel(res.getString("s6248"));
    private FdbComboBox maklerCombo = new FdbComboBox();
    
    private static final String TITLE = res.getString("s11823");
    
    /**
     * The init steps run in this order because the combo procedure in initComponents is built on
     * the params that initProcAndParams has just defined. Any exception is logged and shown in a
     * dialog, and the constructor still completes, so getInstance keeps the partly built frame.
     */
    private PBrokerBondsCheckFrame(){
        super(TITLE, "osobni_makler_check_bonds_");
        try {
            initProcAndParams();
            initComponents();
            initLayout();
            initEventHandlers();
        } catch(Exception ex) {
            this.log.warn(ex.getMessage(),ex);
            FioMessage.showErrorDialog(ex.getMessage());
        }
    }

	private void initProcAndParams(){
		// These parameter names must match the :name placeholders in the procedure call below,
		// because the call string is filled from this params object.
		params.setColumns(new Column[]{ new FioColumn("seskey"),
										new FioColumn("ID_makler"),
										new FioColumn("DAT_platnost")
                                        });

		// Every parameter starts as null, so nothing filters the query until refresh writes
		// values.
		params.setAllToNull();
		
		procedure.setProcedure("fioowner.aron_om_check_ceniny @seskey=:seskey,"
						+"@ID_makler=:ID_makler,"
						+"@DAT_platnost=:DAT_platnost",params);
		procedure.setColumns(new Column[]{new FioColumn("S255_nazev_osoby", 16, res.getString("s18")),
											FioColumn.getKlientOuColumn(table, "cislo_ou"),
											new FioColumn("S255_makler", 16, res.getString("s6248")),
                                            new FioColumn("ID_cenina", 5),
	        								FioColumn.getCeninaColumn(table, "nazev_ceniny",
                                                                "ID_cenina", res.getString("s1624"))});
		procedure.setHiddenColumns(new Column[]{});
	}
	
	/**
	 * The operator procedure reads :seskey from the same params object as the main query. The pick
	 * list ties each popis shown in the combo to its ID_zamestnanec_fio, and refresh later reads
	 * that id from the combo's current row.
	 */
	private void initComponents(){
        // plneni combo
        FioProcedure zamProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_crm_operator_view @seskey=:seskey", params);
        FioColumn zamColumn = new FioColumn("popis");
        zamColumn.setPickList(zamProc, new String[]{"popis","ID_zamestnanec_fio"});
        zamProc.setColumns(new Column[] {new FioColumn("ID_zamestnanec_fio"),
                                         zamColumn});
        maklerCombo.setProcedure(zamProc, "popis");
        maklerCombo.fillFromDb();
        maklerCombo.setValue("default_login", "");
        //  nova radka pro zadavani parametru
        maklerCombo.getProcedure().addNextRow();
        // end plneni combo
		
	}
	
	/**
	 * Everything sits in grid row 0. The show button sits in column 7 with weightx 1.0, so the
	 * spare horizontal width of the panel goes to that column.
	 */
	private void initLayout(){
		int row = 0;
		
		topPanel.add(platnostLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	    topPanel.add(platnostField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
	    	    ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	    topPanel.add(maklerLabel, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
	    	    ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	    topPanel.add(maklerCombo, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
	    	    ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(7, row, 1, 1, 1.0, 0.0
	                ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	}
	
	private void initEventHandlers(){
	}
	
	/**
	 * 
	 * @return instance tridy
	 */

	public static PBrokerBondsCheckFrame getInstance() {
		// Lazy creation with no locking, so it is meant to be called from the Swing event thread.
		if(instance == null) {
			instance = new PBrokerBondsCheckFrame();
		}
		return instance;
	}

	

	/**
	 * Clears the parameters first, so a broker chosen on an earlier run does not carry over when
	 * the combo is now empty. Values are then rebuilt from the current field contents.
	 */
	public void refresh() {
		
		//pri opetovnem vstupu staci vycistit parametry
		params.setAllToNull();
		
		// A null popis means no broker is chosen, as on the blank row added in initComponents, and
		// ID_makler then stays null.
		if(!maklerCombo.getProcedure().isNull("popis")){
			params.setLong("ID_makler", maklerCombo.getProcedure().getLong("ID_zamestnanec_fio"));
		}
		
		
	    try {
	        // A date that cannot be parsed stops the refresh before the query runs, so the table
	        // keeps its previous contents.
	        this.platnostField.setParam(params, "dat_platnost");
	    } catch (FormatException e) {
	        this.log.warn(e.getMessage(),e);
			FioMessage.showErrorDialog("Chyba formatu. " + e.getMessage());
            return;
	    }
        
		
		this.log.debug("procedure = " + procedure.queryWithParams());
		// fillFromDb starts the load, and waitForData blocks until the dataset is open. Only then
		// is it meaningful to ask whether the procedure ran correctly, and the outcome is only
		// logged.
		table.fillFromDb();
        procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        if (procedure.wasExecutedCorrectly())
            this.log.debug("    wasExecutedCorrectly ? " + procedure.wasExecutedCorrectly());
        else
            this.log.warn("    wasExecutedCorrectly ? " + procedure.wasExecutedCorrectly()
                     + "  error:" + procedure.getErrorMessage());
	}
	
	/**
	 * Otevre formular s definovanymi parametry
	 * @param data - kolekce hodnot parametru
	 */
	public static void setParamsAndShowFrame(HashMap<String, String> data){
	    
	    // Uses the shared frame, creating it if needed, so the preset values land in the same
	    // fields the user sees.
	    PBrokerBondsCheckFrame inst = getInstance();
	    
	    inst.log.info("");
	    
	    try {
	        String key = "";

	        key = "ID_makler";
	        // Both a missing key and the literal text "null" leave the field as it is. For
	        // example, {"ID_makler":"null","DAT_platnost":"01.02.2020"} changes only the date
	        // field.
	        if(data.get(key) != null && !data.get(key).equals("null")){
	            inst.maklerCombo.setValue("ID_zamestnanec_fio", data.get(key));
	        }
	        key = "DAT_platnost";
	        if(data.get(key) != null && !data.get(key).equals("null")){
                inst.platnostField.setDateFormated(data.get(key));
	        }

            // The frame is shown and registered before refresh runs. An exception thrown while the
            // fields are being set skips all three steps, so the frame then stays hidden.
            inst.setVisible(true);
            AronFrame.addFrame(inst);
	        inst.refresh();
		    
		} catch (Exception ex) {
		    // The exception is not logged here. The user sees only the frame title with a generic
		    // message.
		    FioMessage.showErrorDialog(TITLE + " se zadanymi parametry nelze otevrit");
		}
	}
}
