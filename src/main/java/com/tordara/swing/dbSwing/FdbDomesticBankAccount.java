/*
 * Form for picking a client's domestic bank account from a combo loaded by a database procedure,
 * showing the account number and bank code in two fields. setClient binds the client id parameter
 * and reloads the combo. Picking an entry copies the current procedure record's number and bank
 * code into the fields through setAccount(null). An account can also be set or read as
 * "number/bank code" text.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.BankAccountFrame;
import com.tordara.swing.FSeparator;
import com.tordara.swing.FioForm;
import com.tordara.util.FRunnable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class FdbDomesticBankAccount extends FioForm {
    
    /**
     * Lists a client's accounts; its ID_klient_ucet parameter is supplied through params.
     */
    private FioProcedure accountListProcedure = FioProcedureManager.get().newFioProcedure();
    private FdbComboBox accountsCombo = new FdbComboBox();
    protected FioParams params = new FioParams();
    private FdbTextField bankCodeField = new FdbTextField();
    protected FdbTextField accountNumberField = new FdbTextField();

    public FdbDomesticBankAccount() {
        super(new GridBagLayout());

        params.setColumns(new Column[] {
                new FioColumn("ID_klient_ucet")
        });
        accountListProcedure.setProcedure(
                "fioowner.aron_klient_ban_ucty @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet",
                params);
        
        FioColumn accountColumn = new FioColumn("cislo_uctu");
        // Sets up a pick list on the account number column over the same procedure.
        accountColumn.setPickList(
                accountListProcedure, 
                new String[] {               
                    "cislo_uctu",
                    "nazev_uctu",
                    "kod_banky",
                    "spec_symbol"
                },
                new String[] {
                    "cislo_uctu",
                    "nazev_uctu",
                    "kod_banky"
                });
        
        accountListProcedure.setColumns(
              new Column[] {
                      accountColumn,
                      new FioColumn("nazev_uctu"),
                      new FioColumn("kod_banky"),
                      new FioColumn("spec_symbol")
              }      
        );
        // The combo shows the cislo_uctu column of this procedure.
        accountsCombo.setProcedure(accountListProcedure, "cislo_uctu");
        accountsCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent ie) {
                // Deselection is ignored; invokeLater runs setAccount(null) only after the combo
                // has finished handling the selection.
                if (ie.getStateChange() ==ItemEvent.DESELECTED)
                    return;
                
                SwingUtilities.invokeLater(new FRunnable(BankAccountFrame.class,
                                                        "Cekani na doplynuti eventu") {
                    public void run() {
                        setAccount(null);
                    }
                });
            }
        });
        
        // r is the layout row counter; each line uses grid columns 1 to 4.
        add(new FdbLabel(res.getString("s6238")), new GridBagConstraints(1,
                r,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                insets,
                0,
                0));
        add(accountsCombo, new GridBagConstraints(2,
                r,
                3,
                1,
                0.1,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                insets,
                0,
                0));
        
        r ++;
        
        // The separator spans all four columns, with 80 pixels of extra width.
        add(new FSeparator(SwingConstants.HORIZONTAL), 
                new GridBagConstraints(1, r, 4, 1, 0.1, 0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, insets, 80, 0));
        
        r ++;

        
        /*
         *** ČÍSLO ÚČTU  / KÓD BANKY
         * 
         */
        add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(1,
                r,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                insets,
                0,
                0));

        // The ipadx values of 120 here and 40 for the bank code set the minimum widths of the two
        // fields.
        add(accountNumberField, new GridBagConstraints(2,
                r,
                1,
                1,
                0.1,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                insets,
                120,
                0));

        add(new FdbLabel(res.getString("s2072")), new GridBagConstraints(3,
                r,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                insets,
                0,
                0));

        add(bankCodeField, new GridBagConstraints(4,
                r,
                1,
                1,
                0.1,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                insets,
                40,
                0));                
    }
    
    
    public void setClient(long id) {
        // The client id is stored as a procedure parameter before the combo reloads, so the new
        // list belongs to that client.
        params.setLong("ID_klient_ucet", id);
        accountsCombo.fillFromDb();
    }
    
    public void setAccount(String account) {
        // null means read both parts from the procedure's current record.
        if (account == null) {
            accountNumberField.setText(accountListProcedure.getString("cislo_uctu"));
            bankCodeField.setText(accountListProcedure.getString("kod_banky"));
            
            return;
        }
        // číslo účtu a kód banky jsou odděleny lomítkem
        int slash = account.indexOf("/");
        // Without a slash the whole text goes to the number and the bank code is cleared.
        if (slash == -1) {
            accountNumberField.setText(account);
            bankCodeField.setText("");
            return;
        }
        // Splits at the first slash, e.g. "123/4567" gives "123" and "4567".
        accountNumberField.setText(account.substring(0, slash));
        bankCodeField.setText(account.substring(slash + 1));
    }
    
    public String getAccount() {
        // An empty number gives "" whatever the bank code holds; otherwise both parts are joined,
        // even an empty code, e.g. "123/".
        if (accountNumberField.isEmpty())
            return "";
        return accountNumberField.getText() +
                    "/" +
                    bankCodeField.getText();  
    }

}
