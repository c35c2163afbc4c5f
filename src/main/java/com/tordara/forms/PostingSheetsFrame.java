/*
 * Shows posting sheets from aron_podarch_view, filtered by the record state chosen in the SHV
 * combo. Picking a state, showing the frame, or calling refresh reloads the list. Each row has a
 * print button that builds one of two statement types and opens its preview. One shared instance
 * is reached through the two getInstance methods, and one of them also presets the state.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.statement.PostingSheetsStatement;
import com.tordara.forms.statement.SimplePostingSheetsStatement;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioStatement;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class PostingSheetsFrame extends FioInternalFrame {
	private static PostingSheetsFrame instance = null;
	private FdbComboBox stavCombo = new FdbComboBox("SHV");

	private PostingSheetsFrame() {
		super(res.getString("s6617"), "posting_sheets");
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}
	
	private void jbInit() {
		// PEN_stav_zaznamu is the only bound parameter, and refresh always fills it from the
		// combo.
		params.setColumns(new Column[] {new FioColumn("PEN_stav_zaznamu")});	
		procedure.setProcedure("fioowner.aron_podarch_view "
			+ "@seskey=:seskey,@PEN_stav_zaznamu=:PEN_stav_zaznamu", params);

		FioColumn pColumn = new FioColumn("t");
		// The statement class is chosen by the row's FLG_simple flag: 1 gives the simple variant,
		// and any other value gives the full one. Both receive the row ID, the hidden kod value,
		// and true when FLG_cze equals 1.
		FioButtonRenderer printFbr = new FioButtonRenderer(table) {
			public void click(MouseEvent me) {
				FioStatement fs = null;
				if (procedure.getInt("FLG_simple") == 1)
					fs = new SimplePostingSheetsStatement(
						procedure.getInt("ID"),
						procedure.getString("kod"),
						procedure.getInt("FLG_cze") == 1);
				else
					fs = new PostingSheetsStatement(
						procedure.getInt("ID"),
						procedure.getString("kod"),
						procedure.getInt("FLG_cze") == 1);
				fs.showPreview();
				fs = null;
			}
		};
		printFbr.setIcon("com/tordara/pictures/print.png");
		printFbr.setToColumn(pColumn);
	
		procedure.setColumns(new Column[] {
			new FioColumn("ID", 4, res.getString("s1119")),
			new FioColumn("DAT_verze", 13, fDate, res.getString("s1133")),
			new FioColumn("USR_kdo", 16, res.getString("s188")),
			FioColumn.getYNColumn("FLG_cze", res.getString("s6520")),
			new FioColumn("pocet", 16, res.getString("s1634")),
			pColumn
		});

		// kod stays hidden in the grid but is needed by the print handler.
		procedure.setHiddenColumns(new Column[] {
			new FioColumn("PEN_stav"),
			new FioColumn("PEN_stav_zaznamu"),
			new FioColumn("kod")
		});

		topPanel.add(new FdbLabel(res.getString("s163")),
			new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(stavCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		stavCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				// Only SELECTED events trigger the reload, so one change does not also reload on
				// the DESELECTED event of the old item. invokeLater defers refresh until the combo
				// has finished handling the event, so getSelectedPen sees the new choice.
				if (ie.getStateChange() == ItemEvent.SELECTED)
					SwingUtilities.invokeLater(
					new FRunnable(PostingSheetsFrame.class,
					"Cekani na doplynuti eventu") {
					public void run() {
						refresh();
					}
					});
			}
		});
	}

	public static PostingSheetsFrame getInstance() {
		if (instance == null)
			instance = new PostingSheetsFrame();
		return instance;
	}

	/**
	 * Sets the combo to the item whose PEN_pen equals stav on every call, including for an
	 * existing instance.
	 */
	public static PostingSheetsFrame getInstance(int stav) {
		if (instance == null)
			instance = new PostingSheetsFrame();
		instance.stavCombo.setValue("PEN_pen", stav);
		return instance;
	}
	
	public void refresh() {
		params.setInt("PEN_stav_zaznamu", stavCombo.getSelectedPen());
		super.refresh();
	}
	
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Only showing the frame reloads it; hiding it leaves the data as it is.
		if (visible) refresh();
	}

}
