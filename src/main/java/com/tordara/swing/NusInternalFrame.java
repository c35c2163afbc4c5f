package com.tordara.swing;

import com.tordara.forms.nus.swing.FisFirm;
import com.tordara.forms.nus.swing.FisFirmListener;
import com.tordara.forms.nus.swing.NusComboBox;
import com.tordara.forms.nus.swing.NusComboField;

import java.awt.Component;

/**
 * Okno typu FInternalFrame s podporou odberu notifikaci o zmene "firmy". Odbery
 * jsou nastaveni automaticky pri vytvoreni tridy.
 * 
 * Pri zmene firmy dojde k zavolani refresh u komponent napocitanych z dat z
 * databaze, napr. NusComboField, a v pripade zdedeni z FioInternalFrame dojde
 * k automatickemu nastaveni parametru ID_firma.
 * 
 */
public class NusInternalFrame extends FioInternalFrame implements FisFirmListener {
	public NusInternalFrame(String title, String tableName) {
		super(title, tableName, FInternalFrame.FrameType.NUS);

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
		// pokud parametry obsahuji "ID_firma", tak nastavit aktualni hodnotu
		if(this.params.hasColumn("ID_firma") != null) {
			// Updated only when the column already exists. It is set before the combos refresh.
			this.params.setLong("ID_firma", FisFirm.getFisFirm());
		}
		// Only direct children of topPanel and bottomPanel are visited. Nested containers are not
		// walked.
		refreshCombo(this.topPanel.getComponents());
		refreshCombo(this.bottomPanel.getComponents()); 
	} // firmChanged
	
	private void refreshCombo(Component[] comps) {
		// pro vsechny komponenty zavolat refresh
		for(int i=0; i<comps.length; i++) {
			Component comp = comps[i];
			
			// Components of any other type are ignored.
			if(comp instanceof NusComboBox) {
				((NusComboBox)comp).refresh();
			} else if(comp instanceof NusComboField) {
				((NusComboField)comp).refresh();
			}
		}
	} // refreshCombo
} // NusInternalFrame
