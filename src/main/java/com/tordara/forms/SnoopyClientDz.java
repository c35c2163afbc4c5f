/*
 * Provides a reusable search form for persons and clients. Its input fields and search-type combo
 * fill the `params` columns, and the base `FioSnoopy` runs the bound stored procedure and lists
 * the result rows. One shared instance is handed out through `getInstance`, which clears it, sets
 * the caller as `parent` and can start a search by account number. `setFinded` passes the current
 * result row to the parent, choosing the call by the parent's runtime type, then closes the form.
 * After that, `notShow` makes a later request to show the form close it instead.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.creditBank.account.AccountDzFrame;
import com.tordara.forms.creditBank.cards.CardDialog;
import com.tordara.forms.creditBank.client.ClientDzFrame;
import com.tordara.forms.creditBank.credit.CreditCardRequestEvaluationFrame;
import com.tordara.forms.creditBank.mnTransfers.CasseChargeDialog;
import com.tordara.forms.creditBank.mnTransfers.CasseDialog;
import com.tordara.forms.creditBank.mnTransfers.DzCasseChargeDialog;
import com.tordara.forms.creditBank.mnTransfers.DzCasseDialog;
import com.tordara.swing.ClientDzFinder;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.TextId;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Zobrazeni formulare Snoopy na hledani konta.
**/
public class SnoopyClientDz extends FioSnoopy
{
  /**
   * When true, `setVisible(true)` calls `exit()` instead of showing the form. `setFinded` sets it
   * after handing over a row, and every `getInstance` call resets it to false.
   */
  private boolean notShow=false;
  /** Instance tohoto formulare. */
  private static SnoopyClientDz instance=null;
  /** Nedefinovane hledani. */
  public static int HL_NOT_DEFINED=0;
  /** Hledame osobu. */
  public static int HL_OSOBA=470101;
  /** Hledame klienta. */
  public static int HL_KLIENT=470102;
  /** Hledame klienta jen z oblasti pobocky. */
  public static int HL_KLIENT_POBOCKA=470103;
  /** Hledame jako klienty i lide s ukoncenym klientstvim. */
  public static int HL_KLIENT_ZRUSEN=470104;
  /**
   * Each input field is copied into the `params` column of the same meaning in `find()`.
   * `setToForm` and `setFioDataSet` write back into these same fields.
   */
  private FdbTextField nameField=new FdbTextField();
  private FdbTextField icoField=new FdbTextField();
  private FdbTextField osidField=new FdbTextField();
  private FdbNumberField vidField=new FdbNumberField(2,true);
  private FdbNumberField uidOsobaField=new FdbNumberField(2,true);
  private FdbNumberField uidKlientField=new FdbNumberField(2,true);
  /**
   * The selected pen is sent as `PEN_typ_hledani`. `getInstance` either clears it
   * (`HL_NOT_DEFINED`) or selects the requested search type code.
   */
  private FdbPenComboBox typeCombo=new FdbPenComboBox("zHL");

  /**
  * Vytvoreni formulare.
  **/
  private SnoopyClientDz(Component parent)
  {
    super(parent, res.getString("s4231")); // Hledani klienta
    try
    {
      // A failure in `jbInit` is only reported through `err`, so construction still completes and
      // the instance is stored and returned.
      jbInit();
    } catch (Exception ex)
    {
      err.message("Chyba při počáteční inicializaci",ex);
    }
  }
  private void jbInit()
  {
    // `params` holds the search inputs. The procedure text below binds them by `:name`
    // placeholders, so a column must exist here under exactly the name used there.
    params.setColumns(new Column[]
    {
      new FioColumn("nazev_osoby"),
      new FioColumn("rodne_cislo"),
      new FioColumn("BEN_ico"),
      new FioColumn("BEN_dic"),
      new FioColumn("osid"),
      new FioColumn("VID_clen_zalozny"),
      new FioColumn("VID_konto"),
      new FioColumn("PEN_typ_hledani",4),
      new FioColumn("UID_osoba"),
      new FioColumn("UID_klient")
    });

    // `seskey` is bound as well, although it is not one of the `params` columns declared above.
    procedure.setProcedure("fioowner.ardz_cl_hledej_osoba_new "
      + "@seskey=:seskey,"
      + "@PEN_typ_hledani=:PEN_typ_hledani,"
      + "@nazev_osoby=:nazev_osoby,"
      + "@BEN_ico=:BEN_ico,"
      + "@rodne_cislo=:rodne_cislo,"
      + "@VID_konto=:VID_konto,"
      + "@UID_osoba=:UID_osoba,"
      + "@UID_klient=:UID_klient",
      params);
    // These are the result columns. The entries with a third argument get a header text from
    // `res`. `setFinded`, `getFinded`, `setToForm` and `getFioDataSet` read the current row by
    // these column names.
    procedure.setColumns(new Column[]
    {
      new FioColumn("ID_osoba",5),
      new FioColumn("UID_osoba",5),
      new FioColumn("UID_klient",5),
      new FioColumn("S255_nazev_osoby",16,res.getString("s2")),
      new FioColumn("S255_druh_osoby",16,res.getString("s9415")),
      new FioColumn("je_klient",16,res.getString("s22")),
      new FioColumn("osid",16,res.getString("s1207")),
      new FioColumn("dic",16),
      new FioColumn("VID_konto",5),
      new FioColumn("S20_doklad_cislo",16,res.getString("s2510")),
      new FioColumn("S255_prijmeni",16,res.getString("s80")),
      new FioColumn("S50_jmeno",16,res.getString("s81")),
      new FioColumn("DAT_narozeni",13,fDate,res.getString("s3179"))
    });
    // These two result columns are declared as hidden.
    procedure.setHiddenColumns(new Column[]
    {
      new FioColumn("PEN_druh_osoby"),
      new FioColumn("PEN_pohlavi")
    });

    // Registering the form as key listener on every input field routes their key events to the
    // form's own handler, inherited from or overridden in `FioSnoopy`.
    nameField.addKeyListener(this);
    icoField.addKeyListener(this);
    osidField.addKeyListener(this);
    vidField.addKeyListener(this);
    uidKlientField.addKeyListener(this);
    uidOsobaField.addKeyListener(this);

    typeCombo.getProcedure().addNextRow();

    SwingUtils.removeFromPersonalListeners(osidField,false);
    osidField.setFont(bigFont);
    osidField.setBackground(backColor);

    // All labels and fields share these insets: 3 px left and right, 1 px at the bottom. The
    // new-person button uses the base class's `insets` instead.
    Insets insets0=new Insets(0,3,1,3);

    FdbButton newButton=new FdbButton(res.getString("s1696"),null,"com/tordara/pictures/new.png"); // Nova osoba

    // Grid row 0 holds the OSID field and the type combo in columns 0–3. Name, ICO, client number,
    // account number and person number sit in rows 1, 3, 5, 6 and 7, each field spanning columns
    // 1–3. Rows 2 and 4 stay empty, and the button goes in row 8.
    formPanel.add(new FdbLabel(res.getString("s3")),      // OSID
      new GridBagConstraints(0,0,1,1,0.0,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets0,0,0));
    formPanel.add(osidField,
      new GridBagConstraints(1,0,1,1,0.1,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets0,0,0));
    formPanel.add(new FdbLabel(res.getString("s4311")),      // Typ hledani
      new GridBagConstraints(2,0,1,1,0.0,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets0,0,0));
    formPanel.add(typeCombo,
      new GridBagConstraints(3,0,1,1,0.0,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets0,0,0));
    // ******************************
    r++;
    formPanel.add(new FdbLabel(res.getString("s2")),          // Nazev
      new GridBagConstraints(0,1,1,1,0.0,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets0,0,0));
    formPanel.add(nameField,
      new GridBagConstraints(1,1,3,1,0.0,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets0,0,0));
    // ******************************
    formPanel.add(new FdbLabel(res.getString("s1408")),      // ICO
      new GridBagConstraints(0,3,1,1,0.0,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets0,0,0));
    formPanel.add(icoField,
      new GridBagConstraints(1,3,3,1,0.1,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets0,0,0));
    // ******************************
    formPanel.add(new FdbLabel(res.getString("s3885")),      // Cislo klienta
      new GridBagConstraints(0,5,1,1,0.0,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets0,0,0));
    formPanel.add(uidKlientField,
      new GridBagConstraints(1,5,3,1,0.1,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets0,0,0));
    // ******************************
    formPanel.add(new FdbLabel(res.getString("s2334")),      // Cislo konta
      new GridBagConstraints(0,6,1,1,0.0,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets0,0,0));
    formPanel.add(vidField,
      new GridBagConstraints(1,6,3,1,0.1,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets0,0,0));
    // ******************************
    formPanel.add(new FdbLabel(res.getString("s7106")),      // Cislo osoby
      new GridBagConstraints(0,7,1,1,0.0,0.0
        ,GridBagConstraints.WEST,GridBagConstraints.NONE,insets0,0,0));
    formPanel.add(uidOsobaField,
      new GridBagConstraints(1,7,3,1,0.1,0.0
         ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets0,0,0));
    // ******************************

    formPanel.add(newButton,
      new GridBagConstraints(3,8,2,1,0.0,0.0
        ,GridBagConstraints.EAST,GridBagConstraints.NONE,this.insets,0,0));

    // The button opens the new-person dialog and does not touch the search state or the result.
    newButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        NewPersonFrame.showDialog();
      }
    });
  }
  /**
  * Vrati instanci formulare Snoopyclient.
  * Podle uzivatele nastavi typ hledani (nedefinovano nebo KLIENT_POBOCKA)
  **/
  public static SnoopyClientDz getInstance()
  {
    // With a null parent, a later `setFinded` opens the client card for the selected row.
    return getInstance(null,false);
  }
  /**
  * Vrati instanci formulare Snoopyclient.
  * Podle uzivatele nastavi typ hledani (nedefinovano nebo KLIENT_POBOCKA)
  **/
  public static SnoopyClientDz getInstance(boolean test)
  {
    return getInstance(null,false);
  }
  /**
  * Vrati instanci formulare Snoopyclient.
  * Podle uzivatele nastavi typ hledani (nedefinovano nebo KLIENT_POBOCKA)
  **/
  public static SnoopyClientDz getInstance(Component parent,boolean test)
  {
    // The search is narrowed to the branch (`HL_KLIENT_POBOCKA`) only when `User.isFlgRms()` is
    // true; otherwise the combo is left unselected.
    int typ=HL_NOT_DEFINED; // nedefinovano
    if (User.isFlgRms())
      typ=HL_KLIENT_POBOCKA;
    return getInstance(parent,typ);
  }
  /**
  * Vrati instanci formulare Snoopyclient se zadanym typem hledani.
  **/
  public static SnoopyClientDz getInstance(Component parent,int typOsoby)
  {
    // Passing -1 as the id means no search starts at once, because `findById` is only called for a
    // positive id.
    return getInstance(parent,-1,typOsoby);
  }
  /**
  * Vrati instanci formulare Snoopyclient se zadanym typem hledani,
  * pri kladnem cisle konta rovnou hleda.
  **/
  public static SnoopyClientDz getInstance(Component parent,long id,int typOsoby)
  {
    // The form is a singleton: only the first call constructs it. Later calls reuse it and replace
    // `parent`, so the results go to the most recent caller.
    if (instance==null)
      instance=new SnoopyClientDz(parent);
    // `clear()` runs first. Its override also re-enables the type combo, so any earlier
    // `setTypeEnabled(false)` is undone for each new caller.
    instance.clear();
    instance.parent=parent;
    instance.notShow=false; // Zobrazit formular
    // Zero clears the combo's `PEN_pen` value. Any other code, for example `HL_KLIENT` (470102),
    // is selected as the pen.
    if (typOsoby==HL_NOT_DEFINED)
      instance.typeCombo.setValue("PEN_pen","");
    else
      instance.typeCombo.setSelectedPen(typOsoby);
    // Nastaveni klice - je nutne hledat
    if (id>0)
      instance.findById(id);
    return instance;
  }
  /**
  * Preda nalezenou osobu rodicovskemu formulari,
  * bez rodice nebo z karty klienta otevre kartu klienta.
  **/
  public void setFinded()
  {
    // The first matching `instanceof` branch wins. With no parent or a client card as parent, the
    // client card opens for the row's `UID_osoba` and `UID_klient`. A parent of any type not
    // listed receives nothing, but the form still exits below.
    if ((parent==null) || (parent instanceof ClientDzFrame))
      ClientDzFrame.showDialog(procedure.getLong("UID_osoba"),procedure.getLong("UID_klient"));
    else if (parent instanceof AccountDzFrame)
      AccountDzFrame.showDialog(procedure.getLong("VID_konto"));
    else if (parent instanceof ClientDzFinder)
      ((ClientDzFinder)parent).setFioDataSet(getFioDataSet());
    else if (parent instanceof DzCasseDialog)
    {
      ((DzCasseDialog)parent).setOsoba(new TextId(procedure.getString("S255_nazev_osoby"),
        procedure.getLong("UID_osoba")),procedure.getString("S20_doklad_cislo"),
        procedure.getString("osid"));
    }
    else if (parent instanceof CasseChargeDialog)
    {
      ((CasseChargeDialog)parent).setOsoba(new TextId(procedure.getString("S255_nazev_osoby"),
        procedure.getLong("UID_osoba")),procedure.getString("S20_doklad_cislo"),
        procedure.getString("osid"));
    }
    else if (parent instanceof DzCasseChargeDialog)
    {
      ((DzCasseChargeDialog)parent).setOsoba(new TextId(procedure.getString("S255_nazev_osoby"),
        procedure.getLong("UID_osoba")),procedure.getString("S20_doklad_cislo"),
        procedure.getString("osid"));
    }
    else if (parent instanceof CardDialog)
    {
      ((CardDialog)parent).setOwner(procedure.getLong("UID_osoba"),
        procedure.getLong("ID_osoba"));
    }
    else if (parent instanceof CasseDialog)
    {
      ((CasseDialog)parent).setOsoba(new TextId(procedure.getString("S255_nazev_osoby"),
        procedure.getLong("UID_osoba")),procedure.getString("S20_doklad_cislo"),
        procedure.getString("osid"));
      ((CasseDialog)parent).fillDocumentsIDCombo(procedure.getLong("ID_osoba"));
    }
    else if (parent instanceof CreditCardRequestEvaluationFrame)
    {
       ((CreditCardRequestEvaluationFrame)parent).setCardOwner(procedure.getLong("UID_osoba"),
               procedure.getString("S255_nazev_osoby"),
               procedure.getString("osid"));
    }

    // `notShow` is set after `exit()`. Any `setVisible(true)` on this instance then closes it
    // again, until the next `getInstance` resets the flag.
    exit();
    notShow=true;
  }
  /**
  * Nastavi hledaci cislo konta a pak teprve vyvola udalost pro hledani
  **/
  public void findById(long vidKonto)
  {
    // All parameters are nulled first so the account number is the only criterion, including a
    // null `PEN_typ_hledani`. `super.find()` is called directly, skipping this class's `find()`,
    // so values typed in the fields are not used.
    params.setAllToNull();
    params.setLong("VID_konto",vidKonto);
    super.find();
  }
  /**
  * Nastavi hledaci cislo osoby a pak teprve vyvola udalost pro hledani
  **/
  public void findByUidOsoba(long uidOsoba)
  {
    params.setAllToNull();
    params.setLong("UID_osoba",uidOsoba);
    super.find();
  }
  /**
  * Nastavi hledaci cislo klienta a pak teprve vyvola udalost pro hledani
  **/
  public void findByUidKlient(long uidKlient)
  {
    params.setAllToNull();
    // This follows the same pattern as `findById`, with only `UID_klient` set.
    params.setLong("UID_klient",uidKlient);
    super.find();
  };
  public String getFinded()
  {
    // String concatenation turns the current row's account number into its decimal text.
    return ""+procedure.getLong("VID_konto"); // Cislo konta
  };
  /**
  * Provedeni vyhledavani podle zadanych udaju.
  **/
  public void find()
  {
    try
    {
      // Any `setParam` call can throw a `FormatException` for input it cannot convert. The
      // remaining parameters are then not set, the search does not run, and a bad-parameter
      // message is shown.
      nameField.setParam(params,"nazev_osoby");
      osidField.setParam(params,"rodne_cislo");
      icoField.setParam(params,"BEN_ico");
      vidField.setParam(params,"VID_konto");
      uidOsobaField.setParam(params,"UID_osoba");
      // The combo value is written on every search, after the name, OSID, ICO, account and person
      // fields.
      params.setInt("PEN_typ_hledani",typeCombo.getSelectedPen());
      uidKlientField.setParam(params,"UID_klient");
      super.find();
    } catch (FormatException fe)
    {
      err.showMessage(ErrHandler.MES_BAD_PARAM,fe);
    };
  }
  /**
   * While `notShow` is true, a hide request does nothing and a show request exits. `vidField` asks
   * for focus on every show request, whichever branch ran.
   */
  public synchronized void setVisible(boolean visible)
  {
    if (!notShow)
      super.setVisible(visible);
    else
      if (visible)
        exit();
    if (visible)
    {
      vidField.grabFocus();
    } // Jsem zviditelnen ...
  }
  /**
   * The form is cleared first, so any key missing from `data` leaves its field empty. Both `osid`
   * and `rodne_cislo` go into `osidField`; when both are present, `rodne_cislo` is written last
   * and wins.
   */
  public void setFioDataSet(FioDataSet data)
  {
    clear();
    Object text=null;
    if ( (text=data.get("osid"))!=null)
      osidField.setText(text.toString());
    if ( (text=data.get("BEN_ico"))!=null)
      icoField.setText(text.toString());
    if ( (text=data.get("nazev_osoby"))!=null)
      nameField.setText(text.toString());
    if ( (text=data.get("rodne_cislo"))!=null)
      osidField.setText(text.toString());
    if ( (text=data.get("UID_klient"))!=null)
      uidKlientField.setText(text.toString());
    if ( (text=data.get("UID_osoba"))!=null)
      uidOsobaField.setText(text.toString());
    if ( (text=data.get("VID_konto"))!=null)
      vidField.setText(text.toString());
  }
  /*
  * Nastaveni nalezenych udaju do hledacich poli formulare.
  **/
  public void setToForm()
  {
    // If no search has run, the fields keep whatever the user typed.
    if (!procedure.wasExecuted())
      return;
    nameField.setText(procedure.getString("S255_nazev_osoby"));
    osidField.setText(procedure.getString("osid"));
    vidField.setNumber(procedure.getLong("VID_konto"));
    uidOsobaField.setNumber(procedure.getLong("UID_osoba"));
    uidKlientField.setNumber(procedure.getLong("UID_klient"));
  }
  public FioDataSet getFioDataSet()
  {
    // Before any search, the returned set is empty. Numbers are stored as decimal strings, and
    // `osid` is stored under both `osid` and `rodne_cislo`, matching the keys `setFioDataSet`
    // reads.
    FioDataSet data=new FioDataSet();
    if (procedure.wasExecuted())
    {
      data.put("nazev_osoby",procedure.getString("S255_nazev_osoby"));
      data.put("UID_klient",""+procedure.getLong("UID_klient"));
      data.put("UID_osoba",""+procedure.getLong("UID_osoba"));
      data.put("osid",""+procedure.getString("osid"));
      data.put("rodne_cislo",""+procedure.getString("osid"));
      data.put("VID_konto",""+procedure.getLong("VID_konto"));
      data.put("ID_osoba",""+procedure.getLong("ID_osoba"));
    }
    return data;
  }
  public void clear()
  {
    // The combo is enabled before the base `clear()` runs. A `setTypeEnabled(false)` therefore
    // lasts only until the next `clear()`.
    setTypeEnabled(true);
    super.clear();
  }
  public void setTypeEnabled(boolean enabled)
  {
    typeCombo.setEnabled(enabled);
  }
}
