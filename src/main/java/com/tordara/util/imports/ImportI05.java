/*
 * Loads a chosen file line by line into a work table and then has the database process it. The
 * clear procedure empties the table for this session, and the load procedure then receives each
 * line. The process procedure runs only after every line was read, and its pripona result becomes
 * the new extension when the file is moved into ARCHIV.
 */
package com.tordara.util.imports;

import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.util.ResourceBundle;

/** Pro import souboru I05
 */
public class ImportI05 {

	private static final ErrHandler err = new ErrHandler(ImportI05.class);
	private static ResourceBundle res = Main.getResource();

	public ImportI05() {
		String file = SwingUtils.getFile(AronProperties.get(AronProperty.I05_IMPORT_DIRECTORY));
		if (file == null)
			return;
		importFile(new File(file));
	}

	private void importFile(File file) {
		LineFileReader lfr = null;
		try {
			lfr = new LineFileReader(file);
			FioParams params = new FioParams();
			// One column, reused for every line and shared by all three procedures.
			params.setColumn(new FioColumn("vstup"));
			FioProcedure clearProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_rms_import_blok_clear " +
																		   "@seskey=:seskey", params);
			clearProc.execute();
			clearProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			if (!clearProc.wasRightExecuted())
				throw new Exception("Nepovedlo se vymazat tabulku pro zpracovani");

			FioProcedure impProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_rms_import_blok_nacti " +
																			"@seskey=:seskey," +
																			"@vstup=:vstup", params);
			String line;
			// 1-based line number shown in the question dialog.
			int ln = 0;
			while ((line = lfr.readLine()) != null) {
				ln++;
				params.setString("vstup", line);

				impProc.execute();
				impProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
				// On a failed line the user chooses. YES skips the line and goes on. Any other
				// answer closes the file and returns, so nothing is processed or moved, and the
				// lines already loaded stay in the table until the next clear.
				if (!impProc.wasRightExecuted()) {
					if (FioMessage.showQuestionDialog(res.getString("s4449") + " " + ln + "\n" +
													  line + "\n" + res.getString("s5653")) == FioMessage.YES)
						continue;
					else {
						// import prerusen, soubor se nezpracuje
						lfr.close();
						return;
					}
				}
			}
			lfr.close();
			// zpracovani nactenych radku
			FioProcedure okProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_rms_import_blok_zpracuj " +
																			"@seskey=:seskey", params);
			okProcedure.execute();
			String postfix = okProcedure.getString("pripona");

			// prejmenovat a pridat priponu vracenou procedurou
			String toFile = file.getName();
			// Everything from the first dot is dropped, so a.b.txt with pripona X becomes a.X.
			if (toFile.indexOf('.') != -1)
				toFile = toFile.substring(0, toFile.indexOf('.'));
			toFile = toFile + "." + postfix;
			// presun do archivu
			if (!file.renameTo(new File(file.getParent() + File.separatorChar + "ARCHIV" +
										File.separatorChar + toFile)))
				err.showMessage(res.getString("s2538") + " " + file.getName() + " " +
								res.getString("s2539") + "\n" + res.getString("s2551"));
		}
		catch (Exception e) {
			// Close errors are ignored, so the original failure is the one reported.
			if (lfr != null) {
				try {
					lfr.close();
				}
				catch (Exception ignored) {
				}
			}
			err.showMessage(res.getString("s4441") + " " + file.getAbsolutePath().replace('\\', '/'), e);
		}
	}
}
