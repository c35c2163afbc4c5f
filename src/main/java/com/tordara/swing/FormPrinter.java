/*
 * Prints the values shown in a Swing form by drawing the text of its leaf components at their
 * positions, scaled vertically and in font size by ratio. The constructor flattens the container
 * tree into comps; print() asks the user for a printer and hands this object to the PrinterJob,
 * which then calls print(Graphics, PageFormat, int) page by page. The first call for a page moves
 * components from comps into a new entry of pages; a repeated call for that same page redraws from
 * the stored list, so it gets the same components again.
 */
package com.tordara.swing;

import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.TextField;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Send filled Swing form to printer
 */
public class FormPrinter
implements Printable{

  private static final ErrHandler err = new ErrHandler(FormPrinter.class);

  /**
   * Components not yet placed on any page; emptied as pages are drawn.
   */
  Vector<Component> comps = new Vector<>();
  /**
   * Components drawn on each page, indexed by page number.
   */
  Vector<Vector> pages = new Vector<>();
  int y = 0;
  int height;
  int width;
  Container root;
  
  /**
   * Scale applied to root-relative y positions and to font sizes; x positions are not scaled.
   */
  double ratio = 0.8;

  public FormPrinter(Container panel){
    root = panel;
    addComponents(panel.getComponents());
  }

  /**
   * Recurses into containers that have children, except combo boxes, which are kept as leaves so
   * their selected value prints. Empty containers are kept as leaves but draw nothing.
   */
  private void addComponents(final Component[] comp) {
    for (int i=0; i<comp.length; i++){
      if (comp[i] instanceof Container && !(comp[i] instanceof JComboBox) && ((Container) comp[i]).getComponentCount()>0)
        addComponents(((Container)comp[i]).getComponents());
      else{
        comps.add(comp[i]);
      }
    }
  }

  public void print(){
    final PrinterJob pj = PrinterJob.getPrinterJob();
    final PrintRequestAttributeSet pra = new HashPrintRequestAttributeSet();
    // Cancelling the dialog prints nothing.
    if (!pj.printDialog(pra)){
      return;
    }
    pj.setPrintable(this);
    try {
      pj.print(pra);
    }catch(final Exception ex) {
      err.message("Nepovedl se tisk", ex);
    }
  }

  @Override
  public int print(final Graphics g, final PageFormat pf, final int pi) throws PrinterException {
    // Ends the job once every component is placed and the requested page was never recorded.
    if (comps.size()==0 && pages.size()<=pi){
      return NO_SUCH_PAGE;
    }
    y = 0;
    if (width == 0) width = (int)pf.getImageableWidth();
    // Taken from the first page format and reused for all later pages.
    if (height == 0) height = (int)pf.getImageableHeight();
    final Graphics2D g2 = (Graphics2D) g;
    // Shifts the origin to the printable area so y 0 is its top edge.
    g2.translate(pf.getImageableX(), pf.getImageableY());

    Vector<Component> page=null,cps;
    // Only the most recently recorded page can be replayed; its list is copied so the removals
    // below leave the stored one intact.
    if (pages.size()-1 == pi){
      cps = new Vector<>(pages.get(pi));
    }else{
      cps = comps;
      pages.add(page =  new Vector<>());
    }

    while (cps.size()>0 && y < height) {
      for (int i=0; i<cps.size(); i++){
        final Component comp = cps.get(i);
        // Draws a component once its scaled top, moved up one page height per page, reaches the
        // scan line: with ratio 0.8, height 600 and pi 1, a component at root y 1000 gives
        // 800-600=200 and is drawn when y reaches 205.
        if (ratio*SwingUtilities.convertPoint(comp, 0, 0, root).y-(pi*height) <= y-5){
          cps.remove(comp);
          if (page!=null) page.add(comp);
          printComponent(comp, y, g);
        }
      }
      y++;
    }
    return PAGE_EXISTS;
  }

  private void printComponent(final Component comp, int y, final Graphics g){
    y += 5;
    final int x = SwingUtilities.convertPoint(comp, 0, 0, root).x;
    // Keeps family and style and scales the size by ratio, truncated, e.g. 12 becomes 9.
    g.setFont(new Font(comp.getFont().getFamily(), comp.getFont().getStyle(), (int)(comp.getFont().getSize()*ratio)));
    g.setColor(comp.getForeground());
    if (comp instanceof Label) {
      g.drawString(((Label)comp).getText(), x, y);
    }
    else if (comp instanceof JLabel) {
      // Null label text is skipped; component types not listed here draw nothing.
      if (((JLabel)comp).getText() != null)
        g.drawString(((JLabel)comp).getText(), x, y);
    }
    else if (comp instanceof JComboBox)
      g.drawString(""+((JComboBox)comp).getSelectedItem(), x, y);
    else if (comp instanceof TextField) {
      g.drawString(((TextField)comp).getText(), x, y);
    }
    else if (comp instanceof JTextField) {
      g.drawString(((JTextField)comp).getText(), x, y);
    }

  }

}
