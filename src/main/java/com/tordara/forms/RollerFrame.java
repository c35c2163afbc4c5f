/*
 * Shows a table of rows loaded by the stored procedure fioowner.aron_web_roller_view for the
 * language chosen in langCombo, and lets each row be opened or deleted. jbInit binds the procedure
 * parameters, attaches two button renderers, sets the visible and hidden columns and builds the
 * top panel with the language and type combos. Choosing a language schedules refresh, which copies
 * that language into params before the inherited refresh runs. addItem runs the add procedure with
 * the chosen language, the chosen type and the given item, then refreshes once that call has
 * loaded. getInstance creates one shared frame on first use.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.TextId;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class RollerFrame extends FioInternalFrame
{
	/**
	 * Shared frame returned by getInstance and created on its first call.
	 */
	private static RollerFrame instance = null;

	private FdbComboBox typeCombo = new FdbComboBox("WRT");
	private FdbComboBox langCombo = new FdbComboBox("LNG");

	private RollerFrame()
    {
		super(res.getString("s5019"),"roller_table");

		try
        {
			jbInit();
		}
        catch (Exception ex)
        {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	private void jbInit()
    {
		// These parameter names match the :name placeholders in the view, delete, detail and add
		// procedure strings, so all of them read from this one params row.
		params.setColumns(new Column[] {new FioColumn("PEN_language"),new FioColumn("ID",5),new FioColumn("PEN_typ"),new FioColumn("poznamka")});
		procedure.setProcedure("fioowner.aron_web_roller_view @seskey=:seskey,@PEN_language=:PEN_language",params);

		FioColumn xColumn = new FioColumn("x");
		new FioButtonRenderer(table,"X")
        {
			public void click(MouseEvent me)
            {
				// The delete call binds a copy of the current list row, so PEN_language, PEN_typ
				// and ID come from that row rather than from params.
				FioProcedure delProc=FioProcedureManager.get().newFioProcedure(
						"fioowner.aron_web_roller_del @seskey=:seskey,@PEN_language=:PEN_language,@PEN_typ=:PEN_typ,@ID=:ID",
						procedure.cloneRow());
				delProc.execute();
				procedure.execute(delProc);
			}
		}.setToColumn(xColumn);

		FioColumn col=new FioColumn("nazev",16,res.getString("s1083"));
		new FioButtonRenderer(table)
        {
			public void click(MouseEvent me)
            {
				// PEN_typ selects the action: 1 opens the message body returned by the detail
				// procedure, 2 opens the currency frame for the row's ID, and any other value does
				// nothing.
				if(procedure.getInt("PEN_typ")==1)
                { // zpravodajstvi
					// ID is written into the shared params, so it stays there until addItem sets
					// it again.
					params.setLong("ID",procedure.getLong("ID"));
					FioProcedure messProc=FioProcedureManager.get().newFioProcedure(
						"fioowner.aron_zpravodajstvi_detail @seskey=:seskey,@ID_zpravodajstvi=:ID",params);
					messProc.execute();
					FioMessage.showMessageDialog(messProc.getString("body"));
				}
                else
                if(procedure.getInt("PEN_typ")==2)
                { // menove vztahy
					AronFrame.addFrame(CurrencyFrame.getInstance(procedure.getLong("ID")));
				}
			}
		}.setToColumn(col);

		procedure.setColumns(new Column[] {col,FioColumn.getSeskey(),xColumn,
			new FioColumn("poznamka",16,res.getString("s222")),
			new FioColumn("jazyk_popis",16,res.getString("s5036")),
			new FioColumn("typ_popis",16,res.getString("s486"))});

		// Hidden columns keep PEN_language, PEN_typ and ID in each row for the click handlers
		// without showing them.
		procedure.setHiddenColumns(new Column[] {new FioColumn("PEN_language"),new FioColumn("PEN_typ"),new FioColumn("ID",5),new FioColumn("jazyk"),new FioColumn("typ")});

		langCombo.addItemListener(new ItemListener()
        {
			public void itemStateChanged(ItemEvent e)
            {
				// An item change fires for both the deselected and the selected item, so reacting
				// only to SELECTED gives one refresh; invokeLater lets the combo finish updating
				// before refresh reads it.
				if(e.getStateChange() == ItemEvent.SELECTED)
                {
					SwingUtilities.invokeLater(new FRunnable(RollerFrame.class,"Cekani na doplynuti eventu")
                    {
						public void run()
                        {
							refresh();
						}
					});
				}
			}
		});

		topPanel.add(new FdbLabel(res.getString("s4775")),new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(new FdbLabel(res.getString("s103")),new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(langCombo,new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		topPanel.add(typeCombo,new GridBagConstraints(3,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
	}

	public void refresh()
    {
		// The language is read from the combo on every refresh, so the listener and addItem both
		// follow the current choice.
		params.setInt("PEN_language",langCombo.getSelectedPen());
		super.refresh();
	}

	public void addItem(final TextId ti)
    {
		// The add call binds params, so the four values below must be set before execute.
		final FioProcedure proc=FioProcedureManager.get().newFioProcedure("fioowner.aron_web_roller_add "
				+ "@seskey=:seskey,"
				+ "@PEN_language=:PEN_language,"
				+ "@PEN_typ=:PEN_typ,"
				+ "@ID=:ID,"
				+ "@poznamka=:poznamka",params);

		params.setInt("PEN_language",langCombo.getSelectedPen());
		params.setInt("PEN_typ",typeCombo.getSelectedPen());
		params.setLong("ID",ti.getId());
		params.setString("poznamka",ti.toString());
		proc.execute();
		// The list is refreshed only after proc has loaded, so the new row is already stored when
		// the view reloads.
		proc.invokeAfterLoaded(new FRunnable(RollerFrame.class,"Cekani na proceduru"+proc.query())
        {
			public void run()
            {
				refresh();
			}
		},false);
	}

	public static RollerFrame getInstance()
    {
		if(instance==null) instance=new RollerFrame();
		return instance;
	}
}
