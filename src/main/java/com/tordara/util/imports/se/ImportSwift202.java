/*
 * Sets up the MT202 import into SE: the header call, a call for time indications from field 13C,
 * the message body call and the done call. Every call after the header takes ID_swift_202_header,
 * which ties its row to the header.
 */
package com.tordara.util.imports.se;

import com.tordara.util.imports.ImportSwiftDisplayDialog;
import com.tordara.util.imports.swift.SwiftParser202;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Import zpravy MT202 do SE: procedury dbo.swift_202_* bez seskey.
 */
public class ImportSwift202 extends SwiftParser202 {

	public ImportSwift202(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, TYPE_SE);
		// The header call gets its own ID_swift_202_header first, then the message header id and
		// the references.
		headerTypeProcedure.setProcedure("dbo.swift_202_header_add "
				+ "@ID_swift_202_header=:ID_swift_202_header"
				+ ",@ID_swift_message_header=:ID_swift_message_header"
				+ ",@sender=:sender"
				+ ",@reciever=:reciever"
				+ ",@trn_ref_nr=:trn_ref_nr"
				+ ",@rel_ref=:rel_ref", paramsTypeHeader);
		procedure13C.setProcedure("dbo.swift_202_time_ind_add "
				+ "@ID_swift_202_header=:ID_swift_202_header"
				+ ",@time_indication=:time_indication", params);
		// The body columns hold one transfer: date, currency and amount, then the institutions
		// involved and the sender-to-receiver info.
		bodyProcedure.setProcedure("dbo.swift_202_message_body_ad "
				+ "@ID_swift_202_header=:ID_swift_202_header"
				+ ",@trans_date=:trans_date"
				+ ",@trans_currency=:trans_currency"
				+ ",@trans_amount=:trans_amount"
				+ ",@order_institution=:order_institution"
				+ ",@senders_corresp=:senders_corresp"
				+ ",@recievers_corresp=:recievers_corresp"
				+ ",@intermediary=:intermediary"
				+ ",@account_w_inst=:account_w_inst"
				+ ",@benef_inst=:benef_inst"
				+ ",@send_to_rec_info=:send_to_rec_info", params);
		endProcedure.setProcedure("dbo.swift_202_done "
				+ "@ID_swift_202_header=:ID_swift_202_header", params);
	}
}
