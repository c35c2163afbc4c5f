/*
 * Runs a given SQL command through a new FioProcedure as soon as it is constructed, records
 * today's date as a year-month-day string, and opens a writer on the target file. The file
 * defaults to export.xml in the ARON_DIRECTORY setting.
 */
package com.tordara.util.imports;

import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.ResourceBundle;

public class XmlFileCreater {

	protected static ResourceBundle res = Main.getResource();
	protected static ErrHandler err = new ErrHandler(XmlFileCreater.class);

	protected String fileName = "";
	public static String crlf = "\r\n";
	protected FioProcedure procedure;
	private String SQL_COMMAND = "";

	protected String datum;

	protected BufferedWriter file;

	public XmlFileCreater(String command) {
			this(command, AronProperties.get(AronProperty.ARON_DIRECTORY)+"/export.xml");
	}

	public XmlFileCreater(String command, String fileName) {
		this.procedure = FioProcedureManager.get().newFioProcedure();

		this.SQL_COMMAND = command;

		this.fileName = fileName;
		// Called last because init reads SQL_COMMAND and fileName.
		init();
	}

	private void init() {
		String sqlCommand = SQL_COMMAND;
			
      System.out.println("posilam prikaz: "+ sqlCommand);

		procedure.setProcedure(sqlCommand);
		procedure.execute(true);

		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1.
		datum = cal.get(Calendar.YEAR) + FFormatter.toString(cal.get(Calendar.MONTH)+1) + FFormatter.toString(cal.get(Calendar.DAY_OF_MONTH));

		System.err.println("Vytvarim xml soubor: "+fileName);
		// If the file cannot be opened, the error is reported and file stays null.
		try {
			file = new BufferedWriter(new FileWriter(fileName));
		}catch (IOException ioe) {
			err.message(res.getString("s2862") + " " + fileName, ioe);
		}
	}

	public void create() {
	}
}
