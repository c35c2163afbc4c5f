package com.tordara.swing;

import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One step of a wizard. Subclasses fill the form in setUpForm, check it in validateData and save
 * it in store.
 */
public abstract class WizardStepPanel extends FioForm {
	/**
	 * Placeholder title used when no title is passed.
	 */
	protected String panelTitle = "[zadej jmeno]";

	// parametry panelu
	protected FioParams params = new FioParams();
	// mist kam se ukladaji data
	protected FioProcedure storeProcedure = FioProcedureManager.get().newFioProcedure();
	// slouzi k logovani
	protected Logger log = LoggerFactory.getLogger(getClass());

	public WizardStepPanel() {
		super();
	}

	public WizardStepPanel(LayoutManager layout) {
		super(layout);
	}

	public WizardStepPanel(LayoutManager layout, String panelTitle) {
		super(layout);
		this.panelTitle = panelTitle;
	}

	/**
	 * A title-only panel uses GridBagLayout. The no-argument constructor leaves the layout to
	 * FioForm.
	 */
	public WizardStepPanel(String panelTitle) {
		super(new GridBagLayout());
		this.panelTitle = panelTitle;
	}

	public String getTitle() {
		return this.panelTitle;
	}

	/**
	 * Zda data zobrazena v tomto panelu projdou validacnima pravidlama
	 */
	public abstract boolean validateData();

	/**
	 * meli se setnout na vychozi texty veci, ktere na teto forme jsou
	 */
	public abstract void setUpForm();

	/**
	 * Danna procedura v tomto panelu by se mela pro tenhle panel ulozit
	 *
	 * @return jestli se to povedlo ci nepovedlo
	 */
	public abstract boolean store();
}
