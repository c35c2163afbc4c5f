/*
 * Compares clients' outgoing payments to external banks in three tabs: a summary, unsent outgoing
 * payments, and sent but unconfirmed orders. All three stored procedures and each tab's person
 * list read the same frame-level params, UID_cenina and UID_klient. Each Tab has its own person
 * combo, filled from fioowner.ardz_cl_klient_ext_banky, and a currency combo. Its show button
 * writes both selections into the shared params and reloads only that tab's table. Because the
 * params are shared, the filter chosen in one tab also applies when another tab is next reloaded.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.DzDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CheckClientExtPaymentsFrame extends DzDialogFrame {

   /**
    * Single frame, created on the first getInstance call.
    */
   private static CheckClientExtPaymentsFrame instance = null;
   private FioTabbedPane tabbed = new FioTabbedPane();
   
   private Tab sumaView;
   private Tab neodeslaneView;
   private Tab odesNepoView;
   
   private static final boolean DEBUG = false;
   
   public static CheckClientExtPaymentsFrame getInstance() {
      if (instance==null) instance = new CheckClientExtPaymentsFrame();
      return instance;
   }
   
   /** Konstruktor */
   private CheckClientExtPaymentsFrame() {
      super(res.getString("s7617"),500,300,false);
      menuForm = 8;
      try {
         jbInit();
      } catch (Exception ex) {
         err.message("Chyba při počáteční inicializaci", ex);
      }
   }
   private void jbInit() {
      // Both filter values start as null and stay null until a show button sets them.
      params.setColumns(new Column[]{new FioColumn("UID_cenina",5),new FioColumn("UID_klient",5)});
      params.setAllToNull();
      
      FdbTable sumaTable = new FdbTable("check_client_payments__suma");
      FioProcedure sumaProc = FioProcedureManager.get().newFioProcedure(
                                 "fioowner.ardz_platby_ext_bankam_sum "+
                                 "@seskey=:seskey,@UID_cenina=:UID_cenina,@UID_klient=:UID_klient",params);
      
      // The summary returns the unconfirmed sent total, the unsent outgoing total, the current
      // account balance and their difference, each formatted with fdf.
      sumaProc.setColumns(new Column[]{new FioColumn("odeslane_nepotvrzene_prikazy",10,fdf,res.getString("s7620"))
                                      ,new FioColumn("neodeslane_odchozi_platby",7,fdf,res.getString("s7621"))
                                      ,new FioColumn("aktualni_stav_uctu",7,fdf,res.getString("s7622"))
                                      ,new FioColumn("rozdil",7,fdf,res.getString("s2819"))});
      

      FdbTable neodeslaneTable = new FdbTable("check_client_payments__neodeslane");
      FioProcedure neodeslaneProc = FioProcedureManager.get().newFioProcedure(
         "fioowner.ardz_neodes_odch_pl_view "+
         "@seskey=:seskey,@UID_cenina=:UID_cenina,@UID_klient=:UID_klient",params);
      neodeslaneProc.setColumns(new Column[]{FioColumn.getAccountDzColumn(neodeslaneTable, 
                                                                          "VID_konto_platce",
                                                                          "VID_konto_platce",
                                                                          res.getString("s1143")),
                        new FioColumn("SID_pohyb",16,res.getString("s7623")),
                        new FioColumn("SID_zprava_pokyn",16,res.getString("s6982")),
                        new FioColumn("nazev_konta",16,res.getString("s5766")),
                        new FioColumn("DAT_zuctovani",13,fDate,res.getString("s7625")),
                        new FioColumn("AMO_objem",7,fdf,res.getString("s526"))
                       });
      // UID_cenina is loaded with the rows but not displayed.
      neodeslaneProc.setHiddenColumns(new Column[]{new FioColumn("UID_cenina")});
      
      FdbTable odesNepoTable = new FdbTable("check_client_payments__odesnepo");
      FioProcedure odesNepoProc = FioProcedureManager.get().newFioProcedure(
         "fioowner.ardz_odesl_nepotvrz_pl_view "+
         "@seskey=:seskey,@UID_cenina=:UID_cenina,@UID_klient=:UID_klient",params);
      odesNepoProc.setColumns(new Column[]{
                        FioColumn.getAccountDzColumn(odesNepoTable, "VID_konto_platce","VID_konto_platce", res.getString("s1143")),
                        new FioColumn("SID_pohyb",16,res.getString("s7623")),
                        new FioColumn("SID_zprava_pokyn",16,res.getString("s6982")),
                        new FioColumn("nazev_konta",16,res.getString("s5766")),
                        new FioColumn("DAT_zuctovani",13,fDate,res.getString("s7625")),
                        new FioColumn("AMO_objem",7,fdf,res.getString("s526")),
                       });
      odesNepoProc.setHiddenColumns(new Column[]{new FioColumn("UID_cenina")});

      // Each Tab binds its procedure to its table in the constructor, so the procedures must be
      // fully configured before this point.
      sumaView = new Tab(sumaProc, sumaTable);
      neodeslaneView = new Tab(neodeslaneProc, neodeslaneTable);
      odesNepoView = new Tab(odesNepoProc, odesNepoTable);
      
      tabbed.add(res.getString("s2320"),sumaView);
      tabbed.add(res.getString("s7618"),neodeslaneView);
      tabbed.add(res.getString("s7619"),odesNepoView);
      
      pane.add(tabbed,new GridBagConstraints(0, 1, 10, 10, 1.0, 1.0
           ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
         new Insets(3,0,0,0), 0, 0));
   }
   
   
   /**
    * One tab page: filter row on top (person combo, currency combo, show button) and the bound
    * result table below.
    */
   private class Tab extends FioForm {
      
      private FdbTable tabTable;
      private FdbComboBox menaCombo = FioPenCache.getMenaDzCombo();
      private FdbComboBox osobaCombo = new FdbComboBox();
      /**
       * Built on the outer frame's params rather than a private set, so it shares the session key
       * and filters with the tab procedures.
       */
      private FioProcedure osobaProc = FioProcedureManager.get().newFioProcedure(
                              "fioowner.ardz_cl_klient_ext_banky @seskey=:seskey",
                              CheckClientExtPaymentsFrame.this.params);
      private FdbButton showButton = new FdbButton(
         res.getString("s134"),res.getString("s1536"),"com/tordara/pictures/show.png");
      
      public Tab(FioProcedure tabProcedure,FdbTable tabTable) {
         super(new GridBagLayout());
         this.tabTable = tabTable;
         this.tabTable.setProcedure(tabProcedure);
         
         FioColumn osobaColumn = new FioColumn("nazev_osoby");
         // Picking a name carries both nazev_osoby and UID_klient, and the show button later reads
         // UID_klient from this procedure's current row.
         osobaColumn.setPickList(osobaProc,
                                 new String[]{"nazev_osoby","UID_klient"},
                                 new String[]{"nazev_osoby","UID_klient"});
         osobaProc.setColumns(new Column[]{new FioColumn("UID_klient"),osobaColumn});
         // Runs once per Tab, so the person list is queried three times. The wait for
         // DATASET_OPENED ensures the combo is bound to an open dataset.
         osobaProc.execute();
         osobaProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
         osobaCombo.setProcedure(osobaProc, "nazev_osoby");
      
         
         add(new FdbLabel(res.getString("s155")),new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
                  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
         add(osobaCombo,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 
                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
         add(new FdbLabel(res.getString("s111")),new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 
                  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
         add(menaCombo,new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, 
                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
         add(showButton,new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, 
                  GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

         // The table spans all six grid columns of row 1 and has both weights set to 1.0, so it
         // takes all remaining space.
         add(new FdbScrollPane(tabTable),new GridBagConstraints(0, 1, 6, 1, 1.0, 1.0, 
                  GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
      
      // akce tlacitek
         showButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               
               // Values come from each combo's current procedure row, written into the shared
               // params that all three tabs use.
               CheckClientExtPaymentsFrame.this.params.setLong("UID_cenina",menaCombo.getProcedure().getLong("UID_cenina"));
               CheckClientExtPaymentsFrame.this.params.setLong("UID_klient",osobaCombo.getProcedure().getLong("UID_klient"));
               
               // Only this tab's table is reloaded; the other tabs keep their old rows until their
               // own show button is pressed.
               tabTable.fillFromDb();
               refresh();
            }
         });
      }
   }
}
