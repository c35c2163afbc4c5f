/*
 * Shows a grid of municipal registry subjects, loaded by a stored view procedure and filtered by
 * municipality and street, and lets users add or edit entries in a nested dialog. The frame exists
 * as one lazily created instance, and its refresh copies the two filter fields into the shared
 * params before reloading. Buttons in each row open the subject's detail link in a browser, or
 * open the dialog: with id -1 to add an entry, or with the row's UID to edit it. The dialog is
 * also built once and reused: setData fills its fields from the passed row, and save writes them
 * back into params, runs the store procedure, closes the dialog and refreshes this frame.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.DzInternalFrame;
import com.tordara.swing.FSeparator;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbIcoRcField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;
import javax.swing.SwingConstants;

/**
 * Prohlizec municipalniho subjektu
 *
 */
public class MunicipalAdressFrame extends DzInternalFrame {

    /**
     * Shared by refresh and the dialog's save to report a FormatException thrown while copying
     * field text into params.
     */
    private static final ErrHandler err = new ErrHandler(MunicipalAdressFrame.class);
    /**
     * Set by the first getInstance call; the constructor is private, so this is the only frame
     * instance and every dialog call passes it as parent.
     */
    private static MunicipalAdressFrame instance = null;
    /**
     * Filter inputs for the top panel; refresh copies their text into params under obec_nazev and
     * ulice_nazev.
     */
    private FdbTextField obecField = new FdbTextField();
    private FdbTextField streetField = new FdbTextField();

    private MunicipalAdressFrame() {
        super(res.getString("s10356"), "municipal_adress");
        // Every named parameter of the view call below except seskey must exist here as a column,
        // or it has nowhere to be read from.
        params.setColumns(new Column[]{
                    new FioColumn("PEN_utaj_max"),
                    new FioColumn("UID_urad_evidence"),
                    new FioColumn("zkratka"),
                    new FioColumn("ico"),
                    new FioColumn("nazev"),
                    new FioColumn("adresni_bod"),
                    new FioColumn("ulice_nazev"),
                    new FioColumn("cislo_domovni"),
                    new FioColumn("cislo_orientacni"),
                    new FioColumn("obec_nazev"),
                    new FioColumn("psc")
                });

        // Only obec_nazev and ulice_nazev are filled in this file (in refresh); the other bound
        // parameters are passed from params as they stand. PEN_utaj_max is given as a literal in
        // the call rather than bound, although a column of that name is declared.
        procedure.setProcedure("fioowner.ardz_view_urad_evidence @seskey=:seskey,@PEN_utaj_max=280001, @UID_urad_evidence=:UID_urad_evidence,@zkratka=:zkratka,@ico=:ico,@nazev=:nazev,@adresni_bod=:adresni_bod,@ulice_nazev=:ulice_nazev,@cislo_domovni=:cislo_domovni,@cislo_orientacni=:cislo_orientacni,@obec_nazev=:obec_nazev,@psc=:psc", params);

        // The keys are the string form of FLG_automat: rows with 0 are painted in the palette's
        // YELLOW and rows with 1 in white, and white is also passed as the renderer's third
        // argument.
        Map<String, Color> color = new Hashtable<>();
        color.put("0", PaletteOptions.getColor("YELLOW"));
        color.put("1", Color.WHITE);
        FioColorRenderer fcr = new FioColorRenderer("FLG_automat", color, Color.WHITE);

        // These six columns are kept in variables so one renderer can be attached to each of them
        // and they can be placed in the column list below.
        FioColumn nazevColumn = new FioColumn("nazev", 16, res.getString("s168"));
        FioColumn uliceColumn = new FioColumn("ulice_nazev", 16, res.getString("s170"));
        FioColumn numberHouseColumn = new FioColumn("cislo_domovni", 16, res.getString("s10357"));
        FioColumn numberStreetColumn = new FioColumn("cislo_orientacni", 16, res.getString("s10358"));
        FioColumn obecColumn = new FioColumn("obec_nazev", 16, res.getString("s5449"));
        FioColumn pscColumn = new FioColumn("psc", 16, res.getString("s178"));

        // The same renderer instance is shared, so all six cells of a row take the colour chosen
        // by that row's FLG_automat.
        nazevColumn.setItemPainter(fcr);
        uliceColumn.setItemPainter(fcr);
        numberHouseColumn.setItemPainter(fcr);
        numberStreetColumn.setItemPainter(fcr);
        obecColumn.setItemPainter(fcr);
        pscColumn.setItemPainter(fcr);
        
        FioColumn wwwColumn = new FioColumn("detail_subjektu", 16, res.getString("s3428"));
        // The click reads detail_subjektu from the procedure's current row and hands that string
        // to Utils.openBrowser.
        new FioButtonRenderer(table) {
            @Override
            public void click(MouseEvent me) {
                Utils.openBrowser(procedure.getString("detail_subjektu"));
            }
        }.setToColumn(wwwColumn);

        // Listed last among the visible columns; its value also drives the row colour and the edit
        // check in the Z button.
        FioColumn automatColumn = FioColumn.getYNColumn("FLG_automat");

        FioColumn plusColumn = new FioColumn("p");
        // Add button: the id -1 tells setData to treat this as a new entry, so UID_urad_evidence
        // stays null and the address fields start empty, while name, ico and the other fields are
        // prefilled from the row returned by cloneRow.
        FioButtonRenderer plusRnd = new FioButtonRenderer(table) {
            @Override
            public void click(MouseEvent me) {
                EditDialog.showDialog(MunicipalAdressFrame.this, -1, procedure.cloneRow());
            }
        };
        plusRnd.setToColumn(plusColumn);
        plusRnd.setIcon("com/tordara/pictures/plus.png");
        plusColumn.setToolTip(res.getString("s2527"));

        FioColumn zColumn = new FioColumn("z");
        // Edit button labelled "Z"; it passes the row's UID so that setData switches the dialog
        // into edit mode.
        new FioButtonRenderer(table, "Z") {
            @Override
            public void click(MouseEvent me) {
                // Rows with FLG_automat equal to 1 are not opened for editing; the message s6152
                // is shown and the dialog stays closed.
                if (procedure.getInt("FLG_automat") == 1) {
                    FioMessage.showErrorDialog(res.getString("s6152"));
                } else {
                    EditDialog.showDialog(MunicipalAdressFrame.this, procedure.getLong("UID_urad_evidence"), procedure.cloneRow());
                }
            }
        }.setToColumn(zColumn);

        // The order of this array is the order in which the grid shows its columns, with the two
        // action buttons first.
        procedure.setColumns(new Column[]{
                    plusColumn,
                    zColumn,
                    new FioColumn("zkratka", 16, res.getString("s2996")),
                    new FioColumn("ico", 16, res.getString("s2666")),
                    nazevColumn,
                    new FioColumn("adresni_bod", 5, res.getString("s2657")),
                    uliceColumn,
                    numberHouseColumn,
                    numberStreetColumn,
                    obecColumn,
                    pscColumn,
                    new FioColumn("kraj_nazev", 16, res.getString("s8722")),
                    new FioColumn("email_adresa", 16, res.getString("s1082")),
                    new FioColumn("typ_subjektu_txt", 16, res.getString("s7046")),
                    new FioColumn("pravni_forma", 16, res.getString("s8235")),
                    new FioColumn("primarni_ovm", 16, res.getString("s10364")),
                    new FioColumn("idds", 16, res.getString("s9363")),
                    new FioColumn("typ_ds", 16, res.getString("s10359")),
                    new FioColumn("stav_ds", 16, res.getString("s10360")),
                    new FioColumn("stav_subjektu", 16, res.getString("s10366")),
                    wwwColumn,
                    new FioColumn("DAT_verze", 13, fTime, res.getString("s1413")),
                    new FioColumn("USR_kdo", 16, res.getString("s188")),
                    new FioColumn("ulice_cislo", 16, res.getString("s10361")),
                    automatColumn
                });

        // These values are kept in each row without being shown: the Z button reads
        // UID_urad_evidence, and setData reads typ_subjektu to preselect the combo.
        procedure.setHiddenColumns(new Column[]{
                    new FioColumn("UID_urad_evidence"),
                    new FioColumn("PEN_utaj"),
                    new FioColumn("typ_subjektu", 4)
                });
        table.setNoHiddenColumns(new String[]{"nazev", "FLG_automat"});

        // One row of filters: each label is followed by its field, widened by an internal padding
        // of 120, and the show button created for this frame comes last in column 4.
        topPanel.add(new FdbLabel(res.getString("s5449")),
                new GridBagConstraints(0, 0, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        insets, 0, 0));
        topPanel.add(obecField,
                new GridBagConstraints(1, 0, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        insets, 120, 0));
        topPanel.add(new FdbLabel(res.getString("s46")),
                new GridBagConstraints(2, 0, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        insets, 0, 0));
        topPanel.add(streetField,
                new GridBagConstraints(3, 0, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        insets, 120, 0));
        topPanel.add(FdbButton.createShowButton(this),
                new GridBagConstraints(4, 0, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        insets, 0, 0));
    }


    /**
     * Lazily builds the single frame on the first call, then returns the same instance on every
     * later call.
     */
    public static MunicipalAdressFrame getInstance() {
        if (instance == null) {
            instance = new MunicipalAdressFrame();
        }

        return instance;
    }

    @Override
    public void refresh() {
        try {
            obecField.setParam(params, "obec_nazev");
            streetField.setParam(params, "ulice_nazev");
            super.refresh();
        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_DATE, e);
        }
    }

    /**
     * Add/edit dialog for one registry subject; it exists as a single reused instance, so setData
     * has to reset all state left over from the previous use.
     */
    private static class EditDialog extends FioDialogFrame {

        /**
         * Built on the first showDialog call; later calls reuse it, so the parent stored at
         * construction is the one that gets refreshed after a save.
         */
        private static EditDialog inst = null;
        private MunicipalAdressFrame parent;
        private FdbIcoRcField icoField = new FdbIcoRcField();
        private FdbTextField nazevField = new FdbTextField();
        private FdbTextField uliceField = new FdbTextField();
        private FdbNumberField numberHouseField = new FdbNumberField(1, true);
        private FdbNumberField numberStreetField = new FdbNumberField(1, true);
        private FdbTextField obecField = new FdbTextField();
        private FdbTextField pscField = new FdbTextField();
        private FdbTextField emailField = new FdbTextField();
        private FdbTextField iddsField = new FdbTextField();
        private FdbTextField krajField = new FdbTextField();
        private FdbTextField legalFormField = new FdbTextField();
        private FdbTextField primaryOVMmField = new FdbTextField();
        private FdbTextField dsTypeField = new FdbTextField();
        private FdbTextArea detailField = new FdbTextArea();
        private FdbComboBox subjectTypeCombo = new FdbComboBox();
        private FdbNumberField subjectStavField = new FdbNumberField(1, true);
        private FdbNumberField dsStavField = new FdbNumberField(1, true);

        /**
         * The title comes from key s10362 and the size is 500 by 450.
         */
        private EditDialog(MunicipalAdressFrame parent) {
            super(res.getString("s10362"), 500, 450, true, false);
            this.parent = parent;

            // The column names match the :names in the store call below; INT_ and ID_ prefixed
            // names are bound to procedure arguments without the prefix (for example
            // :INT_cislo_domovni to @cislo_domovni).
            params.setColumns(new Column[]{
                        new FioColumn("UID_urad_evidence"),
                        new FioColumn("ico"),
                        new FioColumn("nazev"),
                        new FioColumn("ID_adresni_bod"),
                        new FioColumn("ulice_nazev"),
                        new FioColumn("INT_cislo_domovni"),
                        new FioColumn("cislo_orientacni"),
                        new FioColumn("obec_nazev"),
                        new FioColumn("psc"),
                        new FioColumn("kraj_nazev"),
                        new FioColumn("email_adresa"),
                        new FioColumn("INT_typ_subjektu"),
                        new FioColumn("pravni_forma"),
                        new FioColumn("primarni_ovm"),
                        new FioColumn("idds"),
                        new FioColumn("typ_ds"),
                        new FioColumn("INT_stav_ds"),
                        new FioColumn("INT_stav_subjektu"),
                        new FioColumn("detail_subjektu")
                    });

            // In edit mode UID_urad_evidence carries the existing id; for a new entry it stays
            // null after setAllToNull in setData.
            storeProcedure.setProcedure("fioowner.ardz_add_urad_evidence_man @seskey=:seskey,@UID_urad_evidence=:UID_urad_evidence,@ico=:ico,@nazev=:nazev,@adresni_bod=:ID_adresni_bod,@ulice_nazev=:ulice_nazev,@cislo_domovni=:INT_cislo_domovni,@cislo_orientacni=:cislo_orientacni,@obec_nazev=:obec_nazev,@psc=:psc,@kraj_nazev=:kraj_nazev,@email_adresa=:email_adresa,@typ_subjektu=:INT_typ_subjektu,@pravni_forma=:pravni_forma,@primarni_ovm=:primarni_ovm,@idds=:idds,@typ_ds=:typ_ds,@stav_ds=:INT_stav_ds,@stav_subjektu=:INT_stav_subjektu,@detail_subjektu=:detail_subjektu", params);

            // Lookup procedure for the subject-type list; it shares the dialog's params, so it
            // gets :seskey from the same place as the store call.
            FioProcedure typProc = FioProcedureManager.get().newFioProcedure(
                    "fioowner.ardz_urad_evidence_typ_subj @seskey=:seskey", params);
            FioColumn popisCol = new FioColumn("popis");
            // Each pick-list row carries popis and INT_kod; the combo shows popis, and save reads
            // INT_kod from the selected row.
            popisCol.setPickList(typProc, new String[]{"popis", "INT_kod"}, new String[]{"popis"});
            typProc.setColumns(new Column[]{popisCol});
            subjectTypeCombo.setProcedure(typProc, "popis");
            // Loaded once here; because the dialog instance is reused, the type list is not
            // reloaded on later openings.
            subjectTypeCombo.fillFromDb();

            // The form is a five-column grid (columns 0 to 4). r is the current grid row and is
            // incremented after each completed row.
            pane.add(new FdbLabel(res.getString("s119")),
                    new GridBagConstraints(0, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(nazevField,
                    new GridBagConstraints(1, r, 4, 1, 0.1, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s46")),
                    new GridBagConstraints(0, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(uliceField,
                    new GridBagConstraints(1, r, 2, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s10357")),
                    new GridBagConstraints(3, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(numberHouseField,
                    new GridBagConstraints(4, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            r++;
            // This row starts at column 3, so the orientation number sits directly under the house
            // number.
            pane.add(new FdbLabel(res.getString("s10358")),
                    new GridBagConstraints(3, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(numberStreetField,
                    new GridBagConstraints(4, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s5449")),
                    new GridBagConstraints(0, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(obecField,
                    new GridBagConstraints(1, r, 2, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s48")),
                    new GridBagConstraints(3, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(pscField,
                    new GridBagConstraints(4, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 50, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s8722")),
                    new GridBagConstraints(0, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(krajField,
                    new GridBagConstraints(1, r, 2, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s211")),
                    new GridBagConstraints(0, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(emailField,
                    new GridBagConstraints(1, r, 4, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            r++;
            // The separator spans all five columns to divide the address block from the data-box
            // block.
            pane.add(new FSeparator(SwingConstants.HORIZONTAL),
                    new GridBagConstraints(0, r, 5, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s9363")),
                    new GridBagConstraints(0, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(iddsField,
                    new GridBagConstraints(1, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s10359")),
                    new GridBagConstraints(2, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(dsTypeField,
                    new GridBagConstraints(3, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            // The data-box state field has no label of its own; its meaning is given only by the
            // tooltip set at the end of the constructor.
            pane.add(dsStavField,
                    new GridBagConstraints(4, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 40, 0));
            r++;
            pane.add(new FSeparator(SwingConstants.HORIZONTAL),
                    new GridBagConstraints(0, r, 5, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s10365")),
                    new GridBagConstraints(0, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(subjectTypeCombo,
                    new GridBagConstraints(1, r, 3, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            // The subject-state field sits beside the type combo without a label and, like the
            // data-box state, is explained only by its tooltip.
            pane.add(subjectStavField,
                    new GridBagConstraints(4, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s8235")),
                    new GridBagConstraints(0, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(legalFormField,
                    new GridBagConstraints(1, r, 2, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s10364")),
                    new GridBagConstraints(3, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(primaryOVMmField,
                    new GridBagConstraints(4, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s1408")),
                    new GridBagConstraints(0, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(icoField,
                    new GridBagConstraints(1, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 80, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s3444")),
                    new GridBagConstraints(0, r, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            // The detail area is the only component with vertical weight, so extra height goes to
            // it when the dialog is resized.
            pane.add(new FdbScrollPane(detailField),
                    new GridBagConstraints(1, r, 4, 1, 0.1, 0.1,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    insets, 0, 0));
            r++;

            subjectStavField.setToolTipText(res.getString("s10366"));
            dsStavField.setToolTipText(res.getString("s10360"));
        }

        /**
         * id is -1 for a new entry or the existing UID_urad_evidence; data supplies the initial
         * field values in both cases.
         */
        public static void showDialog(MunicipalAdressFrame parent, long id, ReadWriteRow data) {
            if (inst == null) {
                inst = new EditDialog(parent);
            }

            inst.setData(id, data);
            // The dialog is handed to AronFrame.addFrame each time it is shown, after setData has
            // filled it.
            AronFrame.addFrame(inst);
        }

        /**
         * Resets the dialog for one use: it clears params, chooses the button look for add or edit
         * mode, fills the fields from data and sets the address point id.
         */
        private void setData(long id, ReadWriteRow data) {
            // Clearing params first keeps an earlier edit's UID from leaking into a new entry,
            // which would otherwise overwrite that record.
            params.setAllToNull();
            // The add look is set first and then replaced in the id != -1 branch, so the button
            // always matches the current mode.
            okButton.setIcon("com/tordara/pictures/plus.png");
            okButton.setToolTipText(res.getString("s2527"));

            if (id != -1) {
                params.setLong("UID_urad_evidence", id);
                okButton.setIcon("com/tordara/pictures/ok.png");
                okButton.setToolTipText(res.getString("s10363"));

                // Edit mode loads the address details from the row; the add branch below empties
                // them so a new entry does not copy the selected row's street, numbers or postal
                // code.
                uliceField.setText(data.getString("ulice_nazev"));
                numberHouseField.setText(data.getString("cislo_domovni"));
                numberStreetField.setText(data.getString("cislo_orientacni"));
                pscField.setText(data.getString("psc"));
            } else {
                uliceField.setText("");
                numberHouseField.setText("");
                numberStreetField.setText("");
                pscField.setText("");
            }

            // These fields are copied from data in both modes, so a new entry starts with the
            // selected row's name, ico, contacts and data-box values.
            nazevField.setText(data.getString("nazev"));
            icoField.setText(data.getString("ico"));
            obecField.setText(data.getString("obec_nazev"));
            emailField.setText(data.getString("email_adresa"));
            iddsField.setText(data.getString("idds"));
            krajField.setText(data.getString("kraj_nazev"));
            legalFormField.setText(data.getString("pravni_forma"));
            primaryOVMmField.setText(data.getString("primarni_ovm"));
            dsTypeField.setText(data.getString("typ_ds"));
            detailField.setText(data.getString("detail_subjektu"));
            // The combo is selected by matching INT_kod against the row's hidden typ_subjektu
            // column.
            subjectTypeCombo.setValue("INT_kod", data.getInt("typ_subjektu"));
            subjectStavField.setText(data.getString("stav_subjektu"));
            dsStavField.setText(data.getString("stav_ds"));

            // ID_adresni_bod has no field on the form. It is set here in both modes (so a new
            // entry inherits the selected row's address point), and save passes it on unchanged.
            params.setLong("ID_adresni_bod", data.getLong("adresni_bod"));
        }

        @Override
        public void save() {
            try {
                icoField.setParam(params, "ico");
                nazevField.setParam(params, "nazev");
                uliceField.setParam(params, "ulice_nazev");
                numberHouseField.setParam(params, "INT_cislo_domovni");
                numberStreetField.setParam(params, "cislo_orientacni");
                obecField.setParam(params, "obec_nazev");
                emailField.setParam(params, "email_adresa");
                iddsField.setParam(params, "idds");
                pscField.setParam(params, "psc");
                krajField.setParam(params, "kraj_nazev");
                legalFormField.setParam(params, "pravni_forma");
                primaryOVMmField.setParam(params, "primarni_ovm");
                dsTypeField.setParam(params, "typ_ds");
                detailField.setParam(params, "detail_subjektu");
                subjectStavField.setParam(params, "INT_stav_subjektu");
                // The subject type is taken from the current row of the combo's lookup procedure,
                // not from the combo's displayed text.
                params.setInt("INT_typ_subjektu", subjectTypeCombo.getProcedure().getInt("INT_kod"));
                dsStavField.setParam(params, "INT_stav_ds");

                storeProcedure.execute(true);

                // The dialog closes only after execute returns, and then the parent frame
                // refreshes so the grid shows the stored values.
                closeFrame();
                parent.refresh();
            } catch (FormatException e) {
                err.message(ErrHandler.MES_BAD_DATE, e);
            }
        }
    }
}
