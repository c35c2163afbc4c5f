/*
 * A single shared internal frame listing the rows returned by the parameterless procedure
 * dbo.em_out_index_type. It shows four columns and declares PEN_index_type as hidden. Each time
 * the frame is made visible it reloads its data through refresh.
 */
package com.tordara.forms.easysys.emise;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasySInternalFrame;

public class IndexesFrame extends EasySInternalFrame {

   private static IndexesFrame instance = null;

   private IndexesFrame() {
      // The title joins two resource strings with " - ".
      super(res.getString("s1928") + " - " + res.getString("s7410"),
            "easysys_indexes");
      try {
         jbInit();
      } catch (Exception ex) {
         err.message("Chyba při počáteční inicializaci", ex);
      }
   }

   private void jbInit() {
      // An empty column array, because the procedure takes no parameters.
      params.setColumns(new Column[] {});
      procedure.setProcedure("dbo.em_out_index_type", params);

      procedure.setColumns(new Column[] {
            new FioColumn("ticker", 16, res.getString("s1501")),
            new FioColumn("nazev", 16, res.getString("s168")),
            new FioColumn("popis", 16, res.getString("s1426")),
            new FioColumn("isin", 16, res.getString("s378"))});

      procedure.setHiddenColumns(new Column[] {new FioColumn("PEN_index_type")});
   }

   public static IndexesFrame getInstance() {
      if (instance == null)
         instance = new IndexesFrame();
      return instance;
   }

   public void setVisible(boolean visible) {
      super.setVisible(visible);
      // Only showing the frame triggers refresh, and it runs after super.setVisible, so hiding
      // never reloads the data.
      if (visible) {
         refresh();
      }
   }
}
