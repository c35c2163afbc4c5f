/*
 * Shows a list of rows returned by a stored procedure, filtered by a chosen person and a date, and
 * lets the user add, edit or delete entries. The frame and its two dialogs are singletons that are
 * created once and reused. The list's view call and its delete call share one params row. Each
 * dialog's getInstance resets the dialog's params and fields, loads a row (or null for a new
 * entry) and shows the dialog. Each store validates the dates, runs the dialog's procedure, waits
 * for it, closes the dialog and then refreshes the parent frame.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.PersonFinder;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.LoggerUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

/**
 *
 * <p>Seznam povolenych protistran SPP s moznosti pridani, zmeny a smazani.</p>
 *
 */


public class SppCounterpartsFrame extends FioInternalFrame
{
	/**
	 * Passed to the logger factory below, so the dialogs' fine-level traces stay off while it is
	 * false.
	 */
	private static final boolean DEBUG = false;


	private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

	/**
	 * Created lazily by getInstance; every later call returns this same frame, with whatever
	 * filter it currently holds.
	 */
	private static SppCounterpartsFrame instance = null;

	private FdbDateField dateField = new FdbDateField(true);
	/**
	 * The finder receives the same date field whose value refresh sends as DAT_datum.
	 */
	private PersonFinder personFinder = new PersonFinder(1, dateField);

	private FdbButton showButton = FdbButton.createShowButton(this);

	private FdbButton addButton = new FdbButton(res.getString("s23"), null, "com/tordara/pictures/new.png");

	/**
	 * Bound to the same params row as the view procedure. The X button writes ID_osoba and
	 * DAT_platny_od into that row before executing this call.
	 */
	private FioProcedure delProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_spp_povol_protis_del @seskey=:seskey,@ID_osoba=:ID_osoba,@DAT_platny_od=:DAT_platny_od", params);


	public static SppCounterpartsFrame getInstance()
	{
		if (instance == null) {
			instance = new SppCounterpartsFrame();
		}
		return instance;
	}


	/**
	 * Errors during initialisation are reported through err rather than thrown, so getInstance
	 * still returns a frame.
	 */
	private SppCounterpartsFrame()
	{
		super (res.getString("s8671"), "spp_couterparts_tab");
		try {
			jbInit();
		}
		catch (Exception ex) {
			err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
		}
	}


	private void jbInit()
	{
		procedure.setProcedure("fioowner.aron_spp_povol_protis_view @seskey=:seskey,@ID_osoba=:ID_osoba,@DAT_datum=:DAT_datum", params);
		// DAT_platny_od is not used by the view call; it is declared here because the delete
		// procedure reads it from this shared row.
		params.setColumns (new Column[] {
						   new FioColumn("ID_osoba", 5),
						   new FioColumn("DAT_datum", 13),
						   new FioColumn("DAT_platny_od", 13)
		});


		FioColumn zColumn = new FioColumn("z");
		new FioButtonRenderer(table, "Z") {
			public void click(MouseEvent me) {
				// Hands the dialog procedure.cloneRow() of the current row; the dialog reads
				// ID_osoba, DAT_platny_od and DAT_platny_do from it.
				AronFrame.addFrame (ChangeDialog.getInstance(SppCounterpartsFrame.this, procedure.cloneRow()));
			}
		}.setToColumn(zColumn);

		FioColumn xColumn = new FioColumn("x");
		new FioButtonRenderer(table, "X") {
			public void click(MouseEvent me) {
				// Any answer other than YES, including closing the question, leaves the row
				// untouched.
				if (FioMessage.showQuestionDialog(res.getString("s8682")) != FioMessage.YES) {
					return;
				}

				// ID_osoba together with DAT_platny_od is the key the delete call receives.
				params.setLong("ID_osoba", procedure.getLong("ID_osoba"));
				params.setDate("DAT_platny_od", procedure.getDate("DAT_platny_od"));
				delProcedure.execute();
				// The wait makes the following refresh run only after the delete call has produced
				// its result.
				delProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
				// refresh writes ID_osoba back from the finder and DAT_datum from the date field,
				// so the deleted row's id does not remain as the list filter.
				refresh();
			}
		}.setToColumn(xColumn);


		// The Z and X button columns are placed last, after the data columns.
		procedure.setColumns (new Column[] {
						FioColumn.getOsobaColumn (table, "ID_osoba", "nazev_osoby", res.getString("s92")),
						new FioColumn("DAT_verze", 13, res.getString("s6903")),
						new FioColumn("DAT_platny_od", 13, res.getString("s208")),
						new FioColumn("DAT_platny_do", 13, res.getString("s209")),
						FioColumn.getStavColumn (table, "PEN_stav"),
						new FioColumn("USR_kdo", 16, res.getString("s188")),
						new FioColumn("osid", 16, res.getString("s1207")),
						new FioColumn("autor", 16, res.getString("s2900")),
						new FioColumn("bic", 16, res.getString("s2145")),
						zColumn,
						xColumn
		});

		// Returned by the procedure but not shown in the table.
		procedure.setHiddenColumns (new Column[] {
			new FioColumn("PEN_osoba_sektor", 4)
		});


		//
		// Sestaveni
		//

		int row = 0;

		// Row 0 holds the finder across 10 grid columns. Row 1 holds the date label, the date
		// field widened by 80 px, and the show button at grid x 9, whose weight pushes it to the
		// east edge.
		topPanel.add (personFinder, new GridBagConstraints(0, row, 10, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		row++;

		topPanel.add (new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add (dateField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
		topPanel.add (showButton, new GridBagConstraints(9, row, 1, 1, 1.0, 0.0
						,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		row++;

		//
		// Dole
		//

		bottomPanel.add (addButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		addButton.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passing null data opens the dialog in new-entry mode with the finder enabled.
				AronFrame.addFrame (NewDialog.getInstance(SppCounterpartsFrame.this, null));
			}
		});
	}


	/**
	 * Copies the filter into params and then reloads the list through the superclass. A finder id
	 * of 0 or less is sent as null rather than as that number.
	 */
	public void refresh()
	{
		if (personFinder.getId() <= 0) {
			params.setAssignedNull("ID_osoba");
		}
		else {
			params.setLong("ID_osoba", personFinder.getId());
		}

		try {
			params.setDate ("DAT_datum", dateField.getDate());
		}
		catch (FormatException e) {
			// An unparsable date stops here, before super.refresh, so the table keeps its previous
			// contents.
			err.message(ErrHandler.MES_BAD_DATE,e);
			return;
		}

		super.refresh();
	}



	/**
	 * Okenko pro pridani povolene protistrany
	 *
	 */

	private static class NewDialog extends FioDialogFrame
	{
		private static NewDialog newInstance = null;

		/**
		 * Reassigned on every getInstance call, so store refreshes the frame that opened the
		 * dialog.
		 */
		private SppCounterpartsFrame parent = null;

		private FdbDateField fromDateField = new FdbDateField ();
		private FdbDateField toDateField = new FdbDateField (true);
		private PersonFinder personFinder = new PersonFinder (1, fromDateField);


		public NewDialog ()
		{
			super (res.getString("s8679"), 450, 200, true);

			isToolbarFrame = false;
			isStartupFrame = false;

			// Columns match the three named arguments of the add procedure below.
			params.setColumns (new Column[] {
							   new FioColumn("ID_osoba", 5),
							   new FioColumn("DAT_platny_od", 13),
							   new FioColumn("DAT_platny_do", 13),
			});


			storeProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_spp_povol_protis_add @seskey=:seskey,@ID_osoba=:ID_osoba,@DAT_platny_od=:DAT_platny_od,@DAT_platny_do=:DAT_platny_do", params);

			pane.add (personFinder, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add (new FdbLabel (res.getString("s126")), new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

			pane.add (fromDateField, new GridBagConstraints (1, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

			pane.add (new FdbLabel (res.getString("s2631")), new GridBagConstraints (2, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add (toDateField, new GridBagConstraints (3, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

			okButton.addActionListener (new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					store();
				}
			});
		}


		private void setData(ReadRow data)
		{
			// A null row means new-entry mode: the title is reset and the person can be chosen.
			if (data == null) {
				setTitle(res.getString("s8679"));
				personFinder.setEnabled(true);
				return;
			}

			personFinder.setEnabled(false);
			personFinder.setId(data.getLong("ID_osoba"));
			err.showMessage("neni implementovano pro zmenu!");
		}


		protected void store()
		{
			params.setLong("ID_osoba", personFinder.getId());

			try {
				// A from date is required; the error text joins two resource strings with a space.
				if (fromDateField.getDate() == null) {
					FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s126"));
					return;
				}
				// The to date is optional and is checked only when present: a negative day count
				// from the from date to the to date is rejected.
				if (toDateField.getDate() != null) {
					int between = FDate.daysBetween (fromDateField.getDate(), toDateField.getDate());
					if (between < 0) {
						FioMessage.showErrorDialog (res.getString("s8684"));
						return;
					}
				}

				params.setDate("DAT_platny_od", fromDateField.getDate());
				// An empty to field, or one that yields no date, is sent as null.
				if (toDateField.isEmpty() || toDateField.getDate() == null) {
					params.setAssignedNull("DAT_platny_do");
				}
				else {
					params.setDate("DAT_platny_do", toDateField.getDate());
				}
			}
			catch (FormatException e) {
				err.info("chyba ve formatu data");
				return;
			}

			debugLogger.fine("store!  params=" + params);
			err.info("params=" + params);
			// Order matters: wait for the insert to finish, close the dialog, then refresh the
			// parent so the new row is reloaded.
			storeProcedure.execute();
			storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			close();
			parent.refresh();
		}


		/**
		 * Resets params with setAllToNull and the fields with clear before setData, so no values
		 * from a previous use carry over into this one.
		 */
		public static NewDialog getInstance(SppCounterpartsFrame parent, ReadWriteRow data)
		{
			if (newInstance == null) {
				newInstance = new NewDialog();
			}
			newInstance.parent = parent;
			newInstance.params.setAllToNull();
			newInstance.clear();
			newInstance.setData(data);
			newInstance.setVisible(true);
			return newInstance;
		}
	}



	/**
	 * Okenko pro zmenu platnosti existujici povolene protistrany
	 *
	 */

	private static class ChangeDialog extends FioDialogFrame
	{
		private static ChangeDialog changeInstance = null;

		private SppCounterpartsFrame parent = null;

		private FdbDateField fromDateField = new FdbDateField ();
		private FdbDateField toDateField = new FdbDateField (true);
		private PersonFinder personFinder = new PersonFinder (1, fromDateField);


		public ChangeDialog ()
		{
			super (res.getString("s8681"), 450, 200, true);

			isToolbarFrame = false;
			isStartupFrame = false;

			// The original DAT_platny_od is kept apart from the _new dates, so the procedure
			// receives both the existing key and the replacement validity.
			params.setColumns (new Column[] {
							   new FioColumn("ID_osoba", 5),
							   new FioColumn("DAT_platny_od", 13),
							   new FioColumn("DAT_platny_od_new", 13),
							   new FioColumn("DAT_platny_do_new", 13)
			});


			storeProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_spp_povol_protis_edit @seskey=:seskey,@ID_osoba=:ID_osoba,@DAT_platny_od=:DAT_platny_od,@DAT_platny_od_new=:DAT_platny_od_new,@DAT_platny_do_new=:DAT_platny_do_new", params);

			pane.add (personFinder, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			pane.add (new FdbLabel (res.getString("s126")), new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

			pane.add (fromDateField, new GridBagConstraints (1, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

			pane.add (new FdbLabel (res.getString("s2631")), new GridBagConstraints (2, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add (toDateField, new GridBagConstraints (3, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

			okButton.addActionListener (new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					store();
				}
			});
		}


		/**
		 * Puts the existing key into params here. store then fills only the _new columns, so this
		 * must run after getInstance's setAllToNull and before store.
		 */
		private void setData(ReadRow data)
		{
			if (data == null) {
				err.showMessage("neni implementovano pro novy!");
				return;
			}

			setTitle(res.getString("s8681"));
			personFinder.setEnabled(false);
			personFinder.setId(data.getLong("ID_osoba"));
			params.setLong("ID_osoba", data.getLong("ID_osoba"));
			params.setDate("DAT_platny_od", data.getDate ("DAT_platny_od"));
			fromDateField.setDate (data.getDate("DAT_platny_od"));
			// A null to date in the row leaves the to field empty, and store then sends
			// DAT_platny_do_new as null.
			if (data.isNull("DAT_platny_do")) {
				toDateField.clear();
			}
			else {
				toDateField.setDate (data.getDate("DAT_platny_do"));
			}
		}


		protected void store()
		{
			try {
				// The same date checks as NewDialog.store apply, but the results go to the _new
				// columns; ID_osoba and DAT_platny_od were already set by setData.
				if (fromDateField.getDate() == null) {
					FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s126"));
					return;
				}
				if (toDateField.getDate() != null) {
					int between = FDate.daysBetween (fromDateField.getDate(), toDateField.getDate());
					if (between < 0) {
						FioMessage.showErrorDialog (res.getString("s8684"));
						return;
					}
				}

				params.setDate("DAT_platny_od_new", fromDateField.getDate());
				if (toDateField.isEmpty() || toDateField.getDate() == null) {
					params.setAssignedNull("DAT_platny_do_new");
				}
				else {
					params.setDate("DAT_platny_do_new", toDateField.getDate());
				}
			}
			catch (FormatException e) {
				err.info("chyba ve formatu data");
				return;
			}

			debugLogger.fine("store!  params=" + params);
			err.info("params=" + params);
			// Waits for the edit call, closes the dialog and then reloads the parent's list so the
			// changed dates appear.
			storeProcedure.execute();
			storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			close();
			parent.refresh();
		}


		/**
		 * Follows the same reset, load and show sequence as NewDialog.getInstance and also logs
		 * the incoming row at fine level.
		 */
		public static ChangeDialog getInstance(SppCounterpartsFrame parent, ReadWriteRow data)
		{
			if (changeInstance == null) {
				changeInstance = new ChangeDialog();
			}
			changeInstance.parent = parent;
			changeInstance.params.setAllToNull();
			changeInstance.clear();
			debugLogger.fine("  data=" + data);
			changeInstance.setData(data);
			changeInstance.setVisible(true);
			return changeInstance;
		}
	}


}
