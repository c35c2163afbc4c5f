/*
 * Configures the database calls for a parsed SWIFT MT940 statement. The constructor passes the
 * message, display dialog and sdsId to the SwiftParser940 superclass, then binds a call string of
 * @name=:placeholder arguments to each inherited procedure field. The header call takes
 * paramsTypeHeader and the rest take params. Every call carries :seskey and :ID_swift_940_header,
 * so statement lines, forward balances, the closing balance and extra information all name one
 * header.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser940;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Import of SWIFT MT940 messages; binds each parsed part of the message
 * to the stored procedure that stores it.
 */

public class BsImportSwift940 extends SwiftParser940 {

	public BsImportSwift940(SwiftMessage swiftMsg, ImportSwiftDisplayDialog dispDialog,String sdsId) {
		super(swiftMsg, dispDialog, sdsId,1);

		this.headerTypeProcedure.setProcedure(""+
				"fioowner.aron_swift_940_header_add"+
				" @seskey=:seskey"+
				",@ID_swift_940_header=:ID_swift_940_header"+
				",@ID_swift_message_header=:ID_swift_message_header"+
				",@sender=:sender"+
				",@reciever=:reciever"+
				",@trn_ref_nr=:trn_ref_nr"+
				",@rel_ref=:rel_ref"+
				",@acc_ident=:acc_ident"+
				",@acc_ident_curr=:acc_ident_curr"+
				",@stat_nr=:stat_nr"+
				",@seq_nr=:seq_nr"+
				",@op_bal_option=:op_bal_option"+
				",@op_bal_type=:op_bal_type"+
				",@op_bal_date=:op_bal_date"+
				",@op_bal_curr_code=:op_bal_curr_code"+
				",@op_bal_amo=:op_bal_amo"
				, this.paramsTypeHeader);

 		// Statement lines each take their own :ID_row_ms_sl with the header key, USR_kdo and
 		// DAT_kdy, value and entry dates, balance type, amount, subfield_6 to subfield_9 and a
 		// per-line info_to_acc_owner.
 		this.procedure61.setProcedure(""+
				"fioowner.aron_swift_940_ms_sl_add"+
				" @seskey=:seskey"+
				",@ID_row_ms_sl=:ID_row_ms_sl"+
				",@ID_swift_940_header=:ID_swift_940_header"+
				",@USR_kdo=:USR_kdo"+
				",@DAT_kdy=:DAT_kdy"+
				",@value_date=:value_date"+
				",@entry_date=:entry_date"+
				",@bal_type=:bal_type"+
				",@amount=:amount"+
				",@subfield_6=:subfield_6"+
				",@subfield_7=:subfield_7"+
				",@subfield_8=:subfield_8"+
				",@subfield_9=:subfield_9"+
				",@info_to_acc_owner=:info_to_acc_owner"
				,this.params);

		// Forward available balances get their own row key :ID_row_fw_avail_bal and the same
		// USR_kdo/DAT_kdy pair as statement lines.
		this.procedure65.setProcedure(""+
				"fioowner.aron_swift_940_fw_avail_bal_ad"+
				" @seskey=:seskey"+
				",@ID_row_fw_avail_bal=:ID_row_fw_avail_bal"+
				",@ID_swift_940_header=:ID_swift_940_header"+
				",@USR_kdo=:USR_kdo"+
				",@DAT_kdy=:DAT_kdy"+
				",@bal_type=:bal_type"+
				",@bal_date=:bal_date"+
				",@bal_curr_code=:bal_curr_code"+
				",@bal_amo=:bal_amo"
				,this.params);

		// Available and booked closing balance go in one call; the bare params here is the same
		// inherited field the other calls reach as this.params.
		this.closeBalProcedure.setProcedure(""+
				"fioowner.aron_swift_940_cb_add"+
				" @seskey=:seskey"+
				",@ID_swift_940_header=:ID_swift_940_header"+
				",@cl_bal_avail_type=:cl_bal_avail_type"+
				",@cl_bal_avail_date=:cl_bal_avail_date"+
				",@cl_bal_avail_curr_code=:cl_bal_avail_curr_code"+
				",@cl_bal_avail_amo=:cl_bal_avail_amo"+
				",@cl_bal_book_option=:cl_bal_book_option"+
				",@cl_bal_book_type=:cl_bal_book_type"+
				",@cl_bal_book_date=:cl_bal_book_date"+
				",@cl_bal_book_curr_code=:cl_bal_book_curr_code"+
				",@cl_bal_book_amo=:cl_bal_book_amo"
				, params);

		// Statement-level info_to_acc_owner, separate from the per-line value passed with each
		// statement line.
		this.addInfoProcedure.setProcedure(""+
				"fioowner.aron_swift_940_info_add"+
				" @seskey=:seskey"+
				",@ID_swift_940_header=:ID_swift_940_header"+
				",@info_to_acc_owner=:info_to_acc_owner"
				, this.params);

		this.endProcedure.setProcedure(""+
				"fioowner.aron_swift_940_done"+
				" @seskey=:seskey"+
				",@ID_swift_940_header=:ID_swift_940_header"
				, this.params);
	}

}
