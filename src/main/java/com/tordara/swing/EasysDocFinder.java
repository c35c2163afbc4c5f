/*
 * Compact finder panel for a document number and part that opens the SnoopyDoc search frame. Enter
 * in either field runs a search only once the inherited change flag is set, while the find button
 * opens the search frame without running it. Results come back through setFioDataSet, which fills
 * the fields, stores ico and the document type, and then moves focus to the enclosing dialog or
 * frame and on to the next component. getFioDataSet packs the same four keys back for the search
 * frame.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.SnoopyDoc;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class EasysDocFinder extends Finder {

  /**
   * Empties both fields and resets the stored values.
   */
  private SmallIconButton clearButton = new SmallIconButton("com/tordara/pictures/clean.png"){
    public void click(ActionEvent ae) {
      clear();
    }
  };
  
  /**
   * A paste also runs the change check, just as a key press does.
   */
  private FdbNumberField idField = new FdbNumberField(2, true) {
    public void paste() {
      super.paste();
      detectChange(this);
    }
  };

  private FdbNumberField partField = new FdbNumberField(1, true);

  private JComponent nextComponent;

  private String ico = "";

  private int dokladType;

  /**
   * A null nextComponent falls back to idField, so the focus cycle wraps back to the number field.
   */
  public EasysDocFinder(JComponent nextComponent) {
    try {
      this.nextComponent = nextComponent;
      
      if (nextComponent == null)
        this.nextComponent = idField;
      
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
    }
  }

  private void jbInit() throws Exception {
    setLayout(new GridBagLayout());

    // Focus given to the panel itself is passed on to the number field.
    this.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent fe) {
        idField.requestFocus();
      }
    });

    findButton = new SmallIconButton("com/tordara/pictures/find.png",
                                 res.getString("s1310")) {
      public void click(ActionEvent ae) {
        find(false);
      }
    };

    FocusListener fl = new FocusListener() {

      public void focusGained(FocusEvent fe) {
      }

      // Once change is set it stays set here; otherwise the field text is saved, and change is set
      // when the number field differs from the value last stored.
      public void focusLost(FocusEvent fe) {
        if (change)
          return;
        lastValue = ((FdbTextField) fe.getSource()).getText();
        if (id != idField.getNumber())
          change = true;
      }
    };

    KeyAdapter ka = new KeyAdapter() {

      // Every key press runs the change check first, and Enter then searches only if a change was
      // detected.
      public void keyPressed(KeyEvent ke) {
        Component source = (Component) ke.getSource();
        detectChange(source);
        switch (ke.getKeyCode()) {
        case KeyEvent.VK_ENTER:
          if (!change)
            return;
          find(true);
        }
      }
    };

    idField.addFocusListener(fl);
    partField.addFocusListener(fl);

    idField.addKeyListener(ka);
    partField.addKeyListener(ka);

    // Registers F3 for the whole focused window, with the find button as the action listener.
    findButton.registerKeyboardAction(findButton,
            KeyStroke.getKeyStroke(KeyEvent.VK_F3,0),WHEN_IN_FOCUSED_WINDOW);

    Insets inset = new Insets(2,1,2,1);

    // One row, grid columns 2 to 8: label, number field, slash, part field, find and clear
    // buttons; only the two fields share the spare width.
    add(new FdbLabel(res.getString("s180")),
        new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST,
            GridBagConstraints.NONE, inset,0,0));
    add(idField,
        new GridBagConstraints(3,0,1,1,0.1,0,GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, inset,40,0));
    add(new FdbLabel("/"),
        new GridBagConstraints(4,0,1,1,0,0,GridBagConstraints.WEST,
            GridBagConstraints.NONE, inset,0,0));
    add(partField,
        new GridBagConstraints(5,0,1,1,0.1,0,GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, inset,20,0));
    add(findButton,
        new GridBagConstraints(6,0,1,1,0,0,GridBagConstraints.WEST,
            GridBagConstraints.NONE, inset,0,0));
    add(clearButton,
        new GridBagConstraints(8,0,1,1,0,0,GridBagConstraints.WEST,
            GridBagConstraints.NONE, inset,0,0));

    idField.setColumns(7);
    partField.setColumns(2);

    // As a focus cycle root, the panel makes Tab go from the number field to the part field, then
    // to nextComponent.
    setFocusTraversalPolicy(new FocusTraversal(new Component[] {idField,
        partField, this.nextComponent}));
    setFocusCycleRoot(true);
    setBorder(BorderFactory.createLineBorder(Color.gray,1));
  }

  public void find() {
    find(true);
  }

  /**
   * Does nothing in show-only mode; otherwise passes the current values to this finder's
   * SnoopyDoc, adds that frame, and searches only when startSearch is true.
   */
  protected void find(boolean startSearch) {
    if (onlyForShow) 
      return;

    SnoopyDoc snoopy = SnoopyDoc.getInstance(this);
    AronFrame.addFrame(snoopy);

    snoopy.setFioDataSet(getFioDataSet());
    if (startSearch) {
      snoopy.find();
    }
  }

  public void setIco(String ico) {
    clear();
    this.ico = ico;
  }

  public void setId(long id) {
    setId(id, true);
  }

  /**
   * Clearing first also resets ico and the document type; when search is false, the number is
   * stored directly instead of searching.
   */
  public void setId(long id, boolean search) {
    clear();
    idField.setText("" + id);
    if (search)
      find(true);
    else
      this.id = id;
  }

  public long getId() {
    return id;
  }

  /**
   * An empty part field counts as part 0.
   */
  public int getPart() {
    if (partField.isEmpty())
      return 0;
    return (int)partField.getNumber();
  }

  public int getDokladType() {
    return dokladType;
  }

  public String getIco() {
    return ico;
  }

  public void setFioDataSet(FioDataSet data) {
    try {
      // A value that cannot be parsed as a long leaves -1.
      id = FFormatter.toLong("" + data.get("ID_doklad"));
    } catch (FormatException fe) {
      err.message("nepovedlo se prevest id dokladu",fe);
      id = -1;
    }
    idField.setText("" + data.get("ID_doklad"));
    partField.setText("" + data.get("INT_doklad_cast"));


    ico = "" + data.get("ICO_zmocnitel");
    dokladType = Integer.parseInt("" + data.get("PEN_doklad_druh"));
    change = false;
    // Walks up the parents and focuses the first FioDialog or EasySInternalFrame it finds, then
    // hands focus to nextComponent.
    for (Container parent = getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof FioDialog) {
        ((FioDialog)parent).requestFocus();
        break;
      }
      if (parent instanceof EasySInternalFrame) {
        ((EasySInternalFrame)parent).requestFocus();
        break;
      }
    }

    if (nextComponent != null)
      nextComponent.requestFocus();
  }

  public FioDataSet getFioDataSet() {
    FioDataSet data = new FioDataSet();

    data.put("ICO_zmocnitel",ico);
    data.put("ID_doklad",idField.getText());
    data.put("INT_doklad_cast",partField.getText());
    // The field texts go in as typed, so an empty part field gives an empty string, not the 0 that
    // getPart returns.
    data.put("PEN_doklad_druh",dokladType);
    

    return data;
  }

  /**
   * Switches to read-only display: hides both buttons, locks both fields, and makes find return at
   * once.
   */
  public void onlyForShow() {
    onlyForShow = true;
    clearButton.setVisible(false);
    findButton.setVisible(false);
    partField.setEditable(false);
    idField.setEditable(false);
  }
  
  public void clear() {
    idField.setText("");
    partField.setText("");
    id = -1;
    ico = "";
    dokladType = 0;
  }

  /**
   * Empties whichever of the two fields is not the given one; passing any other component empties
   * both.
   */
  protected void clearAllExcept(Component field) {
    if (field != idField)
      idField.setText("");
    if (field != partField)
      partField.setText("");
  }

  public void fillWithValues(String ico, String id, String part) {
    this.ico = ico;
    idField.setText(id);
    partField.setText(part);
    this.change = false;
    
    // Null or empty number text gives -1, and so does text that FFormatter rejects.
    if (null == id || id.length() == 0){
      this.id = -1;
      return;
    }
    
    try {
      this.id = FFormatter.toLong(id);
    } catch (FormatException fe) {
      this.id = -1;
      return;
    }
  }

  
  
}
