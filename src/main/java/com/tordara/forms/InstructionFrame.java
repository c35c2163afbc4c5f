/*
 * Hosts the instruction entry form: its whole content is an InstructionManager panel, and the
 * frame forwards save, refresh, closing, data prefill and direct storing to it. All getInstance
 * overloads end in the two-argument form, which may hand out a DsaInstructionFrame instead of this
 * class. Otherwise one shared frame is created on demand and is put into edit mode during
 * construction.
 */
package com.tordara.forms;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.dsaInstr.DsaInstructionFrame;
import com.tordara.forms.instruction.InstructionManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInstruction;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.User;

import java.awt.BorderLayout;

import javax.swing.event.InternalFrameEvent;

/**
 * Zadani instrukce
 */
public class InstructionFrame extends FioDialogFrame
{
    private static InstructionFrame instance = null;

	private InstructionManager instructionManager;

    /**
     * Konstruktor
     */
    private InstructionFrame()
    {
        super(res.getString("s274"));
        isToolbarFrame = true;
        menuForm = 24;

		// The manager exists before jbInit, which adds it as the only component of the pane.
		instructionManager = new InstructionManager(this);

		// zadavaci forma editovatelna
        edit();
        setIcon("com/tordara/pictures/newInstruction.png");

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
	 * Vraci instanci tridy (viz getInstance(boolean))
	 * @return instance tridy
	 */
	public static FioInternalFrame getInstance()
	{
		return getInstance(false);
	}

	/**
	 * @return instance teto tridy
	 */
	public static FioInternalFrame getInstance(
		boolean thisOne)
	{
		return getInstance(thisOne, 0);
	}

	/**
	 * @return instance teto tridy
	 */
	public static FioInternalFrame getInstance(
		// true => vzdy je vracena klasicka instrukce,
		// jinak muze byt vracena vhodnejsi trida
		boolean thisOne, int fromWindow)
	{
        // The dealing frame is returned only when all of these hold: the caller did not force this
        // class, the user has the m_dealing menu, the DSA_INSTR_FRAME property equals YES in any
        // letter case, and the user name is not the one hard-coded exception. fromWindow is used
        // only on that path.
        if (!thisOne &&
            User.hasMenu("m_dealing") &&
            AronProperties.get(AronProperty.DSA_INSTR_FRAME).equalsIgnoreCase("YES") &&
            !User.getName().equals("jnovak"))
            return DsaInstructionFrame.getInstance(fromWindow);

        if (instance == null)
        {
            instance = new InstructionFrame();
        }

        return instance;
    }

    /**
     * Inicializace komponent
     */
    private void jbInit() throws Exception
    {
		// hlavni panel
		pane.setLayout(new BorderLayout());
		pane.add(instructionManager);

    }

    /**
     * Pred zavrenim dialogu
     */
    public void internalFrameClosing(InternalFrameEvent e)
    {
    	// potvrzeni zavreni, pokud je instrukce nevlozena
		if (instructionManager.hasUnsentInstruction() &&
			 FioMessage.showQuestionDialog(res.getString("s1081")) == FioMessage.YES) {
			// Everything the manager holds is discarded only after the user confirms.
			instructionManager.clearAll();
		}
		// Runs in every case, also when nothing was unsent or the question was declined.
		instructionManager.clear();
    }

	public void save()
	{
		instructionManager.storeCurrentInstruction(true);
	}

	public void refresh()
	{
		instructionManager.clearCurrentInstruction();
	}

    /**
     * @param visible boolean
     */
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (visible)
        {
			// automaticky nastav focus
            instructionManager.setFirstFocusOwner();
			// An ID below 1 means no stored instruction is loaded, so the client is prefilled from
			// the most recent client in History.
			if (instructionManager.getId() < 1) {
				instructionManager.setKlient(History.actual(HistoryFace.TYPE_CLIENT));
			}
        }
    }

    /**
     * Zobrazi data z pozadovaneho data setu.
     * @param data FioDataSet
     */
    public void setFioDataSet(FioDataSet data)
    {
        // klient
        if (data.get("nazev_osoby") != null) {
			// A row carrying nazev_osoby is passed whole; otherwise only the ID_klient_ucet number
			// is used, and with neither the client stays as it was.
			instructionManager.setKlient(data);
        } else
        if (data.get("ID_klient_ucet") != null) {
			instructionManager.setKlient(Long.parseLong(data.get("ID_klient_ucet").toString()));
        }

        // cenina
        if (data.get("ISIN") != null) {
			instructionManager.setCenina(data);
        } else
        if (data.get("CENINA_ID") != null) {
			instructionManager.setCenina(Long.parseLong(data.get("CENINA_ID").toString()));
        }

        // trh
        if (data.get("trh") != null) {
			// The market value is tried as a number first: 12 goes to setMarket(int), while a code
			// such as ABC fails parsing and goes to setMarket(String).
			try {
				// muze byt integer
				instructionManager.setMarket(Integer.parseInt(data.get("trh").toString()));
			} catch (NumberFormatException nfe) {
				// nebo string ???
				instructionManager.setMarket(data.get("trh").toString());
			}
        }

        // typ
        if (data.get("typ") != null) {
			// typ, smer and zpusob must hold integer text; other text throws NumberFormatException
			// out of this method, and fields set before it stay set.
			instructionManager.setInputTyp(Integer.parseInt(data.get("typ").toString()));
        }

        // mnozstvi
        if (data.get("PCS_mnozstvi") != null) {
			// Quantity and price are parsed as doubles, so both 1000 and 12.5 are accepted.
			instructionManager.setMnozstvi(Double.parseDouble(data.get("PCS_mnozstvi").toString()));
        }

        // cena
        if (data.get("AMO_cena") != null) {
			instructionManager.setCena(Double.parseDouble(data.get("AMO_cena").toString()));
        }

        // smer
        if (data.get("smer") != null) {
			instructionManager.setSmer(Integer.parseInt(data.get("smer").toString()));
        }

        // zpusob podani
        if (data.get("zpusob") != null) {
			instructionManager.setZpusob(Integer.parseInt("" + data.get("zpusob")));
        }
    }

	/**
	 * Vlozi instrukci
	 * @param instruction FioInstruction
	 * @param idKlient long
	 */
	public void storeInstruction(FioInstruction instruction,
								 long idKlient)
	{
		// Passed unchanged to the manager together with the client ID.
		instructionManager.storeInstruction(instruction, idKlient);
	}

}
