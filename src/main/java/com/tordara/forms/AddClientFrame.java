/*
 * A single shared dialog creates a new client on one of two tabs, a person client form and a
 * client form, both built with this frame as their owner. save runs createAction on whichever tab
 * is selected, while close, refresh and newForm clear both tabs. The dialog listens for logins
 * from the constructor on; a new login closes it if visible, unregisters it and drops the
 * instance, so the next getInstance builds a fresh dialog.
 */
package com.tordara.forms;

import com.tordara.forms.clientAdd.ClientAdd;
import com.tordara.forms.clientAdd.ClientPersonAdd;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioTabbedPane;
import com.tordara.util.LoginListener;

import java.awt.BorderLayout;

import javax.swing.event.InternalFrameEvent;

/**
 * Zalozeni noveho klienta
 */
public class AddClientFrame extends FioDialogFrame implements LoginListener {

	private static AddClientFrame instance = null;
	
	private ClientAdd  clientAdd;
	
	private ClientPersonAdd clientPersonAdd;
	
	private FioTabbedPane tabbedPane = new FioTabbedPane();

	
	private AddClientFrame() {
		super(res.getString("s1"),600,600);

		// poslouchame prihlaseni uzivatele
		AronFrame.getInstance().addLoginListener(this);
				
		menuForm = 24;
		edit();

		try {
			jbInit();
			setIcon("com/tordara/pictures/figure_new.png");
		} catch (Exception ex) {
			err.message("Nepovedla se inizializace komponent",ex);
		}
	}

	/**
	 * jedina instance
	 * 
	 * @return instance tridy
	 */
	public static AddClientFrame getInstance() {
		if (instance == null) {
			instance = new AddClientFrame();
		}
		return instance;
	}
	
	/**
	 * Component initialization.
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Tab order sets the index save reads: index 0 is the person client form, index 1 the
		// client form.
		clientPersonAdd = new ClientPersonAdd(this);
		clientAdd = new ClientAdd(this);
		tabbedPane.addTab(res.getString("s9"),clientPersonAdd);
		tabbedPane.addTab(res.getString("s10"),clientAdd);
		
		pane.setLayout(new BorderLayout());
		pane.add(tabbedPane,BorderLayout.CENTER);
	}
	
	/**
	 * Vyprazdni vechny komponenty ve formulari
	 */
	@Override
	public void internalFrameClosed(InternalFrameEvent e) {
		// Both forms are cleared before closing, so the reused dialog opens empty next time.
		clientAdd.clearAll();
		clientPersonAdd.clearAll();
    	
		super.internalFrameClosed(e);
		
    }

	/**
	 * Vyprazdni vechny komponenty ve formulari
	 */
	@Override
	public void refresh() {
		clientAdd.clearAll();
		clientPersonAdd.clearAll();
	}

	/**
	 * Obnovi hlavni formular klienta
	 */
	@Override
	public void newForm() {
		clientAdd.clearAll();
		clientPersonAdd.clearAll();
	}
	
	/**
	 * Ulozi data o klientovi
	 */
	@Override
	public void save() {
		if (tabbedPane.getSelectedIndex() == 0) {
			clientPersonAdd.createAction();
		} else {
			clientAdd.createAction();
		}
	}


	/**
	 * Novy uzivatel. Vyprazdnim/zavru formular
	 */
	@Override
	public void newLogin() {
		if (isVisible()) {
			exit();
		}
		AronFrame.getInstance().removeLoginListener(this);
		// With instance null, the next getInstance runs the constructor again, which registers a
		// new login listener.
		instance = null;
	}

}
