/*
 * Lists scheduled issue changes from dbo.em_out_emise_schedule, filtered by a date range and two
 * combo-box selections, and lets a row be removed through dbo.em_zrus_emise_schedule. Both
 * procedures share one params set. refresh fills the four filter params from the top-panel
 * controls before the inherited refresh. The X button writes the row's ID_emise_schedule into that
 * same set before running the delete, then calls refresh, so the list reloads with the current
 * filters. A single instance is created lazily by getInstance.
 */
package com.tordara.forms.easysys.emise;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;

/**
 * Prezentace komplexnich dat k emisim na zaklade p.em_out_emise_schedule.
 */
public class ScheduledChangeIssueFrame extends EasySInternalFrame {
	/* Singleton */
	private static ScheduledChangeIssueFrame instance=null;
	private ScheduledChangeIssueFrame() {
		super(res.getString("s8038"),"easysys_emise_schedule",850,400);
		try {
			jbInit();
		} catch(Exception ex) {
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}

	/**
	 * These fields initialise before the constructor body, so jbInit can already place them in
	 * topPanel.
	 */
	private FdbDateField fromField=new FdbDateField(-7),toField=new FdbDateField();
	private EasysysComboBox stavCombo=new EasysysComboBox("STZ",true),
		typCombo=new EasysysComboBox("EMZ",true);
	private void jbInit() {
		// Only the first four params feed the listing call; ID_emise_schedule is there solely for
		// delProc, which binds to the same params object.
		params.setColumns(new Column[] { new FioColumn("DAT_od"),new FioColumn("DAT_do"),
			new FioColumn("PEN_stav_ukon"),new FioColumn("PEN_typ_ukon"),
			new FioColumn("ID_emise_schedule") });
		procedure.setProcedure("dbo.em_out_emise_schedule @DAT_od=:DAT_od,@DAT_do=:DAT_do,@PEN_stav_ukon=:PEN_stav_ukon,@PEN_typ_ukon=:PEN_typ_ukon",params);
		// Declared final so the anonymous renderer below can capture it.
		final EasySProcedure delProc=new EasySProcedure("dbo.em_zrus_emise_schedule @ID_emise_schedule=:ID_emise_schedule",params);
		FioColumn xColumn=new FioColumn("x");
		new FioButtonRenderer(table,"X") {
			public void click(MouseEvent me) {
				// The ID is taken from procedure's current row and written into the shared params
				// just before the delete. The overridden refresh then rereads the filter controls
				// and reloads the list.
				params.setLong("ID_emise_schedule",procedure.getLong("ID_emise_schedule"));
				delProc.execute(true);
				refresh();
			}
		}.setToColumn(xColumn);

		procedure.setColumns(new Column[] {
			new FioColumn("isin",16,res.getString("s378")),
			new FioColumn("DAT_termin",13,fDate,res.getString("s4808")),
			new FioColumn("DAT_vznik",13,fTime,res.getString("s8040")),
			new FioColumn("DAT_vykonani",13,fDate,res.getString("s8041")),
			FioColumn.getMessageColumn(table,"poznamka",res.getString("s222")),
			new FioColumn("USR_kdo",16,res.getString("s188")),xColumn
		});
		// ID_emise_schedule is declared only here, not among the visible columns, yet the X
		// handler reads it from procedure.
		procedure.setHiddenColumns(new Column[] { new FioColumn("ID_emise_schedule"),new FioColumn("PEN_stav_ukon") });

		topPanel.add(new FdbLabel(res.getString("s126")),new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(fromField,new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(new FdbLabel(res.getString("s2631")),new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(toField,new GridBagConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(new FdbLabel(res.getString("s163")),new GridBagConstraints(4,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(stavCombo,new GridBagConstraints(5,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(new FdbLabel(res.getString("s65")),new GridBagConstraints(6,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(typCombo,new GridBagConstraints(7,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(FdbButton.createShowButton(this),new GridBagConstraints(8,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
	}

	/** Singleton pattern */
	public static ScheduledChangeIssueFrame getInstance() {
		if (instance==null)
			instance=new ScheduledChangeIssueFrame();
		return instance;
	}

	/** Rozsireni o nastaveni parametru filtru */
	public void refresh() {
		// A bad date is reported but refresh continues: the failing param keeps its earlier value,
		// and if fromField fails, DAT_do is not updated either.
		try {
			fromField.setParam(params,"DAT_od");
			toField.setParam(params,"DAT_do");
		} catch(FormatException e) {
			err.message(ErrHandler.MES_BAD_DATE,e);
		}
		// When the combo's data holds a null PEN_pen, the param is set to an explicit null instead
		// of a number; the type combo below follows the same rule.
		if (stavCombo.getProcedure().isNull("PEN_pen"))
			params.setAssignedNull("PEN_stav_ukon");
		else
			params.setLong("PEN_stav_ukon",stavCombo.getSelectedPen());
		if (typCombo.getProcedure().isNull("PEN_pen"))
			params.setAssignedNull("PEN_typ_ukon");
		else
			params.setLong("PEN_typ_ukon",typCombo.getSelectedPen());
		// Runs only after all four filter params have been set from the controls.
		super.refresh();
	}
}
