/*
 * Keeps the FTP host, user and password read by one stored-procedure call, created lazily by
 * getInstance and then reused. FioFTPClient's default constructor reads its connection settings
 * from here. The values are never reloaded while the program runs.
 */
package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;

/**
 * Trida pro to, aby se nemusely nacitat vzdycky. Lze je nacist  pouze jednou a
 * to pri vytvoreni, kdyz se zavola  staticka metoda getInstance
 */
public class FtpConnectValues {

	/**
	 * This stays null until the first getInstance call, which runs the database query.
	 */
	private static FtpConnectValues instance = null;

	private String server;
	private String user;
	private String password;


	/**
	 * The procedure result is declared with three 16-wide columns, and the three fields are read
	 * from its current row after execute.
	 */
	private FtpConnectValues() {
		FioProcedure ftpValuesProc = FioProcedureManager.get().newFioProcedure(
				"fioowner.aron_get_user_scanner @seskey=:seskey", new FioParams());

		ftpValuesProc.setColumns(new Column[] {
				new FioColumn("host",16),
				new FioColumn("user",16),
				new FioColumn("pwd",16)
		});

		ftpValuesProc.execute(true);
		server = ftpValuesProc.getString("host");
		user = ftpValuesProc.getString("user");
		password = ftpValuesProc.getString("pwd");
	}

	/**
	 * The first call builds the instance and queries the database; later calls return the same
	 * object.
	 */
	public static FtpConnectValues getInstance() {
		if (instance == null) {
			instance = new FtpConnectValues();
		}
		return instance;
	}

	public String getServer() {
		return server;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}
}
