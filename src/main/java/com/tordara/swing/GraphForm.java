/*
 * Shows one chart of time-stamped values, loaded by a stored procedure, under a row of controls
 * that set the day window and the period. GraphForm holds the procedure and its shared FioParams,
 * and setType picks which result columns are plotted. refresh copies the control values into those
 * params, then GraphPanel.refresh executes the procedure, drops rows outside the shown part of the
 * day and turns timestamps into a compressed x axis. paintComponent scales the stored values to
 * pixels and draws them. Mouse moves are mapped back to a date and value for the main status bar.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.SortDescriptor;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.TextId;
import com.tordara.util.log.ErrHandler;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;

/**
 * Form that pairs the parameter controls in topPanel with the drawing GraphPanel; the constructor
 * must receive one of the GRAPH_* strings, because setType fills the column arrays from it.
 */
public class GraphForm extends FioForm {
  private static ErrHandler err = new ErrHandler(GraphForm.class);
  /**
   * Each GRAPH_* value is a procedure call whose :name placeholders match columns of params;
   * GRAPH_KURZ feeds INT_param to its market argument, and GRAPH_ABROAD passes only obdobi, not
   * the day counts.
   */
  public static final String GRAPH_SPAD_DEAL = "fioowner.aron_dsa_view_spad_graf @seskey=:seskey, @ID_cenina=:ID_cenina,@dni_zpet=:dni_zpet,@dni_celkem=:dni_celkem";
  public static final String GRAPH_SPAD_USER = "fioowner.aron_spad_graf @seskey=:seskey, @ID_cenina=:ID_cenina,@dni_zpet=:dni_zpet,@dni_celkem=:dni_celkem";
  public static final String GRAPH_KURZ = "fioowner.aron_cen_krz_graf @seskey=:seskey, @ID_cenina=:ID_cenina, @PEN_trh=:INT_param,@INT_dnu_zpet=:dni_zpet, @INT_pocet_dnu=:dni_celkem";
  public static final String GRAPH_INDEX = "fioowner.aron_dsa_vw_bcpp_indexy_graf @seskey=:seskey, @index = NULL, @dni_zpatky=:dni_zpet, @dni_celkem=:dni_celkem";
  public static final String GRAPH_ABROAD = "fioowner.aron_fe_view_kurzy_new @seskey=:seskey,@ID_cenina=:ID_cenina,@obdobi=:obdobi";

  private GraphPanel graphPanel = new GraphPanel();
  private FioForm topPanel = new FioForm();

  /**
   * Column whose value 1, read when the data is loaded, switches the shown part of the day to the
   * CLOSE_START–CLOSE_END window.
   */
  String closeColumn = null;
  /**
   * Left-axis series: columnNames[i] is drawn in colors[i], so both arrays must have the same
   * length.
   */
  String[] columnNames;
  Color[] colors;

  /**
   * Right-axis series; when columnNamesRight stays null, no right scale or right labels are drawn.
   */
  String[] columnNamesRight;
  Color[] colorsRight;

  /**
   * Marker columns; a null name means no marker of that kind, and a row value of 0 means no marker
   * at that point.
   */
  String triangleDownColumn = null;
  String triangleUpColumn = null;
  String rectangleColumn = null;
  String circleColumn = null;
  String xColumn = null;

  /**
   * Set by each setter to whether the value changed; refresh resets it to false.
   */
  private boolean needRefresh = false;
  private boolean rightLine = true; // pokud je true, vykresli pravou hodnotu jako caru, pokud ne, jako svisle sloupce
  /**
   * Executed on every GraphPanel.refresh with the params below.
   */
  private FioProcedure graphProcedure = FioProcedureManager.get().newFioProcedure();
  /**
   * Shared parameter row: obdobi, ID_cenina, dni_zpet, dni_celkem and INT_param, which refresh and
   * the setters write before the procedure runs.
   */
  FioParams params = new FioParams();

  private FdbLabel daysBeforeLabel = new FdbLabel(res.getString("s1835"));
  private FdbLabel daysLabel = new FdbLabel(res.getString("s1352"));
  private FdbNumberField daysBeforeField = new FdbNumberField(1, false);
  private FdbNumberField daysField = new FdbNumberField(1, false);
  private FdbButton viewButton = new FdbButton(res.getString("s134"), res.getString("s1836"), "com/tordara/pictures/show.png");
  /**
   * Offers the DAYS_* periods; picking one copies its id into both day fields and reloads.
   */
  private FdbComboBox daysCombo = new FdbComboBox();

  // konstanty obdobi
  public static final TextId DAYS_1 =  new TextId("1D", 1);
  /**
   * The id of each period is written as a day count into both day fields, and its text is sent as
   * obdobi.
   */
  public static final TextId DAYS_2 =  new TextId("3D", 3);
  public static final TextId DAYS_5 =  new TextId("5D", 5);
  public static final TextId DAYS_14 = new TextId("2W", 14);
  public static final TextId DAYS_30 = new TextId("1M", 30);
  public static final TextId DAYS_92 = new TextId("3M", 92);
  public static final TextId DAYS_182 = new TextId("6M", 182);
  public static final TextId DAYS_365 = new TextId("1Y", 365);
  public static final TextId DAYS_730 = new TextId("2Y", 730);


  /**
   * Builds the controls, then binds the procedure and columns for the given type; any failure is
   * only logged, leaving a partly built form.
   */
  public GraphForm(String type) {
    try {
      jbInit();
      this.setBorder(BorderFactory.createLineBorder(Color.black));
      setType(type);
    }
    catch(Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  /**
   * Adds the parameter columns and starts both params and fields at 2 and 3, so the first refresh
   * reads the same numbers the fields show.
   */
  private void jbInit() throws Exception {
    params.setColumns(new Column[] {new FioColumn("obdobi"), new FioColumn("ID_cenina", 5),
        new FioColumn("dni_zpet", 4), new FioColumn("dni_celkem", 4), new FioColumn("INT_param", 4)});
    params.setInt("dni_zpet", 2);
    params.setInt("dni_celkem", 3);
    daysCombo.setItems(new Object[] {DAYS_1, DAYS_2, DAYS_5, DAYS_14, DAYS_30, DAYS_92, DAYS_182,
        DAYS_365, DAYS_730});
    // Only SELECTED events act, so a change of selection reloads once and not also for the
    // deselected item.
    daysCombo.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
              TextId ti = (TextId)daysCombo.getSelectedItem();
              // Both fields get the same number, e.g. picking DAYS_30 sets days before and total
              // days to 30.
              daysBeforeField.setNumber(ti.getId());
              daysField.setNumber(ti.getId());
              refresh();
            }
          }
    });
    daysBeforeField.setColumns(4);
    daysField.setColumns(4);

    daysBeforeField.setText("2");
    daysField.setText("3");

    this.setLayout(new BorderLayout());
    topPanel.setLayout(new GridBagLayout());
    this.add(topPanel, BorderLayout.NORTH);
    this.add(graphPanel, BorderLayout.CENTER);

    viewButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        refresh();
      }
    });

    // The top row uses grid columns 0 to 4 for labels, fields and combo, and column 8 for the view
    // button.
    topPanel.add(daysBeforeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(daysLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(daysBeforeField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(daysField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(daysCombo, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    topPanel.add(viewButton, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
  }


  //===================================================================
  // Public
  //===================================================================
  public void setDays(TextId days) {
    // Selecting the item fires the combo listener, which fills the day fields and reloads.
    daysCombo.setSelectedItem(days);
  }

  /**
   * Stores the value without reloading; it is sent on the next refresh.
   */
  public void setIntParam(int value) {
    needRefresh = params.getInt("INT_param") != value;
    params.setInt("INT_param", value);
  }


  /**
   * Sends SQL NULL as INT_param on the next refresh.
   */
  public void setIntParamAsNull() {
    needRefresh = !params.isNull("INT_param");
    params.setAssignedNull("INT_param");
  }


  /**
   * Unlike the other setters this one reloads at once, but only when the id really changed.
   */
  public void setCenina(long idCenina) {
    needRefresh = params.getLong("ID_cenina") != idCenina;
    params.setLong("ID_cenina", idCenina);
    if (needRefresh) {
      refresh();
    }
  }


  /**
   * Writes the field as well, because refresh later reads the field back into params.
   */
  public void setDaysBefore(int daysBefore) {
    needRefresh = params.getInt("dni_zpet") != daysBefore;
    daysBeforeField.setNumber(daysBefore);
    params.setInt("dni_zpet", daysBefore);
  }


  /**
   * Same as setDaysBefore, for dni_celkem, which also sizes the per-day arrays in
   * GraphPanel.refresh.
   */
  public void setDays(int days) {
    needRefresh = params.getInt("dni_celkem") != days;
    daysField.setNumber(days);
    params.setInt("dni_celkem", days);
  }


  /**
   * Returns the field value, which may differ from params until the next refresh.
   */
  public int getDaysBefore() {
    return (int)daysBeforeField.getNumber();
  }


  public int getDays() {
    return (int)daysField.getNumber();
  }


  /**
   * The listener runs alongside the built-in one that calls refresh.
   */
  public void addButtonActionListener(ActionListener al) {
    viewButton.addActionListener(al);
  }


  //===================================================================
  // Private metody
  //===================================================================
  /**
   * Nastavuje proceduru a nasledne sloupce pro jednotliva data, ktera se zanaseji do graphPanelu.
   *
   * @param type jedna z konstant GRAPH_*
   */
  private void setType(String type) {
    // Binds the procedure to the shared params; refresh writes its values into this same object
    // before executing.
    graphProcedure.setProcedure(type, params);
    // The index chart draws px_d on the right axis as a step line; its marker and close fields
    // keep their null defaults.
    if (type.equals(GRAPH_INDEX)) { // INDEX
      columnNames = new String[1];
      colors = new Color[1];
      columnNames[0] = "px_50"; colors[0] = Color.blue;
      columnNamesRight = new String[1];
      colorsRight = new Color[1];
      columnNamesRight[0] = "px_d"; colorsRight[0] = Color.red;
      rightLine = true;
      xColumn = "DAT_platnost";
    }
    else if (type.equals(GRAPH_SPAD_DEAL) || type.equals(GRAPH_SPAD_USER)) { // SPAD
      columnNames = new String[3];
      colors = new Color[3];
      columnNames[0] = "AMO_stred"; colors[0] = Color.blue;
      columnNames[1] = "AMO_bid"; colors[1] = Color.red;
      columnNames[2] = "AMO_offer"; colors[2] = new Color(0, 150, 0);
      xColumn = "DAT_platnost";
      triangleDownColumn = "AMO_povinnost_bid";
      triangleUpColumn = "AMO_povinnost_offer";
      rectangleColumn = null;
      circleColumn = null;
      closeColumn = null;
    }
    else if (type.equals(GRAPH_KURZ)) { // KURZ
      columnNames = new String[1];
      colors = new Color[1];
      columnNames[0] = "AMO_kurz"; colors[0] = Color.blue;
      columnNamesRight = new String[1];
      colorsRight = new Color[1];
      columnNamesRight[0] = "AMO_volume"; colorsRight[0] = new Color(210, 200, 235);
      xColumn = "DAT_platnost";
      closeColumn = "FLG_CLOSE";
      rightLine = false;
    }
    else if (type.equals(GRAPH_ABROAD)) { // ABROAD
      columnNames = new String[2];
      colors = new Color[2];
      columnNames[0] = "AMO_kurz"; colors[0] = Color.blue;
      columnNames[1] = "AMO_prev"; colors[1] = Color.green;
      rightLine = false;
      xColumn = "DAT_platnost";
      daysBeforeLabel.setVisible(false);
      daysLabel.setVisible(false);
      daysBeforeField.setVisible(false);
      daysField.setVisible(false);
      viewButton.setVisible(false);
    }

    // Closed before the column and sort settings change; the next execute opens it again.
    graphProcedure.close();
    // Declares the x column with type code 13 so it can be read with getDate.
    graphProcedure.setColumns(new Column[] {new FioColumn(xColumn, 13)});
    // Sorts on the x column; GraphPanel.refresh treats row 0 as the oldest point and toLong needs
    // the days in order.
    graphProcedure.setSort(new SortDescriptor(new String[] {xColumn}));
  }


  /**
   * Both values are minutes after midnight, e.g. 9*60 for 9:00; they apply from the next refresh
   * unless the close flag is set.
   */
  public void setStartEndOfDay(int start, int end) {
    graphPanel.DAY_START = start;
    graphPanel.DAY_END = end;
  }


  /**
   * Each time the form becomes visible the chart is reloaded with the current fields.
   */
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible) {
      refresh();
    }
  }
  //===================================================================
  // pro nacteni parametru a prekresleni grafu, k volani z venku
  //===================================================================
  public void refresh() {
    // Field values go into params first, so typed numbers are used even without pressing enter.
    setDaysBefore((int)daysBeforeField.getNumber());
    setDays((int)daysField.getNumber());

    // obdobi takes the text of the selected period; only GRAPH_ABROAD passes it to its procedure.
    params.setString("obdobi", daysCombo.getSelectedItem().toString());
    // Cleared before the panel reloads, so flags from the setters above do not linger.
    needRefresh = false;
    graphPanel.refresh(); // prekresleni panelu grafu
  }

  //===================================================================
  // private trida pro graficke zobrazeni indexu/kurzu/spreadu...
  //===================================================================
  private class GraphPanel extends FioForm {
    final Color TRIANGLE_DOWN_COLOR = new Color(220, 100, 100);
    final Color TRIANGLE_UP_COLOR = new Color(100, 220, 100);
    final Color RECTANGLE_COLOR = new Color(100, 100, 220);
    final Color CIRCLE_COLOR = new Color(220, 220, 100);
    final Color GREY_COLOR = new Color(230, 230, 240);
    final Color NEXT_DAY_COLOR = new Color(200, 200, 250);

    /**
     * Default shown window of 9:00–16:05 in minutes; times outside it are dropped and their gap is
     * cut out of the x axis.
     */
    int DAY_START = 9*60; // minuty !!!
    int DAY_END = 16*60+5; // minuty !!!
    /**
     * Closing window from 23:58 to 00:02, spanning midnight, which isInSpace and the gap
     * arithmetic handle apart.
     */
    int CLOSE_START = 23*60+58; // minuty !!!
    int CLOSE_END = 2; // minuty !!!
    /**
     * Window in use for the current data, chosen once per refresh from the close flag.
     */
    int DRAW_START;
    int DRAW_END;

    final Color BACK_COLOR = new Color(245, 245, 255);
    final Stroke FAT_LINE = new BasicStroke(5.0f);
    final Stroke SLIM_LINE = new BasicStroke(1.0f);
    /**
     * Running extremes of the left and right values; refresh resets them before each load, and
     * they set both scales.
     */
    double max = -Double.MAX_VALUE;
    double min = Double.MAX_VALUE;
    double maxR = -Double.MAX_VALUE;
    double minR = Double.MAX_VALUE;
    /**
     * border.width is the left label margin and border.height the bottom date strip, which
     * drawGrid sets to 30 or 15.
     */
    Dimension border = new Dimension(30, 30); // okraj, aby se vesel popis osy
    Dimension borderR = new Dimension(0, 30); // okraj, aby se vesel popis prave osy
    /**
     * Per day of data, x of its last point, later moved to the end of the shown window; toDate and
     * checkNextDay use these as day boundaries.
     */
    long[] lastX;
    /**
     * Whole calendar days skipped after the day at the same index, such as a weekend.
     */
    int[] freeDays;
    /**
     * Sum of winter/summer time corrections in hours over those skipped days.
     */
    int[] correctDay;
    int day = 0;
    Calendar pomCal = Calendar.getInstance();
    int lastDay;
    long added = 0; // posun pridavany v toLong() pri zmene dne (pocet chybejicich dnu)
    /**
     * Left values per series and point, stored as distance below max after refresh.
     */
    double[][] y;
    double[][] yr = null;
    long[] x;
    double[] triangleDown;
    double[] triangleUp;
    double[] rectangle;
    double[] circle;

    /**
     * Starts as the row count and drops by one for each row removed as out of the window.
     */
    int xs = 0; // pocet bodu grafu
    /**
     * Pixels per unit of x and per unit of left and right value, computed each paint.
     */
    double stepX;
    double stepY;
    double stepYR;
    /**
     * Epoch milliseconds of the first kept row; 0 means none has been seen since the refresh
     * began.
     */
    long firstDate = 0;
    private boolean counting = false;

    //==================================================================
    // KONSTRUKTOR
    //==================================================================
    public GraphPanel() {
      // Shows the date and values under the mouse while it moves over the chart.
      addMouseMotionListener(new MouseMotionAdapter() {
        public void mouseMoved(MouseEvent e) {
          showValuesInStatusBar(e.getX(), e.getY());
        }
      });
      // Leaving the panel clears the status bar.
      addMouseListener(new MouseAdapter() {
        public void mouseExited(MouseEvent e) {
          AronFrame.setStatusText("");
        }
      });
    }

    //===================================================================
    // public pro prekresleni komponentu z venku
    //===================================================================
    // nacte data z procedury a prepocita souradnice, samotne kresleni je v paintComponent
    public synchronized void refresh() {
      // Loads fresh rows; everything below reads the procedure row by row.
      graphProcedure.execute();
      // Hides the panel and blocks painting while the arrays are half built.
      counting = true;
      setVisible(false);
      // Sized for the requested day count plus two; toLong grows them by one whenever more days
      // turn up.
      lastX = new long[params.getInt("dni_celkem")+2];
      freeDays = new int[params.getInt("dni_celkem")+2];
      correctDay = new int[params.getInt("dni_celkem")+2];
      added = 0;
      // Value arrays are sized for all rows even though some are removed below, which leaves
      // unused tail slots.
      xs = graphProcedure.rowCount(); // na zacatku je xs poctem radku datasetu, radky mimo zobrazovany cas se odebiraji
      y = new double[columnNames.length][xs];
      if (columnNamesRight != null) {
        yr = new double[columnNamesRight.length][xs];
      }
      else {
        yr = null;
      }
      x = new long[xs];
      // Reset so extremes from the previous load do not widen the new scale.
      maxR = -Double.MAX_VALUE; max = -Double.MAX_VALUE; minR = Double.MAX_VALUE; min = Double.MAX_VALUE;

      if (rectangleColumn != null) {
        rectangle = new double[xs];
      }
      else {
        rectangle = null;
      }

      if (triangleDownColumn != null) {
        triangleDown = new double[xs];
      }
      else {
        triangleDown = null;
      }

      if (triangleUpColumn != null) {
        triangleUp = new double[xs];
      }
      else {
        triangleUp = null;
      }
      if (circleColumn != null) {
        circle = new double[xs];
      }
      else {
        circle = null;
      }

      // podle sloupce closeColumn se vybere zobrazovany interval dne
      if (closeColumn != null  && graphProcedure.hasColumn(closeColumn) != null && graphProcedure.getInt(closeColumn) == 1) {
        // The close flag is read from the current row only; without the column or with another
        // value the normal day window is used.
        DRAW_START = CLOSE_START;
        DRAW_END = CLOSE_END;
      }
      else {
        DRAW_START = DAY_START;
        DRAW_END = DAY_END;
      }

      // Zero makes toLong take the first kept row as the origin.
      firstDate = 0;
      for (int i = 0; i < xs; i++) {
        // predpokladam, ze je dataset setrideny vzestupne podle data -> prvni cas je nejstarsi
        graphProcedure.goToRow(i);
        // Rows outside the window are deleted and the index held back, so the next row, shifted
        // into this slot, is read next; e.g. 5 rows with row 2 dropped leave xs at 4.
        Date dat = graphProcedure.getDate(xColumn);
        if (isInSpace(dat)) {
          i--;
          xs--;
          graphProcedure.deleteRow();
        }
        else {
          // A missing column or a null value reuses the previous point's value; only row 0 reads
          // the value even when it is null.
          for (int c = 0; c < columnNames.length; c++) {
            if (graphProcedure.hasColumn(columnNames[c]) != null &&
                (!graphProcedure.isNull(columnNames[c]) || i == 0)) {
              double val = graphProcedure.getDouble(columnNames[c]);
              if (val > max) max = val;
              if (val < min) min = val;
              y[c][i] = val;
            }
            else { // neni hodnota nebo sloupec, vezmu posledni hodnotu
              if (i < 1)
                y[c][i] = 0.0;
              else
                y[c][i] = y[c][i-1];
            }
          }
          if (yr != null) {
            for (int c = 0; c < columnNamesRight.length; c++) {
              // Right values reuse the previous value on null after row 0; this loop does not
              // check that the column exists.
              if (graphProcedure.isNull(columnNamesRight[c]) && i != 0) { // kdyz chybi vezmu posledni
                yr[c][i] = yr[c][i - 1];
                continue;
              }
              double val = graphProcedure.getDouble(columnNamesRight[c]);
              if (val > maxR) maxR = val;
              if (val < minR) minR = val;
              yr[c][i] = val;
            }
          }
          // Must run in row order, because toLong keeps per-day state across calls.
          x[i] = toLong(graphProcedure.getDate(xColumn));
          // Marker values are stored raw; 0 is later read as no marker.
          if (rectangleColumn != null) rectangle[i] = graphProcedure.getDouble(rectangleColumn);
          if (triangleDownColumn != null) triangleDown[i] = graphProcedure.getDouble(triangleDownColumn);
          if (triangleUpColumn != null) triangleUp[i] = graphProcedure.getDouble(triangleUpColumn);
          if (circleColumn != null) circle[i] = graphProcedure.getDouble(circleColumn);
        }
      }

      // nastavim sirky okraju podle velikosti popisku
      border.width = 25;
      // Left margin grows with the size of the labels: e.g. max 1500 gives 35, max 12000 gives 41,
      // and a range under 5 adds 14 for two decimals.
      if (max > 999) border.width += 10;
      if (max > 9999) border.width += 6;
      if (max > 99999) border.width += 6;
      if (max - min < 20) border.width += 8;
      if (max - min < 5) border.width += 6;
      if (yr != null) {
        // Right margin starts at 40 and is cut to 20 when every right value stays below 1.
        borderR.width = 40;
        if (maxR > 999) borderR.width += 10;
        if (maxR > 9999) borderR.width += 6;
        if (maxR > 99999) borderR.width += 6;
        if (maxR > 999999) borderR.width += 6;
        if (maxR - minR < 20) borderR.width += 8;
        if (maxR - minR < 5) borderR.width += 6;
        if (maxR < 1) borderR.width = 20;
      }

      // prevod hodnot na vzdalenost od maxima (od horniho okraje)
      for (int i = 0; i < xs; i++) {
        for (int c = 0; c < columnNames.length; c++) {
          // Values become distances from the top, so multiplying by stepY gives a pixel y with max
          // at 0.
          y[c][i] = max - y[c][i];
        }
        if (yr != null)
          for (int c = 0; c < columnNamesRight.length; c++) {
            yr[c][i] = maxR - yr[c][i];
          }
        // x gains border.width in its own units; checkNextDay subtracts it again before comparing
        // with lastX.
        x[i] += border.width;

        // Zero markers are left at 0 so paintComponent still skips them.
        if (rectangleColumn != null && rectangle[i] != 0)
          rectangle[i] = max - rectangle[i];
        if (triangleDownColumn != null && triangleDown[i] != 0)
          triangleDown[i] = max - triangleDown[i];
        if (triangleUpColumn != null && triangleUp[i] != 0)
          triangleUp[i] = max - triangleUp[i];
        if (circleColumn != null && circle[i] != 0)
          circle[i] = max - circle[i];
      }
      // Drawing is allowed again only after every array is in plot units.
      counting = false;
      setVisible(true);
      repaint();
    }

    /**
     * Paints the background and grid, then right series, markers, day lines and left step lines,
     * in that order, so later layers cover earlier ones.
     */
    public void paintComponent(Graphics g) {
      if (counting) return; // kdyz se jeste pocita, nic nekreslim
      
      int height = getHeight();
      // With no kept rows there is no scale to compute, so only a white area is shown.
      if (xs < 1) { // neni co kreslit, jen vyplnim pozadi
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), height);
        return;
      }
      Dimension d = getSize();
      // Pixels per x unit across the inner width; e.g. 600 free pixels over a 60,000,000 ms span
      // gives 0.00001.
      stepX = (d.getWidth()  - border.width - borderR.width) / (x[xs - 1] - x[0]);
      // Uses 99% of the height above the date strip; e.g. height 330, strip 30 and range 10 gives
      // 29.7 pixels per unit.
      stepY = 0.99 * (d.getHeight() - border.height) / (max - min);
      stepYR = 0.99 * (d.getHeight() - border.height) / (maxR - minR);

      g.setColor(Color.white);
      // drawGrid also sets border.height, so this paint uses the strip height left by the previous
      // one.
      g.setColor(Color.lightGray); drawGrid(g, 25, 25); // kresli mrizku s doplnenim ceny na osu Y

      // prave hodnoty: schodova cara nebo svisle sloupce
      if (yr != null && maxR != 0 && colorsRight != null) {
        // Right series are drawn only when maxR is not 0, so an all-zero volume draws nothing.
        for (int i = 0; i < xs; i++) {
          for (int c = 0; c < colorsRight.length; c++) {
            g.setColor(colorsRight[c]);
            if (rightLine) {
              if (i != 0) {
                ((Graphics2D) g).setStroke(SLIM_LINE);
                // Step line: a flat segment at the previous value up to this x, then a vertical
                // jump to the new value.
                g.drawLine((int) (border.width + x[i - 1] * stepX), (int) (yr[c][i - 1] * stepYR),
                           (int) (border.width + x[i] * stepX), (int) (yr[c][i - 1] * stepYR));
                g.drawLine((int) (border.width + x[i] * stepX), (int) (yr[c][i - 1] * stepYR),
                           (int) (border.width + x[i] * stepX), (int) (yr[c][i] * stepYR));
              }
            }
            else { // sloupcovy graf
              ((Graphics2D) g).setStroke(FAT_LINE);
              // Bar from the value down to 3 pixels above the x axis.
              g.drawLine((int) (border.width + x[i] * stepX), (int) (yr[c][i] * stepYR),
                         (int) (border.width + x[i] * stepX), height - border.height - 3);
            }
          }
        }
      }

      // Markers go on the left scale, using stepY and not stepYR.
      for (int i = 0; i < xs; i++) {
        if (triangleDown != null && triangleDown[i] != 0)
          drawTriangleDown(g, (int) (border.width + x[i] * stepX), (int) (triangleDown[i] * stepY));
        if (triangleUp != null && triangleUp[i] != 0)
          drawTriangleUp(g, (int) (border.width + x[i] * stepX), (int) (triangleUp[i] * stepY));
        if (rectangle != null && rectangle[i] != 0)
          drawRectangle(g, (int) (border.width + x[i] * stepX), (int) (rectangle[i] * stepY));
        if (circle != null && circle[i] != 0)
          drawCircle(g, (int) (border.width + x[i] * stepX), (int) (circle[i] * stepY));

        checkNextDay(g, d.height - border.height, i); // nakresli hranici dne

        if (i != 0) {
          for (int c = 0; c < colors.length; c++) {
            g.setColor(colors[c]);
            ((Graphics2D) g).setStroke(SLIM_LINE);
            // Same step shape as the right line, per left series.
            g.drawLine((int) (border.width + x[i - 1] * stepX), (int) (y[c][i - 1] * stepY),
                       (int) (border.width + x[i] * stepX), (int) (y[c][i - 1] * stepY));
            g.drawLine((int) (border.width + x[i] * stepX), (int) (y[c][i - 1] * stepY),
                       (int) (border.width + x[i] * stepX), (int) (y[c][i] * stepY));
          }
        }
      }
    }

    //===================================================================
    // nakresli oddelovac nove burzovni serie (spolu s dnem)
    //===================================================================
    private void checkNextDay(Graphics g, int height, int i) {
      // Draws every day line, or every 5th, 20th or 50th when the last load spanned more than 20,
      // 100 or 400 days.
      int step = 1; // po kolika dnech kreslim cary, aby se pri delsim obdobi vesly
      if (day > 20) step = 5;
      if (day > 100) step = 20;
      if (day > 400) step = 50;

      // dd counts boundaries from 1, so with step 5 the 5th, 10th and so on are drawn.
      int dd = 0;
      for (int l = 0; l < lastX.length; l++) {
        dd++;
        // Compared in whole seconds; a line is drawn when point i sits on a day end or when points
        // i-1 and i lie on opposite sides of it.
        if ((x[i] - border.width) / 1000 == (lastX[l]) / 1000 || // bod lezi na konci dne nebo jej prekracuje
            (i > 0 && (x[i] - border.width) / 1000 > (lastX[l]) / 1000 &&
            (x[i - 1] - border.width) / 1000 < (lastX[l]) / 1000))
          if (dd % step == 0) {
            // The line sits at the day end itself, not at the point that crossed it.
            g.setColor(NEXT_DAY_COLOR);
            ((Graphics2D) g).setStroke(SLIM_LINE);
            // svisla cara od horniho okraje po osu x
            g.drawLine((int) (lastX[l] * stepX + border.width), 0,
                       (int) (lastX[l] * stepX + border.width),  height);
          }
      }
    }

    //===================================================================
    // nakresli kompletni background, mrizku aj.
    //===================================================================
    private void drawGrid(Graphics g, int w, int h) {
      // Fills the background, draws grid lines every w and h pixels with date, time and value
      // labels, then both axes.
      int height = this.getSize().height;
      int width = this.getSize().width;

      g.setColor(BACK_COLOR); // nastavim hned background
      g.fillRect(0, 0, width, height);
      g.setColor(GREY_COLOR);
      String dat;
      // Times are shown under the dates only when the visible span is under 10 days; the strip
      // height follows.
      boolean showHour = FDate.daysBetween(toDate(border.width), toDate(width - borderR.width - w)) < 10;
      border.height = showHour ? 30 : 15;
      for (int x = border.width; x < width - borderR.width; x += w) {
        g.setColor(GREY_COLOR);
        g.drawLine(x, 0, x, height); // svisla cara mrizky
        g.setColor(Color.black);

        // Every second vertical line gets a day.month. label, e.g. 5.3.
        if ((x - border.width) % (2 * w) == 0) {
          pomCal.setTime(toDate(x));
          dat = pomCal.get(Calendar.DAY_OF_MONTH) + "." + (pomCal.get(Calendar.MONTH) + 1) + ".";
          g.drawString("" + dat, x - 10, height - 2);
          if (showHour) {
            dat = FFormatter.twoDigit(pomCal.get(Calendar.HOUR_OF_DAY)) + ":" +
                FFormatter.twoDigit(pomCal.get(Calendar.MINUTE));
            g.drawString("" + dat, x - 10, height - 16);
          }
        }
      }

      int yrWidth = 0;
      if (yr != null) {
        // Right labels are right-aligned by the width of maxR written without decimals, plus 10
        // pixels.
        yrWidth = 10 + g.getFontMetrics().stringWidth(FFormatter.toString(maxR, 0, 0, true));
      }
      // desetinna cisla
      int decimal = 0;
      // Left labels get 1 decimal for a range under 20 and 2 for a range under 5, matching the
      // margin added in refresh.
      if (max - min < 20)
        decimal = 1;
      if (max - min < 5)
        decimal = 2;
      // Each horizontal line is labelled with the value at that height: min plus the pixels above
      // the axis divided by stepY.
      for (int y = border.height; y < height - border.height; y += h) {
        g.setColor(GREY_COLOR);
        g.drawLine(0, y, width, y); // vodorovna cara mrizky
        g.setColor(Color.black);
        g.drawString(FFormatter.toString(min + (height - y - border.height) / stepY, 0, decimal, true), 0, y);
        if (yr != null) {
          g.setColor(colorsRight[0]);
          // Right labels use the colour of the first right series.
          g.drawString(FFormatter.toString(minR + (height - y - border.height) / stepYR, 0, 0, true), width - yrWidth, y);
        }
      }

      // Axes are drawn last so grid lines do not cover them.
      g.setColor(Color.black);
      // nakresli osu x, pro omezeni kreslici oblasti
      g.drawLine(0, height - border.height, width, height - border.height);
      g.drawLine(border.width, 0, border.width, height); // osa y
    }

    //==================================================================
    // vykresli jednotlive znacky
    //==================================================================
    private void drawTriangleDown(Graphics g, int x, int y) {
      // Filled 8 by 8 triangle with its tip 4 pixels below the point.
      g.setColor(TRIANGLE_DOWN_COLOR);
      g.fillPolygon(new int[] {x - 4, x + 4, x}, new int[] {y - 4, y - 4, y + 4}, 3);
      g.setColor(Color.black);
      g.drawPolygon(new int[] {x - 4, x + 4, x}, new int[] {y - 4, y - 4, y + 4}, 3);
    }

    private void drawTriangleUp(Graphics g, int x, int y) {
      // Same triangle with its tip 4 pixels above the point.
      g.setColor(TRIANGLE_UP_COLOR);
      g.fillPolygon(new int[] {x - 4, x + 4, x}, new int[] {y + 4, y + 4, y - 4}, 3);
      g.setColor(Color.black);
      g.drawPolygon(new int[] {x - 4, x + 4, x}, new int[] {y + 4, y + 4, y - 4}, 3);
    }

    private void drawRectangle(Graphics g, int x, int y) {
      g.setColor(RECTANGLE_COLOR);
      // 6 by 6 square centred on the point.
      g.fillRect(x - 3, y - 3, 6, 6);
      g.setColor(Color.black);
      g.drawRect(x - 3, y - 3, 6, 6);
    }

    private void drawCircle(Graphics g, int x, int y) {
      g.setColor(CIRCLE_COLOR);
      // 5 by 5 circle whose top-left corner, not centre, is at the point.
      g.fillOval(x,  y, 5, 5);
      g.setColor(Color.black);
      g.drawOval(x, y, 5, 5);
    }

    //==================================================================
    // pomocne nastroje pro kresleni spread a indexu
    //==================================================================
    /**
     * Pouzito pro handler pro hledani hodnot v panelu grafu,
     * převrátí vstupní pozici X na datum
     *
     * @param x int
     * @return Date
     */
    private Date toDate(int x) {
      // Pixel to internal x by the current stepX, then to a date; valid only after a paint has set
      // stepX.
      return toDate(Math.round((x - border.width) / stepX));
    }
    /**
     * vstupní parametr je ve formátu long vygenerovaném metodou toLong()
     * převrátí vstupní hodnotu time (long) bez prázdných hodin a dnů na formát date
     *
     * @param time long
     * @return Date
     */
    private Date toDate(long time) {
      // Adds back to an internal x every gap that toLong removed before it, then the first date,
      // giving epoch milliseconds.
      long allSpaces = 0; // celek pro namapovani vysledneho datumu

      // Hidden part of each day in ms: 9:00–16:05 gives 965 − 540 = 425 minutes shown, so 1440 −
      // 425 = 1015 minutes, or 60,900,000 ms, are hidden.
      long space = DRAW_START - DRAW_END;
      if (space < 0) space += 1440;
      space *= 1000 * 60;

      // Unused slots hold 0 and are skipped.
      for (int i = 0; i < lastX.length; i++) {
        if (lastX[i] == 0)
          continue;
        // za kazdy predchozi den se pricte vynechany cas
        if (lastX[i] < time) {
          // Each day that ended before time restores its skipped days, time-shift hours and daily
          // gap.
          allSpaces += freeDays[i] * 86400000l;
          allSpaces += correctDay[i] * 60 * 60 * 1000;
          allSpaces += space; // mezera mimo zobrazovany interval dne
        }
      }
      time = time + firstDate + allSpaces;
      return new java.util.Date(time);
    }

    /**
     * prevede datum na interni souradnici x (ms od prvniho data bez casu mimo zobrazovany interval)
     * @param date Date
     * @return long
     */
    private long toLong(Date date) {
      // Maps a date to milliseconds after firstDate with hidden hours and skipped days removed, so
      // trading time lies side by side on the axis.
      long pom;
      pomCal.setTime(date);
      int now = pomCal.get(Calendar.DAY_OF_YEAR);
      // The first date seen becomes the origin at x = 0.
      if (firstDate == 0) {
        if (isInSpace(date)) {
          return 0;
        }
        firstDate = date.getTime();
        lastDay = now;
        day = 0;
        return 0;
      }

      // A new day of year closes the previous day: records the skipped days after it and moves its
      // boundary to the window end.
      if (now != lastDay) {
        // konec predchoziho dne
        pomCal.setTime(toDate(lastX[day]));
        // The end of the previous day is taken at DRAW_END on the date of its last point.
        pomCal.set(Calendar.HOUR_OF_DAY, DRAW_END / 60);
        pomCal.set(Calendar.MINUTE, DRAW_END % 60);
        // Friday to Monday gives 3, of which 2 are skipped days.
        int freeD = now - lastDay;
        // pri prechodu roku vyjde zaporny pocet dnu
        if (freeD < 0) {
          // At a new year the day-of-year difference is negative, so whole days are computed from
          // milliseconds instead.
          Calendar cal = Calendar.getInstance();
          cal.setTime(date);
          cal.set(Calendar.HOUR_OF_DAY, DRAW_END / 60 + 1);
          cal.set(Calendar.MINUTE, DRAW_END % 60);
          freeD = (int)((cal.getTime().getTime() - pomCal.getTime().getTime()) / 86400000l);
        }
        if (freeD > 1) {
          // One step of the difference is the normal day change; only the days between are
          // skipped, and added grows more negative by them.
          freeD--;
          freeDays[day] = freeD;
          added -= 86400000l * freeD;
          for (int i = 0; i < freeD; i++) {
            // Time-shift hours for each skipped day are summed and removed from added in
            // milliseconds.
            correctDay[day] += FDate.getWinterSummerCorrection(FDate.addDays(date, -1 * i));
          }
          added -= correctDay[day] * 60 * 60 * 1000; // v ms!!
        }
        else {
          freeDays[day] = 0;
        }
        // Boundary moved by the distance between the last point and the window end, both measured
        // as dates through toDate.
        long shift = pomCal.getTime().getTime() - toDate(lastX[day]).getTime();
        lastX[day] += shift;

        day++;
        lastDay = now;
      }

      // x bez mezer mimo zobrazovany interval predchozich dnu
      long space = DRAW_START - DRAW_END;
      if (space < 0) space += 1440;
      space *= 1000 * 60;

      // E.g. origin Monday 9:00, point Tuesday 10:00, nothing skipped: 90,000,000 − 60,900,000 =
      // 29,100,000 ms, i.e. 7 h 05 on Monday plus 1 h on Tuesday.
      pom = date.getTime() - firstDate - space * day + added;

      // Grows the three per-day arrays by one slot when there are more days than dni_celkem + 2.
      if (lastX.length <= day) { //reallocate pro index z lastX
        long[] newLastX = new long[lastX.length+1];
        System.arraycopy(lastX, 0, newLastX, 0, lastX.length);
        lastX = newLastX;

        int[] newFreeDays = new int[freeDays.length+1];
        System.arraycopy(freeDays, 0, newFreeDays, 0, freeDays.length);
        freeDays = newFreeDays;

        int[] newCorrectDay = new int[correctDay.length+1];
        System.arraycopy(correctDay, 0, newCorrectDay, 0, correctDay.length);
        correctDay = newCorrectDay;
      }

      // Until the day changes, this holds the latest point of the current day.
      lastX[day] = pom;
      return pom;
    }

    //===================================================================
    // pro real-time zobrazovani dat v hlavnim statustextu
    //===================================================================
    private void showValuesInStatusBar(int x, int y) {
      // Before the first load there are no day boundaries to map from.
      if (lastX == null) return;

      // hodnoty zobrazuji jen uvnitr oblasti grafu
      if (x >= border.width && y <= getSize().height - border.height) {
        // Only right of the y axis and above the date strip; elsewhere the status bar is cleared.
        FStringBuilder sb = new FStringBuilder();
        sb.append(res.getString("s1878")).append(": ");
        sb.append(FDate.getStringDate(toDate(x), 5));
        sb.append(" ").append(res.getString("s1700")).append(": ");
        // Left value at the mouse height, shown with 2 decimals; the right value follows with
        // none.
        sb.append(FFormatter.toString(min + (getSize().height - y - border.height) / stepY, 0, 2, true));

        if (yr != null) {
          sb.append(" | ").
              append(FFormatter.toString(minR + (getSize().height - y - border.height) / stepYR, 0, 0, true));
        }
        AronFrame.setStatusText(sb.toString());
      }
      else {
        AronFrame.setStatusText("");
      }
    }

    /**
     * Vraci true, pokud cas zadaneho data lezi mimo zobrazovany interval DRAW_START - DRAW_END
     * @param date Date
     * @return boolean
     */
    private boolean isInSpace(Date date) {
      // True when the time is outside DRAW_START–DRAW_END, both ends included in the window.
      pomCal.setTime(date);
      if (DRAW_START>DRAW_END) {
        // interval pres pulnoc
        if (pomCal.get(Calendar.HOUR_OF_DAY)<DRAW_START/60 && pomCal.get(Calendar.HOUR_OF_DAY) > DRAW_END/60) {
          // Window over midnight, e.g. 23:58–00:02: 12:00 and 23:57 are out, 23:59 and 00:01 are
          // in.
          return true;
        }
        else if (pomCal.get(Calendar.HOUR_OF_DAY) == DRAW_START/60 && pomCal.get(Calendar.MINUTE) < DRAW_START%60) {
          return true;
        }
        else if (pomCal.get(Calendar.HOUR_OF_DAY) == DRAW_END/60 && pomCal.get(Calendar.MINUTE) > DRAW_END%60) {
          return true;
        }
      }
      else {
        // Normal window, e.g. 9:00–16:05: 8:59 and 16:06 are out, 9:00 and 16:05 are in.
        if (pomCal.get(Calendar.HOUR_OF_DAY) < DRAW_START/60 ||
            (pomCal.get(Calendar.HOUR_OF_DAY) == DRAW_START/60 && pomCal.get(Calendar.MINUTE) < DRAW_START%60)||
            pomCal.get(Calendar.HOUR_OF_DAY) > DRAW_END/60 ||
            (pomCal.get(Calendar.HOUR_OF_DAY) == DRAW_END/60 && pomCal.get(Calendar.MINUTE) > DRAW_END%60)) {
          return true;
        }
      }
      return false;
    }

  }

}
