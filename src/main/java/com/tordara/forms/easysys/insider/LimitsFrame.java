/*
 * Shows a table of per-instrument limits loaded by dbo.gui_zvi_show_limity and lets the user add,
 * edit or import them. LimitsFrame is a lazily created singleton that reloads its table each time
 * it becomes visible. Its Z button column and its New button both open the shared ParamsDialog:
 * the Z button passes the clicked row, and New passes null. The dialog fills its own params from
 * that row or from its input fields, runs dbo.gui_zvi_add_limity, and then calls the frame's
 * refresh so the table shows the change. The import button runs a separate procedure and reloads
 * the table the same way.
 */
package com.tordara.forms.easysys.insider;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPercentFormatter;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

//----------------------------------------------------------------------------------------------------------
// Formulář limity
//----------------------------------------------------------------------------------------------------------
public class LimitsFrame extends EasySInternalFrame
{
	/**
	 * Single instance handed out by getInstance; it stays null until the first call and nothing in
	 * this class resets it.
	 */
	private static LimitsFrame instance = null;


	//------------------------------------------------------------------------------------------------------
	// Konstruktor
	//------------------------------------------------------------------------------------------------------
	private LimitsFrame()
	{
		super(res.getString("s6434"), "easysys_limits");

		try
		{
			// Any exception from building the components is reported through err and not
			// propagated, so construction completes and getInstance still returns a frame.
			jbInit();
		}
		catch (Exception ex)
		{
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}


	//------------------------------------------------------------------------------------------------------
	// Inicializace komponent
	//------------------------------------------------------------------------------------------------------
	private void jbInit()
	{
		// Binds the table's data source to the listing procedure, using the params row inherited
		// from the base frame.
		procedure.setProcedure("dbo.gui_zvi_show_limity", params);
		// Extra column that only carries the Z button; it is appended last in the column list
		// below.
		FioColumn zColumn = new FioColumn("z");

		FioButtonRenderer fbr = new FioButtonRenderer(table, "Z")
		{
			@Override
			public void click(MouseEvent me)
			{
				// Opens the dialog in edit mode with the row obtained through procedure.cloneRow;
				// a non-null row locks the bond finder to that row's ISIN.
				ParamsDialog.showDialog(LimitsFrame.this, procedure.cloneRow());
			}
		};
		// Attaches the click handler above to zColumn, so each row shows a Z button in that
		// column.
		fbr.setToColumn(zColumn);

		// Percent formatter with two decimal places, used only by the PRO_limit_narustu column.
		FioPercentFormatter fpf = new FioPercentFormatter(2, true, false);
		// Column order fixes the table layout: three identifying columns, then the two limit
		// values that ParamsDialog reads back by the same names, then the button column last.
		procedure.setColumns(new Column[] {
				new FioColumn("ISIN", 16, res.getString("s378")),			// ISIN
				new FioColumn("IDEICP", 16),								// ID.EICP
				new FioColumn("NAZEV", 16, res.getString("s168")),			// Název
				new FioColumn("AMO_limit_obchodu", 7, fdf, res.getString("s7120")),		//	Limit obchodu
				new FioColumn("PRO_limit_narustu", 7, fpf, "% " + res.getString("s7118")),	//	Limit nárustu
				zColumn
		});

		// Import procedure shares the frame's params; it is built once here and captured by the
		// import button's listener.
		final EasySProcedure importProc = new EasySProcedure("dbo.gui_zvi_limity_import", params);

		FdbButton importLimityButton = new FdbButton(res.getString("s4466"), null, "com/tordara/pictures/exclam.png");
		FdbButton newButton = new FdbButton(res.getString("s23"), null, "com/tordara/pictures/new.png");

		// New sits in grid column 0 and Import in column 1 of the bottom panel, both left-aligned
		// at their natural size.
		bottomPanel.add(newButton, 			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(importLimityButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		newButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Null data puts the dialog in create mode: the fields are cleared and the bond
				// finder is enabled so an ISIN can be picked.
				ParamsDialog.showDialog(LimitsFrame.this, null);
			}
		});
		importLimityButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The table is reloaded right after the import call returns.
				importProc.execute(true);
				refresh();
			}
		});
	}


	//------------------------------------------------------------------------------------------------------
	// Získání instance
	//------------------------------------------------------------------------------------------------------
	public static LimitsFrame getInstance()
	{
		// The first call builds the frame, and every later call returns that same object.
		if (instance == null)
		{
			instance = new LimitsFrame();
		}
		return instance;
	}


	//------------------------------------------------------------------------------------------------------
	// Zobrazování formuláře
	//------------------------------------------------------------------------------------------------------
	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);

		if (visible)
		{
			// Reloads only on becoming visible; hiding the frame leaves the table data as it was.
			refresh();
		}
	}




	//******************************************************************************************************
	// Dialog
	//******************************************************************************************************
	private static class ParamsDialog extends EasySDialogFrame
	{
		/**
		 * One dialog is reused for both create and edit, and it keeps the parent passed on its
		 * first creation.
		 */
		private static ParamsDialog inst = null;
		/**
		 * Frame whose refresh is called after store runs the add procedure.
		 */
		private LimitsFrame parent;
		private FdbNumberField obchodField = new FdbNumberField();
		private FdbNumberField percentField = new FdbNumberField();
		/**
		 * Bond picker whose enabled state marks the mode: enabled means creating a new limit,
		 * disabled means editing an existing one, and store reads that state.
		 */
		private EasysysBondFinder2 finder = new EasysysBondFinder2(0);


		private ParamsDialog(LimitsFrame parent)
		{
			super(res.getString("s7119"), 300, 300, true);
			this.parent = parent;
			isStartupFrame = false;

			// The dialog's own params hold the three values that the procedure call below binds by
			// name.
			params.setColumns(new Column[] {
					new FioColumn("ISIN"),
					new FioColumn("AMO_limit_obchodu"),
					new FioColumn("PRO_limit_narustu")
			});

			// The placeholders :ISIN, :AMO_limit_obchodu and :PRO_limit_narustu are filled from
			// the params columns of the same names.
			storeProcedure.setProcedure(
					"dbo.gui_zvi_add_limity @ISIN_in=:ISIN,@AMO_limit_obchodu_in=:AMO_limit_obchodu,@PRO_limit_narustu_in=:PRO_limit_narustu",
					params);

			// The finder spans all three grid columns on row 0; in the two rows below, labels sit
			// in column 0 and fields span columns 1 and 2 with 50 px of extra width.
			pane.add(finder, 								new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

			pane.add(new FdbLabel(res.getString("s7120")),	new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(obchodField, 							new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

			pane.add(new FdbLabel(res.getString("s7118")),	new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(percentField, 							new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

			okButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// OK saves through store, which also refreshes the parent and closes the
					// dialog.
					store();
				}
			});
		}


		//--------------------------------------------------------------------------------------------------
		// Zobrazení dialogu
		//--------------------------------------------------------------------------------------------------
		public static void showDialog(LimitsFrame parent, ReadWriteRow data)
		{
			// The dialog is built once, so later calls reuse its fields and its first parent and
			// only reload the data.
			if (inst == null)
			{
				inst = new ParamsDialog(parent);
			}
			// Data is set before the dialog is added, so it appears already filled.
			inst.setData(data);
			AronFrame.addFrame(inst);
		}


		//------------------------------------------------------------------------------------------------------
		// Naplnění parametrů daty
		//------------------------------------------------------------------------------------------------------
		private void setData(ReadWriteRow data)
		{
			// Create mode: the title has no suffix, and params, both number fields and the finder
			// are cleared.
			if (data == null)
			{
				setTitle(res.getString("s7119"));
				params.setAllToNull();
				obchodField.clear();
				percentField.clear();
				finder.clear();
				finder.setEnabled(true);
			}
			else
			{
				// Edit mode: the ISIN is taken from the row and appended to the title, and the
				// disabled finder keeps it from being changed; for a row whose isin is X, the
				// title ends in ": X" and the limit is stored under X.
				setTitle(res.getString("s7119") + ": " + data.getString("isin"));
				params.setString("ISIN", data.getString("isin"));
				obchodField.setNumber(data.getDouble("AMO_limit_obchodu"));
				percentField.setNumber(data.getDouble("PRO_limit_narustu"));
				finder.setIsin(data.getString("isin"));
				finder.setEnabled(false);
			}
		}


		//------------------------------------------------------------------------------------------------------
		// Uložení parametrů
		//------------------------------------------------------------------------------------------------------
		private void store()
		{
			// The limits are always read from the fields, so edits to both values are saved in
			// either mode.
			params.setDouble("AMO_limit_obchodu", obchodField.getNumber());
			params.setDouble("PRO_limit_narustu", percentField.getNumber());
			// Only in create mode is the ISIN read from the finder; in edit mode params keeps the
			// ISIN that setData put there.
			if (finder.isEnabled())
			{
				params.setString("ISIN", finder.getIsin());
			}
			// Runs the add procedure with the filled params, then reloads the parent table and
			// closes the dialog.
			storeProcedure.execute(true);

			parent.refresh();
			close();
		}
	}
}
