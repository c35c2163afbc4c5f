/*
 * Uploads an RTF print template to the database through a single shared dialog. showDialog fills
 * in the template id and title, proposes a file named after the id, and checks whether the chosen
 * file is RTF. The file is checked by the shared RtfChangerValidatorFrame, and its change events
 * turn the OK button on only for an OK or WARNING result. On OK the file is zipped and
 * hex-encoded, written into a temp row whose ID comes from dbo.gui_get_konfigurace_id, and then
 * stored under its name through dbo.gui_tisk_sablona_uloz. The parent list is refreshed
 * afterwards.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.RtfChangerValidatorFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FileChooserField;
import com.tordara.swing.FioForm;
import com.tordara.swing.StatusLabel;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FRunnable;
import com.tordara.util.FileUtils;
import com.tordara.util.RtfChangerValidator;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog pro ulozeni sablony
 */
public class TemplateDialog extends EasySDialogFrame implements ChangeListener {
    /**
     * Built on the first showDialog call, so the parent passed then stays fixed; a later call with
     * another parent does not change it.
     */
    private static TemplateDialog instance = null;

    private FdbTextField titleField = new FdbTextField();
    private FdbTextField popisField = new FdbTextField();

    // nadrazene okno

    private TemplateFrame parent;

    // id sablony

    private long idSablona;

    // default adresar

    private final static String DEFAULT_PATH = AronProperties.get(AronProperty.ARON_DIRECTORY);

    /**
     * Used as the chooser filter and in proposed file names, and compared without regard to case
     * in checkFormRtf.
     */
    private static final String RTF_EXTENSION = "rtf";

    // vyber souboru

    private FileChooserField fileChooserField = new FileChooserField(DEFAULT_PATH);

    /**
     * Shared validator window; this dialog registers as its listener once in jbInit and, in
     * stateChanged, only reacts to results for its own selected path.
     */
    protected RtfChangerValidatorFrame validatorFrame = RtfChangerValidatorFrame.getInstance();

    // panel pro zobrazeni stavu validace

    protected FioForm validationStatusPanel = new FioForm(new GridBagLayout());

    // label pro zobrazeni stavu validace

    protected StatusLabel validationStatusLabel = new StatusLabel();

    // tlacitko pro validaci souboru

    protected FdbButton validateButton = new FdbButton(res.getString("s8304"), null, "com/tordara/pictures/validate.png");

    // procedura pro ziskani id genrovaneho radku

    private EasySProcedure idProc = new EasySProcedure("dbo.gui_get_konfigurace_id", params);

    /**
     * Konstruktor pro singleton
     * @param parent nadrazeny formular
     */
    private TemplateDialog(TemplateFrame parent) {
        super(res.getString("s7353"), 600, 250, true);
        this.parent = parent;
        isToolbarFrame = false;
        isStartupFrame = false;
        isSignPostFrame = false;
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /*
	 *  Initializace formulare
	 */
    private void jbInit() {
        // Both are filled by store(): ID_data right after the new row ID is fetched, and nazev
        // just before storeProcedure runs.
        params.setColumns(new Column[]{
                new FioColumn("nazev"),
                new FioColumn("ID_data")
           });
        storeProcedure.setProcedure("dbo.gui_tisk_sablona_uloz @nazev=:nazev,@ID_data=:ID_data", params);
        fileChooserField.setFilter(res.getString("s8172") + " " + RTF_EXTENSION, RTF_EXTENSION);

        validatorFrame.addChangeListener(this);

        pane.add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(titleField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        pane.add(new FdbLabel(res.getString("s1265")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(popisField, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 50));
        pane.add(new FdbLabel(res.getString("s2538")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(fileChooserField, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        pane.add(validateButton, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        validationStatusPanel.add(validationStatusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,0, 0), 4, 4));
        pane.add(validationStatusPanel, new GridBagConstraints(1, 3, 4, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3),0, 0));

        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                store();
            }
        });

        // The check is posted with invokeLater so it runs after events already queued have been
        // handled; clearing the label removes the result of an earlier file.
        fileChooserField.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                SwingUtilities.invokeLater(new FRunnable(com.tordara.forms.Main.class, "Cekani na doplynuti eventu") {
                    @Override
                    public void run() {
                        checkFormRtf();
                        validationStatusLabel.clear();
                    }
                });
            }
        });

        // Only an RTF path reaches the validator; the result comes back later through
        // stateChanged, not from this call.
        validateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!checkFormRtf()) {
                    return;
                }
                validatorFrame.valitade(fileChooserField.getSelectedFilePath());
            }
        });
    }

    @Override
    protected void clear() {
        // After a clear, saving stays off until a new validation succeeds.
        super.clear();
        okButton.setEnabled(false);
        validationStatusLabel.clear();
    }

    /**
     * Pokud je vybrany soubor v rtf, zobrazi tlacitko validace. Nastavi povoleni tlacitka OK
     */
    protected boolean checkFormRtf() {

        // A path ending in ".RTF" or ".rtf" counts as RTF. OK is turned off on every check, so
        // each newly chosen file has to be validated again before it can be saved.
        boolean rtf = FileUtils.getFileExtension(fileChooserField.getSelectedFilePath()).equalsIgnoreCase(RTF_EXTENSION);
        okButton.setEnabled(false);
        validateButton.setVisible(rtf);
        validationStatusLabel.setVisible(rtf);
        return rtf;
    }


    /**
     * Zobrazi dialog pro zadanou sablonu
     * @param parent nadrazeny formular
     * @param title nazev sablony, prazdny pro novou sablonu
     * @param id id sablony
     */
    public static void showDialog(TemplateFrame parent, String title, long id) {
        if (instance == null) {
            instance = new TemplateDialog(parent);
        }
        AronFrame.addFrame(instance);
        instance.idSablona = id;
        instance.titleField.setText(title);
        // Only a new template, shown with an empty title, gets an editable name. A null title
        // would throw here.
        instance.titleField.setEditable(title.equals(""));
        // Proposes the file name built for this id under DEFAULT_PATH. The user may then choose
        // another file.
        instance.fileChooserField.setSelectedFile(getFileName(id));
        instance.checkFormRtf();
    }

    /** vrati cestu k souboru
     *
     * @param idSablona id šablony
     * @return String - cestu k souboru
     */
    private static String getFileName(final long idSablona) {
        // Example: id 12 gives DEFAULT_PATH + separator + "easysys_template12.rtf". The name reads
        // instance.idSablona, which showDialog sets just before this call, so it equals id there.
        return  DEFAULT_PATH + File.separator + "easysys_template"
                + instance.idSablona + "." + RTF_EXTENSION;
    }

    private void store() {
        try {
            byte[] buffer = new byte[16384];
            // A relative name, so the zip lands in the process's working directory and is
            // overwritten on every save.
            String zipName = "template.zip";
            // try-with-resources closes both streams when the block ends, which finishes the zip
            // archive before its length and content are read below.
            try (FileInputStream in = new FileInputStream(fileChooserField.getSelectedFile());
                    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipName))) {
                zip.setLevel(Deflater.DEFAULT_COMPRESSION);
                // Whatever the source file is called, its content is stored inside the archive
                // under the entry name template.rtf.
                ZipEntry entry = new ZipEntry("template.rtf");
                zip.putNextEntry(entry);
                int len;
                // read returns -1 at the end of the file, which ends the loop; an empty file
                // yields an entry with no data.
                while ((len = in.read(buffer)) > 0)
                {
                    zip.write(buffer, 0, len);
                }
                zip.closeEntry();
                zip.flush();
            }

            File f = new File(zipName);
            // The stored size is that of the compressed zip, not of the RTF itself.
            long size = f.length();
            // The whole zip becomes one 0x… literal, which is put straight into the SQL text of
            // the update below.
            String hex = binToHex(f);

            // 1) upload sablony

            // 1.1) vytvoření progedury na přidání SQL pro set

            idProc.execute();
            // The new ID has to be available before it is copied into params and into the WHERE
            // clause of the update.
            idProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

            // The same ID is used twice: as ID_data for the store procedure and as the row key in
            // the temp-table update.
            params.setLong("ID_data", idProc.getLong("ID"));
            EasySProcedure tempProc = new EasySProcedure("update easysys_data.dbo.gui_konfigurace_temp set data = "
                    + hex + ", size=" + size + " where ID=" + idProc.getLong("ID"), params);

            tempProc.execute();
            tempProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

            // 2) uložení šablony
            params.setString("nazev", titleField.getText());
            // Runs only after the temp row holds the data, so the procedure is given nazev and an
            // ID_data whose row is already filled.
            storeProcedure.execute();
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

            // 3) refresh

            parent.refresh();
            // The dialog closes only on success; on any exception it stays open with the error
            // reported.
            close();
        } catch (FileNotFoundException e) {
            err.message("Chyba pri nacteni souboru", e);
        } catch (IOException e) {
            err.message("Chyba pri zipovani souboru", e);
        } catch (Exception e) {
            err.message(ErrHandler.MES_BAD_PARAM, e);
        }
    }

    /**
     * Metoda vytvoří z obsahu souboru řetězec v hexadecimálním tvaru.
     * @param zipFile soubor
     * @return vraci hexadecimální stringový řetězec
     */
    public String binToHex(final File zipFile) throws IOException {
        byte[] b = getBytes(zipFile);
        int len = b.length;
        // Exact capacity: two characters for "0x" plus two per byte.
        StringBuffer hexString = new StringBuffer(2 + len*2);
        hexString.append("0x");
        for (int i = 0; i < len; i++) {
            // Pads values below 0x10, because toHexString gives a single digit for them. Example:
            // bytes 0x0A, 0xFF give "0x0aff".
            if(((int) b[i] & 0xff) < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(0xFF & b[i]));
        }
        return hexString.toString();
    }

    /**
     * Pomocna metoda pro vytvoření pole bytů ze streamu dat
     *
     * @param contentFile
     * @return
     * @throws IOException
     */
    private static byte[] getBytes(final File contentFile) throws IOException {
        // Reads the whole file into memory in 32 KB chunks; the finally block closes the stream
        // even if reading fails.
        InputStream is = new FileInputStream(contentFile);
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buf = new byte[32768]; // 32kB
            int read;
            while ((read = is.read(buf)) > 0) {
                os.write(buf, 0, read);
            }
            return os.toByteArray();
        } finally {
            is.close();
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Events from other sources, or results for a different file (paths compared without
        // regard to case), are ignored.
        if (e.getSource() instanceof RtfChangerValidatorFrame && validatorFrame.getRtfDocument().equalsIgnoreCase(fileChooserField.getSelectedFilePath())) {
            validationStatusLabel.setText(validatorFrame.getResultMessage(), validatorFrame.getResult().getInfoColor(), validatorFrame.getResult().getInfoIcon());
            // OK and WARNING turn saving on, UNKNOWN and ERROR turn it off; any other status
            // leaves the button as it was.
            if (validatorFrame.getResult() == RtfChangerValidator.Status.OK || validatorFrame.getResult() == RtfChangerValidator.Status.WARNING) {
                okButton.setEnabled(true);
            }
            // Pri neznamem vysledku nebo chybe deaktivujeme uložení.
            if ((validatorFrame.getResult() == RtfChangerValidator.Status.UNKNOWN || validatorFrame.getResult() == RtfChangerValidator.Status.ERROR) && okButton.isEnabled()) {
                okButton.setEnabled(false);
            }
            // Kdyz je varovani nebo chyba, rovnou zobrazime vysledek kliknuti na validacni button.
            if (validatorFrame.getResult() == RtfChangerValidator.Status.WARNING || validatorFrame.getResult() == RtfChangerValidator.Status.ERROR) {
                // For WARNING or ERROR the validator window is brought up at once, so the user
                // sees the details without pressing the validate button.
                AronFrame.addFrame(validatorFrame);
                validatorFrame.setVisible(true);
            }
        }
    }
}
