/*
 * Supplies designer property metadata for IntlCheckBoxMenuItem: the constructor names the bean
 * class, then fills propertyDescriptors with 41 rows, general component properties first and
 * button properties such as icons, alignment, mnemonic and text after them. Each row starts with a
 * property name, a Res text and two empty strings. Some rows add more entries: a property editor
 * class name in the fifth place, a "true" flag in the sixth, or both.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

/**
 * Declares no fields of its own; all it holds is the inherited beanClass and propertyDescriptors
 * set in the constructor.
 */
public class IntlCheckBoxMenuItemBeanInfo extends BasicBeanInfo
                                          implements Serializable {

    /**
     * Runs each time an info object is created and rebuilds the whole table.
     */
    public IntlCheckBoxMenuItemBeanInfo() {
        // The property names below follow JavaBeans naming against this class, so renaming an
        // accessor there means editing the matching row.
        beanClass  = IntlCheckBoxMenuItem.class;
        // Nine rows carry null and then "true", which leaves the editor place empty;
        // debugGraphicsOptions has both an editor and "true"; the four alignment and text position
        // rows have only an editor; mnemonic alone has eight entries, the last being the string
        // "int.class" after two nulls.
        propertyDescriptors = new String[][] {
              { "background", Res._BI_background, "", "" },
              { "enabled",    Res._BI_enabled, "", "" },
              { "font",       Res._BI_font,  "", "" },
              { "foreground", Res._BI_foreground, "", "" },
              { "locale",     Res._BI_locale, "", "", null, "true" },
              { "visible",    Res._BI_visible, "", "" },
              { "alignmentX", Res._BI_alignmentX, "", "", null, "true"},
              { "alignmentY", Res._BI_alignmentY, "", "", null, "true"},
              { "autoscrolls", Res._BI_autoscrolls, "", "",  null, "true" },
              { "border",         Res._BI_border, "", ""},
              { "debugGraphicsOptions", Res._BI_debugGraphicsOption, "", "", "com.borland.dbswing.editors.DebugGraphicsEditor", "true"},
              { "doubleBuffered",    Res._BI_doubleBuffered, "", "", null, "true"},
              { "maximumSize",       Res._BI_maxSize,  "", ""},
              { "minimumSize",       Res._BI_minSize,  "", ""},
              { "nextFocusableComponent",   Res._BI_nextFocusComponent, "", ""},
              { "opaque",           Res._BI_opaque, "", "", null, "true"},
              { "preferredSize",     Res._BI_prefSize,  "", ""},
              { "requestFocusEnabled", Res._BI_reqFocusEnabled, "", "", null, "true"},
              { "toolTipText",       Res._BI_toolTipText, "", "" },
              { "actionCommand", Res._BI_AbsButton_actionCmd, "", "" },
              { "borderPainted", Res._BI_borderPainted, "", ""},
              { "contentAreaFilled", Res._BI_AbsButton_contentAreaFilled, "", "", null, "true"},
              { "disabledIcon", Res._BI_AbsButton_disabledIcon, "", ""},
              { "disabledSelectedIcon", Res._BI_AbsButton_selDisabledIcon, "", ""},
              { "focusPainted", Res._BI_AbsButton_focusPainted, "", ""},
              { "horizontalAlignment", Res._BI_AbsButton_horzAlignment, "", "", "com.borland.dbswing.editors.HorizontalAlignmentEditor"},
              { "horizontalTextPosition", Res._BI_AbsButton_horzTextPosition, "", "", "com.borland.dbswing.editors.HorizontalAlignmentEditor"},
              { "icon", Res._BI_AbsButton_icon, "", ""},
              { "margin", Res._BI_AbsButton_margin, "", ""},
              { "mnemonic", Res._BI_AbsButton_mnemonic, "", "", "com.borland.jbuilder.cmt.editors.MnemonicEditor", null, null, "int.class"},
              { "model", Res._BI_model, "", "", null, "true"},
              { "pressedIcon", Res._BI_AbsButton_pressedIcon, "", ""},
              { "rolloverEnabled", Res._BI_AbsButton_rolloverEnabled, "", ""},
              { "rolloverIcon", Res._BI_AbsButton_rolloverIcon, "", ""},
              { "rolloverSelectedIcon", Res._BI_AbsButton_rolloverSelIcon, "", ""},
              { "selected", Res._BI_AbsButton_selected, "", ""},
              { "selectedIcon", Res._BI_AbsButton_selectedIcon, "", ""},
              { "text", Res._BI_AbsButton_text, "", ""},
              { "verticalAlignment", Res._BI_AbsButton_vertAlignment, "", "", "com.borland.dbswing.editors.VerticalAlignmentEditor"},
              { "verticalTextPosition", Res._BI_AbsButton_vertTextPosition, "", "", "com.borland.dbswing.editors.VerticalAlignmentEditor"},
              { "textWithMnemonic", Res._BI_RepeatButton_textWithMnemonic, "", ""}
        };
    }
}
