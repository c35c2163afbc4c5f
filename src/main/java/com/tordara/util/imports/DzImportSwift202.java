/*
 * Binds the four stored-procedure call texts that import a SWIFT MT202 message onto procedure
 * fields inherited from SwiftParser202. After super(...) receives the message, dialog, file name
 * and 2, the constructor sets the header, time, body and end texts. Only the header is bound with
 * paramsTypeHeader. Each text passes @seskey and @ID_swift_202_header.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser202;

import net.sourceforge.wife.swift.model.SwiftMessage;

public class DzImportSwift202 extends SwiftParser202{

	/**
	 * Konstruktor za DzImportswift202.
	 * 
	 * @param message SwiftMessage
	 * @param dialog ImportSwiftDisplayDialog
	 * @param fileName String
	 */
	public DzImportSwift202(SwiftMessage message,ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, 2);
		headerTypeProcedure.setProcedure(HEADER_PROCEDURE, 
				paramsTypeHeader);
		procedure13C.setProcedure(TIME_PROCEDURE, 
				params);
		bodyProcedure.setProcedure(BODY_PROCEDURE, 
				params);
		endProcedure.setProcedure(END_OF_HEADER_PROCEDURE, 
				params);
	}
		
	private static final String HEADER_PROCEDURE = "fioowner.ardz_swift_202_header_add"
	+" @seskey=:seskey,"
	+"@ID_swift_202_header=:ID_swift_202_header,"
	+"@ID_swift_message_header=:ID_swift_message_header,"
	+"@sender=:sender,"
	+"@reciever=:reciever,"
	+"@trn_ref_nr=:trn_ref_nr,"
	+"@rel_ref=:rel_ref";

	
	private static final String TIME_PROCEDURE = "fioowner.ardz_swift_202_time_ind_add"
		+" @seskey=:seskey,"
		+"@ID_swift_202_header=:ID_swift_202_header,"
		+"@time_indication=:time_indication";
		
	/**
	 * Each party, from order_institution through benef_inst, is passed as a single argument with
	 * no separate account, identifier or address parts.
	 */
	private static final String BODY_PROCEDURE = "fioowner.ardz_swift_202_message_body_ad"
		+" @seskey=:seskey,"
		+"@ID_swift_202_header=:ID_swift_202_header,"
		+"@trans_date=:trans_date,"
		+"@trans_currency=:trans_currency,"
		+"@trans_amount=:trans_amount,"
		+"@order_institution=:order_institution,"
		+"@senders_corresp=:senders_corresp,"
		+"@recievers_corresp=:recievers_corresp,"
		+"@intermediary=:intermediary,"
		+"@account_w_inst=:account_w_inst,"
		+"@benef_inst=:benef_inst,"
		+"@send_to_rec_info=:send_to_rec_info";
	
	/**
	 * The end text passes only the session key and the header key.
	 */
	private static final String END_OF_HEADER_PROCEDURE = "fioowner.ardz_swift_202_done"
		+" @seskey=:seskey,"
		+"@ID_swift_202_header=:ID_swift_202_header";
	
}
