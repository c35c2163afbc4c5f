/*
 * Dialog with three tabs for colors, fonts and sounds, each built once together with the dialog.
 * showDialog creates the dialog on first use and afterwards passes the same instance to
 * AronFrame.addFrame.
 */
package com.tordara.forms.easysys.options;

import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioTabbedPane;

import java.awt.BorderLayout;

/**
 * Okno k nastaveni palet
 *
 */
public class PalleteOptionsFrame extends EasySDialogFrame
{
	private static PalleteOptionsFrame instance = null;
	
	private FioTabbedPane tabbed = new FioTabbedPane();
	
	private PalleteOptionsFrame()
	{
		super(res.getString("s2514"), 300, 300, false);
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
		tabbed.add(res.getString("s3068"), new ColorsView());
		tabbed.add(res.getString("s3069"), new FontsView());
		tabbed.add(res.getString("s2497"), new SoundsView());
		pane.setLayout(new BorderLayout());
		pane.add(tabbed);
	}
	
	public static void showDialog()
	{
		if (instance == null)
			instance = new PalleteOptionsFrame();
		AronFrame.addFrame(instance);
	}
}
