/*
 * Imports bank statement files that the user picks, either one file or a directory tree, on a
 * background thread while a small status dialog shows which file is being read. The constructor
 * shows the chooser, starts an FThread that runs importFile and then hides the dialog on the event
 * thread, and shows the dialog unless the worker has already finished. importFile recurses into
 * directories, parses each file with BankStatement and stores it; when storing reports success,
 * the file is moved into an ARCHIV folder beside it. The dialog's Storno button sets the volatile
 * stop flag, which importFile checks on entry. showOkBut sets the wait flag, and the OK button
 * clears it.
 */
package com.tordara.util.imports;

import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioDialog;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FThread;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

public class ImportSwiftSta {
	private static ResourceBundle res = Main.getResource();
	private static final ErrHandler err = new ErrHandler(ImportSwiftSta.class);
	
	private StatusDialog statusDialog;
	/**
	 * Volatile because Storno sets it on the event thread while the import thread reads it.
	 */
	private volatile boolean stop;
	private boolean ignoreStat = false;
	private boolean wait = false;
	/**
	 * Set by the worker once importFile returns; volatile so the event thread's check after
	 * starting the worker sees the update.
	 */
	private volatile boolean end = false; 
	
	
	public ImportSwiftSta() {
		final JFileChooser fc = new JFileChooser(AronProperties.get(AronProperty.SWIFT_STATEMENTS_DIRECTORY));
		// Both kinds are allowed because importFile handles a single file as well as a directory.
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.setDialogTitle(res.getString("s6411"));

		if (fc.showOpenDialog(AronFrame.getInstance()) == JFileChooser.APPROVE_OPTION) {
			File fl = fc.getSelectedFile();
			if (fl == null) return;
			final File file = fl;	
			// Reset before the worker starts, so a new import begins unstopped.
			stop = false;
			// Created before the thread starts because importFile calls statusDialog.setFile for
			// every file.
			statusDialog = new StatusDialog(this);
			
			new FThread(ImportSwiftSta.class, "Import vypisu, cteni jednotlivych radku " + file) {
				public void run() {
					importFile(file);
					end = true;
					// The worker is not the event thread, so hiding the dialog is handed to
					// invokeLater.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							statusDialog.setVisible(false);
						}
					});
				}		
			}.start();
			
			if (!end) statusDialog.setVisible(true);	//nekdy se vyvola setVisible pred tim, nez task skonci, takze okno neni vizualizovano			
		}
	}	
	
	/**
	 * Checked before each file or folder, so the file being read is finished first.
	 */
	public void stop() {
		stop = true;
	}
	
	/**
	 * Only stores the flag; it is an overload taking boolean, not Object's monitor wait.
	 */
	public void wait(boolean wait) {
		this.wait = wait;
	}
	
	/**
	 * Returns at once when stop is set, so a stop takes effect before the next file or directory
	 * entry, never in the middle of a file.
	 */
	private void importFile(File file) {
		if (stop) return;
		//jedna se o adresar?
		if (file.isDirectory()){
			//prochazim adresar a importuju soubory .sta; pokud v adresari neni podadresar ARCHIV,
			//beru jen polozky, ktere jsou adresari
			String[] filesInDir = file.list();
			// File.list returns null when the directory cannot be read; nothing is imported then.
			if (filesInDir == null) return;
			// Sorting by name makes files import in name order, e.g. a.sta before b.sta.
			Arrays.sort(filesInDir);
			boolean onlyDir = false;
			// Without an ARCHIV subfolder, only entries that are themselves directories are taken.
			// Those still need a name ending in .sta. With ARCHIV present, plain .sta files are
			// imported too. Example: without ARCHIV, a plain file x.sta is skipped, but a
			// directory named y.sta is recursed into.
			if (!new File(file.getAbsolutePath() + File.separator  + "ARCHIV").exists()) onlyDir = true;
			for (int i = 0; i < filesInDir.length; i++) {
				File f = new File(file, filesInDir[i]);
				// The suffix test lower-cases the name, so A.STA matches as well.
				if ((!onlyDir || f.isDirectory()) && f.getName().toLowerCase().endsWith(".sta")) importFile(f);
			}
			return;			
		}

		this.statusDialog.setFile(file.getAbsolutePath());
		// The reader counts the file's lines first, so progress can be shown as "current / total"
		// while BankStatement reads.
		LineFileReader lfr = new LineFileReader(file);
		
		try {
			//obsah souboru nacte a zpracuje BankStatement
			boolean rename = false;
			BankStatement b = new BankStatement();
			b.readSwift(lfr);
			b.dump();
			// store's boolean result alone decides whether the file is moved to ARCHIV.
			rename = b.store();		//potvrzuju, ze se import podaril
			// Closed before the rename, so the file is no longer held open when it is moved.
			lfr.close();
			
			if (rename){
				// The target is ARCHIV under the file's own parent, with the same name. When
				// renameTo returns false, the file stays in place, the OK button appears and a
				// message is reported.
				if (!file.renameTo(new File(file.getParent() + "/ARCHIV/" + file.getName()))) {
					this.statusDialog.showOkBut();
					err.message(res.getString("s2538") + " " + file.getName() + " " + res.getString("s2539") + "\n" + res.getString("s2551"));
				}				
			}
			
			
		} catch (Exception e) {
			// Any exception while reading or storing shows the OK button and a message, then
			// closes the reader, ignoring a close failure. importFile then returns normally, so a
			// directory loop goes on with the next entry.
			this.statusDialog.showOkBut();
			err.showMessage(res.getString("s9663") + " " + file, e);
			try {	//zrejme nastala chyba pri cteni souboru, tak ho zkusim zavrit
				lfr.close();
			} catch (IOException e1) {}
		}
		
	}
	
	//okenko, ktere zobrazuje momentalni stav nacitani jednotlivych vypisu
	private static class StatusDialog extends FioDialog {
		
		/**
		 * Back reference that the buttons use to set the owner's wait and stop flags.
		 */
		private ImportSwiftSta parent;
		
		private FdbLabel statusLabel = new FdbLabel();
		private FdbLabel fileStatusLabel = new FdbLabel();
		private FdbButton okButton = new FdbButton(res.getString("s130"));

		public StatusDialog(final ImportSwiftSta parent) {
			super(res.getString("s2340"), 300, 200, false);
			
			this.parent = parent;
			
					
			okButton.setIcon("com/tordara/pictures/ok.png");
			okButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// Acknowledging an error clears the owner's wait flag, hides the button again
					// and returns the status text to black.
					parent.wait(false);	//rikam, ze muze beh zase pokracovat
					okButton.setVisible(false);
					statusLabel.setForeground(Color.black);
				}
			});
			
			// Hidden until an error calls showOkBut.
			okButton.setVisible(false);

			final FdbButton stornoButton = new FdbButton(res.getString("s4791"));
			stornoButton.setIcon("com/tordara/pictures/cancel.png");
			stornoButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// Sets the stop flag and hides the dialog; the file currently being read is
					// still finished.
					parent.stop();
					setVisible(false);
					
				}
			});				
			
			pane.add(fileStatusLabel,     new GridBagConstraints(0,0, 2,1, 0.1,0, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL, insets, 0,0));
			pane.add(statusLabel,     new GridBagConstraints(0,2, 2,1, 0.1,0, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL, insets, 0,0));
			pane.add(okButton,       new GridBagConstraints(0,4, 1,1, 0.0,0, GridBagConstraints.WEST,  GridBagConstraints.NONE,       insets, 0,0));
			pane.add(stornoButton,    new GridBagConstraints(1,4, 1,1, 0.0,0, GridBagConstraints.EAST,  GridBagConstraints.NONE,       insets, 0,0));
			
			
		}

		/**
		 * Updates the label and then validates and repaints while holding the AWT tree lock.
		 */
		public void setStatusText(String status) {
			statusLabel.setText(status);
			synchronized (getTreeLock()) {
				validateTree();
				repaint();
			}
		}
		
		/**
		 * Called from the import thread for each file, so validation and repaint run while holding
		 * the component tree lock.
		 */
		public void setFile(String file) {
			fileStatusLabel.setText(file);
			synchronized (getTreeLock()) {
				validateTree();
				repaint();
			}
		}
		
		/**
		 * Puts the dialog into its error state: the OK button is visible, the status text is red
		 * and the owner's wait flag is set.
		 */
		public void showOkBut() {
			okButton.setVisible(true);
			statusLabel.setForeground(Color.red);
			parent.wait(true);
		}		
	}	

	
}
