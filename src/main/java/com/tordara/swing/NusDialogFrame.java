package com.tordara.swing;

import com.tordara.forms.nus.swing.FisFirm;
import com.tordara.forms.nus.swing.FisFirmListener;
import com.tordara.forms.nus.swing.NusComboBox;
import com.tordara.forms.nus.swing.NusComboField;

import java.awt.Component;

/**
 * Dialogove okno s podporou odberu notifikaci o zmene "firmy". Odbery jsou
 * nastaveni automaticky pri vytvoreni tridy.
 * 
 * Pri zmene firmy dojde k zavolani refresh u komponent napocitanych z dat z
 * databaze, napr. NusComboField, a v pripade zdedeni z FioDialogFrame dojde
 * k automatickemu nastaveni parametru ID_firma.
 * 
 */
public class NusDialogFrame extends FioDialogFrame implements FisFirmListener {
	public NusDialogFrame(String title, int width, int height, boolean buttons) {
		// openEnabled defaults to true.
		this(title, width, height, buttons, true);
	}

	public NusDialogFrame(String title, int width, int height, boolean buttons, boolean openEnabled) {
		super(title, width, height, buttons, FInternalFrame.FrameType.NUS, openEnabled);

		// odber notifikaci o zmene firmy
		FisFirm.addListener(this);

		// The title becomes the resource text s11793, then " - ", then the given title.
		this.setTitle(res.getString("s11793") + " - " + title);
	} // c-tor

	/**
	 * Pri zmene firmy dojde k refreshi komponent vyuzivajicich data specifika pro
	 * tuto firmu
	 */
	public void firmChanged() {
		// Only direct children of pane are visited. Combos nested in sub-panels are not refreshed.
		Component[] comps = pane.getComponents();
		for(int i=0; i<comps.length; i++) {
			Component comp = comps[i];

			// pro jednotlive komponenty zavolat refresh
			if(comp instanceof NusComboBox) {
				((NusComboBox)comp).refresh();
			} else if(comp instanceof NusComboField) {
				((NusComboField)comp).refresh();
			}
		}

		// pokud parametry obsahuji "ID_firma", tak nastavit aktualni hodnotu
		if(this.params.hasColumn("ID_firma") != null) {
			// The value is updated only when params already has the column. It is never added.
			this.params.setLong("ID_firma", FisFirm.getFisFirm());
		}
	} // firmChanged
} // NusDialogFrame
