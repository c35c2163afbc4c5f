/*
 * Shows and edits the settings for exporting SVYT data as a single shared window. Each time the
 * window is shown, its table is reloaded from dbo.exp_dv_svyt_show, one row per record type with
 * an active flag. The "Z" button in a row calls dbo.exp_dv_rms_set to flip that row's flag and
 * then reloads the table. Below the table, the user picks an output directory and an OutputType
 * format. Both are read from AronProperties while the window is built and are written back and
 * saved by the save button, which then hides the window.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.easysys.internal.SvytDataOutput;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Nastaveni exportu dat SVYT
 */
public class SvytDataOutputSettingsFrame extends EasySInternalFrame {
    /**
     * Created on the first getInstance call and never reset in this class, so every caller shares
     * the same window and its field values.
     */
    private static SvytDataOutputSettingsFrame instance = null;

    /**
     * Export directory; filled from EASYSYS_EXPORT_SVYT_DV in jbInit and written back by store().
     */
    private FdbTextField pathField = new FdbTextField();
    private FdbButton pathButton = new FdbButton("...", null, "com/tordara/pictures/file.png");
    /**
     * Holds every OutputType constant in declaration order; store() casts the selected item back
     * to OutputType.
     */
    private FdbComboBox typeCombo = new FdbComboBox();
    private FdbButton saveButton = new FdbButton(res.getString("s635"), null, "com/tordara/pictures/save.png");

    /**
     * Konstruktor pro singleton
     */
    private SvytDataOutputSettingsFrame() {
        super(res.getString("s7476") + " SVYT", "svyt_dv_setting");
        // A failure here is only reported through err, so getInstance still returns a window,
        // possibly only partly built.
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
        // These two inputs are filled by changeSetting just before the set procedure runs; they
        // are not used when loading the table.
        params.setColumns(new Column[]{
                new FioColumn("INT_typ_zaznamu", 4),
                new FioColumn("FLG_checked", 4)
        });
        procedure.setProcedure("dbo.exp_dv_svyt_show", params);

        FioColumn zColumn = new FioColumn("z");
        // The row button works on the row where procedure currently stands, since changeSetting
        // reads INT_typ_zaznamu and FLG_aktivni from procedure.
        new FioButtonRenderer(table, "Z") {
            @Override
            public void click(MouseEvent me) {
                changeSetting();
            }
        }.setToColumn(zColumn);
        // zColumn must be the same object passed to setToColumn above, so the button renders in
        // that column of the table.
        procedure.setColumns(new Column[]{
                new FioColumn("INT_typ_zaznamu", 4, res.getString("s486")),
                new FioColumn("popis", 16, res.getString("s1426")),
                FioColumn.getYNColumn("FLG_aktivni", res.getString("s532")),
                zColumn
        });
        procedure.setHiddenColumns(new Column[0]);

        for (SvytDataOutput.OutputType type : SvytDataOutput.OutputType.values()) {
            typeCombo.addItem(type);
        }
        // The stored format must be the exact name of an OutputType constant, the form store()
        // writes with name(). A missing or other value leaves the first type selected. The combo is
        // filled first so the selected item is one of its own entries.
        String format = AronProperties.get(AronProperty.EASYSYS_EXPORT_SVYT_DV_FORMAT);
        if (format != null) {
            try {
                typeCombo.setSelectedItem(SvytDataOutput.OutputType.valueOf(format));
            } catch (IllegalArgumentException ex) {
                // ponecha se prvni typ
            }
        }

        pathField.setText(AronProperties.get(AronProperty.EASYSYS_EXPORT_SVYT_DV));

        topPanel.add(new FdbLabel(res.getString("s7746") + " :"), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        // The path row sits on grid row 2, the format row on 4 and the save button on row 6 in
        // column 2, under the browse button.
        bottomPanel.add(new FdbLabel(res.getString("s7745")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0));
        bottomPanel.add(pathField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets, 40, 0));
        bottomPanel.add(pathButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 10, 0));

        bottomPanel.add(new FdbLabel(res.getString("s7747")), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 10, 0));
        bottomPanel.add(typeCombo, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 3),10, 0));
        bottomPanel.add(saveButton, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

        // The chooser opens at the directory currently typed in the field; the field changes only
        // on approval, so cancelling keeps the typed path.
        pathButton.addActionListener(new ActionListener() {
           @Override
           public void actionPerformed(ActionEvent e) {
               JFileChooser fileChooser = new JFileChooser();
               fileChooser.setDialogTitle(title);
               fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
               fileChooser.setCurrentDirectory(new File(pathField.getText()));
               if (fileChooser.showOpenDialog(SvytDataOutputSettingsFrame.this) == JFileChooser.APPROVE_OPTION) {
                   String file = fileChooser.getSelectedFile().getAbsolutePath();
                   pathField.setText(file);
               }
           }
        });

        // Saving covers only the path and format; flag changes in the table are already stored by
        // changeSetting when the row button is clicked.
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                store();
                setVisible(false);
            }
        });
    }

    /**
     * Metoda pro získání instance
     * @return instance
     */
    public static SvytDataOutputSettingsFrame getInstance() {
        if (instance == null) {
            instance = new SvytDataOutputSettingsFrame();
        }
        return instance;
    }

    /**
     * Zobrazeni okna
     * @param visible
     */
    @Override
    public void setVisible(boolean visible) {
        // The table is reloaded on every show, but not on hide, so flags changed elsewhere appear
        // the next time the window opens.
        super.setVisible(visible);
        if (visible) {
            refresh();
        }
    }

    /**
     * Zaskrtnuti vybraneho typu pro export DV
     */
    private void changeSetting() {
        // Copies the record type of the current row and sets FLG_checked to the opposite of
        // FLG_aktivni: 0 gives 1, and any other value, such as 1, gives 0.
        params.setInt("INT_typ_zaznamu", procedure.getInt("INT_typ_zaznamu"));
        if (procedure.getInt("FLG_aktivni") == 0) {
            params.setInt("FLG_checked", 1);
        } else {
            params.setInt("FLG_checked", 0);
        }
        // The named parameters :INT_typ_zaznamu and :FLG_checked take their values from params as
        // set above.
        EasySProcedure fp = new EasySProcedure("dbo.exp_dv_rms_set @INT_typ_zaznamu=:INT_typ_zaznamu, "  +
            "@FLG_checked=:FLG_checked", params);

        fp.execute();
        // Waits for the result before refresh(), so that the reload already shows the changed
        // flag.
        fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        refresh();
    }

    /**
     * Ulozeni nastaveni
     */
    private void store() {
        AronProperties.set(AronProperty.EASYSYS_EXPORT_SVYT_DV, pathField.getText());
        // Writes the constant name, which is the form jbInit reads back with OutputType.valueOf.
        AronProperties.set(AronProperty.EASYSYS_EXPORT_SVYT_DV_FORMAT, ((SvytDataOutput.OutputType)typeCombo.getSelectedItem()).name());
        // Both values are set first and a single save call follows, after which a confirmation
        // message is shown.
        AronProperties.getInstance().save();
        FioMessage.showMessageDialog(res.getString("s3154"));
    }
}
