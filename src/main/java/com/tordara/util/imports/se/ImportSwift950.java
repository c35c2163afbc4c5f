/*
 * Sets up the MT950 statement import into SE: the header with opening and booked closing balance,
 * one call per statement line (field 61), the closing balance call and the done call, each keyed
 * by ID_swift_950_header.
 */
package com.tordara.util.imports.se;

import com.tordara.util.imports.ImportSwiftDisplayDialog;
import com.tordara.util.imports.swift.SwiftParser950;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Import zpravy MT950 do SE: procedury dbo.swift_950_* bez seskey.
 */
public class ImportSwift950 extends SwiftParser950 {

	public ImportSwift950(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, TYPE_SE);
		// Each balance is a group of option, type, date, currency and amount columns;
		// Swift.balance splits "C240131EUR1000," into C, 2024-01-31, EUR and 1000.
		headerTypeProcedure.setProcedure("dbo.swift_950_header_add "
				+ "@ID_swift_950_header=:ID_swift_950_header"
				+ ",@ID_swift_message_header=:ID_swift_message_header"
				+ ",@sender=:sender"
				+ ",@reciever=:reciever"
				+ ",@trn_ref_nr=:trn_ref_nr"
				+ ",@acc_ident=:acc_ident"
				+ ",@acc_ident_curr=:acc_ident_curr"
				+ ",@stat_nr=:stat_nr"
				+ ",@seq_nr=:seq_nr"
				+ ",@op_bal_option=:op_bal_option"
				+ ",@op_bal_type=:op_bal_type"
				+ ",@op_bal_date=:op_bal_date"
				+ ",@op_bal_curr_code=:op_bal_curr_code"
				+ ",@op_bal_amo=:op_bal_amo"
				+ ",@cl_bal_book_option=:cl_bal_book_option"
				+ ",@cl_bal_book_type=:cl_bal_book_type"
				+ ",@cl_bal_book_date=:cl_bal_book_date"
				+ ",@cl_bal_book_curr_code=:cl_bal_book_curr_code"
				+ ",@cl_bal_book_amo=:cl_bal_book_amo", paramsTypeHeader);
		// The columns follow Swift.statementLine: "2401310131C100,NTRFREF1//B2" gives value date
		// 2024-01-31, entry date 2024-01-31, C, 100, NTRF, REF1 and B2, with no subfield 9.
		procedure61.setProcedure("dbo.swift_950_ms_sl_add "
				+ "@ID_row_ms_sl=:ID_row_ms_sl"
				+ ",@ID_swift_950_header=:ID_swift_950_header"
				+ ",@USR_kdo=:USR_kdo"
				+ ",@DAT_kdy=:DAT_kdy"
				+ ",@value_date=:value_date"
				+ ",@entry_date=:entry_date"
				+ ",@bal_type=:bal_type"
				+ ",@amount=:amount"
				+ ",@subfield_6=:subfield_6"
				+ ",@subfield_7=:subfield_7"
				+ ",@subfield_8=:subfield_8"
				+ ",@subfield_9=:subfield_9", params);
		// The booked closing balance columns repeat those of the header call, with the available
		// closing balance added.
		addInfoProcedure.setProcedure("dbo.swift_950_cb_add "
				+ "@ID_swift_950_header=:ID_swift_950_header"
				+ ",@cl_bal_avail_type=:cl_bal_avail_type"
				+ ",@cl_bal_avail_date=:cl_bal_avail_date"
				+ ",@cl_bal_avail_curr_code=:cl_bal_avail_curr_code"
				+ ",@cl_bal_avail_amo=:cl_bal_avail_amo"
				+ ",@cl_bal_book_option=:cl_bal_book_option"
				+ ",@cl_bal_book_type=:cl_bal_book_type"
				+ ",@cl_bal_book_date=:cl_bal_book_date"
				+ ",@cl_bal_book_curr_code=:cl_bal_book_curr_code"
				+ ",@cl_bal_book_amo=:cl_bal_book_amo", params);
		endProcedure.setProcedure("dbo.swift_950_done "
				+ "@ID_swift_950_header=:ID_swift_950_header", params);
	}
}
