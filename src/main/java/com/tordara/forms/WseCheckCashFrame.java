/*
 * Lists per-day amounts for a bank account chosen in a combo box within a from/to date range,
 * loaded by aron_kon_wse_ucty, and opens a detail dialog for a single row. At setup accProcedure
 * fills the combo with account names and IDs. The Show button calls refresh, which copies the two
 * dates and the selected account ID into params and reloads the table. The D button passes
 * procedure.cloneRow() to DetailDialog, which puts that row's date and account into its own params
 * and fills its table. FLG_debug is set to null in both queries and never assigned here.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Kontrola cash WSE.
 */
@SuppressWarnings("serial")
public class WseCheckCashFrame extends FioInternalFrame {

	/** Instance okna */
	private static WseCheckCashFrame instance = null;
	
	/** Priznak ladeni */
	private static final boolean DEBUG = false;
	
	private FdbDateField fromDateField = new FdbDateField(false);
	private FdbDateField toDateField = new FdbDateField(false);
	/**
	 * Created at field initialization so it already exists when jbInit binds it to the combo and
	 * its columns.
	 */
	private FioProcedure accProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_wse_ban_ucty @seskey=:seskey",params);
	private FdbComboBox accCombo = new FdbComboBox();
	private FdbButton showButton = new FdbButton(res.getString("s134"),null,"com/tordara/pictures/detail.png");
	
	public static WseCheckCashFrame getInstance() {
		if (instance == null) instance = new WseCheckCashFrame();
		return instance;
	}
	
	private WseCheckCashFrame() {
		super(res.getString("s7945"),"wse_kontrola_cash");
		try { jbInit(); }
		catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}

	private void jbInit() {
		procedure.setProcedure(
			"fioowner.aron_kon_wse_ucty @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@ID_bnk_ucet=:ID_bnk_ucet,@FLG_debug=:FLG_debug"
			,params);
		params.setColumns(new Column[]{
			new FioColumn("DAT_od"),
			new FioColumn("DAT_do"),
			new FioColumn("ID_bnk_ucet"),
			new FioColumn("FLG_debug",4)
		});
		// Clearing all params leaves FLG_debug null, and leaves the dates and account null until
		// the first refresh sets them.
		params.setAllToNull();
		FioColumn dColumn = new FioColumn("D");
		FioButtonRenderer dFbr = new FioButtonRenderer(table,"D") {
			@Override
			public void click(MouseEvent me) {
				DetailDialog.showDialog(WseCheckCashFrame.this,procedure.cloneRow());
			}
		};
		dFbr.setToColumn(dColumn);
		procedure.setColumns(new Column[]{
			new FioColumn("ID_bnk_ucet",5),
			new FioColumn("ID_bnk_polozka",5),
			new FioColumn("DAT_datum",13,res.getString("s1133")),
			new FioColumn("AMO_objem_fio",7,fdf4,res.getString("s7947")),
			new FioColumn("AMO_objem_wse",7,fdf4,res.getString("s7948")),
			new FioColumn("AMO_rozdil",7,fdf4,res.getString("s2819")),
			dColumn

		});
		FioColumn nameColumn = new FioColumn("nazev"); 
		nameColumn.setPickList(accProcedure, new String[]{"nazev","ID_bnk_ucet"}, new String[]{"nazev","ID_bnk_ucet"});
		accProcedure.setColumns(new Column[]{nameColumn,new FioColumn("ID_bnk_ucet",5)});
		accCombo.setProcedure(accProcedure,"nazev");
		// The account list is loaded once here, when the frame is built; refreshing the frame does
		// not reload it.
		accCombo.fillFromDb();
		
		topPanel.add(accCombo,new GridBagConstraints(3,0,1,1,0,0,17,0,insets,0,0));
		topPanel.add(new FdbLabel(res.getString("s1415")),new GridBagConstraints(5,0,1,1,0,0,17,0,insets,0,0));
		topPanel.add(fromDateField,new GridBagConstraints(6,0,1,1,0,0,17,0,insets,0,0));
		topPanel.add(new FdbLabel(res.getString("s1243")),new GridBagConstraints(7,0,1,1,0,0,17,0,insets,0,0));
		topPanel.add(toDateField,new GridBagConstraints(8,0,1,1,0,0,17,0,insets,0,0));
		// Weightx 1 with anchor 13 (GridBagConstraints.EAST) pushes the Show button to the right
		// edge of the top panel.
		topPanel.add(showButton,new GridBagConstraints(10,0,1,1,1,0,13,0,insets,0,0));
		showButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
	}
	
	/**
	 * If a date does not parse, the error is reported but the method goes on: the date params keep
	 * their earlier values, and the account ID is still set before the table reloads.
	 */
	@Override
	public void refresh() {
		try {
			params.setDate("DAT_od",fromDateField.getDate());
			params.setDate("DAT_do",toDateField.getDate());
		} catch (FormatException e) {
			err.message("chyba formatu data.");
		}
		// The account ID comes from the current row of the combo's procedure.
		params.setLong("ID_bnk_ucet",accCombo.getProcedure().getLong("ID_bnk_ucet"));
		System.out.println(params);
		super.refresh();
	}
	
	/**
	 * Day detail for one account, created on first use and reused for every later row.
	 */
	private static class DetailDialog extends FioDialogFrame {
		private static DetailDialog instance = null;
		
		private FdbTable tab = new FdbTable("wse_kontrola_cash_detail");
		
		private DetailDialog() {
			super(res.getString("s7946"),500,300,false);
			isStartupFrame = false; isToolbarFrame = false;
			params.setColumns(new Column[] {
				new FioColumn("DAT_datum"),
				new FioColumn("ID_bnk_ucet"),
				new FioColumn("FLG_debug",4)
			});
			params.setAllToNull();
			// The dialog gets its own procedure from the manager in place of the inherited one,
			// and the table is bound to it before its columns are set.
			procedure = FioProcedureManager.get().newFioProcedure();
			procedure.setProcedure(
				"fioowner.aron_kon_wse_ucty_detail @seskey=:seskey," +
				"@DAT_datum=:DAT_datum,@ID_bnk_ucet=:ID_bnk_ucet,@FLG_debug=:FLG_debug"
				,params);
			tab.setProcedure(procedure);
			procedure.setColumns(new Column[] {
				new FioColumn("popis",16,res.getString("s1426")),
				new FioColumn("ID_bnk_polozka",5),
				new FioColumn("DAT_datum",13,res.getString("s1133")),
				new FioColumn("AMO_objem",7,fdf4,res.getString("s526")),
				new FioColumn("poznamka",16,res.getString("s222")),
				new FioColumn("ID_operace",5),
				new FioColumn("AMO_mnozstvi",7,res.getString("s198")),
				new FioColumn("PEN_zdroj_typ",4,res.getString("s4381")),
				new FioColumn("ID_zdroj",5)
			});
			// The scroll pane spans a 10x10 cell block with both weights 1, anchor 18 (NORTHWEST)
			// and fill 1 (BOTH), so the table fills the dialog.
			pane.add(new FdbScrollPane(tab),new GridBagConstraints(0,0,10,10,1,1,18,1,insets,0,0));
		}
		
		/**
		 * The row must not be null: it is read directly, and only the date and account are copied,
		 * so FLG_debug stays null.
		 */
		private void setData(ReadRow data) {
			params.setDate("DAT_datum",data.getDate("DAT_datum"));
			params.setLong("ID_bnk_ucet",data.getLong("ID_bnk_ucet"));
		}
		
		@Override
		protected void close() {
			super.close();
		}
		
		@Override
		public void refresh() {
			tab.fillFromDb();
		}
		
		/**
		 * setData runs before refresh so the table query uses the clicked row's date and account;
		 * the parent argument is not used.
		 */
		public static void showDialog(WseCheckCashFrame parent, ReadRow data) {
			if (instance == null) instance = new DetailDialog();
			instance.setData(data);
			AronFrame.addFrame(instance);
			instance.refresh();
		}

	}

}
