package com.tordara.forms.person;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.PersonFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Date;

/**
 * Zakladni udaje osoby na karte osoby: jmeno, ID a OSID.
 * The person comes either as a row found by a Snoopy (setFioDataSet) or by an id of the person,
 * the account or the contract (setId), read through fioowner.aron_osoba_info; setId then hands the
 * person (and the contract) on to the card's tabs.
 */
public class PersonInfoView extends FioForm {
  private PersonFrame parent;
  /** Data osoby, klice jsou nazvy sloupcu. */
  private FioDataSet data = new FioDataSet();
  /** ID osoby (Moses), -1 = zadna */
  private long idOsoba = -1;

  private FioParams params = new FioParams(new Column[] {
      new FioColumn("seskey"),
      new FioColumn("ID_osoba", 5),
      new FioColumn("ID_klient_smlouva", 5),
      new FioColumn("ID_klient_ucet", 5)});
  private FioProcedure procedure = FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_osoba_info @seskey=:seskey, @ID_osoba=:ID_osoba, @osid=null,@PEN_osid=1,"
      + "@ID_klient_smlouva=:ID_klient_smlouva,@ID_klient_ucet=:ID_klient_ucet", params);

  private FdbTextField nameField = new FdbTextField(false);
  private FdbTextField idField = new FdbTextField(false);
  private FdbTextField osidField = new FdbTextField(false);

  public PersonInfoView(PersonFrame parent) {
    super(new GridBagLayout());
    this.parent = parent;
    add(new FdbLabel(res.getString("s18")), new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 200, 0));
    add(new FdbLabel(res.getString("s33")), new GridBagConstraints(0, 1, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(idField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FdbLabel(res.getString("s1207")), new GridBagConstraints(0, 2, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(osidField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
  }

  /**
   * Loads the person by an id of the type PersonFrame.ID_OSOBA, ID_UCET or ID_SMLOUVA and sets the
   * card to it; for ID_SMLOUVA the card also gets the contract. An id of zero or less, or another
   * type, loads no person, which disables the card's tabs.
   */
  public void setId(long id, int idType) {
    params.setAllToNull();
    String column = null;
    if (idType == PersonFrame.ID_OSOBA) {
      column = "ID_osoba";
    } else if (idType == PersonFrame.ID_UCET) {
      column = "ID_klient_ucet";
    } else if (idType == PersonFrame.ID_SMLOUVA) {
      column = "ID_klient_smlouva";
    } else {
      err.info("Nepodporovany typ ID osoby: " + idType);
    }
    FioDataSet found = new FioDataSet();
    if (id > 0 && column != null) {
      params.setLong(column, id);
      procedure.execute(true);
      if (procedure.rowCount() > 0) {
        found.put(procedure);
      }
    }
    setFioDataSet(found);
    if (idType == PersonFrame.ID_OSOBA && id > 0) {
      idOsoba = id;
      idField.setText("" + id);
    }
    parent.setId(idOsoba);
    if (idType == PersonFrame.ID_SMLOUVA && id > 0) {
      parent.setSmlouva(id);
    }
  }

  /**
   * Shows the person of the row. ID_osoba_moses takes precedence over ID_osoba, as on the card.
   */
  public void setFioDataSet(FioDataSet fds) {
    data = fds;
    idOsoba = getLong("ID_osoba_moses");
    if (idOsoba < 0) {
      idOsoba = getLong("ID_osoba");
    }
    nameField.setText(getPersonName());
    idField.setText(idOsoba < 0 ? "" : "" + idOsoba);
    osidField.setText(getOsid());
  }

  /** The value of one column of the row as text, "" when the row lacks it. */
  private String getValue(String column) {
    Object value = data.get(column);
    return value == null ? "" : value.toString().trim();
  }

  /** The value of one column of the row as a number, -1 when the row lacks it. */
  private long getLong(String column) {
    String value = getValue(column);
    return value.length() == 0 ? -1 : Long.parseLong(value);
  }

  public String getPersonName() {
    return getValue("nazev_osoby");
  }

  public String getOsid() {
    return getValue("osid");
  }

  /** PEN_typ_osoby, -1 when not known. */
  public int getPersonType() {
    return (int) getLong("PEN_typ_osoby");
  }

  public long getId() {
    return idOsoba;
  }

  /** ID osoby v Mosesu, the person the ELODB tab shows. */
  public long getOsobaMoses() {
    return idOsoba;
  }

  /**
   * Where the ELOP date comes from is not in the sources, so no date is known.
   */
  public Date getElopDate() {
    return null;
  }

  /**
   * Reads the shown person again and hands it on to the card.
   */
  public void refresh() {
    if (idOsoba > 0) {
      setId(idOsoba, PersonFrame.ID_OSOBA);
    }
    super.refresh();
  }
}
