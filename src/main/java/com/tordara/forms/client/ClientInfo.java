package com.tordara.forms.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.ClientFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Hlavicka karty klienta: jmeno, konto, OSID a cislo obchodniho uctu (OU) klienta.
 * The client comes either as a row found by Snoopy (setFioData) or by its account id (setId),
 * which reads the same row through fioowner.aron_klient_find.
 */
public class ClientInfo extends FioForm {
  private ClientFrame parent;
  /** Data klienta, klice jsou nazvy sloupcu aron_klient_find. */
  private FioDataSet data = new FioDataSet();
  /** ID konta klienta, -1 = zadny */
  private long id = -1;

  private FioParams params =
      new FioParams(new Column[] {new FioColumn("seskey"), new FioColumn("ID_klient_ucet")});
  private FioProcedure procedure = FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_klient_find @seskey=:seskey,@nazev_osoby=null,@osid=null,@PEN_osid=null,"
      + "@cislo_ou=null,@ID_klient_ucet=:ID_klient_ucet,@FLG_jen_platne=null", params);

  private FdbTextField nameField = new FdbTextField(false);
  private FdbTextField idField = new FdbTextField(false);
  private FdbTextField osidField = new FdbTextField(false);
  private FdbTextField ouField = new FdbTextField(false);

  public ClientInfo(ClientFrame parent) {
    super(new GridBagLayout());
    this.parent = parent;
    add(new FdbLabel(res.getString("s2")), new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 200, 0));
    add(idField, new GridBagConstraints(2, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
    add(new FdbLabel(res.getString("s3")), new GridBagConstraints(0, 1, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(osidField, new GridBagConstraints(1, 1, 2, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FdbLabel(res.getString("s1412")), new GridBagConstraints(0, 2, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(ouField, new GridBagConstraints(1, 2, 2, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
  }

  /**
   * Loads the client by its account id. An id of zero or less only clears the header.
   */
  public void setId(long id) {
    if (id <= 0) {
      clearAll();
      return;
    }
    params.setLong("ID_klient_ucet", id);
    procedure.execute(true);
    FioDataSet found = new FioDataSet();
    if (procedure.rowCount() > 0) {
      found.put(procedure);
    }
    setData(found, id);
  }

  /**
   * Takes the client row as found elsewhere (e.g. by Snoopy); its ID_klient_ucet is the account.
   */
  public void setFioData(FioDataSet data) {
    setData(data, Long.parseLong(data.get("ID_klient_ucet").toString()));
  }

  private void setData(FioDataSet data, long id) {
    this.data = data;
    this.id = id;
    nameField.setText(getClientName());
    idField.setText("" + id);
    osidField.setText(getValue("osid"));
    ouField.setText(getOu());
    parent.setTitle(res.getString("s10146") + ": " + getClientName());
    History.add(HistoryFace.TYPE_CLIENT, id, getClientName());
  }

  /** The value of one column of the client row as text, "" when the row lacks it. */
  private String getValue(String column) {
    Object value = data.get(column);
    return value == null ? "" : value.toString();
  }

  public FioDataSet getFioDataSet() {
    return data;
  }

  public long getId() {
    return id;
  }

  public String getClientName() {
    return getValue("nazev_osoby");
  }

  /** Cislo obchodniho uctu; "" when the client has none. */
  public String getOu() {
    return getValue("cislo_ou");
  }

  /** PEN_typ_osoby of the client, -1 when not known. */
  public int getTypOsoby() {
    String typ = getValue("PEN_typ_osoby").trim();
    return typ.length() == 0 ? -1 : Integer.parseInt(typ);
  }

  /** ID osoby klienta, -1 when not known. */
  public long getPersonId() {
    String idOsoba = getValue("ID_osoba").trim();
    return idOsoba.length() == 0 ? -1 : Long.parseLong(idOsoba);
  }

  public boolean isEditated() {
    return edited;
  }

  /**
   * Forgets the client and empties the header.
   */
  public void clearAll() {
    data = new FioDataSet();
    id = -1;
    clear();
  }

  public void stopAllProcedures() {
    procedure.stop();
  }
}
