/*
 * Lists issue records from a view procedure, with two button columns on each row. "X" deletes the
 * row's issue after a yes answer, and "Z" opens the edit dialog for the row's ISIN. A bottom "new"
 * button opens the same dialog with no ISIN. The delete procedure shares the frame's params, so
 * the ID_emise copied from the current row is what the delete call sends. The list reloads after
 * each delete and each time the frame is made visible. getInstance keeps one shared frame.
 */
package com.tordara.forms.easysys.internal;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.easysys.emise.EditShareIssueFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class ShareIssueParamsFrame extends EasySInternalFrame {

	private static ShareIssueParamsFrame instance = null;

	private ShareIssueParamsFrame() {
		super(res.getString("s8145"), "market_maker_issue_params");
		try {
			jbInit();
		}
		catch (Exception ex) {
			err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
		}
	}

	private void jbInit() {
		params.setColumns(new Column[] {new FioColumn("ID_emise"), new FioColumn("isin")});
		procedure.setProcedure("dbo.gui_tt_view_emise_tvurce", params);
		// Built on the same params object as the list procedure, so values set in the click
		// handler reach this call without further binding.
		final EasySProcedure delProcedure = new EasySProcedure("dbo.gui_tt_zrus_emise_tvurce @ID_emise=:ID_emise,@isin=:isin", params);
		FioColumn xColumn = new FioColumn("x");
		new FioButtonRenderer(table, "X") {
			@Override
			public void click(MouseEvent me) {
				// Any answer other than YES leaves the row untouched.
				if (FioMessage.showQuestionDialog(ShareIssueParamsFrame.res.getString("s3729")) != FioMessage.YES) {
					return;
				}
				// ID_emise comes from the list procedure's current row; it is a hidden column, so
				// it can still be read here.
				ShareIssueParamsFrame.this.params.setLong("ID_emise", ShareIssueParamsFrame.this.procedure.getLong("ID_emise"));
				delProcedure.execute(true);
				// Reloads the list so the deleted row disappears.
				ShareIssueParamsFrame.this.refresh();
			}
		}.setToColumn(xColumn);
		FioColumn zColumn = new FioColumn("z");
		new FioButtonRenderer(table, "Z") {
			@Override
			public void click(MouseEvent me) {
				EditShareIssueFrame.showDialog(ShareIssueParamsFrame.this.procedure.getString("isin"));
			}
		}.setToColumn(zColumn);
		// zColumn and xColumn sit at the end of the visible columns, which gives the two button
		// renderers their cells.
		procedure.setColumns(new Column[] {new FioColumn("bic", 16, res.getString("s2145")),
				new FioColumn("isin", 16, res.getString("s378")), new FioColumn("nazev", 16, res.getString("s168")),
				new FioColumn("objem", 4, res.getString("s526")), new FioColumn("rozp_st", 7, fdf), new FioColumn("rozp_mst", 7, fdf), zColumn, xColumn});
		procedure.setHiddenColumns(new Column[] {new FioColumn("ID_emise")});
		
		FdbButton newButton = new FdbButton(res.getString("s23"), null, "com/tordara/pictures/new.png");
		newButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EditShareIssueFrame.showDialog();
			}
		});
		bottomPanel.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, insets, 0, 0));
	}

	public static ShareIssueParamsFrame getInstance() {
		if (instance == null) instance = new ShareIssueParamsFrame();
		return instance;
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	/**
	 * Shows the frame first, then reloads, so the list is current every time the frame is opened.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			refresh();
		}
	}

}
