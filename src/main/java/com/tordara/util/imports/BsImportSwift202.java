package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser202;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * BsImportSwift202: Trieda pre spracovanie MT 202 Swift spravy
 */
public class BsImportSwift202 extends SwiftParser202 {
	/**
	 * set the stored procedures of the SWIFT 202 parser
	 */
	public BsImportSwift202(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName){
		// The superclass constructor runs first and creates the procedure fields and parameter
		// sets filled below. Only the header procedure is bound to paramsTypeHeader, and every
		// other call shares params. Each call passes @seskey. Every call after the header passes
		// @ID_swift_202_header, which links the 13C time indication, the body and the final done
		// call to the header row.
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
	}
}
