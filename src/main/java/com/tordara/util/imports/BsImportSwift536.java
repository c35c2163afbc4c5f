/*
 * Configures the stored procedure calls used when importing an MT 536 Swift message, and leaves
 * the parsing to SwiftParser536. The constructor gives a call text and a parameter collection to
 * eleven inherited procedure objects. The row keys named in the calls show a nesting: header, then
 * sub-safekeeping account (ID_row_sub_sfk), financial instrument (ID_row_isin), transaction
 * (ID_row_transaction) and transaction detail (ID_row_trndet). The indicator and settlement-party
 * calls carry all five keys. Linkages appear at header level and at transaction level, while
 * additional info and the closing call name only ID_swift_536_header. Only the header call takes
 * paramsTypeHeader.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser536;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * The class has nothing of its own beyond the constructor, and everything past setting the call
 * texts happens in the superclass. Changing a procedure name or its argument list means editing
 * only the texts set here.
 */
public class BsImportSwift536 extends SwiftParser536 {
	/**
	 * set the stored procedures of the SWIFT 536 parser
	 */
	public BsImportSwift536(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName){
		// This call runs first, as Java requires, and the constant 1 is forwarded unchanged. Some
		// argument names appear in more than one call; @acow_ident_code and @sfk_account, for
		// example, are in both the header and sub-safekeeping texts. Each procedure object
		// receives its own text, so editing one occurrence does not change the other.
		super(message, dialog, fileName, 1);
		// set the procedure for TAG HEADER 
		headerTypeProcedure.setProcedure("fioowner.aron_swift_536_a_header_add @seskey=:seskey," +
													"@ID_swift_536_header=:ID_swift_536_header," +
													"@ID_swift_message_header=:ID_swift_message_header," +
													
													"@sender=:sender," +
													"@reciever=:reciever," +
													
													"@page_nr=:page_nr," +
													"@page_nr_ind=:page_nr_ind," +
													"@stat_nr=:stat_nr," +
													"@send_ref=:send_ref," +
													
													"@func_of_mess=:func_of_mess," +
													"@func_of_mess_subfunc=:func_of_mess_subfunc,"+
													"@prep_datetime=:prep_datetime," + 
													"@prep_datetime_decimals=:prep_datetime_decimals," +
													"@prep_datetime_utc=:prep_datetime_utc," +
													
													"@stat_period_od=:stat_period_od," +
													"@stat_period_do=:stat_period_do," +

													"@stat_freq=:stat_freq," +
													
													"@compl_indicator=:compl_indicator," +
													
													"@stat_basis=:stat_basis," +
												
													"@acow_ident_code=:acow_ident_code," +
													"@acow_dss=:acow_dss," +
													"@acow_prop_code=:acow_prop_code," +
					
													"@sfk_account=:sfk_account," +
													"@sfk_dss=:sfk_dss," +
													"@sfk_account_type_code=:sfk_account_type_code," +
					
													"@act_flg=:act_flg," +
													"@sub_sfk_stat=:sub_sfk_stat", paramsTypeHeader);

	    //  set the procedure for LINKAGES A
		procedureLINK.setProcedure("fioowner.aron_swift_536_a1_linkages @seskey=:seskey," +
				"@ID_swift_536_header=:ID_swift_536_header," +
				"@ID_swift_536_sub_subseq=:ID_swift_536_sub_subseq," +

				"@link_dss=:link_dss," +
				"@link_nr=:link_nr," +
				"@ref_qualifier=:ref_qualifier," +
				"@ref_reference=:ref_reference", params); 

		// set the procedure for SUBSAFEKEPING ACCOUNT
		procedureSUBSAFE.setProcedure("fioowner.aron_swift_536_b_sub_sfk_add @seskey=:seskey," +
				"@ID_swift_536_header=:ID_swift_536_header," +

				"@acow_ident_code=:acow_ident_code," +
				"@acow_dss=:acow_dss," +
				"@acow_prop_code=:acow_prop_code," +

				"@sfk_account=:sfk_account," +
				"@sfk_dss=:sfk_dss," +
				"@sfk_account_type_code=:sfk_account_type_code," +

				"@act_flg=:act_flg", params);
				
		// set the procedure for FINANCIAL INSTRUMENTS
		procedureFIN.setProcedure("fioowner.aron_swift_536_b1_isin_add @seskey=:seskey," +
				"@ID_swift_536_header=:ID_swift_536_header," +
				"@ID_row_sub_sfk=:ID_row_sub_sfk," +

				"@id_fin_instr_isin=:id_fin_instr_isin," +
				"@price_qualifier=:price_qualifier," +

				"@id_fin_instr_cc=:id_fin_instr_cc," +
				"@price_perc_type_code=:price_perc_type_code," +
				"@price_price=:price_price," +

				"@price_amount_type_code=:price_amount_type_code," +
				"@price_curr_code=:price_curr_code," +
				"@plc_source_price_dss=:plc_source_price_dss," +
				"@plc_source_price_place_code=:plc_source_price_place_code," +

				"@plc_source_price_narr=:plc_source_price_narr," +
				"@price_quot_date_time=:price_quot_date_time," +
				"@id_fin_instr_desc=:id_fin_instr_desc," +

				"@open_balance_qualifier=:open_balance_qualifier," +
				"@open_balance=:open_balance," +
				"@open_balance_dss=:open_balance_dss," +
				"@open_bal_qtty_type_code=:open_bal_qtty_type_code," +
		
				"@close_balance_qualifier=:close_balance_qualifier," +
				"@close_balance=:close_balance," +
				"@close_balance_dss=:close_balance_dss," +
				"@close_bal_qtty_type_code=:close_bal_qtty_type_code", params);

		// Unlike every other call set here, the transaction call passes only :seskey, with no
		// header, sub-safekeeping or instrument identifier in its text. The calls set after it,
		// for transaction linkages, details, indicators and settlement parties, all name
		// @ID_row_transaction alongside the outer keys.
		procedureTRAN.setProcedure("fioowner.aron_swift_536_b1a_transaction @seskey=:seskey", params);

		//set the procedure for LINKAGES B1A1
		procedureLINK_TRAN.setProcedure("fioowner.aron_swift_536_b1a1_linkages @seskey=:seskey," +
				"@ID_row_sub_sfk=:ID_row_sub_sfk," +
				"@ID_row_isin=:ID_row_isin," +
				"@ID_row_transaction=:ID_row_transaction," +
				"@ID_swift_536_header=:ID_swift_536_header," +

				"@link_dss=:link_dss," +
				"@link_nr=:link_nr," +
				"@ref_qualifier=:ref_qualifier," +
				"@ref_reference=:ref_reference", params);


		// The transaction detail call is the widest one here. It takes its own @ID_row_trndet plus
		// the four outer keys, then the plc_trade and plc_sfk groups, the post_ quantity and
		// amount fields, acru_int_amo amount and currency, and the settl, trad and value
		// date-times. It also takes mvmnt_status and a narrative split into ten separate
		// parameters, trn_det_narr_l1 to trn_det_narr_l10. The indicator and settlement-party
		// calls that follow also name @ID_row_trndet, which ties each of their rows to one detail
		// row.
		procedureTRANSDET.setProcedure("fioowner.aron_swift_536_b1a2_trndet_add @seskey=:seskey," +
				"@ID_row_trndet=:ID_row_trndet," +

				"@ID_swift_536_header=:ID_swift_536_header," +
				"@ID_row_sub_sfk=:ID_row_sub_sfk," +
				"@ID_row_isin=:ID_row_isin," +
				"@ID_row_transaction=:ID_row_transaction," +

				"@plc_trade_dss=:plc_trade_dss," +
				"@plc_trade_plc_code=:plc_trade_plc_code," +
				"@plc_trade_narr=:plc_trade_narr," +

				"@plc_sfk_plc_code=:plc_sfk_plc_code," +
				"@plc_sfk_ident_code=:plc_sfk_ident_code," +
				"@plc_sfk_country=:plc_sfk_country," +
				"@plc_sfk_narr=:plc_sfk_narr," +
				"@plc_sfk_dss=:plc_sfk_dss," +

				"@post_type_code=:post_type_code," +
				"@post_qtty=:post_qtty," +

				"@daac_days_accrued=:daac_days_accrued," +
				"@post_amo=:post_amo," +

				"@post_curr_code=:post_curr_code," +
				"@acru_int_amo_amount=:acru_int_amo_amount," +
				"@acru_int_amo_curr_code=:acru_int_amo_curr_code," +

				"@eff_settl_datetime=:eff_settl_datetime," +
				"@settl_datetime=:settl_datetime," +
				"@settl_datetime_dss=:settl_datetime_dss," +
				"@settl_datetime_date_code=:settl_datetime_date_code," +

				"@trad_datetime=:trad_datetime," +
				"@trad_datetime_dss=:trad_datetime_dss," +
				"@trad_datetime_date_code=:trad_datetime_date_code," +

				"@value_datetime=:value_datetime," +

				"@mvmnt_status_dss=:mvmnt_status_dss," +
				"@mvmnt_status_status_code=:mvmnt_status_status_code," +

				"@trn_det_narr_l1=:trn_det_narr_l1," +
				"@trn_det_narr_l2=:trn_det_narr_l2," +
				"@trn_det_narr_l3=:trn_det_narr_l3," +
				"@trn_det_narr_l4=:trn_det_narr_l4," +
				"@trn_det_narr_l5=:trn_det_narr_l5," +
				"@trn_det_narr_l6=:trn_det_narr_l6," +
				"@trn_det_narr_l7=:trn_det_narr_l7," +
				"@trn_det_narr_l8=:trn_det_narr_l8," +
				"@trn_det_narr_l9=:trn_det_narr_l9," +
				"@trn_det_narr_l10=:trn_det_narr_l10", params);

		// set the procedure for TRANSACTION DETAILS INDICATORS
		procedureTRAN_INDICATOR.setProcedure("fioowner.aron_swift_536_b1a2_indicator_ @seskey=:seskey," +
				"@ID_swift_536_header=:ID_swift_536_header," +
				"@ID_row_sub_sfk=:ID_row_sub_sfk," +
				"@ID_row_isin=:ID_row_isin," +
				"@ID_row_transaction=:ID_row_transaction," +
				"@ID_row_trndet=:ID_row_trndet," +

				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@indicator=:indicator", params);

		// set the procedure for TRANSACTION DETAILS SETTLEMENT PARTIES
		procedureSETPRTY.setProcedure("fioowner.aron_swift_536_b1a2a_sett_part @seskey=:seskey," +
				"@ID_swift_536_header=:ID_swift_536_header," +
				"@ID_row_sub_sfk=:ID_row_sub_sfk," +
				"@ID_row_isin=:ID_row_isin," +
				"@ID_row_transaction=:ID_row_transaction," +
				"@ID_row_trndet=:ID_row_trndet," +

				"@party_option=:party_option," +
				"@party_qualifier=:party_qualifier," +
				"@party_country_code=:party_country_code," +
				"@party_ident_code=:party_ident_code," +
				"@party_name_address=:party_name_address," +
				"@party_dss=:party_dss," +
				"@party_prop_code=:party_prop_code," +

				"@sfk_account_option=:sfk_account_option," +
				"@sfk_account_nr=:sfk_account_nr," +
				"@sfk_account_dss=:sfk_account_dss," +
				"@sfk_account_type_code=:sfk_account_type_code," +

				"@proc_ref=:proc_ref", params);

		// set the procedure for 16R ADDINFO 16S ADDINFO (all items)
		procedureADDINFO.setProcedure("fioowner.aron_swift_536_c_add_info_add @seskey=:seskey," +
									"@ID_swift_536_header=:ID_swift_536_header," +
									"@meor_ident_code=:meor_ident_code," +
									"@meor_name=:meor_name," +
									"@meor_dss=:meor_dss," +
									"@meor_prop_code=:meor_prop_code," +
									"@mere_ident_code=:mere_ident_code," +
									"@mere_name=:mere_name," +
									"@mere_dss=:mere_dss," +
									"@mere_prop_code=:mere_prop_code", params);

		// set the end procedure
		endProcedure.setProcedure("fioowner.aron_swift_536_done @seskey=:seskey," +
									"@ID_swift_536_header=:ID_swift_536_header", params);
	}
}
