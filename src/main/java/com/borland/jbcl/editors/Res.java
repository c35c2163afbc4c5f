/*
 * Serves localized display strings for the editors by index, from a table class loaded through
 * ResourceBundle under a fixed base name. The table is loaded once when the class initializes. A
 * static check then compares its CRC32 field against a constant compiled into this class, and only
 * after that are the ninety-nine underscore-prefixed fields filled from indices 0 to 98. Callers
 * either fetch a string by index or look one up by name, which reflection maps onto those fields.
 */
package com.borland.jbcl.editors;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res {
  /**
   * Expected table checksum; the static block fails class loading when a loaded table reports any
   * other nonzero value.
   */
  private static final long STATIC_CRC32 = 2741193098L;

  public static class Table extends ResourceBundle {
    /**
     * Prefix for the fallback text getString returns when an index cannot be read.
     */
    public String id = "com.borland.jbcl.editors.Res.Table";
    public String[] strings;
    public long CRC32 = 2741193098L;
    /**
     * A bad index or a null array yields id plus the index instead of throwing, so getString(200)
     * gives "com.borland.jbcl.editors.Res.Table200".
     */
    public String getString(int i) {
      try {return strings[i];}
      catch (Exception anEx) {return id + i;}
    }
    /**
     * String-key lookup through the standard ResourceBundle API finds nothing here; entries are
     * reached only by integer index.
     */
    protected Object handleGetObject(String key) {return null;}
    public Enumeration getKeys() {return null;}
    /**
     * Unlike getString, the format overloads index strings directly, so a bad index throws instead
     * of falling back.
     */
    public final String format(int i, Object[] o) {
      return MessageFormat.format(strings[i], o);
    }
    public final String format(int i, Object j) {
      return MessageFormat.format(strings[i], j);
    }
    public final String format(int i, Object j, Object k) {
      return MessageFormat.format(strings[i], j, k);
    }
    public final String format(int i, Object j, Object k, Object l) {
      return MessageFormat.format(strings[i], j, k, l);
    }
  }
  
  /**
   * getBundle must return a Table subclass, or the cast throws ClassCastException while Res is
   * being initialized.
   */
  static final Table bundle = (Table)
    ResourceBundle.getBundle("com.borland.jbcl.editors.ResTable");


  /**
   * Look up a resource entry, by name.  This presumes that names starting with "_" 
   * contain the string as a substitute for the constant value.
   */
  public static String getStringById(String id) {
    try {
      // Reads the static field named "_" plus id, so getStringById("Ok") returns _Ok, which is
      // table entry 64.
      return (String)(Res.class.getDeclaredField("_"+id).get(null));
    }
    catch (Exception ex) {
      // Any failure, such as no field with that name, gives null rather than an exception.
      return null;
    }
  }


  public static String getString(int i) {
    return bundle.getString(i);
  }

  // verify that the loaded resource table matches this class
  static {
    // Static initializers run in textual order, so this check runs after bundle is loaded but
    // before any underscore field is read.
    long crc;
    // If the field cannot be read, crc becomes zero, which turns the check off.
    try {crc = bundle.CRC32;} catch (Exception anEx) {crc = 0;}
    // A table reporting zero skips the check; any other value must equal STATIC_CRC32.
    if (crc != 0 && crc != STATIC_CRC32)
      throw new MissingResourceException("Mismatching resources", "com.borland.jbcl.editors.ResTable", null);
  }

  /**
   * Each field takes the table entry at its fixed index, and a short table falls back to the
   * id-plus-index text, so removing or reordering entries shifts every later name.
   */
  static final String
    _DEFAULT = bundle.getString(0),
    _TRUE = bundle.getString(1),
    _FALSE = bundle.getString(2),
    _NONE = bundle.getString(3),
    _READ_UNCOMMITTED = bundle.getString(4),
    _READ_COMMITTED = bundle.getString(5),
    _REPEATABLE_READ = bundle.getString(6),
    _SERIALIZABLE = bundle.getString(7),
    _UNKNOWN = bundle.getString(8),
    _INTERBASE = bundle.getString(9),
    _ORACLE = bundle.getString(10),
    _LOCALE_DEFAULT = bundle.getString(11),
    _NO_CALC = bundle.getString(12),
    _CALC = bundle.getString(13),
    _AGGREGATE = bundle.getString(14),
    _LOOKUP = bundle.getString(15),
    _ASCII = bundle.getString(16),
    _ENCODED = bundle.getString(17),
    _LeftTop = bundle.getString(18),
    _LeftMiddle = bundle.getString(19),
    _LeftBottom = bundle.getString(20),
    _LeftVStretch = bundle.getString(21),
    _CenterTop = bundle.getString(22),
    _CenterMiddle = bundle.getString(23),
    _CenterBottom = bundle.getString(24),
    _CenterVStretch = bundle.getString(25),
    _RightTop = bundle.getString(26),
    _RightMiddle = bundle.getString(27),
    _RightBottom = bundle.getString(28),
    _RightVStretch = bundle.getString(29),
    _HStretchTop = bundle.getString(30),
    _HStretchMiddle = bundle.getString(31),
    _HStretchBottom = bundle.getString(32),
    _HStretchVStretch = bundle.getString(33),
    _Left = bundle.getString(34),
    _Center = bundle.getString(35),
    _Right = bundle.getString(36),
    _Flat = bundle.getString(37),
    _Raised = bundle.getString(38),
    _Lowered = bundle.getString(39),
    _TextOnly = bundle.getString(40),
    _ImageOnly = bundle.getString(41),
    _TextAndImage = bundle.getString(42),
    _Horizontal = bundle.getString(43),
    _Vertical = bundle.getString(44),
    _Rectangle = bundle.getString(45),
    _Square = bundle.getString(46),
    _RoundRect = bundle.getString(47),
    _RoundSquare = bundle.getString(48),
    _Ellipse = bundle.getString(49),
    _Circle = bundle.getString(50),
    _HorzLine = bundle.getString(51),
    _VertLine = bundle.getString(52),
    _PosSlopeLine = bundle.getString(53),
    _NegSlopeLine = bundle.getString(54),
    _Unassigned = bundle.getString(55),
    _WhereAll = bundle.getString(56),
    _WhereKeyOnly = bundle.getString(57),
    _WhereChanged = bundle.getString(58),
    _FileNameLabel = bundle.getString(59),
    _DirectoryLabel = bundle.getString(60),
    _DirectoryLabelText = bundle.getString(61),
    _Load = bundle.getString(62),
    _Save2 = bundle.getString(63),
    _Ok = bundle.getString(64),
    _Yes = bundle.getString(65),
    _Yes2 = bundle.getString(66),
    _No = bundle.getString(67),
    _No2 = bundle.getString(68),
    _Cancel = bundle.getString(69),
    _Cancel2 = bundle.getString(70),
    _OkCancel = bundle.getString(71),
    _YesNo = bundle.getString(72),
    _YesNoCancel = bundle.getString(73),
    _Pluses = bundle.getString(74),
    _Arrows = bundle.getString(75),
    _MoveNodeUp = bundle.getString(76),
    _MoveNodeDown = bundle.getString(77),
    _AddChild = bundle.getString(78),
    _RemoveNode = bundle.getString(79),
    _ClearTree = bundle.getString(80),
    _NewNode = bundle.getString(81),
    _NewChild = bundle.getString(82),
    _MoveUp = bundle.getString(83),
    _MoveDown = bundle.getString(84),
    _Add = bundle.getString(85),
    _Remove = bundle.getString(86),
    _Clear = bundle.getString(87),
    _ListDirections = bundle.getString(88),
    _ItemX = bundle.getString(89),
    _AddRow = bundle.getString(90),
    _RemoveRow = bundle.getString(91),
    _AddColumn = bundle.getString(92),
    _RemoveColumn = bundle.getString(93),
    _GridDirections = bundle.getString(94),
    _SBP_AsNeeded = bundle.getString(95),
    _SBP_Always = bundle.getString(96),
    _SBP_Never = bundle.getString(97),
    _FileChooserTitle = bundle.getString(98);
}
