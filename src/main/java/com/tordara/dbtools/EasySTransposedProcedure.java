package com.tordara.dbtools;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.util.CursorAsker;
import com.tordara.util.FFormatter;
import com.tordara.util.FioImages;
import com.tordara.util.LoggerUtils;

import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * Shows another procedure's result turned on its side. Each visible column of the wrapped
 * procedure becomes one row, and each of its rows becomes one value column. All loading happens
 * inside execute(FioProcedure).
 */
public class EasySTransposedProcedure extends EasySProcedure {

	// >>-----------------------------------------------------------------------
	// CONSTANTS
	// <<-----------------------------------------------------------------------
	/**
	 * pro zapínání debugovacího režimu, vypisování vnitřního stavu objektů a konstantní řetězce nad 1 řádek
	 */
	private static final boolean DEBUG = false;
	private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);
	protected static ResourceBundle res = Main.getResource();
	// >>-----------------------------------------------------------------------
	// MEMBERS
	// <<-----------------------------------------------------------------------
	protected EasySProcedure originalProcedure = null;
	protected static FioDateFormatter fdate = new FioDateFormatter(false, 3, 1);
	protected static FioDateFormatter fdatetime = new FioDateFormatter(false, 6, 1);
	// >>-----------------------------------------------------------------------
	// FUNCTIONS
	// <<-----------------------------------------------------------------------

	/**
	 * Vytvoří objekt EasySProcedure bez definovaného SQL příkazu
	 */
	public EasySTransposedProcedure() {
		super();
		originalProcedure = null;
	}

	/**Vytvoří objekt EasySProcedure s definovaným SQL příkazem
	 * @param query SQL příkaz, jehož výsledky mají být prohozeny
	 * @param params parametry pro krok {@link FioParams#LEVEL_SESSION SESSION}; může to být i <code>null</code>
	 */
	public EasySTransposedProcedure(String query, ReadWriteRow params) {
		super();
		// The wrapped procedure runs the real query. This object only holds the transposed copy of
		// its data.
		originalProcedure = new EasySProcedure(query, params);
	}

	public void setProcedure(String sqlCommand) {
		originalProcedure = new EasySProcedure(sqlCommand, new FioParams());
	}

	public void setProcedure(String sqlCommand, ReadWriteRow parameters) {
		originalProcedure = new EasySProcedure(sqlCommand, parameters);
	}

	private void setQuery(FioProcedureImpl orig) {
		query = orig.query;
		queryShort = orig.queryShort;
	}

	public void execute() {
		super.execute();
	}

	public void execute(boolean waitForData) {
		super.execute(waitForData);
	}

	/**Spustí procedúru pouze po té, co skončí zarezervovaná {@link FioProcedure procedúra}
	 * <code>waitForProcedure</code>
	 * @param waitForProcedure procedúra, po jejímž skončení se spustí tato;
	 * může to být i <code>null</code> - provede se jako běžná {@link #execute}
	 */
	public void execute(FioProcedure waitForProcedure) {
		// původní procedura se načte celá, výsledek se pak transponuje do této
		wasRunning = true;
		synchronized (this) {
			loaded = false;
			// The wrapped procedure must be open before fill() reads it. This class's own
			// waitForData does nothing, so the wait has to happen here.
			originalProcedure.execute(waitForProcedure);
			originalProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			// Copies the query text so that query() and queryWithParams() report the wrapped
			// query.
			setQuery(originalProcedure); // zalohovani query

			isWaiting = false;

			if (!isOpen())
				open();

			CursorAsker curOwner = new CursorAsker(WsProcedure.class, this.getClass().getName());
			if (isCursorChangeEnabled)
				AronFrame.setDesktopCursor(FioImages.CURSOR_SQL, curOwner);

			deleteAllRows();
			fill();

			if (isCursorChangeEnabled)
				AronFrame.setDesktopCursor(FioImages.CURSOR_DEFAULT, curOwner);

			// The loaded flags, the wake-up and the listeners come only after fill(), so anyone
			// woken sees complete rows.
			setLoaded();
			isWaiting = false;
			rightExecuted = true;
			this.wakeUp();

			for (int i = 0; i < listeners.size(); i++)
				((ProcedureListener) listeners.get(i)).procedureLoaded(this);
		}
	}
	
	/**
	 * Returns at once. execute(FioProcedure) blocks until the rows are filled, so a caller has
	 * nothing left to wait for.
	 */
	@Override
	public void waitForData(FioProcedure.WaitType type) {
		// all is done in #execute(FioProcedure)
	}

	public String query() {
		return super.query();
	}

	public String queryWithParams() {
		return super.queryWithParams();
	}

	/**
	 * One transposed row per visible column of the wrapped procedure, so 5 visible columns give 5
	 * rows.
	 */
	public int rowCount() {
		return originalProcedure.getVisibleColumns().length;
	}

	/**
	 * Vrátí formátovanou hodnotu v řetězci, podle toho jak pro sloupec definuje zobrazení objekt <code>VariantFormatter</code> získaný z příslušného sloupce objektu <code>EasySProcedure</code>
	 * @param dataset tabulka s daty
	 * @param columnName jméno sloupce, ze kterého chceme obdržet formátovanou hodnotu řetězce
	 * @return formátovaný řetězec s hodnotou ze sloupce
	 */
	private String getFormattedValue(DataSet dataset, String columnName) {
		int dataType = originalProcedure.getColumn(columnName).getDataType();
		Variant variant = new Variant();
		dataset.getVariant(columnName, variant);

		// vyhledani odpovidajicho formatteru
		VariantFormatter formatter = originalProcedure.getColumn(columnName).getFormatter();
		// Name prefixes win over the data type. ID-like prefixes use the id formatter and AMO_
		// uses the double formatter. FLG_/FLAG_ columns print yes/no only for BOOLEAN, BYTE or
		// INT, with 1 meaning yes. Other types fall through to the type checks below.
		if (columnName.startsWith("UID_") || columnName.startsWith("VID_") || columnName.startsWith("ID_")
				|| columnName.startsWith("PEN_") || columnName.startsWith("ciocli") || columnName.startsWith("RN_")
				|| columnName.startsWith("SCP_")) {
			formatter = new FioIdNumberFormater(1);
			return formatter.format(variant);
		} else if (columnName.startsWith("AMO_")) {
			formatter = new FioDoubleFormatter(7);
			return formatter.format(variant);
		} else if (columnName.startsWith("FLG_") || columnName.startsWith("FLAG_")) {
			if (dataType == Variant.BOOLEAN) {
				boolean value = dataset.getBoolean(columnName);
				if (value) {
					return FFormatter.TEXT_YES;
				} else {
					return FFormatter.TEXT_NO;
				}
			} else if (dataType == Variant.BYTE) {
				byte value = dataset.getByte(columnName);
				if (value == (byte) 1) {
					return FFormatter.TEXT_YES;
				} else {
					return FFormatter.TEXT_NO;
				}
			} else if (dataType == Variant.INT) {
				int value = dataset.getInt(columnName);
				if (value == 1) {
					return FFormatter.TEXT_YES;
				} else {
					return FFormatter.TEXT_NO;
				}
			}
		}
		// TIME uses the same formatter as TIMESTAMP.
		if (dataType == Variant.DATE) {
			return fdate.format(variant);
		} else if (dataType == Variant.TIMESTAMP) {
			return fdatetime.format(variant);
		} else if (dataType == Variant.TIME) {
			return fdatetime.format(variant);
		} else if (dataType == Variant.BIGDECIMAL) {
			return FFormatter.toString(dataset.getBigDecimal(columnName), 8, 4, false, false);
		}

		// Any remaining column uses the formatter of the wrapped procedure's column.
		return formatter.format(variant);
	}

	/**
	 * Index 0 gives "hodnota", 1 gives "hodnota 2" and 2 gives "hodnota 3", so "hodnota 1" never
	 * exists. fill() builds the same names inline, so both places must change together.
	 */
	private String getValueColumnName(int i) {
		if (i < 0)
			throw new IllegalArgumentException("pos<0");
		if (i == 0)
			return "hodnota";
		return "hodnota " + (i+1);
	}

	private String getValueColumnCaption(int i) {
		// Only the word is replaced by the resource text, and the number suffix is kept.
		return getValueColumnName(i).replaceAll("hodnota", res.getString("s1139"));
	}

	/**
	 * Forwards to the wrapped procedure. The columns of this object are set only by
	 * setColumnsThis.
	 */
	@Override
	public void setHiddenColumns(Column[] cols) {
		originalProcedure.setHiddenColumns(cols);
	}
	
	/**
	 * One "nazev" column, then one value column for each row of the wrapped procedure.
	 */
	private void setColumnsThis() {
		super.setColumns(new Column[] {new FioColumn("nazev", Variant.STRING, res.getString("s1083"))});
		for (int i = 0; i<originalProcedure.rowCount(); i++) {
			super.setColumns(new Column[] {new FioColumn(getValueColumnName(i), Variant.STRING, getValueColumnCaption(i))});
		}
	}

	@Override
	public void setColumns(Column[] cols) {
		originalProcedure.setColumns(cols);
	}

	private void fill() {
		setColumnsThis();
		Column[] columnsOrig = originalProcedure.getVisibleColumns();
		for (int j = 0; j < columnsOrig.length; j++) {
			String columnName = columnsOrig[j].getColumnName();
			
			debugLogger.fine("" + columnName);

			// každý sloupec původní procedury tvoří jeden řádek
			DataRow dr = new DataRow(getDataSet());
			for (int i = 0; i < originalProcedure.rowCount(); i++) {
				// Moves the wrapped procedure's cursor, which stays on its last row afterwards.
				originalProcedure.goToRow(i);
				// hodnota
				String value = "";
				value = getFormattedValue(originalProcedure.getDataSet(), columnsOrig[j].getColumnName());

				if (i == 0) {
					dr.setString("hodnota", value);
				} else {
					dr.setString("hodnota "+(i+1), value);
				}
				debugLogger.fine("     = "+value);
			}
			// nazev
			
			String key = getKeyValueCaption(columnName);
			dr.setString("nazev",key);
			addRow(dr);
		}
	}

	/**
	 * hodnoty dispozic a jejich klíče do resources
	 */
	private String[] dispoziceValues = new String[] {};
	private String[] dispoziceResKeys = new String[] {};

	@Deprecated
	public void setDispozice(String[] dispoziceKeys, String[] dispoziceValues) {
		// The two arrays are paired by index, so their lengths must match.
		if (dispoziceValues.length != dispoziceKeys.length)
			throw new IllegalArgumentException("dispoziceKeys/dispoziceValues");
		this.dispoziceValues = dispoziceValues;
		dispoziceResKeys = dispoziceKeys;
	}

	private String getDispozice(String value) {
		for (int i = 0; i < dispoziceValues.length; i++) {
			// Case is ignored and the first match wins. A value with no match is returned
			// unchanged.
			if (dispoziceValues[i].equalsIgnoreCase(value))
				return res.getString(dispoziceResKeys[i]);
		}
		return value;
	}

	/**
	 * mapa pro caption sloupce - nahradní názvy
	 */
	private HashMap<String, String> colCoptionsMap = new HashMap<String, String>();
	public void setColumnsCaptions(HashMap<String, String> map) {
		// The map is copied, so later changes to the caller's map do not affect the captions.
		colCoptionsMap = new HashMap<String, String>(map);
	}
	private String getColumnCaption(String value) {
		String caption = value;
		// A missing or blank caption keeps the column name.
		if (!StringUtils.isBlank(colCoptionsMap.get(value)))
			caption = colCoptionsMap.get(value);
		return caption;
	}

	/**
	 * Lookup order is the caption map, then the dispozice pairs, then FFormatter.getDispozice.
	 * Each later step runs only while the result still equals the raw column name.
	 */
	private String getKeyValueCaption(String value) {
		String keyValue = value;
		keyValue = getColumnCaption(value);
		if (value.equals(keyValue)) {
			keyValue = getDispozice(value);
		}
		// přeložíme pomocí dispozic z FFormatter
		if (value.equals(keyValue)) {
			keyValue = FFormatter.getDispozice(value);
		}
		return keyValue;
	}

}
