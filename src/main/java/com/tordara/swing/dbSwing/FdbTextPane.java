/*
 * Text pane bound to a data set that registers the shared mouse listener and, while the
 * application frame exists, reports that frame's cursor.
 */
package com.tordara.swing.dbSwing;

import com.borland.dbswing.JdbTextPane;
import com.tordara.forms.AronFrame;
import com.tordara.util.FioMouseAdapter;

import java.awt.Cursor;

public class FdbTextPane extends JdbTextPane {

    public FdbTextPane(){
        addMouseListener(FioMouseAdapter.getInstance());
    }

	public Cursor getCursor(){
		if(AronFrame.hasInstance())
			return AronFrame.getInstance().getCursor();
		return super.getCursor();
	}
}
