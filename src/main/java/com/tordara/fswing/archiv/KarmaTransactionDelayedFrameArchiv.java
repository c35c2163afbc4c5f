/*
 * Shows card transactions held for checking in a single shared frame with two tabs: a waiting list
 * that reloads itself on a timer, and a verified list filtered by card number, date range, state,
 * threshold type and response code. refresh copies the filter fields into the shared params and
 * fills only the table of the selected tab. Button columns made by the get...Column helpers read
 * the clicked table's current row. They either open a detail, log, card or fraud-ratio frame, or
 * run stored procedures that all bind the one editParams, so each action sets its own ID_message
 * just before it executes. ParamsDialog changes the review state of one message, or of every
 * loaded message of the same card, and then refreshes this frame.
 */
package com.tordara.fswing.archiv;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.creditBank.cards.CCardDetailFrame;
import com.tordara.forms.creditBank.cards.KarmaTransactionDetailFrame;
import com.tordara.forms.creditBank.cards.KarmaTransactionLogFrame;
import com.tordara.swing.DzDialogFrame;
import com.tordara.swing.DzInternalFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.RefreshPanel;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FRunnable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Date;

import javax.swing.SwingUtilities;

/**
 * Lazily created singleton dialog frame. Its filter fields and params keep their values between
 * openings, so a caller that passes data through getInstance(FioDataSet) first has them reset.
 */
public class KarmaTransactionDelayedFrameArchiv extends DzDialogFrame {

	/**
	 * Created on the first getInstance call and reused afterwards, so every caller shares one
	 * frame, its filters and its loaded rows.
	 */
	private static KarmaTransactionDelayedFrameArchiv instance = null;

	private FioTabbedPane tabbedPane = new FioTabbedPane();
	
	private FioForm waitingPanel = new FioForm(new GridBagLayout());
	/**
	 * Procedure for the waiting tab. It binds only the session key, so none of the filter fields
	 * affect which rows it returns.
	 */
	private FioProcedure waitingProc = FioProcedureManager.get().newFioProcedure();
	private FdbTable waitingTable = new FdbTable("karma_transaction_delayed_waiting", waitingProc);
	/**
	 * Auto refresh bar shown above the waiting table. Its timer reloads only the waiting list,
	 * through refreshDelayed.
	 */
	private MyRefreshPanel refreshPanel = new MyRefreshPanel(this, 0);
	
	private FioForm verifiedPanel = new FioForm(new GridBagLayout());
	/**
	 * Procedure for the verified tab. It binds every filter parameter held in params.
	 */
	private FioProcedure verifiedProc = FioProcedureManager.get().newFioProcedure();
	private FdbTable verifiedTable = new FdbTable("karma_transaction_delayed_verified", verifiedProc);
	private FdbNumberField idField = new FdbNumberField(2, true);
	private FdbDateField fromField = new FdbDateField();
	private FdbDateField toField = new FdbDateField();
	
	/**
	 * State filter. The constructor adds an extra row and then selects KSV_INVESTIGACE as the
	 * default. setData clears the selection when the caller passes stav "0".
	 */
	private FdbComboBox stavCombo = new FdbComboBox("zKSV");
	private FdbComboBox tresholdCombo = new FdbComboBox("zKTH");
	
	/**
	 * Stores a note for one message. It shares editParams with aladinProc and repeatControlProc,
	 * so ID_message and S255_poznamka must be set right before each execute.
	 */
	private FioProcedure commentProc = FioProcedureManager.get().newFioProcedure();
	
	
	/**
	 * PEN value preselected in the state filter when the frame is built.
	 */
	private static final int KSV_INVESTIGACE = 345046;
	
	private FdbTextField responseCodeField = new FdbTextField();
	
	
	/**
	 * Parameter row shared by aladinProc, repeatControlProc and commentProc. Values set for one
	 * call stay in place for the next one, and each caller overwrites only the fields its
	 * procedure binds.
	 */
	private FioParams editParams = new FioParams();
	private FioProcedure aladinProc = FioProcedureManager.get().newFioProcedure();
	
	/**
	 * Runs the repeated check for one message. It reads only ID_message from editParams.
	 */
	private FioProcedure repeatControlProc = FioProcedureManager.get().newFioProcedure();

	
	
	
	private KarmaTransactionDelayedFrameArchiv() {
		// The title adds " archiv" to the localized name, and the frame is 1200 by 800.
		super(res.getString("s11556") + " archiv", 1200, 800, false);

		
		// Filter parameters shared by both tabs. refresh fills them from the filter widgets, and
		// only the verified procedure passes them on.
		params.setColumns(new Column[]{
				new FioColumn("UID_platebni_karta"),
				new FioColumn("DAT_od"),
				new FioColumn("DAT_do"),
				new FioColumn("PEN_stav"),
				new FioColumn("PEN_typ_threshold"),
				new FioColumn("response_code")
		});
		
		
		
		// The waiting list is always unfiltered. Only the session key is bound, even though the
		// same params object is passed.
		waitingProc.setProcedure("fioowner.ardz_view_karma_podezrele @seskey=:seskey", params);	
		
		
		
		
		
		// Covers the parameters of the three editing procedures together. S255_poznamka is bound
		// only by commentProc, and the transaction fields only by aladinProc.
		editParams.setColumns(new Column[]{
			new FioColumn("ID_message"),
			new FioColumn("UID_platebni_karta"),
			new FioColumn("VID_konto"),
			new FioColumn("S255_majitel"),
			new FioColumn("PEN_transaction_type"),
			new FioColumn("DAT_transmission_utc"),
			new FioColumn("AMO_transaction_czk", 10),
			new FioColumn("AMO_transaction_amount", 10),
			new FioColumn("mena_kod"),
			new FioColumn("response_code_out"),
			new FioColumn("response_code_detail"),
			new FioColumn("card_acceptor_name"),
			new FioColumn("card_acceptor_city"),
			new FioColumn("S3_kod3_zeme"),
			new FioColumn("transaction_type_popis"),
			new FioColumn("S255_poznamka")
		});
	
		
		// Named parameters are matched by name to the editParams columns. createAladinMsg fills
		// these columns from the selected row just before it executes.
		aladinProc.setProcedure("fioowner.ardz_add_karma_aladin @seskey=:seskey,@ID_message=:ID_message,@UID_platebni_karta=:UID_platebni_karta,@VID_konto=:VID_konto,@S255_majitel=:S255_majitel,@PEN_transaction_type=:PEN_transaction_type,@DAT_transmission_utc=:DAT_transmission_utc,@AMO_transaction_czk=:AMO_transaction_czk,@AMO_transaction_amount=:AMO_transaction_amount,@mena_kod=:mena_kod,@response_code_out=:response_code_out,@response_code_detail=:response_code_detail,@card_acceptor_name=:card_acceptor_name,@card_acceptor_city=:card_acceptor_city,@S3_kod3_zeme=:S3_kod3_zeme,@transaction_type_popis=:transaction_type_popis", editParams); 
		repeatControlProc.setProcedure("fioowner.ardz_karma_kontrola_opakovani @seskey=:seskey,@ID_message=:ID_message", editParams);
		commentProc.setProcedure("fioowner.ardz_add_karma_poznamka @seskey=:seskey,@ID_message=:ID_message,@S255_poznamka=:S255_poznamka", editParams);
		
		
		// Several entries are button columns made by the helper methods. Each helper attaches a
		// renderer whose click acts on waitingTable's current row.
		waitingProc.setColumns(new Column[]{
				FioColumn.getAccountDzColumn(waitingTable, "VID_konto", "VID_konto", res.getString("s2336")),
				getTransactionColumn(waitingTable),
				new FioColumn("S255_majitel", 16, res.getString("s3858")),
				new FioColumn("stav_karty", 16, res.getString("s532")),
				new FioColumn("Typ_transakce", 16, res.getString("s11559")),
				new FioColumn("DAT_transmission_utc", 13, fTime),
				new FioColumn("objem_transakce", 10, fdf, res.getString("s526")),
				new FioColumn("mena_kod", 16, res.getString("s6495")),
				
				getRizikoColumn(waitingTable),
				
				new FioColumn("threshold", 16),
				new FioColumn("response_code_out", 16),
				new FioColumn("response_code_detail", 16),
				new FioColumn("AMO_transaction_czk", 10, fdf),
				new FioColumn("mcc", 16),
				new FioColumn("mcc_popis", 16),
				new FioColumn("obchodnik_id", 16),
				new FioColumn("obchodnik_meno", 16),
				new FioColumn("card_acceptor_terminald_id", 16),
				new FioColumn("card_acceptor_city", 16),
				new FioColumn("S3_kod3_zeme", 16),

				FioColumn.getYNColumn("FLG_encrypted_pin_data"),
				FioColumn.getYNColumn("FLG_3DS"),
				new FioColumn("Stav_vyhodnoceni", 16, res.getString("s11560")),
				new FioColumn("USR_kdo", 16, res.getString("s188")),
				new FioColumn("DAT_verze", 13, fTime, res.getString("s11614")),
				new FioColumn("DAT_verze_auth", 13, fTime, res.getString("s11615")),
				new FioColumn("UID_platebni_karta"),
				new FioColumn("S255_poznamka", 16, res.getString("s1299")),
				FioColumn.getAladinCol(waitingTable, "UID_aladin"),
				getAladinColumn(waitingTable),
				getCardColumn(waitingTable),
				getTransactionDetailColumn(waitingTable),
				getEditColumn(waitingTable),
				new FioColumn("card_pan"),
				getFraudRatiofColumn(waitingTable)
		});
		
		// These columns come back from the procedure but are not shown. They are still read by
		// name, for example PEN_transaction_type in createAladinMsg and PEN_stav in
		// ParamsDialog.setData.
		waitingProc.setHiddenColumns(new Column[]{
				new FioColumn("PEN_stav_blokace"),
				new FioColumn("PEN_transaction_type"),
				new FioColumn("PEN_stav"),
				new FioColumn("mena_transakce")
		});

		// Row 0 holds the auto refresh bar, and row 1 holds the table, which takes all the extra
		// space.
		waitingPanel.add(refreshPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		waitingPanel.add(new FdbScrollPane(waitingTable), 
			new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		
		
		
		
		// Every filter parameter is passed through. An empty widget leaves its parameter empty,
		// and the procedure then handles that filter as it chooses.
		verifiedProc.setProcedure("fioowner.ardz_view_karma_proverene @seskey=:seskey,@UID_platebni_karta=:UID_platebni_karta,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@PEN_stav=:PEN_stav,@PEN_typ_threshold=:PEN_typ_threshold,@response_code=:response_code", params);	
		
		// The repeated check button exists only on the verified tab, because repeateControl reads
		// its row from verifiedProc.
		FioColumn repeatColumn = new FioColumn(res.getString("s11563"));
		FioButtonRenderer b = new FioButtonRenderer(verifiedTable, res.getString("s11563"), FioButtonRenderer.ACT_EDIT) {
			public void click(MouseEvent me) {
				repeateControl();	
			}
		};
		b.setToColumn(repeatColumn);
		
		// Same data columns as the waiting list, plus the repeated check and comment buttons. The
		// column order differs slightly, for example the Aladin button comes before
		// Stav_vyhodnoceni here.
		verifiedProc.setColumns(new Column[]{
			FioColumn.getAccountDzColumn(verifiedTable, "VID_konto", "VID_konto", res.getString("s2336")),
			getTransactionColumn(verifiedTable),
			new FioColumn("S255_majitel", 16, res.getString("s3858")),
			new FioColumn("stav_karty", 16, res.getString("s532")),
			new FioColumn("Typ_transakce", 16, res.getString("s11559")),
			new FioColumn("DAT_transmission_utc", 13, fTime),
			new FioColumn("objem_transakce", 10, fdf, res.getString("s526")),
			new FioColumn("mena_kod", 16, res.getString("s6495")),
			
			getRizikoColumn(verifiedTable),
			
			new FioColumn("threshold", 16),
			new FioColumn("response_code_out", 16),
			new FioColumn("response_code_detail", 16),
			new FioColumn("AMO_transaction_czk", 10, fdf),
			new FioColumn("mcc", 16),
			new FioColumn("mcc_popis", 16),
			new FioColumn("obchodnik_id", 16),
			new FioColumn("obchodnik_meno", 16),
			new FioColumn("card_acceptor_terminald_id", 16),
			new FioColumn("card_acceptor_city", 16),
			new FioColumn("S3_kod3_zeme", 16),
			
			FioColumn.getYNColumn("FLG_encrypted_pin_data"),
			FioColumn.getYNColumn("FLG_3DS"),
			getAladinColumn(verifiedTable),
			new FioColumn("Stav_vyhodnoceni", 16, res.getString("s11560")),
			new FioColumn("USR_kdo", 16, res.getString("s188")),
			new FioColumn("DAT_verze", 13, fTime, res.getString("s11614")),
			new FioColumn("DAT_verze_auth", 13, fTime, res.getString("s11615")),
			new FioColumn("S255_poznamka", 16, res.getString("s1299")),
			getCardColumn(verifiedTable),
			getTransactionDetailColumn(verifiedTable),
			FioColumn.getAladinCol(verifiedTable, "UID_aladin"),
			repeatColumn,
			getEditColumn(verifiedTable),
			getCommentColumn(verifiedTable)
		});

		// UID_platebni_karta stays available by name for the comment button, even though it is not
		// displayed.
		verifiedProc.setHiddenColumns(new Column[]{
				new FioColumn("UID_platebni_karta"),
				new FioColumn("PEN_stav_blokace"),
				new FioColumn("PEN_transaction_type"),
				new FioColumn("PEN_stav"),
				new FioColumn("UID_aladin")
		});

		// filter
		verifiedPanel.add(new FdbLabel(res.getString("s9297")), 
				new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		// The ipadx of 150 widens the card number field beyond its preferred size.
		verifiedPanel.add(idField, 
				new GridBagConstraints(1, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 150, 0));

		verifiedPanel.add(new FdbLabel(res.getString("s126")), 
				new GridBagConstraints(2, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		verifiedPanel.add(fromField, 
				new GridBagConstraints(3, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		verifiedPanel.add(new FdbLabel(res.getString("s2631")), 
				new GridBagConstraints(4, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		verifiedPanel.add(toField, 
				new GridBagConstraints(5, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		// Moves to the second filter row: response code, state and threshold type.
		r++;
	
		verifiedPanel.add(new FdbLabel("Response Code"), 
				new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		// The small ipadx leaves the response code field only slightly wider than its preferred
		// size.
		verifiedPanel.add(responseCodeField, 
				new GridBagConstraints(1, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 30, 0));
		verifiedPanel.add(new FdbLabel(res.getString("s163")), 
				new GridBagConstraints(2, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		verifiedPanel.add(stavCombo, 
				new GridBagConstraints(3, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		verifiedPanel.add(new FdbLabel(res.getString("s103")), 
				new GridBagConstraints(4, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		verifiedPanel.add(tresholdCombo, 
				new GridBagConstraints(5, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		
		// The table spans all six filter columns and takes the remaining space.
		r++;
		verifiedPanel.add(new FdbScrollPane(verifiedTable), 
				new GridBagConstraints(0, r, 6, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

		
	
		tabbedPane.addTab(res.getString("s11557"), waitingPanel);
		// Adding the waiting tab first makes it the tab selected by default, so a plain
		// getInstance shows the timer-driven list.
		tabbedPane.addTab(res.getString("s11558"), "com/tordara/pictures/yes.png", verifiedPanel);

		// The show button goes in column 3 of row 0, to the right above the tabs.
		pane.add(FdbButton.createShowButton(this), new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(tabbedPane, new GridBagConstraints(0, 1, 4, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

		
		// addNewRow gives each combo an extra entry. The empty selection on the threshold combo
		// means that, by default, no threshold type is chosen as a filter.
		stavCombo.addNewRow();
		stavCombo.setSelectedPen(KSV_INVESTIGACE); // default filter
		tresholdCombo.addNewRow();
		tresholdCombo.setSelectedItem("");

		
		

		// Pressing Enter in the card number field reloads the selected tab with the new filter.
		idField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					refresh();
				}
			}
		});
		
		responseCodeField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					refresh();
				}
			}
		});
		
		// Only the SELECTED half of a selection change triggers a reload. invokeLater defers
		// refresh until the current event has been handled, so the combo already reports the new
		// value when refresh reads it.
		stavCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				if (ie.getStateChange() == ItemEvent.SELECTED) {
					SwingUtilities.invokeLater(new FRunnable(KarmaTransactionDelayedFrameArchiv.class, "Cekani na doplynuti eventu") {
						public void run() {
							refresh();
						}
					});
				}				
			}
		});
	}

	
	/**
	 * Returns the shared frame without changing its filters or data.
	 */
	public static KarmaTransactionDelayedFrameArchiv getInstance() {
		if (instance == null) {
			instance = new KarmaTransactionDelayedFrameArchiv();
		}
		return instance;
	}
	
	
	/**
	 * Opens the frame prefilled from data. It clears the verified filters, applies the given
	 * values, which also switches to the verified tab, and loads that tab at once.
	 */
	public static KarmaTransactionDelayedFrameArchiv getInstance(FioDataSet data) {
		if (instance == null) {
			instance = new KarmaTransactionDelayedFrameArchiv();
		}
		// The reset must come before setData, otherwise dates left from an earlier call would stay
		// whenever data has no date keys.
		instance.setDefaultValues();
		instance.setData(data);
		instance.refresh();
		
		return instance;
	}
	
	
	/**
	 * Copies the optional keys into the filter fields. A value of "0" for stav or typ clears that
	 * combo instead of selecting a state, and missing keys keep the current widget value.
	 */
	private void setData(FioDataSet dataset) {
		if (dataset.containsKey("UID_platebni_karta")) {
			idField.setNumber(""+dataset.get("UID_platebni_karta"));
		}
		if ((dataset.containsKey("stav")) && (dataset.get("stav").equals("0"))) {
			stavCombo.setSelectedItem("");
		}
		if ((dataset.containsKey("typ")) && (dataset.get("typ").equals("0"))) {
			tresholdCombo.setSelectedItem("");
		}
		if (dataset.containsKey("DAT_platny_od")) {
			// The values are cast to java.sql.Date, so the caller must put that type under these
			// keys.
			fromField.setDate((Date) dataset.get("DAT_platny_od"));
		}
		if (dataset.containsKey("DAT_platny_do")) {
			toField.setDate((Date) dataset.get("DAT_platny_do"));
		}
		// Selecting this tab makes the following refresh load the verified list.
		tabbedPane.setSelectedComponent(verifiedPanel);
	}
	
	
	
	/**
	 * Writes every filter widget into params first and then fills only the table of the visible
	 * tab. The other tab keeps its old rows until it is refreshed while selected.
	 */
	public void refresh() {
		try {
			// A FormatException thrown by any of these calls stops the method before a table is
			// filled, and is only logged.
			idField.setParam(params, "UID_platebni_karta");
			fromField.setParam(params, "DAT_od");
			toField.setParam(params, "DAT_do");
			stavCombo.setPenParam(params, "PEN_stav");
			tresholdCombo.setPenParam(params, "PEN_typ_threshold");
			responseCodeField.setParam(params, "response_code");
			
			// The waiting procedure ignores the filter values, but they are still written so that
			// both tabs see the same params.
			if (tabbedPane.getSelectedComponent() == waitingPanel) {
				waitingTable.fillFromDb();	
			} else {
				verifiedTable.fillFromDb();
			}
			
		} catch (FormatException e) {
			log.error(ErrHandler.MES_BAD_PARAM, e);
		}
	}

	
	/**
	 * Clears the fields of the verified panel and empties both dates. Callers then set only the
	 * values they want through setData.
	 */
	private void setDefaultValues() {
		verifiedPanel.clear();
		fromField.setDate(null);
		toField.setDate(null);
	}
	
	
	
	/**
	 * Called by the auto refresh timer on the Swing thread. It reloads only the waiting list and
	 * blocks until the procedure has really finished, so the table holds the new rows when the
	 * method returns.
	 */
	public void refreshDelayed() {
		waitingTable.fillFromDb();
		waitingTable.getProcedure().waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
	}
	

	/**
	 * Showing the frame turns the auto refresh bar on and loads the tab that is currently
	 * selected.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			refreshPanel.setEnabled(true);
			refresh();
		} 
	}
	
	
	
	/**
	 * Builds the Aladin button column. A click copies the current row with cloneRow and hands it
	 * to createAladinMsg, so later table reloads do not change the data being sent.
	 */
	private FioColumn getAladinColumn(final FdbTable table) {
		FioColumn aladinColumn = new FioColumn(res.getString("s11561"));
		
		FioButtonRenderer b = new FioButtonRenderer(table, res.getString("s11561"), FioButtonRenderer.ACT_WARNING) {
			public void click(MouseEvent me) {
				createAladinMsg(table.getProcedure().cloneRow());
			}
		};
		b.setToColumn(aladinColumn);

		return aladinColumn;
	}
	
	
	/**
	 * Shows AMO_riziko formatted with fdf as a clickable value. A click opens the per-check
	 * results for that row's ID_message in DetailFrame.
	 */
	private FioColumn getRizikoColumn(final FdbTable table) {
		FioColumn rizikoColumn = new FioColumn("AMO_riziko", 7, fdf, res.getString("s10062"));

		FioButtonRenderer riskBr = new FioButtonRenderer(table) {
			public void click(MouseEvent me) {
				AronFrame.addFrame(DetailFrame.getInstance(table.getProcedure().getLong("ID_message")));
			}
		};
		riskBr.setToColumn(rizikoColumn);
		riskBr.setFormatter(fdf);

		return rizikoColumn;
	}
	
	
	/**
	 * Builds the comment button for the verified table. A click asks for a note and, if confirmed,
	 * applies it to every loaded row of the same card, otherwise only to the clicked message. The
	 * table is then refreshed.
	 */
	private FioColumn getCommentColumn(final FdbTable table) {
		FioColumn column = new FioColumn(res.getString("s4822"));
		
		FioButtonRenderer myBr = new FioButtonRenderer(table, res.getString("s4822"), FioButtonRenderer.ACT_CHANGE) {
			public void click(MouseEvent me) {
				// The card is read before any dialog opens, so the choice of rows to update is
				// fixed by the clicked row.
				final long uidCard = table.getProcedure().getLong("UID_platebni_karta");
				editParams.setLong("ID_message", table.getProcedure().getLong("ID_message"));
				editParams.setString("S255_poznamka", FioMessage.showInputDialog(res.getString("s4822"), table.getProcedure().getString("S255_poznamka")));
				// A null result from the input dialog, meaning the dialog was cancelled, ends the
				// action without calling the database.
				if (editParams.isNull("S255_poznamka")) {
					return;
				}
				// Iterating a clone keeps goToRow from moving the visible table's cursor. It also
				// keeps the loop independent of any reload during the calls.
				final FioProcedure tableProc = table.getProcedure().clone();
				if (FioMessage.showQuestionDialog(res.getString("s11679") + "?") == FioMessage.YES) {
					for (int i=0; i<tableProc.rowCount(); i++) {
						tableProc.goToRow(i);
						// Example: if the table lists messages 10, 11 and 12, and 10 and 12 belong
						// to the clicked card, commentProc runs twice, with ID_message 10 and then
						// 12, and with the same note each time.
						if (tableProc.getLong("UID_platebni_karta") == uidCard) {
							editParams.setLong("ID_message", tableProc.getLong("ID_message"));
							commentProc.execute();
							// Each call finishes before the next one, because every iteration
							// overwrites the same ID_message in editParams.
							commentProc.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
						} 
					}
				} else {
					// Uses the ID_message set from the clicked row before the dialog was shown.
					commentProc.execute();
					commentProc.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
				}
				
				refresh();
			}
		};
		myBr.setToColumn(column);
			
		return column;
	}

	/**
	 * Builds the "F" column, which opens the fraud ratio view for the clicked row's ID_message.
	 */
	private FioColumn getFraudRatiofColumn(final FdbTable table) {
		FioColumn fColumn = new FioColumn("f");
		
		FioButtonRenderer b = new FioButtonRenderer(table, "F") {
			public void click(MouseEvent me) {
				long idMessage = table.getProcedure().getLong("ID_message");
				AronFrame.addFrame(FraudRatioFrame.getInstance(idMessage));
			}
		};
		b.setToColumn(fColumn);
		fColumn.setToolTip(res.getString("s11987"));
		return fColumn;
	}
	
	
	
	/**
	 * Builds the "D" column, which opens the card detail form for the row's card.
	 */
	private FioColumn getCardColumn(final FdbTable table) {
		FioColumn dColumn = new FioColumn("d");
		
		FioButtonRenderer b = new FioButtonRenderer(table, "D") {
			public void click(MouseEvent me) {
				CCardDetailFrame.showForm(table.getProcedure().getLong("UID_platebni_karta"));
			}
		};
		b.setToColumn(dColumn);
		return dColumn;
	}
	
		
	/**
	 * Builds the "Z" column, which opens ParamsDialog with a copy of the clicked row and a clone
	 * of the whole procedure. The clone lets the dialog update every loaded message of that card.
	 */
	private FioColumn getEditColumn(final FdbTable table) {
		FioColumn zColumn = new FioColumn("z");
		
		FioButtonRenderer b = new FioButtonRenderer(table, "Z") {
			public void click(MouseEvent me) {
				ParamsDialog.showDialog(KarmaTransactionDelayedFrameArchiv.this, table.getProcedure().cloneRow(), table.getProcedure().clone());			
			}
		};
		b.setToColumn(zColumn);
		return zColumn;
	}
	
	
	/**
	 * Shows ID_message as a clickable value that opens the transaction detail dialog.
	 */
	private FioColumn getTransactionDetailColumn(final FdbTable table) {
		FioColumn idColumn = new FioColumn("ID_message");
		
		FioButtonRenderer b = new FioButtonRenderer(table) {
			public void click(MouseEvent e) {
				KarmaTransactionDetailFrame.showDialog(table.getProcedure().getLong("ID_message"));
			}
		};
		b.setToColumn(idColumn);
		return idColumn;
	}
	
	
	
	/**
	 * Shows the card id as a clickable value. A click opens the transaction log for the row's
	 * card_pan, from seven days before DAT_verze_auth up to today.
	 */
	private FioColumn getTransactionColumn(final FdbTable table) {
		FioColumn idColumn = new FioColumn("UID_platebni_karta");
		
		FioButtonRenderer b = new FioButtonRenderer(table) {
			public void click(MouseEvent e) {
				FioDataSet data = new FioDataSet();
				data.put("card_pan", table.getProcedure().getString("card_pan"));
				// Example: a DAT_verze_auth of the 20th of a month gives a log that starts on the
				// 13th.
				data.put("DAT_platny_od", FDate.addDays(table.getProcedure().getDate("DAT_verze_auth"), -7));
				data.put("DAT_platny_do",  new FDate());
				AronFrame.addFrame(KarmaTransactionLogFrame.getInstance(data));
			}
		};
		b.setToColumn(idColumn);
		return idColumn;
	}
	
	
	
	/**
	 * Asks for confirmation with a summary of the message, card, amount and currency. If
	 * confirmed, it copies the row into editParams, runs aladinProc, waits for it and reloads the
	 * visible tab.
	 */
	private void createAladinMsg(ReadWriteRow data) {
		FStringBuilder sb = new FStringBuilder();
		sb.append(res.getString("s7381")).append("\n");
		sb.append(res.getString("s180") + ": ").append(data.getLong("ID_message")).append("\n");
		sb.append(res.getString("s8703") + ": ").append(data.getLong("UID_platebni_karta")).append("\n");
		// The amount is shown with two decimal places.
		sb.append(res.getString("s1298") + ": ").append(FFormatter.formatBigDecimal(data.getBigDecimal("objem_transakce"), 2)).append("\n");
		sb.append(res.getString("s71") + ": ").append(data.getString("mena_kod")).append("\n");
		
		// Any answer other than YES cancels, and nothing is written to editParams.
		if (FioMessage.showQuestionDialog(sb.toString()) != FioMessage.YES) {
			return;
		}
		
		editParams.setLong("ID_message", data.getLong("ID_message"));
		editParams.setLong("UID_platebni_karta", data.getLong("UID_platebni_karta"));
		editParams.setLong("VID_konto", data.getLong("VID_konto"));
		editParams.setBigDecimal("AMO_transaction_czk", data.getBigDecimal("AMO_transaction_czk"));
		// The procedure's amount parameter takes the row's objem_transakce. Merchant name and
		// transaction description below likewise come from obchodnik_meno and Typ_transakce.
		editParams.setBigDecimal("AMO_transaction_amount", data.getBigDecimal("objem_transakce"));
		editParams.setString("S255_majitel", data.getString("S255_majitel"));
		editParams.setDate("DAT_transmission_utc", data.getDate("DAT_transmission_utc"));
		editParams.setInt("PEN_transaction_type", data.getInt("PEN_transaction_type"));
		editParams.setString("mena_kod", data.getString("mena_kod"));
		editParams.setString("response_code_out", data.getString("response_code_out"));
		editParams.setString("response_code_detail", data.getString("response_code_detail"));
		editParams.setString("card_acceptor_name", data.getString("obchodnik_meno"));
		editParams.setString("card_acceptor_city", data.getString("card_acceptor_city"));
		editParams.setString("S3_kod3_zeme", data.getString("S3_kod3_zeme"));
		editParams.setString("transaction_type_popis", data.getString("Typ_transakce"));
		
		aladinProc.execute();
		// Waiting here makes sure refresh shows the result of the insert.
		aladinProc.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
		
		refresh();
	}
	
	
	/**
	 * After confirmation, reruns the check for the current message of the verified list and passes
	 * repeatControlProc to the verified procedure's execute.
	 */
	private void repeateControl() {
		if (FioMessage.showQuestionDialog(res.getString("s11564")) != FioMessage.YES) {
			return;
		}
		
		// The row comes from verifiedProc, which matches the table where this button is attached.
		editParams.setLong("ID_message", verifiedProc.getLong("ID_message"));
		
		repeatControlProc.execute();
		verifiedProc.execute(repeatControlProc);
	}
	

	/**
	 * Opens the check results for the given message in the shared DetailFrame.
	 */
	public static void showResultsDialog(long id) {
		AronFrame.addFrame(DetailFrame.getInstance(id));
	}
	
	
		
	
	
	
	
	

	
// -------------------------------------------------------------------------------------
//											Vnitrni tridy
// -------------------------------------------------------------------------------------
	
	private static class ParamsDialog extends DzDialogFrame {
		/**
		 * Created on the first showDialog and reused afterwards. Its parent and widgets persist,
		 * and each call reloads only the row data and the procedure.
		 */
		private static ParamsDialog inst = null;
		/**
		 * Frame refreshed after a save or after updating all rows. It is taken from the first
		 * showDialog call only.
		 */
		private FioInternalFrame parent;
		/**
		 * Replaced on every showDialog by the caller's clone of the table procedure.
		 * changeStatusCards walks its rows.
		 */
		private FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
		private FdbTextArea poznamkaField = new FdbTextArea();
		private FdbComboBox stavCombo = new FdbComboBox("zKSV");
		private FdbNumberField kartaField = new FdbNumberField(2, false);
		private FdbCheckBox allToggle = new FdbCheckBox(res.getString("s11679"));
		private FioProcedure notifProc = FioProcedureManager.get().newFioProcedure();
		private FdbToggleButton smsToggle = new FdbToggleButton(res.getString("s6882"), true);
		private FdbToggleButton emailToggle = new FdbToggleButton(res.getString("s211"), true);
		
		
		private ParamsDialog(FioInternalFrame parent) {
			// The dialog is 480 by 260. The two boolean flags are passed on to DzDialogFrame.
			super(res.getString("s11556") + " - " + res.getString("s3799"), 480, 260, true, false);
			this.parent = parent;
			
			params.setColumns(new Column[] {
				new FioColumn("ID_message"),
				new FioColumn("PEN_stav"),
				new FioColumn("S255_poznamka"),
				new FioColumn("FLG_sms"),
				new FioColumn("FLG_email")
			});
			// Saves state, note and notification flags for the message in params. save and
			// changeStatusCards set ID_message before calling it.
			storeProcedure.setProcedure("fioowner.ardz_zmen_karma_stav_provereni @seskey=:seskey,@ID_message=:ID_message,@PEN_stav=:PEN_stav,@S255_poznamka=:S255_poznamka,@FLG_sms=:FLG_sms,@FLG_email=:FLG_email", params);
			
			// Shares params with the store procedure, so the SMS and e-mail flags set here also
			// remain in place for a later save.
			notifProc.setProcedure("fioowner.ardz_czN_platebni_karta_notifi @seskey=:seskey,@UID_platebni_karta=:UID_platebni_karta,@FLG_sms=:FLG_sms,@FLG_email=:FLG_email", params);

			poznamkaField.setColumns(255);
			// Read-only card number. It is the key for the all-rows update and the target of the
			// notification.
			kartaField.setEditable(false);
			FdbButton notifButton = new FdbButton(res.getString("s10879"), res.getString("s10879"), "com/tordara/pictures/mail.png");
			
			FioForm sendInfoPanel = new FioForm(new GridBagLayout());
			sendInfoPanel.add(new FdbLabel(res.getString("s10714")),
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SwingUtils.INSETS_MIN_L5, 0, 0));
			sendInfoPanel.add(smsToggle,
					new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SwingUtils.INSETS_MIN_L5, 0, 0));
			sendInfoPanel.add(emailToggle,
					new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SwingUtils.INSETS_MIN_L5, 0, 0));
			sendInfoPanel.add(notifButton,
					new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SwingUtils.INSETS_MIN_L5, 0, 0));
			
			// -------------------------------------------------------------------------
			pane.add(new FdbLabel(res.getString("s4850")), 
					new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(kartaField, 
					new GridBagConstraints(1, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			
			pane.add(new FdbLabel(res.getString("s163")), 
					new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(stavCombo, 
					new GridBagConstraints(1, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(allToggle, 
					new GridBagConstraints(0, r, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			r++;
			pane.add(sendInfoPanel, 
					new GridBagConstraints(0, r, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			r++;
			pane.add(new FdbLabel(res.getString("s1299")), 
					new GridBagConstraints(0, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			r++;
			pane.add(poznamkaField, 
					new GridBagConstraints(0, r, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 50));

			
			// The notification button works on its own. It does not save the state or the note.
			notifButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					sendNotif();
				}
			});
		}
		
		
		
		/**
		 * Fills the shared dialog from the row, keeps the given procedure for a possible all-rows
		 * update, and shows it through AronFrame.
		 */
		public static void showDialog(FioInternalFrame parent, ReadWriteRow data, FioProcedure procedure) {
			if (inst == null) {
				inst = new ParamsDialog(parent);
			}
			
			inst.setData(data);
			inst.procedure = procedure;
			AronFrame.addFrame(inst);
		}
		

		/**
		 * Resets the all-rows checkbox to selected each time, so by default a save updates every
		 * loaded message of the card.
		 */
		private void setData(ReadWriteRow data) {
			allToggle.setSelected(true);
			log.info("Edituju zpravu: " + data.getLong("ID_message") + " ("+data.getLong("UID_platebni_karta")+")");
			params.setLong("ID_message", data.getLong("ID_message"));
			kartaField.setText("" + data.getLong("UID_platebni_karta"));
			stavCombo.setSelectedPen(data.getInt("PEN_stav"));
			poznamkaField.setText(data.getString("S255_poznamka"));
		}
		
		
		/**
		 * Runs the store procedure once for each row of the cloned procedure whose card equals
		 * uidCard, and waits for each call because they share params. It then closes and refreshes
		 * the parent.
		 */
		private void changeStatusCards(long uidCard) {
			for (int i=0; i<procedure.rowCount(); i++) {
				procedure.goToRow(i);
				if (procedure.getLong("UID_platebni_karta") == uidCard) {
					params.setLong("ID_message", procedure.getLong("ID_message"));
					storeProcedure.execute();
					storeProcedure.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
				} 
			}
			close();
			parent.refresh();
		}
		
		
		
		/**
		 * After confirmation, sends the card's notification with the selected SMS and e-mail
		 * flags. The dialog closes only when the procedure reports success, otherwise it stays
		 * open.
		 */
		private void sendNotif() {
			if (FioMessage.showQuestionDialog(res.getString("s10880")) != FioMessage.YES) {
				return;
			}
			params.setLong("UID_platebni_karta", kartaField.getLongNumber());
			params.setInt("FLG_sms", smsToggle.isSelected());
			params.setInt("FLG_email", emailToggle.isSelected());
			notifProc.execute();
			notifProc.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
			// A failed call leaves the dialog open and shows no success message.
			if (notifProc.wasRightExecuted()) {
				FioMessage.showMessageDialog(res.getString("s130"));
				close();
			}
		}
		
		
		
		@Override
		public void save() {
			try {
				stavCombo.setPenParam(params, "PEN_stav");
				poznamkaField.setParam(params, "S255_poznamka");
				params.setInt("FLG_sms", smsToggle.isSelected());
				params.setInt("FLG_email", emailToggle.isSelected());
				
				if (allToggle.isSelected()) {
					// The all-rows path closes the dialog and refreshes the parent inside
					// changeStatusCards, so the method returns at once.
					changeStatusCards(kartaField.getLongNumber());
					return;
				} 

				storeProcedure.execute();
				storeProcedure.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
	            
				close();
	            parent.refresh();
			} catch (FormatException e) {
				// A FormatException from reading the widgets leaves the dialog open, and the error
				// is only logged.
				log.error(ErrHandler.MES_BAD_PARAM, e);
			}
		}
	}

	
	

	/**
	 * Shared frame listing fraud ratio figures for the message's merchant. getInstance sets the
	 * message, and showing the frame loads the list.
	 */
	private static class FraudRatioFrame extends DzInternalFrame {
		private static FraudRatioFrame inst = null;
		/**
		 * Built once when the class initializes, from the localized name and the fraud ratio
		 * label.
		 */
		private static final String TITLE = res.getString("s11556") + " - " + res.getString("s11987");

		
		private FraudRatioFrame() {
			super(TITLE, "karma_trans_fraud_ratio_view_", 600, 400); 
			isToolbarFrame = false;
			isStartupFrame = false;
			isSignPostFrame = false;
			
			params.setColumns(new Column[] {
				new FioColumn("seskey"),
				new FioColumn("ID_message")
			});	
			// Starts with both parameters null until getInstance supplies ID_message.
			params.setAllToNull();
			
			procedure.setProcedure("fioowner.ardz_view_obch_pomer_fraud @seskey=:seskey,@ID_message=:ID_message", params);
			
			procedure.setColumns(new Column[] {
				new FioColumn("card_acceptor_name", 16),
				new FioColumn("card_acceptor_city", 16),
				new FioColumn("S3_kod3_zeme", 16),
				
				new FioColumn("merchant_type", 16),
				new FioColumn("ICA_Acquirer", 16),
				new FioColumn(" merchant_id", 16),
			
				new FioColumn("pocet_realizovanych", 16),
				new FioColumn("pocet_fraudovych", 16),
				new FioColumn("suma_realizovanych", 16),
				new FioColumn("suma_fraudovych", 16),
				new FioColumn("pomer_fraudovych", 16)
			});
			
			procedure.setHiddenColumns(new Column[] {
			});
		}
		
		
		/**
		 * Sets the message and title on the shared frame without loading. The load happens in
		 * setVisible.
		 */
		public static FraudRatioFrame getInstance(long idMsessage) {
			if (inst == null) {
				inst = new FraudRatioFrame();
			}
			inst.params.setLong("ID_message", idMsessage);
			inst.setTitle(TITLE + ": ID_message=" + idMsessage);
			
			return inst;
		}
		
		
		/**
		 * Loads the rows every time the frame is shown, using the ID_message set last.
		 */
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			if (visible) {
				refresh();
			}
		}
		
	}
	
	
	
	/**
	 * Shared frame with the per-check results of one message. It is reused for every request, so
	 * opening it for a new id replaces the previous content when the frame is shown.
	 */
	private static class DetailFrame extends DzInternalFrame {
		private static DetailFrame instance = null;

		private DetailFrame() {
			super(res.getString("s11556") + " - " + res.getString("s11562"), "karma_trans_delayed_detail", 700, 700); 
			isToolbarFrame = false;
			isStartupFrame = false;
			isSignPostFrame = false;
			
			params.setColumns(new Column[] {
				new FioColumn("ID_message")
			});
			
			procedure.setProcedure("fioowner.ardz_view_karma_vysledky @seskey=:seskey,@ID_message=:ID_message", params);
			
			procedure.setColumns(new Column[] {
			    new FioColumn("S255_nazev_kontroly", 16, res.getString("s10327")),
			    new FioColumn("S1K_hodnota", 16, res.getString("s1139")),
			    new FioColumn("AMO_rizikovost", 7, fdf, res.getString("s10331")),
			    new FioColumn("DAT_datum", 13, fTime, res.getString("s1133")),
			    new FioColumn("UID_kontrola")
			});
			
			procedure.setHiddenColumns(new Column[] {
				new FioColumn("ID_message")
			});
		}
		
		
		/**
		 * Only updates the parameter and the title. The data is loaded in setVisible.
		 */
		public static DetailFrame getInstance(long id) {
			if (instance == null) {
				instance = new DetailFrame();
			}
			instance.params.setLong("ID_message", id);
			instance.setTitle(res.getString("s11556") + " - " + res.getString("s11562") + ": " + id);
			return instance;
		}
		
		
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			if (visible) {
				refresh();
			}
		}
	}
	
	
	
	/**
	 * Auto refresh bar for the main frame. Its timer action reloads the waiting list.
	 */
	private class MyRefreshPanel extends RefreshPanel {
		public MyRefreshPanel(KarmaTransactionDelayedFrameArchiv parent, int align) {
			// The third argument, 15, is passed to RefreshPanel together with the alignment.
			super(parent, align, 15);
		}
		
		/**
		 * The time of the last refresh is only written while the frame is visible, not iconified
		 * and auto refresh is switched on. The reload is queued on the Swing thread only under the
		 * same conditions.
		 */
		protected void refreshAction() {
			if (parent.isVisible() && !parent.isIcon() && refreshToggle.isSelected()) {
				lastRefreshField.setText("" + FDate.getFHour() + ":" + FDate.getFMinute() +":" + FDate.getFSecond());
			}
			// The countdown is reset on every tick, even when the reload below is skipped.
			countDownField.setNumber(refreshTime);
			if (User.isFlgDevel()) {
				System.out.println("Auto refresh: " + refreshTime + " => " + refreshTask.getMilis() + " v " + lastRefreshField.getText());
			}
			
			// Same condition as above, negated. A hidden or iconified frame, or auto refresh
			// turned off, skips the reload.
			if (!parent.isVisible() || parent.isIcon() || !refreshToggle.isSelected()) {
				return;
			}
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					((KarmaTransactionDelayedFrameArchiv) parent).refreshDelayed();
				}
			});
			
			
			
		}
	}
	
	
	
	
	
}
