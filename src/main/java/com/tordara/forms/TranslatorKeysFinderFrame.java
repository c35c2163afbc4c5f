/*
 * A tool window that looks up resource keys for pieces of text: the user types texts one per line,
 * and switching to the translations view runs the `fioowner.aron_dev_findtext` procedure once for
 * each non-empty line. It lists each key found next to its source text. Two toggle buttons in one
 * button group decide which of two panels, placed in the same grid cell, is visible. The procedure
 * and its parameters are built once in the constructor, and only `Atext` changes between calls.
 * One shared instance is handed out by `getInstance`.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.LoggerUtils;
import com.tordara.util.User;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class TranslatorKeysFinderFrame extends FioDialogFrame
{
    /** Flag passed to the debug logger factory. */
    private static final boolean DEBUG = false;

    /**
     * Logger object used for auxiliary debugging.
     */
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

    /** An id of czech language. */
    private static final int LNG_CZ = 1;

    /** Singleton instance. */
    private static TranslatorKeysFinderFrame instance = null;

    /**
     * Fixed value for the procedure's `project` parameter. Every lookup from this frame is limited
     * to it.
     */
    private static final String PROJECT_ARON = "aron";

    /**
     * Input view toggle. It is grouped with `translationsToggle` in `initComponents`, so only one
     * of the two can be selected.
     */
    private FdbToggleButton textsToggle = new FdbToggleButton(res.getString("s9704"));
    private FdbToggleButton translationsToggle = new FdbToggleButton(res.getString("s9705"));

    private FioForm textsPanel = new FioForm(new GridBagLayout());
    private FTextArea textsArea = new FTextArea();
    private FdbScrollPane textsScroll = new FdbScrollPane(textsArea);

    private FioForm translationsPanel = new FioForm(new GridBagLayout());
    private FTextArea translationsArea = new FTextArea();
    private FdbScrollPane translationsScroll = new FdbScrollPane(translationsArea);

    /**
     * Constructs {@link TranslatorKeysFinderFrame} instance.
     */
    public TranslatorKeysFinderFrame()
    {
        // Order matters here: the parameter columns must exist before the procedure is bound to
        // them. Any exception is reported and leaves the frame only partly built.
        super(res.getString("s9706") + " ", FInternalFrame.FrameType.MANAGE);
        try
        {
            initProcedure();
            initComponents();
            initLayout();
            initEventHandlers();
        }
        catch (Exception ex)
        {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * Initializes procedure - 'fioowner.aron_dev_findtext'.
     */
    private void initProcedure()
    {
        debugLogger.fine("");

        params.setColumns(new Column[]
            {
                new FioColumn("lng_src", 4),
                new FioColumn("lng_dst", 4),
                new FioColumn("Atext"),
                new FioColumn("project"),
                new FioColumn("ID_script_name")
            });

        // This clears `Atext` and `ID_script_name`. `ID_script_name` is never set anywhere in this
        // class, so it always goes to the procedure as null.
        params.setAllToNull();
        // Source and destination both use the same language id.
        params.setInt("lng_src", LNG_CZ);
        params.setInt("lng_dst", LNG_CZ);
        params.setString("project", PROJECT_ARON);

        procedure = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_dev_findtext"
                + " @seskey=:seskey"
                + ",@lng_src=:lng_src"
                + ",@lng_dst=:lng_dst"
                + ",@Atext=:Atext"
                + ",@project=:project"
                + ",@ID_script_name=:ID_script_name"
            , params);
    }

    /**
     * Initializes components and sets their basic properties.
     */
    private void initComponents()
    {
        debugLogger.fine("");

        textsToggle.setIcon("com/tordara/pictures/tag_title.png");
        translationsToggle.setIcon("com/tordara/pictures/flag_cz.png");

        ButtonGroup bg = new ButtonGroup();
        bg.add(textsToggle);
        bg.add(translationsToggle);

        textsToggle.setSelected(true);

        textsArea.setEditable(true);
        translationsArea.setEditable(false);

        textsArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The area's original border moves to the scroll pane before the area gets a 1-pixel empty
        // border, so the visible frame wraps the scroll pane. Swapping these two lines would copy
        // the empty border instead.
        translationsScroll.setBorder(translationsArea.getBorder());
        translationsArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        textsArea.setToolTipText(res.getString("s9708"));
    }

    /**
     * Initializes layout of this frame and its components.
     */
    private void initLayout()
    {
        debugLogger.fine("");

        // Anchor 10 is CENTER and fill 0 is NONE, so the toggles and the arrow keep their
        // preferred size in row 1.
        pane.add(textsToggle, new GridBagConstraints(2, 1, 1, 1, 0, 0,
            10, 0, insets, 0, 0));

        FdbLabel arrowLabel = new FdbLabel("→");
        pane.add(arrowLabel, new GridBagConstraints(3, 1, 1, 1, 0, 0,
            10, 0, insets, 0, 0));

        pane.add(translationsToggle, new GridBagConstraints(4, 1, 1, 1, 0, 0,
            10, 0, insets, 0, 0));

        // Both panels sit in cell (0,3) and span 10 columns, with anchor 18 (NORTHWEST) and fill 1
        // (BOTH). `setUpPanelsVisibility` makes sure only one of them shows.
        pane.add(textsPanel, new GridBagConstraints(0, 3, 10, 1, 1, 1,
            18, 1, insets, 0, 0));
        pane.add(translationsPanel, new GridBagConstraints(0, 3, 10, 1, 1, 1,
            18, 1, insets, 0, 0));

        textsPanel.add(textsScroll, new GridBagConstraints(0, 1, 10, 1, 1, 1,
            18, 1, insets, 0, 0));
        translationsPanel.add(translationsScroll, new GridBagConstraints(
            0, 1, 10, 1, 1, 1, 18, 1, insets, 0, 0));
    }

    /**
     * Initializes event listeners of components in this frame.
     */
    private void initEventHandlers()
    {
        debugLogger.fine("");

        // This one listener is shared by both toggles. Whichever toggle is pressed, the panel
        // visibility is recomputed from both selection states.
        ActionListener togglesAl = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setUpPanelsVisibility();
            }
        };
        textsToggle.addActionListener(togglesAl);
        translationsToggle.addActionListener(togglesAl);
        // Only the translations toggle triggers a lookup, and it does so on every press. The
        // result area is rebuilt from the current input each time.
        translationsToggle.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                fillTranslationsArea();
            }
        });
    }

    /**
     * Returns singleton instance.
     *
     * @return singleton instance
     */
    public static TranslatorKeysFinderFrame getInstance()
    {
        // In developer mode a warning is shown before the first instance is created. The instance
        // is created either way.
        if (User.isFlgDevel() && instance == null)
        {
            FioMessage.showWarningDialog(res.getString("s9707"));
        }
        if (instance == null)
        {
            instance = new TranslatorKeysFinderFrame();
        }
        return instance;
    }

    /**
     * Updates visibility of sub-panels (<i>texts</i> vs <i>translations</i>)
     * according to states of appropriate {@link FdbToggleButton} instances.
     */
    private void setUpPanelsVisibility()
    {
        // Both panels are hidden first, then only the selected one is shown again.
        textsPanel.setVisible(false);
        translationsPanel.setVisible(false);

        textsPanel.setVisible(textsToggle.isSelected());
        translationsPanel.setVisible(translationsToggle.isSelected());

        debugLogger.fine("textsPanel.visible = " + textsPanel.isVisible());
        debugLogger.fine("translationsPanel.visible = " + translationsPanel.isVisible());
    }

    /**
     * Returns input texts.
     *
     * @return string array
     */
    private String[] getTexts()
    {
        debugLogger.fine("");

        String rawText = textsArea.getText();
        // Splits on LF or CRLF and absorbs the whitespace around each break, so blank lines
        // collapse into one separator. For example, "  a \r\n\n b" gives ["  a", "b"]. The first
        // line keeps its leading spaces and the last line keeps its trailing spaces. Empty input
        // yields a single "".
        return rawText.split("\\s*\\r?\\n\\s*");
    }

    /**
     * Returns HashMap containing result of procedure 'fioowner.aron_dev_findtext'.
     *
     * @param text Text is needed as parameter in 'aron_dev_findtext' procedure
     * @return {@link HashMap}
     */
    private HashMap<String, String> getTranslations(String text)
    {
        // The shared `params` object feeds the procedure, so `Atext` must be set before `execute`.
        params.setString("Atext", text);

            HashMap<String, String> result = new HashMap<String, String>();

            debugLogger.fine("procedure + " + procedure.queryWithParams());
            procedure.execute();
            // This blocks until the dataset is open, so `rowCount` and `goToRow` below read the
            // finished result.
            procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

            for (int i = 0; i < procedure.rowCount(); i++)
            {
                procedure.goToRow(i);
                String aronSymbol = procedure.getString("S20_symbol");
                // `replace` removes every occurrence of "aron_", not only a leading one; for
                // example, "aron_x1" becomes "x1". Symbols that become equal after stripping
                // overwrite each other, and HashMap iteration gives no fixed output order.
                result.put(aronSymbol.replace("aron_", ""), procedure.getString("Zdroj"));
            }
            return result;
    }

    /**
     * Fills the translations area with resource keys found for each non-empty input line.
     */
    private void fillTranslationsArea()
    {
        debugLogger.fine("");

        // Clearing first means each press shows only the current input's results, not an
        // accumulation.
        translationsArea.setText("");

        String[] texts = getTexts();
        for (String text : texts)
        {
            String tText = text;

            // Skips the empty string that `getTexts` returns for empty input or input starting
            // with line breaks.
            if (tText.length() == 0)
            {
                continue;
            }

            translationsArea.append("--------------------------------------------------------------------------------\n");
            translationsArea.append(tText + "\n");

            HashMap<String, String> translations = getTranslations(tText);

            for (String key : translations.keySet())
            {
                // Each hit is written as a `res.getString("key")` call followed by its source
                // text, indented under the searched text.
                translationsArea.append("    res.getString(\"" + key + "\")     " + translations.get(key) + "\n");
            }
            translationsArea.append("\n");
        }
    }

}
