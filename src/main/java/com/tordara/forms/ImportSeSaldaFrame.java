package com.tordara.forms;

import com.tordara.swing.FileChooserField;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.LoggerUtils;
import com.tordara.util.imports.ImportSeSalda;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.logging.Logger;

import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

/**
 * Import souboru odpovidajiciho exportu ze SeSalda
 */
public class ImportSeSaldaFrame extends FioDialogFrame
{
    // globalni priznak pro debugovaci ucely
    private static final boolean DEBUG = false;

    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

    // extensions

    private static final String DEFAULT_PATH = "H:\\data\\ZDROJ\\Rms_prub\\VYSLEDKY";

    private static final String TXT_EXTENSION = "TXT";

    // components

    private static ImportSeSaldaFrame instance = null;

    // file chooser
    private FileChooserField fileChooserField =
        new FileChooserField(DEFAULT_PATH);

    // tlacitko pro spusteni
    private FdbButton importButton =
        new FdbButton(res.getString("s4466"), null, "com/tordara/pictures/import.png");

    // import task
    private ImportTask importTask = null;

    // pane s progressbarem
    private FioForm progressPanel = new FioForm(new GridBagLayout());
    private JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
    private FdbLabel progressLabel = new FdbLabel(res.getString("s8715"));

    /**
     * Konstruktor
     */
    private ImportSeSaldaFrame()
    {
        // The window is 600 by 150 pixels.
        super(res.getString("s8743"), 600, 150, false);

        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * Inicializace komponent
     */
    private void jbInit()
    {
        // file chooser pouze pro .TXT soubory
        fileChooserField.setFilter(res.getString("s8172") + " " + TXT_EXTENSION,
                                   TXT_EXTENSION);
        // nastavim progress bar na indeterminate
        progressBar.setIndeterminate(true);

        // vychozi pohled bez progressbaru
        setImportMode(false);

        // pane
        pane.removeAll();
        // The base class's top and bottom panels are dropped, and pane gets its own grid instead.
        // The rows below are placed by the counter r.
        topPanel = null;
        bottomPanel = null;
        pane.setLayout(new GridBagLayout());

        // prvni radek
        // label pro vyber souboru
        pane.add(new FdbLabel(res.getString("s8744")),
                 new GridBagConstraints(0, r, 1, 1, 0, 0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets, 0, 0));
        // vyber souboru
        pane.add(fileChooserField,
                 new GridBagConstraints(1, r, 2, 1, 1, 0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        insets, 0, 0));
        // tlacitko pro spusteni importu
        pane.add(importButton,
                 new GridBagConstraints(4, r, 1, 1, 0, 0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets, 0, 0));

        // druhy radek
        r++;
        // label pro progressbar
        progressPanel.add(progressLabel,
                 new GridBagConstraints(0, 2, 1, 1, 0, 0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets, 0, 0));

        // progressbar
        progressPanel.add(progressBar,
                 new GridBagConstraints(1, 2, 7, 1, 1, 0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        insets, 0, 0));
        // progress panel do pane
        pane.add(progressPanel,
                 new GridBagConstraints(0, r, 5, 1, 1, 0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        insets, 0, 0));

        // listener na tlacitko pro spusteni
        importButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This reads the path for the debug log before importFile checks the file for
                // null.
                debugLogger.fine(" (importButton)   fileChooserField.getSelectedFile=" +
                                 fileChooserField.getSelectedFile().getAbsolutePath());
                File file = fileChooserField.getSelectedFile();
                // import
                importFile(file);
            }
        });
    }

    /**
     * @return instance teto tridy
     */
    public static ImportSeSaldaFrame getInstance()
    {
        // The dialog is created on the first call and reused after that, so a reopened dialog
        // keeps the last chosen file and its state.
        if (instance == null)
        {
            debugLogger.info("vytvarim novou instanci ...");
            instance = new ImportSeSaldaFrame();
        }

        return instance;
    }

    /**
     * Zobrazi dialog
     */
    public static void showDialog()
    {
        // zobrazeni dialogu
        AronFrame.addFrame(getInstance());
    }

    /**
     * Refresh neni treba
     */
    public void refresh()
    {
    }

    /**
     * Hlavni metoda : import souboru
     * @param file soubor k importu
     */
    public void importFile(File file)
    {
        debugLogger.fine("");

        // reset
        setImportMode(false);

        // The file must exist and must not be a directory. Otherwise the attempt is only logged
        // and nothing starts.
        if (file == null)
        {
            debugLogger.info("nebyl zadan soubor");
            err.info("nebyl zadan soubor");
            return;
        }
        else if ((file.exists()) && (!file.isDirectory()))
        {
            // ok
        } else {
            debugLogger.info("soubor neexistuje " + file.getName());
            err.info("soubor neexistuje " + file.getName());
            return;
        }

        // kontrola filename
        if (!ImportSeSalda.checkFileName(file.getName()))
        {
            // The name pattern must pass ImportSeSalda.checkFileName before any parsing. A wrong
            // name shows an error dialog besides the log entry.
            debugLogger.info("soubor neni pojmenovan <rc>_SES_<YYYYMMDD>.TXT");
            err.info("soubor neni pojmenovan <rc>_SES_<YYYYMMDD>.TXT");
            FioMessage.showErrorDialog(res.getString("s8747") +
                    ": <rcislo>_SES_<datumYYYYMMDD>.TXT");
            return;
        }

        // The importer is built here, on the event thread. Only importWhole runs in the
        // background.
        ImportSeSalda importer = null;
        try
        {
            // spusteni importu
            importer = new ImportSeSalda(file);

            // logovaci oznameni
            debugLogger.info("spoustim import ...");
            err.info("spoustim import ...");

            // progress bar
            setImportMode(true);

            // vytvorime task importu
            importTask = new ImportTask(importer);
            // The task object is created anew for each import, because a SwingWorker can only be
            // executed once.
            importTask.execute(); // spusti import paralelne

        }
        catch (FileNotFoundException e)
        {
            // This is reached only from the ImportSeSalda constructor, before progress mode is
            // set. The controls stay usable.
            debugLogger.info("soubor neexistuje " + file.getName());
            err.info("soubor neexistuje " + file.getName());
            return;
        }
    }

    /**
     * Prepina mezi zobrazenim progrssbaru a tlacitkem pro import
     * @param progress true => zobraz progressbar
     */
    private void setImportMode(boolean progress)
    {
        // True shows the progress bar and locks the inputs. False hides it and unlocks them.
        progressPanel.setVisible(progress);
        importButton.setEnabled(!progress);
        fileChooserField.setEnabled(!progress);
    }

    /**
     * Pomocna trida pro provedeni importu na pozadi
     */
    private class ImportTask extends SwingWorker<Void, Integer>
    {
        private ImportSeSalda importer;

        /**
         * Konstruktor
         */
        public ImportTask(ImportSeSalda importer)
        {
            this.importer = importer;
        }

        /**
         * Pracovni metoda pro provedeni importu
         */
        protected Void doInBackground() throws Exception
        {
            // This runs on a worker thread, so Swing components must not be touched here.
            debugLogger.fine("");

            // spusteni importu
            importer.importWhole();
            // Void result. done() asks get() only whether the import threw.
            return null;
        }

        /**
         * Zavola se po dobehnuti importu
         */
        protected void done()
        {
            // vratim import panel
            setImportMode(false);

            // A failure the import threw is shown, and the window stays open with the file chosen.
            try {
                get();
            } catch (Exception ex) {
                err.showMessage(res.getString("s8742"), ex);
                return;
            }

            // zavru okno
            close();
        }
    }
}
