/*
 * Gives the procedures inherited from SwiftParser950 their stored-procedure calls for a SWIFT 950
 * message. The calls cover a header row, one row per procedure61 call and a closing-balance row,
 * and a final done call keyed by session and header id. Only the header call binds from
 * paramsTypeHeader.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser950;

import net.sourceforge.wife.swift.model.SwiftMessage;

public class DzImportSwift950 extends SwiftParser950 {

	public DzImportSwift950(SwiftMessage msg, ImportSwiftDisplayDialog dialog, String originalEdiMessage) {
		super(msg, dialog, originalEdiMessage, 2);
		// The header takes the opening balance and the booked closing balance (cl_bal_book_*),
		// along with the statement and sequence numbers.
		headerTypeProcedure.setProcedure(
				"fioowner.ardz_swift_950_header_add @seskey=:seskey,@ID_swift_950_header=:ID_swift_950_header,@ID_swift_message_header=:ID_swift_message_header,@sender=:sender,@reciever=:reciever,@trn_ref_nr=:trn_ref_nr,@acc_ident=:acc_ident,@acc_ident_curr=:acc_ident_curr,@stat_nr=:stat_nr,@seq_nr=:seq_nr,@op_bal_option=:op_bal_option,@op_bal_type=:op_bal_type,@op_bal_date=:op_bal_date,@op_bal_curr_code=:op_bal_curr_code,@op_bal_amo=:op_bal_amo,@cl_bal_book_option=:cl_bal_book_option,@cl_bal_book_type=:cl_bal_book_type,@cl_bal_book_date=:cl_bal_book_date,@cl_bal_book_curr_code=:cl_bal_book_curr_code,@cl_bal_book_amo=:cl_bal_book_amo",
				paramsTypeHeader);
		// Each call carries ID_row_ms_sl next to the header id; the trailing values are passed as
		// numbered subfield_6 to subfield_9 arguments.
		procedure61.setProcedure(
				"fioowner.ardz_swift_950_ms_sl_add @seskey=:seskey,@ID_row_ms_sl=:ID_row_ms_sl,@ID_swift_950_header=:ID_swift_950_header,@USR_kdo=:USR_kdo,@DAT_kdy=:DAT_kdy,@value_date=:value_date,@entry_date=:entry_date,@bal_type=:bal_type,@amount=:amount,@subfield_6=:subfield_6,@subfield_7=:subfield_7,@subfield_8=:subfield_8,@subfield_9=:subfield_9",
				params);
		// Passes the available closing balance together with a second copy of the cl_bal_book_*
		// arguments that the header call also takes.
		addInfoProcedure.setProcedure(
				"fioowner.ardz_swift_950_cb_add @seskey=:seskey,@ID_swift_950_header=:ID_swift_950_header,@cl_bal_avail_type=:cl_bal_avail_type,@cl_bal_avail_date=:cl_bal_avail_date,@cl_bal_avail_curr_code=:cl_bal_avail_curr_code,@cl_bal_avail_amo=:cl_bal_avail_amo,@cl_bal_book_option=:cl_bal_book_option,@cl_bal_book_type=:cl_bal_book_type,@cl_bal_book_date=:cl_bal_book_date,@cl_bal_book_curr_code=:cl_bal_book_curr_code,@cl_bal_book_amo=:cl_bal_book_amo",
				params);
		endProcedure.setProcedure("fioowner.ardz_swift_950_done @seskey=:seskey,@ID_swift_950_header=:ID_swift_950_header",
				params);
		
	}
}
