/*
 * Shows a list of states read from a database procedure and highlights one of them in red. On
 * first construction, jbInit runs the procedure, waits for its dataset to open, and creates one
 * label per returned row, using the row's text and an icon chosen by code from createRmStavPokynu.
 * Each label is kept in stavLabels, keyed by its code as a decimal string. showDialog creates the
 * frame once and, on every call, recolours those labels through setData before passing the frame
 * to AronFrame.addFrame.
 */
package com.tordara.forms.easysys.instruction;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbLabel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class StatesFrame extends EasySDialogFrame
{
  private static StatesFrame instance = null;
  private EasySProcedure stavProcedure = new EasySProcedure();
  /**
   * Keyed by the code's decimal string, e.g. "130105". A duplicate code replaces the earlier
   * entry, which leaves that earlier label in the pane but out of reach of setData.
   */
  Map<String, FdbLabel> stavLabels = new Hashtable<String, FdbLabel>();

  private StatesFrame()
  {
    super(res.getString("s6994") + " (" + res.getString("s7410") + ")", 300, 200, false);
    try
    {
      this.jbInit();
    }
    catch (Exception e)
    {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  private void jbInit()
  {
    stavProcedure.setProcedure("dbo.view_pen @prefix='POS',@INT_sort=null", params);
    stavProcedure.setColumns(new Column[]{
        new FioColumn("PEN_pen"),
        new FioColumn("popis")});
    stavProcedure.execute();
    // Blocks until the dataset is open, because the loop below reads rowCount and row values
    // straight away.
    stavProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

    Map<String, String> images = createRmStavPokynu();
    for (int i=0; i<stavProcedure.rowCount(); i++)
    {
      stavProcedure.goToRow(i);
      FdbLabel label = new FdbLabel();
      // A code missing from the image map makes get return null, and the concatenation turns that
      // into the string "null".
      label.setIcon("" + images.get("" + stavProcedure.getInt("PEN_pen")));
      label.setText(stavProcedure.getString("popis"));
      pane.add(label, new GridBagConstraints(0, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      stavLabels.put("" + stavProcedure.getInt("PEN_pen"), label);
    }
    validate();
    repaint();
  }

  public static void showDialog(int value)
  {
    if (instance == null)
      instance = new StatesFrame();
    instance.setData(value);
    AronFrame.addFrame(instance);
  }

  private void setData(int value)
  {
    System.out.println("VALUE: "+value);
    // Every label is recoloured on each call, red for the matching key and black for the rest, so
    // an earlier highlight is cleared. Keys are unique, so at most one label turns red.
    Iterator<String> iter = stavLabels.keySet().iterator();
    while(iter.hasNext())
    {
      Object key;
      FdbLabel label = stavLabels.get(key=iter.next());
      // short values are state suffixes of the "13010" prefix
      if(value<10000)
      {
        // For example, value 5 yields "130105", while a two-digit value such as 12 yields
        // "1301012".
        if(key.equals("13010" + String.valueOf(value))){
          label.setForeground(Color.red);
        }
        else{
          label.setForeground(Color.black);
        }
      }
      else
      {
        // Values of 10000 or more are matched whole, e.g. 130112 against key "130112".
        if(key.equals(""+value)){
          label.setForeground(Color.red);
        }
        else{
          label.setForeground(Color.black);
        }
      }
    }
  }

  /**
   * Maps state code strings to classpath image paths; several codes share one image.
   */
  static Map<String, String> createRmStavPokynu()
  {
    Map<String, String> images = new Hashtable<String, String>();
    images.put("130100", "com/tordara/pictures/new.png");
    images.put("130101", "com/tordara/pictures/rms_stav_1.gif");
    images.put("130102", "com/tordara/pictures/rms_stav_2.gif");
    images.put("130103", "com/tordara/pictures/rms_stav_3.gif");
    images.put("130104", "com/tordara/pictures/rms_stav_4.gif");
    images.put("130105", "com/tordara/pictures/rms_stav_5.gif");
    images.put("130106", "com/tordara/pictures/rms_stav_6.gif");
    images.put("130107", "com/tordara/pictures/rms_stav_7.gif");
    images.put("130108", "com/tordara/pictures/rms_stav_8.gif");
    images.put("130109", "com/tordara/pictures/rms_stav_9.gif");
    images.put("130110", "com/tordara/pictures/rms_obch_bm75.gif");
    images.put("130116", "com/tordara/pictures/rms_stav_2.gif");
    images.put("130117", "com/tordara/pictures/rms_stav_2.gif");
    images.put("130111", "com/tordara/pictures/rms_stav_1.gif");
    images.put("130112", "com/tordara/pictures/svyt_stav_2.gif");
    images.put("130113", "com/tordara/pictures/svyt_stav_3.gif");
    images.put("130114", "com/tordara/pictures/rms_stav_6.gif");
    images.put("130115", "com/tordara/pictures/rms_stav_4.gif");
    return images;
  }



}
