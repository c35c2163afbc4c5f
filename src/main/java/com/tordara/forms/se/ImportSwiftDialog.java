package com.tordara.forms.se;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.imports.ImportSwift;
import com.tordara.util.imports.ImportSwiftDisplayDialog;

import java.awt.GridBagConstraints;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Import SWIFT zprav do SE. Opened from AronMenu (importsSwiftMenu). Does for SE what
 * com.tordara.forms.ImportSwiftDialog does for the broker: watches the folder of SWIFT_DIRECTORY_SE
 * and imports its files through ImportSwift.importFileToSE.
 */
public class ImportSwiftDialog extends ImportSwiftDisplayDialog {

	private static ImportSwiftDialog instance = null;

	// interval mezi importy v ms
	static final int REFRESH = 3000;

	private ImportSwiftDialog() {
		super(res.getString("s6409"), 1000, 400);
		setTitleColors(FInternalFrame.FrameType.SE);
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	private void jbInit() {
		pathField.setText(AronProperties.get(AronProperty.SWIFT_DIRECTORY_SE));

		pane.add(new FdbScrollPane(logField),
				new GridBagConstraints(0, 0, 2, 1, 0.1, 0.1, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, insets, 0, 0));
		pane.add(menuPanel,
				new GridBagConstraints(0, 1, 1, 1, 0.1, 0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, insets, 0, 0));

		menuPanel.add(importButton,
				new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, insets, 0, 0));
		menuPanel.add(pathField,
				new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, insets, 200, 0));
		menuPanel.add(pathButton,
				new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, insets, 0, 0));
		menuPanel.add(clearButton,
				new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, insets, 0, 0));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new ImportSwiftDialog();
		}
		AronFrame.addFrame(instance);
	}

	@Override
	protected void chooseDir() {
		chooseDir(pathField, AronProperty.SWIFT_DIRECTORY_SE);
	}

	@Override
	public void startImport() {
		setRunning(importButton.isSelected()); // true -> start, false -> end
		final String file = pathField.getText();

		String logFile = file + File.separator + "" + FDate.getFYear() +
				"" + FDate.getFMonth() +
				"" + FDate.getFDay() + "" + FDate.getFHour() +
				"" + FDate.getFMinute() + "" + FDate.getFSecond() +
				".log";
		try {
			if (running)
				pw = new PrintWriter(new FileWriter(logFile));

			pw.write("***** Protokol importu Swift " + FDate.getCzechDate(false) + " *****\r\n");
			pw.flush();
		} catch (IOException e) {
			err.message("Protokol importu nelze zalozit: " + logFile, e);
		}

		new Thread() {
			public void run() {
				while (running) {
					try {
						sleep(REFRESH);
					} catch (InterruptedException e) {
					}
					if (file != null)
						ImportSwift.importFileToSE(new File(file), ImportSwiftDialog.this);
				}
			}
		}.start();
	}
}
