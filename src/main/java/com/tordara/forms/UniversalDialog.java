/*
 * A singleton dialog that lists the universal frames returned by the
 * `fioowner.aron_superexec_list` procedure for the chosen dialog type (AST code) and server
 * system. The user narrows the list with a case- and accent-insensitive substring filter, then
 * opens the selected entry by double-click or button. It opens as an import frame or a universal
 * frame, depending on the type. Changing the type or system combo schedules `refresh`, which
 * reloads the rows and reapplies the filter. The procedure's rows are also read by `getFrames`,
 * which other code can call to pick frames by name prefix.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetView;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.CaseAndAccentsInsensitiveSubstringTester;
import com.tordara.swing.FilteredProcedureListModel;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FRunnable;
import com.tordara.util.UnivFrameItem;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Dialog se seznamem univerzalnich framu. */
public class UniversalDialog extends FioDialogFrame
{
    /**
     * Created lazily by `showDialog` or `getInstance`. `ServerCombo`'s listener refreshes through
     * this field, not through its enclosing object.
     */
    private static UniversalDialog instance = null;

    /** Procedura vracejici seznam superexec. */
    final FioProcedure procedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_superexec_list"
            + " @seskey=:seskey"
            + ",@PEN_typ=:PEN_typ"
            + ",@system=:system"
        , params);
    /** Seznam framu. */
    private FdbList list = new FdbList();

    // Prefixy nazvu framu, podle kterych filtruje getFrames.
    public static final String PREF_BAN = "BAN";
    public static final String PREF_BCPP = "BCPP";
    public static final String PREF_DSA = "DSA";
    public static final String PREF_GEN = "GEN";
    public static final String PREF_KLI = "KLI";
    public static final String PREF_KON = "KON";
    public static final String PREF_POKYN = "POKYN";
    public static final String PREF_RISK = "RISK";
    public static final String PREF_RMS = "RMS";
    public static final String PREF_VYP = "VYP";
    public static final String PREF_HSBC = "HSBC";
    public static final String PREF_PENSON = "PENSON";
    public static final String PREF_VAL = "VAL";
    public static final String PREF_PREDVAL = "PREDVAL";

    /** Typy dialogu (ciselnik AST). */
    public static final int AST_SELECT = 1;
    /**
     * These two values choose the frame type opened by the create button. Any other selected
     * value, including `AST_SELECT`, opens a plain `UniversalFrame`.
     */
    public static final int AST_COMMAND = 2;
    public static final int AST_IMPORT = 3;

    /** Seznam podporovanych systemu. */
    public enum ServerType
    {
        /**
         * `ALL` is sent to the procedure as null. Every other constant is sent as its name, for
         * example "FIS".
         */
        ALL, MOSES, MIRIAM, FIS, IQ
    };

    /** Typ dialogu (ciselnik AST). */
    private FdbPenComboBox typCombo = new FdbPenComboBox("AST");

    /** Seznam serveru z nabidky ServerType v combu. */
    private ServerCombo systemCombo = new ServerCombo();

    /**
     * Holds the rows loaded from `procedure` and the subset matching the filter text. The create
     * button and the renderer read row values from it by list index.
     */
    private FilteredProcedureListModel filteredListModel;
    private FdbLabel textFilterLabel = new FdbLabel(res.getString("s11824"));
    private FdbTextField textFilterField = new FdbTextField();
    private FioForm textFilterPanel = new FioForm(new GridBagLayout());

    /**
     * Konstruktor framu.
     */
    private UniversalDialog()
    {
        super(res.getString("s3390"), 380, 700, false);
        menuForm = 8;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    /**
     * Inicializace komponent framu.
     */
    private void jbInit()
    {
        // Only `PEN_typ` and `system` are bound in the procedure call. They are set in `refresh`
        // before each reload.
        params.setColumns(new Column[] {
            new FioColumn("ID_exec", 5),
            new FioColumn("PEN_typ"),
            new FioColumn("system") });

        // Declared final and created before the list listener, so a double-click can reuse its
        // action through `doClick`.
        final FdbButton createButton = new FdbButton(res.getString("s3391"), res.getString("s11005"),
            "com/tordara/pictures/show.png");
        createButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                int index = list.getSelectedIndex();
                // With nothing selected, the button does nothing.
                if (index < 0)
                {
                    return;
                }
                // The id comes from the filtered model at the list's selected position, so it
                // matches the row the user sees.
                long idSuperexec = filteredListModel.getLongValueAt("ID_superexec", index);

                // The type is read from the combo at click time, not from the type used for the
                // last reload.
                if (typCombo.getSelectedPen() == AST_IMPORT)
                {
                    AronFrame.addFrame(UniversalImportFrame.getInstance(idSuperexec));
                }
                else if (typCombo.getSelectedPen() == AST_COMMAND)
                {
                    AronFrame.addFrame(UniversalFrame.getInstance(idSuperexec, true));
                }
                else
                {
                    AronFrame.addFrame(UniversalFrame.getInstance(idSuperexec));
                }
            }
        });

        FioColumn procColumn = new FioColumn("S50_nazev");
        procColumn.setPickList(procedure, new String[] { "S50_nazev", "ID_superexec" });

        procedure.setColumns(new Column[] { procColumn, new FioColumn("ID_superexec", 5) });

        CaseAndAccentsInsensitiveSubstringTester filter = new CaseAndAccentsInsensitiveSubstringTester();
        filteredListModel = new FilteredProcedureListModel(filter, procedure, "S50_nazev", "ID_superexec");
        // Initial load happens before `PEN_typ` or `system` are set in this class. `refresh` later
        // reloads with real values.
        filteredListModel.fillFromDB();

        list.setModel(filteredListModel);
        list.setCellRenderer(new UfColorFilteredListRenderer(filteredListModel));

        list.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent me)
            {
                // A double-click acts exactly like pressing the create button.
                if (me.getClickCount() > 1)
                {
                    createButton.doClick();
                }
            }
        });

        // Pri zmene typu dialogu se obnovi seznam
        typCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent ie)
            {
                if (ie.getStateChange() == ItemEvent.SELECTED)
                {
                    // Refresh is deferred until the current event has finished being processed.
                    // Only the SELECTED half of a selection change triggers it, so one change
                    // means one reload.
                    SwingUtilities.invokeLater(new FRunnable(
                        UniversalDialog.class, "Cekani na doplynuti eventu")
                        {
                            @Override
                            public void run()
                            {
                                refresh();
                            }
                        });
                }
            }
        });

        // Escape resetuje filtr
        textFilterField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    SwingUtilities.invokeLater(new FRunnable(
                        Main.class, "Cekani na doplynuti eventu")
                        {
                            @Override
                            public void run()
                            {
                                // Clearing the text fires `removeUpdate` below, so Escape also
                                // restores the unfiltered list.
                                textFilterField.setText("");
                            }
                        });
                }
            }
        });

        // Refiltrovani seznamu pri zmene textu filtru
        textFilterField.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                filter(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                filter(e);
            }

            // For plain text fields this reports attribute changes only. Typed or deleted text
            // arrives through `insertUpdate` and `removeUpdate`.
            @Override
            public void changedUpdate(DocumentEvent e)
            {
            }

            public void filter(DocumentEvent e)
            {
                // The deferred task reads the field's text when it runs, not when the event fires.
                // Several quick edits therefore filter with the latest text.
                SwingUtilities.invokeLater(new FRunnable(
                    Main.class, "Cekani na doplynuti eventu")
                    {
                        @Override
                        public void run()
                        {
                            filteredListModel.filter(textFilterField.getText());
                            list.revalidate();
                        }
                    });
            }
        });

        // `r` is the shared row counter used for the pane's grid rows. An `ipadx` of 20 widens the
        // type combo beyond its preferred size.
        pane.add(typCombo, new GridBagConstraints(0, r,
            1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 20, 0));

        pane.add(new FdbLabel(res.getString("s1103")), new GridBagConstraints(1, r,
            1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(systemCombo, new GridBagConstraints(2, r,
            1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        r++;

        pane.add(textFilterPanel, new GridBagConstraints(0, r,
            3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        textFilterPanel.add(textFilterLabel, new GridBagConstraints(0, 0,
            1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        textFilterPanel.add(textFilterField, new GridBagConstraints(1, 0,
            2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        r++;

        // Weights of 1.0 give the list all extra space when the dialog is resized.
        pane.add(new FdbScrollPane(list), new GridBagConstraints(0, r,
            5, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

        r++;

        pane.add(createButton, new GridBagConstraints(0, r,
            5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    }

    /**
     * Obnovi seznam podle zvoleneho typu a systemu a znovu aplikuje textovy filtr.
     */
    @Override
    public void refresh()
    {
        // Parameters must be set before `fillFromDB`. Reapplying the current filter text
        // afterwards keeps the user's filter across reloads.
        params.setInt("PEN_typ", typCombo.getSelectedPen());
        systemCombo.setParam(params, "system");
        filteredListModel.fillFromDB();
        filteredListModel.filter(textFilterField.getText());
    }

    /**
     * Zobrazi dialog pro vsechny systemy.
     */
    public static void showDialog()
    {
        if (instance == null)
        {
            instance = new UniversalDialog();
        }
        // Goes through `ServerCombo.setSelectedItem`. Any reload then comes from the combo's item
        // listener, not from this method.
        instance.systemCombo.setSelectedItem(ServerType.ALL);
        AronFrame.addFrame(instance);
    }

    /** Zobrazi dialog pro zadany system. */
    public static void showDialog(ServerType system)
    {
        if (instance == null)
        {
            instance = new UniversalDialog();
        }
        instance.systemCombo.setSelectedItem(system);
        AronFrame.addFrame(instance);
    }

    /**
     * Returns the shared dialog without selecting a system or adding it to the main frame.
     */
    public static UniversalDialog getInstance()
    {
        if (instance == null)
        {
            instance = new UniversalDialog();
        }
        return instance;
    }

    /** Vrati framy, jejichz nazev zacina zadanym prefixem. */
    public UnivFrameItem[] getFrames(String prefix)
    {
        // Executes only if no execution has happened yet. Otherwise it reuses the last result,
        // whatever type and system were last set on `params`.
        if (!procedure.wasExecuted())
        {
            procedure.execute();
            procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        }
        // Iterates over a cloned view, so the shared dataset's current row is not moved. The clone
        // is closed after the loop.
        DataSetView dsv = procedure.getDataSet().cloneDataSetView();
        Vector<UnivFrameItem> frames = new Vector<UnivFrameItem>();

        int n = dsv.rowCount();
        for (int i = 0; i < n; i++)
        {
            dsv.goToRow(i);
            String name = dsv.getString("S50_nazev");
            // Prefix matching is case-sensitive. An empty prefix matches every row, and a null
            // prefix makes `startsWith` throw NullPointerException.
            if (name.startsWith(prefix))
            {
                frames.add(new UnivFrameItem(name, dsv.getLong("ID_superexec")));
            }
        }
        dsv.close();
        // Returns an empty array, not null, when nothing matches.
        return frames.toArray(new UnivFrameItem[frames.size()]);
    }

    /** Renderuje jako normalni renderer, ale pridava barvicky pro FIS a MIRIAM. */
    private static class UfColorFilteredListRenderer extends DefaultListCellRenderer
    {
        private FilteredProcedureListModel model;
        /**
         * Background for rows whose system is MIRIAM.
         */
        private Color dzColor = PaletteOptions.getColor("DZ");
        private Color fisColor = PaletteOptions.getColor("FIS");

        public UfColorFilteredListRenderer(
            FilteredProcedureListModel model)
        {
            this.model = model;
        }

        @Override
        public Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus)
        {
            // The default renderer first sets text, colors and selection highlight. Only the
            // background is then replaced for MIRIAM and FIS rows, which applies to selected rows
            // too.
            super.getListCellRendererComponent(list, value, index,
                isSelected, cellHasFocus);

            // Looked up by the rendered index in the filtered model, so the color follows the row
            // shown in the list.
            String system = model.getStringValueAt("system", index);

            if ("MIRIAM".equalsIgnoreCase(system))
            {
                setBackground(dzColor);
            }
            else if ("FIS".equalsIgnoreCase(system))
            {
                setBackground(fisColor);
            }
            return this;
        }
    }

    /**
     * {@link FdbComboBox} pro vyber serveru z hodnot {@link ServerType}.
     * Pri zmene vyberu obnovi seznam dialogu.
     */
    private class ServerCombo extends FdbComboBox
    {
        /** Zkonstruuje kombo box serveru. */
        public ServerCombo()
        {
            // Items are the enum constants themselves, so `getSelectedItem` returns a
            // `ServerType`.
            setItems(ServerType.values());

            addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent ie)
                {
                    if (ie.getStateChange() == ItemEvent.SELECTED)
                    {
                        SwingUtilities.invokeLater(new FRunnable(
                            UniversalDialog.class, "Cekani na doplynuti eventu")
                            {
                                @Override
                                public void run()
                                {
                                    // Uses the static instance, so this relies on `instance` being
                                    // assigned by the time the deferred task runs.
                                    instance.refresh();
                                }
                            });
                    }
                }
            });
        }

        /** Nastavi parametr na proceduru podle systemu. */
        public void setParam(
            FioParams params,
            String column)
        {
            // `ALL` means no system restriction and is passed as an assigned null. Any other value
            // is passed as its name string.
            if (getSelectedItem().equals(ServerType.ALL))
            {
                params.setAssignedNull(column);
            }
            else
            {
                params.setString(column, getSelectedItem() + "");
            }
        }

        @Override
        public void setSelectedItem(
            Object item)
        {
            // Accepts either a `ServerType` or its name string; both `"MOSES"` and
            // `ServerType.MOSES` select MOSES. Any other value, including null, makes `valueOf`
            // throw IllegalArgumentException.
            super.setSelectedItem(ServerType.valueOf("" + item));
        }
    }
}
