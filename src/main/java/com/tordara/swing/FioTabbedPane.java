/*
 * Extends the tab pane so it takes its background colour and label font from the palette at
 * construction and listens for personal and palette option changes to update them. optionsChanged
 * tests bit flags, so one event can update the colour, the font, or both. While a main AronFrame
 * exists, its cursor is returned instead of the pane's own.
 */
package com.tordara.swing;

import com.tordara.forms.AronFrame;
import com.tordara.util.FioImages;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

// reaguje na zmeny nastaveni
public class FioTabbedPane extends JTabbedPane  implements PersonalOptionsListener
{
	/**
	 * Nothing in this class changes it, so getConnectionType returns 0 unless a subclass assigns
	 * it.
	 */
	protected int connectionType = 0;

  public FioTabbedPane()
  {
		PersonalOptions.addListener(this);
		PaletteOptions.addListener(this);

		setBackground(PaletteOptions.getColor("ARON"));
		setFont(PaletteOptions.getFont("LABEL"));
  }

	public void addTab(String label, String icon, Component comp)
	{
		super.addTab(label, new ImageIcon(FioImages.getImage(icon)), comp);
	}

	public Cursor getCursor()
	{
		if (AronFrame.hasInstance())
		{
			return AronFrame.getInstance().getCursor();
		}
		else return super.getCursor();
	}

	public void optionsChanged(int event)
	{
		// The event is a bit mask, so COLOR and FONT are tested separately and both can apply at
		// once.
		if ((event & PersonalOptionsListener.COLOR) != 0)
		{
			setBackground(PaletteOptions.getColor("ARON"));
		}
		if ((event & PersonalOptionsListener.FONT) != 0)
		{
			setFont(PaletteOptions.getFont("LABEL"));
		}
	}

	public int getConnectionType()
	{
		return connectionType;
	}

}
