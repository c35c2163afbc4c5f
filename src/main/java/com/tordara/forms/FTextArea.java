/*
 * A text area that uses the palette's `TEXTFIELD` font and follows font changes. It stores its
 * text into a procedure parameter, mapping blank text to null. Ctrl+Insert copies, and the cursor
 * comes from the main window when one exists.
 */
package com.tordara.forms;

import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FBorder;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JTextArea;

class FTextArea extends JTextArea implements PersonalOptionsListener
{
	
	private static ResourceBundle res = Main.getResource();
	protected int connectionType = 0;
	
	public FTextArea()
	{
		setBorder(new FBorder(2));
		setFont(PaletteOptions.getFont("TEXTFIELD"));
		addMouseListener(FioMouseAdapter.getInstance());
		addAncestorListener(FioAncestorListener.getInstance());
	}

    public boolean isEmpty() 
    {
        // Whitespace-only text counts as empty. For example, "  \n" trims to length 0.
        return getText().trim().length() == 0;
    }

	/**
	 * Blank text is stored as an assigned null. Otherwise the full untrimmed text is stored.
	 */
	public void setParam(FioProcedure params, String columnName) {
		if (isEmpty()) {
			params.setAssignedNull(columnName);
		} else {
			params.setString(columnName, getText());
		}
	}
	
	protected void processKeyEvent(KeyEvent e)
	{
		// Press and typed events for Ctrl+Insert are rewritten to `VK_C`, so Ctrl+Insert acts as
		// Ctrl+C. Release events pass through unchanged.
		if(e.getID() != KeyEvent.KEY_RELEASED)
		{
			if((e.getKeyCode() == KeyEvent.VK_INSERT)&&(e.isControlDown()))
				e.setKeyCode(KeyEvent.VK_C);
		}
		super.processKeyEvent(e);
	}
	
	public Cursor getCursor()
	{
		// Pokud existuje hlavní okno, použije se jeho kurzor.
		if(AronFrame.hasInstance()) 
		{
			return AronFrame.getInstance().getCursor();
		}
		return super.getCursor();
	}

	public void optionsChanged(int event)
	{
		// `event` is a bit mask, and the font is reloaded only when the `FONT` bit is set.
		if((event & PersonalOptionsListener.FONT) != PersonalOptionsListener.FONT) return;
		setFont(PaletteOptions.getFont("TEXTFIELD"));
	}

	public int getConnectionType()
	{
		return connectionType;
	}
	
}
