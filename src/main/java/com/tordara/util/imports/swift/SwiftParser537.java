/*
 * Turns a parsed MT537 message into stored-procedure calls. It stores the header from GENL and the
 * GENL links, then two groups of detail rows, then additional information and an end call. Group B
 * is statuses with their reasons and transactions; group C is transactions with their statuses.
 * Every detail call fills the single shared params row, so ids and values written for a parent
 * stay there while its children are stored. storeTransDet takes its four procedures as arguments,
 * so B and C store transaction details through the same code into different procedures.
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
 * Rozklad zpravy MT537 na parametry procedur; procedury nastavuji podtridy.
 */
public class SwiftParser537 extends ImportSwift {

	/**
	 * The parameter row shared by all detail procedures. Its values persist from one call to the
	 * next until they are overwritten or cleared.
	 */
	protected FioParams params = new FioParams();

	/**
	 * Procedure names follow the message part they store: A1 links; B statuses, reasons, links,
	 * details, indicators, dates and parties; C the same for the transaction-first group; plus one
	 * for additional information.
	 */
	protected FioProcedure procedureA1Link = newProcedure();
	protected FioProcedure procedureBStat = newProcedure();
	protected FioProcedure procedureB1Reas = newProcedure();
	protected FioProcedure procedureB2Link = newProcedure();
	protected FioProcedure procedureB2BTransdet = newProcedure();
	protected FioProcedure procedureB2Indicator = newProcedure();
	protected FioProcedure procedureB2Date = newProcedure();
	protected FioProcedure procedureB2Setprty = newProcedure();
	protected FioProcedure procedureC1Link = newProcedure();
	protected FioProcedure procedureC2Transdet = newProcedure();
	protected FioProcedure procedureC2_date = newProcedure();
	protected FioProcedure procedureC2_indicator = newProcedure();
	protected FioProcedure procedureC2_setprty = newProcedure();
	protected FioProcedure procedureC3Stat = newProcedure();
	protected FioProcedure procedureC3Reason = newProcedure();
	protected FioProcedure addInfoProcedure = newProcedure();

	public SwiftParser537(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance) {
		super(message, dialog, fileName, typeInstance, "ID_swift_537_header");
		// Header columns, filled from GENL in store() before headerTypeProcedure is stored.
		paramsTypeHeader.addColumns(new Column[]{
				new FioColumn("ID_swift_537_header"),
				new FioColumn("page_nr"),
				new FioColumn("page_nr_cont_ind"),
				new FioColumn("stat_nr"),
				new FioColumn("send_ref"),
				new FioColumn("func_of_mess"),
				new FioColumn("stat_datetime"),
				new FioColumn("prep_datetime"),
				new FioColumn("compl_upd_ind"),
				new FioColumn("stat_freq"),
				new FioColumn("stat_str_type_ind"),
				new FioColumn("sfk_account_nr"),
				new FioColumn("sfk_account_type_code"),
				new FioColumn("sfk_account_dss"),
				new FioColumn("actv_flg"),
				new FioColumn("acc_owner_ident_code"),
				new FioColumn("acc_owner_dss"),
				new FioColumn("acc_owner_prop_code")
		});
		params.addColumns(new Column[]{
				new FioColumn("ID_swift_537_header"),
				new FioColumn("ID_swift_537_seq"),
				new FioColumn("link_dss"),
				new FioColumn("link_nr"),
				new FioColumn("ref_qualifier"),
				new FioColumn("ref_reference"),
				new FioColumn("status_code"),
				new FioColumn("status_qualifier"),
				new FioColumn("status_dss"),
				new FioColumn("ID_row_status"),
				new FioColumn("reason_code"),
				new FioColumn("reason_qualifier"),
				new FioColumn("reason_dss"),
				new FioColumn("reason_narr_code"),
				new FioColumn("reason_narr_ref"),
				new FioColumn("plc_trade_dss"),
				new FioColumn("plc_trade_code"),
				new FioColumn("plc_trade_narr"),
				new FioColumn("plc_sfk_code"),
				new FioColumn("plc_sfk_dss"),
				new FioColumn("plc_sfk_narr"),
				new FioColumn("plc_sfk_country"),
				new FioColumn("plc_sfk_ident_code"),
				new FioColumn("id_fin_instr_desc"),
				new FioColumn("id_fin_instr_cc"),
				new FioColumn("id_fin_instr_isin"),
				new FioColumn("post_qtty_type_code"),
				new FioColumn("post_qtty_qtty"),
				new FioColumn("psta_curr_code"),
				new FioColumn("psta_amount"),
				new FioColumn("ocmt_curr_code"),
				new FioColumn("ocmt_amount"),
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
				new FioColumn("ID_row_trndet"),
				new FioColumn("string_option"),
				new FioColumn("qualifier"),
				new FioColumn("dss"),
				new FioColumn("indicator"),
				new FioColumn("date_dat"),
				new FioColumn("date_time"),
				new FioColumn("date_code"),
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
				new FioColumn("sfk_account_type_code"),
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
		// The field initializers call this after the ImportSwift constructor has returned, so
		// typeInstance is already set. TYPE_SE gives getSeProcedure(); anything else gives
		// getFioProcedure().
		return typeInstance == TYPE_SE ? getSeProcedure() : getFioProcedure();
	}

	/**
	 * Copies the header id into params under idColumn, so every detail row stored later refers to
	 * this message's header.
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
		setParamsTypeHeader();
		Block root = getBlocks();
		Block genl = root.first("GENL");
		// Field 28 is split on the slash into page number and continuation indicator; without a
		// slash only page_nr is filled. Field 23 is stored whole, with no subfunction split.
		String[] page = value(findTag(genl.fields, "28")) == null ? new String[0] : value(findTag(genl.fields, "28")).split("/");
		set(paramsTypeHeader, "page_nr", page.length > 0 ? page[0] : null);
		set(paramsTypeHeader, "page_nr_cont_ind", page.length > 1 ? page[1] : null);
		set(paramsTypeHeader, "stat_nr", genl.value("13", "STAT"));
		set(paramsTypeHeader, "send_ref", genl.value("20", "SEME"));
		set(paramsTypeHeader, "func_of_mess", value(findTag(genl.fields, "23")));
		set(paramsTypeHeader, "stat_datetime", dateTime(genl.value("98", "STAT")));
		set(paramsTypeHeader, "prep_datetime", dateTime(genl.value("98", "PREP")));
		set(paramsTypeHeader, "compl_upd_ind", genl.value("22", "CODE"));
		set(paramsTypeHeader, "stat_freq", genl.value("22", "SFRE"));
		set(paramsTypeHeader, "stat_str_type_ind", genl.value("22", "STST"));
		// The account number is the last part of 97a::SAFE, and the type code is the first part
		// when there are two or more. The DSS is index 1 of generic().
		Tag account = genl.field("97", "SAFE");
		String[] acc = account == null ? new String[0] : parts(account);
		set(paramsTypeHeader, "sfk_account_nr", acc.length > 0 ? acc[acc.length - 1] : null);
		set(paramsTypeHeader, "sfk_account_type_code", acc.length > 1 ? acc[0] : null);
		set(paramsTypeHeader, "sfk_account_dss", account == null ? null : generic(account.getValue())[1]);
		set(paramsTypeHeader, "actv_flg", genl.value("17", "ACTI"));
		// Owner option P writes index 2 of generic() to acc_owner_ident_code and option R writes
		// it to acc_owner_prop_code. Checking ownerOption first means generic() is called for
		// those columns only when the owner exists.
		Tag owner = genl.field("95", "ACOW");
		String ownerOption = owner == null ? "" : option(owner);
		set(paramsTypeHeader, "acc_owner_ident_code", ownerOption.equals("P") ? generic(owner.getValue())[2] : null);
		set(paramsTypeHeader, "acc_owner_dss", owner == null ? null : generic(owner.getValue())[1]);
		set(paramsTypeHeader, "acc_owner_prop_code", ownerOption.equals("R") ? generic(owner.getValue())[2] : null);
		// The header is stored before the links and the B and C groups, so every detail row is
		// written after it.
		store(headerTypeProcedure, idColumn, true);
		for (Block link : genl.get("LINK")) {
			setLinkage(params, link);
			store(procedureA1Link);
		}
		// B: stavy s duvody a transakcemi
		for (Block stat : root.get("STAT")) {
			// Each status clears ID_row_status, stores its row and reads the id back before its
			// reasons and transactions are stored, so those rows carry this status's id.
			clear(params, "ID_row_status");
			setStatus(stat);
			store(procedureBStat);
			readId(procedureBStat, params, "ID_row_status");
			for (Block reas : stat.get("REAS")) {
				setReason(reas);
				store(procedureB1Reas);
			}
			// B transactions have no row of their own; their links and details are stored directly
			// under the current status.
			for (Block tran : stat.get("TRAN")) {
				for (Block link : tran.get("LINK")) {
					setLinkage(params, link);
					store(procedureB2Link);
				}
				for (Block det : tran.get("TRANSDET")) {
					storeTransDet(det, procedureB2BTransdet, procedureB2Indicator, procedureB2Date, procedureB2Setprty);
				}
			}
		}
		// C: transakce se svymi stavy
		clear(params, "ID_row_status");
		// ID_row_status is cleared just before this loop so the last B status's id does not reach
		// the links and details of the first C transaction. Inside, each C status sets it again
		// before its reasons are stored.
		for (Block trans : root.get("TRANS")) {
			for (Block link : trans.get("LINK")) {
				setLinkage(params, link);
				store(procedureC1Link);
			}
			for (Block det : trans.get("TRANSDET")) {
				storeTransDet(det, procedureC2Transdet, procedureC2_indicator, procedureC2_date, procedureC2_setprty);
			}
			for (Block stat : trans.get("STAT")) {
				clear(params, "ID_row_status");
				setStatus(stat);
				store(procedureC3Stat);
				readId(procedureC3Stat, params, "ID_row_status");
				for (Block reas : stat.get("REAS")) {
					setReason(reas);
					store(procedureC3Reason);
				}
			}
		}
		// Only the first ADDINFO block is used, and it is dereferenced without a null check.
		Block addInfo = root.first("ADDINFO");
		setOriginator(addInfo);
		store(addInfoProcedure);
		store(endProcedure);
		super.store();
	}

	private void setStatus(Block stat) {
		// Field 25 becomes qualifier, DSS and code from indexes 0, 1 and 2 of generic(); an absent
		// field gives three nulls.
		Tag status = findTag(stat.fields, "25");
		String[] g = status == null ? new String[3] : generic(status.getValue());
		set(params, "status_qualifier", g[0]);
		set(params, "status_dss", g[1]);
		set(params, "status_code", g[2]);
	}

	private void setReason(Block reas) {
		// Field 24 maps like the status. The 70D::REAS narrative goes to reason_narr_code, and
		// reason_narr_ref is set to null for every reason.
		Tag reason = findTag(reas.fields, "24");
		String[] g = reason == null ? new String[3] : generic(reason.getValue());
		set(params, "reason_qualifier", g[0]);
		set(params, "reason_dss", g[1]);
		set(params, "reason_code", g[2]);
		set(params, "reason_narr_code", reas.value("70", "REAS"));
		set(params, "reason_narr_ref", null);
	}

	/**
	 * Detail transakce, pak jeho indikatory, data a vyporadaci strany.
	 */
	private void storeTransDet(Block det, FioProcedure detProcedure, FioProcedure indicatorProcedure,
			FioProcedure dateProcedure, FioProcedure partyProcedure) {
		// Trade and safekeeping places use the bare code suffix here, matching plc_trade_code and
		// plc_sfk_code in params.
		clear(params, "ID_row_trndet");
		setPlace(params, det.field("94", "TRAD"), "plc_trade", "code");
		setPlace(params, det.field("94", "SAFE"), "plc_sfk", "code");
		String[] instr = instrument(value(findTag(det.fields, "35")));
		set(params, "id_fin_instr_isin", instr[0]);
		set(params, "id_fin_instr_cc", instr[1]);
		set(params, "id_fin_instr_desc", instr[2]);
		// The first quantity part is the type code and the second goes through number(); later
		// parts are ignored.
		Tag qtty = findTag(det.fields, "36");
		String[] q = qtty == null ? new String[0] : parts(qtty);
		set(params, "post_qtty_type_code", q.length > 0 ? q[0] : null);
		set(params, "post_qtty_qtty", q.length > 1 ? number(q[1]) : null);
		// 19A::PSTA and 19A::OCMT are each split by currencyNumber into currency at index 0 and
		// amount at index 1.
		String[] psta = currencyNumber(det.value("19", "PSTA"));
		set(params, "psta_curr_code", psta[0]);
		set(params, "psta_amount", psta[1]);
		String[] ocmt = currencyNumber(det.value("19", "OCMT"));
		set(params, "ocmt_curr_code", ocmt[0]);
		set(params, "ocmt_amount", ocmt[1]);
		setLines(params, "trn_det_narr_l", det.value("70", "TRDE"), 10);
		// The detail is stored and its id read back before its indicators, dates and parties, so
		// each of those rows carries this detail's id.
		store(detProcedure);
		readId(detProcedure, params, "ID_row_trndet");
		for (Tag tag : det.fields("22")) {
			setIndicator(params, tag);
			store(indicatorProcedure);
		}
		// Each field 98 becomes one date row. date_time, as filled by setDate, is read back before
		// both columns are overwritten. The first ten characters go to date_dat and everything
		// from index 11 goes to date_time: a 19-character value gives a 10-character date and an
		// 8-character time, and a value of 11 characters or fewer leaves date_time null.
		for (Tag tag : det.fields("98")) {
			setDate(params, tag);
			// Datum a cas zvlast: date_dat datum, date_time cas (jen 98C)
			String dateTime = params.isNull("date_time") ? null : params.getString("date_time");
			set(params, "date_dat", dateTime == null ? null : dateTime.substring(0, Math.min(10, dateTime.length())));
			set(params, "date_time", dateTime == null || dateTime.length() <= 11 ? null : dateTime.substring(11));
			store(dateProcedure);
		}
		for (Block setprty : det.get("SETPRTY")) {
			setSettlementParty(params, setprty);
			store(partyProcedure);
		}
	}

	/**
	 * Odesilatel (MEOR) a prijemce (MERE) zpravy v dodatecnych informacich.
	 */
	private void setOriginator(Block addInfo) {
		// MEOR and MERE share four columns per prefix. Option P writes index 2 of generic() to
		// ident_code, Q writes it to name, and R writes it to prop_code; the DSS is written for
		// any option. An absent party gives an empty option and all-null values.
		for (String who : new String[]{"meor", "mere"}) {
			Tag party = addInfo.field("95", who.toUpperCase());
			String opt = party == null ? "" : option(party);
			String[] g = party == null ? new String[3] : generic(party.getValue());
			set(params, who + "_ident_code", opt.equals("P") ? g[2] : null);
			set(params, who + "_name", opt.equals("Q") ? g[2] : null);
			set(params, who + "_dss", g[1]);
			set(params, who + "_prop_code", opt.equals("R") ? g[2] : null);
		}
	}
}
