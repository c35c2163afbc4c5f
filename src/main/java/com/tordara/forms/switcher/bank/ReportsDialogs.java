package com.tordara.forms.switcher.bank;

import com.tordara.swing.EasySDialogFrame;

/**
 * Dialogy k vypisum.
 */
public class ReportsDialogs {
	private ReportsDialogs() {
	}

	/**
	 * Nezpracovane vypisy; klienta vybira SnoopyClient (setId).
	 */
	public static class UnProcessedEsDialog extends EasySDialogFrame {
		/**
		 * Klient vybrany ve SnoopyClient.
		 */
		private String ico = null;
		private long rnRegistrace = 0;

		public UnProcessedEsDialog() {
			super("UnProcessedEsDialog", 400, 300, false);
		}

		/**
		 * @param ico identifikacni cislo klienta
		 * @param rnRegistrace registracni cislo klienta
		 */
		public void setId(String ico, long rnRegistrace) {
			this.ico = ico;
			this.rnRegistrace = rnRegistrace;
		}
	}
}
