/*
 * Collapsible form panel: a thin button in column 0 toggles all other children between shown and
 * hidden, and the hidden state is stored under the panel's id through DbPropertiesOptions so
 * construction restores it. Children added through add(Component, GridBagConstraints) move one
 * column right, so they never share the button's cell, and start hidden while the panel is
 * collapsed. While collapsed, a horizontal box that is otherwise hidden is shown instead. Each
 * real state change notifies the registered ChangeListeners.
 */
package com.tordara.swing;

import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.DbPropertiesOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HideShowPanel
    extends FioForm {
  private static final ErrHandler err = new ErrHandler(HideShowPanel.class);

  private SlimButton slimButton = new SlimButton();
  private Box rightBox = Box.createHorizontalBox();
  private boolean hide = false;
  private Vector<ChangeListener> listeners = new Vector<>();
  Integer id;

  public HideShowPanel(final int id) {
    // Ids outside 7000 to 8000 inclusive are rejected before anything is stored under them.
    if (id < 7000 || id > 8000) {
      throw new IllegalArgumentException("id musi byt v rozsahu 7000-8000 a je " + id);
    }
    this.id = new Integer(id);
    try {
      jbInit();
    }
    catch (final Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
    // Applies the stored state; hide starts false, so a stored false returns early and nothing is
    // written back.
    hide(DbPropertiesOptions.getBoolean(this.id, false));
  }

  void jbInit() throws Exception {
    setLayout(new GridBagLayout());

    super.add(slimButton,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    insets, 0, 0));

    // Goes through this.add, so its gridx becomes 101, after any content column.
    this.add(rightBox,
             new GridBagConstraints(100, 0, 1, 10, 0.1, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    insets, 0, 0));
    rightBox.setVisible(false);

    slimButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        hide(!hide);
      }
    });
  }

  /**
   * doplnenim tohoto handluju pak, ze pokud se pridavaji jen za
   * tento komponent, pak se ani nemusi kontrolovat, zda je comp
   * pred nebo za button (i kdyz tam nikdy nebude)
   */
  public void add(final Component comp, final GridBagConstraints gbc) {
    // Changes the caller's constraints: passing the same object twice puts the second component
    // two columns right of the original gridx.
    gbc.gridx++;
    super.add(comp, gbc);
    if (hide) {
      comp.setVisible(false);
    }
  }

  public void hide(final boolean hide) {
    // An unchanged state stores nothing and fires no events.
    if (this.hide == hide){
      return;
    }
    DbPropertiesOptions.set(id, hide);
    slimButton.hide(hide);
    this.hide = hide;
    final Component[] comp = getComponents();

    for (int i = 0; i < comp.length; i++) {
      if (comp[i] != slimButton) {
        comp[i].setVisible(! (hide));
      }
      // rightBox got the opposite of hide just above; this sets it so the box shows only while
      // collapsed.
      if (comp[i] == rightBox) {
        comp[i].setVisible(hide);
      }
    }

    final int n=listeners.size();
    for (int i=0;i<n;i++){
      listeners.get(i).stateChanged(new ChangeEvent(this));
    }
  }

  public void addChangeListener(final ChangeListener cl){
    listeners.add(cl);
  }
  public void removeChangeListener(final ChangeListener cl){
    listeners.remove(cl);
  }

  public boolean isHiden(){
    return hide;
  }

  private static class SlimButton
      extends JButton {

    private boolean hide = false;

    public SlimButton() {
      SwingUtils.setSize(this, 6, 22);
      setToolTipText(FioForm.res.getString("s3611"));
    }

    public void hide(final boolean hide) {
      this.hide = hide;
      if (hide) {
        // Collapsed, the button lies flat, 22 wide and 6 high; expanded it is a vertical strip 6
        // wide and 22 high.
        SwingUtils.setSize(this, 22, 6);
        setToolTipText(FioForm.res.getString("s3612"));
      }
      else {
        SwingUtils.setSize(this, 6, 22);
        setToolTipText(FioForm.res.getString("s3611"));
      }
      validate();
      repaint();
    }

    /**
     * Replaces the standard button look: a raised horizontal bar when collapsed, a sunken vertical
     * one when expanded.
     */
    @Override
    public void paint(final Graphics g) {
      if (hide) {
        g.setColor(Color.lightGray);
        g.fill3DRect(0, 0, 20, 6, true);
      }
      else {
        g.setColor(Color.lightGray);
        g.fill3DRect(0, 0, 6, 20, false);
      }
    }
  }

}
