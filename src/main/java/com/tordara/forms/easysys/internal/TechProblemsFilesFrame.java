/*
 * Shows a table of technical problem records loaded by the dbo.gui_tech_problem_view procedure and
 * lets the user add, edit and delete them. Each row has an X button that asks for confirmation,
 * runs the delete procedure for that row's ID and reloads the table. Each row also has a Z button
 * that opens NewDialog filled from the row, and the New button opens the same dialog empty.
 * NewDialog writes its fields into its params, runs dbo.gui_tech_problem_add and then refreshes
 * the frame. The frame and its dialog are each created once and reused.
 */
package com.tordara.forms.easysys.internal;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Date;

public class TechProblemsFilesFrame extends EasySInternalFrame
{
	/**
	 * The single frame, built lazily by getInstance and returned on every later request.
	 */
	private static TechProblemsFilesFrame instance = null;
	
	/**
	 * Private, so instances come only from getInstance; if jbInit throws, the error is reported
	 * through err and the frame is still created, possibly only partly laid out.
	 */
	private TechProblemsFilesFrame() 
	{
		super(res.getString("s8134"), "easysys_tech_problems_market");
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	private void jbInit()
	{
        // The view procedure has one parameter column, ID_tech_problem; the delete procedure below
        // is bound to this same params object and reads the same column.
        params.setColumns(new Column[] {new FioColumn("ID_tech_problem")});
        procedure.setProcedure("dbo.gui_tech_problem_view", params);

        FioColumn zColumn = new FioColumn("z");
        new FioButtonRenderer(table, "Z")
		{
			public void click(MouseEvent me)
			{
				// Opens the dialog in edit mode on the current row; setData reads ID_tech_problem,
				// nazev, popis, ID_kniha_chyb and both dates from it, so these must stay in the
				// view's columns.
				NewDialog.showDialog(TechProblemsFilesFrame.this, procedure.cloneRow());
			}
        }.setToColumn(zColumn);

        final EasySProcedure delProc = new EasySProcedure("dbo.gui_tech_problem_del @ID_tech_problem=:ID_tech_problem", params);
        FioColumn xColumn = new FioColumn("x");
        new FioButtonRenderer(table, "X")
		{
			public void click(MouseEvent me)
			{
				// Any answer other than YES cancels the delete.
				if (FioMessage.showQuestionDialog(res.getString("s6068")) != FioMessage.YES)
					return;
				// The clicked row's ID goes into the shared parameter just before the call;
				// clearing all parameters afterwards makes the refresh reload the view with null
				// parameters, not the deleted ID.
				params.setLong("ID_tech_problem", procedure.getLong("ID_tech_problem"));
				delProc.execute(true);
				params.setAllToNull();
				refresh();
			}
        }.setToColumn(xColumn);

		procedure.setColumns(new Column[]
		{
			new FioColumn("DAT_verze", 13, fTime, res.getString("s1413")),
			new FioColumn("DAT_start", 13, fTime, res.getString("s3100")),
			new FioColumn("DAT_stop", 13, fTime, res.getString("s3101")),
			new FioColumn("nazev", 16, res.getString("s168")),
			FioColumn.getMessageColumn(table, "popis", res.getString("s1426")),
			new FioColumn("ID_kniha_chyb"),
			xColumn,
			zColumn,
		});
		// Present in each row but not displayed; ID_tech_problem is needed by the delete button
		// and by NewDialog.setData.
		procedure.setHiddenColumns(new Column[]{
			new FioColumn("ID_tech_problem"),
			new FioColumn("ID_zprava"),
			new FioColumn("PEN_stav"),
		});
        
        FdbButton newButton = new FdbButton(res.getString("s23"), null, "com/tordara/pictures/new.png");
        bottomPanel.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        newButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A null row puts the dialog into new-record mode, with empty fields and both
				// dates set to now.
				NewDialog.showDialog(TechProblemsFilesFrame.this, null);
			}
		});

	}
	
	public static TechProblemsFilesFrame getInstance()
	{
		if (instance == null)
			instance = new TechProblemsFilesFrame();
		return instance;
	}

	/**
	 * Reloads the table every time the frame is shown; hiding it triggers no reload.
	 */
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		if (visible)
			refresh();
	}
	
	/**
	 * Add/edit form for one record; a single instance serves both modes, and setData switches
	 * between them.
	 */
	private static class NewDialog extends EasySDialogFrame
	{
		/**
		 * Created on the first showDialog call and kept, so it stays tied to the parent passed at
		 * that first call.
		 */
		private static NewDialog inst = null;
		
		private TechProblemsFilesFrame parent;
		private FdbTextField nazevField = new FdbTextField();
		private FdbTextArea popisField = new FdbTextArea();
		private FdbNumberField idField = new FdbNumberField(2, true);
		private FdbDateField fromField = new FdbDateField(new Date(), 6, false);
		private FdbDateField toField = new FdbDateField(new Date(), 6, false);
		
		private NewDialog(TechProblemsFilesFrame parent)
		{
			super(res.getString("s8135"), 300, 300, true);
			this.parent = parent;

	        // Every name bound in the add statement is declared here; ID_tech_problem is set only
	        // by setData, so it stays null for a new record and holds the row's ID when editing.
	        params.setColumns(new Column[]
	        {
	        	new FioColumn("ID_tech_problem"),
	        	new FioColumn("DAT_start", 15),
	        	new FioColumn("DAT_stop", 15),
	        	new FioColumn("nazev"),
	        	new FioColumn("popis"),
	        	new FioColumn("ID_kniha_chyb"),
	        });
	        storeProcedure.setProcedure(
	        		"dbo.gui_tech_problem_add @ID_tech_problem=:ID_tech_problem," +
					"@DAT_start=:DAT_start,@DAT_stop=:DAT_stop," +
					"@nazev=:nazev,@popis=:popis,@ID_kniha_chyb=:ID_kniha_chyb", params);
			
			pane.add(new FdbLabel(res.getString("s72")), new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(nazevField, new GridBagConstraints(1, r, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(new FdbLabel(res.getString("s180")), new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(idField, new GridBagConstraints(1, r, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			r++;
			pane.add(new FdbLabel(res.getString("s1479")), new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(fromField, new GridBagConstraints(1, r, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			r++;
			pane.add(new FdbLabel(res.getString("s1480")), new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(toField, new GridBagConstraints(1, r, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			r++;
			pane.add(new FdbLabel(res.getString("s1265")), new GridBagConstraints(0, r, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
			r++;
			// Only the description area has non-zero weights, so it takes any extra space when the
			// dialog grows.
			pane.add(popisField, new GridBagConstraints(0, r, 3, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
			
			popisField.setColumns(1000);
			okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					store();
				}
			});
		}

		/**
		 * Reuses the one dialog, loads it with data (null for a new record) and hands it to
		 * AronFrame.addFrame.
		 */
		public static void showDialog(TechProblemsFilesFrame parent, ReadWriteRow data)
		{
			if (inst == null)
				inst = new NewDialog(parent);
			inst.setData(data);
			AronFrame.addFrame(inst);
		}
		
		private void setData(ReadWriteRow data)
		{
			// Clearing first keeps an ID from an earlier edit from carrying over into a new
			// record.
			params.setAllToNull();
			
			if (data == null)
			{
				setTitle(res.getString("s8135"));
				nazevField.setText("");
				popisField.setText("");
				idField.setText("");
				fromField.setDate(new Date());
				toField.setDate(new Date());
				return;
			}
			
			setTitle(res.getString("s8136"));
			
			params.setLong("ID_tech_problem", data.getLong("ID_tech_problem"));
			nazevField.setText(data.getString("nazev"));
			popisField.setText(data.getString("popis"));
			idField.setNumber(data.getLong("ID_kniha_chyb"));
			fromField.setDate(data.getDate("DAT_start"));
			toField.setDate(data.getDate("DAT_stop"));
		}
		
		/**
		 * Copies the fields into params, keeping the ID_tech_problem set by setData, then runs the
		 * add procedure, refreshes the parent table and closes. A FormatException while reading a
		 * field is reported as a bad parameter, and the dialog stays open with the user's input.
		 */
		private void store()
		{
			try
			{
				nazevField.setParam(params, "nazev");
				popisField.setParam(params, "popis");
				params.setLong("ID_kniha_chyb", idField.getLongNumber());
				fromField.setParam(params, "DAT_start");
				toField.setParam(params, "DAT_stop");
				storeProcedure.execute();
				parent.refresh();
				close();
			}
			catch (FormatException e)
			{
				err.message(ErrHandler.MES_BAD_PARAM, e);
			}
			
		}
		
	}
}
