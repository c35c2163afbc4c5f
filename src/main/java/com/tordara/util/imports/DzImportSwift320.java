/*
 * Binds two stored-procedure call texts, a header call and an end call, onto procedure fields
 * inherited from SwiftParser320; both name ardz_swift_999 procedures. The header text passes the
 * message-header key, a narrative, sender, receiver and references. The end text passes
 * @ID_swift_999_header alongside the session key.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser320;

import net.sourceforge.wife.swift.model.SwiftMessage;

public class DzImportSwift320 extends SwiftParser320 {

	public DzImportSwift320(SwiftMessage message,ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, 2);
		headerTypeProcedure.setProcedure(HEADER_PROCEDURE, 
				paramsTypeHeader);
		endProcedure.setProcedure(END_OF_HEADER_PROCEDURE, 
				params);
	}
		
	private static final String HEADER_PROCEDURE = "fioowner.ardz_swift_999_header_add"
	+" @seskey=:seskey,"
	+"@ID_swift_message_header=:ID_swift_message_header,"
	+"@narrative=:narrative,"
	+"@sender=:sender,"
	+"@reciever=:reciever,"
	+"@trn_ref_nr=:trn_ref_nr,"
	+"@rel_ref=:rel_ref";
	
	private static final String END_OF_HEADER_PROCEDURE = "fioowner.ardz_swift_999_done"
		+" @seskey=:seskey,"
		+"@ID_swift_999_header=:ID_swift_999_header";
}
