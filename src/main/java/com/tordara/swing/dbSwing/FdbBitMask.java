package com.tordara.swing.dbSwing;

import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioForm;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;

/**
 * komponenta umožňující nastavovat bitovou masku pomocí přepínacích tlačítek
 */
public class FdbBitMask extends FioForm implements PersonalOptionsListener {
	/**
	 * Kept parallel with bitVals: the button at index i stands for the value at index i.
	 */
	private Vector<FdbToggleButton> checkBoxes = new Vector<FdbToggleButton>();
	private Vector<Long> bitVals = new Vector<Long>();
	private static Insets defaultInsets = new Insets(3, 3, 3, 3);
	private int maxRows = 5;
	FioProcedure procedure = null;

	/**
	 * Konstruktor
	 *
	 * @param label     nadpis pro komponentu
	 * @param procedure FioProcedura, ktera vraci data pro zobrazeni policek
	 * @param idColumnName nazev sloupce, ve kterem je cislo policka
	 * @param labelColumnName nazev sloupce, ve kterem je popisek policka
	 */
	public FdbBitMask(String label, FioProcedure procedure, String idColumnName, String labelColumnName) {
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEtchedBorder());

		add(new FdbLabel(label),
		    new GridBagConstraints(0, 0, 1, 1, 0, 0,
		                           GridBagConstraints.WEST, GridBagConstraints.NONE, defaultInsets, 0, 0)
		);

		procedure.execute();
		procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		int lblRow = 0, lblCol = 0;
		// Reads the current row and then advances. Stops early if next() returns false before
		// rowCount() rows are read.
		for (int i = 0; i < procedure.rowCount(); i++) {
			FdbToggleButton c = new FdbToggleButton(procedure.getString(labelColumnName));
			checkBoxes.insertElementAt(c, i);
			bitVals.insertElementAt(new Long(procedure.getLong(idColumnName)), i);

			// Row 0 holds the title, so buttons fill rows 1 to maxRows and then start a new
			// column. With maxRows 5, i = 7 goes to row 3, column 1.
			int row = i % maxRows + 1;
			if (row > lblRow)
				lblRow = row;
			int col = i / maxRows;
			if (col > lblCol)
				lblCol = col;
			add(c,
			    new GridBagConstraints(col, row, 1, 1, 0, 0,
			                           GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, defaultInsets, 0, 0)
			);
			if (!procedure.next())
				break;
		}
		// An empty label one column and one row past the last button, with weight 1, takes the
		// spare space so the buttons stay packed at the top left.
		add(new FdbLabel(),
		    new GridBagConstraints(lblCol + 1, lblRow + 1, 1, 1, 1, 1,
		                           GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, insets, 0, 0)
		);
	}

	/**
	 * Konstruktor
	 *
	 * @param label nadpis pro komponentu
	 * @param pen   kod penezky
	 */
	public FdbBitMask(String label, String pen) {
		this(
			label,
			FioProcedureManager.get().newFioProcedure("fioowner.aron_view_pen " + FioColumn.getSeskeyValue() + "," + pen, new FioParams()),
			"PEN_pen", "popis"
		);
	}

	/**
	 * Konstruktor
	 *
	 * @param pen   kod penezky
	 */
	public FdbBitMask(String pen) {
		this(null, pen);
	}

	/**
	 * getter
	 *
	 * @return vraci bitovou masku zaskrtnutych policek
	 */
	public long getMask() {
		// Adds the values of the selected buttons, which matches a bitwise OR only while each
		// row's value is a distinct bit. With no rows the mask is 0.
		long mask = 0;
		for (int i = 0; i < checkBoxes.size(); i++) {
			FdbToggleButton b = checkBoxes.get(i);
			if (b.isSelected())
				mask += bitVals.get(i).longValue();
		}
		return mask;
	}

	/**
	 * setter
	 *
	 * @param newMask bitova mask dle ktere se nastavuje komponenta
	 */
	public void setMask(long newMask) {
		// A button is selected when any of its bits is set in newMask.
		for (int i = 0; i < checkBoxes.size(); i++)
			checkBoxes.get(i).setSelected((bitVals.get(i).longValue() & newMask) != 0);
	}
}
