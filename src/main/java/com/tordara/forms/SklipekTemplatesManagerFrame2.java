/*
 * Builds an internal frame with two tabs listing document templates kept in the sklipek storage:
 * online contract templates with their attachments, filtered by a contract-type combo, and lisovna
 * templates. Each table row has button columns that open a history frame, download and open the
 * current version, or open an upload dialog. The list procedures and the token procedure all share
 * the frame's params, so refresh first copies the combo selection into PEN_typ_smlouvy, and
 * openContract writes ID_cms there before it executes. Upload dialogs save the chosen file to
 * sklipek, record the returned id through a stored procedure, then refresh the parent frame.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.SklipekGenericConnector;
import com.tordara.forms.abroad.AbroadRateDialog;
import com.tordara.swing.FileChooserField;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FRunnable;
import com.tordara.util.FileUtils;
import com.tordara.util.FioFileFilter;
import com.tordara.util.FormatException;
import com.tordara.util.Utils;
import com.tordara.util.WsUtils;
import com.tordara.util.log.ErrHandler;

import cz.tordara.sklipek.storage.common.SklipekAccessException_Exception;
import cz.tordara.sklipek.storage.common.SklipekDokument;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class SklipekTemplatesManagerFrame2 extends FioDialogFrame {

    private static final long serialVersionUID = 1L;
    /**
     * Single frame shared by all callers of getInstance, so jbInit and its procedure wiring run
     * only once per application run.
     */
    private static SklipekTemplatesManagerFrame2 instance = null;
    /**
     * Bound to the shared params at field initialisation; it only reads ID_cms, which openContract
     * sets just before each execution.
     */
    private FioProcedure tokenProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_cms_get_token @seskey=:seskey,@ID_cms=:ID_cms", params);
    /**
     * Stays null if jbInit throws before the connector is obtained, because the constructor
     * catches that exception.
     */
    private SklipekGenericConnector sklipek = null;
    private FioTabbedPane tabbed = new FioTabbedPane();
    /**
     * Combo whose selected value becomes the PEN_typ_smlouvy filter for both online tables in
     * refresh.
     */
    private FdbComboBox typCombo = new FdbComboBox("zOLS");
    private FioForm onlineContractsPanel = new FioForm(new GridBagLayout());
    private FioProcedure onlineContractsProc = FioProcedureManager.get().newFioProcedure();
    private FdbTable onlineContractsTable = new FdbTable("sklipek_manager_online_contracts", onlineContractsProc);
    private FioProcedure onlineAttachProc = FioProcedureManager.get().newFioProcedure();
    private FdbTable onlineAttachTable = new FdbTable("sklipek_manager_online_attachment", onlineAttachProc);
    private FioForm lisovnaPanel = new FioForm(new GridBagLayout());
    private FioProcedure lisovnaProc = FioProcedureManager.get().newFioProcedure();
    private FdbTable lisovnaTable = new FdbTable("sklipek_templates_manager", lisovnaProc);

    private SklipekTemplatesManagerFrame2() {
        super(res.getString("s10220"), 1000, 650);
        menuForm = 8;
        try {
            // Exceptions from jbInit, including the missing-WS-library check, are only reported,
            // so the frame is still built with whatever layout was finished before the throw.
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * Wires each tab's procedure, button columns and layout, then obtains the sklipek connector;
     * the WS check comes last, so the UI exists even when it fails.
     */
    private void jbInit() {
    	// 2. nastaveni formulare
    	pane.setLayout(new BorderLayout());
    	pane.add(tabbed);
    	tabbed.addTab(res.getString("s4420"), onlineContractsPanel);
    	tabbed.addTab(res.getString("s10264"), lisovnaPanel);

        // 2a. nastaveni panelu onlineContractsPanel
    	params.setColumns(new Column[]{
    			new FioColumn("ID_cms"),
    			new FioColumn("PEN_typ_smlouvy")
    	});
    	// Both online procedures are bound to the same PEN_typ_smlouvy parameter, so one combo
    	// selection filters contracts and attachments together.
    	onlineContractsProc.setProcedure("fioowner.ardz_cl_smlouva_doc_vzor " +
    				"@seskey=:seskey,@PEN_typ_smlouvy=:PEN_typ_smlouvy", params);
    	
    	FioColumn hOnlineColumn = new FioColumn("h");
    	// History button; the id comes from the procedure's current row, which is why
    	// UID_smlouva_doc_vzor must remain among the fetched columns.
    	new FioButtonRenderer(onlineContractsTable, "H") {
    		public void click(MouseEvent me) {
    	    	AronFrame.addFrame(HistoryOnlineFrame.getInstance(onlineContractsProc.getLong("UID_smlouva_doc_vzor")));
    		}
    	}.setToColumn(hOnlineColumn);

    FioColumn uploadOnlineColumn = new FioColumn("upload");
    FioButtonRenderer uploadOnlineBr = new FioButtonRenderer(onlineContractsTable) {
        public void click(MouseEvent me) {
            // PEN_typ_smlouvy is read from the row, so it must stay in the hidden columns declared
            // below.
            UploadPdfDialog.showDialog(SklipekTemplatesManagerFrame2.this, onlineContractsProc.getInt("PEN_typ_smlouvy"));
        }
    };
    uploadOnlineBr.setToColumn(uploadOnlineColumn);
    uploadOnlineBr.setIcon("com/tordara/pictures/file.png");
    uploadOnlineColumn.setToolTip(res.getString("s7353"));

    	FioColumn downloadOnlineColumn = new FioColumn("download");
    	FioButtonRenderer openOnlineBr = new FioButtonRenderer(onlineContractsTable) {
    		public void click(MouseEvent me) {
   				// Downloads and opens the stored version whose ID_cms is in the current row.
   				SklipekTemplatesManagerFrame2.this.openContract(onlineContractsProc.getLong("ID_cms"));
    		}

    	};
    	openOnlineBr.setToColumn(downloadOnlineColumn);
    	openOnlineBr.setIcon("com/tordara/pictures/preview.png");
    	downloadOnlineColumn.setToolTip(res.getString("s10223"));

        // Button columns get no width or caption here; their renderers are attached above before
        // the columns are registered.
        onlineContractsProc.setColumns(new Column[]{
        		new FioColumn("nazev", 16, res.getString("s168")),
        		FioColumn.getMessageColumn(onlineContractsTable, "popis", res.getString("s1426")),
        		new FioColumn("ID_cms"),
        		hOnlineColumn,
        		downloadOnlineColumn,
                uploadOnlineColumn,
        		new FioColumn("UID_smlouva_doc_vzor", 5, res.getString("s1119")),
       			new FioColumn("SID_verze", 5)
        });
    	// Hidden columns are still fetched, which lets the button handlers read PEN_typ_smlouvy
    	// from the current row.
    	onlineContractsProc.setHiddenColumns(new Column[]{
    			new FioColumn("ID_cms_sablona"),
    			new FioColumn("PEN_typ_smlouvy"),
    			new FioColumn("PEN_typ_zpravy"),
    			new FioColumn("PEN_utaj")
    	});
    	
		onlineAttachTable.setToolTipText(res.getString("s7829"));
    	onlineAttachProc.setProcedure("fioowner.ardz_cl_smlouva_doc_priloha_vz " +
    				"@seskey=:seskey,@PEN_typ_smlouvy=:PEN_typ_smlouvy", params);
    	FioColumn hAttachmentColumn = new FioColumn("h");
    	
    	new FioButtonRenderer(onlineAttachTable, "H") {
    		public void click(MouseEvent me) {
    	    	// Opens the attachment history keyed by UID_smlouva_doc_priloha_vzor of the
    	    	// current attachment row.
    	    	AronFrame.addFrame(HistoryOnlineAttachFrame.getInstance(onlineAttachProc.getLong("UID_smlouva_doc_priloha_vzor")));
    		}
    	}.setToColumn(hAttachmentColumn);
    	
        FioColumn uploadAttachmentColumn = new FioColumn("upload");
        FioButtonRenderer uploadAttachmentBr = new FioButtonRenderer(onlineAttachTable) {
            public void click(MouseEvent me) {
                // Both type and attachment kind are passed, so PEN_druh_prilohy must be fetched as
                // a hidden column.
                UploadPdfAttachmentDialog.showDialog(SklipekTemplatesManagerFrame2.this,
                        onlineAttachProc.getInt("PEN_typ_smlouvy"),
                        onlineAttachProc.getInt("PEN_druh_prilohy"));
            }
        };
        uploadAttachmentBr.setToColumn(uploadAttachmentColumn);
        uploadAttachmentBr.setIcon("com/tordara/pictures/file.png");
        uploadAttachmentColumn.setToolTip(res.getString("s7353"));

    	FioColumn downloadAttachmentColumn = new FioColumn("download");
    	FioButtonRenderer openAttachmentBr = new FioButtonRenderer(onlineAttachTable) {
    		public void click(MouseEvent me) {
   				SklipekTemplatesManagerFrame2.this.openContract(onlineAttachProc.getLong("ID_cms"));
    		}
            
    	};
    	openAttachmentBr.setToColumn(downloadAttachmentColumn);
    	openAttachmentBr.setIcon("com/tordara/pictures/preview.png");
    	downloadAttachmentColumn.setToolTip(res.getString("s10223"));

        onlineAttachProc.setColumns(new Column[]{
       			new FioColumn("SID_verze", 5),
       			new FioColumn("INT_poradi", 4, res.getString("s2429")),
        		new FioColumn("nazev", 16, res.getString("s168")),
        		FioColumn.getMessageColumn(onlineAttachTable, "popis", res.getString("s1426")),
       			new FioColumn("UID_smlouva_doc_priloha_vzor", 5, res.getString("s1119")),
        		new FioColumn("ID_cms"),
        		hAttachmentColumn,
        		downloadAttachmentColumn,
                uploadAttachmentColumn
        });
    	// PEN_druh_prilohy here supplies the upload button's second argument.
    	onlineAttachProc.setHiddenColumns(new Column[]{
    			new FioColumn("PEN_utaj"),
    			new FioColumn("ID_cms_sablona"),
    			new FioColumn("PEN_typ_smlouvy"),
    			new FioColumn("PEN_typ_prilohy"),
    			new FioColumn("PEN_druh_prilohy")
    	});

    	// Adds an extra row to the combo's item list before the listener is attached.
    	typCombo.addNewRow();
        typCombo.addItemListener(new ItemListener() {
        	public void itemStateChanged(ItemEvent e) {
                // Only the SELECTED event triggers a reload; the DESELECTED event fired for the
                // old item is ignored, so one change causes one refresh.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // The refresh is deferred until the combo has finished processing the
                    // selection, so that setPenParam in refresh reads the new value.
                    SwingUtilities.invokeLater(new FRunnable(AbroadRateDialog.class, "Cekani na proceduru") {

                    	public void run() {
                    		SklipekTemplatesManagerFrame2.this.refresh();
                        }
                    });
                }
        	}
        });

    	FioForm upPanel = new FioForm(new GridBagLayout());
    	// Split layout: the type filter and contracts table on top, the attachment table below.
    	TwoPanels tp = new TwoPanels(0, 200, upPanel, new FdbScrollPane(onlineAttachTable), 5083);
    	onlineContractsPanel.add(tp,				new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,GridBagConstraints.WEST,GridBagConstraints.BOTH, insets, 0, 0));
    	upPanel.add(new FdbLabel(res.getString("s65")),	new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,	GridBagConstraints.NONE, insets, 0, 0));
    	upPanel.add(typCombo,							new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,	GridBagConstraints.NONE, insets, 0, 0));
    	upPanel.add(new FdbScrollPane(onlineContractsTable),new GridBagConstraints(0, 1, 2, 1, 0.1, 0.1,GridBagConstraints.WEST,GridBagConstraints.BOTH, insets, 0, 0));

    	// 2b. nastaveni panelu lisovnaPanel
    	lisovnaProc.setProcedure("fioowner.aron_rtfgen_view @seskey=:seskey", params);

    	FioColumn hColumn = new FioColumn("h");
    	new FioButtonRenderer(lisovnaTable, "H") {
    		public void click(MouseEvent me) {
    	    	// ID_typ identifies the template type and is declared hidden below so this handler
    	    	// can read it.
    	    	AronFrame.addFrame(HistoryLisovnaFrame.getInstance(lisovnaProc.getLong("ID_typ")));
    		}
    	}.setToColumn(hColumn);
    	
    	FioColumn downloadColumn = new FioColumn("download");
    	FioButtonRenderer openBr = new FioButtonRenderer(lisovnaTable) {
    		public void click(MouseEvent me) {
   				SklipekTemplatesManagerFrame2.this.openContract(lisovnaProc.getLong("ID_cms"));
    		}
            
    	};
    	openBr.setToColumn(downloadColumn);
    	openBr.setIcon("com/tordara/pictures/preview.png");
    	downloadColumn.setToolTip(res.getString("s10223"));

        FioColumn uploadColumn = new FioColumn("upload");
        FioButtonRenderer uploadBr = new FioButtonRenderer(lisovnaTable) {
            public void click(MouseEvent me) {
            	// Passes the template type, which the dialog stores as ID_typ for saving and for
            	// setCmsProc.
            	UploadTemplateRtfOrOdtDialog.showDialog(SklipekTemplatesManagerFrame2.this, lisovnaProc.getLong("ID_typ"));
            }

        };
        uploadBr.setToColumn(uploadColumn);
        uploadBr.setIcon("com/tordara/pictures/file.png");
        uploadColumn.setToolTip(res.getString("s7353"));

        // ID_cms is registered as a plain column because the download button reads it from the
        // current row.
        lisovnaProc.setColumns(new Column[]{
    			new FioColumn("nazev", 16, res.getString("s168")), 
				FioColumn.getMessageColumn(lisovnaTable, "popis", res.getString("s1426")),
				new FioColumn("FUN_list", 16), 
				new FioColumn("FUN_data", 16), 
				new FioColumn("FUN_stav", 16), 
				new FioColumn("FUN_fail", 16),
				new FioColumn("ID_cms"), 
				hColumn, 
				downloadColumn, 
				uploadColumn
    		});
    	lisovnaProc.setHiddenColumns(new Column[]{
    			new FioColumn("ID_typ")
    	});   	

    	lisovnaPanel.add(new FdbScrollPane(lisovnaTable),new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,GridBagConstraints.WEST,GridBagConstraints.BOTH, ins0, 0, 0));


    	// Abort initialisation when the web-service library is absent; the constructor catches and
    	// reports this.
    	if (!WsUtils.isWsAvailable()) {
    		throw new IllegalStateException("Knihovna pro pristup WS neni dostupna.");
    	}    	
    	
    	// Obtain the shared connector once; openContract depends on it being set.
    	if (sklipek == null) {
    		sklipek =  SklipekGenericConnector.getInstance();
    	}
    	
    }

    /**
     * Lazily creates the frame on first call and returns the same object afterwards.
     */
    public static SklipekTemplatesManagerFrame2 getInstance() {
        if (instance == null) {
            instance = new SklipekTemplatesManagerFrame2();
        }
        return instance;
    }

    /**
     * Each time the frame is shown, its tables are reloaded, so data changed elsewhere appears
     * without a manual refresh.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            refresh();
        }
    }

    /**
     * Copies the combo value into params, then reloads all three tables; a format error is
     * reported but the tables are still filled with whatever PEN_typ_smlouvy params holds.
     */
    public void refresh() {
    	try {
            typCombo.setPenParam(params, "PEN_typ_smlouvy");
        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_PARAM, e);
        }
        onlineContractsTable.fillFromDb();
        onlineAttachTable.fillFromDb();
        lisovnaTable.fillFromDb();
    }
    
   	/**
   	 * Gets a token for the document from the database, loads the document metadata from sklipek
   	 * only to learn its extension, downloads the file by URL and opens it locally.
   	 */
   	private void openContract(long idCms) {
   		// Must precede execute, because the token procedure reads ID_cms from the shared params.
   		params.setLong("ID_cms", idCms);
   		tokenProcedure.execute(true);
   		String token = tokenProcedure.getString("token");
   		
   		try {
   			SklipekDokument document = sklipek.loadDokument(token, idCms);
			String url = Utils.getUrlDocumentSklipek(idCms, token);
			// Example: ID_cms 1234 with extension pdf gives
			// ARON_DIRECTORY/files/template_1234.pdf; the name depends only on the id, so the same
			// document always maps to the same path.
			String destFile = AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator + "files" + File.separator + "template_" + idCms + "." + document.getMetadata().getExtension();
			FileUtils.downloadFile(new URL(url), destFile);
						
   			FileUtils.openFile(destFile);
   			
		} catch (cz.tordara.sklipek.storage.common.SklipekAccessException_Exception se) {
	        err.showMessage("Chyba pri pristupu do sklipku: " + se.toString(), se);
		} catch (Exception ex) {
	        err.showMessage("Chyba pri stazeni souboru: " + ex.toString(), ex);
		}
   	}

    /**
     * Base upload dialog: lets the user pick a file, saves its bytes to sklipek and links the
     * returned id to the template through setCmsProc; subclasses swap the filter, parameters and
     * procedure.
     */
    private static class UploadDialog extends FioDialogFrame {
    	/**
    	 * Frame refreshed after a successful save; fixed at construction because subclasses keep
    	 * one dialog instance.
    	 */
    	protected FioInternalFrame parent;
    	protected SklipekGenericConnector sklipek;
    	protected FioProcedure setCmsProc = FioProcedureManager.get().newFioProcedure();
    	protected FioFileFilter rtfFilter = new FioFileFilter(new String[]{"rtf"});
    	protected FileChooserField documentChooserField = new FileChooserField();
    	
    	protected UploadDialog(FioInternalFrame parent) {
    		super(res.getString("s10266"), 500, 150, true, false);
    		this.parent = parent;
    		
            // The dialog has its own params, separate from the manager frame's, holding the
            // template type and the new storage id.
            params.setColumns(new Column[]{
                    new FioColumn("ID_typ"), // parametr do setCmsProc
                    new FioColumn("ID_cms")  // parametr do setCmsProc
            });
            setCmsProc.setProcedure("fioowner.aron_rtfgen_set_cms " +
                                    "@seskey=:seskey,@ID_typ=:ID_typ,@ID_cms=:ID_cms", params);
            
            rtfFilter.setDescription(res.getString("s8172") + " rtf");
            
            documentChooserField.setFilter(rtfFilter);
            
            // Every change of the chosen file re-evaluates checkForm, which is overridden by
            // subclasses, so the OK button tracks the allowed extension.
            documentChooserField.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    checkForm();
                }
            });
            
            pane.add(new FdbLabel(res.getString("s2538")),          new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(documentChooserField,                          new GridBagConstraints(1, r, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    		
            if (!WsUtils.isWsAvailable()) {
        		throw new IllegalStateException("Knihovna pro pristup WS neni dostupna.");
        	}
    		
        	if (sklipek == null) {
        		sklipek =  SklipekGenericConnector.getInstance();
        	}

    	}

    	/**
    	 * Enables OK only for an rtf extension, compared case-insensitively, so RTF and rtf both
    	 * pass.
    	 */
    	protected boolean checkForm() {
            String ext = FileUtils.getFileExtension(documentChooserField.getSelectedFilePath());
            boolean isRtf = ext.equalsIgnoreCase("rtf");
            okButton.setEnabled(isRtf);
            return isRtf;
        }
    	
    	@Override
    	public void save() {
    		// Anything but a YES answer cancels without touching storage.
    		if (FioMessage.showQuestionDialog(res.getString("s10222")) != FioMessage.YES) {
    			return;
    		}
    		
    		long idCms = 0L;
    		IOException ioex = null;
    		SklipekAccessException_Exception se = null;
    		try {
    			File file = documentChooserField.getSelectedFile();
    			byte[] content = FileUtils.getContentOfFile(file);
    			String ext = FileUtils.getFileExtension(file);
    			// Stores the content as an RTF-generator document keyed by ID_typ from params; the
    			// returned id is the storage id.
    			idCms = sklipek.saveDokument(SklipekGenericConnector.DokumentDruh.CMD_RTFGEN, params.getLong("ID_typ"), 0, ext, content);

    			FioMessage.showMessageDialog("Sablona s idCms = " + idCms + " uspesne ulozena");
    			// setCmsProc reads the new id from params, so it must be written before execution.
    			params.setLong("ID_cms", idCms);
    			setCmsProc.execute(true);
    			
    			// Close and parent refresh happen only when every step above succeeded; an
    			// exception skips them and leaves the dialog open.
    			close();
    			parent.refresh();
    		} catch (IOException iex) {
    			ioex = iex;
    		} catch (SklipekAccessException_Exception sex) {
    			se = sex;
    		}
    		if (se != null) {
    			err.showMessage(res.getString("s9922"));
    			return;
    		}
    		if (ioex != null) {
    			err.showMessage(ioex.getMessage());
    			return;
    		}
    		// A non-positive id left at this point is reported with the same message as a storage
    		// access failure.
    		if (idCms <= 0) {
    			err.showMessage(res.getString("s9922"));
    			return;
    		}
    	}
    }
    
    /**
     * Upload variant for lisovna templates that accepts both rtf and odt files.
     */
    private static class UploadTemplateRtfOrOdtDialog extends UploadDialog {
    	private static UploadTemplateRtfOrOdtDialog inst = null;
    	protected FioFileFilter rtfAndOdtFilter = new FioFileFilter(res.getString("s8172") + "  rtf, odt", new String[]{"rtf", "odt"});
    	
    	private UploadTemplateRtfOrOdtDialog(FioInternalFrame parent) {
    		super(parent);

    		// The rtf-only filter installed by the base constructor is removed first, so only the
    		// combined filter remains.
    		documentChooserField.removeFilter(rtfFilter);
            documentChooserField.setFilter(rtfAndOdtFilter);
    	}
    	
    	@Override
    	protected boolean checkForm() {
    		// Validates by the filter itself instead of an extension string, keeping the accepted
    		// types in one place.
    		boolean isAllowedExt = rtfAndOdtFilter.accept(documentChooserField.getSelectedFile());
    		okButton.setEnabled(isAllowedExt);
    		return isAllowedExt;
    	}
    	
    	/**
    	 * Reuses one dialog created with the first parent passed; later parents are ignored, and
    	 * only ID_typ is updated per call.
    	 */
    	public static void showDialog(FioInternalFrame parent, long id) {
    		if (inst == null) {
    			inst = new UploadTemplateRtfOrOdtDialog(parent);
    		}
    		inst.params.setLong("ID_typ", id);
    		// OK starts disabled on every opening until checkForm accepts a newly chosen file.
    		inst.okButton.setEnabled(false);
    		AronFrame.addFrame(inst);
    	}
    }
    
    private static class UploadPdfDialog extends UploadDialog {
        private static UploadPdfDialog inst = null;
        /**
         * Initialised after the base constructor has already installed its rtf filter.
         */
        protected FioFileFilter pdfFilter = new FioFileFilter(new String[] {"pdf"});

        private UploadPdfDialog(FioInternalFrame parent) {
            super(parent);

            // Replaces the base parameter columns, so the type is held as PEN_typ_smlouvy instead
            // of ID_typ.
            params.setColumns(new Column[] {
                    new FioColumn("PEN_typ_smlouvy"),  // parametr do setCmsProc
                    new FioColumn("ID_cms")
            });
            // The new storage id is passed to the procedure as ID_cms_new, taken from the ID_cms
            // parameter.
            setCmsProc.setProcedure("fioowner.ardz_czC_smlouva_doc_vzor_cms " +
                    "@seskey=:seskey,@PEN_typ_smlouvy=:PEN_typ_smlouvy,@ID_cms_new=:ID_cms",
                    params);
            pdfFilter.setDescription(res.getString("s8172") + " pdf");

            documentChooserField.setFilter(pdfFilter);
        }

        /**
         * Same rule as the base check but for pdf, again case-insensitive.
         */
        protected boolean checkForm() {
            String ext = FileUtils.getFileExtension(documentChooserField.getSelectedFilePath());
            boolean isPdf = ext.equalsIgnoreCase("pdf");
            okButton.setEnabled(isPdf);
            return isPdf;
        }

        /**
         * One shared instance; each call sets the contract type and disables OK until a pdf is
         * chosen.
         */
        public static void showDialog(FioInternalFrame parent, int typ) {
            if (inst == null) {
                inst = new UploadPdfDialog(parent);
            }
            inst.params.setInt("PEN_typ_smlouvy", typ);
            inst.okButton.setEnabled(false);
            AronFrame.addFrame(inst);
        }
    }
    
    /**
     * Attachment upload; inherits the pdf filter and check, and adds the attachment kind
     * parameter.
     */
    private static class UploadPdfAttachmentDialog extends UploadPdfDialog {
    	/**
    	 * Separate from the inherited inst field, so contract and attachment dialogs are distinct
    	 * instances.
    	 */
    	private static UploadPdfAttachmentDialog inst = null;

        private UploadPdfAttachmentDialog(FioInternalFrame parent) {
            super(parent);

            // Added after the columns set by the superclass constructor, so all three parameters
            // are available to the procedure below.
            params.addColumn(new FioColumn("PEN_druh_prilohy"));
            // Overrides the procedure set by UploadPdfDialog so the saved file is linked as an
            // attachment template.
            setCmsProc.setProcedure("fioowner.ardz_czC_smlouva_doc_pril_vzor " +
                    "@seskey=:seskey,@PEN_typ_smlouvy=:PEN_typ_smlouvy,@PEN_druh_prilohy=:PEN_druh_prilohy,"
                    + "@ID_cms_new=:ID_cms",
                    params);
        }

        public static void showDialog(FioInternalFrame parent, int typ, int druh) {
            if (inst == null) {
                inst = new UploadPdfAttachmentDialog(parent);
            }
            inst.params.setInt("PEN_typ_smlouvy", typ);
            inst.params.setInt("PEN_druh_prilohy", druh);
            inst.okButton.setEnabled(false);
            AronFrame.addFrame(inst);
        }
    }

    /**
     * Common base for the history frames; a single UID_smlouva parameter carries whichever id the
     * subclass procedure expects.
     */
    private static class HistoryFrame extends FioInternalFrame {
        protected HistoryFrame(String title, String tableName) {
            super(title, tableName);
            // Keeps history frames out of the toolbar, startup and signpost lists.
            isToolbarFrame = false;
            isStartupFrame = false;
            isSignPostFrame = false;
            
            params.setColumns(new Column[]{new FioColumn("UID_smlouva")});
        }
        
        /**
         * Reloads on show, which is how a new id set by getInstance takes effect.
         */
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            if (visible) {
            	refresh();
            }
        }
    }
    
    /**
     * Version history of one lisovna template, looked up by template type.
     */
    private static class HistoryLisovnaFrame extends HistoryFrame {
    	private static HistoryLisovnaFrame instance = null;

        private HistoryLisovnaFrame() {
    		super(res.getString("s10221"), "sklipek_template_history");
    		
    		// The generic UID_smlouva parameter is passed to the procedure as ID_typ.
    		procedure.setProcedure("fioowner.aron_rtfgen_hist_view @seskey=:seskey," +
    					"@ID_typ=:UID_smlouva", params);
    		procedure.setColumns(new Column[]{
                    new FioColumn("ID_typ", 10), //id sablony, 10
    				new FioColumn("DAT_verze", 13, fTime, res.getString("s1413")), //datum verze, 13
    				new FioColumn("USR_kdo", 16, res.getString("s188")),
    				new FioColumn("ID_cms")
    		});
    	}

    	/**
    	 * Sets the id before the frame is shown; the following setVisible refresh then loads the
    	 * matching history.
    	 */
    	public static HistoryLisovnaFrame getInstance(long id) {
    		if (instance == null) {
    			instance = new HistoryLisovnaFrame();
    		}
    		instance.params.setLong("UID_smlouva", id);
    		return instance;
        }
    }
    
    /**
     * Version history of one online contract template.
     */
    private static class HistoryOnlineFrame extends HistoryFrame {
    	private static HistoryOnlineFrame instance = null;

        private HistoryOnlineFrame() {
    		super(res.getString("s8559"), "sklipek_contract_history");
  		
    		// UID_smlouva is passed to the procedure as UID_smlouva_doc_vzor.
    		procedure.setProcedure("fioowner.ardz_cl_smlouva_doc_vzor_hist " +
    					"@seskey=:seskey,@UID_smlouva_doc_vzor=:UID_smlouva", params);
    		procedure.setColumns(new Column[]{
       			new FioColumn("SID_verze", 5),
        		new FioColumn("nazev", 16, res.getString("s168")),
        		new FioColumn("popis", 16, res.getString("s1426")),
        		new FioColumn("ID_cms")
    		});
    		procedure.setHiddenColumns(new Column[]{        		
        		new FioColumn("UID_smlouva_doc_vzor"),
        		new FioColumn("PEN_utaj"),
        		new FioColumn("ID_cms_sablona"),
        		new FioColumn("PEN_typ_smlouvy"),
        		new FioColumn("PEN_typ_zpravy")
    		});   	    		
    	}

    	/**
    	 * Same reuse pattern as the other history frames: one instance, id replaced on each call.
    	 */
    	static HistoryOnlineFrame getInstance(long id) {
    		if (instance == null) {
    			instance = new HistoryOnlineFrame();
    		}
    		instance.params.setLong("UID_smlouva", id);
    		return instance;
        }
    }
    
    /**
     * Version history of one online attachment template.
     */
    private static class HistoryOnlineAttachFrame extends HistoryFrame  {
    	private static HistoryOnlineAttachFrame instance = null;

        private HistoryOnlineAttachFrame() {
    		super(res.getString("s10265"), "sklipek_attachment_history");
    		
    		// UID_smlouva is passed to the procedure as UID_smlouva_doc_priloha_vzor.
    		procedure.setProcedure("fioowner.ardz_cl_smlouva_doc_pril_vz_h @seskey=:seskey," +
    						"@UID_smlouva_doc_priloha_vzor=:UID_smlouva", params);
    		procedure.setColumns(new Column[] {
    			new FioColumn("SID_verze", 5),
    			new FioColumn("INT_poradi", 4, res.getString("s2429")),
    			new FioColumn("nazev", 16, res.getString("s168")),
    			FioColumn.getMessageColumn(table, "popis", res.getString("s1426")),
    			new FioColumn("UID_smlouva_doc_priloha_vzor", 5, res.getString("s1119")),
    			new FioColumn("ID_cms")
    		});
    		procedure.setHiddenColumns(new Column[] {        		
    			new FioColumn("UID_smlouva_doc_priloha_vzor"),
    			new FioColumn("PEN_utaj"),
    			new FioColumn("ID_cms_sablona"),
    			new FioColumn("PEN_typ_smlouvy"),
    			new FioColumn("PEN_typ_prilohy"),
    			new FioColumn("PEN_druh_prilohy")
    		});   	    		
    	}

    	/**
    	 * Returns the shared frame with its id parameter updated; the data loads when the frame is
    	 * shown.
    	 */
    	static HistoryOnlineAttachFrame getInstance(long id) {
    		if (instance == null) {
    			instance = new HistoryOnlineAttachFrame();
    		}
    		instance.params.setLong("UID_smlouva", id);
    		return instance;
        }
    }
    
}
