/*
 * Configures the inherited SWIFT parser for MT094 messages by binding the ardz_swift_999 header
 * procedure, which carries narrative, sender, receiver and both references, and the matching
 * ardz_swift_999 completion procedure keyed by ID_swift_999_header from params.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser094;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Třída pro import SWIFT zpráv MT094.
 */
public class DzImportSwift094 extends SwiftParser094 {

	public DzImportSwift094(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, 2);

		headerTypeProcedure.setProcedure("fioowner.ardz_swift_999_header_add @seskey=:seskey"
				+ ",@ID_swift_message_header=:ID_swift_message_header" + ",@narrative=:narrative" + ",@sender=:sender"
				+ ",@reciever=:reciever" + ",@trn_ref_nr=:trn_ref_nr" + ",@rel_ref=:rel_ref", paramsTypeHeader);
		endProcedure.setProcedure("fioowner.ardz_swift_999_done @seskey=:seskey"
				+ ",@ID_swift_999_header=:ID_swift_999_header", params);
	}
}
