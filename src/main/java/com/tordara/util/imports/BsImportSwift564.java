/*
 * Sets up an importer for one parsed SWIFT 564 message by passing the message, the display dialog
 * and the file name to SwiftParser564, then giving each inherited procedure holder the text of a
 * stored-procedure call. All the work happens in the constructor, and nothing here runs the calls.
 * Each text names a procedure and lists "@name=:name" pairs, where the colon-prefixed name matches
 * the parameter name. The holders follow the section letters in their field names (A1, B1, B2, C1,
 * D1, E, E1, E1a, E2, F), plus one header call and one closing call. Child calls carry the header
 * key, and nested ones also carry the key of their parent row.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser564;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Declares no fields and overrides no methods; every procedure holder it touches is inherited from
 * SwiftParser564.
 */
public class BsImportSwift564 extends SwiftParser564 {

	
	/**
	 * The dialog and file name only pass through to the parent; this constructor reads neither,
	 * and reads nothing from the message itself.
	 */
	public BsImportSwift564(SwiftMessage theMessage, ImportSwiftDisplayDialog theUI, String theFileName) {
		// Java requires super to run first. The inherited holders are dereferenced right after it
		// without a null check, so they must already be non-null once the parent constructor
		// returns, or this constructor throws a NullPointerException. The fourth argument, 1, is
		// handed on unchanged.
		super( theMessage, theUI, theFileName, 1);

		// The header call is the only one bound with paramsTypeHeader; every other holder gets
		// params. Its space sits at the start of the first fragment rather than at the end of the
		// procedure name, so the joined text reads "fioowner.aron_swift_564_header_add
		// @seskey=:seskey,@ID_swift_message_header=:...". Its key parameter is
		// ID_swift_message_header, while the later calls use ID_swift_564_header.
		headerTypeProcedure.setProcedure("fioowner.aron_swift_564_header_add" +
				" @seskey=:seskey," +
				"@ID_swift_message_header=:ID_swift_message_header," +
				"@sender=:sender," +
				"@reciever=:reciever," +
				"@corp_action_ref=:corp_action_ref," +
				"@send_ref=:send_ref," +
				"@off_corp_action_ref=:off_corp_action_ref," +
				"@func_of_mess=:func_of_mess," +
				"@corp_action_event_procs_dss=:corp_action_event_procs_dss," +
				"@corp_action_event_procs=:corp_action_event_procs," +
				"@corp_action_event_ind_dss=:corp_action_event_ind_dss," +
				"@corp_action_event_ind=:corp_action_event_ind," +
				"@mand_volunt_ind_dss=:mand_volunt_ind_dss," +
				"@mand_volunt_ind=:mand_volunt_ind," +
				"@prep_date=:prep_date," +
				"@process_status_dss=:process_status_dss," +
				"@process_status_code=:process_status_code", paramsTypeHeader);

		// Each fragment ends in a comma except the last, so the joined list has no trailing comma.
		// This text has no string_option or qualifier, but it does carry paired dss/value fields
		// for the link type and the linked message.
		procedureA1.setProcedure("fioowner.aron_swift_564_linkages_add " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@link_type_ind_dss=:link_type_ind_dss," +
				"@link_type_ind=:link_type_ind," +
				"@link_mess_dss=:link_mess_dss," +
				"@link_mess_nr=:link_mess_nr," +
				"@ref_qualifier=:ref_qualifier," +
				"@ref_reference=:ref_reference", params);				

		// This ten-parameter date shape (seskey, header key, string_option, qualifier, dss,
		// date_time, date_code, reference_date, nr_of_days, day_type) comes back later for the C1,
		// D1, E, E1, E1a and E2 dates. Those versions insert one or more parent-row keys after
		// seskey.
		procedureB1Date.setProcedure("fioowner.aron_swift_564_b1_date_add " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@date_time=:date_time," +
				"@date_code=:date_code," +
				"@reference_date=:reference_date," +
				"@nr_of_days=:nr_of_days," +
				"@day_type=:day_type", params);

		// The rate shape carries two currency codes, two quantities and two amounts next to the
		// rate itself. The C1, D1, E, E1 and E1a rate calls reuse the same fields after their
		// parent keys.
		procedureB1Rate.setProcedure("fioowner.aron_swift_564_b1_rate_add " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@rate=:rate," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity=:quantity," +
				"@quantity2=:quantity2," +
				"@rate_type_code=:rate_type_code," +
				"@rate_status=:rate_status," +
				"@amount=:amount," +
				"@amount2=:amount2", params);

		// This is the smallest sub-record shape: the two keys, string_option, qualifier,
		// quantity_type_code and quantity, six parameters in all.
		procedureB1Quantity.setProcedure("fioowner.aron_swift_564_b1_quantity_add " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@quantity_type_code=:quantity_type_code," +
				"@quantity=:quantity", params);

		// B2 describes an account and carries no string_option or qualifier. Its
		// place-of-safekeeping values are split into a dss, a place code, a narrative, a country
		// and an identifier code.
		procedureB2.setProcedure("fioowner.aron_swift_564_acc_info_add " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@ident_code=:ident_code," +
				"@dss=:dss," +
				"@prop_code=:prop_code," +
				"@sfk_acc_nr=:sfk_acc_nr," +
				"@sfk_acc_code=:sfk_acc_code," +
				"@plc_sfk_dss=:plc_sfk_dss," +
				"@plc_sfk_place_code=:plc_sfk_place_code," +
				"@plc_sfk_narr=:plc_sfk_narr," +
				"@plc_sfk_country=:plc_sfk_country," +
				"@plc_sfk_ident_code=:plc_sfk_ident_code", params);

		// Besides the header key, this call names ID_row_acc_info, which ties each balance row to
		// the row written through procedureB2. Whatever binds params must therefore have that key
		// available when balances are sent.
		procedureB2Balance.setProcedure("fioowner.aron_swift_564_b2_balance_add " +
				"@seskey=:seskey," +
				"@ID_row_acc_info=:ID_row_acc_info," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@quantity_type_code=:quantity_type_code," +
				"@balance_type_code=:balance_type_code," +
				"@balance=:balance", params);

		// procedureB1 holds the underlying-security call, although the B1 date, rate and quantity
		// holders above do not carry a key from it. Its fields cover ISIN, place of listing,
		// method of interest computation, financial-instrument type and denomination currency.
		procedureB1.setProcedure("fioowner.aron_swift_564_underl_sec_add " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@isin=:isin," +
				"@isin_desc=:isin_desc," +
				"@plc_of_listing_dss=:plc_of_listing_dss," +
				"@plc_of_listing_code=:plc_of_listing_code," +
				"@plc_of_listing_narr=:plc_of_listing_narr," +				
				"@meth_of_int_comp_ind_dss=:meth_of_int_comp_ind_dss," +
				"@meth_of_int_comp_ind=:meth_of_int_comp_ind," +	
				"@fin_type_clas_dss=:fin_type_clas_dss," +
				"@fin_type_clas_instr_code=:fin_type_clas_instr_code," +	
				"@fin_type_clas_cfi=:fin_type_clas_cfi," +						
				"@fin_type_opst_dss=:fin_type_opst_dss," +
				"@fin_type_opst_instr_type_code=:fin_type_opst_instr_type_code," +
				"@curr_of_denomination=:curr_of_denomination", params);

		// The intermediate-security row is keyed only by header and session. Its
		// ID_row_intermed_sec is the parent key named in every C1 sub-call below.
		procedureC1.setProcedure("fioowner.aron_swift_564_intermed_sec_ad " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@isin=:isin," +
				"@isin_desc=:isin_desc," +
				"@quantity_type_code=:quantity_type_code," +
				"@quantity=:quantity", params);

		// Same field list as the B2 balance call, except ID_row_intermed_sec takes the place of
		// ID_row_acc_info.
		procedureC1Balance.setProcedure("fioowner.aron_swift_564_c_balance_add " +
				"@seskey=:seskey," +
				"@ID_row_intermed_sec=:ID_row_intermed_sec," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@quantity_type_code=:quantity_type_code," +
				"@balance_type_code=:balance_type_code," +
				"@balance=:balance", params);	
		
		// The indicator shape is the two keys plus string_option, qualifier, dss and indicator.
		// The D1, E, E1 and E2 indicator calls use the same fields.
		procedureC1Indicator.setProcedure("fioowner.aron_swift_564_c_indicator_add " +
				"@seskey=:seskey," +
				"@ID_row_intermed_sec=:ID_row_intermed_sec," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@indicator=:indicator", params);

		// Same parameters as the B1 rate call, with ID_row_intermed_sec added after seskey.
		procedureC1Rate.setProcedure("fioowner.aron_swift_564_c_rate_add " +
				"@seskey=:seskey," +
				"@ID_row_intermed_sec=:ID_row_intermed_sec," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@rate=:rate," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity=:quantity," +
				"@quantity2=:quantity2," +
				"@rate_type_code=:rate_type_code," +
				"@rate_status=:rate_status," +
				"@amount=:amount," +
				"@amount2=:amount2", params);	

		// The price shape has no dss; it sends amount, percentage and price type codes, two
		// currencies, a quantity type, then price, two amounts, a quantity and index_points. It is
		// reused for D1, E, E1 and E2.
		procedureC1Price.setProcedure("fioowner.aron_swift_564_c_price_add " +
				"@seskey=:seskey," +
				"@ID_row_intermed_sec=:ID_row_intermed_sec," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@amount_type_code=:amount_type_code," +
				"@perc_type_code=:perc_type_code," +
				"@price_code=:price_code," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity_type_code=:quantity_type_code," +
				"@price=:price," +
				"@amount=:amount," +
				"@amount2=:amount2," +
				"@quantity=:quantity," +
				"@index_points=:index_points", params);		

		// Same date fields as B1, scoped to one intermediate-security row by the extra key.
		procedureC1Date.setProcedure("fioowner.aron_swift_564_c_date_time_add " +
				"@seskey=:seskey," +
				"@ID_row_intermed_sec=:ID_row_intermed_sec," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@date_time=:date_time," +
				"@date_code=:date_code," +
				"@reference_date=:reference_date," +
				"@nr_of_days=:nr_of_days," +
				"@day_type=:day_type", params);		

		// The period shape carries a date_code and a pair of date_time values for the two ends,
		// with no dss field.
		procedureC1Period.setProcedure("fioowner.aron_swift_564_c_period_add " +
				"@seskey=:seskey," +
				"@ID_row_intermed_sec=:ID_row_intermed_sec," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@date_code=:date_code," +
				"@date_time=:date_time," +
				"@date_time2=:date_time2", params);	

		// The corporate-action detail row is keyed only by header and session. The D1 sub-calls
		// below refer to it through ID_row_corp_act_detail.
		procedureD1.setProcedure("fioowner.aron_swift_564_corp_act_detail " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
			    "@nr_days_accrued=:nr_days_accrued," +
			    "@coupon_nr_dss=:coupon_nr_dss," +
				"@coupon_nr_id=:coupon_nr_id," +
				"@coupon_nr=:coupon_nr," +
				"@cert_flag=:cert_flag," +
				"@redemp_chrgs_flag=:redemp_chrgs_flag," +
				"@info_compl_with=:info_compl_with," +
				"@meet_place=:meet_place," +
				"@meet_place2=:meet_place2," +
				"@meet_place3=:meet_place3," +
				"@new_place_inc=:new_place_inc", params);	

		// Date rows under a detail row use the same fields as the B1 date call.
		procedureD1Date.setProcedure("fioowner.aron_swift_564_d_date_time_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_detail=:ID_row_corp_act_detail," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@date_time=:date_time," +
				"@date_code=:date_code," +
				"@reference_date=:reference_date," +
				"@nr_of_days=:nr_of_days," +
				"@day_type=:day_type", params);	

		// Same period fields as the C1 period call, keyed by the detail row instead.
		procedureD1Period.setProcedure("fioowner.aron_swift_564_d_period_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_detail=:ID_row_corp_act_detail," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@date_code=:date_code," +
				"@date_time=:date_time," +
				"@date_time2=:date_time2", params);

		// Same rate fields as B1, scoped to a detail row.
		procedureD1Rate.setProcedure("fioowner.aron_swift_564_d_rate_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_detail=:ID_row_corp_act_detail," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@rate=:rate," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity=:quantity," +
				"@quantity2=:quantity2," +
				"@rate_type_code=:rate_type_code," +
				"@rate_status=:rate_status," +
				"@amount=:amount," +
				"@amount2=:amount2", params);

		// Same price fields as the C1 price call, scoped to a detail row.
		procedureD1Price.setProcedure("fioowner.aron_swift_564_d_price_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_detail=:ID_row_corp_act_detail," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@amount_type_code=:amount_type_code," +
				"@perc_type_code=:perc_type_code," +
				"@price_code=:price_code," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity_type_code=:quantity_type_code," +
				"@price=:price," +
				"@amount=:amount," +
				"@amount2=:amount2," +
				"@quantity=:quantity," +
				"@index_points=:index_points", params);

		// Same six-field quantity shape as B1, with the detail-row key added.
		procedureD1Quantity.setProcedure("fioowner.aron_swift_564_d_quantity_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_detail=:ID_row_corp_act_detail," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@quantity_type_code=:quantity_type_code," +
				"@quantity=:quantity", params);

		// Same indicator fields as C1, keyed by the detail row.
		procedureD1Indicator.setProcedure("fioowner.aron_swift_564_d_indicator_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_detail=:ID_row_corp_act_detail," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@indicator=:indicator", params);

		// The narrative shape has no dss, only string_option, qualifier and the narrative text.
		procedureD1Narrative.setProcedure("fioowner.aron_swift_564_d_narrative_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_detail=:ID_row_corp_act_detail," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@narrative=:narrative", params);

		// Each option row carries its option number, flags, currency and an ISIN, with no
		// string_option or qualifier. ID_row_corp_act_option, named in the E, E1 and E2 sub-calls,
		// refers to this row.
		procedureE.setProcedure("fioowner.aron_swift_564_corp_act_option " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@CA_option_nr=:CA_option_nr," +
				"@country_non_domicile=:country_non_domicile," +
				"@curr_option=:curr_option," +
				"@def_procs_flag=:def_procs_flag," +
				"@standing_instr_flag=:standing_instr_flag," +
				"@redemp_chrgs_flag=:redemp_chrgs_flag," +
				"@cert_flag=:cert_flag," +
				"@withdrawal_allow_flag=:withdrawal_allow_flag," +
				"@change_allow_flag=:change_allow_flag," +
				"@isin=:isin," +
				"@isin_desc=:isin_desc", params);

		// From here on, the E group sub-calls put ID_row_corp_act_option right after seskey and
		// before the header key.
		procedureEIndicator.setProcedure("fioowner.aron_swift_564_e_indicator_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@indicator=:indicator", params);

		// Same date fields as B1, keyed by the option row.
		procedureEDate.setProcedure("fioowner.aron_swift_564_e_date_time_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@date_time=:date_time," +
				"@date_code=:date_code," +
				"@reference_date=:reference_date," +
				"@nr_of_days=:nr_of_days," +
				"@day_type=:day_type", params);

		// Same period fields as C1, keyed by the option row.
		procedureEPeriod.setProcedure("fioowner.aron_swift_564_e_period_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@date_code=:date_code," +
				"@date_time=:date_time," +
				"@date_time2=:date_time2", params);

		// Same rate fields as B1, keyed by the option row.
		procedureERate.setProcedure("fioowner.aron_swift_564_e_rate_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@rate=:rate," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity=:quantity," +
				"@quantity2=:quantity2," +
				"@rate_type_code=:rate_type_code," +
				"@rate_status=:rate_status," +
				"@amount=:amount," +
				"@amount2=:amount2", params);

		// Same price fields as C1, keyed by the option row.
		procedureEPrice.setProcedure("fioowner.aron_swift_564_e_price_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@amount_type_code=:amount_type_code," +
				"@perc_type_code=:perc_type_code," +
				"@price_code=:price_code," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity_type_code=:quantity_type_code," +
				"@price=:price," +
				"@amount=:amount," +
				"@amount2=:amount2," +
				"@quantity=:quantity," +
				"@index_points=:index_points", params);

		// Same quantity fields as B1, keyed by the option row.
		procedureEQuantity.setProcedure("fioowner.aron_swift_564_e_quantity_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@quantity_type_code=:quantity_type_code," +
				"@quantity=:quantity", params);

		// Same narrative fields as D1, keyed by the option row.
		procedureENarrative.setProcedure("fioowner.aron_swift_564_e_narrative_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@narrative=:narrative", params);

		// The securities-movement row lists the header key before the option key, the reverse of
		// its sub-calls. It repeats the security-description fields of procedureB1 and adds a
		// disposition-of-fractions pair and curr_option.
		procedureE1.setProcedure("fioowner.aron_swift_564_secur_movement_ " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@isin=:isin," +
				"@isin_desc=:isin_desc," +
				"@plc_listing_dss=:plc_listing_dss," +
				"@plc_listing_place_code=:plc_listing_place_code," +
				"@plc_listing_narr=:plc_listing_narr," +
				"@meth_of_int_comp_ind=:meth_of_int_comp_ind," +
				"@meth_of_int_comp_ind_dss=:meth_of_int_comp_ind_dss," +
				"@fin_type_clas_dss=:fin_type_clas_dss," +
				"@fin_type_clas_instr_code=:fin_type_clas_instr_code," +
				"@fin_type_clas_cfi=:fin_type_clas_cfi," +
				"@fin_type_opst_dss=:fin_type_opst_dss," +
				"@fin_type_opst_instr_type_code=:fin_type_opst_instr_type_code," +
				"@curr_of_denomination=:curr_of_denomination," +
				"@disp_fraction_dss=:disp_fraction_dss," +
				"@disp_fraction_ind=:disp_fraction_ind," +
				"@curr_option=:curr_option", params);

		// Sub-calls of a securities movement carry three keys: option row, movement row and
		// header. So both parent rows' keys have to be bindable.
		procedureE1_Indicator.setProcedure("fioowner.aron_swift_564_e1_indicator_ad " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_secur_movement=:ID_row_secur_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@indicator=:indicator", params);

		// The E1a calls carry the same three keys as the E1 calls. They are kept in separate
		// holders from the E1 date, rate and quantity calls.
		procedureE1aDate.setProcedure("fioowner.aron_swift_564_e1a_date_time_a " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_secur_movement=:ID_row_secur_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@date_time=:date_time," +
				"@date_code=:date_code," +
				"@reference_date=:reference_date," +
				"@nr_of_days=:nr_of_days," +
				"@day_type=:day_type", params);

		// Same rate fields as B1 under the two E1 parent keys.
		procedureE1aRate.setProcedure("fioowner.aron_swift_564_e1a_rate_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_secur_movement=:ID_row_secur_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@rate=:rate," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity=:quantity," +
				"@quantity2=:quantity2," +
				"@rate_type_code=:rate_type_code," +
				"@rate_status=:rate_status," +
				"@amount=:amount," +
				"@amount2=:amount2", params);

		// Same quantity fields as B1 under the two E1 parent keys.
		procedureE1aQuantity.setProcedure("fioowner.aron_swift_564_e1a_quantity_ad " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_secur_movement=:ID_row_secur_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@quantity_type_code=:quantity_type_code," +
				"@quantity=:quantity", params);

		// Parameter list identical to procedureE1aQuantity; only the procedure name differs.
		procedureE1Quantity.setProcedure("fioowner.aron_swift_564_e1_quantity_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_secur_movement=:ID_row_secur_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@quantity_type_code=:quantity_type_code," +
				"@quantity=:quantity", params);

		// Same period fields as C1 under the option and movement keys.
		procedureE1Period.setProcedure("fioowner.aron_swift_564_e1_period_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_secur_movement=:ID_row_secur_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@date_code=:date_code," +
				"@date_time=:date_time," +
				"@date_time2=:date_time2", params);

		// Same price fields as C1 under the option and movement keys.
		procedureE1Price.setProcedure("fioowner.aron_swift_564_e1_price_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_secur_movement=:ID_row_secur_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@amount_type_code=:amount_type_code," +
				"@perc_type_code=:perc_type_code," +
				"@price_code=:price_code," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity_type_code=:quantity_type_code," +
				"@price=:price," +
				"@amount=:amount," +
				"@amount2=:amount2," +
				"@quantity=:quantity," +
				"@index_points=:index_points", params);

		// Parameter list identical to procedureE1aRate; only the procedure name differs.
		procedureE1Rate.setProcedure("fioowner.aron_swift_564_e1_rate_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_secur_movement=:ID_row_secur_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@rate=:rate," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity=:quantity," +
				"@quantity2=:quantity2," +
				"@rate_type_code=:rate_type_code," +
				"@rate_status=:rate_status," +
				"@amount=:amount," +
				"@amount2=:amount2", params);

		// Same date fields as B1 under the option and movement keys.
		procedureE1Date.setProcedure("fioowner.aron_swift_564_e1_date_time_ad " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_secur_movement=:ID_row_secur_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@date_time=:date_time," +
				"@date_code=:date_code," +
				"@reference_date=:reference_date," +
				"@nr_of_days=:nr_of_days," +
				"@day_type=:day_type", params);
		
		procedureE2.setProcedure("fioowner.aron_swift_564_e2_amount_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_cash_movement=:ID_row_cash_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@curr_code=:curr_code," +
				"@amount=:amount", params);

		// The cash-movement call is keyed by header and option row. It sends a cash account, two
		// exchange-rate currencies and a rate, and the E2 sub-calls refer to its row through
		// ID_row_cash_movement.
		procedureE2.setProcedure("fioowner.aron_swift_564_cash_movement_a " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option, " +
				"@cash_account=:cash_account," +
				"@exch_rate_curr1=:exch_rate_curr1," +
				"@exch_rate_curr2=:exch_rate_curr2," +
				"@rate=:rate", params);

		// The amount shape is the three keys plus string_option, qualifier, a currency code and an
		// amount.
		procedureE2Amount.setProcedure("fioowner.aron_swift_564_e2_amount_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_cash_movement=:ID_row_cash_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@curr_code=:curr_code," +
				"@amount=:amount", params);

		// Same date fields as B1 under the option and cash-movement keys.
		procedureE2Date.setProcedure("fioowner.aron_swift_564_e2_date_time_ad " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_cash_movement=:ID_row_cash_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@date_time=:date_time," +
				"@date_code=:date_code," +
				"@reference_date=:reference_date," +
				"@nr_of_days=:nr_of_days," +
				"@day_type=:day_type", params);

		// Same indicator fields as C1 under the option and cash-movement keys.
		procedureE2Indicator.setProcedure("fioowner.aron_swift_564_e2_indicator_ad " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_cash_movement=:ID_row_cash_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@dss=:dss," +
				"@indicator=:indicator", params);

		// Same price fields as C1 under the option and cash-movement keys.
		procedureE2Price.setProcedure("fioowner.aron_swift_564_e2_price_add " +
				"@seskey=:seskey," +
				"@ID_row_corp_act_option=:ID_row_corp_act_option," +
				"@ID_row_cash_movement=:ID_row_cash_movement," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@amount_type_code=:amount_type_code," +
				"@perc_type_code=:perc_type_code," +
				"@price_code=:price_code," +
				"@curr_code=:curr_code," +
				"@curr_code2=:curr_code2," +
				"@quantity_type_code=:quantity_type_code," +
				"@price=:price," +
				"@amount=:amount," +
				"@amount2=:amount2," +
				"@quantity=:quantity," +
				"@index_points=:index_points", params);

		// F-section calls hang directly off the header, with no parent-row key.
		procedureFNarrative.setProcedure("fioowner.aron_swift_564_f_narrative_add " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@narrative=:narrative", params);

		// The party call sends the identifier code, the name-and-address text, and a dss with a
		// proprietary code.
		procedureFParty.setProcedure("fioowner.aron_swift_564_f_party_add " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header," +
				"@string_option=:string_option," +
				"@qualifier=:qualifier," +
				"@ident_code=:ident_code," +
				"@name_adress=:name_adress," +
				"@dss=:dss," +
				"@prop_code=:prop_code", params);

		// The closing call takes only the session key and header key, the smallest parameter list
		// here. Like every other text in this constructor, it starts with @seskey.
		endProcedure.setProcedure("fioowner.aron_swift_564_done " +
				"@seskey=:seskey," +
				"@ID_swift_564_header=:ID_swift_564_header", params);
	}
}
