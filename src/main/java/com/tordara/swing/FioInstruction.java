package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.instruction.InstructionManager;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;

import java.awt.GridBagLayout;

/**
 * zakladni trida pro zapsani pokynu. Pro nove typy pokynu se odvozuje od teto tridy
 */
public abstract class FioInstruction extends FioForm {

  /**
   * Bit flags that are combined in formItems.
   */
  public static final int SMER          = 0x00001;
  public static final int ZPUSOB        = 0x00002;
  public static final int INPUT         = 0x00004;
  public static final int CENA          = 0x00008;
  public static final int MNOZSTVI      = 0x00010;
  public static final int ISIN          = 0x00020;

  /**
   * OR of all six flags: 0x01+0x02+0x04+0x08+0x10+0x20 = 0x3F.
   */
  public static final int ALL          = 0x00003F;

  public static final int TYPE_POKYN = 0;
  public static final int TYPE_SLUZBA = 1;
  public static final int TYPE_BAFIO = 2;
  public static final int TYPE_MONEY = 3;
  public static final int TYPE_SCP_SLUZBA = 4;
  public static final int TYPE_KONVERZE = 5;
  public static final int TYPE_PAY_OFF = 6;
  public static final int TYPE_UNKNOWN = -1;

  protected int instructionType = TYPE_UNKNOWN;

  public static final String type = "Empty";

  public String inputType = null;

/**
 * udava, ktere komponenty formulare jsou potrebne zobrazovat
 * @see #SMER
 * @see #ZPUSOB
 * @see #INPUT
 */
  public int formItems = 0;

  public abstract FioInstruction getNewInstance(InstructionManager parent);

  public InstructionManager parent;
/**
 * parametry procedury
 */
  public FioParams params = new FioParams();
  /**
   * procedura pro zadani
   */
  public FioProcedure instructionProcedure =
      FioProcedureManager.get().newFioProcedure();
  /** doplnuji data do tohoto datasetu*/
  public FioDataSet otherData = new FioDataSet();
  /** identifikacni cislo klienta */
  protected long id = -1;
  /**
   * default menova stanice
   */
  protected int defaultMena = FFormatter.CUR_CZK;
  /**
   * Field initializers run before the constructor body, so these columns exist when setColumns
   * uses them.
   */
  protected Column datPlatnyOdColumn = new FioColumn("DAT_platny_od", 13, new FioDateFormatter());
  protected Column mnozstviColumn = new FioColumn("mnozstvi", 7, new FioDoubleFormatter());
  protected Column cenaColumn = new FioColumn("cena", 7, new FioDoubleFormatter());

  protected FdbComboBox zdrojCombo = null;

  /**
   * nastavi parent
   * @param parent InstructionManager
   */
  public FioInstruction(InstructionManager parent) {
    this.parent = parent;
    // Called from the constructor, before any subclass fields are initialized. It is private and
    // touches only this class's fields.
    setColumns();
    setLayout(new GridBagLayout());
  }

  /**
   * zkontroluje vyplnenost vsech povinnych poli a zajisti jejich odeslani na server
   * @return long perPOkyn
   */
  public abstract long submitInstruction();

  /**
   * zkontroluje vyplnenost vsech povinnych poli, neodesila na server
   */
  public abstract void storeInstruction() throws FormatException;

  protected void clearInstruction() {
    err.message("Tato metaoda neni implementovana");
  }

  public abstract String[] instructionDescription();

  /**
   * ověří vyplnění povinných položek v souboru params
   * @param params FioParams
   * @throws FormatException
   */
  protected static void checkRequiredParameters(FioParams params) throws
      FormatException {
    // Collects the captions of all missing required columns, e.g. "A, B, " with the separator left
    // at the end, and throws once with the whole list.
    FStringBuilder message = new FStringBuilder();
    for (int i = 0; i < params.getColumnCount(); i++) {
      Column column = params.getColumn(i);
      // Both an assigned and an unassigned null count as missing.
      if (column.isRequired()
          && (params.isAssignedNull(i) || params.isUnassignedNull(i))) {
        message.append(column.getCaption()).append(", ");
      }
    }
    if (message.length() > 0) {
      throw new FormatException(
          message.insert(0, res.getString("s4013") + " : ").toString());
    }
  }

  /**
   * vraci id klienta
   * @return long
   */
  public long getId() {
    return id;
  }

  /**
   * vraci typ pokynu
   * @return int
   */
  public int getType() {
    return instructionType;
  }

  /**
   * vraci nastaveni formulare
   * @return int
   */
  public int getFormItems() {
    return formItems;
  }

  /**
   * vraci parametry procedury
   * @return FioParams
   */
  public FioParams getParams() {
    return params;
  }

  /**
   * vraci vedlejsi data
   * @return FioDataSet
   */
  public FioDataSet getOtherData() {
    return otherData;
  }

  /**
   * nastavi dalsi datovou mnozinu
   * @param otherData FioDataSet
   */
  public void setOtherData(FioDataSet otherData) {
    this.otherData = otherData;
  }

  /**
   * metoda volana pri zmene smeru. Muze se nastavit, ze v nekterych formularich pro nas (smer)
   * existuje zvlastni pravidla pro urceni procedury (napr pro konverze).
   *
   * @param smer int nastavuje smer - viz stejnojmene konstanty v InstructionManager
   */
  public void smerChanged(int smer) {
    fillZdrojCombo();
  }

  protected void showWarning(String message) throws FormatException {
    // Any answer other than YES, including closing the dialog, aborts with the message without the
    // question.
    if (FioMessage.showQuestionDialog(message + "\n" + res.getString("s4017")) != FioMessage.YES) {
      throw new FormatException(message);
    }
  }

  /**
   * smermetoda pro nastaveni pravidel formularu, podle typu uctu.
   * (treba nastaveni zobrazenych polozek)
   */
  public void setComponentRules() {
  }

  /**
   * nastavi klienta a dle jeho penezniho uctu, najde menove stanice a nastavi
   * vychozi menovou stanici
   * @param id long id klienta
   */
  public void setKlient(long id) {
    this.id = id;
    // id has to be set before the refill, since fillZdrojCombo reads it.
    fillZdrojCombo();
  }

  protected void fillZdrojCombo() {
    // Forms without a source combo skip the whole lookup.
    if (zdrojCombo == null) {
      return;
    }
    // An id below 1, such as the initial -1, means no client is set yet.
    if (id < 1) {
      return;
    }
    // The procedure binds to this form's own params, so the values set below stay there and
    // ID_ucet_cp then holds the client id. parent must be set, since getSmer is called on it.
    FioProcedure menaProcedure =
      FioProcedureManager.get().newFioProcedure(
      "fioowner.aron__get_ucty_pokyn @seskey=:seskey,@ID_klient_ucet=:ID_ucet_cp, @smer=:smer", params);
    params.setLong("ID_ucet_cp", id);
    params.setInt("smer", parent.getSmer());

    FioColumn menaColumn = new FioColumn("popis");
    FioColumn popisColumn = new FioColumn("s255_popis");
    popisColumn.setWidth(30);
    menaColumn.setPickList(menaProcedure, new String[]{"popis", "ticker",
                           "s255_popis", "ID_mena", "PEN_zdroj_penez"},
                           new String[]{"ticker", "s255_popis"});

    menaProcedure.setColumns(new Column[] {
      new FioColumn("ticker"),
      menaColumn,
      popisColumn,
      new FioColumn("ID_mena"),
      new FioColumn("PEN_zdroj_penez")
    });

    zdrojCombo.setProcedure(menaProcedure, "popis");
    zdrojCombo.fillFromDb();
    // Preselects the row whose ID_mena equals defaultMena.
    zdrojCombo.setValue("ID_mena", defaultMena);
  }

  private void setColumns() {
    // These names must match the :name parameters of procedures that use params, as ID_ucet_cp and
    // smer do in fillZdrojCombo.
    params.setColumns(new Column[] {
      datPlatnyOdColumn,
      mnozstviColumn,
      cenaColumn,
      new FioColumn("ID_ucet_cp",5),
      new FioColumn("ID_ucet_penize",5),
      new FioColumn("uzid"),
      new FioColumn("zpusob_podani"),
      new FioColumn("isin"),
      new FioColumn("smer",4),
      new FioColumn("DAT_platny_do",13,new FioDateFormatter()),
      new FioColumn("input_typ",4),
      new FioColumn("ID_osoba")
    });
  }

}
