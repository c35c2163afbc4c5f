/*
 * Builds a query window for one stored procedure whose parameter list is read from the database
 * when the window is created. getInstance keeps one frame per procedure name. On the first
 * request, addComponents runs the parameter-list procedure. It adds a labelled input widget per
 * parameter to the top panel, registers a typed column for each in the shared params object, and
 * composes the call text for the main procedure. refresh then copies widget values into params
 * through setParams and setParam, runs the procedure, and formats each result column by name and
 * type in setColumn.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.VariantException;
import com.borland.dx.text.VariantFormatter;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AddButtonFrame;
import com.tordara.forms.AronFrame;
import com.tordara.forms.FastSnoopy;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbInstructionField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.table.TableCellRenderer;

public class UniversalEasysysFrame extends EasySInternalFrame {

    /**
     * Frames created through getInstance, searched by procedure name; this class only ever adds to
     * the list.
     */
    private static ArrayList<UniversalEasysysFrame> universalForms = new ArrayList<UniversalEasysysFrame>();

    /**
     * Shared by both procedures: it starts with the procname column for the parameter-list query,
     * and setParamType appends one column per procedure parameter, so it also carries the values
     * for the main call.
     */
    private FioParams params = new FioParams(new Column[] { new FioColumn("procname") });

    /**
     * Yields one row per parameter of the target procedure, read through its param_name and
     * param_type columns in addComponents.
     */
    private EasySProcedure paramsListProc = new EasySProcedure("dbo.ufi_proc_param_list @procname=:procname", params);

    private FdbButton showButton;

    private String procedureName;

    /**
     * Passed to the toolbar and favourite buttons and appended to the class name; it keeps the
     * value from the first request for a given procedure name.
     */
    private long idExec;

    /**
     * When true, the show button gets different text and an icon.
     */
    private boolean isExecute;

    /**
     * Set by setParams when a date cannot be converted; refresh then does not run the procedure.
     */
    private boolean paramsError;

    // formatovace
    private static FioDoubleFormatter fdf0f = new FioDoubleFormatter(0, false);

    private static FioIdNumberFormater frn = new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN);

    private static FioIdNumberFormater fCiocli = new FioIdNumberFormater(FioIdNumberFormater.LENGTH_CIOCLI);

    private static FioDateFormatter fTime2 = new FioDateFormatter(false, 6);

    /**
     * Frames come only from getInstance, which calls addComponents next; procname must be set here
     * first because the parameter-list query reads it.
     */
    private UniversalEasysysFrame(String procedureName, long idExec, boolean isExecute) {
        super(procedureName, procedureName + "_TABLE_EASYSYS");

        this.isStartupFrame = false;

        this.procedureName = procedureName;
        this.idExec = idExec;

        params.setString("procname", procedureName);
        this.isExecute = isExecute;

    }

    public static UniversalEasysysFrame getInstance(String procedureName, long idExec) throws IllegalArgumentException {
        return getInstance(procedureName, idExec, false);
    }

    public static UniversalEasysysFrame getInstance(String procedureName, long idExec, boolean isExecute) throws IllegalArgumentException {
        if (procedureName == null || procedureName.length() == 0) throw new IllegalArgumentException();

        // An existing frame is returned unchanged, so idExec and isExecute of later calls are
        // ignored: getInstance("p", 5) followed by getInstance("p", 9, true) yields the first
        // frame, with idExec 5 and isExecute false.
        for (UniversalEasysysFrame uef : universalForms) {
            if (uef.procedureName.equals(procedureName)) return uef;
        }

        // Components are built before the frame is registered, so if building throws, nothing is
        // cached.
        UniversalEasysysFrame uef = new UniversalEasysysFrame(procedureName, idExec, isExecute);
        uef.addComponents();
        UniversalEasysysFrame.universalForms.add(uef);
        return uef;
    }

    public static UniversalEasysysFrame getInstance(String procedureName) throws IllegalArgumentException {
        return getInstance(procedureName, 0, false);
    }

    public String getProcedureName() {
        return procedureName;
    }

    private void addComponents() {
        Component component;
        String paramType, paramName;
        int row = 0, column = 0, totalParams, allRow = 3;

        // Waits until the dataset is open so that rowCount covers every parameter.
        paramsListProc.execute();
        paramsListProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        totalParams = paramsListProc.rowCount();

        StringBuilder paramsString = new StringBuilder();

        for (int i = 0; i < totalParams; i++) {
            paramsListProc.goToRow(i);

            paramType = paramsListProc.getString("param_type");
            paramName = paramsListProc.getString("param_name");

            // Must precede setting the main procedure text, since every :name placeholder needs a
            // matching column in params.
            setParamType(paramName, paramType);

            if (i == 0) {
                paramsString.append("@" + paramName + "=" + ":" + paramName);
            } else {
                paramsString.append(",@" + paramName + "=" + ":" + paramName);
            }

            component = createComponent(paramType);

            // Appends a row to the combo's own procedure and moves to it, so the combo starts on
            // that appended row rather than on a loaded one.
            if (component instanceof FdbComboBox) {
                ((FdbComboBox) component).getProcedure().addNextRow();
                ((FdbComboBox) component).getProcedure().goToEnd();
            } else if (component instanceof FdbComboField) {
                ((FdbComboField) component).getProcedure().addNextRow();
                ((FdbComboField) component).getProcedure().goToEnd();
            }

            // This name ties the widget to its parameter column: setParams skips unnamed
            // components and passes this name to setParam.
            component.setName(paramsListProc.getString("param_name"));

            // Each ordinary parameter uses two cells (label and field) and a toggle spans two, so
            // after three parameters column reaches 6 and the next one wraps; for example, columns
            // 0, 2 and 4 fill row 0, and the fourth parameter goes to row 1, column 0.
            if (column > 5) {
                column = 0;
                row++;
            }

            // Toggles show the parameter name as their own text and get no separate label.
            if (component instanceof AbstractButton) {
                ((AbstractButton) component).setText(paramsListProc.getString("param_name"));
                topPanel.add(component, new GridBagConstraints(column, row, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
                column += 2;
            } else if (component instanceof FdbScrollPane) {
                topPanel.add(new FdbLabel(paramsListProc.getString("param_name").replace('_', ' ')), new GridBagConstraints(0, allRow, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
                allRow++;
                topPanel.add(component, new GridBagConstraints(0, allRow, 9, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));
                allRow++;
            } else {
                topPanel.add(new FdbLabel(paramsListProc.getString("param_name").replace('_', ' ')), new GridBagConstraints(column, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
                column++;

                int fill;

                // Date fields and combos keep their preferred width; other fields stretch
                // horizontally with 60 pixels of extra width.
                if (component instanceof FdbDateField || component instanceof FdbComboBox || component instanceof FdbComboField) {
                    fill = GridBagConstraints.NONE;
                } else {
                    fill = GridBagConstraints.HORIZONTAL;
                }

                topPanel.add(component, new GridBagConstraints(column, row, 1, 1, (fill == GridBagConstraints.NONE ? 0 : 0.1), 0, GridBagConstraints.WEST, fill, ins0, (fill == GridBagConstraints.NONE ? 0 : 60), 0));
                column++;
            }
        }

        // tlacitko SHOW
        showButton = FdbButton.createShowButton(this);
        if (isExecute) {
            showButton.setTexts(res.getString("s7649"), null);
            showButton.setIcon("com/tordara/pictures/exclam.png");
        }
        // Both counters are zero only when no parameter went into the grid (none at all, or only
        // text areas); the button then sits at column 9 of row 3, otherwise at column 7 of row 0,
        // right of the three parameter slots.
        if (row == column && column == 0) {
            topPanel.add(showButton, new GridBagConstraints(9, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 40, 0));
        } else {
            topPanel.add(showButton, new GridBagConstraints(7, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 40, 0));
        }

        // Procedure p with parameters a and b gives "dbo.p @a=:a,@b=:b", with the values bound
        // from params.
        procedure.setProcedure("dbo." + procedureName + " " + paramsString.toString(), params);

    }

    /**
     * Maps the parameter type to a numeric column type code and adds the column to params;
     * setParam later reads that code back through getDataType to choose the setter. Types matched
     * by no group, such as the S-length strings, share the last code. Exact tests ignore case, but
     * prefix tests do not.
     */
    private void setParamType(String paramName, String paramType) {
        if (paramType.equalsIgnoreCase("FLAG") || paramType.equalsIgnoreCase("BOOL") || paramType.startsWith("PEN") || paramType.equalsIgnoreCase("INT") || paramType.equalsIgnoreCase("SMER") || paramType.equalsIgnoreCase("SPID")) {
            params.addColumn(paramName, 4);
        } else if (paramType.equalsIgnoreCase("DAT")) {
            params.addColumn(paramName, 13);
        } else if (paramType.equalsIgnoreCase("AMO") || paramType.equalsIgnoreCase("PRO") || paramType.equalsIgnoreCase("PCS")) {
            params.addColumn(paramName, 7);
        } else if (paramType.equalsIgnoreCase("ID") || paramType.startsWith("RN") || paramType.startsWith("CIOCLI") || paramType.startsWith("T_CIOCLI") || paramType.equalsIgnoreCase("LONG") || paramType.equalsIgnoreCase("DIN") || paramType.equalsIgnoreCase("SCP")) {
            params.addColumn(paramName, 5);
        } else params.addColumn(paramName, 16);
    }

    /**
     * Named domain types are first rewritten as S plus a length (EMAIL becomes S50); prefix tests
     * then pick the widget. Order matters: ID_mena and PEN_zeme get their cached combos before the
     * general ID and PEN_ rules, and SMER, SPID and SCP hit the number rules before the S rule.
     */
    private Component createComponent(String dataType) {
        // domenove typy prevest na textove delky
        if (dataType.equals("USER")) {
            dataType = "S20";
        } else if (dataType.equals("TEXT")) {
            dataType = "S16";
        } else if (dataType.equals("TEL_NUM")) {
            dataType = "S20";
        } else if (dataType.equals("S1K")) {
            dataType = "S1024";
        } else if (dataType.equals("S16K")) {
            dataType = "S16384";
        } else if (dataType.equals("SWIFT_KOD")) {
            dataType = "S10";
        } else if (dataType.equals("ISIN")) {
            dataType = "S12";
        } else if (dataType.equals("ICO")) {
            dataType = "S10";
        } else if (dataType.equals("FUNKCE")) {
            dataType = "S255";
        } else if (dataType.equals("EMAIL")) {
            dataType = "S50";
        } else if (dataType.equals("BIC")) {
            dataType = "S8";
        } else if (dataType.equals("BAN_UCET")) {
            dataType = "S50";
        } else if (dataType.equals("BAN_SYMBOL")) {
            dataType = "S10";
        } else if (dataType.equals("BAN_KOD")) {
            dataType = "S4";
        }

        if (dataType.equals("ID_mena")) {
            return FioPenCache.getMenaCombo();
        } else if (dataType.equals("PEN_zeme")) {
            return FioPenCache.getZemeCombo();
        } else if (dataType.startsWith("DAT")) {
            return new FdbDateField(true);
        } else if (dataType.startsWith("FLAG") || dataType.startsWith("BOOL")) {
            return new FdbToggleButton();
        } else if (dataType.startsWith("AMO") || dataType.startsWith("PRO")) {
            return new FdbNumberField(true, 4);
        } else if (dataType.startsWith("INT") || dataType.startsWith("SMER") || dataType.startsWith("SPID")) {
            return new FdbNumberField(1, true);
        } else if (dataType.startsWith("LONG") || dataType.startsWith("PCS") || dataType.startsWith("CIOCLI") || dataType.startsWith("T_CIOCLI") || dataType.startsWith("DIN") || dataType.startsWith("ID") || dataType.startsWith("SCP")) {
            return new FdbNumberField(2, true);
        } else if (dataType.startsWith("RN")) {
            return new RegNumField();
        } else if (dataType.startsWith("PEN_")) {
            // Other PEN_ types get a combo field keyed by the text after the four-character
            // prefix, so PEN_abc uses "abc".
            FdbComboField comp = new FdbComboField(dataType.substring(4), true);
            SwingUtils.setSize(comp, 250, 20);
            return comp;
        } else if (dataType.startsWith("S")) {
            // The digits after S give the length: S20 gives a 20-column text field, while 60 or
            // more, such as S1024, gives a scrolling text area; a non-numeric suffix makes
            // parseInt throw NumberFormatException.
            int length = Integer.parseInt(dataType.substring(1));
            if (length < 60) {
                FdbTextField field = new FdbTextField();
                field.setColumns(length);
                return field;
            }

            return new FdbScrollPane(new FdbTextArea());
        } else {
            // Unknown types get a red label with a resource message and the type name instead of
            // an input.
            FdbLabel errLabel = new FdbLabel(res.getString("s7694") + " " + dataType, true);
            errLabel.setForeground(PaletteOptions.getColor("RED"));
            return errLabel;
        }
    }

    @Override
    public void refresh() {
        // Parameters are gathered before execution; a date that cannot be converted stops the run
        // here.
        setParams();
        if (paramsError) {
            return;
        }
        procedure.execute();
        procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        // Formatting is redone after each run, because the result columns are known only once the
        // dataset is open.
        setColumns();

        table.preset();
        table.repaint();
    }

    private void setParams() {
        Component[] comps;
        Component cmp;
        String value;
        paramsError = false;
        // Clearing first means an empty widget, for which setParam does nothing, leaves its
        // parameter null instead of the previous run's value.
        params.setAllToNull();

        comps = topPanel.getComponents();

        for (int i = 0; i < comps.length; i++) {
            cmp = comps[i];

            if (cmp.getName() == null || cmp.getName().trim().equals("")) continue;
            value = null;

            if (cmp instanceof FdbDateField) {
                if (((FdbDateField) cmp).isEmpty()) {
                    value = null;
                } else {
                    try {
                        // If the date cannot be formatted, the error is reported and the query is
                        // not run.
                        value = FDate.toSqlString(((FdbDateField) cmp).getDate(), false);
                    } catch (FormatException e) {
                        paramsError = true;
                        err.showMessage(ErrHandler.MES_BAD_DATE, e);
                    }
                }
            } else if (cmp instanceof FdbNumberField) {
                if (((FdbNumberField) cmp).isEmpty()) {
                    value = null;
                } else {
                    // Formats with the field's decimals, then swaps the locale decimal separator
                    // for '.', so 12,5 becomes "12.5" where the separator is a comma.
                    value = FFormatter.toString(((FdbNumberField) cmp).getNumber(), 0, ((FdbNumberField) cmp).getDecimal(), false).replace(FFormatter.getDecimalSeparator(), '.');
                }
            } else if (cmp instanceof FdbInstructionField) {
                if (((FdbInstructionField) cmp).isEmpty()) {
                    value = null;
                } else {
                    value = FFormatter.toString(((FdbInstructionField) cmp).getId(), 0, false);
                }
            } else if (cmp instanceof FdbToggleButton) {
                // A toggle always yields a value, never null, from FFormatter.toInt of its
                // selected state.
                value = "" + FFormatter.toInt(((FdbToggleButton) cmp).isSelected());
            } else if (cmp instanceof FdbTextField) {
                if (((FdbTextField) cmp).isEmpty()) {
                    value = null;
                } else {
                    value = ((FdbTextField) cmp).getText();
                }
            } else if (cmp instanceof FdbScrollPane) {
                FdbTextArea area = (FdbTextArea) ((FdbScrollPane) cmp).getViewport().getComponent(0);
                if (area.isEmpty()) {
                    value = null;
                } else {
                    value = area.getText();
                }
            } else if (cmp instanceof FdbComboBox) {
                // A combo gives a value only when its procedure has an ID_cenina column; otherwise
                // the parameter stays null.
                if (((FdbComboBox) cmp).getProcedure().hasColumn("ID_cenina") != null) {
                    value = "" + ((FdbComboBox) cmp).getProcedure().getLong("ID_cenina");
                }
            } else if (cmp instanceof TwoComboBox) {
                if (((TwoComboBox) cmp).getProcedure().hasColumn("ID_cenina") != null) {
                    value = "" + ((TwoComboBox) cmp).getProcedure().getLong("ID_cenina");
                }
                // When both columns exist, PEN_zeme wins because it is assigned second.
                if (((TwoComboBox) cmp).getProcedure().hasColumn("PEN_zeme") != null) {
                    value = "" + ((TwoComboBox) cmp).getProcedure().getInt("PEN_zeme");
                }
            } else if (cmp instanceof FdbComboField) {
                value = "" + ((FdbComboField) cmp).getId();
            } else {
                // Any other component type shows an error dialog and leaves its parameter null.
                FioMessage.showErrorDialog("Neznama komponenta nevim jak ziskat hodnotu " + cmp.getClass());
            }

            setParam(cmp.getName(), value);
        }
    }

    /**
     * Converts the text to the column's declared type; a null value returns early so the column
     * keeps the null from setParams. A conversion error is reported, and the parameter stays unset
     * without stopping the other parameters or the query.
     */
    private void setParam(String name, String value) {
        Column col = params.getColumn(name);
        try {
            if (value == null) {
                return;
            } else {
                int type = col.getDataType();
                if (type == Variant.INT) {
                    params.setInt(name, FFormatter.toInt(value));
                } else if (type == Variant.DATE || type == Variant.TIMESTAMP) {
                    params.setDate(name, new FDate(value));
                } else if (type == Variant.LONG) {
                    params.setLong(name, FFormatter.toLong(value));
                } else if (type == Variant.DOUBLE) {
                    params.setDouble(name, FFormatter.toDouble(value));
                } else params.setString(name, value);
            }
        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_DATE, e);
        } catch (VariantException e) {
            err.message(ErrHandler.MES_BAD_PARAM, e);
        } catch (Exception e) {
            err.message("Nespecifikovana chyba", e);
        }
    }

    private void setColumns() {
        Column[] cols;

        // Locks on the dataset so that opening it and reconfiguring its columns does not
        // interleave with other code synchronized on the same object.
        synchronized (procedure.getDataSet()) {
            try {
                // otevrit tabulku
                if (!procedure.isOpen()) procedure.open();

                // nastavit sloupce tabulky
                cols = procedure.getColumns();
                for (int i = 0; i < cols.length; i++) {
                    setColumn(cols[i]);
                }

            } catch (Exception ex) {
                err.message("nepovedlo se nastavit jmena sloupcum, asi se nepovedlo otevrit dataset", ex);
            }
        }
    }

    /**
     * Prefix tests on the name come before type tests, so a DOUBLE column named PCS_x gets fdf0,
     * not fdf4; dates are recognised by type or by a DAT_ prefix in any case.
     */
    private void setColumn(Column col) {
        String colName = col.getColumnName();
        int colType = col.getDataType();

        // The _ROW_ column gets no formatter, renderer or caption.
        if (colName.equals("_ROW_")) return;

        VariantFormatter vf = null;

        // formatter
        if (colName.startsWith("PCS")) {
            vf = fdf0;
        } else if (colName.startsWith("ID")) {
            vf = fdf0f;
        } else if (colName.startsWith("RN")) {
            vf = frn;
        } else if (colName.toUpperCase().startsWith("CIOCLI")) {
            vf = fCiocli;
        } else if (colName.startsWith("AMO")) {
            // The character after AMO sets the decimals, so AMO2_total gets two; a letter there,
            // or a column named just AMO (charAt throws), falls back to fdf4.
            try {
                char c = colName.charAt(3);
                if (Character.isDigit(c)) {
                    vf = new FioDoubleFormatter(Character.getNumericValue(c), true);
                } else {
                    vf = fdf4;
                }

            } catch (Exception ex) {
                vf = fdf4;
            }
        } else if ((col.getDataType() == Variant.DOUBLE) || (col.getDataType() == Variant.BIGDECIMAL)) {
            vf = fdf4;
        } else if (colType == Variant.DATE || colType == Variant.TIMESTAMP || colName.trim().toUpperCase().startsWith("DAT_")) {
            vf = fTime2;
        }
        if (vf != null) col.setFormatter(vf);

        // painter
        col.setItemPainter(new FioStandardRenderer(vf));

        // The smer column replaces that renderer with the shared SMER renderer on both the column
        // and the table; a failure on the table side is ignored.
        if (colName.equals("smer")) {
            TableCellRenderer tcr = (TableCellRenderer) FioRenderer.get("SMER");
            col.setItemPainter(tcr);
            try {
                table.getColumn("smer").setCellRenderer(tcr);
            } catch (Exception ex) {
            }
        }

        // caption
        col.setCaption(FFormatter.toColumnHead(colName));
    }

    @Override
    public void addToToolbar(int dest) {
        // Toolbar requests open an add-button frame and favourite requests add a quick button;
        // both carry idExec.
        if (dest == DEST_TOOLBAR) {
            AronFrame.addFrame(AddButtonFrame.getInstance(this, idExec));
        } else if (dest == DEST_FAVE) {
            FastSnoopy.addButton(this, idExec);
        }
    }

    @Override
    public void showHelp() {
        Utils.showHelp("" + procedureName);
    }

    @Override
    public String getClassName() {
        // With idExec 42 this gives the class name plus "$42", so frames with different exec ids
        // get distinct names.
        return getClass().getName() + '$' + idExec;
    }

    @Override
    protected String getHrefWindow() {
        // Wiki-style link text of the form [[procedure|title]].
        return "[[" + procedureName + "|" + getTitle() + "]]";
    }

    @Override
    protected String getHrefOpen() {
        // Link text pointing to a local address with the procedure name as its path.
        return "[http://localhost:8086/" + procedureName + " Otev\u0159\u00edt]";
    }

    @Override
    protected void storeWindow() {
        // Shows a resource message instead of storing the window state.
        FioMessage.showMessageDialog(res.getString("s6152"));
    }
}
