/*
 * Registers the design-time description of the JdbToggleButton bean with the BasicBeanInfo base
 * class, and does all of that work in its constructor by filling three inherited fields. The
 * constructor sets the described class, adds one named attribute, and builds a table with one row
 * per exposed property: first the general component properties, then the button properties, then
 * the data-binding properties. No methods are overridden here, so whatever the base class reports
 * comes only from these three fields.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

/**
 * <code>JdbToggleButtonBeanInfo</code> extends <code>BasicBeanInfo</code>
 * in order to define properties of the <code>JdbToggleButton</code>
 * bean for the various Borland GUI designers.
 * <p>
 * Description: This class presents the generic properties and spesialized properties
 * available at design time for the {@link JdbToggleButton}
 * component.  It also maps these properties to their property editors.
 *
 * @see JdbToggleButton
 *
 */
public class JdbToggleButtonBeanInfo extends BasicBeanInfo implements Serializable {

    /**
     * Constructs a <code>JdbToggleButtonBeanInfo</code> instance by defining
     * <code>JdbToggleButton</code> as the default bean class, and defining
     * properties and default property values for <code>JdbToggleButton</code>.
     */
    public JdbToggleButtonBeanInfo() {
        // The class literal is checked at compile time, so renaming or moving JdbToggleButton
        // without updating this line fails the build instead of breaking silently. Every row in
        // the table below must name a property of the class set here.
        beanClass = JdbToggleButton.class;
        // Each inner array is a name and value pair held as Objects, so the value is the
        // Boolean.FALSE object rather than the primitive false. The trailing comma after the
        // single row adds no element in Java, so this array has exactly one entry: "isContainer"
        // paired with FALSE.
        namedAttributes = new Object[][]{
                                        {"isContainer",
                                            Boolean.FALSE
                                        },

                                    };
        // Each row is positional: the property name, a description from Res (which must be a
        // String to compile into this String[][]), and two empty strings. Some rows add a fifth
        // entry naming a property editor class as a String, so this class has no compile-time link
        // to those editors. Because the slots are positional, a row that needs the sixth entry
        // "true" without an editor puts null in the fifth slot. For example, the locale row holds
        // six elements: name, Res._BI_locale, "", "", null, "true". The mnemonic row is the only
        // one with eight elements, ending null, null, "int.class", and trailing commas add no
        // elements.
        propertyDescriptors = new String[][]{
                                            {
                                                    "background",
                                                    Res._BI_background,
                                                    "",
                                                    "",
                                            },
                                            {
                                                    "enabled",
                                                    Res._BI_enabled,
                                                    "",
                                                    "",
                                            },
                                            {
                                                    "font",
                                                    Res._BI_font,
                                                    "",
                                                    "",
                                            },
                                            {
                                                    "foreground",
                                                    Res._BI_foreground,
                                                    "",
                                                    "",
                                            },
                                            {
                                                    "locale",
                                                    Res._BI_locale,
                                                    "",
                                                    "",
                                                    null,
                                                    "true"
                                            },
                                            {
                                                    "visible",
                                                    Res._BI_visible,
                                                    "",
                                                    "",
                                            },
                                            {
                                                    "alignmentX",
                                                    Res._BI_alignmentX,
                                                    "",
                                                    "",
                                                    null,
                                                    "true"

                                            },
                                            {
                                                    "alignmentY",
                                                    Res._BI_alignmentY,
                                                    "",
                                                    "",
                                                    null,
                                                    "true"
                                            },
                                            {
                                                    "autoscrolls",
                                                    Res._BI_autoscrolls,
                                                    "",
                                                    "",
                                                    null,
                                                    "true"
                                            },
                                            {
                                                    "border",
                                                    Res._BI_border,
                                                    "",
                                                    "",
                                            },
                                            {
                                                    "debugGraphicsOptions",
                                                    Res._BI_debugGraphicsOption,
                                                    "",
                                                    "",
                                                    "com.borland.dbswing.editors.DebugGraphicsEditor",
                                                    "true",
                                            },
                                            {
                                                    "doubleBuffered",
                                                    Res._BI_doubleBuffered,
                                                    "",
                                                    "",
                                                    null,
                                                    "true",
                                            },
                                            {
                                                    "maximumSize",
                                                    Res._BI_maxSize,
                                                    "",
                                                    "",
                                            },
                                            {
                                                    "minimumSize",
                                                    Res._BI_minSize,
                                                    "",
                                                    "",
                                            },
                                            {
                                                    "nextFocusableComponent",
                                                    Res._BI_nextFocusComponent,
                                                    "",
                                                    "",
                                            },
                                            {
                                                    "opaque",
                                                    Res._BI_opaque,
                                                    "",
                                                    "",
                                                    null,
                                                    "true",
                                            },
                                            {
                                                    "preferredSize",
                                                    Res._BI_prefSize,
                                                    "",
                                                    "",
                                            },
                                            {
                                                    "requestFocusEnabled",
                                                    Res._BI_reqFocusEnabled,
                                                    "",
                                                    "",
                                                    null,
                                                    "true",
                                            },
                                            {
                                                    "toolTipText",
                                                    Res._BI_toolTipText,
                                                    "",
                                                    "",
                                                },
                                            {
                                                    "actionCommand",
                                                    Res._BI_AbsButton_actionCmd,
                                                    "",
                                                    "",
                                                },
                                            {
                                                    "borderPainted",
                                                    Res._BI_borderPainted,
                                                    "",
                                                    "",
                                                },
                                            {
                                                    "contentAreaFilled",
                                                    Res._BI_AbsButton_contentAreaFilled,
                                                    "",
                                                    "",
                                                    null,
                                                    "true",
                                                        },
                                            {
                                                    "disabledIcon",
                                                    Res._BI_AbsButton_disabledIcon,
                                                    "",
                                                    "",
                                                },
                                            {
                                                    "disabledSelectedIcon",
                                                    Res._BI_AbsButton_selDisabledIcon,
                                                    "",
                                                    "",
                                                    },
                                        {
                                    "focusPainted",
                                Res._BI_AbsButton_focusPainted,
                                "",
                                "",
                            },
                                        {
                                    "horizontalAlignment",
                                Res._BI_AbsButton_horzAlignment,
                                "",
                                "",
                                "com.borland.dbswing.editors.HorizontalAlignmentEditor"
                            },
                        {
                                "horizontalTextPosition",
                                Res._BI_AbsButton_horzTextPosition,
                                "",
                                "",
                                "com.borland.dbswing.editors.HorizontalAlignmentEditor"
                            },
                        {
                    "icon",
                Res._BI_AbsButton_icon,
                "",
                ""
            },
        {
    "margin",
Res._BI_AbsButton_margin,
"",
""
},

                                                {
                                                        "mnemonic",
                                                        Res._BI_AbsButton_mnemonic,
                                                        "",
                                                        "",
                                                        "com.borland.jbuilder.cmt.editors.MnemonicEditor",
                                                        null,
                                                        null,
                                                        "int.class",
                                                    },
                                                {
                                                        "model",
                                                        Res._BI_model,
                                                        "",
                                                        "",
                                                        null,
                                                        "true",
                                                },
                    {
                "pressedIcon",
            Res._BI_AbsButton_pressedIcon,
            "",
            ""
        },
    {
"rolloverEnabled",
Res._BI_AbsButton_rolloverEnabled,
"",
""
},
{
"rolloverIcon",
Res._BI_AbsButton_rolloverIcon,
"",
""
},

                    {
                "rolloverSelectedIcon",
            Res._BI_AbsButton_rolloverSelIcon,
            "",
            ""
        },
    {
"selected",
Res._BI_AbsButton_selected,
"",
""
},
{
"selectedIcon",
Res._BI_AbsButton_selectedIcon,
"",
""
},
                                                   {
                                                        "text",
                                                        Res._BI_AbsButton_text,
                                                        "",
                                                        "",
                                                    },
                                        {
                                    "verticalAlignment",
                                Res._BI_AbsButton_vertAlignment,
                                "",
                                "",
                                "com.borland.dbswing.editors.VerticalAlignmentEditor"
                            },
                        {
                                "verticalTextPosition",
                                Res._BI_AbsButton_vertTextPosition,
                                "",
                                "",
                                "com.borland.dbswing.editors.VerticalAlignmentEditor"
                            },

                            /* DB Properties */
                            {
                                        "columnName",
                                        Res._BI_dx_columnName,
                                        "",
                                        "",
                                        "com.borland.jbuilder.cmt.editors.ColumnNameEditor"
                            },
                            {
                                    "dataSet",
                                    Res._BI_dx_dataSet,
                                    "",
                                    "",
                            },

                            // DB Button Properties
                            {
                                        "selectedDataValue",
                                        Res._BI_DBButtonDB_selectedVal,
                                        "",
                                        "",
                            },
                            {
                                    "textWithMnemonic",
                                    Res._BI_RepeatButton_textWithMnemonic,
                                    "",
                                    "",
                            },
                            {
                                    "unknownDataValueMode",
                                    Res._BI_DBButtonDB_unkMode,
                                    "",
                                    "",
                                    "com.borland.dbswing.editors.UnknownDataModeEditor"
                            },
                            {
                                    "unselectedDataValue",
                                    Res._BI_DBButtonDB_unselectedVal,
                                    "",
                                    "",
                            },

                        };
    }

}
