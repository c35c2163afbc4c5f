/*
 * Shows a grid of instruction rows returned by the stored-procedure call set up in jbInit,
 * filtered by widgets in the top panel, with an "X" button on each row that sends a cancelling
 * instruction after the user confirms. The inherited params row is shared: refresh copies every
 * filter widget into it before the inherited refresh runs, the market listener writes "trh" into
 * it, and the instruction-type picklist procedure reads the same row. The frame is a lazily built
 * single instance, so filter values persist between openings.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Prohlížení pokynů k cenným papírům.
 */
public class BondInstructionFrame extends FioInternalFrame {
    /**
     * Set once by getInstance and never cleared in this class, so the same frame and its filter
     * state are reused.
     */
    private static BondInstructionFrame instance = null;
    /**
     * Starts selected, so by default refresh sends stav=1; when deselected the parameter is sent
     * as null.
     */
    private FdbToggleButton activeToggle = new FdbToggleButton(res.getString("s3145"), true);
    private FdbDateField fromField = new FdbDateField(-2);
    private FdbDateField toField = new FdbDateField();
    private FdbPenComboBox trhCombo = new FdbPenComboBox("TRH");
    private FdbPenComboBox zpusobCombo = new FdbPenComboBox("PZP");
    private FdbComboBox typCombo = new FdbComboBox();
    /**
     * Taken from FioPenCache rather than built here; its own procedure gets an extra row before
     * layout.
     */
    private FdbComboBox pobockaCombo = FioPenCache.getPobockaCombo();
    private BondFinder bondFinder = new BondFinder(1, fromField);

    /* KONSTRUKTOR */
    private BondInstructionFrame() {
        super(res.getString("s2297"), "pokyny_ceniny");
        try {
            menuForm = 40;
            jbInit();
        }
        catch (Exception e) {
            // Failures in jbInit are reported, not thrown, so getInstance can still return a
            // partly built frame.
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    /* ZÍSKÁNÍ INSTANCE */
    public static BondInstructionFrame getInstance() {
        if (instance == null) instance = new BondInstructionFrame();
        return instance;
    }

    /* GUI INICIALIZACE */
    private void jbInit() throws Exception {
        // Parameter row whose column names match the :placeholders in the call below; "trh",
        // "stav" and "ID_pobocka" are bound to @PEN_trh, @PEN_stav_pokynu and @ID_pobocka_fio.
        params.setColumns(new Column[] { new FioColumn("ID_cenina",  5), 
                                         new FioColumn("DAT_od",     13), 
                                         new FioColumn("DAT_do", 13), 
                                         new FioColumn("trh",          4),
                                         new FioColumn("stav",         4),
                                         new FioColumn("ID_pobocka"),
                                         new FioColumn("PEN_zpusob"), 
                                         new FioColumn("PEN_typ_pokynu")
        });
        procedure.setProcedure("fioowner.aron_get_pokyn_k_cp @seskey=:seskey,@ID_cenina=:ID_cenina,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@PEN_trh=:trh,@PEN_stav_pokynu=:stav,@ID_pobocka_fio=:ID_pobocka,@PEN_zpusob=:PEN_zpusob,@PEN_typ_pokynu=:PEN_typ_pokynu", params);
        FioColumn xColumn = new FioColumn("x");
        // The renderer draws an "X" button in xColumn; click works on the procedure's current row,
        // which is the clicked one.
        new FioButtonRenderer(table, "X") {
            public void click(MouseEvent me) {
                // The confirmation text joins labelled values from the current row: ID_pokyn, bic,
                // trh_popis and mnozstvi, each as "label:value".
                FStringBuilder sb = new FStringBuilder(res.getString("s1646")).append(':');
                sb.append(procedure.getLong("ID_pokyn")).append(",\n").append(res.getString("s1501")).append(':');
                sb.append(procedure.getString("bic")).append(", ").append(res.getString("s192"));
                sb.append(':').append(procedure.getString("trh_popis")).append(", ");
                sb.append(res.getString("s198")).append(':').append(procedure.getDouble("mnozstvi"));
                // Any answer other than YES, including closing the dialog, leaves without sending
                // anything.
                if (FioMessage.showQuestionDialog(sb.toString()) != FioMessage.YES)
                    return;

                // The cancel call takes a clone of the current row as its parameters, so
                // :ID_klient_ucet and :ID_pokyn come from the clicked row; the same account ID
                // fills both the securities and the money account parameter.
                FioProcedure xProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_pokyn_rusici @seskey=:seskey,@ID_ucet_cp=:ID_klient_ucet, @ID_ucet_penize=:ID_klient_ucet,@uzid=null, @zpusob_podani='T', @ruseny_id=:ID_pokyn, @vsechno=0, @isin=null, @smer=0", procedure.cloneRow());
                xProc.execute();
                procedure.execute(xProc);
            }
        }.setToColumn(xColumn);

        // These three columns stay in the result but are hidden below; they still carry row
        // values, for example ID_klient_ucet read by the cancel call.
        Column col2 = new FioColumn("ID_klient_ucet", 5);
        Column col3 = new FioColumn("ID_pobocka_fio", 5);
        Column col4 = new FioColumn("ID_cenina",      5);
        // Painted with the "SMER" renderer instead of shown as the raw value.
        Column smerColumn = new FioColumn("smer",     4, res.getString("s1085"));
        smerColumn.setItemPainter(FioRenderer.get("SMER"));

        FioColumn.hideColumns(new Column[] { col2, col3, col4 });

        // The order of this array is the grid's column order; xColumn comes first, so the cancel
        // button sits at the left of each row.
        procedure.setColumns(new Column[] {   xColumn,
                                              FioColumn.getCeninaColumn(table, "ticker"),
                                              FioColumn.getKlientColumn(table), 
                                              FioColumn.getPokynColumn(table), 
                                              new FioColumn("bic",        16,  res.getString("s2145")), 
                                              FioColumn.getStavColumn(table, "PEN_stav"), 
                                              FioColumn.getPodStavColumn(table, "PEN_podstav"), 
                                              FioColumn.getPokynColumn(table, "ID_pokyn_nad", res.getString("s4726")),
                                              FioColumn.getPokynColumn(table, "ID_ruseny_pokyn", res.getString("s566")),
                                              col2,
                                              col3,
                                              col4,
                                              smerColumn,
                                              new FioColumn("DAT_podani",           13, fTime, res.getString("s2325")),  
                                              new FioColumn("ext_id",               16, res.getString("s3924")),   
                                              new FioColumn("IP_address",           16, res.getString("s4727")),   
                                              new FioColumn("S50_zdoj_penez",       16, res.getString("s4146")),   
                                              new FioColumn("cislo_ou",             16, res.getString("s1708")),   
                                              new FioColumn("osid",                 16, res.getString("s1207")),   
                                              new FioColumn("osid_popis",           16, res.getString("s1444")),   
                                              new FioColumn("trh_popis",          16,  res.getString("s483")   ),  
                                              new FioColumn("typ_pokynu_popis",   16,  res.getString("s1645")  ),  
                                              new FioColumn("mnozstvi",           7,  fdf0, res.getString("s491")     ), 
                                              new FioColumn("AMO_limit",          7,  fdf,  res.getString("s498")     ), 
                                              new FioColumn("mnozstvi_uspok.",    7,  fdf,  res.getString("s509")     ), 
                                              new FioColumn("objem_uspok.",       7,  fdf,  res.getString("s2468")    ), 
                                              new FioColumn("mena",               16,  res.getString("s136")    ), 
                                              new FioColumn("DAT_platny_od",      13,     fDate,res.getString("s540")     ), 
                                              new FioColumn("DAT_platny_do",      13,     fDate,res.getString("s549")     ), 
                                              new FioColumn("stav",               16,  res.getString("s532")    ), 
                                              new FioColumn("podstav",            16,  res.getString("s1640")     ),      
                                              new FioColumn("zpusob_podani",      16,  res.getString("s280")    ),
                                              new FioColumn("isin",               16,  res.getString("s378")         ),
                                              new FioColumn("s50_cenina_vyporadani",16,res.getString("s4147")        )
        });
        // Loaded with each row but not shown in the grid.
        procedure.setHiddenColumns(new Column[] { new FioColumn("ID_cenina_vyporadani"),
                                                  new FioColumn("ID_osoba") 
        });

        /* Inicializace typů pokynů + PICKLIST */
        FioProcedure typProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_flex_typ_view @seskey=:seskey, @PEN_trh=:trh", params);
        // typProc is bound to the same params row, so its :trh is the market that the listener
        // stores at the end of jbInit, and the type list follows the chosen market.
        FioColumn typCol = new FioColumn("popis");
        // The picklist carries the codes and descriptions next to "popis", so the selected type's
        // code is available to setPenParam in refresh.
        typCol.setPickList(typProc, new String[] { "popis", "PEN_pen", "PEN_mds", "mds_nazev", "mds_popis" });
        typProc.setColumns(new Column[] { new FioColumn("PEN_pen"), typCol, new FioColumn("PEN_mds"), new FioColumn("mds_nazev"), new FioColumn("mds_popis") });

        typCombo.setProcedure(typProc, "popis");
        zpusobCombo.addNewRow();
        trhCombo.getProcedure().addNextRow();
        pobockaCombo.getProcedure().addNextRow();

        // Fixed size, because the type list is refilled whenever the market changes.
        SwingUtils.setSize(typCombo, 200, 20);

        // Row 0 holds bondFinder across eight grid columns; row 1 holds market, type, date range
        // and the active toggle; row 2 holds method and branch, with the show button alone in
        // column 9.
        topPanel.add(bondFinder,                        new GridBagConstraints(0, 0, 8, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s225") ),                      new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(trhCombo,                          new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(typCombo,                          new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s2299")),                   new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(fromField,                         new GridBagConstraints(4, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1243")),                      new GridBagConstraints(5, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(toField,                           new GridBagConstraints(6, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE, insets, 0, 0));
        // The extra left inset of 15 sets the toggle apart from the date fields.
        topPanel.add(activeToggle,                      new GridBagConstraints(7, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL, new Insets(3, 15, 3, 3), 0, 0));
        topPanel.add(new FdbLabel(res.getString("s152")),                       new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(zpusobCombo,                       new GridBagConstraints(1, 2, 2, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE, insets, 0, 0));

        topPanel.add(new FdbLabel(res.getString("s68")),                          new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(pobockaCombo,                      new GridBagConstraints(4, 2, 3, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE, insets, 0, 0));
            
        topPanel.add(FdbButton.createShowButton(this),  new GridBagConstraints(9, 2, 1, 1, 0, 0, GridBagConstraints.EAST,  GridBagConstraints.NONE, insets, 0, 0));

        /* Listenery */
        ItemListener marketListener = new ItemListener() {
            // The work is deferred with invokeLater so it runs after the combo has finished
            // handling its selection event.
            public void itemStateChanged(ItemEvent e) {
                SwingUtilities.invokeLater(new FRunnable(Main.class, "Cekani na doplynuti eventu") {
                    public void run() {
                        // Stores the chosen market first, because fillFromDb then runs typProc
                        // with that value; the old type selection is replaced by the empty item.
                        params.setInt("trh", trhCombo.getSelectedPen());
                        typCombo.fillFromDb();
                        typCombo.addNewRow();
                        typCombo.setSelectedItem("");
                    }
                });
            }
        };
        // The direct call below passes a null event, which only works because the listener never
        // reads its argument.
        trhCombo.addItemListener(marketListener);
        // The market combo chose its default market before this listener was added.
        marketListener.itemStateChanged(null);
    }

    /* REFRESH */
    public void refresh() {
        // Filter on the toggle: selected sends 1 for the state parameter, otherwise the parameter
        // is set to null.
        if (activeToggle.isSelected())
            params.setInt("stav", 1);
        else params.setAssignedNull("stav");
        try {
            // Each widget writes its value into the named parameter; pobockaCombo copies its
            // ID_pobocka_fio into "ID_pobocka".
            bondFinder.setParam(params, "ID_cenina");
            fromField.setParam(params, "DAT_od");
            toField.setParam(params, "DAT_do");
            trhCombo.setPenParam(params, "trh");
            typCombo.setPenParam(params, "PEN_typ_pokynu");
            pobockaCombo.setParam(params, "ID_pobocka", "ID_pobocka_fio");
            zpusobCombo.setPenParam(params, "PEN_zpusob");
        }
        catch (FormatException e) {
            // A FormatException, such as a date that cannot be parsed, shows the bad-date message
            // and stops before the query; parameters set before the failure keep their new values.
            err.showMessage(ErrHandler.MES_BAD_DATE, e);
            return;
        }
        // Reached only after every filter has been copied into params.
        super.refresh();
    }

    /* SETTER */
    public void setFioDataSet(FioDataSet data) {
        // Passes the data set straight to bondFinder.
        bondFinder.setFioDataSet(data);
    }
}
