/*
 * Logs in once for the class, then checks that personal option sets survive storage. The first
 * test stores the current options under NAME after setting a red colour, then overwrites the
 * colour and reloads. It finds NAME in a menu filled as the options menu is, and loads the set to
 * get the red back. It then deletes the set, with a background thread answering the input dialog
 * that asks for the name, and polls until NAME drops out. The other tests round-trip start-up
 * windows, form options and palette fonts through their stored strings without touching the
 * database.
 */
package com.tordara.util.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.FDataModule;
import com.tordara.dbtools.FDataModuleUtils;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.imports.DialogAnswers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Options menu, personal option sets (AronMenu: save / load / delete) on the database stand-in: a
 * set saved under a name is listed, brings its palette back when chosen, and is gone once deleted.
 */
public class PersonalOptionsTest {

    /**
     * A name from the clock, so that sets from earlier runs do not match; it also prefixes the
     * form name used below.
     */
    private static final String NAME = "T" + (System.nanoTime() % 100000000L);

    @BeforeClass
    public static void login() throws Exception {
        // Loads aron.cfg before any property is set and turns HTTP_SERVER off. An already open
        // connection is reused rather than opened a second time.
        AronProperties.getInstance("aron.cfg");
        AronProperties.set(AronProperty.HTTP_SERVER, "NO");
        FDataModule aron = FioProcedureManager.get().aron();
        if (!aron.hasOpenedConnection()) {
            aron.connect(AronProperties.get(AronProperty.ARON_SERVER), AronProperties.get(AronProperty.ARON_DB),
                    "aron", "aron", FDataModuleUtils.createPropertiesForAron());
        }
        FioColumn.setSeskeyValue("''");
    }

    @Test
    public void savedSetIsListedLoadedAndDeleted() throws Exception {
        // No stored set is applied at the start (as with READ_OPTIONS_FROM_DB=NO): the start-up
        // windows of the login's own sets stay closed.
        reload();
        Color red = new Color(200, 10, 20);
        PaletteOptions.setColor(PaletteOptions.COLOR_RED, red);
        // True means the set, with the red set just above, was stored.
        assertTrue(PersonalOptions.storeActualOptions(NAME));

        // Blue is set so that the later check proves the colour came from the stored set.
        PaletteOptions.setColor(PaletteOptions.COLOR_RED, Color.BLUE);
        reload();
        assertTrue(listedSets().contains(NAME));
        PersonalOptions.changeOptions(NAME);
        assertEquals(red, PaletteOptions.getColor(PaletteOptions.COLOR_RED));

        // Started first, because deleteOptions waits in a modal input dialog that only this thread
        // answers.
        Thread answer = answerInputLater(NAME);
        PersonalOptions.deleteOptions();
        // Stops the thread if it is still looking, so that it does not close windows later.
        answer.interrupt();
        // The delete is queued without waiting for it.
        for (int i = 0; i < 150 && listedSets().contains(NAME); i++) {
            Thread.sleep(100);
            reload();
        }
        assertFalse(listedSets().contains(NAME));
    }

    @Test
    public void startUpWindowWithoutTitleIsLoadedBackWithTheOthers() {
        // an internal frame's title is empty unless one is set
        StartUpOptions saved = new StartUpOptions(NAME);
        // The empty title is the case under test.
        saved.addStartUpFrame(new StartUpFrameItem("", "com.tordara.forms.AFrame"));
        saved.addStartUpFrame(new StartUpFrameItem("B", "com.tordara.forms.BFrame"));

        StartUpOptions loaded = new StartUpOptions(NAME, saved.createStorableString());
        // Both items come back, including the one with the empty title.
        assertEquals(2, loaded.getStartUpFrameItems().length);
        assertTrue(loaded.isStartUpFrame(new StartUpFrameItem("", "com.tordara.forms.AFrame")));
    }

    @Test
    public void formOptionSetToEmptyTextIsReadBack() {
        String form = "F" + NAME;
        FormParOptions.setOptions(form, "empty", "");
        FormParOptions.setOptions(form, "full", "1");
        // Both options are then removed, so only parse can bring them back.
        String stored = FormParOptions.toStore();
        FormParOptions.delOptions(form, "empty");
        FormParOptions.delOptions(form, "full");

        FormParOptions.parse(stored);
        // An option set to empty text reads back as "", not as missing.
        assertEquals("", FormParOptions.getOption(form, "empty"));
        assertEquals("1", FormParOptions.getOption(form, "full"));
        // The form options are shared state, so the test removes them again.
        FormParOptions.delOptions(form, "empty");
        FormParOptions.delOptions(form, "full");
    }

    @Test
    public void underlinedPaletteFontStaysUnderlined() {
        String stored = new COItem(NAME, "LABEL>SansSerif,-1,12|").toStore();
        // The round trip through toStore must keep the LABEL font underlined.
        Font label = (Font) new COItem(NAME, stored).palettes.get("LABEL");
        assertEquals(TextAttribute.UNDERLINE_ON, label.getAttributes().get(TextAttribute.UNDERLINE));
    }

    private static void reload() {
        // READ_OPTIONS_FROM_DB is set to NO before every load.
        AronProperties.set(AronProperty.READ_OPTIONS_FROM_DB, "NO");
        PersonalOptions.loadOptions();
    }

    /** The names of the sets, as the options menu lists them. */
    private static List<String> listedSets() {
        // A fresh menu is filled, and only JMenuItem entries are counted, so any other component
        // is skipped.
        JMenu menu = new JMenu();
        PersonalOptions.fillMenu(menu);
        List<String> names = new ArrayList<String>();
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenuItem) {
                names.add(((JMenuItem) c).getText());
            }
        }
        return names;
    }

    /** Picks the value in the input dialog deleteOptions asks with; any dialog left after 20 s is closed. */
    private static Thread answerInputLater(final String value) {
        Thread t = new Thread(() -> {
            // The thread stops looking after 20 s.
            long end = System.currentTimeMillis() + 20000;
            try {
                while (System.currentTimeMillis() < end) {
                    for (Window w : Window.getWindows()) {
                        // Only a showing dialog that DialogAnswers sees in its modal loop and that
                        // holds a JOptionPane is answered.
                        final JOptionPane pane = w instanceof Dialog && w.isShowing() && DialogAnswers.inModalLoop((Dialog) w) ? findPane(w) : null;
                        if (pane != null) {
                            // queued after the COMPONENT_SHOWN that show() posts under the tree lock
                            synchronized (w.getTreeLock()) {
                                // On the event thread, the typed name is set first and the yes
                                // option picked after it.
                                SwingUtilities.invokeLater(() -> {
                                    pane.setInputValue(value);
                                    pane.setValue(FFormatter.TEXT_YES);
                                });
                            }
                            // One answer is enough, so the thread ends here.
                            return;
                        }
                    }
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the thread without closing anything.
                return;
            }
            // Reached only when no pane was found within 20 s: every showing JDialog is disposed
            // so that a waiting call can return.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    w.dispose();
                }
            }
        });
        // A daemon thread, so one still waiting cannot keep the JVM running.
        t.setDaemon(true);
        t.start();
        return t;
    }

    /**
     * A depth-first search that returns the first JOptionPane in the component tree, or null if
     * there is none.
     */
    private static JOptionPane findPane(Component c) {
        if (c instanceof JOptionPane) {
            return (JOptionPane) c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                JOptionPane p = findPane(k);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
