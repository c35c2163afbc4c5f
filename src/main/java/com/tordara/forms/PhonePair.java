/*
 * A base frame for pairing phone recordings. It lists the latest recordings from a procedure,
 * draws an icon for each recording type and makes the recording id a button that opens
 * RecordDialog. okButton calls pair(), an empty hook here, so subclasses add the real action.
 * After each refresh the first row is selected once the data has loaded.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioSecondsFormatter;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.util.FRunnable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

public class PhonePair extends FioInternalFrame {

  /**
   * Protected, so subclasses can place it in their layout and attach further listeners.
   */
  protected FdbButton okButton = new FdbButton(res.getString("s2460"), null, "com/tordara/pictures/plus.png");

  protected PhonePair(String title, String tableName) {
    super(title, tableName);
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    // Sorting is off, so the rows stay in the procedure's order, which is the order refresh relies
    // on when it selects the first row.
    table.setColumnSortEnabled(false);
    table.setToolTipText(res.getString("s3098"));
    procedure.setProcedure("fioowner.aron_vw_mp3_posledni @seskey=:seskey", params);
    // Keys are PEN_typ_nahravky values as strings, each mapped to an icon resource.
    Map<String, String> images = new Hashtable<String, String>();
    images.put("0", "com/tordara/pictures/new.png");
    images.put("10", "com/tordara/pictures/figure_client.png");
    images.put("20", "com/tordara/pictures/help.png");
    images.put("30", "com/tordara/pictures/figure_new.png");
    images.put("40", "com/tordara/pictures/figure_man.png");
    images.put("50", "com/tordara/pictures/cancel.png");
    images.put("100", "com/tordara/pictures/fio_small.png");
    images.put("200", "com/tordara/pictures/home.png");
    images.put("300", "com/tordara/pictures/work.png");
    images.put("400", "com/tordara/pictures/blueD.gif");
    images.put("500", "com/tordara/pictures/phone.png");
    FioColumn idColumn;
    FioColumn typColumn = new FioColumn("PEN_typ_nahravky", 4, res.getString("s486"));
    typColumn.setItemPainter(new FioImageRenderer(images));
    idColumn = new FioColumn("ID_nahravka", 5, res.getString("s3099"));
    // A click opens the recording dialog for the ID_nahravka of the procedure's current row.
    FioButtonRenderer idFbr = new FioButtonRenderer(table) {

      public void click(MouseEvent me) {
        RecordDialog.showDialog(procedure.getLong("ID_nahravka"));
      }
    };
    idColumn.setItemPainter(idFbr);

    procedure.setColumns(new Column[]{
          typColumn,
          idColumn,
          new FioColumn("nazev", 16, res.getString("s486")),
          new FioColumn("popis", 16, res.getString("s1426")),
          new FioColumn("telefon", 16, res.getString("s203")),
          new FioColumn("DAT_start", 13, fTime, res.getString("s3100")),
          new FioColumn("DAT_stop", 13, fTime, res.getString("s3101")),
          new FioColumn("klapka", 16, res.getString("s3103")),
          new FioColumn("delka", 4, new FioSecondsFormatter(), res.getString("s3104")),
          new FioColumn("login_name", 16, res.getString("s3158")),
          new FioColumn("real_name", 16, res.getString("s3158")),
          new FioColumn("nazev_osoby", 16, res.getString("s1437")),
          new FioColumn("src", 16, res.getString("s8567")),
          new FioColumn("dst", 16, res.getString("s8568")),
          new FioColumn("disposition", 16, res.getString("s5525")),
          new FioColumn("clid", 16)});

    // Registered in the base constructor, so it runs alongside any listener a subclass adds later.
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        pair();
      }
    });
  }

  /**
   * Empty by default; subclasses override it or attach their own listener to okButton.
   */
  protected void pair() {
  }

  /**
   * first() has to wait until the procedure has loaded, so it is queued through invokeAfterLoaded.
   * The query text is included in the runnable's label.
   */
  public void refresh() {
    super.refresh();
    procedure.invokeAfterLoaded(
        new FRunnable(PhonePairFrame.class,
        "Cekani na proceduru" + procedure.query()) {

      public void run() {
        procedure.first();
      }
    }, false);
  }
}
