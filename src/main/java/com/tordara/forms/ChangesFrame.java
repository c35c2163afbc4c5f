/*
 * Shows an internal frame listing change-log entries, which fioowner.aron_view_changelog returns
 * for a from/to date range. The from date defaults to the date encoded in the build version. Two
 * button columns open the problem page in a browser for the current row. A text area bound to the
 * hidden description column shows the selected entry's text. refresh copies both date fields into
 * params before the base class reloads the procedure.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;

public class ChangesFrame extends FioInternalFrame {

   private static ChangesFrame instance = null;
   private FdbDateField fromField = new FdbDateField();
   private FdbDateField toField = new FdbDateField(1);
   /**
    * Bound to the procedure's description column, which is hidden in the table, so the area shows
    * the text of the current row.
    */
   private FdbTextArea infoArea = new FdbTextArea(procedure,"description");
   
   /** Konstruktor */
   private ChangesFrame() {
      super(res.getString("s4973"),"aron_changes");
      setIcon("com/tordara/pictures/innovation.png");
      try {
         jbInit();
      } catch (Exception ex) {
         err.message("Chyba při počáteční inicializaci", ex);
      }
   }
   
   private void jbInit() {
      params.setColumns(new Column[]{new FioColumn("DAT_od")
                                    ,new FioColumn("DAT_do")});

      // The DAT_od and DAT_do values reach params only in refresh, from the two date fields.
      procedure.setProcedure("fioowner.aron_view_changelog @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do",params);
      
      FioColumn problemCol = new FioColumn("req_id",5,res.getString("s3289"));
      // A click in the req_id column opens the URL_PROBLEM page with the current row's req_id.
      new FioButtonRenderer(table) {
         @Override
         public void click(MouseEvent me) {
            Utils.openBrowser(AronProperty.URL_PROBLEM,procedure.getLong("req_id"));
         }
      }.setToColumn(problemCol);
      
      FioColumn komCol = new FioColumn("tr_id",5,res.getString("s4974"));
      // The URL is the URL_PROBLEM property value, the req_id, then '#' and the tr_id. With req_id
      // 42 and tr_id 7, the property value gets "42#7" appended.
      new FioButtonRenderer(table) {
         @Override
         public void click(MouseEvent me) {
            Utils.openBrowser(
                                AronProperties.get(AronProperty.URL_PROBLEM)
                                +procedure.getLong("req_id")
                                +"#"+procedure.getLong("tr_id"));
         }
      }.setToColumn(komCol);

      procedure.setColumns(new Column[]{problemCol, komCol,
                  new FioColumn("DAT_kdy",13,new FioDateFormatter(false,5),res.getString("s1390")),
                  new FioColumn("USR_kdo",16,res.getString("s188")),
                  new FioColumn("problem",16,res.getString("s3291"))
                  });
      // Hidden columns are still loaded, which is what lets infoArea read description.
      procedure.setHiddenColumns(new Column[]{ new FioColumn("user_id",5),
                                               new FioColumn("description")});
      
      try {
         // Characters 0–3, 4–5 and 6–7 of the build version are taken as year, month and day and
         // reordered into the dotted form FDate parses. A shorter or non-numeric version throws;
         // the exception is reported and fromField stays unset.
         String build = User.getBuildVersion();
         fromField.setDate(new FDate(build.substring(6,8) + "." + build.substring(4,6) + "." + build.substring(0,4)));
      } catch (Exception e) {
         err.message("Nepovedlo se zjistit datum buildu", e);
      }
      
      pane.add(new TwoPanels(0, 200, scroll, new FdbScrollPane(infoArea), 5076));
    
      topPanel.add(new FdbLabel(res.getString("s126")),
         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.WEST, GridBagConstraints.NONE
                               ,insets, 0, 0));
      topPanel.add(new FdbLabel(res.getString("s1243")),
         new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.WEST, GridBagConstraints.NONE
                               ,insets, 0, 0));

      topPanel.add(fromField,
         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.WEST, GridBagConstraints.NONE
                               ,insets, 0, 0));
      topPanel.add(toField,
         new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.WEST, GridBagConstraints.NONE
                               ,insets, 0, 0));
      // The show button goes in grid column 5, so column 4 stays empty between the to-date field
      // and the button.
      topPanel.add(FdbButton.createShowButton(this),
         new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.EAST, GridBagConstraints.NONE
                               ,insets, 0, 0));
   }
   
   /**
    * Lazily creates the one frame and returns it on every later call.
    */
   public static ChangesFrame getInstance() {
      if (instance==null) {
         instance = new ChangesFrame();
      }
      return instance;
   }
   
   /**
    * A FormatException from a date field skips super.refresh and shows the bad-parameter message
    * instead of querying.
    */
   public void refresh() { 
      try {
         fromField.setParam(params,"DAT_od");
         toField.setParam(params,"DAT_do");
         super.refresh();
      } catch(FormatException fe) {
         err.showMessage(ErrHandler.MES_BAD_PARAM,fe);
      }
   }
}
