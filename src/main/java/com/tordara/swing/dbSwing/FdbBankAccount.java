/*
 * A panel that picks one of a client's bank accounts from a combo box and shows that account's
 * BIC, IBAN, owner name and owner address. setClient puts the client id into the shared params row
 * and reloads the combo from the account list procedure. Selecting an entry calls setId on a later
 * event-queue turn. setId puts the account id into the same params row and runs the detail
 * procedure to fill the fields, or clears them for ids below 1. Both procedures bind their
 * parameters from that single row, so each id must be stored before the procedure that reads it
 * runs.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioForm;
import com.tordara.util.FRunnable;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class FdbBankAccount extends FioForm implements PersonalOptionsListener {
  /**
   * Static and shared by every instance; used for all inner labels and fields.
   */
  private static Insets defaultInsets = new Insets(3, 3, 3, 3);

  /**
   * Kept as a field, unlike the other sub-forms, which are locals, because setId clears it as a
   * whole.
   */
  private FioForm ownerForm = new FioForm(new GridBagLayout(), true);

  private FdbTextField bicField = new FdbTextField(false);
  private FdbTextField accountIbanField = new FdbTextField(false);
  private FdbTextField ownerNameField = new FdbTextField(false);
  private FdbTextField ownerStreetField = new FdbTextField(false);
  private FdbTextField ownerCityField = new FdbTextField(false);
  private FdbTextField ownerCountryField = new FdbTextField(false);
  private FdbComboBox accountSelectionField = new FdbComboBox();

  /**
   * Stays -1 until an account is set; getId returns this value as long as the account list has not
   * been executed.
   */
  private long idAccount = -1;

  /**
   * One row with columns ID_ban_ucet and ID_klient_ucet, passed to both procedures below, which
   * take :ID_ban_ucet and :ID_klient_ucet from it by name.
   */
  protected FioParams params = new FioParams();
  private FioProcedure accountListProcedure = FioProcedureManager.get().newFioProcedure();
  protected FioProcedure detailAccountProcedure = FioProcedureManager.get().newFioProcedure();

  public FdbBankAccount() {
    super(new GridBagLayout());
    FioForm accountForm = new FioForm(new GridBagLayout(), true);
    FioForm clientForm = new FioForm(new GridBagLayout(), true);
    params.setColumns(new Column[] { new FioColumn("ID_ban_ucet"), new FioColumn("ID_klient_ucet") });

    detailAccountProcedure.setProcedure("fioowner.aron_banka_ucet_detail @seskey=:seskey,@ID_ban_ucet=:ID_ban_ucet", params);
    // These result columns are what setId copies into the fields: the majitel_ columns go into the
    // owner fields, and bic and ucet_iban go into the account fields.
    detailAccountProcedure.setColumns(new Column[] { new FioColumn("majitel_jmeno"),
        new FioColumn("majitel_ulice"), new FioColumn("majitel_mesto"), new FioColumn("majitel_zeme"),
        new FioColumn("bic"), new FioColumn("ucet_iban"), new FioColumn("ID_ban_ucet") });

    FioColumn accountColumn = new FioColumn("ID_ban_ucet");
    accountListProcedure.setProcedure("fioowner.aron_ban_ucty_klienta @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet", params);
    accountListProcedure.setColumns(new Column[] { accountColumn, new FioColumn("ucet_iban"),
        new FioColumn("nazev_uctu"), new FioColumn("popis") });
    accountColumn.setPickList(accountListProcedure, new String[] { "ID_ban_ucet", "ucet_iban",
        "nazev_uctu" }, new String[] { "ucet_iban", "nazev_uctu" });

    // The combo's entries come from the list procedure, keyed by its ID_ban_ucet column.
    accountSelectionField.setProcedure(accountListProcedure, "ID_ban_ucet");
    accountSelectionField.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // Only the SELECTED event is handled, so a change of selection loads details once, not a
        // second time for the deselected item.
        if (e.getStateChange() == ItemEvent.SELECTED) {
          // The id is read when the queued task runs, from the list procedure's current row at
          // that moment, not while the item event is being delivered.
          SwingUtilities.invokeLater(new FRunnable(FdbBankAccount.class, "Cekani na proceduru") {
            public void run() {
              FdbBankAccount.this.setId(accountSelectionField.getProcedure().getLong("ID_ban_ucet"));

            }
          });

        }

      }
    });

    FdbLabel accountLabel = new FdbLabel(res.getString("s109"), true);
    accountForm.add(accountLabel, new GridBagConstraints(1, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, defaultInsets, 0, 0));
    accountForm.add(new FdbLabel(res.getString("s6234")), new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        defaultInsets, 0, 0));
    accountForm.add(bicField, new GridBagConstraints(2, 3, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, defaultInsets, 80, 0));
    accountForm.add(new FdbLabel(res.getString("s6232")), new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        defaultInsets, 0, 0));
    accountForm.add(accountIbanField, new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, defaultInsets, 80, 0));

    FdbLabel ownerLabel = new FdbLabel(res.getString("s644"), true);
    ownerForm.add(ownerLabel, new GridBagConstraints(1, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, defaultInsets, 0, 0));

    ownerForm.add(new FdbLabel(res.getString("s119")), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        defaultInsets, 0, 0));
    ownerForm.add(ownerNameField, new GridBagConstraints(2, 1, 4, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, defaultInsets, 80, 0));
    ownerForm.add(new FdbLabel(res.getString("s46")), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        defaultInsets, 0, 0));
    ownerForm.add(ownerStreetField, new GridBagConstraints(2, 2, 3, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, defaultInsets,
        120, 0));
    ownerForm.add(new FdbLabel(res.getString("s47")), new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        defaultInsets, 0, 0));
    ownerForm.add(ownerCityField, new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, defaultInsets, 80, 0));
    ownerForm.add(ownerCountryField, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, defaultInsets, 120, 0));

    clientForm.add(new FdbLabel(res.getString("s6238")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        defaultInsets, 0, 0));
    clientForm.add(accountSelectionField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, defaultInsets, 100, 0));

    // The client, account and owner sub-forms stack in rows 2, 3 and 5 of a single column.
    add(clientForm, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));
    add(accountForm, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));
    add(ownerForm, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));

  }

  public long getId() {
    // Once the list has been executed, the id comes from the combo's current row and overwrites
    // idAccount. Before that, the last setId value, or -1, is returned.
    if (accountListProcedure.wasExecuted()) {
      idAccount = accountSelectionField.getProcedure().getLong("ID_ban_ucet");
    }
    if (this.idAccount > 0) {
    } else {

    }
    return idAccount;
  }

  public void setId(long id) {
    System.out.println("Nastavuju ucet: " + id);
    // Stored before the detail procedure runs below, because that procedure reads :ID_ban_ucet
    // from params.
    params.setLong("ID_ban_ucet", id);
    this.idAccount = id;
    // Any id below 1, including the default -1, clears ownerForm and the BIC and IBAN fields.
    if (id < 1) {
      // Clears the owner fields. BIC and IBAN sit in the account sub-form, so they are emptied
      // separately.
      ownerForm.clear();
      this.accountIbanField.setText("");
      this.bicField.setText("");
    } else {
      detailAccountProcedure.execute(true);
      // Each field is filled from the detail procedure's result right after it runs; for example,
      // ucet_iban goes into the IBAN field.
      this.accountIbanField.setText(detailAccountProcedure.getString("ucet_iban"));
      this.bicField.setText(detailAccountProcedure.getString("bic"));
      this.ownerNameField.setText(detailAccountProcedure.getString("majitel_jmeno"));
      this.ownerStreetField.setText(detailAccountProcedure.getString("majitel_ulice"));
      this.ownerCityField.setText(detailAccountProcedure.getString("majitel_mesto"));
      this.ownerCountryField.setText(detailAccountProcedure.getString("majitel_zeme"));
    }

  }

  /**
   * Changing the client reloads the account list and selects its empty item, which clears the
   * shown details.
   */
  public void setClient(long id) {
    // Must come before fillAccounts, because the list procedure takes :ID_klient_ucet from this
    // params row.
    params.setLong("ID_klient_ucet", id);
    fillAccounts();
  }

  private void fillAccounts() {

    accountSelectionField.fillFromDb();
    // Appends a blank entry to the freshly loaded list, so that no account can be shown as
    // selected.
    accountSelectionField.addNewRow();
    // Selecting the blank entry goes through the item listener above, like any other selection.
    accountSelectionField.setSelectedItem("");
  }

  /**
   * Holds the listeners added and removed by the two methods below, under the ChangeListener key.
   */
  private EventListenerList changeListeners = new EventListenerList();

  /**
   * Add a ChangeListener.
   * 
   * @param listener a listener
   */
  public void addChangeListener(ChangeListener listener) {
    changeListeners.add(ChangeListener.class, listener);
  }

  /**
   * Remove a ChangeListener.
   * 
   * @param listener a listener
   */
  public void removeChangeListener(ChangeListener listener) {
    changeListeners.remove(ChangeListener.class, listener);
  }

}
