/*
 * A modal Swing dialog that window subclasses build on. Every constructor ends in jbInit, which
 * puts a GridBagLayout on the content pane, subscribes to palette and personal-option changes, and
 * binds F1, Esc, Ctrl+Enter and Ctrl+5. The ComponentListener added there saves the bounds to the
 * frame-options manager whenever the dialog moves or is resized, and setVisible(true) applies the
 * stored bounds. Subclasses supply refresh (F5), save (OK button) and the stored procedure, and
 * may call addButtons to get an OK/Cancel row.
 */
package com.tordara.swing;

import com.tordara.dbtools.EasySDataModule;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.EasysysUser;
import com.tordara.util.SwingUtils;
import com.tordara.util.UsedWindows;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.FrameOptionsItem;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FioDialog extends JDialog implements PersonalOptionsListener, FrameOptionsItem {

	/**
	 * One resource bundle, shared by all instances, supplies the button captions used in
	 * addButtons.
	 */
	protected static ResourceBundle res = Main.getResource();
	protected FrameOptionsManager frameOptManager = FrameOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);
	protected ErrHandler err = new ErrHandler(getClass());
	protected Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * Stays 0 unless a subclass assigns it. getConnectionType only returns it.
	 */
	protected int connectionType = 0;
	protected String PROC_NEW;
	protected String PROC_EDITACE;
	protected Container pane;
	protected FdbButton okButton;
	protected FdbButton cancelButton;
	/**
	 * Default cell padding for subclasses that lay out the content pane; FioDialogTableFrame uses
	 * it for its three rows.
	 */
	protected Insets insets = new Insets(3,3,3,3);
	protected static final Insets ins0 = new Insets(0,1,0,1);
	/**
	 * Starting rectangle returned by getFirstBounds. The sized constructors replace it with one
	 * offset from the main frame.
	 */
	protected Rectangle firstBounds = new Rectangle(100, 50, 800, 400);
	protected FioParams params = new FioParams();
	/**
	 * Its query text is shown on Ctrl+7, and closeFrame checks it before hiding the dialog.
	 */
	protected FioProcedure storeProc = FioProcedureManager.get().newFioProcedure();
	protected int r;
	/**
	 * Holds the OK and Cancel buttons. It is added to the content pane only when addButtons runs.
	 */
	private FioForm buttonsPanel = new FioForm(new GridBagLayout()); 
	
	/**
	 * Attaches the dialog to another dialog. Unlike the title-based constructors, this one does
	 * not bind F5, Ctrl+T or the Ctrl+1/2/3/7 keys, because those are registered only in the
	 * private Frame constructor.
	 */
	public FioDialog(JDialog dialog, String title) {
		super(dialog, title, true);
		UsedWindows.isUsing(getClass());
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	public FioDialog(String title) {
		// Uses the main frame as owner when it exists; otherwise the owner is null.
		this(AronFrame.hasInstance()? AronFrame.getInstance():null, title);
	}
	
	public FioDialog(String title, int width, int height) {
		this(AronFrame.hasInstance()? AronFrame.getInstance():null, title);
		// A fresh JFrame sits at (0,0), so without a main frame the bounds start at (100,50). With
		// the main frame at (200,30) and a size of 600x300, firstBounds becomes (300,80,600,300).
		JFrame parent = AronFrame.hasInstance()? AronFrame.getInstance():new JFrame();
		firstBounds = new Rectangle(parent.getX()+100, parent.getY()+50, width, height);
	}
	
	public FioDialog(String title, int width, int height, boolean okCancel) {
		this(title, width, height);
		if(okCancel)
			addButtons();
	}
	
	/**
	 * All three title-based constructors reach this one. jbInit runs first, because the key
	 * bindings below cast and use pane, which jbInit assigns.
	 */
	private FioDialog(Frame frame, String title) {
		super(frame, title, true);
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}

		// && binds tighter than ||. The keys are therefore bound when the user flag is set, or
		// when an Easysys application has an open connection and the a_rms_role role is enabled.
		if(User.isFlgFio() || (Application.isEasysysApplication() && 
				EasySDataModule.getDataModule().hasOpenedConnection())
				&& EasysysUser.isRoleEnabled("a_rms_role")){
			ActionListener al1 = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					FioMessage.showMessageDialog(FioDialog.this.getClass().getName());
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
			
			// The permission test is repeated when the key is pressed, so Ctrl+7 shows the
			// procedure only if access still holds at that moment.
			ActionListener al7 = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					if(User.isFlgFio() || (Application.isEasysysApplication() && 
							EasySDataModule.getDataModule().hasOpenedConnection())
							&& EasysysUser.isRoleEnabled("a_rms_role"))
					FioMessage.showMessageDialog(getStoreProcedure());
				}
			};
			((JPanel) pane).registerKeyboardAction(al7, KeyStroke.getKeyStroke(KeyEvent.VK_7, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		}
		
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				refresh();
			}
		};
		((JPanel) pane).registerKeyboardAction(al, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		al = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				print();
			}
		};
		((JPanel) pane).registerKeyboardAction(al, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	private  void jbInit() {
		// The casts to JPanel throughout depend on the content pane staying the JPanel that
		// JDialog creates by default.
		pane = this.getContentPane();
		this.pane.setLayout(new GridBagLayout());
		PersonalOptions.addListener(this);
		PaletteOptions.addListener(this);
		setBackground(PaletteOptions.getColor("ARON"));
		ActionListener af1 = new ActionListener() { 
			public void actionPerformed(ActionEvent ae) { 
				showHelp(); 
			} 
		}; 
		((JPanel) pane).registerKeyboardAction(af1, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); 
		
		// Every move or resize writes the current bounds back, so the stored options always track
		// the latest geometry.
		addComponentListener(new ComponentAdapter() {

			public void componentResized(ComponentEvent e) {
				frameOptManager.getSelectedOptions().setFrameBounds((FioDialog)e.getSource());
				
			}
			public void componentMoved(ComponentEvent e) {
				frameOptManager.getSelectedOptions().setFrameBounds((FioDialog)e.getSource());
				
			}});
		// ESC
		((JPanel) pane).registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Emptying the container before dispose mirrors what the Cancel button and close
				// do.
				SwingUtils.clearContainer(pane);
				setVisible(false);
				dispose();
			}}, "CLOSE", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// ctrl + ENTER
		((JPanel) pane).registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// okButton is null until addButtons runs, so Ctrl+Enter does nothing in dialogs
				// without buttons.
				if(okButton != null)
					okButton.doClick();
			}}, "ACTION", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		ActionListener al5 = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				FioMessage.showMessageDialog(getWindowSize());
			}
		};
		((JPanel) pane).registerKeyboardAction(al5, KeyStroke.getKeyStroke(KeyEvent.VK_5, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);	
	}
	public void showHelp() {
		Utils.showHelp(getClass().getName());
	}
	protected void clear() {
		SwingUtils.clearContainer(pane);
	}
	
	/**
	 * The stored bounds are applied only on show. Hiding just calls through to super.
	 */
	public void setVisible(boolean b) {

	   super.setVisible(b);

	   if (b) {
		   frameOptManager.getSelectedOptions().applyStroredBounds(this);	         
		//pro nastaveni daneho bounds
	   }
	}
	
	  public void paint(Graphics g) {
		    super.paint(g);
		    paintComponents(g);
		  }
	  /**
	   * Returns (100,50,800,400) unless a sized constructor replaced it.
	   */
	  public Rectangle getFirstBounds() {
		return firstBounds;
	   }
	  /**
	   * disponuje 2 buttony v gridlayoutu - okButton a cancelButton
	   */
	   protected void addButtons() {
	   okButton = new FdbButton(res.getString("s130"));
	   okButton.setIcon("com/tordara/pictures/ok.png");
	   cancelButton = new FdbButton(res.getString("sjs707"), res.getString("s2863"));
	   cancelButton.setIcon("com/tordara/pictures/close.png");

	   cancelButton.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	         clear();
	         setVisible(false);
	         // dispose is queued on the event thread, so it runs after this listener and after the
	         // hide have finished.
	         EventQueue.invokeLater(new Runnable(){
	            public void run(){
	         dispose();}
	            });
	      }});
	   
	   okButton.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	         save();
	      }});
	   buttonsPanel.add(okButton, new GridBagConstraints(0,0,1,1,0.,0.,GridBagConstraints.EAST,
	         GridBagConstraints.NONE,new java.awt.Insets(0,0,0,5),0,0));
       buttonsPanel.add(cancelButton, new GridBagConstraints(1,0,1,1,0.,0.,GridBagConstraints.WEST,
	         GridBagConstraints.NONE,new java.awt.Insets(0,5,0,0),0,0));
       // Row 50, spanning 50 columns, places the buttons below content that subclasses add at
       // lower gridy values, and the full width lets the panel stretch horizontally.
       pane.add(buttonsPanel, new GridBagConstraints(0,50,50,1,1.,0.,GridBagConstraints.CENTER,
               GridBagConstraints.HORIZONTAL,new Insets(5, 10, 5, 10),0,0));
	   }
	   /**
	    * Same teardown as Esc, available to subclasses, for example after a successful save.
	    */
	   protected void close() {
		      clear();
		      setVisible(false);
		      dispose();
	   }


	/**
	 * Hides the dialog only when storeProc reports a correct execution; otherwise it returns and
	 * leaves the dialog open. Unlike close, it does not dispose.
	 */
	protected void closeFrame() {
	   if(!storeProc.wasRightExecuted())
	      return;
	   clear();
	   setVisible(false);
	}
	/**
	 * The dialog's own resize cursors take priority. Any other cursor is taken from the main frame
	 * when one exists, so the main frame's cursor also shows over the dialog.
	 */
	public Cursor getCursor() {
		Cursor cur = super.getCursor();
		if(SwingUtils.isResizedCursor(cur))
			return cur;
		if(AronFrame.hasInstance())
			return AronFrame.getInstance().getCursor();
		return cur;
	}
	   
	   
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
	}
	//PersonalOptionsListener
	public void optionsChanged(int event) {
	   // zmena palety
	   if((event & PersonalOptionsListener.COLOR) != 0)
	      setBackground(PaletteOptions.getColor("ARON"));
	   // zmena bounds
	   if((event & PersonalOptionsListener.FRAME) != 0)
		   frameOptManager.getSelectedOptions().applyStroredBounds(this);
	   
	   // event is a bit mask. The COLOR bit reapplies the palette colour and the FRAME bit
	   // reapplies stored bounds; both can arrive together. Validation and repaint run in every
	   // case.
	   validate();
	   repaint();
	}

	public int getConnectionType() {
		return connectionType;
	}
	
    public void setBackground(Color color)
    {
       // The content pane is coloured as well, because it covers the dialog's own background.
       super.setBackground(color);
       getContentPane().setBackground(color);
    }
	
	/**
	 * Empty hook that F5 calls; subclasses override it to reload data.
	 */
	public void refresh() {}

	/**
	 * Empty hook that the OK button and Ctrl+Enter call.
	 */
	protected void save(){}

	public void print() {
		try {
			// Prints the whole dialog. A failure is reported through err with the title and class
			// rather than thrown.
			new ComponentPrinter(this).print();
		} catch (Exception e) {
			err.message("Nepovedlo se vytisknout " + getTitle() + " - "+ getClass(), e);
		}
	}

	protected String getStoreProcedure() {
		return storeProc.query();
	}

	protected String getHrefWindow() {
		// For a class com.x.Orders titled Zakázky, this yields [[com.x.Orders|Zakázky]].
		return "[["+ this.getClass().getName() + "|"+this.getTitle()+"]]";
	}

	protected String getHrefOpen() {
		return "[http://localhost:8086/" + this.getClass().getName() + " Otevřít]";
	}
	
	/**
	 * For an 800x400 dialog this gives Velikost okna: 800/400.
	 */
	protected String getWindowSize() {
		return "Velikost okna: "+getWidth()+"/"+getHeight();
	}
	


}
