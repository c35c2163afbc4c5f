/*
 * Gives each database procedure inherited from SwiftParser537 the stored-procedure call that
 * stores one part of a SWIFT 537 message; the constructor only assigns call text and runs nothing.
 * Every call passes :seskey and the 537 header id. Child calls also pass the id of their parent
 * row: ID_row_status for status-linked rows, ID_row_trndet for transaction-detail rows. That lets
 * each stored row be tied back to the header and its parent. The header call takes its values from
 * paramsTypeHeader; every other call is given the params field.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser537;

import net.sourceforge.wife.swift.model.SwiftMessage;

public class DzImportSwift537 extends SwiftParser537 {

	public DzImportSwift537(SwiftMessage msg, ImportSwiftDisplayDialog dialog, String originalEdiMessage) {
		// The procedure fields are used only after the parent constructor returns, so
		// SwiftParser537 must have created them by then, or the first setProcedure fails with
		// NullPointerException.
		super(msg, dialog, originalEdiMessage, 2);
		// The header call binds from paramsTypeHeader rather than params, and passes
		// ID_swift_537_header together with ID_swift_message_header. The sender and reciever names
		// are kept exactly as the placeholders spell them.
		headerTypeProcedure.setProcedure(
				"fioowner.ardz_swift_537_a_header_add @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@ID_swift_message_header=:ID_swift_message_header,@sender=:sender,@reciever=:reciever,@page_nr=:page_nr,@page_nr_cont_ind=:page_nr_cont_ind,@stat_nr=:stat_nr,@send_ref=:send_ref,@func_of_mess=:func_of_mess,@stat_datetime=:stat_datetime,@prep_datetime=:prep_datetime,@compl_upd_ind=:compl_upd_ind,@stat_freq=:stat_freq,@stat_str_type_ind=:stat_str_type_ind,@sfk_account_nr=:sfk_account_nr,@sfk_account_type_code=:sfk_account_type_code,@sfk_account_dss=:sfk_account_dss,@actv_flg=:actv_flg,@acc_owner_ident_code=:acc_owner_ident_code,@acc_owner_dss=:acc_owner_dss,@acc_owner_prop_code=:acc_owner_prop_code",
				paramsTypeHeader);
		// A1 and C1 linkages take the same argument list and differ only in procedure name;
		// neither carries a parent row id.
		procedureA1Link.setProcedure(
				"fioowner.ardz_swift_537_a1_linkages @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@link_dss=:link_dss,@link_nr=:link_nr,@ref_qualifier=:ref_qualifier,@ref_reference=:ref_reference",
				params);
		// Status rows in B and C3 take identical arguments; the reasons below refer to a status
		// through ID_row_status.
		procedureBStat.setProcedure(
				"fioowner.ardz_swift_537_b_status_add @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@status_code=:status_code,@status_qualifier=:status_qualifier,@status_dss=:status_dss",
				params);
		// A reason is tied to its status row by ID_row_status; the argument list matches the C3
		// reason call.
		procedureB1Reas.setProcedure(
				"fioowner.ardz_swift_537_b1_reason_add @seskey=:seskey,@ID_row_status=:ID_row_status,@ID_swift_537_header=:ID_swift_537_header,@reason_code=:reason_code,@reason_qualifier=:reason_qualifier,@reason_dss=:reason_dss,@reason_narr_code=:reason_narr_code,@reason_narr_ref=:reason_narr_ref",
				params);
		// The procedure argument @ID_swift_537_seq is filled from the :ID_row_status placeholder,
		// so the placeholder name, not the argument name, decides which value is bound.
		procedureB2Link.setProcedure(
				"fioowner.ardz_swift_537_b2a_linkages @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@ID_swift_537_seq=:ID_row_status,@link_dss=:link_dss,@link_nr=:link_nr,@ref_qualifier=:ref_qualifier,@ref_reference=:ref_reference",
				params);
		// Same argument list as the C2 transaction detail plus ID_row_status. The narrative is
		// split across ten fixed line arguments, trn_det_narr_l1 to trn_det_narr_l10.
		procedureB2BTransdet.setProcedure(
				"fioowner.ardz_swift_537_b2b_trndet_add @seskey=:seskey,@ID_row_status=:ID_row_status,@ID_swift_537_header=:ID_swift_537_header,@plc_trade_dss=:plc_trade_dss,@plc_trade_code=:plc_trade_code,@plc_trade_narr=:plc_trade_narr,@plc_sfk_code=:plc_sfk_code,@plc_sfk_dss=:plc_sfk_dss,@plc_sfk_narr=:plc_sfk_narr,@plc_sfk_country=:plc_sfk_country,@plc_sfk_ident_code=:plc_sfk_ident_code,@id_fin_instr_desc=:id_fin_instr_desc,@id_fin_instr_cc=:id_fin_instr_cc,@id_fin_instr_isin=:id_fin_instr_isin,@post_qtty_type_code=:post_qtty_type_code,@post_qtty_qtty=:post_qtty_qtty,@psta_curr_code=:psta_curr_code,@psta_amount=:psta_amount,@ocmt_curr_code=:ocmt_curr_code,@ocmt_amount=:ocmt_amount,@trn_det_narr_l1=:trn_det_narr_l1,@trn_det_narr_l2=:trn_det_narr_l2,@trn_det_narr_l3=:trn_det_narr_l3,@trn_det_narr_l4=:trn_det_narr_l4,@trn_det_narr_l5=:trn_det_narr_l5,@trn_det_narr_l6=:trn_det_narr_l6,@trn_det_narr_l7=:trn_det_narr_l7,@trn_det_narr_l8=:trn_det_narr_l8,@trn_det_narr_l9=:trn_det_narr_l9,@trn_det_narr_l10=:trn_det_narr_l10",
				params);
		// B2 indicators and dates carry both ID_row_status and ID_row_trndet; the C2 versions
		// below carry only ID_row_trndet.
		procedureB2Indicator.setProcedure(
				"fioowner.ardz_swift_537_b2b_indicator_a @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@ID_row_status=:ID_row_status,@ID_row_trndet=:ID_row_trndet,@string_option=:string_option,@qualifier=:qualifier,@dss=:dss,@indicator=:indicator",
				params);
		procedureB2Date.setProcedure(
				"fioowner.ardz_swift_537_b2b_date_time_a @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@ID_row_status=:ID_row_status,@ID_row_trndet=:ID_row_trndet,@string_option=:string_option,@qualifier=:qualifier,@dss=:dss,@date_dat=:date_dat,@date_time=:date_time,@date_code=:date_code",
				params);
		// @ID_row_sett_part is filled from :ID_row_status, and ID_row_trndet links the party to
		// its transaction detail.
		procedureB2Setprty.setProcedure(
				"fioowner.ardz_swift_537_b2b1_sp_add @seskey=:seskey,@ID_row_sett_part=:ID_row_status,@ID_row_trndet=:ID_row_trndet,@ID_swift_537_header=:ID_swift_537_header,@party_option=:party_option,@party_qualifier=:party_qualifier,@party_country_code=:party_country_code,@party_ident_code=:party_ident_code,@party_name_address=:party_name_address,@party_dss=:party_dss,@party_prop_code=:party_prop_code,@sfk_account_option=:sfk_account_option,@sfk_account_nr=:sfk_account_nr,@sfk_account_dss=:sfk_account_dss,@sfk_account_type_code=:sfk_account_type_code,@proc_ref=:proc_ref",
				params);
		procedureC1Link.setProcedure(
				"fioowner.ardz_swift_537_c1_linkages @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@link_dss=:link_dss,@link_nr=:link_nr,@ref_qualifier=:ref_qualifier,@ref_reference=:ref_reference",
				params);
		// Without ID_row_status, C2 detail rows hang directly off the header; the C2 dates,
		// indicators and parties below refer to them through ID_row_trndet.
		procedureC2Transdet.setProcedure(
				"fioowner.ardz_swift_537_c2_trndet_add @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@plc_trade_dss=:plc_trade_dss,@plc_trade_code=:plc_trade_code,@plc_trade_narr=:plc_trade_narr,@plc_sfk_code=:plc_sfk_code,@plc_sfk_dss=:plc_sfk_dss,@plc_sfk_narr=:plc_sfk_narr,@plc_sfk_country=:plc_sfk_country,@plc_sfk_ident_code=:plc_sfk_ident_code,@id_fin_instr_desc=:id_fin_instr_desc,@id_fin_instr_cc=:id_fin_instr_cc,@id_fin_instr_isin=:id_fin_instr_isin,@post_qtty_type_code=:post_qtty_type_code,@post_qtty_qtty=:post_qtty_qtty,@psta_curr_code=:psta_curr_code,@psta_amount=:psta_amount,@ocmt_curr_code=:ocmt_curr_code,@ocmt_amount=:ocmt_amount,@trn_det_narr_l1=:trn_det_narr_l1,@trn_det_narr_l2=:trn_det_narr_l2,@trn_det_narr_l3=:trn_det_narr_l3,@trn_det_narr_l4=:trn_det_narr_l4,@trn_det_narr_l5=:trn_det_narr_l5,@trn_det_narr_l6=:trn_det_narr_l6,@trn_det_narr_l7=:trn_det_narr_l7,@trn_det_narr_l8=:trn_det_narr_l8,@trn_det_narr_l9=:trn_det_narr_l9,@trn_det_narr_l10=:trn_det_narr_l10",
				params);
		procedureC2_date.setProcedure(
				"fioowner.ardz_swift_537_c2_date_time_ad @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@ID_row_trndet=:ID_row_trndet,@string_option=:string_option,@qualifier=:qualifier,@dss=:dss,@date_dat=:date_dat,@date_time=:date_time,@date_code=:date_code",
				params);
		procedureC2_indicator.setProcedure(
				"fioowner.ardz_swift_537_c2_indicator_ad @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@ID_row_trndet=:ID_row_trndet,@string_option=:string_option,@qualifier=:qualifier,@dss=:dss,@indicator=:indicator",
				params);
		// Same party and account arguments as the B2 settlement-party call, minus the status row
		// id.
		procedureC2_setprty.setProcedure(
				"fioowner.ardz_swift_537_c2a_sp_add @seskey=:seskey,@ID_row_trndet=:ID_row_trndet,@ID_swift_537_header=:ID_swift_537_header,@party_option=:party_option,@party_qualifier=:party_qualifier,@party_country_code=:party_country_code,@party_ident_code=:party_ident_code,@party_name_address=:party_name_address,@party_dss=:party_dss,@party_prop_code=:party_prop_code,@sfk_account_option=:sfk_account_option,@sfk_account_nr=:sfk_account_nr,@sfk_account_dss=:sfk_account_dss,@sfk_account_type_code=:sfk_account_type_code,@proc_ref=:proc_ref",
				params);
		procedureC3Stat.setProcedure(
				"fioowner.ardz_swift_537_c3_status_add @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@status_code=:status_code,@status_qualifier=:status_qualifier,@status_dss=:status_dss",
				params);
		procedureC3Reason.setProcedure(
				"fioowner.ardz_swift_537_c3a_reason_add @seskey=:seskey,@ID_row_status=:ID_row_status,@ID_swift_537_header=:ID_swift_537_header,@reason_code=:reason_code,@reason_qualifier=:reason_qualifier,@reason_dss=:reason_dss,@reason_narr_code=:reason_narr_code,@reason_narr_ref=:reason_narr_ref",
				params);
		// Additional information is passed as two parallel groups of four fields, prefixed meor
		// and mere.
		addInfoProcedure.setProcedure(
				"fioowner.ardz_swift_537_d_add_info_add @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header,@meor_ident_code=:meor_ident_code,@meor_name=:meor_name,@meor_dss=:meor_dss,@meor_prop_code=:meor_prop_code,@mere_ident_code=:mere_ident_code,@mere_name=:mere_name,@mere_dss=:mere_dss,@mere_prop_code=:mere_prop_code",
				params);
		// The closing call needs only the session key and header id.
		endProcedure.setProcedure("fioowner.ardz_swift_537_done @seskey=:seskey,@ID_swift_537_header=:ID_swift_537_header",
				params);
	}
}
