/*
 * Reads dBASE (.dbf) files from one folder through the tinySQL JDBC driver. The constructor opens
 * a connection and statement and may run a first query. setQuery runs a select and keeps its
 * result set, metadata and column names. The caller then steps rows with next and reads fields
 * with getString, getDouble, getDate or isNull, or uses getMax, which walks the remaining rows.
 * Numbers and dates that arrive as text are parsed, and null, empty or "nestanoveno" values count
 * as missing. close releases the statement and its connection.
 */
package com.tordara.dbtools;

import com.tordara.forms.AronFrame;
import com.tordara.util.CursorAsker;
import com.tordara.util.FArray;
import com.tordara.util.FDate;
import com.tordara.util.FioImages;
import com.tordara.util.log.ErrHandler;
import com.sqlmagic.tinysql.dbfFileDriver;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

public class DbfQuery implements AutoCloseable {
	/**
	 * Replaced by each setQuery call; every reader method uses rs and rsmd, so setQuery has to run
	 * before any of them.
	 */
	private ResultSet rs;
	private ResultSetMetaData rsmd;

	private static final ErrHandler err = new ErrHandler(DbfQuery.class);
	Statement statement;
	/**
	 * Names of the current result's columns wrapped in ColName; position i holds JDBC column i +
	 * 1.
	 */
	FArray cols = new FArray(10, 4);

	/**
	 * @directory path to dbf files (folder)
	 */
	public DbfQuery(String directory) {
		this(directory, null);
	}

	/**
	 * @directory path to dbf files (folder)
	 */
	public DbfQuery(String directory, String query) {
		// On any failure the error is only logged and statement stays null, which close checks
		// for.
		try {
			new dbfFileDriver();
			Connection conn = DriverManager.getConnection("jdbc:dbfFile:" + directory, "", "");

			statement = conn.createStatement();
			// With no query only the statement is prepared, and setQuery can be called later.
			if (query == null)
				return;
			setQuery(query);
		} catch (Exception e) {
			err.message("Nepovedlo se vytvori statement", e);
		}
	}

	/**
	 * Set query like select * from ".." order by _ this query will be
	 * "remembered"
	 */
	public void setQuery(String query) throws SQLException {
		CursorAsker ca = new CursorAsker(DbfQuery.class, "Spoustim SQL " + query);
		AronFrame.setDesktopCursor(FioImages.CURSOR_SQL, ca);
		try {
			rs = statement.executeQuery(query);
			rsmd = rs.getMetaData();
			// Cleared before refilling, so names from an earlier query cannot shift the indexes of
			// the current one.
			cols.clear();
			for (int i = 0, n = rsmd.getColumnCount(); i < n; i++)
				cols.add(new ColName(rsmd.getColumnName(i + 1)));
		} catch (SQLException se) {
			// The cursor is reset on the failure path too, before the exception is passed on.
			AronFrame.setDesktopCursor(FioImages.CURSOR_DEFAULT, ca);
			throw se;
		}
		AronFrame.setDesktopCursor(FioImages.CURSOR_DEFAULT, ca);
	}

	/**
	 * Close the statement and its connection
	 */
	public void close() {
		// Nothing was opened when the constructor could not connect.
		if (statement == null)
			return;
		try {
			Connection conn = statement.getConnection();
			// The connection is closed in finally even if closing the statement throws; an
			// SQLException from either is logged, not rethrown.
			try {
				statement.close();
			} finally {
				conn.close();
			}
		} catch (SQLException e) {
			err.message("Nepovedlo se zavrit statement", e);
		}
	}

	public boolean next() throws SQLException {
		return rs.next();
	}

	public String getString(String name) throws SQLException {
		return rs.getString(name);
	}

	/**
	 * @return 0-jfyi cislo se nepovedlo
	 */
	public double getDouble(String name) throws SQLException {
		int idx = getColIndex(name);
		int type = rsmd.getColumnType(idx);

		if (type == java.sql.Types.BIGINT || type == java.sql.Types.BIT || type == java.sql.Types.DECIMAL
				|| type == java.sql.Types.DOUBLE || type == java.sql.Types.FLOAT || type == java.sql.Types.INTEGER
				|| type == java.sql.Types.NUMERIC || type == java.sql.Types.REAL || type == java.sql.Types.SMALLINT)
			return rs.getDouble(idx);
		else {
			// vim ze to neni naformatovane jako cislo
			String text = rs.getString(idx);
			// Null, empty or "nestanoveno" text gives 0, so 0 also stands for a missing value, as
			// does a string that fails to parse.
			if (rs.wasNull() || text == null || text.length() == 0 || text.trim().equalsIgnoreCase("nestanoveno"))
				return 0;
			// jdu to zkusit prevest
			try {
				return Double.parseDouble(text);
			} catch (Exception e) {
				err.message("Nepovedlo se prevest na cislo " + text, e);
				return 0;
			}
		}
	}

	/**
	 * @return null-jfyi data nejsou
	 */
	public java.sql.Date getDate(String name) throws SQLException {
		int type = rsmd.getColumnType(getColIndex(name));
		if (type == java.sql.Types.DATE || type == java.sql.Types.TIME || type == java.sql.Types.TIMESTAMP)
			return rs.getDate(name);
		else {
			// datum chodi jako retezec yyyyMMdd[HHmmss]
			String text = rs.getString(name);
			// Here "0" also counts as no date.
			if (rs.wasNull() || text == null || text.length() == 0 || text.trim().equals("0")
				|| text.trim().equalsIgnoreCase("nestanoveno"))
				return null;

			try {
				Calendar cal = Calendar.getInstance();
				// uprava dne
				cal.set(Calendar.YEAR, Integer.parseInt(text.substring(0, 4)));
				// Characters 0 to 4 hold the year, 4 to 6 the month and 6 to 8 the day; Calendar
				// months start at 0, so text month 1 is set as 0.
				cal.set(Calendar.MONTH, Integer.parseInt(text.substring(4, 6)) - 1);
				cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text.substring(6, 8)));

				// An 8-character string gives a date without time through FDate.withoutTime. A
				// longer one needs hours, minutes and seconds in characters 8 to 14, otherwise
				// substring throws and the catch returns null.
				if (text.length() < 9)
					return FDate.withoutTime(cal.getTime());

				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text.substring(8, 10)));
				cal.set(Calendar.MINUTE, Integer.parseInt(text.substring(10, 12)));
				cal.set(Calendar.SECOND, Integer.parseInt(text.substring(12, 14)));
				// Calendar.getInstance starts from the current time, so milliseconds are zeroed to
				// keep only the parsed seconds.
				cal.set(Calendar.MILLISECOND, 0);
				return new FDate(cal.getTime());
			} catch (Exception e) {
				err.message("snazim se prevest na datum " + text, e);
				return null;
			}
		}
	}

	public double getMax(String name) throws SQLException {
		int idx = getColIndex(name);
		int type = rsmd.getColumnType(idx);

		// Also the result when no row yields a usable value, for example on an empty result.
		double max = -Double.MAX_VALUE;

		// je to cislo
		boolean number = false;
		if (type == java.sql.Types.BIGINT || type == java.sql.Types.BIT || type == java.sql.Types.DECIMAL
			|| type == java.sql.Types.DOUBLE || type == java.sql.Types.FLOAT || type == java.sql.Types.INTEGER
			|| type == java.sql.Types.NUMERIC || type == java.sql.Types.REAL || type == java.sql.Types.SMALLINT)
			number = true;

		double value;
		// Consumes every remaining row from the current position, so afterwards next returns false
		// until setQuery runs again.
		while (next()) {
			// If the text fails to parse, value keeps this floor and cannot raise max.
			value = -Double.MAX_VALUE; // error value
			if (number) {
				// A numeric SQL NULL is skipped, like a string null.
				value = rs.getDouble(name);
				if (rs.wasNull())
					continue;
			} else {
				// hodnota chodi jako retezec
				String text = rs.getString(idx);
				if (rs.wasNull() || text == null || text.length() == 0
					|| text.trim().equalsIgnoreCase("nestanoveno"))
					continue;

				try {
					value = Double.parseDouble(text);
				} catch (Exception e) {
					err.message("Nemohl jsem prevest " + text, e);
				}
			}

			if (value > max)
				max = value;
		}
		return max;
	}

	/**
	 * vrati true, kdyz je hodnota null, prazdna nebo "nestanoveno"
	 */
	public boolean isNull(String name) throws SQLException {
		String text = rs.getString(name);
		return (text == null || text.length() == 0 || rs.wasNull() || text.trim().equalsIgnoreCase("nestanoveno"));
	}

	/**
	 * Linear search using ColName.equals, so the lookup ignores case. Returns the 1-based JDBC
	 * index, or logs and returns 0 when the name is absent.
	 */
	private int getColIndex(String name) {
		for (int i = 0, n = cols.size(); i < n; i++)
			if (cols.get(i).equals(name))
				return (i + 1);
		err.message("sloupec " + name + " neni mezi " + cols);
		return 0;
	}

	// column name compared case-insensitively
	private static class ColName {
		String name;

		public ColName(String name) {
			this.name = name;
		}

		@Override
		public boolean equals(Object o) {
			// Accepts a ColName, a String or any other object by its toString, all compared
			// ignoring case, which lets cols.get(i).equals(name) match a plain String.
			if (o == null)
				return false;
			if (o instanceof ColName)
				return ((ColName) o).name.equalsIgnoreCase(name);
			if (o instanceof String)
				return ((String) o).equalsIgnoreCase(name);
			return o.toString().equalsIgnoreCase(name);
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
