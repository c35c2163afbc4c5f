/*
 * Lists print templates from dbo.gui_tisk_sablony_view in a single shared window, reloaded each
 * time it is shown. In each row, a "Z" button opens TemplateDialog for that row's name and ID, and
 * a button with the save icon passes the row ID to EasysysTemplateMaker.autoTemplate. The "new"
 * button opens the same dialog with an empty title and ID 0. The frame passes itself to the
 * dialog, which calls its refresh after a template is stored.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.EasysysTemplateMaker;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Formular pro tisk sablon
 */
public class TemplateFrame extends EasySInternalFrame {
    private static TemplateFrame instance = null;

    /**
     * Konstruktor pro singleton
     */
    private TemplateFrame() {
        super(res.getString("s7354"), "templates_easysys");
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
        // The list procedure takes no parameters.
        params.setColumns(new Column[0]);
        procedure.setProcedure("dbo.gui_tisk_sablony_view", params);

        FioColumn zColumn = new FioColumn("z");
        new FioButtonRenderer(table, "Z") {
            @Override
            public void click(MouseEvent me) {
                // Name and ID come from the row where procedure currently stands; passing a
                // non-empty name makes the dialog's title field read-only.
                TemplateDialog.showDialog(TemplateFrame.this, TemplateFrame.this.procedure.getString("nazev"), TemplateFrame.this.procedure.getLong("ID"));
            }
        }.setToColumn(zColumn);

        // A second button column, "t", separate from "Z", so each row has both actions.
        FioColumn showColumn = new FioColumn("t");
        FioButtonRenderer showBr = new FioButtonRenderer(table) {
            @Override
            public void click(MouseEvent me) {
                EasysysTemplateMaker.autoTemplate(TemplateFrame.this.procedure.getLong("ID"));
            }
        };
        showBr.setIcon("com/tordara/pictures/save.png");
        showBr.setToColumn(showColumn);

        procedure.setColumns(new Column[]{
                new FioColumn("ID", 5, res.getString("s1119")),
                new FioColumn("nazev", 16, res.getString("s168")),
                new FioColumn("DAT_verze", 13, fTime, res.getString("s1413")),
                new FioColumn("USR_kdo", 16, res.getString("s188")),
                new FioColumn("PEN_typ"),
                new FioColumn("size", 16, res.getString("s7355")),
                zColumn,
                showColumn
        });
        procedure.setHiddenColumns(new Column[0]);

        FdbButton newButton = new FdbButton(res.getString("s1264"), null, "com/tordara/pictures/new.png");
        newButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // An empty title makes the dialog treat this as a new template with an editable
                // name; id 0 gives the proposed file easysys_template0.rtf.
                TemplateDialog.showDialog(TemplateFrame.this, "", 0L);
            }
        });
        bottomPanel.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    }

    /**
     * Metoda pro získání instance
     * @return instance
     */
    public static TemplateFrame getInstance() {
        // Created lazily on first use; the same frame is returned on every later call.
        if (instance == null) {
            instance = new TemplateFrame();
        }
        return instance;
    }

    /**
     * Zobrazeni okna
     * @param visible
     */
    @Override
    public void setVisible(boolean visible) {
        // Showing the frame reloads the list, so templates stored through the dialog or elsewhere
        // appear.
        super.setVisible(visible);
        if (visible) {
            refresh();
        }
    }

}
