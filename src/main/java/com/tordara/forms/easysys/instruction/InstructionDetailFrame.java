/*
 * Shows a read-only window with the details of one instruction, loaded from the pkn_gui_view_pokyn
 * procedure either by instruction id or by ciocli. A single lazily created frame is reused for
 * every call. Each showDialog call binds the parameters, clears the fields, runs the procedure and
 * waits for its dataset, and copies the current row into the widgets. Only after that does it call
 * setComponents, which maps the typ_pokynu and druh_pokynu saved by setData to a type code that
 * sets the title and decides which panels are visible. Several panels share one grid cell and are
 * separated only by that visibility. A nested status dialog opened from a button takes a row of
 * the main procedure and lists its versions from a second procedure.
 */
package com.tordara.forms.easysys.instruction;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.BankForm;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.SwingConstants;

/**
 * Every widget is a field, and every field lives as long as the single instance does, so values
 * and visibility left by one instruction stay in place until the next setData and setComponents
 * overwrite them.
 */
public class InstructionDetailFrame extends EasySDialogFrame {

	/**
	 * Assigned only when it is still null, inside showDialog or showDialogByCiocli; nothing in
	 * this class resets it, so the constructor and jbInit run once per program run.
	 */
	private static InstructionDetailFrame instance = null;	// Singleton
	
	/**
	 * setComponents reads this, and setData overwrites it only when the procedure returns a row.
	 * When a query returns nothing, the layout is chosen from the previous instruction's value, or
	 * from this default on the first call.
	 */
	private String typ_pokynu = "K"; // prevzato ze serveru
	/**
	 * Same rule as typ_pokynu: it keeps its last value when setData returns early because no row
	 * came back.
	 */
	private int druh_pokynu = PKD_OBCHOD; // prevzato ze serveru; 

	/**
	 * Compared with druh_pokynu in setComponents to pick which InstructionFrame class maps
	 * typ_pokynu to a type code. Any other value leaves that code at 0.
	 */
	private static final int PKD_OBCHOD = 130201; 
	private static final int PKD_SVYT = 130204;
	
	private FioForm uzivPanel = new FioForm(new GridBagLayout()); // Pokyn zadal 
	private FioForm smerPanel = new FioForm(new GridBagLayout()); // smer pokynu	
	
	private FioForm bondPanel = new FioForm(new GridBagLayout()); // Dokument/emise	
	private FioForm instrPanel = new FioForm(new GridBagLayout());
	
	private FioForm oppositePanel = new FioForm(new GridBagLayout()); // Protistrana
	private FioForm validationPanel = new FioForm(new GridBagLayout()); // Validace
	private FioForm settlementPanel = new FioForm(new GridBagLayout()); // Vyporadání	
	private FioForm timePanel = new FioForm(new GridBagLayout()); // Casovy interval	
	private FioForm valuesPanel = new FioForm(new GridBagLayout()); // Hodnotoy	
	private FioForm anotherPanel = new FioForm(new GridBagLayout()); // Ostatni	
	private FioForm depositPanel = new FioForm(new GridBagLayout());
	private FioForm moneyPanel = new FioForm(new GridBagLayout()); // Prostredky
	private FioForm clientPanel = new FioForm(new GridBagLayout()); // Klienti
	/**
	 * This panel gets its caption through the FioForm constructor, while the other panels get a
	 * titled border in jbInit.
	 */
	private FioForm stepperPanel = new FioForm(new GridBagLayout(),res.getString("s5864")); // ignorovane obchody
	
	/**
	 * Both named parameters are read from the inherited params row. jbInit defines the params
	 * columns only after this field is initialised, so the procedure is first executed later, from
	 * setData.
	 */
	private EasySProcedure procedure = new EasySProcedure("dbo.pkn_gui_view_pokyn @ID_pokyn=:ID_pokyn,@ciocli=:ciocli", params);
	
	/**
	 * Text fields built with procedure and a column name (uzid, ucinnost_popis, vyporadani_popis,
	 * ICO_id_cislo, status_nabyvanych_popis) receive their column at construction. setData never
	 * writes them directly, unlike the other fields below.
	 */
	private FdbTextField uzivField = new FdbTextField(procedure,"uzid");
	
	private FdbLabel smerForm = new FdbLabel(); // smer pokynu
	
	private EasysysBondFinder2 bondFinder = new EasysysBondFinder2(0);	

	/**
	 * setData fills this from pole_dodatek only when typ_pokynu maps to 7. For every other type
	 * the same column goes to moneyField instead.
	 */
	private FdbNumberField ignoredAmountNumber = new FdbNumberField(true);	
		
	private FdbNumberField mnozstviField = new FdbNumberField(1, true);
	private FdbNumberField cenaField = new FdbNumberField();
	private FdbLabel cenaLabel = new FdbLabel(res.getString("s2179"));
	private FdbNumberField stopCostField = new FdbNumberField();
	private FdbLabel stopCostLabel = new FdbLabel(res.getString("s609"));	
	private FdbLabel stopMenaLabel = new FdbLabel(res.getString("s6629"));
	private FdbTextField effectField = new FdbTextField(procedure, "ucinnost_popis");
	private FdbCheckBox allOrNothingCheck = new FdbCheckBox(res.getString("s618"));
	private FdbCheckBox delayValidCheck = new FdbCheckBox(res.getString("s7405"));
	private FdbDateField validDateField = new FdbDateField(true);
	private RegNumField regNumberField2 = new RegNumField(false);
	private RegNumField regNumberField3 = new RegNumField(false);	
	
	/**
	 * Display-only. setData fills it by parsing the isin2 string column as a date.
	 */
	private FdbDateField timeField = new FdbDateField(new Date(), 5, true);	
	
	private FdbTextField settlementField = new FdbTextField(procedure, "vyporadani_popis");
	private FdbCheckBox settlementCheck = new FdbCheckBox(res.getString("s7307"));
	private FdbTextField ciocliField = new FdbTextField(false);
	private FdbCheckBox depositCheck = new FdbCheckBox();
	private FdbNumberField depositNumber = new FdbNumberField(1,true);
	private FioForm transferPanel = new FioForm(new GridBagLayout());
	
	/**
	 * The combo's value is chosen in setData from ucet_predcisli and cislo_uctu, not from a single
	 * column.
	 */
	private FdbComboBox moneyDispCombo =
		FdbComboBox.createPenEasySCombo("PDP");
	private FdbCheckBox moveAllCheck = new FdbCheckBox(res.getString("s7304"));
	private FdbNumberField moneyField = new FdbNumberField();
	private BankForm bankForm = new BankForm(1, false);
	private FdbCheckBox inClientCheckBox = new FdbCheckBox(res.getString("s7307"));	
	
	private RegNumField regNumberField = new RegNumField(false);
	private FdbTextField identNumberField = new FdbTextField(procedure, "ICO_id_cislo");	
	private FdbTextField statusField = new FdbTextField(procedure, "status_nabyvanych_popis");
	private FdbLabel statusLabel = new FdbLabel(res.getString("s7338"));
		
	private FdbDateField fromField = new FdbDateField(true);
	private FdbDateField toField = new FdbDateField(true);
	
	private FdbLabel valueLabel = new FdbLabel(res.getString("s450"));
	private FdbNumberField fromValueField = new FdbNumberField();
	private FdbNumberField toValueField = new FdbNumberField();
	
	private FdbLabel amountLabel = new FdbLabel(res.getString("s313"));
	private FdbNumberField fromAmountField = new FdbNumberField();
	private FdbNumberField toAmountField = new FdbNumberField();	
	
		
    /**
     * A failure inside jbInit is only reported. The instance is still created and stored, so a
     * frame with partly built panels can be shown.
     */
    private InstructionDetailFrame() {
        super(res.getString("s7317"), 500, 600, false);
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }	

    private void jbInit() {
    	// These column names must match the :ID_pokyn and :ciocli placeholders in the procedure
    	// string. setData assigns them or sets them to null before each execute.
    	params.setColumns(new Column[] { 
    			new FioColumn("ID_pokyn"),
    			new FioColumn("ciocli",5)
        });
    	
    	Insets insets1to3 = new Insets(1, 3, 1, 3);
    	
    	// Defines only ucinnost_popis, with width 16; the other columns read in setData are not
    	// declared here.
    	procedure.setColumns(new Column[] { 
    			new FioColumn("ucinnost_popis",16)
    	});
    	
    	
    	uzivPanel.setBorder(BorderFactory.createTitledBorder(
    			AronFrame.BORDER_BLACK, res.getString("s7342")));
    	smerPanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s276")));
    	bondPanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s2107")));
    	
    	valuesPanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s7325")));
    	
    	anotherPanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s7302")));
    	
    	moneyPanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s7303")));
    	
    	clientPanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s7326")));
    	
    	depositPanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s7401")));
    	
    	validationPanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s7404")));
    	
    	settlementPanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s3490")));
    	
    	oppositePanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s1996")));
    	
    	timePanel.setBorder(BorderFactory.createTitledBorder(
				AronFrame.BORDER_BLACK, res.getString("s7408")));
    	
    	// The only bordered panel without a caption.
    	transferPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK));
    	

    	uzivPanel.add(new FdbLabel(res.getString("s7297")), 
   				new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5
   						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

		// A weight of 0.1 lets the user field take the panel's spare width, while the label above
		// keeps its own 0.5 weights.
		uzivPanel.add(uzivField, 
		    			new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0
		   						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    	
		// Uses the inherited insets value instead of insets1to3, so its spacing follows the base
		// frame.
		smerPanel.add(smerForm, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
   						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		
		instrPanel.add(new FdbLabel(res.getString("s7298")), 
   				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
   						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));

		instrPanel.add(ciocliField, 
				new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0
   				    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
		

		// Placed at grid column 1, spanning two columns; column 0 of this panel stays empty.
		bondPanel.add(bondFinder, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0
   				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
	       
      	anotherPanel.add(new FdbLabel(res.getString("s7321")), 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.1
   						,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, insets, 0, 0));
           
      	anotherPanel.add(effectField, 
				new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
   				    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		
      	// Spans both columns of the row below the effect label and field.
      	anotherPanel.add(allOrNothingCheck, 
       			new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
   				    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
      	
      	// Sits at grid row 4 although rows 2 and 3 hold nothing; GridBagLayout gives empty rows no
      	// height, so it appears directly under the row 1 checkbox.
      	anotherPanel.add(inClientCheckBox, 
       			new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
   				    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
      	
       	// The checkbox spans both columns; the date label and field share the row below.
       	validationPanel.add(delayValidCheck, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
    				,GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
       	
       	validationPanel.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));       	

       	validationPanel.add(validDateField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
       	
       	settlementPanel.add(settlementField, 
       			new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

       	// Takes the row under settlementField; setData ticks it from the same column as
       	// inClientCheckBox.
       	settlementPanel.add(settlementCheck, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
       	
       	oppositePanel.add(new FdbLabel(res.getString("s7406")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
       	// Only the first partner field gets horizontal weight 0.1, so it takes the spare width.
       	// The one below stretches only within the column this creates.
       	oppositePanel.add(regNumberField2, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
       	
       	oppositePanel.add(new FdbLabel(res.getString("s7407")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
       	oppositePanel.add(regNumberField3, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
       	
       	timePanel.add(timeField, 
       			new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

       	
	       // The only widget in this panel sits at cell (1,1), so column 0 and row 0 collapse to
	       // nothing.
	       stepperPanel.add(ignoredAmountNumber, 
	   				new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
	   	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));

      	valuesPanel.add(new FdbLabel(res.getString("s1330")), 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
   				    ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
       	// Spans columns 1–2 with weight 1.0, so it takes all spare width. The label at column 3
       	// stays at its preferred size.
       	valuesPanel.add(mnozstviField, 
				new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
   						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));       	

       	valuesPanel.add(new FdbLabel(res.getString("s7320")), 
    				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
    				    ,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));       	    
       	
      	// cenaLabel's text is changed by setComponents for some types; the text set here applies
      	// to every other type.
      	valuesPanel.add(cenaLabel, 
				new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
		               ,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
      	valuesPanel.add(cenaField, 
				new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
		               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));
       	
        valuesPanel.add(new FdbLabel(res.getString("s6629")), 
        		       	new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        		       	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));

        valuesPanel.add(stopCostLabel, 
					new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
			               ,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
        
        // setComponents hides stopCostField together with stopCostLabel and stopMenaLabel for all
        // but two types.
        valuesPanel.add(stopCostField, 
			   		new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
	 	               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));
       	
        valuesPanel.add(stopMenaLabel, 
		       	new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
		       	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
        
		depositPanel.add(
				new FdbLabel(res.getString("s7402")),
		    		   	new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));       	
		// depositCheck and depositNumber are disabled in jbInit and never written by setData, so
		// they show whatever state they start with.
		depositPanel.add(depositCheck,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));       	
		depositPanel.add(depositNumber,
				new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));

		transferPanel.add(
				new FdbLabel(res.getString("s7738")),
					new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		transferPanel.add(
				new FdbLabel(res.getString("s7739")),
    		   	new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0)); 
		
		// An empty box spanning rows 0–3 of column 3, with ipadx 100, keeps at least a 100-pixel
		// gap between the "from" columns 1–2 and the "to" columns 4–5.
		transferPanel.add(Box.createHorizontalBox(),
				new GridBagConstraints(3, 0, 1, 4, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets, 100, 0));
		
		transferPanel.add(
				new FdbLabel(res.getString("s1100")),
		    		   	new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		// Columns 1 and 4 carry the paired from/to values in each row. Column 2 holds a label on
		// rows 2–3 and column 5 holds a label on rows 2–3.
		transferPanel.add(fromField,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		transferPanel.add(toField,
				new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		
		transferPanel.add(valueLabel,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		transferPanel.add(fromValueField,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));

		transferPanel.add( new FdbLabel(res.getString("s6629")),
				new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		transferPanel.add(toValueField,
				new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));	
		transferPanel.add(
				new FdbLabel(res.getString("s6629")),
		    		   	new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		

		
		transferPanel.add(amountLabel,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		
		transferPanel.add(fromAmountField,
				new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));
		transferPanel.add(new FdbLabel(res.getString("s6629")),
				new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		
		transferPanel.add(toAmountField,
				new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));
		transferPanel.add(
				new FdbLabel(res.getString("s6629")),
		    		   	new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		
		
        // The combo and the checkbox span columns 0–1 on the left. bankForm fills column 2 through
        // all four rows.
        moneyPanel.add(moneyDispCombo, 
			   		new GridBagConstraints(0, 0, 2, 1, 0.1, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));
              
        moneyPanel.add(moveAllCheck, 
			   		new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));
               
		moneyPanel.add( new FdbLabel(res.getString("s7305")),
			   		new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
               
               moneyPanel.add( moneyField, 
			   		new GridBagConstraints(0, 3, 1, 1, 0.1, 0.0
                      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));

		moneyPanel.add( new FdbLabel(res.getString("s6629")),
			   		new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST ,insets1to3, 0, 0));
                      // Spans rows 0–3 with fill BOTH and weights 0.1, so it grows in both
                      // directions while the left-hand widgets keep their rows.
                      moneyPanel.add(bankForm, 
			   		new GridBagConstraints(2, 0, 1, 4, 0.1, 0.1
	               ,GridBagConstraints.WEST, GridBagConstraints.BOTH ,insets1to3, 0, 0));		         
		
		// Both buttons are local to jbInit; only their listeners below keep references to them.
		FdbButton stavButton = new FdbButton(res.getString("s163"),null,"com/tordara/pictures/preview.png");
		FdbButton detailButton = new FdbButton(res.getString("s3444"), null,"com/tordara/pictures/detail_instruction.png");		
		
		clientPanel.add(new FdbLabel(res.getString("s7308")),
     			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
   				    ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
     	clientPanel.add(regNumberField, 
     			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
   			             ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
     	clientPanel.add(stavButton, 
     			new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
   			    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
      
		clientPanel.add( new FdbLabel(res.getString("s7309")),
			   		new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		clientPanel.add( identNumberField, 
				   		new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));
		clientPanel.add(detailButton, 
     			new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
   			    		   	,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
		
     	clientPanel.add(statusLabel, 
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		               ,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 0, 0));
     	// ipadx 80 widens the status field by 80 pixels beyond its preferred width, since it has
     	// no weight or fill.
     	clientPanel.add(statusField, 
				new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
		               ,GridBagConstraints.WEST, GridBagConstraints.NONE ,insets1to3, 80, 0));		
		
    	// Top-level grid: bondPanel spans rows 0–1 of column 0. Columns 1–2 hold the user panel on
    	// row 0 and one of two panels on row 1.
    	pane.add(bondPanel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.1
    			,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, insets1to3, 0, 0));    	
    	
    	pane.add(uzivPanel, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.1
    			,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));

    	// smerPanel and instrPanel share cell (1,1). setComponents shows each only for its own
    	// list of types. If both were visible, GridBagLayout would draw them over each other.
    	pane.add(smerPanel, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
   				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 90, 0));

    	pane.add(instrPanel, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
   				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 90, 0));
    	
    	
    	
    	pane.add(validationPanel, new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));      	    	
    	
    	pane.add(oppositePanel, new GridBagConstraints(1, 2, 2, 1, 0.1, 0.1
    			,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));

    	
        // settlementPanel and anotherPanel share cell (0,3); the type lists in setComponents
        // decide which of them shows.
        pane.add(settlementPanel, 
		     		new GridBagConstraints(0, 3, 1, 1, 0.1, 0.1
		               ,GridBagConstraints.WEST, GridBagConstraints.BOTH , insets1to3, 0, 0));    	
        
        pane.add(anotherPanel, 
	      		new GridBagConstraints(0, 3, 1, 1, 0.1, 0.1
	      				,GridBagConstraints.WEST, GridBagConstraints.BOTH , insets1to3, 0, 0));            
   	       	
       	pane.add(valuesPanel, new GridBagConstraints(1, 3, 2, 1, 0.1, 0.1
    			,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));       	

       	// Spans all three columns. setComponents shows it only for the three types in its list.
       	pane.add(transferPanel, new GridBagConstraints(0, 4, 3 , 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
       	
       	pane.add(depositPanel, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

       	// timePanel and stepperPanel share cell (1,5). stepperPanel shows only for TYP_STEPPER,
       	// which is not in timePanel's list.
       	pane.add(timePanel, new GridBagConstraints(1, 5, 2, 1, 0.1, 0.1
    			,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));
       	
       	pane.add(stepperPanel, new GridBagConstraints(1, 5, 2, 1, 0.1, 0.1
    			,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));              
              
        pane.add(moneyPanel, 
		     		new GridBagConstraints(0, 6, 3, 1, 1.0, 0.0
		               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL , insets1to3, 0, 0));
               
        pane.add(clientPanel, 
			   		new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0
	               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,insets1to3, 0, 0));         
               
        // Every value widget is made read-only once, after layout. setData fills them through
        // setters, so the user cannot edit the displayed instruction.
        bondFinder.onlyForShow();
	    mnozstviField.setEditable(false);
	    cenaField.setEditable(false);
	    stopCostField.setEditable(false);
	    moneyField.setEditable(false);
	    depositCheck.setEnabled(false);
	    depositNumber.setEnabled(false);
	    moveAllCheck.setEnabled(false);	    
	    allOrNothingCheck.setEnabled(false);
	    settlementCheck.setEnabled(false);
	    inClientCheckBox.setEnabled(false);
	    delayValidCheck.setEnabled(false);	    
	    timeField.setEditable(false);
	    moneyDispCombo.setEnabled(false);
	    ciocliField.setEditable(false);
	    validDateField.setEditable(false);
	    bankForm.setEnabled(false);
	    transferPanel.setEnabled(false);
	    ignoredAmountNumber.setEditable(false);
	    
	    // Checked once, during construction. Because the frame is a singleton and setComponents
	    // never touches this button, its visibility stays fixed for the rest of the run.
	    detailButton.setVisible(EasysysUser.isRoleEnabled("e_operatori_role"));
	    
	    stavButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Passes the row from procedure.cloneRow(). The status dialog reads ID_pokyn,
				// ciocli, RN_registrace, ICO_id_cislo, PCS_validovano and DAT_kdy from it, so the
				// main procedure must return those columns.
				InstructionStatusDialog.showDialog(InstructionDetailFrame.this, procedure.cloneRow());
			}
	    	
	    });
	    
	    detailButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Reads the ciocli parameter, not the ciocli of the loaded row. When the frame was
				// opened through showDialog(id), setData has set that parameter to null.
				DetailRmsFrame.showDialog(params.getLong("ciocli"));
			}
	    	
	    });
	    
	} // jbInit()
    
    /**
     * Loads by instruction id, with ciocli passed as 0 so the parameter becomes null. setData must
     * run before setComponents, because setComponents lays out the panels from the type fields
     * that setData saves.
     */
    public static void showDialog(long id) {
    	if (instance == null) {
    		instance = new InstructionDetailFrame();
    	}
    	
    	instance.setData(id,0);
    	instance.setComponents();
    	AronFrame.addFrame(instance);    	
    } // showDialog()
    
    /**
     * Same sequence as showDialog, but keyed by ciocli, with the instruction id parameter set to
     * null.
     */
    public static void showDialogByCiocli(long ciocli) {
    	if (instance == null) {
    		instance = new InstructionDetailFrame();
    	}

    	instance.setData(0,ciocli);
    	instance.setComponents();
    	AronFrame.addFrame(instance);
    } // showDialogByCiocli()    
        
    
	/**
	 * Binds the parameters, runs the procedure synchronously and copies the current row into the
	 * widgets. It also stores typ_pokynu and druh_pokynu for setComponents.
	 */
	private void setData(long id, long ciocli) {
		
		
		// Zero means "not given": showDialog(42) binds ID_pokyn=42 and sets ciocli to null, while
		// showDialogByCiocli(7) binds ciocli=7 and sets ID_pokyn to null.
		if (id == 0) {
			params.setAssignedNull("ID_pokyn");
		} else {
			params.setLong("ID_pokyn",id);		
		}
		
		if (ciocli == 0) {
			params.setAssignedNull("ciocli");
		} else {
			params.setLong("ciocli",ciocli);		
		}		
		
		// Clearing before the query means an empty result leaves the fields blank rather than
		// showing the previous instruction.
		clear();
		procedure.execute();
		// Blocks until the dataset is open, so the reads below see the fetched row.
		procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		

		// With no row, this returns before the type fields are updated. The cleared widgets stay
		// empty, and setComponents uses the previous type values.
		if (procedure.rowCount() < 1) {  // je to neco otevreno?
			return;
		}	
		

		// Only the value 1 selects the first text; 0, 2 or any other value selects the second.
		if (procedure.getInt("smer") == 1)
			smerForm.setText(res.getString("s220"));
		else			
			smerForm.setText(res.getString("s221"));
		
		bondFinder.setId(procedure.getLong("ID_emise"));	
		mnozstviField.setNumber(procedure.getInt("PCS_mnozstvi"));
		cenaField.setNumber(procedure.getDouble("AMO_cena_limit"));
		stopCostField.setNumber(procedure.getDouble("AMO_cena_stop"));
		regNumberField.setNumber(procedure.getLong("RN_registrace"));
		regNumberField2.setNumber(procedure.getLong("RN_reg_partner"));
		regNumberField3.setNumber(procedure.getLong("RN_reg_obstaravatel_part"));
		// String concatenation of the long, so a value of 12345 shows as "12345" and a value of 0
		// shows as "0".
		ciocliField.setText(""+procedure.getLong("ciocli_rusene"));
		// These two values are the sole inputs to the type code computed in setComponents.
		typ_pokynu = procedure.getString("typ_pokynu");
		druh_pokynu = procedure.getInt("PEN_druh_pokynu");
		
		try {
		    // A null isin2 skips this block and leaves timeField unchanged.
		    if (!procedure.isNull("isin2")) {	
		    	timeField.setDate(new FDate(FDate.toDate(procedure.getString("isin2"))));
		    }
		} catch (Exception e) {
			// On a string FDate cannot parse, the field is emptied and ErrHandler's bad-date
			// message is reported, and loading continues with the remaining columns.
			timeField.setDate(null);
			err.message(ErrHandler.MES_BAD_DATE,e);
		}
		    
		// The bank form receives its four account parts as strings, without any null checks here.
		bankForm.fillWithValues(procedure.getString("ucet_predcisli"),
				procedure.getString("cislo_uctu"),
				procedure.getString("kod_banky"),
				procedure.getString("spec_symbol"));
		
		// ignorovane obchody
		if (InstructionFrame.getReverseTypeInstruction(typ_pokynu) == 7) {
			// The mapping always uses this package's InstructionFrame, even for rows whose
			// druh_pokynu is PKD_SVYT. Only one of the two fields is written; the other keeps its
			// cleared value.
			ignoredAmountNumber.setText(procedure.getString("pole_dodatek"));	
		} else {
			moneyField.setText(procedure.getString("pole_dodatek"));
		}
		
		// Ticked exactly when pole_dodatek is null, whichever field the column was routed to
		// above.
		moveAllCheck.setSelected(procedure.isNull("pole_dodatek"));
		validDateField.setDate(procedure.getDate("DAT_datum"));
		// Only the value 2 ticks the box; 0 and 1 both leave it unticked.
		delayValidCheck.setSelected(procedure.getInt("INT_validace_odklad") == 2);		
		allOrNothingCheck.setSelected(procedure.getInt("INT_vnn") == 1);
		// settlementCheck and inClientCheckBox mirror the same column, so they always show the
		// same state.
		settlementCheck.setSelected(procedure.getInt("INT_vypor_ucet_penize") == 1);
		inClientCheckBox.setSelected(procedure.getInt("INT_vypor_ucet_penize") == 1);
		
		// Three-way choice: a prefix equal to "JUMBO" selects PDP_JUMBO. Otherwise a null
		// cislo_uctu selects PDP_BASIC, and any account number selects PDP_UCET. For example,
		// prefix "000019" with a present account number gives PDP_UCET.
		if (procedure.getString("ucet_predcisli").equals("JUMBO")) {
		    moneyDispCombo.setValue("PEN_pen", InstructionFrame.PDP_JUMBO);
		} else
		    if (procedure.isNull("cislo_uctu")) {
			moneyDispCombo.setValue("PEN_pen", InstructionFrame.PDP_BASIC);
			
		    } else {
			moneyDispCombo.setValue("PEN_pen", InstructionFrame.PDP_UCET);
		    }
		
		

		
		// The transfer panel reuses DAT_datum, AMO_cena_limit and AMO_cena_stop, already shown in
		// the validation and values panels.
		fromField.setDate(procedure.getDate("DAT_datum"));
		fromValueField.setNumber(procedure.getDouble("AMO_cena_limit"));
		toValueField.setNumber(procedure.getDouble("AMO_cena_stop"));
		
		// The volume arrives as a string and is parsed, so "1500.5" shows as 1500.5. A null leaves
		// the field cleared. Text Double.parseDouble rejects throws NumberFormatException out of
		// setData, and the lines after it, such as toField, are then not set.
		if (!procedure.isNull("prevod_objem"))
		fromAmountField.setNumber(Double.parseDouble(procedure.getString("prevod_objem")));

		if (!procedure.isNull("zpetny_prevod_objem"))
		toAmountField.setNumber(Double.parseDouble(procedure.getString("zpetny_prevod_objem")));
		
		// Runs last, so it is skipped when either volume parse above throws.
		toField.setDate(procedure.getDate("DAT_zpetny_prevod"));
	} // setData()
	
	/**
	 * Resets the bond finder and the numeric fields explicitly before delegating to the base
	 * clear(). setData calls it before every query.
	 */
	public void clear() {
		bondFinder.clear();
		mnozstviField.clear();
		stopCostField.clear();
		cenaField.clear();
		depositNumber.clear();
		moneyField.clear();
		fromAmountField.clear();
		toAmountField.clear();
		super.clear();
	} // clear()
	 
	/**
	 * Maps the saved instruction type to a single code, then sets the title, the price label text
	 * and the visibility of each panel from that code.
	 */
	private void setComponents() {	
		int typ = 0;
	
		// PKD_OBCHOD uses this package's InstructionFrame mapping and PKD_SVYT uses the svyt one.
		// Any other druh_pokynu leaves typ at 0, which hides every panel whose list needs a
		// specific type.
		if (druh_pokynu == PKD_OBCHOD) {
			typ = InstructionFrame.getReverseTypeInstruction(typ_pokynu);
		} else 
			if (druh_pokynu == PKD_SVYT) {
				typ = com.tordara.forms.easysys.svyt.InstructionFrame.getReverseTypeInstruction(typ_pokynu);
		}
		System.out.println("" + typ + "-" + params.getLong("ciocli"));
		
		// Nastavovani titulku okna
		switch(typ) {
			// A code with no case here, such as 0 unless a constant equals it, leaves the title
			// from the previous call or from the constructor. Likewise, cenaLabel keeps its last
			// text for types other than TYP_STEPPER, TYP_PREVOD and TYP_PRIMAK.
			case InstructionFrame.TYP_INFO: setTitle(res.getString("s7279")); break; //plneni autoobchodu
			case InstructionFrame.TYP_STEPPER: 
				setTitle(res.getString("s8217")); 
				cenaLabel.setText(res.getString("s2179"));
				break; //ignorovane obchody
			case InstructionFrame.TYP_PREVOD: 
				setTitle(res.getString("s7317")); 
				cenaLabel.setText(res.getString("s2179"));
				break; // dle meny
			case InstructionFrame.TYP_PRIMAK: 
				setTitle(res.getString("s7403")); 
				cenaLabel.setText(res.getString("s1730"));
				break; // dle meny
			case InstructionFrame.TYP_PENIZE: setTitle(res.getString("s7278")); break; // ZOZ
			case InstructionFrame.TYP_RUSAK: setTitle(res.getString("s7310")); break; // MNV
			case InstructionFrame.TYP_EASYCLICK: setTitle(res.getString("s7317") + " - " + res.getString("s7276")); break; // dle meny
			case 177001: setTitle(res.getString("s7467")); break; // ntf
			case 177002: setTitle(res.getString("s7468")); break; // svtt
			case 177003: setTitle(res.getString("s7469")); break; // podkladova akcie
			case 177004: setTitle(res.getString("s7470")); break; // prevod
			case 177005: setTitle(res.getString("s7752")); break; // extern instrukce
			case 177006: setTitle(res.getString("s7472")); break; // anticipovane plneni
			case 177007: setTitle(res.getString("s7310") + " SVYT"); break; // MNV svyt
			case 177008: setTitle(res.getString("s7278")); break; // ZOZ
		}
		
		// nastavovani widgetu
		bondFinder.setVisible(typ!=InstructionFrame.TYP_PENIZE);
		
		// bondFinder, just above, is hidden only for TYP_PENIZE. Its panel, in contrast, shows
		// only for the listed types, so for TYP_PENIZE the whole panel is already hidden.
		bondPanel.setVisible(typ==InstructionFrame.TYP_PREVOD || 
				typ==InstructionFrame.TYP_EASYCLICK ||
				typ==InstructionFrame.TYP_PRIMAK ||
				typ==InstructionFrame.TYP_RUSAK ||
				typ==InstructionFrame.TYP_STEPPER ||
				typ==177001 ||
				typ==177002 ||
				typ==177003 ||
				typ==177004 ||
				typ==177006 ||						
				typ==177005 ||						
				typ==177007
				);
		
		// Each of the following lists is independent. A type can turn on several panels at once,
		// and a type in no list sees only the user panel, the client panel and, where moneyPanel's
		// own rule allows, moneyPanel.
		validationPanel.setVisible(typ==InstructionFrame.TYP_PRIMAK ||
				typ==177001||
				typ==177002);
		
		settlementPanel.setVisible(typ==InstructionFrame.TYP_PRIMAK ||
				typ==177001 ||
				typ==177002 ||
				typ==177003 ||				
				typ==177004);
		
		anotherPanel.setVisible(typ==InstructionFrame.TYP_PREVOD ||
				typ==InstructionFrame.TYP_EASYCLICK ||
				typ==InstructionFrame.TYP_STEPPER
				);
		
		oppositePanel.setVisible(typ==InstructionFrame.TYP_PRIMAK ||
				typ==177001 ||
				typ==177002 ||
				typ==177003 ||
				typ==177004 ||
				typ==177006 ||
				typ==177005
				);
		
		// 177002 is in validationPanel's list and settlementPanel's list but not in this one.
		timePanel.setVisible(typ==InstructionFrame.TYP_PRIMAK ||
				typ==177001 ||
				typ==177003 ||		
				typ==177004);
		
		smerPanel.setVisible(typ==InstructionFrame.TYP_PREVOD ||
				typ==InstructionFrame.TYP_EASYCLICK||
				typ==InstructionFrame.TYP_PRIMAK||
				typ==InstructionFrame.TYP_STEPPER ||
				typ==177001 ||
				typ==177002 ||
				typ==177003 ||
				typ==177004);
		
		depositPanel.setVisible(typ==InstructionFrame.TYP_PREVOD ||
				typ==InstructionFrame.TYP_EASYCLICK||
				typ==InstructionFrame.TYP_PRIMAK||
				typ==InstructionFrame.TYP_STEPPER);

		
		// Types not listed here, such as TYP_RUSAK and 177007, hide the quantity and price fields
		// entirely.
		valuesPanel.setVisible(typ==InstructionFrame.TYP_PREVOD ||
				typ==InstructionFrame.TYP_EASYCLICK||
				typ==InstructionFrame.TYP_PRIMAK||
				typ==InstructionFrame.TYP_STEPPER ||
				typ==177001 ||
				typ==177002 ||
				typ==177003 ||
				typ==177004 ||
				typ==177006 ||				
				typ==177005);
	
		
		instrPanel.setVisible(typ==InstructionFrame.TYP_RUSAK ||				
				typ==177005 ||
				typ==177007);			

		// The only panel tied directly to druh_pokynu. It is hidden for every PKD_SVYT row and for
		// TYP_INFO, and shown for any other code, including 0.
		moneyPanel.setVisible(druh_pokynu!=PKD_SVYT && typ!=InstructionFrame.TYP_INFO);
		
		transferPanel.setVisible(typ==177003 ||
				typ==177004 ||
				typ==177005);
		
		// stepperPanel is visible only for TYP_STEPPER. setData, however, decides where
		// pole_dodatek goes by the literal 7 from this package's mapping.
		stepperPanel.setVisible(typ==InstructionFrame.TYP_STEPPER);
		
		// Inside valuesPanel, the stop price, its label and its currency label show only for
		// TYP_PREVOD and TYP_EASYCLICK.
		stopCostField.setVisible(typ==InstructionFrame.TYP_PREVOD || typ ==InstructionFrame.TYP_EASYCLICK);
		stopCostLabel.setVisible(typ==InstructionFrame.TYP_PREVOD || typ ==InstructionFrame.TYP_EASYCLICK);
		stopMenaLabel.setVisible(typ==InstructionFrame.TYP_PREVOD || typ ==InstructionFrame.TYP_EASYCLICK);

		// The status label and field are hidden together, only for TYP_RUSAK.
		statusField.setVisible(typ!=InstructionFrame.TYP_RUSAK);
		statusLabel.setVisible(typ!=InstructionFrame.TYP_RUSAK);
	} // setComponents()
	
	/**
	 * Shows the row passed in by the parent in header fields, then lists the versions returned by
	 * pkn_gui_view_pokyn_detail for that ID_pokyn. It also refreshes the fee and
	 * remaining-quantity fields whenever the selected version changes.
	 */
	private static class InstructionStatusDialog extends EasySDialogFrame {
    	
    	/**
    	 * Created on the first showDialog call and reused afterwards; its fields keep the last
    	 * instruction's values until setData overwrites them.
    	 */
    	private static InstructionStatusDialog inst = null; // singleton
    	
    	private EasySProcedure dataProcedure = new EasySProcedure();
    	
    	/**
    	 * Bound to dataProcedure in the constructor. The navigation listener and mouse listener
    	 * keep the two detail fields in step with its selected row.
    	 */
    	private FdbTable versionTable = new FdbTable("instruction_status_version", res.getString("s7506"), 3);
    	private FdbTextField idField = new FdbTextField(false);
    	private FdbDateField dateField = new FdbDateField(new Date(), 6, false);
    	private RegNumField regNumberField = new RegNumField(false);
    	private FdbTextField identNumberField = new FdbTextField(false);
    	private FdbTextField blockedField = new FdbTextField(false);
    	private FdbTextField stillBlockedField = new FdbTextField(false);
    	private FdbNumberField poplatekField = new FdbNumberField();
    	
    	/**
    	 * Fires on every row change of dataProcedure's dataset, including the positioning that
    	 * follows execute. setFields then reads the new current row.
    	 */
    	private NavigationListener navigateListener = new NavigationListener() {

			public void navigated(NavigationEvent e) {
				setFields();
			}
    		
    	};
    	
    	/**
    	 * The three flags are set to false before any layout. The procedure and its columns are
    	 * defined before versionTable.preset() runs.
    	 */
    	private InstructionStatusDialog() {
    		super(res.getString("s7500"), 270, 350, false);
    		
    		isStartupFrame = false;
    		isToolbarFrame = false;
    		isSignPostFrame = false;
    		
    		// This dialog has its own params row, separate from the outer frame's. setData assigns
    		// only ID_pokyn, so ciocli stays at whatever the row holds.
    		params.setColumns(new Column[] { 
        			new FioColumn("ID_pokyn", 10),
        			new FioColumn("ciocli")
            });
    		
    		// pripojovani procedury
    		dataProcedure.setProcedure("dbo.pkn_gui_view_pokyn_detail @ID_pokyn=:ID_pokyn,@ciocli=:ciocli", params);
    		// Attaches the table to dataProcedure before the columns are defined, so preset()
    		// below sees the columns as declared.
    		versionTable.setProcedure(dataProcedure);

    		
    		// Visible columns take a width, an optional format and a caption. setFields reads
    		// AMO_poplatek and PCS_zvalidovano_zbyva, which come from the hidden list below.
    		dataProcedure.setColumns(new Column[] { 
    				new FioColumn("ID_generace", 5, res.getString("s1413")),
    				new FioColumn("DAT_verze", 13, fTime, res.getString("s1878")),
    				new FioColumn("AMO_uspokojeno",7, fdf, res.getString("s1730")),
    				new FioColumn("PCS_uspokojeno",7,fdf0, res.getString("s7425")),
    				new FioColumn("tprc_popis",16,res.getString("s532"))
    		});
    		
    		dataProcedure.setHiddenColumns(new Column[] {
    				new FioColumn("PEN_status"),
    				new FioColumn("ID_pokyn"),   			
    				new FioColumn("ciocli"),
    				new FioColumn("DAT_zalozeno", 13, fDate),
    				new FioColumn("RN_registrace"),
    				new FioColumn("ICO_id_cislo"),
    				new FioColumn("nvrt"),
    				new FioColumn("INT_tprc"),
    				new FioColumn("AMO_poplatek", 7, fdf),
    				new FioColumn("TKOD"),
    				new FioColumn("PCS_zvalidovano"),
    				new FioColumn("PCS_zvalidovano_zbyva"),
    				new FioColumn("DAT_zalozeno")
    	    });

    		
    		pane.add(new FdbLabel(res.getString("s7501")),
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
   						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    		pane.add(idField,
    				new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
    						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    		pane.add(new FdbLabel(res.getString("s7508")),
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
   						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    		pane.add(dateField,
    				new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
    						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    		pane.add(new FdbLabel(res.getString("s7039")),
					new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
   						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    		pane.add(regNumberField,
    				new GridBagConstraints(1, 3, 1, 1, 0.1, 0.0
    						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    		pane.add(new FdbLabel(res.getString("s7040")),
					new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
   						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    		pane.add(identNumberField,
    				new GridBagConstraints(1, 4, 1, 1, 0.1, 0.0
    						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    		
    		pane.add(new FdbLabel(res.getString("s7504")),
					new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
   						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    		pane.add(blockedField,
    				new GridBagConstraints(1, 5, 1, 1, 0.1, 0.0
    						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    		pane.add(new FdbLabel(res.getString("s7505")),
					new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
   						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    		pane.add(stillBlockedField,
    				new GridBagConstraints(1, 6, 1, 1, 0.1, 0.0
    						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    		pane.add(new FdbLabel(res.getString("s1470")),
					new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
   						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    		pane.add(poplatekField,
    				new GridBagConstraints(1, 7, 1, 1, 0.1, 0.0
    						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    		
    		pane.add(new FdbLabel(res.getString("s7506")),
    				new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
    						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    		pane.add(new FdbScrollPane(versionTable),
    				new GridBagConstraints(0, 9, 2, 1, 0.1, 0.1
    						,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    		
    		// dateField and poplatekField are made read-only and left-aligned so their values line
    		// up with the text fields above.
    		dateField.setEditable(false);
    		dateField.setHorizontalAlignment(SwingConstants.LEFT);
    		poplatekField.setEditable(false);
    		poplatekField.setHorizontalAlignment(SwingConstants.LEFT);
    		
    		// Registered on the dataset behind versionTable, which is dataProcedure, so keyboard
    		// navigation also refreshes the detail fields.
    		versionTable.getProcedure().getDataSet().addNavigationListener(navigateListener);
    		
    		versionTable.preset();
    		
    		// A click repeats setFields even when the row has not changed; the result is the same
    		// as after navigation.
    		versionTable.addMouseListener(new MouseAdapter() {

				public void mouseClicked(MouseEvent e) {
					setFields();
				}
    			
    		});
    	}
    	
    	/**
    	 * Order matters: setData runs the detail query before AMO_poplatek and
    	 * PCS_zvalidovano_zbyva are read, and the frame is only then handed to AronFrame.
    	 */
    	public static void showDialog(InstructionDetailFrame parent, ReadWriteRow data) {
    		if (inst == null) {
    			inst = new InstructionStatusDialog();
    		}
    		
    		inst.setData(data);
    		
    		System.out.println("Rozmery okna: " + inst.getWidth() + " /" + inst.getHeight());
    		
    		AronFrame.addFrame(inst);
    	}
    	
    	
    	/**
    	 * Reads the current version row. Concatenation uses Java's default number text, so a fee
    	 * of 25 shows as "25.0" and 10000000 shows as "1.0E7".
    	 */
    	private void setFields() {
    		poplatekField.setText("" + dataProcedure.getDouble("AMO_poplatek"));
    		stillBlockedField.setText("" + dataProcedure.getInt("PCS_zvalidovano_zbyva"));
    	}
    	
    	/**
    	 * The header fields come from the passed row. The fee and the remaining quantity come from
    	 * the current row of the detail query. Any exception stops the sequence at that point,
    	 * leaving the fields set so far in place and the rest unchanged.
    	 */
    	private void setData(ReadWriteRow data) {
    		try {
    			
    			// The only parameter this method assigns; it drives the version query below.
    			params.setBigDecimal("ID_pokyn", data.getBigDecimal("ID_pokyn"));
    			
        		// idField shows the row's ciocli value. For example, a BigDecimal of 1042 shows as
        		// "1042" and a null shows as "null".
        		idField.setText("" + data.getBigDecimal("ciocli"));
        		regNumberField.setNumber(data.getBigDecimal("RN_registrace").longValue());
        		identNumberField.setText(data .getString("ICO_id_cislo"));
        		blockedField.setText("" + data.getBigDecimal("PCS_validovano"));
        		dateField.setDate(data.getTimestamp("DAT_kdy"));
        		
        		// Runs only after the header fields are set, so a failing query still leaves them
        		// shown. The wait ensures the two reads below see an open dataset.
        		dataProcedure.execute();
        		dataProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    		
        		poplatekField.setText("" + dataProcedure.getDouble("AMO_poplatek"));
        		stillBlockedField.setText("" + dataProcedure.getInt("PCS_zvalidovano_zbyva"));
        		
        		
    		} catch (Exception e) {
    			// Every exception in setData ends here and shows only its localized message. The
    			// dialog is still shown afterwards by showDialog.
    			err.showMessage(e.getLocalizedMessage());
    			}
    	}
    	
    }
}
