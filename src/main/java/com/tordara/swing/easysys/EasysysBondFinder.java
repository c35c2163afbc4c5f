/*
 * Swing panel for picking a bond (emise) by name, BIC or ISIN, with an editable name combo, two
 * text fields, find and clear buttons and, in the multi-row layout, a PCP label. Searching is
 * handed to a SnoopyIsin frame for this panel and its emise filter, which is fed the current
 * FioDataSet. The chosen row comes back through setFioDataSet, which fills the fields, stores the
 * id and moves focus on. getFioDataSet either returns that stored set or, once the change flag is
 * set or nothing is stored, builds a new one from the typed values. The change flag and id are
 * shared state between these paths.
 */
package com.tordara.swing.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.SnoopyIsin;
import com.tordara.swing.Finder;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FocusTraversal;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class EasysysBondFinder extends Finder{

  /**
   * Last data set given by setFioDataSet or built by getFioDataSet; getFioDataSet hands it back
   * unchanged while change is false.
   */
  private FioDataSet data;
  private int orientation;
  /**
   * Emise filter passed to SnoopyIsin.getInstance on every find; SnoopyIsin.EFG_ALL when the
   * two-argument constructor is used.
   */
  private int emise;

  
  
  private FdbComboBox nameCombo = new FdbComboBox();
  /**
   * Pasting calls detectChange like typed input, so pasted text is handled the same way as
   * keystrokes.
   */
  private FdbTextField bicField = new FdbTextField(){
      public void paste() {
        super.paste();
        detectChange(this);
      }
    };
  private FdbTextField isinField = new FdbTextField(){
      public void paste() {
        super.paste();
        detectChange(this);
      }
    };
  private FdbLabel pcpLabel = new FdbLabel();
  SmallIconButton clearButton = new SmallIconButton("com/tordara/pictures/clean.png", res.getString("s1311")){
      public void click(ActionEvent ae){
        clear();
      }
    };
 
  /**
   * Focus listener used by the ISIN field only: gaining focus records the current text in
   * lastValue unless an edit is already under way, and losing focus opens an immediate search when
   * no id is resolved and some field holds a value.
   */
  private FocusListener fli = new FocusListener() {
      public void focusGained(FocusEvent fe) {
        if (change) return;
        if (fe.getSource() instanceof JTextField)
          lastValue = ( (JTextField) fe.getSource()).getText();
        else
          lastValue = "" + ( (FdbComboBox) fe.getSource()).getSelectedItem();
      }
      public void focusLost(FocusEvent fe) {
        // getId() below 1 covers both -1 (nothing chosen) and 0.
        if (getId()<1){
          if (isEmpty()) return;
          find(true);
        }
      }
    };

  public EasysysBondFinder(int orientation, JComponent nextComponent){
      this(orientation, nextComponent, SnoopyIsin.EFG_ALL);
    }

  public EasysysBondFinder(int orientation, JComponent nextComponent, int emise){
      this.nextComponent = nextComponent;
      this.orientation = orientation;
      this.emise = emise;
      // With no explicit next component, the name combo is used as the last stop of the focus
      // traversal.
      if (nextComponent == null) this.nextComponent = nameCombo;
    try {
      jbInit();
    }catch(Exception ex){
      err.message("Chyba při počáteční inicializaci", ex);
      }
  }

  private void jbInit() throws Exception {
    setLayout(new GridBagLayout());
    findButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s1310")){
      public void click(ActionEvent ae){
        find(false);
      }
    };
    findButton.setFocusable(false);
    clearButton.setFocusable(false);
    // F3 triggers the find button anywhere in the focused window, even though the button itself
    // cannot take focus.
    findButton.registerKeyboardAction(findButton, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    nameCombo.setEditor(new BasicComboBoxEditor());
    nameCombo.setEditable(true);
    // Closing the popup copies the selected row into the panel; a cancel sets notChange so that
    // close is skipped, and each opening clears the flag again.
    nameCombo.addPopupMenuListener(new PopupMenuListener(){
      private boolean notChange;
      public void popupMenuCanceled(PopupMenuEvent e) {
        notChange = true;
      }
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        if (notChange) return;
        fillValsFromCombo();
      }
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        notChange = false;
      }
    });
    nameCombo.setRenderer(new FioStandardRenderer(null));
    // Focus landing on the combo itself is passed to its editor, where the focus and key listeners
    // are attached.
    nameCombo.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent fe) {
        nameCombo.getEditor().getEditorComponent().requestFocus();
      }
    });
    isinField.setColumns(12);
    nameCombo.getEditor().getEditorComponent().addFocusListener(fl);
    bicField.addFocusListener(fl);
    isinField.addFocusListener(fli);

    nameCombo.getEditor().getEditorComponent().addKeyListener(ka);
    bicField.addKeyListener(ka);
    isinField.addKeyListener(ka);
    // VERTICAL puts label/combo, BIC, ISIN and the buttons in one row; any other value gives a
    // four-row grid with the PCP label at the bottom.
    if (orientation == SwingConstants.VERTICAL) {
      add(new FdbLabel(res.getString("s6998")),     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(nameCombo,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(new FdbLabel(res.getString("s223")),       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(bicField,       new GridBagConstraints(3, 0, 1, 1, 0.09, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 70, 0));
      add(new FdbLabel(res.getString("s1727")),      new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(isinField,       new GridBagConstraints(5, 0, 1, 1, 0.11, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 90, 0));
      add(findButton,    new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(clearButton,   new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    } else {//orientation == SwingConstants.HORIZONTAL
      add(new FdbLabel(res.getString("s223")),       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(new FdbLabel(res.getString("s1727")),      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(bicField,       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 70, 0));
      add(isinField,       new GridBagConstraints(2, 1, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 90, 0));
      add(new FdbLabel(res.getString("s119")),     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(nameCombo,     new GridBagConstraints(1, 2, 3, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      add(findButton,    new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(clearButton,   new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(new FdbLabel("PCP"), new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      add(pcpLabel     , new GridBagConstraints(1, 3, 5, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    }
    setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    // Tab order is BIC, ISIN, name, then the next component; as focus-cycle root the panel keeps
    // traversal inside this list.
    setFocusTraversalPolicy(new FocusTraversal(new Component[]
                {
                bicField, isinField, nameCombo, nextComponent}
                ));
    setFocusCycleRoot(true);
    // Focus given to the panel itself goes to the BIC field.
    addFocusListener(new FocusAdapter(){
      public void focusGained(FocusEvent fe){
        bicField.requestFocus();
      }
    });
  }
  /**
   * Re-setting the selected item commits it to the editor; the id is then read from the combo's
   * procedure row, and change is cleared again after setId so the combo choice counts as resolved.
   */
  protected void fillValsFromCombo() {
    nameCombo.setSelectedItem(nameCombo.getSelectedItem());
    change = false;
    if (nameCombo.getProcedure() == null) return;
    setId(nameCombo.getProcedure().getLong("ID_emise"));
    change = false;
  }

  /**
   * The combo width follows the panel width: at w = 600 it is 200 px in VERTICAL and 450 px
   * otherwise, always 20 px high.
   */
  public void setBounds(int x, int y, int w, int h){
    super.setBounds(x, y, w, h);
    if (orientation == SwingConstants.VERTICAL){
      SwingUtils.setSize(nameCombo, w / 3, 20);
    } else {
      SwingUtils.setSize(nameCombo, w - 150, 20);
    }
  }
  public boolean isOnlyForShow() {
    return onlyForShow;
  }
  public boolean isEmpty(){
    // The name part counts as empty only when the combo has no items at all; typed editor text is
    // not checked here.
    return isinField.isEmpty() && bicField.isEmpty() && nameCombo.getAllItems().length == 0;
  }
  public void show() {
    onlyForShow = false;
    nameCombo.setEnabled(true);
    bicField.setEditable(true);
    isinField.setEditable(true);
    clearButton.setVisible(true);
    findButton.setVisible(true);
  }
  public void onlyForShow() {
    onlyForShow = true;
    nameCombo.setEnabled(false);
    bicField.setEditable(false);
    isinField.setEditable(false);
    clearButton.setVisible(false);
    findButton.setVisible(false);
  }
  /**
   * Enable/disable
   *
   * @param b boolean
   */
  public void setEnabled(boolean b) {
    // Disabling is the same as onlyForShow(): find() returns early and the buttons are hidden.
    onlyForShow = !b;
    nameCombo.setEnabled(b);
    bicField.setEditable(b);
    isinField.setEditable(b);
    clearButton.setVisible(b);
    findButton.setVisible(b);
  }
  /**
   * Leaves only the combo usable; onlyForShow is still true, so find() does nothing and selection
   * goes through the combo popup.
   */
  public void onlyCombo(){
    onlyForShow = true;
    nameCombo.setEnabled(true);
    bicField.setEditable(false);
    isinField.setEditable(false);
    clearButton.setVisible(false);
    findButton.setVisible(false);
  }
  /**
   * Switches to combo-only mode and binds the combo to the procedure: the name column gets a pick
   * list over name, isin, bic and ID_emise, and the combo is loaded from the database.
   */
  public void setComboProcedure(EasySProcedure procedure){
    onlyCombo();
    FioColumn col = new FioColumn("nazev");
    col.setPickList(procedure, new String[]{"nazev", "isin", "bic", "ID_emise"}, new String[]{"nazev"});
    procedure.setColumns(new Column[]{col, new FioColumn("ID_emise"), new FioColumn("isin"), new FioColumn("bic")});
    nameCombo.setProcedure(procedure, "nazev");
    nameCombo.fillFromDb();
  }
/**
 * Clears every field except the given one
 *
 * @param field Component
 */
  protected void clearAllExcept(Component field) {
    if (field != nameCombo.getEditor().getEditorComponent())
      nameCombo.getEditor().setItem("");
    if (field != bicField)
      bicField.clear();
    if (field != isinField)
      isinField.clear();
    if (field != pcpLabel)
      pcpLabel.setText("");
    // Any partial clear drops the resolved id, so the next focus loss on the ISIN field starts a
    // search.
    id = -1;
  }
  /**
   * push = true (from focus loss) starts the search at once; push = false (find button) only opens
   * the frame with the current values.
   */
  public void find(boolean push) {
    if (onlyForShow) return;
    SnoopyIsin snoopy = SnoopyIsin.getInstance(this, emise);
    AronFrame.addFrame(snoopy);
    snoopy.setFioDataSet(getFioDataSet());
    if (push) snoopy.find();
  }

  public void setFioDataSet(FioDataSet data){
    this.data = data;
    //uprava ID pro formatovani
    try {
      // The id is parsed from its string form; a value that cannot be parsed leaves id at -1.
      id = FFormatter.toLong("" + data.get("ID_emise"));
    } catch (FormatException fe){
      err.message("nepovedlo se prevest id ceniny", fe);
      id = -1;
    }
    // Shows the two PCP amounts as "AMO_dpcp/AMO_hpcp" followed by a resource suffix; missing keys
    // print as "null".
    pcpLabel.setText("" + data.get("AMO_dpcp") + "/" + data.get("AMO_hpcp") + " " + res.getString("s6629"));
    try {
      nameCombo.getEditor().setItem("" + data.get("CENINA_NAME"));
      nameCombo.setToolTipText("" + data.get("CENINA_NAME"));
      bicField.setText("" + data.get("BIC"));
      isinField.setText("" + data.get("ISIN"));
      // Values just taken from the data set count as unchanged, so getFioDataSet returns this set
      // as is.
      this.change = false;
      // Focus goes first to the nearest enclosing FioDialog or FioInternalFrame, then to the next
      // component, so the chosen bond moves the user past this panel.
      for (Container parent = getParent(); parent != null; parent = parent.getParent()){
        if (parent instanceof FioDialog) { ((FioDialog)parent).requestFocus(); break;}
        else if (parent instanceof FioInternalFrame) {((FioInternalFrame)parent).requestFocus(); break;}
      }
      if (nextComponent != null) nextComponent.requestFocusInWindow();
    } catch (Exception e){}
  }

  public void setId(long id){
    boolean isFave = false;
    // Opens a SnoopyIsin frame looked up by id; the result is expected back through setFioDataSet.
    if (!isFave) AronFrame.addFrame(SnoopyIsin.getInstance(this, id));
  }
  public void setIsin(String isin){
    AronFrame.addFrame(SnoopyIsin.getInstance(this, isin));
  }

  public long getId(){
    return id;
  }
  public String getIsin(){
    return isinField.getText().trim();
  }
  public String getTicker(){
    return bicField.getText().trim();
  }
  public String getBondName(){
    // Reads the editor's text, not the selected list item, so typed names are returned too.
    return nameCombo.getEditor().getItem().toString().trim();
  }
  /**
   * id is -1, so the change marker is set to true
   *
   * @param cenina String
   * @param bic String
   * @param isin String
   */
  public void fillWithValues(String cenina, String bic, String isin) {
    fillWithValues(-1, cenina, bic, isin);
  }
  /**
   * if id < 1, the change marker is set to true
   *
   * @param id long
   * @param cenina String
   * @param bic String
   * @param isin String
   */
  public void fillWithValues(long id, String cenina, String bic, String isin) {
    nameCombo.setToolTipText(cenina);
    nameCombo.getEditor().setItem(cenina);
    nameCombo.setToolTipText(cenina);
    bicField.setText(bic);
    isinField.setText(isin);
    this.id = id;
    // An id of 1 or more leaves change as it was, so a data set stored earlier may still be
    // returned by getFioDataSet.
    if (id < 1) change = true;
  }
  public FioDataSet getFioDataSet(){
    // Rebuilds only when there are edits or nothing is stored; the rebuilt set is kept in data for
    // later calls.
    if ((!change && data != null))
      return data;
    data = new FioDataSet();
    data.put("CENINA_NAME", nameCombo.getEditor().getItem());
    try {
      // A BIC field holding only a number is taken as the emise id: " 42 " gives ID_emise "42" and
      // no BIC key. Text such as "ABCD" with id 7 gives BIC "ABCD" and ID_emise "7".
      data.put("ID_emise", "" + Long.parseLong(bicField.getText().trim()));
    } catch (NumberFormatException fe){
      data.put("BIC", bicField.getText());
      if (id > 0)
        data.put("ID_emise", "" + id);
    }
    data.put("ISIN", isinField.getText());
    return data;
  }
  public void clear(){
    nameCombo.getEditor().setItem("");
    bicField.clear();
    bicField.setToolTipText("");
    isinField.clear();
    pcpLabel.setText("");
    id = -1;
    // Dropping the stored set makes the next getFioDataSet build from the now empty fields.
    if (data != null) data = null;
  }

  public void requestFocus(){
    bicField.requestFocus();
  }

  public boolean requestFocusInWindow(){
    return bicField.requestFocusInWindow();
  }

  /**
   * Empties the combo's row data as well as the fields, then makes the panel editable again via
   * show().
   */
  public void clearCombo(){
    if (nameCombo.getProcedure() != null)
      nameCombo.getProcedure().deleteAllRows();
    clear();
    show();
  }
  public void addFaveItem(FioDataSet data) {
  }
  public void removeFaveItem(long id) {
  }


}
