/*
 * Builds a live frame whose refresh procedure runs in the easysys_proc database with the shared
 * params, and hides its spid column. The frame stores a refresh delay, shown in the title in
 * seconds, and can take an optional clear procedure. Reset clears the online table, and Refresh
 * reloads it.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasysysOnlineFrame;
import com.tordara.swing.dbSwing.FdbButton;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class UniversalOnlineFrame extends EasysysOnlineFrame {
	
	
   	public UniversalOnlineFrame(String refreshSQL, String clearSQL, final int refreshDelay) {
    	super("EasySys:: " + refreshSQL + "/" + clearSQL + " (" + refreshDelay + "s)", refreshSQL);
    	refreshProcedure.setProcedure("easysys_proc.dbo." + refreshSQL,params);
    	refreshProcedure.setHiddenColumns(new Column[]{ new FioColumn("spid") });

    	   // A blank or null clearSQL leaves clearProcedure unset by this constructor.
    	   if (clearSQL!=null && clearSQL.trim().length()>0){
    		   clearProcedure.setProcedure("easysys_proc.dbo."+clearSQL,params);
    	   }
    	   
    	   this.refreshDelay = refreshDelay;
 	   
 	   FdbButton resetButton = new FdbButton("Reset",null,"com/tordara/pictures/exclam.png");
 	   resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onlineTable.clear();
			}
 	   });
 	   FdbButton refreshButton = new FdbButton("Refresh",null,"com/tordara/pictures/show.png");
 	   refreshButton.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e) {
 				onlineTable.refresh();
 			}
  	   });
  	   
  	  // Both buttons sit on row 9 of the bottom panel, Reset in column 0 and Refresh in column 1.
  	  bottomPanel.add(resetButton,new GridBagConstraints(0,9,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      bottomPanel.add(refreshButton,new GridBagConstraints(1,9,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));

    }
}
