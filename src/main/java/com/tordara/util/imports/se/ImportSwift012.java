/*
 * Sets up the MT012 import into SE by giving the two inherited procedures their SQL calls: one
 * stores the message header, the other closes the import.
 */
package com.tordara.util.imports.se;

import com.tordara.util.imports.ImportSwiftDisplayDialog;
import com.tordara.util.imports.swift.SwiftParser012;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Import zpravy MT012 do SE: procedury dbo.swift_012_* bez seskey.
 */
public class ImportSwift012 extends SwiftParser012 {

	public ImportSwift012(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, TYPE_SE);
		// Unlike the 202, 535 and 950 imports, this header call takes no ID_swift_012_header
		// argument.
		headerTypeProcedure.setProcedure("dbo.swift_012_header_add "
				+ "@ID_swift_message_header=:ID_swift_message_header"
				+ ",@sender=:sender"
				+ ",@reciever=:reciever"
				+ ",@input_time=:input_time"
				+ ",@mir=:mir"
				+ ",@mur=:mur"
				+ ",@swift_address=:swift_address"
				+ ",@service_code=:service_code"
				+ ",@payment_rel_info_sender=:payment_rel_info_sender", paramsTypeHeader);
		// The done call names ID_swift_012_header and is given params rather than
		// paramsTypeHeader.
		endProcedure.setProcedure("dbo.swift_012_done "
				+ "@ID_swift_012_header=:ID_swift_012_header", params);
	}
}
