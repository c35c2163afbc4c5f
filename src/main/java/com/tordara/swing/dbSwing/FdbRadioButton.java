package com.tordara.swing.dbSwing;

import com.borland.dbswing.DBButtonDataBinder;
import com.borland.dbswing.DBUtilities;
import com.borland.dx.dataset.ColumnAware;
import com.borland.dx.dataset.DataSet;
import com.tordara.forms.AronFrame;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioImages;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Cursor;
import java.io.Serializable;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

/**
 * RadioButton komponenta
 */
public class FdbRadioButton extends JRadioButton implements PersonalOptionsListener, ColumnAware, Serializable {

    /**
     * Stays 0 unless a subclass changes it. It is reported by getConnectionType.
     */
    protected int connectionType = 0;
    protected DBButtonDataBinder dataBinder;
    private String textWithMnemonic;
    private ButtonGroup buttonGroup;

    /**
     * Creates a toggle button without text or icon
     */
    public FdbRadioButton() {
        // All constructors end in the three-argument one, so listeners, palette and binder are set
        // up once.
        this(null, null, false);
    }

    /**
     * Creates a toggle button with the specified string to the right of toggle button
     * @param text button's text value with optional mnemonic
     */
    public FdbRadioButton(String text) {
        this();
        // A text with a mnemonic marker is shown without the marker and sets the mnemonic.
        if (DBUtilities.containsMnemonic(text)) {
            setTextWithMnemonic(text);
        } else {
            setText(text);
        }
    }

    /**
     * Konstruktor s tooltipem
     * @param text button's text value with optional mnemonic
     * @param tooltip tooltip
     */
    public FdbRadioButton(String text, String tooltip) {
        this(text);
        setToolTipText(tooltip);
    }

    /**
     * Creates a toggle button with the specified string and boolean values
     * @param text button's text value with optional mnemonic and selected state
     * @param selected initial button state
     */
    public FdbRadioButton(String text, boolean selected) {
        this(text, null, selected);
    }

    /**
     * Creates a toggle button with the specified text, state and icon
     * @param text button's text value with optional mnemonic
     * @param icon button's icon
     * @param selected initial button state
     */
    public FdbRadioButton(String text, Icon icon, boolean selected) {
        // The mnemonic marker is stripped before display. The mnemonic itself is applied below
        // only when the text contains one.
        super(DBUtilities.excludeMnemonicSymbol(text), icon, selected);

        addMouseListener(FioMouseAdapter.getInstance());

        // nastaveni fontu
        setFont(PaletteOptions.getFont("LABEL"));

        addAncestorListener(FioAncestorListener.getInstance());

        // nastaveni defaultni barvy na barvu Arona
        setBackground(PaletteOptions.getColor("ARON"));

        // nastaveni mnemonika do buttonu
        if (DBUtilities.containsMnemonic(text)) {
            setTextWithMnemonic(text);
        }
        // The binder is created last, so setDataSet, setColumnName and the data value setters need
        // a fully constructed button.
        dataBinder = new DBButtonDataBinder(this);
    }

    /**
     * @param text - button label
     *
     * Sets button's text and uses it as the action command too.
     */
    @Override
    public void setText(String text) {
        super.setText(text);
        // The action command always equals the shown text. After setTextWithMnemonic, that is the
        // text without the marker.
        this.setActionCommand(text);
    }

    public void setTextWithMnemonic(String text) {
        String oldText = textWithMnemonic;
        // This compares references, so an equal string in a different object still re-applies the
        // text and fires the change.
        if (oldText != text) {
            textWithMnemonic = text;
            setText(DBUtilities.excludeMnemonicSymbol(text));
            setMnemonic(DBUtilities.extractMnemonicChar(text));
            firePropertyChange("textWithMnemonic", oldText, text);
        }
    }

    /**
     * Nastaví identifikátor ikonky, která se bude zobrazovat u buttonu
     *
     * @param icon - identifikátor ikony
     */
    public void setIcon(String icon) {
        this.setIcon(new ImageIcon(FioImages.getImage(icon)));
    }

    /**
     * Reakce na změny v nastavení
     *
     * @param event Součet kódů PersonalOptionsListener změn
     */
    @Override
    public void optionsChanged(int event) {
        // zmena barev
        if ((event & PersonalOptionsListener.COLOR) != 0) {
            setBackground(PaletteOptions.getColor("ARON"));
        }
        // zmena fontu
        if ((event & PersonalOptionsListener.FONT) != 0) {
            setFont(PaletteOptions.getFont("LABEL"));
        }
    }

    /**
     * @return Zda je Button při odpojeném stavu dostupný
     */
    @Override
    public int getConnectionType() {
        return connectionType;
    }

    @Override
    public Cursor getCursor() {
        // The cursor follows the main frame when it exists.
        if (AronFrame.hasInstance()) {
            return AronFrame.getInstance().getCursor();
        } else {
            return super.getCursor();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param dataSet a DataSet to read the column from
     */
    @Override
    public void setDataSet(DataSet dataSet) {
        dataBinder.setDataSet(dataSet);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DataSet getDataSet() {
        return dataBinder.getDataSet();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setColumnName(String columnName) {
        dataBinder.setColumnName(columnName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getColumnName() {
        return dataBinder.getColumnName();
    }

    /**
     * Button's value when selected
     * @param selectedValue selected value
     */
    public void setSelectedDataValue(String selectedValue) {
        dataBinder.setSelectedDataValue(selectedValue);
    }

    public String getSelectedDataValue() {
        return dataBinder.getSelectedDataValue();
    }

    /**
     * Button's value when unselected
     * @param unselectedValue unselected value
     */
    public void setUnselectedDataValue(String unselectedValue) {
        dataBinder.setUnselectedDataValue(unselectedValue);
    }

    public String getUnselectedDataValue() {
        return dataBinder.getUnselectedDataValue();
    }

    /**
     * Add button into button group
     * @param buttonGroup radiobutton group
     */
    public void setButtonGroup(ButtonGroup buttonGroup) {
        this.buttonGroup = buttonGroup;
        // An already selected button becomes the group's selection before joining, so the group
        // clears any previous selection.
        if (this.isSelected()) {
            buttonGroup.setSelected(this.getModel(), true);
        }
        // The button never goes through ButtonGroup.add. getElements and getButtonCount do not
        // list it, while exclusivity works through the model's group.
        this.getModel().setGroup(buttonGroup);
    }

    public ButtonGroup getButtonGroup() {
        return buttonGroup;
    }

    public String getTextWithMnemonic() {
        return textWithMnemonic;
    }

    DBButtonDataBinder getDataBinder() {
        return dataBinder;
    }
}
