/*
 * Internal frame listing a user's favourite clients or favourite bonds, with one lazily created
 * instance per type. The list comes from a stored-procedure view filtered by the typ parameter.
 * The finder plus the add button insert the finder's current id, and the X button in each row
 * deletes that row's id; both go through the same set procedure with direction 1 or -1. After each
 * change the list is re-run and the registered FavouriteListener objects are told which item was
 * added or removed. The params object is shared by the view, add and delete calls, so its ID holds
 * the last id touched.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.BondFinder;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FavouriteListener;
import com.tordara.swing.Finder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.User;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class FavouriteFrame extends FioInternalFrame
{
    /**
     * Each field holds the single frame for its type and is filled by getInstance. addFinder reads
     * the field, so it must be assigned before addFinder runs.
     */
    private static FavouriteFrame clientInstance;
    private static FavouriteFrame bondInstance;

    private Finder    finder;
    private FdbButton addButton = new FdbButton(res.getString("s1236"));

    public static final int TYPE_CLIENT = 1, TYPE_BOND = 2;

    private int type = TYPE_CLIENT;
    /**
     * Receives addFaveItem and removeFaveItem calls; elements of the raw Vector are cast to
     * FavouriteListener when used.
     */
    Vector      listeners = new Vector();

    private FavouriteFrame(int type)
    {
        // The title resource depends on the type, and the second argument is built from the type
        // number, so client and bond frames get different strings.
        super(type == TYPE_BOND ? res.getString("s3616") : res.getString("s3617"), "favourite_"+type);
        this.type = type;

        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
        }

        isStartupFrame = false;
        setIcon("com/tordara/pictures/fave.png");
    }

    private void jbInit()
    {
        // typ is fixed at construction and selects which favourites the view and set procedures
        // act on; ID is filled just before each add or delete.
        params.setColumns(new Column[] { new FioColumn("typ", Variant.INT),
                new FioColumn ("ID", Variant.LONG)});
        params.setInt("typ", type);
        procedure.setProcedure("fioowner.aron_favourite_view @seskey=:seskey,@PEN_typ=:typ", params);

        FioColumn xColumn = new FioColumn ("x");
        // Renderer for the X column: a click deletes the favourite on the list procedure's current
        // row, reading the id column that matches the type.
        FioButtonRenderer xFbr = new FioButtonRenderer (table, "X")
        {
            public void click (MouseEvent me)
            {
                // The id goes into the shared params, so the delete call and the listener loop
                // below both read this same value.
                params.setLong("ID", procedure.getLong(type == TYPE_BOND ? "ID_cenina"
                                                                         : "ID_klient_ucet"));
                FioProcedure delProcedure = FioProcedureManager.get().newFioProcedure ("fioowner.aron_favourite_set @seskey=:seskey, @PEN_typ=:typ, @ID=:ID, @smer=-1", params);
                delProcedure.execute();
                // Re-runs the list with the delete procedure passed in, then tells every listener
                // the id is gone. No result is checked, so listeners are notified even if the
                // delete failed.
                procedure.execute(delProcedure);
                int n = listeners.size();
                for (int i = 0; i < n; i++)
                    ((FavouriteListener) listeners.get(i)).removeFaveItem(params.getLong("ID"));
            }
        };
        xColumn.setItemPainter(xFbr);

        if (type == TYPE_CLIENT)
        {
            FioColumn pobColumn = new FioColumn("nazev_pobocky", Variant.STRING, res.getString("s1086"));
            // The branch name column is shown only when User.isFlgVse() is true; otherwise it
            // stays in the row but hidden.
            if (! User.isFlgVse())
                pobColumn.setHidden(true);
            procedure.setColumns(new Column[]{pobColumn, xColumn,
                    FioColumn.getKlientColumn(table, "nazev_uctu"),
                    FioColumn.getOsobaColumn(table, "nazev_osoby"),
                    new FioColumn ("cislo_ou",    Variant.STRING, res.getString("s1708")),
                    new FioColumn ("osid",        Variant.STRING, res.getString("s1207")),
                    new FioColumn ("nazev",       Variant.STRING, res.getString("s1508")),
            });

            // These columns are kept in each row without being displayed; ID_klient_ucet among
            // them is what the X button and getIdColumn use.
            procedure.setHiddenColumns(new Column[] {
                    new FioColumn ("PEN_doklad_stat"),
                    new FioColumn ("Depot_no"),
                    new FioColumn ("ID_crm"),
                    new FioColumn ("ID_klient_ucet"),
                    new FioColumn ("ID_osoba"),
                    new FioColumn ("ID_pobocka_fio"),
                    new FioColumn ("PEN_ucet_stav"),
                    new FioColumn ("PEN_osid"),
                    new FioColumn ("název klienta"),
                    new FioColumn ("ID_default_mena"),
                    new FioColumn ("PEN_typ_osoby"),
                    new FioColumn ("PEN_typ_dokladu"),
                    new FioColumn ("ID_nts_klient_short"),
                    new FioColumn ("ID_nts_klient_long"),
                    new FioColumn ("ID_klient_smlouva"),
                    new FioColumn ("scp_ico"),
                    new FioColumn ("scp"),
                    new FioColumn ("rms"),
                    new FioColumn ("FLG_zpracovano"),
                    new FioColumn ("heslo"),
                    new FioColumn ("popis"),
                    new FioColumn ("prijmeni"),
                    new FioColumn ("jmeno"),
                    new FioColumn ("titul_pred"),
                    new FioColumn ("titul_za"),
                    new FioColumn ("DAT_verze"),
                    new FioColumn ("poznamka_osoba"),
                    new FioColumn ("poznamka_smlouva"),
                    new FioColumn ("poznamka_ucet"),
                    new FioColumn ("doklad_poznamky"),
                    new FioColumn ("tel_cislo"),
                    new FioColumn ("pocet_smluv", Variant.INT),
                    new FioColumn ("doklad"),
                    new FioColumn ("DAT_doklad_platnost_do"),
                    new FioColumn ("FLG_spad_debet"),
                    new FioColumn ("FLG_stary_debet"),
                    new FioColumn ("FLG_mena_debet"),
                    new FioColumn ("FLG_usa_margin"),
                    new FioColumn ("account_long"),
                    new FioColumn ("account_short"),
                    new FioColumn ("scp_univyc"),
                    new FioColumn ("www_user"),
                    new FioColumn ("strateg"),
                    new FioColumn ("FLG_fio")
            });
        }
        else
        {
            // Bond layout: ticker column first, then the X button; the hidden ID_cenina is the key
            // read by delete, goToRow and getFioDataSet.
            procedure.setColumns (new Column[] {
                    FioColumn.getCeninaColumn(table, "bic"), xColumn,
                    new FioColumn ("DAT_verze", Variant.DATE, new FioDateFormatter(false, 6, 2), res.getString("s1276")),
                    new FioColumn ("isin", Variant.STRING, res.getString("s378")),
                    new FioColumn ("nazev", Variant.STRING, res.getString("s1624")),
                    new FioColumn ("plny_nazev", Variant.STRING, res.getString("s3619"))
            });

            procedure.setHiddenColumns(new Column[] {
                    new FioColumn ("ID_cenina", Variant.LONG),
                    new FioColumn ("PEN_stav", Variant.INT),
                    new FioColumn ("PEN_typ_cenina", Variant.INT)
            });
        }

        addButton.setIcon("com/tordara/pictures/plus.png");
        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            { addFave(); }
        });
        // The add button takes grid column 1; addFinder later puts the finder in column 0 to its
        // left.
        bottomPanel.add (addButton, new GridBagConstraints
            (1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, insets, 0, 0));
    }

    /**
     * Adds the finder's current id to this type's favourites. A negative id means nothing is
     * selected and the call returns at once; zero is not filtered and is passed on.
     */
    private void addFave()
    {
        long id = finder.getId();
        if (id < 0)
            return;

        params.setLong("ID", id);
        FioProcedure addProcedure = FioProcedureManager.get().newFioProcedure ("fioowner.aron_favourite_set @seskey=:seskey, @PEN_typ=:typ, @ID=:ID, @smer=1", params);
        addProcedure.execute();
        procedure.execute(addProcedure);
        // The rest is deferred until the re-run list has loaded, so the new row exists before the
        // cursor moves to it.
        procedure.invokeAfterLoaded(new FRunnable(FavouriteFrame.class, "Cekani na proceduru" + procedure.query())
        {
            public void run()
            {
                if (procedure.wasRightExecuted())
                {
                    // Moves to the row whose id column equals the just-added ID, so getFioDataSet
                    // describes the new favourite before every listener receives it. Nothing is
                    // sent if the re-run failed.
                    procedure.goToRow(getIdColumn(type), params.getLong("ID"), true);
                    int n = listeners.size();
                    for (int i = 0; i < n; i++)
                        ((FavouriteListener) listeners.get(i)).addFaveItem(getFioDataSet());
                }
            }
        }, false);
    }

    /**
     * Entry point for other screens: gets or creates the frame for the type, points its finder at
     * id, then runs the normal add path. For a type equal to neither constant the finder is left
     * unchanged, and addFave uses whatever it already holds.
     */
    public static void addFavourite(int type, long id)
    {
        FavouriteFrame ff = getInstance(type);
        if (type == TYPE_BOND)
            ((BondFinder) ff.finder).setId(id);
        if (type == TYPE_CLIENT)
            ((ClientFinder) ff.finder).setId(id, true);
        ff.addFave();
    }

    /**
     * The long is narrowed with a plain cast, so values outside int range wrap before the type
     * test.
     */
    public static FavouriteFrame getInstance (long type)
    { return getInstance ((int)type); }

    /**
     * Returns ID_cenina for bonds and ID_klient_ucet for any other value.
     */
    public static String getIdColumn(int type)
    {
        if (type == TYPE_BOND)
            return "ID_cenina";
        return "ID_klient_ucet";
    }

    /**
     * The finder is given the static instance's add button, so this must run after getInstance has
     * assigned that field, which getInstance does. The finder sits in column 0 and stretches
     * horizontally.
     */
    private void addFinder()
    {
        if (type == TYPE_BOND)
        {
            finder = new BondFinder(0, bondInstance.addButton);
        }
        else
            finder = new ClientFinder(0, clientInstance.addButton);

        bottomPanel.add(finder, new GridBagConstraints
            (0, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST,
             GridBagConstraints.HORIZONTAL, insets, 0, 0));
    }

    /**
     * Any type other than TYPE_BOND is stored in, and returned from, the client slot.
     */
    public static FavouriteFrame getInstance (int type)
    {
        if (type == TYPE_BOND)
        {
            if (bondInstance == null)
            {
                bondInstance = new FavouriteFrame(type);
                bondInstance.addFinder();
            }
            return bondInstance;
        }
        else
        {
            if (clientInstance == null)
            {
                clientInstance = new FavouriteFrame(type);
                clientInstance.addFinder();
            }
            return clientInstance;
        }
    }

    /**
     * The list is refreshed each time the frame is shown, so it reflects current data.
     */
    public void setVisible (boolean visible)
    {
        super.setVisible(visible);
        if (visible)
            refresh();
    }

    /**
     * Loads the list first if it never ran, then builds a separate table from a clone of the
     * procedure. Each cloned column's painter is removed and the x column hidden, so the copy
     * shows no delete button; the table key includes the type.
     */
    public FdbTable getTable()
    {
        if (! procedure.wasExecuted())
            table.fillFromDb();

        FdbTable retTable = new FdbTable("favourite_table_"+type);
        FioProcedure proc = procedure.clone();
        Column cols[] = proc.getColumns();
        for (int i = 0; i < cols.length; i++)
        {
            cols[i].setItemPainter(null);
            if (cols[i].getColumnName().equals("x"))
                cols[i].setHidden(true);
        }
        retTable.setProcedure(proc);
        return retTable;
    }

    public void addToToolbar (int dest)
    {
        // DEST_TOOLBAR registers an AddButtonFrame through AronFrame, DEST_FAVE adds a FastSnoopy
        // button, and any other value does nothing.
        if (dest == DEST_TOOLBAR)
            AronFrame.addFrame(AddButtonFrame.getInstance (this, type));
        else if (dest == DEST_FAVE)
            FastSnoopy.addButton(this, type);
    }

    public void removeFavouriteListener(FavouriteListener listener)
    { listeners.remove(listener); }

    /**
     * A newly added listener is filled at once with every current favourite through fillCombo, so
     * it needs no separate load.
     */
    public void addFavouriteListener(FavouriteListener listener)
    {
        System.out.flush();
        listeners.add(listener);
        fillCombo(listener);
    }

    /**
     * Clears the listener, runs the list if it never ran, then walks every row and sends that
     * row's data set. The cursor is left on the last row, and an empty list leaves the listener
     * merely cleared.
     */
    private void fillCombo (FavouriteListener listener)
    {
        listener.clearCombo();
        if (! procedure.wasExecuted())
            procedure.execute();
        int n = procedure.rowCount();
        for (int i = 0; i < n; i++)
        {
            procedure.goToRow(i);
            listener.addFaveItem(getFioDataSet());
        }
    }

    /**
     * Packages the current row for listeners. For type 1 the procedure itself is put in; for other
     * types five fields are copied under fixed keys, with the id turned into a decimal string, so
     * ID_cenina 4521 becomes "4521".
     */
    public FioDataSet getFioDataSet()
    {
        FioDataSet data = new FioDataSet();
        if (type == 1)
            data.put(procedure);
        else
        {
            data.put("CENINA_NAME", procedure.getString("nazev"));
            data.put("CENINA_FULL_NAME", procedure.getString("plny_nazev"));
            data.put("ISIN", procedure.getString("isin"));
            data.put("TICKER", procedure.getString("bic"));
            data.put("CENINA_ID", "" + procedure.getLong("ID_cenina"));
        }
        return data;
    }
}
