/*
 * Binds the stored-procedure call texts that import a SWIFT MT536 statement onto eleven procedure
 * fields inherited from SwiftParser536. After super(...) receives the message, dialog, file name
 * and 2, each field gets its text with setProcedure, and only the header uses paramsTypeHeader.
 * The texts form a nested chain of row keys: instruments take @ID_row_sub_sfk, while linkages,
 * details, indicators and settlement parties add @ID_row_isin and @ID_row_transaction. Indicators
 * and parties also add @ID_row_trndet. Every text starts with @seskey, and all except the
 * transaction text also pass @ID_swift_536_header.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser536;

import net.sourceforge.wife.swift.model.SwiftMessage;

public class DzImportSwift536 extends SwiftParser536 {
	
    public DzImportSwift536(SwiftMessage message,ImportSwiftDisplayDialog dialog, String fileName) {
		// Java runs the superclass constructor and its field initializers before the setProcedure
		// calls below, so the inherited procedure fields are set up by then; the static call texts
		// are set even earlier, when the class is initialized.
		super(message, dialog, fileName, 2);
	   	
	    // The header text carries page and statement numbers, the function of the message and its
	    // subfunction, and the preparation date-time split into value, decimals and UTC. It also
	    // passes the statement period, frequency, completeness and basis. Its account owner and
	    // safekeeping account arguments (acow_ and sfk_ names, act_flg) are the same ones the
	    // sub-safekeeping text passes, and it adds sub_sfk_stat.
	    headerTypeProcedure.setProcedure(HEADER_PROCEDURE, 
	                paramsTypeHeader);
	    // This header-level linkage text pairs the header key with @ID_swift_536_sub_subseq and
	    // the link and reference fields. The transaction-level linkage text on procedureLINK_TRAN
	    // passes the same link_dss, link_nr, ref_qualifier and ref_reference but keys them by the
	    // sub-safekeeping, instrument and transaction row ids instead.
	    procedureLINK.setProcedure(LINK_PROCEDURE, 
	    			params);
	    // The sub-safekeeping text passes no row id of its own. The instrument, transaction
	    // linkage, detail, indicator and party texts all take @ID_row_sub_sfk.
	    procedureSUBSAFE.setProcedure(SUBSAFE_PROCEDURE, 
	                	params);
	    // The instrument text carries the ISIN and description, a price with its qualifier, type
	    // codes, amount and currency, and the place and date-time of the price quote. The opening
	    // and closing balances each come with a qualifier, a value, a dss and a quantity type
	    // code. It is keyed by the header and @ID_row_sub_sfk but has no @ID_row_isin argument,
	    // which the texts after it pass.
	    procedureFIN.setProcedure(FIN_PROCEDURE, 
	           		params);
        // The transaction text passes only @seskey, with no header or row key; the linkage,
        // detail, indicator and party texts then take @ID_row_transaction.
        procedureTRAN.setProcedure(TRAN_PROCEDURE, 
                		params);
        procedureLINK_TRAN.setProcedure(LINK_TRAN_PROCEDURE, 
                		params);
        // The detail text is the only one that lists @ID_row_trndet before the header key; the
        // indicator and party texts pass the same name after the transaction id. Its narrative is
        // split over ten arguments, trn_det_narr_l1 to trn_det_narr_l10, alongside the places of
        // trade and safekeeping, posting quantity and amount, accrued interest, settlement, trade
        // and value date-times, and movement status.
        procedureTRANSDET.setProcedure(TRAN_DET_PROCEDURE, 
                		params);
        // The indicator text passes string_option, qualifier, dss and indicator under the header
        // key and all four row ids, so each indicator row names its transaction detail.
        procedureTRAN_INDICATOR.setProcedure(TRAN_IND_PROCEDURE, 
        		params);
        // The settlement-party text passes the party's option, qualifier, country, identifier
        // code, name and address, dss and proprietary code, the safekeeping account's option,
        // number, dss and type code, and proc_ref, all under the same five keys as the indicator
        // text.
        procedureSETPRTY.setProcedure(SETPRTY_PROCEDURE, 
           		params);
        // The additional-information text is keyed only by the header and passes four meor_ and
        // four mere_ arguments, each set with an identifier code, name, dss and proprietary code.
        procedureADDINFO.setProcedure(ADDINFO_PROCEDURE, 
            		params);
        // The end text passes only the session key and @ID_swift_536_header.
        endProcedure.setProcedure(END_OF_HEADER_PROCEDURE, 
	                params);
    }
    
    /**
     * DzProcedure za header.
     */
    private static final String HEADER_PROCEDURE = "fioowner.ardz_swift_536_a_header_add"
    + " @seskey=:seskey,"
	+"@ID_swift_536_header=:ID_swift_536_header,"
    +"@ID_swift_message_header=:ID_swift_message_header,"
	+"@sender=:sender,"
	+"@reciever=:reciever,"
	+"@page_nr=:page_nr,"
	+"@page_nr_ind=:page_nr_ind,"
	+"@stat_nr=:stat_nr,"
	+"@send_ref=:send_ref,"
	+"@func_of_mess=:func_of_mess,"
	+"@func_of_mess_subfunc=:func_of_mess_subfunc,"
    +"@prep_datetime=:prep_datetime,"
	+"@prep_datetime_decimals=:prep_datetime_decimals,"
    +"@prep_datetime_utc=:prep_datetime_utc,"
    +"@stat_period_od=:stat_period_od,"
    +"@stat_period_do=:stat_period_do,"
    +"@stat_freq=:stat_freq,"
    +"@compl_indicator=:compl_indicator,"
    +"@stat_basis=:stat_basis," 
    +"@acow_ident_code=:acow_ident_code,"
    +"@acow_dss=:acow_dss,"
    +"@acow_prop_code=:acow_prop_code,"
    +"@sfk_account=:sfk_account,"
	+"@sfk_dss=:sfk_dss,"
	+"@sfk_account_type_code=:sfk_account_type_code,"
	+"@act_flg=:act_flg,"
	+"@sub_sfk_stat=:sub_sfk_stat";
    
    /**
     * DzProcedure za linkages.
     */
    private static final String LINK_PROCEDURE = "fioowner.ardz_swift_536_a1_linkages"
	+" @seskey=:seskey,"
	+"@ID_swift_536_header=:ID_swift_536_header,"
	+"@ID_swift_536_sub_subseq=:ID_swift_536_sub_subseq,"
	+"@link_dss=:link_dss,"
	+"@link_nr=:link_nr,"
	+"@ref_qualifier=:ref_qualifier,"
	+"@ref_reference=:ref_reference";
    /**
     * DzProcedure za subsafekeepingAccount.
     */
    private static final String SUBSAFE_PROCEDURE = "fioowner.ardz_swift_536_b_sub_sfk_add"
    +" @seskey=:seskey,"
	+"@ID_swift_536_header=:ID_swift_536_header,"
	+"@acow_ident_code=:acow_ident_code,"
	+"@acow_dss=:acow_dss,"
	+"@acow_prop_code=:acow_prop_code,"
	+"@sfk_account=:sfk_account,"
	+"@sfk_dss=:sfk_dss,"
	+"@sfk_account_type_code=:sfk_account_type_code,"
	+"@act_flg=:act_flg";
    /** 
     * DzProcedure za finansiski instrument
     */
    private static final String FIN_PROCEDURE = "fioowner.ardz_swift_536_b1_isin_add"
    + " @seskey=:seskey,"
	+"@ID_swift_536_header=:ID_swift_536_header,"
	+"@ID_row_sub_sfk=:ID_row_sub_sfk,"
	+"@id_fin_instr_isin=:id_fin_instr_isin,"
	+"@price_qualifier=:price_qualifier,"
	+"@id_fin_instr_cc=:id_fin_instr_cc,"
	+"@price_perc_type_code=:price_perc_type_code,"
	+"@price_price=:price_price,"
	+"@price_amount_type_code=:price_amount_type_code,"
	+"@price_curr_code=:price_curr_code,"
	+"@plc_source_price_dss=:plc_source_price_dss,"
	+"@plc_source_price_place_code=:plc_source_price_place_code,"
	+"@plc_source_price_narr=:plc_source_price_narr,"
	+"@price_quot_date_time=:price_quot_date_time,"
	+"@id_fin_instr_desc=:id_fin_instr_desc,"
	+"@open_balance_qualifier=:open_balance_qualifier,"
	+"@open_balance=:open_balance,"
	+"@open_balance_dss=:open_balance_dss,"
	+"@open_bal_qtty_type_code=:open_bal_qtty_type_code,"
	+"@close_balance_qualifier=:close_balance_qualifier,"
	+"@close_balance=:close_balance,"
	+"@close_balance_dss=:close_balance_dss,"
	+"@close_bal_qtty_type_code=:close_bal_qtty_type_code";
    
    /**
     * DzProcedure za transakcija.
     */
    private static final String TRAN_PROCEDURE = "fioowner.ardz_swift_536_b1a_transaction"
	+" @seskey=:seskey";
    /**
     * DzProcedure za insert na linkages vo transakcija.
     */
    private static final String LINK_TRAN_PROCEDURE = "fioowner.ardz_swift_536_b1a1_linkages"
    + " @seskey=:seskey,"
	+"@ID_row_sub_sfk=:ID_row_sub_sfk,"
	+"@ID_row_isin=:ID_row_isin,"
	+"@ID_row_transaction=:ID_row_transaction,"
	+"@ID_swift_536_header=:ID_swift_536_header,"
	+"@link_dss=:link_dss,"
	+"@link_nr=:link_nr,"
	+"@ref_qualifier=:ref_qualifier,"
	+"@ref_reference=:ref_reference";
    /**
     * DzProcedure za insert na transaction_details vo transakcija.
     */
    private static final String TRAN_DET_PROCEDURE = "fioowner.ardz_swift_536_b1a2_trndet_add"
    + " @seskey=:seskey,"
	+"@ID_row_trndet=:ID_row_trndet,"
	+"@ID_swift_536_header=:ID_swift_536_header,"
	+"@ID_row_sub_sfk=:ID_row_sub_sfk,"
	+"@ID_row_isin=:ID_row_isin,"
	+"@ID_row_transaction=:ID_row_transaction,"
	+"@plc_trade_dss=:plc_trade_dss,"
	+"@plc_trade_plc_code=:plc_trade_plc_code,"
	+"@plc_trade_narr=:plc_trade_narr,"
	+"@plc_sfk_plc_code=:plc_sfk_plc_code,"
	+"@plc_sfk_ident_code=:plc_sfk_ident_code,"
	+"@plc_sfk_country=:plc_sfk_country,"
	+"@plc_sfk_narr=:plc_sfk_narr,"
	+"@plc_sfk_dss=:plc_sfk_dss,"
	+"@post_type_code=:post_type_code,"
	+"@post_qtty=:post_qtty,"
	+"@daac_days_accrued=:daac_days_accrued,"
	+"@post_amo=:post_amo,"
	+"@post_curr_code=:post_curr_code,"
	+"@acru_int_amo_amount=:acru_int_amo_amount,"
	+"@acru_int_amo_curr_code=:acru_int_amo_curr_code,"
	+"@eff_settl_datetime=:eff_settl_datetime,"
	+"@settl_datetime=:settl_datetime,"
	+"@settl_datetime_dss=:settl_datetime_dss,"
	+"@settl_datetime_date_code=:settl_datetime_date_code,"
	+"@trad_datetime=:trad_datetime,"
	+"@trad_datetime_dss=:trad_datetime_dss,"
	+"@trad_datetime_date_code=:trad_datetime_date_code,"
	+"@value_datetime=:value_datetime,"
	+"@mvmnt_status_dss=:mvmnt_status_dss,"
	+"@mvmnt_status_status_code=:mvmnt_status_status_code,"
	+"@trn_det_narr_l1=:trn_det_narr_l1,"
	+"@trn_det_narr_l2=:trn_det_narr_l2,"
	+"@trn_det_narr_l3=:trn_det_narr_l3,"
	+"@trn_det_narr_l4=:trn_det_narr_l4,"
	+"@trn_det_narr_l5=:trn_det_narr_l5,"
	+"@trn_det_narr_l6=:trn_det_narr_l6,"
	+"@trn_det_narr_l7=:trn_det_narr_l7,"
	+"@trn_det_narr_l8=:trn_det_narr_l8,"
	+"@trn_det_narr_l9=:trn_det_narr_l9,"
	+"@trn_det_narr_l10=:trn_det_narr_l10";
    /**
     * DzProcedure za insert na indikator.
     */
    private static final String TRAN_IND_PROCEDURE = "fioowner.ardz_swift_536_b1a2_indicator_"
        + " @seskey=:seskey,"
    	+"@ID_swift_536_header=:ID_swift_536_header,"
    	+"@ID_row_sub_sfk=:ID_row_sub_sfk,"
    	+"@ID_row_isin=:ID_row_isin,"
    	+"@ID_row_transaction=:ID_row_transaction,"
    	+"@ID_row_trndet=:ID_row_trndet,"
    	+"@string_option=:string_option,"
    	+"@qualifier=:qualifier,"
    	+"@dss=:dss,"
    	+"@indicator=:indicator";
    /**
     * DzProcedure za insert na settleing parties.
     */
    private static final String SETPRTY_PROCEDURE = "fioowner.ardz_swift_536_b1a2a_sett_part"
    + " @seskey=:seskey,"
	+"@ID_swift_536_header=:ID_swift_536_header,"
	+"@ID_row_sub_sfk=:ID_row_sub_sfk,"
	+"@ID_row_isin=:ID_row_isin,"
	+"@ID_row_transaction=:ID_row_transaction,"
	+"@ID_row_trndet=:ID_row_trndet,"
	+"@party_option=:party_option,"
	+"@party_qualifier=:party_qualifier,"
	+"@party_country_code=:party_country_code,"
	+"@party_ident_code=:party_ident_code,"
	+"@party_name_address=:party_name_address,"
	+"@party_dss=:party_dss,"
	+"@party_prop_code=:party_prop_code,"
	+"@sfk_account_option=:sfk_account_option,"
	+"@sfk_account_nr=:sfk_account_nr,"
	+"@sfk_account_dss=:sfk_account_dss,"
	+"@sfk_account_type_code=:sfk_account_type_code,"
	+"@proc_ref=:proc_ref";
    /**
     * DzProcedure za dodatni informacii.
     */
    private static final String ADDINFO_PROCEDURE = "fioowner.ardz_swift_536_c_add_info_add"
            + " @seskey=:seskey,"
        	+"@ID_swift_536_header=:ID_swift_536_header,"
        	+"@meor_ident_code=:meor_ident_code,"
        	+"@meor_name=:meor_name,"
        	+"@meor_dss=:meor_dss,"
        	+"@meor_prop_code=:meor_prop_code,"
        	+"@mere_ident_code=:mere_ident_code,"
        	+"@mere_name=:mere_name,"
        	+"@mere_dss=:mere_dss,"
        	+"@mere_prop_code=:mere_prop_code";       
        
    /**
     * DzProcedure i ENDPROC za parsiranje na MT536 poraka.
     */
    private static final String END_OF_HEADER_PROCEDURE = "fioowner.ardz_swift_536_done"
    + " @seskey=:seskey,"
	+"@ID_swift_536_header=:ID_swift_536_header";

    

}
