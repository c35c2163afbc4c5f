/*
 * Draws one horizontal bar per row returned by a database procedure, spanning that row's start and
 * end dates, under a top panel where the user picks a date range, a firm and a country. The
 * constructor builds the controls and the firm pick-list, then setType binds the graph procedure
 * to the shared params and chooses the columns to read. refresh copies the current control values
 * into params, and GraphPanel.refresh executes the procedure, turns each date into a millisecond
 * offset from the first row's start and repaints. Painting scales those offsets to the panel size,
 * and mouse moves map the pointer back to a date shown in the status bar.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.SortDescriptor;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.DbPropertiesOptions;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.sql.Date;
import java.util.Calendar;

import javax.swing.BorderFactory;

/**
 * Form showing time intervals (e.g. campaign periods) as bars on a time axis.
 */
public class TimeGraphForm extends FioForm {

    private static ErrHandler err = new ErrHandler(TimeGraphForm.class);
    /**
     * setType compares its argument with this text by equals, and only on a match assigns the
     * column names GraphPanel reads from each row.
     */
    public static final String GRAPH_KAMPAN = "fioowner.aron_md_obdobi_kampane @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@ID_osoba=:ID_osoba,@PEN_zeme=:PEN_zeme";
    private GraphPanel graphPanel = new GraphPanel();
    private FioForm topPanel = new FioForm();
    /**
     * These three names are assigned only in setType; a null yColumnNames or x2Column makes
     * GraphPanel.refresh skip reading that column.
     */
    String yColumnNames = null;
    String xColumn = null;
    String x2Column = null;
    private FioProcedure graphProcedure = FioProcedureManager.get().newFioProcedure();
    /**
     * Shared by the firm pick-list procedure and the graph procedure; setFirm, setObdobi and
     * setCountry write into it before each execute.
     */
    FioParams params = new FioParams();
    private FdbButton viewButton = new FdbButton(res.getString("s134"), res.getString("s1836"), "com/tordara/pictures/show.png");
    private FdbLabel fromLabel = new FdbLabel(res.getString("s126"));
    private FdbDateField fromField = new FdbDateField(0 - DbPropertiesOptions.getInt(DbPropertiesOptions.LONG_TIME));
    private FdbLabel toLabel = new FdbLabel(res.getString("s2631"));
    private FdbDateField toField = new FdbDateField();
    private FdbLabel firmaLabel = new FdbLabel(res.getString("s1388"));
    private FdbComboBox firmaCombo = new FdbComboBox();
    private FdbLabel zemeLabel = new FdbLabel(res.getString("s125"));
    private TwoComboBox zemeCombo = FioPenCache.getZemeCombo();


    /**
     * The order matters: jbInit creates params columns and the firm procedure before setType binds
     * the graph procedure to params. Any exception is only reported, so the form may be left
     * partly built.
     */
    public TimeGraphForm(String type, boolean show) {
        try {
            jbInit();
            setBorder(BorderFactory.createLineBorder(Color.black));
            setType(type);
            showComponents(show);
        } catch (Exception e) {
            err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", e);
        }
    }

    private void jbInit() throws Exception {
        // The four columns match the named placeholders other than seskey in GRAPH_KAMPAN and are
        // filled by the setters before the graph procedure executes.
        params.setColumns(new Column[]{
                new FioColumn("DAT_od", 13),
                new FioColumn("DAT_do", 13),
                new FioColumn("ID_osoba", 5),
                new FioColumn("PEN_zeme", 5)});
        // firmaCombo
        FioProcedure firmaProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_vyd_nase_firmy_view @seskey=:seskey", params);
        FioColumn firmaComboColumn = new FioColumn("nazev");

        // The pick-list carries ID_osoba along with the chosen name into the firm procedure's
        // current row, which is where refresh later reads the selected firm.
        firmaComboColumn.setPickList(firmaProc, new String[]{"nazev", "ID_osoba"});
        firmaProc.setColumns(new Column[]{
                new FioColumn("ID_osoba"),
                firmaComboColumn});
        firmaCombo.setProcedure(firmaProc, "nazev");
        firmaCombo.fillFromDb();
        // Appending a row and moving to it leaves the firm procedure positioned on a new row after
        // the loaded firms; setFirm repeats this for values below 1.
        firmaProc.addNextRow();
        firmaProc.goToEnd();
        this.setLayout(new BorderLayout());
        topPanel.setLayout(new GridBagLayout());
        this.add(topPanel, BorderLayout.NORTH);
        this.add(graphPanel, BorderLayout.CENTER);
        Insets inset3 = new Insets(3, 3, 3, 3);
        // The built-in listener refreshes the whole form; addButtonActionListener attaches further
        // listeners to the same button.
        viewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                refresh();
            }
        });

        topPanel.add(fromLabel, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, inset3, 0, 0));
        topPanel.add(fromField, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, inset3, 0, 0));
        topPanel.add(toLabel, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, inset3, 0, 0));
        topPanel.add(toField, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, inset3, 0, 0));
        topPanel.add(firmaLabel, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, inset3, 0, 0));
        topPanel.add(firmaCombo, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, inset3, 0, 0));
        topPanel.add(zemeLabel, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, inset3, 0, 0));
        topPanel.add(zemeCombo, new GridBagConstraints(12, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, inset3, 0, 0));
        topPanel.add(viewButton, new GridBagConstraints(14, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, inset3, 0, 0));
    }

    public void addButtonActionListener(ActionListener al) {
        viewButton.addActionListener(al);
    }

    public void setCountry(long value) {
        // Both the combo and params are updated, so the display and the next graph query agree.
        zemeCombo.setValue("PEN_zeme", value);
        params.setLong("PEN_zeme", value);
    }

    public void showComponents(boolean show) {
        viewButton.setVisible(show);
        fromLabel.setVisible(show);
        fromField.setVisible(show);
        toLabel.setVisible(show);
        toField.setVisible(show);
        firmaLabel.setVisible(show);
        firmaCombo.setVisible(show);
        zemeLabel.setVisible(show);
        zemeCombo.setVisible(show);
    }

    /**
     * If value is < 1 the firm parameter is set to null.
     *
     * @param value ID_osoba
     */
    public void setFirm(long value) {
        // A null ID_osoba in params leaves the firm unset for the next query, and the combo is
        // moved to an appended row so its selection matches.
        if (value < 1) {
            firmaCombo.getProcedure().setAssignedNull("ID_osoba");
            firmaCombo.getProcedure().addNextRow();
            firmaCombo.getProcedure().goToEnd();
            params.setAssignedNull("ID_osoba");
        } else {
            firmaCombo.setValue("ID_osoba", value);
            params.setLong("ID_osoba", value);
        }
    }

    /**
     * Sets interval for graph.
     * @param valueOd start interval
     * @param valueDo end interval
     */
    public void setObdobi(Date valueOd, Date valueDo) {
        fromField.setDate(valueOd);
        toField.setDate(valueDo);
        // The start is stored with setDate and the end with setTimeDate.
        params.setDate("DAT_od", valueOd);
        params.setTimeDate("DAT_do", valueDo);
    }

    private void setType(String type) {
        // The procedure is closed before its columns and sort are changed. Sorting by the start
        // column makes the first row the earliest start, and toLong takes that first row as the
        // time origin, so every start offset is zero or positive.
        graphProcedure.setProcedure(type, params);
        if (type.equals(GRAPH_KAMPAN)) {
            yColumnNames = "nazev";
            xColumn = "DAT_od";
            x2Column = "DAT_do";
        }
        graphProcedure.close();
        graphProcedure.setColumns(new Column[]{new FioColumn(xColumn, 13)});
        graphProcedure.setSort(new SortDescriptor(new String[]{xColumn}));
    }

    /**
     * Sets visible this component and call refresh.
     *
     * @param b visible
     */
    public void setVisible(boolean b) {
        // refresh ends in GraphPanel.refresh, which hides and shows only the inner panel, so
        // showing the form does not re-enter this method.
        super.setVisible(b);
        if (b) {
            refresh();
        }
    }

    /**
     * Refresh all data screen components.
     */
    public void refresh() {
        // Each setter reads the value currently selected in its control and writes it to params.
        // If a date field throws FormatException, the remaining setters are skipped, but the graph
        // still refreshes with whatever params already held.
        try {
            setFirm(firmaCombo.getProcedure().getLong("ID_osoba"));
            setObdobi(fromField.getDate(), toField.getDate());
            setCountry(zemeCombo.getProcedure().getLong("PEN_zeme"));
        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_DATE, e);
        }
        graphPanel.refresh();
    }

    /**
     * Holds per-row start and end offsets in x and x2 and the row labels in columnNamesY, all
     * rebuilt by refresh and read by painting and the mouse handlers.
     */
    private class GraphPanel extends FioForm {

        final Color GREY_COLOR = new Color(230, 230, 240);
        final Color BACK_COLOR = new Color(245, 245, 255);
        Color[] colors = {Color.black, Color.blue, Color.red, Color.green, Color.orange, Color.cyan, Color.magenta};
        final Stroke FAT_LINE = new BasicStroke((float) 5);
        final Stroke SLIM_LINE = new BasicStroke((float) 1);
        Dimension border = new Dimension(30, 30);
        /**
         * Shared by the date conversions and the grid labels; drawGrid sets its time before
         * reading day, month, hour and minute.
         */
        Calendar pomCal = Calendar.getInstance();
        long[] x;
        long[] x2;
        String[] columnNamesY;
        int xs = 0;
        double stepX;
        double stepY;
        /**
         * Absolute epoch milliseconds of the earliest start and the latest end; zero means not yet
         * captured in the current refresh.
         */
        long firstDate = 0L;
        long lastDate = 0L;
        /**
         * Set while refresh rebuilds the arrays so that paintComponent returns without drawing.
         */
        private boolean counting = false;

        public GraphPanel() {
            super();
            this.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseMoved(MouseEvent e) {
                    showValuesInStatusBar(e.getX(), e.getY());
                }
            });

            this.addMouseListener(new MouseAdapter() {
                public void mouseExited(MouseEvent e) {
                    AronFrame.setStatusText("");
                }


            });
        }

        /**
         * Rebuilds all row data from a fresh execute, then shows the panel and repaints.
         * Synchronized so two refreshes cannot interleave their array rebuilding.
         */
        public synchronized void refresh() {
            graphProcedure.execute();
            counting = true;
            setVisible(false);
            xs = graphProcedure.rowCount();
            columnNamesY = new String[xs];
            x = new long[xs];
            x2 = new long[xs];
            // Resetting both to zero makes toLong and toLong2 capture a new origin and end from
            // this result set.
            firstDate = 0;
            lastDate = 0;
            for (int i = 0; i < xs; i++) {
                graphProcedure.goToRow(i);
                if (yColumnNames != null)
                    columnNamesY[i] = graphProcedure.getString(yColumnNames);
                // x is read before x2, so the first row's start is firstDate when its end is turned
                // into an offset.
                x[i] = toLong(graphProcedure.getDate(xColumn));
                if (x2Column != null)
                    x2[i] = toLong2(graphProcedure.getDate(x2Column));
            }
            // drawGrid may lower the bottom margin to 15, so it is restored to 30 before each new
            // repaint.
            border.height = 30;
            border.width = 25;
            counting = false;
            setVisible(true);
            repaint();
        }


        public void paintComponent(Graphics g) {
            if (counting)
                return;
            int height = this.getHeight();

            // With no rows, the panel is cleared to white and stepX and stepY are left unchanged.
            if (xs < 1) {
                g.setColor(Color.white);
                g.fillRect(0, 0, this.getWidth(), height);
                return;
            }

            Dimension d = this.getSize();

            // stepY is the vertical pitch per row. Example: height 330, border 30 and 3 rows give
            // 0.99 * 300 / 3 = 99. stepX is pixels per millisecond. Example: width 625, border 25
            // and a 30-day span give 600 / 2,592,000,000 ms.
            stepY = 0.99 * ((d.getHeight() - border.height) / xs);
            stepX = (d.getWidth() - border.width) / (lastDate - firstDate);
            g.setColor(Color.white);
            g.setColor(Color.lightGray);
            drawGrid(g, 25, 75);
            // Row 0 starts at the time origin and is drawn one pitch below the top, as the first
            // bar. Colours cycle from index 1, matching the label colours in drawGrid.
            for (int i = 0, c = 0; i < xs; i++, c++) {
                ((Graphics2D) g).setStroke(FAT_LINE);
                if (c > colors.length - 1) {
                    c = 1;
                }
                g.setColor(colors[c]);
                // A bar spans from the start to the end offset. Its top is (i + 1) * stepY / 1.5 and
                // its height is stepY / 3. Example: stepY 99 and i 1 put the top at 132, and the
                // label sits at (198 - 7) / 1.5 = 127 just above it.
                g.drawRect((int) (border.width + x[i] * stepX), (int) ((i + 1) * stepY / 1.5), (int) ((x2[i] - x[i]) * stepX), (int) (stepY / 3));
                g.fillRect((int) (border.width + x[i] * stepX), (int) ((i + 1) * stepY / 1.5), (int) ((x2[i] - x[i]) * stepX), (int) (stepY / 3));
            }

        }

        /**
         * Paints the background, a vertical line every w pixels from the left axis, date labels on
         * every second line, row labels and the two axes. It converts pixels to dates through
         * stepX, so it must run after paintComponent has set stepX.
         */
        private void drawGrid(Graphics g, int w, int h) {
            int height = getSize().height;
            int width = getSize().width;

            g.setColor(BACK_COLOR);
            g.fillRect(0, 0, width, height);
            g.setColor(GREY_COLOR);
            // Hour and minute labels appear only when the visible span is under three days.
            // Otherwise the bottom margin shrinks to 15, because each label then takes one text
            // line instead of two.
            boolean showHour = FDate.daysBetween(toDate(border.width), toDate(width - w)) < 3;

            if (!showHour) {
                border.height = 15;
            }
            for (int x = border.width; x < width; x += w) {
                g.setColor(GREY_COLOR);
                g.drawLine(x, 0, x, height);
                g.setColor(Color.black);


                // With w 25 and a left axis at 25, lines fall at 25, 50, 75 and so on, and only
                // 25, 75, 125 and so on get a date label.
                if ((x - border.width) % (2 * w) == 0) {
                    pomCal.setTime(toDate(x));
                    String dat = pomCal.get(Calendar.DAY_OF_MONTH) + "." + (pomCal.get(Calendar.MONTH) + 1) + ".";

                    g.drawString("" + dat, x - 10, height - 2);
                    if (showHour) {
                        dat = FFormatter.twoDigit(pomCal.get(Calendar.HOUR_OF_DAY)) + ":" + FFormatter.twoDigit(pomCal.get(Calendar.MINUTE));
                        g.drawString("" + dat, x - 10, height - 16);
                    }
                }
            }


            for (int i = 0, c = 0; i < xs; i++, c++) {
                if (c > colors.length - 1)
                    c = 1;
                g.setColor(colors[c]);
                g.drawString(columnNamesY[i], 10, (int) (((i + 1) * stepY - 7) / 1.5));
            }

            g.setColor(Color.black);
            g.drawLine(0, height - border.height, width, height - border.height);
            g.drawLine(border.width, 0, border.width, height);
        }

        private Date toDate(int x) {
            // Converts a pixel column to an offset from the time origin. Example: with stepX 600 /
            // 2,592,000,000 and a left axis at 25, x 325 gives 300 / stepX = 1,296,000,000 ms,
            // which is 15 days after firstDate.
            return toDate(Math.round((x - border.width) / stepX));
        }

        private Date toDate(long time) {
            time += firstDate;
            return new Date(time);
        }

        /**
         * The first call in a refresh records the date as the origin and returns 0; later calls
         * return milliseconds after that origin.
         */
        private long toLong(Date date) {
            pomCal.setTime(date);
            if (firstDate == 0) {
                firstDate = date.getTime();
                return 0;
            }
            return date.getTime() - firstDate;
        }

        /**
         * Tracks the latest end date seen in lastDate and returns the end as an offset from
         * firstDate, so it relies on toLong having set firstDate from the same row first.
         */
        private long toLong2(Date date) {
            pomCal.setTime(date);
            if (lastDate == 0) {
                lastDate = date.getTime();
            }
            if (date.getTime() > lastDate)
                lastDate = date.getTime();
            return date.getTime() - firstDate;
        }

        private void showValuesInStatusBar(int x, int y) {
            // Pointer positions left of the vertical axis or below the horizontal axis clear the
            // status text instead of showing a date.
            if ((x < border.width) || (y > (getSize().height - border.height))) {
                AronFrame.setStatusText("");
                return;
            }
            FStringBuilder sb = new FStringBuilder();

            sb.append(res.getString("s1100")).append(": ");
            sb.append(FDate.getStringDate(toDate(x)));
            AronFrame.setStatusText(sb.toString());
        }
    }
}
