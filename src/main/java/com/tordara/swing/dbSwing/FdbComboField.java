/*
 * Pairs a numeric id field with a combo box backed by a stored procedure, plus an optional
 * read-only text field showing one more column of the selected row. Choosing in the combo copies
 * the row's id column, formatted, into the id field; leaving the id field selects the combo row
 * with that id, writes back the id the combo landed on and tells NotFoundListeners when it
 * differs. Static factories build preset fields whose combos are filled at once.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioForm;
import com.tordara.util.FArray;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.NotFoundListener;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Combo box a textfield pro zadavani cisla a pripadne textu. PEN pri navigaci v
 * combu ukazuje aktualni text a pri vybrani cisla v textfieldu se v combu vybere
 * odpovidajici polozka.
 */
public class FdbComboField extends FioForm {
  FdbNumberField idField = new FdbNumberField(2, true);
  protected FdbComboBox combo;
  String idColumn;
  private FArray listeners = new FArray(3, 2);

  /**
   * Uses a combo built from pen and noEmpty, PEN_pen as id column, padding 40 and no extra text
   * column.
   */
  public FdbComboField(String pen, boolean noEmpty) {
    this(new FdbComboBox(pen, noEmpty), "PEN_pen", 40, null);
  }

  /**
   * Kompletni konstruktor (vkladame vlastni combo)
   */
  public FdbComboField(final FdbComboBox _combo, final String _idColumn, int size, String textField) {
    // size is horizontal internal padding for both the id field and the combo; textField names the
    // column for the extra field, or null for none.
    combo = _combo;
    idColumn = _idColumn;

    setLayout(new GridBagLayout());
    add(idField, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0,
        0, 0, 3), size, 0));
    add(combo, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL, new Insets(0,
        2, 0, 0), size, 0));

    // Created even when unused, because the item listener below sets its text in every case.
    final FdbTextField textfield = new FdbTextField();

    if (textField != null) {
      textfield.notClear();
      textfield.setEditable(false);
      // Adding combo again moves it to new constraints without stretch or padding, so the text
      // field in column 2 with weightx 0.5 takes the spare width.
      add(combo, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
      add(textfield, new GridBagConstraints(2, 0, 1, 1, 0.5, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
    }



    combo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // A null selection clears both fields at once; otherwise the copy waits for invokeLater so
        // it reads the row after the combo has moved to it.
        if (combo.getSelectedItem() == null) {
          idField.setText("");
          textfield.setText("");
          return;
        }
        SwingUtilities.invokeLater(new FRunnable(FdbComboField.class, "Cekani na doplynuti eventu") {
          public void run() {
            idField.setText(combo.getProcedure().format(idColumn));
            if (textField!=null) {
              textfield.setText(combo.getProcedure().format(textField));
              // A null column is shown as empty text rather than whatever format returns for null.
              if (combo.getProcedure().isNull(textField)) {
                textfield.setText("");
              }
            }
          }
        });
      }
    });
    idField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent fe) {
        idFieldFocusListener();
      }
    });
  }

  public void addItemListener(ItemListener il) {
    combo.addItemListener(il);
  }

  public void idFieldFocusListener() {
    long id = (long) idField.getNumber();
    // Pomoci ID nastavim combo
    int type = combo.getProcedure().getColumn(idColumn).getDataType();
    if (type == Variant.LONG) {
      combo.setValue(idColumn, id);
    } else if (type == Variant.BIGDECIMAL) {
      combo.setValue(idColumn, id);
    } else if (type == Variant.INT) {
      combo.setValue(idColumn, (int)id);
    } else if (type == Variant.DOUBLE) {
      combo.setValue(idColumn, (double)id);
    }
    else if (type == Variant.STRING) {
      // textovy identifikator doplneny nulami zleva na 3 znaky
      String ids = "" + id;
      while(ids.length() < 3) ids = "0" + ids;
      combo.setValue(idColumn, ids);
    }
    else err.message("Neznamy typ identifikacniho sloupce " + idColumn + " v " + combo.getProcedure().query());
    // Pomocí PEN a identifikacniho sloupce nastavim validni hodnotu textoveho pole.
    idField.setText(combo.getProcedure().format(idColumn));
    // Kontrola, zda combo obsahuje jen ten zadaný identifikační sloupec.
    // Pokud ne, hlasim listenerum, ze zadane ID neexistuje.
    if (id != idField.getNumber())
      for (int i = 0; i < listeners.size(); i++)
        ((NotFoundListener) listeners.get(i)).notFound(id);
  }

  /**
   * Toto policko nevynuluje zaznam pri poruseni podminek v combo boxu.
   */
  public void notClear() {
    idField.notClear();
  }

  public void fillFromDb() {
    combo.fillFromDb();
  }

  public void setValue(String columnName, String value) {
    combo.setValue(columnName, value);
    // Keeps the id field in step with the row the combo selected, which may have been matched by
    // another column.
    idField.setText(combo.getProcedure().format(idColumn));
  }

  public void setValue(String columnName, long value) {
    combo.setValue(columnName, value);
    idField.setText(combo.getProcedure().format(idColumn));
  }

  public FioProcedure getProcedure() {
    return combo.getProcedure();
  }

  public void setId(long id) {
    setValue(idColumn, id);
  }

  public void setId(String id) {
    setValue(idColumn, id);
  }

  public long getId() {
    // Reads the id field, not the combo.
    return (long) idField.getNumber();
  }
  
  public Long getIdOrNull() {
    return idField.getLongNumberOrNull() ;
  }

  public void setEditable(boolean edit) {
    // Only the combo and id field change; the optional text field is read-only already.
    combo.setEnabled(edit);
    idField.setEditable(edit);
  }

  public boolean isEmpty() {
    return idField.isEmpty();
  }

  public void setParam(FioParams params, String paramName) throws FormatException {
    // Parameters get the id field's value, which the combo keeps in step with its row.
    idField.setParam(params, paramName);
  }

  public void setParam(FioProcedure params, String paramName) throws FormatException {
    idField.setParam(params, paramName);
  }

  public void setToolTipText(String tooltip) {
    super.setToolTipText(tooltip);
    Component[] comp = this.getComponents();
    // Reaches only direct JComponent children: the id field, the combo and the text field when it
    // was added.
    for (int i = 0; i < comp.length; i++) {
      if (comp[i] instanceof JComponent)
        ((JComponent) comp[i]).setToolTipText(tooltip);
    }
  }

  public void addNotFoundListener(NotFoundListener l) {
    listeners.add(l);
  }

  public void removeNotFoundListener(NotFoundListener l) {
    listeners.remove(l);
  }

  /**
   * @param includeAll
   *            true - do vyberu zaradi i neaktivni obch.
   */
  public static FdbComboField createAuthor(boolean includeAll) {
    // The flag is joined into the query text as 1 or 0, not passed as a bound parameter.
    FioProcedure authorProcedure= FioProcedureManager.get().
        newFioProcedure("fioowner.aron_dsa_makleri_seznam @seskey=:seskey, " +
                        "@FLG_vsichni=" +  (includeAll ? "1" : "0"),  new FioParams());
    FioColumn authorColumn = new FioColumn("nazev");
    authorColumn.setPickList(authorProcedure, new String[] { "nazev", "USR_kdo", "ID_obchodnik" });
    authorProcedure.setColumns(new Column[] { authorColumn, new FioColumn("USR_kdo"), new FioColumn("ID_obchodnik") });
    FdbComboBox authorCombo = new FdbComboBox();
    authorCombo.setProcedure(authorProcedure, "nazev");
    authorCombo.fillFromDb();
    FdbComboField comboField = new FdbComboField(authorCombo, "ID_obchodnik", 30, null);
    comboField.notClear();
    // Matching by USR_kdo goes through setValue, which also syncs the id field from the row found.
    comboField.setValue("USR_kdo", User.getName());
    if (!comboField.getProcedure().getString("USR_kdo").equals(User.getName()))
      comboField.setId(0); // Pokud se aktualni uzivatel nenajde, nastavi id na 0
    return comboField;
  }

  /**
   * @return protistrana clena BCPP
   */
  public static FdbComboField createAdverse() {
    FioProcedure adverseProcedure = FioProcedureManager.get().
        newFioProcedure("fioowner.aron_bcpp_seznam_clenu @seskey=:seskey", new FioParams());
    FioColumn adverseColumn = new FioColumn("kod");
    adverseColumn.setPickList(adverseProcedure,
        new String[] { "kod", "nazev", "ico" }, new String[] { "kod", "nazev" });
    adverseProcedure.setColumns(new Column[] { 
        adverseColumn, new FioColumn("nazev"), new FioColumn("ico") });
    FdbComboBox adverseCombo = new FdbComboBox();
    adverseCombo.setProcedure(adverseProcedure, "kod");
    adverseCombo.fillFromDb();
    // The id column is kod, and the text field shows nazev of the chosen row.
    return new FdbComboField(adverseCombo, "kod", 30, "nazev");
  }

  public static FdbComboField createDzClients() {
    FioProcedure klientProcedure = FioProcedureManager.get().
        newFioProcedure("fioowner.ardz_spad_konta_view @seskey=:seskey", new FioParams());
    FioColumn idNameCol = new FioColumn("idName", 16);
    // Joins name and account id: nazev_osoby X and VID_konto 12 give "X (12)".
    idNameCol.setCalcValue(klientProcedure, new CalcFieldsListener() {
      public void calcFields(ReadRow changedRow, DataRow calcRow, boolean posted) {
        calcRow.setString("idName", changedRow.getString("nazev_osoby") + " (" +
                          changedRow.getLong("VID_konto") + ")");
      }
    });
    idNameCol.setPickList(klientProcedure, new String[] { "idName", "nazev_osoby", "VID_konto" },
                          new String[] { "nazev_osoby", "VID_konto" });
    klientProcedure.setColumns(new Column[] { idNameCol, new FioColumn("VID_konto"),
                   new FioColumn("nazev_osoby") });
    FdbComboBox klientCombo = new FdbComboBox();
    klientCombo.setProcedure(klientProcedure, "idName");
    klientCombo.fillFromDb();
    // VID_konto is the id column; 90 pixels of padding widen both the id field and the combo.
    return new FdbComboField(klientCombo, "VID_konto", 90, null);
  }

  /**
   * Docasne podbarvi textove pole.
   *
   */
  public void changeBackForMoment() {
    // Only the id field is highlighted.
    SwingUtils.changeBackForMoment(idField);
  }
}
