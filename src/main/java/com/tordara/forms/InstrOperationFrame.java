/*
 * Lists the trade operations booked against one instruction, read through a stored procedure
 * called with the session key and the instruction ID typed into the top panel. The frame is a
 * shared instance: getInstance creates it on demand and, when given a positive ID, fills the field
 * and reruns the query, while refresh does nothing until the field holds a value. The login
 * listener registered in the constructor discards the instance on each new login, so the next
 * getInstance builds a fresh frame for the new user.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbInstructionField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FormatException;
import com.tordara.util.LoginListener;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * OPERACE pro aktualni instrukci
 */
public class InstrOperationFrame extends FioInternalFrame implements LoginListener
{
    private static InstrOperationFrame instance = null;

    // instruction field
    FdbInstructionField pokynField = new FdbInstructionField(true);

    /**
     * implicitni konstruktor
     */
    private InstrOperationFrame()
    {
        super(res.getString("s3091"),
              "OPERACE InstrOperationFrame");
        // newLogin removes this registration again, so a frame is listened to only while it is the
        // shared instance.
        AronFrame.getInstance().addLoginListener(this);
        table.setToolTipText(res.getString("s3095"));
        menuForm = 8;

        try
        {
          jbInit();
        }
        catch (Exception e)
        {
          err.message("Chyba při počáteční inicializaci", e);
        }
    }

    /**
     * @return instance teto tridy
     */
    public static InstrOperationFrame getInstance(long idPokyn)
    {
        if (instance == null)
        {
            instance = new InstrOperationFrame();
        }

        // A zero or negative ID leaves the field and the table as they were, e.g. getInstance(0)
        // just returns the frame, while getInstance(42) writes 42 into the field and reloads the
        // operations of instruction 42.
        if (idPokyn > 0) {
            instance.pokynField.setText("" + idPokyn);
            instance.refresh();
        }

        return instance;
    }

    /**
     * Inicializace komponent
     */
    private void jbInit() throws Exception
    {
        // ID_operace, ID_klient_cp, AMO_mnozstvi, AMO_cena, AMO_objem,
        // AMO_poplatek, AMO_objem_celkem, DAT_obchod, DAT_trh,
        // DAT_vyporadani, isin, nazev_cp, mena a ID_pokyn
        procedure.setProcedure("fioowner.aron_kl_vw_oprc_pok @seskey=:seskey, @ID_pokyn=:ID_pokyn",
                               params);

        // definice sloupcu

        Column smerTextColumn = new FioColumn("smer_text");
        // Helper columns fetched with the query but hidden from the table by hideColumns below.
        Column cenColumn      = new FioColumn("ID_cenina", 5);
        Column kodMenyColumn  = new FioColumn("ID_mena", 5);
        // skryti pomocnych sloupcu
        FioColumn.hideColumns(new Column[] {smerTextColumn, cenColumn, kodMenyColumn});

        // Only DAT_obchod is shown through this formatter; the market and settlement dates use the
        // shared fDate.
        FioDateFormatter fTime = new FioDateFormatter(false, 6);

        // The three hidden helper columns come first, then the client, smer, instruction and
        // cenina lookup columns built by FioColumn, then the plain result columns with their
        // widths, formatters and captions.
        procedure.setColumns(new Column[] {smerTextColumn, cenColumn, kodMenyColumn,
                             FioColumn.getKlientColumn(table, "nazev_osoby", "ID_klient_cp"),
                             FioColumn.getSmerColumn(4),
                             FioColumn.getPokynColumn(table),
                             FioColumn.getCeninaColumn(table, "symbol"),
                             new FioColumn("ID_klient_cp", 5, res.getString("s1130")),
                             new FioColumn("ID_operace", 5, res.getString("s1641")),
                             new FioColumn("isin", 16, res.getString("s378")),
                             new FioColumn("nazev_cp", 16, res.getString("s1624")),
                             new FioColumn("AMO_mnozstvi", 7, fdf0, res.getString("s198")),
                             new FioColumn("AMO_cena", 7, fdf4, res.getString("s202")),
                             new FioColumn("AMO_objem", 7, fdf, res.getString("s526")),
                             new FioColumn("AMO_poplatek", 7, fdf, res.getString("s1784")),
                             new FioColumn("AMO_objem_celkem", 7, fdf, res.getString("s147")),
                             new FioColumn("mena", 16, res.getString("s136")),
                             new FioColumn("DAT_obchod", 13, fTime, res.getString("s214")),
                             new FioColumn("DAT_trh", 13, fDate, res.getString("s1785")),
                             new FioColumn("DAT_vyporadani", 13, fDate, res.getString("s218")),
                             new FioColumn("trh_nazev", 16, res.getString("s192")),
                             new FioColumn("PEN_stav", 4, res.getString("s532")),
                             new FioColumn("stav", 16, res.getString("s532")),
                             new FioColumn("poznamka", 16, res.getString("s222")),
                             new FioColumn("dalsi_info", 16, res.getString("s1642")),
                             new FioColumn("AMO_poplatek_placeny", 7, fdf, res.getString("s2751"))
        }
        );
        // nastaveni parametru (ID_pokyn)
        params.setColumn(new FioColumn("ID_pokyn", 5));

        // top panel
        topPanel.add(new FdbLabel(res.getString("s1503")),
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(3, 5, 3, 0), 0, 0));
        // Holds the instruction ID that refresh copies into the ID_pokyn parameter.
        topPanel.add(pokynField,
                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(3, 5, 3, 0), 0, 0));
        topPanel.add(FdbButton.createShowButton(this),
                     new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                            GridBagConstraints.NONE,
                                            new Insets(3, 5, 3, 0), 0, 0));
    }

    /**
     * Spusteni query
     */
    public void refresh()
    {
        // Without an instruction ID there is nothing to query, so the table keeps its previous
        // rows.
        if (pokynField.isEmpty()) return;
        try
        {
            // Text the field cannot convert throws FormatException here, and the query is then
            // skipped.
            pokynField.setParam(params, "ID_pokyn");
            super.refresh();
        }
        catch (FormatException fe)
        {
            // The error is shown with the handler's MES_BAD_DATE message and the table is left
            // unchanged.
            err.showMessage(ErrHandler.MES_BAD_DATE, fe);
        }
    }

    /**
     * Reakce na prihlaseni noveho uzivatele
     * ==> zrusi instanci
     */
    public void newLogin()
    {
        // A visible frame is closed first so it does not keep showing data loaded under the
        // previous login.
        if (isVisible())
        {
            exit();
        }
        AronFrame.getInstance().removeLoginListener(this);
        // Dropping the reference makes the next getInstance call build, register and initialise a
        // new frame.
        instance = null;
    }

}
