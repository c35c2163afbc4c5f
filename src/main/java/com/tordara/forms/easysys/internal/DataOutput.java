/*
 * Exports rows returned by a database refresh procedure as fixed-width text records, for a caller
 * that runs init once, then refresh as often as needed, then destroy. init stores the output mode
 * and directory, creates the directory and runs an init procedure with a reset code. refresh runs
 * the refresh procedure and, if it returns rows, moves its cursor over them and writes each one
 * through one of three writers chosen by OutputType. Each writer calls assembleLine, which maps
 * the row's record type to a Druh and builds a header plus that kind's data part with a
 * DataCollection reading the current row. The procedure, its parameter object, the cursor position
 * and lastLineInfo are shared by all of these calls.
 */
package com.tordara.forms.easysys.internal;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.Main;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One shared instance, obtained through getInstance, holds the output settings and the database
 * procedures across calls.
 */
public class DataOutput {
	public enum OutputType {
		FILE_FOR_LINE, // generuje jeden soubor na kazdy radek
		RMS_BIG_FILE, // generuje jeden velky soubor v nicem nezavalastniho formatu pouzivaneho v RMS
		SIMPLE_BIG_FILE // jako RMS_BIG_FILE, ale bez spec. zavalastniho formatu, kazdy typ do jineho souboru
	}

	/**
	 * Groups record type numbers into kinds; length is the expected width of the data part that
	 * the matching collector builds, not counting header or CRLF, and SEPARATOR has width 0
	 * because its records carry no data.
	 */
	public enum Druh {
		ES(238, TYP_ES_USE, TYP_ES_ZSE), EA(188, TYP_EA_USE, TYP_EA_ZSE, TYP_EA_OEA, TYP_EA_NPN), EP(81, TYP_EP_USE,
				TYP_EP_ZSE, TYP_EP_OBN), OA(49, TYP_OA_OEA), OP(38, TYP_OP_OBN), PN(262, TYP_PN_USE, TYP_PN_ZSE,
				TYP_PN_OEA, TYP_PN_NPN, TYP_PN_SPN), MS(66, TYP_MS_USE, TYP_MS_ZSE), IN(41, TYP_IN_USI, TYP_IN_ZSI,
				TYP_IN_ZMI), PF(342, TYP_PF_USP, TYP_PF_ZSP, TYP_PF_NOP, TYP_PF_STP), PS(298, TYP_PS_USP, TYP_PS_ZSP,
				TYP_PS_NOP, TYP_PS_STP), SEPARATOR(0, TYP_SEPARATOR), SYNCHRO(3, TYP_SYNCHRO);

		private final int length;
		private final Integer[] typy;

		Druh(int length, Integer... typy) {
			this.length = length;
			this.typy = typy;
		}

		public int length() {
			return length;
		}

		Integer[] getTypy() {
			return typy;
		}

		/**
		 * Boxes typeNumber and scans typy linearly; for example 73 is in PN's list, so
		 * PN.containsType(73) is true.
		 */
		public boolean containsType(int typeNumber) {
			return Arrays.asList(typy).contains(typeNumber);
		}

		/**
		 * Tests each kind in turn and returns the first whose list holds the number, or null when
		 * none does. No type number appears in two kinds, so the order of tests does not change
		 * the result: 47 gives PS, 0 gives null.
		 */
		public static Druh fromType(int typeNumber) {
			if (ES.containsType(typeNumber)) {
				return ES;
			} else if (EA.containsType(typeNumber)) {
				return EA;
			} else if (EP.containsType(typeNumber)) {
				return EP;
			} else if (OA.containsType(typeNumber)) {
				return OA;
			} else if (OP.containsType(typeNumber)) {
				return OP;
			} else if (PN.containsType(typeNumber)) {
				return PN;
			} else if (MS.containsType(typeNumber)) {
				return MS;
			} else if (IN.containsType(typeNumber)) {
				return IN;
			} else if (PF.containsType(typeNumber)) {
				return PF;
			} else if (PS.containsType(typeNumber)) {
				return PS;
			} else if (SYNCHRO.containsType(typeNumber)) {
				return SYNCHRO;
			} else if (SEPARATOR.containsType(typeNumber)) {
				return SEPARATOR;
			} else {
				return null;
			}
		}
	}

	/**
	 * Lazily creates the instance on the first call; the private constructor makes this the only
	 * way to obtain one, so every caller shares its procedure, parameters and settings.
	 */
	public static DataOutput getInstance() {
		if (instance == null) {
			instance = new DataOutput();
		}
		return instance;
	}
	protected ErrHandler err = new ErrHandler(this.getClass());
	/**
	 * Replaced by each collector call; it holds only the record currently being built.
	 */
	private DataCollection dataCollection;
	private Logger log = LoggerFactory.getLogger(DataOutput.class);

	/**
	 * Supplies the two labels used in lastLineInfo.
	 */
	protected ResourceBundle res = Main.getResource();
	private static DataOutput instance = null;

	/**
	 * The single parameter PEN_typ_resetu, shared by the refresh procedure and by the init
	 * procedures built in init and destroy, so each setInt there changes the same object the
	 * refresh procedure was built with.
	 */
	private FioParams params = new FioParams(new Column[] { new FioColumn("PEN_typ_resetu", 4) });

	/**
	 * After execute, its dataset holds the rows to export, and its cursor is what assembleLine,
	 * setLastLineInfo and every collector read from.
	 */
	private EasySProcedure procedure = new EasySProcedure("dbo.exp_dv_rms_refresh", params);
	private static final boolean DEBUG = false;

	/**
	 * Record type numbers as read from column INT_typ_zaznamu; Druh groups them into kinds.
	 */
	private static final int TYP_ES_USE = 61;
	private static final int TYP_ES_ZSE = 62;
	private static final int TYP_MS_ZSE = 67;
	private static final int TYP_MS_USE = 66;
	private static final int TYP_PN_USE = 71;
	private static final int TYP_PN_ZSE = 72;
	private static final int TYP_PN_OEA = 73;
	private static final int TYP_PN_NPN = 74;
	private static final int TYP_PN_SPN = 75;
	private static final int TYP_EA_USE = 81;
	private static final int TYP_EA_ZSE = 82;
	private static final int TYP_EA_OEA = 83;
	private static final int TYP_EA_NPN = 84;
	private static final int TYP_EP_USE = 51;
	private static final int TYP_EP_ZSE = 52;
	private static final int TYP_EP_OBN = 53;
	private static final int TYP_OA_OEA = 86;
	private static final int TYP_OP_OBN = 56;
	private static final int TYP_IN_USI = 91;
	private static final int TYP_IN_ZSI = 92;
	private static final int TYP_IN_ZMI = 93;
	private static final int TYP_PF_USP = 41;
	private static final int TYP_PF_ZSP = 42;
	private static final int TYP_PF_NOP = 43;
	private static final int TYP_PF_STP = 44;
	private static final int TYP_PS_USP = 46;
	private static final int TYP_PS_ZSP = 47;
	private static final int TYP_PS_NOP = 48;
	private static final int TYP_PS_STP = 49;

	private static final int TYP_SYNCHRO = 2;
	private static final int TYP_SEPARATOR = 1;
	/**
	 * Reset codes written to PEN_typ_resetu: DVC_ZACATEK by init when sendInitSeq is true,
	 * DVC_AKTUAL by init otherwise, DVC_KONEC by destroy when the end sequence is requested.
	 */
	private static final int DVC_ZACATEK = 200031;
	private static final int DVC_AKTUAL = 200033;
	private static final int DVC_KONEC = 200034;
	/**
	 * These defaults apply until init replaces them.
	 */
	private OutputType outType = OutputType.FILE_FOR_LINE;
	private boolean sendInitSeq = true;
	private String outputDir = ".";
	/**
	 * Status text returned by refresh; it starts as three dots, is replaced after each row
	 * written, and becomes a Chyba message after a write error.
	 */
	private String lastLineInfo = "...";

	private DataOutput() {

	}
	/**
	 * Reads ID_poradove_cislo from the current row, so it must run while the cursor is still on
	 * the row just written; the time shown is the current clock time, not the row's DAT_kdy.
	 */
	private void setLastLineInfo(int type){
		lastLineInfo = res.getString("s1838") + ": " + getTime() + "   id=" + procedure.getLong("ID_poradove_cislo") + "   typ=" + type + "   " + res.getString("s1839") + ": " + Druh.fromType(type);
	}
	
	public String getLastLineInfo(){
		return lastLineInfo;
	}

	/**
	 * With zero rows nothing is written and the previous lastLineInfo is returned unchanged. An
	 * outType matching none of the branches, null included, also writes nothing.
	 */
	public String refresh() {
		procedure.execute();
		procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		if (procedure.rowCount() > 0) {
			if (OutputType.FILE_FOR_LINE.equals(outType)) {
				saveAsFiles();
			} else if (OutputType.RMS_BIG_FILE.equals(outType)) {
				saveAsBigRMSFile();
			} else if (OutputType.SIMPLE_BIG_FILE.equals(outType)) {
				saveAsFilesByKind();
			}
		}
		return lastLineInfo;
	}

	/**
	 * Must run before refresh for the chosen mode and directory to take effect. The reset code is
	 * set on the shared params before the init procedure is built with them, and the wait keeps
	 * init from returning before that procedure's dataset is reported open.
	 */
	public void init(final OutputType outType, final boolean sendInitSeq, final String outputDir) {
		this.outType = outType;
		this.sendInitSeq = sendInitSeq;
		this.outputDir = outputDir;
		createOutputDirIfNotExists();
		if (sendInitSeq) {
			params.setInt("PEN_typ_resetu", DVC_ZACATEK);
		} else {
			params.setInt("PEN_typ_resetu", DVC_AKTUAL);
		}
		// Applies to the refresh procedure, not to the init procedure built below.
		procedure.setCursorChangeEnabled(false);
		EasySProcedure initProc = new EasySProcedure("dbo.exp_dv_rms_init @PEN_typ_resetu=:PEN_typ_resetu", params);
		initProc.execute();
		initProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
	}

	/**
	 * With sendEndSeq false this does nothing; with true it sends DVC_KONEC through a fresh init
	 * procedure, and the shared parameter keeps that code afterwards.
	 */
	public void destroy(final boolean sendEndSeq) {
		if (sendEndSeq) {
			params.setInt("PEN_typ_resetu", DVC_KONEC);
			EasySProcedure initProc = new EasySProcedure("dbo.exp_dv_rms_init @PEN_typ_resetu=:PEN_typ_resetu", params);
			initProc.execute();
			initProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		}
	}

	/**
	 * Builds one output line: a header of the record type at width 2, the time of DAT_kdy and the
	 * sequence id at width 6, then the kind's data part, then CRLF. The header reads
	 * INT_typ_zaznamu itself; type, which every caller reads from the same column, only selects
	 * the collector.
	 */
	private String assembleLine(int type) {
		StringBuffer header = new StringBuffer(15);
		header.append(FFormatter.completeNumberLength(procedure.getLong("INT_typ_zaznamu"), 2));
		header.append(FDate.toHHMMSS2(procedure.getDate("DAT_kdy")));
		header.append(FFormatter.completeNumberLength(procedure.getLong("ID_poradove_cislo"), 6));
		String data = "";
		Druh druh = Druh.fromType(type);
		// An unknown type is reported but does not stop the line: data stays empty, the empty-data
		// check below reports again, and the line is returned with only the header and CRLF.
		if (druh == null) {
			log.error("Chyba -- neznamý typ " + type);
			err.message("Neznamy typ");
		}
		if (Druh.ES.equals(druh)) {
			data = collectDataEmiseES();
		}
		if (Druh.MS.equals(druh)) {
			data = collectDataEmiseMS();
		}
		if (Druh.PN.equals(druh)) {
			data = collectDataEmisePN();
		}
		if (Druh.EA.equals(druh)) {
			data = collectDataEmiseEA();
		}
		if (Druh.EP.equals(druh)) {
			data = collectDataEmiseEP();
		}
		if (Druh.OA.equals(druh)) {
			data = collectDataEmiseOA();
		}
		if (Druh.OP.equals(druh)) {
			data = collectDataEmiseOP();
		}
		if (Druh.IN.equals(druh)) {
			data = collectDataIndexIN();
		}
		if (Druh.PF.equals(druh)) {
			data = collectDataPokynPF();
		}
		if (Druh.PS.equals(druh)) {
			data = collectDataPokynPS();
		}
		if (Druh.SYNCHRO.equals(druh)) {
			data = collectDataSynchro();
		}
		// SEPARATOR is exempt because it has no collector and a zero-width data part, so its line
		// is just the header followed by CRLF.
		if (data.length() == 0 && !Druh.SEPARATOR.equals(druh)) {
			log.error("Chyba -- nenactena data, asi neznamy typ");
			err.message("Nebyla nactena zadna data - neznamy typ");
		}
		return header.append(data).append("\r\n").toString();
	}

	/**
	 * mkdirs also creates missing parent directories. Its result is only logged, so a failure
	 * shows up later as an IOException when a file in the directory is opened.
	 */
	private void createOutputDirIfNotExists() {
		File d = new File(outputDir);
		if (!d.exists()) {
			boolean ok = d.mkdirs();
			log.debug("created: " + ok);
		}

	}

	/**
	 * Writes one file per row. Files are opened without append, so a repeated id overwrites the
	 * earlier file. An IOException on one row is logged and recorded in lastLineInfo, and the loop
	 * goes on with the next row.
	 */
	private void saveAsFiles() {
		log.info("");
		for (int i = 0; i < procedure.rowCount(); i++) {
			procedure.goToRow(i);
			final int type = procedure.getInt("INT_typ_zaznamu");
			// The name is RT, the id formatted to width 5, a dot and the kind, so type 61 gives a
			// name ending in .ES; when fromType returns null, concatenation puts the text null in
			// the extension.
			final String fileName = "RT" + FFormatter.completeNumberLength(procedure.getLong("ID_poradove_cislo"), 5) + "."
					+ Druh.fromType(type);
			File f = new File(outputDir + File.separator + fileName);
			try {
				try (BufferedWriter bw = new BufferedWriter(new FileWriter(f, false))) {
					bw.write(assembleLine(type));
				}
				// Set only after the writer has closed without error, so lastLineInfo names the
				// last row actually written.
				setLastLineInfo(type);
			} catch (IOException ex) {
				log.error(ex.getLocalizedMessage(), ex);
				err.message(ex.getLocalizedMessage());
				lastLineInfo = "Chyba: " + ex.getLocalizedMessage();
			}

		}
		log.info("konec");
	}

	/**
	 * Appends every row to a single rmdata.txt. The writer and the raw stream share fos, so text
	 * and prefix bytes land in one file. Unlike the per-row modes, the first IOException ends the
	 * whole loop, and rows written before it stay in the file.
	 */
	private void saveAsBigRMSFile() {
		log.info("");
		String fileName = "rmdata.txt";
		File f = new File(outputDir + File.separator + fileName);
		try (FileOutputStream fos = new FileOutputStream(f, true);
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos))) {
			for (int i = 0; i < procedure.rowCount(); i++) {
				procedure.goToRow(i);
				final int type = procedure.getInt("INT_typ_zaznamu");
				final String line = assembleLine(type);
				final int lineLen = line.length();
				// Prefix is the line length as two raw bytes, low byte first, then a space; the
				// length counts the line with its CRLF but not the prefix or space. For example,
				// 300 = 0x012C gives bytes 0x2C, 0x01. The bytes go to the stream as they are, after
				// the text written so far.
				bw.flush();
				// Without the flush, earlier lines still held in the BufferedWriter would reach
				// the file after these bytes. lineLen counts chars, so it equals the byte count
				// only when the default charset writes each char as one byte.
				fos.write(intToTwoByteArray(lineLen));
				bw.write(" " + line);
				setLastLineInfo(type);
			}
		} catch (IOException ex) {
			err.message(ex.getLocalizedMessage());
			log.error(ex.getLocalizedMessage(), ex);
			lastLineInfo = "Chyba: " + ex.getLocalizedMessage();
		}
		log.info("konec");
	}

	/**
	 * Appends each row to a file per kind and day, named by the Druh, today's date from
	 * FDate.toYYYYMMDD2 and .TXT. The date is taken for each row, so a run that crosses midnight
	 * starts new files partway through a batch. Errors are handled per row as in saveAsFiles.
	 */
	private void saveAsFilesByKind() {
		log.info("");
		for (int i = 0; i < procedure.rowCount(); i++) {
			procedure.goToRow(i);
			final int type = procedure.getInt("INT_typ_zaznamu");
			final String fileName = Druh.fromType(type) + FDate.toYYYYMMDD2(new Date()) + ".TXT";
			File f = new File(outputDir + File.separator + fileName);
			try {
				try (BufferedWriter bw = new BufferedWriter(new FileWriter(f, true))) {
					bw.write(assembleLine(type));
				}
				setLastLineInfo(type);
			} catch (IOException ex) {
				err.message(ex.getLocalizedMessage());
				log.error(ex.getLocalizedMessage(), ex);
				lastLineInfo = "Chyba: " + ex.getLocalizedMessage();
			}
		}
		log.info("konec");

	}

	/**
	 * Keeps only the low 16 bits, low byte first: 300 gives 0x2C, 0x01, and 65536 gives 0x00,
	 * 0x00.
	 */
	private static byte[] intToTwoByteArray(int value) {
		return new byte[] { (byte) value, (byte) (value >>> 8) };
	}

	/**
	 * A new formatter per call means no SimpleDateFormat instance is shared between calls.
	 */
	private static String getTime() {
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.US);
		return sdfTime.format(new Date());
	}

	/**
	 * Each collector starts a fresh DataCollection sized for its kind, appends fields from the
	 * current row in a fixed order at fixed widths, and compares the total with Druh.length(). A
	 * mismatch is only logged; the string is returned as built and written at that width.
	 */
	private String collectDataEmiseES() {
		dataCollection = new DataCollection(Druh.ES.length());
		dataCollection.appendString("isin", 12);
		dataCollection.appendNumber("INT_exnohd", 1);
		dataCollection.appendString("symbol", 8);
		dataCollection.appendString("nazev_emise", 35);
		dataCollection.appendString("podoba", 1);
		dataCollection.appendString("druh", 2);
		dataCollection.appendString("forma", 1);
		dataCollection.appendDate("DAT_datum_emise");
		dataCollection.appendNumber("PCS_velikost_emise", 8);
		dataCollection.appendNumber("AMO_jm_hodnota", 10, 2);
		dataCollection.appendNumber("PCS_lot", 3);
		dataCollection.appendString("kod_pozn", 1);
		dataCollection.appendNumber("AMO_dpcp", 9, 2);
		dataCollection.appendNumber("AMO_hpcp", 9, 2);
		dataCollection.appendNumber("AMO_zaver_minuly", 9, 2);
		dataCollection.appendNumber("AMO_prumer_minuly", 9, 2);
		dataCollection.appendNumber("PCS_objem_minuly", 8);
		dataCollection.appendNumber("AMO_vynos", 8, 4);
		dataCollection.appendDate("DAT_jm_hodnota_splatnost");
		dataCollection.appendDate("DAT_vynos_splatnost");
		dataCollection.appendDate("DAT_ex_kupon_datum");
		dataCollection.appendNumber("INT_perioda_vyplaty_kuponu", 4);
		dataCollection.appendNumber("AMO_pomerna_cast_vynosu", 9, 2);
		dataCollection.appendNumber("AMO_dividenda", 7, 2);
		dataCollection.appendFlag("FLG_ec_flag");
		dataCollection.appendNumber("PCS_ec_lot", 7);
		dataCollection.appendNumber("INT_ec_max_nasobek_lotu", 2);
		dataCollection.appendString("registrovanost", 2);
		dataCollection.appendDate("DAT_stav_emise_h_od");
		dataCollection.appendDate("DAT_stav_emise_h_do");
		dataCollection.appendFlag("FLG_povoleni_pujcovani");
		dataCollection.appendDate("DAT_stop_anon_pujc");
		dataCollection.appendNumber("AMO_max_proc_cp_k_pujc", 6, 2);
		dataCollection.appendNumber("AMO_krok", 9, 2);
		
		if(!dataCollection.complete()){
			log.error("DataOutput  cislo:" + procedure.getLong("ID_poradove_cislo") + "  druh:" + Druh.ES.name() + "  delka vety=" + dataCollection.length() + "  ocekavana delka=" + Druh.ES.length()); 
		}
		return dataCollection.toString();

	}

	/**
	 * DAT_datum_posl is written twice, first as a date and then as a time with milliseconds,
	 * giving the date and the time of one timestamp.
	 */
	private String collectDataEmiseEA() {
		dataCollection = new DataCollection(Druh.EA.length());
		dataCollection.appendString("isin", 12);
		dataCollection.appendNumber("AMO_dpcp", 9, 2);
		dataCollection.appendNumber("AMO_hpcp", 9, 2);
		dataCollection.appendDate("DAT_datum_posl");
		dataCollection.appendTimeIncludingMilliseconds("DAT_datum_posl");
		dataCollection.appendNumber("AMO_cena_posl", 9, 2);
		dataCollection.appendNumber("PCS_objem_minuly", 8);
		dataCollection.appendNumber("AMO_zmena_minula", 9, 2);
		dataCollection.appendNumber("AMO_zmena_zaver", 9, 2);
		dataCollection.appendNumber("AMO_min_cena", 9, 2);
		dataCollection.appendNumber("AMO_max_cena", 9, 2);
		dataCollection.appendNumber("AMO_prvni_cena", 9, 2);
		dataCollection.appendNumber("AMO_posledni_cena", 9, 2);
		dataCollection.appendNumber("AMO_prumer_cena", 9, 2);
		dataCollection.appendNumber("PCS_objem", 8);
		dataCollection.appendNumber("INT_pocet_aukci", 4);
		dataCollection.appendNumber("INT_pocet_aukci_nn", 4);
		dataCollection.appendNumber("AMO_k1_kc", 9, 2);
		dataCollection.appendNumber("PCS_k1_ks", 8);
		dataCollection.appendNumber("AMO_p1_kc", 9, 2);
		dataCollection.appendNumber("PCS_p1_ks", 8);
		dataCollection.appendNumber("AMO_obrat", 11, 0);
		if(!dataCollection.complete()){
			log.error("DataOutput  cislo:" + procedure.getLong("ID_poradove_cislo") + "  druh:" + Druh.EA.name() + "  delka vety=" + dataCollection.length() + "  ocekavana delka=" + Druh.EA.length()); 
		}
		return dataCollection.toString();
	}

	private String collectDataEmiseEP() {
		dataCollection = new DataCollection(Druh.EP.length());
		dataCollection.appendString("isin", 12);
		dataCollection.appendNumber("AMO_dpcp", 9, 2);
		dataCollection.appendNumber("AMO_hpcp", 9, 2);
		// nic nenaplneno - kvuli poctu hodnout dame blank
		char[] spaces = new char[51];
		Arrays.fill(spaces, ' ');
		dataCollection.append(new String(spaces));
		if(!dataCollection.complete()){
			log.error("DataOutput  cislo:" + procedure.getLong("ID_poradove_cislo") + "  druh:" + Druh.EP.name() + "  delka vety=" + dataCollection.length() + "  ocekavana delka=" + Druh.EP.length()); 
		}
		return dataCollection.toString();
	}

	private String collectDataEmiseOA() {
		dataCollection = new DataCollection(Druh.OA.length());
		dataCollection.appendString("isin", 12);
		dataCollection.appendTimeIncludingMilliseconds("DAT_kdy");
		dataCollection.appendNumber("AMO_cena", 9, 2);
		dataCollection.appendNumber("AMO_zmena_ceny", 9, 2);
		dataCollection.appendNumber("PCS_objem_ks", 8);
		dataCollection.appendString("typ_rovnovahy", 1);
		// Always one character: a space for a null flag, A for 1, N for any other value.
		dataCollection.appendFlagAsAnoNe("FLG_priznak_algoritmu");
		if(!dataCollection.complete()){
			log.error("DataOutput  cislo:" + procedure.getLong("ID_poradove_cislo") + "  druh:" + Druh.OA.name() + "  delka vety=" + dataCollection.length() + "  ocekavana delka=" + Druh.OA.length()); 
		}
		return dataCollection.toString();
	}

	private String collectDataEmiseOP() {
		dataCollection = new DataCollection(Druh.OP.length());
		dataCollection.appendString("isin", 12);
		dataCollection.appendTimeIncludingMilliseconds("DAT_kdy");
		dataCollection.appendNumber("AMO_cena", 9, 2);
		dataCollection.appendNumber("PCS_objem_ks", 8);
		if(!dataCollection.complete()){
			log.error("DataOutput  cislo:" + procedure.getLong("ID_poradove_cislo") + "  druh:" + Druh.OP.name() + "  delka vety=" + dataCollection.length() + "  ocekavana delka=" + Druh.OP.length()); 
		}
		return dataCollection.toString();
	}

	/**
	 * The declared width 262 is the 12-character ISIN plus ten groups of price, count and number
	 * at 9 + 8 + 8 characters: 12 + 10 × 25 = 262.
	 */
	private String collectDataEmisePN() {
		dataCollection = new DataCollection(Druh.PN.length());
		dataCollection.appendString("isin", 12);
		// 5 typu kupnich a pet prodejnich
		dataCollection.appendNumber("AMO_k1_kc", 9, 2);
		dataCollection.appendNumber("PCS_k1_ks", 8);
		dataCollection.appendNumber("INT_k1", 8);
		
		dataCollection.appendNumber("AMO_k2_kc", 9, 2);
		dataCollection.appendNumber("PCS_k2_ks", 8);
		dataCollection.appendNumber("INT_k2", 8);

		dataCollection.appendNumber("AMO_k3_kc", 9, 2);
		dataCollection.appendNumber("PCS_k3_ks", 8);
		dataCollection.appendNumber("INT_k3", 8);

		dataCollection.appendNumber("AMO_k4_kc", 9, 2);
		dataCollection.appendNumber("PCS_k4_ks", 8);
		dataCollection.appendNumber("INT_k4", 8);

		dataCollection.appendNumber("AMO_k5_kc", 9, 2);
		dataCollection.appendNumber("PCS_k5_ks", 8);
		dataCollection.appendNumber("INT_k5", 8);
		
		dataCollection.appendNumber("AMO_p1_kc", 9, 2);
		dataCollection.appendNumber("PCS_p1_ks", 8);
		dataCollection.appendNumber("INT_p1", 8);
		
		dataCollection.appendNumber("AMO_p2_kc", 9, 2);
		dataCollection.appendNumber("PCS_p2_ks", 8);
		dataCollection.appendNumber("INT_p2", 8);

		dataCollection.appendNumber("AMO_p3_kc", 9, 2);
		dataCollection.appendNumber("PCS_p3_ks", 8);
		dataCollection.appendNumber("INT_p3", 8);

		dataCollection.appendNumber("AMO_p4_kc", 9, 2);
		dataCollection.appendNumber("PCS_p4_ks", 8);
		dataCollection.appendNumber("INT_p4", 8);

		dataCollection.appendNumber("AMO_p5_kc", 9, 2);
		dataCollection.appendNumber("PCS_p5_ks", 8);
		dataCollection.appendNumber("INT_p5", 8);
		if(!dataCollection.complete()){
			log.error("DataOutput  cislo:" + procedure.getLong("ID_poradove_cislo") + "  druh:" + Druh.PN.name() + "  delka vety=" + dataCollection.length() + "  ocekavana delka=" + Druh.PN.length()); 
		}
		return dataCollection.toString();
	}

	/**
	 * Width check: 12 + 1 + 8 + 1 + 4 × 9 + 8 = 66, the length declared for MS.
	 */
	private String collectDataEmiseMS() {
		dataCollection = new DataCollection(Druh.MS.length());
		dataCollection.appendString("isin", 12);
		dataCollection.appendNumber("INT_exnohd", 1);
		dataCollection.appendString("symbol", 8);
		dataCollection.appendString("kod_pozn", 1);
		dataCollection.appendNumber("AMO_dpcp", 9, 2);
		dataCollection.appendNumber("AMO_hpcp", 9, 2);
		dataCollection.appendNumber("AMO_zaver_minuly", 9, 2);
		dataCollection.appendNumber("AMO_prumer_minuly", 9, 2);
		dataCollection.appendNumber("PCS_objem_minuly", 8);
		if(!dataCollection.complete()){
			log.error("DataOutput  cislo:" + procedure.getLong("ID_poradove_cislo") + "  druh:" + Druh.MS.name() + "  delka vety=" + dataCollection.length() + "  ocekavana delka=" + Druh.MS.length()); 
		}
		return dataCollection.toString();
	}

	/**
	 * The order and widths of these appends define the record layout, so inserting, removing or
	 * resizing a field also needs Druh.PF's length changed, or the check logs every record.
	 */
	private String collectDataPokynPF() {
		dataCollection = new DataCollection(Druh.PF.length());
		dataCollection.appendString("verze_formatu", 3);
		dataCollection.appendString("trh", 1);
		dataCollection.appendString("identifikace", 16);
		dataCollection.appendNumber("RN_rc_klienta", 9);
		dataCollection.appendString("ICO_klienta", 10);
		dataCollection.appendString("typ_pokynu", 3);
		dataCollection.appendString("isin", 12);
		dataCollection.appendNumber("PCS_pocet_kusu", 7);
		dataCollection.appendNumber("AMO_limitni_cena", 8, 0);
		dataCollection.appendNumber("INT_vnn", 1);
		dataCollection.appendNumber("INT_ucinnost", 1);
		dataCollection.appendNumber("AMO_stop_cena", 8, 0);
		dataCollection.appendNumber("RN_rc_partnera", 9);
		dataCollection.appendNumber("cislo_ruseneho", 17);
		dataCollection.appendNumber("INT_zarazeni", 1);
		dataCollection.appendNumber("INT_validovat_na_uctu", 1);
		dataCollection.appendNumber("INT_odlozeni_validace", 1);
		dataCollection.appendNumber("INT_bez_validace_penez", 1);
		dataCollection.appendNumber("INT_limit_investic", 1);
		dataCollection.appendNumber("INT_smerovani_vypisu", 1);
		dataCollection.appendNumber("INT_cenova_dispozice_2", 1);
		dataCollection.appendString("dodatkove_pole", 18);
		dataCollection.appendNumber("INT_zpusob_platby", 2);
		dataCollection.appendString("predcisli_uctu", 6);
		dataCollection.appendString("cislo_uctu", 11);
		dataCollection.appendString("kod_banky", 4);
		dataCollection.appendString("s_symbol", 10);
		dataCollection.appendNumber("INT_status_nabyvanych_cp", 1);
		dataCollection.appendNumber("INT_reprezentace_pokynu", 1);
		dataCollection.appendNumber("INT_evidence", 1);
		dataCollection.appendDate("DAT_datum");
		dataCollection.appendNumber("RN_rc_obstaravatele_part", 9);
		dataCollection.appendString("uziv_ident_uctu", 6);
		dataCollection.appendFlag("FLG_limitni_cena_flag");
		dataCollection.appendString("isin2", 12);
		dataCollection.appendDate("DAT_datum_vytvoreni");
		// Date and then time with milliseconds of the same column, DAT_datum_vytvoreni.
		dataCollection.appendTimeIncludingMilliseconds("DAT_datum_vytvoreni");
		dataCollection.appendString("Klient_ID", 35);
		dataCollection.appendString("Klient_ID_typ", 6);
		dataCollection.appendString("InvDecMaker_ID", 35);
		dataCollection.appendString("InvDecMaker_ID_typ", 6);
		dataCollection.appendString("ExecTrader_ID", 35);
		dataCollection.appendString("ExecTrader_ID_typ", 6);
		if(!dataCollection.complete()){
			log.error("DataOutput  cislo:" + procedure.getLong("ID_poradove_cislo") + "  druh:" + Druh.PF.name() + "  delka vety=" + dataCollection.length() + "  ocekavana delka=" + Druh.PF.length()); 
		}
		return dataCollection.toString();
	}

	/**
	 * Unlike EA and PF, date and time come from separate columns here: DAT_datum_podani with
	 * DAT_cas_podani, and DAT_datum_obchodu with DAT_cas_obchodu.
	 */
	private String collectDataPokynPS() {
		dataCollection = new DataCollection(Druh.PS.length());
		dataCollection.appendString("identifikace", 16);
		dataCollection.appendNumber("ciocli", 17);
		dataCollection.appendDate("DAT_datum_podani");
		dataCollection.appendTimeIncludingMilliseconds("DAT_cas_podani");
		dataCollection.appendNumber("INT_verze", 5);
		dataCollection.appendString("stav_rm", 2);
		dataCollection.appendNumber("INT_tprc", 3);
		dataCollection.appendString("nvrt", 12);
		dataCollection.appendNumber("PCS_va_ks", 7);
		dataCollection.appendNumber("PCS_va_ks_zb", 7);
		dataCollection.appendNumber("PCS_va_ks_zb_po", 7);
		dataCollection.appendNumber("AMO_va_kc", 12, 0);
		dataCollection.appendNumber("AMO_va_kc_zb", 12, 0);
		dataCollection.appendNumber("AMO_va_kc_zb_po", 12, 0);
		dataCollection.appendNumber("PCS_po_ks_rz", 7);
		dataCollection.appendNumber("AMO_tr_ce_rz", 8, 0);
		dataCollection.appendNumber("AMO_uhrada", 12, 0);
		dataCollection.appendNumber("PCS_pocet_nevrac_ks", 7);
		dataCollection.appendNumber("AMO_uhrada_nevrac_ks", 12, 0);
		dataCollection.appendNumber("AMO_penal_nevrac_ks", 12, 0);
		dataCollection.appendNumber("AMO_prevod_kc", 12, 0);
		dataCollection.appendNumber("AMO_bonifikace", 12, 0);
		dataCollection.appendNumber("AMO_HP_akt_hodn_podilu", 12, 0);
		dataCollection.appendNumber("AMO_prirazka_za_pokyn", 12, 0);
		dataCollection.appendNumber("AMO_vynos_na_cp", 8, 0);
		dataCollection.appendString("jhod", 8);
		dataCollection.appendDate("DAT_datum2");
		dataCollection.appendString("ohp2", 12);
		dataCollection.appendDate("DAT_datum_obchodu");
		dataCollection.appendTimeIncludingMilliseconds("DAT_cas_obchodu");
		dataCollection.appendNumber("AMO_poplatek", 10, 0);
		if(!dataCollection.complete()){
			log.error("DataOutput  cislo:" + procedure.getLong("ID_poradove_cislo") + "  druh:" + Druh.PS.name() + "  delka vety=" + dataCollection.length() + "  ocekavana delka=" + Druh.PS.length()); 
		}
		return dataCollection.toString();
	}

	private String collectDataIndexIN() {
		dataCollection = new DataCollection(Druh.IN.length());
		dataCollection.appendTime("DAT_cas_zmeny");
		// Keeps characters 4 and 5, counted from zero, of PEN_index_type formatted to width 6,
		// giving a two-character field; the formatted text must be at least six characters long or
		// substring throws.
		dataCollection.append(FFormatter.completeNumberLength(procedure.getLong("PEN_index_type"), 6).substring(4, 6));
		dataCollection.appendString("jmeno_indexu", 20);
		dataCollection.appendNumber("AMO_hodnota_indexu", 7, 2);
		dataCollection.appendNumber("AMO_zmena_indexu", 6, 2);
		if(!dataCollection.complete()){
			log.error("DataOutput  cislo:" + procedure.getLong("ID_poradove_cislo") + "  druh:" + Druh.IN.name() + "  delka vety=" + dataCollection.length() + "  ocekavana delka=" + Druh.IN.length()); 
		}
		return dataCollection.toString();
	}

	/**
	 * Only kod_zaznamu at width 3, matching SYNCHRO's length; no check is made here, and
	 * appendString always returns exactly the width asked for.
	 */
	private String collectDataSynchro() {
		dataCollection = new DataCollection(Druh.SYNCHRO.length());
		dataCollection.appendString("kod_zaznamu", 3);
		return dataCollection.toString();
	}

	/**
	 * An inner class bound to the outer instance, so each append reads the current row of the
	 * outer procedure; fullLength is the expected width, used by complete and clear.
	 */
	private class DataCollection {
		private StringBuffer data;
		private int fullLength;

		DataCollection(final int fullLength) {
			data = new StringBuffer(fullLength);
			this.fullLength = fullLength;
		}

		public void append(final String text) {
			data.append(text);
		}

		/**
		 * Pads the value with 100 spaces and cuts it to length, so the result is exactly length
		 * characters for any length up to 100: an empty value gives all spaces, and a longer value
		 * keeps its leading characters.
		 */
		public void appendString(final String stringColumn, final int length) {
			data.append((procedure.getString(stringColumn) + "                                                                                                    ").substring(0, length));
		}

		/**
		 * The substring cuts formatter output longer than length down to its leading characters,
		 * and throws if the output is shorter than length.
		 */
		public void appendNumber(final String intNumColumn, final int length) {
			data.append(FFormatter.completeNumberLength(procedure.getLong(intNumColumn), length).substring(0, length));
		}

		/**
		 * There is no substring here, so this field's width is whatever the formatter returns for
		 * the given length and decimals.
		 */
		public void appendNumber(final String amoNumColumn, final int length, final int decimals) {
			data.append(FFormatter.completeNumberLength(procedure.getBigDecimal(amoNumColumn), length, decimals));
		}

		public void appendFlag(final String flagColumn) {
			data.append(FFormatter.completeNumberLength(procedure.getByte(flagColumn), 1));
		}
		public void appendFlagAsAnoNe(final String flagColumn) {
			if(procedure.isNull(flagColumn)){
				data.append(" ");
			}else{
				data.append(procedure.getByte(flagColumn)==1 ? "A" : "N");
			}
		}

		public void appendDate(final String dateColumn) {
			data.append(FDate.toYYYYMMDD2(procedure.getDate(dateColumn)));
		}

		public void appendTime(final String timeColumn) {
			data.append(FDate.toHHMMSS2(procedure.getDate(timeColumn)));
		}

		public void appendTimeIncludingMilliseconds(final String timeColumn) {
			data.append(FDate.toHHMMSSTTT2(procedure.getDate(timeColumn)));
		}

		/**
		 * Starts an empty buffer with the same capacity and keeps fullLength.
		 */
		void clear() {
			data = new StringBuffer(fullLength);
		}

		public int length() {
			return data.length();
		}

		public int getFullLength() {
			return fullLength;
		}
		/**
		 * True only when the width built so far equals fullLength exactly; shorter and longer
		 * records both give false.
		 */
		public boolean complete(){
			return data.length()==fullLength;
		}

		@Override
		public String toString() {
			return data.toString();
		}
	}

}
