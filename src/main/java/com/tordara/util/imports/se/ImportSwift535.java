/*
 * Sets up the MT535 import into SE with five calls: the statement header, one row per ISIN
 * holding, sub-balance rows under a holding, total values and the done call. ID_swift_535_header
 * links rows to the header, and ID_row_isin links each sub-balance row to its holding row.
 */
package com.tordara.util.imports.se;

import com.tordara.util.imports.ImportSwiftDisplayDialog;
import com.tordara.util.imports.swift.SwiftParser535;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Import zpravy MT535 do SE: procedury dbo.swift_535_* bez seskey.
 */
public class ImportSwift535 extends SwiftParser535 {

	public ImportSwift535(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName) {
		super(message, dialog, fileName, TYPE_SE);
		// The header call receives its own ID_swift_535_header first, ahead of the message header
		// id.
		headerTypeProcedure.setProcedure("dbo.swift_535_header_add "
				+ "@ID_swift_535_header=:ID_swift_535_header"
				+ ",@ID_swift_message_header=:ID_swift_message_header"
				+ ",@sender=:sender"
				+ ",@reciever=:reciever"
				+ ",@page_nr=:page_nr"
				+ ",@stat_nr=:stat_nr"
				+ ",@send_ref=:send_ref"
				+ ",@func_of_mess=:func_of_mess"
				+ ",@stat_datetime=:stat_datetime"
				+ ",@compl_upd_ind=:compl_upd_ind"
				+ ",@stat_freq=:stat_freq"
				+ ",@stat_basic=:stat_basic"
				+ ",@stat_type=:stat_type"
				+ ",@cust_sfk_account=:cust_sfk_account"
				+ ",@act_flg=:act_flg"
				+ ",@sub_sfk_stat=:sub_sfk_stat", paramsTypeHeader);
		// Balances come as an amount column plus a _unit column, e.g. aggr_bal with aggr_bal_unit;
		// Swift.setBalance splits a 93a value ":AGGR//UNIT/1000," into quantity type UNIT and
		// balance 1000.
		finProcedure.setProcedure("dbo.swift_535_isin_add "
				+ "@ID_row_isin=:ID_row_isin"
				+ ",@ID_swift_535_header=:ID_swift_535_header"
				+ ",@id_fin_instr_isin=:id_fin_instr_isin"
				+ ",@id_fin_instr_cc=:id_fin_instr_cc"
				+ ",@id_fin_instr_desc=:id_fin_instr_desc"
				+ ",@coupon_date=:coupon_date"
				+ ",@maturity_date=:maturity_date"
				+ ",@price=:price"
				+ ",@price_code=:price_code"
				+ ",@aggr_bal=:aggr_bal"
				+ ",@aggr_bal_unit=:aggr_bal_unit"
				+ ",@avail_bal=:avail_bal"
				+ ",@avail_bal_unit=:avail_bal_unit"
				+ ",@not_avail_bal=:not_avail_bal"
				+ ",@not_avail_bal_unit=:not_avail_bal_unit"
				+ ",@accru_int_amo=:accru_int_amo"
				+ ",@hold_values=:hold_values"
				+ ",@exch_rate=:exch_rate"
				+ ",@exch_rate_curr=:exch_rate_curr"
				+ ",@exch_rate_curr_isin=:exch_rate_curr_isin"
				+ ",@hold_narr=:hold_narr", params);
		// Each sub-balance row repeats the header id and the ID_row_isin of its holding, then two
		// position groups and place_sfk.
		subbalProcedure.setProcedure("dbo.swift_535_sbb_add "
				+ "@ID_row_sbb=:ID_row_sbb"
				+ ",@ID_swift_535_header=:ID_swift_535_header"
				+ ",@ID_row_isin=:ID_row_isin"
				+ ",@bal_1_pos=:bal_1_pos"
				+ ",@bal_1_type_pos=:bal_1_type_pos"
				+ ",@bal_1_unit=:bal_1_unit"
				+ ",@bal_1_avail=:bal_1_avail"
				+ ",@bal_2_pos=:bal_2_pos"
				+ ",@bal_2_type_pos=:bal_2_type_pos"
				+ ",@bal_2_unit=:bal_2_unit"
				+ ",@place_sfk=:place_sfk", params);
		// This call takes ID_swift_535, not the ID_swift_535_header column the other 535 calls
		// use, so params has to supply that column.
		addInfoProcedure.setProcedure("dbo.swift_535_addinfo "
				+ "@ID_swift_535=:ID_swift_535"
				+ ",@tot_hold_value=:tot_hold_value"
				+ ",@unit_tot_hold_value=:unit_tot_hold_value"
				+ ",@tot_coll_value=:tot_coll_value"
				+ ",@unit_tot_coll_value=:unit_tot_coll_value", params);
		endProcedure.setProcedure("dbo.swift_535_done "
				+ "@ID_swift_535_header=:ID_swift_535_header", params);
	}
}
