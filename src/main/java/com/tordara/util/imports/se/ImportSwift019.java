/*
 * Sets up the MT019 import into SE by setting the inherited header and done procedures to their
 * dbo.swift_019 calls.
 */
package com.tordara.util.imports.se;

import com.tordara.util.imports.ImportSwiftDisplayDialog;
import com.tordara.util.imports.swift.SwiftParser019;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Import zpravy MT019 do SE: procedury dbo.swift_019_* bez seskey.
 */
public class ImportSwift019 extends SwiftParser019 {

	public ImportSwift019(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, TYPE_SE);
		// Beyond the sender, receiver and reference columns shared with MT012, the header call
		// passes mor, abort_reason and vas_code.
		headerTypeProcedure.setProcedure("dbo.swift_019_header_add "
				+ "@ID_swift_message_header=:ID_swift_message_header"
				+ ",@sender=:sender"
				+ ",@reciever=:reciever"
				+ ",@input_time=:input_time"
				+ ",@mir=:mir"
				+ ",@mur=:mur"
				+ ",@swift_address=:swift_address"
				+ ",@mor=:mor"
				+ ",@abort_reason=:abort_reason"
				+ ",@vas_code=:vas_code", paramsTypeHeader);
		// The done call is keyed by ID_swift_019_header taken from params.
		endProcedure.setProcedure("dbo.swift_019_done "
				+ "@ID_swift_019_header=:ID_swift_019_header", params);
	}
}
