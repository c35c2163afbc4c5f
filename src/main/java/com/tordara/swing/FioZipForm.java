/*
 * Keeps a table of chosen files and can pack them into one zip archive. The table is backed by an
 * in-memory procedure with an empty statement that is only filled from code. The add button picks
 * a file through a chooser. The delete button removes the current row, and the open button opens
 * the current row's stored path. zipFiles walks every row, writes each file under its bare name
 * into zipName.zip in the working directory, then renames that archive into path.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.FileUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.Box;
import javax.swing.JFileChooser;

/**
 * Forma pro zipovaní příloh a pro výběr příloh z adresáře
 * 
 **/
public class FioZipForm extends FioForm 
{
	private FdbTable table = new FdbTable("fio_zip_form");
	
	private FioProcedure filesProc = FioProcedureManager.get().newFioProcedure();
	
	private FdbButton zipButton = new FdbButton(res.getString("s7825"),  null, "com/tordara/pictures/zip.gif");
	
	/**
	 * Both may be null; zipFiles then uses them as given, so "null.zip" would be written.
	 */
	private String zipName, path;
	
	public FioZipForm() { this(null, null); }
	/**
	 * @param zipName Nazev vysledneho zipu bez pripony
	 * @param path Adresar, kam se zip presune
	 */
	public FioZipForm(String zipName, String path)
	{
		super(new GridBagLayout());
		
		this.zipName = zipName;
		this.path = path;
		
		// An empty statement plus setLoaded leaves the procedure as a local row store that is
		// never loaded from the database.
		filesProc.setProcedure("");
		filesProc.setLoaded();
		
		table.setProcedure(filesProc);
		table.preset();
		
		filesProc.open();
		
		table.validate();
		table.repaint();
		
		filesProc.setColumns(new Column[] {
				new FioColumn("nazev_souboru", 																													16, res.getString("s7812")),
				new FioColumn("last_change", 																												13, fTime, res.getString("s7762")),
				new FioColumn("velikost", 																														16, res.getString("s1330"))
				});
		// The hidden path column holds the absolute path used for duplicate checks, opening and
		// zipping.
		filesProc.setHiddenColumns(new Column[] { new FioColumn("path"), });
		
		FioForm menuPanel = new FioForm(new GridBagLayout());
		FdbButton fileButton = new FdbButton(res.getString("s1236"), 	null, "com/tordara/pictures/plus.png"),
							delFileButton = new FdbButton(res.getString("s1237"), null, "com/tordara/pictures/minus.png"),
							execButton = new FdbButton(res.getString("s5988"), 	res.getString("s7826"), "com/tordara/pictures/detail.png");
		
		fileButton.addActionListener(new ActionListener() {	public void actionPerformed(ActionEvent e) {				loadField();					} });
		// The row-count guard stops delete and open from acting on an empty table.
		delFileButton. addActionListener(new ActionListener() {	public void actionPerformed(ActionEvent e) {				if (filesProc.rowCount() > 0) filesProc.deleteRow();	} });
		execButton.addActionListener(new ActionListener() {	public void actionPerformed(ActionEvent e) {		if (filesProc.rowCount() > 0) FileUtils.openFile(filesProc.getString("path"));	} });
		zipButton.addActionListener(new ActionListener() {	public void actionPerformed(ActionEvent e) {				zipFiles();						}});
		
		// The zip button appears only when a zip name was given here or later through setFile.
		zipButton.setVisible(zipName != null);
		
		add(new FdbScrollPane(table), 					new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		add(menuPanel, 									new GridBagConstraints(1, 0, 1, 1, 0.0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, insets, 0, 0));
		menuPanel.add(fileButton,   					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		menuPanel.add(delFileButton,   					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		menuPanel.add(execButton,   					new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		menuPanel.add(zipButton,   					new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		menuPanel.add(Box.createVerticalBox(), 				new GridBagConstraints(0, 5, 1, 1, 0.0, 0.1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, insets, 0, 0));
	}
	
	public void loadField()
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(res.getString("s7824"));
		chooser.setCurrentDirectory(new File(""));
		// Directories can be chosen too; their size and date come from File and can be
		// platform-dependent.
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setApproveButtonText(res.getString("s4429"));
		
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			insertFile(chooser.getSelectedFile());
	}
	
	public void insertFile(File file)
	{
		// An absolute path already in the table is rejected with an error dialog and no row is
		// added.
		if (!checkedFile(file.getAbsolutePath())) { FioMessage.showErrorDialog(res.getString("s7831")); return; }
		
		filesProc.addNewRow();
		filesProc.goToEnd();
		// After addNewRow and goToEnd, this next call is made only when the table already had rows
		// before the add.
		if (filesProc.rowCount() > 1) filesProc.next();
		filesProc.setString("nazev_souboru", 	file.getName() 				+ "");
		filesProc.setDate("last_change", 		new Date(file.lastModified()));
		filesProc.setString("velikost", 		file.length() 				+ "");
		filesProc.setString("path", 			file.getAbsolutePath() 		+ "");
		
		table.repaint();
	}
	
	/**
	 * Returns false when any row's path matches, ignoring case. It moves the procedure cursor, so
	 * it leaves the current row on the last row visited.
	 */
	private boolean checkedFile(String absolutFileName)
	{
		for (int i = 0; i < filesProc.rowCount(); i++)
		{
			filesProc.goToRow(i);
			if (filesProc.getString("path").equalsIgnoreCase(absolutFileName))
				return false;
		}
		
		return true;
	}
	
	public void setFile(String zipName, String path)
	{
		this.zipName = zipName;
		this.path = path;
		
		// The button is shown even if zipName is null, unlike in the constructor.
		zipButton.setVisible(true);
	}
	
	public void clear() { filesProc.deleteAllRows(); }
	
	public void zipFiles() { zipFiles(zipName, path);	}

	/**
	 * For example, zipName "prilohy" and path "out/" build "prilohy.zip" in the working directory
	 * and then move it to "out/prilohy.zip". path is joined with no separator added, so it must
	 * end with one.
	 */
	public void zipFiles(String zipName, String path)
	{
		byte[] buf = new byte[1024];
		String outFilename = zipName + ".zip";
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new FileOutputStream(outFilename));
			for (int i = 0; i< filesProc.rowCount(); i++)
			{
				filesProc.goToRow(i);
				FileInputStream in = new FileInputStream(filesProc.getString("path"));
				try {
				// Entries use only the file name. Two rows with the same name from different
				// folders make ZipOutputStream throw, which ends in the catch below.
				out.putNextEntry(new ZipEntry(filesProc.getString("nazev_souboru")));
				int len;
				// A 1024-byte buffer copies the file in chunks, and an empty file gives an empty
				// entry.
				while ((len = in.read(buf)) > 0) { out.write(buf, 0, len);	}
				out.closeEntry();
				} finally { in.close(); }
			}
			out.close();
		} catch (IOException ioe) {
			// On any read or write failure the archive stream is closed and the method returns
			// before the move. The partly written zip stays in the working directory.
			err.message("Nepovedlo se zazipovat soubor", ioe);
			ioe.printStackTrace();
			if (out != null) try { out.close(); } catch (IOException e) { }
			return;
		}
		
		// Zip vznikne v pracovnim adresari a pak se presune do cile
		if (!new File(outFilename).renameTo(new File(path + zipName + ".zip")))
			err.showMessage("Nepovedlo se presunout soubor " + zipName + " do " + path);
	}
}
