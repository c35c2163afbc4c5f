/*
 * Publishes the bean properties of ButtonView to design tools by filling the descriptor tables
 * inherited from BasicBeanInfo; all the work happens in the constructor, so the tables are set
 * once an instance exists.
 */
package com.borland.jbcl.view;

import com.borland.jb.util.BasicBeanInfo;
import com.borland.jbcl.editors.AlignmentEditor;

import java.io.Serializable;

public class ButtonViewBeanInfo
    extends BasicBeanInfo
	implements Serializable
{
	public ButtonViewBeanInfo()
    {
		// Names the class whose accessors the rows below refer to.
		beanClass = ButtonView.class;

		// Each row holds the property name, a description resource, the getter name and the setter
		// name; a fifth entry, as in the alignment row, gives the class name of a custom property
		// editor.
		propertyDescriptors = new String[][] {
			{"actionCommand", Res._BI_ButtonControl_actionCmd, "getActionCommand", "setActionCommand"},

			{"alignment", Res._BI_alignment, "getAlignment", "setAlignment", AlignmentEditor.class.getName()},

			{"background", Res._BI_background, "getBackground", "setBackground"},

			{"enabled", Res._BI_enabled, "isEnabled", "setEnabled"},

			{"focusAware", Res._BI_focusAware, "isFocusAware", "setFocusAware"},

			{"font", Res._BI_font, "getFont", "setFont"},

			{"foreground", Res._BI_foreground, "getForeground", "setForeground"},

			{"itemMargins", Res._BI_itemMargins, "getItemMargins", "setItemMargins"},

			{"label", Res._BI_label, "getLabel", "setLabel"},

			{"model", Res._BI_opaque, "getModel", "setModel"},

			{"opaque", Res._BI_opaque, "isOpaque", "setOpaque"},

			{"readOnly", Res._BI_readOnly, "isReadOnly", "setReadOnly"},

			{"selected", Res._BI_selected, "isSelected", "setSelected"},

			{"showRollover", Res._BI_showRollover, "isShowRollover", "setShowRollover"},

			{"toolTipText", Res._BI_toolTipText, "getToolTipText", "setToolTipText"},

			{"visible", Res._BI_visible, "isVisible", "setVisible"},

			{"viewManager", Res._BI_viewManager, "getViewManager", "setViewManager"},
        };
    }
}
