/*
 * Shows a filterable table of client complaints loaded by a stored procedure, with filter widgets
 * in the top panel for a date range, a toggle and a complaint state. refresh copies those widgets
 * into the shared params dataset before delegating to the inherited refresh, so the procedure
 * binds the current filter values. Two button cells act on the table's current row: one looks up
 * the account number through a second procedure that binds the same params and opens either an
 * account dialog or a client frame, the other opens the complaint detail dialog. Callers reach one
 * shared frame through getInstance.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.creditBank.account.AccountDzFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

public class ComplaintFrame extends FioInternalFrame {



	/**
	 * Created lazily by getInstance; because the constructor is private, every caller shares this
	 * frame and its filter state.
	 */
	private static ComplaintFrame instance = null;
	private FdbDateField fromField = new FdbDateField(-365);
	private FdbDateField toField = new FdbDateField();
	/**
	 * Starts selected, and getInstance selects it again on every call.
	 */
	private FdbToggleButton aktivButton = new FdbToggleButton(res.getString("s11629"), true);
	private FdbComboBox stavCombo = new FdbComboBox("RST");

	public static final int REK_TRANSAKCE_PK = 2;

	public static final int RST_PRIJATA = 2;
	public static final int RST_ODPOVED = 5;
	public static final int RST_VYRIZENO = 6;
	public static final int RST_PROTEST = 7;

	private ComplaintFrame()
	{
		super(res.getString("s11627"), "complaint_view");

		// Filter values are held by column name; cislo_uctu is not bound by the main procedure but
		// by accProc, which is built on this same params dataset.
		params.setColumns(new Column[] {
				new FioColumn("DAT_podano_od"),
				new FioColumn("DAT_podano_do"),
				new FioColumn("FLG_aktivni"),
				new FioColumn("PEN_stav_reklamace"),
				new FioColumn("cislo_uctu")
		});

		procedure.setProcedure("fioowner.aron_view_reklamace_klient @seskey=:seskey," +
				"@DAT_podano_od=:DAT_podano_od,@DAT_podano_do=:DAT_podano_do," +
				"@FLG_aktivni=:FLG_aktivni," +
				"@PEN_stav_reklamace=:PEN_stav_reklamace",
				params);


		// Keys are the string forms of 0 to 3 and are matched against the values of PEN_color and
		// PEN_color_protest, for example a row with PEN_color 2 paints its deadline cell in the
		// palette's orange.
		Map<String,Color> color = new Hashtable<>();
		color.put(String.valueOf(0), Color.WHITE);
		color.put(String.valueOf(1), PaletteOptions.getColor("YELLOW"));
		color.put(String.valueOf(2), PaletteOptions.getColor("ORANGE"));
		color.put(String.valueOf(3), PaletteOptions.getColor("RED"));

		// The one color map serves both renderers, but each reads its key from a different column,
		// so the deadline and the protest deadline are tinted independently; the formatter keeps
		// the painted cell in fDate format.
		FioColorRenderer fcr = new FioColorRenderer("PEN_color", color);
		FioColumn terminColumn = new FioColumn("DAT_termin", 13, fDate, res.getString("s4808"));
		terminColumn.setItemPainter(fcr);
		fcr.setFormatter(fDate);

		FioColumn protestColumn = new FioColumn("DAT_protest_termin", 13, fDate, res.getString("s11624"));

		FioColorRenderer fcr2 = new FioColorRenderer("PEN_color_protest", color);
		protestColumn.setItemPainter(fcr2);
		fcr2.setFormatter(fDate);

		// Sharing params means the value set in the account button's click is what this lookup
		// receives as its cislo_uctu.
		FioProcedure accProc = FioProcedureManager.get().newFioProcedure
				("fioowner.aron_get_ucet_by_ext @cislo_uctu=:cislo_uctu", params);
		// Hidden from view, but click still reads ID and TYP from the lookup result.
		accProc.setHiddenColumns(new Column[] {
			new FioColumn("ID", 5),
			new FioColumn("TYP")
		});

		FioColumn ucetColumn = new FioColumn("cislo_uctu", 16, res.getString("s1423"));
		new FioButtonRenderer(table) {
			public void click(MouseEvent me) {
				// Copies the current row's account number into params before executing, then waits
				// for the dataset to open so the row count and values below come from this lookup.
				params.setString("cislo_uctu", procedure.getString("cislo_uctu"));
				accProc.execute();
				accProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

				// No matching account means nothing is opened.
				if (accProc.rowCount() == 0) {
					return;
				}

				// A TYP of BU opens the account dialog for that ID; any other TYP passes the ID to
				// ClientFrame.getInstance and adds that frame instead.
				if (accProc.getString("TYP").equals("BU")) {
					AccountDzFrame.showDialog(accProc.getLong("ID"));
				}
				else {
					AronFrame.addFrame(ClientFrame.getInstance(accProc.getLong("ID")));
				}
			}
		}.setToColumn(ucetColumn);

		FioColumn dColumn = new FioColumn("d");
		new FioButtonRenderer(table, "D") {
			public void click(MouseEvent me) {
				// Uses this frame as the dialog's owner and the current row's ID_aladin as the
				// complaint to show.
				ComplaintDetailFrame.showDialog(ComplaintFrame.this, procedure.getLong("ID_aladin"));
			}

		}.setToColumn(dColumn);

		// List order is display order; the account, deadline, detail and protest columns were
		// prepared above with their renderers, and PEN_color and PEN_color_protest are listed so
		// those renderers can read the row's color key.
		procedure.setColumns(new Column[] {
				new FioColumn("DAT_podano", 13, fDate, res.getString("s2325")),
				ucetColumn,
				new FioColumn("pobocka", 16, res.getString("s1086")),
				new FioColumn("S255_predmet", 16, res.getString("s2292")),
				new FioColumn("zpusob_podani", 16, res.getString("s280")),
				new FioColumn("kategorie", 16, res.getString("s1420")),
				new FioColumn("subjekt", 16, res.getString("s4332")),
				FioColumn.getMessageColumn(table,"TEXT_poznamka", res.getString("s222")),
				terminColumn,
				dColumn,
				FioColumn.getYNColumn("FLAG_opravnena", res.getString("s11616")),
				new FioColumn("AMO_dobropisovano", 7, fdf, res.getString("s11617")),
				new FioColumn("AMO_dobropisovano_cz", 7, fdf, res.getString("s11618")),
				new FioColumn("mena dobr.", 16, res.getString("s136")),
				new FioColumn("S50_vinik", 16, res.getString("s4336")),
				new FioColumn("DAT_vyrizeno", 13, fDate, res.getString("s7975")),
				new FioColumn("zpusob_vyrizeni", 16, res.getString("s11619")),
				new FioColumn("DAT_protest_vyreseni", 13, fDate, res.getString("s11620")),
				new FioColumn("DAT_protest_podani", 13, fDate, res.getString("s11628")),
				new FioColumn("zpusob_protestu", 16, res.getString("s11622")),
				new FioColumn("TEXT_poznamka_protest", 16, res.getString("s11623")),
				protestColumn,
				FioColumn.getYNColumn("FLAG_prodlouzeno", res.getString("s11626")),
				new FioColumn("DAT_prodlouzeno", 13, fDate, res.getString("s11757")),
				new FioColumn("stav_reklamace", 16, res.getString("s9886")),
				new FioColumn("DAT_verze", 13, fTime, res.getString("s1413")),
				new FioColumn("řešitel", 16, res.getString("s11764")),
				new FioColumn("USR_kdo", 16, res.getString("s188")),
				FioColumn.getAladinColumn(table, "ID_aladin"),
				FioColumn.getPersonColumn(table, "nazev_osoby"),
				new FioColumn("ID_osoba"),
				new FioColumn("PEN_color"),
				new FioColumn("PEN_color_protest"),
				new FioColumn("PEN_termin", 4, res.getString("s11631"))
		});

		procedure.setHiddenColumns(new Column[] {
				new FioColumn("ID_pobocka_fio"),
				new FioColumn("PEN_zpusob_podani"),
				new FioColumn("PEN_kategorie"),
				new FioColumn("PEN_subjekt"),
				new FioColumn("ID_mena_dobropisovano"),
				new FioColumn("PEN_zpusob_vyrizeni"),
				new FioColumn("PEN_zpusob_protestu"),
				new FioColumn("PEN_stav_reklamace")
		});

		table.setNoHiddenColumns(new String[] {"PEN_color"});

		// Filter widgets fill grid columns 0 to 7 of row 0 left to right: from label and field, to
		// label and field, toggle, state label and combo, then the show button.
		topPanel.add(new FdbLabel(res.getString("s126")),
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		topPanel.add(fromField,
				new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		topPanel.add(new FdbLabel(res.getString("s2631")),
				new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		topPanel.add(toField,
				new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		topPanel.add(aktivButton,
				new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		topPanel.add(new FdbLabel(res.getString("s10813")),
				new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );
		topPanel.add(stavCombo,
				new GridBagConstraints(6, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		topPanel.add(FdbButton.createShowButton(this),
				new GridBagConstraints(7, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0) );

		stavCombo.addNewRow();
	}

	/**
	 * Builds the frame on first call only; later calls return the same frame with its earlier
	 * filter values, except that the toggle is reset to selected.
	 */
	public static ComplaintFrame getInstance()
	{
		if(instance == null)
		{
			instance = new ComplaintFrame();
		}

		instance.aktivButton.setSelected(true);

		return instance;
	}

	/**
	 * Copies each filter widget into its params column and then delegates to the inherited
	 * refresh, so the procedure's named parameters carry the current filter values. A
	 * FormatException from any widget skips super.refresh and logs a bad-date error; params copied
	 * before the failing widget keep their new values.
	 */
	public void refresh()
	{
		try{

			fromField.setParam(params, "DAT_podano_od");
			toField.setParam(params, "DAT_podano_do");
			aktivButton.setParam(params, "FLG_aktivni");
			stavCombo.setPenParam(params, "PEN_stav_reklamace");

			super.refresh();
		}
		catch(FormatException e) {
			log.error(ErrHandler.MES_BAD_DATE, e);
		}
	}

}
