/*
 * Exports rows returned by a stored procedure as fixed-width text records into a directory, in one
 * of three file layouts picked through OutputType. A caller gets the shared instance for a layout,
 * calls init to set the target directory and run the init procedure, then calls refresh
 * repeatedly, and finally calls close, which can send an end reset. Each refresh re-runs the
 * refresh procedure, lets the subclass's save write every returned row, and returns status text
 * plus a rotating dot marker. For each row, INT_typ_zaznamu selects a Typ, the Typ maps to a Druh
 * whose collectData builds the data body, and assembleLine prefixes a header.
 */
package com.tordara.forms.easysys.internal;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.VariantException;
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
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

public abstract class SvytDataOutput {

	/**
	 * toString returns the localized description, so a list of these values shows that text.
	 */
	public enum OutputType {
		FILE_FOR_LINE(res.getString("s7733")),
		FILE_FOR_ALL(res.getString("s7734")),
		FILE_FOR_KIND(res.getString("s7735"));
		private String description;

		OutputType(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		@Override
		public String toString() {
			return getDescription();
		}

	};

	/** Metoda vraci prislusnou instanci SVYT_DATA_OUTPUT na zaklade specifikace vystupu gui uzivatele. */
	public static SvytDataOutput getInstance(OutputType outType) {
		// Each layout has exactly one shared instance, so destination, noData and progress state
		// carry over between uses. A null or unmatched type fails every equals test and ends in
		// IllegalArgumentException.
		if (OutputType.FILE_FOR_LINE.equals(outType)) {
			return MAKE_FILE_FOR_LINE;
		}
		if (OutputType.FILE_FOR_ALL.equals(outType)) {
			return MAKE_FILE_FOR_ALL;
		}
		if (OutputType.FILE_FOR_KIND.equals(outType)) {
			return MAKE_FILE_FOR_KIND;
		}
		throw new IllegalArgumentException("neznamy typ");
	}


	/**
	 * Writes one file per row, overwriting it. The name is "S", then the serial number formatted
	 * to width 7, then "." and the Druh name. For example, a row with type 21 maps to P_US and
	 * then to Druh P, so its extension is "P".
	 */
	private final static SvytDataOutput MAKE_FILE_FOR_LINE = new SvytDataOutput() {

		@Override
		protected void save() throws IOException {
			// A destination that is not a String naming an existing directory gives
			// IllegalStateException; refresh does not catch that type, so it reaches the caller.
			if (!(super.destination instanceof String)) throw new IllegalStateException("'destination' musi byt retezec obsahujici adresar (cestu)");
			String destDir = (String) super.destination;
			File dir = new File(destDir);
			if (!dir.exists() || !dir.isDirectory()) throw new IllegalStateException("'destination' neni adresar");

			// goToRow must come first, because assembleLine and setLastLineInfo read the
			// procedure's current row.
			for (int i = 0; i < super.procedure.rowCount(); i++) {
				super.procedure.goToRow(i);
				Typ typ = Typ.getTyp(super.procedure.getInt("INT_typ_zaznamu"));
				String fileName = "S" + FFormatter.completeNumberLength(super.procedure.getBigDecimal("ID_poradove_cislo"), 7, 0) + "." +
						Druh.getDruhForTyp(typ).name();

				File file = new File(destDir + File.separator + fileName);
				try {
					String line = super.assembleLine(typ);
					try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, false))) {
						bw.write(line);
					}
					// The status text is updated only after the write has succeeded.
					super.setLastLineInfo(typ);
				}
				catch (IOException ex) {
					err.message("Chyba pri praci se soubory :" + ex.getLocalizedMessage());
					// Rethrown after reporting, so refresh records the error in the status text
					// and the remaining rows are not written.
					throw ex;
				}
			}
		}
	};

	/**
	 * Appends every row to a single svyt.txt file. Each record is written as a two-byte
	 * little-endian length, a space, and then the line.
	 */
	private final static SvytDataOutput MAKE_FILE_FOR_ALL = new SvytDataOutput() {

		@Override
		protected void save() throws IOException {
			if (!(super.destination instanceof String)) throw new IllegalStateException("'destination' musi byt retezec obsahujici adresar (cestu)");
			String destDir = (String) super.destination;
			File dir = new File(destDir);
			if (!dir.exists() || !dir.isDirectory()) throw new IllegalStateException("'destination' neni adresar");

			String fileName = "svyt.txt";
			File file = new File(destDir + File.separator + fileName);
			// Append mode lets each refresh call extend the same file.
			try (FileOutputStream fos = new FileOutputStream(file, true);
					BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos))) {
				for (int i = 0; i < super.procedure.rowCount(); i++) {
					super.procedure.goToRow(i);
					Typ typ = Typ.getTyp(super.procedure.getInt("INT_typ_zaznamu"));
					String line = super.assembleLine(typ);
					int lineLen = line.length();
					// The length prefix goes straight to fos while the text goes through the
					// buffered writer, so the flush after each line is needed to keep each prefix
					// directly in front of its own text. lineLen counts the characters of the
					// line, including the trailing CRLF but not the leading space.
					fos.write(intToTwoByteArray(lineLen));
					bw.write(" " + line);
					bw.flush();
					super.setLastLineInfo(typ);
				}
			}
			catch (IOException ex) {
				err.message("Chyba pri praci se soubory :" + ex.getLocalizedMessage());
				throw ex;
			}
		}
	};

	/**
	 * Appends each row to a file per Druh and per current date.
	 */
	private final static SvytDataOutput MAKE_FILE_FOR_KIND = new SvytDataOutput() {

		@Override
		protected void save() throws IOException {
			if (!(super.destination instanceof String)) throw new IllegalStateException("'destination' musi byt retezec obsahujici adresar (cestu)");
			String destDir = (String) super.destination;
			File dir = new File(destDir);
			if (!dir.exists() || !dir.isDirectory()) throw new IllegalStateException("'destination' neni adresar");

			for (int i = 0; i < super.procedure.rowCount(); i++) {
				super.procedure.goToRow(i);
				Typ typ = Typ.getTyp(super.procedure.getInt("INT_typ_zaznamu"));
				// The date is taken for each row, so a run that crosses midnight splits one kind
				// across two files.
				String fileName = Druh.getDruhForTyp(typ).name() + FDate.toYYYYMMDD2(new Date()) + ".TXT";
				File file = new File(destDir + File.separator + fileName);
				try {
					String line = super.assembleLine(typ);
					try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, true))) {
						bw.write(line);
					}
					super.setLastLineInfo(typ);
				}
				catch (IOException ex) {
					err.message("Chyba pri praci se soubory :" + ex.getLocalizedMessage());
					throw ex;
				}
			}
		}
	};

	/** Konstanty pro konkretni hodnoty PEN_typ_resetu */
	private static final int DVC_ZACATEK = 200031;
	/**
	 * init sends DVC_ZACATEK or DVC_AKTUAL as PEN_typ_resetu, and close sends DVC_KONEC.
	 */
	private static final int DVC_AKTUAL = 200033;
	private static final int DVC_KONEC = 200034;

	//------------------------------------------------------------------------

	/** Enum pro hodnotu odpovidajici typu zaznamu. */
	enum Typ {
		/**
		 * Record type codes read from INT_typ_zaznamu.
		 */
		SYNCHRO(1), SEPARATOR(2), E_US(11), P_US(21), P_ZS(22), P_ON(23);

		private int value;

		Typ(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * An unknown code throws IllegalArgumentException, which refresh does not catch, so the
		 * save stops and the exception propagates.
		 */
		public static Typ getTyp(int number) {
			for (Typ typ: Typ.values()) {
				if (typ.value == number) return typ;
			}
			throw new IllegalArgumentException("pro zadane cislo neexistuje typ");
		}

		public static boolean exist(int number) {
			for (Typ typ: Typ.values()) {
				if (typ.value == number) return true;
			}
			return false;
		}

	}

	/** Druh souboru prenesenych dat Svyt DV; je odvozen od typu entit. */
	enum Druh {
		/**
		 * Each kind builds its data body as fixed-width fields. When isComplete reports false, an
		 * IllegalStateException naming the row's ID, the built length and fullLength stops the
		 * save.
		 */
		E(133, Typ.E_US) {
			@Override
			public String collectData(ReadRow row) {
				// A fresh collection is made for each row and stored on the shared constant. The
				// order of the append calls fixes the record layout, so reordering them changes
				// the output format.
				E.dataCollection = new DataCollectionSvyt(row, this.getFullLength());
				E.dataCollection.appendString("isin", 12);
				E.dataCollection.appendString("symbol", 8);
				E.dataCollection.appendString("nazev_emise", 18);
				E.dataCollection.appendString("podoba", 1);
				E.dataCollection.appendString("druh", 2);
				E.dataCollection.appendString("forma", 1);
				E.dataCollection.appendDate("DAT_datum_emise");
				E.dataCollection.appendNumber("PCS_velikost_emise", 8);
				E.dataCollection.appendNumber("AMO_jm_hodnota", 12);
				E.dataCollection.appendString("kod_poznamky", 1);
				E.dataCollection.appendNumber("AMO_vynos", 8, 4);
				E.dataCollection.appendDate("DAT_jm_hodnota_splatnost");
				E.dataCollection.appendDate("DAT_vynos_splatnost");
				E.dataCollection.appendDate("DAT_ex_kupon_datum");
				E.dataCollection.appendNumber("AMO_pomerna_cast_vynosu", 13);
				E.dataCollection.appendDate("DAT_stav_emise_h_od");
				E.dataCollection.appendDate("DAT_stav_emise_h_do");
				E.dataCollection.appendNumber("INT_exnohd", 1);

				if (!E.dataCollection.isComplete())
					throw new IllegalStateException("id= " + row.getBigDecimal("ID_poradove_cislo") + " : delka zaznamu = " + E.dataCollection.getLength() +
						", ale ma byt: " + E.fullLength);
				return E.dataCollection.getDataString();
			}
		},
		/**
		 * Covers three types, so P_US, P_ZS and P_ON rows all share extension "P" and the same
		 * per-kind file.
		 */
		P(317, Typ.P_US, Typ.P_ZS, Typ.P_ON) {
			@Override
			public String collectData(ReadRow row) {
				P.dataCollection = new DataCollectionSvyt(row, this.getFullLength());
				P.dataCollection.appendNumber("ciocli", 17);
				P.dataCollection.appendNumber("INT_verze", 5);
				P.dataCollection.appendString("typ_pokynu", 3);
				P.dataCollection.appendString("isin", 12);
				P.dataCollection.appendNumber("PCS_pocet_kusu", 7);
				P.dataCollection.appendNumber("AMO_cena", 12);
				P.dataCollection.appendNumber("AMO_cena2", 12);
				P.dataCollection.appendDate("DAT_datum_podani");
				P.dataCollection.appendTimeIncludingMilliseconds("DAT_cas_podani");
				P.dataCollection.appendNumber("RN_rc_klienta", 9);
				P.dataCollection.appendString("ICO_klienta", 10);
				P.dataCollection.appendNumber("RN_rc_protistrany", 9);
				P.dataCollection.appendNumber("RN_rc_obst_protistrany", 9);
				P.dataCollection.appendNumber("ciocli_ruseneho", 17);
				P.dataCollection.appendString("identifikace", 16);
				P.dataCollection.appendNumber("INT_zpusob_platby", 2);
				P.dataCollection.appendString("predcisli_uctu", 6);
				P.dataCollection.appendString("cislo_uctu", 11);
				P.dataCollection.appendString("kod_banky", 4);
				P.dataCollection.appendString("s_symbol", 10);
				P.dataCollection.appendString("uziv_ident_uctu", 6);
				P.dataCollection.appendNumber("INT_odlozeni_validace", 1);
				P.dataCollection.appendDate("DAT_odlozeni_validace");
				P.dataCollection.appendDate("DAT_datum2");
				P.dataCollection.appendDateTimeIncludingMilliseconds("DAT_datum_smlouvy");
				P.dataCollection.appendNumber("INT_reprezentace_pokynu", 1);
				P.dataCollection.appendNumber("INT_vyporadani", 1);
				P.dataCollection.appendString("doplnkove_pole", 18);
				P.dataCollection.appendNumber("INT_status_nabyvanych_cp", 1);
				P.dataCollection.appendNumber("stav_rm", 2);
				P.dataCollection.appendNumber("INT_tprc", 3);
				P.dataCollection.appendString("nvrt", 12);
				P.dataCollection.appendDate("DAT_datum_posledni_zmena");
				P.dataCollection.appendTimeIncludingMilliseconds("DAT_cas_posledni_zmena");
				P.dataCollection.appendNumber("AMO_poplatek", 10);
				P.dataCollection.appendNumber("AMO_objem_prevodu", 12);
				P.dataCollection.appendNumber("AMO_objem_zp_prevodu", 12);
				if (!P.dataCollection.isComplete())
					throw new IllegalStateException("id= " + row.getBigDecimal("ID_poradove_cislo") + " : delka zaznamu = " + P.dataCollection.getLength() +
						", ale ma byt: " + P.fullLength);
				return P.dataCollection.getDataString();
			}
		},
		/**
		 * No fields are appended; assembleLine accepts an empty body only for this kind.
		 */
		SYNCHRO(0, Typ.SYNCHRO) {
			@Override
			public String collectData(ReadRow row) {
				SYNCHRO.dataCollection = new DataCollectionSvyt(row, this.getFullLength());
				return SYNCHRO.dataCollection.getDataString();
			}
		},
		/**
		 * A single three-character field; unlike E and P, no completeness check is made here.
		 */
		SEPARATOR(3, Typ.SEPARATOR) {
			@Override
			public String collectData(ReadRow row) {
				SEPARATOR.dataCollection = new DataCollectionSvyt(row, this.getFullLength());
				SEPARATOR.dataCollection.appendString("kod_zaznamu", 3);
				return SEPARATOR.dataCollection.getDataString();
			}
		};

		private int fullLength = 0;

		/**
		 * getDruhForTyp returns the first constant whose set holds the type. Each of the six Typ
		 * values is listed in exactly one Druh, so the match is unique.
		 */
		private Set<Typ> typy = new HashSet<Typ>();

		private DataCollectionSvyt dataCollection;

		private Druh(int fullLength, Typ ...typy) {
			this.fullLength = fullLength;
			Collections.addAll(this.typy, typy);
		}

		public int getFullLength() {
			return fullLength;
		}

		/**
		 * Returns a read-only view, so callers cannot change the mapping.
		 */
		public Set getTypy() {
			return Collections.unmodifiableSet(typy);
		}

		public static Druh getDruhForTyp(Typ typ) {
			for (Druh druh: Druh.values()) {
				if (druh.typy.contains(typ)) return druh;
			}
			throw new IllegalArgumentException("K zadanemu typu neni znam druh (Svyt DV)");
		}

		public abstract String collectData(ReadRow row);

	};


	protected ErrHandler err = new ErrHandler(this.getClass());

	protected static ResourceBundle res = Main.getResource();

	/**
	 * The same params object is bound here and to the init and close procedures, so PEN_typ_resetu
	 * set by init or close is what they send.
	 */
	private FioParams params = new FioParams(new Column[] {new FioColumn("PEN_typ_resetu", 4), new FioColumn("INT_typ_zaznamu", 4)});

	private EasySProcedure procedure = new EasySProcedure("dbo.exp_dv_svyt_refresh", params);

	/**
	 * Status text returned by refresh; it stays "..." until the first refresh either finds rows or
	 * clears it.
	 */
	private String lastLineInfo = "...";

	/**
	 * Declared as Object, but every save requires a String directory path.
	 */
	private Object destination;

	/** priznak, zda uz bylo alespon do jednoho souboru ulozen zaznam; slouzi k nastaveni "..." (info line)  */
	private boolean noData = true;

	/** hodnoty pro ukazatel zpracovani */
	private int progressCounter = 0;
	private String[] progress = new String[] {".", "..", "...", "....", ".....", "......"};
	private String actualProgress = progress[0];

	/**
	 * Private, so the only subclasses are the three anonymous instances above.
	 */
	private SvytDataOutput() {
		procedure.setCursorChangeEnabled(false);
	}

	/**
	 * Ulozi nactene zaznamy do souboru v nastavenem adresari.
	 * @throws IOException v pripade chyby pri praci se soubory.
	 */
	protected abstract void save() throws IOException;

	/**
	 * Nastavi cilovy adresar a zavola SP EXP_DV_SVYT_INIT.
	 * Pokud je parametr <code>sendInitSeq</code> == true, pouzije PEN_TYP_RESETU 200031, jinak 200033.
	 */
	public void init(Object destination, boolean sendInitSeq) {
		// Both the destination and the reset type are set before the init procedure runs. The call
		// waits until the dataset is open, so the init procedure has finished before refresh can
		// be called.
		this.destination = destination;
		if (sendInitSeq) {
			params.setInt("PEN_typ_resetu", DVC_ZACATEK);
		}
		else {
			params.setInt("PEN_typ_resetu", DVC_AKTUAL);
		}
		EasySProcedure initProc = new EasySProcedure("dbo.exp_dv_svyt_init @PEN_typ_resetu=:PEN_typ_resetu,@INT_typ_zaznamu=:INT_typ_zaznamu", params);
		initProc.execute();
		initProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
	}

	/**
	 * Runs the refresh procedure and waits for it, then advances the progress marker. While noData
	 * is true, an empty result clears the status text, and the first non-empty result sets noData
	 * to false for good. From then on save runs on every call, even when no rows come back. For
	 * example, an empty first call returns "" + "..".
	 */
	public String refresh() {
		procedure.execute();
		procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		nextProgress();
		if (noData) {
			if (procedure.rowCount() > 0) noData = false;
			else clearLastLineInfo();
		}
		if (!noData) {
			try {
				save();
			}
			catch (IOException ex) {
				// IO errors use one resource heading with the localized message; data and
				// substring errors use another heading with getMessage. The status text then
				// carries the error instead of the last record.
				setLastLineInfo(ex);
				System.err.println(ex.getLocalizedMessage());
			}
			catch (VariantException ex) {
				setLastLineInfo(ex);
				err.message(ex.getLocalizedMessage());
				ex.printStackTrace();
			}
			catch (StringIndexOutOfBoundsException ex) {
				setLastLineInfo(ex);
				err.message(ex.getLocalizedMessage());
				ex.printStackTrace();
			}
		}
		return getLastLineInfo() + getProgress();
	}

	/**
	 * Pokud je parametr <code>sendEndSeq</code> == true, zavola SP EXP_DV_RMS_INIT s
	 * hodnotou PEN_TYP_RESETU 200034.
	 */
	public void close(boolean sendEndSeq) {
		// Nothing runs when sendEndSeq is false; otherwise the end reset is sent and the call
		// waits for the dataset to open.
		if (sendEndSeq) {
			params.setInt("PEN_typ_resetu", DVC_KONEC);
			EasySProcedure initProc = new EasySProcedure("dbo.exp_dv_rms_init @PEN_typ_resetu=:PEN_typ_resetu", params);
			initProc.execute();
			initProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		}
	}

//------------------------------------------------------------------------------

	/**
	 * Sestavi radek z hlavicky (typ zaznamu, cas a poradove cislo) a dat DataCollection.
	 */
	private String assembleLine(Typ typ) {
		// The header is the two-digit type code, the time of DAT_kdy and the serial number
		// formatted to width 6. The Druh body and CRLF follow.
		StringBuffer header = new StringBuffer(15);
		header.append(FFormatter.completeNumberLength(procedure.getInt("INT_typ_zaznamu"), 2)); // cislo typu
		header.append(FDate.toHHMMSS2(procedure.getDate("DAT_kdy"))); //time
		header.append(FFormatter.completeNumberLength(procedure.getBigDecimal("ID_poradove_cislo"), 6, 0)); //id = serial_number
		Druh druh = Druh.getDruhForTyp(typ);
		// collectData reads the dataset at the procedure's current row, which save positioned with
		// goToRow.
		String data = druh.collectData(procedure.getDataSet());

		// Empty data is accepted only for SYNCHRO, whose record has no data. Any other empty record
		// stops the save with an exception.
		if (data.length() == 0 && !Druh.SYNCHRO.equals(druh)) {
			err.message("Nepodarilo se spravne vytvorit zaznam SVYT DV");
			throw new IllegalStateException("Nepodarilo se vytvorit jeden zaznam SVYT DV.");
		}
		// The trailing CRLF ends each record and counts toward the length prefix in svyt.txt.
		return header.append(data).append("\r\n").toString();
	}

	private void nextProgress() {
		// Resets the counter before incrementing so it can never overflow to a negative index. The
		// marker cycles through the six strings: counter 1 gives "..", 5 gives "......" and 6
		// gives ".".
		if (progressCounter == Integer.MAX_VALUE) progressCounter = 0;
		actualProgress = progress[++progressCounter % progress.length];
	}

	private String getProgress() {
		return actualProgress;
	}

	//-----------------------------
	/** Nastavi info line na prazdny retezec. */
	private void clearLastLineInfo() {
		lastLineInfo = "";
	}

	/**
	 * IOException uses its localized message; all other exceptions use getMessage.
	 */
	private void setLastLineInfo(Exception ex) {
		if (ex instanceof IOException) {
			lastLineInfo = res.getString("s7760") + ":\n" + ex.getLocalizedMessage() + "\n\n";
		}
		else {
			lastLineInfo = res.getString("s7759") + ":\n" + ex.getMessage() + "\n\n";
		}
	}

	/**
	 * Nastavi info o poslednim ulozenem zaznamu (cas, id, druh a typ).
	 * Pro typy SYNCHRO a SEPARATOR se info nemeni.
	 */
	private void setLastLineInfo(Typ typ) {
		// While noData is true, the status shows only the progress marker.
		if (noData || typ == null) {
			lastLineInfo = getProgress();
			return;
		}
		else if (typ.equals(Typ.SYNCHRO) || typ.equals(Typ.SEPARATOR)) {
			return;
		}

		// The time shown is the wall-clock time of writing, not the record's DAT_kdy; the text
		// also gives the ID, the Druh name and the type code and name.
		StringBuffer text = new StringBuffer(100);
		text.append(res.getString("s1838")).append(": ").append(getTime()).append("\n\n");
		text.append("id= ").append(procedure.getLong("ID_poradove_cislo")).append("\n"); //id = serial_number
		text.append(res.getString("s1839")).append(": ").append(Druh.getDruhForTyp(typ).name()).append("\n");
		text.append("typ= ").append(typ.value()).append("   ").append("   (").append(typ.name()).append(")\n");
		text.append("\n\n");

		lastLineInfo = text.toString();
	}

	public String getLastLineInfo() {
		return lastLineInfo;
	}

	private static SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.US);

	/**
	 * Formats the current time as HH:mm:ss in the US locale for the status text.
	 */
	private static String getTime() {
		return sdfTime.format(new Date());
	}

	/** Prevede cislo na dvoubajtove pole (nizsi bajt prvni). */
	private static byte[] intToTwoByteArray(int value) {
		// take out 8 bits and put them into bytes
		// shift one-byte to right on one byte size and take next 8 bits.
		byte[] b = new byte[2];
		// Only the low 16 bits are kept. For example, 300 gives b[0]=44 and b[1]=1, since 300 =
		// 1*256 + 44; values from 65536 up lose their high bits.
		b[0] = (byte) (value);
		b[1] = (byte) (value >>> 8);
		return b;
	}


}
