package com.tordara.forms.easysys;

import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbTwoLists;
import com.tordara.util.FramesChangeEvent;
import com.tordara.util.FramesChangeListener;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.StartUpFrameItem;
import com.tordara.util.personal.StartUpOptions;
import com.tordara.util.personal.StartUpOptionsManager;

import java.awt.GridBagConstraints;

import javax.swing.ListModel;

/**
 * Vytvareni a editace frames ktere muzou byt spusteny pri startu aplikace.
 *
 */
public class StartupDialog extends EasySDialogFrame implements FramesChangeListener
{
    //=========================================================================
    // Members
    //=========================================================================

    /** Instance tridy. */
    private static StartupDialog instance = null;

    /** Sprava preferenci zavadeci frames pri startu aplikace. */
    private StartUpOptionsManager startUpOptManager = StartUpOptionsManager.getInstance(OptionsType.EASYSYS);

    /** Aktualne vybrane nastaveni s ktentym se pracuje. */
    private StartUpOptions selStartUpOpts = startUpOptManager.getSelectedOptions();

    /** Komponenta se dvema seznamy - vsechna okna a okna spoustena pri startu. */
    private FdbTwoLists doubleList = new FdbTwoLists(res.getString("s3162"),
                                                     res.getString("s3163"))
    {
        // The right list shows all frames and the left list the start-up frames. Both are read
        // from selStartUpOpts, which the dialog's refresh replaces.
        public void refresh()
        {
        	rightList.setListData(selStartUpOpts.getAllFrameItems());
        	leftList.setListData(selStartUpOpts.getStartUpFrameItems());
        }

        protected void allRightToLeft()
        {
            // vymazu vsechny ted nastavene frames
            ListModel listModel = rightList.getModel();
            // Clear first so that copying the whole right list does not add frames that are
            // already start-up frames.
            selStartUpOpts.clearStartUpFrames();

            for (int i=0; i<listModel.getSize(); i++)
                selStartUpOpts.addStartUpFrame(
                    (StartUpFrameItem) listModel.getElementAt(i));

            leftList.setListData(selStartUpOpts.getStartUpFrameItems());
        }

        protected void rightToLeft()
        {
        	StartUpFrameItem item =
                    (StartUpFrameItem) rightList.getSelectedValue();

        	// A frame already in the start-up list is not added twice.
        	if (selStartUpOpts.isStartUpFrame(item))
        	    return;

        	selStartUpOpts.addStartUpFrame(item);
        	leftList.setListData(selStartUpOpts.getStartUpFrameItems());
        }

        protected void allLeftToRight()
        {
        	selStartUpOpts.clearStartUpFrames();
        	leftList.setListData(selStartUpOpts.getStartUpFrameItems());
        }

        protected void leftToRight()
        {
        	StartUpFrameItem item =
                    (StartUpFrameItem) leftList.getSelectedValue();

        	selStartUpOpts.removeStartUpFrame(item);
        	leftList.setListData(selStartUpOpts.getStartUpFrameItems());
        }
    }; // DoubleList

    //=========================================================================
    // Methods
    //=========================================================================

	/**
	 * Konstruktor.
     */
    private StartupDialog()
    {
		// Built only through getInstance, so one dialog exists per application.
		super(res.getString("s3161"),300,100,false);
		try { jbInit(); }
		catch(Exception e)
		    { err.message("Chyba při počáteční inicializaci",e); }
    }

    /**
     * Inicializace komponenty. Jakekoliv komponenty, ktere je treba vytvorit
     * uz pri startu, jsou pridane do prostoru tohoto okna.
     */
	private void jbInit()
    {
	    // DoubleList
        pane.add(doubleList, new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

        // Registrace do hlavniho okna - sledovani zmen v otevrenych oknech.
        if (AronFrame.hasInstance())
            AronFrame.getInstance().addFramesChangeListener(this);
	}

	/**
     * Staticka metoda pro zobrazeni dialogu
     *
     */
    public static void showDialog()
    {
    	AronFrame.addFrame(getInstance());
    }

    /**
     * Vrati instanci dialogu.
     */
    public static StartupDialog getInstance()
    {
        if(instance == null) instance = new StartupDialog();
        return instance;
    }

    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        // Lists are reloaded every time the dialog is shown, so they reflect the current options.
        if (visible) refresh();
    }

    /**
     * Aktualizace obrazovky podle aktualnich nastaveni
     */
    public void refresh()
    {
        // Re-read the selected options first, because the inner list reads this field and the
        // manager's selection may have changed.
        selStartUpOpts = startUpOptManager.getSelectedOptions();
    	doubleList.refresh();
    }

    //=========================================================================
    // Interface: FramesChangeListener
    //=========================================================================

    /**
     * Obnovi seznamy pri zmene oken v hlavnim okne.
     * @param e FramesChangeEvent
     */
    public void framesChanged(FramesChangeEvent e)
    {
    	// Reloads both lists from the options already held, without re-reading the selection.
    	doubleList.refresh();
    }
}
