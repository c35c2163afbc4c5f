/*
 * Builds a text editor panel for tagged markup: a toolbar row of undo, redo, search and tag
 * buttons above a scrolling TagTextPane, with a hidden search bar below it. Toolbar buttons and
 * keyboard shortcuts all route into the text pane; the formatting buttons share one handler that
 * reads the tag name stored on each button. The search bar toggles open and closed, finds the next
 * match case-insensitively and can highlight every match, and typing in its field or closing it
 * clears highlights and unsets the highlight toggle. Callers load and read the text with setData
 * and getData and may append up to nine extra toolbar panels after the built-in one.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.FRunnable;
import com.tordara.util.LoggerUtils;
import com.tordara.util.SwingUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

public class TagEditPanel extends FioForm {

    private static final boolean DEBUG = false;
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

    /**
     * The editing surface; every toolbar action, search call and data accessor of this panel
     * delegates to it.
     */
    private TagTextPane tagTextArea = new TagTextPane();
    private FdbScrollPane scroll = new FdbScrollPane(tagTextArea);

    /**
     * Next free column in row 0 of this panel; initLayout gives column 0 to the built-in tag
     * toolbar, so extra panels start at column 1.
     */
    private int toolbarPanelCount = 0;
    /**
     * Upper limit for toolbarPanelCount and also the column of the trailing gap label, so toolbar
     * panels occupy columns 0 to 9 and the gap always sits to their right.
     */
    private static final int MAX_TOOLBAR_PANELS = 10;

    // toolbar pro tagy
    private FioForm toolbarHtmlTags = new FioForm(new GridBagLayout());

    private FdbButton undoBtn = new FdbButton("", res.getString("s10381"), "com/tordara/pictures/tag_undo.png");
    private FdbButton redoBtn = new FdbButton("", res.getString("s10380"), "com/tordara/pictures/tag_redo.png");

    private FdbButton tagBoldBtn = new FdbButton("", null, "com/tordara/pictures/tag_bold.png");
    private FdbButton tagItalicBtn = new FdbButton("", null, "com/tordara/pictures/tag_italics.png");
    private FdbButton tagUnderlineBtn = new FdbButton("", null, "com/tordara/pictures/tag_underline.png");

    private FdbButton tagParagraphBtn = new FdbButton("", null, "com/tordara/pictures/tag_paragraph.png");

    private FdbButton tagH1Btn = new FdbButton("", null, "com/tordara/pictures/tag_header_1.png");
    private FdbButton tagH2Btn = new FdbButton("", null, "com/tordara/pictures/tag_header_2.png");
    private FdbButton tagH3Btn = new FdbButton("", null, "com/tordara/pictures/tag_header_3.png");

    private FdbButton tagAhrefBtn = new FdbButton("", null, "com/tordara/pictures/tag_link.png");

    private FdbButton searchBtn = new FdbButton("", res.getString("s6265"), "com/tordara/pictures/tag_magnifier.png");

    private FioForm searchPanel = new FioForm(new GridBagLayout());
    private FdbButton searchNextBtn = new FdbButton("", res.getString("s10382"), "com/tordara/pictures/arrow_colapsed.png");
    private FdbTextField searchTextField = new FdbTextField();
    private FdbButton searchCloseBtn = new FdbButton("", null, "com/tordara/pictures/cancel.png");
    private FdbToggleButton searchHighlightBtn = new FdbToggleButton(res.getString("s10429"));

    /**
     * Client property key holding the tag name each formatting button wraps the selection with;
     * read back by TagBtnActionHandler.
     */
    private static final String KEY_BTN_TAG_NAME = "KEY_BTN_TAG_NAME"; // client properties

    private TagBtnActionHandler tagBtnActionHandler = new TagBtnActionHandler();

    /**
     * The larger right insets (12 and 24 pixels) leave a wider gap after the last button of a
     * group, splitting the toolbar into visual clusters.
     */
    public static final Insets INS_TOOLBAR_BTN = new Insets(3, 3, 3, 3);
    public static final Insets INS_TOOLBAR_BTN_RIGHT = new Insets(3, 3, 3, 12);
    public static final Insets INS_TOOLBAR_BTN_RIGHT_DOUBLED = new Insets(3, 3, 3, 24);

    /**
     * Empty label with horizontal weight 1 that takes the spare width of row 0, keeping the
     * toolbar panels packed against the left edge.
     */
    private FdbLabel toolbaGapComponent = new FdbLabel("");

    public TagEditPanel() {
        super(new GridBagLayout());

        // Buttons get their tag names before listeners are attached; the search panel is filled
        // last and left hidden.
        initComponents();
        initLayout();
        initEventHandlers();
        initSearchPanel();
    }

    private void initComponents() {
        tagTextArea.setCaretPosition(0);
        tagTextArea.setDragEnabled(true);

        // These names are what TagBtnActionHandler passes to labelSelectionWithTag; the link
        // button gets none and uses its own listener instead.
        tagBoldBtn.putClientProperty(KEY_BTN_TAG_NAME, "b");
        tagItalicBtn.putClientProperty(KEY_BTN_TAG_NAME, "i");
        tagUnderlineBtn.putClientProperty(KEY_BTN_TAG_NAME, "u");
        tagParagraphBtn.putClientProperty(KEY_BTN_TAG_NAME, "p");
        tagH1Btn.putClientProperty(KEY_BTN_TAG_NAME, "h1");
        tagH2Btn.putClientProperty(KEY_BTN_TAG_NAME, "h2");
        tagH3Btn.putClientProperty(KEY_BTN_TAG_NAME, "h3");
    }

    private void initLayout() {
        // col++ places the buttons left to right in row 0: undo 0, redo 1, search 2, bold 3,
        // italic 4, underline 5, paragraph 6, H1 to H3 at 7 to 9, link 10.
        int col = 0;

        toolbarHtmlTags.add(undoBtn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN, 0, 0));
        toolbarHtmlTags.add(redoBtn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN_RIGHT, 0, 0));

        toolbarHtmlTags.add(searchBtn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN_RIGHT_DOUBLED, 0, 0));

        toolbarHtmlTags.add(tagBoldBtn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN, 0, 0));
        toolbarHtmlTags.add(tagItalicBtn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN, 0, 0));
        toolbarHtmlTags.add(tagUnderlineBtn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN_RIGHT, 0, 0));

        toolbarHtmlTags.add(tagParagraphBtn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN, 0, 0));

        toolbarHtmlTags.add(tagH1Btn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN, 0, 0));
        toolbarHtmlTags.add(tagH2Btn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN, 0, 0));
        toolbarHtmlTags.add(tagH3Btn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN_RIGHT, 0, 0));

        toolbarHtmlTags.add(tagAhrefBtn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN_RIGHT, 0, 0));

        // The tag toolbar takes column 0 and raises toolbarPanelCount to 1, so addToolbarPanel
        // continues at column 1.
        add(toolbarHtmlTags, new GridBagConstraints(toolbarPanelCount++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // The editor spans 12 columns and rows 2 to 11 with both weights 1, so it absorbs all
        // extra space; the search bar sits below it at row 15.
        add(scroll, new GridBagConstraints(0, 2, 12, 10, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                insets, 0, 0));
        add(searchPanel, new GridBagConstraints(0, 15, 12, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

    }

    private void initSearchPanel() {

        searchTextField.setMinimumSize(SwingUtils.TEXTFIELD_MINIMAL_DIMENSION);
        searchTextField.setPreferredSize(SwingUtils.TEXTFIELD_PREFERRED_DIMENSION);

        int col = 0;
        searchPanel.add(searchTextField, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, INS_TOOLBAR_BTN, 0, 0));
        searchPanel.add(searchNextBtn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN, 0, 0));
        searchPanel.add(searchHighlightBtn, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN_RIGHT_DOUBLED, 0, 0));
        // Only the close button's cell has horizontal weight, so it takes the spare width while
        // the button stays at its west edge, leaving all search controls aligned left.
        searchPanel.add(searchCloseBtn, new GridBagConstraints(col++, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS_TOOLBAR_BTN, 0, 0));

        // Shown later by Ctrl+F, the search button or resolveSearchPanelVisibility.
        searchPanel.setVisible(false);
    }

    private void initEventHandlers() {
        undoBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                tagTextArea.undo();
            }
        });

        redoBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                tagTextArea.redo();
            }
        });

        tagBoldBtn.addActionListener(tagBtnActionHandler);
        tagItalicBtn.addActionListener(tagBtnActionHandler);
        tagUnderlineBtn.addActionListener(tagBtnActionHandler);
        tagParagraphBtn.addActionListener(tagBtnActionHandler);
        tagH1Btn.addActionListener(tagBtnActionHandler);
        tagH2Btn.addActionListener(tagBtnActionHandler);
        tagH3Btn.addActionListener(tagBtnActionHandler);

        tagAhrefBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                tagTextArea.insertText("<a href=\"http://\"></a>");
            }
        });

        searchBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                resolveSearchPanelVisibility();
            }
        });

        tagTextArea.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_F) {
                    resolveSearchPanelVisibility();
                }
                if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_B && toolbarHtmlTags.isVisible()) {
                    tagBoldBtn.doClick();
                }
                if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_I && toolbarHtmlTags.isVisible()) {
                    tagItalicBtn.doClick();
                }
            }
        });

        searchCloseBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Closing the bar also clears highlights and unsets the highlight toggle.
                searchPanel.setVisible(false);
                removeAllHighlights();
            }
        });

        searchNextBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                findAndSelectNext();
            }
        });

        searchTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {

                // Enter jumps to the next match; Escape toggles the bar, which hides it when open
                // and clears highlights.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    findAndSelectNext();
                }
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    resolveSearchPanelVisibility();
                }

            }
        });

        // Any typed character clears highlights and unsets the toggle, so highlights never show
        // matches of an older search term.
        searchTextField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                removeAllHighlights();
            }
        });

        searchHighlightBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The toggle state decides the action: selecting marks every match of the current
                // field text, deselecting removes them; with an empty field, selecting only sets
                // the toggle.
                if (searchHighlightBtn.isSelected()) {
                    findAndHighlight();
                }
                else {
                    removeAllHighlights();
                }

            }
        });
    }

    /**
     * A null or empty search term returns without searching; matching is always case-insensitive
     * and the text pane's result is not used.
     */
    private void findAndSelectNext() {
        String text = searchTextField.getText();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        boolean caseSensitive = false;

        tagTextArea.findAndSelectNext(text, caseSensitive);
    }

    /**
     * Same empty-term guard and case rule as findAndSelectNext, but marks every match instead of
     * moving the selection.
     */
    private void findAndHighlight() {
        String text = searchTextField.getText();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        boolean caseSensitive = false;

        tagTextArea.findAndHighlight(text, caseSensitive);
    }

    /**
     * Unsets the toggle first so the button does not stay selected once the text has no
     * highlights.
     */
    private void removeAllHighlights() {
        searchHighlightBtn.setSelected(false);
        tagTextArea.removeAllHighlights();
    }

    public void insertText(String text) {
        tagTextArea.insertText(text);
    }

    /**
     * Toggles the search bar. When shown, focus moves to the field and its old text is selected so
     * typing replaces the previous term; when hidden, highlights are removed.
     */
    private void resolveSearchPanelVisibility() {
        searchPanel.setVisible(!searchPanel.isVisible());
        if (searchPanel.isVisible()) {
            searchTextField.requestFocusInWindow();
            searchTextField.selectAll();
        }
        else {
            searchHighlightBtn.setSelected(false);
            removeAllHighlights();
        }
    }

    /**
     * Prida dalsi panel do toolbaru. Pri dosazeni MAX_TOOLBAR_PANELS vyhodi IllegalStateException.
     */
    public void addToolbarPanel(FioForm panel) {
        // Example: the first call finds count 1, raises it to 2 and adds the panel at column 1;
        // the ninth call adds at column 9 and leaves count 10, so a tenth call throws.
        if (toolbarPanelCount == MAX_TOOLBAR_PANELS) {
            throw new IllegalStateException("MAX_PANELS");
        }
        // The panel takes the column given by the count before the increment, so each new panel
        // goes one column past the previous toolbar column.
        toolbarPanelCount++;
        debugLogger.fine("panelCount = " + toolbarPanelCount + "  MAX_PANELS = " + MAX_TOOLBAR_PANELS);

        add(panel, new GridBagConstraints(toolbarPanelCount - 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // The gap label is removed and added again at the fixed column MAX_TOOLBAR_PANELS;
        // removing a component that is not yet a child, as on the first call, does nothing.
        remove(toolbaGapComponent);
        add(toolbaGapComponent, new GridBagConstraints(MAX_TOOLBAR_PANELS, 0, 1, 1, 1, 0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Hides every button of the built-in toolbar, including undo, redo and search, since all of
     * them sit in toolbarHtmlTags.
     */
    public void hideHtmlToolbar() {
        toolbarHtmlTags.setVisible(false);
    }

    public String getData() {
        return tagTextArea.getText();
    }

    public void setData(String data) {
        // The caret goes back to 0 so the view starts at the beginning of the loaded text.
        tagTextArea.setText(data);
        tagTextArea.setCaretPosition(0);
    }

    public void setCaretPosition(int pos) {
        tagTextArea.setCaretPosition(pos);
    }

    public int getCaretPosition() {
        return tagTextArea.getCaretPosition();
    }

    /**
     * Najde a oznaci (select) dalsi vyskyt daneho vyrazu v tagTextArea.
     * 
     * @return vysledek hledani z tagTextArea
     **/
    public int findAndSelectNext(String findString, boolean caseSensitive) {
        return tagTextArea.findAndSelectNext(findString, caseSensitive);
    }
    
    /**
     * Najde a oznaci (select) dalsi pocatecni tag daneho jmena v tagTextArea.
     *  
     * @param findStartTag - jmeno tagu, napr. "b", "p" nebo "h1"
     * @return vysledek hledani z tagTextArea
     * 
     */
    public int findAndSelectNextStartTag(String findStartTag){
        return tagTextArea.findAndSelectNextStartTag(findStartTag);
    }

    /**
     * Request focus pro tagTextArea.
     * 
     * @see #requestFocusForTextAreaInEdt()
     */
    public void requestFocusForTextArea() {
        tagTextArea.requestFocusInWindow();
    }
    
    /**
     * Request focus ve vlakne Swing.
     * 
     * @see #requestFocusForTextArea()
     */
    public void requestFocusForTextAreaInEdt(){
        // invokeLater queues the request behind the events already waiting on the Swing event
        // thread, so focus is taken only after they are processed.
        SwingUtilities.invokeLater(new FRunnable(TagEditPanel.class, "Cekani na doplynuti eventu") {
            @Override
            public void run() {
                tagTextArea.requestFocusInWindow();
            }
        });
    }

    /**
     * Shared by all seven formatting buttons: wraps the current selection in the tag named by the
     * clicked button's client property; events whose source is not a JButton are ignored.
     */
    private class TagBtnActionHandler implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() instanceof JButton) {
                JButton btn = (JButton)ae.getSource();
                tagTextArea.labelSelectionWithTag((String)btn.getClientProperty(KEY_BTN_TAG_NAME));
            }
        }
    }

    /**
     * Modal dialog asking for link text and address, kept as one lazily created instance shared by
     * all callers; showDialog must return true before getAhref may be called.
     */
    private static class HtmlHrefDialog extends FioDialog {

        /**
         * Created on the first showDialog and reused afterwards, so field values and result always
         * belong to the latest showing.
         */
        private static HtmlHrefDialog inst = null;

        private FdbTextField hrefField = new FdbTextField();
        private FdbTextField textField = new FdbTextField();

        private static final String TITLE = res.getString("s4767");

        /**
         * True only after OK was pressed during the current showing; showDialog resets it to false
         * before showing.
         */
        private boolean result = false;

        private HtmlHrefDialog() {
            super(TITLE, 250, 150, /* modal = */true);

            pane.add(new FdbLabel(res.getString("s2176")), new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(textField, new GridBagConstraints(1, 0, 2, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets, 0, 0));

            pane.add(new FdbLabel(res.getString("s4761")), new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(hrefField, new GridBagConstraints(1, 1, 2, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets, 0, 0));

            hrefField.setText("http://");

            okButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // result is set before hiding because setVisible(true) on the modal dialog
                    // returns in showDialog once it is hidden, and showDialog then reads result.
                    result = true;
                    HtmlHrefDialog.this.setVisible(false);
                    HtmlHrefDialog.this.dispose();
                }
            });
        }

        @Override
        protected void clear() {
            super.clear();
            clearFields();
        }

        private static void initInst() {
            if (inst == null) {
                inst = new HtmlHrefDialog();
            }
        }

        private void clearFields() {
            hrefField.setText("http://");
            textField.setText("");
        }

        /**
         * Blocks while the modal dialog is visible; returns true only if OK closed it, any other
         * way of closing leaves result false.
         */
        public static boolean showDialog() {
            initInst();
            inst.result = false;
            inst.clear();
            inst.setVisible(true);
            return inst.result;
        }

        /**
         * Throws IllegalStateException if no dialog was ever shown or the last one was not
         * confirmed. Example: address page.html and text Home give <a href="page.html">Home</a>,
         * with field text inserted as typed.
         */
        public static String getAhref() {
            if (inst == null) {
                throw new IllegalStateException("inst = null");
            }
            if (!inst.result) {
                throw new IllegalStateException("");
            }
            String ahref = "<a href=\"" + inst.hrefField.getText() + "\">" + inst.textField.getText() + "</a>";
            debugLogger.fine("ahref = " + ahref);
            return ahref;
        }
    }
}
