/*
 * Shows one reusable month calendar dialog whose day cells and day details come from two stored
 * procedures, and can write the picked date back into a date field. The static showDialog entry
 * points create the single instance on first use. Every date change goes through setDate, which
 * reloads the month through refresh only when the month or year differs from the last one loaded.
 * refresh builds one RenderItem per day; the shared CalRenderer paints these as colored corner
 * triangles, and CalTable maps between the 6x7 grid and day numbers. DTable lists the selected
 * day's flags and, for days marked vip or crm, rows from a second procedure.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.renderer.FioButLabRenderer;
import com.tordara.util.FDate;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioColorConstants;
import com.tordara.util.FioImages;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class CalendarDialog extends FioDialogFrame{
  /**
   * Created lazily by showDialog and then reused, so the combos, fields and last loaded month
   * persist between openings.
   */
  private static CalendarDialog instance = null;
  private FdbComboBox yearCombo = FdbComboBox.createYearCombo();
  private FdbComboBox monthCombo = FdbComboBox.createMonthCombo();
  private FdbDateField dateUpField = new FdbDateField();
  private FdbDateField dateDownField = new FdbDateField();
  private FdbNumberField daysField = new FdbNumberField(1, false);
  private DTable detailTable = new DTable();
  private FdbButton todayButton = new FdbButton(res.getString("s3136"));
  /**
   * Opens the edit frame for the month and year chosen in the combos. The month is the zero-based
   * combo index, which refresh keeps equal to Calendar.MONTH.
   */
  private SmallIconButton editButton = new SmallIconButton("com/tordara/pictures/pencil.png", res.getString("s7022"))
  {
    public void click(ActionEvent ae){
      AronFrame.addFrame(CalendarEditFrame.getInstance(monthCombo.getSelectedIndex(), Integer.parseInt("" + yearCombo.getSelectedItem())));}};
  /**
   * Run by refresh with the "datum" parameter; its rows are read by index, one per day of the
   * month.
   */
  private FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
  /**
   * lastYear starts at -1, so the first setDate call never matches a real year and always triggers
   * refresh; lastMonth starts at the default 0.
   */
  int lastMonth, lastYear = -1;
  /**
   * Set while refresh moves the combos itself, so the item events they fire reach setDate and
   * return at once instead of reloading again.
   */
  boolean ignoreChange;
  /**
   * Target of the OK button; null when the dialog was opened without a field or with a
   * non-editable one.
   */
  private FdbDateField field;
  
  private CalendarDialog(){
    super(res.getString("s3130"), 400, 500, true);
    try{
      jbInit();
    }
    catch (Exception e){
      err.message("Chyba při počáteční inicializaci", e);}}
  
  private void jbInit(){
    params.setColumns(new Column[]{new FioColumn("datum", 13), new FioColumn("typ", 4), new FioColumn("days", 4), new FioColumn("to_date", 13)});
    procedure.setProcedure("fioowner.aron_kalendar @seskey=:seskey, @DAT_datum=:datum", params);
    procedure.setColumns(new Column[]{new FioColumn("DAT_datum"), 
        new FioColumn("INT_den_v_tydnu", 4), 
        new FioColumn("FLG_pracovni_cr", 2), 
        new FioColumn("FLG_pracovni_usa", 2), 
        new FioColumn("FLG_pracovni_ger", 2),
        new FioColumn("FLG_bcpp", 2),
        new FioColumn("FLG_univyc", 2),
        new FioColumn("FLG_rms", 2),
        new FioColumn("FLG_scp", 2),
        new FioColumn("FLG_pracovni_hu", 2),
        new FioColumn("FLG_pracovni_pl", 2),
        new FioColumn("FLG_pracovni_sk", 2),
        new FioColumn("FLG_target2", 2),
        new FioColumn("FLG_fd_obnova", 2),
        new FioColumn("FLG_vip", 2),
        new FioColumn("FLG_crm", 2),
        new FioColumn("svatek"),
        new FioColumn("DIN_datum", 3)});
    pane.add(new FdbLabel(res.getString("s2948")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(monthCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(new FdbLabel(res.getString("s2390")), new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(yearCombo, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(todayButton, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(editButton, new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    // The grid and the detail list both span the six columns; the grid gets twice the vertical
    // weight, and the detail list gets 60 extra pixels of height.
    pane.add(new FdbScrollPane(table), new GridBagConstraints(0, 3, 6, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    pane.add(new FdbScrollPane(detailTable), new GridBagConstraints(0, 4, 6, 1, 0.1, 0.05, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 60));
    pane.add(okButton, new GridBagConstraints(3, 10, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(cancelButton, new GridBagConstraints(4, 10, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    setIcon("com/tordara/pictures/calendar.png");
    SwingUtils.setSize(todayButton, 120, 20);
    // null makes setDate use the current date, and false leaves the second date field unchanged.
    todayButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        setDate(null, false);}});
    // Only SELECTED events are handled, so one combo change causes one reload rather than a second
    // one for the deselected item.
    monthCombo.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        if (e.getStateChange() == ItemEvent.SELECTED){
          setDateFromCombos();}}});
    yearCombo.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        if (e.getStateChange() == ItemEvent.SELECTED){
          setDateFromCombos();}}});
    // The second date field wins when it holds a value, so a day marked with the right mouse
    // button is what gets written back; otherwise the first field is used. The dialog closes
    // either way, including after a parse error message.
    okButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        if (field != null){
          try{
            if (dateDownField.isEmpty()){
              field.setDate(dateUpField.getDate());}
            else{
              field.setDate(dateDownField.getDate());}}
          catch(FormatException fe){
            err.message(ErrHandler.MES_BAD_DATE,fe);}}
        close();}});}
  
  public static void showDialog(){
    showDialog(null, null);}
  
  public static void showDialog(Date date){
    showDialog(null, date);}
  
  public static void showDialog(FdbDateField field){
    showDialog(field, null);}
  
  /**
   * A non-editable field is dropped, so the dialog acts as a plain viewer with OK and Cancel
   * hidden. With a usable field, the field's date replaces the argument. If the field text fails
   * to parse, date keeps the passed value (null for the field overload), and setDate falls back to
   * today.
   */
  private static void showDialog(FdbDateField field, Date date){
    if (field != null && !field.isEditable()){
      field = null;}
    if (instance == null){
      instance = new CalendarDialog();}
    instance.field = field;
    if (field != null){
      try{
        date = field.getDate();}
      catch(FormatException fe){}
      instance.okButton.setVisible(true);
      instance.cancelButton.setVisible(true);}
    else{
      instance.okButton.setVisible(false);
      instance.cancelButton.setVisible(false);}
    // true sets both date fields to the same day, which clears any right-click choice from an
    // earlier opening.
    instance.setDate(date, true);
    instance.todayButton.setText(res.getString("s3136") + " " + FDate.getStringDate());
    // The edit button is enabled only for users who have the named menu right.
    instance.editButton.setEnabled(User.hasMenu("m_backoffice"));
    AronFrame.addFrame(instance);}
  
  /**
   * Builds the first day of the month and year chosen in the combos. DATE is set to 1 so that, for
   * example, opening on the 31st and picking February does not roll the lenient calendar into
   * March.
   */
  private void setDateFromCombos(){
    try{
      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.DATE, 1);
      cal.set(Calendar.MONTH, monthCombo.getSelectedIndex());
      cal.set(Calendar.YEAR, Integer.parseInt("" + yearCombo.getSelectedItem()));
      setDate(cal.getTime(), false);}
    catch (Exception e){
      err.message("Nepovedlo se zjistit datum", e);}}
  
  /**
   * Only the second field changes, so a right-click marks a date without moving the grid selection
   * or reloading.
   */
  private void setSecondDate(Date date){
    dateDownField.setDate(date);}
  
  /**
   * Reloads the month around the given date. It records the month and year as the last loaded,
   * runs the procedure, copies each row into a RenderItem for the renderer, then syncs the combos,
   * grid and detail list.
   */
  public void refresh(Date date){
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    lastMonth = cal.get(Calendar.MONTH);
    lastYear = cal.get(Calendar.YEAR);
    params.setDate("datum", new java.sql.Date(date.getTime()));
    procedure.execute();
    // Blocks until the dataset is open, so rowCount and the row reads below see the loaded data.
    procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    // Item i must describe day i+1, because the renderer and getDayDetail index this array by day
    // minus one.
    RenderItem[] items = new RenderItem[procedure.rowCount()];
    for(int i = 0; i < items.length;i++){
      procedure.goToRow(i);
      items[i] = new RenderItem();
      RenderItem item = items[i];
      item.din = procedure.getShort("DIN_datum");
      item.workCr = procedure.getByte("FLG_pracovni_cr") == 1;
      item.workUsa = procedure.getByte("FLG_pracovni_usa") == 1;
      item.workGer = procedure.getByte("FLG_pracovni_ger") == 1;
      item.workHun = procedure.getByte("FLG_pracovni_hu") == 1;
      item.workPol = procedure.getByte("FLG_pracovni_pl") == 1;
      item.bcpp = procedure.getByte("FLG_bcpp") == 1;
      item.rms = procedure.getByte("FLG_rms") == 1;
      item.scp = procedure.getByte("FLG_scp") == 1;
      item.vip = procedure.getByte("FLG_vip") == 1;
      item.crm = procedure.getByte("FLG_crm") == 1;
      item.nameDay = procedure.getString("svatek");
      item.target = procedure.getByte("FLG_target2") == 1;
      item.restFD = procedure.getByte("FLG_fd_obnova") == 1;
      // The date is kept only for vip or crm days, which is the only case in which DTable.setDay
      // queries the detail procedure with it.
      if (item.vip || item.crm){
        item.date = procedure.getDate("DAT_datum");}}
    // The values go to the renderer before the grid is redrawn, so painted cells show the new
    // month.
    CalRenderer.instance.setValues(items);
    // The guard covers both combo updates; without it, each selection change would call
    // setDateFromCombos and re-enter setDate.
    ignoreChange = true;
    monthCombo.setSelectedIndex(lastMonth);
    yearCombo.setSelectedItem(new Integer(lastYear));
    ignoreChange = false;
    table.setDate(date);
    detailTable.setDay(table.getDayDetail());}
  
  /**
   * Single entry point for date changes from the buttons, combos and grid; both=true also
   * overwrites the second date field. The month is reloaded only when it differs from
   * lastMonth/lastYear. Moving within the loaded month just updates the fields, the selection and
   * the detail list.
   */
  private void setDate(Date date, boolean both){
    if (ignoreChange){
      return;}
    // null means today.
    if (date == null){
      date = new Date();}
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    dateUpField.setDate(date);
    if (both){
      dateDownField.setDate(date);}
    daysField.setNumber(0.0);
    if (lastMonth != cal.get(Calendar.MONTH) || lastYear != cal.get(Calendar.YEAR)){
      refresh(date);}
    table.setDate(date);
    detailTable.setDay(table.getDayDetail());}
  
  /**
   * Instance initializers run in textual order before the constructor body, so this table already
   * exists when jbInit adds it to the pane, even though it is declared below the methods.
   */
  CalTable table = new CalTable(this);
  
  /**
   * Month grid of six rows by seven columns, Monday first, holding day numbers as strings and null
   * for cells outside the month. It keeps its own calendar positioned in the displayed month.
   */
  private static class CalTable extends JTable{
    GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
    /**
     * Six rows of seven cover any month: a 31-day month starting on Sunday reaches cell 36 of 42.
     */
    String[][] values = new String[6][7];
    int first;
    int last;
    CalendarDialog parent;
    Date rightDate;
    
    public CalTable(CalendarDialog parent){
      // Cell values come from the values array through the overridden getValueAt and getRowCount;
      // the column headers come from FDate.DAYS.
      super(new String[0][], FDate.DAYS);
      this.parent = parent;
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.selectionBackground = FioColorConstants.SELECTED_BACK_COLOR;
      getTableHeader().setResizingAllowed(false);
      getTableHeader().setReorderingAllowed(false);
      setRowSelectionAllowed(false);
      setCellSelectionEnabled(true);
      gridColor = PaletteOptions.getColor("ARON");
      // This does not change DAY_OF_WEEK numbering; the Monday-first column layout comes from the
      // arithmetic in setDate.
      calendar.setFirstDayOfWeek(Calendar.MONDAY);
      setDefaultRenderer(Object.class, CalRenderer.instance);
      setRowHeight(28);}
    
    /**
     * Fills the grid for the month of date and selects its day. The calendar is left on day 1 of
     * that month, and changeSelection and processMouseEvent then set the day they need.
     */
    public void setDate(Date date){
      calendar.setTime(date);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      calendar.set(Calendar.DAY_OF_MONTH, 1);
      // Converts DAY_OF_WEEK (Sunday 1 to Saturday 7) into the Monday-based column of day 1:
      // Monday 2 gives 7 then 0, Wednesday 4 gives 9 then 2, and Sunday 1 gives 6.
      first = calendar.get(Calendar.DAY_OF_WEEK) + 5;
      if (first > 6){
        first -= 7;}
      last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
      // Turns the day into a zero-based cell index. For a month starting on Wednesday (first 2),
      // day 15 becomes 16, which is selected at row 2, column 2.
      day += first - 1;
      for(int i = 0; i < 42;i++){
        // Cells before day 1 or after the last day stay null, and the renderer paints them as
        // empty.
        if (i < first || i > (last + first - 1)){
          values[i / 7][i % 7] = null;
          continue;}
        values[i / 7][i % 7] = "" + (i - first + 1);}
      setRowSelectionInterval(day / 7, day / 7);
      setColumnSelectionInterval(day % 7, day % 7);
      validate();
      repaint();}
    
    public Object getValueAt(int row, int column){
      return values[row][column];}
    
    public int getRowCount(){
      return 6;}
    
    public boolean isCellEditable(int row, int column){
      return false;}
    
    /**
     * Recomputes the day from the cell and ignores clicks or key moves onto empty cells. For a
     * real day, it selects the cell and sends that date to setDate with both fields updated.
     */
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend){
      int day = rowIndex * 7 + columnIndex - first + 1;
      if (day <= 0 || day > last){
        return;}
      super.changeSelection(rowIndex, columnIndex, toggle, extend);
      calendar.set(Calendar.DAY_OF_MONTH, day);
      // The date stays within the loaded month, so setDate skips refresh.
      parent.setDate(calendar.getTime(), true);}
    
    /**
     * The superclass handles the event first. A right-click on a real day then only records that
     * day as the second date.
     */
    protected void processMouseEvent(MouseEvent me){
      super.processMouseEvent(me);
      if (me.getButton() == MouseEvent.BUTTON3){
        if (me.getID() == MouseEvent.MOUSE_CLICKED){
          int row = rowAtPoint(me.getPoint());
          int column = columnAtPoint(me.getPoint());
          int day = row * 7 + column - first + 1;
          if (day <= 0 || day > last){
            return;}
          calendar.set(Calendar.DAY_OF_MONTH, day);
          rightDate = calendar.getTime();
          parent.setSecondDate(calendar.getTime());}}}
    
    /**
     * The selected cell index minus first is the zero-based day: row 2, column 2 with first 2
     * gives 14, the item for day 15. Before any month is loaded, an empty item is returned.
     */
    public RenderItem getDayDetail(){
      int day = getSelectedRow() * 7 + getSelectedColumn() - first;
      if (CalRenderer.instance.values == null){
        return new RenderItem();}
      return CalRenderer.instance.values[day];}}
  
  /**
   * One shared label paints every grid cell. getTableCellRendererComponent sets the text,
   * background, corner flags and cell size for the current cell, and paint then draws triangles
   * from them.
   */
  private static class CalRenderer extends JLabel implements TableCellRenderer{
    /**
     * Shared by CalTable and refresh, so the day data set here is seen by every grid cell and by
     * getDayDetail.
     */
    private static CalRenderer instance = new CalRenderer();
    private RenderItem[] values = null;
    private static Color freeColor = new Color(200, 190, 190);
    private static Color notCellColor = PaletteOptions.getColor("ARON");
    private boolean usaCorner, gerCorner, hunCorner, polCorner;
    private boolean tgtCorner;
    private boolean bcppCorner, rmsCorner;
    private boolean vipCorner;
    private boolean crmCorner;
    private boolean scpCorner;
    private int width = 20, height = 10;
    private static Color vipColor = new Color(153, 204, 255);
    private static Color gerColor = new Color(230, 230, 100);
    private static Color usaColor = new Color(230, 100, 100);
    private static Color bcppColor = new Color(100, 230, 100);
    private static Color rmsColor = new Color(100, 100, 230);
    private static Color scpColor = new Color(200, 230, 150);
    private static Color hunColor = new Color(0, 102, 0);
    private static Color polColor = new Color(255, 0, 0);
    private static Color tgtColor = new Color(255, 0, 255);
    
    private CalRenderer(){
      setOpaque(true);
      setFont(new Font("Arial", Font.BOLD, 20));}
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
      setHorizontalAlignment(CENTER);
      // Size of the cell about to be painted; paint uses it to place the right and bottom
      // triangles.
      width = table.getColumnModel().getColumn(column).getWidth() - 1;
      height = table.getRowHeight() - 1;
      if (value == null){
        setText("");
        setBackground(notCellColor);
        scpCorner = polCorner = hunCorner = gerCorner = usaCorner = rmsCorner = bcppCorner = crmCorner = vipCorner = false;}
      else{
        setText("" + value);
        setBackground(Color.white);}
      // Corner flags mark where the other flags differ from workCr. On a day with workCr set, a
      // triangle appears when the other flag is clear; on a day without it, a triangle appears
      // when the flag is set. vip and crm always show their own flag.
      if (value != null && values != null){
        int day = Integer.parseInt(value.toString());
        // Day numbers start at 1, while the array starts at 0.
        RenderItem render = values[day - 1];
        if (render.workCr){
          bcppCorner = !render.bcpp;
          rmsCorner = !render.rms;
          usaCorner = !render.workUsa;
          gerCorner = !render.workGer;
          hunCorner = !render.workHun;
          polCorner = !render.workPol;
          scpCorner = !render.scp;
          tgtCorner = !render.target;}
        else{
          bcppCorner = render.bcpp;
          rmsCorner = render.rms;
          usaCorner = render.workUsa;
          gerCorner = render.workGer;
          hunCorner = render.workHun;
          polCorner = render.workPol;
          scpCorner = render.scp;
          tgtCorner = render.target;}
        vipCorner = render.vip;
        crmCorner = render.crm;
        // A selected day with workCr uses the table's selection color. Other selected days use
        // freeColor darkened to 75%, i.e. (150, 142, 142).
        if (isSelected){
          if (render.workCr){
            setBackground(table.getSelectionBackground());}
          else{
            setBackground(new Color((int) (freeColor.getRed() * 0.75), (int) (freeColor.getGreen() * 0.75), (int) (freeColor.getBlue() * 0.75)));}}
        else{
          if (render.workCr){
            setBackground(Color.white);}
          else{
            setBackground(freeColor);}}}
      return this;}
    
    /**
     * Draws flag triangles over the label: top-left for scp, bcpp and rms, bottom-left for usa and
     * ger, bottom-right for hun and pol, and top-right for vip or crm.
     */
    public void paint(Graphics g){
      super.paint(g);
      int w = 12;
      int h = 12;
      // The 20-pixel scp triangle is drawn first, so the 12-pixel bcpp and rms triangles lie on
      // top of it.
      if (scpCorner){
        g.setColor(scpColor);
        g.fillPolygon(new int[] {0, 0, 20}, new int[] {0, 20, 0}, 3);}
      if (bcppCorner){
        g.setColor(bcppColor);
        g.fillPolygon(new int[] {0, 0, w}, new int[] {0, h, 0}, 3);}
      if (rmsCorner){
        g.setColor(rmsColor);
        // When both flags are set, rms becomes a half-size triangle inside the bcpp one so that
        // both colors stay visible; ger and pol are nested the same way.
        if (!bcppCorner){
          g.fillPolygon(new int[] {0, 0, w}, new int[] {0, h, 0}, 3);}
        else{
          g.fillPolygon(new int[] {0, w / 2, w}, new int[] {0, h / 2, 0}, 3);}}
      if (usaCorner){
        g.setColor(usaColor);
        // height is the row height minus 1, so with 28-pixel rows the triangle's base lies at y
        // 27.
        g.fillPolygon(new int[] {0, 0, w}, new int[] {height, height - h, height}, 3);}
      if (gerCorner){
        g.setColor(gerColor);
        if (!usaCorner){
          g.fillPolygon(new int[] {0, 0, w}, new int[] {height, height - h, height}, 3);}
        else{
          g.fillPolygon(new int[] {0, w / 2, w}, new int[] {height, height - h / 2, height}, 3);}}
      if (hunCorner){
        g.setColor(hunColor);
        g.fillPolygon(new int[] {width, width, width - w}, new int[] {height, height - h, height}, 3);}
      if (polCorner){
        g.setColor(polColor);
        if (!hunCorner){
          g.fillPolygon(new int[] {width, width, width - w}, new int[] {height, height - h, height}, 3);}
        else{
          g.fillPolygon(new int[] {width, width, width - w / 2}, new int[] {height, height - h / 2, height}, 3);}}
      if (vipCorner || crmCorner){
        g.setColor(vipColor);
        g.fillPolygon(new int[] {width, width, width - w}, new int[] {0, h, 0}, 3);}}
    
    public void setValues(RenderItem[] values){
      this.values = values;}}
  
  /**
   * Flags and texts for one day of the loaded month, filled by refresh from one procedure row.
   */
  private static class RenderItem{
    int din;
    boolean workCr, workUsa, workGer, workHun, workPol;
    boolean bcpp, rms, scp, vip, crm;
    boolean target;
    boolean restFD;
    java.sql.Date date;
    String nameDay;}
  
  /**
   * Paints column 0 of the detail list as an empty cell with a 15-pixel triangle in the calendar
   * color matching the row's marker character; nothing is drawn for the NULL marker.
   */
  private static class DetailRenderer extends JLabel implements TableCellRenderer{
    char triangle;
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
      if (column == 0){
        triangle = value.toString().charAt(0);
        // The VIP triangle is shown only when User.isFlgFio() is true.
        if (triangle == DTable.VIP && !User.isFlgFio()){
          triangle = DTable.NULL;}
        setText("");}
      else{
        setText(value.toString());
        triangle = DTable.NULL;}
      return this;}
    
    public void paint(Graphics g){
      super.paint(g);
      if (triangle == DTable.NULL){
        return;}
      if (triangle == DTable.BCPP){
        g.setColor(CalRenderer.bcppColor);}
      else if(triangle == DTable.RMS){
        g.setColor(CalRenderer.rmsColor);}
      else if(triangle == DTable.USA){
        g.setColor(CalRenderer.usaColor);}
      else if(triangle == DTable.GER){
        g.setColor(CalRenderer.gerColor);}
      else if(triangle == DTable.VIP){
        g.setColor(CalRenderer.vipColor);}
      else if(triangle == DTable.CRM){
        g.setColor(CalRenderer.vipColor);}
      else if(triangle == DTable.SCP){
        g.setColor(CalRenderer.scpColor);}
      else if(triangle == DTable.HUN){
        g.setColor(CalRenderer.hunColor);}
      else if(triangle == DTable.POL){
        g.setColor(CalRenderer.polColor);}
      else if(triangle == DTable.TGT){
        g.setColor(CalRenderer.tgtColor);}
      g.fillPolygon(new int[] {0, 0, 15}, new int[] {0, 15, 0}, 3);}}
  
  /**
   * Paints column 1 of the detail list as an arrow image. Only texts containing "obchoduje" get
   * one: red-down when the text contains "neobchoduje", green-up otherwise.
   */
  private static class TradeRenderer extends JLabel implements TableCellRenderer{
    char trade;
    String hodnota;
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
      if (column == 1){
        hodnota = value.toString();
        trade = value.toString().charAt(0);
        if (trade == DTable.VIP && !User.isFlgFio()){
          trade = DTable.NULL;}
        if (hodnota.indexOf("obchoduje") == -1){
          trade = DTable.NULL;}
        setText("");}
      else{
        setText(value.toString());
        trade = DTable.NULL;}
      return this;}
    
    public void paint(Graphics g){
      super.paint(g);
      if (trade == DTable.NULL){
        return;}
      if (hodnota.indexOf("neobchoduje") != -1){
        g.drawImage(FioImages.getImage("com/tordara/pictures/redDown.png"), 0, 0, 15, 15, null, null);}
      else{
        g.drawImage(FioImages.getImage("com/tordara/pictures/greenUp.png"), 0, 0, 15, 15, null, null);}}}
  
  /**
   * Detail list for the selected day. Each row is one string whose first character is a marker and
   * whose remainder is the text; column 0 gets the marker, and columns 1 and 2 both get the text.
   */
  private static class DTable extends JTable{
    Vector<String> data = new Vector<String>();
    private int rows = 0;
    private static int columns = 3;
    /**
     * Single-character markers prefixed to each row; NULL means no triangle.
     */
    private static final char NULL = '0';
    private static final char BCPP = 'B';
    private static final char RMS = 'R';
    private static final char SCP = 'S';
    private static final char USA = 'U';
    private static final char GER = 'G';
    private static final char HUN = 'H';
    private static final char POL = 'P';
    private static final char CRM = 'C';
    private static final char VIP = 'V';
    private static final char TGT = 'T';
    private static final char OFD = 'F';
    private FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
    private FioParams params = new FioParams();
    
    public DTable(){
      // The column count is the static columns value; the row count follows rows, which setDay
      // updates.
      super(0, columns);
      setTableHeader(null);
      getColumnModel().getColumn(0).setMaxWidth(16);
      getColumnModel().getColumn(1).setMaxWidth(16);
      getColumnModel().getColumn(0).setCellRenderer(new DetailRenderer());
      getColumnModel().getColumn(1).setCellRenderer(new TradeRenderer());
      // Column 2 treats texts starting with the s3167 string as buttons. A click parses the number
      // between the parentheses written by setDay, so "Name ( 123 )" gives 123, and opens that
      // person's frame.
      FioButLabRenderer fblr = new FioButLabRenderer(this){
        public void click(MouseEvent me){
          long id = Long.parseLong(clickedValue.substring(clickedValue.indexOf("(") + 1, clickedValue.indexOf(")")).trim());
          AronFrame.addFrame(PersonFrame.getInstance(id, PersonFrame.ID_OSOBA));}
        public boolean isButton(Object value){
          return value != null && value.toString().startsWith(CalendarDialog.res.getString("s3167"));}};
      getColumnModel().getColumn(2).setCellRenderer(fblr);
      params.setColumn(new FioColumn("datum", 13));
      procedure.setProcedure("fioowner.aron_kalendar_detail @seskey=:seskey, @DAT_datum=:datum", params);}
    
    
    public int getColumnCount(){
      return columns;}
    
    public int getRowCount(){
      return rows;}
    
    public boolean isCellEditable(int row, int column){
      return false;}
    
    /**
     * Rebuilds the rows for one day: a DIN row, a name-day row, and eight rows that each use s3165
     * when their flag is set and s3166 when it is not. Procedure rows follow for vip or crm days,
     * then a final row when restFD is set.
     */
    public void setDay(RenderItem day){
      data.clear();
      data.add(NULL + "DIN " + day.din);
      data.add(NULL + day.nameDay);
      if (!day.bcpp){
        data.add(BCPP + "BCPP " + res.getString("s3166"));}
      else{
        data.add(BCPP + "BCPP " + res.getString("s3165"));}
      if (!day.rms){
        data.add(RMS + "RMS " + res.getString("s3166"));}
      else{
        data.add(RMS + "RMS " + res.getString("s3165"));}
      if (!day.scp){
        data.add(SCP + "SCP " + res.getString("s3166"));}
      else{
        data.add(SCP + "SCP " + res.getString("s3165"));}
      if (!day.workUsa){
        data.add(USA + "USA " + res.getString("s3166"));}
      else{
        data.add(USA + "USA " + res.getString("s3165"));}
      if (!day.workGer){
        data.add(GER + "GER " + res.getString("s3166"));}
      else{
        data.add(GER + "GER " + res.getString("s3165"));}
      if (!day.workHun){
        data.add(HUN + "HUN " + res.getString("s3166"));}
      else{
        data.add(HUN + "HUN " + res.getString("s3165"));}
      if (!day.workPol){
        data.add(POL + "POL " + res.getString("s3166"));}
      else{
        data.add(POL + "POL " + res.getString("s3165"));}
      if (!day.target){
        data.add(TGT + "TGT2 " + res.getString("s3166"));}
      else{
        data.add(TGT + "TGT2 " + res.getString("s3165"));}
      // refresh fills day.date only for vip or crm days, so the detail query runs with it exactly
      // in this case.
      if (day.vip || day.crm){
        params.setDate("datum", day.date);
        procedure.execute();
        procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        for(int i = 0; i < procedure.rowCount();i++){
          procedure.goToRow(i);
          FStringBuilder text = new FStringBuilder();
          // The typ value adds the VIP or CRM marker and label; the name and ID follow in the "(
          // id )" form that the column-2 click handler parses.
          if (procedure.getString("typ").equals("2_vip")){
            text.append(VIP).append(res.getString("s3167")).append(' ');}
          if (procedure.getString("typ").equals("3_crm")){
            text.append(CRM).append(res.getString("s3168")).append(' ');}
          text.append(procedure.getString("nazev")).append(" ( ").append(procedure.getLong("ID")).append(" )");
          data.add(text.toString());}}
      if (day.restFD){
        data.add(OFD + " " + res.getString("s11193"));}
      // rows must be updated before revalidate so that the table lays out the new row count.
      rows = data.size();
      revalidate();
      repaint();}
    
    /**
     * Column 0 returns the marker character as a string; the other columns return the text after
     * it.
     */
    public Object getValueAt(int row, int column){
      String text = data.get(row);
      if (column == 0){
        return "" + text.charAt(0);}
      return text.substring(1);}}}
