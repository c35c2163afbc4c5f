/*
 * Writes a report as an XML file. The constructor binds a header lookup procedure for one report
 * type. create then emits the message identification, the report identification and one RADEK
 * element per row of the inherited procedure, with one SLOUPEC element per column. Header values
 * are fetched one tag at a time through getTagValue, which reuses a single parameter set, so the
 * date must be set before any tag is read.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioMessage;
import com.tordara.util.FDate;
import com.tordara.util.FStringBuilder;

import java.io.IOException;

public class CreateSDNSFile extends XmlFileCreater{
	public static final int VYC_MOKAS40 = 750640;
	private FioParams params;
	/**
	 * Shared by every getTagValue call; it runs against params, so whatever tag and date sit in
	 * params at execute time decide which header value comes back.
	 */
	FioProcedure headerProc = FioProcedureManager.get().newFioProcedure();

	/** Vytvoreni souboru pro SDNS
	 * @param sql sql pro cely vypocet
	 * @param fileName jmeno souboru pro SDNS
	 * @param type typ vykazu
	 * @see #VYC_MOKAS40
	 */
	public CreateSDNSFile(String sql, String fileName, int type) {
		super(sql, fileName);
		params = new FioParams();
		params.setColumns(new Column[] {
				new FioColumn("S50_polozka"), new FioColumn("DAT_datum")});
		// The report type is spliced into the call text as a literal, while :S50_polozka and
		// :DAT_datum are bound from the two columns of params at execution.
		headerProc.setProcedure("fioowner.ardz_cnb_vykaz_def_hlavicka_vw @seskey=:seskey,@PEN_vykaz="
			+ type + ",@S50_polozka=:S50_polozka,@DAT_datum=:DAT_datum",params);
	}

	/** Vytvoreni souboru pro SDNS.
	 * @param fromDate začátek období pro zprávu
	 * @param toDate konec období pro zprávu
	 */
	public void create(String fromDate, String toDate) {
		try {
			// Must come before the first getTagValue call below, since every header lookup passes
			// this date.
			params.setDate("DAT_datum", new FDate(toDate));

			FStringBuilder line = new FStringBuilder("");
			line.append("<?xml version="+'"'+"1.0"+'"'+" encoding="+'"'+"windows-1250"+'"'+"?>").append(crlf);
			line.append("<VYDANI xmlns="+'"'+"http://www.ewi.vydani"+'"'+
					" xmlns:xsi="+'"'+"http://www.w3.org/2001/XMLSchema-instance"+'"'+
					" xsi:schemaLocation="+'"'+"http://www.ewi.vydani vydani.xsd"+'"'+">").append(crlf);
			file.write(line.toString());
			line = new FStringBuilder("");

			line.append("<IDENTIFIKACE-ZPRAVY>").append(crlf);
			line.append("\t").append("<NAZEV-DOKUMENTU KOD=\"Připravené-vydání-výskytu-výkazu\"/>").append(crlf);
			line.append("\t").append("<METODIKA>"+getTagValue("METODIKA")+"</METODIKA>").append(crlf);
			line.append("\t").append("<FUNKCE-ZPRAVY KOD=\"Ostrá\"></FUNKCE-ZPRAVY>").append(crlf);
			line.append("\t").append("<DATUM>"+ datum +"</DATUM>").append(crlf);
			line.append("</IDENTIFIKACE-ZPRAVY>").append(crlf);

			file.write(line.toString());
			line = new FStringBuilder("");

			line.append("<IDENTIFIKACE-VYKAZU>").append(crlf);
			line.append("<DATOVY-SOUBOR>"+getTagValue("DATOVY-SOUBOR")+"</DATOVY-SOUBOR>").
				append(crlf);
			line.append("\t").append("<VYSKYT>").append(crlf);
			line.append("\t\t").append("<SUBJEKT>"+getTagValue("SUBJEKT")+"</SUBJEKT>").append(crlf);
			line.append("\t\t").append("<ROZSAH-SUBJEKTU>"+getTagValue("ROZSAH-SUBJEKTU")+"</ROZSAH-SUBJEKTU>").
				append(crlf);
			// Hyphens are dropped, so a value shaped YYYY-MM-DD is written as YYYYMMDD.
			line.append("\t\t").append("<STAV-KE-DNI>"+fromDate.replaceAll("-", "")+"</STAV-KE-DNI>").
				append(crlf);
			line.append("\t").append("</VYSKYT>").append(crlf);
			line.append("</IDENTIFIKACE-VYKAZU>").append(crlf);

			file.write(line.toString());
			line = new FStringBuilder("");

			line.append("<DATA>").append(crlf);
			line.append("\t").append("<DATOVA-OBLAST KOD=\"MOKA40_11\">").append(crlf);

			file.write(line.toString());
			line = new FStringBuilder("");

			int sloupce = procedure.getColumnCount();

			int n = procedure.rowCount();
			// PORADI counts from 1, so row index 0 is written as RADEK PORADI="1".
			for (int row = 0;row < n;row++) {
				procedure.goToRow(row);
				line.append("\t").append("<RADEK PORADI=" +'"'+ (row + 1) +'"'+ ">").append(crlf);
				// Columns are 1-based here while getValue is 0-based, hence getValue(i - 1), and
				// index 10 is column 11. Example: with column 11 holding "0" column 12 is written;
				// with "5" it is skipped.
				for (int i = 1; i <= sloupce; i++) {
					// 12. sloupec se zapise jen tehdy, kdyz je v 11. sloupci hodnota 0
					if (i != 12 || procedure.getValue(10).equalsIgnoreCase("0")) {
						line.append("\t\t").append("<SLOUPEC PORADI=" +'"'+ i +'"'+ ">").
							append(escapeXml(procedure.getValue(i - 1))).append("</SLOUPEC>").
							append(crlf);
					}
				}
				line.append("\t").append("</RADEK>").append(crlf);
			}

			file.write(line.toString());
			line = new FStringBuilder("");

			line.append("\t").append("</DATOVA-OBLAST>").append(crlf);
			line.append("</DATA>").append(crlf);
			line.append("</VYDANI>").append(crlf);

			file.write(line.toString());
			file.flush();
			file.close();
			FioMessage.showMessageDialog(res.getString("s1609") +
					fileName + res.getString("s1610"));
		} catch (IOException ioe) {
			// I/O failures are reported with the file name, any other failure through the generic
			// message; neither path shows the success dialog.
			err.message(res.getString("s2862") + " " + fileName, ioe);
		} catch (Exception e) {
			err.showMessage(res.getString("s2861"), e);
		} finally {
			try {
				file.close();
			} catch (Exception ce) {
				// already closed or not closable
			}
		}
	}

	/**
	 * Ampersand is replaced first so the entities added for < and > are not escaped again: a<b&c
	 * becomes a&lt;b&amp;c. Null is returned unchanged.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return s;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Načtení jednotlivých položek hlavičky
	 * @param tag název položky hlavičky
	 * @return hodnota položky
	 */
	private String getTagValue(String tag) {
		// Only the tag changes between calls; the date set in create stays in params, and the
		// answer is read from the S255_hodnota column.
		params.setString("S50_polozka", tag);
		headerProc.execute(true);
		return headerProc.getString("S255_hodnota");
	}
}
