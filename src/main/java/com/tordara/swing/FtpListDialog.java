/*
 * Dialog that lists PDF files from an FTP server in a table and downloads the selected one into
 * the system temporary directory. One instance is shared by all callers: showDialog creates it on
 * first use with that call's parent and credentials, and later calls reuse it. Showing the dialog
 * runs refresh, which opens a new FTP connection and reloads the rows; saving runs downloadFile,
 * which writes the selected file, logs out and passes its name to the current finder before
 * closing. Closing the frame clears the rows and logs out.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbOfflineTable;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.FioFTPClient;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.event.InternalFrameEvent;

import org.apache.commons.net.ftp.FTPFile;

/**
 * Lists PDF files placed on an FTP server and downloads
 * the selected one into the temporary directory.
 */
public class FtpListDialog
extends FioDialogFrame{

  public static final String TEMPDIRECTORY = System.getProperty("java.io.tmpdir");
  /**
   * Shared instance; its parent and credentials stay as given when it was first created.
   */
  private static FtpListDialog inst = null;

  private FioDialogFrame parent;
  private FtpFileFinder finder;

  private FioFTPClient ftpClient;
  private FioProcedure ftpListProcedure = FioProcedureManager.get().newFioProcedure();
  private FdbOfflineTable ftpListTable = new FdbOfflineTable("ftp_sken_list",
      ftpListProcedure);

  private String server, user, password;

  private FtpListDialog(final FioDialogFrame parent, final FtpFileFinder finder, final String server, final String user, final String password){
    super(res.getString("s11443"), 400, 500, true, false);

    menuForm = 8;
    this.finder = finder;
    this.parent = parent;
    this.server = server;
    this.user = user;
    this.password = password;

    ftpListTable.setSelectionBackground(Color.yellow);
    ftpListTable.setSelectionForeground(Color.black);
    // Visible columns filled by refresh; INT_status is hidden and refresh never sets it.
    ftpListProcedure.setColumns(new Column[]{
        new FioColumn("file_name", 16, res.getString("s10671")),
        new FioColumn("size", 5, res.getString("s1330")),
        new FioColumn("DAT_created", 13, fTime, res.getString("s3292")),
    });
    ftpListProcedure.setHiddenColumns(new Column[]{
        new FioColumn("INT_status", 4),
    });

    pane.add(new FdbScrollPane(ftpListTable), new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0,
        0));
  }

  public static void showDialog(final FioDialogFrame parent, final String server, final String user, final String password){
    if (inst==null) inst = new FtpListDialog(parent,null,server,user,password);
    AronFrame.addFrame(inst);
  }

  public static void showDialog(final FtpFileFinder finder, final String server, final String user, final String password) {
    if (inst == null) {
      inst = new FtpListDialog(null,finder, server, user, password);
    }
    // Replaced on every call, so the finder that opened the dialog most recently receives the
    // downloaded name.
    inst.finder = finder;
    AronFrame.addFrame(inst);
  }

  @Override
  public void refresh(){
    // A new client per refresh; if it does not connect, the table keeps its previous rows.
    ftpClient = new FioFTPClient(server, user, password);
    if (!ftpClient.isConnected()) {
      return;
    }
    // Cleared before loading so repeated showings do not duplicate rows.
    ftpListTable.deleteAllRows();
    final FTPFile[] files = ftpClient.getFiles(FioFTPClient.pdfFilter);
    for (final FTPFile file : files) {
      ftpListTable.addEmptyRow();
      ftpListProcedure.setString("file_name", file.getName());
      ftpListProcedure.setLong("size", file.getSize()); // v B
      ftpListProcedure.setDate("DAT_created", file.getTimestamp().getTimeInMillis());
      log.info("V radku je ulozeno: "+ftpListProcedure.getString("file_name")+" (" + ftpListProcedure.getLong("size") +
               ")");
    }
    ftpListTable.validate();
    ftpListTable.repaint();
    log.info("Do tabulky nacteno " + ftpListProcedure.rowCount() + " souboru");
  }

  private void downloadFile(){
    try {
      // With no rows there is nothing to select, so it stops before reading file_name.
      if (ftpListProcedure.rowCount() < 1) {
        log.error("Neni k dispozici zadny soubor pro stazeni");
        return;
      }
      ftpListProcedure.goToRow(ftpListTable.getSelectedRow());
      log.info("Stahuju soubor z FTP serveru...'" +
               ftpListProcedure.getString("file_name") + "'");

      // The trimmed name is used both for the local path and for the remote request.
      final String remoteFile = ftpListProcedure.getString("file_name").trim();
      final File downloadFile = new File(TEMPDIRECTORY+File.separator+remoteFile);
      // Rejects names that resolve outside the temporary directory, such as one containing ..,
      // before anything is written.
      if (!isInTempDirectory(downloadFile)) {
        log.error("Neplatny nazev souboru: '" + remoteFile + "'");
        return;
      }
      final OutputStream outputStream = new BufferedOutputStream(new
          FileOutputStream(downloadFile));
      final boolean success = ftpClient.downloadBinaryFile(remoteFile,
          outputStream);
      // Closed before the result is checked, so the local file handle is released on success and
      // failure alike.
      outputStream.close();
      if (!success) {
        log.error("Nepovedlo se stahnout soubor z FTP serveru!");
        return;
      }

      ftpClient.logout(); // uzavre spojeni

      if (finder!=null) finder.setScanFile(remoteFile);
      if (parent!=null){
      }
      close();
    }catch(final IOException io) {
      log.error("Chyba pri stahovani", io);
      FioMessage.showErrorDialog(io.getLocalizedMessage());
    }

  }

  private static boolean isInTempDirectory(final File file) throws IOException {
    final String base = new File(TEMPDIRECTORY).getCanonicalPath();
    // The trailing separator stops a sibling such as /tmp2/a.pdf from passing for base /tmp; a
    // base that already ends with one is used as is.
    final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    // Canonical paths resolve .. segments, so the check sees where the file would really land.
    return file.getCanonicalPath().startsWith(prefix);
  }

  @Override
  public void save(){
    // Saving this dialog means downloading the selected file.
    downloadFile();
  }

  @Override
  public void internalFrameClosing(final InternalFrameEvent e) {
    ftpListProcedure.deleteAllRows();
    ftpClient.logout();
  }

  @Override
  public void setVisible(final boolean visible) {
    super.setVisible(visible);
    // Reloads the list each time the dialog becomes visible.
    if (visible){
      refresh();
    }
  }

}
