/*
 * Shows a single shared window listing the rows returned by fioowner.aron_cenina_nab_prevz_vw for
 * the session key, and lets the user add, edit and remove them through further stored procedures.
 * New rows are built from the bottom panel's bond finder and fields and sent to
 * aron_add_cen_nab_prev. Table saves send rms and DAT_vyporadani to aron_upd_cen_nab_prevzeti, and
 * deletes from the X column or the table go to aron_del_cen_nab_prevz after a confirmation. Each
 * write procedure is executed and then passed to the list procedure's execute. The bottom panel is
 * shown only when User.isFlgVse() holds, checked at build time and again on every login.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTableListener;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.LoginListener;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Okno s ceninami, u kterych chceme prevzit nabidku.
 */

public class TakeOfferFrame extends FioInternalFrame   implements LoginListener{


    // singleton
    private static TakeOfferFrame instance=null;
    /**
     * Kept as a field rather than a local so newForm() and save() can trigger the same add handler
     * through doClick().
     */
    private FdbButton newButton = new FdbButton(res.getString("s2397"));
       

    /**
     * Private, so the frame is only reached through getInstance(). A failure inside jbInit is
     * reported through err.message and swallowed, so the constructor still returns a frame that
     * may be partly built.
     */
    private TakeOfferFrame() {
        super(res.getString("s3008"), "cenina_nab_prevz_vw");
        menuForm = 27;
        try {
            jbInit();
        } catch (Exception e) {
           err.message("Chyba při počáteční inicializaci",e);
        }

    }

    private void jbInit() {
        // Registering here is what makes newLogin() run on later logins, so the bottom panel's
        // visibility follows the current user.
        AronFrame.getInstance().addLoginListener(this);
        procedure.setProcedure("fioowner.aron_cenina_nab_prevz_vw @seskey=:seskey", params);
        // ID_cenina is hidden but stays in the column list, because the save and delete procedures
        // bind :ID_cenina from the current row.
        FioColumn col=new FioColumn("ID_cenina",5);
        FioColumn.hideColumn(col);
        FioColumn xColumn=new FioColumn("x");
        // The X button column calls delete(), which acts on the list procedure's current row.
        new FioButtonRenderer(table,"X"){
           public void click(MouseEvent me) {
               delete();
           }
        }.setToColumn(xColumn);
        FioColumn col1=FioColumn.getCeninaColumn(table,"ticker");
        // Every visible data column except rms and DAT_vyporadani is marked read-only. Those two
        // are exactly the values the save listener sends to the update procedure.
        col1.setEditable(false);
        FioColumn col11=new FioColumn("bic",16,res.getString("s2145"));
        col11.setEditable(false);
        FioColumn col2=new FioColumn("DAT_verze",13, fDate, res.getString("s3013"));
        col2.setEditable(false);
        FioColumn col3=new FioColumn("DAT_plati_od",13, fDate, res.getString("s3011"));
        col3.setEditable(false);
        FioColumn col4=new FioColumn("DAT_plati_do",13, fDate, res.getString("s3012"));
        col4.setEditable(false);
        FioColumn col5=new FioColumn("AMO_cena",7,fdf4,res.getString("s202"));
        col5.setEditable(false);
        FioColumn col6 = new FioColumn("nazev",16,res.getString("s1624"));
        col6.setEditable(false);
        FioColumn col7 = new FioColumn("isin",16,res.getString("s378"));
        col7.setEditable(false);

        // Column order here is the table's column order: the X button first, then the hidden id
        // and session key, then the data columns.
        procedure.setColumns(new Column[]{xColumn, col, FioColumn.getSeskey(), col1,
                                          col2, col3, col4, col5, col6, col7, col11,
                                          new FioColumn("rms", 16, res.getString("s1435")),
                                          new FioColumn("DAT_vyporadani",13, fDate, res.getString("s4904"))
        });

        // dolni panel


        final FdbDateField fromField = new FdbDateField();
        final FdbDateField toField = new FdbDateField();
        final FdbNumberField priceField = new FdbNumberField();
        final FdbNumberField rmsField = new FdbNumberField(2,true);
        rmsField.setColumns(9);
        final FdbDateField vyporField = new FdbDateField();

        final BondFinder bondFinder = new BondFinder(1, fromField);
        newButton.setIcon("com/tordara/pictures/plus.png");
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // An id below 1 means no bond has been chosen. The user gets an error, focus goes
                // back to the finder, and nothing is sent.
                long id=bondFinder.getId();
                if (id<1) {
                    FioMessage.showErrorDialog(res.getString("s2496"));
                    bondFinder.requestFocus();
                    return;
                }
                // A fresh parameter set is built on each click, so values from an earlier addition
                // never carry over.
                FioParams newParams=new FioParams();
                newParams.setColumns(new Column[]{new FioColumn("ID_cenina",5),
                    new FioColumn("from_date",13),
                    new FioColumn("to_date",13),
                    new FioColumn("cena",7),
                    new FioColumn("rms"),
                    new FioColumn("DAT_vyporadani")});
                newParams.setLong("ID_cenina",id);

                // setParam throws FormatException on unparsable input. The handler then shows the
                // message and returns before any procedure is created, so a bad field adds
                // nothing.
                try {
                    fromField.setParam(newParams,"from_date");
                    toField.setParam(newParams,"to_date");
                    priceField.setParam(newParams,"cena");
                    rmsField.setParam(newParams,"rms");
                    vyporField.setParam(newParams,"DAT_vyporadani");

                } catch (FormatException fe) {
                    err.showMessage(ErrHandler.MES_BAD_PARAM,fe);
                    return;
                }
                FioProcedure newProcedure=FioProcedureManager.get().newFioProcedure();
                newProcedure.setProcedure("fioowner.aron_add_cen_nab_prev @seskey=:seskey,@ID_cenina=:ID_cenina, " +
                                          "@DAT_plati_od=:from_date, @DAT_plati_do=:to_date, @AMO_cena=:cena, @rms=:rms",newParams);
                // The insert runs first and is then handed to the list procedure's execute, which
                // is the same pattern used by save and delete.
                newProcedure.execute();
                procedure.execute(newProcedure);
            }
        });

        // The table is editable so the SAVE action can fire. The listener is registered only for
        // SAVE and DELETE, and addItem is left empty because additions go through the bottom
        // panel.
        table.setEditable(true);
        table.addFdbTableListener(new FdbTableListener(){
           public void saveItem(Object obj) {
              // Parameters come from procedure.cloneRow() for the current row, so the edited rms
              // and DAT_vyporadani values and the row's ID_cenina are what get sent.
              FioProcedure saveProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_upd_cen_nab_prevzeti @seskey=:seskey," +
                               "@ID_cenina=:ID_cenina,@in_rms=:rms,@in_DAT_vyporadani=:DAT_vyporadani",procedure.cloneRow());
           saveProc.execute();
           procedure.execute(saveProc);


           }
           public void addItem(Object obj) {}
           public void deleteItem(Object obj) {
		delete();
	   }

        }, new String []{ FdbTable.SAVE,  FdbTable.DELETE });

       // Matches the check in newLogin(), so the add controls are available only to users for whom
       // isFlgVse() is true.
       bottomPanel.setVisible(User.isFlgVse());

       // The bond finder takes all of row 0 across 11 grid columns. Row 1 alternates labels in
       // even columns with their fields in odd columns, and the add button sits at column 10.
       bottomPanel.add(bondFinder,new GridBagConstraints(0, 0, 11, 1, 0.1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
       bottomPanel.add(new FdbLabel(res.getString("s3014")),new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
       bottomPanel.add(new FdbLabel(res.getString("s3086")),new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
       bottomPanel.add(new FdbLabel(res.getString("s5035")),new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
       bottomPanel.add(new FdbLabel(res.getString("s215")),new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
       bottomPanel.add(new FdbLabel(res.getString("s113")),new GridBagConstraints(8, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
       bottomPanel.add(fromField,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
       bottomPanel.add(toField,new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
       bottomPanel.add(vyporField,new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
       // Price and rms get extra horizontal padding of 60 and 80 pixels, making them wider than
       // their preferred size.
       bottomPanel.add(priceField,new GridBagConstraints(7, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 60, 0));
       bottomPanel.add(rmsField,new GridBagConstraints(9, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 80, 0));
       bottomPanel.add(newButton,new GridBagConstraints(10, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));


    }

    /**
     * Creates the frame on the first call and returns that same instance on every later call.
     */
    public static TakeOfferFrame getInstance() {
        if (instance==null) {
            instance=new TakeOfferFrame();
        }
        return instance;
    }

    /**
     * Both newForm() and save() run the add handler, so either action inserts a row from the
     * bottom panel's current values.
     */
    public void newForm() {
        newButton.doClick();
    }

    public void save() {
        newButton.doClick();
    }


     public void delete() {
        // Nothing has been loaded yet, so there is no current row to delete.
        if (!procedure.wasExecuted()) {
            return;
        }

        // The confirmation includes the current row's nazev. Any answer other than YES cancels.
        if (FioMessage.showQuestionDialog(res.getString("s3015")+" "+procedure.getString("nazev")+" ?")!=FioMessage.YES) {
            return;
        }
        FioProcedure delProcedure=FioProcedureManager.get().newFioProcedure();
        // The delete procedure takes seskey and ID_cenina from the list procedure's current row.
        delProcedure.setProcedure("fioowner.aron_del_cen_nab_prevz @seskey=:seskey,@ID_cenina=:ID_cenina",procedure);
        delProcedure.execute();
        procedure.execute(delProcedure);
     }


    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // The list reloads every time the frame is shown, not only the first time.
        if (visible) {
            refresh();
        }
    }

   
    public void newLogin() {
        bottomPanel.setVisible(User.isFlgVse());
    }




}
