/*
 * Joins the values of one column from every row into a newline-separated string, executing the
 * procedure first.
 */
package com.tordara.dbtools;

public abstract class FioProcedureUtil {
	
	public static String getTextFromColumn(FioProcedure proc, String col) {
		StringBuilder strBld = new StringBuilder();

		proc.execute(true);
		for (int i = 0; i < proc.rowCount(); i++) {
			proc.goToRow(i);
			strBld.append("" + proc.getValue(col) + "\n");
		}

		return strBld.toString();
	}

}
