/*
 * Offers a combo of persons tied to a client account, filled from one of two stored procedures
 * chosen in the constructor, and reports selections to change listeners. setClient stores the
 * account id in the shared parameter row and reloads; setSelectedId reloads and then locates a row
 * by ID_osoba, which getSelectedId reads back. Each reload appends one extra row and moves to it.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioForm;
import com.tordara.util.FRunnable;
import com.tordara.util.personal.PersonalOptionsListener;
import com.google.common.base.Preconditions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Formular pro selekci zastupce klienta.
 */
public class FdbClientAgent extends FioForm implements PersonalOptionsListener {
  private static Insets defaultInsets = new Insets(3, 3, 3, 3);

  private FdbComboBox agentCombo = new FdbComboBox();
  private FioProcedure agentProcedure;

  /**
   * Declared before both procedures because field initializers run in textual order; the
   * procedures receive this object and read whatever values are set into it later.
   */
  private FioParams params = new FioParams();

  private FioProcedure oprOsobyPlusMajitelproc = FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_ucet_oosoby_m @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@FLG_historie=:FLG_historie", params);

  private FioProcedure oprOsobyproc = FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_ucet_oosoby @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@FLG_historie=:FLG_historie", params);

  /**
   * Klasicky konstruktor; bez majitele uctu.
   */
  public FdbClientAgent() { this(false); }

  /**
   * true selects the oprOsobyPlusMajitelproc query and false the oprOsobyproc one; both are built
   * by the field initializers, but only the chosen one gets columns and is bound to the combo.
   */
  public FdbClientAgent(boolean majResident) {
    super(new GridBagLayout());

    if (majResident) agentProcedure = oprOsobyPlusMajitelproc;
    else agentProcedure = oprOsobyproc;
    // Parametry
    params.setColumns(new Column[] { new FioColumn("ID_klient_ucet"), new FioColumn("FLG_historie") });

    FioColumn namewithosidcol = new FioColumn("namewithosid"),
        jmenocol = new FioColumn("jmeno"),
        osidcol = new FioColumn("osid");
    namewithosidcol.setWidth(30);
    jmenocol.setWidth(12);
    osidcol.setWidth(10);
    // Computed display text: prijmeni A, jmeno B and osid 7 give "A, B (7)"; the combo shows this
    // column.
    namewithosidcol.setCalcValue(agentProcedure,new CalcFieldsListener() {
      public void calcFields(ReadRow changedRow, DataRow calcRow, boolean posted) {
        calcRow.setString("namewithosid",changedRow.getString("prijmeni") + ", " +
                                         changedRow.getString("jmeno") + " (" + changedRow.getString("osid") + ")");
      }
    });
    namewithosidcol.setPickList(agentProcedure, new String[] { "osid", "prijmeni", "jmeno", "namewithosid", "ID_osoba" }, new String[] { "namewithosid" });
    agentProcedure.setColumns(new Column[] { namewithosidcol, jmenocol,
                                             new FioColumn("prijmeni"),
                                             osidcol, new FioColumn("S255_nazev_osoby"), new FioColumn("ID_osoba") });
    agentCombo.setProcedure(agentProcedure, "namewithosid");

    add(new FdbLabel(res.getString("s3817")),
        new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               defaultInsets, 0, 0));
    add(agentCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           defaultInsets, 80, 0));
    // An empty box in column 2 has the only nonzero weightx, so it takes all extra width and keeps
    // the label and combo at the left.
    add(Box.createHorizontalBox(), new GridBagConstraints(2, 0, 1, 1, 0.1, 0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        insets, 0, 0));
    agentCombo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events pass, so one change does not also fire for the old item's
        // DESELECTED event; invokeLater delays the notification until the combo has finished the
        // current event.
        if (e.getStateChange() == ItemEvent.SELECTED) 
          SwingUtilities.invokeLater(new FRunnable(FdbClientAgent.class, "Cekani na doplynuti eventu") {
            public void run() {
              fireChangeEvent();
            }
          });
      }
    });
  }

  private void fillAgent() {
    agentCombo.fillFromDb();
    // After a reload the current row is this appended one, not a fetched person.
    agentCombo.getProcedure().addNewRow();
    agentCombo.getProcedure().goToEnd();
  }

  /**
   * Ziskat ID zvoleneho zastupce.
   * @return long
   */
  public long getSelectedId() {
    // Returns 0 while the procedure reports it is not loaded.
    if (!agentCombo.getProcedure().isLoaded()) return 0;
    return agentCombo.getProcedure().getLong("ID_osoba");
  }
  /**
   * Nastavit ID zvoleneho zastupce.
   * @param ID_osoba long
   */
  public void setSelectedId(long ID_osoba) {
     // Refills before searching, so each call queries the database again and replaces any earlier
     // selection.
     fillAgent();
    agentCombo.setValue("ID_osoba", ID_osoba);
  }
  /**
   * Nastavit cislo klient ucet.
   * @param ID_klient_ucet long
   */
  public void setClient(long ID_klient_ucet) {
    // Must be set before fillAgent, since the reload reads it from the shared params row.
    params.setLong("ID_klient_ucet", ID_klient_ucet);
    fillAgent();
  }

  // Listenery a eventy

  private EventListenerList changeListeners = new EventListenerList();

  public void addChangeListener(ChangeListener l) {
    changeListeners.add(ChangeListener.class, l);
  }

  public void removeChangeListener(ChangeListener l) {
    changeListeners.remove(ChangeListener.class, l);
  }

  private ChangeEvent changeEvent = new ChangeEvent(this);

  private void fireChangeEvent() { fireChangeEvent(changeEvent); }

  private void fireChangeEvent(ChangeEvent e) {
    Preconditions.checkArgument(e != null);
    // The array holds (class, listener) pairs; walking backwards two at a time notifies the most
    // recently added listener first, and every call reuses the same ChangeEvent.
    Object[] listeners = changeListeners.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ChangeListener.class) {
        ((ChangeListener) listeners[i + 1]).stateChanged(e);
      }
    }
  }

}
