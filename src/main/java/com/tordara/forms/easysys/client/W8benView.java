/*
 * Shows the state of a person's W-8BEN form, with signature date, validity date and trader, as a
 * tab of the client editor. It uses the single procedure and params inherited from View. setId
 * stores the osid and marks the tab stale, and refresh runs dbo.gui_fw8ben_view and shows the
 * detail rows only when the call returns a row. The new button opens W8benFrame's creation dialog
 * for the same osid.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.easysys.backOffice.W8benFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tab ve sprave klienta, ktery zobrazuje informace k formulari W-8BEN
 */
public class W8benView extends View {
	private FdbLabel podpisLabel = new FdbLabel(res.getString("s8055"));
	private FdbLabel platnosLabel = new FdbLabel(res.getString("s252"));
	private FdbLabel obchodnikLabel = new FdbLabel(res.getString("s7588"));

	/**
	 * Bound to the procedure's obchodnik column, as stavField is to popis, so both follow the
	 * current result row without being copied in refresh.
	 */
	private FdbTextField obchodnikField = new FdbTextField(procedure, "obchodnik");

	private FdbDateField podpisField = new FdbDateField(true);
	private FdbDateField platnostField = new FdbDateField(true);
	private FdbTextField stavField = new FdbTextField(procedure, "popis");
	
	
	private FdbButton newButton = new FdbButton(res.getString("s1264"), null, "com/tordara/pictures/new.png");



	W8benView(ClientEasysFrame parent){
		super(new GridBagLayout());

		params.setColumns(new Column[]{
				new FioColumn("osid"),
				new FioColumn("PEN_stav_formular")
		});

		procedure.setProcedure("dbo.gui_fw8ben_view @osid=:osid," +
				"@PEN_stav_formular=:PEN_stav_formular", params);

		// Row 0 holds only the button, in column 2; each following label and field pair takes the
		// next row through r.
		add(newButton, new GridBagConstraints(2, r, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		r++;

		add(new FdbLabel(res.getString("s163")), new GridBagConstraints(0, r, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(stavField, new GridBagConstraints(1, r, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));
		r++;

		add(podpisLabel, new GridBagConstraints(0, r, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(podpisField, new GridBagConstraints(1, r, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		r++;

		add(platnosLabel, new GridBagConstraints(0, r, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(platnostField, new GridBagConstraints(1, r, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		r++;

		add(obchodnikLabel, new GridBagConstraints(0, r, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(obchodnikField, new GridBagConstraints(1, r, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		// The dates are shown read-only and are set from the result in refresh, not through column
		// binding.
		podpisField.setEditable(false);
		platnostField.setEditable(false);

		newButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Uses the osid stored by the last setId.
				W8benFrame.showNewDialog(parent, params.getString("osid"));
			}
		});
	}


	void setId(String ico){
		params.setString("osid", ico);
		canRefresh = true;

	}

	@Override
	public void clear() {
		super.clear();
		procedure.close();
	}

	@Override
	public void refresh() {
		canRefresh = false;
		
		procedure.execute(true);
		
		// With no result row, the date and trader rows are hidden and only the button and the
		// status row remain.
		boolean exist =  procedure.rowCount() > 0;
		
		podpisLabel.setVisible(exist);
		podpisField.setVisible(exist);
		platnosLabel.setVisible(exist);
		platnostField.setVisible(exist);
		obchodnikLabel.setVisible(exist);
		obchodnikField.setVisible(exist);
		
		podpisField.setDate(procedure.getDate("DAT_podpis"));
		platnostField.setDate(procedure.getDate("DAT_platnost"));
		// An empty status field gets a fixed resource text instead.
		if (stavField.isEmpty())
			stavField.setText(res.getString("s8056"));
		
		super.refresh();
	}


}
