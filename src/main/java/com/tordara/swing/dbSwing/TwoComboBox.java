package com.tordara.swing.dbSwing;

import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioForm;
import com.tordara.swing.SmallIconButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;

/**
 * Kombinace dvou comboboxu, které se dají přepínat
 * je potřeba nastavit hodnoty:
 * <ul>
 * <li>všechny značky
 * <li>zpřístupňovat jen dle definice štítků
 * </ul>
 */
public class TwoComboBox extends FioForm
{
  /**
   * Combobox zobrazující jen dle výběru štítků
   */
  protected FdbComboBox defCombo= new FdbComboBox();
  /**
   * Combobox zobrazující všechny záznamy
   */
  protected FdbComboBox allCombo= new FdbComboBox();
  /**
   * Tlačítko pro přepínání mezi všemi a výchozími značkami
   */
  protected SmallIconButton stateToggle= new SmallIconButton("com/tordara/pictures/tag_items_sel.png")
  {
    // Toggles between the filtered combo and the all-records combo.
    public void click(ActionEvent ae)
    {
      setState(!def);
    }
  };
  
  /**
   * Znaci vychozi stav
   */
  boolean def= true;
  
  private String idColumn;
  
  /**
   * Vytvoří kombinaci.
   * 
   * @param defaultProc      procedura pro výchozí položky
   * @param allProc          procedura pro všechny položky
   * @param colName          název položky, která se má zobrazovat
   */
  public TwoComboBox(FioProcedure defaultProc,FioProcedure allProc,String colName)
  {
    // Uses the display column as the id column too.
    this(defaultProc,allProc,colName,colName);
  }
  
  /**
   * Vytvoří kombinaci.
   * 
   * @param defaultProc      procedura pro výchozí položky
   * @param allProc          procedura pro všechny položky
   * @param colName          název položky, která se má zobrazovat
   * @param idColumn         název sloupce s id, pokud je zadaný, 
   * je čerpán do getId()
   */
  public TwoComboBox(FioProcedure defaultProc,FioProcedure allProc,String colName, String idColumn)
  {
    // Procedures are bound before jbInit lays the combos out.
    defCombo.setProcedure(defaultProc,colName);
    allCombo.setProcedure(allProc,colName);
    this.idColumn= idColumn;
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      err.message("Chyba při počáteční inicializaci",ex);
    }
  }
  
  /**
   * Neither procedure is bound here and idColumn stays null.
   */
  protected TwoComboBox()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      err.message("Chyba při počáteční inicializaci",ex);
    }
    
  }
  
  void jbInit() throws Exception
  {
    this.stateToggle.setToolTipText(FioForm.res.getString("s4250"));
    this.stateToggle.setFocusable(false);
    this.stateToggle.setFocusPainted(false);

    this.setLayout(new GridBagLayout());
    this.add(defCombo,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        ins0, 0, 0));
    this.add(allCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        ins0, 0, 0));
    this.add(stateToggle, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        ins0, 0, 0));
    
    // The initial visibility matches def = true.
    defCombo.setVisible(true);
    allCombo.setVisible(false);
  }
      
  /**
   * Nastavuje zadanou hodnotu do obou položek
   */
  public void setValue(String columnName,int value)
  {
    // Every setter writes to both combos, so switching state keeps the same selection.
    defCombo.setValue(columnName,value);
    allCombo.setValue(columnName,value);
  }
  /**
   * Nastavuje zadanou hodnotu do obou položek
   */
  public void setValue(String columnName,double value)
  {
    defCombo.setValue(columnName,value);
    allCombo.setValue(columnName,value);
  }
  /**
   * Nastavuje zadanou hodnotu do obou položek
   */

  public void setValue(String columnName,String value)
  {
    defCombo.setValue(columnName,value);
    allCombo.setValue(columnName,value);
  }
  /**
   * Nastavuje zadanou hodnotu do obou položek
   */
  public void setValue(String columnName,long value)
  {
    defCombo.setValue(columnName,value);
    allCombo.setValue(columnName,value);
  }
  
  /**
   * Vybere zadaný záznam v obou comboboxech
   */
  public void setSelectedItem(Object object)
  {
    defCombo.setSelectedItem(object);
    allCombo.setSelectedItem(object);
  }
  
  /**
   * Jako <code>setValue()</code>, navic nuluje combo po prijeti konstanty 0
   */
  public void setSelectedValue(String columnName,long value)
  {
    // 0 clears both combos by selecting "" instead of looking up an id.
    if (value == 0)
    {
      defCombo.setSelectedItem("");
      allCombo.setSelectedItem("");
    }
    else
    {
      defCombo.setValue(columnName,value);
      allCombo.setValue(columnName,value);
    }
  }
  
  
  /**
   * Vraci proceduru podle aktualniho nastaveni 
   * 
   * @return
   */
  public FioProcedure getProcedure()
  {
    // Only the active combo is read. The hidden one can hold a different current row.
    return def?defCombo.getProcedure():allCombo.getProcedure();
  }
  
  /**
   * Vraci ID vybrane polozky podle proceduory.
   */
  public long getId()
  {
    // Reads idColumn, which is whatever was given to the constructor.
    return def?defCombo.getProcedure().getLong(idColumn):allCombo.getProcedure().getLong(idColumn);
  }
  
  /**
   * Nastavuje zadane ID jako vybrane.
   * 0 vymaze vyber.
   */
  public void setId(long id)
  {
    if (id == 0)
    {
      defCombo.setSelectedItem("");
      allCombo.setSelectedItem("");
    }
    else
    {
      defCombo.setValue(idColumn,id);
      allCombo.setValue(idColumn,id);
    }
  }
  
  /**
   * Zjistí, zda je zadaný sloupec aktuální kombinace null
   */
  public boolean isNull(String columnName)
  {
    return def?defCombo.isNull(columnName):allCombo.isNull(columnName);
  }
 
  /**
   * Přidá požadovaný listener udalostí na oba comboboxy
   */
  public void addItemListener(ItemListener il)
  {
    defCombo.addItemListener(il);
    allCombo.addItemListener(il);
  }
  
  /**
   * Odebere listener událostí z obou comboboxů
   */
  public void removeItemListener(ItemListener il)
  {
    defCombo.removeItemListener(il);
    allCombo.removeItemListener(il);
  }
  
  /**
   * Vrátí zvolený záznam aktuální kombinace
   * 
   * @return
   */
  public Object getSelectedItem()
  {
    return def?defCombo.getSelectedItem(): allCombo.getSelectedItem();
  }
  
  /**
   * Voláním zakazuje a povoluje editaci v aktuální kombinaci
   * Při zakázání zároven kombinace přejde na combobox všech záznamů
   */
  public void setEnabled(boolean enabled)
  {
    // The toggle is hidden while disabled, so the state cannot change.
    stateToggle.setVisible(enabled);
    if (!enabled && def)
    {
      // Disabling switches to the all-records combo and carries the selection over. A value
      // outside the default set can then still be displayed.
      Object o= defCombo.getSelectedItem();
      all();
      allCombo.setSelectedItem(o);
    }
    defCombo.setEnabled(enabled);
    allCombo.setEnabled(enabled);
  }
  
  /**
   * Transitne kombinaci do stavu zobrazovani vsech zaznamu
   */
  public void all()
  {
    setState(false);
  }
  
  /**
   * Pridava novy prazdny radek. Volat pri prechodu na novy radek v procedure,
   * ktera je soucasti "klauzule v datasetu".
   * Viz <code>FioProcedure.addNextRow()</code> 
   */
  public void addEmptyRow()
  {
    // Both procedures advance together so their rows stay aligned.
    defCombo.getProcedure().addNextRow();
    allCombo.getProcedure().addNextRow();
  }
  
  /**
   * Pridava novy prazdny radek. Volat pri prechodu na novy radek v procedure,
   * ktera je soucasti "klauzule v datasetu".
   * Viz <code>FioProcedure.addNewRow()</code> 
   */
  public void addNewRow()
  {
    defCombo.getProcedure().addNewRow();
    allCombo.getProcedure().addNewRow();
  }
  
  /**
   * Transitne seznam do default stavu nebo do stavu zobrazujiciho
   * vsechny zaznamy
   * 
   * @param def  true, pokud ma zustat v default stavu
   */
  public void setState(boolean def)
  {
    this.def= def;
    defCombo.setVisible(def);
    allCombo.setVisible(!def);
    // Copies the all-records combo's size to the default combo so the width does not change on
    // toggling.
    adaptDefSize();
    stateToggle.setIcon(def?"com/tordara/pictures/tag_items_sel.png":"com/tordara/pictures/tag_items_all.png");
  }

  /**
   * Sjednotí rozměry výchozího comboboxu s comboboxem všech záznamů
   */
  private void adaptDefSize()
  {
    defCombo.setMinimumSize(allCombo.getMinimumSize());
    defCombo.setPreferredSize(allCombo.getPreferredSize());
  }
  
  /**
   * Nastavuje do zadaného FioParams vybranou měnu. V případě, že
   * kombinace není viditelná nebo není vybrána měna, parametr nastavuje na null 
   * 
   * @param params
   * @param columnName  název parametru, do kterého se zapíše vybraná měna
   */
  public void setParamCurrency(FioParams params, String columnName)
  {
    long mena= 0;
    // When the combo is hidden the parameter is null regardless of the selection.
    if (!isVisible())
    {
      params.setAssignedNull(columnName);
      return;
    }
    
    if (def)
    {
      mena= defCombo.getProcedure().getLong("ID_cenina");
      // An id of 0 means nothing is selected and is sent as null, not as 0.
      if (mena == 0)
        params.setAssignedNull(columnName);
      else
        params.setLong(columnName, mena);
    }
    else
    {
      mena= allCombo.getProcedure().getLong("ID_cenina");
      if (mena == 0)
        params.setAssignedNull(columnName);
      else
        params.setLong(columnName, mena);
    }
  }
  
  /**
   * Nastavuje do zadaného FioParams vybranou zemi. V případě, že
   * kombinace není viditelná nebo není vybrána země, parametr nastavuje na null 
   * 
   * @param params
   * @param columnName  název parametru, do kterého se zapíše vybraná země
   */
  public void setParamCountry(FioParams params, String columnName)
  {
    int value= 0;
    if (!isVisible())
    {
      params.setAssignedNull(columnName);
      return;
    }
    
    if (def)
    {
      // The country is read as an int from PEN_zeme. 0 likewise becomes null.
      value= defCombo.getProcedure().getInt("PEN_zeme");
      if (value == 0)
        params.setAssignedNull(columnName);
      else
        params.setInt(columnName, value);
    }
    else
    {
      value= allCombo.getProcedure().getInt("PEN_zeme");
      if (value == 0)
        params.setAssignedNull(columnName);
      else
        params.setInt(columnName, value);
    }
  }
  
}
