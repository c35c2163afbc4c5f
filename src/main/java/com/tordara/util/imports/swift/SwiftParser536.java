/*
 * Turns a parsed MT536 message into a series of stored-procedure calls. It stores one header row
 * from GENL, then links, sub-safekeeping accounts, financial instruments, transactions,
 * transaction details, indicators and settlement parties, then additional information and an end
 * call. store() walks the block tree from getBlocks() top-down and fills the single shared params
 * row before each call, so a parent's values are still in params while its children are stored.
 * Each id column is cleared before its parent row is stored and refilled by readId right after,
 * before any child row is stored.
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
 * Rozklad zpravy MT536 na parametry procedur; procedury nastavuji podtridy.
 */
public class SwiftParser536 extends ImportSwift {

	/**
	 * The one parameter row that every detail procedure call in this class fills. Nothing here
	 * resets it between calls, so a column keeps its last value until it is set again or cleared.
	 */
	protected FioParams params = new FioParams();

	/**
	 * One procedure per kind of detail row. Each comes from newProcedure, so all of them target
	 * the destination chosen by typeInstance.
	 */
	protected FioProcedure procedureLINK = newProcedure();
	protected FioProcedure procedureSUBSAFE = newProcedure();
	protected FioProcedure procedureFIN = newProcedure();
	protected FioProcedure procedureTRAN = newProcedure();
	protected FioProcedure procedureLINK_TRAN = newProcedure();
	protected FioProcedure procedureTRANSDET = newProcedure();
	protected FioProcedure procedureTRAN_INDICATOR = newProcedure();
	protected FioProcedure procedureSETPRTY = newProcedure();
	protected FioProcedure procedureADDINFO = newProcedure();

	public SwiftParser536(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance) {
		super(message, dialog, fileName, typeInstance, "ID_swift_536_header");
		// Header columns, filled from GENL in store() before headerTypeProcedure is stored. The
		// first column has the same name as the id column passed to super.
		paramsTypeHeader.addColumns(new Column[]{
				new FioColumn("ID_swift_536_header"),
				new FioColumn("page_nr"),
				new FioColumn("page_nr_ind"),
				new FioColumn("stat_nr"),
				new FioColumn("send_ref"),
				new FioColumn("func_of_mess"),
				new FioColumn("func_of_mess_subfunc"),
				new FioColumn("prep_datetime"),
				new FioColumn("prep_datetime_decimals"),
				new FioColumn("prep_datetime_utc"),
				new FioColumn("stat_period_od"),
				new FioColumn("stat_period_do"),
				new FioColumn("stat_freq"),
				new FioColumn("compl_indicator"),
				new FioColumn("stat_basis"),
				new FioColumn("acow_ident_code"),
				new FioColumn("acow_dss"),
				new FioColumn("acow_prop_code"),
				new FioColumn("sfk_account"),
				new FioColumn("sfk_dss"),
				new FioColumn("sfk_account_type_code"),
				new FioColumn("act_flg"),
				new FioColumn("sub_sfk_stat")
		});
		// Columns for every kind of detail row sit side by side in this one row: link, account,
		// instrument, price, balance, transaction detail, indicator, settlement party and
		// sender/receiver columns.
		params.addColumns(new Column[]{
				new FioColumn("ID_swift_536_header"),
				new FioColumn("ID_swift_536_sub_subseq"),
				new FioColumn("link_dss"),
				new FioColumn("link_nr"),
				new FioColumn("ref_qualifier"),
				new FioColumn("ref_reference"),
				new FioColumn("acow_ident_code"),
				new FioColumn("acow_dss"),
				new FioColumn("acow_prop_code"),
				new FioColumn("sfk_account"),
				new FioColumn("sfk_dss"),
				new FioColumn("sfk_account_type_code"),
				new FioColumn("act_flg"),
				new FioColumn("ID_row_sub_sfk"),
				new FioColumn("id_fin_instr_isin"),
				new FioColumn("price_qualifier"),
				new FioColumn("id_fin_instr_cc"),
				new FioColumn("price_perc_type_code"),
				new FioColumn("price_price"),
				new FioColumn("price_amount_type_code"),
				new FioColumn("price_curr_code"),
				new FioColumn("plc_source_price_dss"),
				new FioColumn("plc_source_price_place_code"),
				new FioColumn("plc_source_price_narr"),
				new FioColumn("price_quot_date_time"),
				new FioColumn("id_fin_instr_desc"),
				new FioColumn("open_balance_qualifier"),
				new FioColumn("open_balance"),
				new FioColumn("open_balance_dss"),
				new FioColumn("open_bal_qtty_type_code"),
				new FioColumn("close_balance_qualifier"),
				new FioColumn("close_balance"),
				new FioColumn("close_balance_dss"),
				new FioColumn("close_bal_qtty_type_code"),
				new FioColumn("ID_row_isin"),
				new FioColumn("ID_row_transaction"),
				new FioColumn("ID_row_trndet"),
				new FioColumn("plc_trade_dss"),
				new FioColumn("plc_trade_plc_code"),
				new FioColumn("plc_trade_narr"),
				new FioColumn("plc_sfk_plc_code"),
				new FioColumn("plc_sfk_ident_code"),
				new FioColumn("plc_sfk_country"),
				new FioColumn("plc_sfk_narr"),
				new FioColumn("plc_sfk_dss"),
				new FioColumn("post_type_code"),
				new FioColumn("post_qtty"),
				new FioColumn("daac_days_accrued"),
				new FioColumn("post_amo"),
				new FioColumn("post_curr_code"),
				new FioColumn("acru_int_amo_amount"),
				new FioColumn("acru_int_amo_curr_code"),
				new FioColumn("eff_settl_datetime"),
				new FioColumn("settl_datetime"),
				new FioColumn("settl_datetime_dss"),
				new FioColumn("settl_datetime_date_code"),
				new FioColumn("trad_datetime"),
				new FioColumn("trad_datetime_dss"),
				new FioColumn("trad_datetime_date_code"),
				new FioColumn("value_datetime"),
				new FioColumn("mvmnt_status_dss"),
				new FioColumn("mvmnt_status_status_code"),
				new FioColumn("trn_det_narr_l1"),
				new FioColumn("trn_det_narr_l2"),
				new FioColumn("trn_det_narr_l3"),
				new FioColumn("trn_det_narr_l4"),
				new FioColumn("trn_det_narr_l5"),
				new FioColumn("trn_det_narr_l6"),
				new FioColumn("trn_det_narr_l7"),
				new FioColumn("trn_det_narr_l8"),
				new FioColumn("trn_det_narr_l9"),
				new FioColumn("trn_det_narr_l10"),
				new FioColumn("string_option"),
				new FioColumn("qualifier"),
				new FioColumn("dss"),
				new FioColumn("indicator"),
				new FioColumn("party_option"),
				new FioColumn("party_qualifier"),
				new FioColumn("party_country_code"),
				new FioColumn("party_ident_code"),
				new FioColumn("party_name_address"),
				new FioColumn("party_dss"),
				new FioColumn("party_prop_code"),
				new FioColumn("sfk_account_option"),
				new FioColumn("sfk_account_nr"),
				new FioColumn("sfk_account_dss"),
				new FioColumn("proc_ref"),
				new FioColumn("meor_ident_code"),
				new FioColumn("meor_name"),
				new FioColumn("meor_dss"),
				new FioColumn("meor_prop_code"),
				new FioColumn("mere_ident_code"),
				new FioColumn("mere_name"),
				new FioColumn("mere_dss"),
				new FioColumn("mere_prop_code")
		});
	}

	/**
	 * Procedura podle cile importu: SE bez seskey, jinak Aron.
	 */
	private FioProcedure newProcedure() {
		// Called from the field initializers above, which Java runs after the ImportSwift
		// constructor returns and before this constructor's body, so typeInstance holds what the
		// superclass constructor left there. TYPE_SE gives getSeProcedure(); any other value gives
		// getFioProcedure().
		return typeInstance == TYPE_SE ? getSeProcedure() : getFioProcedure();
	}

	/**
	 * Also writes the header id into params under idColumn, so every detail row stored later
	 * carries the id of its message header.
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
		// The header row is built and stored before any detail row, so every loop below runs after
		// the header has been written.
		setParamsTypeHeader();
		// GENL is the first child of that name under the root and is dereferenced without a null
		// check, so a message must contain one.
		Block root = getBlocks();
		Block genl = root.first("GENL");
		// Field 28 is split on the slash: "2/MORE" gives page_nr "2" and page_nr_ind "MORE". A
		// value without a slash fills only page_nr, and an absent field leaves both null.
		String[] page = value(findTag(genl.fields, "28")) == null ? new String[0] : value(findTag(genl.fields, "28")).split("/");
		set(paramsTypeHeader, "page_nr", page.length > 0 ? page[0] : null);
		set(paramsTypeHeader, "page_nr_ind", page.length > 1 ? page[1] : null);
		set(paramsTypeHeader, "stat_nr", genl.value("13", "STAT"));
		set(paramsTypeHeader, "send_ref", genl.value("20", "SEME"));
		// Field 23 is split the same way, into function and subfunction; "NEWM/CODU" gives "NEWM"
		// and "CODU".
		String[] func = value(findTag(genl.fields, "23")) == null ? new String[0] : value(findTag(genl.fields, "23")).split("/");
		set(paramsTypeHeader, "func_of_mess", func.length > 0 ? func[0] : null);
		set(paramsTypeHeader, "func_of_mess_subfunc", func.length > 1 ? func[1] : null);
		// 98E: datum a cas, desetiny za ",", posun UTC za "/"
		String prep = genl.value("98", "PREP");
		String prepUtc = null;
		String prepDecimals = null;
		// The UTC suffix is cut first because it follows the decimals. For "123456,78/N02" this
		// step leaves prep "123456,78" and prepUtc "N02"; the next step leaves prep "123456" and
		// prepDecimals "78". A separator at position 0 is not treated as one.
		if (prep != null && prep.indexOf('/') > 0) {
			prepUtc = prep.substring(prep.indexOf('/') + 1);
			prep = prep.substring(0, prep.indexOf('/'));
		}
		if (prep != null && prep.indexOf(',') > 0) {
			prepDecimals = prep.substring(prep.indexOf(',') + 1);
			prep = prep.substring(0, prep.indexOf(','));
		}
		set(paramsTypeHeader, "prep_datetime", dateTime(prep));
		set(paramsTypeHeader, "prep_datetime_decimals", prepDecimals);
		set(paramsTypeHeader, "prep_datetime_utc", prepUtc);
		// The statement period is 69a::STAT. Its first part goes through dateTime to
		// stat_period_od and its second to stat_period_do; a period with one part fills only the
		// start.
		Tag period = genl.field("69", "STAT");
		String[] per = period == null ? new String[0] : parts(period);
		set(paramsTypeHeader, "stat_period_od", per.length > 0 ? dateTime(per[0]) : null);
		set(paramsTypeHeader, "stat_period_do", per.length > 1 ? dateTime(per[1]) : null);
		set(paramsTypeHeader, "stat_freq", genl.value("22", "SFRE"));
		set(paramsTypeHeader, "compl_indicator", genl.value("22", "CODE"));
		set(paramsTypeHeader, "stat_basis", genl.value("22", "STBA"));
		// Owner, safekeeping account and activity flag are filled by the same helper that each
		// SUBSAFE block uses, but here the target is the header row.
		setAccount(paramsTypeHeader, genl);
		set(paramsTypeHeader, "sub_sfk_stat", genl.value("17", "CONS"));
		store(headerTypeProcedure, idColumn, true);
		// Each GENL linkage block becomes one procedureLINK row. setLinkage runs before every
		// store, so each row is built from its own block.
		for (Block link : genl.get("LINK")) {
			setLinkage(params, link);
			store(procedureLINK);
		}
		for (Block subsafe : root.get("SUBSAFE")) {
			// Clearing ID_row_sub_sfk keeps the previous account's id out of this row. readId then
			// refills that column, and the FIN blocks below are stored while it holds this
			// account's id.
			clear(params, "ID_row_sub_sfk");
			setAccount(params, subsafe);
			store(procedureSUBSAFE);
			readId(procedureSUBSAFE, params, "ID_row_sub_sfk");
			for (Block fin : subsafe.get("FIN")) {
				storeFin(fin);
			}
		}
		// Only the first ADDINFO block is read, and like GENL it is dereferenced directly.
		Block addInfo = root.first("ADDINFO");
		// MEOR and MERE fill the same four columns under different prefixes. The option letter
		// chooses where index 2 of generic() goes: P to ident_code, Q to name, R to prop_code. The
		// DSS at index 1 is written for any option. An absent party gives an empty option and an
		// all-null array, so all four columns become null.
		for (String who : new String[]{"meor", "mere"}) {
			Tag party = addInfo.field("95", who.toUpperCase());
			String opt = party == null ? "" : option(party);
			String[] g = party == null ? new String[3] : generic(party.getValue());
			set(params, who + "_ident_code", opt.equals("P") ? g[2] : null);
			set(params, who + "_name", opt.equals("Q") ? g[2] : null);
			set(params, who + "_dss", g[1]);
			set(params, who + "_prop_code", opt.equals("R") ? g[2] : null);
		}
		// Additional information is stored, then the end call, then super.store() for the finished
		// message. The end call follows every detail row.
		store(procedureADDINFO);
		store(endProcedure);
		super.store();
	}

	/**
	 * Majitel uctu (95a::ACOW), ucet uschovy (97a::SAFE) a priznak aktivity (17B::ACTI).
	 */
	private static void setAccount(com.borland.dx.dataset.ReadWriteRow row, Block block) {
		// The owner's option picks the column. Option P writes index 2 of generic() to
		// acow_ident_code and leaves acow_prop_code null; R does the reverse; any other option
		// nulls both. acow_dss takes index 1 in every case.
		Tag owner = block.field("95", "ACOW");
		String opt = owner == null ? "" : option(owner);
		String[] g = owner == null ? new String[3] : generic(owner.getValue());
		set(row, "acow_ident_code", opt.equals("P") ? g[2] : null);
		set(row, "acow_dss", g[1]);
		set(row, "acow_prop_code", opt.equals("R") ? g[2] : null);
		// The account number is the last part and the type code is the first, but only when there
		// are two or more parts. ["ABC","123"] gives account "123" and type "ABC"; ["123"] gives
		// account "123" and type null.
		Tag account = block.field("97", "SAFE");
		String[] acc = account == null ? new String[0] : parts(account);
		set(row, "sfk_account", acc.length > 0 ? acc[acc.length - 1] : null);
		set(row, "sfk_dss", account == null ? null : generic(account.getValue())[1]);
		set(row, "sfk_account_type_code", acc.length > 1 ? acc[0] : null);
		set(row, "act_flg", block.value("17", "ACTI"));
	}

	/**
	 * Financni nastroj s pocatecnim a konecnym zustatkem, pak jeho transakce.
	 */
	private void storeFin(Block fin) {
		// Clearing ID_row_isin keeps the previous instrument's id out of this row. readId refills
		// it after procedureFIN, and the transactions below use it.
		clear(params, "ID_row_isin");
		// instrument() is read as ISIN, code and description at indexes 0, 1 and 2.
		String[] instr = instrument(value(findTag(fin.fields, "35")));
		set(params, "id_fin_instr_isin", instr[0]);
		set(params, "id_fin_instr_cc", instr[1]);
		set(params, "id_fin_instr_desc", instr[2]);
		// With option A, the first part of field 90 goes to the percentage type column; with
		// option B it goes to the amount type column. Currency and price come from the last part
		// only when there are two or more parts; otherwise currencyNumber gets null.
		Tag price = findTag(fin.fields, "90");
		String[] pp = price == null ? new String[0] : parts(price);
		String priceOption = price == null ? "" : option(price);
		set(params, "price_qualifier", price == null ? null : generic(price.getValue())[0]);
		set(params, "price_perc_type_code", priceOption.equals("A") && pp.length > 0 ? pp[0] : null);
		set(params, "price_amount_type_code", priceOption.equals("B") && pp.length > 0 ? pp[0] : null);
		String[] cn = currencyNumber(pp.length > 1 ? pp[pp.length - 1] : null);
		set(params, "price_curr_code", cn[0]);
		set(params, "price_price", cn[1]);
		Tag source = fin.field("94", "PRIC");
		// The price source place, 94a::PRIC, fills the plc_source_price columns with place_code as
		// the code suffix, matching plc_source_price_place_code.
		setPlace(params, source, "plc_source_price", "place_code");
		set(params, "price_quot_date_time", dateTime(fin.value("98", "PRIC")));
		// The opening balance (FIOP) and closing balance (FICL) use the same helper with different
		// column names.
		setFinBalance(fin.field("93", "FIOP"), "open_balance", "open_bal_qtty_type_code");
		setFinBalance(fin.field("93", "FICL"), "close_balance", "close_bal_qtty_type_code");
		store(procedureFIN);
		readId(procedureFIN, params, "ID_row_isin");
		// Each transaction clears and refills ID_row_transaction before its links and details are
		// stored, so those rows carry this transaction's id. No column is set for procedureTRAN
		// itself; it is stored with whatever params already holds.
		for (Block tran : fin.get("TRAN")) {
			clear(params, "ID_row_transaction");
			store(procedureTRAN);
			readId(procedureTRAN, params, "ID_row_transaction");
			for (Block link : tran.get("LINK")) {
				setLinkage(params, link);
				store(procedureLINK_TRAN);
			}
			for (Block det : tran.get("TRANSDET")) {
				storeTransDet(det);
			}
		}
	}

	/**
	 * Maps field 93 to four columns: index 0 of generic() is the qualifier, index 1 the DSS, the
	 * first part the quantity type code, and the last part the balance via number(). Parts
	 * ["UNIT","100,"] give type "UNIT" and number("100,"). One part fills only the type code, and
	 * an absent tag nulls all four.
	 */
	private void setFinBalance(Tag tag, String prefix, String typeColumn) {
		String[] g = tag == null ? new String[3] : generic(tag.getValue());
		String[] p = tag == null ? new String[0] : parts(tag);
		set(params, prefix + "_qualifier", g[0]);
		set(params, prefix + "_dss", g[1]);
		set(params, typeColumn, p.length > 0 ? p[0] : null);
		set(params, prefix, p.length > 1 ? number(p[p.length - 1]) : null);
	}

	/**
	 * Detail transakce, jeho indikatory a vyporadaci strany.
	 */
	private void storeTransDet(Block det) {
		// Clears ID_row_trndet so this detail starts without the previous detail's id. The trade
		// and safekeeping places use the plc_code suffix, matching plc_trade_plc_code and
		// plc_sfk_plc_code.
		clear(params, "ID_row_trndet");
		setPlace(params, det.field("94", "TRAD"), "plc_trade", "plc_code");
		setPlace(params, det.field("94", "SAFE"), "plc_sfk", "plc_code");
		Tag qtty = findTag(det.fields, "36");
		// The first quantity part is the type code and the second goes through number(); any later
		// parts are not used.
		String[] q = qtty == null ? new String[0] : parts(qtty);
		set(params, "post_type_code", q.length > 0 ? q[0] : null);
		set(params, "post_qtty", q.length > 1 ? number(q[1]) : null);
		set(params, "daac_days_accrued", det.value("99", "DAAC"));
		String[] post = currencyNumber(det.value("19", "PSTA"));
		set(params, "post_curr_code", post[0]);
		set(params, "post_amo", post[1]);
		String[] acru = currencyNumber(det.value("19", "ACRU"));
		set(params, "acru_int_amo_curr_code", acru[0]);
		set(params, "acru_int_amo_amount", acru[1]);
		set(params, "eff_settl_datetime", dateTime(det.value("98", "ESET")));
		setDateColumns(det.field("98", "SETT"), "settl_datetime");
		setDateColumns(det.field("98", "TRAD"), "trad_datetime");
		set(params, "value_datetime", dateTime(det.value("98", "VALU")));
		Tag move = det.field("25", "MOVE");
		String[] mg = move == null ? new String[3] : generic(move.getValue());
		set(params, "mvmnt_status_dss", mg[1]);
		set(params, "mvmnt_status_status_code", mg[2]);
		// The 70a::TRDE narrative is spread over the ten trn_det_narr_l columns.
		setLines(params, "trn_det_narr_l", det.value("70", "TRDE"), 10);
		// The detail is stored and its id read back before its indicators and parties, so each of
		// those rows is stored while ID_row_trndet holds this detail's id.
		store(procedureTRANSDET);
		readId(procedureTRANSDET, params, "ID_row_trndet");
		// Every field 22 of the detail becomes its own indicator row, in message order.
		for (Tag tag : det.fields("22")) {
			setIndicator(params, tag);
			store(procedureTRAN_INDICATOR);
		}
		for (Block setprty : det.get("SETPRTY")) {
			setSettlementParty(params, setprty);
			store(procedureSETPRTY);
		}
	}

	/**
	 * Datum 98a do sloupce prefix, DSS do prefix_dss, kod data (98B) do prefix_date_code.
	 */
	private void setDateColumns(Tag tag, String prefix) {
		// With option B, index 2 is a date code rather than a date: the date column is set null
		// and the code goes to prefix_date_code. Any other option converts index 2 with dateTime
		// and nulls the code column. The DSS at index 1 is written either way, and an absent tag
		// nulls all three.
		String[] g = tag == null ? new String[3] : generic(tag.getValue());
		boolean code = tag != null && option(tag).equals("B");
		set(params, prefix, code ? null : dateTime(g[2]));
		set(params, prefix + "_dss", g[1]);
		set(params, prefix + "_date_code", code ? g[2] : null);
	}
}
