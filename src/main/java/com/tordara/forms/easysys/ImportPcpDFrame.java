/*
 * A non-modal window that runs up to three background imports (instructions, registrations and
 * SVYT) and writes their progress to a shared log pane. Each import reads from a directory that is
 * kept in application properties. When the user clicks a toggle, startImport creates that type's
 * importer once, passing this frame, and starts a thread. Every REFRESH ms the thread calls the
 * importer's loadFile, for as long as it is still the thread stored in its loop field and the
 * toggle is still selected. If loadFile returns false, stopImport deselects the toggle, which ends
 * the loop. Importers can call back through appendText, appendError and isChecked.
 */
package com.tordara.forms.easysys;

import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbTextPane;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FThread;
import com.tordara.util.SwingUtils;
import com.tordara.util.imports.easysys.ImportPCPRegistrace;
import com.tordara.util.imports.easysys.ImportPCPokyn;
import com.tordara.util.imports.easysys.ImportSVYT;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.event.InternalFrameEvent;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Formulář pro import pokynů a registrací do Easysys.
 */
public class ImportPcpDFrame extends EasySDialogFrame {

    /**
     * The one shared frame. showDialog creates it on its first call and returns the same object on
     * every later call, so the log contents and the chosen paths stay the same between openings.
     */
    private static ImportPcpDFrame instance = null;

    /**
     * Lock held by appendText and appendError, so that each entry's caret move, style change and
     * insert run as one unit, even when these methods are called from several threads.
     */
    private Object syncText = new Object();

    /**
     * Konstanta obsahující délku čekání mezi opakovaným načítání souboru (ms).
     */
    final static int REFRESH = 1000;

    /**
     * The selected state of this toggle is both the trigger and the loop condition for the
     * instruction thread. Deselecting it, whether by the user, by stopImport or by closing the
     * frame, ends the thread after its current sleep.
     */
    private FdbToggleButton instrCheckField = new FdbToggleButton(res.getString("s36"));
    /**
     * Read-only once jbInit runs. It is filled from the stored property and changed only through
     * chooseDir.
     */
    private FdbTextField instrPathField = new FdbTextField();
    private FdbButton instrPathButton = new FdbButton("...", null, "com/tordara/pictures/file.png");
    private FdbToggleButton regCheckField = new FdbToggleButton(res.getString("s3582"));
    private FdbTextField regPathField = new FdbTextField();
    private FdbButton regPathButton = new FdbButton("...", null, "com/tordara/pictures/file.png");
    private FdbToggleButton svytCheckField = new FdbToggleButton(
            res.getString("s8190") + "-" + res.getString("s8402"));
    private FdbTextField svytPathField = new FdbTextField(false); // set from properties
    private FdbButton svytPathButton = new FdbButton("...", null, "com/tordara/pictures/file.png");
    /**
     * Log pane. Each appended entry gets either the main style or the error style from sc.
     */
    private FdbTextPane logField = new FdbTextPane();

    /**
     * Holds MainStyle and ErrorStyle. They are created in jbInit and looked up by name on every
     * append.
     */
    private StyleContext sc = new StyleContext();
    private final String mainStyleName = "MainStyle";
    private final String errorStyleName = "ErrorStyle";

    /**
     * Type codes passed to startImport, stopImport, isChecked and the importers' loadFile. Each
     * method compares them one at a time in a switch.
     */
    private static final int TYPE_IMPORT_POKYN = 1;
    private static final int TYPE_IMPORT_REGISTRACE = 2;
    private static final int TYPE_IMPORT_SVYT = 4;

    /**
     * Importers are created on the first start of their type and reused on later starts, so any
     * state they hold survives a stop and restart.
     */
    private ImportPCPRegistrace instanceReg = null;
    private ImportPCPokyn instancePok = null;
    /**
     * The current polling thread for each type. A thread keeps looping only while it is the one
     * stored here, so storing a newer thread makes an older one exit at its next check. Volatile
     * makes the swap visible to the running thread.
     */
    private volatile Thread pokLoop = null;
    private volatile Thread regLoop = null;
    private volatile Thread svytLoop = null;
    private ImportSVYT instanceSvyt = null;

    private ImportPcpDFrame() {
        super(res.getString("s3545") + " (Easysys)", 700, 400, false);

        try {
            jbInit();
        }
        catch(Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }
    /**
     * Fills the path fields from properties, wires the chooser buttons and toggles, lays out a
     * three-column grid with the log below, and builds the log styles. It must run before any
     * append, because the appends look up the styles by name.
     */
    private void jbInit() {
        // nastavení textových polí
        instrPathField.setText(AronProperties.get(AronProperty.EASYSYS_IMPORT_POKYNY));
        regPathField.setText(AronProperties.get(AronProperty.EASYSYS_IMPORT_REGISTRACE));
        svytPathField.setText(AronProperties.get(AronProperty.EASYSYS_IMPORT_SVYT));
        instrPathField.setEditable(false);
        regPathField.setEditable(false);

        // přidání výběru adresáře importu pokynů
        instrPathButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                chooseDir(instrPathField, AronProperty.EASYSYS_IMPORT_POKYNY);
            }
        });

        // přidání výběru adresáře importu registrací
        regPathButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                chooseDir(regPathField, AronProperty.EASYSYS_IMPORT_REGISTRACE);
            }
        });

        // přidání výběru adresáře importu SVYT
        svytPathButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                chooseDir(svytPathField, AronProperty.EASYSYS_IMPORT_SVYT);
            }
        });

        // Grid rows: instructions in row 0, registrations in row 1, SVYT in row 3 and the log in
        // row 4. No component uses row 2, so GridBagLayout gives it no height.
        pane.add(instrCheckField, new GridBagConstraints(0, 0, 1, 1, 1, 0
                                        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                        , insets, 40, 0));
        pane.add(instrPathField, new GridBagConstraints(1, 0, 1, 1, 1, 0
                                        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                        , insets, 80, 10));
        pane.add(instrPathButton, new GridBagConstraints(2, 0, 1, 1, 1, 0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE
                                        , insets, 0, 0));
        pane.add(regCheckField, new GridBagConstraints(0, 1, 1, 1, 1, 0
                                        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                        , insets, 40, 0));
        pane.add(regPathField, new GridBagConstraints(1, 1, 1, 1, 1, 0
                                        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                        , insets, 80, 10));
        pane.add(regPathButton, new GridBagConstraints(2, 1, 1, 1, 1, 0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE
                                        , insets, 0, 0));
        pane.add(svytCheckField, new GridBagConstraints(0, 3, 1, 1, 1, 0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                , insets, 40, 0));
        pane.add(svytPathField, new GridBagConstraints(1, 3, 1, 1, 1, 0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                , insets, 80, 10));
        pane.add(svytPathButton, new GridBagConstraints(2, 3, 1, 1, 1, 0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , insets, 0, 0));
        // The log spans all three columns with BOTH fill and nonzero weights, so it takes any
        // space the fixed rows leave over.
        pane.add(new FdbScrollPane(logField), new GridBagConstraints(0, 4, 3, 1, 0.1, 0.1
                                        ,GridBagConstraints.WEST, GridBagConstraints.BOTH
                                        , insets, 0, 0));
        // vytvoření posluchačů na zaškrtávátka
        instrCheckField.addActionListener(new ActionListener() {

            // The toggle fires on every user click, both select and deselect. On a deselect,
            // startImport still runs: the new thread replaces the old one in pokLoop so the old
            // one exits, and the new one exits at once because the toggle is unselected, and the
            // path button is enabled again.
            public void actionPerformed(ActionEvent e) {
                startImport(TYPE_IMPORT_POKYN);
            }
        });
        regCheckField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                startImport(TYPE_IMPORT_REGISTRACE);
            }
        });
        svytCheckField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                startImport(TYPE_IMPORT_SVYT);
            }
        });

        // iniciace logovacího okna
        SwingUtils.removeFromPersonalListeners(logField, false);
        // MainStyle is built from the context's default style with a 12-point monospaced font, and
        // it becomes the log's logical style.
        Style defaultStyle = sc.getStyle("default");
        Style mainStyle = sc.addStyle(mainStyleName, defaultStyle);
        StyleConstants.setFontFamily(mainStyle, "monospaced");
        StyleConstants.setFontSize(mainStyle, 12);
        logField.setLogicalStyle(sc.getStyle(mainStyleName));
        // ErrorStyle has no parent and only sets a red foreground. Appends apply it with replace
        // set to true, so it fully replaces the main attributes for that entry.
        Style errStyle = sc.addStyle(errorStyleName, null);
        StyleConstants.setForeground(errStyle, Color.RED);
    }

    /**
     * Zobrazí formulář pro import.
     * Nemodální okno.
     */
    public static void showDialog() {
        // Creates the frame only on the first call. Later calls reuse it and just refresh the row
        // visibility and button states.
        if (instance == null) {
            instance = new ImportPcpDFrame();
        }
        // The role checks run on every call, so the registration and SVYT rows follow the current
        // user's roles. The instruction row is shown regardless of role.
        instance.regCheckField.setVisible(EasysysUser.isRoleEnabled("a_obchodnik_role"));
        instance.regPathField.setVisible(EasysysUser.isRoleEnabled("a_obchodnik_role"));
        instance.regPathButton.setVisible(EasysysUser.isRoleEnabled("a_obchodnik_role"));
        instance.svytCheckField.setVisible(EasysysUser.isRoleEnabled("e_svyt_role"));
        instance.svytPathField.setVisible(EasysysUser.isRoleEnabled("e_svyt_role"));
        instance.svytPathButton.setVisible(EasysysUser.isRoleEnabled("e_svyt_role"));
        // A path button is disabled while its toggle is selected, so the directory cannot be
        // changed while that import is running.
        instance.instrPathButton.setEnabled(!instance.instrCheckField.isSelected());
        instance.regPathButton.setEnabled(!instance.regCheckField.isSelected());
        instance.svytPathButton.setEnabled(!instance.svytCheckField.isSelected());
        AronFrame.addFrame(instance);
    }

    /**
     * Inicializuje a spustí vlákno pro načítání a zpracování souboru.
     *
     * @param type   Typ importu, pro který má načítání začít.
     */
    private void startImport(int type) {
        switch(type) {
            case TYPE_IMPORT_POKYN:
                // The importer is created once and kept. Each start builds a fresh thread, which
                // is stored in pokLoop.
                if (instancePok == null) {
                    instancePok = new ImportPCPokyn(this);
                }
                FThread pokThread = new FThread(getClass(), "import pokynu") {
                    public void run() {
                        // The loop continues while this is still the current thread and the toggle
                        // is still selected. Because it sleeps first, the first load happens about
                        // 1000 ms after the start.
                        while(pokLoop == this && instrCheckField.isSelected()) {
                            // čeká mezi další kontrolou
                            try {
                                Thread.sleep(REFRESH);
                            }
                            catch (InterruptedException e) {}

                            // The check is repeated after the sleep, so a thread replaced during
                            // its sleep does no load. The type captured from startImport is passed
                            // on to loadFile. A false result calls stopImport, and the loop ends
                            // at its next check.
                            if (pokLoop == this && !instancePok.loadFile(type)) {
                                // pokud došlo k chybě, pak ukonči import tohoto souboru
                                stopImport(type);
                            }
                        }
                    }
                };
                // The thread is stored before it starts, so its first check finds itself current,
                // and any earlier instruction thread exits at its own next check.
                pokLoop = pokThread;
                pokThread.start();
                // Disables the button when the toggle is selected. After a deselect click the same
                // line enables it again.
                instrPathButton.setEnabled(!instrCheckField.isSelected());
                break;
            // Uses the same scheme as the instruction case, with instanceReg, regLoop and
            // regCheckField.
            case TYPE_IMPORT_REGISTRACE:
                if (instanceReg == null) {
                    instanceReg = new ImportPCPRegistrace(this);
                }
                FThread regThread = new FThread(getClass(), "import registraci") {
                    public void run() {
                        while(regLoop == this && regCheckField.isSelected()) {
                            // čeká mezi další kontrolou
                            try {
                                Thread.sleep(REFRESH);
                            }
                            catch (InterruptedException e) {}

                            if (regLoop == this && !instanceReg.loadFile(type)) {
                                // pokud došlo k chybě, pak ukonči import tohoto souboru
                                stopImport(type);
                            }
                        }
                    }
                };
                regLoop = regThread;
                regThread.start();
                regPathButton.setEnabled(!regCheckField.isSelected());
                break;
            // Uses the same scheme as the instruction case, with instanceSvyt, svytLoop and
            // svytCheckField.
            case TYPE_IMPORT_SVYT:
                if (instanceSvyt == null) {
                    instanceSvyt = new ImportSVYT(this);
                }
                FThread svytThread = new FThread(getClass(), "import svyt") {
                    public void run() {
                        while(svytLoop == this && svytCheckField.isSelected()) {
                            // čeká mezi další kontrolou
                            try {
                                Thread.sleep(REFRESH);
                            }
                            catch (InterruptedException e) {}

                            if (svytLoop == this && !instanceSvyt.loadFile(type)) {
                                // pokud došlo k chybě, pak ukonči import tohoto souboru
                                stopImport(type);
                            }
                        }
                    }
                };
                svytLoop = svytThread;
                svytThread.start();
                svytPathButton.setEnabled(!svytCheckField.isSelected());
                break;
        }
    }

    /**
     * Called from the polling threads when loadFile fails. setSelected fires no action event, so
     * startImport is not run again; the thread sees the unselected toggle and exits. Enabling the
     * path button lets the user pick another directory.
     */
    private void stopImport(int type) {
        switch(type) {
            case TYPE_IMPORT_POKYN:
                instrCheckField.setSelected(false);
                instrPathButton.setEnabled(!instrCheckField.isSelected());
                break;
            case TYPE_IMPORT_REGISTRACE:
                regCheckField.setSelected(false);
                regPathButton.setEnabled(!regCheckField.isSelected());
                break;
            case TYPE_IMPORT_SVYT:
                svytCheckField.setSelected(false);
                svytPathButton.setEnabled(!svytCheckField.isSelected());
                break;
        }
    }

    /**
     * Přidá řetězec normálním formátem na konec textového pole s logem.
     *
     * @param text Řetězec, který má být přidán na konec.
     */
    public void appendText(String text) {
        synchronized (syncText) {
            // Moves the caret to the end first. It then sets the main style as the input
            // attributes, so the new entry does not inherit red from an earlier error entry.
            logField.setCaretPosition(logField.getDocument().getLength());
            logField.setCharacterAttributes(sc.getStyle(mainStyleName), true);
            // The caret is moved to the end first, so replaceSelection appends there. Each entry is the
            // date from FDate.getCzechDate(false), then "> ", the text and a newline.
            logField.replaceSelection(FDate.getCzechDate(false) + "> " + text + "\n");
            logField.validate();
            logField.repaint();
        }
    }

    /**
     * Přidá řetězec zvýrazněný formátem chyby na konec textového pole s logem.
     *
     * @param text Řetězec, který má být přidán na konec.
     */
    public void appendError(String text) {
        // Works like appendText, but the entry carries ErrorStyle and so appears in red in the
        // log.
        synchronized (syncText) {
            logField.setCaretPosition(logField.getDocument().getLength());
            logField.setCharacterAttributes(sc.getStyle(errorStyleName), true);
            logField.replaceSelection(FDate.getCzechDate(false) + "> " + text + "\n");
            logField.validate();
            logField.repaint();
        }
    }

    /**
     * Podle zadaného typu importu vrátí, zda zaškrtávátko importu je zatrženo či ne.
     *
     * @param type   Typ importu, jehož stav se má zjistit.
     * @return true, pokud je import zatržen; false, pokud není zatržen
     */
    public boolean isChecked(int type) {
        // Any value other than the three codes falls back to the instruction toggle. For example,
        // isChecked(3) returns instrCheckField's state.
        switch(type) {
            case TYPE_IMPORT_POKYN:
                return instrCheckField.isSelected();
            case TYPE_IMPORT_REGISTRACE:
                return regCheckField.isSelected();
            case TYPE_IMPORT_SVYT:
                return svytCheckField.isSelected();
            default:
                return instrCheckField.isSelected();
        }
    }

    /**
     * Closing the frame deselects all three toggles, which fires no action events. The threads
     * exit at their next check, and showDialog enables the path buttons again when the frame is
     * reopened.
     */
    public void internalFrameClosing(InternalFrameEvent e) {
        instrCheckField.setSelected(false);
        regCheckField.setSelected(false);
        svytCheckField.setSelected(false);
    }

    /**
     * Opens a modal chooser limited to directories, starting at the field's current path. When the
     * user approves, it stores the absolute path in both the field and the property, so a newly
     * created frame loads it. Cancelling leaves both unchanged.
     */
    private void chooseDir(FdbTextField comp, AronProperty prop) {
        // Otevře modální okno pro výběr adresáře.
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(this.title);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setCurrentDirectory(new File(comp.getText()));
        String file = "";

        // pokud je zadán adresář, je uložen
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile().getAbsolutePath();
            comp.setText(file);
            AronProperties.set(prop, file);
        }
    }
}
