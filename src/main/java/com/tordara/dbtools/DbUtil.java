package com.tordara.dbtools;

import com.borland.dx.dataset.Column;

/**
 * This holds static helpers only and cannot be instantiated.
 */
public class DbUtil {
	private DbUtil() {
		super();
	}

	public static Column[] makeComboColumn(FioProcedure procedure, String nameColumn, String idColumn,
			String tableColumn, String caption) {
		return makeComboColumn(procedure, nameColumn, new String[] { idColumn }, new String[] { tableColumn }, caption);
	}

	/**
	 * Make combo column filled from the procedure
	 * 
	 * @param nameColumn - jmeno zobraz. slou.
	 * @param tableColumns - slou. pro nastaveni do tabulky (rowid)
	 */
	@SuppressWarnings("boxing")
	public static Column[] makeComboColumn(FioProcedure procedure, String nameColumn, String[] idColumns,
			String[] tableColumns, String caption) {
		// 16 = string, 4 = int (datove typy datasetu)
		FioColumn column = new FioColumn(nameColumn, 16, caption);
		// The name column is put in front of both lists, so index 0 maps the shown name. For
		// example, {"ID"} becomes {nameColumn, "ID"}.
		String[] pom = new String[idColumns.length + 1];
		System.arraycopy(idColumns, 0, pom, 1, idColumns.length);
		pom[0] = nameColumn;
		idColumns = pom;

		pom = new String[tableColumns.length + 1];
		System.arraycopy(tableColumns, 0, pom, 1, tableColumns.length);
		pom[0] = nameColumn;
		tableColumns = pom;

		column.setPickList(procedure, idColumns, new String[] { nameColumn }, tableColumns);
		// Element 0 is the visible string column. Each later element is a hidden int column, one
		// for each given table column.
		Column[] columns = new Column[tableColumns.length];
		columns[0] = column;

		for (int i = 1; i < tableColumns.length; i++) {
			columns[i] = new FioColumn(tableColumns[i], 4);
			columns[i].setHidden(true);
			// The procedure gets a clone, not the instance returned to the caller.
			procedure.addColumn((Column) columns[i].clone());
		}

		for (int i = 1; i < idColumns.length; i++) {
			procedure.addColumn(new FioColumn(idColumns[i], 4));
		}

		// This blocks until the data are loaded, so the combo is filled when the method returns.
		procedure.execute();
		procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

		return columns;
	}

	/**
	 * Make combo to column into FioTable
	 * 
	 * @param column - column where it will be added
	 * @param source - column wich isn't showing
	 * @param dest - destination column (rowid)
	 * @param showColumn - column showed in the combo
	 * @param procedure - procedure providing the combo data, executed here
	 */
	public static void makeCombo(FioColumn column, Column source, Column dest, String showColumn, FioProcedure procedure) {
		// Data type 16 means string and 4 means int, as in makeComboColumn.
		column.setDataType(16);
		String[] src = new String[] { showColumn, source.getColumnName() };
		String[] dst = new String[] { column.getColumnName(), dest.getColumnName() };
		String[] show = new String[] { showColumn };
		column.setPickList(procedure, src, show, dst);
		column.setRowId(true);
		source.setDataType(4);
		dest.setDataType(4);

		Column[] columns = new Column[3];
		columns[0] = (Column) column.clone();
		columns[1] = source;
		columns[2] = (Column) dest.clone();
		procedure.setColumns(columns);
		// Unlike makeComboColumn, this does not wait for the data.
		procedure.execute();
	}

}
