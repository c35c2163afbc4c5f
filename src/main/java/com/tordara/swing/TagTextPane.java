package com.tordara.swing;

import com.tordara.forms.Application;
import com.tordara.swing.dbSwing.FdbTextPane;
import com.tordara.util.LoggerUtils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.StyledDocument;
import javax.swing.undo.UndoManager;

/**
 * TagTextPane has possibility to use HTML tags.<br>
 * Automatically sets undo manager and detects
 * text field font changes in personal options.
 */
public class TagTextPane extends FdbTextPane
        implements PersonalOptionsListener {

    private final static boolean DEBUG = false;  // to can be printed debug logger messages
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);
    private static ErrHandler err = new ErrHandler(TagTextPane.class);
    private UndoManager undoManager = new UndoManager();
    private MyUndoableEditListener myUndoableEditListener = new MyUndoableEditListener();
    /**
     * connectionType - value returned by getConnectionType()
     */
    protected int connectionType = 0;
    private static final Color DEFAULT_TEXT_HIGHLIGHT_COLOR = new Color(200, 200, 255);
    private static final Highlighter.HighlightPainter TEXT_HIGHLIGHT_PAINTER =
            new DefaultHighlighter.DefaultHighlightPainter(DEFAULT_TEXT_HIGHLIGHT_COLOR);

    public TagTextPane() {
        super();
        setEnablePopupMenu(false);
        initComponent();
        initEventHandlers();
    }

    /**
     * Method initialize component.
     */
    private void initComponent() {
        // The kit is registered before setContentType so that text/html uses TagStyledEditorKit.
        setEditorKitForContentType("text/html", new TagStyledEditorKit());
        setContentType("text/html");
        this.setTextAreaFont();
    }

    /**
     * Method initialize event handlers for class variables.
     */
    private void initEventHandlers() {
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (!e.isShiftDown() && e.isControlDown() && e.getKeyCode() == KeyEvent.VK_Z) {
                    undo();
                }
                if (e.isShiftDown() && e.isControlDown() && e.getKeyCode() == KeyEvent.VK_Z) {
                    redo();
                }
            }
        });
    }

    /**
     * Undoes the last undoable edit
     */
    public void undo() {
        if (undoManager.canUndo())
            undoManager.undo();
    }

    /**
     * Check if it is possible to undoing last undoable edit
     *
     * @return true if can undo else return false
     */
    public boolean canUndo() {
        return undoManager.canUndo();
    }

    /**
     * Redoes the last undoable edit.
     */
    public void redo() {
        if (undoManager.canRedo())
            undoManager.redo();
    }

    /**
     * Check if it is possible to redoing last undoable edit
     *
     * @return true if can redo else return false
     */
    public boolean canRedo() {
        return undoManager.canRedo();
    }

    /**
     * Toggles tags around the selection: if the selected text is already between
     * tags (<tagName> and </tagName>) they are removed, otherwise they are added.
     */
    public void labelSelectionWithTag(String tagName) {
        // A null tag name is rejected; an empty name still goes through and yields the tags "<>"
        // and "</>".
        if (tagName == null)
            throw new IllegalArgumentException("tagName = null");
        String selection = getSelectedText();
        String beginTag = "<" + tagName + ">";
        String endTag = "</" + tagName + ">";
        StyledDocument doc = getStyledDocument();

        try {
            if ((selection != null)
                && selection.trim().startsWith(beginTag)
                && selection.trim().endsWith(endTag)) {
                // Removal applies only when the trimmed selection both starts with the begin tag
                // and ends with the end tag.
                debugLogger.fine("    remove " + beginTag + " " + endTag + " !");
                // The end tag is removed first because it lies after the begin tag, so the begin
                // tag's offset, taken from the original selection, stays valid. Offsets come from
                // the untrimmed selection, so leading blanks are counted.
                doc.remove(getSelectionStart() + selection.indexOf(endTag), endTag.length());
                doc.remove(getSelectionStart() + selection.indexOf(beginTag), beginTag.length());
                select(getSelectionStart(), getSelectionEnd());
            } else {
                debugLogger.fine("    add " + beginTag + " " + endTag + " !");
                doc.insertString(getSelectionStart(), beginTag, null);
                doc.insertString(getSelectionEnd(), endTag, null);
                if (getSelectionStart() != getSelectionEnd())
                    select(getSelectionStart() - beginTag.length(),
                        getSelectionEnd());
                else {
                    select(getSelectionStart() - beginTag.length()
                            - beginTag.length() - 1,
                        getSelectionEnd());
                }
            }
        } catch (BadLocationException ex) {
            debugLogger.log(Level.WARNING, ex.getMessage(), ex);
            ex.printStackTrace(System.err);
            err.message(ex.getMessage());
        }
        // Focus goes back to the pane so typing continues there after the call.
        this.requestFocusInWindow();
    }

    /**
     * Inserts HTML anchor tag (<a href="...">....</a>) inside
     * which is inserted text.
     *
     * @param text example: "welcome-message"
     * @param href target of the link, inserted as the href attribute
     */
    public void insertHtmlAnchorTag(String text, String href) {
        if ((text == null) || (text.trim().length() == 0))
            throw new IllegalArgumentException("text = null");
        // The href and text are joined into the markup as given.
        String aTag = "<a href=\"" + href + "\">" + text + "</a>";

        insertText(aTag);
    }

    /**
     * Inserts text at the caret and selects it. A null, empty or blank text throws
     * IllegalArgumentException.
     */
    public void insertText(String text) {
        if ((text == null) || (text.trim().length() == 0))
            throw new IllegalArgumentException("text = null");

        StyledDocument doc = getStyledDocument();

        try {
            doc.insertString(getCaretPosition(), text, null);
            // This relies on the caret having moved past the insertion. Example: caret 10, text
            // length 5, so 10..15 is selected.
            select(getCaretPosition() - text.length(), getCaretPosition());
        } catch (BadLocationException ex) {
            debugLogger.log(Level.WARNING, ex.getMessage(), ex);
            err.message(ex.getMessage());
        }
        this.requestFocusInWindow();
    }

    /**
     * Method find text (pattern) and select next occurrence from current position of caret.
     * If pattern(text) occurrence not found then set caret to start of text document.
     * This method return new position of caret.
     *
     * @param text          String for find in text document.
     * @param caseSensitive true is matched text as case sensitive
     * @return new position of caret in text document.
     */
    public int findAndSelectNext(String text, boolean caseSensitive) {
        if ((text == null) || (text.trim().length() < 1))
            throw new IllegalArgumentException("text");
        // The pattern and the text are lower-cased with the same application locale so that
        // case-insensitive matches line up.
        String searchedText = caseSensitive ? text : text.toLowerCase(Application.getLocale());
        String data = caseSensitive ? getText() : getText().toLowerCase(Application.getLocale());
        // The search starts at the caret. A hit leaves the caret at the end of the selection, so
        // the next call continues after it.
        int fromIndex = getCaretPosition();
        int indexOfText = data.indexOf(searchedText, fromIndex);

        if (indexOfText >= 0) {
            int endIndexOfText = indexOfText + searchedText.length();
            select(indexOfText, endIndexOfText);
        } else {
            // When nothing is found the caret goes back to 0, so the next call searches from the
            // start again.
            setCaretPosition(0);
        }
        this.requestFocusInWindow();

        return getCaretPosition();
    }

    /**
     * Method find start tag (part of text "<TAG ....>") from current
     * position of caret.
     * If start tag occurrence is not found then set caret to start of text document.
     * This method return new position of caret.
     *
     * @param tagName startTag of HTML tag.
     * @return new position of caret in text document.
     */
    public int findAndSelectNextStartTag(String tagName) {
        if ((tagName == null) || (tagName.trim().length() < 1))
            throw new IllegalArgumentException("tagName");
        String data = getText().toLowerCase(Application.getLocale());
        int fromIndex = getCaretPosition();
        // Tag search is always case-insensitive and matches on the "<name" prefix only.
        int indexOfTag = data.indexOf("<" + tagName.toLowerCase(Application.getLocale()), fromIndex);

        if (indexOfTag >= 0) {
            // The selection runs up to and including the first '>' after the tag start.
            int endIndexOfTag = data.indexOf(">", indexOfTag) + 1;
            select(indexOfTag, endIndexOfTag);
        } else {
            setCaretPosition(0);
        }
        this.requestFocusInWindow();

        return getCaretPosition();
    }

    /**
     * Finds pattern (text) occurrences and paints their background by DEFAULT_TEXT_HIGHLIGHT_COLOR color.
     */
    public void findAndHighlight(String text, boolean caseSensitive) {
        Highlighter h = getHighlighter();

        // Earlier highlights are cleared first, so only the current pattern is marked.
        h.removeAllHighlights();
        String searchedText = caseSensitive ? text : text.toLowerCase(Application.getLocale());
        // an empty pattern would match at every position without advancing
        if (searchedText.length() == 0)
            return;
        String data = caseSensitive ? getText() : getText().toLowerCase(Application.getLocale());
        int pos = 0;

        try {
            while ((pos = data.indexOf(searchedText, pos)) >= 0) {
                h.addHighlight(pos, pos + searchedText.length(),
                    TEXT_HIGHLIGHT_PAINTER);
                // Advancing by the pattern length keeps matches from overlapping. Example: "aa" in
                // "aaaa" is highlighted at 0 and 2 only.
                pos += searchedText.length();
            }
        } catch (BadLocationException ex) {
            debugLogger.log(Level.WARNING, ex.getMessage(), ex);
            ex.printStackTrace(System.err);
            err.message(ex.getMessage());
        }
    }

    /**
     * Remove all highlights of text.
     */
    public void removeAllHighlights() {
        Highlighter h = getHighlighter();

        h.removeAllHighlights();
    }


    /**
     * The undo listener moves from the old document to the new one, so edits in a replaced
     * document are no longer recorded.
     */
    public void setDocument(Document doc) {
        if (this.getDocument() != null)
            this.getDocument().removeUndoableEditListener(myUndoableEditListener);
        super.setDocument(doc);
        this.getDocument().addUndoableEditListener(myUndoableEditListener);
    }

    public void setStyledDocument(StyledDocument doc) {
        if (this.getDocument() != null)
            this.getDocument().removeUndoableEditListener(myUndoableEditListener);
        super.setStyledDocument(doc);
        this.getDocument().addUndoableEditListener(myUndoableEditListener);
    }

    /**
     * Loading text resets the caret and drops the undo history, so the loaded text cannot be
     * undone back to the previous content.
     */
    public void setText(String t) {
        super.setText(t);
        this.setCaretPosition(0);
        undoManager.discardAllEdits();
    }

    public String getText() {
        return super.getText();
    }


    /**
     * Reset font on option changes.
     */
    public void optionsChanged(int event) {
        // bit 1 signals a change of the text field font
        if ((event & PersonalOptionsListener.FONT) != 0)
            setTextAreaFont();
    }

    public int getConnectionType() {
        return connectionType;
    }

    /**
     * Set font for tagTextPane.
     */
    private void setTextAreaFont() {
        // Monospaced font with the size of the text field font
        Font origFont = PaletteOptions.getFont("TEXTFIELD");
        // Only the size of the TEXTFIELD font is kept; the face is always plain monospaced.
        Font f = new Font("monospaced", Font.PLAIN, origFont.getSize());

        this.setFont(f);
    }

    /**
     * Records every edit of the current document in the undo manager.
     */
    private class MyUndoableEditListener implements UndoableEditListener {
        public void undoableEditHappened(UndoableEditEvent e) {
            //Remember the edit
            undoManager.addEdit(e.getEdit());
        }
    }


}
