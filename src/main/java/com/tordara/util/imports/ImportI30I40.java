/*
 * Imports fixed-width text files chosen by the user and sends each record to one stored procedure
 * call. Every line is cut at fixed character positions, so each line must be at least 776
 * characters long. A record line whose blocked amount is positive stays in the static params until
 * the blocking lines that follow it are read. parseLineAndStore returns the state that importFile
 * passes back with the next line, and store sends the held values and clears them. All state is
 * static, so every call to execute shares the same params, procedure and chooser.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.FioFileFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

/**
 * Import I30/I40 v rodnem formatu.
 *
 */
public class ImportI30I40 {
	private static ResourceBundle res = Main.getResource();

	/**
	 * Holds the record being built from one line to the next; only store clears it.
	 */
	private static FioParams params = new FioParams();
    private static final FioProcedure procedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_scp_scp_vypis_stav_add " +
        "@seskey=:seskey," +
        "@scp_ico=:scp_ico," +
        "@scp=:scp," +
        "@DAT_datum=:DAT_datum," +
        "@isin=:isin," +
        "@bic=:bic," +
        "@PCS_mnozstvi=:PCS_mnozstvi," +
        "@PCS_blok_bcpp=:PCS_blok_bcpp," +
        "@PCS_blok_rms=:PCS_blok_rms", params
    );

	private static final boolean DEBUG = true;

	private static final FioFileFilter FILTER = new FioFileFilter(new String[] {"txt"});
	/**
	 * Kept in a static field, so it keeps its directory and filter between calls.
	 */
	private static JFileChooser fc = new JFileChooser(AronProperties.get(AronProperty.SCP_I30I40_IMPORT_DIRECTORY));

	private static final int STAV_NEW = 0; // novy
	private static final int STAV_BLOK = 1; // je nasledujici radek blokace?
	private static final String RCOTCP_UNIVYC = "1000071";
	private static final String RCOTCP_RMS = "1000012";

	public static void execute() {
		params.setColumns(
			new Column[] {
				new FioColumn("scp_ico", 16),
				new FioColumn("scp", 5),
				new FioColumn("DAT_datum", 13),
				new FioColumn("isin", 16),
				new FioColumn("bic", 16),
				new FioColumn("PCS_mnozstvi"),
				new FioColumn("PCS_blok_bcpp"),
				new FioColumn("PCS_blok_rms")
			}
		);

		fc.setFileFilter(FILTER);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(true);
		if (fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
			return;

		File[] files = fc.getSelectedFiles();

		if (DEBUG)
			System.out.println("\n--- Vybrane soubory :" + Arrays.asList(files));

		if (files.length == 0)
			return;

		// Declared outside the loop so the error dialogs can name the file that failed. Files
		// before it are already stored, and later ones are not read.
		int i = 0;
		try {
			for (i = 0; i < files.length; i++) {
				importFile(files[i]);
			}
		}
		catch (ParseException ex) {
			ex.printStackTrace();
			FioMessage.showErrorDialog(files[i].getName() + ": " +
									   res.getString("s7038") + "!" +
									   System.getProperty("line.separator") +
									   ex.getLocalizedMessage());
		}
		catch (IOException ex) {
			ex.printStackTrace();
			FioMessage.showErrorDialog(files[i].getName() + ": " +
									   res.getString("s7037") + "!" +
									   System.getProperty("line.separator") +
									   ex.getLocalizedMessage());
		}
		catch (NullPointerException ex) {
			System.err.println(ex.getLocalizedMessage());
			ex.printStackTrace();
			FioMessage.showErrorDialog(files[i].getName() + ": " +
									   res.getString("s1604") + "!" +
									   System.getProperty("line.separator") +
									   ex.getLocalizedMessage());
		}
		catch (Exception ex) {
			// Any other failure ends up here, such as a line shorter than a cut position or an scp
			// field that is not a number.
			ex.printStackTrace();
			FioMessage.showErrorDialog(files[i].getName() + ": " +
									   res.getString("s1604") + "!" +
									   System.getProperty("line.separator") +
									   ex.getLocalizedMessage());
		}
	}

	private static void importFile(File file) throws IOException, ParseException {
		BufferedReader br = new BufferedReader(new FileReader(file));
		if (DEBUG)
			System.out.println(" soubor:" + file.getName());

		int state = STAV_NEW;
		String line;
		try {
			while ((line = br.readLine()) != null)
				state = parseLineAndStore(line, state);
		}
		finally {
			br.close();
		}

		// posledni zaznam ceka na radek blokace, ktery uz neprisel
		if (state == STAV_BLOK)
			store();

		if (DEBUG) {
			System.out.println();
		}
	}

	private static int parseLineAndStore(String line, int state) throws ParseException {

		int currentState = state;

		// Both values are read from every line before the state is checked, because blocking lines
		// carry them at the same positions.
		String rcotcp = line.substring(769, 776).trim();
		BigDecimal blockedInstr = FFormatter.toBigDecimal(line.substring(745, 755).trim());

		//  je to blokacni radek?
		if (currentState == STAV_BLOK) {
			// Example: a record line with blocked amount 5 returns STAV_BLOK. A next line with
			// code 1000071 and amount 3 sets PCS_blok_bcpp to 3 and keeps waiting. A following
			// line with code 1000012 and amount 2 sets PCS_blok_rms to 2 and stores the record.
			if (rcotcp.length() != 0) {
				if (rcotcp.equals(RCOTCP_UNIVYC)) {
					params.setBigDecimal("PCS_blok_bcpp", blockedInstr);
					return STAV_BLOK;
				}
				else if (rcotcp.equals(RCOTCP_RMS)) {
					params.setBigDecimal("PCS_blok_rms", blockedInstr);
					store();
					return STAV_NEW;
				}
			}
			// An empty or other code means the held record has no more blocking lines. The record
			// is stored first, so the fields of this line do not overwrite it, and the line is
			// then parsed as a new record.
			store();
			currentState = STAV_NEW;
		}

		// prvni radek - I30, I40
		if (currentState == STAV_NEW) {
			// The eight characters from index 179 hold the date as year, month and day digits.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			params.setDate("DAT_datum", new Date(format.parse(line.substring(179, 187)).getTime()));
			params.setLong("scp", Long.parseLong(line.substring(197, 209).trim()));
			params.setString("scp_ico", line.substring(187, 197).trim());
			params.setString("isin", line.substring(590, 602).trim());
			params.setString("bic", line.substring(627, 635).trim());
			params.setBigDecimal("PCS_mnozstvi", FFormatter.toBigDecimal(line.substring(715, 725).trim()));
			// Zeros replace the nulls left by store, so a record without blocking lines sends 0
			// for both amounts.
			params.setBigDecimal("PCS_blok_bcpp", FFormatter.toBigDecimal(Integer.valueOf(0)));
			params.setBigDecimal("PCS_blok_rms", FFormatter.toBigDecimal(Integer.valueOf(0)));

			// longValue truncates, so an amount of 0.5 counts as 0 and the record is stored at
			// once.
			if (blockedInstr.longValue() > 0) {
				return STAV_BLOK;
			}
		}

		store();

		return STAV_NEW;
	}

	private static void store() {
		if (DEBUG) {
			System.out.println("ulozit: " + params);
		}

		procedure.execute();
		procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		// Clearing after each call keeps the values of one record from leaking into the next.
		params.setAllToNull();
	}
}
