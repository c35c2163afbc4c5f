/*
 * A reusable font picker dialog with lists of installed font families and preset sizes, four style
 * check boxes and a sample text area. Clicking a list entry copies it into the read-only field
 * above it, and every click or box change calls preview, which builds a font from those fields and
 * boxes and sets it on the sample area. showDialog creates the single instance once, then reloads
 * it with a key name and a starting font on each call. OK passes the sample area's current font to
 * PaletteOptions under that name and closes the dialog.
 */
package com.tordara.swing.easysys;

import com.tordara.swing.EasySDialog;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Map;
import java.util.Vector;

public class FontChooserDialog extends EasySDialog {
    /**
     * Created lazily by showDialog and reused on every later call, so field values and the sample
     * font carry over between openings.
     */
    private static FontChooserDialog instance = null;
    /**
     * Key under which store saves the chosen font, replaced on each showDialog call.
     */
    private String name;

    private FdbList fontNameList = new FdbList();
    private FdbTextField fontNameField = new FdbTextField(false);
    private FdbList sizeList = new FdbList();
    /**
     * Holds the size that preview reads; it is made read-only in jbInit, so the size list is the
     * only way to change it.
     */
    private FdbNumberField sizeField = new FdbNumberField(1, true);
    private FdbTextArea sampleTextField = new FdbTextArea();

    private FdbCheckBox boldBox = new FdbCheckBox(res.getString("s1335"));
    private FdbCheckBox italicBox = new FdbCheckBox(res.getString("s1334"));
    private FdbCheckBox underlineBox = new FdbCheckBox(res.getString("s1336"));
    private FdbCheckBox strikeBox = new FdbCheckBox(res.getString("s1337"));

    private FontChooserDialog() {
        super(res.getString("s2277"), 600, 400, true);
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() {
        Vector<String> fontNameValues = new Vector<>();
        Vector<String> sizeValues = new Vector<>();
        // The size list gets 6 to 13 one by one, then 14 to 24 in steps of 2: 14 string entries in
        // all.
        int i;
        for (i = 6; i < 14; i++)
            sizeValues.add("" + i);
        for (i = 14; i < 25; i += 2)
            sizeValues.add("" + i);
        sizeList.setListData(sizeValues);
        // Family names come from the local graphics environment, so the list depends on the fonts
        // installed on the machine.
        String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        for (i = 0; i < fontNames.length; i++) {
            fontNameValues.add(fontNames[i]);
        }
        fontNameList.setListData(fontNameValues);
        sizeField.setEditable(false);

        FioForm fontPanel = new FioForm(new GridBagLayout(), res.getString("s8157"));
        fontPanel.add(fontNameField,
                new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        insets, 0, 0));
        fontPanel.add(sizeField,
                new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        insets, 0, 0));
        fontPanel.add(new FdbScrollPane(fontNameList),
                new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets,
                        0, 0));
        fontPanel.add(new FdbScrollPane(sizeList),
                new GridBagConstraints(1, 1, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets,
                        0, 0));

        FioForm stylePanel = new FioForm(new GridBagLayout(), res.getString("s1329"));
        stylePanel.add(boldBox,
                new GridBagConstraints(0, 0, 1, 1, 0., 0., GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,
                        0));
        stylePanel.add(underlineBox,
                new GridBagConstraints(1, 0, 1, 1, 0., 0., GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,
                        0));
        stylePanel.add(italicBox,
                new GridBagConstraints(0, 1, 1, 1, 0., 0., GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,
                        0));
        stylePanel.add(strikeBox,
                new GridBagConstraints(1, 1, 1, 1, 0., 0., GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,
                        0));

        FioForm previewPanel = new FioForm(new GridBagLayout(), res.getString("s8158"));
        previewPanel.add(new FdbScrollPane(sampleTextField),
                new GridBagConstraints(0, 3, 3, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        insets, 0, 20));

        pane.add(fontPanel, new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, insets, 0, 0));
        pane.add(stylePanel, new GridBagConstraints(0, 1, 3, 1, 0.1, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
        pane.add(previewPanel, new GridBagConstraints(0, 2, 3, 1, 0.1, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));

        // One shared listener, so any style box change redraws the sample at once.
        ActionListener al = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                preview();
            }
        };

        boldBox.addActionListener(al);
        italicBox.addActionListener(al);
        underlineBox.addActionListener(al);
        strikeBox.addActionListener(al);

        fontNameList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                // Copies the clicked entry into the name field before preview, because preview
                // reads only the fields, not the lists.
                fontNameField.setText(fontNameList.getSelectedValue().toString());
                preview();
            }
        });

        sizeList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                sizeField.setText(sizeList.getSelectedValue().toString());
                preview();
            }
        });

        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                store();
            }
        });
    }

    public static void showDialog() {
        // Passes no name and no font, so the dialog opens on the sample area's current font.
        showDialog(null, null);
    }

    public static void showDialog(String name, Font font) {
        if (instance == null) {
            instance = new FontChooserDialog();
        }
        instance.name = name;
        // With a null font the sample area's own font is reused, which after an earlier opening is
        // the last previewed font.
        instance.setData(font != null ? font : instance.sampleTextField.getFont());
        instance.setVisible(true);
    }

    /**
     * Loads a font into the controls, then rebuilds the sample through preview, so only family,
     * size, bold, italic, underline and strikethrough carry over from the given font.
     */
    private void setData(Font font) {
        fontNameField.setText(font.getFamily());
        fontNameList.setSelectedValue(font.getFamily(), true);
        sizeField.setText("" + font.getSize());
        // The size list holds strings, so the size is turned into text before selecting, e.g. 12
        // becomes "12".
        sizeList.setSelectedValue("" + font.getSize(), true);
        int style = font.getStyle();
        italicBox.setSelected((style & Font.ITALIC) != 0);
        boldBox.setSelected((style & Font.BOLD) != 0);
        @SuppressWarnings("rawtypes")
        Map fMap = font.getAttributes();
        // The attribute is checked for null first, because a font without underline has no entry
        // for it.
        underlineBox.setSelected(fMap.get(TextAttribute.UNDERLINE) != null
                && fMap.get(TextAttribute.UNDERLINE).equals(TextAttribute.UNDERLINE_ON));
        strikeBox.setSelected(fMap.get(TextAttribute.STRIKETHROUGH) != null
                && fMap.get(TextAttribute.STRIKETHROUGH).equals(TextAttribute.STRIKETHROUGH_ON));
        preview();
    }

    /**
     * Builds the sample font from the name field, the size field and the four boxes.
     */
    private void preview() {
        // Style bits are ORed together, e.g. bold plus italic gives Font.BOLD | Font.ITALIC.
        int style = Font.PLAIN;
        if (boldBox.isSelected())
            style |= Font.BOLD;
        if (italicBox.isSelected())
            style |= Font.ITALIC;
        // The size field's number is cast to int, because the Font constructor takes a whole point
        // size.
        Font font = new Font(fontNameField.getText(), style, (int) sizeField.getNumber());
        if (underlineBox.isSelected()) {
            @SuppressWarnings("rawtypes")
            Map fMap = font.getAttributes();
            fMap.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            // Underline has no style bit, so it is set as a text attribute and the font is rebuilt
            // from the attribute map.
            font = new Font(fMap);
        }
        if (strikeBox.isSelected()) {
            @SuppressWarnings("rawtypes")
            Map fMap = font.getAttributes();
            fMap.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            font = new Font(fMap);
        }
        sampleTextField.setFont(font);
        sampleTextField.setText(res.getString("s1332"));
    }

    private void store() {
        // Saves the sample area's font, which is the last previewed one, under the name given to
        // showDialog.
        PaletteOptions.setFont(name, sampleTextField.getFont());
        close();
    }
}
