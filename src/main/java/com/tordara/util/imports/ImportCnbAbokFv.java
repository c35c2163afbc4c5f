/*
 * Imports bank statement files made of text records (an FV4 or FV5 header, an HVY statement
 * header, PVY items, a KVY statement end, a KON file end, and TXT lines) into the database through
 * stored procedures. getImporterForStatement reads the first non-TXT line to pick the subclass for
 * the format version. execute checks the file name and starts an ImportTask SwingWorker, which
 * feeds each line to importRecord. importRecord splits the line using the subclass, checks the
 * record type against the State machine and calls the matching handler. The HVY and PVY handlers
 * come from subclasses; the protected setParam helpers fill the shared params, and executeStatProc
 * must run before executeItemProc because it creates itemProc.
 */
package com.tordara.util.imports;

import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.AccountInfo;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FioFileFilter;
import com.tordara.util.LoggerUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

public abstract class ImportCnbAbokFv {

	/**
	 * Resource bundle that supplies every message shown to the user, looked up by key.
	 */
	private static ResourceBundle res = Main.getResource();

	/** Chybova hlaseni */
	private static final ErrHandler err = new ErrHandler(ImportCnbAbokFv.class);

	private static final boolean DEBUG = false;

	/**
	 * Debug logger whose output depends on the DEBUG flag passed to it.
	 */
	private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

	// FILE
	protected static final String FILE_ENC = "windows-1250";
	protected static final String FILE_EOL = "\r\n";

	protected static final String CNB_BANK_CODE = "0710";

	/**
	 * Record types that may start a line; the first field of each split record must equal one of
	 * these names exactly.
	 */
	private static enum RecordType {
		FV4, FV5, HVY, PVY, KVY, TXT, KON;

		/**
		 * Exact, case-sensitive match on the constant name. Anything else, for example "fv5" or
		 * "FV3", gives null, which importRecord turns into a format error.
		 */
		public static RecordType getRecordType(String recTypeName) {
			for (RecordType rt : RecordType.values()) {
				if (rt.name().equals(recTypeName)) {
					return rt;
				}
			}
			return null;
		}
	}

	/**
	 * Import state machine in which each state lists the record types allowed next, with TXT
	 * allowed everywhere. A valid file runs OUT -FV4/FV5-> IN_FV -HVY-> IN_STATEMENT -PVY...->
	 * IN_STATEMENT -KVY-> IN_FV, repeats HVY..KVY for each statement, and ends with -KON-> OUT.
	 */
	private static enum State {
		IN_FV(RecordType.HVY, RecordType.KON, RecordType.TXT),
		IN_STATEMENT(RecordType.PVY, RecordType.KVY, RecordType.TXT),
		OUT(RecordType.FV4, RecordType.FV5, RecordType.TXT);

		private ArrayList<RecordType> expectedRecordTypes;

		State(RecordType... expectedRecordTypes) {
			debugLogger.fine(Arrays.toString(expectedRecordTypes));
			this.expectedRecordTypes = new ArrayList<RecordType>(Arrays.asList(expectedRecordTypes));
		}

		/**
		 * Vraci <code>true</code> pokud je <code>recordType</code> mezi ocekavanymi
		 * typi zaznamu pro dany stav (<code>this</code>)
		 */
		public boolean isExpectedRecordType(RecordType recordType) {
			return expectedRecordTypes.contains(recordType);
		}

		/**
		 * The next state depends only on the record type, not on the current state. PVY and TXT
		 * keep the current state. This is correct only because importRecord calls
		 * isExpectedRecordType before calling this.
		 */
		public State getNewState(RecordType recordType) {
			if (recordType == RecordType.FV5 || recordType == RecordType.FV4) {
				return IN_FV;
			} else if (recordType == RecordType.HVY) {
				return IN_STATEMENT;
			} else if (recordType == RecordType.KVY) {
				return IN_FV;
			} else if (recordType == RecordType.KON) {
				return OUT;
			}
			return this;
		}
	}

	// aktualni stav importu (podle typu prave importovaneho zaznamu)
	private State state = State.OUT;

	/**
	 * 1-based number of the line being imported. importFile resets it and it appears in every
	 * error message.
	 */
	protected int recordNumber = 1;

	/**
	 * Compared with the item total in a KVY record.
	 */
	protected int itemsCount;

	/**
	 * Compared with the statement total in a KON record. It is reset to zero at each FV header.
	 */
	protected int statemntsCount;

	protected AccountInfo accountInfo;

	/**
	 * Set by executeStatProc when a statement cannot be stored. While it is true, importRecordKvy
	 * skips its item count check.
	 */
	protected boolean ignoreStatement;

	/**
	 * Client id and date taken from the file name by validAndParseFileName, then checked against
	 * the FV header record.
	 */
	protected String fileIdClient;
	protected Date fileDate;


	// PROCEDURY
	protected FioParams params = StatementImportProcedures.createParams();

	/**
	 * Created in executeStatProc. executeItemProc throws if it is still null.
	 */
	private FioProcedure itemProc;
	private FioProcedure statProc;

	private ImportTask importTask;
	private ProgressDialog progressDialog;


	/**
	 * Must return the record type name as element 0. A result with one element or fewer is
	 * rejected as "no statements".
	 */
	protected abstract ArrayList<String> splitRecordToFields(String record);

	protected abstract void importRecordHvy(ArrayList<String> fields) throws InvalidCnbAbokException;

	protected abstract void importRecordPvy(ArrayList<String> fields) throws InvalidCnbAbokException;


	/**
	 * Otevre dialog pro vyber souboru pro import.
	 * Vraci vybrany soubor, pokud byl  vybran po stisku tlacitka "Vybrat"
	 * <code>null</code> pokud zavrel dialog jinak nez stiskem tlacitka "Vybrat"
	 */
	public static File selectFile() {
		JFileChooser fileChooser = new JFileChooser();
		FioFileFilter vypFiltr = new FioFileFilter(new String[]{"vyp"});
		vypFiltr.setDescription(res.getString("s9670") + " (*.vyp)");
		fileChooser.setFileFilter(vypFiltr);
		// zjisteni default adresare
		File defaultDir = new File(AronProperties.get(AronProperty.DIRECTORY_STATEMENTS_CNB_ABOK));  // # 1.
		// If the configured statements directory is missing, its parent is used instead. If there
		// is no parent this is null, and JFileChooser then opens in the user's default directory.
		if (!defaultDir.exists()) {                                                                   // # 2.
			defaultDir = defaultDir.getParentFile();                                                  // #
		}
		// #
		// 1.
		// pouzije se default adresar vypisu (definovany v  Nastaveni/Predvolby)
		// 2.
		// pokud neexistuje, tak se pouzije jeho rodic
		debugLogger.fine("defaultDir = " + defaultDir);
		fileChooser.setCurrentDirectory(defaultDir);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setDialogTitle(res.getString("s9668")); // Vyber souboru pro import vypisu
		// Returns null when the dialog is cancelled or closed.
		if (fileChooser.showOpenDialog(AronFrame.getInstance()) == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile();
		}
		return null;
	}

	/** Spusti import vypisu ze souboru <code>file</code> */
	public void execute(File file)  {
		Validate.notNull(file, "file=null");

		// A missing file or a directory only produces an error dialog; nothing is thrown.
		if (!file.exists() || file.isDirectory()) {
			err.info("! soubor " + file.getAbsolutePath() + " nenalzen!");
			FioMessage.showErrorDialog(res.getString("s8264") + " (" + file.getName() + ")");
			// Soubor nebyl nalezen.
			return;
		}

		// Also sets fileIdClient and fileDate, which importRecordFvHeader needs later.
		if (!validAndParseFileName(file.getName())) {
			err.info("! jmeno souboru neni ve formatu KKKK_DDMMRRRR.vyp nebo KKKK_DDMMRRRR_dod.vyp");
			FioMessage.showErrorDialog(res.getString("s9666") + " KKKK_DDMMRRRR.vyp | KKKK_DDMMRRRR_dod.vyp");
			return;
		}

		// Resets the state machine so a second execute on the same importer starts from OUT again.
		state = State.OUT;

		// The task must exist before the ProgressDialog is built, because the dialog constructor
		// copies owner.importTask for its cancel button.
		importTask = new ImportTask(file);

		progressDialog = new ProgressDialog(this, file.getName());

		// The background task starts before setVisible, so it runs while the dialog is shown.
		// done() archives the file only if the dialog is still visible.
		importTask.execute();

		progressDialog.setVisible(true);
	}


	protected boolean validAndParseFileName(String fileName) {
		Validate.notNull(fileName, "fileName=null");

		// Test na jmeno souboru ...

		if (fileName.length() != "KKKK_DDMMRRRR.vyp".length()
			&& fileName.length() != "KKKK_DDMMRRRR_dod.vyp".length()) {

				debugLogger.warning("! jmeno souboru neni ve formatu KKKK_DDMMRRRR.vyp nebo KKKK_DDMMRRRR_dod.vyp");

				return false;

			}

		// Cteni informaci ze jmena souboru ...

		fileIdClient = fileName.substring(0, 4);
		try {
			fileDate = FDate.ddMMyyyyToDate(fileName.substring(5, 13));
		} catch (ParseException e) {
			// fileDate is cleared on failure, but fileIdClient keeps the value just read.
			fileDate = null;
			return false;
		}

		debugLogger.fine("fileIdClient = " + fileIdClient);
		debugLogger.fine("fileDate = " + fileDate);

		return true;
	}

	/** Idetifikator klienta ve jmene souboru (KKKK_DDMMRRRR.vyp) */
	protected String getFileIdClient() {
		return fileIdClient;
	}

	/** Datum vypisu ve jmene souboru (KKKK_DDMMRRRR.vyp) */
	protected Date getFileDate() {
		return fileDate;
	}

	/**
	 * Vraci importer odpovidajici verzi formatu CNB ABOK
	 * podle zaznamu 'FVx' v souboru <code>file</code>
	 */
	public static ImportCnbAbokFv getImporterForStatement(File file) {
		// Scans lines until the first one that is not TXT and decides by its prefix after
		// trimming. FV5 gives the Fv5 importer and FV4 gives the Fv4 importer. FV3, any other
		// record, an empty file, a file of only TXT lines, or a read error all give null.
		if (file == null) {
			throw new IllegalArgumentException("file=null");
		}
		if (!file.exists() || file.isDirectory()) {
			throw new IllegalArgumentException("soubor nenalezen " + file);
		}
		debugLogger.info("file = " + file.getName());
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), FILE_ENC));
			String line;
			while ((line = reader.readLine()) != null) {
				// This is a prefix match, so "FV50" would count as FV5. importRecord later
				// receives untrimmed lines and compares the type exactly.
				if (line.trim().startsWith("FV5")) {
					debugLogger.info("FV5");
					err.info("FV5");
					return new ImportCnbAbokFv5();
				} else if (line.trim().startsWith("FV4")) {
					debugLogger.info("FV4");
					err.info("FV4");
					return new ImportCnbAbokFv4();
				} else if (line.trim().startsWith("FV3")) {
					debugLogger.warning("FV3");
					err.info("! format FV3 neni podporovan");
					return null;
				} else if (line.trim().startsWith("TXT")) {
					// radka TXT se preskakuje
				} else {
					// neznamy format
					debugLogger.info("! neznamy format");
					err.info("! neznamy format");
					return null;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
			err.info("!!! Chyba pri cteni souboru " + file.getName());
			err.showMessage(res.getString("s7037") + " " + file.getName(), ex);
		} finally {
			if (reader != null) {
				try {
					reader.close();
					 } catch (IOException ioe) {
						 ioe.printStackTrace(System.err);
						 err.info("!!! Chyba pri zavirani souboru " + file.getName() + "  (" + ioe.getMessage() + ")");
					 }
			}
		}
		return null;
	}


	protected void importRecord(String line) throws InvalidCnbAbokException {
		ArrayList<String> fields = splitRecordToFields(line);

		// For example, a line that the subclass splits into a single field stops the whole import
		// with the "no statements" message.
		if (fields.size() <= 1) {
			throw new InvalidCnbAbokException(
					"Chyba formatu: Soubor neobsahuje vypisy  (radka=" + recordNumber + ")");
		}

		RecordType recordType = RecordType.getRecordType(fields.get(0));

		if (recordType == null) {
			throw new InvalidCnbAbokException(
					"Chyba formatu: Neznamy typ zaznamu '" + fields.get(0) + "'  (radka=" + recordNumber + ")");
		}

		debugLogger.fine("state = " + state);
		debugLogger.info(recordType.name());

		// The order check runs before any handler, so a handler never sees an out-of-order record.
		if (!state.isExpectedRecordType(recordType)) {
			throw new InvalidCnbAbokException("Chyba formatu: Neocekavany zaznam " + recordType
					+ "  stav=" + state.name() + "  (radka=" + recordNumber + ")");
		}

		// TXT passes the order check but has no handler, so it is effectively skipped.
		if (recordType == RecordType.FV5 || recordType == RecordType.FV4) {
			importRecordFvHeader(fields);
		} else if (recordType == RecordType.HVY) {
			importRecordHvy(fields);
		} else if (recordType == RecordType.PVY) {
			importRecordPvy(fields);
		} else if (recordType == RecordType.KVY) {
			importRecordKvy(fields);
		} else if (recordType == RecordType.KON) {
			importRecordKon(fields);
		}

		// The state changes only after the handler returns normally. On an exception importFile
		// stops reading.
		state = state.getNewState(recordType);

		debugLogger.fine("    = = =    new state = " + state);
	}

	/**
	 * Overi, ze zaznam FVx je ve spravnem tvaru a ze udaje ve jmene
	 * souboru souhlasi s udaji v zaznamu FVx.
	 */
	protected void importRecordFvHeader(ArrayList<String> fields) throws InvalidCnbAbokException {
		// A header must have exactly 3 fields: type, client id and date in ddMMyy form. The
		// header's six-digit date and the file name's eight-digit date are compared as Date
		// values, so only the calendar day counts.
		statemntsCount = 0;
		if (fields.size() == 3) {
			// kontrola identifikatoru klienta

			String fvxIdClient = fields.get(1);
			debugLogger.fine("fvxIdClient = " + fvxIdClient);

			if (!fvxIdClient.equals(fileIdClient)) {
				throw new InvalidCnbAbokException("Hodnoty v zaznamu FVx nesouhlasi s hodnotamy ve jmene souboru.");
			}

			// kotrola data vypisu

			Date fvxFileDate;
			try {
				fvxFileDate = FDate.ddMMyyToDate(fields.get(2));
				debugLogger.fine("fvxFileDate = " + fvxFileDate);
			} catch (ParseException e) {
				throw new InvalidCnbAbokException(
						"Datum vypisu uvedene v zaznamu FVx nesouhlasi s datem ve jmene souboru.");
			}

			// A null fileDate, meaning the name was not parsed, also counts as a mismatch.
			if (fileDate == null || fvxFileDate.compareTo(fileDate) != 0) {
				throw new InvalidCnbAbokException("Hodnoty v zaznamu FVx nesouhlasi s hodnotamy ve jmene souboru.");
			}

		} else {
			throw new InvalidCnbAbokException("Chyba v zaznamu FVx.");
		}
	}

	/** Zpracovani zaznamu KVY */
	protected void importRecordKvy(ArrayList<String> fields)  throws InvalidCnbAbokException {
		if (ignoreStatement) {
			return;
		}
		debugLogger.fine("    konec vypisu!  Provest kontrolu - pocet polozek");
		// !!!!! Provest kontrolu - pocet polozek
		if (fields.size() == 2 && itemsCount != Integer.valueOf(fields.get(1))) {
			debugLogger.warning("Pocet polozek vypisu neni uplny ... je jich "
					+ itemsCount + ", ale ma jich byt " + fields.get(1));
			throw new InvalidCnbAbokException("Pocet polozek vypisu neni uplny ... je jich "
					+ itemsCount + ", ale ma jich byt " + fields.get(1));
		}
	}

	/** Zpracovani zaznamu KON */
	protected void importRecordKon(ArrayList<String> fields) throws InvalidCnbAbokException {
		debugLogger.fine("    konec souboru FVx!  Provest kontrolu - pocet vypisu");
		// Same rule as in KVY, applied to the number of statements since the last FV header.
		if (fields.size() == 2 && statemntsCount != Integer.valueOf(fields.get(1))) {
			debugLogger.warning("pocet vypisu v souboru neni uplny ... je jich "
					+ statemntsCount + ", ale ma jich byt " + fields.get(1));
			throw new InvalidCnbAbokException("pocet vypisu v souboru neni uplny ... je jich "
					+ statemntsCount + ", ale ma jich byt " + fields.get(1));
		}
	}


	 /**
	  * Pokud je hodnota v <code>value</code> prazdna, pak nastavi
	  * parametr <code>params</code> na null.
	  * @param value hodnota k vlozeni do parametru
	  * @return True pokud byla <code>value</code> prazdna,
	  *    jinak <code>false</code>.
	  */
	 private boolean setParamNull(String paramName, String value) {
		 // Empty, null or whitespace-only values become SQL NULL. Each setParam helper relies on
		 // this before it converts anything.
		 if (StringUtils.isBlank(value)) {
			 params.setAssignedNull(paramName);
			 return true;
		 }
		 return false;
	}

	 /**
	  * Nastavi hodnotu parametru.
	  * @param paramName
	  * @param value hodnota.
	  * @see #setParamNull(String, String)
	  */
	protected void setParamText(String paramName, String value) {
		if (!setParamNull(paramName, value)) {
			params.setString(paramName, value);
		}
	}

	/**
	  * Konverze hodnoty do double a nasteveni parametru.
	  * @param paramName
	  * @param value hodnota.
	  * @see #setParamNull(String, String)
	  */
	protected void setParamDouble(String paramName, String value) {
		if (!setParamNull(paramName, value)) {
			// nastaveni na cislo
			String munValue = FFormatter.toComputerNumFormat(value);
			params.setDouble(paramName, new Double(munValue).doubleValue());
		}
	}

	 /**
	  * Konverze hodnoty do double a nasteveni parametru.
	  * @param paramName
	  * @param zValue hodnota.
	  * @see #setParamNull(String, String)
	  */
	protected void setParamDoubleFromZvalue(String paramName, String zValue) {
		if (!setParamNull(paramName, zValue)) {
			// nastaveni na cislo
			double munValue = new Double(zValue) / 100;
			params.setDouble(paramName, munValue);
		}
	}

	 /**
	  * Konverze hodnoty do long a nasteveni parametru.
	  * @param paramName
	  * @param value hodnota.
	  * @see #setParamNull(String, String)
	  */
	protected void setParamLong(String paramName, String value) {
		if (!setParamNull(paramName, value)) {
			params.setLong(paramName, new Long(value).longValue());
		}
	}

	 /**
	  * Konverze hodnoty do int a nasteveni parametru.
	  * @param paramName
	  * @param value hodnota.
	  * @see #setParamNull(String, String)
	  */
	protected void setParamInt(String paramName, String value) {
		if (!setParamNull(paramName, value)) {
			// The value is parsed as an int, so values outside the int range throw, but it is
			// stored with setLong.
			params.setLong(paramName, new Integer(value).intValue());
		}
	}

	 /**
	  * Konverze hodnoty do data a nasteveni parametru.
	  * @param paramName
	  * @param ddmmrrValue hodnota.
	  * @see #setParamNull(String, String)
	  * @throws InvalidCnbAbokException
	  */
	protected void setParamDate(String paramName, String ddmmrrValue) throws InvalidCnbAbokException {
		if (!setParamNull(paramName, ddmmrrValue)) {
			try {
				// Expects ddMMyy. A parse failure becomes InvalidCnbAbokException so the error is
				// reported with its line number.
				params.setDate(paramName, FDate.ddMMyyToDate(ddmmrrValue));
			} catch (ParseException e) {
				debugLogger.warning("datum '" + ddmmrrValue + "' je chybne formatovano");
				throw new InvalidCnbAbokException("datum '" + ddmmrrValue + "' je chybne formatovano");
			}
		}
	}


	/**
	 * Sestavi a spusti proceduru
	 * @throws InvalidCnbAbokException
	 */
	protected void executeStatProc() throws InvalidCnbAbokException {
		// accountInfo must be set before this call. Each of the early returns below sets
		// ignoreStatement instead of throwing, so the rest of the file is still read.
		Validate.notNull(accountInfo, "accountInfo=null");

		if (accountInfo == null) {
			throw new IllegalStateException("accountInfo=null");
		}

		// pokud protistrana neexistuje v DB, je
		// ignorovan cely vypis
		if (!accountInfo.exist()) {
			ignoreStatement = true;
			debugLogger.info(accountInfo + " ... ignoruji ...");
			return;
		}

		// vytvoreni procedur
		itemProc = StatementImportProcedures.createItemProc(accountInfo, params);

		statProc = StatementImportProcedures.createStatProc(accountInfo, params);

		// Spusti proceduru
		debugLogger.fine("statProc = " + statProc.queryWithParams());
		statProc.execute();
		// Waits until the result set is open before reading the error message, the execution
		// status or the columns.
		statProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

		// Kontrola spusteni procedury
		if (!StringUtils.isBlank(statProc.getErrorMessage())) {
			debugLogger.warning(statProc.getErrorMessage());
			err.info("! " + statProc.getErrorMessage());
			ignoreStatement = true;
			debugLogger.info(accountInfo + " ... ignoruji ...");
			return;
		}

		if (!statProc.wasRightExecuted()) {
			debugLogger.warning("Chyba: nepodarilo se spravne vykonat statProc");
			err.info("! Chyba: nepodarilo se spravne vykonat statProc");
			ignoreStatement = true;
			debugLogger.info(accountInfo + " ... ignoruji ...");
			return;
		}

		if (statProc instanceof EasySProcedure) {
			/* VOLAN EasySProcedure */

			if (statProc.getColumnCount() == 0) {
				/* EasySProcedure vratila prazdnou response,
				 * vypis se ignoruje. */
				ignoreStatement = true;
				debugLogger.info(accountInfo + " ... ignoruji ...");
				return;
			}

			// Nastaveni ID_zprava
			params.setLong("ID_zprava", statProc.getLong("ID_zprava"));
		}

		// Nastaveni ID_bnk_vypis
		params.setLong("ID_bnk_vypis", statProc.getLong("ID_bnk_vypis"));
	}

	/** Sestavi a spusti proceduru s polozkami vypisu. */
	protected void executeItemProc() {
		// Only a call to executeStatProc that got past the account check sets itemProc.
		if (itemProc == null) {
			throw new IllegalStateException("itemProc=null");
		}

		debugLogger.fine("itemProc = " + itemProc.queryWithParams());

		itemProc.execute();
		itemProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
	}


	/**
	 * doInBackground runs importFile off the event thread, and done() runs on the event thread
	 * when the task ends.
	 */
	private class ImportTask extends SwingWorker<Boolean, Void> {

		private File file;

		ImportTask(File file) {
			Validate.notNull(file);
			this.file = file;
		}

		/** Spusti import souboru <code>file</code> */
		private boolean importFile() {

			debugLogger.info("-------- spusten import CNB ABOK FVx souboru : " + file.getName());
			err.info("-------- spusten import CNB ABOK FVx souboru : " + file.getName());

			BufferedReader reader = null;
			recordNumber = 1;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), FILE_ENC));
				String rawRecord;
				while ((rawRecord = reader.readLine()) != null) {
					debugLogger.fine("radek souboru = " + recordNumber);
					// Cancellation is checked only before each line, so a cancel takes effect
					// after the current record finishes. The true result is not read; done() uses
					// isCancelled instead.
					if (isCancelled()) {
						// zruseno
						return true;
					}
					importRecord(rawRecord);
					recordNumber++;
				}
				return true;

			} catch (InvalidCnbAbokException ex) {
				err.info("!!! Chyba pri importu souboru " + file.getName()
					+ " na radce " + recordNumber + "  (" + ex.getMessage() + ")");
				progressDialog.close();
				err.showMessage(res.getString("s9663")   // Chyba pri importu souboru
					+ " " + file.getName() + " na radce " + recordNumber + "  \n"
					+ ex.getMessage(), ex);
			} catch (Exception ex) {
				ex.printStackTrace(System.err);
				err.info("!!! Chyba pri importu souboru " + file.getName()
					+ " na radce " + recordNumber + "  (" + ex.getMessage() + ")");
				progressDialog.close();
				err.showMessage(res.getString("s9663")   // Chyba pri importu souboru
					+ " " + file.getName() + " na radce " + recordNumber + "  \n"
					+ ex.getMessage(), ex);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ioe) {
						err.info("!!! Chyba pri zavirani souboru " + file + "  (" + ioe.getMessage() + ")");
					}
				}
			}

			return false;
		}

		public File getFile() {
			return file;
		}

		@Override
		protected Boolean doInBackground() throws Exception {
			return importFile();
		}

		/** Import souboru byl preruseni */
		private void importWasCanceled() {
			debugLogger.info("import CNB ABOK FVx souboru "
					+ file.getName() + " PRERUSEN!");
			err.info("import CNB ABOK FVx souboru "
					+ file.getName() + " PRERUSEN!");
		}

		/** Import souboru je ukoncen, zobrazi se "OK":  ... */
		private void importFinishing()  {
			debugLogger.info("import CNB ABOK FVx souboru "
					+ file.getName() + " dokoncen");
			err.info("import CNB ABOK FVx souboru "
					+ file.getName() + " dokoncen");
			progressDialog.setStatusText(res.getString("s2542")
					+ " (" + file.getName() + ")");
			progressDialog.showOkButton(true);
		}

		/**
		 * Presune zpracovany soubor <code>file</code> do adresare ARCHIV, ktery by
		 * se nachazel ve stejnem adresari, kde se <code>file</code> nachazel.
		 */
		private void moveFileToArchive()  {
			debugLogger.fine("");
			String origFileName = file.getName();
			// ARCHIV is created beside the imported file. The mkdirs result is not checked; a
			// failed move shows up through the renameTo result.
			File archivDir = new File(file.getParent() + File.separator + "ARCHIV");
			archivDir.mkdirs();
			File fileInArchiv = new File(archivDir + File.separator + origFileName);
			debugLogger.fine("fileInArchiv = " + fileInArchiv.getAbsolutePath());
			// renameTo returns false if the move fails. Only that case shows the error dialog, and
			// the file then stays where it was.
			if (!file.renameTo(fileInArchiv)) {
				debugLogger.warning("soubor " + origFileName + " NEBYL zkopirovan do archivu");
				err.info("! soubor " + origFileName + " NEBYL zkopirovan do archivu");
				FioMessage.showErrorDialog(res.getString("s9669"));     // Chyba pri kopirovani souboru do archivu
			} else {
				debugLogger.fine("soubor " + origFileName + " zkopirovan do archivu");
				err.info("soubor " + origFileName + " zkopirovan do archivu");
			}
		}

		@Override
		protected void done() {
			debugLogger.fine("");

			// A cancelled task only logs. A finished task archives and shows OK only if the dialog
			// is still open.
			if (isCancelled()) {
				importWasCanceled();
			} else if (progressDialog != null && progressDialog.isVisible()) {
				moveFileToArchive();
				importFinishing();
			}

			debugLogger.fine("--------");
			err.info("--------");
		}
	}

	/**
	 * Modal progress window. Its cancel button cancels the copied task without interrupting it and
	 * then closes the window.
	 */
	private static class ProgressDialog extends FioDialog {

		private ImportCnbAbokFv owner;
		private ImportTask importTask;

		private FdbLabel statusLabel = new FdbLabel();

		private JProgressBar progressBar = new JProgressBar();

		public ProgressDialog(ImportCnbAbokFv owner, String fileName) {
			super(res.getString("s2340") + " ABOK",   // Import
				350, 100, true);

			this.owner = owner;
			// Copied once at construction, so owner.importTask must already be assigned, as
			// execute does.
			this.importTask = owner.importTask;

			showOkButton(false);

			progressBar.setIndeterminate(true);

			setStatusText(res.getString("s9641") + " " + fileName);

			pane.add(statusLabel,
					new GridBagConstraints(0, 0, 2, 1, 1, 0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

			pane.add(progressBar,
					new GridBagConstraints(0, 1, 2, 1, 1, 0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					debugLogger.fine("(okButton)");
					close();
				}
			});

			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					debugLogger.fine("(cancelButton)");
					if (importTask != null && !importTask.isDone()) {
						importTask.cancel(false);
					}
					close();
				}
			});
		}

		@Override
		protected void close() {
			super.close();
		}

		public void setStatusText(String status) {
			statusLabel.setText(status);
		}

		public void showOkButton(boolean ok) {
			// OK and the progress bar are shown alternately: false at the start shows the bar, and
			// true at the end shows the OK button.
			okButton.setVisible(ok);
			progressBar.setVisible(!ok);
			cancelButton.setVisible(false);   // <--- zatim nepouzivano !!!!!
		}
	}


	/**
	 * Inner, non-static exception thrown by the record handlers. importFile catches it and reports
	 * the message together with recordNumber.
	 */
	class InvalidCnbAbokException extends Exception {
		public InvalidCnbAbokException(String message) {
			super(message);
		}
		public InvalidCnbAbokException(String message, Throwable t) {
			super(message, t);
		}
	}

}
