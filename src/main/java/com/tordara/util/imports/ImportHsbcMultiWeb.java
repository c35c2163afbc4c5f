/*
 * Reads tagged statement lines from one .sta file or a directory of them and collects the text of
 * tags 20, 25, 60F/60M, 62F/62M and 64 in fields. On each line that is just a dash, it sends the
 * collected values to a stored procedure in one call. The state field records which tag the last
 * tag line opened, so that untagged lines are appended to that tag. The tag fields are never
 * cleared, so they carry over between records and between files.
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
import com.tordara.util.FioFileFilter;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
* Import výpisů HSBC MultiWeb (soubory STA)
*/
public class ImportHsbcMultiWeb {

	private static final ErrHandler err = new ErrHandler(ImportHsbcMultiWeb.class);

	// zpracovavane hodnoty tagu
	private String tag20;
	private String tag25;
	private String tag60F;
	private String tag62F;
	private String tag64;

	/**
	 * Starts at STATE_20, so untagged lines before any tag go onto tag20. The value -1 marks an
	 * unhandled tag, and the continuation lines that follow it are ignored.
	 */
	int state = STATE_20;
	private static final int STATE_20	= 0;
	private static final int STATE_25	= 1;
	private static final int STATE_60F	= 2;
	private static final int STATE_62F	= 3;
	private static final int STATE_64	= 4;

	// parametry
	private FioParams params;
	private FioProcedure procedure;

	public ImportHsbcMultiWeb() {

		FioFileFilter fileFilter = new FioFileFilter(new String[] {"STA"});
		String file = SwingUtils.getFile(AronProperties.get(AronProperty.HSBC_MULTIWEB_IMPORT_DIR), fileFilter);
		if (file == null)
			return;

		params = new FioParams();
		// Built once and reused for every record; each execute sends whatever params hold at that
		// moment.
		procedure = FioProcedureManager.get().newFioProcedure(
			"fioowner.aron_hsbc_multiweb_add " +
			"@seskey=:seskey," +
			"@a20=:a20," +
			"@a25=:a25," +
			"@a60F=:a60F," +
			"@a62F=:a62F," +
			"@a64F=:a64F", params);
		params.setColumns(
			new FioColumn[] {
			new FioColumn("a20"), new FioColumn("a25"), new FioColumn("a60F"),
			new FioColumn("a62F"), new FioColumn("a64F")
		});

		// An exception from any file ends the whole import, and the success message appears only
		// when every file was read.
		try {
			importFile(new File(file));
			FioMessage.showMessageDialog(Main.getResource().getString("s2542"));
		}
		catch (Exception e) {
			err.showMessage(Main.getResource().getString("s4441") + " " +
						file.replace('\\', '/'), e);
		}
	}

	private void importFile(File file) throws IOException {
		if (file.isDirectory()) {
			String[] filesInDir = file.list();
			Arrays.sort(filesInDir);
			boolean onlyDir = false;
			if (!(new File(file.getAbsolutePath() + File.separator + "ARCHIV").exists()))
				onlyDir = true;
			for (int i = 0; i < filesInDir.length; i++) {
				File f = new File(file, filesInDir[i]);
				// Without an ARCHIV subfolder, only subdirectories whose names end in .sta are
				// followed; with one, matching files are followed too.
				if ((!onlyDir || f.isDirectory()) && f.getName().toLowerCase().endsWith(".sta"))
					importFile(f);
			}
			return;
		}

		LineFileReader lfr = new LineFileReader(file);
		String line;
		while ((line = lfr.readLine()) != null) {
			// The dash line closes a record, and importRow runs before any tag of the next record
			// is read.
			if (line.trim().equals("-"))
				importRow();
			else if (line.startsWith(":20:")) {
				tag20 = line;
				state = STATE_20;
			}
			else if (line.startsWith(":25:")) {
				tag25 = line;
				state = STATE_25;
			}
			else if (line.startsWith(":60F:")) {
				tag60F = line;
				state = STATE_60F;
			}
			else if (line.startsWith(":60M:")) {
				tag60F = line;
				state = STATE_60F;
			}
			else if (line.startsWith(":62F:")) {
				tag62F = line;
				state = STATE_62F;
			}
			else if (line.startsWith(":62M:")) {
				tag62F = line;
				state = STATE_62F;
			}
			else if (line.startsWith(":64:")) {
				tag64 = line;
				state = STATE_64;
			}
			else if (line.startsWith(":"))
				state = -1;
			else if (state != -1) {
				// je to pokracovani aktualniho tagu
				if (state == STATE_20)
					tag20 += line;
				else if (state == STATE_25)
					tag25 += line;
				else if (state == STATE_60F)
					tag60F += line;
				else if (state == STATE_62F)
					tag62F += line;
				else if (state == STATE_64)
					tag64 += line;
				else
					err.message("Neznamy stav " + state);
			}
		}
	}

	private void importRow() {
		params.setString("a20", tag20);
		params.setString("a25", tag25);
		params.setString("a60F", tag60F);
		params.setString("a62F", tag62F);
		params.setString("a64F", tag64);
		procedure.execute();
		procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
	}
}
