package com.tordara.dbtools;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.util.CursorAsker;
import com.tordara.util.FFormatter;
import com.tordara.util.FioImages;
import com.tordara.util.LoggerUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * Varianta tabulky, kde sloupečky a řádky jsou transponovány. Tj.
 * v původní procedure z DBtable jsou sloupeček PEN_wce, AMO_bwat, AMO_baddf a
 * v jediném řádku jejich hodnoty. Chtějí to ale transponovat tak, aby výsledek
 * byl ve tvaru:
 * nadpis sloupeček | první řádek | další řádky
 * PEN_wce         hodnota       hodnota2
 * AMO_bwait       hodnota       hodnota2
 * AMO_baddf       hodnota       hodnota2
 */
public class FioTransposedProcedure extends FioProcedureImpl {

    public FioTransposedProcedure(FDataModule dataModule) {
        super(dataModule);
    }

    public FioTransposedProcedure(FDataModule dataModule, String query,
            ReadWriteRow params) {
        this(dataModule);
        originalProcedure = new FioProcedureImpl(dataModule, query, params);
    }

    public FioTransposedProcedure(FDataModule dataModule, String query,
            FioProcedure params) {
        this(dataModule);
        originalProcedure = new FioProcedureImpl(dataModule, query, params);
    }

    private static final boolean DEBUG = false;
    private static Logger debugLogger;

    static {
        debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);
    }
    protected static ResourceBundle res = Main.getResource();
    /**
     * Původní procedura. Pokud je potřeba některá metoda nestejná, override ji
     */
    protected FioProcedureImpl originalProcedure = null;
    /**
     * Format pro datum a datum+čas
     */
    protected static FioDateFormatter fdate = new FioDateFormatter(false, 3, 1); // krátký datum
    protected static FioDateFormatter fdatetime = new FioDateFormatter(false, 6, 1); // krátký datum + čas;

    /**
     * Nastaví procedure
     * @param sqlCommand
     */
    @Override
    public void setProcedure(String sqlCommand) {
        // Replaces the wrapped procedure; the rows shown here change only on the next execute.
        originalProcedure = new FioProcedureImpl(dataModule, sqlCommand, new FioParams());
    }

    /**
     * Nastaví ffioprodecure s parametry
     * @param sqlCommand
     * @param param
     */
    @Override
    public void setProcedure(String sqlCommand, FioProcedure param) {
        originalProcedure = new FioProcedureImpl(dataModule, sqlCommand, param);
    }

    @Override
    public void setProcedure(String sqlCommand, ReadWriteRow parameters) {
        originalProcedure = new FioProcedureImpl(dataModule, sqlCommand, parameters);
    }

    /**
     * Copies the query text so this object reports the same query as the wrapped procedure.
     */
    private void setQuery(FioProcedureImpl orig) {
        this.query = orig.query;
        this.queryShort = orig.queryShort;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public void execute(boolean waitForData) {
        super.execute(waitForData);
    }

    /**
     * Runs the original and waits until its dataset is open, then rebuilds this table under the
     * lock. Rows are deleted before fill so a repeated execute does not append a second copy.
     * Listeners are told only after setLoaded and wakeUp.
     */
    @Override
    public void execute(final FioProcedure waitForProcedure) {
        wasRunning = true; //kazda procedura co bezi se poznaci
        synchronized (this) {
            loaded = false;
            originalProcedure.execute(waitForProcedure);
            originalProcedure.waitForData(WaitType.DATASET_OPENED);
            setQuery(originalProcedure);
            isWaiting = false;
            if (!isOpen()) {
                open();
            }
            CursorAsker curOwner = new CursorAsker(WsProcedure.class, this.getClass().getName());
            if (isCursorChangeEnabled) {
                AronFrame.setDesktopCursor(FioImages.CURSOR_SQL, curOwner);
            }
            deleteAllRows(); //zmazu sa vsetky riadky
            fill();
            if (isCursorChangeEnabled) {
                AronFrame.setDesktopCursor(FioImages.CURSOR_DEFAULT, curOwner);
            }

            setLoaded();
            isWaiting = false;
            rightExecuted = true;
            wakeUp();
            for (int i = 0; i < listeners.size(); i++) {
                ((ProcedureListener) listeners.get(i)).procedureLoaded(this);
            }
        }
    }

    /**
     * Does nothing, because execute(FioProcedure) fills the rows before it returns.
     */
    @Override
    public void waitForData(WaitType waitType) {
    }

    @Override
    public String query() {
        return originalProcedure.query();
    }

    @Override
    public String queryWithParams() {
        return originalProcedure.queryWithParams();
    }

    /**
     * Each visible column of the original procedure becomes one row here, so this count is the
     * original's visible column count, not its row count.
     */
    @Override
    public int rowCount() {
        // possible null pointer exception, if execute was not run
        return originalProcedure.getVisibleColumns().length;
    }

    /**
     * Vrací normální počet řádků, tj. když není transponováno, tj.
     * počet z původní procedury
     */
    public int rowCountNotTransposed() {
        return originalProcedure.rowCount();
    }

    /**
     * Vrací hodnotu podle daného sloupečku v dané procedure. Rozlišuje dle názvu, jestli
     * potřebuje nějaký speciální formátting
     * @param dataset
     * @param columnName
     * @return
     */
    private String getFormattedValue(DataSet dataset, String columnName) {
        //získání původního DataTypu sloupce z procedury
        int dataType = originalProcedure.getColumn(columnName).getDataType();
        Variant variant = new Variant();
        dataset.getVariant(columnName, variant);
        VariantFormatter formatter = originalProcedure.getColumn(columnName).getFormatter();
        // Prefix tests run before the data type checks, so an ID_ or AMO_ column is formatted this
        // way whatever its type. "ciocli" has no underscore and matches any name that starts with
        // it.
        if (columnName.startsWith("UID_")
                || columnName.startsWith("VID_")
                || columnName.startsWith("ID_")
                || columnName.startsWith("PEN_")
                || columnName.startsWith("ciocli")
                || columnName.startsWith("RN_")
                || columnName.startsWith("SCP_")) {
            //ID sloupce formatovat jako ID, tj. bez mezer
            formatter = new FioIdNumberFormater(1);
            return formatter.format(variant);
        } else if (columnName.startsWith("AMO_")) {
            // Sloupecky zacinajici na AMO_ chtěj zformátovat jako amount
            formatter = new FioDoubleFormatter(7);
            return formatter.format(variant);
        } else if (columnName.startsWith("FLG_") || columnName.startsWith("FLAG_")) {
            //zjištění správného datového typu a hodnoty
            if (dataType == Variant.BOOLEAN) {
                boolean value = dataset.getBoolean(columnName);
                if (value) {
                    return FFormatter.TEXT_YES;
                } else {
                    return FFormatter.TEXT_NO;
                }
            } else if (dataType == Variant.BYTE) {
                byte value = dataset.getByte(columnName);
                // Only exactly 1 means yes; any other value, including 2 or -1, gives no.
                if (value == 1) {
                    return FFormatter.TEXT_YES;
                } else {
                    return FFormatter.TEXT_NO;
                }
            } else if (dataType == Variant.INT) {
                int value = dataset.getInt(columnName);
                if (value == 1) {
                    return FFormatter.TEXT_YES;
                } else {
                    return FFormatter.TEXT_NO;
                }
            }

        }
        // ostatni FLG_ typy pokracuji podle datoveho typu
        if (dataType == Variant.DATE) {
            return fdate.format(variant);
        } else if (dataType == Variant.TIMESTAMP) {
            return fdatetime.format(variant);
        } else if (dataType == Variant.TIME) {
            return fdatetime.format(variant);
        } else if (dataType == Variant.BIGDECIMAL) {
            return FFormatter.toString(dataset.getBigDecimal(columnName), 8, 4, false, false);
        }
        // Anything else uses the formatter of the original column.
        return formatter.format(variant);
    }

    /**
     * Vrátí název <code>value</code> sloupce pro řádek, pro pos =
     * 0 je to 'hodnota', pro pos != 0 je to 'hodnota ' + (pos + 1)
     *
     * @param pos pořadí řádku
     * <code>row</code> od
     * nuly
     * @return
     */
    private String getValueColumnName(int pos) {
        if (pos < 0) {
            throw new IllegalArgumentException("pos<0");
        } else if (pos == 0) {
            return "hodnota";
        } else {
            // Numbering skips 1: pos 1 gives "hodnota 2" and pos 2 gives "hodnota 3". fill writes
            // the same names and must stay in step with this.
            return "hodnota " + (pos + 1);
        }
    }

    private String getValueColumnCaption(int pos) {
        // Swaps the word for the localized caption and keeps the number suffix. The pattern has no
        // regex metacharacters.
        return getValueColumnName(pos).replaceAll("hodnota", res.getString("s1139"));
    }

    /**
     * Tady je třeba určitě pozor na pořadí sloupečků!!
     * @param columns
     */
    @Override
    public void setHiddenColumns(Column[] columns) {
        // Hidden columns decide which original columns become rows here.
        originalProcedure.setHiddenColumns(columns);

    }

    private void setColumnsThis() {
        //prvni sloupek je hodnota Keyu
        super.setColumns(new Column[]{new FioColumn("nazev", Variant.STRING, res.getString("s1083"))});
        //dalsi sloupecky budou hodnoty jednotlivych samostatnych radku v orig.procedure
        for (int i = 0; i < originalProcedure.rowCount(); i++) {
            // Calls super.setColumns because this class's own setColumns forwards to the original
            // procedure. Adds one string column per original row.
            super.setColumns(new Column[]{new FioColumn(getValueColumnName(i), Variant.STRING, getValueColumnCaption(i))});
        }
    }

    /**
     * Nelze vkládat žádné nové sloupce sem!!
     * @param columns
     */
    @Override
    public void setColumns(Column[] columns) {
        // Columns go to the original procedure. This table's own columns are built only by
        // setColumnsThis.
        originalProcedure.setColumns(columns);
    }

    /**
     * Tady se to deje
     */
    private void fill() {
        setColumnsThis();
        //pro kazdy sloupecek v orig. procedure
        //zjistim jeho hodnotu
        Column[] columnsOrig = originalProcedure.getVisibleColumns();
        String key = "";
        String value = "";
        for (int j = 0; j < columnsOrig.length; j++) {
            String columnName = columnsOrig[j].getColumnName();
            debugLogger.fine("" + columnName);
            //nejdriv budu radek
            DataRow dr = new DataRow(getDataSet());
            for (int i = 0; i < originalProcedure.rowCount(); i++) {
                // Moves the original cursor. After fill it stays on the last original row, which
                // is the row the ...FromOrig getters read.
                originalProcedure.goToRow(i);
                value = "";
                value = getFormattedValue(originalProcedure.getDataSet(), columnsOrig[j].getColumnName());

                // Must produce the same names as getValueColumnName, e.g. i = 2 writes "hodnota
                // 3".
                if (i == 0) {
                    dr.setString("hodnota", value);
                } else {
                    dr.setString("hodnota " + (i + 1), value);
                }
                debugLogger.fine("     = " + value);
            }
            key = getKeyValueCaption(columnName);
            dr.setString("nazev", key);
            addRow(dr);
        }
    }
    private String[] dispoziceValues = new String[0];
    private String[] dispoziceResKeys = new String[0];

    /**
     * Pokud key je dispozice value = dispozice row
     */
    @Deprecated
    public void setDispozice(String[] dispoziceKeys, String[] dispoziceValues) {
        // Keys and values pair by index, so both arrays must have equal length.
        if (dispoziceValues.length != dispoziceKeys.length) {
            throw new IllegalArgumentException("dispoziceKeys/dispoziceValues");
        }
        this.dispoziceValues = dispoziceValues;
        this.dispoziceResKeys = dispoziceKeys;
    }

    private String getDispozice(String columnName) {
        for (int i = 0; i < dispoziceValues.length; i++) {
            // The first case-insensitive match wins; the stored key is a resource key, not the
            // text.
            if (dispoziceValues[i].equalsIgnoreCase(columnName)) {
                return res.getString(dispoziceResKeys[i]);
            }
        }
        return columnName;
    }
    private HashMap<String, String> colCoptionsMap = new HashMap<String, String>();

    public void setColumnsCaptions(HashMap<String, String> map) {
        // Copied, so later changes to the caller's map have no effect.
        this.colCoptionsMap = new HashMap<String, String>(map);
    }

    private String getColumnCaption(String columnName) {
        String caption = columnName;
        // Blank or missing captions fall back to the column name.
        if (!StringUtils.isBlank(colCoptionsMap.get(columnName))) {
            caption = colCoptionsMap.get(columnName);
        }
        return caption;
    }

    /**
     * Lookup order is the explicit caption, then the setDispozice pairs, then FFormatter. A result
     * equal to the key counts as not found and moves on to the next source.
     */
    private String getKeyValueCaption(String key) {
        String value = getColumnCaption(key);
        if (key.equals(value)) {
            value = getDispozice(key);
        }
        if (key.equals(value)) {
            value = FFormatter.getDispozice(key);
        }
        return value;
    }

    /**
     * Načte hodnotu z původní procedury
     */
    public String getStringFromOrig(String columnName) {
        return originalProcedure.getString(columnName);
    }

    public int getIntFromOrig(String column) {
        return originalProcedure.getInt(column);
    }

    public long getLongFromOrig(String columnName) {
        return originalProcedure.getLong(columnName);
    }

    public BigDecimal getBigDecimalFromOrig(String columnName) {
        return originalProcedure.getBigDecimal(columnName);
    }

    public double getDoubleFromOrig(String columnName) {
        return originalProcedure.getDouble(columnName);
    }

    public Column hasColumnFromOrig(String columnName) {
        return originalProcedure.hasColumn(columnName);
    }
}
