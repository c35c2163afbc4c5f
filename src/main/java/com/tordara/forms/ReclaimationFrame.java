/*
 * Shows a list of reclamations filtered by year, state and handling user, and lets the user act on
 * a row through four dialogs opened from button columns. The frame is a single, lazily created
 * instance. Its refresh copies the three filter values into the shared params and then reruns the
 * list procedure. TakeDialog and EndReclaimDialog return a flag read after setVisible, so the
 * frame reloads when that flag is true. ChangeDialog and NewReclaimDialog are opened as frames and
 * call refresh on their parent after storing. Each dialog is also a reused single instance: it
 * fills its own params from the row, writes them back from its inputs on OK and calls a stored
 * procedure.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.ProblemFinder;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.swing.renderer.FioButLabRenderer;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Extends FioInternalFrame, from which params, procedure, table, res, err, fDate, fdf, insets and
 * the top and bottom panels used below are inherited. The list query, the number-assignment call
 * and the user list all bind to the one inherited params object.
 */
@Deprecated
public class ReclaimationFrame extends FioInternalFrame {
	/**
	 * Created on the first getInstance call and never reset here, so the filter values entered
	 * stay in place between openings.
	 */
	private static ReclaimationFrame instance = null;
	
	/**
	 * Year filter. jbInit presets it to FDate.getFYear(), and refresh reads it into the rok param.
	 */
	private FdbNumberField yearField = new FdbNumberField(2, false);
	/**
	 * State filter fed from the pen list "RSR". jbInit adds an extra row to its procedure, and a
	 * selection whose PEN_pen is null sends no state value.
	 */
	private FdbComboBox stateCombo = new FdbComboBox("RSR");
	/**
	 * Handling-user filter. Its list is the users procedure plus an appended empty row, which
	 * stands for no user chosen.
	 */
	private FdbComboBox userCombo = new FdbComboBox();
	
	/**
	 * Built during field initialization, before the constructor body runs jbInit. It shares the
	 * inherited params, whose ID_reklamace column is only declared later in jbInit. The
	 * number-assignment button sets that column just before executing.
	 */
	private FioProcedure nastavitCisloProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_nastav_cislo_reklamace @seskey=:seskey,@ID_reklamace=:ID_reklamace", params);
	
	/**
	 * Private, so the frame is only reached through getInstance.
	 */
	private ReclaimationFrame() {
		super(res.getString("s4312"), "Reclamations");
		menuForm = 9;
		try {
			jbInit();
		} catch (Exception ex) {
			// A failure in jbInit is reported, but the constructor still finishes, so getInstance
			// can hand out a partly built frame.
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}
	
	/**
	 * Declares the query params, builds the action columns and their renderers, lays out the
	 * visible and hidden result columns, loads the user list and builds the filter bar. The param
	 * columns have to exist before setProcedure, whose text binds :rok, :PEN_stav and :ID_vyrizuje
	 * to them.
	 */
	private void jbInit() {
		// ID_reklamace is not part of the list query. It is declared here for nastavitCisloProc,
		// which uses these same params.
		params.setColumns(new Column[] {
				new FioColumn("rok", 4),
				new FioColumn("PEN_stav"),
				new FioColumn("ID_vyrizuje"),
				new FioColumn("ID_reklamace")});
		procedure.setProcedure("fioowner.aron_view_reklamace_like @seskey=:seskey,@rok=:rok,@PEN_stav_reklamace=:PEN_stav,@ID_vyrizuje=:ID_vyrizuje", params);
		
		// problém
		FioColumn problemColumn = new FioColumn("req_id", 5, res.getString("s3291"));
		// Shows the req_id cell either as a button or as a plain label. Clicking opens the browser
		// at the URL_PROBLEM address with the req_id of the procedure's current row.
		new FioButLabRenderer(table) {
			public void click(MouseEvent me) {
				Utils.openBrowser(AronProperty.URL_PROBLEM, procedure.getLong("req_id"));		
			}
			
			// A null value or the number 0 means there is no linked problem: req_id 0 renders as a
			// label, while req_id 1234 renders as a button.
			public boolean isButton(Object value) {
				return value != null && !value.toString().equals("0");
			}
		}.setToColumn(problemColumn);
		
		// přijmout do řešení
		FioColumn pColumn = new FioColumn("p");
		pColumn.setToolTip(res.getString("s4333"));
		new FioButtonRenderer(table, "P") {
			public void click(MouseEvent me) {
				// TakeDialog returns true only after its store ran, so the list is reloaded only
				// when something was saved. The current note is passed in so it can be edited
				// rather than retyped.
				if (TakeDialog.showDialog(procedure.getLong("ID_reklamace"), procedure.getString("S100_poznamka")))
					refresh();
			}
		}.setToColumn(pColumn);
		
		// přidělení čísla reklamace
		FioColumn nastavitCisloColumn = new FioColumn(res.getString("s9486"));
		nastavitCisloColumn.setToolTip(res.getString("s9487"));
		new FioButtonRenderer(table, res.getString("s9486")) {
			public void click(MouseEvent me) {
				// Writes into the shared params. The value stays there after the call, because
				// refresh overwrites only the filter columns.
				params.setLong("ID_reklamace", procedure.getLong("ID_reklamace"));
				nastavitCisloProc.execute();
				// Blocks until the procedure's result set is open, so the checks below see the
				// finished call.
				nastavitCisloProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
				// Both flags must be true for the confirmation and the reload. Otherwise the click
				// ends here with no message.
				if (nastavitCisloProc.wasExecuted() && nastavitCisloProc.wasRightExecuted()) {
					FioMessage.showMessageDialog(res.getString("s9488"));
					refresh();
				}
			}
		}.setToColumn(nastavitCisloColumn);
		
		// změnit data mimo stav
		FioColumn zColumn = new FioColumn("z");
		new FioButtonRenderer(table, "Z") {
			public void click(MouseEvent me) {
				// Passes a cloned row, so the dialog keeps its values even if the table is
				// refreshed underneath it. ChangeDialog refreshes this frame itself after storing.
				ChangeDialog.showDialog(ReclaimationFrame.this, procedure.cloneRow());
			}
		}.setToColumn(zColumn);
		
		// vyřídit
		FioColumn vColumn = new FioColumn("v");
		vColumn.setToolTip(res.getString("s4316"));
		new FioButtonRenderer(table, "V") {
			public void click(MouseEvent me) {
				// Gets a copy of the whole row, because the dialog reads many visible and hidden
				// columns from it.
				if (EndReclaimDialog.showDialog(procedure.cloneRow()))
					refresh();
			}
		}.setToColumn(vColumn);
		
		// nová reklamace k řešení reklamace
		FioColumn nColumn = new FioColumn("n");
		nColumn.setToolTip(res.getString("s4415"));
		new FioButtonRenderer(table, "N") {
			public void click(MouseEvent me) {
				// A non-null row makes NewReclaimDialog fix the branch to this row's branch, lock
				// it and prefill the remaining fields from the row.
				NewReclaimDialog.showDialog(ReclaimationFrame.this, procedure.cloneRow());			
			}
		}.setToColumn(nColumn);
		
		// formulář reklamace
		FioColumn reklColumn = new FioColumn("cislo_reklamace", 16, res.getString("s4349"));
		new FioButtonRenderer(table) {
			@Override
			public void click(MouseEvent me) {
				// Opens the reclamation form by the row's ID alone rather than by a copy of the
				// row.
				ReclaimationDialog.showDialog(procedure.getLong("ID_reklamace"));
			}
		}.setToColumn(reklColumn);
		
		// umístění sloupců
		FioDateFormatter fTime = new FioDateFormatter(false, 5);
		// The array order is the display order: the client column first, then the action button
		// columns, then the data columns.
		procedure.setColumns(new Column[] {
				FioColumn.getKlientColumn(table, "nazev_osoby", "ID_konto"),
				problemColumn,
				pColumn,
				zColumn,
				vColumn,
				reklColumn,
				nColumn,
				nastavitCisloColumn,
				new FioColumn("DAT_verze", 13, fTime, res.getString("s1276")),
				new FioColumn("USR_kdo", 16, res.getString("s188")),
				new FioColumn("rok", 16, res.getString("s1118")),
				new FioColumn("cislo", 4, res.getString("sjs711")),
				new FioColumn("DAT_podani", 13, fTime, res.getString("s2325")),
				new FioColumn("DAT_rozhodnuto", 13, fDate, res.getString("s4317")),
				new FioColumn("S50_vinik", 16, res.getString("s4318")),
				new FioColumn("AMO_skoda", 7, fdf, res.getString("s4319")),
				new FioColumn("AMO_skoda_czk", 7, fdf, res.getString("s4320")),
				new FioColumn("AMO_usly_zisk", 7, fdf, res.getString("s4321")),
				new FioColumn("AMO_usly_zisk_czk", 7, fdf, res.getString("s4322")),
				new FioColumn("DAT_oductoval", 13, fDate, res.getString("s4323")),
				new FioColumn("AMO_oductovano", 7, fdf, res.getString("s4323")),
				new FioColumn("DAT_vyrozumeni", 13, fDate, res.getString("s4324")),
				new FioColumn("cj_dopisu", 16, res.getString("s4325")),
				new FioColumn("S100_poznamka", 16, res.getString("s222")),
				new FioColumn("real_name_prijal", 16, res.getString("s4326")),
				new FioColumn("real_name_vyrizuje", 16, res.getString("s4327")),
				new FioColumn("real_name_oductoval", 16, res.getString("s4328")),
				new FioColumn("real_name_vyrozumel", 16, res.getString("s4329")),
				new FioColumn("mena", 16, res.getString("s136")),
				new FioColumn("nazev", 16, res.getString("s1086")),
				new FioColumn("cislo_ou", 16, res.getString("s1708")),
				new FioColumn("PEN_popis_stav_reklamace", 16, res.getString("s532")),
				new FioColumn("PEN_popis_zpusob_vyrozumeni", 16, res.getString("s4330")),
				new FioColumn("PEN_popis_zpusob", 16, res.getString("s4331")),
				new FioColumn("PEN_popis_subjekt",  16, res.getString("s4332"))
		});
		// These columns are fetched but not displayed. The dialogs read several of them from the
		// cloned row: for example PEN_zpusob_vyrozumeni and ID_vyrozumel in EndReclaimDialog, and
		// ID_pobocka_fio and ID_konto in NewReclaimDialog.
		procedure.setHiddenColumns(new Column[] {
				new FioColumn("ID_reklamace"),
				new FioColumn("PEN_stav"),
				new FioColumn("ID_pobocka_fio"),
				new FioColumn("PEN_subjekt"),
				new FioColumn("ID_konto"),
				new FioColumn("PEN_zpusob"),
				new FioColumn("ID_prijal"),
				new FioColumn("PEN_stav_reklamace"),
				new FioColumn("ID_vyrizuje"),
				new FioColumn("ID_mena"),
				new FioColumn("ID_oductoval"),
				new FioColumn("PEN_zpusob_vyrozumeni"),
				new FioColumn("ID_vyrozumel"),
				new FioColumn("PEN_nazev_subjekt", 16),
				new FioColumn("PEN_nazev_zpusob", 16),
				new FioColumn("PEN_nazev_stav_reklamace", 16),
				new FioColumn("PEN_nazev_zpusob_vyrozumeni", 16),
				new FioColumn("ID_osoba")
		});
		
		// procedura pro uživatele
		FioProcedure userProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_reklamace_users @seskey=:seskey", params);
		
		FioColumn userColumn = new FioColumn("real_name");
		// The pick list pairs real_name with user_id, so a selected name carries its ID in the
		// same row.
		userColumn.setPickList(userProcedure, new String[] {"real_name", "user_id"});
		
		userProcedure.setColumns(new Column[] {
			userColumn,
			new FioColumn("user_id", 5)
		});
		
		// Runs once at construction and waits for the result, so later refreshes do not reload the
		// user list.
		userProcedure.execute();
		userProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		// Appends an empty row and moves to it, so the combo starts with no user chosen. refresh
		// then sees a null user_id and sends ID_vyrizuje as an assigned null.
		userProcedure.addNewRow();
		userProcedure.goToEnd();
		userCombo.setProcedure(userProcedure, "real_name");
		
		// horní panel
		stateCombo.getProcedure().addNextRow();
		SwingUtils.setSize(userCombo, 120, 20);
		SwingUtils.setSize(stateCombo, 120, 20);
		
		// Defaults the year filter to FDate.getFYear() and shows the field four characters wide.
		yearField.setNumber(FDate.getFYear());
		yearField.setColumns(4);
		
		// Grid row 0 alternates label and input. Labels sit in columns 0, 2 and 4, and inputs in
		// 1, 3 and 5 with 40 pixels of extra width. The show button sits at the east end in column
		// 6.
		topPanel.add(new FdbLabel(res.getString("s2390")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s163")), new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s4313")), new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(yearField, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 40, 0));
		topPanel.add(stateCombo, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 40, 0));
		topPanel.add(userCombo, new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 40, 0));
		topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(6, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		
		// spodní panel
		FdbButton newButton = new FdbButton(res.getString("s4351"));
		newButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Does the same as the overridden newForm, so the button opens an empty
				// NewReclaimDialog.
				newForm();
			}
		});
		bottomPanel.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	}
	
	/**
	 * Creates the frame on the first call. Later calls return the same frame with its filters and
	 * loaded data.
	 */
	public static ReclaimationFrame getInstance() {
		if (instance == null)
			instance = new ReclaimationFrame();
		return instance;
	}
	
	@Override
	public void newForm() {
		// A null row makes NewReclaimDialog set ID_reklamace to an assigned null and keep the
		// branch combo enabled.
		NewReclaimDialog.showDialog(this, null);
	}

	@Override
	public void refresh() {		
		// Copies the three filters into params, then lets the base refresh run the list query. A
		// year that cannot be parsed throws FormatException before super.refresh, so the
		// bad-number message is shown and no query runs.
		try {
			yearField.setParam(params, "rok");
			// The user combo's current row is the appended empty one when nothing is chosen. A
			// null user_id there becomes an assigned null rather than an ID left over from an
			// earlier refresh.
			if (userCombo.getProcedure().isNull("user_id")) {
				params.setAssignedNull("ID_vyrizuje");
			} else {
				params.setLong("ID_vyrizuje", userCombo.getProcedure().getLong("user_id"));
			}
			// The null test reads PEN_pen from the combo's row, while the value sent comes from
			// getSelectedPen.
			if (stateCombo.getProcedure().isNull("PEN_pen")) {
				params.setAssignedNull("PEN_stav");
			} else {
				params.setInt("PEN_stav", stateCombo.getSelectedPen());
			}
			
			super.refresh();
		} catch (FormatException fe) {
			err.showMessage(ErrHandler.MES_BAD_NUMBER, fe);
		}
	}
	
	// ==============================================
		
	private static class EndReclaimDialog extends FioDialog {				
		/**
		 * One dialog is reused for every row. setData overwrites all eleven inputs on each call.
		 */
		private static EndReclaimDialog inst;
		
		/**
		 * Currency chooser taken from FioPenCache. Its rows carry ID_cenina, which store sends as
		 * ID_mena.
		 */
		private TwoComboBox menaCombo = FioPenCache.getMenaCombo();
		private FdbDateField oductDateField = new FdbDateField(true);
		private FdbComboBox oductCombo = new FdbComboBox();
		private FdbNumberField oductField = new FdbNumberField(true);
		private FdbDateField vyrozDateField = new FdbDateField(true);
		private FdbComboBox zpusobCombo = new FdbComboBox("RZV");
		private FdbComboBox vyrozCombo = new FdbComboBox();
		private FdbTextField dopisField = new FdbTextField();
		private FdbDateField rozhField = new FdbDateField(true);
		private FdbComboBox stavCombo = new FdbComboBox("RSR");
		private FdbTextField infoField = new FdbTextField();
		
		/**
		 * The result for the caller of showDialog. It is reset to false on each opening and set to
		 * true by store just before the dialog closes.
		 */
		private boolean ret = false;
		
		private EndReclaimDialog() {
			super(res.getString("s4316"), 400, 200, true);
			
			params.setColumns(new Column[] {
				new FioColumn("ID_reklamace"),
				new FioColumn("ID_mena"),
				new FioColumn("DAT_oductoval"),
				new FioColumn("ID_oductoval"),
				new FioColumn("AMO_oductovani"),
				new FioColumn("DAT_vyrozumneni"),
				new FioColumn("PEN_zpusob"),
				new FioColumn("ID_vyrozumel"),
				new FioColumn("acj_dopisu"),
				new FioColumn("DAT_rozhodnuto"),
				new FioColumn("PEN_stav"),
				new FioColumn("poznamka")
			});
			
			// procedura pro uživatele
			FioProcedure userProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_reklamace_users @seskey=:seskey", params);
			
			FioColumn userColumn = new FioColumn("real_name");
			userColumn.setPickList(userProcedure, new String[] {"real_name", "user_id"});
			
			userProcedure.setColumns(new Column[] {
				userColumn,
				new FioColumn("user_id", 5)
			});
			
			// Loaded once per dialog instance and left on its appended empty row.
			userProcedure.execute();
			userProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			userProcedure.addNewRow();
			userProcedure.goToEnd();
			// oductCombo gets a clone so that its cursor moves independently of vyrozCombo's. If
			// both combos shared one procedure, choosing a name in one would move the other.
			oductCombo.setProcedure(userProcedure.clone(), "real_name");
			vyrozCombo.setProcedure(userProcedure, "real_name");
		
			menaCombo.all();
			dopisField.setToolTipText(res.getString("s4451"));
			
			// Row 0 holds amount, currency, date and user. Row 1 holds method, user and date. Row
			// 2 holds decision date and state, with dopisField in columns 3 and 4. Row 3 holds the
			// note across five columns.
			pane.add(new FdbLabel(res.getString("s4315")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(oductField, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 40, 0));
			pane.add(menaCombo, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(oductDateField, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(oductCombo, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			
			pane.add(new FdbLabel(res.getString("s4334")), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(zpusobCombo, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(vyrozCombo, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(vyrozDateField, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(dopisField, new GridBagConstraints(3, 2, 2, 1, 0.10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			
			pane.add(new FdbLabel(res.getString("s3770")), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(rozhField, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(stavCombo, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			
			pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(infoField, new GridBagConstraints(1, 3, 5, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			
			// OK only calls store. store closes the dialog itself, and only when no
			// FormatException was thrown.
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					store();
				}
			});
		}
		
		/**
		 * Fills the reused dialog from the row, resets ret and shows the dialog. ret is read after
		 * setVisible returns, so the caller sees true only when store ran during this opening.
		 */
		public static boolean showDialog(ReadRow data) {
			if (inst == null)
				inst = new EndReclaimDialog();
			
			inst.setData(data);
			inst.ret = false;
			inst.setVisible(true);
			return inst.ret;
		}
		
		/**
		 * Maps row columns onto inputs. ID_mena selects the currency row by ID_cenina, and the two
		 * user combos are positioned by user_id. ID_reklamace goes straight into params, since no
		 * input shows it.
		 */
		private void setData(ReadRow data) {
			params.setLong("ID_reklamace", data.getLong("ID_reklamace"));
			menaCombo.setValue("ID_cenina", data.getLong("ID_mena"));
			oductField.setNumber(data.getDouble("AMO_oductovano"));
			oductDateField.setDate(data.getDate("DAT_oductoval"));
			vyrozDateField.setDate(data.getDate("DAT_vyrozumeni"));
			zpusobCombo.setSelectedPen(data.getInt("PEN_zpusob_vyrozumeni"));
			vyrozCombo.setValue("user_id", data.getLong("ID_vyrozumel"));
			oductCombo.setValue("user_id", data.getLong("ID_oductoval"));
			dopisField.setText(data.getString("cj_dopisu"));
			rozhField.setDate(data.getDate("DAT_rozhodnuto"));
			stavCombo.setSelectedPen(data.getInt("PEN_stav_reklamace"));
			infoField.setText(data.getString("S100_poznamka"));
		}
		
		/**
		 * Reads every input back into params, builds the procedure and waits for its result set,
		 * then sets ret and closes. The ID_reklamace set by setData is kept. A FormatException
		 * from any field stops before the call, shows the bad-parameter dialog and leaves the
		 * dialog open with ret still false.
		 */
		private void store() {
			try {
				params.setLong("ID_mena", menaCombo.getProcedure().getLong("ID_cenina"));
				oductDateField.setParam(params, "DAT_oductoval");
				params.setLong("ID_oductoval", oductCombo.getProcedure().getLong("user_id"));
				oductField.setParam(params, "AMO_oductovani");
				vyrozDateField.setParam(params, "DAT_vyrozumneni");
				params.setInt("PEN_zpusob", zpusobCombo.getSelectedPen());
				params.setLong("ID_vyrozumel", vyrozCombo.getProcedure().getLong("user_id"));
				dopisField.setParam(params, "acj_dopisu");
				rozhField.setParam(params, "DAT_rozhodnuto");
				params.setInt("PEN_stav", stavCombo.getSelectedPen());
				infoField.setParam(params, "poznamka");
				
				// Built anew on every save. Its :name placeholders resolve against the params
				// filled above.
				FioProcedure okProc = FioProcedureManager.get().newFioProcedure(
						"fioowner.aron_reklamace_vyrizeni @seskey=:seskey,@aID_reklamace=:ID_reklamace,@aID_mena=:ID_mena,@aDAT_oductoval=:DAT_oductoval,@aID_oductoval=:ID_oductoval,@aAMO_oductovano=:AMO_oductovani," +
						"@aDAT_vyrozumeni=:DAT_vyrozumneni,@aPEN_zpusob_vyrozumeni=:PEN_zpusob,@aID_vyrozumel=:ID_vyrozumel,@acj_dopisu=:acj_dopisu,@aDAT_rozhodnuto=:DAT_rozhodnuto,@aPEN_stav_reklamace=:PEN_stav,@aS100_poznamka=:poznamka", params);
				okProc.execute();
				okProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
				ret = true;
				// Closes through the cancel button's path. ret is already true by then, so the
				// caller still refreshes.
				cancelButton.doClick();
			} catch (FormatException fe) {
				FioMessage.showErrorDialog(this, ErrHandler.MES_BAD_PARAM);
			}
		}
		
		/**
		 * After the base clear, the currency combo gets all() again, as in the constructor.
		 */
		@Override
		public void clear() {
			super.clear();
			menaCombo.all();
		}
	}
	
	// ======================================================
	
	private static class ChangeDialog extends FioDialogFrame {
		/**
		 * One frame is reused for every row. showDialog refills it and replaces the parent each
		 * time.
		 */
		private static ChangeDialog inst = null;
		
		/**
		 * The frame to refresh after a successful store. It is set on each showDialog.
		 */
		private ReclaimationFrame parent = null;
		private FdbTextField vynikField = new FdbTextField();
		private TwoComboBox menaCombo = FioPenCache.getMenaCombo();
		private FdbNumberField skodaField = new FdbNumberField(true);
		private FdbNumberField ziskField = new FdbNumberField(true);
		/**
		 * Finder for the linked problem. setData clears it when the row has no req_id.
		 */
		private ProblemFinder problemFinder = new ProblemFinder(1, vynikField);
		private FdbComboBox vyrizCombo = new FdbComboBox();
		private FdbTextField infoField = new FdbTextField();
		
		private ChangeDialog() {
			super(res.getString("s4335"), 300, 200, true);
			
			params.setColumns(new Column[] {			
				new FioColumn("ID_reklamace"),
				new FioColumn("vynik"),
				new FioColumn("ID_mena"),
				new FioColumn("AMO_skoda"),
				new FioColumn("AMO_usly_zisk"),
				new FioColumn("ID_problem"),
				new FioColumn("poznamka"),
				new FioColumn("DAT_rozhodnuto"),
				new FioColumn("PEN_stav"),
				new FioColumn("ID_prijal"),
				new FioColumn("ID_vyrizuje")
			});
			
			storeProcedure.setProcedure("fioowner.aron_reklamace_aktualizace @seskey=:seskey,@aID_reklamace=:ID_reklamace,@aS50_vynik=:vynik,@aID_mena=:ID_mena,@aAMO_skoda=:AMO_skoda,@aAMO_usly_zisk=:AMO_usly_zisk,@areq_id=:ID_problem,@aS100_poznamka=:poznamka,@aID_vyrizuje=:ID_vyrizuje", params);
			
			// procedura pro uživatele
			FioProcedure userProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_reklamace_users @seskey=:seskey", params);
			
			FioColumn userColumn = new FioColumn("real_name");
			userColumn.setPickList(userProcedure, new String[] {"real_name", "user_id"});
			
			userProcedure.setColumns(new Column[] {
				userColumn,
				new FioColumn("user_id", 5)
			});
			
			// Loaded once and left on its appended empty row before it is given to vyrizCombo.
			userProcedure.execute();
			userProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			userProcedure.addNewRow();
			userProcedure.goToEnd();
			vyrizCombo.setProcedure(userProcedure, "real_name");
			
			menaCombo.all();
		
			// The finder spans the top row. Labels sit in columns 0 and 2 of rows 2, 3 and 6, and
			// inputs in columns 1, 3 and 4, with the currency in column 4 after the profit amount.
			pane.add(problemFinder, new GridBagConstraints(0, 0, 5, 1, 0.10 , 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s4336")), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s4313")), new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s4337")), new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s4338")), new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			
			pane.add(vynikField, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(vyrizCombo, new GridBagConstraints(3, 2, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(skodaField, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 80, 0));
			pane.add(menaCombo, new GridBagConstraints(4, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(ziskField, new GridBagConstraints(3, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 80, 0));
			pane.add(infoField, new GridBagConstraints(1, 6, 5, 1, 0.10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					store();
				}
			});
		}
		
		/**
		 * Refills the reused frame, stores the parent and hands the frame to AronFrame.addFrame.
		 * No result comes back, so the parent refresh happens inside store.
		 */
		public static void showDialog(ReclaimationFrame parent, ReadRow data) {
			if (inst == null)
				inst = new ChangeDialog();
				
			inst.setData(data);
			inst.parent = parent;
			AronFrame.addFrame(inst);
		}
		
		private void setData(ReadRow data) {
			params.setLong("ID_reklamace", data.getLong("ID_reklamace"));
			vynikField.setText(data.getString("S50_vinik"));
			menaCombo.setValue("ID_cenina", data.getLong("ID_mena"));
			skodaField.setNumber(data.getDouble("AMO_skoda"));
			ziskField.setNumber(data.getDouble("AMO_usly_zisk"));
			
			// There is no linked problem when req_id is null or 0. req_id 0 clears the finder,
			// while req_id 1234 loads that ID. Clearing matters because the frame is reused and
			// would otherwise keep the previous row's problem.
			if (data.isNull("req_id") || data.getLong("req_id") == 0) {
				problemFinder.clear();
			} else {
				problemFinder.setId(data.getLong("req_id"));
			}
			infoField.setText(data.getString("S100_poznamka"));
			vyrizCombo.setValue("user_id", data.getLong("ID_vyrizuje"));
		}
		
		/**
		 * Copies inputs into params, runs the update, closes the frame and refreshes the parent.
		 * The ID_reklamace from setData is kept. A FormatException from any field or the finder
		 * stops before the call and shows the bad-parameter message with the frame still open.
		 */
		private void store() {
			try {
				vynikField.setParam(params, "vynik");
				params.setLong("ID_mena", menaCombo.getProcedure().getLong("ID_cenina"));
				skodaField.setParam(params, "AMO_skoda");
				ziskField.setParam(params, "AMO_usly_zisk");
				problemFinder.setParam(params, "ID_problem");
				infoField.setParam(params, "poznamka");
				params.setLong("ID_vyrizuje", vyrizCombo.getProcedure().getLong("user_id"));
				
				storeProcedure.execute(true);
				// Close comes before the parent refresh, so the parent reloads with this frame
				// already closed.
				close();
				parent.refresh();
			} catch (FormatException fe) {
				err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
			}
		}
		
		@Override
		public void clear() {
			// Same pattern as EndReclaimDialog.clear: the base clear, then all() on the currency
			// combo.
			super.clear();
			menaCombo.all();
		}
	}
	
	// ===========================================================
	
	private static class NewReclaimDialog extends FioDialogFrame {
		/**
		 * A reused frame. setData clears it first, so each opening starts from empty inputs.
		 */
		private static NewReclaimDialog inst = null;
		
		/**
		 * Set on each showDialog and refreshed after a successful store.
		 */
		private ReclaimationFrame parent;
		private FdbComboBox pobockaCombo = FioPenCache.getPobockaCombo();
		private FdbComboBox subjektCombo = new FdbComboBox("RSB");
		private FdbDateField podanoField = new FdbDateField();
		private FdbComboBox zpusobCombo = new FdbComboBox("RPZ");
		private FdbTextField infoField = new FdbTextField();
		private ProblemFinder problemFinder = new ProblemFinder(1, pobockaCombo);
		private ClientFinder clientFinder = new ClientFinder(0, problemFinder);
		
		private NewReclaimDialog() {
			super(res.getString("s4351"), 200, 300, true);
			
			params.setColumns(new Column[] {
				new FioColumn("ID_pobocka"),
				new FioColumn("PEN_subjekt"),
				new FioColumn("ID_konto"),
				new FioColumn("DAT_podani"),
				new FioColumn("PEN_zpusob"),
				new FioColumn("ID_problem"),
				new FioColumn("poznamka"),
				new FioColumn("ID_reklamace")
			});
			
			storeProcedure.setProcedure("fioowner.aron_reklamace_zaloz @seskey=:seskey,@aID_reklamace=:ID_reklamace,@aID_pobocka_fio=:ID_pobocka,@aPEN_subjekt=:PEN_subjekt,@aID_konto=:ID_konto,@aDAT_podani=:DAT_podani,@aPEN_zpusob=:PEN_zpusob,@areq_id=:ID_problem,@aS100_poznamka=:poznamka", params);
			
			// The client and problem finders each take a full row at the top. Labels and combos
			// then alternate in columns 0 to 3, and the note spans three columns in row 4.
			pane.add(clientFinder, new GridBagConstraints(0, 0, 4, 1, 0.10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add(problemFinder, new GridBagConstraints(0, 1, 4, 1, 0.10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			
			pane.add(new FdbLabel(res.getString("s68")), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s4352")), new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s4345")), new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s4353")), new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(pobockaCombo, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(subjektCombo, new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(podanoField, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(zpusobCombo, new GridBagConstraints(3, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(infoField, new GridBagConstraints(1, 4, 3, 1, 0.10 , 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					store();
				}
			});
		}
		
		public static void showDialog(ReclaimationFrame parent, ReadRow data) {
			if (inst == null)
				inst = new NewReclaimDialog();
			
			// The parent is set before setData, so a later store refreshes the frame that opened
			// this dialog.
			inst.parent = parent;
			inst.setData(data);
			AronFrame.addFrame(inst);
		}
		
		private void setData(ReadRow data) {
			// Clears the pane first. With a null row, only ID_reklamace is set to null and the
			// branch combo enabled. With a row, the dialog copies its ID, fixes the branch to the
			// row's ID_pobocka_fio and locks it, then prefills subject, filing date, method, note,
			// problem and client.
			clear();
			if (data == null) {
				params.setAssignedNull("ID_reklamace");
				pobockaCombo.setEnabled(true);
				return;
			}
			
			// jinak přidáváme k existující reklamaci:
			params.setLong("ID_reklamace", data.getLong("ID_reklamace"));
			pobockaCombo.setValue("ID_pobocka_fio", data.getLong("ID_pobocka_fio"));
			pobockaCombo.setEnabled(false);
			
			subjektCombo.setSelectedPen(data.getInt("PEN_subjekt"));
			podanoField.setDate(data.getDate("DAT_podani"));
			zpusobCombo.setSelectedPen(data.getInt("PEN_zpusob"));
			infoField.setText(data.getString("S100_poznamka"));
			
			// Same req_id rule as ChangeDialog: null or 0 leaves the finder as cleared above.
			if (!data.isNull("req_id") && data.getLong("req_id") != 0)
				problemFinder.setId(data.getLong("req_id"), true);
			
			// In this branch the client is always taken from the row, while the problem is set
			// only when present.
			clientFinder.setId(data.getLong("ID_konto"), true);
		}
		
		private void store() {
			try {
				// Reads the branch from pobockaCombo even when the combo is locked, in which case
				// it still holds the source row's branch.
				params.setLong("ID_pobocka", pobockaCombo.getProcedure().getLong("ID_pobocka_fio"));
				params.setInt("PEN_subjekt", subjektCombo.getSelectedPen());
				podanoField.setParam(params, "DAT_podani");
				params.setInt("PEN_zpusob", zpusobCombo.getSelectedPen());
				infoField.setParam(params, "poznamka");
				problemFinder.setParam(params, "ID_problem");
				clientFinder.setParam(params, "ID_konto");
				
				storeProcedure.execute(true);
				close();
				parent.refresh();
			} catch (FormatException fe) {
				// A FormatException from any field or finder aborts before the call and leaves the
				// frame open.
				err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
			}			
		}
			
		@Override
		public void clear() {
			// Replaces the base clear by clearing every input in the pane. Params are not touched,
			// which is why setData sets ID_reklamace in both branches.
			SwingUtils.clearContainer(pane);
		}
	}
	
	// ============================================
		
	private static class TakeDialog extends FioDialog {
		/**
		 * A reused dialog. showDialog resets the reclamation ID, the note and ret on each opening,
		 * but the user combo keeps its last selection.
		 */
		private static TakeDialog inst = null;
		
		private FdbComboBox prijalCombo = new FdbComboBox();
		private FdbTextField infoField = new FdbTextField();
		
		/**
		 * Set true by store just before closing. It is read by showDialog after setVisible
		 * returns.
		 */
		private boolean ret;
		
		/**
		 * Loads the user list once, appends an empty row and gives the combo a clone of the list.
		 */
		private TakeDialog() {
			super(res.getString("s4378"), 300, 100, true);
			
			params.setColumns(new Column[] {
				new FioColumn("ID_reklamace"),
				new FioColumn("ID_prijal"),
				new FioColumn("poznamka")
			});
		
			FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_reklamace_users @seskey=:seskey", params);
			
			FioColumn userColumn = new FioColumn("real_name");
			userColumn.setPickList(proc, new String[] {"real_name", "user_id"});
			
			proc.setColumns(new Column[] {
				userColumn,
				new FioColumn("user_id", 5)
			});
			proc.execute();
			proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			proc.addNewRow();
			proc.goToEnd();
			// The clone is moved to its last row too, as the original was, so the combo starts at
			// the end of the list.
			FioProcedure fp = proc.clone();
			fp.goToEnd();
			prijalCombo.setProcedure(fp, "real_name");
			
			// A two-row grid: the receiving user in row 0 and the note in row 1, both spanning two
			// columns.
			pane.add(new FdbLabel(res.getString("s4379")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			
			pane.add(prijalCombo, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(infoField, new GridBagConstraints(1, 1, 2, 1, 0.10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					store();
				}
			});
		}
		
		/**
		 * Sets the reclamation ID and the prefilled note, resets ret and shows the dialog. The
		 * flag read after setVisible is true only if store ran.
		 */
		public static boolean showDialog(long idReklamace, String poznamka) {
			if (inst == null)
				inst = new TakeDialog();
			
			inst.params.setLong("ID_reklamace", idReklamace);
			inst.infoField.setText(poznamka);
			inst.ret = false;
			inst.setVisible(true);
			return inst.ret;
		}
		
		private void store() {
			// An empty user selection is sent as an assigned null. The note is optional, so a
			// FormatException from it does not stop the call.
			if (prijalCombo.getProcedure().isNull("user_id")) {
				params.setAssignedNull("ID_prijal");
			} else {
				params.setLong("ID_prijal", prijalCombo.getProcedure().getLong("user_id"));
			}
			try {
				infoField.setParam(params, "poznamka");
			} catch (FormatException fe) {
				// don't handle, not required
			}
		
			// Built per save. It waits for the result set before setting ret and closing through
			// the cancel button.
			FioProcedure storeProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_reklamace_prijeti @seskey=:seskey,@aID_reklamace=:ID_reklamace,@aID_prijal=:ID_prijal,@aS100_poznamka=:poznamka", params);
			storeProcedure.execute();
			storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			ret = true;
			cancelButton.doClick();
		}
	}
}
