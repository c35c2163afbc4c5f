/*
 * Provides a Swing panel for looking up a person or client by name, account number (VID),
 * UID_osoba or personal identifier, and for opening SnoopyClientDz to run that search. The
 * constructors store typOsoby and the focus target, then jbInit builds a one-row or three-row
 * grid; whether the UID_osoba field or the VID field is shown depends on whether typOsoby equals
 * SnoopyClientDz.HL_OSOBA. Results come back through setFioDataSet, which clears the panel, fills
 * the fields, parses three long ids and moves focus on. getFioDataSet, getters and setParam carry
 * values back out. The three ids share -1 as their "not set" value, which clear() restores.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.AronFrame;
import com.tordara.forms.SnoopyClientDz;
import com.tordara.forms.creditBank.client.ClientDzFrame;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Panel pro vyhledani klienta nebo osoby DZ. Zobrazuje a zpracovava
 * UID_osoba a UID_klient.
*/
public class ClientDzFinder extends Finder{
    /**
     * Calling detectChange after super.paste() means it sees the field already holding the pasted
     * text; the same override is repeated on the other three input fields.
     */
    private FdbTextField nameField = new FdbTextField(){
        public void paste() {
            super.paste();
            ClientDzFinder.this.detectChange(this);
        }
    };

    /**
     * Holds VID_konto; getId reads it as a number and setId writes it when typOsoby is not
     * HL_OSOBA.
     */
    private FdbNumberField vidField = new FdbNumberField(2,true){
        public void paste() {
            super.paste();
            ClientDzFinder.this.detectChange(this);
        }
    };
    /**
     * Receives BEN_ico, rodne_cislo or osid from setFioDataSet, with the last present key winning,
     * and is sent back under the key osid.
     */
    private FdbTextField osidField = new FdbTextField(){
        public void paste() {
            super.paste();
            ClientDzFinder.this.detectChange(this);
        }
    };

    // vymaze vsechna pole
    private SmallIconButton clearButton = new SmallIconButton("com/tordara/pictures/clean.png"){
        // clear() resets the three stored ids to -1 as well as emptying all four text fields.
        public void click(ActionEvent ae){
            ClientDzFinder.this.clear();
        }
    };

    // komponenta, na kterou se presune fokus po vyplneni hodnot
    private JComponent nextComponent;
    /**
     * -1 means no id; setParam turns -1 into an assigned null parameter instead of a number.
     */
    private long uidKlient = -1;
    private long uidOsoba = -1;
    /**
     * Set only from the ID_osoba key in setFioDataSet and read only through getIdOsobaMm.
     */
    private long idOsobaMm = -1; // db mm
    /**
     * Typ osoby, predava se do SnoopyClientDz.
     */
    private int typOsoby;


    /**
     * Added to the layout only for HL_OSOBA. In this class uidOsoba is assigned from data sets or
     * reset by clear, never parsed from this field's text, so typing here does not change
     * getUidOsoba.
     */
    private FdbNumberField uidOsobaField = new FdbNumberField(2,true){
        public void paste() {
            super.paste();
            ClientDzFinder.this.detectChange(this);
        }
    };

// ============== KONSTRUKTORY =========================

    /**
     * Vytvori komponentu s vychozim typem osoby.
     */
    public ClientDzFinder(int orientation, JComponent nextComponent) {
        // Passes test=false, which the next constructor ignores, so typOsoby ends up 0.
        this(orientation, nextComponent, false);
    }

    /**
     * Vytvori komponentu s vychozim typem osoby; parametr <b>test</b> se nepouziva.
     */
    public ClientDzFinder(int orientation, JComponent nextComponent, boolean test) {
        this(orientation,nextComponent,0);
    }

  /**
   * Vytvori panel pro vyber klienta nebo osoby.
   * @param typOsoby typ osoby predavany do SnoopyClientDz
   */
  public ClientDzFinder(int orientation, JComponent nextComponent, int typOsoby){
    // Construction runs inside try so a failure in jbInit is reported through err.message instead
    // of escaping the constructor; the panel may then be only partly built.
    try {
        this.nextComponent = nextComponent;
        this.typOsoby = typOsoby;
        // With no target given, setFioDataSet returns focus to nameField.
        if (nextComponent == null){
            this.nextComponent = nameField;
        }
        jbInit(orientation);
    }
    catch (Exception ex) {
        err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
    }
  }

// =================hlavni metody ===================

  void jbInit(int orientation) throws Exception {
    // nastaveni layoutu
    this.setLayout(new GridBagLayout());
    // Focus given to the panel itself is passed on to nameField so typing starts in the name
    // field.
    this.addFocusListener(new FocusAdapter(){
       public void focusGained(FocusEvent fe){
           nameField.requestFocus();
       }
    });
    // findButton is assigned here rather than declared in this class; its click calls find(false),
    // which opens SnoopyClientDz with the current values but does not start the search, unlike
    // find().
    findButton = new SmallIconButton("com/tordara/pictures/find.png",
                                     res.getString("s1310")){
        public void click(ActionEvent ae){
            ClientDzFinder.this.find(false);
        }
    };
    // Not focusable, so Tab moves between the input fields only.
    findButton.setFocusable(false);

    // On focus gained, lastValue records the field's text unless change is already set, so an edit
    // still pending keeps its earlier baseline; focus lost does nothing.
    FocusListener fl = new FocusListener(){
        public void focusGained(FocusEvent fe) {
            if (change){
                return;
            }
            lastValue = ((FdbTextField)fe.getSource()).getText();

        }
        public void focusLost(FocusEvent fe) {
        }
    };
    nameField.addFocusListener(fl);
    vidField.addFocusListener(fl);
    uidOsobaField.addFocusListener(fl);
    osidField.addFocusListener(fl);

    nameField.addKeyListener(ka);
    vidField.addKeyListener(ka);
    uidOsobaField.addKeyListener(ka);
    osidField.addKeyListener(ka);

    // F3 pressed anywhere in the window holding this panel fires findButton, which is passed as
    // its own listener.
    findButton.registerKeyboardAction(findButton,
                                      KeyStroke.getKeyStroke(KeyEvent.VK_F3,0),
                                      JComponent.WHEN_IN_FOCUSED_WINDOW);
    SmallIconButton clientButton = new SmallIconButton("com/tordara/pictures/figure_client.png",
                                                       res.getString("s2634")){

        public void click(ActionEvent ae){
          // Passes the current uidOsoba and uidKlient, both -1 when nothing has been loaded or
          // after clear().
          ClientDzFrame.showDialog(uidOsoba,uidKlient);
        }
    };
    clientButton.setFocusable(false);

    // Orientation 1 puts everything in row 0: name, then the UID_osoba or VID pair, then osid,
    // then the three buttons in columns 6 to 8. Any other value takes the three-row branch below.
    if (orientation == 1){
        add(new FdbLabel(res.getString("s2")),
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));

        add(nameField,
            new GridBagConstraints(1, 0, 1, 1, 0.2, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(3, 3, 3, 3), 150, 0));
        // Only one of uidOsobaField and vidField is added; the other is never shown but is still
        // cleared, filled and read by the methods below.
        if (typOsoby == SnoopyClientDz.HL_OSOBA){
            add(new FdbLabel(res.getString("s7106")),
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                       ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(3, 3, 3, 3), 0, 0));
            add(uidOsobaField,
                new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0
                                       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                        new Insets(3, 3, 3, 3), 80, 0));
        }
        else {
            add(new FdbLabel(res.getString("s2334")),
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                       ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(3, 3, 3, 3), 0, 0));
            add(vidField,
                new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0
                                       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                        new Insets(3, 3, 3, 3), 80, 0));
        }
        add(new FdbLabel(res.getString("s3")),
            new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));
        add(osidField,
            new GridBagConstraints(5, 0, 1, 1, 0.1, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(3, 3, 3, 3), 80, 0));

        add(findButton,
            new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));
        add(clientButton,
            new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));
        add(clearButton,
            new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));
    }
    else {
        // Three-row layout: row 0 holds captions, row 1 the id fields, row 2 the name field and
        // the buttons, and column 0 holds the captions for rows 1 and 2.
        if (typOsoby == SnoopyClientDz.HL_OSOBA){
            add(new FdbLabel(res.getString("s7106")),
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                       ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(3, 3, 3, 3), 0, 0));
            add(uidOsobaField,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                        new Insets(3, 3, 3, 3), 80, 0));
        }
        else {
            add(new FdbLabel(res.getString("s2334")),
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                       ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(3, 3, 3, 3), 0, 0));
            add(vidField,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                        new Insets(3, 3, 3, 3), 80, 0));
        }
        add(new FdbLabel(res.getString("s3")),
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));
        // Spans columns 2 to 4 so it lines up with the name field and buttons in row 2.
        add(osidField,
            new GridBagConstraints(2, 1, 3, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(3, 3, 3, 3), 80, 0));

        add(new FdbLabel(res.getString("s92")),
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));
        add(new FdbLabel(res.getString("s119")),
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));
        add(nameField,
            new GridBagConstraints(1, 2, 2, 1, 0.1, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(3, 3, 3, 3), 130, 0));

        add(findButton,
            new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));
        add(clientButton,
            new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));
        add(clearButton,
            new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 3, 3, 3), 0, 0));
    }

    // nastaveni nasledovniku
    this.setFocusTraversalPolicy(new FocusTraversal(new Component[] {nameField, vidField, uidOsobaField, osidField, nextComponent }));
    // As a focus cycle root, the panel follows the FocusTraversal order set above: name, VID,
    // UID_osoba, osid, then the given next component.
    this.setFocusCycleRoot(true);
    this.setBorder(BorderFactory.createLineBorder(Color.gray,1));
  }

  /**
   * Read-only mode: the flag makes find(boolean) return at once, the find and clear buttons are
   * hidden and the fields stop accepting edits; clientButton stays visible and usable.
   */
  public void onlyForShow(){
    onlyForShow = true;
    findButton.setVisible(false);
    nameField.setEditable(false);
    vidField.setEditable(false);
    clearButton.setVisible(false);
    uidOsobaField.setEditable(false);
    osidField.setEditable(false);
  }

   /** Vymaze vsechna pole krome zadaneho. */
  protected void clearAllExcept(Component field){
    // Fields are compared by identity, so passing null or any other component empties all four;
    // stored ids are not touched.
    if (field != nameField){
       nameField.setText("");
    }
    if (field != vidField){
       vidField.setText("");
    }
    if (field != uidOsobaField){
       uidOsobaField.setText("");
    }
    if (field != osidField){
       osidField.setText("");
    }
  }

  /** Otevre SnoopyClientDz a spusti vyhledavani. */
  public void find(){
    // Starts the search at once, unlike the find button, which calls find(false).
    find(true);
  }

  /** Otevre SnoopyClientDz s hodnotami z finderu.
   *  @param startSearch Jestli spustit rovnou vyhledavani.
 */
  protected void find(boolean startSearch){
    // Read-only mode blocks opening SnoopyClientDz from either entry point.
    if (onlyForShow){
      return;
    }
    // SnoopyClientDz receives this panel and typOsoby, then the raw field texts as a data set
    // built by getFioDataSet.
    SnoopyClientDz snoopy = SnoopyClientDz.getInstance(this,typOsoby);
    AronFrame.addFrame(snoopy);
    snoopy.setFioDataSet(getFioDataSet());
    if (startSearch){
        snoopy.find();
    }
  }
  
  /**
   * Vyhleda klienta podle UID_klient v SnoopyClientDz.
   */
  public void findByUidKlient(long uid){
      // Stores uid first, so getUidKlient and the client button use it even before any result is
      // loaded; the text fields are left as they are.
      uidKlient = uid;
      SnoopyClientDz snoopy = SnoopyClientDz.getInstance(this,typOsoby);
      AronFrame.addFrame(snoopy);
      snoopy.findByUidKlient(uidKlient);
  }

// ============= GETTRY +SETTRY ==================

  /**
   * Nastavi hodnoty dle udaju v datove vete.
   * <br>Neni nutne definovat kazdy sloupec, podle toho co tam je
   * se nastavi
   * <br>Nastavovane sloupce jsou
   * <ul>
   * <li>nazev_osoby
   * <li>BEN_ico
   * <li>rodne_cislo
   * <li>osid
   * <li>VID_konto
   * <li>VID_konto_nove
   * <li>UID_osoba
   * <li>UID_klient
   * <li>ID_osoba
   * </ul>
   */
  public void setFioDataSet(FioDataSet data){
    // A null data set returns without clearing anything.
    if (data == null){
      return;
    }
    // Clearing first means any key missing from data leaves its field empty and its id at -1.
    clear();
    Object text = null;
    if ((text = data.get("nazev_osoby")) != null){
      nameField.setText(text.toString());
    }
    // The three identifier keys all write osidField, so osid beats rodne_cislo, which beats
    // BEN_ico; data with both BEN_ico and osid shows osid.
    if ((text = data.get("BEN_ico")) != null){
      osidField.setText(text.toString());
    }
    if ((text = data.get("rodne_cislo")) != null){
      osidField.setText(text.toString());
    }
    if ((text = data.get("osid")) != null){
      osidField.setText(text.toString());
    }

    // vid
    if ((text = data.get("VID_konto")) != null){
      vidField.setText(text.toString());
    }
    // VID_konto_nove overrides VID_konto when both are present.
    if ((text = data.get("VID_konto_nove")) != null){
      vidField.setText(text.toString());
    }

    // uid osoba
    if ((text = data.get("UID_osoba")) != null){
      try {
          // Text "12345" gives uidOsoba 12345. If parsing fails, the error is reported and
          // uidOsoba keeps the -1 set by clear(). The field shows the text only for HL_OSOBA.
          uidOsoba = Long.parseLong(text.toString());
          if (typOsoby == SnoopyClientDz.HL_OSOBA){
            uidOsobaField.setText(text.toString());
          }
      }
      catch (Exception e){
        err.message("Nepovedlo se zjistit UID_klienta "+text, e);
      }
    }

    // uid_klient
    if ((text = data.get("UID_klient")) != null){
      try {
          // A parse failure leaves uidKlient at -1 from clear().
          uidKlient = Long.parseLong(text.toString());
      }
      catch (Exception e){
        err.message("Nepovedlo se zjistit UID_osoby "+text, e);
      }
    }
    // ID_osoba
    if ((text = data.get("ID_osoba")) != null){
      try {
          // A parse failure leaves idOsobaMm at -1 from clear().
          idOsobaMm = Long.parseLong(text.toString());
      }
      catch (Exception e){
        err.message("Nepovedlo se zjistit ID_osoba_mm "+text, e);
      }
    }
    // The constructor replaces a null target with nameField, so focus normally moves on once the
    // values are loaded.
    if (nextComponent != null){
        nextComponent.requestFocus();
    }

  }


  /**
   * Vrati hodnotu ze vid_konto
   */
  public long getId(){
    // An empty field gives -1; otherwise the number is cast to long. For HL_OSOBA the id is
    // entered in uidOsobaField, so this returns -1 unless vidField was filled by setFioDataSet or
    // fillWithValues.
    return (vidField.isEmpty()) ? -1 : (long) vidField.getNumber();
  }

  /** vrati UID klienta */
  public long getUidKlient(){
    return uidKlient;
  }

  public long getUidOsoba(){
    return uidOsoba;
  }

  public long getIdOsobaMm(){
    return this.idOsobaMm;
  }

  /** Vrati zadane jmeno osoby/klienta */
  public String getClientName(){
    return nameField.getText();
  }

  /** Nastavi ID do komponenty a spusti vyhledavani. Pro HL_OSOBA se
   *  nastavi UID_osoba, jinak VID_konto.
*/
  public void setId(long vid){
     setId(vid,true);
  }
  /**
   * clear() runs first, so stored ids reset to -1. For example, setId(42, false) with a
   * non-HL_OSOBA type leaves only vidField showing "42". With search true, find(true) opens
   * SnoopyClientDz and searches unless the panel is read-only.
   */
  public void setId(long vid, boolean search){
      clear();
      if (typOsoby == SnoopyClientDz.HL_OSOBA){
         uidOsobaField.setNumber(vid);
      }
      else {
         vidField.setText(""+vid);
      }
      if (search){
        find(true);
      }
  }

  /** Nastavi hodnoty poli finderu. */
  public void fillWithValues(String name, String vid, String osid){
     // Stored ids are left unchanged and uidOsobaField is emptied. Resetting change lets the next
     // focus gained record a fresh lastValue.
     nameField.setText(name);
     vidField.setText(vid);
     osidField.setText(osid);
     uidOsobaField.setText("");
     change = false;
     if (vid == null || vid.length() == 0){

     }

  }

  /**
   * Ziska datovou vetu z hodnot poli pro vyhledavani.
   */
  public FioDataSet getFioDataSet(){
    // Values are the raw field texts, so empty fields go in as empty strings. VID_konto is
    // included even for HL_OSOBA, and uidKlient is not included.
    FioDataSet data = new FioDataSet();
    data.put("nazev_osoby",nameField.getText());
    data.put("VID_konto",vidField.getText());
    data.put("UID_osoba",uidOsobaField.getText());
    data.put("osid",osidField.getText());
    return data;

  }

  /** vymaze vsechny hodnoty. */
  public void clear(){
    uidKlient = -1;
    uidOsoba = -1;
    idOsobaMm = -1;
    nameField.setText("");
    vidField.setText("");
    uidOsobaField.setText("");
    osidField.setText("");
  }

  /** Nastavi parametr UID_osoba nebo UID_klient; pro jiny nazev
   *  vyhodi IllegalArgumentException. */
  public void setParam(FioParams params, String name){
     // name must not be null, since equals is called on it. For example, uidOsoba 777 gives
     // setLong("UID_osoba", 777), while -1 gives setAssignedNull.
     if (name.equals("UID_osoba")){
        if (uidOsoba == -1){
           params.setAssignedNull(name);
        }
        else{
           params.setLong(name,uidOsoba);
        }

     }
     else
     if (name.equals("UID_klient")){
        // Same rule as UID_osoba: -1 becomes an assigned null, anything else is set as a long.
        if (uidKlient != -1){
          params.setLong(name,uidKlient);
        }
        else{
          params.setAssignedNull(name);
        }
     }
     else{
         // Any name other than the two handled here throws, so callers must ask only for UID_osoba
         // or UID_klient.
         throw new IllegalArgumentException("Umim nastavit jen sloupce UID_osoba a UID_klient, " +
                                            "jinak nevim co mam pouzit");
     }
  }

}
