/*
 * Shows a label with a given name beside a combo of persons returned by a stored procedure that
 * takes that name as its nazev parameter, and forwards selections to change listeners. The list is
 * filled once in the constructor and again on each setId; each fill appends one extra row and
 * moves to it. getId reads ID_osoba from the current row.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioForm;
import com.tordara.util.FRunnable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class FdbClientAttribute extends FioForm {
  private static Insets defaultInsets = new Insets(3, 3, 3, 3);

  private FdbComboBox attribCombo = new FdbComboBox();
  private FdbLabel nazevLabel = new FdbLabel();

  /**
   * Declared before agentProcedure, which is built from it during field initialization; the
   * constructor nulls seskey and sets nazev before the first fill.
   */
  private FioParams params = new FioParams(new Column[] {
                                           new FioColumn("seskey"),
                                           new FioColumn("nazev"),
                                           });

  private FioProcedure agentProcedure = FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_view_priznak_klienti @seskey=:seskey,@nazev=:nazev,@PEN_hodnota=null", params);

  public FdbClientAttribute(String nazevPriznaku) {
    params.setAssignedNull("seskey");
    params.setString("nazev",nazevPriznaku); ;

    // Instalace komponent
    setLayout(new GridBagLayout());

    FioColumn nazevcol = new FioColumn("nazev_osoby");
    nazevcol.setWidth(20);
    FioColumn osidcol = new FioColumn("osid");
    osidcol.setWidth(10);
    nazevcol.setPickList(agentProcedure, new String[] { "nazev_osoby", "osid", "ID_osoba" }, new String[] { "nazev_osoby", "osid" });
    agentProcedure.setColumns(new Column[] { nazevcol,
                                             osidcol, new FioColumn("ID_osoba") });
    attribCombo.setProcedure(agentProcedure, "nazev_osoby");
    // Added before the label but placed by its constraints in column 1, so the label at gridx 0
    // still sits to its left.
    add(attribCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            defaultInsets, 0, 0));

    nazevLabel.setText(nazevPriznaku);
    add(nazevLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           defaultInsets, 0, 0));

    // Runs only after the parameters and columns are set, because the fill executes the procedure
    // with them.
    fillAttribCombo();

    attribCombo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events are forwarded, through invokeLater, so listeners run after the
        // combo finishes the current event and see its updated row.
        if (e.getStateChange() == ItemEvent.SELECTED)
          SwingUtilities.invokeLater(new FRunnable(FdbClientAttribute.class, "Cekani na doplynuti eventu") {
            public void run() {
              fireChangeEvent();
            }
          });
      }
    });
  }

  private void fillAttribCombo() {
    attribCombo.fillFromDb();
    attribCombo.getProcedure().addNextRow();
    attribCombo.getProcedure().goToEnd();
  }

  /**
   * Ziskat ID vybrane osoby.
   * @return long
   */
  public long getId() {
    // Returns 0 while the procedure reports it is not loaded.
    if (!attribCombo.getProcedure().isLoaded()) return 0;
    return attribCombo.getProcedure().getLong("ID_osoba");
  }
  /**
   * Nastavit ID vybrane osoby.
   * @param id long
   */
  public void setId(long id) {
    // Refills first, so the search runs over a fresh result and replaces any earlier selection.
    fillAttribCombo();
    attribCombo.setValue("ID_osoba", id);
  }

  // Listenery a eventy

  private EventListenerList changeListeners = new EventListenerList();

  private ChangeEvent changeEvent = new ChangeEvent(this);

  public void addChangeListener(ChangeListener l) {
    changeListeners.add(ChangeListener.class, l);
  }

  public void removeChangeListener(ChangeListener l) {
    changeListeners.remove(ChangeListener.class, l);
  }

  private void fireChangeEvent() { fireChangeEvent(changeEvent); }

  private void fireChangeEvent(ChangeEvent e) {
    Object[] listeners = changeListeners.getListenerList();
    // Pairs of (class, listener) are walked from the end, so the last added listener is called
    // first; all calls share one ChangeEvent.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ChangeListener.class) {
        ((ChangeListener) listeners[i + 1]).stateChanged(e);
      }
    }
  }
}
