/*
 * Builds a singleton internal dialog that shows the build and version, the connection settings
 * read from AronProperties, and live JVM figures. The constructor lays out the header and two
 * GridBag tabs in jbInit, then fills the labels once. fillMainValues must run before
 * fillConnectionValues, because the upgrade row reads the build label's text. Only heap and thread
 * counts change later: a one-second Swing Timer redraws them while the dialog is visible, and
 * setVisible starts and stops it. Right-clicking the logo opens a popup that saves the icon
 * resource to disk or opens SnakeGameFrame.
 */
package com.tordara.forms;

import com.tordara.dbtools.EasySDataModule;
import com.tordara.dbtools.SeDataModule;
import com.tordara.forms.secret.game.snake.SnakeGameFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.AronStartUtils;
import com.tordara.util.EasysysUser;
import com.tordara.util.FFormatter;
import com.tordara.util.FThread;
import com.tordara.util.FileUtils;
import com.tordara.util.FioColors;
import com.tordara.util.FioImages;
import com.tordara.util.LoginListener;
import com.tordara.util.User;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Also registered as a LoginListener, but newLogin does nothing, so a new login leaves the
 * connection rows as first filled.
 */
public class AboutDialog extends FioDialogFrame implements LoginListener {

    private static final boolean DEBUG = false;

    /**
     * Cached by getInstance on its first call and reused for every later showDialog; there is no
     * reset.
     */
    private static AboutDialog instance = null;

    //~ Oblasti "Instance variables"

    // Popup menu
    private JPopupMenu aronLogoPopup = new JPopupMenu();
    /**
     * Icons are loaded through FioImages while the fields initialise, before the constructor body
     * runs.
     */
    private JLabel aronLogo = new JLabel(new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_48.png")));
    private JLabel fioLogo = new JLabel(new ImageIcon(FioImages.getImage(("com/tordara/pictures/fio_logo3.png"))));

    // oblast Tabbed pane
    private FioTabbedPane tabbed = new FioTabbedPane();
    /**
     * Both tab forms use GridBagLayout, because initTabSystem and initTabConnection place every
     * label with GridBagConstraints.
     */
    private FioForm tabSystem = new FioForm(new GridBagLayout());
    private FioForm tabConnection = new FioForm(new GridBagLayout());

    // buttony
    private FdbButton okButton = new FdbButton(res.getString("s130"), null, "com/tordara/pictures/ok.png");
    private FdbButton gcButton = new FdbButton(res.getString("s13"));
    /**
     * Despite the icon, click only shows User.getBuildVersion() in a message dialog and does not
     * touch the clipboard.
     */
    private SmallIconButton copyBuildButton = new SmallIconButton("com/tordara/pictures/copy.png", res.getString("s7238")) {
            @Override
            public void click(ActionEvent e) {
                FioMessage.showMessageDialog(User.getBuildVersion());
            }
        };

    /**
     * ins03 leaves 3 px below and to the right of a cell; ins03in adds a 10 px left indent for tab
     * rows; ins03inFirst also adds 10 px at the top, and only the first row of each tab uses it.
     */
    private Insets ins03 = new Insets(0, 0, 3, 3);
    private Insets ins03in = new Insets(0, 10, 3, 3);
    private Insets ins03inFirst = new Insets(10, 10, 3, 3);

    private JLabel aronLabel = new JLabel();
    private FdbLabel aronVersionLabel = new FdbLabel(res.getString("s4947") + " :");
    private FdbLabel aronBuildLabel = new FdbLabel(res.getString("s8579") + " :");

    // Systemove info
    private FdbLabel osLabel = new FdbLabel(res.getString("s8573") + " :");
    private FdbLabel javaLabel = new FdbLabel(res.getString("s8574") + " :");
    private FdbLabel langLabel = new FdbLabel(res.getString("s4775") + " :");
    private FdbLabel langEncLabel = new FdbLabel(res.getString("s8575") + " :");
    private FdbLabel heapLabel = new FdbLabel(res.getString("s8576") + " :");
    private FdbLabel threadLabel = new FdbLabel(res.getString("s8578") + " :");

    // Connection values
    private FdbLabel proxyLabel = new FdbLabel(res.getString("s1104") + " :");
    /**
     * The caption is a fixed prefix followed by a localised word, so the server rows differ only
     * by prefix.
     */
    private FdbLabel aronServerLabel = new FdbLabel("Aron " + res.getString("s1103") + " :");
    private FdbLabel aronSslLabel = new FdbLabel(res.getString("s1105") + " :");

    private FdbLabel easysServerLabel = new FdbLabel("Easysys " + res.getString("s1103") + " :");
    private FdbLabel easysSslLabel = new FdbLabel(res.getString("s1105") + " :");
    private FdbLabel seServerLabel = new FdbLabel("SE " + res.getString("s1103") + " :");
    private FdbLabel seSslLabel = new FdbLabel(res.getString("s1105") + " :");
    private FdbLabel upgradeUrlLabel = new FdbLabel(res.getString("s8590") + " :");

    // Hodnoty k labelum

    private FdbLabel aronVersionValueLabel = new FdbLabel();
    private FdbLabel aronBuildValueLabel = new FdbLabel();
    private FdbLabel osValueLabel = new FdbLabel();
    private FdbLabel javaValueLabel = new FdbLabel();
    private FdbLabel langValueLabel = new FdbLabel();
    private FdbLabel langEncValueLabel = new FdbLabel();
    private FdbLabel proxyValueLabel = new FdbLabel();
    private FdbLabel aronServerValueLabel = new FdbLabel();
    private FdbLabel aronSslValueLabel = new FdbLabel();

    private FdbLabel easysServerValueLabel = new FdbLabel();
    private FdbLabel easysSslValueLabel = new FdbLabel();
    private FdbLabel seServerValueLabel = new FdbLabel();
    private FdbLabel seSslValueLabel = new FdbLabel();
    private FdbLabel upgradeUrlValueLabel = new FdbLabel();

    // Hodnoty heap + threads
    private FdbLabel heapValueLabel = new FdbLabel();
    private FdbLabel threadValueLabel = new FdbLabel();

    /**
     * Kept so fillHeapValue can read totalMemory and freeMemory on every timer tick without
     * looking the runtime up again.
     */
    private Runtime runtime = Runtime.getRuntime();

    /**
     * Obnovovaci Timer
     */
    private Timer refresher = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fillHeapValue();
                    fillThreadValue();
                }
            });

    /** Aron ICON - icon aplikace - resource name */
    private static final String ARON_ICON_RES_PATH = "/com/tordara/pictures/Aron.ico";

    //~ Konstruktory + inicializace GUI

    private AboutDialog() {
        // The title comes from a resource key; the numbers are the initial width and height passed
        // to FioDialogFrame.
        super(res.getString("s20"), 500, 350);
        // Any exception in setup or filling is reported through err and swallowed. The partly
        // filled dialog is still returned and cached by getInstance.
        try {
            jbInit();
            // Must come before fillConnectionValues, because fillConnectionUpgrade checks the
            // build label text set here.
            fillMainValues();
            fillSystemValues();
            fillConnectionValues();
            // Heap and thread values are filled once here so the labels are not blank during the
            // first second before the timer ticks.
            fillHeapValue();
            fillThreadValue();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    private void jbInit() {
        // enter -> activate OK button
        getRootPane().setDefaultButton(okButton);

        // label Aron
        aronLabel.setFont(new Font("Dialog", Font.BOLD, 16));
        aronLabel.setBackground(pane.getBackground());
        aronBuildLabel.setBold(true);
        aronVersionLabel.setBold(true);

        // Tabbed pane
        tabbed.add(res.getString("s8414"), tabConnection);
        tabbed.add(res.getString("s8573"), tabSystem);
        initTabConnection();
        initTabSystem();

        // Menu items for Aron logo
        JMenuItem saveAronIconMenuItem = new JMenuItem(res.getString("s8658"));
        JMenuItem gameMenuItem = new JMenuItem(res.getString("s11789"));
        aronLogoPopup.add(saveAronIconMenuItem);
        aronLogoPopup.addSeparator();
        aronLogoPopup.add(gameMenuItem);

        // Dialog pane

        pane.add(aronLogo, new GridBagConstraints(0, 0, 1, 5, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        pane.add(aronLabel, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));
        pane.add(aronVersionLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03, 0, 0));
        pane.add(aronVersionValueLabel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03, 0, 0));
        pane.add(aronBuildLabel, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03, 0, 0));
        pane.add(aronBuildValueLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03, 0, 0));
        pane.add(copyBuildButton, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));

        // weightx 1.0 with an EAST anchor gives this cell the spare width, pushing the second logo
        // to the right edge.
        pane.add(fioLogo, new GridBagConstraints(9, 0, 1, 5, 1.0, 0.0, 
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        // The tab pane starts at row 6, spans all ten columns and fills both ways. Its weighty 1.0
        // makes it the only part that grows when the dialog is resized.
        pane.add(tabbed, new GridBagConstraints(0, 6, 10, 3, 1.0, 1.0, 
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 3, 3, 3), 0, 0));
        pane.add(okButton, new GridBagConstraints(9, 9, 1, 1, 1.0, 0.0, 
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 5, 5, 5), 0, 0));

        // Udalosti
        aronLogo.addMouseListener(
            new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Both press and release are checked because isPopupTrigger is true on press
                    // on some platforms and on release on others.
                    if (e.isPopupTrigger()) {
                        aronLogoPopup.show(e.getComponent(), e.getX(), e.getY());
                    }
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        aronLogoPopup.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            });
        saveAronIconMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    saveAronIcon();
                }
            });
        gameMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // The game frame is added only when Application.isAronApplication() is true;
                    // otherwise the menu item does nothing.
                    if (Application.isAronApplication()) {
                        AronFrame.getInstance().add(SnakeGameFrame.getInstance());
                    }
                }
            });

        // toto vyvola fokus pro tlacitko OK
        addInternalFrameListener(new InternalFrameAdapter() {
                // Each time the frame is activated, focus goes back to okButton, so keyboard input
                // lands on it without a click.
                @Override
                public void internalFrameActivated(InternalFrameEvent e) {
                    okButton.requestFocusInWindow();
                }
            });

        // ok button
        okButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    exit();
                }
            });
        gcButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Only asks the JVM to collect garbage. The heap label shows the effect at the
                    // next timer tick, up to one second later.
                    System.gc();
                }
            });
    }

    /**
     * Tabulka System
     */
    private void initTabSystem() {
        // Each pair of caption and value labels takes one row, and row is incremented after each
        // pair, so rows can be reordered by moving blocks.
        int row = 0;
        osLabel.setBold(true);
        javaLabel.setBold(true);
        langLabel.setBold(true);
        langEncLabel.setBold(true);
        heapLabel.setBold(true);
        threadLabel.setBold(true);
        heapValueLabel.setToolTipText(res.getString("s8580"));
        threadValueLabel.setToolTipText(res.getString("s8581"));
        tabSystem.add(this.osLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, this.ins03inFirst, 0, 0));
        tabSystem.add(this.osValueLabel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, this.ins03inFirst, 0, 0));
        row++;
        tabSystem.add(this.javaLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, this.ins03in, 0, 0));
        tabSystem.add(this.javaValueLabel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, this.ins03in, 0, 0));
        row++;
        tabSystem.add(this.langLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabSystem.add(this.langValueLabel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        row++;
        tabSystem.add(this.langEncLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabSystem.add(this.langEncValueLabel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        row++;
        tabSystem.add(this.heapLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, this.ins03in, 0, 0));
        tabSystem.add(this.heapValueLabel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, this.ins03in, 0, 0));
        // At this point row is 4 (the heap row), so the button starts at row 3 and spans three
        // rows (3, 4 and 5). It sits beside the encoding, heap and thread rows.
        tabSystem.add(this.gcButton, new GridBagConstraints(2, row - 1, 1, 3, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, this.ins03in, 0, 0));
        row++;
        tabSystem.add(this.threadLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, this.ins03in, 0, 0));
        tabSystem.add(this.threadValueLabel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, this.ins03in, 0, 0));
        row++;

        // Dole pridat prazdne misto
        tabSystem.add(new FdbLabel(""), new GridBagConstraints(0, row, 10, 10, 1.0, 1.0, 
                GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));
    }

    /**
     * Tabulka Spojeni (konektory)
     */
    private void initTabConnection() {
        // The server rows use four columns: caption, address, SSL caption and SSL icon.
        int row = 0;
        upgradeUrlLabel.setBold(true);
        proxyLabel.setBold(true);
        aronServerLabel.setBold(true);
        aronSslLabel.setBold(true);
        easysServerLabel.setBold(true);
        easysSslLabel.setBold(true);
        seServerLabel.setBold(true);
        seSslLabel.setBold(true);
        tabConnection.add(upgradeUrlLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03inFirst, 0, 0));
        // The value spans three columns so a long upgrade source can run under the SSL columns
        // without widening column 1.
        tabConnection.add(upgradeUrlValueLabel, new GridBagConstraints(1, row, 3, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03inFirst, 0, 0));
        row++;
        tabConnection.add(proxyLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabConnection.add(proxyValueLabel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        row++;
        tabConnection.add(aronServerLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabConnection.add(aronServerValueLabel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabConnection.add(aronSslLabel, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabConnection.add(aronSslValueLabel, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        row++;
        tabConnection.add(easysServerLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabConnection.add(easysServerValueLabel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabConnection.add(easysSslLabel, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabConnection.add(easysSslValueLabel, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        row++;
        tabConnection.add(seServerLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabConnection.add(seServerValueLabel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabConnection.add(seSslLabel, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        tabConnection.add(seSslValueLabel, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins03in, 0, 0));
        row++;

        // Dole pridat prazdne misto
        tabConnection.add(new FdbLabel(""), new GridBagConstraints(0, row, 10, 10, 1.0, 1.0, 
                GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));
    }

    /**
     * Singleton instance metoda
     * 
     * @return singleton
     */
    public static AboutDialog getInstance() {
        // Lazily creates the one instance on the first call; later calls return that same object
        // even if its construction reported an error.
        if (instance == null) {
            instance = new AboutDialog();
        }
        return instance;
    }

    /**
     * Ukaze dialog
     */
    public static void showDialog() {
        // AronFrame.addFrame is given the cached singleton, so repeated calls show the same dialog
        // with the values filled at first construction.
        AronFrame.addFrame(AboutDialog.getInstance());
    }

    /**
     * Zobrazi/skryje dialog a spusti/zastavi obnovovaci timer
     * 
     * @param visible true-show / false-hide
     */
    @Override
    public void setVisible(boolean visible) {
        // The superclass is updated first. Showing restarts the timer, so the delay counts from
        // this moment; hiding stops it so no ticks run while the dialog is hidden.
        super.setVisible(visible);
        if (visible) {
            refresher.restart();
        } else if (refresher != null) {
            refresher.stop();
        }
    }

    @Override
    public void refresh() {
        // Only delegates to the superclass, so it does not refill any of this dialog's labels.
        super.refresh();
    }

    ////////////////////////////////////////////////////////////////////////////////////// 
    // 															
    // Udalosti UI														
    // 															
    ////////////////////////////////////////////////////////////////////////////////////

    // Def metoda pro LoginListenera
    @Override
    public void newLogin() {
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // 
    // Custom methods 
    // 
    ////////////////////////////////////////////////////////////////////////////////////

    private void fillConnectionValues() {
        // Fills the rows in the order they appear on the connection tab. Each method decides for
        // itself whether its row is shown.
        fillConnectionUpgrade();
        fillConnectionProxy();
        fillConnectionAron();
        fillConnectionEasysys();
        fillConnectionSe();
    }

    private void fillConnectionUpgrade() {
        // Relies on aronBuildValueLabel already holding the build text. For example, a build
        // string ending in "_svn" shows the fixed text "svn update" in place of the upgrade
        // source.
        if(aronBuildValueLabel.getText().endsWith("_svn")) {
            this.upgradeUrlValueLabel.setText("svn update");
        } else {
            this.upgradeUrlValueLabel.setText(AronStartUtils.getUpgradeSource());
        }
    }

    private void fillConnectionProxy() {
        // The proxy counts as on only when the ARON_PROXY value equals "YES" ignoring case, so
        // "yes" also matches. Any other value shows an empty text with the no icon.
        if (AronProperties.get(AronProperty.ARON_PROXY).equalsIgnoreCase("YES")) {
            // Shows "host:port" built from the two separate properties, next to the yes icon.
            this.proxyValueLabel.setText(AronProperties.get(AronProperty.PROXY_HOST) + ":" +
                                         AronProperties.get(AronProperty.PROXY_PORT));
            this.proxyValueLabel.setIcon("com/tordara/pictures/yes.png");
        } else {
            this.proxyValueLabel.setText("");
            this.proxyValueLabel.setIcon("com/tordara/pictures/no.png");
        }
    }

    private void fillConnectionAron() {
        this.aronServerValueLabel.setText(AronProperties.get(AronProperty.ARON_SERVER));
        // In devel mode the address turns red and a localised warning is appended in parentheses.
        // Otherwise the colour is reset to match the caption label.
        if (User.isFlgDevel()) {
            aronServerValueLabel.setForeground(FioColors.RED);
            aronServerValueLabel.setText(aronServerValueLabel.getText() + "    (" + res.getString("s8577") + " !)");
        } else {
            aronServerValueLabel.setForeground(aronServerLabel.getForeground());
        }
        fillSslLabel(aronSslValueLabel, AronProperty.ARON_SSL);
    }

    private void fillConnectionEasysys() {
        // Whether the row shows depends on EasySDataModule having an open connection when the
        // dialog is first built. All four labels are shown or hidden together so the grid row does
        // not look half empty.
        if (isEasysysToo()) {
            this.easysServerLabel.setVisible(true);
            this.easysServerValueLabel.setVisible(true);
            this.easysSslLabel.setVisible(true);
            this.easysSslValueLabel.setVisible(true);
            this.easysServerValueLabel.setText(AronProperties.get(AronProperty.EASYSYS_SERVER));
            // The red colour and warning depend on EasysysUser.isTestServer(), not on the devel
            // flag used for the main server row.
            if (EasysysUser.isTestServer()) {
                easysServerValueLabel.setForeground(FioColors.RED);
                easysServerValueLabel.setText(easysServerValueLabel.getText() + "    (" + res.getString("s8577") + " !)");
            } else {
                easysServerValueLabel.setForeground(easysServerLabel.getForeground());
            }
            fillSslLabel(easysSslValueLabel, AronProperty.EASYSYS_SSL);
        } else {
            this.easysSslLabel.setVisible(false);
            this.easysSslValueLabel.setVisible(false);
            this.easysServerLabel.setVisible(false);
            this.easysServerValueLabel.setVisible(false);
        }
    }

    private void fillConnectionSe() {
        // Same show or hide rule as the Easysys row, driven by SeDataModule's open connection.
        if (isSeToo()) {
            this.seServerLabel.setVisible(true);
            this.seServerValueLabel.setVisible(true);
            this.seSslLabel.setVisible(true);
            this.seSslValueLabel.setVisible(true);
            // Server and database are joined with a slash; for example, server "db1" and database
            // "main" give "db1/main".
            String seServer = AronProperties.get(AronProperty.SE_SERVER) +
                              "/" +
                              AronProperties.get(AronProperty.SE_DB);
            this.seServerValueLabel.setText(seServer);
            fillSslLabel(seSslValueLabel, AronProperty.SE_SSL);
        } else {
            this.seServerLabel.setVisible(false);
            this.seServerValueLabel.setVisible(false);
            this.seSslLabel.setVisible(false);
            this.seSslValueLabel.setVisible(false);
        }
    }

    /**
     * Text is cleared in both branches, so only the icon shows the SSL state. The "YES" match
     * ignores case, and any other value gives the no icon.
     */
    private void fillSslLabel(FdbLabel sslValueLabel, AronProperty sslPropertyKey) {
        if (AronProperties.get(sslPropertyKey).equalsIgnoreCase("YES")) {
            sslValueLabel.setText("");
            sslValueLabel.setIcon("com/tordara/pictures/yes.png");
        } else {
            sslValueLabel.setText("");
            sslValueLabel.setIcon("com/tordara/pictures/no.png");
        }
    }

    private void fillSystemValues() {
        // For example, an os.name of "Linux" with os.arch "amd64" shows as "Linux (amd64)".
        this.osValueLabel.setText(System.getProperty("os.name") + " (" + System.getProperty("os.arch") + ")");
        this.javaValueLabel.setText(System.getProperty("java.version"));
        // Shows the display name of the default Locale in the default language, not the file
        // encoding; file.encoding goes to the next label.
        this.langValueLabel.setText(Locale.getDefault().getDisplayName());
        this.langEncValueLabel.setText(System.getProperty("file.encoding"));
    }

    private void fillHeapValue() {
        // Used heap is totalMemory minus freeMemory, and both are divided by 1024 to give KiB. For
        // example, a total of 268435456 bytes with 100663296 free gives 163840 / 262144. This is
        // measured against the currently allocated heap, not the maximum.
        heapValueLabel.setText(FFormatter.toString((runtime.totalMemory() - runtime.freeMemory()) / 1024, 0, true) +
                               " / " +
                               FFormatter.toString(runtime.totalMemory() / 1024, 0, true) +
                               " KiB" + "   ");
    }

    private void fillThreadValue() {
        // The text comes from FThread.getThreadCounts2() as is; this runs on every timer tick.
        threadValueLabel.setText(FThread.getThreadCounts2());
    }

    private void fillMainValues() {
        aronLabel.setText("Aron");
        // The version is read from the HIDDEN_ARON_VERSION property, while the build comes from
        // User.getBuildVersion() via getBuildNumber.
        aronVersionValueLabel.setText(AronProperties.get(AronProperty.HIDDEN_ARON_VERSION));
        aronBuildValueLabel.setText(getBuildNumber());
    }

    /**
     * Vrati cislo buildu
     * 
     * @return cislo buildu
     */
    private String getBuildNumber() {
        return User.getBuildVersion();
    }

    private boolean isEasysysToo() {
        // True only while the Easysys data module reports an open connection;
        // fillConnectionEasysys uses this to show or hide its row.
        return EasySDataModule.getDataModule().hasOpenedConnection();
    }

    private boolean isSeToo() {
        return SeDataModule.getDataModule().hasOpenedConnection();
    }

    /**
     * Ulozi ikonu Aronu pres dialog
     */
    public void saveAronIcon() {
        // Reads the icon from the classpath and builds a default target file named Aron.ico in the
        // ARON_DIRECTORY folder. Both are passed to FileUtils.saveFileDialog.
        InputStream rawIcon = AboutDialog.class.getResourceAsStream(ARON_ICON_RES_PATH);
        File saveAsFile = new File(AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator + "Aron.ico");
        FileUtils.saveFileDialog(saveAsFile, rawIcon);
    }

    /**
     * Ulozi Aron icon
     * 
     * @param saveAsFile soubor kam se ma ulozit
     * @throws IOException v pripade chyby uloziste
     */
    public void saveAronIcon(File saveAsFile) throws IOException {
        // Writes to the given path with no dialog. A FileOutputStream that cannot be opened throws
        // IOException to the caller before any copying starts.
        InputStream rawIcon = AboutDialog.class.getResourceAsStream(ARON_ICON_RES_PATH);
        FileOutputStream out = new FileOutputStream(saveAsFile.getAbsolutePath());
        FileUtils.copy(rawIcon, out);
    }
}
