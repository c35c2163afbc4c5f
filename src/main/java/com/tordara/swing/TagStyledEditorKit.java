/*
 * Styled editor kit that reports the content type text/html but renders through
 * TagPlainViewFactory, so each element is drawn by a TagPlainView.
 */
package com.tordara.swing;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

class TagStyledEditorKit extends StyledEditorKit {

    private ViewFactory viewFactory = new TagPlainViewFactory();

    public TagStyledEditorKit() {

    }

    @Override
    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    @Override
    public String getContentType() {
        return "text/html";
    }
}
