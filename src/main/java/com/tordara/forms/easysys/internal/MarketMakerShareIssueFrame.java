/*
 * Shows the issues assigned to market makers for the registration number typed in the top field,
 * and lets the user delete a row or add a new pairing. refresh copies that number into params
 * before the base refresh, so each reload uses the field's current value. The add dialog is a
 * lazily created singleton that starts with the frame's number and stores through
 * dbo.gui_tvurce_trhu_emise_add. It then sets the frame's field to the stored number and reloads
 * the frame.
 */
package com.tordara.forms.easysys.internal;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Tvůrci trhu - emise
 */
public class MarketMakerShareIssueFrame extends EasySInternalFrame {
	private static MarketMakerShareIssueFrame instance = null;
	/**
	 * Filter for the list, which refresh reads into params on every reload.
	 */
	private RegNumField regNumField = new RegNumField();

	private MarketMakerShareIssueFrame() {
		super(res.getString("s8166"), "market_maker_share_issues");
		try {
			jbInit();
		} catch (Exception ex) {
			err.message( "Chyba při počáteční inicializaci", ex );
		}
	}
	private void jbInit() {
		params.setColumns(new Column[] {
				new FioColumn("ID_tvurce"),
				new FioColumn("RN_registrace"),
				new FioColumn("ID_emise")
		});
		procedure.setProcedure("dbo.gui_tvurce_trhu_emise_view @RN_registrace=:RN_registrace",params);
		// delProcedure shares params with the view procedure, so the delete keys written there
		// also set the RN_registrace used by the next refresh.
		final EasySProcedure delProcedure = new EasySProcedure("dbo.gui_tvurce_trhu_emise_del @ID_tvurce=:ID_tvurce,@RN_registrace=:RN_registrace,@ID_emise=:ID_emise",params);

		FioColumn xColumn = new FioColumn("x");
		new FioButtonRenderer(table, "X") {
			@Override
			public void click(MouseEvent me) {
				// Any answer other than YES ends the click before params are changed.
				if (FioMessage.showQuestionDialog(res.getString("s3729"))!=FioMessage.YES) return;
				params.setLong("ID_tvurce",procedure.getLong("ID_tvurce"));
				params.setLong("RN_registrace",procedure.getLong("RN_registrace"));
				params.setLong("ID_emise",procedure.getLong("ID_emise"));
				// refresh copies this field back into params, so setting it to the deleted row's
				// number keeps the reload on the same registration and does not overwrite
				// RN_registrace with an older filter.
				regNumField.setNumber(procedure.getLong("RN_registrace"));
				delProcedure.execute(true);
				refresh();
			}
		}.setToColumn(xColumn);

		procedure.setColumns( new Column[] {
				new FioColumn("nazev_osoby", 16,res.getString("s1437")),
				new FioColumn("RN_registrace", 5,res.getString("s7419")),
				new FioColumn("ICO_id_cislo", 16, res.getString("s2666")),
				new FioColumn("bic", 16, res.getString("s2145")),
				new FioColumn("isin", 16, res.getString("s378")),
				new FioColumn("nazev", 16, res.getString("s168")),
				xColumn
		} );
		// ID_tvurce and ID_emise are hidden but still loaded, because the delete click reads them
		// from the current row.
		procedure.setHiddenColumns(new Column[] {new FioColumn("ID_tvurce"),new FioColumn("ID_emise")});

		FdbButton plusButton = new FdbButton(res.getString("s1236"),null,"com/tordara/pictures/plus.png");
		plusButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				NewDialog.showDialog(MarketMakerShareIssueFrame.this);
			}
		});

		topPanel.add(new FdbLabel(res.getString("s7039")),  new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(regNumField,  new GridBagConstraints(1, 0, 1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		bottomPanel.add(plusButton, new GridBagConstraints(0, 0,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	}

	public static MarketMakerShareIssueFrame getInstance() {
		if(instance==null) instance=new MarketMakerShareIssueFrame();
		return instance;
	}

	@Override
	public void refresh() {
		try {
			// If the field cannot be parsed, setParam throws FormatException and the base refresh
			// is skipped, so the rows already loaded stay displayed.
			regNumField.setParam(params,"RN_registrace");
			super.refresh();
		} catch (FormatException e) {err.message(ErrHandler.MES_BAD_PARAM);}
	}

	/**
	 * Because inst is created only once, the parent passed on the first showDialog call is the one
	 * updated after every store.
	 */
	private static class NewDialog extends EasySDialogFrame {
		private static NewDialog inst = null;
		private MarketMakerShareIssueFrame parent;
		private RegNumField regNumField = new RegNumField();
		private EasysysBondFinder2 emiseFinder = new EasysysBondFinder2(0);

		private NewDialog(MarketMakerShareIssueFrame parent) {
			super(res.getString("s8167"),400,300,true);

			this.parent = parent;
			isStartupFrame = false;
			params.setColumns(new Column[] {
					new FioColumn("RN_registrace"),
					new FioColumn("ID_emise"),
					new FioColumn("isin")
			});
			storeProcedure.setProcedure("dbo.gui_tvurce_trhu_emise_add @RN_registrace=:RN_registrace,@ID_emise=:ID_emise,@isin=:isin", params);


			pane.add(new FdbLabel(res.getString("s7039")), new GridBagConstraints(0, 0, 1, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			pane.add(regNumField, new GridBagConstraints(1, 0, 2, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

			pane.add(emiseFinder, new GridBagConstraints(0, 1, 3, 1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					store();
				}
			});
		}
		public static void showDialog(MarketMakerShareIssueFrame parent) {
			if(inst==null) inst = new NewDialog(parent);
			// Fills in the number from the frame's filter each time the dialog is shown, so a new
			// pairing starts with the registration being viewed.
			inst.regNumField.setNumber(parent.regNumField.getLongNumber());
			AronFrame.addFrame(inst);
		}

		private void store() {
			// Both the registration number and the selected issue id must be at least 1. Only the
			// number field is briefly highlighted when it fails, and the finder is not.
			if ((regNumField.getNumber()<1) || (emiseFinder.getId()<1)) {
				FioMessage.showErrorDialog(res.getString("s2435"));
				if (regNumField.getNumber()<1) SwingUtils.changeBackForMoment(regNumField);
				return;
			}
			try {
				regNumField.setParam(params,"RN_registrace");
				// The same finder supplies both isin and ID_emise to the add procedure.
				emiseFinder.setParam(params,"isin");
				emiseFinder.setParam(params,"ID_emise");
				storeProcedure.execute(true);
				// close is reached only after every setParam call succeeds and execute returns. A
				// FormatException shows the bad-parameter message and keeps the dialog open.
				close();
			} catch (FormatException e) {err.message(ErrHandler.MES_BAD_PARAM,e);}
			// These lines run after the try on both paths, copying RN_registrace from the dialog's
			// params into the frame's filter and then reloading the frame.
			parent.regNumField.setNumber(params.getLong("RN_registrace"));
			parent.refresh();
		}
	}
}
