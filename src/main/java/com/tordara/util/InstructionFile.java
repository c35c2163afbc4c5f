/*
 * Builds a plain-text instruction form from a FioDataSet, then prints it or opens it in an editor.
 * getInstance reuses one lazily created instance and rebuilds the text from each new dataset.
 * setData looks up the client and then the client's address through two stored procedures that
 * share one parameter set, and removes each dataset key as it is written. print and edit then
 * write the text to "<pokynId>.pkn" in the working directory and run a configured external command
 * on it. A background thread deletes the file once that command exits.
 */
package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Vytvori soubor s pokynem a vytiskne ho nebo zobrazi v editoru
 * 
 */
public class InstructionFile {

	private static ResourceBundle res = Main.getResource();
	/**
	 * Every form line ends with CR LF.
	 */
	private static String crlf = "\r\n";
	private static final ErrHandler err = new ErrHandler(InstructionFile.class);
	private static InstructionFile instance = null;

	/**
	 * One parameter set is shared by both procedures; its columns are declared in the constructor.
	 */
	FioParams params = new FioParams();
	FioProcedure klientProcedure = FioProcedureManager
			.get()
			.newFioProcedure(
					"fioowner.aron_klient_find @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet",
					params);
	FioProcedure addressProcedure = FioProcedureManager
			.get()
			.newFioProcedure(
					"fioowner.aron_osoba_kontakt_adresa @seskey=:seskey, @ID_osoba=:ID_osoba",
					params);
	long pokynId;
	/**
	 * Stays null until setData finishes, and print and edit do nothing while it is null.
	 */
	String outText;

	/**
	 * The PEN_typ_kontakt column is declared here so setData can goToRow on it.
	 */
	private InstructionFile() {
		params.setColumns(new Column[] {
				new FioColumn("ID_klient_ucet", 5),
				new FioColumn("ID_osoba", 5) });
		addressProcedure
				.setColumns(new Column[] { new FioColumn("PEN_typ_kontakt",
						5) });
	}

	/**
	 * Each call discards the previous text and modifies the caller's dataset.
	 */
	public static InstructionFile getInstance(FioDataSet data) {
		if (instance == null) {
			instance = new InstructionFile();
		}
		instance.setData(data);
		return instance;
	}

	/**
	 * Consumes the caller's data: each key is removed once it is printed, and whatever is left is
	 * printed generically at the end. On any exception outText is left null.
	 */
	private void setData(FioDataSet data) {
		outText = null;
		try {
			// A missing PEN_trh throws NullPointerException into the catch. moneyTransfer is true
			// only for PEN_trh "4" together with PEN_typ_pokynu "414", and it switches the heading
			// and several labels below.
			boolean moneyTransfer = data.get("PEN_trh").equals("4");
			if (moneyTransfer) {
				moneyTransfer = data.get("PEN_typ_pokynu").equals("414");
			}
			data.remove("PEN_trh");
			data.remove("PEN_typ_pokynu");
			// Only writes a comparison to standard output; nothing below depends on it.
			System.out.println("trh='" + data.get("trh") + "' =?= '"
					+ res.getString("s638") + "'");

			// A missing ID_pokyn throws in toString, leaving outText null.
			pokynId = FFormatter.toLong(data.get("ID_pokyn").toString());

			// data klienta
			params.setLong("ID_klient_ucet", FFormatter.toLong(""
					+ data.get("ID_klient_ucet")));
			// The client must be fetched first, because the address query is bound to the ID_osoba
			// it returns.
			klientProcedure.execute();

			// adresa klienta
			params.setLong("ID_osoba", klientProcedure.getLong("ID_osoba"));
			addressProcedure.execute();
			// Positions on the row whose PEN_typ_kontakt is 1, and the street, psc, city and
			// country lines below are read from that row.
			addressProcedure.goToRow("PEN_typ_kontakt", 1);

			FStringBuilder sb = new FStringBuilder();
			sb.append(BranchParameters.get(BranchParameters.NAZEV)).append(crlf);
			sb.append(BranchParameters.get(BranchParameters.NAZEV_POD)).append(
					"                           ").append(
					FDate.getStringDate((Date) data.get("DAT_podani"),
							6));
			sb.append(crlf).append(crlf);
			if (moneyTransfer) {
				// The heading is centered in 81 columns by toCenter.
				sb.append(
						toCenter(BranchParameters.get(BranchParameters.NADPIS_PREVOD) + " "
								+ pokynId, 81)).append(crlf);
			} else {
				sb.append(
						toCenter(BranchParameters.get(BranchParameters.NADPIS_POKYNY) + " "
								+ pokynId, 81)).append(crlf);
			}
			sb.append(
					"=================================================================================")
					.append(crlf);
			sb.append(res.getString("s109")).append(": ").append(
					klientProcedure.getString("cislo_ou")).append(crlf);
			sb.append("                    ").append(
					toTwentyChars(res.getString("s644"))).append(" : ").append(
					BranchParameters.get(BranchParameters.NAZEV)).append(crlf);
			sb.append("                    ").append(
					toTwentyChars(res.getString("s2105"))).append(" : ")
					.append(klientProcedure.getString("nazev_osoby")).append(
							crlf);
			sb.append("                    ").append(
					toTwentyChars(res.getString("s2106"))).append(" : ")
					.append(addressProcedure.getString("ulice")).append(", ")
					.append(addressProcedure.getString("psc")).append(" ")
					.append(addressProcedure.getString("mesto")).append(", ")
					.append(addressProcedure.getString("kod_zeme")).append(
							crlf).append(crlf);
			// Consumed keys are removed so the generic loop at the end does not print them again.
			data.remove("ID_klient_ucet");
			data.remove("ID_pokyn");
			data.remove("DAT_podani");

			// cenny papir
			if (data.get("ISIN") != null) {
				if (moneyTransfer) {
					sb.append(toTwentyChars(res.getString("s111")));
				} else {
					sb.append(toTwentyChars(res.getString("s2107")));
				}
				sb.append(" : ").append(data.get("CENINA_NAME"));
				if (!moneyTransfer) {
					sb.append(", ").append(data.get("ISIN")).append(", ")
							.append(data.get("TICKER"));
				}
				sb.append(crlf);
				data.remove("CENINA_NAME");
				data.remove("ISIN");
				data.remove("TICKER");
			}

			// mnozstvi (celociselne)
			long mnozstvi = (long) Double.parseDouble(data
					.get("PCS_mnozstvi")
					+ "");
			if (moneyTransfer) {
				sb.append(toTwentyChars(res.getString("s2305")));
			} else {
				sb.append(toTwentyChars(res.getString("s2109")));
			}
			sb.append(" : ").append(mnozstvi).append(crlf);
			data.remove("PCS_mnozstvi");

			// limit ceny
			if (data.get("AMO_cena") != null) {
				sb.append(crlf);
				String cena = data.get("AMO_cena").toString();
				// Removes a single trailing "00", so "12.3400" prints as "12.34".
				if (cena.endsWith("00")) {
					cena = cena.substring(0, cena.length() - 2);
				}
				sb.append(toTwentyChars(res.getString("s2110"))).append(" : ")
						.append(cena).append(crlf);
				sb.append(toTwentyChars(res.getString("s2111"))).append(" : ")
						.append("...........................").append(crlf);
				data.remove("AMO_cena");
			}

			// The whole validity block depends only on DAT_platny_do.
			if (data.get("DAT_platny_do") != null) {
				sb.append(crlf);
				sb.append(toTwentyChars(res.getString("s2112"))).append(" : ")
						.append(data.get("DAT_platny_od")).append(crlf);
				sb.append(toTwentyChars(res.getString("s2113"))).append(" : ")
						.append(data.get("DAT_platny_do")).append(crlf);
				data.remove("DAT_platny_do");
				data.remove("DAT_platny_od");
				sb.append(crlf);
			}

			if (moneyTransfer) {
				// For a money transfer the typ line shows the trh value, and the trh line itself
				// is omitted.
				data.put("typ", data.get("trh"));
			}
			// dispozice vlastni
			if (!moneyTransfer) {
				sb.append(toTwentyChars(res.getString("s225"))).append(" : ")
						.append(data.get("trh")).append(crlf);
			}
			sb.append(toTwentyChars(res.getString("s276"))).append(" : ")
					.append(data.get("typ")).append(crlf);
			if (!moneyTransfer) {
				sb.append(toTwentyChars(res.getString("s207"))).append(" : ")
						.append(data.get("smer")).append(crlf);
			}
			sb.append(toTwentyChars(res.getString("s152"))).append(" : ")
					.append(data.get("zpusob")).append(crlf);
			sb.append(crlf);
			data.remove("trh");
			data.remove("typ");
			data.remove("smer");
			data.remove("zpusob");

			// vypsat dalsi hodnoty
			String key;
			// Leftover keys are printed in the dataset's enumeration order with labels from
			// FFormatter.getDispozice. banka_kod and keys starting with AMO_, FLG_, BYT_, PCS_ or
			// FLAG_ are skipped.
			Enumeration enumer = data.keys();
			while (enumer.hasMoreElements()) {
				key = enumer.nextElement().toString();
				if (key.equals("banka_kod") || key.startsWith("AMO_")
						|| key.startsWith("FLG_") || key.startsWith("BYT_")
						|| key.startsWith("PCS_") || key.startsWith("FLAG_")) {
					continue;
				}
				sb.append(toTwentyChars(FFormatter.getDispozice(key))).append(
						" : ").append(data.get(key)).append(crlf);
			}

			sb.append(crlf).append(crlf);
			sb
					.append(
							"   ..............................................        ......................  ")
					.append(crlf);
			// The signature name is padded to 57 columns so the resource text s2108 lines up under
			// the second dotted line.
			sb.append("    ").append(
					addSpaces(BranchParameters.get(BranchParameters.PODPIS_POKYN), 57)).append(
					res.getString("s2108")).append(crlf);
			outText = sb.toString();
		} catch (Exception e) {
			err.message("Neco se nepovedlo ...", e);
		}
	}

	public void print() {
		if (outText == null) {
			return;
		}
		// A fixed name per instruction id, so an existing file from the same id is overwritten.
		File file = new File("" + pokynId + ".pkn");
		try {
			PrintWriter pw = new PrintWriter(new FileOutputStream(file));
			pw.println(outText);
			pw.flush();
			pw.close();

			// vytisknout
			// pouze jeden soubor
			List<String> exec = new ArrayList<String>();
			// The command comes from the OPEN_TXT_PRINTER property, with the file's absolute path
			// added as its last argument.
			exec.addAll(FileUtils.getCmdFromProperties(AronProperties
					.get(AronProperty.OPEN_TXT_PRINTER)));
			exec.add(file.getAbsolutePath());

			try {
				Process process = new ProcessBuilder(exec).start();
				new FThread(
						InstructionFile.class,
						"Po skonceni procesu na tisk se smaze soubor "
								+ file.getName()) {
					public void run() {
						try {
							process.waitFor();
						} catch (InterruptedException ie) {
							err.message("Přerušení vlakna ve spánku", ie);
						}
						// Exit code 0 or 431 is treated as success; any other code is only logged,
						// and the file is deleted either way.
						if (process.exitValue() != 0
								&& process.exitValue() != 431) {
							err.message(res.getString("s1762") + " - " + exec
									+ " navratovy kod=" + process.exitValue());
						}
						file.delete();
					}
				}.start();
			} catch (IOException ioe) {
				err.showMessage(res.getString("s1762") + " - " + exec, ioe);
			}
		} catch (IOException ioe) {
			err.showMessage(res.getString("s1602") + " " + file.getAbsolutePath(),
					ioe);
		}
	}

	public void edit() {
		if (outText == null) {
			return;
		}
		File file = new File("" + pokynId + ".pkn");
		try {
			PrintWriter pw = new PrintWriter(new FileOutputStream(file));
			pw.println(outText);
			pw.flush();
			pw.close();

			// otevrit v editoru
			// pouze jeden soubor
			List<String> exec = new ArrayList<String>();
			// Same flow as print but with the OPEN_TXT_EDITOR command. The file is deleted when
			// the editor exits, so edits made there are not kept.
			exec.addAll(FileUtils.getCmdFromProperties(AronProperties
					.get(AronProperty.OPEN_TXT_EDITOR)));
			exec.add(file.getAbsolutePath());

			try {
				Process process = new ProcessBuilder(exec).start();
				new FThread(
						InstructionFile.class,
						"Po uzavreni editoru se smaze temp soubor "
								+ file.getName()) {
					public void run() {
						try {
							process.waitFor();
						} catch (InterruptedException ie) {
							err.message("Přerušení vlakna ve spánku", ie);
						}
						// Any nonzero exit is shown to the user rather than only logged.
						if (process.exitValue() != 0) {
							err.showMessage(res.getString("s1762") + " - " + exec
									+ " navratovy kod=" + process.exitValue());
						}
						file.delete();
					}
				}.start();
			} catch (IOException ioe) {
				err.showMessage(res.getString("s1762") + " - " + exec, ioe);
			}
		} catch (IOException ioe) {
			err.showMessage(res.getString("s1602") + " " + file.getAbsolutePath(),
					ioe);
		}
	}

	private String toTwentyChars(String s) {
		return addSpaces(s, 20);
	}

	/**
	 * doplni s na 'length' znaku mezerama
	 */
	private String addSpaces(String s, int length) {
		// Pads with spaces up to length and never truncates: "Cena" with 20 gets 16 spaces, and a
		// longer text is returned unchanged.
		FStringBuilder sb = new FStringBuilder(s);
		for (int i = s.length(); i < length; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}

	private String toCenter(String text, int charsToLine) {
		FStringBuilder sb = new FStringBuilder(text);
		// Adds one space on each side per step, from length/2 up to charsToLine/2. A 30-character
		// text with 81 gets 25 steps and 50 spaces, ending at 80 characters; text of 80 characters
		// or more is unchanged.
		for (int i = sb.length() / 2; i < charsToLine / 2; i++) {
			sb.append(' ').insert(0, ' ');
		}
		return sb.toString();
	}

}
