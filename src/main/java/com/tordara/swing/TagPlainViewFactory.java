/*
 * Supplies the document views for the tag editor kit: every element gets a new TagPlainView.
 */
package com.tordara.swing;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class TagPlainViewFactory implements ViewFactory {

    @Override
    public View create(Element elem) {
        return new TagPlainView(elem);
    }
}
