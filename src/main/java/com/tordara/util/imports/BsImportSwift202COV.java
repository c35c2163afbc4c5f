/*
 * Configures the database calls used when importing an MT 202 COV Swift message, and leaves the
 * parsing itself to the inherited SwiftParser202COV. The constructor hands the message, display
 * dialog and file name to the superclass, then gives each inherited procedure object a call text
 * and a parameter collection. The header, 13C, body and end texts are the same as those set by
 * BsImportSwift202, so both message kinds write through the same aron_swift_202 procedures. Only
 * procedureCOV is extra. Every call text passes :seskey and :ID_swift_202_header.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser202COV;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * BsImportSwift202COV: Trieda pre spracovanie MT 202 Swift spravy typu cov
 */

public class BsImportSwift202COV extends SwiftParser202COV {
	/**
	 * set the stored procedures of the SWIFT 202 COV parser
	 */
	public BsImportSwift202COV(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName){
		// Java requires the superclass constructor to run first, so the inherited procedure fields
		// are reached only after it returns. The trailing 1 is forwarded as is. The header call
		// gets paramsTypeHeader, while the other four calls share params. In each text every
		// @argument is paired with a :placeholder of the same name, so spellings such as reciever
		// must match on both sides.
		super(message, dialog, fileName, 1);
		// set the procedure for TAG HEADER 
		headerTypeProcedure.setProcedure("fioowner.aron_swift_202_header_add @seskey=:seskey," +
													"@ID_swift_202_header=:ID_swift_202_header," +
													"@ID_swift_message_header=:ID_swift_message_header," +

													"@sender=:sender," +
													"@reciever=:reciever," +
													"@trn_ref_nr=:trn_ref_nr," + // TAG 20
													"@rel_ref=:rel_ref", paramsTypeHeader); // TAG 21
		
		//set the procedure for TAG 13C
		procedure13C.setProcedure("fioowner.aron_swift_202_time_ind_add @seskey=:seskey," +
											"@ID_swift_202_header=:ID_swift_202_header," +
											"@time_indication=:time_indication", params);
		
		//set the procedure for the BODY TAGS
		bodyProcedure.setProcedure("fioowner.aron_swift_202_message_body_ad @seskey=:seskey," +
											"@ID_swift_202_header=:ID_swift_202_header," +
											"@trans_date=:trans_date," +
											"@trans_currency=:trans_currency," +
											"@trans_amount=:trans_amount," +
											"@order_institution=:order_institution," +
											"@senders_corresp=:senders_corresp," +
											"@recievers_corresp=:recievers_corresp," + 
											"@intermediary=:intermediary," + 
											"@account_w_inst=:account_w_inst," + 
											"@benef_inst=:benef_inst," + 
											"@send_to_rec_info=:send_to_rec_info", params);
		// set the end procedure
		endProcedure.setProcedure("fioowner.aron_swift_202_done @seskey=:seskey," +
									"@ID_swift_202_header=:ID_swift_202_header", params);
		// set the procedure for cov body tags
		procedureCOV.setProcedure("fioowner.aron_swift_202_cc_trn_det_add @seskey=:seskey," +
											"@ID_swift_202_header=:ID_swift_202_header," +
											
											"@ord_cust_account=:ord_cust_account," +
											"@ord_cust_ident_code=:ord_cust_ident_code," +
											"@ord_cust_party_ident=:ord_cust_party_ident," +
											"@ord_cust_addr=:ord_cust_addr," +
											
											"@ord_inst_party_ident=:ord_inst_party_ident," +
											"@ord_inst_ident_code=:ord_inst_ident_code," +
											"@ord_inst_addr=:ord_inst_addr," +
											
											"@intm_inst_party_ident=:intm_inst_party_ident," +
											"@intm_inst_ident_code=:intm_inst_ident_code," +
											"@intm_inst_addr=:intm_inst_addr," +
											
											"@acc_w_inst_party_ident=:acc_w_inst_party_ident," +
											"@acc_w_inst_ident_code=:acc_w_inst_ident_code," +
											"@acc_w_inst_location=:acc_w_inst_location," +
											"@acc_w_inst_addr=:acc_w_inst_addr," +
											
											"@benef_cust_account=:benef_cust_account," +
											"@benef_cust_addr=:benef_cust_addr," +
											"@benef_cust_ident_code=:benef_cust_ident_code," +
											
											"@rem_inf_narr=:rem_inf_narr," +
											"@send_to_rec_inf_narr=:send_to_rec_inf_narr," +
											
											"@currency=:currency," +
											"@amount=:amount", params);
	}
}
