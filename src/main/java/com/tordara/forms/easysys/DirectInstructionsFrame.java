/*
 * Shows a periodically refreshed grid of direct instructions read from a database view. The
 * constructor sets the title and a refresh delay, then runs jbInit. jbInit binds a refresh
 * procedure and an init procedure to the shared params and declares the visible and hidden result
 * columns. getInstance builds one frame lazily and hands back that same object on every later
 * call.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.swing.EasysysOnlineFrame;

public class DirectInstructionsFrame extends EasysysOnlineFrame {

	
	private static DirectInstructionsFrame instance = null;

	private DirectInstructionsFrame() {
		super(res.getString("s7445"), "easysys_direct_instructions");
		refreshDelay = 5;
		// An exception from jbInit is only reported through err.message. The constructor still
		// completes, so getInstance caches and returns even a partly configured frame.
		try {
			jbInit();
		} catch (Exception e) {
			err.message("Chyba při počáteční inicializaci", e);
		}
	}

	private void jbInit() {
		refreshProcedure.setProcedure("dbo.pkn_prime_proti_view_refresh",
				params);

		// Both procedures take the same params object, so any parameter value used by the refresh
		// call is also passed to the init call.
		clearProcedure.setProcedure("dbo.pkn_prime_proti_view_init", params);

		refreshProcedure
				.setColumns(new Column[] {
						new FioColumn("RN_registrace", 16,
								new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN),
								res.getString("s7351")),
						new FioColumn("symbol", 16, res.getString("s630")),
						new FioColumn("isin", 16, res.getString("s1727")),
						new FioColumn("RN_protistrana", 16,
								new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN),
								res.getString("s7544")),
						new FioColumn("RN_obstaravatel", 16,
								new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN),
								res.getString("s7545")),
						new FioColumn("DAT_cas", 13, fOnlyTime,
								res.getString("s1878")),
						new FioColumn("AMO_cena", 7, fdf,
								res.getString("s2179")),
						new FioColumn("PCS_kusy", 7, fdf0,
								res.getString("s1330")),
						new FioColumn("PCS_zvalidovano", 7, fdf0,
								res.getString("s7420")),
						new FioColumn("DAT_obchod", 13, fTime,
								res.getString("s1636")),
						new FioColumn("DAT_vyporadani", 13, fDate,
								res.getString("s3490")),
						new FioColumn("FLG_bez_penez", 4,
								res.getString("s7546")),
						 FioColumn.getRmTypPokynuColumn(onlineTable,"typ_pokynu"),						
						 FioColumn.getRmStavPokynuColumn(onlineTable,"stav_rm")
			});
		 
		
		 
		// These result columns are declared but kept out of the grid.
		refreshProcedure.setHiddenColumns(new Column[]{
		           new FioColumn("spid"),
		           new FioColumn("stav_pokynu"), 
		           new FioColumn("PEN_stav_pokynu")});
		
		refreshProcedure.noErrorsDialog();
		clearProcedure.noErrorsDialog();

	}


	public static DirectInstructionsFrame getInstance() {

		if (instance == null) {
			instance = new DirectInstructionsFrame();
		}

		return instance;
	}
}
