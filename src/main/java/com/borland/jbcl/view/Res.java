/*
 * Loads an indexed table of message and property-description strings once, when the class
 * initializes, and exposes them as package constants and through lookup methods.
 * ResourceBundle.getBundle locates the ResTable bundle for the default locale, and the result is
 * cast to the nested Table type. The static block then checks the table's CRC32 against the
 * expected value, and this runs before any constant below is read, because static initializers run
 * in textual order. Each constant is fetched by position, so its index must match the entry order
 * in the table's string array. Callers can read a string by index or by constant name, or format
 * one with MessageFormat through the Table.
 */
package com.borland.jbcl.view;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res
{
  /**
   * Checksum the loaded table must report; the static block compares the table's CRC32 field
   * against it.
   */
  private static final long STATIC_CRC32 = 480696010L;

  /**
   * A bundle that is not a Table subclass fails this cast, which aborts class initialization with
   * ExceptionInInitializerError.
   */
  static final Table bundle = (Table) ResourceBundle.getBundle("com.borland.jbcl.view.ResTable");

  static {
    // The default is the expected value, so if reading the field fails the check below passes.
    long crc32 = STATIC_CRC32;
    try {
      crc32 = bundle.CRC32;
    }
    catch (Exception ex) {
    }
    // A reported CRC32 of zero skips the check; any other mismatch is thrown from the static
    // initializer, so the class fails to initialize.
    if (0 != crc32 && STATIC_CRC32 != crc32) {
      throw new MissingResourceException("Mismatching resources",
                                         "com.borland.jbcl.view.ResTable", null);
    }
  }

  // these declarations must match table string in ResTable.java
  static final String _FileDialogNoFrame = bundle.getString(0);
  /**
   * The index passed to getString is this constant's position in the table, so _FileDialogNoFrame
   * is index 0 and the list runs without gaps up to 98.
   */
  static final String _BadVAlignment = bundle.getString(1);
  static final String _BadHAlignment = bundle.getString(2);
  static final String _FileNotFound = bundle.getString(3);
  static final String _SelectImageFile = bundle.getString(4);
  static final String _ColumnName = bundle.getString(5);
  static final String _PropertyOutOfRange = bundle.getString(6);
  static final String _NullRectangles = bundle.getString(7);
  static final String _IllegalSubfocus = bundle.getString(8);
  static final String _CantResetImageStream = bundle.getString(9);
  static final String _EditorCannotPost = bundle.getString(10);
  static final String _Ellipsis = bundle.getString(11);
  static final String _NullData = bundle.getString(12);
  static final String _Column = bundle.getString(13);
  /**
   * From index 14 onward the entries are property descriptions rather than error messages, for
   * example index 14 is "Alignment setting".
   */
  static final String _BI_alignment = bundle.getString(14);
  static final String _BI_alwaysEdit = bundle.getString(15);
  static final String _BI_autoEdit = bundle.getString(16);
  static final String _BI_autoInsert = bundle.getString(17);
  static final String _BI_background = bundle.getString(18);
  static final String _BI_columnName = bundle.getString(19);
  static final String _BI_dataSet = bundle.getString(20);
  static final String _BI_dataToolTip = bundle.getString(21);
  static final String _BI_doubleBuffered = bundle.getString(22);
  static final String _BI_dragSubfocus = bundle.getString(23);
  static final String _BI_editInPlace = bundle.getString(24);
  static final String _BI_enabled = bundle.getString(25);
  static final String _BI_flat = bundle.getString(26);
  static final String _BI_focusAware = bundle.getString(27);
  static final String _BI_font = bundle.getString(28);
  static final String _BI_foreground = bundle.getString(29);
  static final String _BI_growEditor = bundle.getString(30);
  static final String _BI_hIndent = bundle.getString(31);
  static final String _BI_itemMargins = bundle.getString(32);
  static final String _BI_items = bundle.getString(33);
  static final String _BI_label = bundle.getString(34);
  static final String _BI_labels = bundle.getString(35);
  static final String _BI_layout = bundle.getString(36);
  static final String _BI_leftMargin = bundle.getString(37);
  static final String _BI_margins = bundle.getString(38);
  static final String _BI_model = bundle.getString(39);
  static final String _BI_multiSelect = bundle.getString(40);
  static final String _BI_navigateWithDataSet = bundle.getString(41);
  static final String _BI_opaque = bundle.getString(42);
  static final String _BI_orientation = bundle.getString(43);
  static final String _BI_showRollover = bundle.getString(44);
  static final String _BI_postOnEndEdit = bundle.getString(45);
  static final String _BI_postOnFocusLost = bundle.getString(46);
  static final String _BI_preferredSize = bundle.getString(47);
  static final String _BI_readOnly = bundle.getString(48);
  static final String _BI_resizable = bundle.getString(49);
  static final String _BI_SBPolicy = bundle.getString(50);
  static final String _BI_selectable = bundle.getString(51);
  static final String _BI_selected = bundle.getString(52);
  static final String _BI_showFocus = bundle.getString(53);
  static final String _BI_showHScroll = bundle.getString(54);
  static final String _BI_showPopup = bundle.getString(55);
  static final String _BI_showVScroll = bundle.getString(56);
  static final String _BI_size = bundle.getString(57);
  static final String _BI_snapOrigin = bundle.getString(58);
  static final String _BI_text = bundle.getString(59);
  static final String _BI_texture = bundle.getString(60);
  static final String _BI_toolTipText = bundle.getString(61);
  static final String _BI_transparent = bundle.getString(62);
  static final String _BI_title = bundle.getString(63);
  static final String _BI_imageURL = bundle.getString(64);
  static final String _BI_topMargin = bundle.getString(65);
  static final String _BI_viewManager = bundle.getString(66);
  static final String _BI_visible = bundle.getString(67);
  static final String _BI_hgap = bundle.getString(68);
  static final String _BI_vgap = bundle.getString(69);
  static final String _BI_image = bundle.getString(70);
  static final String _BI_imageName = bundle.getString(71);
  /**
   * Entries prefixed with a component name, such as Grid or List, describe properties specific to
   * that component.
   */
  static final String _BI_ButtonControl_actionCmd = bundle.getString(72);
  static final String _BI_Grid_autoAppend = bundle.getString(73);
  static final String _BI_Grid_columnHeaderHeight = bundle.getString(74);
  static final String _BI_Grid_columnHeaderVisible = bundle.getString(75);
  static final String _BI_Grid_columnSizes = bundle.getString(76);
  static final String _BI_Grid_defaultColumnWidth = bundle.getString(77);
  static final String _BI_Grid_gridLineColor = bundle.getString(78);
  static final String _BI_Grid_gridVisible = bundle.getString(79);
  static final String _BI_Grid_horizontalLines = bundle.getString(80);
  static final String _BI_Grid_moveableColumns = bundle.getString(81);
  static final String _BI_Grid_navigateOnEnter = bundle.getString(82);
  static final String _BI_Grid_navigateOnTab = bundle.getString(83);
  static final String _BI_Grid_resizableColumns = bundle.getString(84);
  static final String _BI_Grid_resizableRows = bundle.getString(85);
  static final String _BI_Grid_rowHeaderVisible = bundle.getString(86);
  static final String _BI_Grid_rowHeaderWidth = bundle.getString(87);
  static final String _BI_Grid_selectColumn = bundle.getString(88);
  static final String _BI_Grid_selectRow = bundle.getString(89);
  static final String _BI_Grid_sortOnHeaderClick = bundle.getString(90);
  static final String _BI_Grid_subfocus = bundle.getString(91);
  static final String _BI_Grid_verticalLines = bundle.getString(92);
  static final String _BI_List_autoAppend = bundle.getString(93);
  static final String _BI_List_itemHeight = bundle.getString(94);
  static final String _BI_List_itemWidth = bundle.getString(95);
  static final String _BI_List_uniformHeight = bundle.getString(96);
  static final String _BI_List_uniformWidth = bundle.getString(97);
  /**
   * Index 98 is the last, so the table's array needs at least 99 entries for every constant to
   * resolve to real text.
   */
  static final String _BI_List_subfocus = bundle.getString(98);


  /**
   * Resource bundle holding its strings by index.
   */
  static public class Table extends ResourceBundle
  {
    /**
     * Prefix of the placeholder returned for an index with no entry; subclasses replace it.
     */
    public String id = "com.borland.jbcl.view.Res.Table";
    /**
     * Stays null until a subclass assigns it; getString then returns placeholders, because the
     * null access is caught.
     */
    public String[] strings;
    /**
     * Defaults to the expected checksum, so a subclass that never sets it passes the check in Res.
     */
    public long CRC32 = STATIC_CRC32;

    /**
     * Any failure, such as an index past the end or a null array, returns id followed by the
     * index; for index 150 the result is the id text with "150" appended.
     */
    public String getString(int ndx) {
      try {
        return strings[ndx];
      } catch (Exception ex) {
        return id + ndx;
      }
    }

    /**
     * Returning null means keyed ResourceBundle lookups find nothing here; strings are reached
     * only by integer index.
     */
    protected Object handleGetObject(String key)
    { return null; }
    public Enumeration getKeys()
    { return null; }

    /**
     * Unlike getString, there is no placeholder fallback, so a bad index throws. The parameter id
     * shadows the id field, so id here is the index. For example, format(1, "x") with ResTable
     * yields "Bad vertical alignment: x".
     */
    public final String format(int id, Object[] params) {
      return java.text.MessageFormat.format(strings[id], params);
    }
    public final String format(int id, Object param1) {
      return java.text.MessageFormat.format(strings[id], param1);
    }
    public final String format(int id, Object param1, Object param2) {
      return java.text.MessageFormat.format(strings[id], param1, param2);
    }
    public final String format(int id, Object param1, Object param2,
                               Object param3) {
      return java.text.MessageFormat.format(strings[id], param1, param2, param3);
    }

  }

  /**
   * Get a string constant by its name, looked up through reflection.
   * @param id The constant's name without the leading underscore.
   * @return The String, or null if there is no such constant.
   */
  static public String getStringById(String id)
  {
    java.lang.reflect.Field f;
    String res = null;
    try {
      // The constant name gets its underscore back, so "BI_font" reads _BI_font and yields
      // "Default font". An unknown name throws NoSuchFieldException, which is caught, and the
      // method returns null.
      f = Res.class.getDeclaredField("_" + id);
      res = (String) f.get(null);
    }
    catch (Exception ex) {
    }
    return res;
  }

  public static String getString(int key) {
    // Uses the index lookup with its placeholder fallback, so getString(28) yields "Default font".
    return bundle.getString(key);
  }
}
