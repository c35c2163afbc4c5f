/*
 * Lists the movements and the limit history of one account for a chosen date range, in two tables
 * stacked in a vertical split. Both stored procedures share one params set holding the account
 * number and the two dates; the second maps its @RN_limitar argument to the same RN_konto value.
 * setId picks the account and resets the date range. refresh copies the date fields into params
 * and refills both tables, each from its own procedure. Loading is lazy through canRefresh().
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.JSplitPane;

/**
 * Tab v editaci klienta (pohyby na kontu a historie limitu)
 */
public class TransfersView extends FioForm {
	private boolean canRefresh = true;

	/**
	 * Shared by procedure and limitarProc, so one refresh sends the same account and dates to both
	 * calls.
	 */
	private FioParams params = new FioParams(new Column[]{
			new FioColumn("RN_konto", 5),
			new FioColumn("DAT_od", 13),
			new FioColumn("DAT_do", 13)
	});
	
	private EasySProcedure procedure = new EasySProcedure("dbo.view_pohyby " +
			"@DAT_od=:DAT_od, " +
			"@DAT_do=:DAT_do, " +
			"@RN_konto=:RN_konto", params);
	
	private EasySProcedure limitarProc = new EasySProcedure("dbo.limitar_limit_hist " +
			"@RN_limitar=:RN_konto," +
			"@DAT_od=:DAT_od," +
			"@DAT_do=:DAT_do", params);

	
	//------------------------------------------------------------------------------
	// komponenty formulare
	//------------------------------------------------------------------------------
	private FdbTable table = new FdbTable("easys_instructions__view", procedure, 3);
	/**
	 * Like table above, filled by the procedure passed in; fillFromDb in refresh runs it with the
	 * current params.
	 */
	private FdbTable limitarTable = new FdbTable("easys_limitar_movements_view", limitarProc, 3);

	private FdbDateField dateFromField = new FdbDateField(false);
	private FdbDateField dateToField = new FdbDateField(false);



	//--------------------------------------------------------------------
	//formaty
	//--------------------------------------------------------------------
	protected static final FioDateFormatter fTime = new FioDateFormatter(false, 6);
	/**
	 * Static, so one formatter instance serves every TransfersView.
	 */
	protected static final FioDoubleFormatter fD = new FioDoubleFormatter();


	TransfersView(){
		super(new GridBagLayout());

		procedure.setColumns(new Column[]{
				new FioColumn("ID_pohyb", 5),
				new FioColumn("nazev", 16, res.getString("s1083")),
				new FioColumn("DAT_pohyb", 13, fTime, res.getString("s7668")),
				new FioColumn("AMO_objem", 7, fD, res.getString("s526")),
				new FioColumn("AMO_konto_stav", 7, fD, res.getString("s5892")),
				new FioColumn("ID_operace", 5)
		});

		limitarProc.setColumns(new Column[]{
				new FioColumn("AMO_limit", 7, fdf, res.getString("s498")),
				new FioColumn("AMO_zmena", 7, fdf, res.getString("s1276"))
		});
		
		
		//----------------------------------------------------------------
		// hornii panel
		//----------------------------------------------------------------
		add(new FdbLabel(res.getString("s126")), new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(dateFromField, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(new FdbLabel(res.getString("s1480")), new GridBagConstraints(2, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(dateToField, new GridBagConstraints(3, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		add(FdbButton.createShowButton(this), new GridBagConstraints(9, 1, 1, 1, 1, 0, GridBagConstraints.EAST, 
				GridBagConstraints.NONE, insets, 0, 0));
				
		//----------------------------------------------------------------
		// prostredni panel
		//----------------------------------------------------------------
		TwoPanels tp = new TwoPanels(JSplitPane.VERTICAL_SPLIT, 100, new FdbScrollPane(table), new FdbScrollPane(limitarTable), 5149);

		add(tp, new GridBagConstraints(0, 2, 10, 1, 1, 1, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, insets, 0, 0));
		
	}


	void setId(long id){
		params.setAllToNull();
		// An id of zero or less leaves RN_konto null after setAllToNull, so both calls then run
		// with no account.
		if (id > 0) params.setLong("RN_konto", id);
		canRefresh = true;

		// The start date is today shifted by ClientEasysFrame.daysBefore days; the field values
		// reach params only on refresh.
		dateFromField.setDate(FDate.addDays(new Date(), ClientEasysFrame.daysBefore));
		dateToField.setDate();
		

	}

	public void canRefresh(){
		if (canRefresh)
			refresh();
	}

	@Override
	public void clear() {
		super.clear();
		// Each table reads from its own procedure, so both are closed here besides the base clear.
		procedure.close();
		limitarProc.close();
	}
	
	@Override
	public void refresh() {
		// Cleared before the date check, so a failed conversion is not retried by canRefresh()
		// until setId marks the tab stale again.
		canRefresh = false;

		// A date that cannot be converted shows a message, and neither table is filled.
		try {
			dateFromField.setParam(params, "DAT_od");
			dateToField.setParam(params, "DAT_do");
		}
		catch (FormatException fe){err.message("Nepovedlo se prevest datum", fe); return;}
		
		
		table.fillFromDb();
		limitarTable.fillFromDb();
	}
}
