/*
 * Lists market maker exemptions from dbo.gui_tvurce_trhu_vyjimka_view and lets the user add or
 * remove one through a shared NewDialog. The frame is a lazily created singleton. The plus button
 * opens the dialog empty to add an entry, and the X button in a row opens it with that row to
 * remove the entry. The dialog fills its own params, runs either the add or the delete procedure,
 * then refreshes the frame and closes.
 */
package com.tordara.forms.easysys.internal;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Tvůrci trhu - výjimky
 */
public class MarketMakerExemptionFilesFrame extends EasySInternalFrame {
	private static MarketMakerExemptionFilesFrame instance = null;

	private MarketMakerExemptionFilesFrame() {
		super(res.getString("s8132"), "easysys_market_maker_exemption_files");
		try {
			// Setup exceptions are reported through err instead of being thrown, so the frame is
			// still constructed even if setup stops part way.
			jbInit();
		} catch (Exception ex) {
			err.message( "Chyba při počáteční inicializaci", ex );
		}
	}
	private void jbInit() {
		params.setColumns(new Column[] {
				new FioColumn("ID_tvurce"),
				new FioColumn("ID_emise"),
				new FioColumn("DAT_vyjimka")
		});
		procedure.setProcedure("dbo.gui_tvurce_trhu_vyjimka_view",params);

		FioColumn xColumn = new FioColumn("x");
		// Passing a non-null row from procedure.cloneRow() puts the dialog into removal mode.
		new FioButtonRenderer(table, "X") {
			@Override
			public void click(MouseEvent me) {
				NewDialog.showDialog(MarketMakerExemptionFilesFrame.this,procedure.cloneRow());
			}
		}.setToColumn(xColumn);

		procedure.setColumns( new Column[] {
				new FioColumn("bic", 16, res.getString("s2145")),
				new FioColumn("nazev_osoby", 16, res.getString("s1840")),
				new FioColumn("RN_registrace", 5, res.getString("s7351")),
				new FioColumn("ICO_id_cislo", 16, res.getString("s2666")),
				new FioColumn("DAT_vyjimka", 13, fDate, res.getString("s1133")),
				new FioColumn("isin", 16, res.getString("s378")),
				new FioColumn("nazev", 16, res.getString("s3619")),
				xColumn
		} );
		// ID_tvurce and ID_emise are hidden in the table but still loaded, because setData reads
		// both from the row passed to the dialog.
		procedure.setHiddenColumns(new Column[] {new FioColumn("ID_tvurce"),new FioColumn("ID_emise")});

		FdbButton newButton = new FdbButton(res.getString("s1236"),null,"com/tordara/pictures/plus.png");
		bottomPanel.add(newButton, new GridBagConstraints(0, 0,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		newButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A null row selects add mode in setData.
				NewDialog.showDialog(MarketMakerExemptionFilesFrame.this, null);
			}
		});
	}

	public static MarketMakerExemptionFilesFrame getInstance() {
		if(instance==null) instance=new MarketMakerExemptionFilesFrame();
		return instance;
	}

	@Override
	public void setVisible(boolean visible){
		super.setVisible(visible);
		if (visible) {
			// Data is reloaded each time the frame is shown, and not when it is hidden.
			refresh();
		}
	}

	/**
	 * One dialog serves both adding and removing, and setData switches the mode, the enabled
	 * inputs and the bound procedure. Because inst is created only once, the parent passed on the
	 * first showDialog call is the one refreshed after every later store.
	 */
	private static class NewDialog extends EasySDialogFrame {
		private static NewDialog inst = null;
		private MarketMakerExemptionFilesFrame parent;
		private EasysysComboBox marketMakerCombo = new EasysysComboBox();
		private EasysysBondFinder2 ceninaFinder = new EasysysBondFinder2(0);
		private FdbDateField dateField = new FdbDateField();

		private NewDialog(MarketMakerExemptionFilesFrame parent) {
			super(res.getString("s8133"),300,300,true);

			this.parent = parent;

			params.setColumns(new Column[] {
					new FioColumn("ID_tvurce"),
					new FioColumn("ID_emise"),
					new FioColumn("DAT_vyjimka")
			});
			// Both statements take the same three named parameters, so store fills params the same
			// way in both modes and only the procedure bound in setData differs.
			PROC_NEW = "dbo.gui_tvurce_trhu_vyjimka_add @ID_tvurce=:ID_tvurce,@ID_emise=:ID_emise,@DAT_vyjimka=:DAT_vyjimka";
			PROC_EDITACE = "dbo.gui_tvurce_trhu_vyjimka_del @ID_tvurce=:ID_tvurce,@ID_emise=:ID_emise,@DAT_vyjimka=:DAT_vyjimka";

			EasySProcedure comboProc = new EasySProcedure("dbo.gui_tvurci_trhu_view",params);
			FioColumn nazevCol = new FioColumn("nazev_osoby");
			// store reads ID_tvurce from this procedure's current row, not from the combo's
			// displayed text.
			nazevCol.setPickList(comboProc,new String[]{"nazev_osoby","RN_registrace", "ID_tvurce"},new String[]{"nazev_osoby"});
			comboProc.setColumns(new Column[]{nazevCol,new FioColumn("ID_tvurce")});
			marketMakerCombo.setProcedure(comboProc,"nazev_osoby");
			marketMakerCombo.fillFromDb();

			pane.add(ceninaFinder,new GridBagConstraints(0, r, 3, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));r++;
			pane.add(new FdbLabel(res.getString("s7996")), new GridBagConstraints(0, r, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(marketMakerCombo, new GridBagConstraints(1, r, 2, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));r++;
			pane.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, r, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(dateField, new GridBagConstraints(1, r, 2, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					store();
				}
			});
		}
		public static void showDialog(MarketMakerExemptionFilesFrame parent,ReadWriteRow data) {
			if(inst==null) inst = new NewDialog(parent);
			inst.setData(data);
			AronFrame.addFrame(inst);
		}
		private void setData(ReadWriteRow data) {
			// In removal mode all three inputs are disabled or read-only, so store sends the
			// values loaded from the row.
			ceninaFinder.setEnabled(data==null);
			marketMakerCombo.setEnabled(data==null);
			dateField.setEditable(data==null);
			// A null row means add: the icon, tooltip and title switch to add mode and
			// storeProcedure is bound to PROC_NEW.
			if(data==null) {//novy
				okButton.setIcon("com/tordara/pictures/ok.png");
				okButton.setToolTipText(res.getString("s8133"));
				setTitle(res.getString("s8133"));
				storeProcedure.setProcedure(PROC_NEW,params);
			} else {//zrusit
				ceninaFinder.setId(data.getLong("ID_emise"));
				marketMakerCombo.setValue("ID_tvurce",data.getLong("ID_tvurce"));
				dateField.setDate(data.getDate("DAT_vyjimka"));

				okButton.setIcon("com/tordara/pictures/delete.png");
				setTitle(res.getString("s7837"));
				okButton.setToolTipText(res.getString("s7837"));
				storeProcedure.setProcedure(PROC_EDITACE,params);
			}
		}

		/**
		 * Reads the three controls into params, runs the bound procedure, then refreshes the
		 * parent and closes. An unparsable date shows the bad-date message and returns before
		 * execute, which leaves the dialog open.
		 */
		private void store() {
			ceninaFinder.setParam(params,"ID_emise");
			params.setLong("ID_tvurce",marketMakerCombo.getProcedure().getLong("ID_tvurce"));
			try {
				dateField.setParam(params,"DAT_vyjimka");
			} catch (FormatException e) {err.message(ErrHandler.MES_BAD_DATE,e); return;}
			storeProcedure.execute();
			parent.refresh();
			close();
		}
	}
}
