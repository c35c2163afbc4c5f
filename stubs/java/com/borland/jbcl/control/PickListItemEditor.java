// Stand-in for com.borland.jbcl.control.PickListItemEditor (JBCL): the pick list cell editor; only its bean info refers to it.
package com.borland.jbcl.control;

public class PickListItemEditor {
}
