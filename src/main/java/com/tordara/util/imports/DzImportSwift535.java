/*
 * Binds the stored-procedure call texts that import a SWIFT MT535 message onto five procedure
 * fields inherited from SwiftParser535: header, financial instrument, subbalance, additional
 * information and end. After super(...) receives the message, dialog, file name and 2, each field
 * gets its text with setProcedure. Only the header is bound with paramsTypeHeader. The instrument
 * and subbalance texts both pass @ID_row_isin and @ID_swift_535_header, and the subbalance text
 * also has its own @ID_row_sbb, so each subbalance call names an instrument row by its id.
 */
package com.tordara.util.imports;

import com.tordara.util.imports.swift.SwiftParser535;

import net.sourceforge.wife.swift.model.SwiftMessage;

public class DzImportSwift535 extends SwiftParser535{

      /**
       * Konstruktorzsa za parser.
       * 
       * @param message SwiftMessage za shtiklirane
       * @param dialog ImportSwiftDisplayDialog za display
       * @param fileName ime na fajlot
       */
       public DzImportSwift535(SwiftMessage message,ImportSwiftDisplayDialog dialog, String fileName) {
	   	// The call texts used below are static constants declared after the constructor; Java sets
	   	// them when the class is initialized, before any instance exists.
	   	super(message, dialog, fileName, 2);
	   	// The header text covers the statement-level fields, such as page and statement numbers,
	   	// the function of the message, the statement date-time, frequency, basis and type, and the
	   	// safekeeping account.
	   	headerTypeProcedure.setProcedure(HEADER_PROCEDURE, 
	                paramsTypeHeader);
	   	// The instrument text carries the ISIN, description, coupon and maturity dates, price,
	   	// aggregate, available and not-available balances with their units, accrued interest,
	   	// holding values, exchange rate and narrative.
	   	finProcedure.setProcedure(FIN_PROCEDURE, 
	           		params);
	   	// The subbalance text passes two balance positions, each with a type; the first also has a
	   	// unit and an availability argument and the second a unit; a place-of-safekeeping argument
	   	// follows.
	   	subbalProcedure.setProcedure(SBB_PROCEDURE, 
	       		params);
	   	// The additional-information text is keyed by @ID_swift_535 rather than
	   	// @ID_swift_535_header, unlike the other four texts; it carries the total holding and
	   	// collateral values with their units.
	   	addInfoProcedure.setProcedure(ADDINFO_PROCEDURE, 
	       		params);
	   	// The end text passes only the session key and @ID_swift_535_header.
	   	endProcedure.setProcedure(END_OF_HEADER_PROCEDURE, 
	                params);
    }

    
    /** 
     * DzProcedure za header.
     */
    private static final String HEADER_PROCEDURE = "fioowner.ardz_swift_535_header_add"
	+" @seskey=:seskey,"
	+"@ID_swift_535_header=:ID_swift_535_header,"
	+"@ID_swift_message_header=:ID_swift_message_header,"
	+"@sender=:sender,"
	+"@reciever=:reciever,"
	+"@page_nr=:page_nr,"
	+"@stat_nr=:stat_nr,"
	+"@send_ref=:send_ref,"
	+"@func_of_mess=:func_of_mess,"
	+"@stat_datetime=:stat_datetime,"
	+"@compl_upd_ind=:compl_upd_ind,"
	+"@stat_freq=:stat_freq,"
	+"@stat_basic=:stat_basic,"
	+"@stat_type=:stat_type,"
	+"@cust_sfk_account=:cust_sfk_account,"
	+"@act_flg=:act_flg,"
	+"@sub_sfk_stat=:sub_sfk_stat";
    /** 
     * DzProcedure za subbalance.
     */
    private static final String SBB_PROCEDURE = "fioowner.ardz_swift_535_sbb_add"
	+" @seskey=:seskey,"
	+"@ID_row_sbb=:ID_row_sbb,"
	+"@ID_swift_535_header=:ID_swift_535_header,"
	+"@ID_row_isin=:ID_row_isin,"
	+"@bal_1_pos=:bal_1_pos,"
	+"@bal_1_type_pos=:bal_1_type_pos,"
	+"@bal_1_unit=:bal_1_unit,"
	+"@bal_1_avail=:bal_1_avail,"
	+"@bal_2_pos=:bal_2_pos,"
	+"@bal_2_type_pos=:bal_2_type_pos,"
	+"@bal_2_unit=:bal_2_unit,"
	+"@place_sfk=:place_sfk";

    /** 
     * DzProcedure za dodatni informacii
     */
    private static final String ADDINFO_PROCEDURE = "fioowner.ardz_swift_535_addinfo"
	+" @seskey=:seskey,"
	+"@ID_swift_535=:ID_swift_535,"
	+"@tot_hold_value=:tot_hold_value,"
	+"@unit_tot_hold_value=:unit_tot_hold_value,"
	+"@tot_coll_value=:tot_coll_value,"
	+"@unit_tot_coll_value=:unit_tot_coll_value";

    /** 
     * DzProcedure za finansiski instrument
     */    
    private static final String FIN_PROCEDURE = "fioowner.ardz_swift_535_isin_add"
    + " @seskey=:seskey,"
    +"@ID_row_isin=:ID_row_isin,"
   	+"@ID_swift_535_header=:ID_swift_535_header,"
   	+"@id_fin_instr_isin=:id_fin_instr_isin,"
   	+"@id_fin_instr_cc=:id_fin_instr_cc,"
   	+"@id_fin_instr_desc=:id_fin_instr_desc,"
   	+"@coupon_date=:coupon_date,"
   	+"@maturity_date=:maturity_date,"
   	+"@price=:price,"
   	+"@price_code=:price_code,"
   	+"@aggr_bal=:aggr_bal,"
   	+"@aggr_bal_unit=:aggr_bal_unit,"
   	+"@avail_bal=:avail_bal,"
   	+"@avail_bal_unit=:avail_bal_unit,"
   	+"@not_avail_bal=:not_avail_bal,"
   	+"@not_avail_bal_unit=:not_avail_bal_unit,"
   	+"@accru_int_amo=:accru_int_amo,"
   	+"@hold_values=:hold_values,"
   	+"@exch_rate=:exch_rate,"
   	+"@exch_rate_curr=:exch_rate_curr,"
   	+"@exch_rate_curr_isin=:exch_rate_curr_isin,"
   	+"@hold_narr=:hold_narr";
    
      /**
     * DzProcedure i ENDPROC za parsiranje na MT535 poraka.
     */
    private static final String END_OF_HEADER_PROCEDURE = "fioowner.ardz_swift_535_done"
	+" @seskey=:seskey,"
	+"@ID_swift_535_header=:ID_swift_535_header";
    
  
}
