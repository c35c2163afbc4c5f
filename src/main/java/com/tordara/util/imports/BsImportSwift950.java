/*
 * Configures the database calls for a parsed SWIFT MT950 statement. After the SwiftParser950
 * superclass receives the message, display dialog and sdsId, each inherited procedure field gets a
 * call string of @name=:placeholder arguments. The header call, on paramsTypeHeader, carries the
 * booked closing balance next to the opening balance. The other calls use params, and every call
 * carries :seskey and :ID_swift_950_header.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser950;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Import of SWIFT MT950 messages; binds each parsed part of the message
 * to the stored procedure that stores it.
 */

public class BsImportSwift950 extends SwiftParser950 {

	public BsImportSwift950(SwiftMessage swiftMsg, ImportSwiftDisplayDialog dispDialog,String sdsId) {
		super(swiftMsg, dispDialog, sdsId,1);

		this.headerTypeProcedure.setProcedure(""+
				"fioowner.aron_swift_950_header_add"+
				" @seskey=:seskey"+
				",@ID_swift_950_header=:ID_swift_950_header"+
				",@ID_swift_message_header=:ID_swift_message_header"+
				",@sender=:sender"+
				",@reciever=:reciever"+
				",@trn_ref_nr=:trn_ref_nr"+
				",@acc_ident=:acc_ident"+
				",@acc_ident_curr=:acc_ident_curr"+
				",@stat_nr=:stat_nr"+
				",@seq_nr=:seq_nr"+
				",@op_bal_option=:op_bal_option"+
				",@op_bal_type=:op_bal_type"+
				",@op_bal_date=:op_bal_date"+
				",@op_bal_curr_code=:op_bal_curr_code"+
				",@op_bal_amo=:op_bal_amo"+
				",@cl_bal_book_option=:cl_bal_book_option"+
				",@cl_bal_book_type=:cl_bal_book_type"+
				",@cl_bal_book_date=:cl_bal_book_date"+
				",@cl_bal_book_curr_code=:cl_bal_book_curr_code"+
				",@cl_bal_book_amo=:cl_bal_book_amo"
				, this.paramsTypeHeader);

		// Statement lines, bound with the same placeholders as the MT940 line call minus
		// info_to_acc_owner.
		this.procedure61.setProcedure(""+
				"fioowner.aron_swift_950_ms_sl_add"+
				" @seskey=:seskey"+
				",@ID_row_ms_sl=:ID_row_ms_sl"+
				",@ID_swift_950_header=:ID_swift_950_header"+
				",@USR_kdo=:USR_kdo"+
				",@DAT_kdy=:DAT_kdy"+
				",@value_date=:value_date"+
				",@entry_date=:entry_date"+
				",@bal_type=:bal_type"+
				",@amount=:amount"+
				",@subfield_6=:subfield_6"+
				",@subfield_7=:subfield_7"+
				",@subfield_8=:subfield_8"+
				",@subfield_9=:subfield_9"
				,this.params);

		// Here the addInfoProcedure field is bound to the closing-balance procedure, taking
		// available and booked closing balance; the cl_bal_book placeholders repeat ones the
		// header call also takes.
		this.addInfoProcedure.setProcedure(""+
				"fioowner.aron_swift_950_cb_add"+
				" @seskey=:seskey"+
				",@ID_swift_950_header=:ID_swift_950_header"+
				",@cl_bal_avail_type=:cl_bal_avail_type"+
				",@cl_bal_avail_date=:cl_bal_avail_date"+
				",@cl_bal_avail_curr_code=:cl_bal_avail_curr_code"+
				",@cl_bal_avail_amo=:cl_bal_avail_amo"+
				",@cl_bal_book_option=:cl_bal_book_option"+
				",@cl_bal_book_type=:cl_bal_book_type"+
				",@cl_bal_book_date=:cl_bal_book_date"+
				",@cl_bal_book_curr_code=:cl_bal_book_curr_code"+
				",@cl_bal_book_amo=:cl_bal_book_amo"
				,this.params);

		// Final call, given only seskey and the header key.
		this.endProcedure.setProcedure(""+
				"fioowner.aron_swift_950_done"+
				" @seskey=:seskey"+
				",@ID_swift_950_header=:ID_swift_950_header"
				, this.params);

	}

}
