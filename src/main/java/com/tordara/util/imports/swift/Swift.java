package com.tordara.util.imports.swift;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.Main;
import com.tordara.util.log.ErrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.wife.swift.model.SwiftBlock1;
import net.sourceforge.wife.swift.model.SwiftBlock2;
import net.sourceforge.wife.swift.model.SwiftBlock3;
import net.sourceforge.wife.swift.model.SwiftBlock4;
import net.sourceforge.wife.swift.model.SwiftBlock5;
import net.sourceforge.wife.swift.model.SwiftMessage;
import net.sourceforge.wife.swift.model.Tag;

/**
 * Zaklad importu Swift zprav: bloky zpravy, pole bloku 4 a jejich rozklad na casti.
 * Hodnoty se ukladaji do parametru procedur; sloupec, ktery parametry jeste nemaji, se prida.
 */
public class Swift {

	protected static ResourceBundle res = Main.getResource();

	protected static ErrHandler err = new ErrHandler(Swift.class);

	/** Stoleti pro data ve tvaru YYMMDD */
	public static final String CENTURY = "20";

	protected SwiftBlock1 swiftBlock1;
	protected SwiftBlock2 swiftBlock2;
	protected SwiftBlock3 swiftBlock3;
	protected SwiftBlock4 swiftBlock4;
	protected SwiftBlock5 swiftBlock5;

	/** Pole bloku 4 v poradi, jak jdou ve zprave */
	protected List<Tag> tags = new ArrayList<Tag>();

	/** Sloupec s id typove hlavicky zpravy (napr. ID_swift_202_header) */
	protected String idColumn = "";

	/** Parametry typove hlavicky */
	protected FioParams paramsTypeHeader = new FioParams();

	public Swift(SwiftMessage message) {
		swiftBlock1 = message.getBlock1();
		swiftBlock2 = message.getBlock2();
		swiftBlock3 = message.getBlock3();
		swiftBlock4 = message.getBlock4();
		swiftBlock5 = message.getBlock5();
		if (swiftBlock4 != null && swiftBlock4.getTags() != null) {
			tags.addAll(swiftBlock4.getTags());
		}
	}

	/**
	 * Nastavi id typove hlavicky do jejich parametru.
	 */
	protected void setIds(long id) {
		if (idColumn != null && idColumn.length() > 0) {
			set(paramsTypeHeader, idColumn, id);
		}
	}

	// ---------------------------------------------------------------- pole bloku 4

	/**
	 * Hodnota prvniho pole s danym jmenem (napr. "20", "32A"), nebo null.
	 */
	protected String getTagValue(String name) {
		for (Tag tag : tags) {
			if (tag.getName().equals(name)) return tag.getValue();
		}
		return null;
	}

	/**
	 * Pole bloku 4 jako text ":jmeno:hodnota", pole po radcich.
	 */
	protected String getBlock4Text() {
		StringBuilder sb = new StringBuilder();
		for (Tag tag : tags) {
			if (sb.length() > 0) sb.append("\n");
			sb.append(':').append(tag.getName()).append(':').append(tag.getValue());
		}
		return sb.toString();
	}

	/**
	 * Prvni pole, jehoz jmeno zacina danym cislem (napr. "52" najde 52A i 52D), nebo null.
	 */
	protected Tag getTag(String number) {
		return findTag(tags, number);
	}

	protected static Tag findTag(List<Tag> list, String number) {
		for (Tag tag : list) {
			if (isTag(tag, number)) return tag;
		}
		return null;
	}

	/**
	 * Pole s cislem number a nanejvys jednim pismenem opce (52 -> 52, 52A, 52D).
	 */
	protected static boolean isTag(Tag tag, String number) {
		String name = tag.getName();
		return name.startsWith(number) && name.length() <= number.length() + 1;
	}

	/**
	 * Pismeno opce pole ("" bez opce).
	 */
	protected static String option(Tag tag) {
		String name = tag.getName();
		char c = name.charAt(name.length() - 1);
		return Character.isLetter(c) ? String.valueOf(c) : "";
	}

	/**
	 * Radky hodnoty pole.
	 */
	protected static String[] lines(String value) {
		if (value == null) return new String[0];
		return value.trim().split("\r?\n");
	}

	/**
	 * Datum YYMMDD jako "YYYY-MM-DD", YYYYMMDD take; jinak hodnota beze zmeny.
	 */
	public static String date(String s) {
		if (s == null) return null;
		s = s.trim();
		if (s.length() == 6) s = CENTURY + s;
		if (s.length() == 8 && s.matches("\\d{8}")) {
			return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
		}
		return s;
	}

	/**
	 * Castka Swiftu (desetinna carka) jako cislo s teckou: "1234,5" -> "1234.5", "100," -> "100".
	 */
	public static String amount(String s) {
		if (s == null) return null;
		s = s.trim().replace(',', '.');
		if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
		return s;
	}

	/**
	 * Mena a castka (pole 33B, 71F, 71G, 32B): [mena, castka].
	 */
	public static String[] currencyAmount(String s) {
		s = s.trim();
		return new String[]{s.substring(0, 3), amount(s.substring(3))};
	}

	/**
	 * Pole 32A: [datum, mena, castka].
	 */
	public static String[] dateCurrencyAmount(String s) {
		s = s.trim();
		return new String[]{date(s.substring(0, 6)), s.substring(6, 9), amount(s.substring(9))};
	}

	/**
	 * Zustatek 60a/62a/64/65 (D/C, datum YYMMDD, mena, castka): [typ, datum, mena, castka].
	 */
	public static String[] balance(String s) {
		s = s.trim();
		return new String[]{s.substring(0, 1), date(s.substring(1, 7)), s.substring(7, 10), amount(s.substring(10))};
	}

	private static final Pattern LINE_61 = Pattern.compile(
			"(\\d{6})(\\d{4})?(RD|RC|D|C)([A-Z])?([\\d,]+)(\\w{4})([^/\\r\\n]*)(?://([^\\r\\n]*))?(?:\\r?\\n([\\s\\S]*))?");

	/**
	 * Radek vypisu (pole 61): [datum valuty, datum zauctovani, D/C (RD/RC), castka, podpole 6
	 * (typ transakce), 7 (reference majitele uctu), 8 (reference banky), 9 (doplnujici udaje)].
	 * Datum zauctovani MMDD dostane rok data valuty. Nerozlozitelny radek vrati null.
	 */
	public static String[] statementLine(String s) {
		Matcher m = LINE_61.matcher(s.trim());
		if (!m.matches()) return null;
		String valueDate = date(m.group(1));
		String entryDate = m.group(2) == null ? null
				: valueDate.substring(0, 4) + "-" + m.group(2).substring(0, 2) + "-" + m.group(2).substring(2);
		String sub9 = m.group(9) == null ? null : m.group(9).trim();
		return new String[]{valueDate, entryDate, m.group(3), amount(m.group(5)), m.group(6), m.group(7),
				m.group(8), sub9 == null || sub9.length() == 0 ? null : sub9};
	}

	/**
	 * Strana (pole 50a-59a): ucet nebo identifikace strany (radek zacinajici "/", u opce F
	 * prvni radek), BIC (opce A), misto (opce B), nazev a adresa (ostatni radky).
	 */
	public static class Party {
		public String value;
		public String partyIdent;
		public String identCode;
		public String location;
		public String address;
	}

	public static Party party(Tag tag) {
		Party p = new Party();
		if (tag == null) return p;
		p.value = tag.getValue();
		String opt = option(tag);
		String[] l = lines(tag.getValue());
		int i = 0;
		if (l.length > 0 && (l[0].startsWith("/") || opt.equals("F"))) {
			p.partyIdent = l[0];
			i = 1;
		}
		StringBuilder rest = new StringBuilder();
		for (; i < l.length; i++) {
			if (rest.length() > 0) rest.append("\n");
			rest.append(l[i]);
		}
		String r = rest.length() > 0 ? rest.toString() : null;
		if (opt.equals("A")) p.identCode = r;
		else if (opt.equals("B")) p.location = r;
		else if (!opt.equals("C")) p.address = r;
		return p;
	}

	/**
	 * Casti strany do sloupcu; sloupec null se vynecha. Bez pole se vsechny nastavi na null.
	 */
	public static void setParty(ReadWriteRow params, Tag tag, String valueColumn, String partyIdentColumn,
			String identCodeColumn, String locationColumn, String addressColumn) {
		Party p = party(tag);
		if (valueColumn != null) set(params, valueColumn, p.value);
		if (partyIdentColumn != null) set(params, partyIdentColumn, p.partyIdent);
		if (identCodeColumn != null) set(params, identCodeColumn, p.identCode);
		if (locationColumn != null) set(params, locationColumn, p.location);
		if (addressColumn != null) set(params, addressColumn, p.address);
	}

	/**
	 * Ucet z identifikace strany "/ucet" (bez lomitka), jinak null.
	 */
	public static String account(Party p) {
		return p.partyIdent != null && p.partyIdent.startsWith("/") ? p.partyIdent.substring(1) : null;
	}

	public static String value(Tag tag) {
		return tag == null ? null : tag.getValue();
	}

	/**
	 * Identifikace nastroje (35B): "ISIN XS0123456789\n/XS/123\npopis" -> [ISIN, jiny kod, popis].
	 */
	public static String[] instrument(String s) {
		String[] r = new String[3];
		if (s == null) return r;
		String[] l = lines(s);
		int i = 0;
		if (l.length > 0 && l[0].startsWith("ISIN ")) {
			r[0] = l[0].substring(5).trim();
			i = 1;
		}
		if (i < l.length && l[i].startsWith("/")) {
			r[1] = l[i];
			i++;
		}
		StringBuilder desc = new StringBuilder();
		for (; i < l.length; i++) {
			if (desc.length() > 0) desc.append("\n");
			desc.append(l[i]);
		}
		r[2] = desc.length() > 0 ? desc.toString() : null;
		return r;
	}

	/**
	 * Generic field ISO 15022 ":QUAL//hodnota" nebo ":QUAL/DSS/hodnota": [kvalifikator, dss, hodnota].
	 */
	public static String[] generic(String value) {
		String v = value.trim();
		if (v.startsWith(":")) v = v.substring(1);
		int i = v.indexOf('/');
		if (i < 0) return new String[]{v, null, null};
		String qual = v.substring(0, i);
		int j = v.indexOf('/', i + 1);
		if (j < 0) return new String[]{qual, null, v.substring(i + 1)};
		String dss = v.substring(i + 1, j);
		return new String[]{qual, dss.length() == 0 ? null : dss, v.substring(j + 1)};
	}

	// ---------------------------------------------------------------- parametry

	/**
	 * Nastavi hodnotu parametru, chybejici sloupec prida; null nastavi jako null.
	 */
	public static void set(ReadWriteRow params, String column, String value) {
		addColumn(params, column);
		if (value == null) params.setAssignedNull(column);
		else params.setString(column, value);
	}

	public static void set(ReadWriteRow params, String column, long value) {
		addColumn(params, column);
		params.setLong(column, value);
	}

	private static void addColumn(ReadWriteRow params, String column) {
		if (params.hasColumn(column) == null && params instanceof ParameterRow) {
			((ParameterRow) params).addColumn(new FioColumn(column));
		}
	}

	// ---------------------------------------------------------------- sekvence ISO 15022 (16R/16S)

	/**
	 * Sekvence zpravy mezi 16R:jmeno a 16S:jmeno: jeji pole a vnorene sekvence v poradi.
	 */
	public static class Block {
		public String name;
		public List<Tag> fields = new ArrayList<Tag>();
		public List<Block> children = new ArrayList<Block>();

		Block(String name) {
			this.name = name;
		}

		/** Vnorene sekvence daneho jmena */
		public List<Block> get(String childName) {
			List<Block> list = new ArrayList<Block>();
			for (Block b : children) {
				if (b.name.equals(childName)) list.add(b);
			}
			return list;
		}

		/** Prvni vnorena sekvence daneho jmena, nebo prazdna */
		public Block first(String childName) {
			List<Block> list = get(childName);
			return list.isEmpty() ? new Block(childName) : list.get(0);
		}

		/** Prvni pole daneho cisla (s libovolnou opci) a kvalifikatoru, nebo null */
		public Tag field(String number, String qualifier) {
			for (Tag tag : fields) {
				if (isTag(tag, number) && qualifier.equals(generic(tag.getValue())[0])) return tag;
			}
			return null;
		}

		/** Hodnota pole za kvalifikatorem a DSS (bez ":QUAL//"), nebo null */
		public String value(String number, String qualifier) {
			Tag tag = field(number, qualifier);
			return tag == null ? null : generic(tag.getValue())[2];
		}

		/** Pole daneho cisla v poradi */
		public List<Tag> fields(String number) {
			List<Tag> list = new ArrayList<Tag>();
			for (Tag tag : fields) {
				if (isTag(tag, number)) list.add(tag);
			}
			return list;
		}
	}

	/**
	 * Rozdeli pole bloku 4 do sekvenci podle 16R/16S; pole mimo sekvence patri korenu.
	 */
	protected Block getBlocks() {
		Block root = new Block("");
		java.util.LinkedList<Block> stack = new java.util.LinkedList<Block>();
		stack.push(root);
		for (Tag tag : tags) {
			if (tag.getName().equals("16R")) {
				Block b = new Block(tag.getValue().trim());
				stack.peek().children.add(b);
				stack.push(b);
			} else if (tag.getName().equals("16S")) {
				if (stack.size() > 1) stack.pop();
			} else {
				stack.peek().fields.add(tag);
			}
		}
		return root;
	}

	/**
	 * Casti hodnoty generic fieldu za kvalifikatorem oddelene "/" (napr. "FAMT/1000," -> [FAMT, 1000,]).
	 */
	public static String[] parts(Tag tag) {
		String v = generic(tag.getValue())[2];
		return v == null ? new String[0] : v.split("/", -1);
	}

	/**
	 * Mnozstvi/castka ISO 15022 ("N" pred cislem je zaporne znamenko): "N12,5" -> "-12.5".
	 */
	public static String number(String s) {
		if (s == null) return null;
		s = s.trim();
		if (s.startsWith("N")) return "-" + amount(s.substring(1));
		return amount(s);
	}

	/**
	 * Hodnota s menou "EUR1000," -> [EUR, 1000]; bez meny [null, cislo].
	 */
	public static String[] currencyNumber(String s) {
		if (s == null) return new String[2];
		s = s.trim();
		if (s.length() > 3 && Character.isLetter(s.charAt(0)) && Character.isLetter(s.charAt(2))) {
			return new String[]{s.substring(0, 3), number(s.substring(3))};
		}
		return new String[]{null, number(s)};
	}

	/**
	 * Radky textu do sloupcu prefix1..prefixN, nadbytecne radky se zahodi.
	 */
	public static void setLines(ReadWriteRow params, String prefix, String text, int count) {
		String[] l = lines(text);
		for (int i = 0; i < count; i++) {
			set(params, prefix + (i + 1), i < l.length ? l[i] : null);
		}
	}

	/**
	 * Id radku, ktere vratila procedura, do parametru pro navazujici volani (0 kdyz nevratila
	 * nebo nebyla spustena, napr. po chybe zpravy).
	 */
	public static long readId(FioProcedure procedure, ReadWriteRow params, String column) {
		long id = 0;
		if (procedure.wasExecuted() && procedure.rowCount() > 0 && procedure.hasColumn(column) != null && !procedure.isNull(column)) {
			id = procedure.getLong(column);
		}
		if (id != 0) set(params, column, id);
		else set(params, column, (String) null);
		return id;
	}

	/**
	 * Vynuluje sloupce parametru pred dalsim radkem.
	 */
	public static void clear(ReadWriteRow params, String... columns) {
		for (String column : columns) {
			set(params, column, (String) null);
		}
	}

	// ---------------------------------------------------------------- radky generic fieldu

	/**
	 * Opce, kvalifikator a DSS generic fieldu do string_option, qualifier a dss.
	 */
	public static void setGeneric(ReadWriteRow params, Tag tag) {
		String[] g = generic(tag.getValue());
		set(params, "string_option", option(tag));
		set(params, "qualifier", g[0]);
		set(params, "dss", g[1]);
	}

	/**
	 * Datum a cas (98a): A datum, C datum a cas, E datum, cas a desetiny, B kod data.
	 */
	public static void setDate(ReadWriteRow params, Tag tag) {
		setGeneric(params, tag);
		String[] p = parts(tag);
		boolean code = option(tag).equals("B");
		set(params, "date_time", code || p.length == 0 ? null : dateTime(p[0]));
		set(params, "date_code", code && p.length > 0 ? p[p.length - 1] : null);
		if (option(tag).equals("F")) set(params, "date_time", p.length > 1 ? dateTime(p[1]) : null);
	}

	/**
	 * Datum nebo datum a cas ISO 15022: "20240131" -> "2024-01-31", "20240131120000" -> "2024-01-31 12:00:00".
	 */
	public static String dateTime(String s) {
		if (s == null) return null;
		s = s.trim();
		if (s.length() >= 14 && s.substring(0, 14).matches("\\d{14}")) {
			return date(s.substring(0, 8)) + " " + s.substring(8, 10) + ":" + s.substring(10, 12) + ":" + s.substring(12, 14);
		}
		return date(s);
	}

	/**
	 * Obdobi (69a): od, do nebo kod.
	 */
	public static void setPeriod(ReadWriteRow params, Tag tag) {
		setGeneric(params, tag);
		String[] p = parts(tag);
		String code = null;
		String from = p.length > 0 ? p[0] : null;
		String to = p.length > 1 ? p[1] : null;
		if (from != null && !from.matches("\\d+")) { code = from; from = null; }
		if (to != null && !to.matches("\\d+")) { code = to; to = null; }
		set(params, "date_code", code);
		set(params, "date_time", dateTime(from));
		set(params, "date_time2", dateTime(to));
	}

	/**
	 * Sazba (92a): A sazba, B mena/mena/sazba, F/M mena a castka, K typ sazby, D mnozstvi/mnozstvi.
	 */
	public static void setRate(ReadWriteRow params, Tag tag) {
		setGeneric(params, tag);
		String[] p = parts(tag);
		clear(params, "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2");
		String opt = option(tag);
		if (opt.equals("B") && p.length >= 3) {
			set(params, "curr_code", p[0]);
			set(params, "curr_code2", p[1]);
			set(params, "rate", number(p[2]));
		} else if ((opt.equals("F") || opt.equals("M")) && p.length > 0) {
			String[] cn = currencyNumber(p[0]);
			set(params, "curr_code", cn[0]);
			set(params, "amount", cn[1]);
		} else if (opt.equals("D") && p.length >= 2) {
			set(params, "quantity", number(p[0]));
			set(params, "quantity2", number(p[1]));
		} else if (opt.equals("K") && p.length > 0) {
			set(params, "rate_type_code", p[0]);
		} else if (p.length > 0) {
			set(params, "rate", number(p[p.length - 1]));
			if (p.length > 1) set(params, "rate_status", p[p.length - 2]);
		}
	}

	/**
	 * Cena (90a): A typ procenta/cena, B typ castky/mena a cena, E kod ceny.
	 */
	public static void setPrice(ReadWriteRow params, Tag tag) {
		setGeneric(params, tag);
		String[] p = parts(tag);
		clear(params, "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2",
				"quantity_type_code", "price", "amount", "amount2", "quantity", "index_points");
		String opt = option(tag);
		if (opt.equals("A") && p.length >= 2) {
			set(params, "perc_type_code", p[0]);
			set(params, "price", number(p[1]));
		} else if (opt.equals("B") && p.length >= 2) {
			set(params, "amount_type_code", p[0]);
			String[] cn = currencyNumber(p[1]);
			set(params, "curr_code", cn[0]);
			set(params, "price", cn[1]);
		} else if (p.length > 0) {
			set(params, "price_code", p[0]);
		}
	}

	/**
	 * Mnozstvi (36B): kod typu mnozstvi/mnozstvi.
	 */
	public static void setQuantity(ReadWriteRow params, Tag tag) {
		setGeneric(params, tag);
		String[] p = parts(tag);
		set(params, "quantity_type_code", p.length > 0 ? p[0] : null);
		set(params, "quantity", p.length > 1 ? number(p[1]) : null);
	}

	/**
	 * Indikator (22a, 17B, 25D): kod.
	 */
	public static void setIndicator(ReadWriteRow params, Tag tag) {
		setGeneric(params, tag);
		String[] p = parts(tag);
		set(params, "indicator", p.length > 0 ? p[p.length - 1] : null);
	}

	/**
	 * Text (70a).
	 */
	public static void setNarrative(ReadWriteRow params, Tag tag) {
		setGeneric(params, tag);
		set(params, "narrative", generic(tag.getValue())[2]);
	}

	/**
	 * Zustatek (93a): B typ mnozstvi/zustatek, C typ mnozstvi/typ zustatku/zustatek.
	 */
	public static void setBalance(ReadWriteRow params, Tag tag) {
		setGeneric(params, tag);
		String[] p = parts(tag);
		set(params, "quantity_type_code", p.length > 0 ? p[0] : null);
		set(params, "balance_type_code", p.length > 2 ? p[1] : null);
		set(params, "balance", p.length > 1 ? number(p[p.length - 1]) : null);
	}

	/**
	 * Castka (19B): mena a castka.
	 */
	public static void setAmount(ReadWriteRow params, Tag tag) {
		setGeneric(params, tag);
		String[] cn = currencyNumber(generic(tag.getValue())[2]);
		set(params, "curr_code", cn[0]);
		set(params, "amount", cn[1]);
	}

	/**
	 * Misto (94a): B dss/kod[/text], C zeme, F kod/BIC, H BIC, L text; sloupce prefix_dss,
	 * prefix_ + codeSuffix, prefix_narr, prefix_country, prefix_ident_code.
	 */
	public static void setPlace(ReadWriteRow params, Tag tag, String prefix, String codeSuffix) {
		clear(params, prefix + "_dss", prefix + "_" + codeSuffix, prefix + "_narr", prefix + "_country", prefix + "_ident_code");
		if (tag == null) return;
		String[] g = generic(tag.getValue());
		String[] p = parts(tag);
		String opt = option(tag);
		set(params, prefix + "_dss", g[1]);
		if (opt.equals("C")) {
			set(params, prefix + "_country", p.length > 0 ? p[0] : null);
		} else if (opt.equals("H")) {
			set(params, prefix + "_ident_code", p.length > 0 ? p[0] : null);
		} else if (opt.equals("L")) {
			set(params, prefix + "_narr", g[2]);
		} else {
			set(params, prefix + "_" + codeSuffix, p.length > 0 ? p[0] : null);
			if (p.length > 1) {
				if (opt.equals("F")) set(params, prefix + "_ident_code", p[1]);
				else set(params, prefix + "_narr", p[1]);
			}
		}
	}

	/**
	 * Vyporadaci strana (sekvence SETPRTY): strana 95a, ucet 97a a reference 20C::PROC.
	 */
	public static void setSettlementParty(ReadWriteRow params, Block setprty) {
		clear(params, "party_option", "party_qualifier", "party_country_code", "party_ident_code", "party_name_address",
				"party_dss", "party_prop_code", "sfk_account_option", "sfk_account_nr", "sfk_account_dss",
				"sfk_account_type_code", "proc_ref");
		Tag party = findTag(setprty.fields, "95");
		if (party != null) {
			String[] g = generic(party.getValue());
			String opt = option(party);
			set(params, "party_option", opt);
			set(params, "party_qualifier", g[0]);
			set(params, "party_dss", g[1]);
			if (opt.equals("P")) set(params, "party_ident_code", g[2]);
			else if (opt.equals("Q")) set(params, "party_name_address", g[2]);
			else if (opt.equals("C")) set(params, "party_country_code", g[2]);
			else set(params, "party_prop_code", g[2]);
		}
		Tag account = findTag(setprty.fields, "97");
		if (account != null) {
			String[] g = generic(account.getValue());
			String[] p = parts(account);
			set(params, "sfk_account_option", option(account));
			set(params, "sfk_account_dss", g[1]);
			set(params, "sfk_account_nr", p.length > 0 ? p[p.length - 1] : null);
			if (p.length > 1) set(params, "sfk_account_type_code", p[0]);
		}
		set(params, "proc_ref", setprty.value("20", "PROC"));
	}

	/**
	 * Propojeni (sekvence LINK): 13a cislo zpravy a 20C reference.
	 */
	public static void setLinkage(ReadWriteRow params, Block link) {
		Tag nr = findTag(link.fields, "13");
		Tag ref = findTag(link.fields, "20");
		set(params, "link_dss", nr == null ? null : generic(nr.getValue())[1]);
		set(params, "link_nr", nr == null ? null : generic(nr.getValue())[2]);
		set(params, "ref_qualifier", ref == null ? null : generic(ref.getValue())[0]);
		set(params, "ref_reference", ref == null ? null : generic(ref.getValue())[2]);
	}
}
