/*
 * Supplies the stored-procedure call texts that import a SWIFT MT103 plus message, by filling the
 * procedure slots it inherits from SwiftParser103. The constructor first hands the message,
 * dialog, file name, the number 2 and a key name to the superclass. It then gives eight inherited
 * procedure objects their call text with setProcedure. Each text names a procedure in the fioowner
 * schema and lists its arguments as @name=:name pairs. Every text, from header to end, carries
 * @seskey and @ID_swift_103_plus_header.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser103;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * The class adds only a constructor and constants; everything else it does is inherited from
 * SwiftParser103.
 */
public class DzImportSwift103p extends SwiftParser103 {
	
	/**
	 * Importer for SWIFT MT103 plus messages.
	 * 
	 * @param message SwiftMessage
	 * @param dialog ImportSwiftDisplayDialog
	 * @param fileName String
	 */
	public DzImportSwift103p(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName) {
		// Java runs the superclass constructor and its field initializers before the setProcedure
		// calls below, so the inherited procedure fields are set up by then. The key name passed
		// here is spelled exactly like the @ID_swift_103_plus_header argument in every call text
		// of this class.
		super(message, dialog, fileName, 2, "ID_swift_103_plus_header");
		
		// The header call is the only one bound with paramsTypeHeader; the seven calls after it
		// all share the params object.
		headerTypeProcedure.setProcedure(HEADER_PROCEDURE,
				paramsTypeHeader);
		procedure13C.setProcedure(TIME_PROCEDURE, 
				params);
		procedure23B.setProcedure(BANKOPERATION_PROCEDURE, 
				params);
		bodyProcedure.setProcedure(BODY_PROCEDURE, 
				params);
		procedure23E.setProcedure(INSTRUCTION_PROCEDURE, 
				params);
		procedure71F.setProcedure(SENDERS_CHARGES_PROCEDURE, 
				params);
		trailerProc.setProcedure(TRAILER_PROCEDURE, 
				params);
		// The end call gets the text that passes only the session key and the header key, so it
		// carries no message fields of its own.
		endProcedure.setProcedure(END_OF_HEADER_PROCEDURE, 
				params);
	}
		
	private static final String HEADER_PROCEDURE = "fioowner.ardz_swift_103_plus_header_add"
	+" @seskey=:seskey,"
	+"@ID_swift_103_plus_header=:ID_swift_103_plus_header,"
	+"@ID_swift_message_header=:ID_swift_message_header,"
	+"@sender=:sender,"
	+"@reciever=:reciever,"
	+"@send_ref=:send_ref";
	
	/**
	 * These static constants are declared after the constructor but are still ready when it runs,
	 * since Java initializes static fields when the class is initialized, before any instance is
	 * built.
	 */
	private static final String TIME_PROCEDURE = "fioowner.ardz_swift_103_plus_time_ind_a"
		+" @seskey=:seskey,"
		+"@ID_swift_103_plus_header=:ID_swift_103_plus_header,"
		+"@time_indication=:time_indication";
	
	private static final String BANKOPERATION_PROCEDURE = "fioowner.ardz_swift_103_plus_bank_op_cd"
		+" @seskey=:seskey,"
		+"@ID_swift_103_plus_header=:ID_swift_103_plus_header,"
		+"@bank_op_code=:bank_op_code";
		
	/**
	 * Each party here (ordering customer, institutions, correspondents, intermediary, account-with
	 * institution) is split into separate account, party identifier, identifier code, location or
	 * address arguments. Shortened names such as thrd_ and _iden appear in the text exactly as
	 * written, so each @ name and its : placeholder must keep the same spelling.
	 */
	private static final String BODY_PROCEDURE = "fioowner.ardz_swift_103_plus_message_bo"
		+" @seskey=:seskey,"
		+"@ID_swift_103_plus_header=:ID_swift_103_plus_header,"
		+"@trans_type_code=:trans_type_code,"
		+"@settl_date=:settl_date,"
		+"@settl_currency=:settl_currency,"
		+"@settl_amount=:settl_amount,"
		+"@instructed_currency=:instructed_currency,"
		+"@instructed_amount=:instructed_amount,"
		+"@exch_rate=:exch_rate,"
		+"@ordering_customer=:ordering_customer,"
		+"@ordering_customer_account=:ordering_customer_account,"
		+"@ordering_customer_ident_code=:ordering_customer_ident_code,"
		+"@ordering_customer_party_ident=:ordering_customer_party_ident,"
		+"@ordering_customer_address=:ordering_customer_address,"
		+"@send_institution=:send_institution,"
		+"@order_institution=:order_institution,"
		+"@order_institution_party_ident=:order_institution_party_ident,"
		+"@order_institution_ident_code=:order_institution_ident_code,"
		+"@order_institution_address=:order_institution_address,"
		+"@senders_corresp=:senders_corresp,"
		+"@senders_corresp_party_ident=:senders_corresp_party_ident,"
		+"@senders_corresp_ident_code=:senders_corresp_ident_code,"
		+"@senders_corresp_location=:senders_corresp_location,"
		+"@senders_corresp_address=:senders_corresp_address,"
		+"@recievers_corresp=:recievers_corresp,"
		+"@recievers_corresp_party_ident=:recievers_corresp_party_ident,"
		+"@recievers_corresp_ident_code=:recievers_corresp_ident_code,"
		+"@recievers_corresp_location=:recievers_corresp_location,"
		+"@recievers_corresp_address=:recievers_corresp_address,"
		+"@third_reimburs_inst=:third_reimburs_inst,"
		+"@thrd_reimburs_inst_party_iden=:thrd_reimburs_inst_party_iden,"
		+"@thrd_reimburs_inst_ident_code=:thrd_reimburs_inst_ident_code,"
		+"@thrd_reimburs_inst_location=:thrd_reimburs_inst_location,"
		+"@thrd_reimburs_inst_address=:thrd_reimburs_inst_address,"
		+"@intermed_inst=:intermed_inst,"
		+"@intermed_inst_party_ident=:intermed_inst_party_ident,"
		+"@intermed_inst_ident_code=:intermed_inst_ident_code,"
		+"@intermed_inst_address=:intermed_inst_address,"
		+"@account_w_inst=:account_w_inst,"
		+"@account_w_inst_ident_code=:account_w_inst_ident_code,"
		+"@account_w_inst_location=:account_w_inst_location,"
		+"@account_w_inst_address=:account_w_inst_address,"
		+"@account_w_inst_party_ident=:account_w_inst_party_ident,"
		+"@benef_customer=:benef_customer,"
		+"@remit_info=:remit_info,"
		+"@det_of_charges=:det_of_charges";
	
	private static final String INSTRUCTION_PROCEDURE = "fioowner.ardz_swift_103_plus_instr_code"
		+" @seskey=:seskey,"
		+"@ID_swift_103_plus_header=:ID_swift_103_plus_header,"
		+"@instr_code=:instr_code";
	
	private static final String SENDERS_CHARGES_PROCEDURE = "fioowner.ardz_swift_103_plus_snd_chr_ad"
		+" @seskey=:seskey,"
		+"@ID_swift_103_plus_header=:ID_swift_103_plus_header,"
		+"@senders_charges_curr=:senders_charges_curr,"
		+"@senders_charges_amo=:senders_charges_amo";
	
	/**
	 * The trailer text carries the receiver's charges, the sender-to-receiver information and
	 * regulatory reporting under the same header key.
	 */
	private static final String TRAILER_PROCEDURE = "fioowner.ardz_swift_103_plus_header_tra"
		+" @seskey=:seskey,"
		+"@ID_swift_103_plus_header=:ID_swift_103_plus_header,"
		+"@recievers_charges_curr=:recievers_charges_curr,"
		+"@recievers_charges_amo=:recievers_charges_amo,"
		+"@send_to_rec_info=:send_to_rec_info,"
		+"@regul_repor=:regul_repor";	
	
	private static final String END_OF_HEADER_PROCEDURE = "fioowner.ardz_swift_103_plus_done"
		+" @seskey=:seskey,"
		+"@ID_swift_103_plus_header=:ID_swift_103_plus_header";
}
