/*
 * Radio button with an icon and an optional tooltip whose background turns green while selected
 * and goes back to the palette colour otherwise.
 */
package com.tordara.swing.dbSwing;

import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Description: Radio button s ikonou, vybrany ma zelene pozadie.
 */
public class FdbImgRadioButton extends FdbRadioButton {
	/**
	 * @param iconFileName Nazov ikony
	 **/
	public FdbImgRadioButton(String text, String iconFileName, String toolTip) {
		super(text);
		setIcon(iconFileName);
		if (toolTip != null)
			setToolTipText(toolTip);

		// Change events fire for any model change, such as rollover or press, so the colour is
		// recomputed from isSelected each time. Before the first event, the background stays as
		// the superclass set it.
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (isSelected())
					setBackground(Color.GREEN);
				else
					setBackground(PaletteOptions.getColor("ARON"));
			}
		});		
	}
	public FdbImgRadioButton(String text, String iconFileName) {
		this(text, iconFileName, null);
	}	

}
