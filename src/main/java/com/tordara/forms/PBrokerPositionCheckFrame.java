/*
 * Shows a single, reusable internal frame that checks the percentage share of each security in
 * client positions through fioowner.aron_om_check_pozice. It filters by validity date, an optional
 * broker and a percentage limit that defaults to 20. The constructor binds params to the procedure
 * and defines a security-name column whose cells act as buttons that open the security's own
 * frame. It then fills the broker combo from an operator list that shares the same params, and
 * packs the frame. refresh rebuilds the parameters from the fields and reloads the table.
 * setParamsAndShowFrame presets the fields from a string map before the frame is shown.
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
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.renderer.FioButLabRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Jednoduchý formulář Kontrola procentuálního zastoupení cenin v pozicích
 * vola se z osobnich maklera
 */

public class PBrokerPositionCheckFrame
		extends FioInternalFrame {
    
    /**
     * Created on the first getInstance call and reused afterwards, so the date, broker and limit
     * values survive when the frame is opened again.
     */
    private static PBrokerPositionCheckFrame instance = null;
    
    private FdbLabel platnostLabel = new FdbLabel(res.getString("s1459"));
    private FdbDateField platnostField = new FdbDateField(true);
	
    private FdbLabel maklerLabel = new FdbLabel(res.getString("s6248"));
    private FdbComboBox maklerCombo = new FdbComboBox();

    private FdbLabel hraniceLabel = new FdbLabel(res.getString("s11809"));
    /**
     * Input for the PRO_limit percentage threshold, which refresh reads as a BigDecimal.
     */
    private FdbNumberField hraniceField = new FdbNumberField(8, 4, 2, false);
    
    private static final String TITLE = res.getString("s11822");
    
    /**
     * pack() runs only after layout is built, so the frame is sized to the finished filter row.
     * Any exception is logged and shown, and the constructor still returns a frame.
     */
    private PBrokerPositionCheckFrame(){
        super(TITLE, "osobni_makler_check_position_");
        try {
            initProcAndParams();
            initComponents();
            initLayout();
            initEventHandlers();
			pack();
        } catch(Exception ex) {
            this.log.warn(ex.getMessage(),ex);
            FioMessage.showErrorDialog(ex.getMessage());
        }
    }

	private void initProcAndParams(){
		// These names must match the :name placeholders in the call string below. PRO_limit is the
		// only parameter that gets an explicit width.
		params.setColumns(new Column[]{ new FioColumn("seskey"),
		                                new FioColumn("ID_makler"),
		                                new FioColumn("DAT_platnost"),
		                                new FioColumn("PRO_limit", 10)
		                                });

		params.setAllToNull();
		
		procedure.setProcedure("fioowner.aron_om_check_pozice @seskey=:seskey,"
                        +"@ID_makler=:ID_makler,"
                        +"@DAT_platnost=:DAT_platnost,"
                        +"@PRO_limit=:PRO_limit", params);
        
        FioColumn nazevCeninyCol = new FioColumn("nazev", 16, res.getString("s1377")); 
        // Renders the security name as a clickable cell.
        FioButLabRenderer nazevCeninyRenderer = new FioButLabRenderer(table){
            // The handler reads ID_cenina from the table's current row, so it depends on that
            // column staying in the result set.
            public void click(MouseEvent me) {
                AronFrame.addFrame(CurrencyFrame.getInstance(PBrokerPositionCheckFrame.this.table
                            .getProcedure().getLong("ID_cenina")));
            }
            // Empty or null names are drawn as plain labels, so rows without a name give nothing
            // to click.
            public boolean isButton(Object value) {
                return value != null && value.toString().length() != 0;
            }
        };
        nazevCeninyCol.setItemPainter(nazevCeninyRenderer);
		// The security name column is placed ahead of ID_cenina, and PRO_zastoupeni is shown
		// through the fdf number format.
		procedure.setColumns(new Column[]{new FioColumn("S255_nazev_osoby", 16, res.getString("s18")),
                    FioColumn.getKlientOuColumn(table, "cislo_ou"),
                    new FioColumn("S255_makler", 16, res.getString("s6248")),
                    nazevCeninyCol,
                    new FioColumn("ID_cenina", 5),
                    new FioColumn("PRO_zastoupeni", 10, fdf, res.getString("s11810"))
       				});
		procedure.setHiddenColumns(new Column[]{});
	}
	
	/**
	 * The operator procedure reuses this frame's params, so it gets the same :seskey value as the
	 * main query. The pick list maps the displayed popis to ID_zamestnanec_fio, which refresh
	 * reads back.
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

        // nastaveni defaultnich hodnot   
        hraniceField.setNumber("20");
    }
	
	private void initLayout(){
        int row = 0;
        
        // A minimum-width filler in row 0, column 6 keeps the limit field below it at least 100
        // pixels wide, since that field fills its cell horizontally.
        topPanel.add(SwingUtils.createMinWidthFoobar(100), new GridBagConstraints(6, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
        
        row++;
        
        // Filter controls occupy row 1, left to right: date, broker, limit and the show button.
        topPanel.add(platnostLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(platnostField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(maklerLabel, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(maklerCombo, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(hraniceLabel, new GridBagConstraints(5, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(hraniceField, new GridBagConstraints(6, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(7, row, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        // An empty label in column 9 with weightx 1.0 takes the spare width, keeping the controls
        // packed to the left.
        topPanel.add(new FdbLabel(""), new GridBagConstraints(9, row, 1, 1, 1.0, 0.0 ,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	}
	
	private void initEventHandlers(){
	}
	
	/**
	 * 
	 * @return instance tridy
	 */

	public static PBrokerPositionCheckFrame getInstance() {
		if(instance == null) {
			instance = new PBrokerPositionCheckFrame();
		}
		return instance;
	}

	

	/**
	 * Clearing first means a broker or limit left over from an earlier run is not resent when the
	 * current field is empty.
	 */
	public void refresh() {
		
		//pri opetovnem vstupu staci vycistit parametry
		params.setAllToNull();
		
		// When no broker is chosen (null popis), ID_makler stays null.
		if(!maklerCombo.getProcedure().isNull("popis")){
			params.setLong("ID_makler", maklerCombo.getProcedure().getLong("ID_zamestnanec_fio"));
		}
		
		
	    try {
	        // A badly formatted date ends the refresh before any query, and the table keeps its
	        // old rows.
	        this.platnostField.setParam(params, "dat_platnost");
	    } catch (FormatException e) {
	        this.log.warn(e.getMessage(),e);
			FioMessage.showErrorDialog("Chyba formatu. " + e.getMessage());
            return;
	    }
        // The limit is set only after the date check passes. For example, the default "20" gives
        // PRO_limit = 20.
        params.setBigDecimal("PRO_limit", hraniceField.getBigDecimalNumber());
        
		
		this.log.debug("procedure = " + procedure.queryWithParams());
		// The load is started and then awaited until the dataset is open. Success or failure is
		// only written to the log.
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
	    
	    // The preset values go into the shared instance, creating it if needed.
	    PBrokerPositionCheckFrame inst = getInstance();
	    
	    inst.log.info("");
	    
	    try {
	        String key = "";

	        key = "ID_makler";
	        // A missing key or the literal string "null" leaves the field unchanged.
	        if(data.get(key) != null && !data.get(key).equals("null")){
	            inst.maklerCombo.setValue("ID_zamestnanec_fio", data.get(key));
	        }
	        key = "DAT_platnost";
	        if(data.get(key) != null && !data.get(key).equals("null")){
                inst.platnostField.setDateFormated(data.get(key));
	        }
            key = "PRO_limit";
            if(data.get(key) != null && !data.get(key).equals("null")){
            	// new BigDecimal throws NumberFormatException for text such as "abc". The catch
            	// below handles it, so the frame is not shown, and any values already applied stay
            	// in the fields.
            	inst.hraniceField.setNumber(new BigDecimal(data.get(key)));
            }

            // Showing, registering and refreshing happen only after all fields are set, so the
            // first query already uses the preset values.
            inst.setVisible(true);
            AronFrame.addFrame(inst);
	        inst.refresh();
		    
		} catch (Exception ex) {
		    // The exception itself is neither logged nor shown; the user gets only the title and a
		    // generic message.
		    FioMessage.showErrorDialog(TITLE + " se zadanymi parametry nelze otevrit");
		}
	}
}
