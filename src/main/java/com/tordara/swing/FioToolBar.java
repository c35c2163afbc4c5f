package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AddButtonFrame;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioImages;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * panel s tlacitky na hornim baru
 */
public class FioToolBar extends JToolBar implements ActionListener, PersonalOptionsListener{
  //--------------------------- konstanty ------------------------------------------

  private static ResourceBundle res = Main.getResource();
  private static ErrHandler err = new ErrHandler(FioToolBar.class);
  private final static int MAX_UNUSED = 14;

  /** typ pripojeni */
  protected int connectionType = 0;

//--------------------------- naivní promenne nezavisle na DB, inicializuji se sami -------------
  JPopupMenu buttonPopup = new FPopupMenu();
  /** reakce na mysi akce u ikonek v toolbare */
  MouseListener popupMl = new MouseAdapter() {
    // Only a right-click on a toolbar button opens the menu. actualComponent records which button
    // the menu actions apply to.
    public void mouseClicked(MouseEvent me) {
      if (me.getButton() == me.BUTTON3 &&
          me.getSource() instanceof JButton) {
        buttonPopup.show(actualComponent = (JButton) me.getSource(),me.getX(),me.getY());
      }
    };
  };
  //--------------------------- pomocné konstanty ------------------------------------------
  private final static String SEPARATOR = "separator";
  /** konstanty pro menu, ktere se objevi po pravem klepnuti na ikone */
  private static final String DEL_BUTTON = res.getString("s1316");
  /**
   * actionPerformed matches commands with == against these constants. This relies on each menu
   * item's action command being its label text.
   */
  private static final String CHANGE_ICON = res.getString("s3109");
  private static final String ADD_SEPARATOR = res.getString("s1317");
  private static final String DEL_SEPARATOR = res.getString("s1318");
  //--------------------------- pracovní promenne ------------------------------------------
  private FdbLabel textLabel = new FdbLabel();
  /**
   * While this is set, addButton replaces this button instead of appending and skips the duplicate
   * check.
   */
  TButton editingButton = null;
  JComponent actualComponent = null;
  //****************************************************************************
  /**
  * vytvori novou toolbarlistu (panel toolbar)
  */
  public FioToolBar() {
    // An init failure is only logged; the background and listeners are still set up.
    try {
      jbInit();
      setFloatable(false);
    }
    catch (Exception ex) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
    }
    setBackground(PaletteOptions.getColor("ARON"));
    PersonalOptions.addListener(this);
    PaletteOptions.addListener(this);
  }
  //----------------------------------------------------------------------------
  /** vytvori komponenty */
  void jbInit() throws Exception {
    this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    buttonPopup.add(new JMenuItem(DEL_BUTTON)).addActionListener(this);
    buttonPopup.add(new JMenuItem(CHANGE_ICON)).addActionListener(this);
    buttonPopup.add(new JMenuItem(ADD_SEPARATOR)).addActionListener(this);
    buttonPopup.add(new JMenuItem(DEL_SEPARATOR)).addActionListener(this);
    // Adding textLabel again moves it to the end, so it always stays after the buttons.
    this.add(textLabel);
  }
  //----------------------------------------------------------------------------
  /**
  * vymaze vsechny komponenty z toolbaru
  */
  public void removeAllButtons() {
    // This also removes textLabel; the next addSeparator or addButton puts it back.
    this.removeAll();
  }
  //----------------------------------------------------------------------------
  /**
  * dostane prikaz z popup menu menu ... zpracuje jej podle potreby
  * @param ae ActionEvent
  */
  public void actionPerformed(ActionEvent ae) {
    // The branches are independent ifs, and validate and repaint run for every command.
    if (ae.getActionCommand() == DEL_BUTTON) { //vymazat tlacitko
      this.remove(actualComponent);
    }
    if (ae.getActionCommand() == DEL_SEPARATOR) { //vymazat oddelovac
      int index = this.getComponentIndex(actualComponent);
      // The separator to the right of the button is removed first, otherwise the one to its left.
      // An out-of-range index yields no component, so nothing is removed.
      if (this.getComponentAtIndex(index+1) instanceof JSeparator) this.remove(index+1);
      else if (this.getComponentAtIndex(index-1) instanceof JSeparator) this.remove(index-1);
    }
    if (ae.getActionCommand() == ADD_SEPARATOR) { //pridat oddelovac
      addSeparator(this.getComponentIndex(actualComponent)+1);
    }
    if (ae.getActionCommand() == CHANGE_ICON) { //zmenit ikonu
      // addButton later replaces this button with the data returned from the frame.
      editingButton = (TButton)actualComponent;
      AronFrame.addFrame(AddButtonFrame.getInstance(editingButton.className,editingButton.getToolTipText(), editingButton.icon,editingButton.id));
    }
    this.validate();
    this.repaint();
  }
  //-----------------------------------------------------------------------------------------

  /**
   * pridava separator na konec listu
   */
  public void addSeparator () { addSeparator(-1); }

  //-----------------------------------------------------------------------------------------

  /**
  * prida do toolbar separator, pripadne do  zadaneho mista
  * @param index umisteni separatoru, pokud neni vetsi nez 0 -> prida se na konec
  */
  public void addSeparator(int index) {
    FSeparator separator = new FSeparator(SwingConstants.VERTICAL);
    SwingUtils.setSize(separator,7,20);
    // Index 0 or below appends, so a separator is never inserted at the very front.
    if (index > 0) this.add(separator, index);
    else this.add(separator);
    this.add(textLabel);
  }

//-----------------------------------------------------------------------------------------

  /**
   * pridava button na konec lista
   * @param data FioDataSet
   * @return boolean zda bylo tlacitko pridano
   */
  public boolean addButton(FioDataSet data) {
    if (data == null) return false;
    // The duplicate check is skipped when editing, since the edited button's replacement may keep
    // its class and id.
    if (editingButton == null){
      Component[] comp = this.getComponents();
      int index=0;
      // Only buttons are counted, so the reported number is the button's 1-based position.
      for (int i =0; i < comp.length; i++) {
        if ((comp[i] instanceof TButton)) {
          index++;
          TButton tb = (TButton)comp[i];
          // A duplicate means the same CLASS and the same ID.
          if ((tb.className.equals(data.get("CLASS"))) &&
              (tb.id == Long.parseLong(data.get("ID").toString()))) {
            //v ikonkach uz existuje tlacitko tohoto okna
            FioMessage.showErrorDialog(res.getString("s4028") + " "+tb.getToolTipText()+
              "\n" + res.getString("s4029")+" "+index);
            return false;
          }
        }
      }
    }
    TButton button = new TButton(data);
    this.add(button);
    button.setBorderPainted(false);
    button.addMouseListener(popupMl);
    if (editingButton != null) {
      // The new button is taken out again and inserted at the edited button's index.
      this.remove(button); //jen docasne
      int index = this.getComponentIndex(editingButton);
      this.remove(editingButton);
      this.add(button,index);
      editingButton = null;
    }
    this.add(textLabel);
    return true;
  }
  //-----------------------------------------------------------------------------------------

  /**
   * vkada do texlabel zadany text
   * @param text String
   */
  public void setTextLabel(String text) {textLabel.setText(text);}
  //-----------------------------------------------------------------------------------------

  /**
  * prevede obsah toolbarlisty do stringu,
  * do sebe ukladani provadi konkretni button
  * @return String
  */
  public String toLine()  {
    // Entries end with " }" and fields are separated by " ;". Every non-TButton component,
    // textLabel included, is written as a separator entry; parseLine collapses repeats.
    FStringBuilder sb = new FStringBuilder("");
    Component[] comp = this.getComponents();
    for (int i =0; i < comp.length; i++) {
      if (comp[i] instanceof TButton) sb.append(((TButton)comp[i]).toLine());
      else sb.append(SEPARATOR).append(" ;").append(" }");
    }
    return sb.toString();
  }
  //------------------------------------------------------------------------------------------------------

  /**
  * sestavi toolbar z retezce vytvoreneho v toLine
  * @param line String
  */
  public void parseLine(String line){
    err.info("Vytvarim toolbar");
    if (line == null || line.length() == 0) return;
    // Hidden while rebuilding, then shown again even after a parse failure.
    this.setVisible(false);
    //prirazuje icon a ostatni udaje tlacitkum
    StringTokenizer st = new StringTokenizer(line,"}");
    FioDataSet[] fdses = new FioDataSet[st.countTokens()];
    int i;
    int index=0;
    try {
      while (st.hasMoreElements()) {
        String s = st.nextToken();
        StringTokenizer element = new StringTokenizer(s,";");
        String icon = element.nextToken().trim();
        FioDataSet fds = new FioDataSet();
        fdses[index++] = fds;
        fds.put("ICON",icon);
        // A numeric second field is skipped and the class is read from the next field; otherwise
        // the second field is the class. "a ; 3 ; X" and "a ; X" both give class X.
        String idx = element.nextToken().trim();
        try {
          Integer.parseInt(idx);
          if (element.hasMoreElements()) fds.put("CLASS",element.nextToken().trim());
        }catch (NumberFormatException nfe) {fds.put("CLASS", idx); }
        // A tooltip must be followed by an ID, and a date by an unused count. A missing field
        // throws and the outer catch ends the parse.
        if (element.hasMoreElements()) {
          fds.put("TOOLTIP",element.nextToken().trim());
          fds.put("ID",element.nextToken().trim());
          if (element.hasMoreElements()) {
            fds.put("datum",element.nextToken().trim());
            fds.put("UNUSED",element.nextToken().trim());
          }
        }
      }
      // Old buttons are removed only after the whole line has parsed, so a parse error keeps the
      // previous toolbar.
      removeAllButtons();
      // Consecutive separators collapse into one, and a separator after a rejected button is not
      // repeated. "B1 } sep } sep } B2" gives B1 | B2.
      boolean addSeparator = false;
      for (i =0; i < fdses.length; i++) {
        if (fdses[i].get("ICON").equals(SEPARATOR)) {
          if (!addSeparator) { addSeparator(-1); addSeparator = true; }
        }else {
          // An exception here stops the remaining entries; buttons already added stay.
          if (addButton(fdses[i])) addSeparator = false;
        }
      }
    }
    catch (Exception e) {err.message("nepovedlo se nacist toolbar z databaze:" + line, e);}
    this.setVisible(true);
    err.info("Toolbar vytvoren");
  }
  //---------------------------------------------------------------------------------------------------------

  /**
   * obsluha zmeny barev
   * @param event int
   */
  public void  optionsChanged(int event){
    if ((event & PersonalOptionsListener.COLOR) != 0) { setBackground(PaletteOptions.getColor("ARON")); }
  }

  //-----------------------------------------------------------------------------------------
  /** vrati typ pripojeni toolbaru */
  public int getConnectionType() { return connectionType; }
  //---------------------------------------------------------------------------------------------------------

  /**
   * nastavi background a predava ho svym komponentam
   * @param color Color
   */
  public void setBackground(Color color) {
    // Only components present now get the colour; later ones keep their own.
    super.setBackground(color);
    Component[] comp = this.getComponents();
    for (int i =0; i < comp.length; i++) comp[i].setBackground(color);
  }
  //=====================  inner class TButton ================================================
  private static class TButton extends JButton {

    private String className;
    private long id = -1;
    private String icon = null;

    /**
     * One DnD is shared by all buttons, so only one drag is tracked at a time.
     */
    private static DnD dnd = new DnD();
//--------------------- elementy, ktere jsou ulozeny do databaze ------------------------------

    /** datum poslediho pouziti ve formatu ddmmyy */
    private String lastUsed;
    /** pocet dnu, kdy nepouziti okno */
    private int unused;

//--------------------- promenne, ktere se stanovi podle kontextu --------------------

    /** dnesni datum ve formatu ddmmyy */
    private final static String ACTUAL_DAY = getActualDay();
//------------------------------------------------------------------------------------------------------

    /**
     * akce zobrazujici okno tlacitka
     */
    static private ActionListener showAl = new ActionListener() {
      public void actionPerformed(ActionEvent ae){ SwingUtils.showWindow(((TButton)ae.getSource()).className, ((TButton)ae.getSource()).id); }
    };
    //**************************************************************************
    /**
    * Vytvori tlacitko v toolbarlistu, ktere po stisknuti zobrazi prislusne okno
    * @param data udaje tlacitka (ikona, trida, popisek, identifikator)
    */
    public TButton(FioDataSet data) {
      // TOOLTIP, ICON, CLASS and ID are required, and ID must parse as a long.
      this.setToolTipText(data.get("TOOLTIP").toString());
      icon = data.get("ICON").toString();
      if (icon != null) this.setIcon(new ImageIcon(FioImages.getImage(icon)));
      className = data.get("CLASS").toString();
      id = Long.parseLong(data.get("ID").toString());
      // "xxx" never equals ACTUAL_DAY, so the first toLine stamps today and counts one unused day.
      if (data.get("datum") != null) lastUsed = ""+data.get("datum");
      else  lastUsed = "xxx";
      if (data.get("UNUSED") != null) unused = Integer.parseInt(""+data.get("UNUSED"));
      else unused = 0;
      this.addMouseListener(new FioMouseAdapter());
      this.addMouseMotionListener(dnd);
      this.addMouseListener(dnd);
      this.addActionListener(showAl);
      SwingUtils.setSize(this,18,18);
      setMargin(new Insets(1,1,1,1));
    }
    //------------------------------------------------------------------------------------------------------

    /**
     * nastavi datum posledniho pouziti na dnesni datum, pripadne vyuzi metody nadtridy
     * @param event ActionEvent
     */
    protected void fireActionPerformed(ActionEvent event) {
      // A click stamps today and resets the unused count.
      super.fireActionPerformed(event);
      lastUsed = ACTUAL_DAY;
      unused = 0;
    }
    //------------------------------------------------------------------------------------------------------

    /**
    * prevede obsah buttonu do stringu
    * @return String
    */
    String toLine(){
      // ACTUAL_DAY is fixed when the class loads, so unused grows by at most one per run. It
      // counts saves on a new day with no click since.
      if (!lastUsed.equals(ACTUAL_DAY)) {
        lastUsed = ACTUAL_DAY;
        unused ++;
      }
      FStringBuilder sb = new FStringBuilder();
      // ;, } and { are replaced so the text cannot break parseLine's splitting.
      sb.append(icon.replace(';',',').replace('}',')').replace('{','(')).append(" ;");
      sb.append(this.className.replace(';',',').replace('}',')').replace('{','(')).append(" ;");
      sb.append(this.getToolTipText().replace(';',',').replace('}',')').replace('{','(')).append(" ;");
      sb.append(this.id).append(" ;");
      // The field order must match parseLine: icon, class, tooltip, id, date, unused.
      sb.append(lastUsed).append(" ;").append(unused).append(" }");
      return sb.toString();
    }
    //------------------------------------------------------------------------
    /**
     * vrati cekaci kurzor, pokud ho ma hlavni okno, jinak kurzor ruky
     */
    public Cursor getCursor() {
      if (AronFrame.hasInstance()) {
        Cursor ret = AronFrame.getActualCursor();
        // Only the wait cursor is mirrored from the main window; everything else shows the hand.
        if (ret == FioImages.CURSOR_WAIT) return ret;
      }
      return FioImages.CURSOR_HAND;
    }
    //----------------------------------------------------------------------------------------------------

    /**
    * vytvori stringovy zapis dnesniho data ve formatu ddmmyy
    * @return String
    */
    private static String getActualDay(){
      Calendar cal = Calendar.getInstance();
      FStringBuilder ret = new FStringBuilder();
      ret.append(FFormatter.twoDigit(cal.get(Calendar.DAY_OF_MONTH)));
      // Calendar.MONTH is zero-based, and the year is not padded: a year ending in 07 adds just
      // "7". The value is only compared for equality.
      ret.append(FFormatter.twoDigit(cal.get(Calendar.MONTH)));
      ret.append (cal.get(Calendar.YEAR)%100);
      return ret.toString();
    }
  }
  //=====================  inner class DnD ================================================

  /**
   * obsluhuje presouvani tlacitek v toolbaru tazenim mysi
   */
  private static class DnD implements MouseListener, MouseMotionListener {
    /** tlacitko, ktere je prave tahnuto */
    TButton draggedButton;

    //--------------------------------------------------------------------

    public void mouseReleased(MouseEvent e)
    {
      // A release with no drag in progress is ignored.
      if (draggedButton == null) return;
      Container parent = draggedButton.getParent();
      parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      if (draggedButton == e.getSource())
      {
        FioToolBar ftb = (FioToolBar) draggedButton.getParent();
        // The drop point is the release x in toolbar coordinates at fixed y 5. With no child there
        // the index is -1: right of the items the button goes to the end, left of them to the front.
        int x = draggedButton.getX() + e.getX();
        int index = ftb.getComponentIndex(ftb.getComponentAt(x, 5));
        if (index < 0 && x > 0) index = parent.getComponentCount() - 1;
        if (index >= parent.getComponentCount())
          index = parent.getComponentCount() - 1;
        if (index <= 0) index = 0;
        ftb.remove(draggedButton);
        ftb.add(draggedButton, index);
        // Re-enabled, since mouseDragged disabled it.
        draggedButton.setEnabled(true);
        ftb.validate();
        ftb.repaint();
        draggedButton = null;
      }
    }
    //--------------------------------------------------------------------

    public void mouseClicked(MouseEvent me) {}
    public void mouseEntered(MouseEvent me) {}
    //--------------------------------------------------------------------

    public void mouseExited(MouseEvent me) {}
    public void mouseMoved(MouseEvent me) {}
    //--------------------------------------------------------------------

    public void mousePressed(MouseEvent me) {}
    //--------------------------------------------------------------------

    /**
     * zacne tahnuti tlacitka a nastavi kurzor pro presun
     * @param e MouseEvent
     */
    public void mouseDragged(MouseEvent e) {
      // Disabling the button on drag keeps the release from firing its window action.
      draggedButton = (TButton)e.getSource();
      draggedButton.setEnabled(false);
      draggedButton.getParent().setCursor(new Cursor(Cursor.MOVE_CURSOR));
    }
  }
}
