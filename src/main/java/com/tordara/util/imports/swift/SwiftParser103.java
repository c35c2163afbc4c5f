/*
 * Maps an MT103 message onto stored-procedure parameters in several passes over its tags. After
 * the header procedure stores the sender reference, each 13C and 23B tag is written into params
 * and stored through its own procedure, one call per occurrence. Single-occurrence fields such as
 * amounts, parties, remittance and charges detail then fill params for the body procedure. A
 * second pass stores each 23E and 71F tag separately. The remaining charge and reporting fields go
 * through trailerProc, followed by the end procedure and super.store(). All these procedures share
 * the one params set.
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
 * Rozklad zpravy MT103 na parametry procedur; procedury nastavuji podtridy.
 */
public class SwiftParser103 extends ImportSwift {

	/**
	 * Shared by every procedure below; each store call sends whatever columns are set at that
	 * moment.
	 */
	protected FioParams params = new FioParams();

	/**
	 * Field initializers run after the super constructor returns, so newProcedure sees the
	 * typeInstance the superclass constructor left.
	 */
	protected FioProcedure procedure13C = newProcedure();
	protected FioProcedure procedure23B = newProcedure();
	protected FioProcedure procedure23E = newProcedure();
	protected FioProcedure procedure71F = newProcedure();
	protected FioProcedure trailerProc = newProcedure();

	/**
	 * Unlike the other parsers here, the id column name comes from the caller. It is added to both
	 * parameter sets.
	 */
	public SwiftParser103(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance, String idColumn) {
		super(message, dialog, fileName, typeInstance, idColumn);
		paramsTypeHeader.addColumns(new Column[]{
				new FioColumn(idColumn),
				new FioColumn("send_ref")
		});
		params.addColumn(new FioColumn(idColumn));
		params.addColumns(new Column[]{
				new FioColumn("time_indication"),
				new FioColumn("bank_op_code"),
				new FioColumn("trans_type_code"),
				new FioColumn("settl_date"),
				new FioColumn("settl_currency"),
				new FioColumn("settl_amount"),
				new FioColumn("instructed_currency"),
				new FioColumn("instructed_amount"),
				new FioColumn("exch_rate"),
				new FioColumn("ordering_customer"),
				new FioColumn("ordering_customer_account"),
				new FioColumn("ordering_customer_ident_code"),
				new FioColumn("ordering_customer_party_ident"),
				new FioColumn("ordering_customer_address"),
				new FioColumn("send_institution"),
				new FioColumn("order_institution"),
				new FioColumn("order_institution_party_ident"),
				new FioColumn("order_institution_ident_code"),
				new FioColumn("order_institution_address"),
				new FioColumn("senders_corresp"),
				new FioColumn("senders_corresp_party_ident"),
				new FioColumn("senders_corresp_ident_code"),
				new FioColumn("senders_corresp_location"),
				new FioColumn("senders_corresp_address"),
				new FioColumn("recievers_corresp"),
				new FioColumn("recievers_corresp_party_ident"),
				new FioColumn("recievers_corresp_ident_code"),
				new FioColumn("recievers_corresp_location"),
				new FioColumn("recievers_corresp_address"),
				new FioColumn("third_reimburs_inst"),
				new FioColumn("thrd_reimburs_inst_party_iden"),
				new FioColumn("thrd_reimburs_inst_ident_code"),
				new FioColumn("thrd_reimburs_inst_location"),
				new FioColumn("thrd_reimburs_inst_address"),
				new FioColumn("intermed_inst"),
				new FioColumn("intermed_inst_party_ident"),
				new FioColumn("intermed_inst_ident_code"),
				new FioColumn("intermed_inst_address"),
				new FioColumn("account_w_inst"),
				new FioColumn("account_w_inst_ident_code"),
				new FioColumn("account_w_inst_location"),
				new FioColumn("account_w_inst_address"),
				new FioColumn("account_w_inst_party_ident"),
				new FioColumn("benef_customer"),
				new FioColumn("remit_info"),
				new FioColumn("det_of_charges"),
				new FioColumn("instr_code"),
				new FioColumn("senders_charges_curr"),
				new FioColumn("senders_charges_amo"),
				new FioColumn("recievers_charges_curr"),
				new FioColumn("recievers_charges_amo"),
				new FioColumn("send_to_rec_info"),
				new FioColumn("regul_repor"),
				new FioColumn("envel_cont")
		});
	}

	/**
	 * Procedura podle cile importu: SE bez seskey, jinak Aron.
	 */
	private FioProcedure newProcedure() {
		// TYPE_SE selects getSeProcedure; any other typeInstance value gets getFioProcedure.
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
		set(paramsTypeHeader, "send_ref", getTagValue("20"));
		// The header procedure must run before any tag procedure below.
		store(headerTypeProcedure, idColumn, true);
		// First pass: each 13C and each 23B occurrence is stored on its own, so a message with two
		// 13C tags produces two calls to procedure13C.
		for (Tag tag : tags) {
			String name = tag.getName();
			if (name.equals("13C")) {
				set(params, "time_indication", tag.getValue());
				store(procedure13C);
			} else if (name.equals("23B")) {
				set(params, "bank_op_code", tag.getValue());
				store(procedure23B);
			}
		}
		set(params, "trans_type_code", getTagValue("26T"));
		// The default of three nulls lets the three set calls run when 32A is absent;
		// dateCurrencyAmount is only called when the tag exists.
		String[] dca = new String[3];
		if (getTagValue("32A") != null) dca = dateCurrencyAmount(getTagValue("32A"));
		set(params, "settl_date", dca[0]);
		set(params, "settl_currency", dca[1]);
		set(params, "settl_amount", dca[2]);
		// Same pattern as 32A: two nulls when 33B is missing.
		String[] ca = new String[2];
		if (getTagValue("33B") != null) ca = currencyAmount(getTagValue("33B"));
		set(params, "instructed_currency", ca[0]);
		set(params, "instructed_amount", ca[1]);
		set(params, "exch_rate", amount(getTagValue("36")));
		// Relies on party returning an object even when tag 50 is absent, since its fields are
		// read without a check.
		Party ordering = party(getTag("50"));
		set(params, "ordering_customer", ordering.value);
		set(params, "ordering_customer_account", account(ordering));
		set(params, "ordering_customer_ident_code", ordering.identCode);
		set(params, "ordering_customer_party_ident", ordering.partyIdent);
		set(params, "ordering_customer_address", ordering.address);
		set(params, "send_institution", getTagValue("51A"));
		// setParty takes the tag and then column names for value, party identifier, identifier
		// code, location and address. Null stands where this message has no location column, as
		// for 52 and 56.
		setParty(params, getTag("52"), "order_institution", "order_institution_party_ident", "order_institution_ident_code", null, "order_institution_address");
		setParty(params, getTag("53"), "senders_corresp", "senders_corresp_party_ident", "senders_corresp_ident_code", "senders_corresp_location", "senders_corresp_address");
		setParty(params, getTag("54"), "recievers_corresp", "recievers_corresp_party_ident", "recievers_corresp_ident_code", "recievers_corresp_location", "recievers_corresp_address");
		setParty(params, getTag("55"), "third_reimburs_inst", "thrd_reimburs_inst_party_iden", "thrd_reimburs_inst_ident_code", "thrd_reimburs_inst_location", "thrd_reimburs_inst_address");
		setParty(params, getTag("56"), "intermed_inst", "intermed_inst_party_ident", "intermed_inst_ident_code", null, "intermed_inst_address");
		setParty(params, getTag("57"), "account_w_inst", "account_w_inst_party_ident", "account_w_inst_ident_code", "account_w_inst_location", "account_w_inst_address");
		set(params, "benef_customer", value(getTag("59")));
		set(params, "remit_info", getTagValue("70"));
		set(params, "det_of_charges", getTagValue("71A"));
		// Runs after all single-occurrence fields up to 71A are set and before the 23E/71F pass.
		store(bodyProcedure);
		// Second pass: each 23E and each 71F occurrence is stored separately, reusing the same
		// params columns for every occurrence.
		for (Tag tag : tags) {
			String name = tag.getName();
			if (name.equals("23E")) {
				set(params, "instr_code", tag.getValue());
				store(procedure23E);
			} else if (name.equals("71F")) {
				// The 71F tag is in hand here, so its value is parsed without the null check used
				// for 32A, 33B and 71G.
				String[] charges = currencyAmount(tag.getValue());
				set(params, "senders_charges_curr", charges[0]);
				set(params, "senders_charges_amo", charges[1]);
				store(procedure71F);
			}
		}
		// 71G is optional; both receiver-charge columns get null when it is absent.
		String[] rc = new String[2];
		if (getTagValue("71G") != null) rc = currencyAmount(getTagValue("71G"));
		set(params, "recievers_charges_curr", rc[0]);
		set(params, "recievers_charges_amo", rc[1]);
		set(params, "send_to_rec_info", getTagValue("72"));
		set(params, "regul_repor", getTagValue("77B"));
		set(params, "envel_cont", getTagValue("77T"));
		// trailerProc receives the receiver charges and the 72, 77B and 77T values. The end
		// procedure follows it.
		store(trailerProc);
		store(endProcedure);
		super.store();
	}
}
