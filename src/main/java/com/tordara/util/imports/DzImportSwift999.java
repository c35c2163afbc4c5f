/*
 * Gives SwiftParser999 a header call and a done call; no other procedures are assigned here.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser999;

import net.sourceforge.wife.swift.model.SwiftMessage;

public class DzImportSwift999 extends SwiftParser999 {

	public DzImportSwift999(SwiftMessage msg, ImportSwiftDisplayDialog dialog, String originalEdiMessage) {
		super(msg, dialog, originalEdiMessage, 2);
		// The header call passes no ID_swift_999_header, while the done call binds
		// :ID_swift_999_header.
		headerTypeProcedure.setProcedure(
				"fioowner.ardz_swift_999_header_add @seskey=:seskey,@ID_swift_message_header=:ID_swift_message_header,@narrative=:narrative,@sender=:sender,@reciever=:reciever,@trn_ref_nr=:trn_ref_nr,@rel_ref=:rel_ref",
				paramsTypeHeader);
		endProcedure.setProcedure(
				"fioowner.ardz_swift_999_done @seskey=:seskey,@ID_swift_999_header=:ID_swift_999_header", params);

	}
}
