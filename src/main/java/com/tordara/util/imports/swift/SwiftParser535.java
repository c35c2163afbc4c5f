/*
 * Maps an MT535 statement onto stored-procedure parameters by walking the block tree from
 * getBlocks(). GENL fields fill the header, which is stored first; its returned id goes into
 * params as ID_swift_535. Each FIN block under each SUBSAFE block is stored through finProcedure,
 * and each of its SUBBAL blocks through subbalProcedure. The id read back after a call is kept in
 * the shared params for the calls that follow. ADDINFO totals then go through addInfoProcedure,
 * followed by the end procedure and super.store().
 */
package com.tordara.util.imports.swift;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.util.imports.ImportSwift;
import com.tordara.util.imports.ImportSwiftDisplayDialog;

import java.util.List;

import net.sourceforge.wife.swift.model.SwiftMessage;
import net.sourceforge.wife.swift.model.Tag;

/**
 * Rozklad zpravy MT535 na parametry procedur; procedury nastavuji podtridy.
 */
public class SwiftParser535 extends ImportSwift {

	/**
	 * One parameter set holds header link, instrument, sub-balance and total columns for every
	 * procedure below.
	 */
	protected FioParams params = new FioParams();

	/**
	 * Field initializers run after the super constructor, so newProcedure sees the typeInstance
	 * set there.
	 */
	protected FioProcedure finProcedure = newProcedure();
	protected FioProcedure subbalProcedure = newProcedure();
	protected FioProcedure addInfoProcedure = newProcedure();

	public SwiftParser535(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance) {
		super(message, dialog, fileName, typeInstance, "ID_swift_535_header");
		paramsTypeHeader.addColumns(new Column[]{
				new FioColumn("ID_swift_535_header"),
				new FioColumn("page_nr"),
				new FioColumn("stat_nr"),
				new FioColumn("send_ref"),
				new FioColumn("func_of_mess"),
				new FioColumn("stat_datetime"),
				new FioColumn("compl_upd_ind"),
				new FioColumn("stat_freq"),
				new FioColumn("stat_basic"),
				new FioColumn("stat_type"),
				new FioColumn("cust_sfk_account"),
				new FioColumn("act_flg"),
				new FioColumn("sub_sfk_stat")
		});
		params.addColumns(new Column[]{
				new FioColumn("ID_row_isin"),
				new FioColumn("ID_swift_535_header"),
				new FioColumn("id_fin_instr_isin"),
				new FioColumn("id_fin_instr_cc"),
				new FioColumn("id_fin_instr_desc"),
				new FioColumn("coupon_date"),
				new FioColumn("maturity_date"),
				new FioColumn("price"),
				new FioColumn("price_code"),
				new FioColumn("aggr_bal"),
				new FioColumn("aggr_bal_unit"),
				new FioColumn("avail_bal"),
				new FioColumn("avail_bal_unit"),
				new FioColumn("not_avail_bal"),
				new FioColumn("not_avail_bal_unit"),
				new FioColumn("accru_int_amo"),
				new FioColumn("hold_values"),
				new FioColumn("exch_rate"),
				new FioColumn("exch_rate_curr"),
				new FioColumn("exch_rate_curr_isin"),
				new FioColumn("hold_narr"),
				new FioColumn("ID_row_sbb"),
				new FioColumn("bal_1_pos"),
				new FioColumn("bal_1_type_pos"),
				new FioColumn("bal_1_unit"),
				new FioColumn("bal_1_avail"),
				new FioColumn("bal_2_pos"),
				new FioColumn("bal_2_type_pos"),
				new FioColumn("bal_2_unit"),
				new FioColumn("place_sfk"),
				new FioColumn("ID_swift_535"),
				new FioColumn("tot_hold_value"),
				new FioColumn("unit_tot_hold_value"),
				new FioColumn("tot_coll_value"),
				new FioColumn("unit_tot_coll_value")
		});
	}

	/**
	 * Procedura podle cile importu: SE bez seskey, jinak Aron.
	 */
	private FioProcedure newProcedure() {
		// TYPE_SE selects getSeProcedure; every other value gets getFioProcedure.
		return typeInstance == TYPE_SE ? getSeProcedure() : getFioProcedure();
	}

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
		// The returned block is read without a check, so a GENL block must be present. The same
		// holds for ADDINFO below.
		Block genl = root.first("GENL");
		set(paramsTypeHeader, "page_nr", value(findTag(genl.fields, "28")));
		set(paramsTypeHeader, "stat_nr", genl.value("13", "STAT"));
		set(paramsTypeHeader, "send_ref", genl.value("20", "SEME"));
		set(paramsTypeHeader, "func_of_mess", value(findTag(genl.fields, "23")));
		set(paramsTypeHeader, "stat_datetime", dateTime(genl.value("98", "STAT")));
		set(paramsTypeHeader, "compl_upd_ind", genl.value("22", "CODE"));
		set(paramsTypeHeader, "stat_freq", genl.value("22", "SFRE"));
		set(paramsTypeHeader, "stat_basic", genl.value("22", "STBA"));
		set(paramsTypeHeader, "stat_type", genl.value("22", "STTY"));
		set(paramsTypeHeader, "cust_sfk_account", genl.value("97", "SAFE"));
		set(paramsTypeHeader, "act_flg", genl.value("17", "ACTI"));
		set(paramsTypeHeader, "sub_sfk_stat", genl.value("17", "CONS"));
		// The returned id is kept so every following procedure call carries the header link.
		long id = store(headerTypeProcedure, idColumn, true);
		set(params, "ID_swift_535", id);
		// Instruments are stored in document order, SUBSAFE by SUBSAFE.
		for (Block subsafe : root.get("SUBSAFE")) {
			for (Block fin : subsafe.get("FIN")) {
				storeFin(fin);
			}
		}
		Block addInfo = root.first("ADDINFO");
		// currencyNumber yields the unit at index 0 and the number at index 1, as the four set
		// calls below map them.
		String[] hold = currencyNumber(addInfo.value("19", "HOLP"));
		String[] coll = currencyNumber(addInfo.value("19", "TOCO"));
		set(params, "tot_hold_value", hold[1]);
		set(params, "unit_tot_hold_value", hold[0]);
		set(params, "tot_coll_value", coll[1]);
		set(params, "unit_tot_coll_value", coll[0]);
		store(addInfoProcedure);
		store(endProcedure);
		super.store();
	}

	/**
	 * Financni nastroj (sekvence FIN s atributy FIA) a jeho podzustatky (SUBBAL).
	 */
	private void storeFin(Block fin) {
		// Read without a check, so each FIN block must contain a FIA block.
		Block fia = fin.first("FIA");
		// Cleared so the previous instrument's row id is not sent with this one. readId refills it
		// after finProcedure runs.
		clear(params, "ID_row_isin");
		// instrument yields ISIN, second identifier and description at indexes 0, 1 and 2.
		String[] instr = instrument(value(findTag(fin.fields, "35")));
		set(params, "id_fin_instr_isin", instr[0]);
		set(params, "id_fin_instr_cc", instr[1]);
		set(params, "id_fin_instr_desc", instr[2]);
		set(params, "coupon_date", dateTime(fia.value("98", "COUP")));
		set(params, "maturity_date", dateTime(fia.value("98", "MATU")));
		Tag price = findTag(fin.fields, "90");
		// With one part only price_code is set. With two or more, the last part goes through
		// currencyNumber and its number becomes price; a three-part value takes price_code from
		// part one and price from part three.
		String[] pp = price == null ? new String[0] : parts(price);
		set(params, "price_code", pp.length > 0 ? pp[0] : null);
		set(params, "price", pp.length > 1 ? currencyNumber(pp[pp.length - 1])[1] : null);
		// A missing 93 field leaves both the balance and unit columns null.
		setBal(fin.field("93", "AGGR"), "aggr_bal", "aggr_bal_unit");
		setBal(fin.field("93", "AVAI"), "avail_bal", "avail_bal_unit");
		setBal(fin.field("93", "NAVL"), "not_avail_bal", "not_avail_bal_unit");
		set(params, "accru_int_amo", currencyNumber(fin.value("19", "ACRU"))[1]);
		set(params, "hold_values", currencyNumber(fin.value("19", "HOLD"))[1]);
		// Parts map in order to currency, ISIN-like currency code and rate, and each is set only
		// when that many parts exist.
		Tag exch = fin.field("92", "EXCH");
		String[] ex = exch == null ? new String[0] : parts(exch);
		set(params, "exch_rate_curr", ex.length > 0 ? ex[0] : null);
		set(params, "exch_rate_curr_isin", ex.length > 1 ? ex[1] : null);
		set(params, "exch_rate", ex.length > 2 ? number(ex[2]) : null);
		set(params, "hold_narr", fin.value("70", "HOLD"));
		// Must run before readId, which takes the new instrument row id that each SUBBAL below is
		// stored with.
		store(finProcedure);
		readId(finProcedure, params, "ID_row_isin");
		for (Block subbal : fin.get("SUBBAL")) {
			// Cleared per SUBBAL so the previous sub-balance's id is not reused.
			clear(params, "ID_row_sbb");
			List<Tag> balances = subbal.fields("93");
			// Exactly two slots are filled from the first two 93 fields. With one field slot 2
			// gets nulls; a third field is ignored.
			for (int i = 1; i <= 2; i++) {
				Tag tag = balances.size() >= i ? balances.get(i - 1) : null;
				String[] p = tag == null ? new String[0] : parts(tag);
				set(params, "bal_" + i + "_pos", p.length > 1 ? number(p[p.length - 1]) : null);
				set(params, "bal_" + i + "_type_pos", tag == null ? null : generic(tag.getValue())[0]);
				set(params, "bal_" + i + "_unit", p.length > 0 ? p[0] : null);
				// Only slot 1 has an availability column, taken from the middle part when there
				// are at least three parts.
				if (i == 1) set(params, "bal_1_avail", p.length > 2 ? p[1] : null);
			}
			set(params, "place_sfk", subbal.value("94", "SAFE"));
			store(subbalProcedure);
			// Reads the new sub-balance row id back into params after each store.
			readId(subbalProcedure, params, "ID_row_sbb");
		}
	}

	/**
	 * Zustatek 93B (typ mnozstvi/mnozstvi) do sloupce zustatku a jednotky.
	 */
	private void setBal(Tag tag, String balanceColumn, String unitColumn) {
		// Same layout as price: the first part is the unit and the last part the quantity. The
		// quantity is set only when there are at least two parts.
		String[] p = tag == null ? new String[0] : parts(tag);
		set(params, balanceColumn, p.length > 1 ? number(p[p.length - 1]) : null);
		set(params, unitColumn, p.length > 0 ? p[0] : null);
	}
}
