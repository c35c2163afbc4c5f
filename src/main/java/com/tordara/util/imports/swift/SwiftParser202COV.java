/*
 * Maps an MT202COV message onto stored-procedure parameters. The tag list is split at the first
 * 50a tag. Tags before it go through storeSequenceA exactly as in the MT202 parser. Tags from it
 * on form sequence B, the underlying customer transfer, whose party, narrative and amount columns
 * go to procedureCOV. The header procedure runs first, and the end procedure and super.store() run
 * last. All procedures share one params set.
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
 * Rozklad zpravy MT202COV na parametry procedur; procedury nastavuji podtridy.
 */
public class SwiftParser202COV extends ImportSwift {

	/**
	 * Holds the sequence A columns plus the ord_cust/benef_cust and other sequence B columns, all
	 * sent through the same object.
	 */
	protected FioParams params = new FioParams();

	protected FioProcedure procedure13C = newProcedure();
	/**
	 * Stored at most once, and only when sequence B is non-empty.
	 */
	protected FioProcedure procedureCOV = newProcedure();

	public SwiftParser202COV(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance) {
		// Uses the same header-ID column name as the MT202 parser.
		super(message, dialog, fileName, typeInstance, "ID_swift_202_header");
		paramsTypeHeader.addColumns(new Column[]{
				new FioColumn("ID_swift_202_header"),
				new FioColumn("rel_ref"),
				new FioColumn("trn_ref_nr")
		});
		params.addColumns(new Column[]{
				new FioColumn("ID_swift_202_header"),
				new FioColumn("time_indication"),
				new FioColumn("trans_date"),
				new FioColumn("trans_currency"),
				new FioColumn("trans_amount"),
				new FioColumn("order_institution"),
				new FioColumn("senders_corresp"),
				new FioColumn("recievers_corresp"),
				new FioColumn("intermediary"),
				new FioColumn("account_w_inst"),
				new FioColumn("benef_inst"),
				new FioColumn("send_to_rec_info"),
				new FioColumn("ord_cust_account"),
				new FioColumn("ord_cust_ident_code"),
				new FioColumn("ord_cust_party_ident"),
				new FioColumn("ord_cust_addr"),
				new FioColumn("ord_inst_party_ident"),
				new FioColumn("ord_inst_ident_code"),
				new FioColumn("ord_inst_addr"),
				new FioColumn("intm_inst_party_ident"),
				new FioColumn("intm_inst_ident_code"),
				new FioColumn("intm_inst_addr"),
				new FioColumn("acc_w_inst_party_ident"),
				new FioColumn("acc_w_inst_ident_code"),
				new FioColumn("acc_w_inst_location"),
				new FioColumn("acc_w_inst_addr"),
				new FioColumn("benef_cust_account"),
				new FioColumn("benef_cust_addr"),
				new FioColumn("benef_cust_ident_code"),
				new FioColumn("rem_inf_narr"),
				new FioColumn("send_to_rec_inf_narr"),
				new FioColumn("currency"),
				new FioColumn("amount")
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
		set(paramsTypeHeader, "trn_ref_nr", getTagValue("20"));
		set(paramsTypeHeader, "rel_ref", getTagValue("21"));
		// The header must be stored before either sequence.
		store(headerTypeProcedure, idColumn, true);
		// Sekvence B (podkladovy prevod zakaznika) zacina polem 50a
		int b = tags.size();
		for (int i = 0; i < tags.size(); i++) {
			if (isTag(tags.get(i), "50")) {
				b = i;
				break;
			}
		}
		// subList gives views over tags. A 52 or 72 before 50a lands in the sequence A columns;
		// one after it lands in the ord_inst or send_to_rec_inf_narr columns.
		storeSequenceA(tags.subList(0, b));
		java.util.List<Tag> seqB = tags.subList(b, tags.size());
		// When no 50 tag was found, procedureCOV is skipped entirely.
		if (!seqB.isEmpty()) {
			// The 50 tag is the first element of seqB, so party gets the tag that started the
			// split.
			Party ordCust = party(findTag(seqB, "50"));
			set(params, "ord_cust_account", account(ordCust));
			set(params, "ord_cust_ident_code", ordCust.identCode);
			set(params, "ord_cust_party_ident", ordCust.partyIdent);
			set(params, "ord_cust_addr", ordCust.address);
			// Null column names skip the parts that have no column here: value for 52, 56 and 57,
			// and location for 52 and 56.
			setParty(params, findTag(seqB, "52"), null, "ord_inst_party_ident", "ord_inst_ident_code", null, "ord_inst_addr");
			setParty(params, findTag(seqB, "56"), null, "intm_inst_party_ident", "intm_inst_ident_code", null, "intm_inst_addr");
			setParty(params, findTag(seqB, "57"), null, "acc_w_inst_party_ident", "acc_w_inst_ident_code", "acc_w_inst_location", "acc_w_inst_addr");
			// For the beneficiary only account, address and identifier code are kept; its party
			// identifier and value are not stored.
			Party benef = party(findTag(seqB, "59"));
			set(params, "benef_cust_account", account(benef));
			set(params, "benef_cust_addr", benef.address);
			set(params, "benef_cust_ident_code", benef.identCode);
			set(params, "rem_inf_narr", value(findTag(seqB, "70")));
			set(params, "send_to_rec_inf_narr", value(findTag(seqB, "72")));
			// Two nulls stand in when sequence B has no "33" tag.
			String[] ca = new String[2];
			Tag t33B = findTag(seqB, "33");
			if (t33B != null) ca = currencyAmount(t33B.getValue());
			set(params, "currency", ca[0]);
			set(params, "amount", ca[1]);
			store(procedureCOV);
		}
		// Runs whether or not sequence B existed.
		store(endProcedure);
		super.store();
	}

	/**
	 * Casova urceni 13C (kazde zvlast) a telo zpravy z poli sekvence A.
	 */
	protected void storeSequenceA(java.util.List<Tag> sequence) {
		// Each 13C in sequence A gets its own procedure13C call, before the body procedure.
		for (Tag tag : sequence) {
			if (tag.getName().equals("13C")) {
				set(params, "time_indication", tag.getValue());
				store(procedure13C);
			}
		}
		// Three nulls when sequence A has no "32" tag.
		String[] dca = new String[3];
		Tag t32A = findTag(sequence, "32");
		if (t32A != null) dca = dateCurrencyAmount(t32A.getValue());
		set(params, "trans_date", dca[0]);
		set(params, "trans_currency", dca[1]);
		set(params, "trans_amount", dca[2]);
		set(params, "order_institution", value(findTag(sequence, "52")));
		set(params, "senders_corresp", value(findTag(sequence, "53")));
		set(params, "recievers_corresp", value(findTag(sequence, "54")));
		set(params, "intermediary", value(findTag(sequence, "56")));
		set(params, "account_w_inst", value(findTag(sequence, "57")));
		set(params, "benef_inst", value(findTag(sequence, "58")));
		set(params, "send_to_rec_info", value(findTag(sequence, "72")));
		// Stored once, after all sequence A columns are set and before any sequence B handling.
		store(bodyProcedure);
	}
}
