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
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Classa, ktera se stara o spusteni dialogu pro importovani souboru ABO.
 * Vlastni importovani probiha v samostatnem vlakne. Vysledky importu je mozne
 * zjistit pres metodu <code>getData</code>.
 * Soubory jsou dohledavany v adresari a jeho vsech podadresarich. Kdyz
 * subadresar ARCHIV neexistuje, bere jen adresare.
 */
public class ImportAbo {
  private static final ErrHandler err = new ErrHandler(ImportAbo.class);
  private static ResourceBundle res = Main.getResource();
  /**
   * Set by stop() from the Storno button; the worker checks it before each file and after each
   * line.
   */
  private volatile boolean stop;
  private String line;
  /**
   * True once the worker has finished or the chooser was cancelled; this is what getStatus
   * returns.
   */
  private volatile boolean end = false;
  /**
   * While true, the worker idles in 100 ms sleeps before handling its next line; showOkBut sets it
   * and the OK button clears it.
   */
  private volatile boolean wait = false;
  FioParams params = new FioParams();

  private StatusDialog statusDialog;
  private static FioDoubleFormatter fdf = new FioDoubleFormatter();
  private FioProcedure dataProcedure = FioProcedureManager.get().newFioProcedure();
  private double objem;
  private String date;
  private String ucet;
  private String banka;

  /**
   * Konstruktor, nabidne vyber souboru nebo adresare a spusti import v samostatnem vlakne.
   */
  public ImportAbo() {
    // The chooser offers a filter built from the single listed extension but also allows
    // directories, because importFile recurses into them.
    FioFileFilter fff = new FioFileFilter(new String[] {"kpc"});
    JFileChooser fc = new JFileChooser(AronProperties.get(AronProperty.ARON_DIRECTORY));
    fc.addChoosableFileFilter(fff);
    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fc.setDialogTitle(res.getString("s6306"));
    if (fc.showOpenDialog(AronFrame.getInstance()) == JFileChooser.APPROVE_OPTION) {
      File fl = fc.getSelectedFile();
      if (fl == null)
        return;
      final File file = fl;
      // The procedure gets an empty call string and only serves as an in-memory table; importLine4
      // appends one row per payment line to it.
      dataProcedure.setProcedure("");
      dataProcedure.setColumns(new Column[] {
          new FioColumn("ID_cislo_prikazu"),
          new FioColumn("cislo_uctu", 16, res.getString("s1423")),
          new FioColumn("kod_banky", 16, res.getString("s436")),
          new FioColumn("AMO_objem", 7, fdf, res.getString("s1705")),
          new FioColumn("v_symbol", 16, res.getString("s1126")),
          new FioColumn("k_symbol", 16, res.getString("s1127")),
          new FioColumn("s_symbol", 16, res.getString("s1128"))});
      dataProcedure.open();
      stop = false;
      statusDialog = new StatusDialog(this);
      // The worker sets end before hiding the dialog, so a caller that sees the dialog close
      // already finds getStatus true.
      new FThread(ImportAbo.class, "Import, cteni jednotlivych radku " + file) {
        public void run() {
          importFile(file);
          end = true;
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              statusDialog.setVisible(false);
            }
          });
        }
      }.start();
      // If the worker finished before this point the dialog is never shown, so a tiny file does
      // not leave an empty dialog open.
      if (!end)
        statusDialog.setVisible(true);
    }
    else
      end = true;
  }

  /**
   * Pokud <code>file</code> je soubor, tak jeho obsah dekoduje a importuje,
   * pokud je <code>file</code> adresar, tak importuje rekurzivne vsechny soubory.
   * @param file File
   */
  private void importFile(File file) {
    if (stop)
      return;
    if (file.isDirectory()) {
      // listFiles returns null for an unreadable directory; such a directory is skipped silently.
      File[] files = file.listFiles();
      if (files == null)
        return;
      boolean onlyDir = false;
      // Without an ARCHIV subdirectory only subdirectories are followed and files at this level
      // are skipped. With ARCHIV present every entry is processed, ARCHIV included. For example, a
      // directory holding a.kpc and ARCHIV/ reads a.kpc and then everything under ARCHIV.
      if (!new File(file.getAbsolutePath() + File.separator +
                    "ARCHIV").exists())
        onlyDir = true;
      for (int i = 0; i < files.length; i++)
        if (!onlyDir || files[i].isDirectory())
          importFile(files[i]);
      return;
    }
    statusDialog.setFile(file.getAbsolutePath());
    int l = 0;
    LineFileReader lfr = new LineFileReader(file);
    try {
      while ( (line = lfr.readLine()) != null) {
        // Stop takes priority over wait, so Storno also ends a pause caused by an error.
        while (wait && !stop) { //pozastaveni nacitani radku
          synchronized (this) {
            try {
              Thread.sleep(100);
            }
            catch (Exception e) {
            }
          }
        }
        l++;
        statusDialog.setLineStatusText("[" + l + "] " + line);
        System.err.println("[" + l + "] " + line);
        if (l == 2)
          importLine2();
        if (l == 3)
          importLine3();
        if (l > 3)
          importLine4();
        if (stop)
          break;
      }
      lfr.close();
      System.err.println("Počet řádek: " + dataProcedure.rowCount());
    }
    catch (Exception e) {
      err.message("Chyba pri importovani souboru " + file + " na radce " + l, e);
      statusDialog.setStatusText("Chyba pri importovani souboru " + file +
                                 " na radce " + l);
      statusDialog.showOkBut();
      try {
        lfr.close();
      }
      catch (IOException ex) {
      }
    }
  }

  /**
   * Z radky dva vycte banku.
   */
  private void importLine2() {
    banka = getItem(15, 4);
  }

  /**
   * Z radky tri vycte ucet, objem a datum a ulozi do promennych.
   */
  private void importLine3() {
    // Fields must be separated by exactly one space, because consecutive spaces produce empty
    // tokens that shift the indexes below.
    String[] radek = line.split(" ");
    ucet = radek[1];
    // Amounts are stored in hundredths; for example, 12345 becomes 123.45.
    objem = (new Double(radek[2])).doubleValue() / 100;
    date = radek[3];
    int rok;
    String den, mesic;
    // For example, 150324 gives rok 24, den 15 and mesic 03, which becomes 2024-03-15. An
    // 8-character value such as 20240315 yields rok 2024, which the century step leaves unchanged
    // because it is over 100.
    if (date.length()==6) { //format DDMMRR
      rok = Integer.parseInt(date.substring(4, 6));
      den = date.substring(0, 2);
      mesic = date.substring(2, 4);
    }
    else { //format RRRRMMDD
      rok = Integer.parseInt(date.substring(0, 4));
      den = date.substring(6, 8);
      mesic = date.substring(4, 6);
    }
    //doplneni stoleti u dvoumistneho roku
    if (rok > 50 && rok < 100)
      rok += 1900;
    else if (rok < 50)
      rok += 2000;
    date = rok + "-" + mesic + "-" + den;
  }

  /**
   * Z radky ctyri a dalsi vycte detail platby.
   */
  private void importLine4() {
    // Lines beginning with "3 +" or "5 +" are skipped before splitting; every other line from the
    // fourth on must hold at least four space-separated fields.
    if (line.startsWith("3 +") || line.startsWith("5 +"))
      return; //radky zacinajici "3 +" nebo "5 +" se neimportuji
    String[] radek = line.split(" ");
    dataProcedure.addNewRow();
    if (dataProcedure.rowCount()>1)
      dataProcedure.next();
    dataProcedure.setString("cislo_uctu", radek[0]);
    dataProcedure.setDouble("AMO_objem", (new Double(radek[1])).doubleValue() / 100);
    dataProcedure.setString("v_symbol", radek[2]);
    // The fourth field packs the bank code in its first 4 characters and the constant symbol in
    // the next 4, so it must be at least 8 characters long. A shorter field throws, and importFile
    // reports the error for the line.
    dataProcedure.setString("kod_banky", radek[3].substring(0, 4));
    dataProcedure.setString("k_symbol", radek[3].substring(4, 8));
    if (radek.length > 4) //specificky symbol nemusi byt uveden
      dataProcedure.setString("s_symbol", radek[4]);
    dataProcedure.next();
  }

  /**
   * Z aktualni radky <code>line</code> vybere polozku.
   * @param pos int pocatecni pozice (od 1)
   * @param len int delka polozky
   * @return String polozka
   */
  private String getItem(int pos, int len) {
    // The position is 1-based. For example, on a 16-character line getItem(15, 4) gives pos 14,
    // cuts len to 2 and returns the last two characters, trimmed.
    pos--;
    if (pos >= line.length())
      return "";
    if (pos + len > line.length())
      len = line.length() - pos;
    return line.substring(pos, pos + len).trim();
  }

  /**
   * Pokud je parametr true, tak metoda pozastavi import, pri false ho opet
   * spusti.
   * @param wait boolean
   */
  public void wait(boolean wait) {
    // This takes a boolean, so it is a separate overload and not Object.wait. It only sets the
    // flag that the worker polls.
    this.wait = wait;
  }

  /**
   * Metoda ukonci import.
   */
  public void stop() {
    stop = true;
  }

  /**
   * Vrati objem z posledniho importu.
   * @return double
   */
  public double getObjem() {
    return objem;
  }

  /**
   * Vrati datum z posledniho importu.
   * @return String
   */
  public String getDate() {
    return date;
  }

  /**
   * Vrati cislo uctu z importu.
   * @return String
   */
  public String getUcet() {
    return ucet;
  }

  /**
   * Vrati kod banky z importu.
   * @return String
   */
  public String getBanka() {
    return banka;
  }

  /**
   * @return boolean status importu - true nacitani je dokonceno, false pokud nacitani
   * dat stale probiha
   */
  public boolean getStatus() {
    return end;
  }

  /**
   * @return FioProcedure fioProcedura, ktera je naplnena daty z importniho souboru
   */
  public FioProcedure getData() {
    return dataProcedure;
  }

  /**
   * Dialog, ktery hlasi, co zrovna probiha.
   */
  private static class StatusDialog extends FioDialog {
    /**
     * The owning import, which the buttons pause, resume or stop.
     */
    private ImportAbo parent;
    private FdbLabel statusLabel = new FdbLabel();
    private FdbLabel undStatusLabel = new FdbLabel();
    private FdbLabel fileStatusLabel = new FdbLabel();
    private FdbLabel lineStatusLabel = new FdbLabel();
    private FdbButton okButton = new FdbButton(res.getString("s130"));

    public StatusDialog(ImportAbo parent) {
      super(res.getString("s6306"), 300, 200, false);
      this.parent = parent;
      okButton.setIcon("com/tordara/pictures/ok.png");
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // OK resumes a paused import, then hides itself and resets the red error colour set by
          // showOkBut.
          StatusDialog.this.parent.wait(false);
          okButton.setVisible(false);
          statusLabel.setForeground(Color.black);
        }
      });
      okButton.setVisible(false);
      FdbButton stornoButton = new FdbButton(res.getString("s4791"));
      stornoButton.setIcon("com/tordara/pictures/cancel.png");
      stornoButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Storno only sets the stop flag and hides the dialog; the worker ends by itself after
          // its current line.
          StatusDialog.this.parent.stop();
          StatusDialog.this.setVisible(false);
        }
      });
      pane.add(fileStatusLabel, new GridBagConstraints(0, 0, 2, 1, 0.1, 0.0,
                                                       GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.
                                                       HORIZONTAL, insets, 0, 0));
      pane.add(lineStatusLabel, new GridBagConstraints(0, 1, 2, 1, 0.1, 0.0,
                                                       GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.
                                                       HORIZONTAL, insets, 0, 0));
      pane.add(statusLabel, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.0,
                                                   GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.
                                                   HORIZONTAL, insets, 0, 0));
      pane.add(undStatusLabel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0,
                                                      GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      insets, 0, 0));
      pane.add(okButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                insets, 0, 0));
      pane.add(stornoButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.EAST,
                                                    GridBagConstraints.NONE,
                                                    insets, 0, 0));
    }

    /**
     * The setters are called from the worker thread, so after changing the label each one
     * revalidates and repaints the dialog under the AWT tree lock.
     */
    public void setStatusText(String status) {
      statusLabel.setText(status);
      synchronized (getTreeLock()) {
        validateTree();
        repaint();
      }
    }

    public void setUndStatusText(String status) {
      undStatusLabel.setText(status);
      synchronized (getTreeLock()) {
        validateTree();
        repaint();
      }
    }

    public void setLineStatusText(String status) {
      lineStatusLabel.setText(status);
      synchronized (getTreeLock()) {
        validateTree();
        repaint();
      }
    }

    public void setFile(String file) {
      fileStatusLabel.setText(file);
      synchronized (getTreeLock()) {
        validateTree();
        repaint();
      }
    }

    /**
     * This is called after a file fails: it shows the error in red and pauses the worker until the
     * user presses OK.
     */
    public void showOkBut() {
      okButton.setVisible(true);
      statusLabel.setForeground(Color.red);
      parent.wait(true);
    }
  }
}
