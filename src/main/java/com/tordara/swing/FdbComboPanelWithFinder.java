package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.util.SwingUtils;
import com.google.common.base.Preconditions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;

/**
 * Panel holding one combo (plain or pen variant) with a magnifier button that opens a finder
 * dialog. Exactly one of comboRef and penComboRef is set, chosen by the constructor that ran.
 * Every accessor tries penComboRef first, then comboRef, and throws IllegalStateException if
 * neither is set.
 */
public class FdbComboPanelWithFinder extends FioForm {

    /**
     * Objekt, ktery encapsuluje jak combo, tak hledac
     */
    private FdbComboBox comboRef;
    /**
     * Objekt, ktery encapsuluje jak combo, tak hledac
     */
    private FdbPenComboBox penComboRef;
    private FinderForComboDialog finder;
    private SmallIconButton searchBtn = new SmallIconButton("com/tordara/pictures/magnifier.png") {

        @Override
        public void click(ActionEvent e) {
            // finder is assigned in the constructor, after this field initializer runs. The button
            // can only be clicked once construction has finished, so finder is set by then.
            finder.showDialog();
        }
    };

    private static final Insets INS0000 = new Insets(0, 0, 0, 0);
    /**
     * Leaves a 3-pixel gap between the combo and the search button.
     */
    private static final Insets INS0300 = new Insets(0, 3, 0, 0);

    /**
     *
     * @param parent Rodicovske okno Internal frame
     * @param combo
     * @param nameCol
     * @param idOrPenCol
     */
    public FdbComboPanelWithFinder(FioInternalFrame parent, FdbComboBox combo,
            String nameCol, String idOrPenCol) {
        super(new GridBagLayout());
        Preconditions.checkArgument(parent != null);
        Preconditions.checkArgument(combo != null);

        // Only comboRef is set here; penComboRef stays null. initLayout and the accessors use that
        // null to pick the combo.
        this.comboRef = combo;
        this.finder = new FinderForComboDialog(parent, combo, nameCol, idOrPenCol);

        // Must run after the combo reference is assigned, otherwise neither branch of initLayout
        // adds a combo.
        initLayout();
    }

    /**
     *
     * @param parent Rodicovske okno Internal frame
     * @param combo
     * @param nameCol
     * @param idOrPenCol
     */
    public FdbComboPanelWithFinder(FioInternalFrame parent, FdbPenComboBox combo,
            String nameCol, String idOrPenCol) {
        super(new GridBagLayout());
        Preconditions.checkArgument(parent != null);
        Preconditions.checkArgument(combo != null);

        this.penComboRef = combo;
        this.finder = new FinderForComboDialog(parent, combo, nameCol, idOrPenCol);

        initLayout();
    }

    private void initLayout() {
        // Row 0, column 0 holds the component from createMinWidthFoobar(100); the combo sits below
        // it in row 1.
        add(SwingUtils.createMinWidthFoobar(100),
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                INS0000, 0, 0));

        // The combo has weightx 1.0 and HORIZONTAL fill, so it takes all extra width. The button
        // in column 1 has weight 0 and keeps its own size.
        if (this.penComboRef != null) {
            add(this.penComboRef,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    INS0000, 0, 0));
        }
        else if (this.comboRef != null) {
            add(this.comboRef,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    INS0000, 0, 0));
        }
        add(this.searchBtn,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                INS0300, 0, 0));
    }

    public void fillFromDB() {
        // Loads data only into the finder dialog; this method does nothing else.
        this.finder.fillFromDB();
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     *
     * @param columnName
     * @return
     * @throws IllegalArgumentException pokud columnName je null nebo empty
     * @throws IllegalStateException pokud ani penComboRef ani comboRef nebyl
     * vytvoren v konstruktoru
     */
    public String getStringFromComboRef(String columnName) {
        // Reads from the procedure of whichever combo is set. A null or empty column name is
        // rejected before that.
        Preconditions.checkArgument(columnName != null && !columnName.isEmpty());
        if (this.penComboRef != null) {
            return this.penComboRef.getProcedure().getString(columnName);
        }
        else if (this.comboRef != null) {
            return this.comboRef.getProcedure().getString(columnName);
        }
        else {
            throw new IllegalStateException("vadne comboref");
        }
    }

    /**
     *
     * @param columnName
     * @return
     * @throws IllegalArgumentException pokud columnName je null nebo empty
     * @throws IllegalStateException pokud ani penComboRef ani comboRef nebyl
     * vytvoren v konstruktoru
     */
    public Integer getIntFromComboRef(String columnName) {
        Preconditions.checkArgument(columnName != null && !columnName.isEmpty());
        if (this.penComboRef != null) {
            // Same dispatch as getStringFromComboRef, but the value is read as Integer.
            return this.penComboRef.getProcedure().getInt(columnName);
        }
        else if (this.comboRef != null) {
            return this.comboRef.getProcedure().getInt(columnName);
        }
        else {
            throw new IllegalStateException("vadne comboref");
        }
    }

    /**
     *
     * @param columnName
     * @return
     * @throws IllegalArgumentException pokud columnName je null nebo empty
     * @throws IllegalStateException pokud ani penComboRef ani comboRef nebyl
     * vytvoren v konstruktoru
     */
    public Long getLongFromComboRef(String columnName) {
        Preconditions.checkArgument(columnName != null && !columnName.isEmpty());
        if (this.penComboRef != null) {
            return this.penComboRef.getProcedure().getLong(columnName);
        }
        else if (this.comboRef != null) {
            return this.comboRef.getProcedure().getLong(columnName);
        }
        else {
            throw new IllegalStateException("vadne comboref");
        }
    }

    /**
     *
     * @return
     * @throws IllegalStateException pokud ani penComboRef ani comboRef nebyl
     * vytvoren v konstruktoru
     */
    public Object getSelectedItemFromComboRef() {
        if (this.penComboRef != null) {
            return this.penComboRef.getSelectedItem();
        }
        else if (this.comboRef != null) {
            return this.comboRef.getSelectedItem();
        }
        else {
            throw new IllegalStateException("vadne comboref");
        }
    }

    /**
     *
     * @param colName
     * @param value
     * @throws IllegalArgumentException pokud colName je null nebo empty
     * @throws IllegalStateException pokud ani penComboRef ani comboRef nebyl
     * vytvoren v konstruktoru
     */
    public void setIntValueInComboRef(String colName, int value) {
        Preconditions.checkArgument(colName != null && !colName.isEmpty());
        if (this.penComboRef != null) {
            // Same pen-then-plain dispatch; the int goes to the setValue overload of the combo
            // that is set.
            this.penComboRef.setValue(colName, value);
        }
        else if (this.comboRef != null) {
            this.comboRef.setValue(colName, value);
        }
        else {
            throw new IllegalStateException("vadne comboref");
        }

    }

    /**
     *
     * @param colName
     * @param value
     * @throws IllegalArgumentException pokud colName je null nebo empty
     * @throws IllegalStateException pokud ani penComboRef ani comboRef nebyl
     * vytvoren v konstruktoru
     */
    public void setValueInComboRef(String colName, String value) {
        Preconditions.checkArgument(colName != null && !colName.isEmpty());
        if (this.penComboRef != null) {
            this.penComboRef.setValue(colName, value);
        }
        else if (this.comboRef != null) {
            this.comboRef.setValue(colName, value);
        }
        else {
            throw new IllegalStateException("vadne comboref");
        }
    }

    /**
     *
     * @param listRenderer
     * @param extraValueNames
     */
    public void setListRenderer(FilteredProcedureListRenderer listRenderer, String[] extraValueNames) {
        this.finder.setListRenderer(listRenderer, extraValueNames);
    }

    /**
     * Prida posluchace do pouziteho comboboxu
     * @param il
     * @throws IllegalArgumentException pokud il je null
     * @throws IllegalStateException pokud ani penComboRef ani comboRef nebyl
     * vytvoren v konstruktoru
     */
    public void addItemListenerToComboRef(ItemListener il) {
        Preconditions.checkArgument(il != null);
        // The listener is registered on exactly one combo, the one the constructor received.
        if (this.penComboRef != null) {
            this.penComboRef.addItemListener(il);
        }
        else if (this.comboRef != null) {
            this.comboRef.addItemListener(il);
        }
        else {
            throw new IllegalStateException("vadne comboref");
        }
    }
}
