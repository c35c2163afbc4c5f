/*
 * Declares 381 int constants numbered from 0 to 380, each exactly one more than the one before it,
 * so every value is distinct and the range has no gaps. The class has no methods or state; other
 * code refers to the constants by name. Each field is a static final int set from a literal, so
 * Java treats it as a compile-time constant and copies its value into every class that uses it. A
 * renumbered entry therefore takes effect in those classes only after they are recompiled. Entries
 * are grouped by name prefix, and each group continues from the last value of the group before it.
 */
package com.borland.dbswing;

/**
 * Holds only public static final fields and nothing here reads or changes them, so the numbering
 * itself is the whole contract of the class.
 */
public class ResIndex
{
    /**
     * Numbering starts at 0 and rises by one per line, so the highest value, 380, plus one gives
     * the count of entries. This first group runs from 0 to 23, twenty-four entries.
     */
    public static final int _LoadImageFile = 0;
    public static final int _ImageFileFilter = 1;
    public static final int _InvalidImageFile = 2;
    public static final int _InvalidIconColumnType = 3;
    public static final int _RecordId = 4;
    public static final int _First = 5;
    public static final int _Prior = 6;
    public static final int _Next = 7;
    public static final int _Last = 8;
    public static final int _Insert = 9;
    public static final int _Delete = 10;
    public static final int _Post = 11;
    public static final int _Cancel = 12;
    public static final int _Ditto = 13;
    public static final int _Save = 14;
    public static final int _Refresh = 15;
    public static final int _NavLocateFailed = 16;
    public static final int _InvalidSelectedItem = 17;
    public static final int _NavMoveFailed = 18;
    public static final int _Unsorted = 19;
    public static final int _SortBy = 20;
    public static final int _PostRowFailed = 21;
    public static final int _UnsupImg = 22;
    public static final int _DataEntryIncomplete = 23;

    /**
     * Values 24 to 28 follow straight on from 23; blank lines only separate groups and never skip
     * a number.
     */
    public static final int _NullColPos = 24;
    public static final int _NullTblCol = 25;
    public static final int _ColsNotEqual = 26;
    public static final int _NavPostFailed = 27;
    public static final int _PickListGoToFailed = 28;

    /**
     * Seven entries, 29 through 35, continuing the gap-free sequence.
     */
    public static final int _UserName = 29;
    public static final int _Password = 30;
    public static final int _OKBtn = 31;
    public static final int _CancelBtn = 32;
    public static final int _HelpBtn = 33;
    public static final int _DlgNoFrame = 34;
    public static final int _PassPrmptNoDatabase = 35;

    /**
     * Eight entries, 36 through 43.
     */
    public static final int _FontSample = 36;
    public static final int _FontStyle = 37;
    public static final int _FontSampleText = 38;
    public static final int _FontNameLabel = 39;
    public static final int _FontSizeLabel = 40;
    public static final int _BoldFont = 41;
    public static final int _ItalicFont = 42;
    public static final int _FontChooserTitle = 43;

    /**
     * Nine entries, 44 through 52.
     */
    public static final int _Cut = 44;
    public static final int _Copy = 45;
    public static final int _Paste = 46;
    public static final int _ClearAll = 47;
    public static final int _SelectAll = 48;
    public static final int _Undo = 49;
    public static final int _Redo = 50;
    public static final int _Font = 51;
    public static final int _OpenMenu = 52;

    /**
     * Twenty-five entries, 53 through 77, the largest group before the _BI_ section begins.
     * Inserting a constant in the middle of any group would either break the one-step order or
     * force every later value up by one, which changes the meaning of each number above the
     * insertion point in code compiled against the old values.
     */
    public static final int _OpenMenuDialog = 53;
    public static final int _OpenURLDialog = 54;
    public static final int _SaveMenuDialog = 55;
    public static final int _OpenFileDialog = 56;
    public static final int _OpenURL = 57;
    public static final int _URLDialogPrompt = 58;
    public static final int _URLDialogTitle = 59;
    public static final int _HTMLFileFilter = 60;
    public static final int _TextFileFilter = 61;
    public static final int _RTFFileFilter = 62;
    public static final int _SerFileFilter = 63;
    public static final int _OpenTextTitle = 64;
    public static final int _SaveTextTitle = 65;
    public static final int _OpenTextorHTMLorRTForSerTitle = 66;
    public static final int _SaveTextorRTForSerTitle = 67;
    public static final int _SaveTextorHTMLorSerTitle = 68;
    public static final int _OpenTextorSerTitle = 69;
    public static final int _SaveTextorSerTitle = 70;
    public static final int _OverwriteFile = 71;
    public static final int _SelectColor = 72;
    public static final int _ForegroundColor = 73;
    public static final int _BackgroundColor = 74;
    public static final int _InvalidSerFile = 75;
    public static final int _FileNotExist = 76;
    public static final int _Error = 77;

    /**
     * Eight entries, 78 through 85, alternating Btn and Tip names, so each Btn value is even and
     * its matching Tip value is that number plus one, as in _NextBtn 78 and _NextTip 79.
     */
    public static final int _NextBtn = 78;
    public static final int _NextTip = 79;
    public static final int _PrevBtn = 80;
    public static final int _PrevTip = 81;
    public static final int _StackBtn = 82;
    public static final int _StackTip = 83;
    public static final int _ExitBtn = 84;
    public static final int _ExitTip = 85;

    /**
     * Twenty-eight entries, 86 through 113.
     */
    public static final int _ColChangeError = 86;
    public static final int _ColPaintError = 87;
    public static final int _UnregisterError = 88;
    public static final int _ColChangeRegError = 89;
    public static final int _ColPaintRegError = 90;
    public static final int _ColRegError = 91;
    public static final int _RowFiltUnRegError = 92;
    public static final int _CalcAggFiltUnRegError = 93;
    public static final int _CalcFieldsUnRegError = 94;
    public static final int _ResolveUnRegError = 95;
    public static final int _OpenRegError = 96;
    public static final int _RowFiltRegError = 97;
    public static final int _CalcAggFieldRegError = 98;
    public static final int _CalcFieldRegError = 99;
    public static final int _EditRegError = 100;
    public static final int _ResolverRegError = 101;
    public static final int _DataChangeEventUnknown = 102;
    public static final int _ExThrown = 103;
    public static final int _AccessEventReason = 104;
    public static final int _UnknownReason = 105;
    public static final int _AccessAdd = 106;
    public static final int _AccessDrop = 107;
    public static final int _AccessChange = 108;
    public static final int _AccessMove = 109;
    public static final int _ResolverInsertError = 110;
    public static final int _StatusUnknown = 111;
    public static final int _OrMessage = 112;
    public static final int _MultipleRows = 113;

    /**
     * Five entries, 114 through 118; each mnemonic entry is its button label's value plus one, so
     * _YesButton 114 pairs with 115 and _NoButton 116 with 117.
     */
    public static final int _YesButton = 114;
    public static final int _YesButtonMnemonic = 115;
    public static final int _NoButton = 116;
    public static final int _NoButtonMnemonic = 117;
    public static final int _MacHelpButton = 118;

    /**
     * The _BI_ prefixed entries start here at 119 and run to the end of the class at 380, 262
     * values in all; the part of the name after the second underscore marks each group. This group
     * covers 119 to 139, twenty-one entries.
     */
    public static final int _BI_AbsButton_actionCmd = 119;
    public static final int _BI_AbsButton_contentAreaFilled = 120;
    public static final int _BI_AbsButton_defaultButton = 121;
    public static final int _BI_AbsButton_defaultCapable = 122;
    public static final int _BI_AbsButton_disabledIcon = 123;
    public static final int _BI_AbsButton_selDisabledIcon = 124;
    public static final int _BI_AbsButton_focusPainted = 125;
    public static final int _BI_AbsButton_horzAlignment = 126;
    public static final int _BI_AbsButton_horzTextPosition = 127;
    public static final int _BI_AbsButton_icon = 128;
    public static final int _BI_AbsButton_margin = 129;
    public static final int _BI_AbsButton_mnemonic = 130;
    public static final int _BI_AbsButton_pressedIcon = 131;
    public static final int _BI_AbsButton_rolloverEnabled = 132;
    public static final int _BI_AbsButton_rolloverIcon = 133;
    public static final int _BI_AbsButton_rolloverSelIcon = 134;
    public static final int _BI_AbsButton_selected = 135;
    public static final int _BI_AbsButton_selectedIcon = 136;
    public static final int _BI_AbsButton_text = 137;
    public static final int _BI_AbsButton_vertAlignment = 138;
    public static final int _BI_AbsButton_vertTextPosition = 139;

    /**
     * Five entries, 140 through 144.
     */
    public static final int _BI_RepeatButton_btnGroup = 140;
    public static final int _BI_RepeatButton_initDelay = 141;
    public static final int _BI_RepeatButton_repeat = 142;
    public static final int _BI_RepeatButton_repeatDelay = 143;
    public static final int _BI_RepeatButton_textWithMnemonic = 144;

    /**
     * Four entries, 145 through 148.
     */
    public static final int _BI_JLabel_dispMnemonic = 145;
    public static final int _BI_JLabel_iconTextGap = 146;
    public static final int _BI_JLabel_labelFor = 147;
    public static final int _BI_JLabel_text = 148;

    /**
     * Two entries, 149 and 150.
     */
    public static final int _BI_JdbLabel_columnNameIcon = 149;
    public static final int _BI_JdbLabel_iconEditable = 150;

    /**
     * Twenty-four entries, 151 through 174.
     */
    public static final int _BI_JText_caret = 151;
    public static final int _BI_JText_caretColor = 152;
    public static final int _BI_JText_caretPos = 153;
    public static final int _BI_JText_columns = 154;
    public static final int _BI_JText_contentType = 155;
    public static final int _BI_JText_disabledTxtColor = 156;
    public static final int _BI_JText_document = 157;
    public static final int _BI_JText_editable = 158;
    public static final int _BI_JText_editorKit = 159;
    public static final int _BI_JText_focusAccelerator = 160;
    public static final int _BI_JText_lineWrap = 161;
    public static final int _BI_JText_logicalStyle = 162;
    public static final int _BI_JText_highlighter = 163;
    public static final int _BI_JText_keymap = 164;
    public static final int _BI_JText_page = 165;
    public static final int _BI_JText_rows = 166;
    public static final int _BI_JText_scrollOffset = 167;
    public static final int _BI_JText_selTextColor = 168;
    public static final int _BI_JText_selColor = 169;
    public static final int _BI_JText_selEnd = 170;
    public static final int _BI_JText_selStart = 171;
    public static final int _BI_JText_styledDoc = 172;
    public static final int _BI_JText_tabSize = 173;
    public static final int _BI_JText_wrapStyleWord = 174;

    /**
     * Thirteen entries, 175 through 187.
     */
    public static final int _BI_JTree_cellEditor = 175;
    public static final int _BI_JTree_cellRenderer = 176;
    public static final int _BI_JTree_editable = 177;
    public static final int _BI_JTree_stopCellEdit = 178;
    public static final int _BI_JTree_largeModel = 179;
    public static final int _BI_JTree_rootVisible = 180;
    public static final int _BI_JTree_rowHeight = 181;
    public static final int _BI_JTree_scrollExpand = 182;
    public static final int _BI_JTree_selectionModel = 183;
    public static final int _BI_JTree_selectionPath = 184;
    public static final int _BI_JTree_selectionPaths = 185;
    public static final int _BI_JTree_selectionRows = 186;
    public static final int _BI_JTree_showRootHandles = 187;

    /**
     * Eight entries, 188 through 195.
     */
    public static final int _BI_JCombo_editor = 188;
    public static final int _BI_JCombo_keySelMgr = 189;
    public static final int _BI_JCombo_lightPopup = 190;
    public static final int _BI_JCombo_maxRowCount = 191;
    public static final int _BI_JCombo_popupVisible = 192;
    public static final int _BI_JCombo_renderer = 193;
    public static final int _BI_JCombo_selectedIndex = 194;
    public static final int _BI_JCombo_selectedItem = 195;

    /**
     * Two entries, 196 and 197.
     */
    public static final int _BI_JdbCombo_dropWidth = 196;
    public static final int _BI_JdbCombo_fixHeight = 197;

    /**
     * Twelve entries, 198 through 209.
     */
    public static final int _BI_JList_renderer = 198;
    public static final int _BI_JList_cellHeight = 199;
    public static final int _BI_JList_cellWidth = 200;
    public static final int _BI_JList_prototype = 201;
    public static final int _BI_JList_selectedIndex = 202;
    public static final int _BI_JList_selectedIndices = 203;
    public static final int _BI_JList_selBackground = 204;
    public static final int _BI_JList_selForeground = 205;
    public static final int _BI_JList_selectionMode = 206;
    public static final int _BI_JList_selectionModel = 207;
    public static final int _BI_JList_valueAdj = 208;
    public static final int _BI_JList_visibleRows = 209;

    /**
     * A group of one still takes exactly one value, 210, so the next group starts at 211.
     */
    public static final int _BI_JdbList_items = 210;

    /**
     * Thirteen entries, 211 through 223.
     */
    public static final int _BI_JSlider_extent = 211;
    public static final int _BI_JSlider_inverted = 212;
    public static final int _BI_JSlider_labelTable = 213;
    public static final int _BI_JSlider_majorTick = 214;
    public static final int _BI_JSlider_maximum = 215;
    public static final int _BI_JSlider_minimum = 216;
    public static final int _BI_JSlider_minorTick = 217;
    public static final int _BI_JSlider_orientation = 218;
    public static final int _BI_JSlider_paintLabels = 219;
    public static final int _BI_JSlider_paintTicks = 220;
    public static final int _BI_JSlider_paintTrack = 221;
    public static final int _BI_JSlider_snapTicks = 222;
    public static final int _BI_JSlider_value = 223;

    /**
     * Nineteen entries, 224 through 242.
     */
    public static final int _BI_JTable_autoCreateCols = 224;
    public static final int _BI_JTable_autoResizeMode = 225;
    public static final int _BI_JTable_cellEditor = 226;
    public static final int _BI_JTable_cellSelEnabled = 227;
    public static final int _BI_JTable_columnModel = 228;
    public static final int _BI_JTable_colSelAllowed = 229;
    public static final int _BI_JTable_editingCol = 230;
    public static final int _BI_JTable_editingRow = 231;
    public static final int _BI_JTable_gridColor = 232;
    public static final int _BI_JTable_intercellSpace = 233;
    public static final int _BI_JTable_model = 234;
    public static final int _BI_JTable_prefViewportSize = 235;
    public static final int _BI_JTable_rowHeight = 236;
    public static final int _BI_JTable_rowMargin = 237;
    public static final int _BI_JTable_rowSelAllowed = 238;
    public static final int _BI_JTable_selectionModel = 239;
    public static final int _BI_JTable_showHorzLines = 240;
    public static final int _BI_JTable_showVertLines = 241;
    public static final int _BI_JTable_tableHeader = 242;

    /**
     * Twelve entries, 243 through 254.
     */
    public static final int _BI_JdbTable_colHeaderVisible = 243;
    public static final int _BI_JdbTable_colSortEnabled = 244;
    public static final int _BI_JdbTable_customCols = 245;
    public static final int _BI_JdbTable_autoSelection = 246;
    public static final int _BI_JdbTable_hiddenCols = 247;
    public static final int _BI_JdbTable_popmenuEnabled = 248;
    public static final int _BI_JdbTable_rowHeader = 249;
    public static final int _BI_JdbTable_rowHeaderVisible = 250;
    public static final int _BI_JdbTable_smartColWidths = 251;
    public static final int _BI_JdbTable_editable = 252;
    public static final int _BI_JdbTable_editFocusCellFore = 253;
    public static final int _BI_JdbTable_editFocusCellBack = 254;

    /**
     * Five entries, 255 through 259.
     */
    public static final int _BI_JdbStatus_autoDetect = 255;
    public static final int _BI_JdbStatus_dataSet = 256;
    public static final int _BI_JdbStatus_dataSetAwareComps = 257;
    public static final int _BI_JdbStatus_displayMsgs = 258;
    public static final int _BI_JdbStatus_focusedDataSet = 259;

    /**
     * Two entries, 260 and 261.
     */
    public static final int _BI_JToolBar_floatable = 260;
    public static final int _BI_JToolBar_orientation = 261;

    /**
     * Single entry, value 262.
     */
    public static final int _BI_JdbNavField_caseSensitive = 262;

    /**
     * Single entry, value 263.
     */
    public static final int _BI_JdbNavTree_appendUnknown = 263;

    /**
     * Fourteen entries, 264 through 277. The eleven state entries from 267 to 277 follow the same
     * order as _First through _Refresh (5 to 15), so each state value equals its counterpart plus
     * 262, for example _BI_JdbNavTool_stateDitto 275 is _Ditto 13 plus 262; that offset holds only
     * while both lists keep the same order and length.
     */
    public static final int _BI_JdbNavTool_alignment = 264;
    public static final int _BI_JdbNavTool_showRollover = 265;
    public static final int _BI_JdbNavTool_showTooltips = 266;
    public static final int _BI_JdbNavTool_stateFirst = 267;
    public static final int _BI_JdbNavTool_statePrior = 268;
    public static final int _BI_JdbNavTool_stateNext = 269;
    public static final int _BI_JdbNavTool_stateLast = 270;
    public static final int _BI_JdbNavTool_stateInsert = 271;
    public static final int _BI_JdbNavTool_stateDelete = 272;
    public static final int _BI_JdbNavTool_statePost = 273;
    public static final int _BI_JdbNavTool_stateCancel = 274;
    public static final int _BI_JdbNavTool_stateDitto = 275;
    public static final int _BI_JdbNavTool_stateSave = 276;
    public static final int _BI_JdbNavTool_stateRefresh = 277;

    /**
     * Seventeen entries, 278 through 294.
     */
    public static final int _BI_DBEventMon_dataSets = 278;
    public static final int _BI_DBEventMon_dataSetContainer = 279;
    public static final int _BI_DBEventMon_dataSetAwareComps = 280;
    public static final int _BI_DBEventMon_enableAccess = 281;
    public static final int _BI_DBEventMon_enableCalcAggFields = 282;
    public static final int _BI_DBEventMon_enableCalcFields = 283;
    public static final int _BI_DBEventMon_enableColumnChange = 284;
    public static final int _BI_DBEventMon_enableColumnPaint = 285;
    public static final int _BI_DBEventMon_enableDataChange = 286;
    public static final int _BI_DBEventMon_enableEdit = 287;
    public static final int _BI_DBEventMon_enableLoad = 288;
    public static final int _BI_DBEventMon_enableNavigation = 289;
    public static final int _BI_DBEventMon_enableOpen = 290;
    public static final int _BI_DBEventMon_enableResolver = 291;
    public static final int _BI_DBEventMon_enableRowFilter = 292;
    public static final int _BI_DBEventMon_enableStatus = 293;
    public static final int _BI_DBEventMon_printStream = 294;

    /**
     * Three entries, 295 through 297.
     */
    public static final int _BI_DBDisposeMon_execWinClose = 295;
    public static final int _BI_DBDisposeMon_closeDataStores = 296;
    public static final int _BI_DBDisposeMon_closeConnections = 297;

    /**
     * Six entries, 298 through 303.
     */
    public static final int _BI_DBPassPrompt_database = 298;
    public static final int _BI_DBPassPrompt_frame = 299;
    public static final int _BI_DBPassPrompt_password = 300;
    public static final int _BI_DBPassPrompt_title = 301;
    public static final int _BI_DBPassPrompt_userName = 302;
    public static final int _BI_DBPassPrompt_maxAttempts = 303;

    /**
     * Four entries, 304 through 307.
     */
    public static final int _BI_DBExHandle_chains = 304;
    public static final int _BI_DBExHandle_stack = 305;
    public static final int _BI_DBExHandle_canExit = 306;
    public static final int _BI_DBExHandle_debugKey = 307;

    /**
     * Five entries, 308 through 312.
     */
    public static final int _BI_FontChooser_modal = 308;
    public static final int _BI_FontChooser_sampleText = 309;
    public static final int _BI_FontChooser_fontSizes = 310;
    public static final int _BI_FontChooser_anyFontSize = 311;
    public static final int _BI_FontChooser_selFont = 312;

    /**
     * Two entries, 313 and 314.
     */
    public static final int _BI_BorderIcon_border = 313;
    public static final int _BI_BorderIcon_icon = 314;

    /**
     * Four entries, 315 through 318.
     */
    public static final int _BI_DBButtonDB_absButton = 315;
    public static final int _BI_DBButtonDB_unkMode = 316;
    public static final int _BI_DBButtonDB_selectedVal = 317;
    public static final int _BI_DBButtonDB_unselectedVal = 318;

    /**
     * Single entry, value 319.
     */
    public static final int _BI_DBLabelDB_jLabel = 319;

    /**
     * Fourteen entries, 320 through 333.
     */
    public static final int _BI_DBTextDB_jTextComp = 320;
    public static final int _BI_DBTextDB_enableClearAll = 321;
    public static final int _BI_DBTextDB_enableUndoRedo = 322;
    public static final int _BI_DBTextDB_enableMenu = 323;
    public static final int _BI_DBTextDB_postFocus = 324;
    public static final int _BI_DBTextDB_postRowPost = 325;
    public static final int _BI_DBTextDB_nextFocusEnter = 326;
    public static final int _BI_DBTextDB_fileLoad = 327;
    public static final int _BI_DBTextDB_fileSave = 328;
    public static final int _BI_DBTextDB_colorChange = 329;
    public static final int _BI_DBTextDB_fontChange = 330;
    public static final int _BI_DBTextDB_colNameURL = 331;
    public static final int _BI_DBTextDB_enableCache = 332;
    public static final int _BI_DBTextDB_enableURLLoad = 333;

    /**
     * Single entry, value 334.
     */
    public static final int _BI_DBListDB_jList = 334;

    /**
     * Single entry, value 335.
     */
    public static final int _BI_DBSliderDB_jSlider = 335;

    /**
     * Two entries, 336 and 337.
     */
    public static final int _BI_DBTreeDB_jTree = 336;
    public static final int _BI_DBTreeDB_leafNodes = 337;

    /**
     * Twenty-nine entries, 338 through 366, whose names carry no group name after the _BI_ prefix.
     */
    public static final int _BI_editable = 338;
    public static final int _BI_compOrientation = 339;
    public static final int _BI_cursor = 340;
    public static final int _BI_dropTarget = 341;
    public static final int _BI_UI = 342;
    public static final int _BI_alignmentX = 343;
    public static final int _BI_alignmentY = 344;
    public static final int _BI_autoscrolls = 345;
    public static final int _BI_background = 346;
    public static final int _BI_border = 347;
    public static final int _BI_borderPainted = 348;
    public static final int _BI_debugGraphicsOption = 349;
    public static final int _BI_doubleBuffered = 350;
    public static final int _BI_enabled = 351;
    public static final int _BI_font = 352;
    public static final int _BI_foreground = 353;
    public static final int _BI_layout = 354;
    public static final int _BI_locale = 355;
    public static final int _BI_maxSize = 356;
    public static final int _BI_minSize = 357;
    public static final int _BI_model = 358;
    public static final int _BI_nextFocusComponent = 359;
    public static final int _BI_opaque = 360;
    public static final int _BI_prefSize = 361;
    public static final int _BI_reqFocusEnabled = 362;
    public static final int _BI_toolTipText = 363;
    public static final int _BI_visible = 364;
    public static final int _BI_dx_columnName = 365;
    public static final int _BI_dx_dataSet = 366;

    /**
     * Eight entries, 367 through 374.
     */
    public static final int _BI_TableScrollPane_columnHeader = 367;
    public static final int _BI_TableScrollPane_horiz = 368;
    public static final int _BI_TableScrollPane_horizPolicy = 369;
    public static final int _BI_TableScrollPane_rowHeader = 370;
    public static final int _BI_TableScrollPane_vert = 371;
    public static final int _BI_TableScrollPane_vertPolicy = 372;
    public static final int _BI_TableScrollPane_viewport = 373;
    public static final int _BI_TableScrollPane_viewportBorder = 374;

    /**
     * The last six entries, 375 through 380.
     */
    public static final int _BI_halign = 375;
    public static final int _BI_valign = 376;
    public static final int _BI_hgap = 377;
    public static final int _BI_vgap = 378;
    public static final int _BI_hfill = 379;
    /**
     * Highest value in the class; a new constant appended after it would take 381 and leave every
     * existing value unchanged.
     */
    public static final int _BI_vfill = 380;
}
