/*
 * Browses documents filtered by purpose and kind, with buttons to create a document, open the
 * new-document dialog from a row, and list the services bound to a document. refresh copies the
 * two combo selections into params, passing null when nothing is chosen, and then runs
 * dbo.view_doklady. Row buttons either open NewDocumentDFrame with procedure.cloneRow() or hand
 * ID_doklad and INT_doklad_cast to the nested ServicesFrame. ServicesFrame queries
 * dbo.view_doklad_sluzby with those two values. Every frame here is a single, lazily created
 * instance that reloads whenever it is shown.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class DocumentsFrame extends EasySInternalFrame {

	private static DocumentsFrame instance = null;
	/**
	 * The two combos are fed from the "DUR" and "DKD" code groups. Their selected pen values
	 * become the PEN_urceni and PEN_doklad_druh parameters in refresh.
	 */
	private EasysysComboBox urceniCombo = new EasysysComboBox("DUR", true);
	private EasysysComboBox druhCombo = new EasysysComboBox("DKD", true);

	/**
	 * Public codes in the DKD range. refresh does not check the combo value against them and
	 * passes the selected pen straight through.
	 */
	public static final int DKD_PM = 111601;
	public static final int DKD_RS = 111602;
	public static final int DKD_ZZ = 111603;
	public static final int DKD_VR = 111604;
	public static final int DKD_ZS = 111605;
	public static final int DKD_JS = 111606;
	public static final int DKD_SE = 111607;
	public static final int DKD_DD = 111608;

	/**
	 * Public codes in the DUR range, handled the same way by refresh.
	 */
	public static final int DUR_RMS = 111701;
	public static final int DUR_SCP = 111702;
	public static final int DUR_RMS_SCP = 111703;

	private DocumentsFrame() {
		super(res.getString("s7293"), "easysys_documents");
		try {
			jbInit();
		} catch (Exception e) {
			err.message("Chyba při počáteční inicializaci", e);
		}
	}

	private void jbInit() {
		// Both parameters must be declared here because refresh sets or nulls them by name before
		// each run.
		params.setColumns(new Column[] {new FioColumn("PEN_urceni"),new FioColumn("PEN_doklad_druh") });
		procedure.setProcedure("dbo.view_doklady @PEN_urceni=:PEN_urceni,@PEN_doklad_druh=:PEN_doklad_druh", params);
		FioColumn zColumn = new FioColumn("z");
		// The Z button hands NewDocumentDFrame.showDialog this frame and procedure.cloneRow() for
		// the current row. The New button below differs in that it passes no row.
		new FioButtonRenderer(table, "Z") {
			public void click(MouseEvent me) {
				NewDocumentDFrame.showDialog(DocumentsFrame.this, procedure.cloneRow());
			}
		}.setToColumn(zColumn);
		FioColumn sColumn = new FioColumn("s");
		// The S button opens ServicesFrame for the current row's document id and part number. Both
		// button columns are listed last in setColumns, after the data columns.
		new FioButtonRenderer(table, "S", FioButtonRenderer.ACT_DETAIL) {
			public void click(MouseEvent me) {
				AronFrame.addFrame(ServicesFrame.getInstance(procedure.getLong("ID_doklad"), procedure.getInt("INT_doklad_cast")));
			}
		}.setToColumn(sColumn);
		
		// Several captions join a field label and a role label with a space, so the same three
		// field labels serve for three different roles.
		procedure.setColumns(new Column[] {
			new FioColumn("ID_doklad"),
			new FioColumn("INT_doklad_cast",4, res.getString("s7398")),
			new FioColumn("doklad_druh",16, res.getString("s5716")),
			new FioColumn("DAT_prevzeti",13,fDate,res.getString("s5562")),
			FioColumn.getYNColumn("FLG_platnost", res.getString("s7229")),
			new FioColumn("DAT_platnost_do",13,fDate,res.getString("s549")),
			new FioColumn("urceni",16,res.getString("s7330")),
			new FioColumn("poznamka",16,res.getString("s222")),
			new FioColumn("ICO_zmocnitel",16,res.getString("s2666") + " " + res.getString("s7331")),
			new FioColumn("jmeno_zmocnitel",16, res.getString("s1431") + " " + res.getString("s7331")),
			new FioColumn("prijmeni_zmocnitel",16,res.getString("s1267") + " " + res.getString("s7331")),
			new FioColumn("ICO_zmocnenec",16, res.getString("s2666") + " " + res.getString("s7332")),
			new FioColumn("jmeno_zmocnenec",16,res.getString("s1431") + " " + res.getString("s7332")),
			new FioColumn("prijmeni_zmocnenec",16,res.getString("s1267") + " " + res.getString("s7332")),
			new FioColumn("ICO_dluznik",16,res.getString("s2666") + " " + res.getString("s3464")),
			new FioColumn("jmeno_dluznik",16,res.getString("s1431") + " " + res.getString("s3464")),
			new FioColumn("prijmeni_dluznik",16,res.getString("s1267") + " " + res.getString("s3464")),
			zColumn,
			sColumn
		});
		procedure.setHiddenColumns(new Column[] {
			new FioColumn("ID_pobocka"),
			new FioColumn("PEN_doklad_druh"),
			new FioColumn("PEN_urceni"),
			new FioColumn("PEN_stav")
			
		});
		
		FdbButton newButton = new FdbButton(res.getString("sjs701"),res.getString("s7294"),"com/tordara/pictures/new.png");
		
		topPanel.add(new FdbLabel(res.getString("s7290")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(urceniCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s5710")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(druhCombo, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		bottomPanel.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	
		// The New button calls the one-argument showDialog, without any row data from the grid.
		newButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				NewDocumentDFrame.showDialog(DocumentsFrame.this);
			}
		});
	
	}
	
	public static DocumentsFrame getInstance(){
		if(instance==null){
			instance = new DocumentsFrame();
		}
		return instance;
	}

	public void refresh(){
		// a pen below 1 means no filter was chosen in the combo
		if(druhCombo.getSelectedPen()<1){
			params.setAssignedNull("PEN_doklad_druh");
		}else{
			params.setInt("PEN_doklad_druh", druhCombo.getSelectedPen());
		}
		if(urceniCombo.getSelectedPen()<1){
			params.setAssignedNull("PEN_urceni");
		}else{
			params.setInt("PEN_urceni", urceniCombo.getSelectedPen());
		}
		super.refresh();
	}
	
	/**
	 * Each time the frame is shown, refresh rereads both combos and reruns the query.
	 */
	public void setVisible(boolean visible){
		super.setVisible(visible);
		if(visible)refresh();
	}

	public static class ServicesFrame extends EasySInternalFrame {
		private static ServicesFrame instance = null;

		private ServicesFrame() {
			super(res.getString("s7667"), "services_doc");
			try {
				jbInit();
			} catch (Exception e) {
				err.message("Chyba při počáteční inicializaci", e);
			}
		}

		private void jbInit() throws Exception {
			params.setColumns(new Column[] {
					new FioColumn("ID_doklad"),
					new FioColumn("INT_doklad_cast")});
			procedure.setProcedure("dbo.view_doklad_sluzby @ID_doklad=:ID_doklad,@INT_doklad_cast=:INT_doklad_cast", params);
			procedure.setColumns(new Column[] { 
					new FioColumn("nazev", 16, res.getString("s168")),
					new FioColumn("USR_kdo", 16, res.getString("s188")), 
					new FioColumn("DAT_kdy", 13, fTime, res.getString("s1390"))
 				});
			procedure.setHiddenColumns(new Column[] { new FioColumn("ID_sluzba") });
		}

		/**
		 * Both keys are rewritten on every call, so the single shared frame shows the services of
		 * the last requested document part once it becomes visible and refreshes.
		 */
		public static ServicesFrame getInstance(long id, int part) {

			if (instance == null)
				instance = new ServicesFrame();
			instance.params.setLong("ID_doklad", id);
			instance.params.setInt("INT_doklad_cast", part);
			return instance;
		}
		public void setVisible(boolean visible){
			super.setVisible(visible);
			if(visible)refresh();
		}
	}

}
