package com.tordara.util;

import com.tordara.swing.dbSwing.FdbComboBox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

/**
 * Organizer komponent.
 * Drzi se pravidel, ktere jsou schovana v {@link ComponentRule}, tak
 * aby pri zmene stavu jedne komponenty, ktera je pro organizaci mechanismu
 * dulezita, byly ostatni komponenty nastaveny podle nadefinovanych pravidel
 * Priklad {@link ComponentRule} muze byt pravidlo, ktere pri check boxu
 * zmeni komponetu s PEN_mena na EUR, naopak pri neaktivovanem check boxu
 * menu meni na CZK.
 * Tento priklad je maly a je reseny primo v komponente, ale pokud by podobne
 * pravidlo bylo napric celym formularem, pak je vhodne pouzit takovyto organizer
 */
public class ComponentOrganizer {


  private ComponentRule[] rules;

  public ComponentOrganizer(final FdbComboBox manager, ComponentRule[] rules) {
    manager.addItemListener(new ItemListener() {
      /**
       * Pokud se zmenila komponenta, ktera spousti celou tuto magii, musi se nejdrive
       * pockat na doplynuti eventu, protoze pokud by se pravidla nastavovala ve stejnem eventu,
       * byl by zadrhnut mechanismus
       */
      @Override
      public void itemStateChanged(ItemEvent e) {
        // Reacting only to SELECTED runs the rules once per change, even when a DESELECTED event
        // for the old item is also fired.
        if (e.getStateChange() == ItemEvent.SELECTED) {
          SwingUtilities.invokeLater(new FRunnable(ComponentOrganizer.class, "Cekani na doplynuti eventu") {
            @Override
            public void run() {
              ComponentOrganizer.this.setRules((FdbComboBox) e.getSource());
            }
          });
        }
      }
    });
    this.rules = rules;
    // Applies the rules once for the initial selection, since the listener only reacts to later
    // changes.
    setRules(manager);
  }

  /** Metoda vyhledava jestli existuje nejake pravidlo pro aktualni hodnotu
   * z ciselniku
   */
  private void setRules(FdbComboBox manager) {
    // Every rule gets exactly one call per pass, in array order: isSelected when its value
    // matches, isNotSelected otherwise. Several rules may match at once.
    for (int i = 0; i < rules.length; i++) {
      if (rules[i].equalsValue(manager)) {
        rules[i].isSelected();
      }
      else {
        rules[i].isNotSelected();
      }
    }
  }
}
