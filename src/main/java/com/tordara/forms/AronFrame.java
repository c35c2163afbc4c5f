/*
 * Runs the application's main window: a JFrame that hosts one shared static JDesktopPane of
 * internal frames, with a toolbar above it, a status and progress bar below it and an optional
 * background picture behind the frames. The constructor builds the layout in jbInit, registers for
 * option changes, shows and centers the window, and creates working subdirectories. It sets the
 * instance field before login(). connect() then prompts for credentials up to maxAttempts times,
 * and fdbConnect opens the main data module, adds extra connections and may chain easysysConnect.
 * Modal internal dialogs are emulated by pumping the system event queue in startModal and
 * startApplicationScopeModal while the static modalFrameMap or the dialog keeps them alive.
 * exitAron saves options and properties before System.exit, and a watchdog thread forces exit if
 * saving hangs.
 */
package com.tordara.forms;

import com.borland.dx.dataset.DataSetException;
import com.tordara.dbtools.FDataModule;
import com.tordara.dbtools.FDataModuleUtils;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.ProgressThread;
import com.tordara.dbtools.dataModule.LoginException;
import com.tordara.forms.easysys.EasysysFrame;
import com.tordara.forms.nus.swing.FisFirm;
import com.tordara.fswing.frame.FInternalDialog;
import com.tordara.swing.AronMenu;
import com.tordara.swing.AronOcpMenu;
import com.tordara.swing.EasysysMenu;
import com.tordara.swing.EasysysOnlineFrame;
import com.tordara.swing.FBorder;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioInternalFrameInterface;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioToolBar;
import com.tordara.swing.ListDialog;
import com.tordara.swing.MosesStatus;
import com.tordara.swing.dbSwing.Credentials;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbPasswordPrompter;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.AronFiles;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.CursorAsker;
import com.tordara.util.CursorQueue;
import com.tordara.util.EasysysUser;
import com.tordara.util.FRunnable;
import com.tordara.util.FThread;
import com.tordara.util.FioImages;
import com.tordara.util.FramesChangeEvent;
import com.tordara.util.FramesChangeListener;
import com.tordara.util.LoginListener;
import com.tordara.util.SwingUtils;
import com.tordara.util.ThreadDump;
import com.tordara.util.UsedWindows;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.EasysysPersonalOptions;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuComponent;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.DesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nearly all UI state here is static and shared. Static helpers such as addFrame,
 * notifyFramesChanged and setDesktopCursor act on whatever frame the instance field currently
 * points to, and the constructor sets that field itself.
 */
public class AronFrame extends JFrame implements PersonalOptionsListener {
    protected static ErrHandler err = new ErrHandler(AronFrame.class);
    private static Logger log = LoggerFactory.getLogger(AronFrame.class);
    protected static ResourceBundle res;
    /**
     * Receives the window bounds from the component listener on every resize or move, and
     * optionsChanged reads stored bounds back from it by window title.
     */
    protected FrameOptionsManager frameOptManager = FrameOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);
    /**
     * Measured once, when the class is initialised; optionsChanged and setBoundsDefault compare
     * against these fixed numbers even if the screen later changes.
     */
    public final static Dimension SCREEN_DIMENSION = SwingUtils.getScreenSize();
    public final static int SCREEN_WIDTH = SCREEN_DIMENSION.width;
    public final static int SCREEN_HEIGHT = SCREEN_DIMENSION.height;
    /**
     * Used by setBoundsDefault whenever no stored bounds exist or the stored bounds do not fit the
     * screen.
     */
    public final static int DEFAULT_FRAME_WIDTH = 1000;
    public final static int DEFAULT_FRAME_HEIGHT = 700;
    /**
     * Offset step and margin for cascadeWindows: with a 1000x700 frame each cascaded window is
     * 960x660, and the third one starts at (40, 40).
     */
    private final static int GAP = 20;
    protected int connectionType = 0;
    /**
     * Counts only NOT_CONNECTED results in connect(); a cancelled prompt leaves the loop at once
     * and uses no attempt.
     */
    private int maxAttempts = 3;
    /**
     * Holds the last result of fdbConnect inside connect(); connect(int) uses its own local
     * variable of the same name instead.
     */
    private int status;

    /**
     * Databazovy modul systemu Aron
     **/
    protected FDataModule fioDataModule;
    /**
     * Databazovy modul SE
     */
    protected FDataModule seDataModule;
    /**
     * FDataModule Plain database object representing Easysys body
     **/
    protected FDataModule easyDataModule;
    /**
     * Results of the connect methods, which connect(int) switches on.
     */
    public final static int CONNECTED = 0;
    public final static int NOT_CONNECTED = 1;
    /**
     * Returned when a prompter yields no credentials or no user name. connect() then returns
     * without exiting the application, so the frame stays open and disconnected.
     */
    public final static int CANCELLED = 99;
    /**
     * Each caller passes one CursorAsker both when it sets the wait cursor and when it resets it,
     * and the frame always shows whatever getActualCursor reports for the queue as a whole.
     */
    protected static CursorQueue cursors = new CursorQueue();
    protected static AronFrame instance;
    /**
     * Created lazily by showWindowList with the main frame as its owner, and reused on every later
     * call.
     */
    private static ListDialog windowList;
    /**
     * Public border constants shared with other forms; this class applies only BORDER_DEFAULT
     * itself, to the status panel.
     */
    public final static Border BORDER_EDIT = javax.swing.BorderFactory.createMatteBorder(4, 4, 4, 4, new Color(50, 50, 150));
    public final static Border BORDER_DEFAULT = new FBorder(1);
    public final static Border BORDER_TEXT_DEFAULT = new FBorder(2);
    public final static Border BORDER_BLACK = BorderFactory.createLineBorder(Color.black);
    public final static Border BORDER_EMPTY = BorderFactory.createEmptyBorder(5, 5, 5, 5);
    /**
     * The status bar widgets are static, so every frame built in this JVM adds the same objects in
     * jbInit.
     */
    protected static FioForm statusPanel = new FioForm();
    /**
     * True while the progress bar holds a non-zero value. setProgessValue flips it and swaps the
     * stop button icon only when the value crosses to or from zero.
     */
    protected static boolean canStopProc = false;
    protected static FioForm progressPanel = new FioForm();
    protected static JButton stopButton = new JButton();
    protected static ImageIcon iconRun = new ImageIcon(FioImages.getImage("com/tordara/pictures/stop.png"));
    protected static ImageIcon iconWait = new ImageIcon(FioImages.getImage("com/tordara/pictures/blank.gif"));
    protected static JProgressBar progress = new JProgressBar();
    protected static FdbLabel statusLabel = new FdbLabel();
    protected static MosesStatus mosesStatus = new MosesStatus();
    /**
     * A painter component placed on desktop layer -1, so all internal frames on the default layer
     * 0 are drawn above it.
     */
    protected static Component backPanel;
    /**
     * A null picture means no background. xBack and yBack are the CENTER-mode offsets that
     * setBackImagePosition computes from the desktop size and the picture size.
     */
    protected static Image backgroundPicture = null;
    protected static int xBack = 0;
    protected static int yBack = 0;
    /**
     * seConnect appends these entries to the window title, each followed by " : ".
     */
    protected Vector<String> titleServers;
    /**
     * Set by the constructor; disconnect(boolean) restores the title to it.
     */
    protected String baseTitle;

    public String getBaseTitle(){
        return baseTitle;
    }

    /**
     * Builds the title from the base title string, the user's real name and branch, and adds the
     * firm title only for users who have the menu "m_ucetni".
     */
    public void setAronTitle(){

      if(User.hasMenu("m_ucetni")){
         setTitle(res.getString("s11") + " ( " + User.getRealName()+"/"+User.getBranchName() + " ), "+res.getString("s11119")+": "+FisFirm.getFisFirmTitle());
      } else {
        setTitle(res.getString("s11") + " ( " + User.getRealName()+"/"+User.getBranchName() + " )");
      }
    }

    /**
     * Notified once per successful login in connect(); add and remove go through the synchronized
     * Vector methods.
     */
    protected Vector<LoginListener> loginListeners;
    /**
     * Overrides add and remove so that each change to the set of windows reaches the frames-change
     * listeners.
     */
    protected static JDesktopPane desktopPane = new JDesktopPane() {

        @Override
        public Component add(Component comp) {
            // Components that are not windows, such as backPanel, are added as they are and only
            // logged.
            if (!(comp instanceof FInternalFrame) && !(comp instanceof EasysysOnlineFrame)) {
                err.info("add: " + comp.getClass().getName());
                super.add(comp);
            } else {
                // The previous selection is cleared first. The frame is then de-iconified, removed
                // and added again, so adding a frame that is already on the desktop does not
                // create a second child; it is only raised and selected.
                try {
                    JInternalFrame prevFrame = desktopPane.getSelectedFrame();
                    if (prevFrame != null) {
                        prevFrame.setSelected(false);
                    }
                    JInternalFrame newFrame = (JInternalFrame) comp;
                    newFrame.setIcon(false);
                    remove(newFrame);
                    newFrame.setVisible(false);
                    super.add(newFrame);
                    newFrame.setVisible(true);
                    newFrame.setSelected(true);
                    newFrame.moveToFront();
                    newFrame.toFront();
                } catch (PropertyVetoException pve) {
                    err.message("Nepovedlo se inicializovat novy frame", pve);
                }
            }
            // Fires for every add, including plain components. Before the instance field is set,
            // notifyFramesChanged does nothing.
            notifyFramesChanged();
            return comp;
        }

        @Override
        public void remove(Component comp) {
            // Only FioInternalFrame and EasysysOnlineFrame trigger notification, and it fires
            // before super.remove, so a listener that reads getAllFrames at that moment still sees
            // the departing frame.
            if (comp instanceof FioInternalFrame || comp instanceof EasysysOnlineFrame) {
                notifyFramesChanged();
            }
            super.remove(comp);
        }
    };
    protected static FioToolBar toolBar = new FioToolBar();

    static {
        // res must be loaded here at class initialisation, because the no-argument constructor
        // reads res.getString before any instance code runs.
        err.info("   - AronFrame (test staticka inicializace)");
        res = Main.getResource();
    }

    /**
     * Does nothing until a frame exists; the backPanel add inside jbInit therefore fires no event.
     */
    public static void notifyFramesChanged() {
        if (hasInstance()) {
            getInstance().fireFramesChange();
        }
    }

    /**
     * Lets callers avoid getInstance, which would construct a frame and start a login when none
     * exists.
     */
    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Construct the frame
     */
    public static AronFrame getInstance()  {
        // Not synchronized. The constructor assigns instance itself before calling login(), so
        // fdbConnect's calls to getInstance during construction find this frame and do not build a
        // second one.
        if (instance == null) {
            log.debug("new instance");
            instance = new AronFrame();
        }
        return instance;
    }

    protected AronFrame() {
       // The base title comes from the resource bundle loaded in the static block.
       this(res.getString("s11"));
    }

    protected AronFrame(String title)  {
        this(title, null);
    }

    /**
     * The order matters: listeners and layout come first, the window is shown, the background and
     * centering are applied, and only then are the directories created, the instance published and
     * login() run. An exception during UI setup is logged and construction continues.
     */
    protected AronFrame(String title, String icon) {
        err.info("AronFrame konstruktor: ");
        titleServers = new Vector<String>();
        loginListeners = new Vector<LoginListener>();
        // Needed for processWindowEvent to receive WINDOW_CLOSING, which it turns into
        // exitAron(0).
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try {
            // Easysys applications listen to EasysysPersonalOptions and all others to
            // PersonalOptions. Every frame also listens to PaletteOptions, and optionsChanged
            // filters the events it receives.
            if (Application.isEasysysApplication()) {
                EasysysPersonalOptions.addListener(this);
            } else {
                PersonalOptions.addListener(this);
            }
            PaletteOptions.addListener(this);
            baseTitle = title;
            jbInit();
            // The pane is static, so each constructed frame installs a new basic UI and default
            // desktop manager on the same shared pane after jbInit has styled it.
            desktopPane.setUI(new javax.swing.plaf.basic.BasicDesktopPaneUI());
            desktopPane.setDesktopManager(new javax.swing.DefaultDesktopManager());
            // Without an explicit icon path, the three sized application icons are installed;
            // otherwise the single image at the given resource path is used.
            if (icon == null) {
                setFrameIcon();
            } else {
                setIconImage(FioImages.getImage(icon));
            }
            addComponentListener(new java.awt.event.ComponentAdapter() {
                /**
                 * Vypocet pozicie obrazku s cenidlom vzdy po uprave rozmeru okna.
                 */
                @Override
                public void componentResized(java.awt.event.ComponentEvent e) {
                    // Every resize or move records the current bounds in the selected options.
                    // Resizing also recomputes the CENTER offsets, but only while a picture is
                    // set, because setBackImagePosition dereferences backgroundPicture.
                    frameOptManager.getSelectedOptions().setFrameBounds((AronFrame) e.getSource());
                    if (backgroundPicture != null) {
                        setBackImagePosition();
                    }
                }

                @Override
                public void componentMoved(java.awt.event.ComponentEvent e) {
                    frameOptManager.getSelectedOptions().setFrameBounds((AronFrame) e.getSource());
                }
            });
        } catch (Exception e) {
            err.message("Nepodarila se inicializace hlavniho okna", e);
        }
        // The window is shown before the background is chosen and before it is centered.
        setVisible(true);
        // Only non-Easysys applications read the IMAGE_BACK setting. A blank setting goes through
        // changeBackImage(null), which also hides backPanel and clears the stored value.
        if (!Application.isEasysysApplication()) {
            String back = AronFiles.get("IMAGE_BACK");
            if ((back != null) && (!back.equals(""))) {
                changeBackImage(back);
            } else {
                changeBackImage(null);
            }
        }
        SwingUtils.centerWindow(this);
        toFront();
        this.createSubDirs();
        // Published before login() so that code reached during login through getInstance sees this
        // frame.
        instance = this;
        login();
        err.info("Dokoncen AronFrame konstruktor");
    }

    public void login() {
        // Easysys applications never open the main database here, so fioDataModule stays null for
        // them.
        if (!Application.isEasysysApplication()) {
            connect();
        }
    }

    /**
     * Vytvorit podadresare <br/>
     * files, files/pdf, files/brki
     */
    private void createSubDirs() {
        //podaadresar "files"
        try {
            // Each directory has its own try block, so a failure on one is logged and the next is
            // still attempted. mkdir creates one level only, which is why "files" is made before
            // "files/pdf" and "files/brki".
            File dirFiles = new File(AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator + "files");
            if (!dirFiles.exists()) {
                err.info("Vytvarim podadresar /files");
                dirFiles.mkdir();
            }
        } catch (Exception e) {
            err.message(e.getLocalizedMessage(), e);
        }
        //podaadresar "/files/pdf"
        try {
            File dirFiles = new File(AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator + "files" + File.separator + "pdf");
            if (!dirFiles.exists()) {
                err.info("Vytvarim podadresar /files/pdf");
                dirFiles.mkdir();
            }
        } catch (Exception e) {
            err.message(e.getLocalizedMessage(), e);
        }
        //podaadresar "/files/brki"
        if (Application.isAronApplication()) {
            try {
                File dirFiles = new File(AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator + "files" + File.separator + "brki");
                if (!dirFiles.exists()) {
                    err.info("Vytvarim podadresar /files/brki");
                    dirFiles.mkdir();
                }
            } catch (Exception e) {
                err.message(e.getLocalizedMessage(), e);
            }
        }
    }

    public static JDesktopPane getDesktopPane() {
        return desktopPane;
    }

    public static void setForegroundWindow() {
        // Calling this before any frame exists constructs one, which also starts the login dialog.
        AronFrame a = getInstance();
        a.toFront();
    }

    public static void addFrame(FInternalFrame fif) {
        // Precondition: a frame must already exist, because instance is used directly without
        // going through getInstance.
        instance.add(fif);
    }

    public static void addFrame(EasysysOnlineFrame fif) {
        instance.add(fif);
    }

    /**
     * setDesktopCursor posts its change to the event queue, so three tasks run in FIFO order: the
     * wait cursor, the actual add, then the reset. This keeps the wait cursor on screen while the
     * frame is added.
     */
    public void add(final FInternalFrame fif) {
        // The debug log appears only when DEBUG_MODE is above 6; the default is 0.
        if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 0) > 6) {
            err.info("Zobrazuji okno > " + fif.getTitle() + " (" + fif.getClass() + ")");
        }
        CursorAsker cursorOwner = new CursorAsker(AronFrame.class, "Pridavani okna na plochu");
        setDesktopCursor(FioImages.CURSOR_WAIT, cursorOwner);
        SwingUtilities.invokeLater(new FRunnable(Main.class, "Cekani na doplynuti eventu") {

            @Override
            public void run() {
                try {
                    desktopPane.add(fif);
                    // getModalChild returns only the first matching dialog in hash order, so only
                    // one leftover dialog is disposed per add.
                    if (hasModalChild(fif)) {
                        // dispose a modal dialog still registered for this frame
                        getModalChild(fif).dispose();
                    }
                } catch (Exception e) {
                    err.message("Nepovedlo se pridat na plochu " + fif.getTitle(), e);
                }
            }
        });
        setDesktopCursor(FioImages.CURSOR_DEFAULT, cursorOwner);
    }

    /**
     * Maps each open modal dialog to its parent frame. While it is non-empty, the loop in
     * startModal keeps pumping events. It is a plain HashMap used from the event thread.
     */
    private static Map<FInternalDialog, JInternalFrame> modalFrameMap = new HashMap<FInternalDialog, JInternalFrame>();

    public static boolean hasModalChild(JInternalFrame parent) {
        // A linear scan of the values, true if any registered dialog has this parent.
        return modalFrameMap.containsValue(parent);
    }

    public static FInternalDialog getModalChild(FInternalFrame parent) {
        // Returns the first dialog in hash-map iteration order whose parent equals the given
        // frame, or null when none does.
        for (FInternalDialog dialog: modalFrameMap.keySet()) {
            if (modalFrameMap.get(dialog).equals(parent)) {
                return dialog;
            }
        }
        return null;
    }

    public static void addModalDialog(FInternalDialog dialog, FInternalFrame parent) {
        // A null parent makes the dialog application-wide, and this call blocks inside
        // startApplicationScopeModal until the dialog is hidden. Registering a dialog that is
        // already registered does nothing.
        if (parent == null) {
            startApplicationScopeModal(dialog);
        } else if (!modalFrameMap.containsKey(dialog)) {
            modalFrameMap.put(dialog, parent);
            // Only the first registration, when the size becomes 1, posts startModal. Later
            // dialogs join the loop that is already running, so at most one loop exists.
            if (modalFrameMap.size() == 1) {
                SwingUtilities.invokeLater(AronFrame::startModal);
            }
        }
    }

    public static void removeModalDialog(FInternalDialog dialog) {
        try {
            // The parent is reselected before the entry is dropped, and a veto is ignored. Once
            // the map is empty, startModal leaves its loop after the next event.
            if (modalFrameMap.get(dialog) != null) {
                modalFrameMap.get(dialog).setSelected(true);
            }
        } catch (java.beans.PropertyVetoException e) {
        }
        modalFrameMap.remove(dialog);
    }

    /**
     * Returns false when the component under the event point lies inside any registered dialog;
     * with an empty map it returns true.
     */
    private static boolean eventOutsideModalDialogues(MouseEvent e) {
        for (FInternalDialog dialog: modalFrameMap.keySet()) {
            Component mouseOverComponent = AronFrame.getInstance().findComponentAt(e.getPoint());
            if ((mouseOverComponent != null) && SwingUtilities.isDescendingFrom(mouseOverComponent, dialog)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs a nested event loop, but only on the event dispatch thread; from any other thread it
     * returns at once without blocking. The loop ends when the dialog is no longer visible.
     */
    private static synchronized void startApplicationScopeModal(FInternalDialog dialog) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
                while (dialog.isVisible()) {
                    AWTEvent event = eventQueue.getNextEvent();
                    boolean dispatch = true;
                    if (event instanceof MouseEvent) {
                        MouseEvent e = (MouseEvent) event;
                        // The event is converted into dialog coordinates so that contains() can
                        // test it. A press outside the dialog is dropped, while drags always pass,
                        // so a drag that began inside the dialog can continue outside it.
                        MouseEvent m = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, dialog);
                        if ((!dialog.contains(m.getPoint())) && (e.getID() != MouseEvent.MOUSE_DRAGGED)) {
                            dispatch = false;
                            dialog.setCursor(defaultCursor);
                        }
                    }
                    if (dispatch) {
                        dispatch(event);
                    }
                }
            }
        } catch (Exception e) {
            err.message("Application Scope Modal Dialog error: ", e);
        }
    }

    /**
     * Set on parents and on the dialog when an event over them is blocked.
     */
    private static final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    /**
     * Posted through invokeLater, so it runs on the event thread and keeps pumping while any modal
     * dialog is registered. Mouse events outside every dialog are swallowed if they land on some
     * dialog's parent frame, and a left click there raises that parent and then its dialog. Clicks
     * elsewhere, clicks inside a dialog and all other events are dispatched.
     */
    private static synchronized void startModal() {
        EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        while (!modalFrameMap.isEmpty()) {
            try {
                AWTEvent event = eventQueue.getNextEvent();
                boolean dispatch = true;
                if (event instanceof MouseEvent) {
                    MouseEvent e = (MouseEvent) event;
                    // Drags always pass through untouched, so moving or resizing a dialog keeps
                    // working.
                    if (e.getID() != MouseEvent.MOUSE_DRAGGED) {
                        if (eventOutsideModalDialogues(e)) {
                            for (FInternalDialog dialog : modalFrameMap.keySet()) {
                                JInternalFrame parent = modalFrameMap.get(dialog);
                                if (parent != null) {
                                    Component mouseOverComponent = AronFrame.getInstance().findComponentAt(e.getPoint());
                                    // For example, with dialog D over frame F, a left click on F
                                    // raises F, then D above it, selects D and drops the click.
                                    // Clicks on unrelated frames reach them normally.
                                    if ((mouseOverComponent != null) && SwingUtilities.isDescendingFrom(mouseOverComponent, parent)) {
                                        parent.setCursor(defaultCursor);
                                        if (SwingUtilities.isLeftMouseButton(e)) {
                                            parent.moveToFront();
                                            dialog.moveToFront();
                                            dialog.setSelected(true);
                                        }
                                        dispatch = false;
                                        break;
                                    } else {
                                        dispatch = true;
                                    }
                                }
                            }
                        } else {
                            // Inside a dialog a left click still raises its parent and the dialog,
                            // and dispatch stays true, so the dialog also receives the click.
                            for (FInternalDialog dialog : modalFrameMap.keySet()) {
                                JInternalFrame parent = modalFrameMap.get(dialog);
                                Component mouseOverComponent = AronFrame.getInstance().findComponentAt(e.getPoint());
                                if ((mouseOverComponent != null) && SwingUtilities.isDescendingFrom(mouseOverComponent, dialog)) {
                                    if (SwingUtilities.isLeftMouseButton(e)) {
                                        parent.moveToFront();
                                        dialog.moveToFront();
                                        dialog.setSelected(true);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                if (dispatch) {
                    dispatch(event);
                }
            } catch (Exception e) {
                err.message("Modal Dialog error: ", e);
            }
        }
    }

    /**
     * Mirrors what the event queue itself does: ActiveEvent instances, such as invokeLater tasks,
     * run directly, so queued runnables keep executing inside both modal loops.
     */
    private static void dispatch(AWTEvent event) {
        Object source = event.getSource();
        if (event instanceof ActiveEvent) {
            ((ActiveEvent)event).dispatch();
        } else if (source instanceof Component) {
            ((Component)source).dispatchEvent(event);
        } else if (source instanceof MenuComponent) {
            ((MenuComponent)source).dispatchEvent(event);
        } else {
            err.message("Unable to dispatch: " + event);
        }
    }

    /**
     * Follows the same posted order of wait cursor, add and reset as the FInternalFrame variant,
     * without the modal-child cleanup.
     */
    public void add(final EasysysOnlineFrame fif) {

        if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 0) > 6) {
            err.info("Zobrazuji okno > " + fif.getTitle() + " (" + fif.getClass() + ")");
        }
        CursorAsker ca = new CursorAsker(AronFrame.class, "Pridavani okna na plochu");
        setDesktopCursor(FioImages.CURSOR_WAIT, ca);
        SwingUtilities.invokeLater(new FRunnable(Main.class, "Cekani na doplynuti eventu") {

            @Override
            public void run() {
                try {
                    desktopPane.add(fif);
                } catch (Exception e) {
                    err.message("Nepovedlo se pridat na plochu " + fif.getTitle(), e);
                }
            }
        });
        setDesktopCursor(FioImages.CURSOR_DEFAULT, ca);
    }

    protected JMenuBar getFioMenuBar() {
        // Chosen again on each call, so connect(int) and disconnect(int) get their menu bar from
        // here.
        if (User.isOnlyOcp()) {
            return AronOcpMenu.getMenuBar(this);
        } else {
            return AronMenu.getMenuBar(this);
        }
    }

    /**
     * Builds the content pane: a scroll pane holding the desktop in the center, the toolbar north
     * and the status bar south. It then adds backPanel and installs the menu. For non-Easysys
     * applications it also fetches fioDataModule, which connect() relies on.
     */
    private void jbInit()
            throws Exception {
        setRootPaneCheckingEnabled(true);
        statusLabel.setOpaque(true);
        statusPanel.setOpaque(true);
        if (!Application.isEasysysApplication()) {
            fioDataModule = FioProcedureManager.get().aron();
        }
        // The initial colour; optionsChanged later replaces it with the palette's ARON_BACK
        // colour, and setDevelMimicry with dark red.
        desktopPane.setBackground(new Color(46, 131, 184));
        desktopPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(134, 134, 134), new Color(93, 93, 93)), BorderFactory.createEmptyBorder(1, 1, 1, 1)));
        JPanel desktop = new JPanel();
        desktop.setLayout(new BorderLayout());
        FdbScrollPane jsp = new com.tordara.swing.dbSwing.FdbScrollPane();
        jsp.getViewport().setView(desktopPane);
        desktop.add(jsp, BorderLayout.CENTER);
        this.setContentPane(desktop);
        this.setTitle(baseTitle);
        desktopPane.setPreferredSize(new Dimension(900, 500));
        stopButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (canStopProc) {
                }
            }
        });
        // Status bar layout: mosesStatus on the west, the status label in the center and the
        // progress bar on the east.
        progressPanel.setLayout(new BorderLayout());
        progressPanel.add(progress, BorderLayout.WEST);

        statusLabel.setOpaque(true);
        // The frame width is still its initial value at this point; under BorderLayout.SOUTH only
        // the 25-pixel height matters, because the width is stretched to the frame.
        statusPanel.setPreferredSize(new Dimension(this.getWidth(), 25));
        statusPanel.setLayout(new BorderLayout());
        statusPanel.add(progressPanel, BorderLayout.EAST);
        statusPanel.add(statusLabel, BorderLayout.CENTER);
        statusPanel.add(mosesStatus, BorderLayout.WEST);
        statusPanel.setBorder(BORDER_DEFAULT);
        progress.setSize(100, 30);
        progress.setForeground(Color.red);
        progress.setOpaque(true);
        desktop.add(statusPanel, BorderLayout.SOUTH);
        desktop.add(toolBar, BorderLayout.NORTH);
        // A lightweight painter: paint and update both delegate to paintComponent, and its own
        // repaint() does nothing, so it is drawn only when the desktop paints its children.
        backPanel = new Component() {
            @Override
            public void paint(Graphics g) {
                paintComponent(g);
            }

            public void paintComponent(Graphics g) {
                if (g == null) {
                    return;
                }
                if (backgroundPicture == null) {
                    return;
                }
                if (instance == null) {
                    return;
                }
                // A missing LOOK_BACK_PICTURE_POSITION is stored as LEFT_UP on first paint.
                // LEFT_UP draws at 0,0, CENTER at the computed offset and TILE repeats the
                // picture. Any other value draws nothing.
                if (AronProperties.get(AronProperty.LOOK_BACK_PICTURE_POSITION) == null) {
                    AronProperties.set(AronProperty.LOOK_BACK_PICTURE_POSITION, "LEFT_UP");
                }
                if (AronProperties.get(AronProperty.LOOK_BACK_PICTURE_POSITION)
                        .equals("LEFT_UP")) {
                    g.drawImage(backgroundPicture, 0, 0, instance);
                } else if (AronProperties.get(AronProperty.LOOK_BACK_PICTURE_POSITION)
                        .equals("CENTER")) {
                    // setBackImagePosition subtracts 10 and this adds 10 back, so the picture is
                    // exactly centered. A 900-pixel desktop and a 300-pixel picture give xBack
                    // 290, drawn at 300.
                    g.drawImage(backgroundPicture, 10 + xBack, 10 + yBack, instance);
                } else if (AronProperties.get(AronProperty.LOOK_BACK_PICTURE_POSITION)
                        .equals("TILE")) {
                    //tzn. rozkreslit obrazek na cele pozadi
                    int width = backgroundPicture.getWidth(this);
                    int height = backgroundPicture.getHeight(this);
                    // The size is -1 while the image is still loading; skipping the loops then
                    // avoids a zero step. A 300-pixel tile over the 2000-pixel panel draws at x =
                    // 0, 300, …, 1800, seven columns.
                    if (width > 0 && height > 0) {
                        int n = this.getWidth();
                        for (int x = 0; x < n; x = x + width) {
                            int m = this.getHeight();
                            for (int y = 0; y < m; y = y + height) {
                                g.drawImage(backgroundPicture, x, y, instance);
                            }
                        }
                    }
                }
            }

            @Override
            public void update(Graphics g) {
                paint(g);
            }

            @Override
            public void repaint() {
            }
        };
        // A fixed 2000x2000 size, so any desktop area beyond it shows no picture.
        backPanel.setSize(2000, 2000);
        desktopPane.add(backPanel);
        // Layer -1 keeps it below the frames, and position -1 appends it within that layer.
        desktopPane.setLayer(backPanel, -1, -1);
        // Installed last, after the status bar and desktop exist, using the menu variant for the
        // current user.
        setJMenuBar(getFioMenuBar());
    }


    public static Cursor getActualCursor() {
        return cursors.getActualCursor();
    }

    /**
     * May be called from any thread, because the queue update and the cursor change both run later
     * on the event thread. If no frame exists yet, the queue is still updated.
     */
    public static void setDesktopCursor(final Cursor cursor, final CursorAsker owner) {
        SwingUtilities.invokeLater(new FRunnable(AronFrame.class, "set mouse cursor") {

            @Override
            public void run() {
                cursors.setCursor(cursor, owner);
                if (instance != null) {
                    instance.setCursor(cursors.getActualCursor());
                }
            }
        });
    }

    /**
     * Matches by title prefix and acts only on the first match in getAllFrames order.
     * FInternalFrame windows are raised and selected, together with a registered modal dialog.
     * Other frames are also de-iconified and activated through the desktop manager.
     */
    public static void showFrame(String title) {
        JInternalFrame[]jifs=desktopPane.getAllFrames();
        for(int i=0;i<jifs.length; i++) {
            if(jifs[i].getTitle().startsWith(title)) {
                if(jifs[i] instanceof FInternalFrame){
                    FInternalFrame jInternalFrame = (FInternalFrame) jifs[i];
                    jInternalFrame.moveToFront();
                    try {
                        jInternalFrame.setSelected(true);
                        if (hasModalChild(jifs[i])) {
                            FInternalDialog dialog = getModalChild(jInternalFrame);
                            dialog.moveToFront();
                            dialog.setSelected(true);
                        }
                    } catch (java.beans.PropertyVetoException e) {
                        err.message("Nepovedlo se vybrat " + title, e);
                    }
                } else {
                    jifs[i].moveToFront();
                    jifs[i].toFront();
                    try {
                        if (jifs[i].isIcon()) {
                            jifs[i].setIcon(false);
                        }
                        jifs[i].setSelected(true);
                        desktopPane.getDesktopManager().activateFrame(jifs[i]);
                    } catch (Exception e) {
                        err.message("Nepovedlo se vybrat " + title, e);
                    }
                }
                break;
            }
        }
    }

    public static void showFrameWithIndex(int index) {
        JInternalFrame[] jifs = desktopPane.getAllFrames();
        // An index outside 0..length-1 is ignored. showWindowList lists titles in the same
        // getAllFrames order, so its indices agree as long as no frame opens or closes in between.
        if (index >= 0 && index < jifs.length) {
            JInternalFrame jif = jifs[index];
            jif.moveToFront();
            jif.toFront();
            try {
                if (jif.isIcon()) {
                    jif.setIcon(false);
                }
                jif.setSelected(true);
                desktopPane.getDesktopManager().activateFrame(jif);
            } catch (Exception e) {
                err.message("Nepovedlo se vybrat okno s indexom " + index, e);
            }
        }
    }

    public FioInternalFrameInterface getSelectedFrame() {
        JInternalFrame frame = desktopPane.getSelectedFrame();
        // Returns null both when nothing is selected and when the selected frame is not a
        // FioInternalFrameInterface.
        if (frame instanceof FioInternalFrameInterface) {
            return (FioInternalFrameInterface)frame;
        } else {
            return null;
        }
    }

    public JInternalFrame getSelectedInternalFrame() {
        return desktopPane.getSelectedFrame();
    }

    public JInternalFrame[] getAllFrames() {
        return desktopPane.getAllFrames();
    }

    /**
     * Drops only FInternalDialog instances whose isModal() is true; every other frame is kept, in
     * getAllFrames order.
     */
    public JInternalFrame[] getAllNoneModalFrames() {
        JInternalFrame[] allFrames = getAllFrames();
        List<JInternalFrame> frameList = new ArrayList<JInternalFrame>();
        for (int i = 0; i < allFrames.length; i++) {
            if (allFrames[i] instanceof FInternalDialog) {
                FInternalDialog dialog = (FInternalDialog)allFrames[i];
                if (!dialog.isModal()) {
                    frameList.add(allFrames[i]);
                }
            } else {
                frameList.add(allFrames[i]);
            }
        }

        JInternalFrame[] result = new JInternalFrame[frameList.size()];
        return frameList.toArray(result);
    }

    public static void showWindowList() {
        try {
            JInternalFrame[] jifs = desktopPane.getAllFrames();
            String[] windows = new String[jifs.length];

            for (int i = 0; i < jifs.length; i++) {
                String title = jifs[i].getTitle();
                // Long titles are cut to 100 characters plus "...", so a 130-character title is
                // shown as 103 characters.
                if (title.length() > 100) {
                    title = title.substring(0, 100) + "...";
                }
                windows[i] = title;
            }

            if (windowList == null) {
                windowList = new ListDialog(getInstance());
            }

            windowList.setItems(windows);
            windowList.setVisible(true);
        } catch (Exception e) {
            err.message("Nepovedlo se zobrazit seznam oken", e);
        }
    }

    /**
     * Nastaveni noveho jako pozadi
     *
     * @param image String
     */
    public static void changeBackImage(String image) {
        // Null or blank clears the background. A path that is neither an existing file nor a name
        // starting with "com" also clears it. A path containing ':' is loaded as a file, for
        // example "C:\img\a.png", and everything else as a system classpath resource, including an
        // existing relative file without a colon.
        try {
            if ((image == null) || (image.trim().length() == 0)) {
                backgroundPicture = null;
                // Clearing also removes the stored IMAGE_BACK value, so the next start shows no
                // picture either.
                AronFiles.set("IMAGE_BACK", null);
                backPanel.setVisible(false);
                desktopPane.validate();
                desktopPane.repaint();
                return;
            }
            if (!(new File(image)).exists()) {
                // cesty ke zdrojum na classpath zacinaji na com
                if (!image.startsWith("com")) {
                    changeBackImage(null);
                    return;
                }
            }
            // The stored path always uses forward slashes, whichever separators the caller passed.
            AronFiles.set("IMAGE_BACK", image.replace('\\', '/'));
            if (image.indexOf(":") != -1) {
                // File souboru
                backgroundPicture =
                        Toolkit.getDefaultToolkit().createImage(image);
            } else {
                //Resources
                backgroundPicture =
                        Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource(image));
            }
            // A null image falls back to the clearing branch; any exception during loading is
            // logged instead.
            if (backgroundPicture != null) {
                backPanel.setVisible(true);
                setBackImagePosition();
                desktopPane.validate();
                desktopPane.repaint();
            } else {
                changeBackImage(null);
            }
        } catch (Exception e) {
            err.message("nepovedlo se nastavit pozadi " + image, e);
        }
    }

    /**
     * Nastaveni pozice obrazku s cenidlem.
     */
    protected static void setBackImagePosition() {
        // Precondition: backgroundPicture is not null. A 900x500 desktop with a 300x100 picture
        // gives xBack 290 and yBack 190. While the width is still unknown, a thread retries every
        // 250 ms until the image reports a size.
        if (backgroundPicture.getWidth(instance) > 0) {
            xBack = (desktopPane.getWidth() - backgroundPicture.getWidth(instance)) / 2 - 10;
            yBack = (desktopPane.getHeight() - backgroundPicture.getHeight(instance)) / 2 - 10;
            desktopPane.repaint();
        } else {
            new FThread(AronFrame.class, "Prekresleni desktopu za chvili") {

                @Override
                public void run() {
                    try {
                        Thread.sleep(250); //pockam chvili, nez bude obrazek nacten
                    } catch (Exception e) {
                        err.message("preuseno vlakno ve spanku", e);
                    }
                    desktopPane.repaint();
                    setBackImagePosition();
                }
            }.start();
        }
    }

    public void addTitleServer(String server) {
        titleServers.add(server);
    }

    public Vector<String> getTitleServers() {
        return titleServers;
    }

    public void removeTitleServer(Object obj) {
        titleServers.remove(obj);
    }

    /**
     * True when connect(int) has stored the module for type 2 or 3, whether or not its connection
     * is still open; disconnect(int) closes the module but keeps the field. Any other type gives
     * false.
     */
    public boolean isConnection(int typeModule) {
        if (typeModule == 2) {
            return (seDataModule != null);
        } else if (typeModule == 3) {
            return (easyDataModule != null);
        }
        return false;
    }
    
    /**
     * The system property read by connect(). Both disconnect methods and reconnect reset it to "",
     * which isBlank treats as absent, so the next login prompts again.
     */
    public static final String DEVEL_PSWD_PROP_NAME = "develPassword";
    /**
     * Set when a devel-password login is attempted, and never reset in this class.
     */
    private static boolean loggedInUsingDevelPswdProp = false;
    /**
     * Remembers which module already has the connection-lost listener, so repeated calls to
     * easysysConnect with the same module do not stack duplicate listeners.
     */
    private static FDataModule easysysListenedModule;

    public static final boolean loggedInUsingDevelPswdProp() {
        return loggedInUsingDevelPswdProp;
    }

    /**
     * Precondition: fioDataModule is set, which jbInit does only for non-Easysys applications.
     * With the default of three attempts, two rejected passwords followed by a good one log in;
     * three rejections show a message and exit with code 0.
     */
    public void connect() {
        if (fioDataModule.hasOpenedConnection()) {
            disconnect(false);
        }

        boolean loggedIn = false;
        int attempt = 0;

        while (!loggedIn && (attempt < maxAttempts)) {
            String name = AronProperties.get(AronProperty.ARON_USER);
            // Devel login skips the prompt only when the server name starts with "sql-devel" and
            // both the user property and the system property are non-blank. Otherwise the password
            // prompter is shown on each attempt.
            boolean devel = AronProperties.get(AronProperty.ARON_SERVER).startsWith("sql-devel");
            String develPass = System.getProperty(DEVEL_PSWD_PROP_NAME);
            Credentials credentials;

            if (devel && !StringUtils.isBlank(name) && !StringUtils.isBlank(develPass)) {
                loggedInUsingDevelPswdProp = true;
                credentials = new Credentials(name, develPass);
            } else {
                credentials = new FdbPasswordPrompter().showDialog();
            }

            status = fdbConnect(credentials);
            requestFocusInWindow();

            switch (status) {
            case CONNECTED:
                loggedIn = true;
                // Personal options and the used-windows list are loaded only for the Aron
                // application, after the connection is open.
                if (Application.isAronApplication()) {
                    // zmena osobniho nastaveni zobrazeni:
                    PersonalOptions.loadOptions();
                    UsedWindows.load();
                }

                AronMenu.getMenuBar(this).setConnected(true);

                // Devel users get the red background and debug icon right after login.
                if (User.isFlgDevel()) {
                    setDevelMimicry();
                }

                try {
                    // Monitoring starts only for flgVse users whose STREAM_STATUS_BAR_2 is "YES"
                    // in any letter case; any exception here is logged and login continues.
                    if (User.isFlgVse() && AronProperties.get(AronProperty.STREAM_STATUS_BAR_2).equalsIgnoreCase("YES")) {
                        mosesStatus.startMonitoring();
                    }
                } catch (Exception e) {
                    err.message("Chyba pri zobrazeni udaju z Mosesa");
                }

                // A copy is walked, so listeners added during notification are not called for this
                // login, and a listener may unregister itself.
                for (LoginListener listener : new Vector<LoginListener>(loginListeners)) {
                    listener.newLogin();
                }

                // The two server checks run on a separate thread, so login returns without waiting
                // for them.
                new Thread() {
                    @Override
                    public void run() {
                        User.checkServerObchodConnection();
                        User.checkServerAppsenoConnection();
                    }
                }.start();

                // The tree is revalidated under its lock, then validated and repainted, so menu
                // and toolbar changes made during login are laid out and drawn.
                if (getTreeLock() != null) {
                    synchronized (getTreeLock()) {
                        this.validateTree();
                    }
                }
                this.validate();
                this.repaint();
                break;

            case NOT_CONNECTED:
                // Only non-Easysys applications show the message for a failed attempt; the attempt
                // is counted either way.
                if (!Application.isEasysysApplication()) {
                    err.showMessage(res.getString("s30"));
                }
                attempt++;
                break;

            case CANCELLED:
                return;
            }
        }

        if (!loggedIn) {
            err.showMessage(res.getString("s31"));
            err.message("Nepripojeni k db z duvodu precerpani pokusu");
            this.exitAron(0);
        }
    }

    /**
     * Returns one of CONNECTED, NOT_CONNECTED or CANCELLED. It opens the main module, sets the
     * current user and the title, adds extra connections, warns about password expiry, and may
     * connect Easysys as well.
     */
    private int fdbConnect(Credentials credentials) {
        if ((credentials == null) || (credentials.getUsername() == null)) {
            return CANCELLED;
        }

        setStatusText(res.getString("s2520"));

        try {
            err.info("Ziskavam pristupovy objekt");
            String name = credentials.getUsername();
            String prefix = AronProperties.get(AronProperty.PREFIX_NAME);

            // A non-blank PREFIX_NAME is prepended with '#' unless the name already starts with
            // it; prefix "X" and user "user1" log in as "X#user1". User.setUser later receives the
            // unprefixed name.
            if ( (prefix.trim().length()!=0) && (!name.startsWith(prefix))) {
                name = prefix +"#"+name;
            }

            err.info("Nastavuji uzivatele " + name);
            err.info("Spojuji se s databazi");

            FDataModule aronDataModule = FioProcedureManager.get().aron();

            boolean opened = aronDataModule.connect(
                AronProperties.get(AronProperty.ARON_SERVER),
                AronProperties.get(AronProperty.ARON_DB),
                name,
                credentials.getPassword(),
                FDataModuleUtils.createPropertiesForAron()
            );

            // The module is handed to ProgressThread before the result is checked, so this also
            // happens when opening fails.
            ProgressThread.addDataModule(aronDataModule);
            err.info("Spojeno ?:" + opened);

            if (!opened) {
                setStatusText(res.getString("s31"), true);
                return NOT_CONNECTED;
            }
    
            com.tordara.dbtools.FioColumn.setSeskeyValue("''");
            com.tordara.util.User.setUser(credentials.getUsername());
            // Devel users then have the title rebuilt by setAronTitle, which may add the firm
            // title.
            AronFrame.getInstance().setTitle(res.getString("s11") + " ( " + com.tordara.util.User.getRealName() + "/" + com.tordara.util.User.getBranchName() + " )");

            if (User.isFlgDevel()) {
                AronFrame.getInstance().setAronTitle();
            }

            // Extra connections are capped at 9; a value of zero or less adds none.
            int pocetspojeni = User.getMaxConnections();
            if (pocetspojeni > 9) {
                pocetspojeni = 9;
            }

            for (int i = 0; i < pocetspojeni; i++) {
                aronDataModule.addNextDatabase();
            }

            // At a value of 10 or less the message is shown, with "%1" replaced by that value.
            if (User.getPasswordExpiration() <= 10) {
                err.showMessage(res.getString("s7606").replaceFirst("%1", "" + User.getPasswordExpiration()));
            }

            // easysysConnect's return value is not used here; the state sent to Application comes
            // from hasOpenedConnection, and roles are passed only when the module is connected.
            if (User.isFlgEasysys()) {
                try {
                    easysysConnect(credentials);
                } catch (DataSetException ee) {
                    err.message("Chyba pri pokusu o pripojeni k databazi", ee);
                }

                //Informuji okna menu ze easysys.is_connected = true, pokud je to pravda
                boolean connected = FioProcedureManager.get().easysys().hasOpenedConnection(); 
                Application.connectionChanged(connected, 3, connected ? EasysysUser.getRolesList() : EasysysMenu.ROLE_NONE);
            }
        } catch (LoginException ee) {
            err.message(ee.getMessage(), ee);
            setStatusText(res.getString("s31"), true);
            return NOT_CONNECTED;
        } catch (DataSetException ee) {
            // The message is taken from the first chained exception when the chain has any;
            // otherwise a generic text is logged.
            if (ee.getExceptionChain() != null && ee.getExceptionChain().hasExceptions()) {
                err.message(ee.getExceptionChain().getException().getMessage(), ee);
            } else {
                err.message("Chyba pri pokusu o pripojeni k databazi", ee);
            }
            setStatusText(res.getString("s31"), true);
            return NOT_CONNECTED;
        }

        setStatusText("");
        return CONNECTED; // Connected
    }


    /**
     * 2 is SE, 3 is Easysys. Any other value only disconnects and returns, since status stays
     * CANCELLED. Module fields are set only on success.
     */
    public void connect(int typeModule) {


        // Any module other than 2 or 3 keeps status CANCELLED and returns after the disconnect.
        int status=CANCELLED;
        // The module is closed before the prompt, so a cancelled prompt leaves it disconnected.
        disconnect(typeModule);

        if(typeModule==2){
            com.tordara.swing.dbSwing.Credentials credentials = new com.tordara.swing.dbSwing.SePasswordPrompter().showDialog();
            status = seConnect(credentials);
        } else if(typeModule==3){
            com.tordara.swing.dbSwing.Credentials credentials=new com.tordara.swing.dbSwing.EasySPasswordPrompter().showDialog();
            status = easysysConnect(credentials);
        }
        
        switch(status) {
            case CONNECTED : //Connected
                    // The fields are assigned only on success, which is what isConnection checks.
                    if(typeModule==2){
                         seDataModule=FioProcedureManager.get().se();
                    }else if(typeModule==3){
                         easyDataModule = FioProcedureManager.get().easysys();
                    }
                    ((AronMenu)getFioMenuBar()).setConnected(true,typeModule);
                    break;
            case NOT_CONNECTED : //Not Connected
                    err.showMessage(res.getString("s30"));
                    break;
            case CANCELLED : //Canceled
                    return;
            }

    }

    /**
     * Returns 0 (CONNECTED), NOT_CONNECTED or CANCELLED. The user name is written to EASYSYS_USER
     * before any connection attempt, even if the connection then fails.
     */
    protected int easysysConnect(Credentials credentials) {

      if (credentials == null || credentials.getUsername() == null) {
          log.debug("userName = null");
          return CANCELLED; // Cancel
      }

      AronFrame frame = EasysysFrame.getInstance();

      com.tordara.util.AronProperties.set(com.tordara.util.AronProperty.EASYSYS_USER, credentials.getUsername());
      com.tordara.forms.easysys.EasysysFrame.setStatusText(res.getString("s2520"));

      FDataModule easysDataModule = FioProcedureManager.get().easysys();
      if (easysysListenedModule != easysDataModule) {
      easysysListenedModule = easysDataModule;
      // When the connection is lost, the module is closed, the error is logged, and then a dialog
      // is shown and the application exits with -1 on the event thread.
      easysDataModule.addConnectionListener(new com.tordara.dbtools.FDataModuleListener() {

          @Override
          public void onConnectionLost(Exception e) {

              try {
                  easysDataModule.close();
              } catch (Exception ex) {
                  err.message("Chyba pri ukoncovani spojeni", ex);
              }

              err.message(res.getString("s12412"), e);
              SwingUtilities.invokeLater(() -> {
                  FioMessage.showErrorDialog(res.getString("s12412"));
                  exitAron(-1);
              });
          }

          @Override
          public void onDisconnected() {/*do nothing: session ends when disconnect initiated from the client side*/}

          @Override
          public void onConnected() {}

      });
      }
      boolean connected = false;
      // EASYSYS_SERVER is a comma-separated list: "a, b,,c" gives a, b and c, tried in that order
      // until one connects.
      com.google.common.base.Splitter splitter = com.google.common.base.Splitter.on(",").trimResults().omitEmptyStrings();
      for (String server : splitter.splitToList(com.tordara.util.AronProperties.get(com.tordara.util.AronProperty.EASYSYS_SERVER))) {
          try {
              connected = easysDataModule.connect(server,
                      com.tordara.util.AronProperties.get(com.tordara.util.AronProperty.EASYSYS_DB),
                      credentials.getUsername(),
                      credentials.getPassword(),
                      FDataModuleUtils.createEasySProperties());
          } catch (com.tordara.dbtools.dataModule.LoginException ex) {
              log.warn(ex.getMessage(), ex);
              break;
          } catch (Exception ex) {
              log.error(ex.getMessage(), ex);
          }
          if (connected) {
              break;
          }
      }

      if (!connected) {
          log.info(res.getString("s31"));
          EasysysFrame.setStatusText(res.getString("s31"), true);
          err.message(res.getString("s31"));
          // Returns NOT_CONNECTED after marking the Easysys frame disconnected for module 3.
          EasysysFrame.getInstance().setConnected(false, 3);
          return AronFrame.NOT_CONNECTED;
      }

      ProgressThread.addDataModule(easysDataModule);
      com.tordara.util.EasysysUser.setUser(credentials.getUsername());
      int pocetSpojeni = com.tordara.util.EasysysUser.getMaxConnections();
      err.info("Navazuje se " + pocetSpojeni + " dalsich spojeni");
      // A negative value shows the server, login and description, then ends the JVM directly with
      // System.exit, so exitAron's saving steps are skipped.
      if (pocetSpojeni < 0) {
          StringBuffer s = new StringBuffer();
          s.append(res.getString("s3247") + "\n");
          s.append(res.getString("s7495") + "\n");
          s.append("Server: " + EasysysUser.getServerName() + "\n");
          s.append("Login: " + EasysysUser.getName() + "\n");
          s.append("Popis: " + EasysysUser.getRealName() + "\n");
          err.showMessage(s.toString());
          System.exit(-1);
      }

      // Capped at 9 extra connections, the same as the other modules.
      if (pocetSpojeni > 9) {
          pocetSpojeni = 9;
      }

      for (int i = 0; i < pocetSpojeni; i++) {
          easysDataModule.addNextDatabase();
      }
      EasysysPersonalOptions.loadOptions();
      if (EasysysUser.getPasswordExpiration() <= 10) {
          err.showMessage(res.getString("s7606").replaceFirst("%1", "" + EasysysUser.getPasswordExpiration()));
      }

      frame.setConnected(true, 3);
      com.tordara.forms.easysys.EasysysFrame.setStatusText("");
      PaletteOptions.setFont("MENU", PaletteOptions.getFont("MENU")); // nastavime novou velikost fontu vsem menum

      com.tordara.forms.easysys.EasysysFrame.getInstance().setConnected(true, 3);
      return 0;
    }

    /**
     * The local seDataModule hides the field of the same name, which only connect(int) sets after
     * success. Unlike fdbConnect, the module is given to ProgressThread only after it opens.
     */
    private int seConnect(Credentials credentials) {
        if ((credentials == null || credentials.getUsername() == null)) {
            return CANCELLED; // Cancel
        }
        String name = credentials.getUsername();
        AronFrame frame = AronFrame.getInstance();

        setStatusText(res.getString("s2520"));

        try {
            err.info("Ziskavam pristupovy objekt");
            String prefix = AronProperties.get(AronProperty.PREFIX_NAME);

            // The same prefix rule as fdbConnect: a non-blank PREFIX_NAME not already at the start
            // is prepended with '#'.
            if ( (prefix.trim().length()!=0) && (!name.startsWith(prefix))) {
                name = prefix +"#"+name;
            }

            err.info("Nastavuji uzivatele " + name);
            err.info("Spojuji se s databazi..."+ AronProperties.get(AronProperty.SE_SERVER)+" / "+AronProperties.get(AronProperty.SE_DB));

            FDataModule seDataModule = FioProcedureManager.get().se();

            boolean opened = seDataModule.connect(AronProperties.get(AronProperty.SE_SERVER),
                                                  AronProperties.get(AronProperty.SE_DB),
                                                  name,
                                                  credentials.getPassword(),
                                                  FDataModuleUtils.createSeProperties());
            err.info("Spojeno ?:" + opened);
            if (!opened) {
                setStatusText(res.getString("s31"), true);
                FioMessage.showErrorDialog("Nepovedlo se pripojit k SE");
                return 1; // NotConnected
            }
            ProgressThread.addDataModule(seDataModule);
            com.tordara.dbtools.FioColumn.setSeskeyValue("''");

            // With servers A and B in titleServers, the title ends in ") : A : B : ".
            String titulek = res.getString("s11") + " ( " + com.tordara.util.User.getRealName() + "/" + com.tordara.util.User.getBranchName() + ") : ";

            java.util.List<String> servers = frame.getTitleServers();

            for (int i = 0; i < servers.size(); i++) {
                titulek += (servers.get(i) + " : ");
            }

            frame.setTitle(titulek);
            int pocetspojeni = com.tordara.util.User.getMaxConnections();
            if (pocetspojeni > 9) {
                pocetspojeni = 9;
            }
            for (int i = 0; i < pocetspojeni; i++) {
                seDataModule.addNextDatabase();
            }

        } catch (com.tordara.dbtools.dataModule.LoginException ee) {
           err.message("BAD PASSWORD",ee.getCause());
           setStatusText(res.getString("s31"), true);
           FioMessage.showErrorDialog("Nepovedlo se pripojit k SE: "+ee);
           return 1; // NotConnected
       } catch (DataSetException ee) {
            err.message("Chyba pri pokusu o pripojeni k databazi",com.tordara.dbtools.dataModule.DataSetExceptions.getDbExceptionReason(ee));
            setStatusText(res.getString("s31"), true);
            FioMessage.showErrorDialog("Nepovedlo se pripojit k SE: "+ee);
            return 1; // NotConnected
        }

        setStatusText("");
        return 0; // Connected
    }

    public boolean isConnected(int typeModule) {
        switch(typeModule) {
            // Types 2 and 3 require both the stored module and an open connection. Every other
            // type checks fioDataModule, which must then be set.
            case 2 : return (seDataModule==null) ? false : seDataModule.hasOpenedConnection();
            case 3 : return (easyDataModule==null) ? false : easyDataModule.hasOpenedConnection();
        }
        return fioDataModule.hasOpenedConnection();
    }
    /***
     * Odpoji databazovy modul daneho typu
     * @param typeModule 2 = SE, 3 = Easysys
     */
    public void disconnect(int typeModule) {
        // A module that was never connected returns early, skipping the menu update. The field is
        // kept after close.
        if(typeModule==2){
            if(seDataModule==null) {
                return;
            }
            err.info("Odpojovani od SE");
            seDataModule.close();
        }else if(typeModule==3){
            if(easyDataModule==null) {
                return;
            }
            err.info("Odpojovani od Easysys");
            easyDataModule.close();
        }
        ((AronMenu)getFioMenuBar()).setConnected(false, typeModule);
        System.setProperty(DEVEL_PSWD_PROP_NAME, "");
    }
    /**
     * Odpoji se od databaze
     * @param dialog - true - zeptej se na co chces
     */
    public void disconnect(boolean dialog) {
        // The work runs in a fixed order: the question is asked first, options are stored while
        // the connections are still open, then the connections are closed, the menu is updated and
        // frames are closed, and finally the cursor, title and devel password are reset.
        if (dialog) {
            if (FioMessage.showQuestionDialog(res.getString("s2128")) != FioMessage.YES){
                return;
            }
        }
        mosesStatus.stopMonitoring();
        CursorAsker ca = new CursorAsker(AronFrame.class, "Odpojovani od DB");
        setDesktopCursor(FioImages.CURSOR_WAIT, ca);
        // Storing needs an open connection, so it is attempted only when the main module has one,
        // and Easysys options only when that module is open.
        if (fioDataModule != null && fioDataModule.hasOpenedConnection()) {
            PersonalOptions.storeActualOptions("_default_");
            UsedWindows.store();
        }
        if (FioProcedureManager.get().easysys() != null  && FioProcedureManager.get().easysys().hasOpenedConnection()) {
            EasysysPersonalOptions.storeActualOptions("__default__");
        }
        toolBar.removeAllButtons();
        if (fioDataModule != null){
            fioDataModule.close();
        }
        if (Application.isAronApplication()) {
            AronMenu.getMenuBar(this).setConnected(false);
        }
        else if (Application.isEasysysApplication()) {
            EasysysMenu.getMenuBar(this).setConnected(false);
        }
        // Frames are closed after the database modules, through each frame's exit().
        closeAllFrames();
        setDesktopCursor(FioImages.CURSOR_DEFAULT, ca);
        setTitle(getBaseTitle());
        System.setProperty(DEVEL_PSWD_PROP_NAME, "");
    }

    /**
     * Like disconnect(false), but without a question, without stopping monitoring and without
     * closing frames, followed by a fresh connect().
     */
    public void reconnect() {
        if (fioDataModule != null && fioDataModule.hasOpenedConnection()) {
            PersonalOptions.storeActualOptions("_default_");
            UsedWindows.store();
        }
        if (FioProcedureManager.get().easysys().hasOpenedConnection()) {
            EasysysPersonalOptions.storeActualOptions("__default__");
        }
        toolBar.removeAllButtons();
        if (fioDataModule != null){
            fioDataModule.close();
        }
        AronMenu.getMenuBar(this).setConnected(false);
        System.setProperty(DEVEL_PSWD_PROP_NAME, "");
        connect();
    }

    /**
     * Only FioInternalFrame and EasysysOnlineFrame have help; any other selection, or none, does
     * nothing.
     */
    public void showHelp() {
        JInternalFrame jif = desktopPane.getSelectedFrame();

        if (jif instanceof FioInternalFrame) {
            FioInternalFrame fif = (FioInternalFrame)jif;
            if (fif != null){
                fif.showHelp();
            }
        } else if (jif instanceof EasysysOnlineFrame) {
            EasysysOnlineFrame eif = (EasysysOnlineFrame)jif;
            if (eif != null){
                eif.showHelp();
            }
        }
    }

    public void showEasysysHelp() {
        try {
            // A null selection casts without error, so the main help page "Hlavni_strana" opens
            // from the first block. A ClassCastException moves on to the EasysysOnlineFrame
            // attempt, and any other frame type does nothing.
            FioInternalFrame fif = (FioInternalFrame)desktopPane.getSelectedFrame();
            if (fif != null){
                fif.showHelp();
            } else {
                com.tordara.util.Utils.showHelp("Hlavni_strana");
            }
            return;
        } catch (ClassCastException e) {
        }

        try {
            EasysysOnlineFrame esf = (EasysysOnlineFrame)desktopPane.getSelectedFrame();
            if (esf != null){
                esf.showHelp();
            } else {
                com.tordara.util.Utils.showHelp("Hlavni_strana");
            }
            return;
        } catch (ClassCastException e) {
        }
    }

    public void showProblem() {
        // Expects the selected frame to be a FioInternalFrame or nothing. It opens
        // URL_ALADIN_SEARCH followed by that frame's class name.
        if (((FioInternalFrame)desktopPane.getSelectedFrame())!=null){
            com.tordara.util.Utils.openBrowser(AronProperties.get(AronProperty.URL_ALADIN_SEARCH)+((FioInternalFrame)desktopPane.getSelectedFrame()).getClassName());
        }
    }

    public void addLoginListener(LoginListener listener) {
        loginListeners.add(listener);
    }

    public void removeLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    /**
     * The default handling runs first, and then closing the window always goes through
     * exitAron(0).
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            exitAron(0);
        }
    }

    /**
     * Only real changes act. For example, 0→40 switches to the run icon, 40→70 just updates the
     * bar, and 70→0 restores the wait icon and clears canStopProc.
     */
    public static void setProgessValue(int value) {
        int oldValue = progress.getValue();
        if (oldValue != value) {
            progress.setValue(value);
            if (value == 0) {
                if (canStopProc) {
                    stopButton.setIcon(iconWait);
                }
                canStopProc = false;
            } else {
                if (!canStopProc) {
                    stopButton.setIcon(iconRun);
                }
                canStopProc = true;
            }
        }
    }

    public static void setProgressColors(Color foreground) {
        // A null colour is ignored, keeping the current foreground, which starts as red.
        if (foreground != null) {
            progress.setForeground(foreground);
        }
    }

    public static void setStatusText(String status) {
        setStatusText(status, false);
    }

    public static void setStatusAlertText(String status) {
        setStatusText(status, true);
    }

    /**
     * The label is painted at once through update(getGraphics()), so the text appears even while
     * the caller blocks the event thread, as fdbConnect does during connect. Any painting
     * exception is logged, not thrown.
     */
    public static void setStatusText(String status, boolean fix) {
        try {
            statusLabel.setText(status);
            statusLabel.validate();
            statusLabel.update(statusLabel.getGraphics());
            if (fix) {
                SwingUtils.fixOn(statusLabel);
            }
        } catch (Exception e) {
            err.message(e.getLocalizedMessage());
        }
    }

    /**
     * Validation runs under the tree lock; a NullPointerException is logged and then rethrown
     * unchanged.
     */
    public void validateTree() {
        try {
            synchronized (getTreeLock()) {
                super.validateTree();
            }
        } catch (NullPointerException ex){
            err.message(ex.getMessage());
            throw ex;
        }
    }

    public static FioToolBar getToolBar() {
        return toolBar;
    }

    public void optionsChanged(int event) {
        // Reacts only when the FRAME or COLOR bit is set; every other options event is ignored.
        if ((event & PersonalOptionsListener.FRAME) != PersonalOptionsListener.FRAME &&
                (event & PersonalOptionsListener.COLOR) != PersonalOptionsListener.COLOR) {
            return;
        }
        desktopPane.setBackground(PaletteOptions.getColor("ARON_BACK"));
        if (StringUtils.isBlank(getTitle())) {
            setBoundsDefault();
        } else {
            // Bounds are looked up by the full title first and then by trimTitle, so "Title
            // (user/branch)" can reuse bounds stored under "Title".
            Rectangle rect = frameOptManager.getSelectedOptions().getFrameBounds(getTitle());
            if (rect == null) {
                // zkusime titulek bez casti v zavorkach
                rect = frameOptManager.getSelectedOptions().getFrameBounds(trimTitle(getTitle()));
            }

            err.info("celkova velikost obrazovky: " + SCREEN_WIDTH + "x" + SCREEN_HEIGHT);
            // Stored bounds are used only if they fit the screen plus the internal-frame insets
            // (the width gets 4 more pixels); otherwise the 1000x700 default applies.
            if ((rect != null) && (rect.height <= SCREEN_HEIGHT + FioInternalFrame.FRAME_INSETS.top + FioInternalFrame.FRAME_INSETS.bottom) && (rect.width <= SCREEN_WIDTH + FioInternalFrame.FRAME_INSETS.right + FioInternalFrame.FRAME_INSETS.left + 4)) {
                setBounds(rect);
                err.info("velikost hlavniho okna: " + rect.width + "x" + rect.height);
            } else {
                if (rect != null) {
                    err.info("velikost hlavniho okna: " + rect.width + "x" + rect.height);
                }
                setBoundsDefault();
            }
        }
        err.info("davam do popredi");
        toFront();
        err.info("Dano do popredi");
    }

    public int getConnectionType() {
        return connectionType;
    }

    /**
     * On a 1024x768 screen, 1000 < 1019 and 700 < 738, so the window is centered. On a 1280x720
     * screen the height test fails and it stays at 0,0.
     */
    protected void setBoundsDefault() {
        log.info("Pouziva se vychozi nastaveni pozice okna (" + DEFAULT_FRAME_WIDTH + "x" + DEFAULT_FRAME_HEIGHT + ")");

        setBounds(new Rectangle(0, 0, DEFAULT_FRAME_WIDTH, DEFAULT_FRAME_HEIGHT));
        SwingUtilities.invokeLater(new FRunnable(AronFrame.class, "Cekani na doplynuti eventu Centrovani okna") {

            @Override
            public void run() {
                final Rectangle bounds = AronFrame.this.getBounds();
                if ((bounds.width < SCREEN_WIDTH - 5) && (bounds.height < SCREEN_HEIGHT - 30)) {
                    SwingUtils.centerWindow(AronFrame.this);
                }
            }
        });
    }

    /**
     * After moving the window, the layout, validation and repaints are posted to the event thread
     * and run under the tree lock.
     */
    public void setBounds(Rectangle r) {
        log.info("r = " + r);
        super.setBounds(r);
        log.info("Pozice a velikost hlavniho okna nastaveny");
        SwingUtilities.invokeLater(new FRunnable(AronFrame.class, "Cekani na doplynuti eventu Prekreslovani hlavniho okna") {

            @Override
            public void run() {
                synchronized (getTreeLock()) {

                    log.info("1");
                    AronFrame.this.doLayout();
                    log.info("2");
                    AronFrame.this.validateTree();
                    log.info("3");
                    desktopPane.revalidate();
                    log.info("4");
                    desktopPane.repaint();
                    log.info("5");
                    AronFrame.this.repaint();
                    log.info("Hlavni okno prekresleno");
                }
            }
        });
    }

    /**
     * Only FInternalFrame and EasysysOnlineFrame are closed, through their own exit(); other
     * internal frames stay open. One frames-change event follows.
     */
    public void closeAllFrames() {
        JInternalFrame[] jifs = desktopPane.getAllFrames();
        for (int i = 0; i < jifs.length; i++) {
            if (jifs[i] instanceof FInternalFrame) {
                ((FInternalFrame) jifs[i]).exit();
            } else if (jifs[i] instanceof EasysysOnlineFrame) {
                ((EasysysOnlineFrame) jifs[i]).exit();
            }
        }
        fireFramesChange();
    }

    /**
     * A watchdog thread waits ARON_KILL_TIME seconds (default 10, so 10000 ms), then prints a
     * thread dump and exits with -1. It covers a hang in any of the saving steps that follow.
     */
    public void exitAron(final int exitCode) {
        err.info("Ukoncuje se Aron: exitCode=" + exitCode);

        com.tordara.util.FioSounds.play(AronFiles.get("SOUND_STOP"));
        new FThread(AronFrame.class, "Tvrde ukonceni Arona") {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000 * AronProperties.getIntValue(AronProperty.ARON_KILL_TIME, 10));
                } catch (InterruptedException e) {
                }
                err.message("Chyba");
                System.err.println(ThreadDump.generateThreadDump());
                System.err.println("Nepovedlo se spravne ukoncit Arona");
                err.info("!!! Ukonceni s System.exit");
                System.exit( -1);
            }
        }.start();

        // Bounds, options and running procedures are handled only while the main connection is
        // open, because storing options needs it.
        if (FioProcedureManager.get().aron().hasOpenedConnection()) {
            frameOptManager.getSelectedOptions().setFrameBounds(this);
            storeActualOptions();
            err.info("Zastavuji bezici procedury - to ale stejne nezabere");
            FioProcedureManager.get().stopAll();
        }
        // IS_RUNNING is set to NO and saved before the database connection closes.
        AronProperties.set(AronProperty.IS_RUNNING, "NO");
        err.info("zmana CFG: IS_RUNNING = NO !");
        AronProperties.getInstance().save();
        AronFiles.store();
        err.info("Ulozil jsem lokalni nastaveni do cfg");
        if (fioDataModule != null && fioDataModule.hasOpenedConnection()) {
            fioDataModule.close();
        }
        err.info("Odpojil jsem se od DB");
        System.exit(exitCode);
    }

    public void exitAronNoSave(final int exitCode) {
    }

    /**
     * The main options are always attempted. Easysys options are stored only when that module has
     * an open connection. Each outcome is only logged.
     */
    private void storeActualOptions() {
        boolean ok = PersonalOptions.storeActualOptions("_default_");
        UsedWindows.store();

        if (ok) {
               err.info("Ulozil jsem nastaveni do DB.");
        } else {
            err.info("!!! NEULOZIL jsem nastaveni do DB.");
        }

        if (FioProcedureManager.get().easysys().hasOpenedConnection()) {
            ok = EasysysPersonalOptions.storeActualOptions("__default__");
            if (ok) {
                err.info("Ulozil jsem nastaveni Easysys do DB");
            } else {
                err.info("!!! NEULOZIL jsem nastaveni Easysys do DB. Z neurcitych duvodu se nezdarilo.");
            }
        } else {
            err.info("!!! NEULOZIL jsem nastaveni Easysys do DB. Neni pripojeni.");
        }
    }

    /**
     * Scans aron.jar in the working directory for top-level classes under com/tordara, except the
     * streamer, test and swing packages. "com/tordara/a/B.class" becomes "com.tordara.a.B" by dropping the
     * 6 characters of ".class". Only FioInternalFrame subclasses pass the superclass walk.
     */
    public void openAll(){

        int count=0;
        // Each matching class is loaded with Class.forName, which runs its static initialiser even
        // when it turns out not to be a frame. Nested classes, which contain '$', are skipped.
        try (ZipFile zip= new ZipFile("aron.jar")) {
            boolean start=true;
            Enumeration enumer=zip.entries();
            while(enumer.hasMoreElements()){
                ZipEntry ze= (ZipEntry)enumer.nextElement();

                String name= ze.getName();
                if(name.startsWith("com/tordara")&&name.endsWith(".class")&&name.indexOf("$")==-1&&!name.startsWith("com/tordara/streamer/")&&!name.startsWith("com/tordara/test/")&&!name.startsWith("com/tordara/swing/")){
                    String file=name.replace('/','.').substring(0,name.length()-6);
                    try{
                        Class cls=Class.forName(file);

                        Class spr=cls;
                        boolean ok=false;
                        while (spr!=null && !spr.equals(Object.class)){
                            if(spr.equals(FioInternalFrame.class)){

                                ok=true;
                                break;
                            }
                            else {
                              spr=spr.getSuperclass();
                            }
                        }
                        if(!ok){
                           continue;
                        }
                        if(!start) {
                           continue;
                        }

                        try {
                            // count grows for every FioInternalFrame class whose showWindow call
                            // does not throw, shown or not. An exception from that call is
                            // ignored.
                            if(SwingUtils.showWindow(cls.getName(),-1)){
                               JInternalFrame jif=  desktopPane.getSelectedFrame();
                               String title=jif.getTitle();
                               // The printed title is cut at the first ':', so "Orders: branch"
                               // prints as "Orders".
                               if(title.indexOf(":") != -1) {
                                   title=title.substring(0,title.indexOf(":"));
                               }
                               System.out.println("trida:"+cls.getName()+" - '"+title+"'");

                           }
                           count++;
                        } catch (Exception e){

                        }

                    } catch (Exception ex) {err.message("Nepovedlo se zjistit co je zac " + file,ex);}

                }
            }
            System.out.println("Oken je "+count);

        }catch(Exception e){err.message("neco se nepovedlo",e);}

    }

    public boolean isConnect() {
       // Returns false when no main module was obtained, as in Easysys applications.
       if(fioDataModule==null) {
           return false;
       }
       return fioDataModule.hasOpenedConnection();
    }

    protected void setFrameIcon() {
        java.util.ArrayList<Image> icons = new java.util.ArrayList<Image>();

        // Three sizes are supplied so the platform can choose the one that fits each place an icon
        // appears.
        icons.add(FioImages.getImage("com/tordara/pictures/aron_16.png"));
        icons.add(FioImages.getImage("com/tordara/pictures/aron_32.png"));
        icons.add(FioImages.getImage("com/tordara/pictures/aron_48.png"));
        this.setIconImages(icons);
    }

    protected void setFrameDevelIcon() {
        java.util.ArrayList<Image> icons = new java.util.ArrayList<Image>();

        icons.add(FioImages.getImage("com/tordara/pictures/debug2.png"));
        icons.add(FioImages.getImage("com/tordara/pictures/debug2_32.png"));
        icons.add(FioImages.getImage("com/tordara/pictures/debug2_48.png"));
        this.setIconImages(icons);
    }

    /**
     * Also clears the stored background picture and writes the dark red into the palette's
     * ARON_BACK colour, so a later optionsChanged keeps the red desktop.
     */
    public void setDevelMimicry() {
        setFrameDevelIcon();
        changeBackImage(null);
        Color bgColor = Color.red.darker();
        desktopPane.setBackground(bgColor);
        PaletteOptions.setColor("ARON_BACK", bgColor);
    }

    public void setConnected(boolean connected, int typeModule) {
    }

    public void cascadeWindows() {
        JInternalFrame[] frames = getAllFrames();
        // Uses the size of the main window rather than of the desktop. Each frame is selected in
        // turn, so the last frame in getAllFrames order ends up selected; vetoes are ignored.
        final int width = getWidth() - GAP * 2;
        final int height = getHeight() - GAP * 2;
        for (int i = 0; i < frames.length; i++) {
            frames[i].setBounds(i * GAP, i * GAP, width, height);
            try {
                frames[i].setSelected(true);
            } catch (PropertyVetoException e) {}
        }
        repaint();
    }

    public void iconifyWindows() {
        // Frames that veto iconifying stay as they are, and the loop continues.
        JInternalFrame[] frames = getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            try {
                frames[i].setIcon(true);
            } catch (PropertyVetoException e) {}
        }
    }

    /**
     * Stacks the open frames as full-width strips. With a 700-pixel height and one iconified
     * frame, 25 pixels are reserved: 3 open frames get 675 / 3 = 225 each, at y = 0, 225 and 450.
     */
    public void tileWindowsHorizontal() {
        final Dimension d = getSize();
        final JInternalFrame[] frames = getAllFrames();
        int numWindows = 0;
        for (int i = 0; i < frames.length; i++) {
            if (!frames[i].isIcon())
                numWindows++;
        }
        if (numWindows > 0) {
            if (frames.length - numWindows > 0) {
                d.height -= 25;
            }
            final DesktopManager mgr = desktopPane.getDesktopManager();
            int index = 0;
            final int height = d.height / numWindows;
            for (int i = 0; i < frames.length; i++) {
                if (!frames[i].isIcon()) {
                    mgr.setBoundsForFrame(frames[i], 0, index * height, d.width, height);
                    index++;
                }
            }
        }
    }

    /**
     * Places the open frames side by side. A 1000-pixel width with four open frames and none
     * iconified gives 250 pixels each, at x = 0, 250, 500 and 750.
     */
    public void tileWindowsVertical() {
        final Dimension d = getSize();
        final JInternalFrame[] frames = getAllFrames();
        int numWindows = 0;
        for (int i = 0; i < frames.length; i++) {
            if (!frames[i].isIcon())
                numWindows++;
        }
        if (numWindows > 0) {
            if (frames.length - numWindows > 0) {
                d.width -= 25;
            }
            final DesktopManager mgr = desktopPane.getDesktopManager();
            int index = 0;
            final int width = d.width / numWindows;
            for (int i = 0; i < frames.length; i++) {
                if (!frames[i].isIcon()) {
                    mgr.setBoundsForFrame(frames[i], index * width, 0, width, d.height);
                    index++;
                }
            }
        }
    }

    public void iconWindowsVertical() {
        final Dimension d = getSize();
        final JInternalFrame[] frames = getAllFrames();
        int numWindows = 0;
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isIcon())
                numWindows++;
        }
        if (numWindows > 0) {
            if (frames.length - numWindows > 0) {
                d.width -= 25;
            }
            final DesktopManager mgr = desktopPane.getDesktopManager();
            int index = 0;
            final int width = d.width / numWindows;
            for (int i = 0; i < frames.length; i++) {
                if (frames[i].isIcon()) {
                    mgr.setBoundsForFrame(frames[i], index * width, 0, 0, 0);
                    index++;
                }
            }
        }
    }

    public void closeCurrentWindow() {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike closeAllFrames, every internal frame is closed directly through the desktop manager.
     * A veto on one frame is logged and the rest are still closed. backPanel is not an internal
     * frame, so it stays.
     */
    public void closeAllWindows() {
        JInternalFrame[] jifs=desktopPane.getAllFrames();
        for (int i=0; i<jifs.length; i++){
            try {
                getDesktopPane().getDesktopManager().closeFrame(jifs[i]);
                jifs[i].setVisible(false);
                jifs[i].dispose();
                jifs[i].setClosed(true);
            } catch (java.beans.PropertyVetoException pve) {
                err.message("Nelze zavrit aktualni formular", pve);
            }
        }
        fireFramesChange();
    }

    /**
     * Returns the text before the first '(', trimmed: "Orders (branch)" gives "Orders" and a title
     * without '(' is only trimmed. A title made only of '(' characters yields an empty split
     * array, which the catch turns into null.
     */
    public static String trimTitle(String title) {
        if (title == null) {
            return null;
        }
        try {
            return title.split("[(]")[0].trim();
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
    }


    /**
     * Listeners are stored in pairs of class and listener, which fireFramesChange walks.
     */
    private EventListenerList framesChangeListeners = new EventListenerList();
    /**
     * One event object is reused for every notification that has no explicit event.
     */
    protected FramesChangeEvent framesChangeEvent = new FramesChangeEvent(this);

    public void addFramesChangeListener(FramesChangeListener listener) {
        framesChangeListeners.add(FramesChangeListener.class, listener);
    }

    public void removeFramesChangeListener(FramesChangeListener listener) {
        framesChangeListeners.remove(FramesChangeListener.class, listener);
    }

    protected void fireFramesChange() {
        fireFramesChange(framesChangeEvent);
    }

    /**
     * Runs synchronously on the caller's thread, so listeners must not assume the frame change has
     * already finished when remove triggers them.
     */
    protected void fireFramesChange(FramesChangeEvent framesChangeEvent) {
        // Guaranteed to return a non-null array
        Object[] listeners = framesChangeListeners.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == FramesChangeListener.class) {
                (( FramesChangeListener)listeners[i + 1]).framesChanged(framesChangeEvent);
            }
        }
    }

    }
