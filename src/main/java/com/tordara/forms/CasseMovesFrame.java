/*
 * Lists the movements of one chosen cash desk between two dates, together with its balance on each
 * of those dates, in a single shared internal frame. Three procedures share the inherited params
 * row. The list procedure fills the desk picker, the inherited procedure fills the movements table
 * on refresh, and the balance procedure runs once per date after that date is copied into
 * DAT_datum. Choosing a desk stores its ID in params, shows its currency and type, and recomputes
 * both balances, while leaving a date field recomputes only that date's balance. The print button
 * builds a statement preview from the table's current row and the chosen desk.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.statement.CasseStatement;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Pohyby pokladny v zadanem obdobi vcetne zustatku na zacatku a konci obdobi.
 */
public class CasseMovesFrame extends FioInternalFrame {
	/**
	 * Single frame handed out by getInstance; it is built on the first call and reused afterwards.
	 */
	private static CasseMovesFrame instance = null;
	private FdbComboField pokladnaCmbFld;
	/**
	 * Both procedures are bound in jbInit to the same params row as the inherited movements
	 * procedure, so a value set there is seen by all three.
	 */
	private FioProcedure pokladnyProcedure = FioProcedureManager.get().newFioProcedure(),
			zustatekProcedure = FioProcedureManager.get().newFioProcedure();
	/**
	 * These fields are bound to list-procedure columns, but their text is also set directly in the
	 * picker's item listener.
	 */
	private FdbTextField menaField = new FdbTextField(pokladnyProcedure, "mena"),
			typField = new FdbTextField(pokladnyProcedure, "typ");
	private FdbDateField fromField = new FdbDateField(), toField = new FdbDateField();
	/**
	 * Balance outputs only; jbInit makes them read-only and countBalance writes them.
	 */
	private FdbNumberField zustatekOdField = new FdbNumberField(true), zustatekDoField = new FdbNumberField(true);
	private FdbToggleButton saldaToggle = new FdbToggleButton(res.getString("s3813"));

	/**
	 * Errors from jbInit are reported and swallowed, so a failure leaves a partly built frame
	 * rather than a thrown exception.
	 */
	private CasseMovesFrame() {
		super(res.getString("s1291") + res.getString("s1370"), "CasseMovesFrame CasseMovesFrame");
		menuForm = 8;

		try {
			jbInit();
		} catch (Exception e) {
			err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", e);
		}
	}

	/**
	 * Each procedure gets its SQL and the shared params before the param columns are added; the
	 * pick list and the combo then rely on pokladnyProcedure's columns.
	 */
	private void jbInit() throws Exception {
		procedure.setProcedure(
				"fioowner.aron_pokl_pohyby_ukaz @seskey=:seskey, @ID_pokladna=:ID_Pokladna, @DAT_od=:DAT_od, "
				+ "@DAT_do=:DAT_do, @FLG_jen_salda=:salda", params);
		pokladnyProcedure.setProcedure("fioowner.aron_pokl_list @seskey=:seskey", params);
		zustatekProcedure.setProcedure(
				"fioowner.aron_pokl_zustatek_datum @seskey=:seskey, @ID_pokladna=:ID_pokladna, @DAT_datum=:DAT_datum",
				params);
		// This column is added to params as the balance date and is also cloned into the table, so
		// the param row and the table each hold their own Column object.
		final Column columnDatum = new FioColumn("DAT_datum", 13, new FioDateFormatter(),
				res.getString("s1133"));
		FioColumn columnPokladnaId = new FioColumn("ID_pokladna", 5);

		// Shared parameters: the desk ID and the date range feed the movements query, DAT_datum
		// feeds the balance query, and salda carries the toggle state.
		params.addColumns(new Column[] { columnPokladnaId, new FioColumn("DAT_od", 13),
				new FioColumn("DAT_do", 13), columnDatum, new FioColumn("salda", 4) });

		columnPokladnaId.setPickList(pokladnyProcedure, new String[] { "nazev", "ID_pokladna", "mena", "typ" },
				new String[] { "nazev" });

		Column penTypPokladnaColumn = new FioColumn("PEN_typ_pokladna", 4);
		Column klientUcetColumn = new FioColumn("ID_klient_ucet", 5);

		procedure.setColumns(new Column[] { penTypPokladnaColumn, klientUcetColumn,
				FioColumn.getPokynColumn(table), FioColumn.getKlientColumn(table, "klient_nazev"),
				new FioColumn("ID_operace", 5, res.getString("s1641")), (Column) columnDatum.clone(),
				new FioColumn("AMO_objem", 7, new FioDoubleFormatter(), res.getString("s1705")),
				new FioColumn("USR_kdo", 16, res.getString("s2589")),
				new FioColumn("DAT_kdy", 13, new FioDateFormatter(false, 5),
						res.getString("s1390")),
				new FioColumn("poznamka", 16, res.getString("s222")),
				new FioColumn("popis", 16, res.getString("s1426")),
				new FioColumn("doklad", 16, res.getString("s1430")),
				new FioColumn("typ", 16, res.getString("s486")) });
		pokladnyProcedure.setColumns(new Column[] { (Column) columnPokladnaId.clone(),
				new FioColumn("mena"), new FioColumn("nazev"), new FioColumn("popis"),
				new FioColumn("banka_ucet"), new FioColumn("banka_kod"), new FioColumn("typ") });
		zustatekProcedure
				.setColumns(new Column[] { new FioColumn("zustatek", 7, new FioDoubleFormatter()) });
		// Type and account columns stay in the dataset but are hidden, because the print handler
		// still reads them from the current row.
		FioColumn.hideColumns(new Column[] { penTypPokladnaColumn, klientUcetColumn });

		FdbComboBox pokladnaCombo = new FdbComboBox();

		pokladnaCombo.setProcedure(pokladnyProcedure, "ID_pokladna");
		// Only SELECTED events act, and the work is queued with invokeLater; it reads the list
		// procedure's current row for the ID, currency and type.
		pokladnaCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							params.setLong("ID_pokladna", pokladnyProcedure.getLong("ID_pokladna"));
							menaField.setText(pokladnyProcedure.getString("mena"));
							typField.setText(pokladnyProcedure.getString("typ"));
							countBalance(true, true);
						}
					});
			}
		});
		pokladnaCombo.fillFromDb();
		pokladnaCmbFld = new FdbComboField(pokladnaCombo, "ID_pokladna", 40, null);
		fromField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				countBalance(true, false);
			}
		});
		toField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				countBalance(false, true);
			}
		});
		zustatekOdField.setHorizontalAlignment(JTextField.RIGHT);
		zustatekDoField.setHorizontalAlignment(JTextField.RIGHT);
		zustatekOdField.setEditable(false);
		zustatekDoField.setEditable(false);

		FdbButton showButton = new FdbButton(res.getString("s1690") + " " + res.getString("s1704"));

		showButton.setIcon("com/tordara/pictures/show.png");
		showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});

		FdbButton printButton = new FdbButton(res.getString("s2860"));

		printButton.setIcon("com/tordara/pictures/print.png");
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// typ pokladny 201 tiskne vypis ve formatu 0, ostatni ve formatu 1
				final int type = procedure.getInt("PEN_typ_pokladna") == 201 ? 0 : 1;

				// Takes the operation and client account from the table's current row and the desk
				// ID from the list procedure's current row.
				new CasseStatement(procedure.getLong("ID_operace"), procedure.getLong("ID_klient_ucet"),
						pokladnyProcedure.getLong("ID_pokladna"), type).showPreview();
			}
		});
		// Grid layout: column 0 holds labels, columns 1 to 3 hold the picker, dates and balances,
		// and columns 4 and 5 hold currency, type, the toggle and the buttons; row 0 carries
		// headings above currency and type.
		topPanel.add(new FdbLabel(res.getString("s111")),
				new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
						new Insets(3, 3, 0, 3), 30, 0));
		topPanel.add(new FdbLabel(res.getString("s103")),
				new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
						new Insets(3, 3, 0, 3), 90, 0));
		topPanel.add(new FdbLabel(res.getString("s1291")),
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						insets, 0, 0));
		topPanel.add(pokladnaCmbFld,
				new GridBagConstraints(1, 1, 3, 1, 0.2, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets,
						0, 0));
		topPanel.add(menaField,
				new GridBagConstraints(4, 1, 1, 1, 0.1, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
						insets, 0, 0));
		topPanel.add(typField,
				new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
						insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s126")),
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						insets, 0, 0));
		topPanel.add(fromField,
				new GridBagConstraints(1, 2, 1, 1, 0.2, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
						insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s1295")),
				new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						insets, 0, 0));
		topPanel.add(zustatekOdField,
				new GridBagConstraints(3, 2, 1, 1, 0.2, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
						insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s127")),
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						insets, 0, 0));
		topPanel.add(toField,
				new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
						insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s1295")),
				new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						insets, 0, 0));
		topPanel.add(zustatekDoField,
				new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
						insets, 0, 0));
		topPanel.add(saldaToggle,
				new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets,
						0, 0));
		topPanel.add(showButton,
				new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets,
						0, 0));
		topPanel.add(printButton,
				new GridBagConstraints(4, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets,
						0, 0));
	}

	/**
	 * Each flag runs one balance query, copying the date into DAT_datum, executing, and showing
	 * the formatted result. A bad date moves focus to its field, shows a message and returns. For
	 * example, countBalance(true, true) with an invalid start date reports it and never computes
	 * the end balance.
	 */
	private void countBalance(boolean from, boolean to) {
		if (from)
			try {
				fromField.setParam(params, "DAT_datum");
				zustatekProcedure.execute();
				zustatekOdField.setText("" + zustatekProcedure.format("zustatek"));
			} catch (FormatException fe) {
				fromField.grabFocus();
				err.showMessage(ErrHandler.MES_BAD_DATE, fe);
				return;
			}
		// Reuses DAT_datum, so this run overwrites the start date set above; the two queries must
		// run one after the other.
		if (to)
			try {
				toField.setParam(params, "DAT_datum");
				zustatekProcedure.execute();
				zustatekDoField.setText("" + zustatekProcedure.format("zustatek"));
			} catch (FormatException fe) {
				toField.grabFocus();
				err.showMessage(ErrHandler.MES_BAD_DATE, fe);
				return;
			}
	}

	/**
	 * Later calls rerun the balance query with whatever DAT_datum last held, without updating
	 * either balance field.
	 */
	public static CasseMovesFrame getInstance() {
		if (instance == null)
			instance = new CasseMovesFrame();
		else
			instance.zustatekProcedure.execute();
		return instance;
	}

	public void setId(long idPokladna) {
		this.pokladnaCmbFld.setValue("ID_pokladna", idPokladna);
	}

	/**
	 * Copies the date range and toggle into params, refills the table, and then runs the base
	 * refresh. A bad date is reported, yet countBalance below still runs after the failed refresh.
	 */
	@Override
	public void refresh() {
		try {
			fromField.setParam(params, "DAT_od");
			toField.setParam(params, "DAT_do");
			saldaToggle.setParam(params, "salda");
			table.fillFromDb();
			super.refresh();
		} catch (FormatException fe) {
			err.showMessage(ErrHandler.MES_BAD_DATE, fe);
		}
		countBalance(true, true);
	}
}
