/*
 * Form row for picking a PDF from an FTP server: a label, a field with the chosen remote file
 * name, a preview button and a button that opens FtpListDialog. After a download the dialog calls
 * setScanFile, which fills the field and enables preview; preview opens the file of that name in
 * the dialog's temporary directory. Credentials come from FtpConnectValues at construction and can
 * be replaced with connect before the list dialog is first opened.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FileUtils;
import com.tordara.util.FtpConnectValues;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Box;

public class FtpFileFinder
  extends FioForm {

  /**
   * Passed to FtpListDialog on each click, but the dialog uses them only when it creates its
   * shared instance.
   */
  private String server, user, password;
  private FdbTextField remoteScanFileField = new FdbTextField(false);

  protected SmallIconButton ftpButton = new SmallIconButton(
      "com/tordara/pictures/file.png", res.getString("s11442")) {
    //zobrazi dialog seznamu FTP souboru
    @Override
    public void click(final ActionEvent ae) {
      FtpListDialog.showDialog(FtpFileFinder.this,server,user,password);
    }
  };

  protected SmallIconButton previewButton = new SmallIconButton(
      "com/tordara/pictures/preview.png", res.getString("s11450")) {
    //nahled dokumentu ve vychozím PDF prohlizeci
    @Override
    public void click(final ActionEvent ae) {
      // Relies on FtpListDialog having written the file under this same name into the same
      // directory.
      FileUtils.openPDF(FtpListDialog.TEMPDIRECTORY + File.separator +
                        remoteScanFileField.getText());
    }
  };

  public FtpFileFinder() {
    this(res.getString("s11442"), res.getString("s11450"));
  }

  public FtpFileFinder(final String openText, final String previewText) {
    super(new GridBagLayout());

    ftpButton.setToolTipText(openText);
    previewButton.setToolTipText(previewText);

    final FtpConnectValues ftpConn = FtpConnectValues.getInstance();
    server = ftpConn.getServer();
    user = ftpConn.getUser();
    password = ftpConn.getPassword();

    add(new FdbLabel(res.getString("s2538")),
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    insets, 0, 0));

    // ipadx 200 widens the field beyond its preferred width.
    add(remoteScanFileField,
             new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    insets, 200, 0));

    add(previewButton,
             new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    insets, 0, 0));

    add(ftpButton,
             new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    insets, 0, 0));
    // Empty box holding the only horizontal weight, so spare width goes here and the other cells
    // keep their preferred sizes at the left.
    add(Box.createHorizontalBox(),
             new GridBagConstraints(4, 0, 1, 1, 0.1, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    insets, 0, 0));
  }

  public void connect(final String server, final String user, final String password){
    this.server = server;
    this.user = user;
    this.password = password;
  }

  public String getFile(){
    return remoteScanFileField.getText();
  }

  public boolean isEmpty(){
    return remoteScanFileField.isEmpty();
  }

  @Override
  public void clear(){
    remoteScanFileField.clear();
    // Preview stays disabled until setScanFile names a file again.
    previewButton.setEnabled(false);
  }

  public void setScanFile(final String file) {
    remoteScanFileField.setText(file);
    previewButton.setEnabled(true);
  }

}
