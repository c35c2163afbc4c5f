/*
 * Runs a single shared dialog for picking a print template and a client or account, then printing
 * the template or opening it in an editor. The static getters set PEN_sablona on the shared
 * params, refill the template combo through the procedure bound to those params, and choose
 * whether the template-type combo is shown. setForm reads the selected template's row to decide
 * which of the three finders is visible. For DZ templates it also calls isForAcc, which looks up
 * the member flag in a lazily executed, all-template query. prepareTemplate takes the id from
 * whichever finder is visible and passes it with the template id and size to TemplateMaker.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.AccDzFinder;
import com.tordara.swing.ClientDzFinder;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FRunnable;
import com.tordara.util.FioImages;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.TemplateMaker;
import com.tordara.util.User;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Dialog pro editaci smluv BS a DZ
 * konkrétní chování okna závisí na přístupovém oprávnění uživatele
 */
public class ContractsFrame extends FioDialogFrame {
	/**
	 * Reached only through initInstance; an exception from jbInit is reported through err.message
	 * and not rethrown, so the constructor still returns an instance.
	 */
	private ContractsFrame() {
		super(res.getString("s1748"));
		menuForm = 32;
		this.setIcon("com/tordara/pictures/print.png");
		try {
			jbInit();
		} catch (Exception e) {
			err.message("Chyba při počáteční inicializaci", e);
		}
	}
	
	/**
	 * Created on the first initInstance call and then reused by both getInstanceDz and
	 * getInstanceBs; the typSablonCombo listener also writes params through this field.
	 */
	private static ContractsFrame instance = null;
	
	private static ContractsFrame initInstance(){
		if(instance==null) instance = new ContractsFrame();
		return instance;
	}
	
	/**
	 * Instance pouze pro DZ účty
	 * POZOR! instance je sdílená pro BS i DZ
	 */
	public static ContractsFrame getInstanceDz(){
		// PEN_sablona is set to TYP_DZ (2) before fillFromDb so the refill queries DZ templates
		// only; unlike getInstanceBs, this path does not call clear.
		ContractsFrame inst = initInstance();
		inst.params.setInt("PEN_sablona",TYP_DZ);
		inst.typSablonCombo.setVisible(false);
		inst.typSablonLabel.setVisible(false);
		inst.log.debug("sablonyCombo procedure: "+inst.sablonyCombo.getProcedure().queryWithParams());		
		inst.sablonyCombo.fillFromDb();
		return inst;
	}
	
	/**
	 * Instance pro BS i DZ účty, dle přístupového oprávnění uživatele
	 * POZOR! instance je sdílená pro BS i DZ
	 */
	public static ContractsFrame getInstanceBs(){
		ContractsFrame inst = initInstance();
		// Centre users pick the type in the visible combo and its selected pen becomes the
		// parameter; SK accountants are fixed to TYP_BS_SK (3) and everyone else to TYP_BS_CZ (1).
		if(User.isPobockaCentrum()){
			inst.typSablonCombo.setVisible(true);
			inst.typSablonLabel.setVisible(true);
			inst.params.setInt("PEN_sablona",inst.typSablonCombo.getSelectedPen());
		}
		else if(User.isSkUcetni()){
			inst.typSablonCombo.setVisible(false);
			inst.typSablonLabel.setVisible(false);
			inst.params.setInt("PEN_sablona",TYP_BS_SK);
		}
		else {
			inst.typSablonCombo.setVisible(false);
			inst.typSablonLabel.setVisible(false);
			inst.params.setInt("PEN_sablona",TYP_BS_CZ);
		}
		inst.log.debug("sablonyCombo procedure: "+inst.sablonyCombo.getProcedure().queryWithParams());		
		inst.sablonyCombo.fillFromDb();
		// Runs after fillFromDb, so setForm inside clear sees the freshly loaded template row.
		inst.clear(true);
		return inst;
	}
	
	/**
	 * nastaví form dle aktuálního klienta z historie
	 * pro DZ šablonu bez find se klient do vyhledávače nenastaví
	 */
	protected void clear(boolean find){
		// Takes the current client id from the history; with no client (id below 1) the form is
		// left as super.clear left it and setForm is not run.
		super.clear();
		long idKlient = History.actual(HistoryFace.TYPE_CLIENT);
		log.debug("idKlient = "+idKlient);
		if(idKlient<1) return;
		// Runs before the finder is set, so the finder that receives the id is the one setForm
		// just made visible.
		setForm();
		// Reads PEN_sablona from the selected template's row, not from params; a DZ template with
		// find false keeps the client out of the finder.
		if(sablonyCombo.getProcedure().getInt("PEN_sablona") == TYP_DZ
			&& !find)
			return;
		
		bsFinder.setId(idKlient,true);
	}
	
	/**
	 * dle vybrané šablony je nastavena
	 * viditelnost jednotlivých komponent
	 * 
	 * pro BS		vyhledávač klientů
	 * pro DZ_FO	vyhledávač klientů
	 * pro DZ_PO	vyhledávač účtů
	 */
	private void setForm(){
		// PEN_sablona comes from the template procedure's current row, i.e. the combo's selection;
		// the values 1 and 3 count as BS.
		int penSablona = sablonyCombo.getProcedure().getInt("PEN_sablona");
		boolean bs = penSablona == TYP_BS_SK
					|| penSablona == TYP_BS_CZ;
		log.debug("PEN_sablona = "+penSablona+"  BS = "+bs);
				
		// The four read-only info rows only make sense for the BS client finder, so they follow
		// the bs flag.
		rmsLabel.setVisible(bs);
		rmsField.setVisible(bs);
		scpLabel.setVisible(bs);
		scpField.setVisible(bs);
		osidLabel.setVisible(bs);
		osidField.setVisible(bs);
		typOsidLabel.setVisible(bs);
		typOsidField.setVisible(bs);
		
		// Clears all finders and info fields only when the kind flips. Example: bsFinder visible
		// and a template with PEN 2 selected gives bs false, so everything is cleared. Switching
		// between two BS templates keeps the found client.
		if(bs && !bsFinder.isVisible()
				|| !bs && bsFinder.isVisible()){
			osidField.setText("");
			typOsidField.setText("");
			rmsField.setText("");
			scpField.setText("");
			dzClientFinder.clear();
			bsFinder.clear();
			dzAccFinder.clear();
		}
		bsFinder.setVisible(bs);
		if(bs){
			dzAccFinder.setVisible(false);
			dzClientFinder.setVisible(false);
		}
		else{
			// For DZ, a template whose FLG_clen is not 1 needs an account, so the account finder
			// replaces the client finder.
			boolean acc = isForAcc(sablonyCombo.getProcedure().getLong("ID_tisk_sablona"));
			log.debug("acc = "+acc);
			dzAccFinder.setVisible(acc);
			dzClientFinder.setVisible(!acc);
		}
	}
	
	/**
	 * připraví šablonu pro klienta nebo účet z viditelného vyhledávače
	 * pro BS je potřeba ID klienta
	 * pro DZ_FO je potřeba ID klienta
	 * pro DZ_PO je potřeba ID účtu
	 * 
	 * @param action	0-editor 1-tisk
	 */
	private void prepareTemplate(int action, long idSablona, long fileSize){
		// The finder is chosen in the order BS, DZ client, DZ account, matching setForm, which
		// keeps exactly one of them visible. In the account case the account id is passed in the
		// client slot. dz stays true for both DZ finders.
		long idKlient = -1;
		boolean dz = true;
		if(bsFinder.isVisible()){
			idKlient = bsFinder.getId();
			dz = false;
		}
		else if(dzClientFinder.isVisible()){
			idKlient = dzClientFinder.getUidKlient();
		}
		else
			idKlient = dzAccFinder.getId();
		TemplateMaker tm = TemplateMaker.getInstance(idSablona,fileSize,idKlient,dz);
		// An action other than OPEN_FOR_EDIT or PRINT creates the TemplateMaker but does nothing
		// with it.
		if(action == OPEN_FOR_EDIT)
			tm.edit();
		else if(action == PRINT)
			tm.print();
	}
	
	/**
	 * konstanty pro vhodné zpracování šablony
	 * */
	private static final int TYP_BS_SK = 3;
	/**
	 * These codes are the PEN_sablona values that setForm and clear compare against, and that the
	 * getters write into params.
	 */
	private static final int TYP_DZ = 2;
	private static final int TYP_BS_CZ = 1;
	
	/**
	 * forma tisku šablony	
	 * */
	private static final int OPEN_FOR_EDIT = 0;
	/**
	 * Passed by the two buttons to prepareTemplate.
	 */
	private static final int PRINT = 1;
	
	
	private FdbComboBox typSablonCombo = new FdbComboBox("'SSB' ,1,3");
	private FdbLabel typSablonLabel = new FdbLabel(res.getString("s11781"));
	
	/**
	 * fieldy jsou pouze informativní
	 */
	
	private FdbTextField osidField = new FdbTextField();
	/**
	 * Set non-editable at the end of jbInit; only bsFinder's overrides and the clearing code write
	 * to them.
	 */
	private FdbTextField typOsidField = new FdbTextField();
	private FdbTextField rmsField = new FdbTextField();
	private FdbTextField scpField = new FdbTextField();
	
	private FdbLabel osidLabel = new FdbLabel(res.getString("s3"));
	private FdbLabel typOsidLabel = new FdbLabel(res.getString("s101"));
	private FdbLabel rmsLabel = new FdbLabel(res.getString("s113"));
	private FdbLabel scpLabel = new FdbLabel(res.getString("s112"));

	/**
	 * všechny 3 finders jsou visible/unvisible
	 * ve funkci setForm()
	 */
	private ClientFinder bsFinder = new ClientFinder(0,osidField){
		// After the base class handles the data, the osid, popis, rms and scp values are copied
		// into the info fields, but only while bsFinder is the visible finder.
		public void setFioDataSet(FioDataSet data){
			log.debug("(bsFinder) setFioDataSet");
			super.setFioDataSet(data);
			log.debug("bsFinder.isVisible() = "+bsFinder.isVisible());
			if(!bsFinder.isVisible()) return;
			log.debug("OSID = "+data.get("osid"));
			osidField.setText(""+data.get("osid"));
			typOsidField.setText(""+data.get("popis"));
			rmsField.setText(""+data.get("rms"));
			scpField.setText(""+data.get("scp"));
		}
		// Extends the base clear so the info fields fed by setFioDataSet are blanked together with
		// the finder.
		public void clear(){
			log.debug("(bsFinder) clear");
			super.clear();
			osidField.setText("");
			typOsidField.setText("");
			rmsField.setText("");
			scpField.setText("");
		}
	};
	private ClientDzFinder dzClientFinder = new ClientDzFinder(0,osidField,false);
	private AccDzFinder dzAccFinder = new AccDzFinder(0,osidField,false);
	
	FdbComboBox sablonyCombo = new FdbComboBox();
	/**
	 * Shared with sablonyProcedure, so changing PEN_sablona here changes what the next fillFromDb
	 * loads.
	 */
	FioParams params = new FioParams();
	
	FdbButton printButton = new FdbButton(res.getString("s319"),res.getString("s1749"));
	FdbButton openInEditorButton = new FdbButton(res.getString("s11782"),res.getString("s1750"));
	
	FdbButton cleanButton = new FdbButton(res.getString("s13"),null,"com/tordara/pictures/clean.png");
	
	private void jbInit() throws Exception {
		
		// The single PEN_sablona column supplies the :PEN_sablona placeholder in the template
		// query.
		params.setColumns (new Column[] {
				new FioColumn("PEN_sablona")
	 	});
		
		/**
		 * procedure pro naplnění pick columnu v combu sablonyCombo
		 * kromě názvu šablony potřebuji ID šablony pro setForm()
		 */
		FioProcedure sablonyProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_sablony @seskey=:seskey,@PEN_sablona=:PEN_sablona",params);
		
		FioColumn nazevSablonyColumn = new FioColumn("S50_name");
		// The pick list carries the id, file size and PEN_sablona into the current row alongside
		// the name; setForm, clear and both buttons read them from there.
		nazevSablonyColumn.setPickList(sablonyProcedure,new String[]{"S50_name","ID_tisk_sablona","LONG_filesize","PEN_sablona"});
		
		sablonyProcedure.setColumns (new Column[] {
				nazevSablonyColumn,
				new FioColumn("LONG_filesize",5),
				new FioColumn("ID_tisk_sablona"),
				new FioColumn("PEN_sablona")
	 	});
		
		sablonyCombo.setProcedure(sablonyProcedure,"s50_name");
		
		// Grid row counter, advanced after each full row.
		int r = 0;
		
		pane.add(typSablonLabel,new GridBagConstraints(0,r,1,1,0.0,0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(3,3,6,3),0,0));
		pane.add(typSablonCombo,new GridBagConstraints(1,r,5,1,0.1,0.0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH
				,new Insets(3,3,6,3),0,0));
		r++;
		
		pane.add(new FdbLabel(res.getString("s1751")),new GridBagConstraints(0,r,1,1,0.0,0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(3,3,6,3),0,0));
		pane.add(sablonyCombo,new GridBagConstraints(1,r,5,1,0.1,0.0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH
				,new Insets(3,3,6,3),0,0));
		r++;
		
		// bsFinder and dzClientFinder share the same grid row, which works because setForm shows
		// at most one of them.
		pane.add(bsFinder,new GridBagConstraints(0,r,8,1,0.1,0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
				,insets,0,0));
		
		pane.add(dzClientFinder,new GridBagConstraints(0,r,8,1,0.1,0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
				,insets,0,0));
		r++;
		// The account finder sits on its own row; when it is hidden, GridBagLayout collapses that
		// row.
		pane.add(dzAccFinder,new GridBagConstraints(0,r,8,1,0.1,0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
				,insets,0,0));
		r++;
		
		pane.add(osidLabel,new GridBagConstraints(0,r,1,1,0.0,0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(1,3,1,3),0,0));
		pane.add(osidField,new GridBagConstraints(1,r,1,1,0.1,0.0
				,GridBagConstraints.WEST,GridBagConstraints.BOTH
				,new Insets(1,3,1,3),0,0));
		
		pane.add(typOsidLabel,new GridBagConstraints(3,r,1,1,0.0,0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(1,3,1,3),0,0));
		pane.add(typOsidField,new GridBagConstraints(4,r,1,1,0.1,0.0
				,GridBagConstraints.WEST,GridBagConstraints.BOTH
				,new Insets(1,3,1,3),0,0));
		r++;
		
		pane.add(rmsLabel,new GridBagConstraints(0,r,1,1,0.0,0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(1,3,1,3),0,0));
		pane.add(rmsField,new GridBagConstraints(1,r,1,1,0.1,0.0
				,GridBagConstraints.WEST,GridBagConstraints.BOTH
				,new Insets(1,3,1,3),0,0));
		
		pane.add(scpLabel,new GridBagConstraints(3,r,1,1,0.0,0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(1,3,1,3),0,0));
		pane.add(scpField,new GridBagConstraints(4,r,1,1,0.1,0.0
				,GridBagConstraints.WEST,GridBagConstraints.BOTH
				,new Insets(1,3,1,3),0,0));
		
		r++;
		
		// Buttons are laid out in their own grid panel, which then fills one row of the main pane.
		FioForm buttonsPanel = new FioForm(new GridBagLayout());
		buttonsPanel.add(printButton,new GridBagConstraints(1,5,1,1,0.0,0.0
				,GridBagConstraints.EAST,GridBagConstraints.NONE
				,new Insets(10, 13, 1, 3),0,0));
		buttonsPanel.add(openInEditorButton,new GridBagConstraints(3,5,2,1,0.0,0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(10, 3, 1, 13),0,0));
		
		pane.add(buttonsPanel,new GridBagConstraints(0,r,6, 1, 0.1, 0.0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH
				,new Insets(3,3,6,3),0,0));
		
		printButton.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/print.png")));
		printButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				// Template id and size are read from the template procedure's current row, so
				// whatever the combo has selected is printed.
				prepareTemplate(PRINT,sablonyProcedure.getLong("ID_tisk_sablona"),sablonyProcedure.getLong("LONG_filesize"));
			}
		});
		
		openInEditorButton.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/word.png")));
		openInEditorButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				prepareTemplate(OPEN_FOR_EDIT,sablonyProcedure.getLong("ID_tisk_sablona"),sablonyProcedure.getLong("LONG_filesize"));
			}
		});
		
		// Blanks the info fields and resets all three finders, whichever one is visible.
		cleanButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				osidField.setText("");
				typOsidField.setText("");
				rmsField.setText("");
				scpField.setText("");				
				dzClientFinder.clear();
				bsFinder.clear();
				dzAccFinder.clear();
				
			}
		});
		
		typSablonCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED){
					// When the combo is hidden, PEN_sablona was already fixed by a getter, so a
					// selection event must not overwrite it.
					if(!typSablonCombo.isVisible()) return;
					// Deferred with invokeLater so the combo's selection finishes before params
					// are read and the template list is refilled; setForm then follows the newly
					// loaded row.
					SwingUtilities.invokeLater(new FRunnable(ContractsFrame.class,"Cekani na doplynuti eventu") {
						public void run() {
							instance.params.setInt("PEN_sablona",typSablonCombo.getSelectedPen());
							log.debug("(typSablonCombo) sablonyCombo procedure: "+sablonyCombo.getProcedure().queryWithParams());
							sablonyCombo.fillFromDb();
							setForm();
						}							
					});
				}
			}
		});
		
		//listeners
		sablonyCombo.addItemListener(new ItemListener() {						
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED){
					// Deferred so the procedure row reflects the new selection before setForm
					// reads PEN_sablona and ID_tisk_sablona.
					SwingUtilities.invokeLater(new FRunnable(ContractsFrame.class,"Cekani na doplynuti eventu") {
						public void run() {
							setForm();
						}							
					});
				}

			}
		});
		osidField.setEditable(false);
		typOsidField.setEditable(false);
		rmsField.setEditable(false);
		scpField.setEditable(false);		
	}

	/**************************************************************************************/
	/** statické funkce pro zjištění vlastností šablony
	 * */

	private static FioProcedure vsechnySablonyProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_sablony @seskey=null,@PEN_sablona=null",new FioParams());
	
	/**
	 * Runs the all-template query at most once, when wasExecuted reports it has not run, then
	 * moves its cursor to the row with the given template id and reads the size there.
	 */
	public static long getFileSize(long idSablona){
		if(!vsechnySablonyProc.wasExecuted())
			vsechnySablonyProc.execute();
		vsechnySablonyProc.goToRow("ID_tisk_sablona",idSablona,true);
		return vsechnySablonyProc.getLong("LONG_filesize");
	}
	
	/**
	 * true, pokud šablona není pro člena (FLG_clen != 1)
	 * - pak se použije vyhledávač účtů, jinak vyhledávač klientů
	 * */
	public static boolean isForAcc(long idSablona){
		// Shares the cursor with getFileSize, so each call moves the same row; for example, a
		// FLG_clen of 0 returns true and setForm shows the account finder.
		if(!vsechnySablonyProc.wasExecuted())
			vsechnySablonyProc.execute();
		vsechnySablonyProc.goToRow("ID_tisk_sablona",idSablona,true);
		return vsechnySablonyProc.getInt("FLG_clen") != 1;
	}
}
