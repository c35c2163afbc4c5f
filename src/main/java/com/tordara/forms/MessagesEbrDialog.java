/*
 * Composes a client message and writes it to the database, either for one client account or as a
 * mass message, through one of two stored procedures. The static showDialog entry points create
 * one shared instance on first use and call setData, which fixes the mode and shows or hides the
 * mass-only controls. They then pass the frame to AronFrame. setData and save share the params
 * record and the isForAll flag: setData fills the account ID and mass flag, and save copies the
 * remaining field values in and runs the procedure that matches the mode. ret is reset by setData
 * and becomes true only at the end of a successful save.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.creditBank.manage.MessagesIBDialog;
import com.tordara.swing.AttachmentFilePanel;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioHtmlToolBar;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

/**
 * One dialog serves both modes; controls for language, branch and the two country flags exist in
 * both modes and are only hidden for a single account.
 */
public class MessagesEbrDialog extends FioDialogFrame {

    /**
     * Shared instance reused by every showDialog call; nothing here resets it to null, so field
     * values not reset by setData persist between openings.
     */
    private static MessagesEbrDialog instance = null;
    /**
     * Result handed back by showDialog; setData clears it, and save sets it only after the store
     * procedure succeeded and the dialog closed.
     */
    private boolean ret = false;
    /**
     * Mode flag derived in setData from id == 0; it picks storeAllProc over storeProcedure in
     * getStoreProcedure and save, and drives control visibility.
     */
    private boolean isForAll = false;
    /**
     * Bound to the same params record as the inherited storeProcedure, so both read identical
     * column values; only the procedure text differs.
     */
    private FioProcedure storeAllProc = FioProcedureManager.get().newFioProcedure();
    // UI
    private FdbTextField subjectField = new FdbTextField();
    private FioHtmlToolBar messageField = new FioHtmlToolBar();
    private FdbLabel langLabel = new FdbLabel(res.getString("s4775"));
    private FdbComboBox languageCombo = new FdbComboBox();
    private FdbLabel flagLabel = new FdbLabel();
    private FdbLabel branchLabel = new FdbLabel(res.getString("s123"));
    private FdbComboBox branchCombo = new FdbComboBox();
    private FdbLabel flagCzeLabel = new FdbLabel();
    private FdbLabel flagSvkLabel = new FdbLabel();
    private FdbCheckBox allCzechBox = new FdbCheckBox(res.getString("s9741"));
    private FdbCheckBox allSlovakBox = new FdbCheckBox(res.getString("s12584"));
    private FdbDateField fromField = new FdbDateField();
    private FdbDateField toField = new FdbDateField();
    /**
     * The three code-built combos feed save through getSelectedPen: viewCombo goes to
     * PEN_zobrazeni, viewFilterCombo to PEN_typ_kontakt and typeRequestCombo to PEN_typ_odpoved.
     */
    private FdbComboBox viewCombo = new FdbComboBox("ZKZ");
    private FdbComboBox viewFilterCombo = new FdbComboBox("ZKF");
    private FdbComboBox typeRequestCombo = new FdbComboBox("ZKO");
    private FdbTextArea noteField = new FdbTextArea();
    protected AttachmentFilePanel attachmentPanel = new AttachmentFilePanel();

    /**
     * Aron messages dialog.
     */
    private MessagesEbrDialog() {

        super(res.getString("s6962"), 1000, 800, true);

        // Every :name placeholder in both procedure texts below is resolved against these columns,
        // so adding a parameter there needs a matching column here; save fills most of them, and
        // setData fills ID_klient_ucet and FLG_hromadna.
        params.setColumns(new Column[]{new FioColumn("ID_klient_ucet", 5),
                    new FioColumn("S255_predmet", 16),
                    new FioColumn("zprava", 16),
                    new FioColumn("USR_kdo"),
                    new FioColumn("DAT_platny_od", 13),
                    new FioColumn("DAT_platny_do", 13),
                    new FioColumn("PEN_typ_kontakt", 4),
                    new FioColumn("PEN_zobrazeni", 4),
                    new FioColumn("PEN_typ_odpoved", 4),
                    new FioColumn("S255_poznamka", 16),
                    new FioColumn("FLG_hromadna"),
                    new FioColumn("ID_language", 5),
                    new FioColumn("ID_pobocka", 5),
                    new FioColumn("FLG_cela_CR"),
                    new FioColumn("FLG_cela_SR"),
                    new FioColumn("ID_cms_1"),
                    new FioColumn("ID_cms_2"),
                    new FioColumn("ID_cms_3"),
                    new FioColumn("ID_cms_4"),
                    new FioColumn("ID_cms_5"),
                    new FioColumn("ID_cms_6"),
                    new FioColumn("ID_cms_7"),
                    new FioColumn("ID_cms_8"),
                    new FioColumn("ID_cms_9"),
                    new FioColumn("ID_cms_10")});

        // The single zprava column is bound twice, to S1K_zprava and S16K_zprava, so both
        // parameters receive the same message text.
        storeProcedure.setProcedure("fioowner.aron_add_klient_zprava "
                + "@seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@S255_predmet=:S255_predmet,"
                + "@S1K_zprava=:zprava,@S16K_zprava=:zprava,@USR_kdo=:USR_kdo,@DAT_platnost_od=:DAT_platny_od,"
                + "@DAT_platnost_do=:DAT_platny_do,@PEN_typ_kontakt=:PEN_typ_kontakt,@PEN_zobrazeni=:PEN_zobrazeni,"
                + "@PEN_typ_odpoved=:PEN_typ_odpoved,@S255_poznamka=:S255_poznamka,@FLG_hromadna=:FLG_hromadna,"
                + "@ID_language=:ID_language,@ID_pobocka=:ID_pobocka,@FLG_cela_CR=:FLG_cela_CR,"
                + "@ID_cms_1=:ID_cms_1,@ID_cms_2=:ID_cms_2,@ID_cms_3=:ID_cms_3,@ID_cms_4=:ID_cms_4,@ID_cms_5=:ID_cms_5,"
                + "@ID_cms_6=:ID_cms_6,@ID_cms_7=:ID_cms_7,@ID_cms_8=:ID_cms_8,@ID_cms_9=:ID_cms_9,@ID_cms_10=:ID_cms_10",
                params);

        // Unlike the single-account text, this one passes the message only as S16K_zprava and adds
        // FLG_cela_SR at the end.
        storeAllProc.setProcedure("fioowner.aron_add_klient_zprava_hrom "
                + "@seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@S255_predmet=:S255_predmet,"
                + "@S16K_zprava=:zprava,@USR_kdo=:USR_kdo,@DAT_platnost_od=:DAT_platny_od,"
                + "@DAT_platnost_do=:DAT_platny_do,@PEN_typ_kontakt=:PEN_typ_kontakt,@PEN_zobrazeni=:PEN_zobrazeni,"
                + "@PEN_typ_odpoved=:PEN_typ_odpoved,@S255_poznamka=:S255_poznamka,@FLG_hromadna=:FLG_hromadna,"
                + "@ID_language=:ID_language,@ID_pobocka=:ID_pobocka,@FLG_cela_CR=:FLG_cela_CR,"
                + "@ID_cms_1=:ID_cms_1,@ID_cms_2=:ID_cms_2,@ID_cms_3=:ID_cms_3,@ID_cms_4=:ID_cms_4,@ID_cms_5=:ID_cms_5,"
                + "@ID_cms_6=:ID_cms_6,@ID_cms_7=:ID_cms_7,@ID_cms_8=:ID_cms_8,@ID_cms_9=:ID_cms_9,@ID_cms_10=:ID_cms_10,"
                + "@FLG_cela_SR=:FLG_cela_SR",
                params);

        FioProcedure languageProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_dev_languages @seskey=:seskey", params);
        FioColumn langCol = new FioColumn("name");
        // Picking a language copies only name back; the ID column stays readable from the
        // procedure's current row, which is how save and the flag listener get the language ID.
        langCol.setPickList(languageProc, new String[]{"name", "ID"}, new String[]{"name"});
        languageProc.setColumns(new Column[]{langCol});

        languageCombo.setProcedure(languageProc, "name");
        languageCombo.fillFromDb();
        // detach the combo while removing the unwanted languages
        languageCombo.getProcedure().setForCombo(null);
        // Rows whose ID is 2, 3, 4 or 5 are dropped right after loading, so the combo offers only
        // the remaining languages.
        languageProc.deleteRows("ID", new long[]{2, 3, 4, 5});
        languageCombo.getProcedure().setForCombo(languageCombo);

        // FLG_jen_vlastni is fixed in the query text, so the branch list is loaded with that value
        // every time.
        FioProcedure branchProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_pobocka_fio "
                + "@seskey=:seskey,@FLG_jen_vlastni=0", params);
        FioColumn branchCol = new FioColumn("nazev");
        // Both nazev and ID_pobocka_fio are carried by the pick list; save reads ID_pobocka_fio
        // from the current row of branchProc.
        branchCol.setPickList(branchProc, new String[]{"nazev", "ID_pobocka_fio"}, new String[]{"nazev", "ID_pobocka_fio"});
        branchProc.setColumns(new Column[]{branchCol, new FioColumn("ID_pobocka_fio")});

        branchCombo.setProcedure(branchProc, "nazev");
        branchCombo.fillFromDb();

        // Rows are laid out on a five-column grid (0 to 4), with r taken from the base class and
        // advanced once per visual row.
        pane.add(new FdbLabel(res.getString("s4753")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(subjectField, new GridBagConstraints(1, r, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        r++;
        // The message editor spans all five columns and is the only row with weight in both
        // directions plus 100 pixels of internal height, so it absorbs extra window space.
        pane.add(messageField, new GridBagConstraints(0, r, 5, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 100));
        r++;
        pane.add(langLabel, new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(languageCombo, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(flagLabel, new GridBagConstraints(2, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(branchLabel, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(branchCombo, new GridBagConstraints(4, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        r++;
        pane.add(new FdbLabel(res.getString("s6964")),
                new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(viewCombo, new GridBagConstraints(1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(flagCzeLabel, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(allCzechBox, new GridBagConstraints(4, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        r++;
        // The Slovak row leaves columns 0 to 2 empty so its flag and checkbox line up under the
        // Czech ones.
        pane.add(flagSvkLabel, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(allSlovakBox, new GridBagConstraints(4, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        r++;
        pane.add(new FdbLabel(res.getString("s2286")),
                new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(viewFilterCombo, new GridBagConstraints(1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(new FdbLabel(res.getString("s6963")),
                new GridBagConstraints(3, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(typeRequestCombo, new GridBagConstraints(4, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      r++;
        pane.add(new FdbLabel(res.getString("s3014")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(fromField, new GridBagConstraints(1, r, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(new FdbLabel(res.getString("s3086")), new GridBagConstraints(3, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(toField, new GridBagConstraints(4, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        r++;
        pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(noteField, new GridBagConstraints(1, r, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        r++;
        pane.add(attachmentPanel, new GridBagConstraints(0, r, 5, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        messageField.setToolTipText(res.getString("s1808"));
        // Both flag icons start disabled and are enabled only while their checkbox is ticked;
        // clear disables them again.
        flagCzeLabel.setIcon("com/tordara/pictures/flag_cz.png");
        flagCzeLabel.setEnabled(false);
        flagSvkLabel.setIcon("com/tordara/pictures/flag_sk.png");
        flagSvkLabel.setEnabled(false);

        languageCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent ie) {

                if (ie.getStateChange() == ItemEvent.SELECTED) {
                    // Reading the ID is deferred with invokeLater so it runs after the selection
                    // event has finished and the procedure's current row points at the newly
                    // chosen language.
                    SwingUtilities.invokeLater(new FRunnable(MessagesIBDialog.class, "Cekani na doplynuti eventu") {
                        @Override
                        public void run() {
                            // The flag next to the language combo follows the ID of the selected
                            // language row.
                            flagLabel.setIcon(Utils.getFlag(languageCombo.getProcedure().getInt("ID")));
                        }
                    });
                }
            }
        });

        allCzechBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Greys the Czech flag whenever the box is unticked, so the icon mirrors the
                // checkbox state.
                flagCzeLabel.setEnabled(allCzechBox.isSelected());
            }
        });

        allSlovakBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                flagSvkLabel.setEnabled(allSlovakBox.isSelected());
            }
        });

    }

    /**
     * Shows aron messages dialog for one client account.
     * @param id  ID klienta uctu, 0 for a mass message
     * @return True if message was saved to database.
     */
    public static boolean showDialog(long id) {
        // The dialog is built only once; later calls reuse it and only setData prepares it for the
        // new target.
        if (instance == null) {
            instance = new MessagesEbrDialog();
        }
        instance.setData(id);
        // ret is read straight after the frame is handed over, so it holds whatever value save has
        // set by the time addFrame returns.
        AronFrame.addFrame(instance);
        return instance.ret;
    }

    /**
     * Shows aron messages dialog for a mass message.
     * @return True if message was saved to database.
     */
    public static boolean showDialog() {
        // A mass message needs the m_centrum menu right; without it false is returned and no
        // dialog is created or shown.
        if (!User.hasMenu("m_centrum")) {
            return false;
        }
        // 0 is the marker setData treats as a mass message.
        return showDialog(0);
    }

    /**
     * Clears fields and disables the flag labels.
     */
    @Override
    public void clear() {
        // Base clearing runs first, then both flag icons are disabled to match the unticked
        // checkboxes.
        super.clear();
        flagCzeLabel.setEnabled(false);
        flagSvkLabel.setEnabled(false);
    }

    /**
     * Prepares the form for the given client account.
     * @param id  ID klienta uctu, 0 for a mass message
     */
    private void setData(long id) {

        // For example showDialog(0) gives a null account ID, FLG_hromadna 1 and the s7165 title,
        // while showDialog(42) gives account 42, FLG_hromadna 0 and the s7166 text followed by "
        // :42".
        if (id == 0) {
            isForAll = true;
            params.setAssignedNull("ID_klient_ucet");
            params.setInt("FLG_hromadna", 1);
            setTitle(res.getString("s7165"));
        } else {
            isForAll = false;
            params.setLong("ID_klient_ucet", id);
            params.setInt("FLG_hromadna", 0);
            setTitle(res.getString("s7166") + " :" + id);
        }
        // Both base-class frame flags follow the mode, so they are set only for a mass message.
        isStartupFrame = isForAll;
        isToolbarFrame = isForAll;

        // Visibility alone changes here: save still writes the language, branch and both country
        // flags in single-account mode too.
        langLabel.setVisible(isForAll);
        languageCombo.setVisible(isForAll);
        flagLabel.setVisible(isForAll);
        branchLabel.setVisible(isForAll);
        branchCombo.setVisible(isForAll);
        allCzechBox.setVisible(isForAll);
        allSlovakBox.setVisible(isForAll);
        flagSvkLabel.setVisible(isForAll);
        flagCzeLabel.setVisible(isForAll);

        // Only the message and attachments are emptied on each opening; subject, dates, note and
        // combo choices keep their values from the previous use of the shared instance.
        messageField.clear();
        attachmentPanel.clear();
        // The branch combo is preselected by name to the current user's branch.
        branchCombo.setValue("nazev", User.getPobockaName());

        // Reset per opening so a success from an earlier showing is not reported again.
        ret = false;

    }

    /**
     * Getting store procedure query one/all
     * @return String
     */
    @Override
    public String getStoreProcedure() {
        // In mass mode the base class receives the text of storeAllProc; otherwise the inherited
        // single-account procedure text is used.
        if (isForAll) {
            return storeAllProc.query();
        } else {
            return super.getStoreProcedure();
        }
    }

    /**
     * Performs saving data from form to the database and sets the return value
     */
    @Override
    public void save() {
        // The message is taken from the HTML editor and stored under zprava, which both procedure
        // texts bind.
        params.setString("zprava", messageField.getText());

        // A format error is reported and save stops, so the dialog stays open for correction.
        try {
            // Subject, dates and both country flags are written through setParam, which can raise
            // FormatException on input it cannot convert.
            subjectField.setParam(params, "S255_predmet");
            fromField.setParam(params, "DAT_platny_od");
            toField.setParam(params, "DAT_platny_do");
            allCzechBox.setParam(params, "FLG_cela_CR", true);
            allSlovakBox.setParam(params, "FLG_cela_SR", true);
        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_PARAM, e);
            return;
        }
        // The three combos pass their selected PEN codes straight into params without a format
        // check.
        params.setInt("PEN_zobrazeni", viewCombo.getSelectedPen());
        params.setInt("PEN_typ_odpoved", typeRequestCombo.getSelectedPen());
        params.setString("S255_poznamka", noteField.getText());
        params.setInt("PEN_typ_kontakt", viewFilterCombo.getSelectedPen());
        // A language format error is reported but save goes on, so ID_language keeps whatever
        // value params already held.
        try {
            languageCombo.setParam(params, "ID_language", "ID");
        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_PARAM, e);
        }
        // A branch ID below 1, such as 0 when the current row carries none, is sent as null
        // instead of as a number.
        if (branchCombo.getProcedure().getLong("ID_pobocka_fio") < 1) {
            params.setAssignedNull("ID_pobocka");
        } else {
            params.setLong("ID_pobocka", branchCombo.getProcedure().getLong("ID_pobocka_fio"));
        }

        // Attachment values are copied into params last, just before the procedure runs.
        attachmentPanel.setParams(params);

        if (isForAll) {
            // On failure the error is logged and save returns before close, so the dialog stays
            // open and ret stays false.
            storeAllProc.execute(true);
            if (storeAllProc.wasRightExecuted()) {
                FioMessage.showMessageDialog(res.getString("s10430"));
            } else {
                log.warn(storeAllProc.getErrorMessage());
                return;
            }
        } else {
            // The single-account path mirrors the mass path, differing only in which procedure
            // runs.
            storeProcedure.execute(true);
            if (storeProcedure.wasRightExecuted()) {
                FioMessage.showMessageDialog(res.getString("s10430"));
            } else {
                log.warn(storeProcedure.getErrorMessage());
                return;
            }
        }
        // Both successful paths show the same s10430 message, then close the dialog and set ret to
        // true.
        close();
        ret = true;
    }
}
