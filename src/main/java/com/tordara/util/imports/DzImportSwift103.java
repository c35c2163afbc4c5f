/*
 * Configures the inherited SWIFT parser for MT103 messages by binding one stored procedure per
 * part of the message. These are a header, separate procedures for the 13C, 23B, 23E and 71F
 * fields, one body call carrying the parties, amounts and settlement data, a trailer and a
 * completion call. The header call takes its values from paramsTypeHeader, and every other call
 * takes them from params. All calls after the header carry @ID_swift_103_header, which ties the
 * rows they add to one header.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser103;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Třída pro import SWIFT zpráv MT103.
 */
public class DzImportSwift103 extends SwiftParser103 {

	public DzImportSwift103(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName) {
		// The last argument is the same ID_swift_103_header name that every procedure bound below
		// takes as a parameter.
		super(message, dialog, fileName, 2, "ID_swift_103_header");

		headerTypeProcedure.setProcedure("fioowner.ardz_swift_103_header_add @seskey=:seskey"
				+ ",@ID_swift_103_header=:ID_swift_103_header"
				+ ",@ID_swift_message_header=:ID_swift_message_header" + ",@sender=:sender" + ",@reciever=:reciever"
				+ ",@send_ref=:send_ref", paramsTypeHeader);
		// Field 13C holds the time indication, bound on its own apart from the body call.
		procedure13C.setProcedure("fioowner.ardz_swift_103_time_ind_add @seskey=:seskey"
				+ ",@ID_swift_103_header=:ID_swift_103_header" + ",@time_indication=:time_indication", params);
		// Field 23B holds the bank operation code.
		procedure23B.setProcedure("fioowner.ardz_swift_103_bank_op_code_ad @seskey=:seskey"
				+ ",@ID_swift_103_header=:ID_swift_103_header" + ",@bank_op_code=:bank_op_code", params);
		// Body call with one parameter per value, so a new body field needs both a placeholder
		// here and a matching column in params.
		bodyProcedure.setProcedure("fioowner.ardz_swift_103_message_body @seskey=:seskey"
				+ ",@ID_swift_103_header=:ID_swift_103_header" + ",@trans_type_code=:trans_type_code"
				+ ",@settl_date=:settl_date" + ",@settl_currency=:settl_currency" + ",@settl_amount=:settl_amount"
				+ ",@instructed_currency=:instructed_currency" + ",@instructed_amount=:instructed_amount"
				+ ",@exch_rate=:exch_rate" + ",@ordering_customer=:ordering_customer"
				+ ",@ordering_customer_account=:ordering_customer_account"
				+ ",@ordering_customer_ident_code=:ordering_customer_ident_code"
				+ ",@ordering_customer_party_ident=:ordering_customer_party_ident"
				+ ",@ordering_customer_address=:ordering_customer_address"
				+ ",@send_institution=:send_institution" + ",@order_institution=:order_institution"
				+ ",@order_institution_party_ident=:order_institution_party_ident"
				+ ",@order_institution_ident_code=:order_institution_ident_code"
				+ ",@order_institution_address=:order_institution_address"
				+ ",@senders_corresp=:senders_corresp"
				+ ",@senders_corresp_party_ident=:senders_corresp_party_ident"
				+ ",@senders_corresp_ident_code=:senders_corresp_ident_code"
				+ ",@senders_corresp_location=:senders_corresp_location"
				+ ",@senders_corresp_address=:senders_corresp_address"
				+ ",@recievers_corresp=:recievers_corresp"
				+ ",@recievers_corresp_party_ident=:recievers_corresp_party_ident"
				+ ",@recievers_corresp_ident_code=:recievers_corresp_ident_code"
				+ ",@recievers_corresp_location=:recievers_corresp_location"
				+ ",@recievers_corresp_address=:recievers_corresp_address"
				+ ",@third_reimburs_inst=:third_reimburs_inst"
				+ ",@thrd_reimburs_inst_party_iden=:thrd_reimburs_inst_party_iden"
				+ ",@thrd_reimburs_inst_ident_code=:thrd_reimburs_inst_ident_code"
				+ ",@thrd_reimburs_inst_location=:thrd_reimburs_inst_location"
				+ ",@thrd_reimburs_inst_address=:thrd_reimburs_inst_address"
				+ ",@intermed_inst=:intermed_inst" + ",@intermed_inst_party_ident=:intermed_inst_party_ident"
				+ ",@intermed_inst_ident_code=:intermed_inst_ident_code"
				+ ",@intermed_inst_address=:intermed_inst_address" + ",@account_w_inst=:account_w_inst"
				+ ",@account_w_inst_ident_code=:account_w_inst_ident_code"
				+ ",@account_w_inst_location=:account_w_inst_location"
				+ ",@account_w_inst_address=:account_w_inst_address"
				+ ",@account_w_inst_party_ident=:account_w_inst_party_ident"
				+ ",@benef_customer=:benef_customer" + ",@remit_info=:remit_info"
				+ ",@det_of_charges=:det_of_charges", params);
		// Field 23E holds an instruction code.
		procedure23E
				.setProcedure("fioowner.ardz_swift_103_instr_code_add @seskey=:seskey"
						+ ",@ID_swift_103_header=:ID_swift_103_header" + ",@instr_code=:instr_code", params);
		// Field 71F carries the sender's charges as a currency and an amount pair.
		procedure71F.setProcedure("fioowner.ardz_swift_103_senders_charges @seskey=:seskey"
				+ ",@ID_swift_103_header=:ID_swift_103_header" + ",@senders_charges_curr=:senders_charges_curr"
				+ ",@senders_charges_amo=:senders_charges_amo", params);
		// Trailer call for the receiver's charges and the remaining text fields that follow the
		// body.
		trailerProc.setProcedure("fioowner.ardz_swift_103_header_trailer @seskey=:seskey"
				+ ",@ID_swift_103_header=:ID_swift_103_header" + ",@recievers_charges_curr=:recievers_charges_curr"
				+ ",@recievers_charges_amo=:recievers_charges_amo" + ",@send_to_rec_info=:send_to_rec_info"
				+ ",@regul_repor=:regul_repor" + ",@envel_cont=:envel_cont", params);
		// Completes one MT103 message, keyed by the same ID_swift_103_header as the calls above.
		endProcedure.setProcedure("fioowner.ardz_swift_103_done @seskey=:seskey"
				+ ",@ID_swift_103_header=:ID_swift_103_header", params);
	}
}
