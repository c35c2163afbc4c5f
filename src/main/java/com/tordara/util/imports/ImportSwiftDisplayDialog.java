/*
 * A base import window that shows a timestamped import log in a styled text pane and copies each
 * log line to a protocol writer. The constructor sets up a monospaced main style and a red error
 * style, then wires the import, path and clear buttons to startImport, chooseDir and clear.
 * appendText and appendError share one lock, so the caret move, style choice and insertion for one
 * line are not interleaved with another line. setRunning(false) logs a stop message and ends the
 * protocol, and closing the frame calls it. startImport here only shows an error dialog.
 */
package com.tordara.util.imports;

import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbTextPane;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.SwingUtils;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.event.InternalFrameEvent;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class ImportSwiftDisplayDialog extends FioDialogFrame {
	
	/**
	 * Lock shared by appendText and appendError, so each log line is positioned, styled and
	 * inserted as one step.
	 */
	protected Object syncText = new Object();
	/**
	 * Holds the two named styles: the main style inherits the default style, and the error style
	 * has no parent and only sets a red foreground.
	 */
	protected StyleContext sc = new StyleContext();
	/**
	 * Starts true, is changed only through setRunning and is read through isRunning.
	 */
	protected boolean running = true;
	
	/**
	 * Key used to look up the monospaced style in sc when appending normal text.
	 */
	protected final String mainStyleName = "MainStyle";
	/**
	 * Key used to look up the red style in sc when appending errors.
	 */
	protected final String errorStyleName = "ErrorStyle";
	
	// protokol
	protected PrintWriter pw;
	
	//formatove komponenty
	protected FioForm menuPanel = new FioForm(new GridBagLayout());
	protected FdbTextPane logField = new FdbTextPane();
	protected FdbTextField pathField = new FdbTextField(false);
	
	protected FdbButton pathButton = new FdbButton("...", null, "com/tordara/pictures/file.png");
	protected FdbToggleButton importButton = new FdbToggleButton(res.getString("s4466"), res.getString("s3075"), "com/tordara/pictures/import.png");
	protected FdbButton clearButton = new FdbButton(res.getString("sjs702"), null, "com/tordara/pictures/clean.png");
	
	
	public ImportSwiftDisplayDialog(String title, int width, int height) {
		super(title, width, height, false);
	
		SwingUtils.removeFromPersonalListeners(logField, false);
		
		//styly
		Style defaultStyle=sc.getStyle(StyleContext.DEFAULT_STYLE);
        Style mainStyle = sc.addStyle(mainStyleName, defaultStyle);
        StyleConstants.setFontFamily(mainStyle, "monospaced");
        StyleConstants.setFontSize(mainStyle, 12);
        // Making the main style the logical style means text without explicit attributes is
        // monospaced at size 12.
        logField.setLogicalStyle(sc.getStyle(mainStyleName));
        Style errStyle = sc.addStyle(errorStyleName, null);
        StyleConstants.setForeground(errStyle, Color.RED);
        
        
		importButton.addActionListener(new ActionListener() {				
			public void actionPerformed(ActionEvent e) {
				startImport();				
			}
		});
		
		pathButton.addActionListener(new ActionListener() {				
			public void actionPerformed(ActionEvent e) {
				chooseDir();				
			}
		});
		
		clearButton.addActionListener(new ActionListener() {				
			public void actionPerformed(ActionEvent e) {
				clear();				
			}
		});
		
	}
	
	protected void chooseDir() {
		chooseDir(pathField, AronProperty.SWIFT_DIRECTORY);
	}
	
	/**
	 * Opens a directory-only chooser that starts at the field's current text. On approval it
	 * writes the absolute path into the field and stores it under the given property; on cancel
	 * neither changes.
	 */
	protected void chooseDir(FdbTextField comp, AronProperty prop) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(title);					
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);	
		fileChooser.setCurrentDirectory(new File(comp.getText()));
		String file = "";
		if (fileChooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION){
			file = fileChooser.getSelectedFile().getAbsolutePath();
			comp.setText(file);
			AronProperties.set(prop, file);
		}		
	}
	
	/**
	 * Stopping first logs the red stop message through appendError while pw is still open, so the
	 * message also reaches the protocol. It then writes the end marker, flushes and closes pw.
	 * Starting only empties the log pane.
	 */
	public void setRunning(boolean run){
		running = run;
		if (!run){
			appendError("Import byl zastaven");
			if (pw!=null){
				pw.write("***** Konec protokolu *****");
				pw.flush();
				pw.close();
			}
		}else{
			clear();
		}
	}
	
	public boolean isRunning(){
		return running;
	}
	
	

	
	/**
	 * Moving the caret to the end and replacing the empty selection appends the line. Passing true
	 * to setCharacterAttributes replaces the attributes, so the new text is in the main style even
	 * right after a red error line. The pane gets "\n" and the protocol gets "\r\n". pw is written
	 * without a null check, so it must be assigned before this is called.
	 */
	public void appendText(String text){
		synchronized (syncText) {
			logField.setCaretPosition(logField.getDocument().getLength());
			logField.setCharacterAttributes(sc.getStyle(mainStyleName), true);
			logField.replaceSelection(FDate.getCzechDate(false)+"> "+text+"\n");
			logField.validate();
			logField.repaint();
			pw.write(FDate.getCzechDate(false)+"> "+text+"\r\n");
			pw.flush();
		}		
	}
	
	/**
	 * Same sequence as appendText but in the error style; the protocol write is skipped when pw is
	 * null, so errors can be shown even before a protocol exists.
	 */
	public void appendError(String text){
		synchronized (syncText) {
			logField.setCaretPosition(logField.getDocument().getLength());
			logField.setCharacterAttributes(sc.getStyle(errorStyleName), true);
			logField.replaceSelection(FDate.getCzechDate(false)+"> "+text+"\n");
			logField.validate();
			logField.repaint();
			if (pw!=null){
				pw.write(FDate.getCzechDate(false)+"> "+text+"\r\n");
				pw.flush();
			}
		}		
	}
	
	public void startImport() {
		FioMessage.showErrorDialog("Not Implemented");
	}
	
	@Override
	public void clear() {
		logField.setText("");
	}
	
	
	@Override
	public void internalFrameClosing(InternalFrameEvent e) {
		setRunning(false);
	}
}
