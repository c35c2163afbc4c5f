/*
 * Shows six option views as tabs in one frame. The frame is built once and handed to
 * AronFrame.addFrame on each showDialog. Each time it becomes visible, the others and frames views
 * are refreshed.
 */
package com.tordara.forms;

import com.tordara.forms.options.BackView;
import com.tordara.forms.easysys.options.ColorsView;
import com.tordara.forms.easysys.options.FontsView;
import com.tordara.forms.options.FramesView;
import com.tordara.forms.options.OthersView;
import com.tordara.forms.easysys.options.SoundsView;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioTabbedPane;

import java.awt.BorderLayout;

/**
 * Formulář pro konfiguraci.
 */
public class OptionsFrame extends FioDialogFrame {
		
  	
	private static OptionsFrame instance = null;
	/**
	 * Only the others and frames views are kept in fields, because refresh() reloads them; the
	 * other four tabs are created inline in jbInit.
	 */
	private FioTabbedPane tabbed = new FioTabbedPane();
	private OthersView othersView = new OthersView();
	private FramesView framesView = new FramesView();

	/**
	 * Konstruktor.
	 */
	private OptionsFrame() {
		super(res.getString("s2514"));
		try {
			jbInit();
		}
		catch (Exception e) {
			err.message("Chyba při počáteční inicializaci", e);
		}
	}

	/**
	 * Zobrazení dialogu.
	 */
	public static void showDialog() {
		if (instance == null)
			instance = new OptionsFrame();
		AronFrame.addFrame(instance);
	}



	/** Refresh. */
	@Override
	public void refresh() {
		othersView.refresh();
		framesView.refresh();
	}

	private void jbInit() throws Exception {
		tabbed.add(res.getString("s3068"), new ColorsView());
		tabbed.add(res.getString("s3069"), new FontsView());
		tabbed.add(res.getString("s1490"), new BackView());
		tabbed.add(res.getString("s2497"), new SoundsView());
		tabbed.add(res.getString("s2263"), othersView);
		tabbed.add(res.getString("s5689"), framesView);
		// BorderLayout lets the tabbed pane fill the whole frame.
		pane.setLayout(new BorderLayout());
		pane.add(tabbed);
	}

	

        /**
         * Each showing calls refresh, so the two kept views re-read their values.
         */
        @Override
        public void setVisible(boolean visible) {
	  super.setVisible(visible);
	  if (visible) refresh();		
        }
        
      		
}
