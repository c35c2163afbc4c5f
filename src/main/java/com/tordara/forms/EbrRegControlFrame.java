/*
 * A singleton window that lists client agreements for a date range, lets the user reset one
 * agreement per row, and marks every agreement in the range as seen. `refresh` copies the two date
 * fields into the shared `params`. The listing procedure and both action procedures all read
 * `params`. Each action runs its own procedure, then calls `procedure.execute` with it.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.DbPropertiesOptions;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Přehled souhlasů ke kontrole.
 */
public class EbrRegControlFrame extends FioInternalFrame {
	/**
	 * Vytvořená instance (singleton)
	 */
	private static EbrRegControlFrame instance = null;

	/**
	 * Datum souhlasu od
	 */
	private FdbDateField fromField = new FdbDateField(
			-DbPropertiesOptions.getInt(DbPropertiesOptions.MIDDLE_TIME));

	/**
	 * Datum souhlasu do
	 */
	private FdbDateField toField = new FdbDateField();

	// ----------------------------------------------------------------------
	/**
	 * Privátní konstruktor singletonu
	 */
	private EbrRegControlFrame() {
		// If `jbInit` fails, the error is only reported and the frame is still constructed, so
		// `getInstance` can return a partly built window.
		super(res.getString("s6829"), "ebr_reg_control");
		setIcon("com/tordara/pictures/seamonkey.png");
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	// ----------------------------------------------------------------------
	/**
	 * Vytvoří celé okno
	 */
	private void jbInit() {
		// `ID_dotaznik_klient` is not bound by the listing call below. It is kept in the same
		// `params` only for the reset procedure built in the X button handler.
		params.setColumns(new Column[] { //
				new FioColumn("DAT_od"), //
				new FioColumn("DAT_do"), //
				new FioColumn("ID_dotaznik_klient") });

		procedure.setProcedure(
				"fioowner.aron_cus_view_agreement @seskey=:seskey,"
						+ "@DAT_od=:DAT_od,@DAT_do=:DAT_do", params);

		FioColumn xColumn = new FioColumn("x");
		new FioButtonRenderer(table, "X") {
			@Override
			public void click(MouseEvent me) {
				// The row index is captured before the dialog and the reload, so the runnable
				// queued below can put the cursor back on the same position once the new data is
				// loaded.
				final int row = procedure.getRow();
				if (FioMessage.showQuestionDialog( //
						res.getString("s3729")) //
						!= FioMessage.YES)
					return;
				final FioProcedure delProc = FioProcedureManager.get()
						.newFioProcedure(//
								"fioowner.aron_cus_klient_reset_agree "//
										+ "@seskey=:seskey,"//
										+ "@ID_dotaznik_klient="//
										+ ":ID_dotaznik_klient", //
								params);
				// The row's id is written into the shared `params` right before `delProc`
				// executes, because `delProc` reads `:ID_dotaznik_klient` from `params` rather
				// than from the row.
				params.setLong("ID_dotaznik_klient",
						procedure.getLong("ID_dotaznik_klient"));
				delProc.execute();
				// The listing is executed with `delProc` as its argument. The position restore is
				// registered only after this call.
				procedure.execute(delProc);
				procedure.invokeAfterLoaded(new FRunnable(
						EbrRegControlFrame.class, //
						"Cekani na proceduru" + procedure.query()) {
					@Override
					public void run() {
						procedure.goToRow(row);
					}
				}, false);
			}
		}.setToColumn(xColumn);

		// `xColumn` sits in this list, so the reset button appears between the professional-client
		// and PDF columns.
		procedure.setColumns(new Column[] { //
				new FioColumn("ID_osoba", 5), //
				FioColumn.getPersonColumn(table, //
						"S50_name", "ID_osoba", res.getString("s622")),
				// Klient
				new FioColumn("S255_employer", 16, //
						res.getString("s6832")), // Zaměstnavatel
				// Viděno
				FioColumn.getYNColumn("FLG_videno", res.getString("s6834")),
				// Profesionální klient
				new FioColumn("profesional", 16, //
						res.getString("s10432")), //
				xColumn,
				FioColumn.getSklipekStatementColumn(table, //
						"ID_cms", "PDF", "ID_cms") });

		// The id is hidden from view but stays in the row data, which is where the X handler reads
		// it.
		procedure.setHiddenColumns(new Column[] { //
				new FioColumn("ID_dotaznik_klient", 5) }); // hiden

		topPanel.add(new FdbLabel(res.getString("s126")), // od
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, //
						GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
		topPanel.add(fromField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, //
				GridBagConstraints.WEST, //
				GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s2631")), // do
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, //
						GridBagConstraints.WEST, //
						GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
		topPanel.add(toField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, //
				GridBagConstraints.WEST, //
				GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(FdbButton.createShowButton(this), //
				new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, //
						GridBagConstraints.WEST, //
						GridBagConstraints.NONE, insets, 0, 0));

		FdbButton controlButton = new FdbButton( //
				res.getString("s6835"), //
				res.getString("s6836"), "com/tordara/pictures/store.png");
		controlButton.addActionListener(new ActionListener() {
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void actionPerformed(ActionEvent e) {
				// Bez vyplněného data do se nic neprovede.
				if (params.isNull("DAT_do")) {
					return;
				}
				if (FioMessage.showQuestionDialog( //
						res.getString("s6837")) //
						!= FioMessage.YES)
					return;
				// It is bound to the same `DAT_od` and `DAT_do` in `params` as the listing, so it
				// covers exactly the range currently shown.
				FioProcedure controlProc = FioProcedureManager.get()
						.newFioProcedure(//
								"fioowner.aron_cus_agree_set_videno "//
										+ "@seskey=:seskey,"//
										+ "@DAT_od=:DAT_od,"//
										+ "@DAT_do=:DAT_do", //
								params);
				controlProc.execute();
				procedure.execute(controlProc);

			}
		});
		bottomPanel.add(controlButton, new GridBagConstraints(3, 0, 1, 1, //
				0.0, 0.0, GridBagConstraints.WEST, //
				GridBagConstraints.NONE, insets, 0, 0));
	}

	// ----------------------------------------------------------------------
	/**
	 * Načte zadané data a parametry a spustí v databázi vyhledávací proceduru.
	 */
	@Override
	public void refresh() {
		// If `fromField` fails, `DAT_do` is not updated either. `super.refresh` is skipped, so the
		// old listing and old parameters remain.
		try {
			// Fields are copied into params before super.refresh so the query sees them. If either
			// date fails to parse, the refresh does not run.
			fromField.setParam(params, "DAT_od");
			toField.setParam(params, "DAT_do");
		} catch (FormatException e) {
			err.message(ErrHandler.MES_BAD_DATE, e);
			return;
		}
		super.refresh();
	}

	// ----------------------------------------------------------------------
	/**
	 * Vytvoří nebo vrátí instanci singletonu
	 * 
	 * @return Instance <code>EbrRegControlFrame</code>
	 */
	public static EbrRegControlFrame getInstance() {
		// Only the first call constructs the frame. Later calls return the same window, so the
		// date fields keep their values between openings.
		if (instance == null) {
			instance = new EbrRegControlFrame();
		}
		return instance;
	}
	// ----------------------------------------------------------------------
}
