/*
 * Dialog for choosing a font family, style and size, with a sample text field that shows the
 * current choice. The constructor builds the controls in jbInit, preselects the given font's
 * family, size and style, then shows the dialog. Every selection change rebuilds a font in
 * itemStateChanged and sets it on the sample field, so that field's font is the result. getFont
 * returns that font only after actionPerformed, which the OK button triggers, has set result;
 * until then it returns null.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.font.TextAttribute;
import java.util.Collections;

/**
 * <p>Description: Vybirani fontu</p>
 */
public class FontChooser extends FioDialog
        implements ActionListener, ItemListener {

    /**
     * Set only by actionPerformed; getFont returns null while it is false.
     */
    boolean result = false;
    FdbComboBox fontComboBox = new FdbComboBox();
    FdbComboBox styleComboBox = new FdbComboBox();
    FdbComboBox sizeComboBox = new FdbComboBox();
    FdbLabel jLabel1 = new FdbLabel();
    FdbLabel jLabel2 = new FdbLabel();
    FdbLabel jLabel3 = new FdbLabel();
    FdbLabel jLabel4 = new FdbLabel();
    FdbTextField sampleTextField = new FdbTextField();

    public FontChooser(final Font font) {
        super(res.getString("s2277"), 350, 150);
        try {
            jbInit();
            if (font != null) {
                // Family names are lowercased to match the lowercased entries added in jbInit;
                // with every combo already filled, each setSelectedItem here fires
                // itemStateChanged and updates the sample.
                fontComboBox.setSelectedItem(font.getFamily().toLowerCase());
                // Sizes are stored as strings, so the int size is turned into text to match, e.g.
                // 12 becomes "12".
                sizeComboBox.setSelectedItem("" + font.getSize());
                final int style = font.getStyle();
                // Only plain, italic and bold map to an entry; a bold italic font (style 3)
                // matches none and leaves the style selection unchanged.
                if (style == Font.PLAIN) {
                    styleComboBox.setSelectedItem(res.getString("s1333"));
                } else if (style == Font.ITALIC) {
                    styleComboBox.setSelectedItem(res.getString("s1334"));
                } else if (style == Font.BOLD) {
                    styleComboBox.setSelectedItem(res.getString("s1335"));
                }
            }
            setVisible(true);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public FontChooser() {
        this(null);
    }

    void jbInit() throws Exception {
        jLabel1.setText(res.getString("s1328"));
        jLabel2.setText(res.getString("s1329"));
        jLabel3.setText(res.getString("s1330"));
        jLabel4.setText(res.getString("s1331"));
        final FdbButton okButton = new FdbButton(res.getString("s130"));
        okButton.setIcon("com/tordara/pictures/ok.png");
        okButton.addActionListener(this);
        sampleTextField.setText(res.getString("s1332"));
        // Sizes offered: 6 to 13 in steps of one, then 14 to 24 in steps of two (14, 16, ..., 24).
        for (int i=6;i<14;i++) sizeComboBox.addItem(""+i);
        for (int i=14;i<25;i+=2) sizeComboBox.addItem(""+i);
        final String[] fontNames =
                GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAvailableFontFamilyNames();
        for(int i=0; i<fontNames.length; i++){
            fontComboBox.addItem(fontNames[i].toLowerCase());
        }
        styleComboBox.addItem(res.getString("s1333"));
        styleComboBox.addItem(res.getString("s1334"));
        styleComboBox.addItem(res.getString("s1335"));
        // The last two style entries, underline and strikethrough, keep style 0 and add their text
        // attribute in itemStateChanged.
        styleComboBox.addItem(res.getString("s1336"));
        styleComboBox.addItem(res.getString("s1337"));
        // Listeners are attached only after every combo is filled, so adding items does not run
        // itemStateChanged while another combo still has no selection for its getSelectedItem
        // calls.
        styleComboBox.addItemListener(this);
        fontComboBox.addItemListener(this);
        sizeComboBox.addItemListener(this);
        // Grid: labels in row 0, the three combos in row 1, a fourth label in row 2, and the
        // sample field spanning two columns beside the OK button in row 3.
        pane.add(fontComboBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        pane.add(styleComboBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        pane.add(sizeComboBox, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        pane.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pane.add(jLabel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pane.add(jLabel3, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pane.add(jLabel4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The only cell with a horizontal weight and fill, so the sample field takes any extra
        // width.
        pane.add(sampleTextField, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        pane.add(okButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }

    @Override
    public Font getFont() {
        if (result) {
            return sampleTextField.getFont();
        } else {
            return null;
        }
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Marks acceptance before disposing, so a later getFont call returns the sample font.
        result = true;
        setVisible(false);
        dispose();
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {
        // A selection change fires a DESELECTED event for the old item and a SELECTED one for the
        // new; only the latter rebuilds the font, so it runs once per change.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }
        // Stays 0, which is Font.PLAIN, for the underline and strikethrough entries; those get
        // their text attribute below.
        int style = 0;
        if (styleComboBox.getSelectedItem().equals(res.getString("s1333"))) {
            style = Font.PLAIN;
        } else if (styleComboBox.getSelectedItem().equals(res.getString("s1334"))) {
            style = Font.ITALIC;
        } else if (styleComboBox.getSelectedItem().equals(res.getString("s1335"))) {
            style = Font.BOLD;
        }
        // Size text comes only from the numeric entries added in jbInit, so parseInt gets a
        // number; e.g. "serif", the italic entry and "16" give new Font("serif", Font.ITALIC, 16).
        Font font = new Font(fontComboBox.getSelectedItem().toString(), style, Integer.parseInt(sizeComboBox.getSelectedItem().toString()));
        if (styleComboBox.getSelectedItem().equals(res.getString("s1336"))) {
            font = font.deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON));
        } else if (styleComboBox.getSelectedItem().equals(res.getString("s1337"))) {
            font = font.deriveFont(Collections.singletonMap(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON));
        }
        sampleTextField.setFont(font);
    }
}
