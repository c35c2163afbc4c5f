/*
 * Configures the inherited SWIFT parser for MT012 messages by binding its header procedure and its
 * completion procedure. The :name placeholders in each call are bound from the parameter set
 * passed beside it, paramsTypeHeader for the header and params for the completion.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser012;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Třída pro import SWIFT zpráv MT012.
 */
public class DzImportSwift012 extends SwiftParser012 {

	public DzImportSwift012(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, 2);

		headerTypeProcedure
				.setProcedure(
						"fioowner.ardz_swift_012_header_add @seskey=:seskey"
								+ ",@ID_swift_message_header=:ID_swift_message_header"
								+ ",@sender=:sender"
								+ ",@reciever=:reciever"
								+ ",@input_time=:input_time"
								+ ",@mir=:mir"
								+ ",@mur=:mur"
								+ ",@swift_address=:swift_address"
								+ ",@service_code=:service_code"
								+ ",@payment_rel_info_sender=:payment_rel_info_sender",
						paramsTypeHeader);
		// Completes one message, keyed by ID_swift_012_header taken from params rather than
		// paramsTypeHeader.
		endProcedure.setProcedure("fioowner.ardz_swift_012_done @seskey=:seskey"
				+ ",@ID_swift_012_header=:ID_swift_012_header", params);
	}
}
