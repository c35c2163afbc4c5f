/*
 * Gives SwiftParserCommonMsg the same two procedure texts that DzImportSwift999 uses, so common
 * messages are stored through the 999 header and done procedures.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParserCommonMsg;

import net.sourceforge.wife.swift.model.SwiftMessage;

public class DzImportSwiftCM extends SwiftParserCommonMsg {

	public DzImportSwiftCM(SwiftMessage msg, ImportSwiftDisplayDialog dialog, String originalEdiMessage) {
		super(msg, dialog, originalEdiMessage, 2);
		// As in the 999 importer, the header call has no ID_swift_999_header argument, but the
		// done call below needs one.
		headerTypeProcedure.setProcedure(
				"fioowner.ardz_swift_999_header_add @seskey=:seskey,@ID_swift_message_header=:ID_swift_message_header,@narrative=:narrative,@sender=:sender,@reciever=:reciever,@trn_ref_nr=:trn_ref_nr,@rel_ref=:rel_ref",
				paramsTypeHeader);
		endProcedure.setProcedure(
				"fioowner.ardz_swift_999_done @seskey=:seskey,@ID_swift_999_header=:ID_swift_999_header", params);

	}
}
