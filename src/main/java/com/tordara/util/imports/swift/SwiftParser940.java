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
 * Rozklad zpravy MT940 na parametry procedur; procedury nastavuji podtridy.
 */
public class SwiftParser940 extends ImportSwift {

	/**
	 * Shared by every row procedure below, so a value set for one call stays in place for the next
	 * call unless it is overwritten.
	 */
	protected FioParams params = new FioParams();

	/**
	 * Field initializers run after the super constructor returns, so newProcedure sees the
	 * typeInstance that constructor left.
	 */
	protected FioProcedure procedure61 = newProcedure();
	protected FioProcedure procedure65 = newProcedure();
	protected FioProcedure closeBalProcedure = newProcedure();
	protected FioProcedure addInfoProcedure = newProcedure();

	public SwiftParser940(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance) {
		super(message, dialog, fileName, typeInstance, "ID_swift_940_header");
		// The first header column has the same name as the one handed to the superclass
		// constructor.
		paramsTypeHeader.addColumns(new Column[]{
				new FioColumn("ID_swift_940_header"),
				new FioColumn("trn_ref_nr"),
				new FioColumn("rel_ref"),
				new FioColumn("acc_ident"),
				new FioColumn("acc_ident_curr"),
				new FioColumn("stat_nr"),
				new FioColumn("seq_nr"),
				new FioColumn("op_bal_option"),
				new FioColumn("op_bal_type"),
				new FioColumn("op_bal_date"),
				new FioColumn("op_bal_curr_code"),
				new FioColumn("op_bal_amo")
		});
		// One column set serves procedure61, procedure65, closeBalProcedure and addInfoProcedure,
		// so it holds the union of their fields.
		params.addColumns(new Column[]{
				new FioColumn("ID_row_ms_sl"),
				new FioColumn("ID_swift_940_header"),
				new FioColumn("USR_kdo"),
				new FioColumn("DAT_kdy"),
				new FioColumn("value_date"),
				new FioColumn("entry_date"),
				new FioColumn("bal_type"),
				new FioColumn("amount"),
				new FioColumn("subfield_6"),
				new FioColumn("subfield_7"),
				new FioColumn("subfield_8"),
				new FioColumn("subfield_9"),
				new FioColumn("info_to_acc_owner"),
				new FioColumn("ID_row_fw_avail_bal"),
				new FioColumn("bal_date"),
				new FioColumn("bal_curr_code"),
				new FioColumn("bal_amo"),
				new FioColumn("cl_bal_avail_type"),
				new FioColumn("cl_bal_avail_date"),
				new FioColumn("cl_bal_avail_curr_code"),
				new FioColumn("cl_bal_avail_amo"),
				new FioColumn("cl_bal_book_option"),
				new FioColumn("cl_bal_book_type"),
				new FioColumn("cl_bal_book_date"),
				new FioColumn("cl_bal_book_curr_code"),
				new FioColumn("cl_bal_book_amo")
		});
	}

	/**
	 * Procedura podle cile importu: SE bez seskey, jinak Aron.
	 */
	private FioProcedure newProcedure() {
		// TYPE_SE selects getSeProcedure; any other typeInstance selects getFioProcedure.
		return typeInstance == TYPE_SE ? getSeProcedure() : getFioProcedure();
	}

	@Override
	protected void setIds(long id) {
		// Also writes the id into params under idColumn, so the row calls carry it and not just
		// the header.
		super.setIds(id);
		set(params, idColumn, id);
	}

	/**
	 * Ulozi typovou hlavicku, casti zpravy a konec, pak hotovou zpravu.
	 */
	@Override
	public void store() {
		setParamsTypeHeader();
		set(paramsTypeHeader, "rel_ref", getTagValue("21"));
		set(paramsTypeHeader, "trn_ref_nr", getTagValue("20"));
		set(paramsTypeHeader, "acc_ident", getTagValue("25"));
		// 28C holds statement and sequence numbers split by '/': "12/3" gives stat_nr 12 and
		// seq_nr 3, "12" gives seq_nr null, and a missing tag gives both null.
		String[] stat = getTagValue("28C") == null ? new String[0] : getTagValue("28C").trim().split("/");
		set(paramsTypeHeader, "stat_nr", stat.length > 0 ? stat[0] : null);
		set(paramsTypeHeader, "seq_nr", stat.length > 1 ? stat[1] : null);
		Tag opening = getTag("60");
		// Without tag 60, an empty four-slot array keeps the indexes valid and sends nulls; the
		// opening balance currency also serves as acc_ident_curr.
		String[] op = opening == null ? new String[4] : balance(opening.getValue());
		set(paramsTypeHeader, "acc_ident_curr", op[2]);
		set(paramsTypeHeader, "op_bal_option", opening == null ? null : option(opening));
		set(paramsTypeHeader, "op_bal_type", op[0]);
		set(paramsTypeHeader, "op_bal_date", op[1]);
		set(paramsTypeHeader, "op_bal_curr_code", op[2]);
		set(paramsTypeHeader, "op_bal_amo", op[3]);
		store(headerTypeProcedure, idColumn, true);
		// Pole 86 hned za 61 je informace k tomuto radku, 86 na konci zpravy patri cele zprave
		String info = null;
		// An indexed loop is used because a 61 may consume the following 86 by advancing i.
		for (int i = 0; i < tags.size(); i++) {
			Tag tag = tags.get(i);
			if (tag.getName().equals("61")) {
				// When statementLine returns null, the raw value goes into subfield_9 and the
				// other seven fields are sent as null.
				String[] line = statementLine(tag.getValue());
				if (line == null) {
					line = new String[8];
					line[7] = tag.getValue();
				}
				set(params, "value_date", line[0]);
				set(params, "entry_date", line[1]);
				set(params, "bal_type", line[2]);
				set(params, "amount", line[3]);
				set(params, "subfield_6", line[4]);
				set(params, "subfield_7", line[5]);
				set(params, "subfield_8", line[6]);
				set(params, "subfield_9", line[7]);
				// Only an 86 directly after this 61 belongs to it; tags 61, 86, 61 give the first
				// row that text and the second row null.
				boolean hasInfo = i + 1 < tags.size() && tags.get(i + 1).getName().equals("86");
				set(params, "info_to_acc_owner", hasInfo ? tags.get(i + 1).getValue() : null);
				store(procedure61);
				// Skips the consumed 86 so it is not also taken as message-level info.
				if (hasInfo) i++;
			} else if (tag.getName().equals("65")) {
				// The balance result is read as type, date, currency and amount, the same slots as
				// for tag 60.
				String[] fw = balance(tag.getValue());
				set(params, "bal_type", fw[0]);
				set(params, "bal_date", fw[1]);
				set(params, "bal_curr_code", fw[2]);
				set(params, "bal_amo", fw[3]);
				store(procedure65);
			} else if (tag.getName().equals("86")) {
				// An 86 that does not follow a 61; a later one replaces an earlier one, so only
				// the last reaches addInfoProcedure.
				info = tag.getValue();
			}
		}
		// Booked (62) and available (64) closing balances go into one closeBalProcedure call; a
		// missing tag sends nulls through an empty array.
		Tag booked = getTag("62");
		String[] cb = booked == null ? new String[4] : balance(booked.getValue());
		set(params, "cl_bal_book_option", booked == null ? null : option(booked));
		set(params, "cl_bal_book_type", cb[0]);
		set(params, "cl_bal_book_date", cb[1]);
		set(params, "cl_bal_book_curr_code", cb[2]);
		set(params, "cl_bal_book_amo", cb[3]);
		String[] ab = getTagValue("64") == null ? new String[4] : balance(getTagValue("64"));
		set(params, "cl_bal_avail_type", ab[0]);
		set(params, "cl_bal_avail_date", ab[1]);
		set(params, "cl_bal_avail_curr_code", ab[2]);
		set(params, "cl_bal_avail_amo", ab[3]);
		store(closeBalProcedure);
		// addInfoProcedure runs only when at least one stray 86 was found.
		if (info != null) {
			set(params, "info_to_acc_owner", info);
			store(addInfoProcedure);
		}
		// The end call and the inherited store come after every row and balance call.
		store(endProcedure);
		super.store();
	}
}
