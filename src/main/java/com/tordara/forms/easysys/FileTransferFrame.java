/*
 * Lists result files for a chosen date from a procedure and writes each file's lines to a
 * directory the user picks. storeOne loads one file's lines by id through fileProc and writes them
 * joined with CRLF, and storeAll calls storeOne for every listed row. An automatic mode, kept as a
 * YES/NO property, makes each refresh also run storeAll, skips files that already exist and
 * suppresses the confirmation dialog. A background thread refreshes the list once a minute while
 * the window is visible. The target directory is kept in another property and read from pathField
 * at each write.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FThread;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * obrazovka Přenos souborů
 * 
 *
 */
public class FileTransferFrame extends EasySInternalFrame {
	private static FileTransferFrame instance = null;

	private FdbDateField datumField = new FdbDateField();
	private FdbButton storeButton = new FdbButton(res.getString("s7558"), null, "com/tordara/pictures/save.png");
	private FdbToggleButton automatButton = new FdbToggleButton(res.getString("s2389"));
	private FdbLabel statusLabel = new FdbLabel(" ");

	private FdbTextField pathField = new FdbTextField();
	private FdbButton pathButton = new FdbButton("...", null, "com/tordara/pictures/file.png");
	/**
	 * Shares params with the list procedure, so storeOne must set ID_vysledky_soubory in params
	 * before executing it.
	 */
	private EasySProcedure fileProc = new EasySProcedure("dbo.vys_soubor_radky @ID_vysledky_soubory=:ID_vysledky_soubory",
			params);

	/**
	 * konstruktor
	 */
	private FileTransferFrame() {
		super(res.getString("s7557"), "easysys_ftp");

		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	/**
	 * Zjistí, zda je automatické ukládání souborů zapnuté
	 * 
	 * @return zda je zapnutý
	 */
	private boolean isAutomatOn() {
		// Read anew on each call, so a change made with automatButton applies at the next refresh
		// or write; the match ignores case, so "yes" also turns the mode on.
		return AronProperties.get(AronProperty.EASYSYS_EXPORT_FTP_AUTOMAT).equalsIgnoreCase("YES");
	}

	/**
	 * metoda pro inicializaci objektů (vizuálních i nevizuálních komponent formu)
	 * 
	 */
	private void jbInit() {
		// nastavení obsahu tabulky
		params.setColumns(new Column[] { new FioColumn("DAT_datum"), new FioColumn("ID_vysledky_soubory"), });
		procedure.setProcedure("dbo.vys_soubory @DAT_datum=:DAT_datum", params);
		// These columns are hidden from the table, but storeAll and the row button still read
		// ID_vysledky_soubory from the dataset.
		procedure.setHiddenColumns(new Column[] { new FioColumn("ID_vysledky_soubory"),
				new FioColumn("PEN_typ_souboru"), });

		FioColumn zColumn = new FioColumn("a");
		FioButtonRenderer saveFbr = new FioButtonRenderer(table, "") {
			public void click(MouseEvent me) {
				// Takes the id and file name from the list procedure's current row.
				storeOne(procedure.getLong("ID_vysledky_soubory"), procedure.getString("nazev_souboru"));
			}
		};
		saveFbr.setToColumn(zColumn);
		saveFbr.setIcon("com/tordara/pictures/save.png");

		procedure.setColumns(new Column[] { new FioColumn("popis", 16, res.getString("s103")),
				new FioColumn("DAT_datum", 13, fDate, res.getString("s1100")),
				new FioColumn("nazev_souboru", 16, res.getString("s119")), zColumn });

		// ostatní komponenty
		storeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				storeAll();
			}
		});

		automatButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Writes the property immediately; no other state holds the mode, so isAutomatOn
				// sees the change on its next call.
				AronProperties.set(AronProperty.EASYSYS_EXPORT_FTP_AUTOMAT, automatButton.isSelected() ? "YES" : "NO");
			}
		});
		// The button's initial state comes from the stored property.
		automatButton.setSelected(isAutomatOn());

		pathField.setText(AronProperties.get(AronProperty.EASYSYS_EXPORT_FTP));
		pathButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle(title);

				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// Opens at the directory currently typed in pathField.
				fileChooser.setCurrentDirectory(new File(pathField.getText()));

				String file = "";
				if (fileChooser.showOpenDialog(FileTransferFrame.this) == JFileChooser.APPROVE_OPTION) {
					file = fileChooser.getSelectedFile().getAbsolutePath();
					pathField.setText(file);

					// The chosen directory is both shown and stored, but storeOne reads it from
					// pathField, so text typed by hand is used too.
					AronProperties.set(AronProperty.EASYSYS_EXPORT_FTP, file);
				}
			}
		});

		bottomPanel.add(pathField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 80, 0));
		bottomPanel.add(pathButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(storeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(automatButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		// The status line spans three columns below the other controls and shows write progress.
		bottomPanel.add(statusLabel, new GridBagConstraints(0, 5, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 80, 10));

		topPanel.add(datumField, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		// každou minutu automaticky refreshnout
		new FThread(FileTransferFrame.class, "Easyc soubory refresh") {
			public void run() {
				while (true) {
					try {
						Thread.sleep(1 * 60 * 1000);
					} catch (Exception e) {
						err.message("Přerušení vlakna ve spánku", e);
					}
					// Refresh only while the window is shown; in automatic mode this also saves
					// the files once a minute. It touches the table, so it runs on the event thread.
					if (isVisible()) {
						try {
							// invokeAndWait makes this thread wait until the refresh, including
							// any automatic save, has returned, so the next minute is counted only
							// from then and runs do not overlap.
							SwingUtilities.invokeAndWait(() -> refresh());
						} catch (Exception e) {
							err.message("Chyba pri automatickem obnoveni souboru", e);
						}
					}
				}
			}
		}.start();
	}

	/**
	 * získá instanci obrazovky
	 * 
	 * @return instance
	 */
	public static FileTransferFrame getInstance() {
		if (instance == null) {
			instance = new FileTransferFrame();
		}

		return instance;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Refresh follows super.setVisible, so the list is reloaded each time the frame is
			// shown.
			refresh();
		}
	}

	@Override
	public void refresh() {
		try {
			// A date that cannot be parsed sends DAT_datum as null instead of stopping the
			// refresh.
			datumField.setParam(params, "DAT_datum");
		} catch (FormatException e) {
			params.setAssignedNull("DAT_datum");
		}

		super.refresh();

		// In automatic mode every refresh, whether manual, on show or from the timer, also writes
		// out all listed files.
		if (isAutomatOn()) {
			storeAll();
		}
	}

	/**
	 * uloží jeden soubor
	 * 
	 * @param id    id souboru
	 * @param nazev jméno souboru
	 */
	public void storeOne(long id, String nazev) {
		// The path is the directory text, the platform separator and the name: "/data/out" with
		// "res.txt" gives "/data/out/res.txt".
		File outFile = new File(pathField.getText() + File.separator + nazev);
		// Existing files are skipped only in automatic mode; a manual write overwrites them, since
		// the writer does not append.
		if (isAutomatOn()) {
			if (outFile.exists()) {
				return;
			}
		}

		params.setLong("ID_vysledky_soubory", id);
		fileProc.execute();
		// Waits for the dataset to be open so that rowCount and the rows read below are from this
		// file's id.
		fileProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(outFile, false))) {
			for (int i = 0; i < fileProc.rowCount(); i++) {
				fileProc.goToRow(i);
				bw.write(fileProc.getString("soubor_radek"));
				bw.write("\r\n");
				// Shows progress as name: done/total, for example "res.txt: 3/10".
				statusLabel.setText(nazev + ": " + (i + 1) + "/" + fileProc.rowCount());
			}
			bw.flush();
			bw.close();

			// Resets the status to the same single space it started with.
			statusLabel.setText(" ");
			if (!isAutomatOn()) {
				// The confirmation dialog appears only in manual mode, so the timed saves run
				// without prompts.
				FioMessage.showMessageDialog(outFile.getName() + " " + res.getString("s6812"));
			}
		} catch (IOException ex) {
			// Write errors are shown with the file name; any other exception is reported with the
			// SQL message.
			err.showMessage(outFile.getName() + "\n" + ex.getLocalizedMessage());
		} catch (Exception ex) {
			err.message(ErrHandler.MES_SQL, ex);
		}
	}

	/**
	 * uloží celou tabulku
	 */
	public void storeAll() {
		// Moves the list procedure's cursor through every row and leaves it on the last one.
		for (int i = 0; i < procedure.rowCount(); i++) {
			procedure.goToRow(i);
			storeOne(procedure.getLong("ID_vysledky_soubory"), procedure.getString("nazev_souboru"));
		}
	}
}
