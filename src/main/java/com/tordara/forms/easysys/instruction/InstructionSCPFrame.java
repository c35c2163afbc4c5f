/*
 * A singleton dialog collects the data for one of seven instruction types, identified by the
 * POK_SCP_* codes, and stores it through the dbo.pkn_scp_novy_pokyn_sablona procedure. showDialog
 * builds the frame once, then setComponents resets the fields and chooses, per type, the visible
 * panels, the titles and the focus order. On OK, store validates the input and fills the shared
 * params dataset from the fields, from defaultProc's per-type defaults and from the user session.
 * It then runs the fee lookup, optionally prints a template, asks for confirmation and executes
 * the stored procedure. The nested InstructionDialog lets the user pick a type with radio buttons
 * and then opens the frame for a given client, while the helper procedures read their arguments
 * from otherParams rather than params.
 */
package com.tordara.forms.easysys.instruction;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.PassCardDialog;
import com.tordara.forms.easysys.client.RegistrationFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasysDocFinder;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FocusTraversal;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.EasysysTemplateMaker;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class InstructionSCPFrame extends EasySDialogFrame {
	
	/**
	 * Single shared frame; both showDialog overloads create it lazily and reuse it, and
	 * setComponents resets its fields on each opening.
	 */
	private static InstructionSCPFrame instance = null;
	/**
	 * Current instruction type, one of the POK_SCP_* codes; set by setComponents and read by
	 * store, showHelp and the visibility rules.
	 */
	private int typ_pokynu;
	
	/**
	 * Identifier requested from idProc on the first store attempt and reused by later attempts
	 * until the store procedure runs or an exception is caught, both of which reset it to 0. Zero
	 * means no identifier has been fetched yet.
	 */
	private long ciocli;
	/**
	 * Argument set for the helper procedures below, kept apart from params so that filling these
	 * arguments does not touch the columns sent to the main store procedure.
	 */
	private FioParams otherParams = new FioParams();

	/**
	 * Returns per-type defaults (format version, market, order type, status) that store copies
	 * into params.
	 */
	private EasySProcedure defaultProc = new EasySProcedure(
		"dbo.pkn_get_scp_default @PEN_typ_pokynu=:PEN_typ_pokynu",otherParams);		
	/**
	 * Translates a status combo selection into an integer value; used only through convertPen.
	 */
	private EasySProcedure penProc = new EasySProcedure(
		"dbo.pkn_dispozice_pen2value @PEN_dispozice=:PEN_dispozice",otherParams);		
	/**
	 * Produces a new ciocli value, read from its result column once the dataset opens.
	 */
	private EasySProcedure idProc = new EasySProcedure(
		"dbo.pkn_get_new_ciocli @ciocli=:ciocli",otherParams);		
	/**
	 * Fee lookup bound to params, not otherParams, so it reads typ_prikazu, ID_ucastnik,
	 * ID_pobocka and RN_klient_nr from the values store has already put there; it must run after
	 * those are set.
	 */
	private EasySProcedure poplatekProc = new EasySProcedure(
		"dbo.get_poplatek_scp_sluzba_gui @AMO_poplatek=null," +
		"@typ_prikazu=:typ_prikazu,@ID_ucastnik=:ID_ucastnik,@ID_pobocka=:ID_pobocka,@RN_registrace=:RN_klient_nr",params);
	/**
	 * Lists prevalidation messages for a stored instruction, keyed by the ID_pokyn that
	 * storeProcedure returns.
	 */
	private EasySProcedure prevalProc = new EasySProcedure(
	"dbo.pkn_gui_view_predvalidace @ID_pokyn=:ID_pokyn",otherParams);	
	
	private FioForm bondPanel = new FioForm(new GridBagLayout());
	private FioForm uzivPanel = new FioForm(new GridBagLayout());
	private FioForm oppositePanel = new FioForm(new GridBagLayout());
	private FioForm valuesPanel = new FioForm(new GridBagLayout());
	private FioForm statusPanel = new FioForm(new GridBagLayout());
	private FioForm executivePanel = new FioForm(new GridBagLayout());	
	private FioForm clientPanel = new FioForm(new GridBagLayout());
	private FioForm datePanel = new FioForm(new GridBagLayout());
	private FioForm infoPanel = new FioForm(new GridBagLayout());
	
		
	private RegNumField regNumberField = new RegNumField();
	private FdbTextField identNumberField = new FdbTextField();
	private FdbCheckBox delegateCheckField = new FdbCheckBox(res.getString("s7177"));
	private FdbCheckBox cardCheckField = new FdbCheckBox(res.getString("s7178"));
	/**
	 * The three finders are built in reverse order because each constructor takes the component
	 * declared just before it, starting from regNumberField. delegateCheckField's listener shows
	 * and hides all three together, and clear hides them.
	 */
	private EasysDocFinder delegateFinder3 = new EasysDocFinder(regNumberField);
	private EasysDocFinder delegateFinder2 = new EasysDocFinder(delegateFinder3);
	private EasysDocFinder delegateFinder = new EasysDocFinder(delegateFinder2);
			
	
	private FdbTextField uzivField= new FdbTextField();
	private FdbComboBox statusCombo = FdbComboBox.createPenEasySCombo("PDS");
	
	private FdbLabel regNumLabel2 = new FdbLabel(res.getString("s7039"));
	private RegNumField regNumberField2 = new RegNumField();
	private FdbLabel identNumberLabel2 = new FdbLabel(res.getString("s7040"));
	private FdbTextField identNumberField2 = new FdbTextField();
	private FdbLabel platnostLabel = new FdbLabel(res.getString("s2113"));
	private FdbDateField platnostField = new FdbDateField(true);
	private FdbDateField dateField = new FdbDateField(true);
	private FdbLabel pocetLabel = new FdbLabel(res.getString("s3573"));
	private FdbNumberField pocetField = new FdbNumberField(8, 0, 0,true);
	private FdbCheckBox statementCBox = new FdbCheckBox(res.getString("s7582"));
	private FdbCheckBox statementCBox2 = new FdbCheckBox(res.getString("s7582"));
	private EasysysBondFinder2 bondFinder = new EasysysBondFinder2(0);
	
//ochrana povinnych klientu
	private String identNum = "";
	/**
	 * Client number and identifier captured by store before the fee lookup; clientReloadButton
	 * writes them back into the client fields, so the values of the last submit attempt can be
	 * restored after the form is cleared.
	 */
	private String regNum = "";
	private SmallIconButton clientReloadButton = new SmallIconButton("com/tordara/pictures/recycle.png",res.getString("s7509")) {
		public void click(ActionEvent ae) {
			regNumberField.setText(regNum);
			identNumberField.setText(identNum);
		}
	};
	
//ochrana povinnych opposite
	private String identNum2 = "";
	/**
	 * Same snapshot for the opposite-party fields, restored by oppositeReloadButton.
	 */
	private String regNum2 = "";
	private SmallIconButton oppositeReloadButton = new SmallIconButton("com/tordara/pictures/recycle.png",res.getString("s7509")) {
		public void click(ActionEvent ae) {
			regNumberField2.setText(regNum2);
			identNumberField2.setText(identNum2);
		}
	};
	/**
	 * Dialog returned by PassCardDialog.showDialog; the polling thread started by cardCheckField
	 * reads its values once it is no longer shown.
	 */
	private PassCardDialog cardProp;
	
	
	/**
	 * Instruction type codes, passed to the database as PEN_typ_pokynu and used by setComponents,
	 * store and print to choose behaviour; getReverseTypeInstruction maps three-letter codes to
	 * them.
	 */
	public static final int POK_SCP_SVY = 130035;
	public static final int POK_SCP_SPB = 130036;
	public static final int POK_SCP_SNB = 130037;
	public static final int POK_SCP_SBL = 130038;
	public static final int POK_SCP_SDB = 130039;
	public static final int POK_SCP_SP2 = 130040;
	public static final int POK_SCP_SDE = 130041;
	
	
	/**
	 * Private so that instances come only from showDialog. Any exception from jbInit is reported
	 * through err and swallowed, which leaves a partly built frame.
	 */
	private InstructionSCPFrame() {
		super(res.getString("s7392"), 600, 500, true);
		isStartupFrame = false;
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}		
	}
	
	/**
	 * Sets up the datasets and procedures, lays out the panels and attaches listeners and
	 * verifiers; runs once per instance, from the constructor.
	 */
	private void jbInit() {

		// Columns of params. Each name must match a :name placeholder, because storeProcedure and
		// poplatekProc both bind their arguments from this set.
		params.setColumns(new Column[] {
			new FioColumn("ciocli", 5),
			new FioColumn("INT_format_verze"),
			new FioColumn("trh"),
			new FioColumn("uzid"),
			new FioColumn("RN_klient_nr"),
			new FioColumn("ICO_id_cislo"),
			new FioColumn("typ_prikazu"),		
			new FioColumn("isin"),
			
			new FioColumn("PCS_mnozstvi"),
			new FioColumn("DAT_datum"),
			new FioColumn("RN_partner_nr"),
			new FioColumn("dodatek"),
			new FioColumn("INT_status_nabyvanych"),
			new FioColumn("INT_prikaz_reprezentace"),
			new FioColumn("DAT_vytvoreni_vety"),
			new FioColumn("DAT_time_vytvoreni_vety"),
			new FioColumn("ID_ucastnik"),			
			
			new FioColumn("ID_pobocka"),
			new FioColumn("PEN_doklad_typ1"),
			new FioColumn("cislo_dokladu1"),
			new FioColumn("PEN_zeme1"),
			new FioColumn("DAT_platnost_do1"),
			new FioColumn("PEN_pohlavi1"),
			
			new FioColumn("PEN_doklad_typ2"),
			new FioColumn("cislo_dokladu2"),
			new FioColumn("PEN_zeme2"),
			new FioColumn("DAT_platnost_do2"),
			new FioColumn("PEN_pohlavi2"),			
						
			new FioColumn("ID_doklad1"),
			new FioColumn("INT_doklad_cast1"),
			new FioColumn("ID_doklad2"),
			new FioColumn("INT_doklad_cast2"),
			new FioColumn("ID_doklad3"),
			new FioColumn("INT_doklad_cast3"),
		});
		// Every params column has a placeholder here. store never sets dodatek,
		// INT_prikaz_reprezentace, the two creation-date columns or the second-document columns,
		// so setAllToNull leaves them null.
		storeProcedure.setProcedure(
			"dbo.pkn_scp_novy_pokyn_sablona " +
			"@INT_format_verze=:INT_format_verze,@trh=:trh," +
			"@uzid=:uzid,@RN_klient_nr=:RN_klient_nr,@ICO_id_cislo=:ICO_id_cislo," +
			"@typ_prikazu=:typ_prikazu,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi," +					
			"@DAT_datum=:DAT_datum,@RN_partner_nr=:RN_partner_nr,@dodatek=:dodatek," +
			"@INT_status_nabyvanych=:INT_status_nabyvanych,@INT_prikaz_reprezentace=:INT_prikaz_reprezentace," +
			"@DAT_vytvoreni_vety=:DAT_vytvoreni_vety,@DAT_time_vytvoreni_vety=:DAT_time_vytvoreni_vety," +
			"@ID_ucastnik=:ID_ucastnik,@ID_pobocka=:ID_pobocka," +
			
			"@PEN_doklad_typ1=:PEN_doklad_typ1,@cislo_dokladu1=:cislo_dokladu1,@PEN_zeme1=:PEN_zeme1,@DAT_platnost_do1=:DAT_platnost_do1,@PEN_pohlavi1=:PEN_pohlavi1," +
			"@PEN_doklad_typ2=:PEN_doklad_typ2,@cislo_dokladu2=:cislo_dokladu2,@PEN_zeme2=:PEN_zeme2,@DAT_platnost_do2=:DAT_platnost_do2,@PEN_pohlavi2=:PEN_pohlavi2," + 
			"@ID_doklad1=:ID_doklad1,@INT_doklad_cast1=:INT_doklad_cast1,@ID_doklad2=:ID_doklad2,@INT_doklad_cast2=:INT_doklad_cast2," +
			"@ID_doklad3=:ID_doklad3,@INT_doklad_cast3=:INT_doklad_cast3,@ciocli=:ciocli",
			params);
				
		// Arguments for the helper procedures; each procedure reads only the column that its
		// placeholder names.
		otherParams.setColumns(new Column[] {
			new FioColumn("PEN_dispozice"),
			new FioColumn("ID_pokyn"),
			new FioColumn("PEN_typ_pokynu"),
			new FioColumn("ciocli",5),
		});
	
		// Result columns of defaultProc that store reads.
		defaultProc.setColumns(new Column[] {
			new FioColumn("INT_format_verze"),
			new FioColumn("trh"),
			new FioColumn("INT_status_nabyvanych"),
			new FioColumn("typ_prikazu"),
		});
		poplatekProc.setColumns(new Column[] {
			new FioColumn("AMO_poplatek"),
		});
	
		Insets insets1to3 = new Insets(1,3,1,3);
		
		clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
		bondPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2107")));
		executivePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7579")));

		oppositePanel.add(oppositeReloadButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, ins0, 0, 0));
		oppositePanel.add(regNumLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		oppositePanel.add(regNumberField2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));
		oppositePanel.add(identNumberLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		oppositePanel.add(identNumberField2, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));
				
		statusPanel.add(new FdbLabel(res.getString("s7338")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
		statusPanel.add(statusCombo, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
		
		
		// The reload button sits in column 1, row 3, below the three delegate finders, which fill
		// rows 0 to 2 of that column.
		clientPanel.add(clientReloadButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, insets1to3, 0, 0));
		clientPanel.add(delegateCheckField, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		clientPanel.add(delegateFinder, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		clientPanel.add(delegateFinder2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		clientPanel.add(delegateFinder3, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));	
		clientPanel.add(new FdbLabel(res.getString("s7039")), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		clientPanel.add(regNumberField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));
		clientPanel.add(new FdbLabel(res.getString("s7040")), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		clientPanel.add(identNumberField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));	
		clientPanel.add(cardCheckField, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
				
		uzivPanel.add(new FdbLabel(res.getString("s7297")), new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));		
		uzivPanel.add(uzivField, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
				
		
		executivePanel.add(platnostLabel, new GridBagConstraints(0, 3, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
		executivePanel.add(platnostField, new GridBagConstraints(0, 4, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
		datePanel.add(new FdbLabel(res.getString("s4267")), new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
		datePanel.add(dateField, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));

		
		bondPanel.add(bondFinder, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));	
		
		valuesPanel.add(pocetLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
		valuesPanel.add(pocetField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
		valuesPanel.add(statementCBox, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		infoPanel.add(statementCBox2, new GridBagConstraints(0, 0, 2, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
				
		// The pane uses rows 0, 3, 4 and 5; columns 0 to 2 carry the user, client and bond panels,
		// and column 3 carries the type-specific ones.
		pane.add(uzivPanel, new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1,//(x,y)
			GridBagConstraints.WEST, GridBagConstraints.BOTH, insets,0, 0));
		// datePanel and statusPanel occupy the same cell (3,0). setComponents shows datePanel only
		// for SDE and statusPanel only for SNB, so at most one of them is visible.
		pane.add(datePanel, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.1,//(x,y)
			GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		pane.add(statusPanel, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.1,//(x,y)
			GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		
		pane.add(clientPanel, new GridBagConstraints(0, 3, 3, 1, 0.1, 0.1,//(x,y)
			GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		// oppositePanel and executivePanel also share cell (3,3); executivePanel is shown only for
		// SBL, and oppositePanel is hidden for that type.
		pane.add(oppositePanel, new GridBagConstraints(3, 3, 1, 1, 0.1, 0.1,//(x,y)
			GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		pane.add(executivePanel, new GridBagConstraints(3, 3, 1, 1, 0.1, 0.1,//(x,y)
			GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));	
		
		pane.add(bondPanel, new GridBagConstraints(0, 4, 3, 1, 0.1, 0.1,//(x,y)
			GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		pane.add(valuesPanel, new GridBagConstraints(3, 4, 2, 1, 0.1, 0.1,//(x,y)
			GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
			
		pane.add(infoPanel, new GridBagConstraints(0, 5, 4, 1, 0.1, 0.1,//(x,y)
			GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		
		identNumberField.setColumns(10);
		uzivField.setColumns(16);
		
		// Ticking or unticking the box opens PassCardDialog prefilled with the current card
		// values. The box's final state is then set from the dialog's result, not from the click.
		cardCheckField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cardProp = PassCardDialog.showDialog(
					cardType,cardId,cardCountry,cardValidity,cardSex,cardId2);
				
				// waits until the card dialog is closed, then takes over its values
				new Thread(){
					// The loop checks once a second on a background thread, so the event thread
					// stays free while the dialog is open. Values are copied even if the dialog
					// was cancelled, and clearCardProp resets them below.
					public void run() {
						while(cardProp.isShow()) {
							try {
								sleep(1000);
							} catch (InterruptedException e) {}
						}
						cardType = cardProp.getCardType();
						cardId = cardProp.getCardId();
						cardCountry = cardProp.getCardCountry();
						cardValidity = cardProp.getCardValidity();
						cardSex = cardProp.getCardSex();
						cardId2 = cardProp.getCardId2();
						
						// When getStav is true the box stays ticked; otherwise it is unticked and
						// the card values are cleared, so store sends card data only after a
						// confirmed dialog.
						if(cardProp.getStav()) {
							cardCheckField.setSelected(true);
						} else {
							cardCheckField.setSelected(false);
							clearCardProp();
						}
					}
				}.start();
			}
		});
		
		// Shows or hides all three delegate finders together with the checkbox; store reads them
		// only while the box is ticked.
		delegateCheckField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delegateFinder.setVisible(delegateCheckField.isSelected());
				delegateFinder2.setVisible(delegateCheckField.isSelected());
				delegateFinder3.setVisible(delegateCheckField.isSelected());	
			}
		});
		
		// Accepts an empty field or text that Utils accepts as Rc, Ic or Nid. Otherwise it shows
		// an error, flashes the field and returns false, which under Swing's InputVerifier
		// contract keeps focus in the field.
		identNumberField.setInputVerifier(new InputVerifier(){
			public boolean verify(JComponent input) {
				if(!(input instanceof FdbTextField))
					return true;
				if(((FdbTextField)input).isEmpty()) return true;
				if(Utils.isValidRc(((FdbTextField)input).getText(), false)) return true;
				if(Utils.isValidIc(((FdbTextField)input).getText(), false)) return true;
				if(Utils.isValidNid(((FdbTextField)input).getText(), false)) return true;
				
				FioMessage.showErrorDialog(res.getString("s7234"));
				SwingUtils.changeBackForMoment(identNumberField);
				return false;
			}
		});
		// Same check for the opposite party but without the Nid option, so a value accepted in
		// identNumberField can be rejected here.
		identNumberField2.setInputVerifier(new InputVerifier(){
			public boolean verify(JComponent input) {
				if(!(input instanceof FdbTextField))
					return true;
				if(((FdbTextField)input).isEmpty()) return true;
				if(Utils.isValidRc(((FdbTextField)input).getText(), false)) return true;
				if(Utils.isValidIc(((FdbTextField)input).getText(), false)) return true;
				
				FioMessage.showErrorDialog(res.getString("s7234"));
				SwingUtils.changeBackForMoment(identNumberField2);
				return false;
			}
		});
		// Rejects only negative numbers; zero and empty pass here, and store applies the stricter
		// rule of at least 1 for SDE only.
		pocetField.setInputVerifier(new InputVerifier(){
			public boolean verify(JComponent input) {
				if(!(input instanceof FdbNumberField))
					return true;
				if(((FdbTextField)input).isEmpty()) return true;
				double n = ((FdbNumberField)input).getNumber();
				if(n < 0.0) {
					FioMessage.showErrorDialog(res.getString("s7583"));
					return false;
				}
				return true;
			}
		});
		
		// Connects OK to store; on success, store itself closes the frame.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				store();
			}
		});
	}
	
	/**
	 * Opens the frame for a type with empty client fields.
	 */
	public static void showDialog(int typ_pokynu) { 
		if (instance == null) instance = new InstructionSCPFrame();
		instance.setComponents(typ_pokynu);
		AronFrame.addFrame(instance);
	}
	
	/**
	 * setComponents clears the client fields, so rcKlient and ico must be written after it;
	 * swapping the order would erase them. rcKlient is turned into text, so a 0 shows as "0".
	 */
	public static void showDialog(int typ_pokynu, long rcKlient, String ico) { 
		if (instance == null) instance = new InstructionSCPFrame();
		instance.setComponents(typ_pokynu);
		instance.regNumberField.setText(""+rcKlient);
		instance.identNumberField.setText(""+ico);
		AronFrame.addFrame(instance);
	}
	
	/**
	 * The help lookup is keyed by class name and the current type, so each type can have its own
	 * page.
	 */
	public void showHelp() {
		Utils.showHelp(getClass().getName(), typ_pokynu);
	}
	
	/**
	 * Resets the form and configures it for one type. clear first calls setClientEnabled(true);
	 * the next call enables the client fields for users without e_scp_role or with
	 * a_obchodnik_role or a_rms_role. For example, a user with only e_scp_role gets false || false
	 * || false, so the fields are read-only. Every call clears the client fields again. An unknown
	 * type matches no case and keeps the previous title and focus order, but the visibility rules
	 * after the switch still run.
	 */
	private void setComponents(int typ_pokynu) {
		this.typ_pokynu = typ_pokynu;
		clear();
		setClientEnabled(!EasysysUser.isRoleEnabled("e_scp_role") || 
			EasysysUser.isRoleEnabled("a_obchodnik_role") || EasysysUser.isRoleEnabled("a_rms_role") );
		
		// Each case sets the title, the panel borders and a focus order over the fields that type
		// uses.
		switch(typ_pokynu) {
			case POK_SCP_SVY: {
				setTitle(res.getString("s7463"));
				clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
				// For SVY only a_rms_role enables the client fields, overriding the broader rule
				// above.
				setClientEnabled(EasysysUser.isRoleEnabled("a_rms_role"));
				setFocusTraversalPolicy(new FocusTraversal(
					new Component[] {
						uzivField,delegateCheckField,regNumberField,
						identNumberField,cardCheckField,statementCBox2,
						okButton,cancelButton
					}));
				break;
			}
			case POK_SCP_SPB: {
				setTitle(res.getString("s7458"));
				clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
				oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s3052")));
				setFocusTraversalPolicy(new FocusTraversal(
					new Component[] {
						uzivField,delegateCheckField,regNumberField,
						identNumberField,cardCheckField,
						regNumberField2,bondFinder,
						pocetField,statementCBox,
						okButton,cancelButton
					}));
				break;
			}
			case POK_SCP_SNB: { 
				setTitle(res.getString("s7459"));
				clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
				oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s3051")));
				setFocusTraversalPolicy(new FocusTraversal(
					new Component[] {
						uzivField,delegateCheckField,regNumberField,identNumberField,cardCheckField,
						regNumberField2,bondFinder,pocetField,statementCBox,
						okButton,cancelButton
					}));
				break;
			}
			case POK_SCP_SBL: { 
				setTitle(res.getString("s7461"));
				clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
				setFocusTraversalPolicy(new FocusTraversal(
					new Component[] {
						uzivField,regNumberField,identNumberField,platnostField,
						bondFinder,pocetField,
						okButton,cancelButton
					}));
				break;
			} 
			case POK_SCP_SDB: {
				setTitle(res.getString("s7462"));
				clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
				setFocusTraversalPolicy(new FocusTraversal(
					new Component[] {
						uzivField,regNumberField,identNumberField,
						bondFinder,pocetField,
						okButton,cancelButton
					}));
				break;
			}
			case POK_SCP_SP2: {
				setTitle(res.getString("s7460"));
				clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
				oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7580")));
				setFocusTraversalPolicy(new FocusTraversal(
					new Component[] {
						uzivField,delegateCheckField,regNumberField,
						identNumberField,cardCheckField,
						regNumberField2,bondFinder,pocetField,statementCBox,
						okButton,cancelButton
					}));
				break;
			}
			case POK_SCP_SDE: {
				setTitle(res.getString("s7584"));
				clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7587")));
				oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7585")));
				setFocusTraversalPolicy(new FocusTraversal(
					new Component[] {
						uzivField,dateField,delegateCheckField,regNumberField,identNumberField,
						cardCheckField,regNumberField2,identNumberField2,
						bondFinder,pocetField,statementCBox,
						okButton,cancelButton
					}));
				break;
			}
		}
		// Visibility follows from the type. For SDE, for example, oppositePanel, datePanel and
		// identNumberField2 with its label are shown, while executivePanel, statusPanel and
		// infoPanel are hidden.
		executivePanel.setVisible(typ_pokynu ==POK_SCP_SBL);
		// The status panel appears only for SNB and only for users without a_rms_role; store
		// converts its selection through convertPen only while it is visible.
		statusPanel.setVisible(typ_pokynu == POK_SCP_SNB && !EasysysUser.isRoleEnabled("a_rms_role"));
		
		oppositePanel.setVisible(typ_pokynu == POK_SCP_SNB || typ_pokynu == POK_SCP_SPB
				|| typ_pokynu == POK_SCP_SP2 || typ_pokynu == POK_SCP_SDE);
		
		platnostLabel.setVisible(typ_pokynu == POK_SCP_SBL);
		
		bondPanel.setVisible(typ_pokynu != POK_SCP_SVY);
		valuesPanel.setVisible(typ_pokynu != POK_SCP_SVY);
		datePanel.setVisible(typ_pokynu == POK_SCP_SDE);
		
		infoPanel.setVisible(typ_pokynu == POK_SCP_SVY);
		
		platnostField.setVisible(typ_pokynu == POK_SCP_SBL);
		identNumberField2.setVisible(typ_pokynu == POK_SCP_SDE);
		identNumberLabel2.setVisible(typ_pokynu == POK_SCP_SDE);
		// The statement checkboxes appear only when the session participant is 0, but store reads
		// them for the vypis template value either way.
		statementCBox.setVisible(EasysysUser.getParticipant() == 0);
		statementCBox2.setVisible(EasysysUser.getParticipant() == 0 );
		
	}
	
	/**
	 * Hides the delegate and card checkboxes unless enabled is true and the user has a_rms_role.
	 * Whatever enabled is, it clears the client number and identifier and unticks both boxes, so
	 * each call discards the client entered so far.
	 */
	private void setClientEnabled(boolean enabled) {
		delegateCheckField.setVisible(enabled && EasysysUser.isRoleEnabled("a_rms_role"));
		cardCheckField.setVisible(enabled && EasysysUser.isRoleEnabled("a_rms_role"));
		regNumberField.setEditable(enabled);
		identNumberField.setEditable(enabled);
		regNumberField.clear();
		identNumberField.clear();
		cardCheckField.setSelected(false);
		delegateCheckField.setSelected(false);
	}
	
	/**
	 * Menu entry point: opens the type chooser, which then opens this frame for the chosen type
	 * and the given client.
	 */
	public static void showMenuDialog(long rcKlient, String ico) {
		InstructionDialog.showDialog(rcKlient, ico);
	}
	
	/**
	 * Runs penProc synchronously for one status value and returns INT_value from the current row,
	 * or -1 when the procedure returns no rows.
	 */
	private int convertPen(int pen) {
		otherParams.setInt("PEN_dispozice", pen);
		penProc.execute();
		penProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		if(penProc.rowCount() > 0) return penProc.getInt("INT_value");
		return -1;
	}
	
	/**
	 * Resets the identifier, finders, card values and date before super.clear(); ciocli goes back
	 * to 0 so the next store requests a new one.
	 */
	public void clear() {
		ciocli = 0;
		delegateFinder.clear();
		delegateFinder2.clear();
		delegateFinder3.clear();
		bondFinder.clearCombo();
		setClientEnabled(true);
		clearCardProp();
		delegateFinder.setVisible(false);
		delegateFinder2.setVisible(false);
		delegateFinder3.setVisible(false);
		dateField.setDate(null);
		
		super.clear();
	}
	
	/**
	 * Maps a three-letter type code to its POK_SCP_* constant and returns 0 for any other string;
	 * the comparison is case-sensitive and type must not be null.
	 */
	static int getReverseTypeInstruction(String type) {
		if(type.equals("SPB")) return POK_SCP_SPB;
		if(type.equals("SNB")) return POK_SCP_SNB;
		if(type.equals("SBL")) return POK_SCP_SBL;
		if(type.equals("SDB")) return POK_SCP_SDB;
		if(type.equals("SP2")) return POK_SCP_SP2;
		if(type.equals("SVY")) return POK_SCP_SVY;
		if(type.equals("SDE")) return POK_SCP_SDE;
		
		return 0;
	}
	
	/**
	 * Validates the input, fills params, prints and stores one instruction. Each early return
	 * leaves the frame open with the user's input, and once ciocli is fetched it survives those
	 * returns, so a retry reuses it.
	 */
	private void store() {
		
		// Every params column starts null, so values from an earlier attempt or another type
		// cannot carry over into this call.
		params.setAllToNull();
		
		// Users with a_rms_role must enter both the client number and the identifier.
		if(EasysysUser.isRoleEnabled("a_rms_role") && regNumberField.isEmpty()) {
			FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s7039"));
			return;
		}
		if(EasysysUser.isRoleEnabled("a_rms_role") && identNumberField.isEmpty()) {
			FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s7040"));
			return;
		}
		// A valid Rc requires the card checkbox to be ticked when it is shown; otherwise a valid
		// Ic requires the delegate checkbox to be ticked when shown. Empty or unrecognised
		// identifiers pass this step, as do hidden checkboxes.
		if(!identNumberField.isEmpty() && Utils.isValidRc(identNumberField.getText(),false)) {
			if(cardCheckField.isVisible() && !cardCheckField.isSelected()) {
				FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s7178"));
				return;
			}	
		} else if(!identNumberField.isEmpty() && Utils.isValidIc(identNumberField.getText(),false)) {
			if(delegateCheckField.isVisible() && !delegateCheckField.isSelected()) {
				FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s7177"));
				return;
			}
		}	
		
		// SBL needs a bond whose id is at least 1 and a validity date; an exception from getDate
		// counts as a missing date.
		if(typ_pokynu == POK_SCP_SBL) {
			if(bondFinder.getId() < 1) {
				FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s128"));
				return;
			}
			Date datum = null;
			try {
				datum = platnostField.getDate();
			} catch(Exception e) {}
			if(datum == null) {
				FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s2113"));
				return;
			}
		}
		
		// SDE needs a date and a quantity of at least 1, so a 0 that passed the field verifier is
		// rejected here.
		if(typ_pokynu == POK_SCP_SDE) {
			Date datum = null;
			try {
				datum = dateField.getDate();
			} catch(Exception e) {}
			if(datum == null) {
				FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s4267"));
				return;
			}
			if(pocetField.getNumber() < 1) {
				FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s3573"));
				SwingUtils.changeBackForMoment(pocetField);
				return;
			}
		}
		
								
		// With delegates ticked, the first finder must have an id other than -1 and a non-zero
		// part. The second and third are sent only when both id and part are positive; otherwise
		// they stay null from setAllToNull.
		if(delegateCheckField.isSelected()) {
			if(delegateFinder.getId() == -1 || delegateFinder.getPart() == 0) {
				FioMessage.showErrorDialog(res.getString("s7313"));
				return;
			}
			params.setLong("ID_doklad1", delegateFinder.getId());
			params.setInt("INT_doklad_cast1", delegateFinder.getPart());
			if(delegateFinder2.getId() > 0 && delegateFinder2.getPart() > 0) {
				params.setLong("ID_doklad2", delegateFinder2.getId());
				params.setInt("INT_doklad_cast2", delegateFinder2.getPart());
			}
			if(delegateFinder3.getId() > 0 && delegateFinder3.getPart() > 0) {
				params.setLong("ID_doklad3", delegateFinder3.getId());
				params.setInt("INT_doklad_cast3", delegateFinder3.getPart());
			}
		}
			
		// Fetches a new identifier once per instruction. Later attempts reuse it until it is reset
		// after the store procedure runs or when an exception is caught.
		if(ciocli == 0L) {
			idProc.execute();
			idProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			ciocli = idProc.getLong("ciocli");
		}
			
		params.setLong("ciocli", ciocli);
		
		// Any exception from here on is reported as a bad parameter and resets ciocli, so the next
		// attempt fetches a fresh one.
		try {
		
			params.setString("uzid", uzivField.getText());
			// An empty number field is sent as an assigned null rather than parsed.
			if(!regNumberField.isEmpty())
				params.setLong("RN_klient_nr", regNumberField.getLongNumber());
			else params.setAssignedNull("RN_klient_nr");
			params.setString("ICO_id_cislo", identNumberField.getText());
			
			if(!regNumberField2.isEmpty()) {
				params.setLong("RN_partner_nr", regNumberField2.getLongNumber());
			} else params.setAssignedNull("RN_partner_nr");
			// Defaults are looked up by type and copied first. INT_status_nabyvanych from the
			// defaults is overwritten below when statusPanel is visible, and left null when the
			// defaults return null.
			otherParams.setInt("PEN_typ_pokynu", typ_pokynu);
			defaultProc.execute();
			defaultProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			params.setString("trh", defaultProc.getString("trh"));
			params.setInt("INT_format_verze", defaultProc.getInt("INT_format_verze"));
			params.setString("typ_prikazu", defaultProc.getString("typ_prikazu"));
			if(!defaultProc.isNull("INT_status_nabyvanych"))
				params.setInt("INT_status_nabyvanych", defaultProc.getInt("INT_status_nabyvanych"));
			
			// Branch and participant come from the session; poplatekProc reads them from params as
			// well.
			params.setLong("ID_pobocka", EasysysUser.getPobocka());
			params.setLong("ID_ucastnik", EasysysUser.getParticipant());
			
			// DAT_datum is set only for SBL (validity date) and SDE (date field); other types
			// leave it null.
			if(typ_pokynu == POK_SCP_SBL)
				params.setDate("DAT_datum", platnostField.getDate());
			else if(typ_pokynu == POK_SCP_SDE)
				params.setDate("DAT_datum", dateField.getDate());

			if(statusPanel.isVisible())
				params.setInt("INT_status_nabyvanych", convertPen(statusCombo.getSelectedPen()));
				
			// Card values from PassCardDialog are sent as the first document only while the box is
			// ticked; the second-document columns are never filled.
			if(cardCheckField.isSelected()) {
				params.setInt("PEN_doklad_typ1", cardType);
				params.setString("cislo_dokladu1", cardId);
				params.setLong("PEN_zeme1", cardCountry);
				params.setDate("DAT_platnost_do1", new FDate(cardValidity));
				params.setInt("PEN_pohlavi1", cardSex);
			}
				
			// isin, and bond_nazev further down, are taken from bondFinder only when the finder
			// reports itself visible.
			if(bondFinder.isVisible())
				params.setString("isin", bondFinder.getIsin());
				
			// The quantity is sent for every type; the field verifier has already rejected
			// negative values.
			params.setBigDecimal("PCS_mnozstvi", pocetField.getBigDecimalNumber());
				
			if(EasysysUser.isRoleEnabled("a_rms_role")) System.out.println(">>"+params);
			err.message(""+params);
	
			//ochrana klientu
			regNum = regNumberField.getText();
			// Together with regNum above, these snapshots are taken before the fee lookup and the
			// print, so the reload buttons can restore them even when the user declines the
			// confirmation below.
			identNum = identNumberField.getText();
			regNum2 = regNumberField2.getText();
			identNum2 = identNumberField2.getText();
			
			// The fee depends on the params filled above; it goes into the template only when the
			// lookup returns a row.
			poplatekProc.execute();
			poplatekProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			
			// Template values for print, filled from the fields and from params after they are
			// set, so they match what storeProcedure will receive.
			Map<String, String> vals = new Hashtable<String, String>();
			vals.put("REG", ""+regNumberField.getText());
			vals.put("IC", params.getString("ICO_id_cislo"));
			vals.put("REG_PARTNER", regNumberField2.getText());
			
			if(identNumberField2.isVisible())
				vals.put("IC_PARTNER", identNumberField2.getText());
				
			// POD holds the current date in the format FDate.getCzechDate gives.
			vals.put("POD", ""+FDate.getCzechDate(false));
			vals.put("CIOCLI", ""+params.getLong("ciocli"));
			vals.put("pocet", ""+params.getBigDecimal("PCS_mnozstvi"));
			vals.put("isin", params.getString("isin"));
						
			if(bondFinder.isVisible())
				vals.put("bond_nazev", bondFinder.getBondName());
				
			// SVY takes the statement choice from statementCBox2 in infoPanel, and every other
			// type from statementCBox; each choice maps to one of two resource texts.
			if (typ_pokynu == POK_SCP_SVY) {
				if(!statementCBox2.isSelected()) {
					vals.put("vypis", res.getString("s7581"));
				} else vals.put("vypis", res.getString("s7582"));
			} else {
				if(!statementCBox.isSelected()) {
					vals.put("vypis", res.getString("s7581"));
				} else vals.put("vypis", res.getString("s7582"));
			
			}
			if(poplatekProc.rowCount() > 0)
				vals.put("poplatek", ""+FFormatter.formatDouble(poplatekProc.getDouble("AMO_poplatek")));
			
			// Each delegate is written as id/part, so id 1234 with part 2 gives "1234/2"; only
			// finders with a positive id are added.
			if(delegateFinder.getId() > 0) 
				vals.put("zastupce", delegateFinder.getId()+"/"+delegateFinder.getPart());
			if(delegateFinder2.getId() > 0) 
				vals.put("zastupce_2", delegateFinder2.getId()+"/"+delegateFinder2.getPart());
			if(delegateFinder3.getId() > 0) 
				vals.put("zastupce_3", delegateFinder3.getId()+"/"+delegateFinder3.getPart());
			
			vals.put("pobocka", ""+params.getLong("ID_pobocka"));
			
			if(dateField.getDate() != null)
				vals.put("datum", ""+FDate.getStringDate(new FDate(""+dateField.getDate())));
				
			vals.put("doklad_cislo", params.getString("cislo_dokladu1"));
			// The validity text is built by parsing the params date's string form back into an
			// FDate.
			vals.put("doklad_platnost_do", ""+FDate.getStringDate(new FDate(""+params.getDate("DAT_platnost_do1"))));
			vals.put("doklad_zeme", ""+params.getLong("PEN_zeme1"));
			vals.put("pohlavi", RegistrationFrame.getLabelSex(params.getInt("PEN_pohlavi1")));
			vals.put("druhy_doklad", cardId2);
			
			
			// print returns true only for a_rms_role users with a printable type and no template
			// exception; then a question with two custom button labels is asked, otherwise a plain
			// question. Any answer other than YES returns before storing and keeps ciocli and the
			// form.
			if(print(typ_pokynu,vals)) {
				if(FioMessage.showQuestionDialog(res.getString("s7573"),res.getString("s7556"),res.getString("s7555")) != FioMessage.YES) {
					return;
				}
			} else if(FioMessage.showQuestionDialog(res.getString("s3509")) != FioMessage.YES) 
				return;
			
			// Stores the instruction; ciocli is reset right after, so the next instruction gets a
			// new one whatever the result.
			storeProcedure.execute();
			storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
				
			ciocli = 0L;
			
			FStringBuilder sb = new FStringBuilder();	
			// PEN_prval_ret picks the outcome: PVS_BAD lists every prevalidation message for the
			// new ID_pokyn and keeps the window open, PVS_OK closes it, and any other value shows
			// the procedure's popis.
			if(storeProcedure.getInt("PEN_prval_ret") == InstructionFrame.PVS_BAD) {
				otherParams.setLong("ID_pokyn", storeProcedure.getLong("ID_pokyn"));
				prevalProc.execute();
				prevalProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);	
				// One line per row, each prefixed with the same resource text.
				for(int i = 0; i < prevalProc.rowCount(); ++i) {
					prevalProc.goToRow(i);
					sb.append(res.getString("s7507")+": "+prevalProc.getString("popis")+"\n");	
				}
				FioMessage.showErrorDialog(sb.toString());
				//neuzavira okno
			} else if(storeProcedure.getInt("PEN_prval_ret") == InstructionFrame.PVS_OK) {
				close();
			} else {
				FioMessage.showErrorDialog(storeProcedure.getString("popis"));
			}
			
		} catch (Exception e) {
			err.showMessage(ErrHandler.MES_BAD_PARAM, e);	
			ciocli = 0L;
		}
	}
	
	/**
	 * Fills the type's template through EasysysTemplateMaker.autoTemplate. It returns false for
	 * users without a_rms_role, for SBL, SDB and unknown types, and when autoTemplate throws. SPB,
	 * SNB, SP2 and SDE return inside their case, while SVY breaks out to the final return true,
	 * which gives the same result.
	 */
	public static boolean print(int typ, Map<String, String> vals) {
		try {
			if(!EasysysUser.isRoleEnabled("a_rms_role")) return false;
			switch(typ) {
				case POK_SCP_SPB: { 
					EasysysTemplateMaker.autoTemplate("POKYN_SCP_SPB",vals);
					return true;
				}
				case POK_SCP_SNB: {
					EasysysTemplateMaker.autoTemplate("POKYN_SCP_SNB",vals);
					return true;
				}
				case POK_SCP_SP2: {
					EasysysTemplateMaker.autoTemplate("POKYN_SCP_SP2",vals);
					return true;
				}
				case POK_SCP_SVY: {
					EasysysTemplateMaker.autoTemplate("POKYN_SCP_SVY",vals);
					break;
				}
				case POK_SCP_SDE: {
					EasysysTemplateMaker.autoTemplate("POKYN_SCP_SDE",vals);
					return true;
				}
				default:
					return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Type chooser opened by showMenuDialog; it offers five of the seven types and passes the
	 * client it was given on to the main frame.
	 */
	private static class InstructionDialog extends FioDialog {
		
		/**
		 * Reused like the outer instance, so the selected radio button carries over between
		 * openings.
		 */
		private static InstructionDialog inst = null;
		private long rcKlient;
		private String ico;
		
		private FdbRadioButton prevodRadio = new FdbRadioButton(res.getString("s7458"));
		private FdbRadioButton nabytRadio = new FdbRadioButton(res.getString("s7459"));
		private FdbRadioButton sp2Radio = new FdbRadioButton(res.getString("s7460"));
		private FdbRadioButton prechodRadio = new FdbRadioButton(res.getString("s7584"));
		private FdbRadioButton svyRadio = new FdbRadioButton(res.getString("s7463"));
		
		/**
		 * All radios share one ButtonGroup so that exactly one is selected; prevodRadio starts
		 * selected.
		 */
		private InstructionDialog() {
			super(res.getString("s238")+" SCP", 200, 300, true);
						
			ButtonGroup bg = new ButtonGroup();
			bg.add(prevodRadio);
			prevodRadio.setSelected(true);
			bg.add(nabytRadio);
			bg.add(sp2Radio);
			bg.add(prechodRadio);
			bg.add(svyRadio);
			
			pane.add(prevodRadio,new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(nabytRadio,new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(sp2Radio,new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(prechodRadio,new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(svyRadio,new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
				
			// Opens the main frame for the selected type and stored client before closing the
			// chooser.
			okButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					InstructionSCPFrame.showDialog(getInstruction(), rcKlient, ico);
					close();
				}
			});
				
		}
		
		/**
		 * Overwrites the client on the shared instance each time, so the OK handler uses the
		 * values from the latest call.
		 */
		public static void showDialog(long rcKlient, String ico) { 
			if (inst == null) inst = new InstructionDialog();
				inst.rcKlient = rcKlient;
				inst.ico = ico;
			inst.setVisible(true);
		}
		
		/**
		 * Checks the radios in a fixed order and falls back to SVY, which is also what svyRadio
		 * selects; SBL and SDB cannot be chosen here.
		 */
		private int getInstruction() {
			if(prevodRadio.isSelected()) return POK_SCP_SPB;
			else if(nabytRadio.isSelected()) return POK_SCP_SNB;
			else if(prechodRadio.isSelected()) return POK_SCP_SDE;
			else if(sp2Radio.isSelected()) return POK_SCP_SP2;
			
			return POK_SCP_SVY;
		}
		
	}
}
