/*
 * Base panel for forms. The constructors set an optional layout and either a plain black border or
 * a titled one. They register the panel with both personal and palette option listeners and paint
 * its background with the palette color "ARON". The edited flag and the border change together
 * through edit(), and the base refresh() and save() only reset it to false. delete() and newForm()
 * just show a message unless a subclass replaces them. setEnabled() toggles the direct child
 * components by type, and optionsChanged() repaints the background on a color change unless
 * ignoreChangeColor() was called.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.swing.dbSwing.FdbSlider;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.swing.easysys.EasysysBondFinder;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * zakladni panel pro formulare
 *
 */
public class FioForm extends JPanel implements PersonalOptionsListener {
  /** resource bundle s textovymi konstantami */
  protected static ResourceBundle res = Main.getResource();
  /**
   * getClass() gives the runtime class, so each subclass logs under its own class name.
   */
  protected Logger log = LoggerFactory.getLogger(getClass());
  /** instance pro vypis chyb */
  protected ErrHandler err = new ErrHandler(this.getClass());
  /** pozice ve stromeckovem menu */
  protected int menuForm = 0;
  /** priznak, zda na formulari neco bylo zmeneno */
  protected boolean edited = false;
  /** safe place pro insets */
  protected Insets insets = new Insets(3,3,3,3);
  /**
   * Tighter insets with no vertical padding and one pixel on the left and right.
   */
  protected Insets ins0 = new Insets(0,1,0,1);
  /**
   * One shared empty border; edit(false) swaps it in to remove the edit highlight.
   */
  private static final Border BORDER_DEFAULT = BorderFactory.createEmptyBorder();
  /** priznak, ze nemenit barvu pozadi podle nastaveni */
  private boolean ignoreChangeColor = false;
  /** spolecna instance FioDateFormatter pro vsechny formulare */
  protected static final FioDateFormatter fDate = new FioDateFormatter(false);
  /** formatter pro cas */
  protected static final FioDateFormatter fTime = new FioDateFormatter(false, 6);
  /**
   * Static, so every form shares one double formatter, as with fDate and fTime above.
   */
  protected static final FioDoubleFormatter fdf = new FioDoubleFormatter();
  /**
   * Returned by getConnectionType(); stays 0 unless a subclass assigns it.
   */
  protected int connectionType = 0;
  protected int r;

  /**
   * vytvori zakladni formular bez zadaneho layoutu
   */
  public FioForm() {
    // A null layout makes the main constructor skip setLayout, so the panel keeps the JPanel
    // default, FlowLayout.
    this(null);
  }

  /**
   * vytvori zakladni formular s nastavenym zadanym layout
   *
   * @param layout LayoutManager
   */
  public FioForm(LayoutManager layout) {
    // Passes false, so no border is set.
    this(layout, false);
  }

  public FioForm(LayoutManager layout, boolean border) {
    if (layout != null) {
      setLayout(layout);
    }
    if (border) {
      setBorder(AronFrame.BORDER_BLACK);
    }
    // Registers the panel with both option sources, so optionsChanged() is called when personal or
    // palette settings change.
    PersonalOptions.addListener(this);
    PaletteOptions.addListener(this);
    // Sets the starting background; later color changes arrive through optionsChanged().
    setBackground(PaletteOptions.getColor("ARON"));
  }

  /**
   * vytvori zakladni formulari s ramecky a zadanym nazvem
   *
   * @param layout LayoutManager
   * @param name String
   */
  public FioForm(LayoutManager layout, String name) {
    // This constructor repeats the setup of the (layout, boolean) constructor instead of calling
    // it. Only the border differs: a titled black border, or none when name is null.
    if (layout != null) {
      setLayout(layout);
    }
    if (name != null) {
      setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, name));
    }
    PersonalOptions.addListener(this);
    PaletteOptions.addListener(this);
    setBackground(PaletteOptions.getColor("ARON"));
  }

  /**
   * While the main frame exists, the form reports the frame's current cursor. Without a frame it
   * falls back to the panel's own cursor.
   */
  public Cursor getCursor() {
    if (AronFrame.hasInstance()) {
      return AronFrame.getInstance().getCursor();
    } else {
      return super.getCursor();
    }
  }

  /**
   * nastavi isEdited fieldu a tim i border
   *
   * @param isEdited boolean
   */
  public void edit(boolean isEdited) {
    // edit() always replaces the whole border, so calling edit(false) also removes a black or
    // titled border set by a constructor.
    if (isEdited) {
      setBorder(AronFrame.BORDER_EDIT);
    }
    else {
      setBorder(BORDER_DEFAULT);
    }
    edited = isEdited;
  }

  /**
   * ignoruje nastaveni palety
   */
  public void ignoreChangeColor() {
    ignoreChangeColor = true;
  }

  /**
   * smaze polozku zobrazenou ve formulari
   */
  public void delete() {
    // Base version only shows the message; forms that support deleting replace this method.
    err.showMessage("Tato metoda neni implementovana");
  }

  /**
   * In the base class, refresh() and save() only clear the edited flag and the edit border.
   */
  public void refresh() {
    edit(false);
  }

  public void save() {
    edit(false);
  }

  public void newForm() {
    err.showMessage("Tato metoda neni implementovana");
  }

  public int getMenuForm() {
    return menuForm;
  }

  /**
   * Clearing the fields is handed to SwingUtils.clearContainer for this panel.
   */
  public void clear() {
    SwingUtils.clearContainer(this);
  }

  /**
   * nastavi, jestli jsou komponenty aktivni
   *
   * @param enabled boolean
   */
  public void setEnabled(boolean enabled) {
    // Only direct children are checked; components inside nested panels are not reached, and child
    // types not listed here keep their state. Text and date fields get setEditable rather than
    // setEnabled, so their content stays readable. The subclass checks come before their Swing
    // base types, so for example FdbTextField is caught before JTextComponent. The panel's own
    // enabled state is never changed because super.setEnabled is not called.
    Component comps[] = getComponents();
    for (int i = 0; i < comps.length; i++) {
      Component comp = comps[i];
      if (comp instanceof FdbTextField) {
        ((FdbTextField)comp).setEditable(enabled);
      }
      else if (comp instanceof FdbTextArea) {
        ((FdbTextArea)comp).setEditable(enabled);
      }
      else if (comp instanceof javax.swing.text.JTextComponent) {
        ((JTextComponent)comp).setEditable(enabled);
      }
      else if (comp instanceof BondFinder) {
        ((BondFinder)comp).setEnabled(enabled);
      }
      else if (comp instanceof EasysysBondFinder) {
        ((EasysysBondFinder)comp).setEnabled(enabled);
      }
      else if (comp instanceof com.tordara.swing.easysys.EasysysBondFinder2) {
        ((com.tordara.swing.easysys.EasysysBondFinder2)comp).setEnabled(enabled);
      }
      else if (comp instanceof ClientFinder) {
        ((ClientFinder)comp).setEnabled(enabled);
      }
      else if (comp instanceof com.tordara.swing.dbSwing.FdbToggleButton) {
        ((JToggleButton)comp).setEnabled(enabled);
      }
      else if (comp instanceof javax.swing.JToggleButton) {
        ((JToggleButton)comp).setEnabled(enabled);
      }
      else if (comp instanceof com.tordara.swing.dbSwing.FdbButton) {
        ((FdbButton)comp).setEnabled(enabled);
      }
      else if (comp instanceof javax.swing.JButton) {
        ((JButton)comp).setEnabled(enabled);
      }
      else if (comp instanceof com.tordara.swing.dbSwing.FdbCheckBox) {
        ((FdbCheckBox)comp).setEnabled(enabled);
      }
      else if (comp instanceof com.tordara.swing.dbSwing.FdbRadioButton) {
        ((FdbRadioButton)comp).setEnabled(enabled);
      }
      else if (comp instanceof javax.swing.JRadioButton) {
        ((JRadioButton)comp).setEnabled(enabled);
      }
      else if (comp instanceof com.tordara.swing.dbSwing.FdbList) {
        ((FdbList)comp).setEnabled(enabled);
      }
      else if (comp instanceof com.tordara.swing.dbSwing.FdbComboBox) {
        ((FdbComboBox)comp).setEnabled(enabled);
      }
      else if (comp instanceof TwoComboBox) {
        ((TwoComboBox)comp).setEnabled(enabled);
      }
      else if (comp instanceof javax.swing.JComboBox) {
        ((JComboBox)comp).setEnabled(enabled);
      }
      else if (comp instanceof FdbDateField) {
        ((FdbDateField)comp).setEditable(enabled);
      }
      else if (comp instanceof FileChooserField) {
        ((FileChooserField)comp).setEnabled(enabled);
      }
      else if (comp instanceof FdbSlider) {
        ((FdbSlider)comp).setEnabled(enabled);
      }
    }
  }

  /**
   * zkotroluje, zda se neco zmenilo v nastaveni palet
   */
  public void optionsChanged(int paletteChanged) {
    // The argument is a bit mask, so only the COLOR bit matters here; a mask with COLOR plus other
    // bits still repaints.
    if ((paletteChanged & PersonalOptionsListener.COLOR) != 0 && !ignoreChangeColor) {
      setBackground(PaletteOptions.getColor("ARON"));
      // validate() and repaint() make the new background show at once instead of on the next
      // repaint.
      validate();
      repaint();
    }
  }

  /** vraci typ spojeni, ktery pouziva form
   */
  public int getConnectionType() {
    return connectionType;
  }
}
