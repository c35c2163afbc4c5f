/*
 * Serves as the base for printed statement reports that use an RReport report and its preview
 * window. The constructor declares three parameter columns, reads the configured grey shade and
 * loads two embedded TrueType fonts. createReport() prepares the report once, and preview or print
 * reuse it through the prepared flag. When a PDF output path is set, print() deletes any old file
 * at that path, prints, waits for the file to appear and renames it after the barcode.
 * checkNewReport asynchronously shows the server's error message when a new statement procedure
 * flags an error.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.FRunnable;
import com.tordara.util.FileUtils;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;
import com.peltanor.rreport.RArea;
import com.peltanor.rreport.RAreaListener;
import com.peltanor.rreport.RObject;
import com.peltanor.rreport.RPrintSetupJDK13;
import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.InputStream;
import java.sql.Date;
import java.util.List;
import java.util.ResourceBundle;

public abstract class FioStatement implements RAreaListener {

  protected static ResourceBundle res = Main.getResource();
  protected ErrHandler err = new ErrHandler(this.getClass());

  public RReportJWindow window;
  public RReportJ2 report;
  public boolean prepared = false;

  public static Color greyColor;

  public boolean grey = true;

  public Font fioFont;
  public Font barcodeFont;

  protected FioParams params = new FioParams();

  protected int pages;
  protected int printPages;
  protected String barcode;

  protected String pdfPrinterOutputFile;

  public FioStatement() {
    try {
      params.setColumns(new Column[] {
                        new FioColumn("ID_vypis", 5),
                        new FioColumn("ID_klient", 5),
                        new FioColumn("spid", 4)});
      // 210 is the fallback grey. A configured 180 gives Color(180,180,180); 50 or 300 falls
      // outside 100–255 and becomes 210; unparsable text is reported and also gives 210.
      int c = 210;
      try {
        c = FFormatter.toInt(AronProperties.get(AronProperty.GREY_COLOR_STATEMENT));
      } catch (FormatException fe) {
        err.message("Spatne zadana seda barva v aron.cfg", fe);
        c = 210;
      }
      if (c < 100 || c > 255)
        c = 210;
      // greyColor is static, so every new statement overwrites the shade for all instances.
      greyColor = new Color(c, c, c);

      // Try-with-resources closes both font streams. Any exception in this constructor, from the
      // columns, colour or fonts, is only reported, and the fonts not yet set stay null.
      try (InputStream fioIn = ClassLoader.getSystemResourceAsStream("com/tordara/reports/fio.ttf");
           InputStream barcodeIn = ClassLoader.getSystemResourceAsStream("com/tordara/reports/IDAutomationHC39M.ttf")) {
        fioFont = Font.createFont(Font.TRUETYPE_FONT, fioIn).deriveFont(Font.PLAIN, 60.0f);
        barcodeFont = Font.createFont(Font.TRUETYPE_FONT, barcodeIn).deriveFont(Font.PLAIN, 13.0f);
      }
    }
    catch (Exception e) {
      err.message("Nepodarilo se nacist font", e);
    }
  }

  public FioStatement(String pdfPrinterOutputFile) {
    this();
    this.pdfPrinterOutputFile = pdfPrinterOutputFile;
  }

  public void setPdfPrinterOutputFile(String pdfPrinterOutputFile) {
    this.pdfPrinterOutputFile = pdfPrinterOutputFile;
  }

  /**
   * Names the print job "rep_" plus the barcode, and does nothing while the barcode is null.
   */
  public void autoJobName() {
    String code = getBarcode();
    if (code != null) {
      try {
        getPrinterJob().setJobName("rep_" + code);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * A report that fails to build is not shown; otherwise the window is added as a frame.
   */
  public void showPreview() {
    try {
      if (!prepared)
        createReport();
    }
    catch (Exception e) {
      e.printStackTrace();
      return;
    }
    autoJobName();
    AronFrame.addFrame(window);
  }

  public boolean print() {
    // A non-null output path switches on the PDF file handling before and after printing.
    final boolean pdfPrint = this.pdfPrinterOutputFile != null;
    try {
      if (!prepared)
        createReport();
    }
    catch (Exception e) {
      return false;
    }
    autoJobName();
    File temp = null;
    if (pdfPrint) {
      temp = new File(pdfPrinterOutputFile);
      // The old file must be gone before printing so that waitForFileExists below can only see the
      // file this print produces.
      if (temp.exists()) {
        if (!temp.delete()) {
          err.showMessage("Cannot delete " + temp.getName());
          return false;
        }
      }
      if (temp.exists())
        return false;
    }

    boolean res = report.printPreview(new int[] {
                                  1}, 1);

    if (pdfPrint) {
      if (res) {
        if (barcode == null) {
          err.showMessage("PDF print, unknown barcode!");
          return false;
        }
        if (FileUtils.waitForFileExists(temp)) {
          // Parentheses are stripped from the barcode, so "AB(12)" gives "rep_AB12.pdf" in the
          // same folder as the temporary file.
          File barcodeFile = new File(temp.getParentFile(), "rep_" + barcode.replaceAll("[\\(\\)]", "") + ".pdf");
          // Any earlier file with the target name is removed before the rename.
          if (barcodeFile.exists())
            barcodeFile.delete();
          if (FileUtils.waitForRenameFile(temp, barcodeFile))
            err.message("PDF report created " + barcodeFile.getName());
          else {
            err.showMessage("Cannot rename " + temp.getName() + " to " + barcodeFile.getName());
            return false;
          }
        } else {
          err.showMessage(temp.getName() + " still not exists");
          return false;
        }
      }
    }
    return res;
  }

  public void beforePrintingArea(com.peltanor.rreport.RArea ra) {
  }

  /**
   * prepare and endReport run in that order, and prepared stops showPreview and print from
   * rebuilding the report.
   */
  public void createReport() {
    report.prepare();

    report.endReport();
    prepared = true;
  }

  public void setShowPrintDialog(boolean show) {
    // Installs an RPrintSetupJDK13 when the current setup is some other type, then sets showDialog
    // on whichever setup the report now holds.
    Object o = report.getPrintSetup();
    if (!(o instanceof com.peltanor.rreport.RPrintSetupJDK13)) {
      RPrintSetupJDK13 rsetup = new RPrintSetupJDK13();
      report.setPrintSetup(rsetup);
    }
    report.getPrintSetup().showDialog = show;
  }

  public void setPrinterJob(PrinterJob pj) {
    this.report.setPrinterJob(pj);
  }

  public PrinterJob getPrinterJob() {
    return this.report.getPrinterJob();
  }

  /**
   * Shifts only objects strictly below minY and grows the area by the same step. With minY 10 and
   * step 5, an object at y 10 stays, one at y 12 moves to 17, and the height rises by 5; a
   * negative step shrinks it.
   */
  protected static void shiftObjects(RArea area, double minY, double step) {
    List items = area.items;
    int n = items.size();
    for (int i = 0; i < n; i++) {
      RObject object = (RObject) items.get(i);
      if (object.y > minY) {
        object.y += step;
      }
    }
    area.height += step;
  }

  public abstract void delete(long id, long otherId, FioProcedure procedure);

  public abstract void newStatement(Date date, long id, FioProcedure procedure);

  protected void checkNewReport(final FioProcedure newProcedure) {
    // Runs after the new procedure loads and returns early when the FLG_error column is absent or
    // its value is not 1.
    newProcedure.invokeAfterLoaded(new FRunnable(FioStatement.class,
        "Cekani na proceduru" + newProcedure.query()) {
      public void run() {
        if (newProcedure.hasColumn("FLG_error") == null) {
          return;
        }
        if (newProcedure.getByte("FLG_error") != 1) {
          return;
        }

        // Copies the statement id and spid into the shared params, which the error-view query then
        // binds. ID_klient keeps whatever value params already held.
        FioStatement.this.params.setLong("ID_vypis", newProcedure.getLong("ID_vypis"));
        FioStatement.this.params.setInt("spid", newProcedure.getShort("spid"));
        FioProcedure errProcedure = FioProcedureManager.get().newFioProcedure();
        errProcedure.setProcedure("fioowner.aron_vyp_err_msg_view @seskey=:seskey,@ID_vypis=:ID_vypis, @spid=:spid, @ID_klient_ucet=:ID_klient", FioStatement.this.params);
        errProcedure.execute();
        FioStatement.this.err.showMessage(errProcedure.getString("err_msg"));
      }
    }, false);
  }

  public int getPages() {
    return pages;
  }

  public String getBarcode() {
    return barcode;
  }
}
