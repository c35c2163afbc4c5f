/*
 * Turns a parsed MT564 message into stored-procedure calls. After the header row from GENL and its
 * links come: underlying security and accounts (B), intermediate securities (C), corporate action
 * details (D), options with their securities and cash movements (E), additional information (F),
 * and an end call. All detail calls fill the single shared params row. Each parent row clears its
 * id column, is stored, and has its id read back before its child rows are stored. storeFields
 * turns each date, period, rate, price, quantity, indicator, narrative, balance or amount field of
 * a block into its own row; it picks the procedure by field number and skips any kind passed as
 * null.
 */
package com.tordara.util.imports.swift;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.util.imports.ImportSwift;
import com.tordara.util.imports.ImportSwiftDisplayDialog;

import net.sourceforge.wife.swift.model.SwiftMessage;
import net.sourceforge.wife.swift.model.Tag;

/**
 * Rozklad zpravy MT564 na parametry procedur; procedury nastavuji podtridy.
 */
public class SwiftParser564 extends ImportSwift {

	/**
	 * The parameter row shared by every detail call. A column keeps its value until it is set
	 * again or cleared.
	 */
	protected FioParams params = new FioParams();

	/**
	 * One procedure per row kind, named by message part, all created through newProcedure for the
	 * same destination.
	 */
	protected FioProcedure procedureA1 = newProcedure();
	protected FioProcedure procedureB1Date = newProcedure();
	protected FioProcedure procedureB1Rate = newProcedure();
	protected FioProcedure procedureB1Quantity = newProcedure();
	protected FioProcedure procedureB2 = newProcedure();
	protected FioProcedure procedureB2Balance = newProcedure();
	protected FioProcedure procedureB1 = newProcedure();
	protected FioProcedure procedureC1 = newProcedure();
	protected FioProcedure procedureC1Balance = newProcedure();
	protected FioProcedure procedureC1Indicator = newProcedure();
	protected FioProcedure procedureC1Rate = newProcedure();
	protected FioProcedure procedureC1Price = newProcedure();
	protected FioProcedure procedureC1Date = newProcedure();
	protected FioProcedure procedureC1Period = newProcedure();
	protected FioProcedure procedureD1 = newProcedure();
	protected FioProcedure procedureD1Date = newProcedure();
	protected FioProcedure procedureD1Period = newProcedure();
	protected FioProcedure procedureD1Rate = newProcedure();
	protected FioProcedure procedureD1Price = newProcedure();
	protected FioProcedure procedureD1Quantity = newProcedure();
	protected FioProcedure procedureD1Indicator = newProcedure();
	protected FioProcedure procedureD1Narrative = newProcedure();
	protected FioProcedure procedureE = newProcedure();
	protected FioProcedure procedureEIndicator = newProcedure();
	protected FioProcedure procedureEDate = newProcedure();
	protected FioProcedure procedureEPeriod = newProcedure();
	protected FioProcedure procedureERate = newProcedure();
	protected FioProcedure procedureEPrice = newProcedure();
	protected FioProcedure procedureEQuantity = newProcedure();
	protected FioProcedure procedureENarrative = newProcedure();
	protected FioProcedure procedureE1 = newProcedure();
	protected FioProcedure procedureE1_Indicator = newProcedure();
	protected FioProcedure procedureE1aDate = newProcedure();
	protected FioProcedure procedureE1aRate = newProcedure();
	protected FioProcedure procedureE1aQuantity = newProcedure();
	protected FioProcedure procedureE1Quantity = newProcedure();
	protected FioProcedure procedureE1Period = newProcedure();
	protected FioProcedure procedureE1Price = newProcedure();
	protected FioProcedure procedureE1Rate = newProcedure();
	protected FioProcedure procedureE1Date = newProcedure();
	protected FioProcedure procedureE2 = newProcedure();
	protected FioProcedure procedureE2Amount = newProcedure();
	protected FioProcedure procedureE2Date = newProcedure();
	protected FioProcedure procedureE2Indicator = newProcedure();
	protected FioProcedure procedureE2Price = newProcedure();
	protected FioProcedure procedureFNarrative = newProcedure();
	protected FioProcedure procedureFParty = newProcedure();

	public SwiftParser564(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance) {
		super(message, dialog, fileName, typeInstance, "ID_swift_564_header");
		// Header columns, filled from GENL in store() before headerTypeProcedure is stored.
		paramsTypeHeader.addColumns(new Column[]{
				new FioColumn("corp_action_ref"),
				new FioColumn("send_ref"),
				new FioColumn("off_corp_action_ref"),
				new FioColumn("func_of_mess"),
				new FioColumn("corp_action_event_procs_dss"),
				new FioColumn("corp_action_event_procs"),
				new FioColumn("corp_action_event_ind_dss"),
				new FioColumn("corp_action_event_ind"),
				new FioColumn("mand_volunt_ind_dss"),
				new FioColumn("mand_volunt_ind"),
				new FioColumn("prep_date"),
				new FioColumn("process_status_dss"),
				new FioColumn("process_status_code")
		});
		// Columns for all row kinds in one row. Each ID_row column holds a parent row's id while
		// that parent's children are stored.
		params.addColumns(new Column[]{
				new FioColumn("ID_swift_564_header"),
				new FioColumn("link_type_ind_dss"),
				new FioColumn("link_type_ind"),
				new FioColumn("link_mess_dss"),
				new FioColumn("link_mess_nr"),
				new FioColumn("ref_qualifier"),
				new FioColumn("ref_reference"),
				new FioColumn("string_option"),
				new FioColumn("qualifier"),
				new FioColumn("dss"),
				new FioColumn("date_time"),
				new FioColumn("date_code"),
				new FioColumn("reference_date"),
				new FioColumn("nr_of_days"),
				new FioColumn("day_type"),
				new FioColumn("rate"),
				new FioColumn("curr_code"),
				new FioColumn("curr_code2"),
				new FioColumn("quantity"),
				new FioColumn("quantity2"),
				new FioColumn("rate_type_code"),
				new FioColumn("rate_status"),
				new FioColumn("amount"),
				new FioColumn("amount2"),
				new FioColumn("quantity_type_code"),
				new FioColumn("ident_code"),
				new FioColumn("prop_code"),
				new FioColumn("sfk_acc_nr"),
				new FioColumn("sfk_acc_code"),
				new FioColumn("plc_sfk_dss"),
				new FioColumn("plc_sfk_place_code"),
				new FioColumn("plc_sfk_narr"),
				new FioColumn("plc_sfk_country"),
				new FioColumn("plc_sfk_ident_code"),
				new FioColumn("ID_row_acc_info"),
				new FioColumn("balance_type_code"),
				new FioColumn("balance"),
				new FioColumn("isin"),
				new FioColumn("isin_desc"),
				new FioColumn("plc_of_listing_dss"),
				new FioColumn("plc_of_listing_code"),
				new FioColumn("plc_of_listing_narr"),
				new FioColumn("meth_of_int_comp_ind_dss"),
				new FioColumn("meth_of_int_comp_ind"),
				new FioColumn("fin_type_clas_dss"),
				new FioColumn("fin_type_clas_instr_code"),
				new FioColumn("fin_type_clas_cfi"),
				new FioColumn("fin_type_opst_dss"),
				new FioColumn("fin_type_opst_instr_type_code"),
				new FioColumn("curr_of_denomination"),
				new FioColumn("ID_row_intermed_sec"),
				new FioColumn("indicator"),
				new FioColumn("amount_type_code"),
				new FioColumn("perc_type_code"),
				new FioColumn("price_code"),
				new FioColumn("price"),
				new FioColumn("index_points"),
				new FioColumn("date_time2"),
				new FioColumn("nr_days_accrued"),
				new FioColumn("coupon_nr_dss"),
				new FioColumn("coupon_nr_id"),
				new FioColumn("coupon_nr"),
				new FioColumn("cert_flag"),
				new FioColumn("redemp_chrgs_flag"),
				new FioColumn("info_compl_with"),
				new FioColumn("meet_place"),
				new FioColumn("meet_place2"),
				new FioColumn("meet_place3"),
				new FioColumn("new_place_inc"),
				new FioColumn("ID_row_corp_act_detail"),
				new FioColumn("narrative"),
				new FioColumn("CA_option_nr"),
				new FioColumn("country_non_domicile"),
				new FioColumn("curr_option"),
				new FioColumn("def_procs_flag"),
				new FioColumn("standing_instr_flag"),
				new FioColumn("withdrawal_allow_flag"),
				new FioColumn("change_allow_flag"),
				new FioColumn("ID_row_corp_act_option"),
				new FioColumn("plc_listing_dss"),
				new FioColumn("plc_listing_place_code"),
				new FioColumn("plc_listing_narr"),
				new FioColumn("disp_fraction_dss"),
				new FioColumn("disp_fraction_ind"),
				new FioColumn("ID_row_secur_movement"),
				new FioColumn("ID_row_cash_movement"),
				new FioColumn("cash_account"),
				new FioColumn("exch_rate_curr1"),
				new FioColumn("exch_rate_curr2"),
				new FioColumn("name_adress")
		});
	}

	/**
	 * Procedura podle cile importu: SE bez seskey, jinak Aron.
	 */
	private FioProcedure newProcedure() {
		// The field initializers call this after the ImportSwift constructor returns. TYPE_SE
		// gives getSeProcedure(); any other typeInstance gives getFioProcedure().
		return typeInstance == TYPE_SE ? getSeProcedure() : getFioProcedure();
	}

	/**
	 * Also puts the header id into params under idColumn, so every detail row carries it.
	 */
	@Override
	protected void setIds(long id) {
		super.setIds(id);
		set(params, idColumn, id);
	}

	/**
	 * Ulozi typovou hlavicku, casti zpravy a konec, pak hotovou zpravu.
	 */
	@Override
	public void store() {
		// The header is set and stored before any link or detail row.
		setParamsTypeHeader();
		Block root = getBlocks();
		Block genl = root.first("GENL");
		set(paramsTypeHeader, "corp_action_ref", genl.value("20", "CORP"));
		set(paramsTypeHeader, "send_ref", genl.value("20", "SEME"));
		set(paramsTypeHeader, "off_corp_action_ref", genl.value("20", "COAF"));
		set(paramsTypeHeader, "func_of_mess", value(findTag(genl.fields, "23")));
		// Each 22F field writes its DSS and value under the given name plus the same name with
		// _dss. For example, CAEV fills corp_action_event_ind and corp_action_event_ind_dss; an
		// absent field nulls both.
		setCoded(paramsTypeHeader, genl.field("22", "CAEP"), "corp_action_event_procs");
		setCoded(paramsTypeHeader, genl.field("22", "CAEV"), "corp_action_event_ind");
		setCoded(paramsTypeHeader, genl.field("22", "CAMV"), "mand_volunt_ind");
		set(paramsTypeHeader, "prep_date", dateTime(genl.value("98", "PREP")));
		// 25D::PROC gives the DSS from index 1 and the status code from index 2; an absent field
		// leaves both null.
		Tag status = genl.field("25", "PROC");
		String[] st = status == null ? new String[3] : generic(status.getValue());
		set(paramsTypeHeader, "process_status_dss", st[1]);
		set(paramsTypeHeader, "process_status_code", st[2]);
		store(headerTypeProcedure, idColumn, true);
		// For each link: 22F::LINK gives the link type and its DSS; field 13 gives the linked
		// message number and its DSS; field 20 gives the reference qualifier at index 0 and the
		// reference at index 2. Every column is written for each link, so nothing from the
		// previous link remains.
		for (Block link : genl.get("LINK")) {
			Tag type = link.field("22", "LINK");
			String[] lt = type == null ? new String[3] : generic(type.getValue());
			set(params, "link_type_ind_dss", lt[1]);
			set(params, "link_type_ind", lt[2]);
			Tag nr = findTag(link.fields, "13");
			set(params, "link_mess_dss", nr == null ? null : generic(nr.getValue())[1]);
			set(params, "link_mess_nr", nr == null ? null : generic(nr.getValue())[2]);
			Tag ref = findTag(link.fields, "20");
			set(params, "ref_qualifier", ref == null ? null : generic(ref.getValue())[0]);
			set(params, "ref_reference", ref == null ? null : generic(ref.getValue())[2]);
			store(procedureA1);
		}
		// B: podkladovy cenny papir a ucty
		for (Block usecu : root.get("USECU")) {
			// The first FIA block is used without a null check. procedureB1 has no id read back;
			// the FIA dates, rates and quantities are stored right after it.
			Block fia = usecu.first("FIA");
			// The prefix "plc_of_listing" makes setSecurity use the code suffix, matching
			// plc_of_listing_code in params.
			setSecurity(usecu, fia, "plc_of_listing");
			set(params, "meth_of_int_comp_ind_dss", codedDss(fia.field("22", "MICO")));
			set(params, "meth_of_int_comp_ind", codedValue(fia.field("22", "MICO")));
			store(procedureB1);
			storeFields(fia, procedureB1Date, null, procedureB1Rate, null, procedureB1Quantity, null, null, null, null);
			for (Block acct : usecu.get("ACCTINFO")) {
				clear(params, "ID_row_acc_info");
				// Owner option P writes index 2 of generic() to ident_code and R writes it to
				// prop_code; dss takes index 1 for any option, and an absent owner nulls all
				// three.
				Tag owner = acct.field("95", "ACOW");
				String opt = owner == null ? "" : option(owner);
				String[] g = owner == null ? new String[3] : generic(owner.getValue());
				set(params, "ident_code", opt.equals("P") ? g[2] : null);
				set(params, "dss", g[1]);
				set(params, "prop_code", opt.equals("R") ? g[2] : null);
				// The account number is the last part of 97a::SAFE, and the code is the first part
				// when there are two or more.
				Tag account = acct.field("97", "SAFE");
				String[] acc = account == null ? new String[0] : parts(account);
				set(params, "sfk_acc_nr", acc.length > 0 ? acc[acc.length - 1] : null);
				set(params, "sfk_acc_code", acc.length > 1 ? acc[0] : null);
				setPlace(params, acct.field("94", "SAFE"), "plc_sfk", "place_code");
				store(procedureB2);
				// The account's id is read back before its field 93 values are stored as balance
				// rows, so those rows carry it.
				readId(procedureB2, params, "ID_row_acc_info");
				storeFields(acct, null, null, null, null, null, null, null, procedureB2Balance, null);
			}
		}
		// C: meziprodukt
		for (Block intsec : root.get("INTSEC")) {
			// Intermediate security: ISIN and description come from 35B (the code at index 1 is
			// not used), and quantity type and amount come from 36. After the row is stored and
			// its id read, its dates, periods, rates, prices, indicators and balances each become
			// a row.
			clear(params, "ID_row_intermed_sec");
			String[] instr = instrument(value(findTag(intsec.fields, "35")));
			set(params, "isin", instr[0]);
			set(params, "isin_desc", instr[2]);
			Tag qtty = findTag(intsec.fields, "36");
			String[] q = qtty == null ? new String[0] : parts(qtty);
			set(params, "quantity_type_code", q.length > 0 ? q[0] : null);
			set(params, "quantity", q.length > 1 ? number(q[1]) : null);
			store(procedureC1);
			readId(procedureC1, params, "ID_row_intermed_sec");
			storeFields(intsec, procedureC1Date, procedureC1Period, procedureC1Rate, procedureC1Price, null,
					procedureC1Indicator, null, procedureC1Balance, null);
		}
		// D: detaily korporatni akce
		for (Block cadetl : root.get("CADETL")) {
			clear(params, "ID_row_corp_act_detail");
			set(params, "nr_days_accrued", cadetl.value("99", "DAAC"));
			// Coupon number: index 0 goes to coupon_nr_id, index 1 to the DSS, and index 2 to the
			// number; an absent field nulls all three.
			Tag coupon = cadetl.field("13", "COUP");
			String[] cp = coupon == null ? new String[3] : generic(coupon.getValue());
			set(params, "coupon_nr_dss", cp[1]);
			set(params, "coupon_nr_id", cp[0]);
			set(params, "coupon_nr", cp[2]);
			set(params, "cert_flag", cadetl.value("17", "CERT"));
			set(params, "redemp_chrgs_flag", cadetl.value("17", "RCHG"));
			set(params, "info_compl_with", cadetl.value("17", "COMP"));
			// Only the first three lines of 94E::MEET are kept, and fewer lines leave the later
			// columns null.
			String[] meet = lines(cadetl.value("94", "MEET"));
			set(params, "meet_place", meet.length > 0 ? meet[0] : null);
			set(params, "meet_place2", meet.length > 1 ? meet[1] : null);
			set(params, "meet_place3", meet.length > 2 ? meet[2] : null);
			set(params, "new_place_inc", cadetl.value("94", "NPLI"));
			store(procedureD1);
			readId(procedureD1, params, "ID_row_corp_act_detail");
			storeFields(cadetl, procedureD1Date, procedureD1Period, procedureD1Rate, procedureD1Price, procedureD1Quantity,
					procedureD1Indicator, procedureD1Narrative, null, null);
		}
		// E: moznosti korporatni akce s pohyby cennych papiru a penez
		for (Block caoptn : root.get("CAOPTN")) {
			// redemp_chrgs_flag and cert_flag are the same columns that D writes, so each option
			// overwrites what the last detail block left there.
			clear(params, "ID_row_corp_act_option");
			set(params, "CA_option_nr", caoptn.value("13", "CAON"));
			set(params, "country_non_domicile", caoptn.value("94", "NDOM"));
			set(params, "curr_option", caoptn.value("11", "OPTN"));
			set(params, "def_procs_flag", caoptn.value("17", "DFLT"));
			set(params, "standing_instr_flag", caoptn.value("17", "STIN"));
			set(params, "redemp_chrgs_flag", caoptn.value("17", "RCHG"));
			set(params, "cert_flag", caoptn.value("17", "CERT"));
			set(params, "withdrawal_allow_flag", caoptn.value("17", "WTHD"));
			set(params, "change_allow_flag", caoptn.value("17", "CHAN"));
			String[] instr = instrument(value(findTag(caoptn.fields, "35")));
			set(params, "isin", instr[0]);
			set(params, "isin_desc", instr[2]);
			// The option row is stored and its id read back before its own fields and movements,
			// so all of them carry ID_row_corp_act_option.
			store(procedureE);
			readId(procedureE, params, "ID_row_corp_act_option");
			storeFields(caoptn, procedureEDate, procedureEPeriod, procedureERate, procedureEPrice, procedureEQuantity,
					procedureEIndicator, procedureENarrative, null, null);
			// Each securities movement takes its ISIN and attributes from its first FIA block with
			// the plc_listing prefix, stores its row and reads the id back. Its own fields are
			// stored next, then the FIA fields, so FIA dates, rates and quantities go to the E1a
			// procedures rather than E1.
			for (Block secmove : caoptn.get("SECMOVE")) {
				clear(params, "ID_row_secur_movement");
				Block fia = secmove.first("FIA");
				setSecurity(secmove, fia, "plc_listing");
				set(params, "meth_of_int_comp_ind_dss", codedDss(fia.field("22", "MICO")));
				set(params, "meth_of_int_comp_ind", codedValue(fia.field("22", "MICO")));
				set(params, "disp_fraction_dss", codedDss(secmove.field("22", "DISF")));
				set(params, "disp_fraction_ind", codedValue(secmove.field("22", "DISF")));
				set(params, "curr_option", secmove.value("11", "OPTN"));
				store(procedureE1);
				readId(procedureE1, params, "ID_row_secur_movement");
				storeFields(secmove, procedureE1Date, procedureE1Period, procedureE1Rate, procedureE1Price, procedureE1Quantity,
						procedureE1_Indicator, null, null, null);
				storeFields(fia, procedureE1aDate, null, procedureE1aRate, null, procedureE1aQuantity, null, null, null, null);
			}
			for (Block cashmove : caoptn.get("CASHMOVE")) {
				clear(params, "ID_row_cash_movement");
				// The cash account is the last part of 97a::CASH. Parts 0, 1 and 2 of 92B::EXCH
				// give the two currencies and the rate: ["EUR","USD","1,1"] gives "EUR", "USD" and
				// number("1,1"). Dates, prices, indicators and amounts follow as rows once the id
				// is read back.
				Tag account = cashmove.field("97", "CASH");
				String[] acc = account == null ? new String[0] : parts(account);
				set(params, "cash_account", acc.length > 0 ? acc[acc.length - 1] : null);
				Tag exch = cashmove.field("92", "EXCH");
				String[] ex = exch == null ? new String[0] : parts(exch);
				set(params, "exch_rate_curr1", ex.length > 0 ? ex[0] : null);
				set(params, "exch_rate_curr2", ex.length > 1 ? ex[1] : null);
				set(params, "rate", ex.length > 2 ? number(ex[2]) : null);
				store(procedureE2);
				readId(procedureE2, params, "ID_row_cash_movement");
				storeFields(cashmove, procedureE2Date, null, null, procedureE2Price, null,
						procedureE2Indicator, null, null, procedureE2Amount);
			}
		}
		// F: dodatecne informace
		for (Block addInfo : root.get("ADDINFO")) {
			// Every ADDINFO block is processed here, not just the first. Its narratives become
			// rows, then each field 95 becomes a party row.
			storeFields(addInfo, null, null, null, null, null, null, procedureFNarrative, null, null);
			for (Tag party : addInfo.fields("95")) {
				setGeneric(params, party);
				// Option P writes index 2 of generic() to ident_code, Q to name_adress and R to
				// prop_code; the other two columns are set null for each party.
				String opt = option(party);
				String v = generic(party.getValue())[2];
				set(params, "ident_code", opt.equals("P") ? v : null);
				set(params, "name_adress", opt.equals("Q") ? v : null);
				set(params, "prop_code", opt.equals("R") ? v : null);
				store(procedureFParty);
			}
		}
		// The end call follows every part, and then super.store() handles the finished message.
		store(endProcedure);
		super.store();
	}

	/**
	 * Kazde pole sekvence podle cisla do sveho radku: 98 datum, 69 obdobi, 92 sazba, 90 cena,
	 * 36 mnozstvi, 22 indikator, 70 text, 93 zustatek, 19 castka; procedura null se preskoci.
	 */
	private void storeFields(Block block, FioProcedure date, FioProcedure period, FioProcedure rate, FioProcedure price,
			FioProcedure quantity, FioProcedure indicator, FioProcedure narrative, FioProcedure balance, FioProcedure amount) {
		// Walks the block's fields in order and dispatches on the first two characters of the tag
		// name, so "98A" and "98C" both go to the date procedure. A field whose procedure is null,
		// or whose number is not listed, stores nothing. Each matching field fills params and is
		// stored at once, so rows come out in message order.
		for (Tag tag : block.fields) {
			String n = tag.getName().substring(0, 2);
			if (n.equals("98") && date != null) {
				setDate(params, tag);
				store(date);
			} else if (n.equals("69") && period != null) {
				setPeriod(params, tag);
				store(period);
			} else if (n.equals("92") && rate != null) {
				setRate(params, tag);
				store(rate);
			} else if (n.equals("90") && price != null) {
				setPrice(params, tag);
				store(price);
			} else if (n.equals("36") && quantity != null) {
				setQuantity(params, tag);
				store(quantity);
			} else if (n.equals("22") && indicator != null) {
				setIndicator(params, tag);
				store(indicator);
			} else if (n.equals("70") && narrative != null) {
				setNarrative(params, tag);
				store(narrative);
			} else if (n.equals("93") && balance != null) {
				setBalance(params, tag);
				store(balance);
			} else if (n.equals("19") && amount != null) {
				setAmount(params, tag);
				store(amount);
			}
		}
	}

	/**
	 * Cenny papir (35B) a atributy z FIA: misto kotace, klasifikace, mena denominace.
	 */
	private void setSecurity(Block block, Block fia, String listingPrefix) {
		// Writes only the ISIN and description; the code at index 1 of instrument() is not
		// written.
		String[] instr = instrument(value(findTag(block.fields, "35")));
		set(params, "isin", instr[0]);
		set(params, "isin_desc", instr[2]);
		// The code suffix depends on the prefix: "plc_listing" uses place_code
		// (plc_listing_place_code), and any other prefix uses code (plc_of_listing_code).
		setPlace(params, fia.field("94", "PLIS"), listingPrefix, listingPrefix.equals("plc_listing") ? "place_code" : "code");
		Tag clas = fia.field("12", "CLAS");
		// Option C writes the value to fin_type_clas_cfi and nulls fin_type_clas_instr_code; any
		// other option does the reverse. An absent field nulls both, along with the DSS.
		boolean cfi = clas != null && option(clas).equals("C");
		set(params, "fin_type_clas_dss", codedDss(clas));
		set(params, "fin_type_clas_instr_code", cfi ? null : codedValue(clas));
		set(params, "fin_type_clas_cfi", cfi ? codedValue(clas) : null);
		set(params, "fin_type_opst_dss", codedDss(fia.field("12", "OPST")));
		set(params, "fin_type_opst_instr_type_code", codedValue(fia.field("12", "OPST")));
		set(params, "curr_of_denomination", fia.value("11", "DENO"));
	}

	/**
	 * Writes a coded field's DSS to column_dss and its value to column; both are null when the tag
	 * is absent.
	 */
	private static void setCoded(com.borland.dx.dataset.ReadWriteRow row, Tag tag, String column) {
		set(row, column + "_dss", codedDss(tag));
		set(row, column, codedValue(tag));
	}

	private static String codedDss(Tag tag) {
		// Index 1 of generic(), the part written to the _dss columns; null for an absent tag.
		return tag == null ? null : generic(tag.getValue())[1];
	}

	private static String codedValue(Tag tag) {
		// Index 2 of generic(), the coded value itself; null for an absent tag.
		return tag == null ? null : generic(tag.getValue())[2];
	}
}
