/*
 * Builds a fixed, non-floating toolbar laid out as one GridBag row. The row holds the buttons from
 * icons, then a vertical separator, then the buttons from svytIcons, then a stretching filler box,
 * and optionally the shared noticeboard. Each button is stored in menu under its icon path, and
 * jbInit then looks each one up by that same path to attach a tooltip from the resource bundle and
 * a listener that opens a frame or instruction dialog. Several listeners inspect the desktop's
 * selected internal frame and pass its dataset instead of a fixed type. setSvytEnabled is meant to
 * be called after construction to enable or disable the second group by user role.
 */
package com.tordara.swing;

import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.forms.easysys.DirectInstructionsFrame;
import com.tordara.forms.easysys.IndexFrame;
import com.tordara.forms.easysys.InstructionsViewFrame;
import com.tordara.forms.easysys.InstrumentDetailFrame;
import com.tordara.forms.easysys.InstrumentViewFrame;
import com.tordara.forms.easysys.MarketDepthFrame;
import com.tordara.forms.easysys.MessagesViewFrame;
import com.tordara.forms.easysys.TradesViewFrame;
import com.tordara.forms.easysys.instruction.InstructionFrame;
import com.tordara.forms.easysys.svyt.InstructionsOverviewFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JInternalFrame;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/** Licni panel Easysys
 */
public class EasysysToolbar extends javax.swing.JToolBar implements FioConnectionSensitiveInterface
{
  /**
   * Shared by all instances; every tooltip text is looked up in it by key.
   */
  private static java.util.ResourceBundle res=Main.getResource();
  private static ErrHandler err = new ErrHandler(EasysysToolbar.class );
  
  /**
   * Zero insets keep the buttons flush against each other and the separator.
   */
  protected final static java.awt.Insets insets= new java.awt.Insets(0,0,0,0);

  /**
   * Keyed by icon path, so each path in icons and svytIcons must be distinct, and every literal
   * path used in jbInit must appear in one of the arrays, because a lookup of a missing key yields
   * null.
   */
  private Map<String,FdbButton> menu = new Hashtable<String,FdbButton>();
  /**
   * Array order is the left-to-right column order, because jbInit uses the array index as gridx.
   */
  private String[] icons = { "com/tordara/pictures/ea_tb_01.gif", "com/tordara/pictures/ea_tb_02.gif", "com/tordara/pictures/ea_tb_03.gif", 
                            "com/tordara/pictures/ea_tb_04.gif", "com/tordara/pictures/ea_tb_05.gif", "com/tordara/pictures/ea_tb_06.gif", 
                            "com/tordara/pictures/ea_tb_07.gif", "com/tordara/pictures/ea_tb_08.gif", 
                            "com/tordara/pictures/ea_tb_12.gif", "com/tordara/pictures/ea_tb_13.gif", "com/tordara/pictures/ea_tb_14.gif", "com/tordara/pictures/ea_tb_15.gif"};
  
  /**
   * Second button group, placed after the separator; setSvytEnabled enables or disables exactly
   * these buttons.
   */
  private String[] svytIcons = { "com/tordara/pictures/svytPokyn.gif", "com/tordara/pictures/custody.gif",
                                 "com/tordara/pictures/buySell.gif", "com/tordara/pictures/repo.gif",
                                 "com/tordara/pictures/prearange.gif", "com/tordara/pictures/rms_typ_R.gif" };
  
  /**
   * If jbInit throws, setFloatable is skipped and the error is only logged, so the toolbar may be
   * left partly built rather than failing construction.
   */
  public EasysysToolbar()
  {
    try
    {
      jbInit();
      setFloatable(false);
    }
    catch (Exception ex)
    {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
    }
  }

  /*------------------------------------------------------------------------*/
  /** Inicializace panelu
   */
  void jbInit() throws Exception
  {
    // GridBagLayout replaces JToolBar's default layout so the filler box and noticeboard can take
    // spare width through their weightx values.
    this.setLayout(new GridBagLayout());
    this.setBackground(PaletteOptions.getColor("ARON"));
    
    // n holds the last used grid column; after this loop it is icons.length - 1, which is 11 for
    // twelve icons.
    int n= 0;
    for (int i=0; i<icons.length; i++) 
    {
      FdbButton button= createButton(icons[i]);
      menu.put(icons[i], button);
      add(button,   new GridBagConstraints(i, 0, 1, 1, 0.0, 0.0        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      n= i;
    }
    // Oddvojeni valnu a svytu
    FSeparator separator= new FSeparator(SwingConstants.VERTICAL);
    // Pre-increment places the separator right after the last icon, at column 12 here. VERTICAL
    // fill with weighty 0.1 stretches it to the toolbar height, and ipadx 10 widens it.
    add(separator, new GridBagConstraints(++n, 0, 1, 1, 0.0, 0.1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, insets, 10, 0));
    
    for (int i=0; i<svytIcons.length; i++) 
    {
      FdbButton button= createButton(svytIcons[i]);
      menu.put(svytIcons[i], button);
      // With six svyt icons these buttons occupy columns 13 to 18.
      add(button,   new GridBagConstraints(++n, 0, 1, 1, 0.0, 0.0        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    }    
    Box horizontalBox= Box.createHorizontalBox();
    // The box has weightx 0.1, so with no noticeboard it absorbs all spare width and keeps the
    // buttons packed to the left. With the noticeboard (weightx 1.0), GridBag splits spare width
    // about 1:10 between box and noticeboard.
    add(horizontalBox, new GridBagConstraints(++n, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0)); 
    
    // The property must equal exactly "YES" for the noticeboard to be added; any other value
    // leaves the row ending with the filler box.
    if (AronProperties.get(AronProperty.EASYSYS_NOTICEBOARD).equals("YES"))
    {
      // getInstance supplies the noticeboard, so this toolbar holds that returned instance rather
      // than creating its own.
      EasyCNoticeboard noticeBoard= EasyCNoticeboard.getInstance();
      add(noticeBoard, new GridBagConstraints(++n, 0, 1, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0)); 
    }
    
    // The first seven buttons follow the same pattern: the listener passes a frame's getInstance
    // result to AronFrame.addFrame, and a tooltip key is set right after.
    menu.get("com/tordara/pictures/ea_tb_01.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { AronFrame.addFrame(InstrumentViewFrame.getInstance());
      }
    });
    menu.get("com/tordara/pictures/ea_tb_01.gif").setToolTipText(res.getString("s7442"));
    
    menu.get("com/tordara/pictures/ea_tb_02.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { AronFrame.addFrame(MarketDepthFrame.getInstance());
      }
    });
    menu.get("com/tordara/pictures/ea_tb_02.gif").setToolTipText(res.getString("s7451"));
    
    menu.get("com/tordara/pictures/ea_tb_03.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { AronFrame.addFrame(InstructionsViewFrame.getInstance());
      }
    });
    menu.get("com/tordara/pictures/ea_tb_03.gif").setToolTipText(res.getString("s24"));
    
    menu.get("com/tordara/pictures/ea_tb_04.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { AronFrame.addFrame(DirectInstructionsFrame.getInstance());
      }
    });
    menu.get("com/tordara/pictures/ea_tb_04.gif").setToolTipText(res.getString("s7445"));
    
    menu.get("com/tordara/pictures/ea_tb_05.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { AronFrame.addFrame(TradesViewFrame.getInstance());
      }
    });
    menu.get("com/tordara/pictures/ea_tb_05.gif").setToolTipText(res.getString("s7447"));
    
    menu.get("com/tordara/pictures/ea_tb_06.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { AronFrame.addFrame(MessagesViewFrame.getInstance());
      }
    });
    menu.get("com/tordara/pictures/ea_tb_06.gif").setToolTipText(res.getString("s1924"));
    
    menu.get("com/tordara/pictures/ea_tb_07.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { AronFrame.addFrame(IndexFrame.getInstance());
      }
    });
    menu.get("com/tordara/pictures/ea_tb_07.gif").setToolTipText(res.getString("s7449"));
    
    // Unlike the buttons before it, this one opens the instrument detail through a static
    // showDialog call instead of adding a frame.
    menu.get("com/tordara/pictures/ea_tb_08.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { InstrumentDetailFrame.showDialog();
      }
    });
    menu.get("com/tordara/pictures/ea_tb_08.gif").setToolTipText(res.getString("s7448"));
    
    // This button and the next two open the same InstructionFrame dialog, differing only in the
    // type constant passed.
    menu.get("com/tordara/pictures/ea_tb_12.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { InstructionFrame.showDialog(InstructionFrame.TYP_EASYCLICK);
      }
    });
    menu.get("com/tordara/pictures/ea_tb_12.gif").setToolTipText(res.getString("s7276"));
    
    menu.get("com/tordara/pictures/ea_tb_13.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { InstructionFrame.showDialog(InstructionFrame.TYP_PREVOD);
      }
    });
    menu.get("com/tordara/pictures/ea_tb_13.gif").setToolTipText(res.getString("s7317"));
    
    menu.get("com/tordara/pictures/ea_tb_14.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { InstructionFrame.showDialog(InstructionFrame.TYP_PRIMAK);
      }
    });
    menu.get("com/tordara/pictures/ea_tb_14.gif").setToolTipText(res.getString("s7403"));
    
    menu.get("com/tordara/pictures/ea_tb_15.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { // Pokud je aktivní frame pokynů, tak se předá další pokyn s dat. polem vybraného pokynu
        // If the selected internal frame is an InstructionsViewFrame, its dataset is handed to the
        // dialog; instanceof is false for null, so with no selected frame the dialog opens with
        // TYP_RUSAK.
        JInternalFrame f= AronFrame.getDesktopPane().getSelectedFrame();
        if (f instanceof InstructionsViewFrame) 
          InstructionFrame.showDialog(((InstructionsViewFrame) f).getFioDataSet());    
        else 
         InstructionFrame.showDialog(InstructionFrame.TYP_RUSAK);
      }
    });
    // Tooltip key s7310 is also used for the rms_typ_R button; the " RMS" and " SVYT" suffixes
    // tell the two apart.
    menu.get("com/tordara/pictures/ea_tb_15.gif").setToolTipText(res.getString("s7310")+" RMS");
    
    // SVYT
    // Pokyny ke svyt
    menu.get("com/tordara/pictures/svytPokyn.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(177001);
      }
    });
    // The svyt buttons call a different InstructionFrame in the svyt package, written fully
    // qualified because the imported class has the same simple name; each button passes its own
    // numeric code.
    menu.get("com/tordara/pictures/svytPokyn.gif").setToolTipText(res.getString("s7467"));
    
    // Incomig Custody instructions
    menu.get("com/tordara/pictures/custody.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(177002);
      }
    });
    menu.get("com/tordara/pictures/custody.gif").setToolTipText(res.getString("s7468"));
    
    // Incomig Buy-Sell instructions
    menu.get("com/tordara/pictures/buySell.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(177003);
      }
    });
    menu.get("com/tordara/pictures/buySell.gif").setToolTipText(res.getString("s7469"));
    
    // Repo instructions
    menu.get("com/tordara/pictures/repo.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(177004);
      }
    });
    menu.get("com/tordara/pictures/repo.gif").setToolTipText(res.getString("s7470"));
    
    // Prearange
    menu.get("com/tordara/pictures/prearange.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { JInternalFrame f= AronFrame.getDesktopPane().getSelectedFrame();
        // With an InstructionsOverviewFrame selected, the dialog gets that frame's dataset for
        // "AK"; otherwise it opens with code 177005.
        if (f instanceof InstructionsOverviewFrame) 
          com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(((InstructionsOverviewFrame) f).getFioDataSet("AK"));
        else 
          com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(177005);
      }
    });
    menu.get("com/tordara/pictures/prearange.gif").setToolTipText(res.getString("s7752"));
    
    menu.get("com/tordara/pictures/rms_typ_R.gif").addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { // Pokud je aktivní frame pokynů svyt, tak se předá další pokyn s dat. polem vybraného pokynu - podle typu
        JInternalFrame f= AronFrame.getDesktopPane().getSelectedFrame();
        // Same selected-frame check as the prearange button, but requests the dataset for "R" and
        // falls back to code 177007.
        if (f instanceof InstructionsOverviewFrame) 
          com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(((InstructionsOverviewFrame) f).getFioDataSet("R"));    
        else 
         com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(177007);
      }
    });
    menu.get("com/tordara/pictures/rms_typ_R.gif").setToolTipText(res.getString("s7310")+ " SVYT");
    
    setVisible(true);
  }
  
  /**
   * Icons are set by resource path string through FdbButton.setIcon.
   */
  private FdbButton createButton(String pict)
  {
    FdbButton button= new FdbButton();
    button.setIcon(pict);
    return button;
  }
  
  /**
   * Fixed value returned for FioConnectionSensitiveInterface.
   */
  @Override
  public int getConnectionType() { return 3; }
  /**
   * Returns null instead of a permission name.
   */
  @Override
  public String getPermissionName() { return null; }
  
  /** Nastavení či zneplatnění ikony SVYT
   */
  public void setSvytEnabled()
  {
    // The role is read once and applied to all svyt buttons; buttons from icons are not touched.
    boolean svyt= EasysysUser.isRoleEnabled("e_svyt_role");
    // Povolení/skrytí SVYT ikon
    for (int i=0; i<svytIcons.length; i++) 
    {
      FdbButton button= menu.get(svytIcons[i]);
      button.setEnabled(svyt);
    }    
  }

}
