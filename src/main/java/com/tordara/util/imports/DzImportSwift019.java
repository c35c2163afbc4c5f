/*
 * Configures the inherited SWIFT parser for MT019 messages by binding the header procedure, which
 * also carries the mor, abort_reason and vas_code values, and the completion procedure.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser019;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Třída pro import SWIFT zprav MT019.
 */
public class DzImportSwift019 extends SwiftParser019 {

	public DzImportSwift019(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, 2);

		headerTypeProcedure
				.setProcedure(
						"fioowner.ardz_swift_019_header_add @seskey=:seskey"
								+ ",@ID_swift_message_header=:ID_swift_message_header"
								+ ",@sender=:sender"
								+ ",@reciever=:reciever"
								+ ",@input_time=:input_time"
								+ ",@mir=:mir"
								+ ",@mur=:mur"
								+ ",@swift_address=:swift_address"
								+ ",@mor=:mor"
								+ ",@abort_reason=:abort_reason"
								+ ",@vas_code=:vas_code",
						paramsTypeHeader);
		// Completes one message, keyed by ID_swift_019_header taken from params rather than
		// paramsTypeHeader.
		endProcedure.setProcedure("fioowner.ardz_swift_019_done @seskey=:seskey"
				+ ",@ID_swift_019_header=:ID_swift_019_header", params);
	}
}
