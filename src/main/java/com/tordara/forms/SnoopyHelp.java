/*
 * Provides one shared search window for help cards. The typed keywords are reduced by
 * CzechSorter.toSimpleText and passed as the single retezec parameter to aron_wiki_karta_find.
 * Each result row has identifikace and nazev, plus a hidden ID_karta. Choosing a row opens the
 * window named by identifikace. A help icon in the table and a button next to the window field
 * instead show help for that identifikace.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.CzechSorter;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/** Vyhledávač v nápovědě kterou v systému značíme Wiki. */
public class SnoopyHelp extends FioSnoopy {

  /**
   * Built lazily by getInstance; the constructor always passes a null parent.
   */
  private static SnoopyHelp instance = null;
  
  private FdbTextField keysField = new FdbTextField();
  private FdbTextField windowField = new FdbTextField();

  private SnoopyHelp() {
    super(null, res.getString("s5917"));
    params.setColumn(new FioColumn("retezec"));
    params.setColumns(new FioColumn[] { new FioColumn("retezec") });
    procedure.setProcedure("fioowner.aron_wiki_karta_find @seskey=:seskey,@retezec=:retezec", params);
    FioColumn helpColumn = new FioColumn("h");
    // Clicking the icon cell opens help for identifikace in procedure's current row.
    FioButtonRenderer helpFbr = new FioButtonRenderer(table) {
      public void click(MouseEvent me) {
        showWindwHelp();
      }
    };
    helpFbr.setToColumn(helpColumn);
    helpFbr.setIcon("com/tordara/pictures/help.png");
    procedure.setColumns(new Column[] {
      new FioColumn("identifikace", 16, res.getString("s2679")),
      new FioColumn("nazev", 16, res.getString("s5918")),
      helpColumn 
    });
    procedure.setHiddenColumns(new Column[] {
      new FioColumn("ID_karta"),
    });
    windowField.setEditable(false);
    // Enter in the keywords field starts the search directly.
    keysField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_ENTER)
          find();        
      }
    });
    SmallIconButton helpButton = new SmallIconButton("com/tordara/pictures/help.png", res.getString("s5701")) {
      public void click(ActionEvent ae) {
        showWindwHelp();
      }
    };
    formPanel.add(new FdbLabel(res.getString("s2176")), new GridBagConstraints(0, 
      0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    formPanel.add(new FdbLabel(res.getString("s1781")), new GridBagConstraints(0, 
      1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    // The keywords field spans two columns, so it lines up with the window field and the help
    // button together in row 1.
    formPanel.add(keysField, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0, 
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    formPanel.add(windowField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, 
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    formPanel.add(helpButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
  }  
  
  public static SnoopyHelp getInstance() {
    if (instance == null)
      instance = new SnoopyHelp();
    return instance;
  }

  /** Zavolá napovědu pro okno. */
  private void showWindwHelp() {
    // Does nothing before a search, or when the row has no identifikace.
    if (!procedure.wasExecuted())
      return;    
    String ident = procedure.getString("identifikace");
    if (ident == null)
      return;
    Utils.showHelp(ident);
  }
  
  /**
   * @see com.tordara.swing.FioSnoopy
   * @return zvolenou identifikaci.
   */
  public String getFinded() {
    return procedure.getString("identifikace");
  }
  

  @Override
  /** Otevřít okno dle dané identifikace. */
  protected void setFinded() {
    if (!procedure.wasExecuted())
      return;
    String ident = procedure.getString("identifikace");
    if (ident == null)
      return;
    // Anything after '#' is parsed as a numeric id, and the rest is the window name: "Foo#12"
    // gives window "Foo" and id 12, while no '#' leaves id -1. A non-numeric suffix makes
    // parseLong throw NumberFormatException.
    long id = -1;
    int idx = ident.indexOf("#");
    if (idx != -1) {
      id = Long.parseLong(ident.substring(idx + 1));
      ident = ident.substring(0, idx);
    }
    SwingUtils.showWindow(ident, id);
  }

  @Override
  /** Není implementováno. */
  public void findById(long id) {
    // Bez použití.
  }

  @Override
  /** Hledat nápovědu. */
  public void find() {
    // The typed text is simplified before it is sent.
    params.setString("retezec", CzechSorter.toSimpleText(keysField.getText()));
    super.find();
  }
  
  @Override
  protected void setToForm() {
    // Shows the chosen row's name in the read-only window field.
    windowField.setText(procedure.getString("nazev"));
  }
  
}
