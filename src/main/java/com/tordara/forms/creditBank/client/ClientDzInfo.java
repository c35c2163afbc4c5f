/*
 * Looks up the person behind a DZ client by running a stored procedure; getUidOsoba is static and
 * needs no form instance.
 */
package com.tordara.forms.creditBank.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Informace o klientovi DZ.
 */
public class ClientDzInfo extends FioForm {
	public ClientDzInfo() {
		super(new GridBagLayout());
	}

	/**
	 * Dohleda osobu klienta DZ.
	 *
	 * @param uidKlient UID klienta
	 * @return UID osoby klienta, 0 - klient nenalezen
	 */
	public static long getUidOsoba(long uidKlient) {
		FioParams clenParams = new FioParams(new Column[] {new FioColumn("UID_klient")});
		clenParams.setLong("UID_klient", uidKlient);
		FioProcedure clenProc = FioProcedureManager.get().newFioProcedure(
				"fioowner.ardz_cf_read_clen_new @seskey=:seskey,@UID_klient=:UID_klient", clenParams);
		clenProc.execute();
		// Blocks until the procedure's dataset is open, so rowCount and getLong below read the
		// finished result.
		clenProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		// Returns 0 when no row comes back or the result has no UID_osoba column, so callers treat
		// 0 as not found.
		if (clenProc.rowCount() == 0 || clenProc.hasColumn("UID_osoba") == null) {
			return 0;
		}
		return clenProc.getLong("UID_osoba");
	}
}
