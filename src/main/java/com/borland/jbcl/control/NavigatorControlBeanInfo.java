/*
 * Supplies design-time bean metadata for NavigatorControl by filling fields inherited from
 * BasicBeanInfo inside its constructor. It assigns the described class, a table of named
 * attributes and a table of property descriptors, and does nothing else. The descriptor table
 * lists the navigator's button-bar layout, bevel, image, texture and data set properties alongside
 * the usual component properties such as font, colors, visibility and tooltip.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;
import com.borland.jbcl.editors.AlignmentEditor;
import com.borland.jbcl.editors.BevelTypeEditor;
import com.borland.jbcl.editors.ButtonBarButtonTypeEditor;
import com.borland.jbcl.editors.FileNameEditor;
import com.borland.jbcl.editors.FlowAlignmentEditor;
import com.borland.jbcl.editors.OrientationEditor;

import java.io.Serializable;

public class NavigatorControlBeanInfo extends BasicBeanInfo implements Serializable {
  public NavigatorControlBeanInfo() {
    beanClass = NavigatorControl.class;
    // Each inner pair is an attribute key followed by its value; the isContainer key is set to
    // false for this control.
    namedAttributes = new Object[][] {
        {"isContainer", Boolean.FALSE}
        };
    // Each row gives the property name, its description resource from Res, the getter name and the
    // setter name, all as strings. An optional fifth entry names a property editor class. It is
    // built with getName() on a class literal, so the fully qualified name follows that class if
    // it moves. Rows with only four entries name no editor. The buttonAlignment and
    // buttonOrientation rows reuse the generic alignment and orientation descriptions rather than
    // button-bar-specific ones.
    propertyDescriptors = new String[][] {
        {"alignment", Res._BI_ButtonBar_alignment, "getAlignment", "setAlignment", FlowAlignmentEditor.class.getName()},
        {"background", Res._BI_background, "getBackground", "setBackground"},
        {"bevelInner", Res._BI_BevelPanel_bevelInner, "getBevelInner", "setBevelInner", BevelTypeEditor.class.getName()},
        {"bevelOuter", Res._BI_BevelPanel_bevelOuter, "getBevelOuter", "setBevelOuter", BevelTypeEditor.class.getName()},
        {"buttonAlignment", Res._BI_alignment, "getButtonAlignment", "setButtonAlignment", AlignmentEditor.class.getName()},
        {"buttonOrientation", Res._BI_orientation, "getButtonOrientation", "setButtonOrientation", OrientationEditor.class.getName()},
        {"buttonType", Res._BI_ButtonBar_buttonType, "getButtonType", "setButtonType", ButtonBarButtonTypeEditor.class.getName()},
        {"dataSet", Res._BI_dataSet, "getDataSet", "setDataSet"},
        {"enabled", Res._BI_enabled, "isEnabled", "setEnabled"},
        {"font", Res._BI_font, "getFont", "setFont"},
        {"foreground", Res._BI_foreground, "getForeground", "setForeground"},
        {"hgap", Res._BI_hgap, "getHgap", "setHgap"},
        {"imageFirst", Res._BI_ButtonControl_imageFirst, "isImageFirst", "setImageFirst"},
        {"margins", Res._BI_margins, "getMargins", "setMargins"},
        {"opaque", Res._BI_opaque, "isOpaque", "setOpaque"},
        {"showRollover", Res._BI_showRollover, "isShowRollover", "setShowRollover"},
        {"soft", Res._BI_BevelPanel_soft, "isSoft", "setSoft"},
        {"textureName", Res._BI_texture, "getTextureName", "setTextureName", FileNameEditor.class.getName()},
        {"toolTipText", Res._BI_toolTipText, "getToolTipText", "setToolTipText"},
        {"visible", Res._BI_visible, "isVisible", "setVisible"},
        {"vgap", Res._BI_vgap, "getVgap", "setVgap"},
        };

  }
}
