package com.tordara.dbtools;

import com.borland.dx.dataset.Column;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.util.FThread;
import com.tordara.util.log.ErrHandler;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

/**
 * Cache pro "enumerační tabulky" uložené na straně SQL serveru.
 *
 */
public class EasysysPenCache {
	/**
	 * One PenCombo per name, kept as long as the class is loaded; a failed load is dropped.
	 */
	private static Map<String, PenCombo> combos = new Hashtable<String, PenCombo>();

	/**
	 * Nastaví do comboBoxu data.
	 * @param comboBox EasysysComboBox, do kterého se mají uložit data a nastavit combo.
	 * @param name jméno comba.
	 * @param allColumns Pokud je true, tak je popisek tvořen třemi sloupci objektu <code>EasySProcedure</code>: popis, PEN_pen, nazev
	 */
	public static void setData(EasysysComboBox comboBox, String name, boolean allColumns) {
		// allColumns matters only on the first call for a name. Later calls reuse the cached combo
		// as it was built.
		PenCombo com1 = combos.get(name);
		PenCombo combo;
		if (com1 == null) {
			combo = new PenCombo(name, allColumns);
			combos.put(name, combo);
		} else {
			combo = com1;
		}

		// Blocks until the background load ends, then gives each combo box its own clone of the
		// data.
		EasySProcedure prop = combo.getData();
		comboBox.setProcedure(prop, "popis");
		// -1 means no row with FLG_default = 1 was found.
		if (combo.defaultValue != -1)
			comboBox.setSelectedPen(combo.defaultValue);
	}

	/**Metoda slouží pro sestavení standardních rozevíracích seznamů
	 * @param pen
	 * @param addNewRow
	 * @param goToEnd
	 * @return FdbComboBox
	 */
	public static FdbComboBox createPenCombo(String pen, boolean addNewRow, boolean goToEnd) {
		FdbComboBox combo = new FdbComboBox();
		// Nastavíme, u kterého DBComba se jedná, abychom mohli snadno okontrolovat výsledek
		combo.setToolTipText(pen);
		// The pen value goes into the command text as given.
		EasySProcedure procedure = new EasySProcedure("dbo.view_pen @prefix=" + pen + "", new FioParams());
		FioColumn column = new FioColumn("popis");
		column.setPickList(procedure, new String[] { "popis", "PEN_pen", "nazev" }, new String[] { "popis" });
		procedure.setColumns(new Column[] { column, new FioColumn("PEN_pen"), new FioColumn("nazev") });

		combo.setProcedure(procedure, "popis");
		// naplnění seznamu daty
		combo.fillFromDb();
		// nastavení výchozího (vybraného) pole
		combo.getProcedure().goToRow("FLG_default", 1, true);

		if (addNewRow)
			procedure.addNewRow();
		if (goToEnd)
			procedure.goToEnd();

		return combo;
	}

	/**
	 * @return Rozevírací seznam zemí.
	 */
	public static FdbComboBox getZemeCombo() {
		FdbComboBox combo = new FdbComboBox();
		EasySProcedure procedure = new EasySProcedure("dbo.view_zeme @FLG_all=1", new FioParams());
		FioColumn column = new FioColumn("nazev_zeme");
		column.setPickList(procedure, new String[] { "nazev_zeme", "ID_zeme", "kod_zeme" }, new String[] { "ID_zeme", "nazev_zeme" });
		procedure.setColumns(new Column[] { column, new FioColumn("ID_zeme"), new FioColumn("kod_zeme") });
		combo.setProcedure(procedure, "nazev_zeme");
		combo.fillFromDb();
		procedure.addNewRow();
		combo.setValue("ID_zeme", 203);
		return combo;
	}

	/**
	 * @return Kombo pole (FdbComboField) zemí podle kombo pole getZemeCombo().
	 */
	public static FdbComboField getZemeComboField() {
		FdbComboField combo = new FdbComboField(getZemeCombo(), "ID_zeme", 40, null);
		combo.setValue("ID_zeme", 203L);
		return combo;
	}

	/**
	 * @return Rozevírací seznam měn.
	 */
	public static FdbComboBox getMenaCombo() {
		FdbComboBox combo = new FdbComboBox();
		EasySProcedure procedure = new EasySProcedure("dbo.view_mena @FLG_all=1", new FioParams());
		FioColumn column = new FioColumn("code");
		column.setPickList(procedure, new String[] { "code", "ID_mena", "nazev" }, new String[] { "code" });
		procedure.setColumns(new Column[] { column, new FioColumn("ID_mena") });
		combo.setProcedure(procedure, "code");
		combo.fillFromDb();
		return combo;
	}

	/**
	 * @return Rozevírací seznam poboček společnosti.
	 */
	public static EasysysComboBox getPobockaCombo() {
		EasysysComboBox combo = new EasysysComboBox();
		EasySProcedure procedure = new EasySProcedure("dbo.view_pobocky @FLG_all=1", new FioParams());
		FioColumn column = new FioColumn("nazev");
		column.setPickList(procedure, new String[] { "nazev", "ID_pobocka", "ID_zeme" }, new String[] { "ID_pobocka", "nazev" });
		procedure.setColumns(new Column[] { column, new FioColumn("ID_pobocka"), new FioColumn("ID_zeme") });
		combo.setProcedure(procedure, "nazev");
		combo.fillFromDb();
		return combo;
	}

	/**
	 * Starts loading its data in a background thread from the constructor. getData() blocks until
	 * that thread has finished.
	 */
	private static class PenCombo {
		private static ErrHandler err = new ErrHandler(PenCombo.class);
		String name = null;
		int defaultValue = -1;
		private volatile boolean isLoaded = false;
		private EasySProcedure comboProcedure = new EasySProcedure();

		public PenCombo(final String pen, boolean allColumns) {
			this.name = pen;
			final FioColumn popisColumn = new FioColumn("popis");
			popisColumn.setWidth(50);
			FioColumn nazevColumn = new FioColumn("nazev");
			nazevColumn.setWidth(30);
			nazevColumn.setLocale(Locale.ENGLISH);

			if (allColumns)
				popisColumn.setPickList(comboProcedure, new String[] { "popis", "PEN_pen", "nazev" }, new String[] { "popis", "PEN_pen", "nazev" });
			else
				popisColumn.setPickList(comboProcedure, new String[] { "popis", "PEN_pen", "nazev" });
			comboProcedure.setColumns(new Column[] { popisColumn, nazevColumn, new FioColumn("PEN_pen"), new FioColumn("FLG_default") });

			// data se načítají na pozadí, getData() na ně počká
			new FThread(EasysysPenCache.class, "Nacteni dat pro combobox " + pen) {
				public void run() {
					try {
						String query = "";
						// A three-character name uses view_pen. A name starting with '-' uses
						// view_pen_filtr_not with the rest of the name. Any other name leaves the
						// query empty, and an empty name throws inside the try and is logged.
						if (pen.length() == 3)
							query = "dbo.view_pen " + pen;
						else if (pen.charAt(0) == '-') {
							query = "dbo.view_pen_filtr_not " + pen.substring(1);
						}
						comboProcedure.setProcedure(query);
						comboProcedure.execute();
						comboProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
						// nastavení výchozí (vybrané) položky
						comboProcedure.goToRow("FLG_default", 1, true);
						// goToRow may not find a default row, so the flag is checked before
						// PEN_pen is taken.
						if (comboProcedure.getInt("FLG_default") == 1)
							defaultValue = comboProcedure.getInt("PEN_pen");
					} catch (Exception e) {
						PenCombo.err.message("Nemohu nacist z databaze hodnoty pro kombobox " + pen, e);
						// Drop the failed combo from the cache so a later call loads it again.
						synchronized (combos) {
							if (combos.get(pen) == PenCombo.this)
								combos.remove(pen);
						}
					}
					// Set even after a failure, so waiting callers never hang. The data is then
					// whatever was loaded.
					isLoaded = true;
				}
			}.start();
		}

		/**
		 * Overloads rather than overrides Object.equals, so it is used only with a String
		 * argument.
		 */
		public boolean equals(String name) {
			return this.name.equals(name);
		}

		public String getName() {
			return name;
		}

		public int getDefaultValue() {
			return defaultValue;
		}

		public synchronized EasySProcedure getData() {
			waitForData();
			return comboProcedure.clone();
		}

		public boolean hasDataYet() {
			return isLoaded;
		}

		/**
		 * Polls every 50 ms. An interrupt is logged and the waiting continues.
		 */
		public synchronized void waitForData() {
			while (!isLoaded) {
				try {
					wait(50);
				} catch (InterruptedException ie) {
					err.message("P\u0159eru\u0161en\u00ed vlakna ve sp\u00e1nku", ie);
				}
			}
		}
	}
}
