/*
 * Lists trades for one security in one of three shared windows, picked by the type passed to
 * getInstance. MARKET_SPAD uses fioowner.aron_spad_obchody with a date range and extra columns.
 * Every other type uses fioowner.aron_cen_krz_obchody with a market code and a days-back count.
 * refresh() rebuilds the date window and the day count from daysField, reloads the data, and then
 * restores the selected row and scroll position. While a window is visible it is registered with
 * WindowMarketRefresher under its type, and it is removed when hidden.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.util.FDate;
import com.tordara.util.FRunnable;
import com.tordara.util.WindowMarketRefresher;
import com.tordara.util.personal.DbPropertiesOptions;

import java.awt.GridBagConstraints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Hashtable;
import java.util.Map;

/**
 * Okno z obchodu
 */

public class TradesFrame extends FioInternalFrame {

    /**
     * One cached window per getInstance branch. Every type other than MARKET_KOBOS and MARKET_SPAD
     * shares rmsInstance, whose procedure and type were fixed by the first caller.
     */
    private static TradesFrame kobosInstance=null;
    private static TradesFrame spadInstance=null;
    private static TradesFrame rmsInstance=null;

    private static final int MARKET_KOBOS=11;
    private static final int MARKET_SPAD=13;

    /**
     * The number of days back is loaded from and saved to DbPropertiesOptions.TRADE_DAYS, so it
     * persists between sessions.
     */
    private FdbNumberField daysField=new FdbNumberField(1,false);
    private int type=0;

    
    public TradesFrame(int type) {
        super(res.getString("s1461"),"Trades_"+type);
        this.type=type;
        try {
            jbInit(type);
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci",ex);
        }
        // These flags are set after jbInit, so they apply even when jbInit fails.
        isStartupFrame=false;
        isToolbarFrame=false;
        delRowsOnHide=false;
    }

    private void jbInit(int type) {
        daysField.setNumber(DbPropertiesOptions.getInt(DbPropertiesOptions.TRADE_DAYS));
        daysField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent fe) {
                // The setting is saved on focus loss, not on each keystroke.
                DbPropertiesOptions.set(DbPropertiesOptions.TRADE_DAYS,(int)daysField.getNumber());
            }
        });
        table.changeFont("TABLE_SMALL");
        // This one parameter set serves both procedures. DAT_from and DAT_to are bound only by the
        // SPAD query, while trh and zpet are bound only by the other query.
        params.setColumns(new Column[]{new FioColumn("ID_cenina"),new FioColumn("trh",java.sql.Types.INTEGER),new FioColumn("DAT_from"),
                                       new FioColumn("DAT_to"),new FioColumn("zpet",java.sql.Types.INTEGER)});
        // DAT_to is set here and updated again on each refresh together with DAT_from and zpet.
        params.setDate("DAT_to",FDate.addDays(null, 1));
        FioDateFormatter fTime=new FioDateFormatter(false,6,2);
        if (type==MARKET_SPAD) {
            procedure.setProcedure("fioowner.aron_spad_obchody @seskey=:seskey, @ID_cenina=:ID_cenina,@DAT_od=:DAT_from,@DAT_do=:DAT_to",params);
            // The povinnost values "1" and "2" get up and down images. Any other value falls back
            // to the blank image.
            Map<String, String> povinnImages = new Hashtable<String, String>();
            povinnImages.put("1", "com/tordara/pictures/greenUp.png");
            povinnImages.put("2", "com/tordara/pictures/redDown.png");
            Column povinnColumn=new FioColumn("povinnost",16,res.getString("s1841"));
            povinnColumn.setItemPainter(new FioImageRenderer(povinnImages, "com/tordara/pictures/blank.gif"));
            procedure.setColumns(new Column[]{povinnColumn,
                    new FioColumn("DAT_cas",13,fTime,res.getString("s1838")),
                    new FioColumn("PCS_mnozstvi",7,fdf0,res.getString("s198")),
                    new FioColumn("AMO_cena",7,fdf,res.getString("s202")),
                    new FioColumn("druh",16,res.getString("s1839")),
                    new FioColumn("AMO_objem",7,fdf,res.getString("s526")),
                    new FioColumn("zkratka",16,res.getString("s1840")),
                    new FioColumn("tvurce",16,res.getString("s1840")),
                    new FioColumn("DAT_vyporadani",13, fDate, res.getString("s1842"))
                  });

            // Hidden columns are kept in the result without being shown in the table.
            procedure.setHiddenColumns(new Column[]{new FioColumn("ID_cenina"),
                                                    new FioColumn("nazev",16),
                                                    new FioColumn("isin"),
                                                    new FioColumn("bic")});

        }  else {        
            procedure.setProcedure("fioowner.aron_cen_krz_obchody @seskey=:seskey,@ID_cenina=:ID_cenina, @PEN_trh=:trh, @INT_dnu_zpet=:zpet",params);
            procedure.setColumns(new Column[]{new FioColumn("DAT_kdy",13,fTime,res.getString("s1838")),
                                              new FioColumn("PCS_mnozstvi",java.sql.Types.INTEGER,res.getString("s198")),
                                              new FioColumn("AMO_cena",7,fdf,res.getString("s202")),
                                              new FioColumn("AMO_objem",7,fdf,res.getString("s526"))
                                             });
        procedure.setHiddenColumns(new Column[]{new FioColumn("ID_cenina"),new FioColumn("PEN_trh")});
        }
       
        daysField.refreshAfterEnter(this);

        topPanel.add(new FdbLabel(res.getString("s1835")),new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(daysField,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 40, 0));

    }

    /**
     * The title and ID_cenina are reset on every call, so the cached window shows whichever
     * security was requested last. The trh market code is set only when the window is first
     * created, and it stays fixed afterwards.
     */
    public static TradesFrame getInstance(int type, long idCenina, String cenina) {
        if (type==MARKET_KOBOS) {
            if (kobosInstance==null) {
                kobosInstance=new TradesFrame(type);
                kobosInstance.params.setInt("trh",10);
            }
            kobosInstance.setTitle(res.getString("s3569") + " : " + cenina);
            kobosInstance.params.setLong("ID_cenina", idCenina);
            return kobosInstance;
        } else if (type==MARKET_SPAD) {
            if (spadInstance==null) {
                spadInstance=new TradesFrame(type);            
            }
            spadInstance.setTitle(res.getString("s3568") + " : " + cenina);
            spadInstance.params.setLong("ID_cenina", idCenina);
            return spadInstance;
        }  else {
           if (rmsInstance==null) {
                rmsInstance=new TradesFrame(type);
                rmsInstance.params.setInt("trh",2);
            }
            rmsInstance.setTitle(res.getString("s3570") + " : " + cenina);
            rmsInstance.params.setLong("ID_cenina", idCenina);
            return rmsInstance;              
        }

    }


    public void refresh() {
        // The row and scroll position are captured before the reload, because the reload replaces
        // the data.
        final int row=procedure.getRow();
        final int pozice=scroll.getVerticalScrollBar().getValue();
        // All three window parameters are recomputed from daysField on each refresh. With 3 days,
        // DAT_from is addDays(null, -3), DAT_to is addDays(null, 1), and zpet is 3.
        params.setDate("DAT_from",FDate.addDays(null,-1*(int)daysField.getNumber()));
        params.setDate("DAT_to",FDate.addDays(null, 1));
        params.setInt("zpet", (int)daysField.getNumber());
        super.refresh();
        // Restoring the row and scroll position is deferred until the procedure reports that it
        // has loaded. Restoring immediately would act on the data from before the reload.
        procedure.invokeAfterLoaded(new FRunnable(TradesFrame.class,"Cekani na proceduru" + procedure.query()) {
            public void run() {
                procedure.goToRow(row);
                scroll.getVerticalScrollBar().setValue(pozice);
        }
        },false);
    }


    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            refresh();
            // The window is registered under its type only while shown, and hiding it unregisters
            // it.
            WindowMarketRefresher.addListener(this,type);
        } else {
            WindowMarketRefresher.removeListener(this);
        }
    }



}
