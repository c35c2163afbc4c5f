package com.tordara.swing.dbSwing;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FBorder;
import com.tordara.swing.FPopupMenu;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioColorConstants;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.FormatException;
import com.tordara.util.StringCharInspector;
import com.tordara.util.SwingUtils;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Text field bound to a dataset column. It can limit its length and check its characters with an
 * inspector, and its own popup offers copy selection, copy all and paste.
 */
public class FdbTextField extends JdbTextField implements PersonalOptionsListener, ActionListener {

    protected static ResourceBundle res = Main.getResource();

    private FioProcedure procedure = null;

    /**
     * Kept as a field so setEditable can enable paste only while the field is editable.
     */
    private JMenuItem pasteMenu = new JMenuItem(res.getString("s2256"));

    /**
     * Flag notClear, ktery se nastavuje metodou notClear().
     */
    private boolean notClear = false;

    /**
     * Rozliseni druhu spojeni.
     */
    protected int connectionType = 0;

    /**
     * Set only through setColumns. Zero or less means no length limit.
     */
    private int maxLength;

    private StringCharInspector charInspector = null;

    /**
     * Zakladni konstruktor.
     */
    public FdbTextField() {
        setBorder(new FBorder(2));
        addMouseListener(FioMouseAdapter.getInstance());
        addAncestorListener(FioAncestorListener.getInstance());
        setFont(PaletteOptions.getFont("TEXTFIELD"));
        // Turns off the inherited popup so the three-item menu built below is the only one.
        setEnablePopupMenu(false);
        final JPopupMenu popup = new FPopupMenu();
        popup.add(new JMenuItem(res.getString("s1755"))).addActionListener(this);
        popup.add(new JMenuItem(res.getString("s1756"))).addActionListener(this);
        popup.add(pasteMenu).addActionListener(this);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                // The comparison is exact, so a right click with Shift, Ctrl or Alt held does not
                // open the menu.
                if (me.getModifiers() == InputEvent.BUTTON3_MASK) {
                    popup.show((JComponent) me.getSource(), me.getX(), me.getY());
                }
            }
        });
        
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent ie) {
                // processKeyEvent blocks only typed letters and digits at the limit, so paste or
                // other characters can go past it. The excess is cut off here on focus loss: with
                // limit 5, "abcdefg" becomes "abcde".
                if (maxLength > 0 && getText().length() > maxLength) {
                    FioMessage.showWarningDialog(res.getString("s8031"));
                    SwingUtils.changeBackForMoment(FdbTextField.this);
                    setText(getText().substring(0, maxLength));
                }
                // Runs after truncation, so the inspector sees the final text. On failure only a
                // message is shown and the text is kept.
                if (charInspector != null) {
                    charInspector.setTestedText(getText());
                    if (!charInspector.hasEnabledChars()) {
                        FioMessage.showErrorDialog(res.getString("s7741"));
                        SwingUtils.changeBackForMoment(FdbTextField.this);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Kontruktor zarucuje, ze vstupni data meho spravce zaznamnu budou
     * omezeny zadanym poctem znaku.
     *
     * @param maxLength Maximalni povoleny pocet znaku ve vstupnim poli.
     */
    public FdbTextField(int maxLength) {
        this();
        // Sets both the visible width and maxLength.
        setColumns(maxLength);
    }

    /**
     * Konstruktor s nastavitelnou editovatelnosti.
     *
     * @param editable Ano / Ne
     */
    public FdbTextField(boolean editable) {
        this();
        setEditable(editable);
    }

    public FdbTextField(StringCharInspector charInspector) {
        this();
        setCharInspector(charInspector);
    }

    /**
     * Konstruktor vraci, aron pouzivajici FioProcedure vstupni pole neupravitelne.
     *
     * @param procedure   Procedura, kterou formular pouziva
     * @param columnName  nazev parametru, kde se ma objevit obsah aronu
     */
    public FdbTextField(FioProcedure procedure, String columnName) {
        this(procedure, columnName, false);
    }

    /**
     * Vraci, aron pouzivajici FioProcedure vstupni pole.
     *
     * @param procedure   Procedura, kterou formular pouziva
     * @param columnName  nazev parametru, kde se ma objevit obsah aronu
     * @param editable    Ano / Ne
     */
    public FdbTextField(FioProcedure procedure, String columnName, boolean editable) {
        this();
        setProcedure(procedure, columnName);
        setEditable(editable);
    }

    /**
     * Nastavi, zda je mzonosna editace tohoto vstupniho pole.
     *
     * @param editable Ano / Ne
     */
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // pasteMenu is still null if this override runs from a superclass constructor, before
        // field initializers.
        if (pasteMenu != null) {
            pasteMenu.setEnabled(editable);
        }
        Container parent = getParent();
        // Inside a scroll pane the editable border goes on the pane, not on the field.
        if (parent != null && parent instanceof JScrollPane) {
            if (editable) {
                ((JScrollPane) parent).setBorder(AronFrame.BORDER_TEXT_DEFAULT);
            } else {
                ((JScrollPane)parent).setBorder(AronFrame.BORDER_BLACK);
            }
        } else {
            if(editable){
                setBorder(AronFrame.BORDER_TEXT_DEFAULT);
            }else {
                setBorder(BorderFactory.createCompoundBorder(AronFrame.BORDER_BLACK,
                        BorderFactory.createEmptyBorder(1, 5, 1, 5)));
            }
        }

        if (editable) {
            setBackground(Color.white);
        } else {
            setBackground(FioColorConstants.COLOR_NOT_EDIT);
        }
    }

    /**
     * Vraci, zda je obsaj vstupniho pole prazdny.
     *
     * @return prazdny / neprazdny
     */
    public boolean isEmpty() {
        // Text with only whitespace counts as empty.
        return getText().trim().length() == 0;
    }

    /**
     * Nastavi, ze nemodaj se nemuze vymazat pomoci universalni metody fio.clear.
     */
    public void notClear() {
        notClear = true;
    }

    /**
     * Vraci true kdyz mohu item vymazat.
     *
     * @return kdyz mohu item vymazat
     */
    public boolean canClear() {
        return !notClear;
    }

    /**
     * Refresne rodicovsky frame pokud se stiskne ENTER v tomto vstupnim poli.
     *
     * @param frame frme, ktery se refreshne kdyz se v tomto vstupnim poli stiskne ENTER
     */
    public void refreshAfterEnter(final FioInternalFrame frame) {
        // Each call adds another listener, so calling this twice refreshes the frame twice per
        // ENTER.
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == ke.VK_ENTER) {
                    frame.refresh();
                }
            }
        });
    }

    /**
     * Nastavi parametr vstupniho pole do zaznamu dataSetu.
     *
     * @param rec       Zaznam, kam patri parametr
     * @param columnName sloupec parametru v zaznamu
     * @throws FormatException
     */
    public void setParam(ReadWriteRow rec, String columnName) throws FormatException {
        setParam(rec, columnName, false);
    }

    /**
     * Nastavi parametr vstupniho pole do zaznamu dataSetu.
     *
     * @param rec       Zaznam, kam patri parametr
     * @param columnName sloupec parametru v zaznamu
     * @throws FormatException
     * @throws NullPointerException if zaznam = null
     */
    public void setParam(ReadWriteRow rec, String columnName, boolean onlyWhenVisible) throws FormatException {
        // With onlyWhenVisible set, a hidden field writes null whatever its text.
        if (onlyWhenVisible && !isVisible()) {
            rec.setAssignedNull(columnName);
            return;
        }
        // Empty or blank text becomes null. Otherwise the trimmed text is stored.
        if (isEmpty()) {
            rec.setAssignedNull(columnName);
        } else {
            rec.setString(columnName, getText().trim());
        }
    }

    /**
     * Nastavi parametr vstupniho pole do zaznamu dataSetu.
     *
     * @param proc       Zaznam, kam patri parametr
     * @param columnName sloupec parametru v zaznamu
     * @throws FormatException
     * @throws NullPointerException if zaznam = null
     */
    public void setParam(FioProcedure proc, String columnName) throws FormatException {
        if (isEmpty()) {
            proc.setAssignedNull(columnName);
        } else {
            proc.setString(columnName, getText().trim());
        }
    }
    
    /**
     * Umoznuje obslouzit posilany udalosti u vstupniho pole.
     * <p/>
     * Kdyz vstupni pole dostane fokus, oznaci celou napisanou hodnotu.
     *
     * @param e predavana udalost.
     */
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        // Selecting all on focus lets typing replace the value. Read-only fields keep their caret.
        if (e.getID() == FocusEvent.FOCUS_GAINED && isEditable()) {
            selectAll();
        }
    }

    /**
     * Umoznuje zpracovat posilanou udalost z klavesnice.
     *
     * @param e  stisknuta klavesa
     */
    protected void processKeyEvent(KeyEvent e) {
        // Maps Ctrl+Insert to Ctrl+C so the copy binding handles it.
        if (e.getID() != KeyEvent.KEY_RELEASED) {
            if (e.getKeyCode() == KeyEvent.VK_INSERT && e.isControlDown()) {
                e.setKeyCode(KeyEvent.VK_C);
            }
        }
        int tm = this.getColumns();
        if (tm < 1) {
            // A column count below 1 means no limit.
            tm = Integer.MAX_VALUE;
        }
        char c = e.getKeyChar();
        // Typing replaces a selection, so its length is subtracted. With limit 5, text "abcde" and
        // two characters selected, 5 - 2 = 3 and the key passes.
        int tst = getSelectedText()==null?0:getSelectedText().length();
        // Only letters and digits are blocked at the limit. Control keys and punctuation still
        // pass.
        if (getText().length() - tst >= tm &&
            c!=KeyEvent.VK_BACK_SPACE && Character.isLetterOrDigit(c)) {
            return;
        }
        super.processKeyEvent(e);
    }

    /**
     * Metoda upozorni, ze se zmenilo nastaveni usera.
     *
     * @param event slouzi pro rozliseni druhu udalosti.
     *              Konstanty jsou v ramci daneho zpravovaciho okna, takze nelze
     *              dopice podle eventu vzdycky urcit, co se zmenilo.
     * @see com.tordara.util.personal.PaletteOptions
     */
    public void optionsChanged(int event) {
        // Only bit 0 of the event mask leads to a font refresh.
        if ((event & PersonalOptionsListener.FONT) != PersonalOptionsListener.FONT){
            return;
        }
        setFont(PaletteOptions.getFont("TEXTFIELD"));
    }

    public int getConnectionType() {
        return connectionType;
    }

    /**
     * pri zmene fontu tato metoda zmeni take vysku boxu
     */
    public void setFont(Font font) {
        super.setFont(font);
        // Height is font size plus 2, so size 12 gives 14 pixels.
        setSize(getWidth(), font.getSize() + 2);
    }

    public void setDataSet() throws UnsupportedOperationException {
        // Binding goes through setProcedure so the procedure is stored along with its dataset.
        throw new UnsupportedOperationException("Pouzijte metodu setProcedure");
    }

    /**
     * Nastavi pro aron yadanou databazovou proceduru.
     * <p/>
     * Je tim umozneno, aby aron, pomoci ktereho uzivatel zadava parametry do
     * nejake databazove procedury, pouzil skutecnou hodnotu parametru kdyz si
     * ho uzivatel zmeni.
     * <p/>
     * V opacnem pripade by procedura dostala pro danny parametr vzdycky
     * defaultni hodnotu.
     *
     * @param procedure databazova procedura
     * @param columnName nazev parametru procedury, ktery tento aron reprezentuje
     */
    public void setProcedure(FioProcedure procedure, String columnName) {
        // procedure must not be null.
        super.setDataSet(procedure.getDataSet());
        this.procedure = procedure;
        this.setColumnName(columnName);
    }

    /**
     * Vraci procuduru se kterou je spolne tato komponenta.
     *
     * @return procedura
     */
    public FioProcedure getProcedure() {
        return this.procedure;
    }

    /**
     * Reaguje na stisknuta Tlacitka na PopUp menu.
     *
     * @param ae
     */
    public void actionPerformed(ActionEvent ae) {
        // The menu items use the localized labels as action commands, so the same keys identify
        // them here.
        if (ae.getActionCommand().equals(res.getString("s1755"))) {
            SwingUtils.setToClipboard(getSelectedText());
        }
        if (ae.getActionCommand().equals(res.getString("s1756"))) {
            SwingUtils.setToClipboard(getText());
        }
        // Paste replaces the whole text, and only while the field is editable.
        if (ae.getActionCommand().equals(res.getString("s2256")) && isEditable()) {
            setText(SwingUtils.getFromClipboard());
        }
    }

    public Cursor getCursor() {
        // Shows the main frame's cursor whenever that frame exists.
        if (AronFrame.hasInstance())
            return AronFrame.getInstance().getCursor();
        return super.getCursor();
    }

    /**
     * Vraci posledni znak z aronu.
     * Je to hloupy odrazacek.
     *
     * @return String
     */
    public String getLast(){
        // Text must not be empty, otherwise substring(-1) throws.
        return getText().substring(getText().length() - 1);
    }

    /**
     * Vymaze text v aronu.
     */
    public void clear(){
        setText("");
    }

    /**
     * Nastavuje delku vstupniho pole.
     * @param columns int
     */
    public void setColumns(int columns){
        super.setColumns(columns);
        this.maxLength = columns;
    }

    public void setCharInspector(StringCharInspector charInspector) {
        this.charInspector = charInspector;
    }
}
