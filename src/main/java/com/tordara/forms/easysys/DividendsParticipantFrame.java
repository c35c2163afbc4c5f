/*
 * Lists dividend records per security and lets the user drill into the clients entitled to each
 * one. The outer frame runs dbo.divi_view_ocp with no parameters. Its client-count column is a
 * button that passes the current row's ID_dividendy to the nested ClientsFrame. ClientsFrame
 * stores that id in its params and runs dbo.divi_view_ocp_klienti with it when shown. Both frames
 * are single, lazily created instances that reload their data each time they become visible.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPercentFormatter;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.event.MouseEvent;

public class DividendsParticipantFrame extends EasySInternalFrame {

	private static DividendsParticipantFrame instance = null;

	private DividendsParticipantFrame() {
		super(res.getString("s7732"), "dividends_participant");
		try {
			jbInit();
		} catch (Exception e) {
			err.message("Chyba při počáteční inicializaci", e);
		}
	}

	private void jbInit() {
		// The parameter set is empty, so the procedure call carries no arguments.
		params.setColumns(new Column[] {});
		procedure.setProcedure("dbo.divi_view_ocp", params);
		FioPercentFormatter fpf = new FioPercentFormatter(2, true, false);
		FioColumn dColumn = new FioColumn("pocet_klientu", 16, res
				.getString("s6319"));
		// The renderer is attached to the dColumn object before that same object is placed in the
		// column list, which turns the client-count cell into a button. A click reads ID_dividendy
		// from the procedure's current row and opens ClientsFrame with it.
		new FioButtonRenderer(table) {
			public void click(MouseEvent me) {
				AronFrame.addFrame(ClientsFrame
						.getInstance(procedure.getLong("ID_dividendy")));
			}
		}.setToColumn(dColumn);

		procedure
				.setColumns(new Column[] {
						new FioColumn("bic", 16, res.getString("s2145")),
						new FioColumn("isin", 16, res.getString("s378")),
						new FioColumn("nazev", 16, res.getString("s168")),
						new FioColumn("DAT_rozhodne", 13, fDate, res
								.getString("s3659")),
						new FioColumn("DAT_vyplata", 13, fDate, res
								.getString("s7727")),
						new FioColumn("AMO_celkem", 7, fdf, res
								.getString("s147")),
						new FioColumn("dividenda_mena", 16, res
								.getString("s136")),
						new FioColumn("AMO_kurz", 7, fdf, res
								.getString("s1275")),
						new FioColumn("AMO_dividenda_hruba", 7, fdf, res
								.getString("s7726")),
						new FioColumn("AMO_dividenda_cista", 7, fdf, res
								.getString("s5886")),
						new FioColumn("PRO_dan", 7, fpf, res.getString("s5415")),
						new FioColumn("mnozstvi_cp", 16, res.getString("s3437")),
						dColumn

				});
		// ID_dividendy is kept in the result here, out of view, because the client-count button
		// reads it from the current row.
		procedure.setHiddenColumns(new Column[] {
				new FioColumn("ID_dividendy"),
				new FioColumn("PEN_dividendy_stav") });
	}

	public static DividendsParticipantFrame getInstance() {

		if (instance == null) {
			instance = new DividendsParticipantFrame();
		}

		return instance;
	}

	/**
	 * Showing the frame always reruns the procedure, so reopening it displays fresh data.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			refresh();
		}
	}

	private static class ClientsFrame extends EasySInternalFrame {
		private static ClientsFrame instance = null;

		private ClientsFrame() {
			super(res.getString("s7730"), "participants_clients_dividends");
			try {
				jbInit();
			} catch (Exception e) {
				err.message("Chyba při počáteční inicializaci", e);
			}
		}

		private void jbInit() throws Exception {
			params.setColumns(new Column[] { new FioColumn("ID_dividendy") });
			// The :ID_dividendy placeholder is filled from the params column of the same name,
			// which getInstance sets.
			procedure
					.setProcedure(
							"dbo.divi_view_ocp_klienti @ID_dividendy=:ID_dividendy",
							params);
			procedure
					.setColumns(new Column[] {
							new FioColumn("prijmeni", 16, res
									.getString("s1432")),
							new FioColumn("jmeno", 16, res.getString("s1431")),
							new FioColumn("ICO_id_cislo", 16, res
									.getString("s2666")),
							new FioColumn("isin", 16, res.getString("s378")),
							new FioColumn("DAT_rozhodne", 13, fDate, res
									.getString("s3659")),
							new FioColumn("scp_ucet", 16, res
									.getString("s1434")),
							new FioColumn("rcobcp", 16),
							new FioColumn("PCS_mnozstvi", 7, fdf0, res
									.getString("s198")),
							new FioColumn("AMO_objem_mena", 7, fdf, res
									.getString("s526")),
							new FioColumn("dividenda_mena", 16, res
									.getString("s136")),
							new FioColumn("AMO_objem", 7, fdf, res
									.getString("s526")),
							new FioColumn("AMO_kurz", 7, fdf, res
									.getString("s1275")) });
		}

		/**
		 * The id is written on every call, even when the frame already exists, so the one shared
		 * frame always queries for the most recently requested dividend. For example, a click on
		 * the row with ID_dividendy 42 sets 42 before the frame is shown and refreshed.
		 */
		public static ClientsFrame getInstance(long id) {

			if (instance == null) {
				instance = new ClientsFrame();
			}
			instance.params.setLong("ID_dividendy", id);

			return instance;
		}

		@Override
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			if (visible) {
				refresh();
			}
		}
	}

}
