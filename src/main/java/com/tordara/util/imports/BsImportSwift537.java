/*
 * Configures the database calls that store a parsed SWIFT MT537 message. The constructor hands the
 * message, display dialog and sdsId to the SwiftParser537 superclass, then binds a
 * stored-procedure call string to each inherited procedure field. Each call string names its
 * arguments as @name=:placeholder pairs. The header call takes the paramsTypeHeader object and
 * every other call takes the params object. Every call carries :seskey and :ID_swift_537_header.
 * Status rows are tied to their reasons through :ID_row_status, and transaction details to their
 * dates, indicators and parties through :ID_row_trndet.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser537;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Import of SWIFT MT537 messages; binds each parsed part of the message
 * to the stored procedure that stores it.
 */

public class BsImportSwift537 extends SwiftParser537 {

	/**
	 * Only configures the calls and runs none of them; all call strings are bound after the
	 * superclass constructor returns.
	 */
	public BsImportSwift537(SwiftMessage swiftMsg, ImportSwiftDisplayDialog dispDialog,String sdsId) {
		super(swiftMsg, dispDialog, sdsId,1);

		// Header row, the only call given paramsTypeHeader instead of params. Besides its own
		// :ID_swift_537_header it takes :ID_swift_message_header, tying this header to the general
		// message header. The remaining placeholders carry sender, reciever, page and statement
		// numbers, the two datetimes, and the sfk_account and acc_owner fields.
		this.headerTypeProcedure.setProcedure(""+
				"fioowner.aron_swift_537_a_header_add"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@ID_swift_message_header=:ID_swift_message_header"+
				",@sender=:sender"+
				",@reciever=:reciever"+
				",@page_nr=:page_nr"+
				",@page_nr_cont_ind=:page_nr_cont_ind"+
				",@stat_nr=:stat_nr"+
				",@send_ref=:send_ref"+
				",@func_of_mess=:func_of_mess"+
				",@stat_datetime=:stat_datetime"+
				",@prep_datetime=:prep_datetime"+
				",@compl_upd_ind=:compl_upd_ind"+
				",@stat_freq=:stat_freq"+
				",@stat_str_type_ind=:stat_str_type_ind"+
				",@sfk_account_nr=:sfk_account_nr"+
				",@sfk_account_type_code=:sfk_account_type_code"+
				",@sfk_account_dss=:sfk_account_dss"+
				",@actv_flg=:actv_flg"+
				",@acc_owner_ident_code=:acc_owner_ident_code"+
				",@acc_owner_dss=:acc_owner_dss"+
				",@acc_owner_prop_code=:acc_owner_prop_code"
				, this.paramsTypeHeader);

		// A1 linkages carry their own :ID_swift_537_seq placeholder next to the header key, unlike
		// the C1 linkage call further down, plus the link and reference fields.
		this.procedureA1Link.setProcedure(""+
				"fioowner.aron_swift_537_a1_linkages"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@ID_swift_537_seq=:ID_swift_537_seq"+
				",@link_dss=:link_dss"+
				",@link_nr=:link_nr"+
				",@ref_qualifier=:ref_qualifier"+
				",@ref_reference=:ref_reference"
				, this.params);

		// Sequence B status with code, qualifier and dss; it takes no row id of its own, whereas
		// the B1 reason call below does.
		this.procedureBStat.setProcedure(""+
				"fioowner.aron_swift_537_b_status_add"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@status_code=:status_code"+
				",@status_qualifier=:status_qualifier"+
				",@status_dss=:status_dss"
				, this.params);

		// B1 reasons take :ID_row_status besides the header key, so each reason names one status
		// row; the narrative code and reference travel with it.
		this.procedureB1Reas.setProcedure(""+
				"fioowner.aron_swift_537_b1_reason_add"+
				" @seskey=:seskey"+
				",@ID_row_status=:ID_row_status"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@reason_code=:reason_code"+
				",@reason_qualifier=:reason_qualifier"+
				",@reason_dss=:reason_dss"+
				",@reason_narr_code=:reason_narr_code"+
				",@reason_narr_ref=:reason_narr_ref"
				, this.params);

		// B2 linkages: the procedure's @ID_swift_537_seq argument is filled from the
		// :ID_row_status placeholder, not from :ID_swift_537_seq as in the A1 call, so the value
		// params holds under ID_row_status is what reaches it.
		this.procedureB2Link.setProcedure(""+
				"fioowner.aron_swift_537_b2a_linkages"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@ID_swift_537_seq=:ID_row_status"+
				",@link_dss=:link_dss"+
				",@link_nr=:link_nr"+
				",@ref_qualifier=:ref_qualifier"+
				",@ref_reference=:ref_reference"
				, this.params);

		// B2 transaction details take :ID_row_status to tie the detail to a status. They also take
		// place of trade and plc_sfk fields, instrument desc/cc/isin, posting quantity, the psta
		// and ocmt amount/currency pairs, and ten narrative lines l1 to l10, one placeholder per
		// line.
		this.procedureB2BTransdet.setProcedure(""+
				"fioowner.aron_swift_537_b2b_trndet_add"+
				" @seskey=:seskey"+
				",@ID_row_status=:ID_row_status"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@plc_trade_dss=:plc_trade_dss"+
				",@plc_trade_code=:plc_trade_code"+
				",@plc_trade_narr=:plc_trade_narr"+
				",@plc_sfk_code=:plc_sfk_code"+
				",@plc_sfk_dss=:plc_sfk_dss"+
				",@plc_sfk_narr=:plc_sfk_narr"+
				",@plc_sfk_country=:plc_sfk_country"+
				",@plc_sfk_ident_code=:plc_sfk_ident_code"+
				",@id_fin_instr_desc=:id_fin_instr_desc"+
				",@id_fin_instr_cc=:id_fin_instr_cc"+
				",@id_fin_instr_isin=:id_fin_instr_isin"+
				",@post_qtty_type_code=:post_qtty_type_code"+
				",@post_qtty_qtty=:post_qtty_qtty"+
				",@psta_curr_code=:psta_curr_code"+
				",@psta_amount=:psta_amount"+
				",@ocmt_curr_code=:ocmt_curr_code"+
				",@ocmt_amount=:ocmt_amount"+
				",@trn_det_narr_l1=:trn_det_narr_l1"+
				",@trn_det_narr_l2=:trn_det_narr_l2"+
				",@trn_det_narr_l3=:trn_det_narr_l3"+
				",@trn_det_narr_l4=:trn_det_narr_l4"+
				",@trn_det_narr_l5=:trn_det_narr_l5"+
				",@trn_det_narr_l6=:trn_det_narr_l6"+
				",@trn_det_narr_l7=:trn_det_narr_l7"+
				",@trn_det_narr_l8=:trn_det_narr_l8"+
				",@trn_det_narr_l9=:trn_det_narr_l9"+
				",@trn_det_narr_l10=:trn_det_narr_l10"
				, this.params);

		// B2 indicators carry three keys (header, status row and trndet row) plus string_option,
		// qualifier, dss and the indicator value.
		this.procedureB2Indicator.setProcedure(""+
				"fioowner.aron_swift_537_b2b_indicator_a"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@ID_row_status=:ID_row_status"+
				",@ID_row_trndet=:ID_row_trndet"+
				",@string_option=:string_option"+
				",@qualifier=:qualifier"+
				",@dss=:dss"+
				",@indicator=:indicator"
				, this.params);

		// B2 date/time entries use the same three keys and option/qualifier/dss as the indicator
		// call, with the value split into date_dat, date_time and date_code.
		this.procedureB2Date.setProcedure(""+
				"fioowner.aron_swift_537_b2b_date_time_a"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@ID_row_status=:ID_row_status"+
				",@ID_row_trndet=:ID_row_trndet"+
				",@string_option=:string_option"+
				",@qualifier=:qualifier"+
				",@dss=:dss"+
				",@date_dat=:date_dat"+
				",@date_time=:date_time"+
				",@date_code=:date_code"
				, this.params);

		// B2 settlement parties: the procedure's @ID_row_sett_part argument takes the
		// :ID_row_status placeholder, so it receives the status row id, while :ID_row_trndet links
		// the party to its transaction detail. Party and sfk account each come with their own
		// option placeholder.
		this.procedureB2Setprty.setProcedure(""+
				"fioowner.aron_swift_537_b2b1_sp_add"+
				" @seskey=:seskey"+
				",@ID_row_sett_part=:ID_row_status"+
				",@ID_row_trndet=:ID_row_trndet"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@party_option=:party_option"+
				",@party_qualifier=:party_qualifier"+
				",@party_country_code=:party_country_code"+
				",@party_ident_code=:party_ident_code"+
				",@party_name_address=:party_name_address"+
				",@party_dss=:party_dss"+
				",@party_prop_code=:party_prop_code"+
				",@sfk_account_option=:sfk_account_option"+
				",@sfk_account_nr=:sfk_account_nr"+
				",@sfk_account_dss=:sfk_account_dss"+
				",@sfk_account_type_code=:sfk_account_type_code"+
				",@proc_ref=:proc_ref"
				, this.params);

		// C1 linkages take no sequence or row id, only the header key with link and reference
		// fields.
		this.procedureC1Link.setProcedure(""+
				"fioowner.aron_swift_537_c1_linkages"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@link_dss=:link_dss"+
				",@link_nr=:link_nr"+
				",@ref_qualifier=:ref_qualifier"+
				",@ref_reference=:ref_reference"
				, this.params);

		// C2 transaction details match the B2 call placeholder for placeholder except that
		// :ID_row_status is absent, so they are keyed by the header alone.
		this.procedureC2Transdet.setProcedure(""+
				"fioowner.aron_swift_537_c2_trndet_add"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@plc_trade_dss=:plc_trade_dss"+
				",@plc_trade_code=:plc_trade_code"+
				",@plc_trade_narr=:plc_trade_narr"+
				",@plc_sfk_code=:plc_sfk_code"+
				",@plc_sfk_dss=:plc_sfk_dss"+
				",@plc_sfk_narr=:plc_sfk_narr"+
				",@plc_sfk_country=:plc_sfk_country"+
				",@plc_sfk_ident_code=:plc_sfk_ident_code"+
				",@id_fin_instr_desc=:id_fin_instr_desc"+
				",@id_fin_instr_cc=:id_fin_instr_cc"+
				",@id_fin_instr_isin=:id_fin_instr_isin"+
				",@post_qtty_type_code=:post_qtty_type_code"+
				",@post_qtty_qtty=:post_qtty_qtty"+
				",@psta_curr_code=:psta_curr_code"+
				",@psta_amount=:psta_amount"+
				",@ocmt_curr_code=:ocmt_curr_code"+
				",@ocmt_amount=:ocmt_amount"+
				",@trn_det_narr_l1=:trn_det_narr_l1"+
				",@trn_det_narr_l2=:trn_det_narr_l2"+
				",@trn_det_narr_l3=:trn_det_narr_l3"+
				",@trn_det_narr_l4=:trn_det_narr_l4"+
				",@trn_det_narr_l5=:trn_det_narr_l5"+
				",@trn_det_narr_l6=:trn_det_narr_l6"+
				",@trn_det_narr_l7=:trn_det_narr_l7"+
				",@trn_det_narr_l8=:trn_det_narr_l8"+
				",@trn_det_narr_l9=:trn_det_narr_l9"+
				",@trn_det_narr_l10=:trn_det_narr_l10"
				, this.params);

		// C2 dates drop :ID_row_status and keep :ID_row_trndet, matching the C2 detail call above.
		this.procedureC2_date.setProcedure(""+
				"fioowner.aron_swift_537_c2_date_time_ad"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@ID_row_trndet=:ID_row_trndet"+
				",@string_option=:string_option"+
				",@qualifier=:qualifier"+
				",@dss=:dss"+
				",@date_dat=:date_dat"+
				",@date_time=:date_time"+
				",@date_code=:date_code"
				, this.params);

		// C2 indicators, keyed like the C2 dates by header and trndet row only.
		this.procedureC2_indicator.setProcedure(""+
				"fioowner.aron_swift_537_c2_indicator_ad"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@ID_row_trndet=:ID_row_trndet"+
				",@string_option=:string_option"+
				",@qualifier=:qualifier"+
				",@dss=:dss"+
				",@indicator=:indicator"
				, this.params);

		// C2 settlement parties: same party and account placeholders as the B2 party call, but
		// linked only through :ID_row_trndet and the header key.
		this.procedureC2_setprty.setProcedure(""+
				"fioowner.aron_swift_537_c2a_sp_add"+
				" @seskey=:seskey"+
				",@ID_row_trndet=:ID_row_trndet"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@party_option=:party_option"+
				",@party_qualifier=:party_qualifier"+
				",@party_country_code=:party_country_code"+
				",@party_ident_code=:party_ident_code"+
				",@party_name_address=:party_name_address"+
				",@party_dss=:party_dss"+
				",@party_prop_code=:party_prop_code"+
				",@sfk_account_option=:sfk_account_option"+
				",@sfk_account_nr=:sfk_account_nr"+
				",@sfk_account_dss=:sfk_account_dss"+
				",@sfk_account_type_code=:sfk_account_type_code"+
				",@proc_ref=:proc_ref"
				, this.params);

		// C3 status uses exactly the placeholders of the sequence B status call; only the
		// procedure called differs.
		this.procedureC3Stat.setProcedure(""+
				"fioowner.aron_swift_537_c3_status_add"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@status_code=:status_code"+
				",@status_qualifier=:status_qualifier"+
				",@status_dss=:status_dss"
				, this.params);

		// C3 reasons, like B1 reasons, carry :ID_row_status to point at a status row.
		this.procedureC3Reason.setProcedure(""+
				"fioowner.aron_swift_537_c3a_reason_add"+
				" @seskey=:seskey"+
				",@ID_row_status=:ID_row_status"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@reason_code=:reason_code"+
				",@reason_qualifier=:reason_qualifier"+
				",@reason_dss=:reason_dss"+
				",@reason_narr_code=:reason_narr_code"+
				",@reason_narr_ref=:reason_narr_ref"
				, this.params);

		// Sequence D additional information: ident_code, name, dss and prop_code for each of two
		// parties, prefixed meor and mere.
		this.addInfoProcedure.setProcedure(""+
				"fioowner.aron_swift_537_d_add_info_add"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"+
				",@meor_ident_code=:meor_ident_code"+
				",@meor_name=:meor_name"+
				",@meor_dss=:meor_dss"+
				",@meor_prop_code=:meor_prop_code"+
				",@mere_ident_code=:mere_ident_code"+
				",@mere_name=:mere_name"+
				",@mere_dss=:mere_dss"+
				",@mere_prop_code=:mere_prop_code"
				, this.params);
		// Final call, given only seskey and the header key.
		this.endProcedure.setProcedure(""+
				"fioowner.aron_swift_537_done"+
				" @seskey=:seskey"+
				",@ID_swift_537_header=:ID_swift_537_header"
				, this.params);
	}

}
