package com.tordara.forms.creditBank.client;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Karta klienta DZ; hleda se podle UID osoby nebo UID klienta.
 */
public class ClientDzFrame extends DzInternalFrame {
	private static ClientDzFrame instance = null;

	private ClientDzFrame() {
		super(res.getString("s21"), null);
		params.setColumns(new Column[] {new FioColumn("UID_osoba", Variant.LONG), new FioColumn("UID_klient", Variant.LONG)});
	}

	private static ClientDzFrame instance() {
		if (instance == null) {
			instance = new ClientDzFrame();
		}
		return instance;
	}

	public static void showDialog() {
		AronFrame.addFrame(instance());
	}

	/**
	 * @param uidOsoba UID osoby
	 * @param uidKlient UID klienta
	 */
	public static void showDialog(long uidOsoba, long uidKlient) {
		ClientDzFrame frame = instance();
		frame.params.setLong("UID_osoba", uidOsoba);
		frame.params.setLong("UID_klient", uidKlient);
		AronFrame.addFrame(frame);
	}

	/**
	 * Karta podle osoby; klient se neurci.
	 */
	public static void showDialogUidOsoba(long uidOsoba) {
		ClientDzFrame frame = instance();
		frame.params.setLong("UID_osoba", uidOsoba);
		frame.params.setAssignedNull("UID_klient");
		AronFrame.addFrame(frame);
	}

	/**
	 * Karta podle klienta; osoba se neurci.
	 */
	public static void showDialogUidKlient(long uidKlient) {
		ClientDzFrame frame = instance();
		frame.params.setAssignedNull("UID_osoba");
		frame.params.setLong("UID_klient", uidKlient);
		AronFrame.addFrame(frame);
	}
}
