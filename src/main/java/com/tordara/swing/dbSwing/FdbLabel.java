/*
 * Opaque label that takes its font and background from the personal palette and updates them when
 * options change. Its own bold and italic flags are kept across font changes. Key events are
 * forwarded to the superclass, and Ctrl+C or Ctrl+Insert also copies the label text to the
 * clipboard. The cursor follows the main frame when one exists.
 */
package com.tordara.swing.dbSwing;

import com.borland.dbswing.JdbLabel;
import com.tordara.forms.AronFrame;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioImages;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.SwingUtils;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;

/**
 * Popis: FdbLabel
 */
public class FdbLabel extends JdbLabel implements PersonalOptionsListener {

 /**
  * Set through ignoreChangeColor so that a background set by the caller survives palette colour
  * changes.
  */
 private boolean ignoreChangeColor=false;
 protected int connectionType = 0;
 public void ignoreChangeColor() {
   ignoreChangeColor=true;
 }

 public FdbLabel() {
   super();
   setOpaque(true);
   this.addMouseListener(FioMouseAdapter.getInstance());
   setFont(PaletteOptions.getFont("LABEL"));
   addAncestorListener(FioAncestorListener.getInstance());
  setBackground(PaletteOptions.getColor("ARON"));
 }
	public FdbLabel(String text) {
    this();
		this.setText(text);
	}
	private boolean bold;
	public FdbLabel(String text, boolean bold) {
    this(text);
		setBold(bold);
	}
	private boolean italic;
	public FdbLabel(String text, boolean bold, boolean italic) {
    this(text);
		setBold(bold);
		setItalic(italic);
	}
	/**
	 * The style is rebuilt from both flags, so setting one keeps the other; the family and size
	 * come from the current font.
	 */
	public void setBold(boolean bold) {
		this.bold = bold;
		Font f=getFont();
		setFont(new Font(f.getFamily(), (bold ? Font.BOLD : Font.PLAIN) + (italic ? Font.ITALIC : Font.PLAIN), f.getSize()));
	}
	public void setItalic(boolean italic) {
		this.italic = italic;
		Font f=getFont();
		setFont(new Font(f.getFamily(), (bold ? Font.BOLD : Font.PLAIN) + (italic ? Font.ITALIC : Font.PLAIN), f.getSize()));
	}
	/**
	 * A null name falls back to a blank image instead of clearing the icon.
	 */
	public void setIcon(String foto) {
		if ( foto==null)
			foto = "com/tordara/pictures/blank.gif";
    super.setIcon(new ImageIcon(FioImages.getImage(foto)));
  }
  
	/**
	 * The colour and font parts are independent: a colour-only event returns before the font step.
	 * A font event rebuilds the palette LABEL font with the stored flags, so bold and italic both
	 * true gives BOLD+ITALIC.
	 */
	public void optionsChanged(int event) {
    if((event & PersonalOptionsListener.COLOR) != 0 && !ignoreChangeColor) { // colors changed
      setBackground(PaletteOptions.getColor("ARON"));
    }
		if((event & PersonalOptionsListener.FONT) != PersonalOptionsListener.FONT) { // fonts changed
			return;
		}
		Font f=PaletteOptions.getFont("LABEL");
		int style = Font.PLAIN;
		if (bold) style = Font.BOLD;
		if (italic) style += Font.ITALIC;
		setFont(new Font(f.getFamily(), style, f.getSize()));		
	}
	public int getConnectionType() {
		return connectionType;
	}
	/**
	 * F5, F7 and F8 reach super in their own branches and every other key reaches it at the end,
	 * so each key is forwarded exactly once. The copy shortcut is handled in addition to
	 * forwarding, not instead of it.
	 */
	public  void processKeyEvent(KeyEvent e){
		if (e.getKeyCode()== KeyEvent.VK_F7){
			super.processKeyEvent(e);
		}
		if (e.getKeyCode()== KeyEvent.VK_F5){
			super.processKeyEvent(e);
		}
		if (e.getKeyCode()== KeyEvent.VK_F8){
			super.processKeyEvent(e);
		}
		if (e.isControlDown() && (e.getKeyCode()== KeyEvent.VK_INSERT || e.getKeyCode()== KeyEvent.VK_C) ){
			SwingUtils.setToClipboard(getText());
		}

		if (e.getKeyCode()!= KeyEvent.VK_F7 && e.getKeyCode()!= KeyEvent.VK_F5 && e.getKeyCode()!= KeyEvent.VK_F8)
			super.processKeyEvent(e);
	}
	public Cursor getCursor() {
		if (AronFrame.hasInstance())
			return AronFrame.getInstance().getCursor();
		else
			return super.getCursor();
	}
	private String dbType;
	public String getDbType() { return dbType; }
	public void setDbType(String dbType) { this.dbType = dbType; }
}
