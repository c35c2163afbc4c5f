/*
 * Binds the stored-procedure call texts that import a SWIFT MT202 COV message onto procedure
 * fields inherited from SwiftParser202COV. The header, time, body and end texts match those of
 * DzImportSwift202 character for character and call the same procedures. A change to one of those
 * procedures' arguments therefore has to be made in both classes. The constructor calls super with
 * the message, dialog, file name and 2, then sets each text; the header alone is bound with
 * paramsTypeHeader.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser202COV;

import net.sourceforge.wife.swift.model.SwiftMessage;

public class DzImportSwift202COV extends SwiftParser202COV {

	public DzImportSwift202COV(SwiftMessage message,ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, 2);
		headerTypeProcedure.setProcedure(HEADER_PROCEDURE, 
				paramsTypeHeader);
		procedure13C.setProcedure(TIME_PROCEDURE, 
				params);
		bodyProcedure.setProcedure(BODY_PROCEDURE, 
				params);
		// procedureCOV is the one slot set here that DzImportSwift202 does not set; it takes the
		// cover-detail text below.
		procedureCOV.setProcedure(PROCEDURE_COV, 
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
	
	private static final String PROCEDURE_COV = "fioowner.ardz_swift_202_cc_trn_det_add"
		+" @seskey=:seskey,"
		+"@ID_swift_202_header=:ID_swift_202_header,"
		+"@ord_cust_account=:ord_cust_account,"
		+"@ord_cust_ident_code=:ord_cust_ident_code,"
		+"@ord_cust_party_ident=:ord_cust_party_ident,"
		+"@ord_cust_addr=:ord_cust_addr,"
		+"@ord_inst_party_ident=:ord_inst_party_ident,"
		+"@ord_inst_ident_code=:ord_inst_ident_code,"
		+"@ord_inst_addr=:ord_inst_addr,"
		+"@intm_inst_party_ident=:intm_inst_party_ident,"
		+"@intm_inst_ident_code=:intm_inst_ident_code,"
		+"@intm_inst_addr=:intm_inst_addr,"
		+"@acc_w_inst_party_ident=:acc_w_inst_party_ident,"
		+"@acc_w_inst_ident_code=:acc_w_inst_ident_code,"
		+"@acc_w_inst_location=:acc_w_inst_location,"
		+"@acc_w_inst_addr=:acc_w_inst_addr,"
		+"@benef_cust_account=:benef_cust_account,"
		+"@benef_cust_addr=:benef_cust_addr,"
		+"@benef_cust_ident_code=:benef_cust_ident_code,"
		+"@rem_inf_narr=:rem_inf_narr,"
		+"@send_to_rec_inf_narr=:send_to_rec_inf_narr,"
		+"@currency=:currency,"
		+"@amount=:amount";
	
	/**
	 * The end text passes only the session key and the header key.
	 */
	private static final String END_OF_HEADER_PROCEDURE = "fioowner.ardz_swift_202_done"
		+" @seskey=:seskey,"
		+"@ID_swift_202_header=:ID_swift_202_header";
}
