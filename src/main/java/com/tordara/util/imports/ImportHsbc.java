/*
 * Imports one report file, or each matching file found by walking a chosen directory, into the
 * database through three stored procedures. The first line of a file goes to the start procedure,
 * which returns the report ID. Every later line goes through sendRow, which sends data rows to the
 * row procedure and the grand-total closing line to the end procedure, both keyed by that ID. The
 * shared params object carries the header, ID and footer between these calls, so the ID must be
 * set before any row is sent. A file that was read in full is then moved into an ARCHIV folder
 * beside it.
 */
package com.tordara.util.imports;

import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FStringBuilder;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.ResourceBundle;

import org.apache.commons.lang.text.StrTokenizer;

/** Import výpisu o stavu nevypořádaných pokynů z HSBC.
*/
public class ImportHsbc {

	/**
	 * Shows errors to the user, both for a failed archive move and for any exception while a file
	 * is imported.
	 */
	private static final ErrHandler err = new ErrHandler(ImportHsbc.class);
	private static final ResourceBundle res = Main.getResource();

	/**
	 * Named values shared by every procedure call of this instance. The ID_hsbc written by
	 * sendHead stays in place for each following row and for the footer, and the next file's
	 * header overwrites it in a directory import.
	 */
	private FioParams params = new FioParams();

	public ImportHsbc() {
		// A null result from the chooser ends the constructor with nothing imported.
		String file = SwingUtils.getFile(AronProperties.get(AronProperty.HSBC_IMPORT_DIRECTORY));
		if (file == null)
			return;

		// These columns must exist before importFile runs, since sendHead, sendRow and sendFoot
		// all read or write these names.
		params.setColumns(new FioColumn[] {
			new FioColumn("head"), new FioColumn("ID_hsbc"), new FioColumn("foot")
		});
		importFile(new File(file));
	}

	private void importFile(File file) {
		// A directory is walked in sorted name order, and each accepted entry is imported
		// recursively with the same params. If the directory has no ARCHIV subfolder, only
		// subdirectories whose names end in .dat are followed; if it has one, both files and
		// directories ending in .dat are.
		if (file.isDirectory()) {
			String[] filesInDir = file.list();
			Arrays.sort(filesInDir);
			boolean onlyDir = false;
			if (!(new File(file.getAbsolutePath() + File.separator + "ARCHIV").exists()))
				onlyDir = true;
			for (int i = 0; i < filesInDir.length; i++) {
				File f = new File(file, filesInDir[i]);
				if ((!onlyDir || f.isDirectory()) && f.getName().toLowerCase().endsWith(".dat"))
					importFile(f);
			}
			return;
		}

		LineFileReader lfr = null;
		try {
			lfr = new LineFileReader(file);
			// The first line is always taken as the header. If readLine gives null here, sendHead
			// fails on trim and the catch below reports the file.
			String line = lfr.readLine();
			params.setLong("ID_hsbc", sendHead(line));
			while ((line = lfr.readLine()) != null)
				sendRow(line);
			// The reader is closed before the move, so the file is no longer held open when it is
			// renamed into ARCHIV under its parent folder.
			lfr.close();
			// presun do archivu
			if (!file.renameTo(new File(file.getParent() + "/ARCHIV/" + file.getName())))
				err.showMessage(res.getString("s2538") + " " + file.getName() + " " +
								res.getString("s2539") + "\n" + res.getString("s2551"));
			else
				FioMessage.showMessageDialog(res.getString("s2551"));
		}
		catch (Exception e) {
			// Any failure, including one thrown by sendRow, stops the rest of this file and leaves
			// the file where it is; nothing here undoes the header or rows already sent. In a
			// directory import the next file is still tried, because each recursive call catches
			// its own errors.
			err.showMessage(res.getString("s4441") + "\n" + file.getAbsolutePath().replace('\\', '/'), e);
			try {
				if (lfr != null)
					lfr.close();
			}
			catch (IOException ioe) {
				// A failed close is reported on its own, after the import error above.
				err.showMessage("Nepovedlo se zavrit soubor " + file, ioe);
			}
		}
	}

	/**
	 * Runs the start procedure with the trimmed header and returns the ID_hsbc_report value of its
	 * result. A result with no row is treated as a file that was already imported, and a failed
	 * call as a database error; both throw, so no row of the file is sent.
	 */
	private long sendHead(String line) {
		params.setString("head", line.trim());
		FioProcedure proc = FioProcedureManager.get().newFioProcedure(
			"fioowner.aron_hsbc_report_start " +
			"@seskey=:seskey," +
			"@S255_header=:head", params);
		proc.execute();
		proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		if (!proc.wasRightExecuted())
			throw new IllegalStateException("Chyba pri komunikace s DB");
		if (proc.rowCount() == 0)
			throw new IllegalStateException("Tento soubor je jiz nejspise naimportovan");
		return proc.getLong("ID_hsbc_report");
	}

	/**
	 * Sends the trimmed closing line together with the report ID already held in params. Only a
	 * failed call throws, and nothing is read from the result.
	 */
	private void sendFoot(String line) {
		params.setString("foot", line.trim());
		FioProcedure proc = FioProcedureManager.get().newFioProcedure(
			"fioowner.aron_hsbc_report_end " +
			"@seskey=:seskey," +
			"@ID_hsbc_report=:ID_hsbc," +
			"@S255_footer=:foot", params);
		proc.execute();
		proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		if (!proc.wasRightExecuted())
			throw new IllegalStateException("Chyba pri komunikace s DB");
	}

	// apostrofy v hodnote se zdvoji, aby neukoncily retezec v SQL
	private static String sqlText(String value) {
		// For example, it's becomes it''s.
		return value.replace("'", "''");
	}

	/**
	 * START lines are skipped, and ENDE lines are never stored as rows; only the ENDE line of the
	 * overall total is sent as the footer. Every other line must hold at least 72
	 * semicolon-separated values, A to BT. Fewer values make nextToken return null and abort the
	 * file, and extra values are ignored. Empty values, also trailing ones, are kept as empty
	 * text, so each value stays in its own column.
	 */
	private void sendRow(String row) {
		// The prefix checks are case-sensitive and look only at the start of the raw, untrimmed
		// line.
		if (row.startsWith("START"))
			return;
		else if (row.startsWith("ENDE")) {
			// The prefix must match exactly, including the runs of spaces; every other ENDE line
			// is dropped.
			if (row.startsWith("ENDE   NETLIQUIDATION DATEN FUER KUNDE:  GESAMT"))
				sendFoot(row);
			return;
		}

		// Splits on semicolons only. For a;;b the three tokens are a, an empty value and b.
		StrTokenizer st = new StrTokenizer(row, ';').setIgnoreEmptyTokens(false);

		// Unlike the header and footer, the 72 values are written as quoted literals straight into
		// the call text, while seskey and the report ID are still bound by name from params.
		FStringBuilder sb = new FStringBuilder("fioowner.aron_hsbc_report_radek " +
			"@seskey=:seskey," +
			"@ID_hsbc_report=:ID_hsbc,");
		sb.append("@A='").append(sqlText(st.nextToken())).append("',");
		sb.append("@B='").append(sqlText(st.nextToken())).append("',");
		sb.append("@C='").append(sqlText(st.nextToken())).append("',");
		sb.append("@D='").append(sqlText(st.nextToken())).append("',");
		sb.append("@E='").append(sqlText(st.nextToken())).append("',");
		sb.append("@F='").append(sqlText(st.nextToken())).append("',");
		sb.append("@G='").append(sqlText(st.nextToken())).append("',");
		sb.append("@H='").append(sqlText(st.nextToken())).append("',");
		sb.append("@I='").append(sqlText(st.nextToken())).append("',");
		sb.append("@J='").append(sqlText(st.nextToken())).append("',");
		sb.append("@K='").append(sqlText(st.nextToken())).append("',");
		sb.append("@L='").append(sqlText(st.nextToken())).append("',");
		sb.append("@M='").append(sqlText(st.nextToken())).append("',");
		sb.append("@N='").append(sqlText(st.nextToken())).append("',");
		sb.append("@O='").append(sqlText(st.nextToken())).append("',");
		sb.append("@P='").append(sqlText(st.nextToken())).append("',");
		sb.append("@Q='").append(sqlText(st.nextToken())).append("',");
		sb.append("@R='").append(sqlText(st.nextToken())).append("',");
		sb.append("@S='").append(sqlText(st.nextToken())).append("',");
		sb.append("@T='").append(sqlText(st.nextToken())).append("',");
		sb.append("@U='").append(sqlText(st.nextToken())).append("',");
		sb.append("@V='").append(sqlText(st.nextToken())).append("',");
		sb.append("@W='").append(sqlText(st.nextToken())).append("',");
		sb.append("@X='").append(sqlText(st.nextToken())).append("',");
		sb.append("@Y='").append(sqlText(st.nextToken())).append("',");
		sb.append("@Z='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AA='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AB='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AC='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AD='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AE='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AF='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AG='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AH='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AI='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AJ='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AK='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AL='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AM='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AN='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AO='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AP='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AQ='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AR='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AS='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AT='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AU='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AV='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AW='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AX='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AY='").append(sqlText(st.nextToken())).append("',");
		sb.append("@AZ='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BA='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BB='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BC='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BD='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BE='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BF='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BG='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BH='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BI='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BJ='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BK='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BL='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BM='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BN='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BO='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BP='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BQ='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BR='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BS='").append(sqlText(st.nextToken())).append("',");
		sb.append("@BT='").append(sqlText(st.nextToken())).append("'");

		// Passing params fills the two named placeholders.
		FioProcedure importProc = FioProcedureManager.get().newFioProcedure(sb.toString(), params);
		importProc.execute();
		importProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

		// A failed call throws, which stops the file in importFile.
		if (!importProc.wasRightExecuted())
			throw new IllegalStateException("Chyba pri komunikace s DB");
	}
}
