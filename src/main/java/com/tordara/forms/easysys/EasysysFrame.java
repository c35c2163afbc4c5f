/*
 * Builds and runs the single main Easysys window, handed out by getInstance. The constructor loads
 * the Easysys frame options and lays out the window through jbInit: a scrollable desktop, a
 * toolbar, a status bar and a background image component. It then stores the window bounds on
 * every resize or move. connect(3) first calls disconnect(3), then asks for credentials and logs
 * in; on success it keeps the data module and notifies Application. Every disconnect and exit path
 * stores the personal options while a connection is still open, before closing it. exitAronNoSave
 * ends the JVM.
 */
package com.tordara.forms.easysys;

import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.options.EasycFiles;
import com.tordara.swing.EasysysMenu;
import com.tordara.swing.EasysysToolbar;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.Credentials;
import com.tordara.swing.dbSwing.EasySPasswordPrompter;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.CursorAsker;
import com.tordara.util.EasysysUser;
import com.tordara.util.FioImages;
import com.tordara.util.FioSounds;
import com.tordara.util.SwingUtils;
import com.tordara.util.personal.EasysysPersonalOptions;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultDesktopManager;
import javax.swing.JDesktopPane;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicDesktopPaneUI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hlavni okno Easysysu.
 * Nastavuje parametry oken konkretni verze Easysysu v AronFrame
 *
 */
public class EasysysFrame extends AronFrame
{
  private static Logger log = LoggerFactory.getLogger(EasysysFrame.class);

  // Nastrojova lista
  private EasysysToolbar toolbar;

  /**
   * Creates the window lazily on first call; the constructor also assigns instance itself, so
   * later calls return that same frame.
   */
  public static AronFrame getInstance()
  {
    log.debug("");
    if (instance == null)
    {
      log.debug("new instance");
      instance = new EasysysFrame();
    }
    return instance;
  }

  /**
   * The title is the base title alone without an open connection; with one it adds the user's real
   * name in parentheses, plus the "TESTY a VYVOJ" suffix on a test server.
   */
  public String getCurrentTitle()
  {
    if (FioProcedureManager.get().easysys().hasOpenedConnection())
    {
      if (EasysysUser.isTestServer())
      {
        return getBaseTitle() + " (" + EasysysUser.getRealName() + ") TESTY a VYVOJ";
      } else
      {
        return getBaseTitle() + " (" + EasysysUser.getRealName() + ")";
      }
    } else
    {
      return getBaseTitle();
    }
  }


  /**
   * The title is refreshed in both cases; only a successful connection enables the toolbar and
   * picks the look, with devel mimicry on a test server and the normal icons otherwise.
   */
  public void setConnected(boolean connected, int typeModule)
  {
    setTitle(getCurrentTitle());
    if (connected)
    {
      adjustToolbar();

      if (EasysysUser.isTestServer())
      {
        setDevelMimicry();
      } else
      {
        setFrameIcon();
      }
    }
  }


  /**
   * Povoli polozky nastrojove listy
   */
  private void adjustToolbar()
  {
    // toolbar stays null if jbInit failed before creating it, so a warning is logged here instead
    // of a NullPointerException.
    if (toolbar == null)
    {
      log.warn("toolbar = null");
    } else
    {
      toolbar.setSvytEnabled();
    }
  }

  /**
   * Pripojeni do Easysysu.
   */
  public void connect()
  {
    // Module type 3 is the Easysys connection type, the same value the constructor stores in
    // connectionType.
    connect(3);
  }


  /**
   * Otevreni spojeni do Easysysu.
   */
  public void login()
  {
    // Connects only when not running as the Aron application.
    if (!Application.isAronApplication()) connect();
  }

  /**
   * Zavre spojeni do Easysysu
   */
  @Override
  public void disconnect(boolean dialog)
  {
    // With dialog true, any answer other than YES leaves the connection untouched.
    if (dialog)
    {
      if (FioMessage.showQuestionDialog(res.getString("s2128")) != FioMessage.YES)
      {
        return;
      }
    }
    // The wait cursor is set and later restored with the same CursorAsker, so both calls refer to
    // one request.
    CursorAsker ca = new CursorAsker(AronFrame.class, "Odpojovani od DB");
    setDesktopCursor(FioImages.CURSOR_WAIT, ca);
    // zapiseme nastaveni
    if (FioProcedureManager.get().easysys().hasOpenedConnection())
    {
      // Options are stored under "__default__" before close(), while the connection still exists
      // to take them.
      EasysysPersonalOptions.storeActualOptions("__default__");
    }

    // Zrusime zavislosti a spojeni
    if (FioProcedureManager.get().easysys() != null)
    {
      FioProcedureManager.get().easysys().close();
    }
    // The menu is switched to disconnected and all internal frames are closed only after the
    // connection is gone.
    EasysysMenu.getMenuBar(this).setConnected(false);
    closeAllFrames();
    setDesktopCursor(FioImages.CURSOR_DEFAULT, ca);
    setTitle(getBaseTitle());
    System.setProperty("develPassword", "");
  }


  @Override
  public void disconnect(int typeModule)
  {
    // Only module type 3 closes anything; when no data module is held it returns before
    // connectionChanged, so no change is announced.
    if (typeModule == 3)
    {
      if (easyDataModule == null) return;
      // zapiseme nastaveni
      if (FioProcedureManager.get().easysys().hasOpenedConnection())
      {
        EasysysPersonalOptions.storeActualOptions();
      }

      err.info("Odpojovani od Easysys");
      easyDataModule.close();
    }
    Application.connectionChanged(false, 3, "");
  }

  /**
   * Standardni pripojeni do easysysu
   */
  @Override
  public void connect(int typeModule)
  {
    // 99 means no outcome: a module type other than 3 keeps it, and the switch then returns
    // without any message.
    int status = 99;
    // Disconnecting first closes a module that is still open and saves its options before the new
    // login replaces it.
    disconnect(typeModule);
    if (typeModule == 3)
    {
      Credentials credentials = new EasySPasswordPrompter().showDialog();
      status = easysysConnect(credentials);
    } else
    {
      log.warn("typeModule = " + typeModule);
    }

    // Reakce pri konci
    switch (status)
    {
    // Only status 0 records the module and announces the connection with the user's role list; 1
    // shows an error message; other values fall out of the switch doing nothing.
    case 0:
      if (typeModule == 3)
      {
        // Kept so that disconnect(int) can later close this module.
        easyDataModule = FioProcedureManager.get().easysys();
      }
      Application.connectionChanged(
          true, 3, EasysysUser.getRolesList());
      return;
    case 1:
      err.showMessage(res.getString("s30"));
      return;
    case 99:
      return;
    }
  }


  @Override
  protected JMenuBar getFioMenuBar()
  {
    log.debug("getFioMenuBar");
    return EasysysMenu.getMenuBar(this);
  }


  /**
   * Vlastni konstruktor
   */
  protected EasysysFrame()
  {
    super(res.getString("s7410"), null);
    log.debug("EasysysFrame konstruktor:");
    // The component listener below writes the window bounds into these Easysys frame options.
    frameOptManager = FrameOptionsManager.getInstance(OptionsType.EASYSYS);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    connectionType = 3;   // aby to vedelo
    try
    {
      // Je treba pridat k posluchacum eventu parametru (od uzivatele)
      EasysysPersonalOptions.addListener(this);

      // Nastavi okna a vlastnosti
      jbInit();
      // Vlastnosti plochy
      desktopPane.setUI(new BasicDesktopPaneUI());
      desktopPane.setDesktopManager(new DefaultDesktopManager());

      // Pri zmene velikosti hlavniho okna nastavime rozmery
      addComponentListener(new ComponentAdapter()
      {
        public void componentResized(ComponentEvent e)
        {
          // Resizing and moving both store the current bounds; only a resize recentres the
          // background image, because its position depends on the window size.
          frameOptManager.getSelectedOptions().setFrameBounds((EasysysFrame) e.getSource());
          if (backgroundPicture != null)
          {
            setBackImagePosition();
          }
        }
        public void componentMoved(ComponentEvent e)
        {
          frameOptManager.getSelectedOptions().setFrameBounds((EasysysFrame) e.getSource());
        }

      });
    }  // try
    catch (Exception e)
    {
      // A failed initialisation is reported, but the window is still shown below.
      err.message("Nepodarila se inicializace hlavniho okna", e);
    }

    // Finalni rozhled
    setVisible(true);
    SwingUtils.centerWindow(this);
    toFront();
    // The background component draws nothing until instance is set, because its paint code returns
    // while instance is null.
    instance = this;
    // Runs after jbInit, so the toolbar exists unless its creation failed.
    adjustToolbar();
    log.debug("EasysysFrame konstruktor konec");
  }


  /**
   * Nastaveni ikony
   */
  protected void setFrameIcon()
  {
    // Three icon sizes are given so the platform can pick the best fit for title bar and task
    // switcher.
    ArrayList<Image> icons =  new ArrayList<>();
    icons.add(FioImages.getImage("com/tordara/pictures/easysys.gif"));
    icons.add(FioImages.getImage("com/tordara/pictures/easysys_32.png"));
    icons.add(FioImages.getImage("com/tordara/pictures/easysys_48.png"));
    setIconImages(icons);
  }

  public void setDevelMimicry()
  {
    super.setDevelMimicry();
  }


  /**
   * Komponenty.
   */
  private void jbInit() throws Exception
  {
    log.debug("");
    setRootPaneCheckingEnabled(true);

    statusPanel = new FioForm();                      // status bar
    statusPanel.setLayout(new BorderLayout());
    statusPanel.setBorder(BorderFactory.createEtchedBorder());
    statusLabel.setOpaque(true);
    // nastaveni soucasti
    // The login in AronFrame's constructor has already loaded the palette: its desktop colour.
    desktopPane.setBackground(PaletteOptions.getColor("ARON_BACK"));
    // A lowered bevel with light top-left and grey bottom-right edges, padded by a one-pixel empty
    // border.
    desktopPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createBevelBorder(
            BevelBorder.LOWERED, Color.white, Color.white, new Color(134, 134, 134),
            new Color(93, 93, 93)),
        BorderFactory.createEmptyBorder(1, 1, 1, 1)));

    // vytvoreni panelu, ktery okno vyplni
    JPanel desktop = new JPanel();
    desktop.setLayout(new BorderLayout());
    FdbScrollPane jsp = new FdbScrollPane();
    // The desktop sits in a scroll pane; its preferred size of 900x550, set below, decides when
    // scroll bars appear.
    jsp.getViewport().setView(desktopPane);
    desktop.add(jsp, BorderLayout.CENTER);
    setContentPane(desktop);
    setSize(new Dimension(1000, 700));
    desktopPane.setPreferredSize(new Dimension(900, 550));

    setTitle(getCurrentTitle());

    // The stop button cancels every running procedure, but only while canStopProc is set.
    stopButton.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            if (canStopProc)
            {
              FioProcedureManager.get().hardCancelAll();
            }
          }
        });
    progressPanel.setLayout(new BorderLayout());
    progressPanel.add(progress, BorderLayout.WEST);
    statusLabel.setOpaque(true);

    // nez se vlozi jako prvky status baru, musi se nastavit :-)
    statusPanel.setPreferredSize(new Dimension(this.getWidth(), 25));
    statusPanel.setLayout(new BorderLayout());
    progress.setForeground(Color.blue);
    progress.setSize(100, 30);
    progress.setForeground(Color.red);
    progress.setOpaque(true);

    // vlozeni status baru
    statusPanel.add(progressPanel, BorderLayout.EAST);

    statusPanel.add(statusLabel, BorderLayout.CENTER);
    statusPanel.add(new MoneyStatusForm(), BorderLayout.WEST);

    statusPanel.setBorder(AronFrame.BORDER_DEFAULT);
    desktop.add(statusPanel, BorderLayout.SOUTH);

    toolbar = new EasysysToolbar();
    // Registered as connection-sensitive so Application can update it when the connection changes.
    Application.addConnectionSensitiveItem(toolbar);
    desktop.add(toolbar, BorderLayout.NORTH);

    // komponenta pro vykresleni obrazku na pozadi plochy
    backPanel = new Component()
    {
      // paint and update both go to paintComponent, so every paint request draws the image
      // directly.
      @Override
      public void paint(Graphics g) { paintComponent(g); }

      public void paintComponent(Graphics g)
      {
        // Nothing is drawn without a graphics context, a loaded picture or a constructed frame.
        if (g == null) return;

        // pri zadnim obrazku nic
        if (backgroundPicture == null) return;
        if (instance == null) return;

        // zarovnani obrazku, pokud neni nastaveno
        if (AronProperties.get(AronProperty.LOOK_BACK_PICTURE_POSITION) == null)
        {
          // An unset position defaults to "LEFT_UP", and that value is stored in the properties
          // for later paints.
          AronProperties.set(AronProperty.LOOK_BACK_PICTURE_POSITION, "LEFT_UP");
        }

        // vykresleni obrazku
        if (AronProperties.get(AronProperty.LOOK_BACK_PICTURE_POSITION).equals("LEFT_UP"))
        {
          g.drawImage(backgroundPicture, 0, 0, instance);
        } else if (AronProperties.get(AronProperty.LOOK_BACK_PICTURE_POSITION).equals("CENTER"))
        {
          // xBack and yBack are the centring offsets computed by setBackImagePosition on resize,
          // shifted by a 10-pixel margin.
          g.drawImage(backgroundPicture, 10 + xBack, 10 + yBack, instance);
        } else if (AronProperties.get(AronProperty.LOOK_BACK_PICTURE_POSITION).equals("TILE"))
        {
          // Width or height is negative while the image is still loading, and the check then skips
          // tiling instead of looping forever with step 0.
          int width = backgroundPicture.getWidth(this);
          int height = backgroundPicture.getHeight(this);
          if (width > 0 && height > 0)
          {
            // Tiles cover the 2000x2000 component: a 300-pixel-wide image is drawn at x = 0, 300
            // and on up to 1800, seven columns in all.
            int n = getWidth();
            for (int x = 0; x < n; x += width)
            {
              int m = getHeight();
              for (int y = 0; y < m; y += height)
              {
                g.drawImage(backgroundPicture, x, y, instance);
              }
            }
          }
        }
      }

      public void update(Graphics g) { paint(g); }

      // Empty, so repaint calls on this component draw nothing; it is drawn only when the desktop
      // paints its children.
      public void repaint() { }
    };
    // A fixed 2000x2000 size covers the desktop without following window resizes.
    backPanel.setSize(2000, 2000);
    desktopPane.add(backPanel);
    // One layer below DEFAULT_LAYER keeps the picture beneath all internal frames.
    desktopPane.setLayer(backPanel, JDesktopPane.DEFAULT_LAYER - 1, -1);
    log.debug("konec");
  }


  /**
   * Ukonci program
   */
  @Override
  public void exitAron(int exitCode)
  {
    // Options are stored only while a connection is open; exitAronNoSave then does the rest of the
    // shutdown.
    if (FioProcedureManager.get().easysys().hasOpenedConnection())
    {
      err.info("Uklada se nastaveni");
      EasysysPersonalOptions.storeActualOptions();
      err.info("Dokonceno ukladani nastaveni");
    }
    exitAronNoSave(exitCode);
  }


  /**
   * Ukonci program bez ulozeni nastaveni
   */
  @Override
  public void exitAronNoSave(int exitCode)
  {
    FioSounds.play(EasycFiles.get("SOUND_STOP"));
    // Nastaveni, ze aplikace nebezi
    AronProperties.set(AronProperty.IS_RUNNING, "NO");
    err.info("IS_RUNNING = NO");

    // zapiseme aktualni nastaveni
    AronProperties.getInstance().save();
    err.info("Do CFG se ulozilo aktualni nastaveni");

    // Aktualizace cfg souboru
    EasycFiles.init();
    EasycFiles.store();

    // Uzavreni vsech spojeni
    if (FioProcedureManager.get().easysys().hasOpenedConnection())
    {
      FioProcedureManager.get().easysys().close();
      err.info("Dokonceno uzavreni DB spojeni");
    }

    // Ends the JVM, so nothing runs after this call.
    System.exit(exitCode);
  }


}
