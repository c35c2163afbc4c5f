/*
 * Runs update commands against .dbf files in one folder through the tinySQL JDBC driver,
 * connecting with the property config.insert set to speed. The constructor opens a connection and
 * a statement, execute returns the row count from executeUpdate, and close releases both, so it
 * fits try-with-resources.
 */
package com.tordara.dbtools;

import com.sqlmagic.tinysql.dbfFileDriver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class DbfStatement implements AutoCloseable {
	Statement statement;

	/**
	 * @directory path to dbf files (folder)
	 */
	public DbfStatement(String directory) throws SQLException {
		super();
		new dbfFileDriver();
		Properties p = new Properties();
		p.setProperty("config.insert", "speed");

		Connection conn = DriverManager.getConnection("jdbc:dbfFile:" + directory, p);

		try {
			statement = conn.createStatement();
		} catch (SQLException e) {
			try {
				// The connection is closed so it does not leak; a failure here is attached as
				// suppressed to the original exception, which is rethrown.
				conn.close();
			} catch (SQLException e2) {
				e.addSuppressed(e2);
			}
			throw e;
		}
	}

	/**
	 * Close the statement and its connection
	 */
	public void close() throws SQLException {
		Connection conn = statement.getConnection();
		// The connection is closed in finally even when closing the statement throws.
		try {
			statement.close();
		} finally {
			conn.close();
		}
	}

	/**
	 * Execute sql command
	 */
	public int execute(String sqlCommand) throws SQLException {
		return statement.executeUpdate(sqlCommand);
	}
}
