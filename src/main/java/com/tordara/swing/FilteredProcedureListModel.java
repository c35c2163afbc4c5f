package com.tordara.swing;

import com.tordara.dbtools.FioProcedure;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model dat, na kterych se da filtrovat v ramci jedne hodnoty.
 * Je to nahrada ListModelu.
 * Provadi se filtrace podle ItemForFilteredModel.getName().
 */
public class FilteredProcedureListModel extends AbstractListModel {

    protected static Logger log = LoggerFactory.getLogger(FilteredProcedureListModel.class);
    /**
     * Procedura, z niz se ctou data.
     */
    protected FioProcedure procedure;
    /** Tester pro filtraci. */
    protected SubstringTester filter;
    /** Vsechny polozky. Jsou v Treeset kvuli razeni podle jmena. */
    protected TreeSet<ItemForFilteredModel> all;
    /** Filtrovane polozky. */
    protected ArrayList<ItemForFilteredModel> filtered = new ArrayList<ItemForFilteredModel>();
    /** Jak se jmenuje sloupec, ve ktere se ukryvaji texty polozek (e.g. name). */
    protected String nameColumnName;
    /** Jak se jmenuje sloupec, ve ktere se ukryva id polozek. */
    protected String idColumnName;
    /**
     * Jak se jmenuji sloupce s extra hodnotami polozek.
     */
    protected String[] extraValueNames = new String[0];

    /**
     * @param filter
     * @param dataProcedure procedura, z niz se ctou data
     * @param nameColumnName
     * @param idColumnName
     * @throws IllegalArgumentException pokud filter nebo dataProcedure je null,
     * ci nameColumnName nebo idColumnName je null nebo empty
     */
    public FilteredProcedureListModel(SubstringTester filter,
            FioProcedure dataProcedure,
            String nameColumnName,
            String idColumnName) {
        // The model holds no data until fillFromDB is called; before that, all is null.
        Preconditions.checkArgument(filter != null);
        Preconditions.checkArgument(dataProcedure != null);
        Preconditions.checkArgument(nameColumnName != null && !nameColumnName.isEmpty());
        Preconditions.checkArgument(idColumnName != null && !idColumnName.isEmpty());
        this.filter = filter;
        this.procedure = dataProcedure;
        this.nameColumnName = nameColumnName;
        this.idColumnName = idColumnName;
    }

    @Override
    public int getSize() {
        return filtered.size();
    }

    @Override
    public Object getElementAt(int index) {
        return filtered.get(index);
    }

    /**
     * Pro vystup v rendereru
     * @param index
     * @return
     */
    public String getNameAt(int index) {
        return this.filtered.get(index).getName();
    }

    /**
     * Pro vystup v rendereru
     * @param index
     * @return
     */
    public ItemForFilteredModel getItemAt(int index) {
        return this.filtered.get(index);
    }

    /**
     * Pohybuje v procedure na radek polozky s danym indexem.
     *
     * @param columnName
     * @param index
     * @return hodnota sloupce
     */
    public Integer getIntValueAt(String columnName, int index) {
        // Side effect: the shared procedure's current row moves to the row whose id column equals
        // the item's id. The same applies to every get...ValueAt method below.
        this.procedure.goToRow(this.idColumnName,
                this.filtered.get(index).getId().longValue(), true);
        return this.procedure.getInt(columnName);
    }

    /**
     * Pohybuje v procedure na radek polozky s danym indexem.
     *
     * @param columnName
     * @param index
     * @return hodnota sloupce
     */
    public String getStringValueAt(String columnName, int index) {
        this.procedure.goToRow(this.idColumnName,
                this.filtered.get(index).getId().longValue(), true);
        return this.procedure.getString(columnName);
    }

    /**
     * Pohybuje v procedure na radek polozky s danym indexem.
     * @param columnName
     * @param index
     * @return hodnota sloupce
     */
    public Long getLongValueAt(String columnName, int index) {
        this.procedure.goToRow(this.idColumnName,
                this.filtered.get(index).getId().longValue(), true);
        return this.procedure.getLong(columnName);
    }

    /**
     * Pohybuje v procedure na radek polozky s danym indexem.
     * @param columnName
     * @param index
     * @return hodnota sloupce
     */
    public BigDecimal getBigDecimalValueAt(String columnName, int index) {
        this.procedure.goToRow(this.idColumnName,
                this.filtered.get(index).getId().longValue(), true);
        return this.procedure.getBigDecimal(columnName);
    }

    /**
     * Pohybuje v procedure na radek polozky s danym indexem.
     * @param columnName
     * @param index
     * @return hodnota sloupce
     */
    public Date getDateValueAt(String columnName, int index) {
        this.procedure.goToRow(this.idColumnName,
                this.filtered.get(index).getId().longValue(), true);
        return this.procedure.getDate(columnName);
    }

    /**
     * Gets data from procedure! Zavola execute v procedure
     */
    public synchronized void fillFromDB() {
        // Both collections are replaced before execute. If execution fails, the model stays empty.
        // A change event is fired once the load ends, whether it succeeded or not.
        int oldSize = this.filtered.size();
        this.all = new TreeSet<ItemForFilteredModel>(new ItemLocalizedComparator());
        this.filtered = new ArrayList<ItemForFilteredModel>();
        this.procedure.execute();
        // rowCount and the getters are read only after the dataset is open.
        this.procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        if (!this.procedure.wasExecutedCorrectly()) {
            log.warn(this.procedure.getErrorMessage());
            fireContentsChanged(this, 0, oldSize - 1);
            return;
        }
        for (int i = 0; i < this.procedure.rowCount(); i++) {
            this.procedure.goToRow(i);
            // extraValueNames must be set before this call. With {"ID_X","AMO_Y"}, every item gets
            // 2 extra values in that order.
            ItemForFilteredModel item = new ItemForFilteredModel(
                    this.procedure.getString(this.nameColumnName),
                    this.procedure.getLong(this.idColumnName),
                    this.extraValueNames.length);
            for (String extraColName : this.extraValueNames) {
                item.addExtraValue(getCellValueFromProcAsString(this.procedure, extraColName));
            }
            // The TreeSet drops items equal under ItemLocalizedComparator; filtered is rebuilt
            // from all after the loop, so it holds the same sorted items.
            this.all.add(item);
        }
        this.filtered = new ArrayList<ItemForFilteredModel>(this.all);
        fireContentsChanged(this, 0, Math.max(oldSize, this.filtered.size()) - 1);
        log.debug("  all.size() = " + this.all.size());
        log.debug("  filtered.size() = " + this.filtered.size());
    }

    /**
     * Predpoklada volani metody v thread-safe zpusobem, tj. ve vymezvem rozhranim
     * @param s
     */
    public synchronized void filter(String s) {
        // A new list is built instead of clearing, so a list obtained earlier keeps its old
        // contents.
        this.filtered = new ArrayList<ItemForFilteredModel>();
        for (ItemForFilteredModel item : this.all) {
            if (this.filter.contains(item.getName(), s)) {
                this.filtered.add(item);
            }
        }
        fireContentsChanged(this, 0, this.filtered.size() - 1);
    }

    /**
     * Metoda pro cteni hodnoty sloupce jako retezce. Sloupce AMO_ se ctou jako
     * BigDecimal, sloupce ID_, UID_ a VID_ jako long, ostatni se ctou pres
     * proc.getString(colName)
     *
     * @param proc Musi byt korektne vykonana
     * @param colName
     * @return
     * @throws IllegalArgumentException pokud je proc je null, proc nebyla
     * korektne vykonana, ci colName je null nebo empty
     */
    public String getCellValueFromProcAsString(FioProcedure proc, String colName) {
        Preconditions.checkArgument(proc != null);
        Preconditions.checkArgument(proc.wasExecutedCorrectly(), "! proc.wasExecutedCorrectly()");
        Preconditions.checkArgument(colName != null && !colName.isEmpty());
        // The type is chosen by column prefix. AMO_ goes through toPlainString, so 1E+3 gives
        // "1000". ID_, UID_ and VID_ go through String.valueOf(long).
        if (colName.startsWith("AMO_")) {
            return proc.getBigDecimal(colName).toPlainString();
        }
        else if (colName.startsWith("ID_") || colName.startsWith("UID_") || colName.startsWith("VID_")) {
            return String.valueOf(proc.getLong(colName));
        }
        else {
            return proc.getString(colName);
        }
    }

    /**
     * Nastavi jmena sloupcu s extra hodnotami pro pozdejsi cteni dat z DB.
     * @param extraValueNames
     * @throws IllegalArgumentException pokud extraValueNames je null
     */
    public void setExtraValueNames(String[] extraValueNames) {
        Preconditions.checkArgument(extraValueNames != null);
        // The array is stored as given and used on the next fillFromDB.
        this.extraValueNames = extraValueNames;
    }
}
