package com.tordara.swing;
import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.fswing.frame.Deletable;
import com.tordara.fswing.frame.Editable;
import com.tordara.fswing.frame.Refreshable;
import com.tordara.fswing.frame.Reproductionable;
import com.tordara.fswing.frame.Revisable;
import com.tordara.fswing.frame.Saveable;
import com.tordara.fswing.frame.Searchable;
import com.tordara.util.FArray;
import com.tordara.util.FioColorConstants;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.personal.DbPropertiesOptions;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hlavní menu pro aplikaci Aron.
 */
public class AronMenu extends JMenuBar implements PersonalOptionsListener {

  private static Logger log = LoggerFactory.getLogger(AronMenu.class);


  public static boolean ONLY_DZ = false;
  public static boolean ONLY_BS = false;

  protected static AronMenu inst = null;

  protected int formMenus = 255;

  protected FArray menusActiveWithConnect = new FArray(10, 3);
  protected FArray hiddenMenus = new FArray(10, 3);
  FArray bankMenus = new FArray(10, 3);
  FArray seMenus = new FArray(10, 3);

  protected int index = 0;
  protected int indexDz = 0;
  protected int indexSe = 0;
  protected int indexEasy = 0;

  protected FioMenu fioMenu =
    new FioMenu(this, AronMenu.res.getString("s4722"), 0);
  protected FioMenu dealMenu = new FioMenu(this, AronMenu.res.getString("s1156"), 0);

  protected FioMenu formMenu =
    new FioMenu(this, AronMenu.res.getString("s1781"), 0);
  protected FioMenuItem aronConnectMenu =
    new FioMenuItem(AronMenu.res.getString("s15"), 0);
  protected FioMenuItem contractMenu =
    new FioMenuItem(AronMenu.res.getString("s1748"), 0);
  protected FioMenuItem ebrokerMenu =
    new FioMenuItem(AronMenu.res.getString("s2033"), 0);
  protected FioMenuItem discountMenu =
    new FioMenuItem(AronMenu.res.getString("s5911"), 1);
  protected FioMenuItem invInstrMenu =
    new FioMenuItem(AronMenu.res.getString("s5002"), 0);
  protected FioMenuItem bondInfoMenu =
    new FioMenuItem(AronMenu.res.getString("s4088"), 0);
  protected FioMenuItem indexesMenu =
    new FioMenuItem(AronMenu.res.getString("s1928"), 0);
  protected FioMenuItem takeOfferMenu =
    new FioMenuItem(AronMenu.res.getString("s3010"), 0);
  protected FioMenuItem stopSettleMenu =
    new FioMenuItem(AronMenu.res.getString("s4109"), 0);
  protected FioMenuItem currBalanceMenu =
    new FioMenuItem(AronMenu.res.getString("s3402"), 2);
  protected FioMenuItem unidPaymentsMenu = new FioMenuItem(AronMenu.res.getString("s6106"),
                                                           0,
                                                           "com/tordara/pictures/ufo.png");
  protected FioMenuItem brokerInstructionsMenu =
    new FioMenuItem(AronMenu.res.getString("s5744"), 10);
  protected FioMenu casseMenu =
    new FioMenu(this, AronMenu.res.getString("s1291"), 2);
  protected FioMenuItem sharePricesMenu =
    new FioMenuItem(AronMenu.res.getString("s1268"), 0);


  protected FioMenuItem refreshFormMenu =
    new FioMenuItem(AronMenu.res.getString("sjs704"), 0);
  protected FioMenuItem newFormMenu =
    new FioMenuItem(AronMenu.res.getString("sjs701"), 0);
  protected FioMenuItem deleteFormMenu =
    new FioMenuItem(AronMenu.res.getString("sjs702"), 0);
  protected FioMenuItem editFormMenu =
    new FioMenuItem(AronMenu.res.getString("sjs703"), 0);
  protected FioMenuItem saveFormMenu =
    new FioMenuItem(AronMenu.res.getString("sjs705"), 0);
  protected FioMenuItem findFormMenu =
    new FioMenuItem(AronMenu.res.getString("sjs706"), 0);
  protected FioMenuItem historyFormMenu =
    new FioMenuItem(AronMenu.res.getString("s1532"), 0);
  protected FioMenuItem exitFormMenu =
    new FioMenuItem(AronMenu.res.getString("sjs707"), 0);
  protected FioMenuItem iconFormMenu =
    new FioMenuItem(AronMenu.res.getString("sjs708"), 0);

  protected FioMenuItem branchMenu =
    new FioMenuItem(AronMenu.res.getString("s6778"), -1);
  protected FioMenuItem aronChangesMenu =
    new FioMenuItem(AronMenu.res.getString("s4973"), -1);
  protected FioMenuItem userManagerMenu =
    new FioMenuItem(AronMenu.res.getString("s1201"), 0);

  protected FioMenuItem usedWinsMenu =
    new FioMenuItem(AronMenu.res.getString("s5989"), -1);
  protected FioMenuItem translatorMenu =
    new FioMenuItem(AronMenu.res.getString("s6256"), 0);
  protected FioMenuItem menuFrameHelp =
    new FioMenuItem(AronMenu.res.getString("s19"), 0);
  protected FioMenuItem problemFrameHelp =
    new FioMenuItem(AronMenu.res.getString("s7218"), 0);
  protected FioMenuItem helpTipsMenu =
    new FioMenuItem(AronMenu.res.getString("s1757"), 0);

  /** SE menu */
  protected FioMenu seMenu = new FioMenu(this, "SE", -1, "com/tordara/pictures/se.png");
  protected FioMenuItem seConnectMenu =
    new FioMenuItem(AronMenu.res.getString("s6865"), 0);
  protected FioMenuItem seDisConnectMenu =
    new FioMenuItem(AronMenu.res.getString("s6866"), 0);


  public static AronMenu getMenuBar(AronFrame parent) {
    log.debug("");
    if (!Application.isAronApplication()) {
      log.error("AronMenu.getMenuBar volano v EasyC !");
      throw new IllegalStateException("AronMenu.getMenuBar v EasyC");
    }
    // The instance is created once. The parent passed on later calls is ignored. The application
    // check runs before creation, so a wrong context throws even when an instance exists.
    if (inst == null) {
      log.debug("new instance");
      inst = new AronMenu(parent);
    }
    return inst;
  }

  public JMenu add(FioMenu menu, String name) {
    return add(menu, true, name);
  }

  public JMenu add(FioMenu menu, boolean activeWhenConnected) {
    return add(menu, activeWhenConnected, null);
  }

  /**
   * 
   * @param menu FioMenu
   * @param activeWhenConnected boolean
   * @param name String
   * @return JMenu
   */
  protected JMenu add(FioMenu menu, boolean activeWhenConnected, String name) {
    add(menu);
    if (activeWhenConnected) {
      menusActiveWithConnect.add(menu);
    }
    // A named menu starts hidden. unHideMenus shows it only if its name appears in the user's
    // list, compared with equals.
    if (name != null) {
      menu.setVisible(false);
      menu.setName(name);
      hiddenMenus.add(menu);
    }

    return menu;
  }

  protected static final Insets INS0000 = new Insets(0, 0, 0, 0);

  public FioMenu addBankMenu(FioMenu menu) {
    // With ONLY_BS the menu is returned without being placed in the bar or registered, so no later
    // show or enable call reaches it.
    if (ONLY_BS) {
      return menu;
    }

    int y = ONLY_DZ ? 0 : 1;
    // With ONLY_DZ, bank menus share row 0 and the main index counter, so they continue after the
    // ordinary menus. Otherwise they get row 1 with their own counter indexDz.
    int x = ONLY_DZ ? index++ : indexDz++;

    menusActiveWithConnect.add(menu);
    super.add(menu, new GridBagConstraints(x, y, // x, y
                                           1, 1, // w, h
                                           0, 0, // weightx, weighty
                                           GridBagConstraints.WEST, 
                                           GridBagConstraints.HORIZONTAL, 
                                           INS0000, 0, 0));

    menu.setVisible(false);
    // unHideMenus looks for this exact name to decide whether the whole bank group is shown.
    menu.setName("m_zalozna");
    bankMenus.add(menu);
    setBankFlag(menu);
    return menu;
  }

  public FioMenu addSeMenu(FioMenu menu) {
    int x = indexSe++;
    super.add(menu, new GridBagConstraints(x, 2, // x, y
                                           1, 1, // w, h
                                           0, 0, // weightx, weighty
                                           GridBagConstraints.WEST, 
                                           GridBagConstraints.HORIZONTAL, 
                                           INS0000, 0, 0));
    menu.setVisible(false);
    seMenus.add(menu);
    setMenuType(menu, 2);
    return menu;
  }

  public FioMenu addEasyMenu(FioMenu menu) {
    int x = indexEasy++;
    super.add(menu, new GridBagConstraints(x, 3, // x, y
                                           1, 1, // w, h
                                           0, 0, // weightx, weighty
                                           GridBagConstraints.WEST, 
                                           GridBagConstraints.HORIZONTAL, 
                                           INS0000, 0, 0));
    menu.setVisible(false);
    setMenuType(menu, 3);
    return menu;
  }

  public FioMenu add(FioMenu menu) {
    // Row 0 uses fill NONE, unlike the other rows, so these menus keep their preferred width.
    super.add(menu, new GridBagConstraints(index++, 0, // x, y
                                           1, 1, // w, h
                                           0, 0, // weightx, weighty
                                           GridBagConstraints.WEST, 
                                           GridBagConstraints.NONE, 
                                           INS0000, 0, 0));
    // Only entries already in hm and mawc are copied. Submenus must be registered on the FioMenu
    // before it is added here, because later registrations are not picked up.
    if (menu.hm.size() != 0) {
      hiddenMenus.addAll(menu.hm);
    }
    if (menu.mawc.size() != 0) {
      menusActiveWithConnect.addAll(menu.mawc);
    }
    return menu;
  }

  public void setConnected(boolean connected, int menuType) {
    if (menuType == 2) {
      // The connect and disconnect items are always enabled opposite to each other.
      seConnectMenu.setEnabled(!connected);
      seDisConnectMenu.setEnabled(connected);
    }
    
    Application.connectionChanged(connected, menuType, "");
    
  }
  
  public void setConnected(boolean connected) {
    log.debug("connected = " + connected);
    log.info("User.isFlgFio() = " + User.isFlgFio());
    log.info("User.isFlgEasysys() = " + User.isFlgEasysys());
    // Every registered menu follows the connection state. The connect item is set to the opposite.
    int n = menusActiveWithConnect.size();
    for (int i = 0; i < n; i++) {
      ((JMenuItem) menusActiveWithConnect.get(i)).setEnabled(connected);
    }
    aronConnectMenu.setEnabled(!connected);
    // Person options and name-based visibility are refreshed only on connect. The flag-based
    // visibility below is applied on every call.
    if (connected) {
      updatePersonMenu();
      unHideMenus(User.getVisibleMenus());
    }

    invInstrMenu.setVisible(User.isFlgFio());
    indexesMenu.setVisible(User.isFlgFio());
    aronChangesMenu.setVisible(User.isFlgFio());
    // This one follows isFlgVse. The others in this block follow isFlgFio.
    usedWinsMenu.setVisible(User.isFlgVse());
    translatorMenu.setVisible(User.isFlgFio());
    unidPaymentsMenu.setVisible(User.isFlgFio());

    contractMenu.setVisible(User.isFlgFio());
    ebrokerMenu.setVisible(User.isFlgFio());
    bondInfoMenu.setVisible(User.isFlgFio());
    takeOfferMenu.setVisible(User.isFlgFio());
    stopSettleMenu.setVisible(User.isFlgFio());
    casseMenu.setVisible(User.isFlgFio());
    discountMenu.setVisible(User.isFlgFio());
    sharePricesMenu.setVisible(User.isFlgFio());
    currBalanceMenu.setVisible(User.isFlgFio());
    brokerInstructionsMenu.setVisible(User.isFlgFio());

    menuFrameHelp.setVisible(User.isFlgFio());
    problemFrameHelp.setVisible(User.isFlgFio());
    helpTipsMenu.setVisible(User.isFlgFio());
    fioMenu.setVisible(User.isFlgFio());
    dealMenu.setVisible(User.isFlgFio());
    userManagerMenu.setVisible(User.isFlgFio());
    branchMenu.setVisible(User.isFlgFio());
    
    seMenu.setVisible(User.isFlgFio()); // SE se zobrazuje

    log.debug("konec");
  }

  /**
   * 
   * @param frame Object
   * @param jifs JInternalFrame[]
   */
  public void setFormMenu(Object frame, JInternalFrame jifs[]) {
    log.debug("");
    if (frame != null) {
      if (frame instanceof FioInternalFrameInterface) {
        setMenuForm(((FioInternalFrameInterface) frame).getMenuForm());
      } else {
        setMenuForm(frame);
      }

      exitFormMenu.setVisible(true);
      iconFormMenu.setVisible(true);
    } else {
      // The literal 0 selects the int overload and clears every bit, so all form actions are
      // hidden when no frame is active.
      setMenuForm(0);
      exitFormMenu.setVisible(false);
      iconFormMenu.setVisible(false);
    }

    // vymaze seznam oken v menu Okno
    for (int i = formMenu.getMenuComponentCount() - 1; i > 15; i--) {
      formMenu.remove(formMenu.getMenuComponent(i));
    }

    // polozky pro otevrena okna (nejvyse 10)
    if (jifs.length > 0) {
      formMenu.addSeparator();
      int windows = jifs.length;
      // At most 10 windows are listed. Titles are cut to 25 characters, so two windows whose
      // titles share the first 25 characters produce identical entries.
      if (windows > 10) {
        windows = 10;
      }

      for (int i = 0; i < windows; i++) {
        JInternalFrame fif = jifs[i];
        String name = fif.getTitle();
        if (name.length() > 25) {
          name = name.substring(0, 25);
        }
        formMenu.add(new FioMenuItem(name, -1))
          .addActionListener(new ActionListener() {

              @Override
              public void actionPerformed(ActionEvent ae) {
                AronFrame.showFrame(ae.getActionCommand());
              }
            });
      }
    }
  }

  /**
   * 
   * @param frame Object
   */
  public void setMenuForm(Object frame) {
    // A null frame matches none of the instanceof checks, so every form action is hidden.
    if (frame instanceof Saveable) {
      saveFormMenu.setVisible(true);
    } else {
      saveFormMenu.setVisible(false);
    }
    if (frame instanceof Searchable) {
      findFormMenu.setVisible(true);
    } else {
      findFormMenu.setVisible(false);
    }
    if (frame instanceof Deletable) {
      deleteFormMenu.setVisible(true);
    } else {
      deleteFormMenu.setVisible(false);
    }
    if (frame instanceof Refreshable) {
      refreshFormMenu.setVisible(true);
    } else {
      refreshFormMenu.setVisible(false);
    }
    if (frame instanceof Editable) {
      editFormMenu.setVisible(true);
    } else {
      editFormMenu.setVisible(false);
    }
    if (frame instanceof Revisable) {
      historyFormMenu.setVisible(true);
      prevFormMenu.setVisible(true);
      nextFormMenu.setVisible(true);
    } else {
      historyFormMenu.setVisible(false);
      prevFormMenu.setVisible(false);
      nextFormMenu.setVisible(false);
    }
    if (frame instanceof Reproductionable) {
      newFormMenu.setVisible(true);
    } else {
      newFormMenu.setVisible(false);
    }

    formMenu.validate();
    formMenu.repaint();
  }

  /**
   * 
   * @param menus int
   */
  protected void setMenuForm(int menus) {
    log.debug("menus = " + menus);
    if (menus < 0) {
      return;
    }
    // Bits: 1 new, 2 delete, 4 edit, 8 refresh, 0x10 save, 0x20 find, 0x40 history with prev/next.
    // For example, 12 (8 + 4) shows only refresh and edit. The initial 255 has all of them set. A
    // negative value returns early and keeps the previous state and formMenus.
    formMenus = menus;
    if ( (menus & 0x20) == 0x20) {
      findFormMenu.setVisible(true);
    } else {
      findFormMenu.setVisible(false);
    }

    if ( (menus & 0x10) == 0x10) {
      saveFormMenu.setVisible(true);
    } else {
      saveFormMenu.setVisible(false);
    }

    if ( (menus & 8) == 8) {
      refreshFormMenu.setVisible(true);
    } else {
      refreshFormMenu.setVisible(false);
    }

    if ( (menus & 4) == 4) {
      editFormMenu.setVisible(true);
    } else {
      editFormMenu.setVisible(false);
    }

    if ( (menus & 2) == 2) {
      deleteFormMenu.setVisible(true);
    } else {
      deleteFormMenu.setVisible(false);
    }

    if ( (menus & 1) == 1) {
      newFormMenu.setVisible(true);
    } else {
      newFormMenu.setVisible(false);
    }

    if ( (menus & 0x40) == 0x40) {
      historyFormMenu.setVisible(true);
      prevFormMenu.setVisible(true);
      nextFormMenu.setVisible(true);
    } else {
      historyFormMenu.setVisible(false);
      prevFormMenu.setVisible(false);
      nextFormMenu.setVisible(false);
    }

    formMenu.validate();
    formMenu.repaint();
  }

  /**
   * 
   * @param menus String[]
   */
  public void unHideMenus(String menus[]) {
    log.debug("");
    boolean showBank = false;
    for (int i = 0; i < menus.length; i++) {
      if (menus[i].equals("m_zalozna")) {
        showBank = true;
        break;
      }
    }
    showBank(showBank);

    {
      int n = hiddenMenus.size();
      for (int i = 0; i < n; i++) {
        boolean visible = false;
        JMenuItem menu = (JMenuItem) hiddenMenus.get(i);

        for (int j = 0; j < menus.length; j++) {
          if (menus[j].equals(menu.getName())) {
            visible = true;
            break;
          }
        }
        menu.setVisible(visible);
      } // end for
    }

    boolean visibleEasy = User.isFlgEasysys();
    log.info("User.isFlgEasysys() = " + User.isFlgEasysys());
    showEasysys(visibleEasy);

    boolean visibleSe = User.isFlgFio();
    showSe(visibleSe);

    // znovu nastavi viditelnost skrytych menu
    {
      // This repeats the first pass after showBank, showEasysys and showSe. A menu that is in
      // hiddenMenus and also in bankMenus or seMenus therefore ends up with the visibility from
      // the name list, not the one those methods set.
      int n = hiddenMenus.size();
      for (int i = 0; i < n; i++) {
        boolean visible = false;
        JMenuItem menu = (JMenuItem) hiddenMenus.get(i);

        for (int j = 0; j < menus.length; j++) {
          if (menus[j].equals(menu.getName())) {
            visible = true;
            break;
          }
        }
        menu.setVisible(visible);
      } // end for
    }
  }

  /**
   * 
   * @param menu FioMenu
   */
  protected static void setBankFlag(FioMenu menu) {
    // This recurses into nested FioMenu instances, so every level carries the bank flag.
    menu.setBankFlag();
    int n = menu.getItemCount();
    for (int i = 0; i < n; i++) {
      JMenuItem mi = menu.getItem(i);
      if (mi instanceof FioMenu) {
        setBankFlag((FioMenu) mi);
      }
      if (mi instanceof FioMenuItem) {
        ((FioMenuItem) mi).setBankFlag();
      }
    }
  }

  /**
   * Only the menu and its direct items are typed here. Items inside a nested FioMenu are reached
   * only through that menu's own setMenuType.
   */
  protected static void setMenuType(FioMenu menu, int type) {
    menu.setMenuType(type);
    int n = menu.getItemCount();
    for (int i = 0; i < n; i++) {
      JMenuItem mi = menu.getItem(i);
      if (mi instanceof FioMenu) {
        ((FioMenu)mi).setMenuType(type);
      }
      if (mi instanceof FioMenuItem) {
        ((FioMenuItem) mi).setMenuType(type);
      }
    }
  }

  /**
   * 
   * @param event int
   */
  @Override
  public void optionsChanged(int event) {
    // Bit 2 refreshes the background and bit 1 the font; an event of 3 does both.
    if ( (event & 2) != 0) {
      setBackground(PaletteOptions.getColor("ARON"));
    }
    if ( (event & 1) != 0) {
      setFont(PaletteOptions.getFont("MENU"));
    }
  }

  /**
   * 
   * @return int
   */
  @Override
  public int getConnectionType() {
    return connectionType;
  }

  /**
   * Zobrazi nebo skryje menu BS.
   * @param show
   */
  protected void showBank(boolean show) {
    log.debug("show = " + show);
    if (shButt == null) {
      shButt = new ShButton(1);
      shButt.addActionListener(new ActionListener() {

          @Override
          public void actionPerformed(ActionEvent e) {
            // This runs after the button has toggled, so the bank menus follow the new open state.
            int n = bankMenus.size();
            for (int i = 0; i < n; i++) {
              ( (JMenu) bankMenus.get(i)).setVisible(shButt.isOpen());
            }
          }
        });
    }

    if (show) {
      // v ONLY_DZ a ONLY_BS je menu vzdy rozbalene
      if (ONLY_DZ || ONLY_BS) {
        shButt.open = true;
      } else {
        // Adding a button that is already a child of this bar moves it rather than duplicating it,
        // so repeated calls are harmless. Column 48 with height 2 places it at the right across
        // the first two rows; the SE button uses column 49.
        super.add(shButt, new GridBagConstraints(48, 0, // x, y
                                                 1, 2, // w, h
                                                 0, 0, // weightx, weighty
                                                 GridBagConstraints.SOUTHEAST, 
                                                 GridBagConstraints.NONE, 
                                                 new Insets(0, 0, 2, 0), 0, 0));
      } // end if (ONLY_DZ)

      // rozbal menu Zalozna
      if (shButt.isOpen()) {
        int n = bankMenus.size();
        for (int i = 0; i < n; i++) {
          ( (JMenu) bankMenus.get(i)).setVisible(true);
        }

      }
    } else {
      // Container.remove ignores a component that is not a child, so this is harmless when the
      // button was never added.
      super.remove(shButt);

      int n = bankMenus.size();
      for (int i = 0; i < n; i++) {
        ( (JMenu) bankMenus.get(i)).setVisible(false);
      }
    }
    // These two are shown only when the user has the matching menu name, the button is open and
    // the bank group is being shown.
    accDzMenu.setVisible(User.hasMenu("m_ucetni") && shButt.isOpen() && show);
    trustCreditMenu.setVisible(User.hasMenu("m_zalozna_rizeni") && shButt.isOpen() && show);
  }

  /**
   * Zobrazi nebo skryje menu SE.
   * @param show
   */
  protected void showSe(boolean show) {
    if (shSeButt == null) {
      shSeButt = new ShButton(2);
      shSeButt.addActionListener(new ActionListener() {

          @Override
          public void actionPerformed(ActionEvent e) {
            int n = seMenus.size();
            for (int i = 0; i < n; i++) {
              ( (JMenu) seMenus.get(i)).setVisible(shSeButt.isOpen());
            } //end For
          } //end actionPerformed
        }); //end add addActionListener
    } //end if shSeButt == null

    if (show) {
      super.add(shSeButt, new GridBagConstraints(49, 0, // x, y
                                                 1, 2, // w, h
                                                 0, 0, // weightx, weighty
                                                 GridBagConstraints.SOUTHEAST, 
                                                 GridBagConstraints.NONE, 
                                                 new Insets(0, 0, 2, 0), 0, 0));
      // Each show forces the button open and skips persistence, so a user's earlier choice to
      // collapse the SE menus is not applied here. The menus appear only if SE_MENU is also set.
      shSeButt.open = true;

      if (SE_MENU && shSeButt.isOpen()) {
        int n = seMenus.size();
        for (int i = 0; i < n; i++) {
          ( (JMenu) seMenus.get(i)).setVisible(true);
        } //end for
      } //end if
    }
    else { // if (show = false)
      super.remove(shSeButt);
      int n = seMenus.size();
      for (int i = 0; i < n; i++) {
        ( (JMenu) seMenus.get(i)).setVisible(false);
      } //end for
    } //end else
  } //end showSe

  /**
   * 
   * @param visible boolean
   */
  protected void showEasysys(boolean visible) {
    log.debug("show = " + visible);
  }

  /**
   *
   * Updates menu for personal options to current colors, fonts...
   *
   */
  public void updatePersonMenu() {
    // The fixed person-option items are added after fillMenu, so they follow the option entries.
    PersonalOptions.fillMenu(personsMenu);
    personsMenu.add(savePersonOptionsMenu);
    personsMenu.add(delPersonOptionsMenu);

    personsMenu.addSeparator();
    personsMenu.add(foreignPersonOptionsMenu);
    personsMenu.addSeparator();
    personsMenu.add(loadFilePersonOptionsMenu);
    personsMenu.add(saveFilePersonOptionsMenu);

  }

  /**
   * Tlacitko skryvani menu.
   */
  protected class ShButton
    extends JButton {
    private boolean open = false;
    private Font font = new Font("Arial", Font.BOLD, 10);
    private String character;
    private Integer menuId;
    private Color backColor;

    public ShButton(int menuType) {
      setMargin(new Insets(0, 0, 0, 0));
      setTypeMenu(menuType);
      SwingUtils.setSize(this, 14, 14);
      open = DbPropertiesOptions.getBoolean(menuId, true);
      setFocusable(false);
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
      // The state is flipped and stored before super.fireActionPerformed notifies listeners. That
      // way the listeners in showBank and showSe already read the new isOpen() value.
      open = !open;
      DbPropertiesOptions.set(menuId, open);
      repaint();
      super.fireActionPerformed(event);
    }

    /**
     * Must run before the stored state is read: it sets menuId, the key for getBoolean. For a type
     * other than 1, 2 or 3, menuId stays null. A button with no stored value starts open.
     */
    public boolean isOpen() {
      return open;
    }
    
    protected void setTypeMenu(int menuType){
      switch (menuType) {
        case 1: {
          this.setToolTipText(Main.getResource().getString("s4209"));
          this.character = "Z";
          this.menuId = DbPropertiesOptions.MENU_LOAN;
          this.backColor = FioColorConstants.COLOR_DZ;
          break;
        }
        case 2: {
          this.setToolTipText(Main.getResource().getString("s7153"));
          this.character = "S";
          this.menuId = DbPropertiesOptions.MENU_SE;
          this.backColor = FioColorConstants.COLOR_SE;
          break;
        }
        case 3: {
          this.setToolTipText(Main.getResource().getString("s7154"));
          this.character = "E";
          this.menuId = DbPropertiesOptions.MENU_EASYSYS;
          this.backColor = FioColorConstants.COLOR_EASYSYS;
          break;
        }
        default : {
          this.character = "-";
          this.backColor = Color.DARK_GRAY;
          break;
        }
      }; //end switch
    }; //end setTypeMenu
    

    /**
     * 
     * @param g Graphics
     */
    @Override
    public void paint(Graphics g) {
      g.setColor(this.backColor);
      // The 12×12 square is outlined twice, offset by one pixel with black and white swapped. This
      // gives a pressed look when open and a raised look when closed, within the 14×14 size set in
      // the constructor.
      g.fillRect(0, 0, 12, 12);

      g.setColor(open ? Color.black : Color.white);
      g.drawRect(0, 0, 12, 12);
      g.setColor(open ? Color.white : Color.black);
      g.drawRect(1, 1, 12, 12);

      g.setFont(font);
      g.setColor(open ? Color.black : Color.darkGray);
      g.drawString(character, 4, 11);
    }
  }

}  //end class
