/*
 * Exports one SCP batch for a profile the user chooses and then confirms or cancels that batch in
 * the database. The shared params object holds the profil value for the header call and the batch
 * id it returns. The data, confirm and cancel calls all read davka from it, so it must be set
 * before they run. exportData checks the data row count against the header count and writes each
 * row's four fields, each without its last character, to the SCP_EXPORT_DIRECTORY directory. Any
 * failure after the header call runs the cancel procedure.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ResourceBundle;

public class ExportScp {

  private static ErrHandler err = new ErrHandler(ExportScp.class);
  private static ResourceBundle res = Main.getResource();
  private FioParams params = new FioParams();

  public ExportScp() {
    // Anything other than YES ends the constructor before any database call.
    if(FioMessage.showQuestionDialog(res.getString("s2543"))!=FioMessage.YES) {
      return;
    }
    params.setColumns(new Column[] {
        new FioColumn("davka",5),
        new FioColumn("profil",4)
    });
    // -1 means the dialog closed without OK, so nothing is exported.
    int profil = ProfilDialog.showDialog();
    if (profil==-1) {
      return;
    }
    params.setInt("profil",profil);

    FioProcedure headProcedure = FioProcedureManager.get().newFioProcedure();
    headProcedure.setProcedure("fioowner.aron_scp_scp_exp_hlavicka @seskey=:seskey,@PEN_scp_scp_profil=:profil",params);
    headProcedure.setColumns(new Column[] {
        new FioColumn("file_ext",4),
        new FioColumn("ID_scp_scp_export_davka",5),
        new FioColumn("pocet",4)
    });
    headProcedure.execute();
    // davka z hlavicky
    params.setLong("davka",headProcedure.getLong("ID_scp_scp_export_davka"));
    int rows = headProcedure.getInt("pocet");
    // With no rows the batch is neither confirmed nor cancelled; the method just reports s2560 and
    // returns.
    if (rows==0) {
      FioMessage.showMessageDialog(res.getString("s2560"));
      return;
    }
    FioProcedure okProcedure = FioProcedureManager.get().newFioProcedure();
    okProcedure.setProcedure("fioowner.aron_scp_scp_exp_potvrzeni @seskey=:seskey,@ID_scp_scp_export_davka=:davka", params);

    FioProcedure cancelProcedure = FioProcedureManager.get().newFioProcedure();
    cancelProcedure.setProcedure("fioowner.aron_scp_scp_exp_zruseni @seskey=:seskey,@ID_scp_scp_export_davka=:davka", params);
    try {
      // The header's file_ext is turned into the extension inside exportData; confirmation runs
      // only when the file was written.
      if (exportData(rows, headProcedure.getString("file_name"), headProcedure.getInt("file_ext"))) {
        okProcedure.execute(); // export se povedl, davka se potvrdi
        FioMessage.showMessageDialog(res.getString("s2552"));
      } else {
        cancelProcedure.execute(); // export selhal, davka se zrusi
        err.showMessage(res.getString("s2553"));
      }
    } catch (Exception e) {
      err.showMessage(res.getString("s2553"),e);
      cancelProcedure.execute();
    }
  }

  private boolean exportData(int rows, String fileName, int number) {
    String ext = FFormatter.toString(number, 3);
    FioProcedure dataProcedure = FioProcedureManager.get().newFioProcedure();
    dataProcedure.setProcedure("fioowner.aron_scp_scp_exp_radky @seskey=:seskey, @ID_scp_scp_export_davka=:davka", params);
    dataProcedure.execute();
    // A mismatch between the header's pocet and the rows returned aborts before any file is
    // created.
    if(dataProcedure.rowCount()!=rows) {
      err.message("Ruzny pocet radku v hlavicce a v datech");
      return false;
    }
    FStringBuilder sb = new FStringBuilder();
    // prochazim radky, kazdemu datovemu poli se odrizne posledni znak
    for (int i = 0, n = dataProcedure.rowCount(); i < n; i++) {
      dataProcedure.goToRow(i);
      String data = dataProcedure.getString("scp_data1");
      // substring(0, length - 1) drops the last character of each of the four fields. An empty
      // field makes the end index -1 and throws instead.
      sb.append(data.substring(0, data.length() - 1));
      data = dataProcedure.getString("scp_data2");
      sb.append(data.substring(0, data.length() - 1));
      data = dataProcedure.getString("scp_data3");
      sb.append(data.substring(0, data.length() - 1));
      data = dataProcedure.getString("scp_data4");
      sb.append(data.substring(0, data.length() - 1));
      // Rows end with a bare LF, not the CRLF used by ExportNBS.
      sb.append('\n');
    }
    // An i is inserted before the extension: file name scp with extension 001 becomes scpi.001.
    fileName += "i."+ext;
    try {
      PrintWriter pw = new PrintWriter(new FileOutputStream(AronProperties.get(AronProperty.SCP_EXPORT_DIRECTORY)+"/"+fileName));
      pw.print(sb.toString());
      pw.flush();
      pw.close();
      return true;
    } catch (Exception e) {
      err.message("Nepovedlo se ulozit soubor "+fileName, e);
      return false;
    }
  }

  /**
   * Holds one reused dialog instance; ret carries the chosen profile from the OK handler back to
   * showDialog.
   */
  static class ProfilDialog extends FioDialog {

    private static ProfilDialog inst = null;
    int ret = -1;

    private ProfilDialog() {
      super(res.getString("s2558"),280,80,true);
      FdbComboBox profilCombo = new FdbComboBox("PES");
      // OK stores the selected PEN in ret and closes the dialog by clicking cancel, so both
      // buttons close it and only OK sets a value.
      okButton.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          ret = profilCombo.getSelectedPen();
          cancelButton.doClick();
        }
      });
      pane.add(new FdbLabel(res.getString("s2559")),         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      pane.add(profilCombo,         new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    }

    public static int showDialog() {
      if (inst==null) {
        inst = new ProfilDialog();
      }
      // ret is reset on every show, so a close without OK returns -1 even after an earlier OK.
      inst.ret=-1;
      inst.setVisible(true);
      // ret is read right after setVisible returns, so the value depends on the dialog having been
      // closed by then.
      return inst.ret;
    }
  }

}
