/*
 * An internal-frame variant of the dialog base for windows that live inside the main frame.
 * Constructors chain into the title/width/height/type one, which sets the GridBagLayout, the
 * starting bounds, the frame-options manager and the title-pane UI, and binds keys. Moves and
 * resizes store the bounds, and setVisible(true) applies the stored bounds before showing. Closing
 * runs through clear and exit, and the Cancel button goes through internalFrameClosing first so
 * subclasses can intercept it. closeFrame tells the caller whether storeProcedure ran correctly.
 */
package com.tordara.swing;

import com.tordara.dbtools.EasySDataModule;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Application;
import com.tordara.forms.Main;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class FioDialogFrame extends FioInternalFrame {
			protected static ResourceBundle res = Main.getResource();
			protected Container pane;
			protected FdbButton okButton;
			protected FdbButton cancelButton;
			/**
			 * closeFrame checks its result, and Ctrl+7 shows its query text.
			 */
			protected FioProcedure storeProcedure = FioProcedureManager.get().newFioProcedure();
			protected Insets ins0 = new Insets(0,1,0,1);
			protected String PROC_NEW;
			protected String PROC_EDITACE;
			protected int r;
			/**
			 * The OK/Cancel row, added only by addButtons.
			 */
			protected FioForm buttonsPanel = new FioForm(new GridBagLayout());
			
			public FioDialogFrame(String title, FInternalFrame.FrameType typInstance) {
				// Uses the default 800x400 size.
				this(title, 800, 400, typInstance);
			}
			
			
			public FioDialogFrame(String title, int width, int height, FInternalFrame.FrameType typInstance) {
				super(title, null, typInstance);
				pane = this.getContentPane();
				this.pane.setLayout(new GridBagLayout());
				
				// Placed at a fixed (100,50), not offset from a parent the way the dialog is.
				firstBounds = new Rectangle(100, 50, width, height);
				frameOptManager = FrameOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);
				
				setNorthPane(new MyInternalFrameUI(this));
				this.setBackground(PaletteOptions.getColor("ARON"));
				// Each resize or move saves the bounds to the options manager, keeping them
				// current for the next setVisible(true).
				addComponentListener(new ComponentAdapter() {

					public void componentResized(ComponentEvent e) {
						frameOptManager.getSelectedOptions().setFrameBounds((FioDialogFrame)e.getSource());
						
					}
					public void componentMoved(ComponentEvent e) {
						frameOptManager.getSelectedOptions().setFrameBounds((FioDialogFrame)e.getSource());
						
					}});
				// ESC
				((JPanel) pane).registerKeyboardAction(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						// Esc is ignored until setButtons has created cancelButton, so frames
						// without buttons cannot be closed this way.
						if(cancelButton == null)
						   return;
						
						clear();
						exit();
					}}, "CLOSE", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
				// ctrl + ENTER
				((JPanel) pane).registerKeyboardAction(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						if(okButton != null)
							okButton.doClick();
					}}, "ACTION", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
				// Same precedence as in the dialog: the user flag alone is enough; otherwise an
				// Easysys application needs an open connection and the a_rms_role role.
				if(User.isFlgFio() || (Application.isEasysysApplication() && 
						EasySDataModule.getDataModule().hasOpenedConnection())
						&& EasysysUser.isRoleEnabled("a_rms_role")){
					ActionListener al1 = new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							FioMessage.showMessageDialog(FioDialogFrame.this.getClass().getName());
						}
					};
					((JPanel) pane).registerKeyboardAction(al1, KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

					ActionListener al2 = new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							FioMessage.showMessageDialog(getHrefOpen());
						}
					};

					((JPanel) pane).registerKeyboardAction(al2, KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

					ActionListener al3 = new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							FioMessage.showMessageDialog(getHrefWindow());
						}
					};
					((JPanel) pane).registerKeyboardAction(al3, KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
					ActionListener al7 = new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							// Permission is checked again when the key is pressed.
							if(User.isFlgFio() || (Application.isEasysysApplication() && 
									EasySDataModule.getDataModule().hasOpenedConnection())
									&& EasysysUser.isRoleEnabled("a_rms_role"))
							FioMessage.showMessageDialog(getStoreProcedure());
						}
					};

					((JPanel) pane).registerKeyboardAction(al7, KeyStroke.getKeyStroke(KeyEvent.VK_7, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
					
					ActionListener alf1 = new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							// Opens the configured search URL with the class name appended.
							Utils.openBrowser(AronProperties.get(AronProperty.URL_ALADIN_SEARCH)+getClassName());
						}
					};
					((JPanel) pane).registerKeyboardAction(alf1, KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.ALT_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
				}
				
			}
			/**
			 * disponuje 2 buttony v gridlayoutu - okButton a cancelButton
			 */
			public FioDialogFrame(String title, int width, int height, boolean okCancel, FInternalFrame.FrameType typInstance) {
				this(title, width, height, typInstance);
				if(okCancel)
	            addButtons();
			}
			public FioDialogFrame(String title, int width, int height, boolean okCancel, FInternalFrame.FrameType typInstance, boolean openEnabled) {
				this(title, width, height, typInstance);
				if(okCancel)
					addButtons();
				// disabledOpen runs after the buttons are added.
				if(!openEnabled) {
					disabledOpen();
				}
			}
			public FioDialogFrame(String title) {
				// Defaults the frame type to ARON.
				this(title, FInternalFrame.FrameType.ARON);
			}
			public FioDialogFrame(String title, int width, int height) {
				this(title);
				// Replaces the 800x400 rectangle that the chained constructor set.
				firstBounds = new Rectangle(100, 50, width, height);
			}
			public FioDialogFrame(String title, int width, int height, boolean okCancel) {
				this(title, width, height);
				if(okCancel)
	            addButtons();
			}
			public FioDialogFrame(String title, int width, int height, boolean okCancel, boolean openEnabled) {
				this(title, width, height, okCancel);
				if(!openEnabled) {
					disabledOpen();
				}
			}
			protected void close() {
				clear();
				exit();
			}
			/**
			 * vraci false, pokud procedura neprobehla spravne
			 */
			protected boolean closeFrame() {
				// When the procedure failed, the frame stays open with its contents intact.
				if(!storeProcedure.wasRightExecuted())
					return false;
				clear();
				exit();
				return true;
			}
			
			protected void clear() {
				SwingUtils.clearContainer(pane);
			}
	
			protected String getStoreProcedure() {
				return storeProcedure.query();
			}
			/**
			 * The Cancel button calls this with a null event, so overrides must not rely on e.
			 */
			public void internalFrameClosing(InternalFrameEvent e) {
				close();
			}
			
			
			/**
			 * pred zobrazenim nastavi bounds z optionsmanageru
			 */
			public void setVisible(boolean b) {
			    // Applying the stored bounds before super.setVisible avoids showing the frame at
			    // its old bounds first.
			    if (b) {
					   frameOptManager.getSelectedOptions().applyStroredBounds(this);	         
					//pro nastaveni daneho bounds
				   }
			    super.setVisible(b);
			}
			/**
			 *  nastavi buttony 
			 */
			protected void setButtons() {
			   okButton = new FdbButton(res.getString("s130"));
			   okButton.setIcon("com/tordara/pictures/ok.png");
			   cancelButton = new FdbButton(res.getString("sjs707"), res.getString("s2863"),
					   	"com/tordara/pictures/close.png");

			   cancelButton.addActionListener(new ActionListener(){
			      public void actionPerformed(ActionEvent e){
			         // Calling the closing hook first lets subclasses run their own close logic,
			         // such as confirmation, before any fallback.
			         internalFrameClosing(null);
			         // A subclass whose internalFrameClosing leaves the frame open is closed here.
			         if(!isClosed()) {
					 clear();
					 exit();
			         }
			   }});
			   okButton.addActionListener(new ActionListener(){
			      public void actionPerformed(ActionEvent e){
			         save();
			   }});
			}
			/**
			 *  nastavi buttony a prida je do okna
			 */
			protected void addButtons() {
				// Must run before the layout calls below, because they add the buttons it creates.
				setButtons();
				   buttonsPanel.add(okButton, new GridBagConstraints(0,0,1,1,0.,0.,GridBagConstraints.EAST,
				         GridBagConstraints.NONE,new java.awt.Insets(0,0,0,5),0,0));
	            buttonsPanel.add(cancelButton, new GridBagConstraints(1,0,1,1,0.,0.,GridBagConstraints.WEST,
				         GridBagConstraints.NONE,new java.awt.Insets(0,5,0,0),0,0));
	            // Row 50 with a span of 50 keeps the buttons below subclass rows and stretched
	            // across the width.
	            pane.add(buttonsPanel, new GridBagConstraints(0,50,50,1,1.,0.,GridBagConstraints.CENTER,
	                    GridBagConstraints.HORIZONTAL,new Insets(5, 10, 5, 10),0,0));
			}
			
			/**
			 * nastavi ikonu okButtonu - pridani / zmena
			 */
			protected void setIconToStoreButton(boolean add) {
				// okButton must already exist through setButtons or addButtons. true selects the
				// add icon and false the change icon.
				if(add){
					okButton.setIcon("com/tordara/pictures/plus.png");
				}else{
					okButton.setIcon("com/tordara/pictures/change.png");
				}
			}
			//=========================================================
			// vlastni titlePane, v Easysys aplikaci bez nastaveni barev nadpisu
			//=========================================================
			
			static class MyInternalFrameUI extends BasicInternalFrameUI {  
				private FioInternalFrame parent = null;

				public MyInternalFrameUI( FioInternalFrame f ) {
					super( f );
					parent  = f;
				}

				protected JComponent createNorthPane( JInternalFrame f ) {
					// The created title pane is also stored in the frame's titlePane field, so the
					// frame can reach it later. In an Easysys application setTitleColors does
					// nothing, so the title keeps its default colours.
					return parent.titlePane = new FInternalFrameTitlePane((FioInternalFrame) f) {
						public void setTitleColors() {
							if(!Application.isEasysysApplication())
								super.setTitleColors();
						}
					};
				}

			}
}
