package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioDialog;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FThread;
import com.tordara.util.FioFileFilter;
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

public class ImportExchangeRate {
  private static ResourceBundle  res = Main.getResource();
  private static final ErrHandler err = new ErrHandler(ImportExchangeRate.class);

  /**
   * Written by Cancel on the event thread and read by the reading thread between lines and files,
   * hence volatile.
   */
  private volatile boolean stop;
  /**
   * Current line, read by importLine3 and importLine4 at fixed character positions.
   */
  private String line;
  /**
   * Set once reading has finished or the chooser was cancelled; getStatus returns it and the
   * constructor checks it before showing the dialog.
   */
  private volatile boolean end     = false;
  /**
   * True while an error or failed move waits for OK; the reading loop sleeps before each line
   * until it clears or stop is set.
   */
  private volatile boolean wait    = false;

  FioParams                            params        = new FioParams();

  private StatusDialog                 statusDialog;

  private FioProcedure dataProcedure = FioProcedureManager.get().newFioProcedure();

  private String date;

  /**
   * Reset to true for each file; the file is moved to ARCHIV only while it is true.
   */
  private boolean rename = true;

  public ImportExchangeRate() {


    FioFileFilter fileFilter = new FioFileFilter(new String[]{"bbf"});
    JFileChooser  chooser    = new JFileChooser(AronProperties.get(AronProperty.BB_STATEMENTS_DIRECTORY));
    chooser.addChoosableFileFilter(fileFilter);
    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    chooser.setDialogTitle(res.getString("s4302"));
    int answer = chooser.showOpenDialog(AronFrame.getInstance());

    if (answer == JFileChooser.APPROVE_OPTION) {
      final File selected = chooser.getSelectedFile();
      if (selected == null) return;
      final File file = selected;

      // Shows the buy and sell columns with three decimals.
      FioDoubleFormatter threeDecimals = new FioDoubleFormatter(3);

      dataProcedure.setProcedure("");
      dataProcedure.setColumns(new Column[]{
                               new FioColumn("DAT_datum",16,res.getString("s1133")),
                               new FioColumn("kod",16,res.getString("s6495")),
                               new FioColumn("AMO_nakup",7,threeDecimals,res.getString("s1383")),
                               new FioColumn("AMO_prodej",7,threeDecimals,res.getString("s1384"))});
      dataProcedure.setHiddenColumns(new Column[] {new FioColumn("PEN_typ_kurzu"),new FioColumn("ID_kurz")});
      // Opened before the reading thread starts, since importLine4 adds rows to it.
      dataProcedure.open();

      // cyklicke cteni
      stop = false;
      statusDialog = new StatusDialog(this);
      // The file is read on its own thread. The thread hides the dialog on the event thread when
      // done, so the hiding comes after the showing, and the dialog is shown only if reading has
      // not already ended.
      new FThread(ImportExchangeRate.class,"Import, cteni jednotlivych radku "+file) {
        @Override
        public void run() {
          importFile(file);
          // Set before the hide is queued, so reading that ends early keeps the check below from
          // showing the dialog at all.
          end = true;
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              statusDialog.setVisible(false);
            }
          });
        }
      }.start();
      if (!end) statusDialog.setVisible(true);
    } else {
      // A cancelled chooser marks the import as ended with no rows read.
      end = true;
      return;
    }
  }

  /**
   * For a directory, entries are read in name order, recursively; when it has no ARCHIV entry only
   * its subdirectories are visited, so loose files are read only in a directory that has one.
   */
  private void importFile (File file) {
    if (stop) return;
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      // listFiles returns null on an I/O error; that directory is then skipped.
      if (files == null) return;
      Arrays.sort(files);//seradi soubory abecedne

      boolean onlyDir = false;
      if(!new File(file.getAbsolutePath()+File.separator+"ARCHIV").exists()){
        onlyDir = true;
      }
      for (int i = 0; i < files.length; i++){
        if (onlyDir && !files[i].isDirectory()){
          continue;
        }
        importFile (files[i]);
      }
      return;
    } else {
      statusDialog.setFile(file.getAbsolutePath());
    }
    int l = 0;
    LineFileReader reader = new LineFileReader(file);
    rename = true;

    try {
      while ((line = reader.readLine()) != null){
        // Pause point: after showOkBut the next line waits here, in steps of 100 ms, until OK or
        // Cancel.
        while (wait && !stop) {
          synchronized (this) {
            try {
              Thread.sleep(100);
            } catch (Exception e) {}
          }
        }
        l++;
        statusDialog.setLineStatusText("["+l+"] "+line);
        System.err.println("["+l+"] "+line);
        // A marker mismatch ends reading of this file, but the move into ARCHIV below still runs.
        if (l == 3) if (!importLine3()) {
          System.out.println("Neni CSOB");
          break;
        }
        if (l > 3) importLine4();
        if (stop) break;
      }

      reader.close();
      System.err.println("Počet řádek: " + dataProcedure.rowCount());

      // The file moves into the ARCHIV subfolder of its own folder; a failed move shows the
      // message with OK, which pauses the next file at its first line.
      if (rename && !file.renameTo(new File(file.getParent()+"/ARCHIV/"+file.getName()))) {
        statusDialog.setStatusText(res.getString("s2538") + " " + file.getName() + " " + res.getString("s2539") + "\n" + res.getString("s2551"));
        statusDialog.showOkBut();
      }
    } catch (Exception e) {
      err.message("Chyba pri importovani souboru " + file + " na radce " + l, e);
      statusDialog.setStatusText("Chyba pri importovani souboru " + file + " na radce " + l);
      statusDialog.showOkBut();
      try {
        reader.close();
      } catch (IOException ex) {
      }
      return;
    }

    return;
  }

  /**
   * Substring 21-29 holds four digits of year, two of month and two of day, rewritten with '-'
   * before the marker check, so date changes even when false is returned. A non-numeric year
   * throws NumberFormatException.
   */
  private boolean importLine3 () throws Exception {

    date = line.substring(21,29);

    int rok = Integer.parseInt(date.substring(0,4));
    String den = date.substring(6, 8);
    String mesic = date.substring(4, 6);

    date = rok + "-" + mesic + "-" + den;
    if (line.substring(29,33).equals("CSOB")){
      return true;
    }
    return false;
  }

  /**
   * Only record type "03" adds a row: code from 59-62, buy value from 66-73 and sell value from
   * 76-83, each parsed by Double.parseDouble, which throws on text it cannot read.
   */
  private void importLine4 () throws Exception {
    if (!line.substring(16,18).equals("03")) return;

    dataProcedure.addNewRow();
    if (dataProcedure.rowCount() > 1) dataProcedure.next();
    dataProcedure.setString("DAT_datum", date);
    dataProcedure.setDouble("AMO_nakup", Double.parseDouble(line.substring(66,73)));
    dataProcedure.setDouble("AMO_prodej", Double.parseDouble(line.substring(76, 83)));
    dataProcedure.setString("kod", line.substring(59,62));
    dataProcedure.next();
  }

  /**
   * Overloads Object.wait with a boolean parameter, so it never blocks; it only sets the pause
   * flag.
   */
  public void wait (boolean wait) {
    this.wait = wait;
  }

  /**
   * Takes effect when the reading thread next checks stop.
   */
  public void stop () {
    this.stop = true;
  }

  public String getDate() {
    return date;
  }

  /**
   * True once reading has ended or the chooser was cancelled.
   */
  public boolean getStatus () {
    return end;
  }

  public FioProcedure getData () {
    return dataProcedure;
  }

  /**
   * Progress dialog with labels for file, current line, status and a second status, an OK button
   * hidden until an error, and a Cancel button.
   */
  private static class StatusDialog extends FioDialog {
    private ImportExchangeRate parent;

    private FdbLabel statusLabel;
    private FdbLabel undStatusLabel;
    private FdbLabel fileStatusLabel;
    private FdbLabel lineStatusLabel;
    private FdbButton okButton;

    public StatusDialog(final ImportExchangeRate parent) {
      super(res.getString("s4302"),300,200,false);
      statusLabel     = new FdbLabel();
      undStatusLabel  = new FdbLabel();
      fileStatusLabel = new FdbLabel();
      lineStatusLabel = new FdbLabel();
      okButton        = new FdbButton(res.getString("s130"));
      this.parent     = parent;
      okButton.setIcon("com/tordara/pictures/ok.png");
      // OK ends the pause set by showOkBut and restores the status colour.
      okButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          parent.wait(false);
          okButton.setVisible(false);
          statusLabel.setForeground(Color.black);
        }
      });
      okButton.setVisible(false);
      FdbButton stornoButton = new FdbButton(res.getString("s4791"));
      stornoButton.setIcon("com/tordara/pictures/cancel.png");
      // Cancel stops reading at its next check and hides the dialog.
      stornoButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          parent.stop();
          setVisible(false);
        }
      });

      // Rows 0-3 hold the labels across both columns; row 4 holds OK on the left and Cancel on the
      // right.
      pane.add(fileStatusLabel,new GridBagConstraints(0,0,2,1,0.1,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,insets,0,0));

      pane.add(lineStatusLabel,new GridBagConstraints(0,1,2,1,0.1,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,insets,0,0));

      pane.add(statusLabel,new GridBagConstraints(0,2,2,1,0.1,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,insets,0,0));
      pane.add(undStatusLabel,new GridBagConstraints(0,3,2,1,0.1,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,insets,0,0));
      pane.add(okButton,new GridBagConstraints(0,4,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      pane.add(stornoButton,new GridBagConstraints(1,4,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0));
    }

    /**
     * Called from the reading thread; each setter revalidates and repaints under the tree lock.
     */
    public void setStatusText (String status) {
      statusLabel.setText(status);
      synchronized (getTreeLock()) {
        validateTree();
        repaint();
      }
    }

    public void setUndStatusText (String status) {
      undStatusLabel.setText(status);
      synchronized (getTreeLock()) {
        validateTree();
        repaint();
      }
    }

    public void setLineStatusText (String status) {
      lineStatusLabel.setText(status);
      synchronized (getTreeLock()) {
        validateTree();
        repaint();
      }
    }

    public void setFile (String file) {
      fileStatusLabel.setText(file);
      synchronized (getTreeLock()) {
        validateTree();
        repaint();
      }
    }

    /**
     * Shows OK, turns the status red and pauses reading until OK is pressed.
     */
    public void showOkBut () {
      okButton.setVisible(true);
      statusLabel.setForeground(Color.red);
      parent.wait(true);
    }
  }
}
