/*
 * Lets the user pick or type a bank account for a client and hands the filled-in details to the
 * window that opened the dialog. A single dialog instance is reused: getInstance() sets the
 * receiving component, clears the form and loads the client's accounts. The accounts come from a
 * stored procedure into a combo box. Choosing an account copies its account number, bank code and
 * specific symbol into the text fields. OK packs all five fields into a data set via
 * getFioDataSet() and passes it on only when the receiver is an InstructionManager.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.instruction.InstructionManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FFormatter;
import com.tordara.util.FRunnable;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Formulaø zadání bankovního úètu
 */
public class BankAccountFrame
    extends FioDialogFrame
{
    /** Instance singletonu */
    private static BankAccountFrame instance = null;
    /** Procedura pro naplnìní nabídky úètù */
    private FioProcedure ucetProcedure = FioProcedureManager.get().newFioProcedure();
    /** Params pro proceduru s nabídkou úètù */
    private FioParams comboFioParams = new FioParams();
    /** Textové pole úètu*/
    private FdbTextField bUcetTextField = new FdbTextField();
    /** Textové pole kódu banky */
    private FdbTextField bKodTextField = new FdbTextField();
    /** Textové pole var. symbolu */
    private FdbNumberField bVarSymbolTextField = new FdbNumberField(2, true);
    /** Textové pole konst. symbolu */
    private FdbNumberField bKonSymbolTextField = new FdbNumberField(2, true);
    /** Textové pole spec. symbolu */
    private FdbTextField bSpecSymbolTextField = new FdbTextField();
    /** Výbìrové okno úètu */
    private FdbComboBox ucetComboBox = new FdbComboBox();

    /** Objekt pro pøedání úètu (volající) */
    private JComponent parent;

    /**
     * Konstruktor
     */
    private BankAccountFrame()
    {
        super(res.getString("s424"), 400, 180, true);
        // A failure while building components is reported through err.message and not rethrown, so
        // the constructor still returns a dialog that may be only partly laid out.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            err.message("Nepovedla se inicializace komponent", e);
        }
    }

    /**
     * Metoda vrací instanci singletonu
     *
     * @param parent akèní objekt, do kterého se pøenese výstup z tohoto okna <def>null</def> = nic nepøedávat
     * @param idKlient ID klienta, jehož úèty zobrazit - 0, pokud žádný
     * @return instance formuláøe
     */
    public static BankAccountFrame getInstance(JComponent parent, long idKlient)
    {
        // The dialog is built lazily on the first call and kept afterwards, so component state and
        // the loaded account list survive between uses.
        if (instance == null)
        {
            instance = new BankAccountFrame();
        }
        // Each call re-targets the receiver, so OK always delivers to the component from the most
        // recent getInstance() call.
        instance.parent = parent;
        // clear() runs before setKlient(), so any fields that setKlient() fills from the selected
        // account are written after the reset, not wiped by it.
        instance.clear();
        instance.setKlient(idKlient);
        return instance;
    }

    /**
     * Inicilizace komponent
     *
     * @throws Exception cokoliv
     */
    private void jbInit()
        throws Exception
    {
        bUcetTextField.setColumns(20);
        bUcetTextField.setHorizontalAlignment(SwingConstants.LEFT);
        // Leaving the account field hands the focus event to FFormatter.checkAccountNumber, which
        // works on the event rather than on the text directly.
        bUcetTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                FFormatter.checkAccountNumber(e);
            }
        });
        bKodTextField.setColumns(4);
        bKodTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                // The bank code is only checked when something was typed, so an empty bank code
                // passes without validation.
                if (bKodTextField.getText().length() > 0)
                {
                    FFormatter.checkNumber(e, 2, true);
                }
            }
        });
        // The constant symbol gets this default only here, at construction, not on each
        // getInstance() call.
        bKonSymbolTextField.setText("0558");
        bKonSymbolTextField.setColumns(4);
        bKonSymbolTextField.setHorizontalAlignment(SwingConstants.LEFT);
        bVarSymbolTextField.setColumns(20);
        bVarSymbolTextField.setHorizontalAlignment(SwingConstants.LEFT);
        bSpecSymbolTextField.setColumns(20);
        // The single LONG column here supplies the :ID_klient_ucet placeholder in the procedure
        // call below; setKlient() writes the client id into it before the combo is refilled.
        comboFioParams.setColumns(new Column[]
                                  { new FioColumn("ID_klient_ucet", Variant.LONG)
        });
        FioColumn klientBankUcetColumn = new FioColumn("cislo_uctu");
        ucetProcedure.setColumns(new Column[]
                                 {klientBankUcetColumn,
                                 new FioColumn("nazev_uctu"),
                                 new FioColumn("typ"), new FioColumn("kod_banky"),
                                 new FioColumn("spec_symbol"),} );
        // The pick list ties the account-number column to the same procedure, listing all five
        // returned columns.
        klientBankUcetColumn.setPickList(ucetProcedure,
                                         new String[]
                                         { "cislo_uctu", "nazev_uctu", "typ",
                                         "kod_banky", "spec_symbol"});
        ucetProcedure.setProcedure("fioowner.aron_klient_ban_ucty @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet",
                                   comboFioParams);
        // The combo displays cislo_uctu from the procedure's rows. The procedure's current row is
        // what setUcet() later reads.
        ucetComboBox.setProcedure(ucetProcedure, "cislo_uctu");
        ucetComboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(final ItemEvent ie)
            {
                // A change of selection fires a DESELECTED event for the old item and a SELECTED
                // event for the new one. Ignoring the first means setUcet() runs once per change.
                if (ie.getStateChange() == ItemEvent.DESELECTED)
                {
                    return;
                }
                // Queuing setUcet() on the event queue lets the current selection event finish
                // first. setUcet() then reads the procedure's row only after the combo has applied
                // the new choice.
                SwingUtilities.invokeLater(new FRunnable(BankAccountFrame.class, "Cekani na doplynuti eventu")
                {
                    public void run()
                    {
                        setUcet();
                    }
                });
            }
        });
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // OK delivers the data and closes the dialog in one step.
                setUcetToParent();
            }
        });

        // Grid layout: the combo and account number sit in column 0, the bank code in column 1 and
        // the specific symbol in column 2 (rows 1–2). The constant and variable symbols sit below
        // in rows 3–4.
        getContentPane().add(new FdbLabel(res.getString("s424")),
                             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 1, 5), 0, 0));
        getContentPane().add(ucetComboBox,
                             new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(1, 5, 1, 5), 0, 0));
        getContentPane().add(bUcetTextField,
                             new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(1, 5, 1, 5), 0, 0));
        getContentPane().add(new FdbLabel(res.getString("s2072")),
                             new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 1, 5), 0, 0));
        getContentPane().add(bKodTextField,
                             new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(1, 5, 1, 5), 30, 0));
        getContentPane().add(new FdbLabel(res.getString("s428")),
                             new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 1, 5), 0, 0));
        getContentPane().add(bSpecSymbolTextField,
                             new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(1, 5, 1, 5), 0, 0));
        getContentPane().add(new FdbLabel(res.getString("s2073")),
                             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 1, 5), 0, 0));
        getContentPane().add(bKonSymbolTextField,
                             new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(1, 5, 1, 5), 30, 0));
        getContentPane().add(new FdbLabel(res.getString("s426")),
                             new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 1, 5), 0, 0));
        getContentPane().add(bVarSymbolTextField,
                             new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(1, 5, 1, 5), 50, 0));
    }

    /**
     * Zadá klienta, k jehož úètùm provádíme akci
     *
     * @param id ID klienta
     */
    public void setKlient(long id)
    {
        // Ids below 1 mean no client. The parameters and account list then stay as they were, so
        // the combo still shows the previous client's accounts.
        if (id < 1)
        {
            return;
        }
        // The same client as last time needs no reload. The fields emptied by clear() are refilled
        // from the current row. Example: getInstance(p, 42) twice finds 42 already in the
        // parameters the second time and skips fillFromDb().
        if (id == comboFioParams.getLong("ID_klient_ucet"))
        {
            setUcet();
            return;
        }
        // The id must be stored before fillFromDb(), because the reload reads it as the
        // :ID_klient_ucet argument.
        comboFioParams.setLong("ID_klient_ucet", id);
        ucetComboBox.fillFromDb();
    }

    /**
     * Zadá parametry úètu podle zvoleného
     */
    private void setUcet()
    {
        // Only the account number, bank code and specific symbol come from the account. The
        // variable and constant symbols keep what the user typed.
        bUcetTextField.setText(ucetProcedure.getString("cislo_uctu"));
        bKodTextField.setText(ucetProcedure.getString("kod_banky"));
        bSpecSymbolTextField.setText(ucetProcedure.getString("spec_symbol"));
    }

    /**
     * Pøedá úèet volajícímu komponent.
     */
    private void setUcetToParent()
    {
        // A null receiver or any other component type receives nothing; the dialog closes either
        // way.
        if (parent instanceof InstructionManager)
        {
            ( (InstructionManager)parent).setBankAccount(getFioDataSet());
        }
        exit();
    }

    /**
     * Údaje o vyplneném úètu
     *
     * @return data banky
     */
    public FioDataSet getFioDataSet()
    {
        // Keys for account number and bank code are lower case, while the three symbol keys are
        // upper case; receivers must use these exact names. Values are the raw field texts, not
        // validated here.
        FioDataSet data = new FioDataSet();
        data.put("cislo_uctu", bUcetTextField.getText());
        data.put("kod_banky", bKodTextField.getText());
        data.put("KONSTANTNI_SYMBOL", bKonSymbolTextField.getText());
        data.put("VARIABILNI_SYMBOL", bVarSymbolTextField.getText());
        data.put("SPECIFICKY_SYMBOL", bSpecSymbolTextField.getText());
        return data;
    }

}
