/*
 * Singleton dashboard frame built on EasysysOnlineFrame; its refresh procedure is
 * dbo.adm_stav_fronty, called with the frame's params and a refresh delay of 5.
 */
package com.tordara.forms.easysys;

import com.tordara.swing.EasysysOnlineFrame;

public class DashboardFrame 
  extends EasysysOnlineFrame {
	
  private static DashboardFrame instance = null;

  
// **************************************************************************

  private DashboardFrame() {
	super("DASHBOARD", "easysys_dash_fronty");
	refreshDelay = 5;
    try {
      jbInit();
    }
    catch(Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
	refreshProcedure.setProcedure("dbo.adm_stav_fronty", params);
  }

  // **************************************************************************
  
  public static DashboardFrame getInstance() {
    // Created on the first call and reused afterwards, so its setup runs only once.
    if (null == instance) {
      instance = new DashboardFrame();
    }
    return instance;
  }
  
  // ************************************************************************

}
