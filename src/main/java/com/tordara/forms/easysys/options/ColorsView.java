/*
 * Options panel for palette colors. A combo lists named palette entries, and two sample fields
 * show the chosen color as a background and as a darker shade with white text. A button opens a
 * color chooser and saves the result with PaletteOptions.setColor under the entry's id.
 * setColorByCombo reads the selected entry's color back from PaletteOptions. It runs at start,
 * after a selection change, after saving and when a COLOR options change is reported.
 */
package com.tordara.forms.easysys.options;

import com.tordara.swing.ColorChooser;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ColorsView extends FioForm
{
	private FdbComboBox colorsCombo = new FdbComboBox();
	private FdbTextField textField = new FdbTextField();
	private FdbTextField selTextField = new FdbTextField();

	/**
	 * Each item pairs the localized caption shown in the combo with the id used as the
	 * PaletteOptions key.
	 */
	private static final ClrItem CLR_BACKGROUND = new ClrItem(res.getString("s1490"), "ARON");
	private static final ClrItem CLR_WORKPLACE = new ClrItem(res.getString("s7965"), "ARON_BACK");
	private static final ClrItem CLR_RED = new ClrItem(res.getString("s1484"), "RED");
	private static final ClrItem CLR_GREEN = new ClrItem(res.getString("s1487"), "GREEN");
	private static final ClrItem CLR_BLUE = new ClrItem(res.getString("s1488"), "BLUE");
	private static final ClrItem CLR_YELLOW = new ClrItem(res.getString("s1486"), "YELLOW");
	private static final ClrItem CLR_ORANGE = new ClrItem(res.getString("s1485"), "ORANGE");
	private static final ClrItem CLR_GREY = new ClrItem(res.getString("s1489"), "GREY");
	private static final ClrItem CLR_BROWN = new ClrItem(res.getString("s6144"), "BROWN");
	private static final ClrItem CLR_CYAN = new ClrItem(res.getString("s7143"), "CYAN");
	private static final ClrItem CLR_LIGHT_GREEN = new ClrItem(res.getString("s6145"), "LIGHT_GREEN");
	
	public ColorsView()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	void jbInit() throws Exception
	{
		// This array order is the order the entries appear in the combo.
		colorsCombo.setItems(new Object[]{
			CLR_BACKGROUND, CLR_WORKPLACE, CLR_RED, CLR_GREEN, CLR_BLUE,
			CLR_YELLOW, CLR_ORANGE, CLR_GREY, CLR_BROWN, CLR_CYAN,
			CLR_LIGHT_GREEN,
		});
		colorsCombo.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// A selection change also reports a DESELECTED event for the old item; skipping it
				// means the samples are repainted only for the newly selected entry.
				if (e.getStateChange() == ItemEvent.DESELECTED)
					return;
				setColorByCombo();
			}
		});
		textField.setText("AaBbCcDd");
		selTextField.setText("AaBbCcDd");
		selTextField.setEditable(false);
		// Paints the samples for the initial selection before any combo event arrives.
		setColorByCombo();
		
		FdbButton selectButton = new FdbButton(res.getString("s654"), null, "com/tordara/pictures/change.png");
		selectButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The chooser starts from the color currently shown; a null result leaves the
				// palette unchanged.
				Color col = textField.getBackground();
				col = new ColorChooser(col).getColor();
				if (col == null)
					return;
				ClrItem item = (ClrItem) colorsCombo.getSelectedItem();
				// Saves the color under the selected entry's id, then repaints the samples from
				// the palette rather than from col.
				PaletteOptions.setColor(item.id, col);
				setColorByCombo();
			}
		});
		
		Insets insets = new Insets(3, 3, 3, 3);
		setLayout(new GridBagLayout());
		add(new FdbLabel(res.getString("s3082")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(colorsCombo, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		add(selectButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(new FdbLabel(res.getString("s1079")), new GridBagConstraints(0, 1, 1, 2, 0, 0, GridBagConstraints.WEST, GridBagConstraints.CENTER, insets, 0, 0));
		add(textField, new GridBagConstraints(1, 1, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		add(selTextField, new GridBagConstraints(1, 2, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	}
	
	private void setColorByCombo()
	{
		// colorsCombo is set by a field initializer, which runs only after the superclass
		// constructor, so a call arriving earlier would find it null.
		if (colorsCombo == null)
			return;
		Color color = PaletteOptions.getColor(((ClrItem) colorsCombo.getSelectedItem()).id);
		textField.setBackground(color);
		// Each channel is scaled to 85% and truncated, e.g. (200, 100, 50) becomes (170, 85, 42),
		// giving a darker shade for the second sample.
		selTextField.setBackground(new Color((int) (color.getRed() * 0.85), (int) (color.getGreen() * 0.85), (int) (color.getBlue() * 0.85)));
		selTextField.setForeground(Color.white);
	}
	
	public void optionsChanged(int event)
	{
		super.optionsChanged(event);
		// Only reacts when the event mask contains the COLOR bit; other option changes are passed
		// to the superclass and otherwise ignored.
		if ((event & PersonalOptionsListener.COLOR) != PersonalOptionsListener.COLOR)
			return;
		setColorByCombo();
	}

	/**
	 * toString returns the caption so the combo shows it, while id stays internal.
	 */
	private static class ClrItem
	{
		String caption, id;
		
		public ClrItem(String caption, String id)
		{
			this.caption = caption;
			this.id = id;
		}
		
		public String toString()
		{
			return caption;
		}
	}
}
