/*
 * Base for client-editor tabs, giving subclasses one procedure with its params, a grid row counter
 * and a lazy-refresh flag.
 */
package com.tordara.forms.easysys.client;

import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;

import java.awt.LayoutManager;

/**
 * Zaklad tabu v editaci klienta
 */
public class View extends FioForm {
	protected EasySProcedure procedure = new EasySProcedure();
	protected FioParams params = new FioParams();

	/**
	 * Next free grid row; subclasses use it as gridy and increment it after each row they add.
	 */
	protected int r = 0; //registr pro pozici komponent
	protected boolean canRefresh = true;

	//--------------------------------------------------------------------
	//formaty
	//--------------------------------------------------------------------
	protected static final FioDoubleFormatter fdf = new FioDoubleFormatter();
	protected static final FioDoubleFormatter fdf0 = new FioDoubleFormatter(0);


	View(LayoutManager m){
		super(m);
	}

	/**
	 * Refreshes only when a subclass has marked the tab stale, as W8benView.setId does.
	 */
	public void canRefresh(){
		if (canRefresh)
			refresh();
	}


}
