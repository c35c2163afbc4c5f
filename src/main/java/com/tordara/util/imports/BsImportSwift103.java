/*
 * Configures the generic SwiftParser103 importer for one message family by binding each of its
 * procedure slots to a stored procedure call. The named placeholders in those calls are filled
 * from the parent's parameter sets. The constructor hands over the message, the progress dialog
 * and the file name, plus the key column ID_swift_103_header that every call receives. The message
 * header call reads from paramsTypeHeader and all other calls from params, so those two sets must
 * hold columns with matching names when the parent runs the calls. The parent class, not this
 * constructor, decides when each slot runs.
 */
package com.tordara.util.imports;

import com.tordara.forms.ImportSwiftDialog;
import com.tordara.util.imports.swift.SwiftParser103;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Swift-PayDispositions
 * 103 Single Customer Credit Transfer
 */
public class BsImportSwift103 extends SwiftParser103 {

  /**
   * konstruktor pro pouziti primo v BS
   * @param message - swift message
   * @param dialog - kde se ma zobrazovat progresbar
   * @param fileName - nazev souboru
   */
  public BsImportSwift103(SwiftMessage message, ImportSwiftDialog dialog, String fileName) {
    // The key column name given here must match the @ID_swift_103_header placeholder used in every
    // procedure string below.
    super(message, dialog, fileName, 1, "ID_swift_103_header");

    // Hlavicka
    headerTypeProcedure.setProcedure("fioowner.aron_swift_103_header_add @seskey=:seskey,@ID_swift_103_header=:ID_swift_103_header,@ID_swift_message_header=:ID_swift_message_header,@sender=:sender,@reciever=:reciever,@send_ref=:send_ref", paramsTypeHeader);

    // Posebni, opakovatelna pole
    procedure13C.setProcedure("fioowner.aron_swift_103_time_ind_add @seskey=:seskey,@ID_swift_103_header=:ID_swift_103_header,@time_indication=:time_indication", params);
    // The 13C and 23B procedures each take one value plus the header ID, which keeps these
    // repeatable fields out of the body call.
    procedure23B.setProcedure("fioowner.aron_swift_103_bank_op_code_ad @seskey=:seskey,@ID_swift_103_header=:ID_swift_103_header,@bank_op_code=:bank_op_code", params);

    // Telo zpravy
    bodyProcedure.setProcedure("fioowner.aron_swift_103_message_body @seskey=:seskey,@ID_swift_103_header=:ID_swift_103_header,@trans_type_code=:trans_type_code,@settl_date=:settl_date,@settl_currency=:settl_currency,@settl_amount=:settl_amount,@instructed_currency=:instructed_currency,@instructed_amount=:instructed_amount,@exch_rate=:exch_rate,@ordering_customer=:ordering_customer,@ordering_customer_account=:ordering_customer_account,@ordering_customer_ident_code=:ordering_customer_ident_code,@ordering_customer_party_ident=:ordering_customer_party_ident,@ordering_customer_address=:ordering_customer_address,@send_institution=:send_institution,@order_institution=:order_institution,@order_institution_party_ident=:order_institution_party_ident,@order_institution_ident_code=:order_institution_ident_code,@order_institution_address=:order_institution_address,@senders_corresp=:senders_corresp,@senders_corresp_party_ident=:senders_corresp_party_ident,@senders_corresp_ident_code=:senders_corresp_ident_code,@senders_corresp_location=:senders_corresp_location,@senders_corresp_address=:senders_corresp_address,@recievers_corresp=:recievers_corresp,@recievers_corresp_party_ident=:recievers_corresp_party_ident,@recievers_corresp_ident_code=:recievers_corresp_ident_code,@recievers_corresp_location=:recievers_corresp_location,@recievers_corresp_address=:recievers_corresp_address,@third_reimburs_inst=:third_reimburs_inst,@thrd_reimburs_inst_party_iden=:thrd_reimburs_inst_party_iden,@thrd_reimburs_inst_ident_code=:thrd_reimburs_inst_ident_code,@thrd_reimburs_inst_location=:thrd_reimburs_inst_location,@thrd_reimburs_inst_address=:thrd_reimburs_inst_address,@intermed_inst=:intermed_inst,@intermed_inst_party_ident=:intermed_inst_party_ident,@intermed_inst_ident_code=:intermed_inst_ident_code,@intermed_inst_address=:intermed_inst_address,@account_w_inst=:account_w_inst,@account_w_inst_ident_code=:account_w_inst_ident_code,@account_w_inst_location=:account_w_inst_location,@account_w_inst_address=:account_w_inst_address,@account_w_inst_party_ident=:account_w_inst_party_ident,@benef_customer=:benef_customer,@remit_info=:remit_info,@det_of_charges=:det_of_charges", params);
    // 23E, like 13C and 23B, passes a single value next to the header ID.
    procedure23E.setProcedure("fioowner.aron_swift_103_instr_code_add @seskey=:seskey,@ID_swift_103_header=:ID_swift_103_header,@instr_code=:instr_code", params);
    // 71F passes currency and amount as two parameters; the trailer bound after it also sends
    // envel_cont, and the closing done call takes only the header ID.
    procedure71F.setProcedure("fioowner.aron_swift_103_senders_charges @seskey=:seskey,@ID_swift_103_header=:ID_swift_103_header,@senders_charges_curr=:senders_charges_curr,@senders_charges_amo=:senders_charges_amo", params);

    // Trailer
    trailerProc.setProcedure("fioowner.aron_swift_103_header_trailer @seskey=:seskey,@ID_swift_103_header=:ID_swift_103_header,@recievers_charges_curr=:recievers_charges_curr,@recievers_charges_amo=:recievers_charges_amo,@send_to_rec_info=:send_to_rec_info,@regul_repor=:regul_repor,@envel_cont=:envel_cont", params);

    // Konec zpravy
    endProcedure.setProcedure("fioowner.aron_swift_103_done @seskey=:seskey,@ID_swift_103_header=:ID_swift_103_header", params);
  }
}
