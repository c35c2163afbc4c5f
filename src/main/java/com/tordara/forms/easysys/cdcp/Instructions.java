/*
 * Collects data for several kinds of instructions in dialog frames and submits each one to a
 * database procedure, plus a separate frame that queries account state. The base class declares
 * one shared parameter set and builds a user panel and a client panel. Each nested subclass passes
 * its instruction type to the base constructor and then appends its own fields to the shared
 * panels and pane rows. When OK is pressed, the parameters are cleared and store runs. Any
 * override fills its extra parameters and then calls the base store, which takes a client id,
 * fills the common values, runs the procedure and handles its prevalidation result. ResultFrame is
 * separate: refresh copies its search fields into parameters before the inherited query runs.
 */
package com.tordara.forms.easysys.cdcp;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbIcoRcField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.swing.dbSwing.FdbRadioButtonForm;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

/**
 * Subclasses call this constructor, so jbInit has already placed the user panel and client panel
 * before a subclass adds its own rows.
 */
public class Instructions extends EasySDialogFrame {

	/**
	 * Instruction type passed by the subclass constructor; store sends it as PEN_typ_pokynu on
	 * every submission.
	 */
	protected int typ_pokynu;
	/**
	 * Client id used for submissions, where 0 means none is held. store fetches a new one when it
	 * is 0 and resets it to 0 only after storeProcedure has executed. If a FormatException stops
	 * store before that point, the same id is reused on the next attempt.
	 */
	private long ciocli;
	
	/**
	 * Insets of 1 on top, 3 left, 0 bottom and 3 right. They are used only for the user panel and
	 * the agreement radio buttons; the other rows use the inherited insets.
	 */
	protected Insets insets1to3 = new Insets(1, 3, 0, 3);
	protected FioForm uzivPanel = new FioForm(new GridBagLayout());
	/**
	 * Client panel whose row 0 holds the identification number; subclasses add either row 1
	 * (account) or row 2 (registration number and account type).
	 */
	protected FioForm clientPanel = new FioForm(new GridBagLayout(), res.getString("s2105"));
	protected FioForm acquirerPanel = new FioForm(new GridBagLayout(), res.getString("s3052"));
	/**
	 * Radio buttons loaded from the filter view for the listed type and subtype; I85231Frame sends
	 * its selection as pravni_duvod.
	 */
	protected FdbRadioButtonForm reasonPanel = new FdbRadioButtonForm(
		new EasySProcedure("dbo.view_fbox_filtr @patype='PRAVND',@pastyp='231'", new FioParams()), 
		"paindi", "palib", res.getString("s8354"));
	protected FioForm agreePanel = new FioForm(new GridBagLayout(), res.getString("s8005"));
	/**
	 * Holds extra fields that vary per subclass: quantity, price and the agreement and reason
	 * panels in I85231Frame, or the PPN and active flag in I40316Frame.
	 */
	protected FioForm otherPanel = new FioForm(new GridBagLayout());
	/**
	 * Built in jbInit but added to the pane only by the subclasses that send a note.
	 */
	protected FioForm poznamkaPanel = new FioForm(new GridBagLayout());	
	protected FdbTextField uzivField = new FdbTextField();
	protected FdbIcoRcField identNumberField = new FdbIcoRcField();
	protected FdbTextField accountField = new FdbTextField();
	protected RegNumField regNumberField = new RegNumField();
	protected FdbIcoRcField identNumber2Field = new FdbIcoRcField();
	protected RegNumField regNumber2Field = new RegNumField();
	/**
	 * Filled from boxProc in jbInit; I85231Frame sends the paindi value of the procedure's current
	 * row as typ_poductu.
	 */
	protected FdbComboBox ucetTypCombo = new FdbComboBox();

	protected FdbNumberField kod2Field = new FdbNumberField(1, true);
	protected FdbTextField pobockaField = new FdbTextField();
	protected FdbTextField externField = new FdbTextField();
	protected FdbTextField identField = new FdbTextField();
	protected EasysysBondFinder2 isinFinder = new EasysysBondFinder2(0);
	protected FdbNumberField pocetField = new FdbNumberField(8, 0, 0, true);
	protected FdbNumberField cenaField = new FdbNumberField(true);
	/**
	 * These three buttons are grouped only in I85231Frame, where getAgree maps them to 1, 0 and
	 * -1.
	 */
	protected FdbRadioButton agreeYesButton = new FdbRadioButton(res.getString("s133"));
	protected FdbRadioButton agreeNoButton = new FdbRadioButton(res.getString("s135"));
	protected FdbRadioButton agreeNullButton = new FdbRadioButton(res.getString("s8352"));
	protected FdbNumberField ppnField = new FdbNumberField(2, true);
	protected FdbCheckBox aktivCheckField = new FdbCheckBox(res.getString("s3145"));

	protected FdbTextField poznamkaField = new FdbTextField();
	protected FdbDateField dateField = new FdbDateField(new FDate().addDays(-1), true);
	
	/**
	 * Shares params, so :ciocli is bound from the same parameter set that storeProcedure uses; its
	 * result column ciocli gives the new client id.
	 */
	private EasySProcedure idProc = new EasySProcedure("dbo.pkn_get_new_ciocli @ciocli=:ciocli", params);
	/**
	 * Binds :ID_pokyn from params; store sets it from the main procedure's result just before
	 * running this query and lists the popis of each row.
	 */
	private EasySProcedure prevalProc = new EasySProcedure("dbo.pkn_gui_view_predvalidace @ID_pokyn=:ID_pokyn", params);
	
	/**
	 * Exceptions from jbInit are reported through err and are not rethrown, so the constructor
	 * still completes and the subclass layout code still runs.
	 */
	protected Instructions(int typ_pokynu, String title, int width, int height) {
		super(title, width, height, true);
		this.typ_pokynu = typ_pokynu;
		try {
			jbInit();
		} catch (Exception e) {
			err.message("Chyba při počáteční inicializaci", e);
		}
	}
	
	/**
	 * Order matters: the parameter columns are declared first, because storeProcedure, boxProc and
	 * the field setParam calls all refer to them by name.
	 */
	private void jbInit() {

		/** Params */
		params.setColumns(new com.borland.dx.dataset.Column[] {
			new FioColumn("PEN_typ_pokynu"),
			new FioColumn("uzid"),
			new FioColumn("ICO_id_cislo"),
			new FioColumn("cislo_uctu"),
			new FioColumn("cdcp_kod", 4),
			new FioColumn("RN_klient_nr"),
			new FioColumn("DAT_datum"),
			new FioColumn("ICO_id_cislo_nabyv"),
			new FioColumn("RN_partner_nr"),
			new FioColumn("typ_poductu", 4),
			new FioColumn("kod_nabyv", 4),
			new FioColumn("pobocka_nabyv"),
			new FioColumn("ext_cis_nabyv"),
			new FioColumn("ident_nabyv"),
			new FioColumn("isin"),
			new FioColumn("PCS_mnozstvi"),
			new FioColumn("AMO_cena"),
			new FioColumn("pravni_duvod"),
			new FioColumn("FLG_souhlas"),
			new FioColumn("poznamka"),
			new FioColumn("cislo_ppn", 5),
			new FioColumn("FLG_aktivni"),
			new FioColumn("ID_ucastnik"),
			new FioColumn("ID_pobocka"),
			new FioColumn("ciocli"),
			new FioColumn("ID_pokyn")
		});
		
		/** Procedure */
		storeProcedure.setProcedure("dbo.pkn_cdcp_novy_pokyn_sablona @PEN_typ_pokynu=:PEN_typ_pokynu,@uzid=:uzid,@ICO_id_cislo=:ICO_id_cislo,@cislo_uctu=:cislo_uctu,@cdcp_kod=:cdcp_kod,@RN_klient_nr=:RN_klient_nr,@DAT_datum=:DAT_datum,@ICO_id_cislo_nabyv=:ICO_id_cislo_nabyv,@RN_partner_nr=:RN_partner_nr,@typ_poductu=:typ_poductu,@kod_nabyv=:kod_nabyv,@pobocka_nabyv=:pobocka_nabyv,@ext_cis_nabyv=:ext_cis_nabyv,@ident_nabyv=:ident_nabyv,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@AMO_cena=:AMO_cena,@pravni_duvod=:pravni_duvod,@FLG_souhlas=:FLG_souhlas,@poznamka=:poznamka,@cislo_ppn=:cislo_ppn,@FLG_aktivni=:FLG_aktivni," +
			"@ID_ucastnik=:ID_ucastnik,@ID_pobocka=:ID_pobocka,@ciocli=:ciocli", params);
		// store reads these two result columns to decide between closing the frame, listing
		// prevalidation errors, or showing a single message.
		storeProcedure.setColumns(new com.borland.dx.dataset.Column[]{new FioColumn("PEN_prval_ret"), new FioColumn("popis")});

		/** Ostatní */
		uzivField.setColumns(16);
		// Preferred widths in text columns; they size the fields that GridBagLayout places with
		// fill NONE or zero weight.
		accountField.setColumns(12);
		kod2Field.setColumns(4);
		pobockaField.setColumns(5);
		externField.setColumns(11);
		identField.setColumns(11);
		poznamkaField.setColumns(80);
		ppnField.setColumns(12);

		/** Zpracování */
		
		//Box combo
		EasySProcedure boxProc = new EasySProcedure("dbo.view_fbox_filtr @patype=NDCPTE,@pastyp=null", params);
		// The palib column gets a pick list from the same procedure, mapping palib and paindi, so
		// that the combo can show palib while the current row still carries paindi.
		FioColumn popisCol = new FioColumn("palib");
		popisCol.setPickList(boxProc, new String[]{"palib", "paindi"}, new String[]{"palib"});
		boxProc.setColumns(new com.borland.dx.dataset.Column[]{popisCol});
		ucetTypCombo.setProcedure(boxProc, "palib");
		// Loads the rows right away, so the combo already has its contents when any subclass
		// opens.
		ucetTypCombo.fillFromDb();
		
		/** Sestavení vzhledu */

		// User panel
		uzivPanel.add(new FdbLabel(res.getString("s7297")), new GridBagConstraints(0, 0, 1, 1, .5, .5
						, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));                        
		// The label sits in grid row 0 and the user field in row 1, so both share one column.
		uzivPanel.add(uzivField, new GridBagConstraints(0, 1, 1, 1, .1, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));                        
		
		// Client panel
		clientPanel.add(new FdbLabel(res.getString("s7040")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));                        
		// An ipadx of 100 widens the field by 100 pixels beyond its minimum width; the later
		// fields in this panel repeat the same pattern.
		clientPanel.add(identNumberField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));                        
		
		// Other       
		poznamkaPanel.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		// A weightx of .1 lets the note field take the extra horizontal space of its row.
		poznamkaPanel.add(poznamkaField, new GridBagConstraints(1, 0, 1, 1, .1, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		/** Postavení formu z panelů */
		pane.add(uzivPanel, new GridBagConstraints(0, r, 2, 1, .1, .1
						, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		// r is the pane's running row index. Here it ends at the client panel's row, so each
		// subclass increments it before adding its own row.
		r++;
		pane.add(clientPanel, new GridBagConstraints(0, r, 2, 1, .1, .1
						, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

		/** Listeners */
		okButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			// Clearing every parameter first means a column the current subclass never sets, such
			// as ID_pokyn or an unused acquirer field, is sent as null. Without it, values from
			// the previous submission would be sent. The store call is dispatched to any subclass
			// override.
			params.setAllToNull();
			store();
		}});

	}
	
	/** Proces zpracování pokynu */
	protected void store() {
		// Right after setAllToNull the ciocli parameter is null when idProc runs; its result is
		// kept in the field so that failed attempts reuse it.
		if (ciocli == 0) {
			idProc.execute(true);
			ciocli = idProc.getLong("ciocli");
		}
		// Set after the id lookup so that the main procedure receives the id held for this
		// submission.
		params.setLong("ciocli", ciocli);
		try {
			// Basic panel
			params.setInt("PEN_typ_pokynu", typ_pokynu);
			uzivField.setParam(params, "uzid");
			// The participant and branch come from the logged-in user on each call, not from any
			// form field.
			params.setLong("ID_ucastnik", EasysysUser.getParticipant());
			params.setLong("ID_pobocka", EasysysUser.getPobocka());		
			identNumberField.setParam(params, "ICO_id_cislo");
			accountField.setParam(params, "cislo_uctu");
			// Subclasses may already have set cislo_uctu, DAT_datum and poznamka; they are set
			// here again from the same fields, so the values do not change.
			dateField.setParam(params, "DAT_datum");
			
			// Other
			poznamkaField.setParam(params, "poznamka");
			
			// Send
			storeProcedure.printParams();
			// The parameters are printed first, then the procedure runs; execute(true) is the same
			// call used for idProc and prevalProc.
			storeProcedure.execute(true);
			// Once the procedure has run, the next submission fetches a new id, even when the
			// result below is not OK and the frame stays open.
			ciocli = 0;

			// Preval
			FStringBuilder sb = new FStringBuilder();
			// When the result is PVS_BAD, the instruction id from the result is used to fetch the
			// prevalidation rows, and each row's popis is joined into one error text. For example,
			// two rows give two lines, each made of the resource label, a colon and the
			// description. The frame stays open.
			if (storeProcedure.getInt("PEN_prval_ret") == CDCPConstants.PVS_BAD) {
				params.setLong("ID_pokyn", storeProcedure.getLong("ID_pokyn"));
				prevalProc.execute(true);
				for (int i = 0; i < prevalProc.rowCount(); i++) {
					prevalProc.goToRow(i);
					sb.append(res.getString("s7507") + ": " + prevalProc.getString("popis") + "\n");
				}
				FioMessage.showErrorDialog(sb.toString());
				return;
			}
			// Any status other than PVS_BAD or PVS_OK shows the procedure's own popis and also
			// keeps the frame open.
			if (storeProcedure.getInt("PEN_prval_ret") != CDCPConstants.PVS_OK) {
				FioMessage.showErrorDialog(storeProcedure.getString("popis"));
				return;
			}
			// The frame closes only when the result is PVS_OK.
			closeFrame();
		} catch (FormatException e) {
			// A field that cannot be converted to its parameter ends the submission here, before
			// or after execution depending on which setParam threw.
			err.message(ErrHandler.MES_BAD_PARAM, e);
		}
	}
	
	/** Podřízený frame pro standardní pokyn (bez nutnosti zobrazení dodatečných informací dle typu pokynu) */
	public static class I85101NFrame extends Instructions {
		/**
		 * One frame per subclass, created on first use and reused afterwards, so field contents
		 * stay as they were between openings.
		 */
		private static I85101NFrame instance = null;
		private I85101NFrame() {
			super(CDCPConstants.POK_CDCP_85101N, res.getString("s8341"), 330, 200);
		}
		public static void showDialog() {
			if (instance == null) instance = new I85101NFrame();
			// The same instance is handed to AronFrame on every call, including calls after it has
			// been closed.
			AronFrame.addFrame(instance);
		}
	}
	
	/** Podřízený frame pro standardní pokyn (bez nutnosti zobrazení dodatečných informací dle typu pokynu) */
	public static class I85101ZFrame extends Instructions {
		private static I85101ZFrame instance = null;
		private I85101ZFrame() {
			super(CDCPConstants.POK_CDCP_85101Z, res.getString("s8342"), 330, 200);
		}
		public static void showDialog() {
			if (instance == null) instance = new I85101ZFrame();
			AronFrame.addFrame(instance);
		}
	}
	
	/** Podřízený frame pro standardní pokyn (bez nutnosti zobrazení dodatečných informací dle typu pokynu) */
	public static class I85102NFrame extends Instructions {
		private static I85102NFrame instance = null;
		private I85102NFrame() {
			super(CDCPConstants.POK_CDCP_85102N, res.getString("s8343"), 330, 200);
		}
		public static void showDialog() {
			if (instance == null) instance = new I85102NFrame();
			AronFrame.addFrame(instance);
		}
	}
	
	/** Podřízený frame pro pokyn s číslem účtu, datem a poznámkou */
	public static class I85230Frame extends Instructions {
		private static I85230Frame instance = null;
		private I85230Frame() {
			super(CDCPConstants.POK_CDCP_85230, res.getString("s8344"), 400, 230);
			// The account field goes into client panel row 1, under the identification number; the
			// base store already sends it, so this class needs no store override.
			clientPanel.add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			clientPanel.add(accountField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));                        
			// The date row and then the note panel take the next two pane rows after the client
			// panel.
			r++;
			pane.add(new FdbLabel(res.getString("s8591")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(dateField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			r++;
			pane.add(poznamkaPanel, new GridBagConstraints(0, r, 2, 1, .1, .1
							, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		}
		public static void showDialog() {
			if (instance == null) instance = new I85230Frame();
			AronFrame.addFrame(instance);
		}
	}

	
	/** Podřízený frame pro pokyn s údaji o straně nabyvatele */
	public static class I85231Frame extends Instructions {
		private static I85231Frame instance = null;
		private I85231Frame() {
			super(CDCPConstants.POK_CDCP_85231, res.getString("s8345"), 500, 620);
			// Putting the three buttons in one ButtonGroup lets at most one be selected, which
			// getAgree relies on.
			ButtonGroup bg = new ButtonGroup();
			agreeYesButton.setButtonGroup(bg);
			agreeNoButton.setButtonGroup(bg);
			agreeNullButton.setButtonGroup(bg);
			
			// Client panel
			clientPanel.add(new FdbLabel(res.getString("s7039")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));                        
			clientPanel.add(regNumberField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));                        
			clientPanel.add(new FdbLabel(res.getString("s8360")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			clientPanel.add(ucetTypCombo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 20, 0));
			
			// Agree panel
			agreePanel.add(agreeYesButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			agreePanel.add(agreeNoButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			agreePanel.add(agreeNullButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			
			// Strana nabyvatele
			int n=0;
			acquirerPanel.add(new FdbLabel(res.getString("s7040")), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));                        
			acquirerPanel.add(identNumber2Field, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));                        
			n++;
			acquirerPanel.add(new FdbLabel(res.getString("s7039")), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));                        
			acquirerPanel.add(regNumber2Field, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			acquirerPanel.add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(2, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			// accountField is shared with the base class, so the account entered on the acquirer
			// side is what the base store sends as cislo_uctu.
			acquirerPanel.add(accountField, new GridBagConstraints(3, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			n++;
			acquirerPanel.add(new FdbLabel(res.getString("s8355")), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			acquirerPanel.add(kod2Field, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			acquirerPanel.add(new FdbLabel(res.getString("s8356")), new GridBagConstraints(2, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			acquirerPanel.add(pobockaField, new GridBagConstraints(3, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));
			n++;
			acquirerPanel.add(new FdbLabel(res.getString("s8357")), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			acquirerPanel.add(externField, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			acquirerPanel.add(new FdbLabel(res.getString("s8358")), new GridBagConstraints(2, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			acquirerPanel.add(identField, new GridBagConstraints(3, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			
			// Other
			n=0;
			otherPanel.add(new FdbLabel(res.getString("s3573")), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			otherPanel.add(pocetField, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
			otherPanel.add(new FdbLabel(res.getString("s8359")), new GridBagConstraints(2, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			otherPanel.add(cenaField, new GridBagConstraints(3, n, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			n++;
			// The agreement buttons and the reason radio form share one row, each spanning two of
			// the four columns.
			otherPanel.add(agreePanel, new GridBagConstraints(0, n, 2, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 120, 0));
			otherPanel.add(reasonPanel, new GridBagConstraints(2, n, 2, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 120, 0));
			
			// Pane rows after the client panel, in order: acquirer panel, bond finder, other
			// panel, date, note.
			r++;
			pane.add(acquirerPanel, new GridBagConstraints(0, r, 2, 1, .1, .1
							, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
			r++;
			pane.add(isinFinder, new GridBagConstraints(0, r, 2, 1, .1, .1
							, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
			r++;
			pane.add(otherPanel, new GridBagConstraints(0, r, 2, 1, .1, .1
							, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
			r++;
	
			pane.add(new FdbLabel(res.getString("s8591")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(dateField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			r++;
			pane.add(poznamkaPanel, new GridBagConstraints(0, r, 2, 1, .1, .1
							, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		}
		public static void showDialog() {
			if (instance == null) instance = new I85231Frame();
			AronFrame.addFrame(instance);
		}
		
		/**
		 * Returns 1 for yes and 0 for no. It returns -1 for the third button or when nothing is
		 * selected, and store turns that into a null flag.
		 */
		private int getAgree() {
			if (agreeYesButton.isSelected()) return 1;
			else if (agreeNoButton.isSelected()) return 0;
			return -1;
		}

		/** Proces zpracování pokynu */
		@Override
		protected void store() {
			// Fills only the acquirer-side and trade parameters and then defers to the base store.
			// A FormatException from the base part is caught there, so this catch covers only the
			// fields set here.
			try {			
				// Strana nabyvatele
				accountField.setParam(params, "cislo_uctu");
				regNumberField.setParam(params, "RN_klient_nr");
				identNumber2Field.setParam(params, "ICO_id_cislo_nabyv");
				regNumber2Field.setParam(params, "RN_partner_nr");
				// Reads paindi from the combo procedure's current row and parses it to an int for
				// typ_poductu.
				params.setInt("typ_poductu", Integer.parseInt(ucetTypCombo.getProcedure().getString("paindi")));
				kod2Field.setParam(params, "kod_nabyv");
				pobockaField.setParam(params, "pobocka_nabyv");
				externField.setParam(params, "ext_cis_nabyv");
				identField.setParam(params, "ident_nabyv");
				
				// Other
				isinFinder.setParam(params, "isin");
				pocetField.setParam(params, "PCS_mnozstvi");
				cenaField.setParam(params, "AMO_cena");
				params.setString("pravni_duvod", reasonPanel.getSelected());
				// With -1, FLG_souhlas is marked as an assigned null; otherwise the 1 or 0 from
				// getAgree is sent.
				if (getAgree() < 0) params.setAssignedNull("FLG_souhlas");
				else params.setInt("FLG_souhlas", getAgree());
				dateField.setParam(params, "DAT_datum");
				poznamkaField.setParam(params, "poznamka");
				
				// These parameters were set after the OK listener's setAllToNull, so the base
				// store keeps them while it adds the common values.
				super.store();
				
			} catch (FormatException e) {
				err.message(ErrHandler.MES_BAD_PARAM, e);				
			}
		}
	}	

		
	/** Podřízený frame pro standardní pokyn (bez nutnosti zobrazení dodatečných informací dle typu pokynu) */
	public static class I40301Frame extends Instructions {
		private static I40301Frame instance = null;
		private I40301Frame() {
			super(CDCPConstants.POK_CDCP_40301, res.getString("s8346"), 330, 200);
		}
		public static void showDialog() {
			if (instance == null) instance = new I40301Frame();
			AronFrame.addFrame(instance);
		}
	}

	
	/** Podřízený frame pro pokyn s číslem účtu */
	public static class I40302Frame extends Instructions {
		private static I40302Frame instance = null;
		private I40302Frame() {
			// Unlike I40308Frame, this frame only differs in title and size; both add the account
			// field at client row 1.
			super(CDCPConstants.POK_CDCP_40302, res.getString("s8347"), 400, 250);
			clientPanel.add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			clientPanel.add(accountField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));                        
		}
		public static void showDialog() {
			if (instance == null) instance = new I40302Frame();
			AronFrame.addFrame(instance);
		}
	}
		
		
	/** Podřízený frame pro pokyn s číslem účtu */
	public static class I40308Frame extends Instructions {
		private static I40308Frame instance = null;
		private I40308Frame() {
			super(CDCPConstants.POK_CDCP_40308, res.getString("s8348"), 360, 200);
			clientPanel.add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			clientPanel.add(accountField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));                        
		}
		public static void showDialog() {
			if (instance == null) instance = new I40308Frame();
			AronFrame.addFrame(instance);
		}
	}


	/** Podřízený frame pro pokyn s číslem PPN a příznakem aktivity */
	public static class I40316Frame extends Instructions {
		private static I40316Frame instance = null;
		private I40316Frame() {
			super(CDCPConstants.POK_CDCP_40316, res.getString("s8349"), 400, 300);
			// Places the PPN field in grid row 0 and the active checkbox in grid row 2, spanning
			// both columns, then adds otherPanel as the next pane row.
			otherPanel.add(new FdbLabel(res.getString("s8361")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			otherPanel.add(ppnField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));
			otherPanel.add(aktivCheckField, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(otherPanel, new GridBagConstraints(0, r, 2, 1, .1, .1
						, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		}
		public static void showDialog() {
			if (instance == null) instance = new I40316Frame();
			AronFrame.addFrame(instance);
		}
		
		/** Proces zpracování pokynu */
		@Override
		protected void store() {
			// Sets the PPN number and active flag before the base store sends them with the common
			// values; conversion errors here are reported and stop the submission.
			try {			
				// Other
				ppnField.setParam(params, "cislo_ppn");
				aktivCheckField.setParam(params, "FLG_aktivni");
				
				super.store();
				
			} catch (FormatException e) {
				err.message(ErrHandler.MES_BAD_PARAM, e);				
			}
		}
	}
	
	/** Dialog vyvolávající zobrazení stavu účtu */
	public static class IAccountStateFrame extends Instructions {
		private IAccountStateFrame() {
			super(CDCPConstants.POK_CDCP_STAV_UCTU, res.getString("s8350"), 400, 300);
		}
		/**
		 * Opens the shared ResultFrame rather than an instance of this class.
		 */
		public static void showDialog() {
			AronFrame.addFrame(ResultFrame.getInstance());
		}
	}
	
	/** Frame pro zobrazení stavu účtu */
	public static class ResultFrame extends EasySInternalFrame {
		/**
		 * Single account-state frame, created by getInstance on first use.
		 */
		private static ResultFrame instance = null;

		private FdbIcoRcField identNumberField = new FdbIcoRcField();
		private FdbTextField accountField = new FdbTextField();
		private FdbDateField toField = new FdbDateField(-1);
		private FdbDateField fromField = new FdbDateField(-1);
		
		private ResultFrame() {
			super(res.getString("s8571"), "cdcp_result");
			// All three frame flags are cleared for this frame.
			isToolbarFrame = false;
			isStartupFrame = false;
			isSignPostFrame = false;
			
			try {
				jbInit();
			} catch (Exception e) {
				err.message("Chyba při počáteční inicializaci", e);
			}
		}

		/**
		 * Declares the search parameters and the view procedure, lays out the search row with its
		 * show button, then declares the result columns with widths and captions.
		 */
		private void jbInit() throws Exception {

			/** Params */
			params.setColumns(new com.borland.dx.dataset.Column[]{
				new FioColumn("ICO_id_cislo"),
				new FioColumn("cislo_uctu"),
				new FioColumn("DAT_od"),
				new FioColumn("DAT_do"),
				new FioColumn("ID_ucastnik"),
				new FioColumn("PEN_val_out")
			});

			procedure.setProcedure(
					"dbo.gui_cdcp_view_stav_uctu @ICO_id_cislo=:ICO_id_cislo,@cislo_uctu=:cislo_uctu,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@ID_ucastnik=:ID_ucastnik,@PEN_val_out=:PEN_val_out",
					params);

			/** Panel s hledacím formulářem */
			topPanel.add(new FdbLabel(res.getString("s7040")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			topPanel.add(identNumberField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));                        
			topPanel.add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			topPanel.add(accountField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));                        
			topPanel.add(new FdbLabel(res.getString("s126")), new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));                        
			topPanel.add(fromField, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			topPanel.add(new FdbLabel(res.getString("s2631")), new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));                        
			topPanel.add(toField, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));                        
			topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));                        
			
			// htqute uses the fdf format, and the columns without a caption get a width only.
			procedure.setColumns(new com.borland.dx.dataset.Column[]{
				new FioColumn("cisprik", 16),
				new FioColumn("porcis", 16, res.getString("s5160")),
				new FioColumn("htcdaf", 16, res.getString("s8355")),
				new FioColumn("htidma", 16, res.getString("s4201")),
				new FioColumn("htrcma", 16, res.getString("s1423")),
				new FioColumn("httyaf", 16, res.getString("s1433")),
				new FioColumn("htcval", 16, res.getString("s186")), 
				new FioColumn("htcndc", 16, res.getString("s8585")),
				new FioColumn("htqute", 7, fdf, res.getString("s7283")),
				new FioColumn("htdedt", 13, res.getString("s7762")),
				new FioColumn("htcpdt", 13, res.getString("s3430")),
				new FioColumn("nazev_cp", 16),
				new FioColumn("typ_uctu", 16),
				new FioColumn("typ_poductu", 16)
			});
		}		
		
		/**
		 * Every call sets ID_ucastnik again from the current user, so a reused instance still
		 * queries for the participant logged in at the time it is opened.
		 */
		public static ResultFrame getInstance() {
			if (instance == null) instance = new ResultFrame();
			instance.params.setLong("ID_ucastnik", EasysysUser.getParticipant());
			return instance;
		}
		
		/**
		 * Copies the date range, identification number and account into params before the
		 * inherited refresh runs. If a FormatException occurs, a message is shown and
		 * super.refresh is skipped.
		 */
		@Override
		public void refresh() {
			try {
				fromField.setParam(params, "DAT_od");
				toField.setParam(params, "DAT_do");
				identNumberField.setParam(params, "ICO_id_cislo");
				accountField.setParam(params, "cislo_uctu");
				super.refresh();
			} catch (FormatException e) {
				err.message(ErrHandler.MES_BAD_PARAM, e);				
			}
		}
	}


}
